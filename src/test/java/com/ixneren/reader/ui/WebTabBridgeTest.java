package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.H5Android;
import com.ixneren.reader.ui.view.DetailWebViewActivity;
import com.ixneren.reader.ui.view.MWebView;
import com.ixneren.reader.ui.view.SearchWebViewActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The web tabs against the local server (reached through the JVM's proxy settings). Robolectric's
 * WebView runs no script: each bridge call is made on the page's "stub" interface with the JSON
 * the served page carries, as its onclick would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabBridgeTest {
    private StubServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void eachTabLoadsItsServerPageAndShowsItsTitle() throws Exception {
        check(new CompetitiveFragment(), UrlManager.getCompetitiveHostUrl(), "精选", "山间书声");
        check(new ClassifyFragment(), UrlManager.getClassifyHostUrl(), "分类", "武侠");
        check(new RankingsFragment(), UrlManager.getRanksHostUrl(), "排行", "人气榜");
        check(new SearchFragment(), UrlManager.getMyHostUrl(), "我的", "积分");
    }

    private void check(BaseCommonFragment tab, String url, String title, String content) throws Exception {
        MWebView web = showTab(tab);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String page = get(url);
        assertTrue(page.contains(content));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, match(page, "<title>(.*?)</title>"));
        idle();
        assertEquals(title, ((TextView) tab.getView().findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void theSearchIconOpensTheSearchPageWithItsTip() throws Exception {
        BaseCommonFragment tab = new ClassifyFragment();
        showTab(tab);
        tab.getView().findViewById(R.id.search_view).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UrlManager.getSearchHostUrl(), intent.getStringExtra("url"));

        SearchWebViewActivity search = Robolectric.buildActivity(SearchWebViewActivity.class, intent).setup().get();
        idle();
        MWebView web = ((WebViewController) search.findViewById(R.id.web_view)).getWebView();
        assertEquals(UrlManager.getSearchHostUrl(), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, match(get(UrlManager.getSearchHostUrl()), "<title>(.*?)</title>"));
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.topRelative).getVisibility());
        assertEquals("搜索", ((TextView) search.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void aBooksReadButtonOpensTheReaderOnThatBook() throws Exception {
        MWebView web = showTab(new CompetitiveFragment());
        stub(web).jsProbationRead(attribute(get(UrlManager.getCompetitiveHostUrl()), "data-book"));

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        ReadIntent read = (ReadIntent) intent.getSerializableExtra("ChapterIntent");
        assertEquals("1001", read.getShelfBook().getBookId());
        assertEquals("山间书声", read.getShelfBook().getBookName());
        assertEquals(SOURCE_TYPE.ST_BOOKINTRODUCTION, read.getSourceType());
    }

    @Test
    public void aBooksContentsButtonOpensTheChapterScreen() throws Exception {
        MWebView web = showTab(new RankingsFragment());
        stub(web).jsFetchVolume(attribute(get(UrlManager.getRanksHostUrl()), "data-book"));

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChapterContentActivity.class.getName(), intent.getComponent().getClassName());
        ShelfBook book = (ShelfBook) intent.getSerializableExtra("book_data");
        assertEquals("1002", book.getBookId());
        assertEquals("沈航", book.getAuthorName());
    }

    @Test
    public void aBooksDownloadButtonStartsTheDownload() throws Exception {
        MWebView web = showTab(new CompetitiveFragment());
        stub(web).jsDownLoad(attribute(get(UrlManager.getCompetitiveHostUrl()), "data-book"));
        idle();

        String prepared = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) dialog.findViewById(R.id.load_title);
            if (title != null) {
                prepared = title.getText().toString();
            }
        }
        assertEquals("正在准备下载资源", prepared);
    }

    @Test
    public void aBooksLinkOpensItsDetailPage() throws Exception {
        MWebView web = showTab(new ClassifyFragment());
        stub(web).jsCreateNewWebActivity(attribute(get(UrlManager.getClassifyHostUrl()), "data-detail"));
        idle();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailWebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith(UrlManager.getMainUrl() + "/cx/bookdetail?bookid=1001&"));

        DetailWebViewActivity detail = Robolectric.buildActivity(DetailWebViewActivity.class, intent).setup().get();
        idle();
        MWebView detailWeb = ((WebViewController) detail.findViewById(R.id.web_view)).getWebView();
        assertEquals(url, shadowOf(detailWeb).getLastLoadedUrl());
        shadowOf(detailWeb).getWebChromeClient().onReceivedTitle(detailWeb, match(get(url), "<title>(.*?)</title>"));
        idle();
        assertEquals("山间书声", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void myPointsOpensAPageWithBackAndClose() throws Exception {
        MWebView web = showTab(new SearchFragment());
        stub(web).jsCreateNewWebActivity(attribute(get(UrlManager.getMyHostUrl()), "data-page"));
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StartNewWebActivity.class.getName(), intent.getComponent().getClassName());

        StartNewWebActivity page = Robolectric.buildActivity(StartNewWebActivity.class, intent).setup().get();
        idle();
        MWebView pageWeb = ((WebViewController) page.findViewById(R.id.web_view)).getWebView();
        String url = shadowOf(pageWeb).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("url"), url);
        assertTrue(url, url.startsWith(UrlManager.getMainUrl() + "/cx/userscore/myscore?"));
        shadowOf(pageWeb).getWebChromeClient().onReceivedTitle(pageWeb, match(get(url), "<title>(.*?)</title>"));
        idle();
        assertEquals("我的积分", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());

        shadowOf(pageWeb).setCanGoBack(true);
        page.findViewById(R.id.back_btn).performClick();
        assertEquals(1, shadowOf(pageWeb).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.txt_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void returningToThePointsPageKeepsOneBottomBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartNewWebActivity.class)
                .putExtra("url", UrlManager.getMainUrl() + "/cx/userscore/myscore");
        ActivityController<StartNewWebActivity> page = Robolectric.buildActivity(StartNewWebActivity.class, intent).setup();
        page.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.bottom_view)).getChildCount());
    }

    @Test
    public void thePageProgressBarStepsOncePerInterval() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartNewWebActivity.class)
                .putExtra("url", UrlManager.getMainUrl() + "/cx/userscore/myscore");
        StartNewWebActivity page = Robolectric.buildActivity(StartNewWebActivity.class, intent).setup().get();
        idle();
        MWebView pageWeb = ((WebViewController) page.findViewById(R.id.web_view)).getWebView();
        for (int progress : new int[] {10, 30, 50}) {
            shadowOf(pageWeb).getWebChromeClient().onProgressChanged(pageWeb, progress);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(pageWeb).getWebChromeClient().onProgressChanged(pageWeb, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(10, ((ProgressBar) page.findViewById(R.id.webview_progress)).getProgress());
    }

    @Test
    public void thePointsPanelOpensAtTheBottomAndItsCloseButtonClosesIt() throws Exception {
        MWebView web = showTab(new SearchFragment());
        stub(web).jsCommonShowDialog(attribute(get(UrlManager.getMyHostUrl()), "data-panel"));
        idle();

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        MWebView panelWeb = ((WebViewController) panel.findViewById(R.id.web_view)).getWebView();
        String url = shadowOf(panelWeb).getLastLoadedUrl();
        assertTrue(url, url.startsWith(UrlManager.getMainUrl() + "/cx/userscore/panel?"));

        String close = null;
        Matcher m = Pattern.compile("data-act=\"([^\"]*)\"[^>]*>关闭<").matcher(get(url));
        if (m.find()) {
            close = unescape(m.group(1));
        }
        stub(panelWeb).jsCommonCloseDialog(close);
        idle();
        assertFalse(panel.isShowing());
    }

    @Test
    public void theShelfAndMyLinksJumpToTheirTabs() throws Exception {
        MWebView web = showTab(new SearchFragment());
        stub(web).jsDoJumpShelf();
        idle();
        assertTrue(host.isFinishing());
        Intent shelf = shadowOf(host).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), shelf.getComponent().getClassName());
        assertEquals(0, shelf.getIntExtra(FrameActivity.JUMP_FLAG, -1));

        web = showTab(new RankingsFragment());
        stub(web).jsDoJumpMy();
        idle();
        assertTrue(host.isFinishing());
        assertEquals(4, shadowOf(host).getNextStartedActivity().getIntExtra(FrameActivity.JUMP_FLAG, -1));
    }

    @Test
    public void offlineATabShowsTheRetryImageWhoseTapReloadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(down);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
        RankingsFragment tab = new RankingsFragment();
        addTab(tab);
        View retry = tab.getView().findViewById(R.id.replay_load);
        View web = tab.getView().findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, online);
        retry.performClick();
        idle();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(1, shadowOf(((WebViewController) web).getWebView()).getReloadInvocations());
    }

    private void addTab(BaseCommonFragment tab) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    private MWebView showTab(BaseCommonFragment tab) {
        addTab(tab);
        View view = tab.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.web_view).getVisibility());
        return ((WebViewController) view.findViewById(R.id.web_view)).getWebView();
    }

    private static H5Android stub(MWebView web) {
        return (H5Android) shadowOf(web).getJavascriptInterface("stub");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** The first value of a data attribute, as the page's dataset hands it to the bridge. */
    private static String attribute(String page, String name) {
        return unescape(match(page, name + "=\"([^\"]*)\""));
    }

    private static String match(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(regex, m.find());
        return m.group(1);
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&amp;", "&");
    }
}
