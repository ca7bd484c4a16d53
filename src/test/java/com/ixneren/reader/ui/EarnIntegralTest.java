package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.google.gson.JsonParser;
import com.ixneren.reader.ui.util.H5Android;
import com.ixneren.reader.ui.view.DownloadManagerActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.AdvertisementService;
import com.ixneren.readerapi.entity.EarnLogBean;
import com.ixneren.readerapi.utils.ObjectCache;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The earn-points screen against the local server (stubs/server-data/earn.json: a feeds, a video
 * and a download tab; tasks 303 and 304 are the apps com.example.bookhelper and listenhelper),
 * reached through the JVM's proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnIntegralTest {
    private static final String HELPER = "com.example.bookhelper";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void eachTabListsItsTaskWithTheNoticeAndTheBottomEntriesOpenTheirPages() throws Exception {
        EarnIntegralActivity activity = openEarnScreen();

        ViewGroup tabs = (ViewGroup) activity.tabIndicator.getChildAt(0);
        assertEquals("精选任务", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("看视频", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("下载应用", ((TextView) tabs.getChildAt(2)).getText().toString());

        String feeds = pageTexts(activity, 0);
        assertTrue(feeds, feeds.contains("每天下载或体验30秒即可获得积分"));
        assertTrue(feeds, feeds.contains("每天阅读三十分钟即可领取"));
        String video = pageTexts(activity, 1);
        assertTrue(video, video.contains("每天下载或体验15秒即可获得积分"));
        assertTrue(video, video.contains("观看新书预告"));
        String download = pageTexts(activity, 2);
        assertTrue(download, download.contains("安装书友助手"));
        assertTrue(download, download.contains("赚取50积分"));
        assertTrue(download, download.contains("1.2M"));

        activity.findViewById(R.id.my_integral).performClick();
        Intent myScore = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartNewWebActivity.class.getName(), myScore.getComponent().getClassName());
        assertTrue(myScore.getStringExtra("url").contains("/cx/userscore/myscore"));
        activity.findViewById(R.id.change_gift).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("/cx/intShop/intShopIndex"));
    }

    @Test
    public void claimingAnInstalledTasksPointsSucceedsOnceADay() throws Exception {
        install(HELPER);
        final EarnIntegralActivity activity = openEarnScreen();
        final View row = downloadRow(activity);

        row.findViewById(R.id.earn_dl_view_btn).performClick();
        waitUntil(() -> "积分赚取成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> "已安装".equals(((TextView) downloadRow(activity).findViewById(R.id.earn_dl_view_btn)).getText().toString()));

        EarnIntegralDownloadFragment fragment = (EarnIntegralDownloadFragment) fragment(activity, 2);
        activity.sendEarnIntegral(fragment.adapter, 303, 0, 3, HELPER);
        waitUntil(() -> "积分今日已领取，明天再来".equals(ShadowToast.getTextOfLatestToast()));
        // an installed app is not downloaded again: the download manager never posted its entry
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void installOnTwoListedAppsDownloadsBothIntoTheManagerAndStartsTheirInstallers() throws Exception {
        EarnIntegralActivity activity = openEarnScreen();
        ListView list = page(activity, 2);
        waitUntil(() -> list.getChildCount() == list.getHeaderViewsCount() + 2);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.earn_dl_view_btn).performClick();
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.earn_dl_view_btn).performClick();

        // the download's notification opens the manager, whose rows follow both downloads to their end
        Intent open = shadowOf(waitFor(() -> notifications().isEmpty() ? null : notifications().get(0)).contentIntent)
                .getSavedIntent();
        assertEquals(DownloadManagerActivity.class.getName(), open.getComponent().getClassName());
        ListView rows = (ListView) Robolectric.buildActivity(DownloadManagerActivity.class, open).setup().get()
                .findViewById(R.id.download_list);
        waitUntil(() -> {
            String states = shownRows(rows).toString();
            return rows.getChildCount() == 2 && !states.contains("%") && !states.contains("等待");
        });
        // a row's size is bound with the row; a manager opened now shows both
        Map<String, String> shown = shownRows((ListView) Robolectric.buildActivity(DownloadManagerActivity.class, open)
                .setup().get().findViewById(R.id.download_list));
        assertEquals("1.20M 安装", shown.get("书友助手"));
        assertEquals("0.80M 安装", shown.get("听书助手"));

        HashSet<String> packages = new HashSet<>();
        for (Intent install; (install = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals("application/vnd.android.package-archive", install.getType());
            try (ZipFile zip = new ZipFile(install.getData().getPath())) {
                InputStreamReader json = new InputStreamReader(zip.getInputStream(zip.getEntry("assets/stub_apk.json")), "UTF-8");
                packages.add(JsonParser.parseReader(json).getAsJsonObject().get("packageName").getAsString());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(HELPER, "com.example.listenhelper")), packages);
    }

    private static Map<String, String> shownRows(ListView rows) {
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.put(((TextView) row.findViewById(R.id.down_view_title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.down_view_size)).getText() + " "
                            + ((TextView) row.findViewById(R.id.download_view_state)).getText());
        }
        return shown;
    }

    @Test
    public void aPagesAppDownloadEndsWithItsNotificationAndTheInstaller() throws Exception {
        new H5Android(app, null, null).jsDownloadApk("{\"earnId\":303,\"packname\":\"" + HELPER
                + "\",\"type\":0,\"adtype\":0,\"time\":\"t\",\"downurl\":\"http://cdn.reader.example/211/apk/bookhelper.apk\"}");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AdvertisementService.class.getName(), start.getComponent().getClassName());

        ServiceController<AdvertisementService> service = Robolectric.buildService(AdvertisementService.class, start)
                .create().startCommand(0, 1);
        try {
            Intent install = waitFor(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            try (ZipFile zip = new ZipFile(apk)) {
                assertNotNull(zip.getEntry("assets/stub_apk.json"));
            }
            Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications().get(0);
            assertEquals("应用下载", done.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("下载完成,点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(install.getData(), shadowOf(done.contentIntent).getSavedIntent().getData());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void packageAddedForAPendingTaskClaimsItsInstallPoints() throws Exception {
        final EarnIntegralActivity activity = openEarnScreen();
        downloadRow(activity).findViewById(R.id.earn_dl_view_btn).performClick();
        ObjectCache cache = ObjectCache.getInstance(app);
        final String day = cache.getString("earn_integral_data_key");
        assertEquals(303, ((List<EarnLogBean>) cache.getObject(day + "_temp")).get(0).getEarnId());

        install(HELPER);
        // The system's delivery: Robolectric keeps the manifest receiver's action but not its
        // "package" data scheme, so the intent goes to the receiver registered for the action.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + HELPER));
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)) {
                receiver.broadcastReceiver.onReceive(app, added);
            }
        }
        waitUntil(() -> ShadowToast.showedToast("积分赚取成功"));

        assertNull(cache.getObject(day + "_temp"));
        EarnLogBean log = ((List<EarnLogBean>) cache.getObject(day)).get(0);
        assertEquals(HELPER, log.getEarnApkName());
        assertEquals(1, log.getEtype());
        // MessageCenter 1027 refreshes the download tab: the app now shows as installed
        waitUntil(() -> "已安装".equals(((TextView) downloadRow(activity).findViewById(R.id.earn_dl_view_btn)).getText().toString()));
    }

    @Test
    public void aTabOfAnotherTypeShowsAnEmptyPageBesideTheOthers() throws Exception {
        File data = tmp.newFolder("server-data");
        ReaderTestSupport.copy(new File("stubs/server-data"), data);
        File earn = new File(data, "earn.json");
        String json = new String(Files.readAllBytes(earn.toPath()), "UTF-8");
        Files.write(earn.toPath(), json.replace("\"modelType\": 1,", "\"modelType\": 3,").getBytes("UTF-8"));
        server.stop();
        server = StubServer.start(0, data);
        System.setProperty("http.proxyPort", "" + server.getPort());

        EarnIntegralActivity activity = Robolectric.buildActivity(EarnIntegralActivity.class).setup().get();
        waitUntil(() -> activity.pager.getVisibility() == View.VISIBLE && activity.pager.getChildCount() == 2);
        assertEquals("看视频", ((TextView) ((ViewGroup) activity.tabIndicator.getChildAt(0)).getChildAt(1)).getText().toString());
        assertNull(fragment(activity, 1).getView());
        assertTrue(pageTexts(activity, 2).contains("安装书友助手"));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private EarnIntegralActivity openEarnScreen() throws Exception {
        final EarnIntegralActivity activity = Robolectric.buildActivity(EarnIntegralActivity.class).setup().get();
        waitUntil(() -> activity.pager.getVisibility() == View.VISIBLE && activity.pager.getChildCount() == 3);
        return activity;
    }

    private static Fragment fragment(EarnIntegralActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static ListView page(EarnIntegralActivity activity, int position) throws Exception {
        final ListView list = (ListView) fragment(activity, position).getView().findViewById(R.id.earn_integral_list);
        waitUntil(() -> list.getChildCount() > list.getHeaderViewsCount());
        return list;
    }

    private static View downloadRow(EarnIntegralActivity activity) throws Exception {
        ListView list = page(activity, 2);
        return list.getChildAt(list.getHeaderViewsCount());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Every TextView's text on a tab's page, its notice included. */
    private static String pageTexts(EarnIntegralActivity activity, int position) throws Exception {
        page(activity, position);
        StringBuilder out = new StringBuilder();
        collect(fragment(activity, position).getView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitFor(() -> condition.call() ? Boolean.TRUE : null);
    }

    private static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
