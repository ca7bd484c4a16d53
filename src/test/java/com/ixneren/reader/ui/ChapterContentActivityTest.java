package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.blossom.reader.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chapter screen the web bridge opens (jsFetchVolume) for a book of the server: its 刷新 button
 * fetches the catalogue again, and a tapped chapter opens in the reader; a bundled book shows the
 * catalogue it carries in its assets.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterContentActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        ReaderTestSupport.resetEngine();
        data = tmp.newFolder("server-data");
        ReaderTestSupport.copy(new File("stubs/server-data"), data);
        server = StubServer.start(0, data);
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
    public void refreshFetchesTheCatalogueAndATappedChapterOpensInTheReader() throws Exception {
        ShelfBook book = new ShelfBook();
        book.setBookId("1002");
        book.setBookName("星河旧梦");
        Intent intent = new Intent().putExtra("book_data", book);
        ChapterContentActivity activity = Robolectric.buildActivity(ChapterContentActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.contentView.findViewById(R.id.chaptercontent_chapterlist))
                .getRefreshableView();
        waitUntil(() -> chapters(list) == 3);

        // the server's catalogue gains a chapter; 刷新 fetches it
        File books = new File(data, "books.json");
        String json = new String(Files.readAllBytes(books.toPath()), StandardCharsets.UTF_8);
        String last = "{\"id\": 100203, \"name\": \"第三章 归途\", \"time\": \"2024-04-16\"}";
        assertTrue(json.contains(last));
        Files.write(books.toPath(), json.replace(last, last + ", {\"id\": 100204, \"name\": \"第四章 着陆\"}")
                .getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.ll_refresh).performClick();
        waitUntil(() -> chapters(list) == 4);
        int row = list.getHeaderViewsCount() + 3;
        assertEquals("第四章 着陆", ((Chapter) list.getAdapter().getItem(row)).getName());

        // a tap opens the reader at that chapter and closes this screen
        list.performItemClick(null, row, 0);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        ReadIntent readIntent = (ReadIntent) read.getSerializableExtra("ChapterIntent");
        assertEquals("100204", readIntent.getChapterId());
        assertEquals("1002", readIntent.getShelfBook().getBookId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBundledBookListsTheCatalogueItCarries() throws Exception {
        // as the start screen registers the books under assets/book_data
        GlobalApp.getInstance().addItemGroups(Collections.singletonMap("2001",
                Arrays.asList("200101", "200102", "200103", "dir.ski")));
        ShelfBook book = new ShelfBook();
        book.setBookId("2001");
        book.setBookName("春山茶事");
        ChapterContentActivity activity = Robolectric.buildActivity(ChapterContentActivity.class,
                new Intent().putExtra("book_data", book)).setup().get();
        ListView list = ((PullToRefreshListView) activity.contentView.findViewById(R.id.chaptercontent_chapterlist))
                .getRefreshableView();
        waitUntil(() -> chapters(list) == 3);
        assertEquals("第三章 新茶", ((Chapter) list.getAdapter().getItem(list.getHeaderViewsCount() + 2)).getName());
    }

    private static int chapters(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
