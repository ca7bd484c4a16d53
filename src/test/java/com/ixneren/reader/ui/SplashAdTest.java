package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.AdvtisementSpreadView;
import com.ixneren.reader.util.AdvertisementService;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The splash ad: the server's ad for its time, then the main screen; a tap opens its link. The main
 * screen's ads: the shelf ad as the first shelf item, the plaque ad on the store tab.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashAdTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private ServiceController<? extends Service> adService;

    private void startServer(boolean withAds) throws Exception {
        File data = tmp.newFolder("server-data");
        for (File f : new File("stubs/server-data").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(data, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        File ads = new File(data, "ads.json");
        if (!withAds) {
            Files.write(ads.toPath(), "{\"circulationTime\": 30, \"data\": []}".getBytes("UTF-8"));
        } else {
            // a splash ad shorter than the splash's own 3 s, so that its end opens the main screen
            String json = new String(Files.readAllBytes(ads.toPath()), "UTF-8");
            Files.write(ads.toPath(), json.replace("\"type\": 0, \"showTime\": 4,", "\"type\": 0, \"showTime\": 2,").getBytes("UTF-8"));
        }
        server = StubServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a service bound in an earlier test of this JVM is let go, as when the app exits
        com.ixneren.reader.util.AdvertisementManager.getInstance().unbindAdService();
        // as on a device, binding to one of the app's services connects to it
        GlobalApp app = GlobalApp.getInstance();
        for (Class<? extends Service> cls : Arrays.asList(AdvertisementService.class, ChapterDownloadManager.class)) {
            Intent intent = new Intent(app, cls);
            ServiceController<? extends Service> service = Robolectric.buildService(cls, intent);
            if (cls == ChapterDownloadManager.class) {
                service.create();
            } else {
                adService = service;
            }
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                    service.get().onBind(intent));
        }
    }

    /** The splash, its ad service created once the splash has bound it, as the first binding does on a device. */
    private FlashActivity startSplash() {
        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (adService != null) {
            adService.create();
            adService = null;
        }
        return splash;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        FlashActivity.adFinished = false;
    }

    @Test
    public void theSplashShowsTheServersAdForItsTimeThenTheMainScreenAndATapOpensItsLink() throws Exception {
        startServer(true);
        FlashActivity splash = startSplash();
        AdvtisementSpreadView adView = (AdvtisementSpreadView) splash.findViewById(R.id.flash_main);
        ViewGroup content = (ViewGroup) adView.findViewById(R.id.adv_plaque_view);
        // the looper's clock stands still until the ad view gets its content
        runUntil(0, () -> content.getChildCount() > 0);
        assertEquals(View.VISIBLE, adView.findViewById(R.id.adv_plaque_layout).getVisibility());
        long shown = SystemClock.uptimeMillis();
        assertEquals(FrameActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        long elapsed = SystemClock.uptimeMillis() - shown;
        assertTrue("shown " + elapsed + " ms", elapsed >= 2000 && elapsed < 2500);

        // the next start shows the stored ad at once; a tap opens its link instead of the main screen
        splash = startSplash();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) splash.findViewById(R.id.adv_plaque_view)).getChildAt(0).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://cx.reader.example/cx/bookdetail?bookid=2001", next.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(FlashActivity.adFinished);
    }

    @Test
    public void theTappedAdsLinkReturnsToASingleMainScreen() throws Exception {
        startServer(true);
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        adService.create();
        ViewGroup content = (ViewGroup) splash.findViewById(R.id.adv_plaque_view);
        runUntil(0, () -> content.getChildCount() > 0);
        content.getChildAt(0).performClick();
        controller.pause().stop();
        assertEquals(WebViewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the ad's time ends while its link is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(FlashActivity.adFinished);

        controller.restart().resume();
        assertEquals(FrameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aStartWithNoAdsGoesStraightOn() throws Exception {
        startServer(false);
        FlashActivity splash = startSplash();
        AdvtisementSpreadView adView = (AdvtisementSpreadView) splash.findViewById(R.id.flash_main);
        Intent next = nextStarted(splash);
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(adView.getIsAdvertiseMode());
        assertEquals(0, ((ViewGroup) adView.findViewById(R.id.adv_plaque_view)).getChildCount());

        // the main screen shows its books, no shelf ad and no store-tab ad
        BookShelfFragment shelf = mainScreen(next);
        assertFalse(shelf.shelfItems.get(0) instanceof AdvertisementData);
        shelf.getActivity().findViewById(R.id.tab_comp_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shelf.getActivity().findViewById(R.id.ad_plaque_view).getVisibility());
    }

    @Test
    public void theMainScreenShowsTheShelfAdFirstAndThePlaqueAdOnTheStoreTab() throws Exception {
        startServer(true);
        FlashActivity splash = startSplash();
        Intent next = nextStarted(splash);
        BookShelfFragment shelf = mainScreen(next);
        runUntil(50, () -> shelf.shelfItems.get(0) instanceof AdvertisementData);
        assertEquals("GG-32", ((AdvertisementData) shelf.shelfItems.get(0)).getAdvId());
        ((GridView) shelf.getView().findViewById(R.id.content_grid_view)).getChildAt(0).performClick();
        Intent opened = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://cx.reader.example/cx/bookdetail?bookid=1003", opened.getStringExtra("url"));

        shelf.getActivity().findViewById(R.id.tab_comp_view).performClick();
        View plaque = shelf.getActivity().findViewById(R.id.ad_plaque_view);
        ViewGroup content = (ViewGroup) plaque.findViewById(R.id.adv_plaque_view);
        runUntil(50, () -> content.getChildCount() > 0);
        assertEquals(View.VISIBLE, plaque.getVisibility());
        assertTrue(content.getChildAt(0) instanceof ImageView);

        // the plaque ad shows once in its showTime hours: the next main screen's store tab is the page
        BookShelfFragment again = mainScreen(next);
        runUntil(50, () -> again.shelfItems.get(0) instanceof AdvertisementData);
        assertEquals(View.GONE, again.getActivity().findViewById(R.id.ad_plaque_view).getVisibility());
    }

    /** The main screen the splash opened, once its shelf shows the books. */
    private static BookShelfFragment mainScreen(Intent intent) throws Exception {
        FrameActivity main = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        runUntil(50, () -> main.getShelfFragment() != null && !main.getShelfFragment().shelfItems.isEmpty());
        return main.getShelfFragment();
    }

    /** The next activity the screen starts, its clock running in steps of 50 ms. */
    private static Intent nextStarted(FlashActivity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(50, () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper, its clock moving by stepMillis a step, until done holds or a minute has passed. */
    private static void runUntil(long stepMillis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            Thread.sleep(20);
        }
    }
}
