package com.ixneren.reader.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.dialog.BirthdayDialog;
import com.ixneren.reader.ui.dialog.CitySelectDialog;
import com.ixneren.reader.ui.dialog.ImportPictureDialog;
import com.ixneren.reader.ui.dialog.LocationPickerDialog;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.ixneren.reader.ui.view.OperPictureActivity;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * A page's calls to the bridge ("stub", H5Android) for the user-info dialogs, the share panel and
 * the version check, made on the bridge a WebViewHelper registers on its web view, against the
 * local server reached through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoBridgeTest {
    private StubServer server;
    private Activity activity;
    private WebViewController page;
    private H5Android stub;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WebViewController(activity);
        activity.setContentView(page);
        new WebViewHelper(activity, page, null, -1);
        stub = (H5Android) shadowOf(page.getWebView()).getJavascriptInterface("stub");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void birthdayPickedFromThePageIsSavedAndThePageReloads() throws Exception {
        stub.jsAlterUserInfo("{\"type\":1,\"birthDay\":\"1990-03-15\"}");
        idle();
        BirthdayDialog dialog = (BirthdayDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) dialog.findViewById(R.id.date_picker);
        assertEquals(1990, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(15, picker.getDayOfMonth());

        picker.updateDate(1992, 6, 8);
        dialog.findViewById(R.id.sure_btn).performClick();
        assertFalse(dialog.isShowing());
        long end = System.currentTimeMillis() + 10000;
        while (!"修改成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        idle();

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(served().contains("GET cx.reader.example/cx/itf/updateBirthDay?uid=-1&birthDay=1992-07-08"));
        assertEquals(1, shadowOf(page.getWebView()).getReloadInvocations());
    }

    @Test
    public void birthdayThatCannotReachTheServerSaysItWasNotSaved() throws Exception {
        stub.jsAlterUserInfo("{\"type\":1,\"birthDay\":\"1990-03-15\"}");
        idle();
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        long end = System.currentTimeMillis() + 60000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }

        assertEquals("修改失败，请重新再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(page.getWebView()).getReloadInvocations());
    }

    @Test
    public void regionChosenOnThePageComesBackToIt() {
        stub.jsControlClient("{\"fun\":\"modifyAddress\"}");
        idle();
        LocationPickerDialog picker = (LocationPickerDialog) ShadowDialog.getLatestDialog();
        ListView provinces = (ListView) picker.findViewById(R.id.provice_list);
        assertEquals(5, provinces.getCount());
        click(provinces, 1);
        CitySelectDialog cities = (CitySelectDialog) ShadowDialog.getLatestDialog();
        ListView cityList = (ListView) cities.findViewById(R.id.city_list);
        assertEquals("深圳市", ((TextView) cityList.getAdapter().getView(1, null, cityList)
                .findViewById(R.id.location_name)).getText().toString());
        click(cityList, 1);
        idle();

        assertFalse(cities.isShowing());
        assertFalse(picker.isShowing());
        assertEquals("javascript:jsUpdateCity_callBack(\"广东省·深圳市\")", shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void smartLocationWithoutAFixShowsItsFailureAndSendsNothing() {
        stub.jsControlClient("{\"fun\":\"modifyAddress\"}");
        idle();
        LocationPickerDialog picker = (LocationPickerDialog) ShadowDialog.getLatestDialog();
        View locate = picker.findViewById(R.id.smart_location_btn);
        locate.performClick();
        assertEquals(View.GONE, locate.getVisibility());
        idle();

        assertEquals("定位失败", ((TextView) picker.findViewById(R.id.smart_location)).getText().toString());
        assertEquals(View.VISIBLE, locate.getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.layout_location_loading).getVisibility());
        picker.dismiss();
        idle();
        assertNull(shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void photoTakenForThePageIsUploadedAsTheUsersPicture() throws Exception {
        stub.jsAlterUserInfo("{\"type\":2}");
        idle();
        ImportPictureDialog dialog = (ImportPictureDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rv3_txt_take_photo).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OperPictureActivity.class.getName(), started.getComponent().getClassName());

        OperPictureActivity oper = Robolectric.buildActivity(OperPictureActivity.class, started).setup().get();
        Intent camera = shadowOf(oper).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(oper).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        long end = System.currentTimeMillis() + 10000;
        while (!oper.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }

        assertTrue(oper.isFinishing());
        assertTrue(served().contains("POST cx.reader.example/cx/itf/uploadIcon?uid=-1"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumRowOpensTheImagePick() {
        stub.jsAlterUserInfo("{\"type\":2}");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rv3_txt_import_local_ablum).performClick();

        OperPictureActivity oper = Robolectric.buildActivity(OperPictureActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(oper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void shareFromThePageHandsTheChosenPlatformToTheShareSdk() {
        stub.jsDoShare("");
        idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());

        panel.findViewById(R.id.txt_big_share_sina).performClick();

        assertFalse(panel.isShowing());
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        assertEquals(1, shared.size());
        assertTrue(shared.get(0).msg.contains("SINA"));
        assertTrue(shared.get(0).msg.contains("url=" + UrlManager.getShareContentUrl()));
        assertTrue(shared.get(0).msg.contains("image=" + UrlManager.getShareImgUrl()));
    }

    @Test
    public void circleWithoutWeChatAsksToInstallIt() {
        stub.jsDoShare("");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_big_share_circle).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").isEmpty());
    }

    @Test
    public void newVersionFromThePageOffersTheUpdateAndNoneSaysSo() {
        stub.jsControlClient("{\"fun\":\"detectionNewVersion\",\"data\":{\"verinfo\":\"修复已知问题\",\"version\":\"1.1\"}}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpdateDialog);
        assertEquals("免费电子书v1.1版本更新啦！", ((TextView) dialog.findViewById(R.id.txt_verion_title)).getText().toString());

        stub.jsControlClient("{\"fun\":\"detectionNewVersion\",\"data\":{\"verinfo\":\"\",\"version\":\"1.0\"}}");
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\uff01", ShadowToast.getTextOfLatestToast());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Every request the server served, one "METHOD host/path?query -> status" a line. */
    private String served() throws Exception {
        InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/stub/requests")
                .openConnection(Proxy.NO_PROXY).getInputStream();
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String all = scanner.hasNext() ? scanner.next() : "";
        in.close();
        return all;
    }
}
