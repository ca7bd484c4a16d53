package com.ixneren.readerapi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rules of the chapter download queue (ChapterDownloadManager, DownloadServiceThread,
 * DownloadWorker) as BookDownloadScheduler's tasks meet them: each task is fetched from the local
 * server (a copy of stubs/server-data with added books) through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadQueueTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private StubServer server;
    private ServiceController<ChapterDownloadManager> controller;
    private ChapterDownloadManager service;
    private final Progress progress = new Progress();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("server-data");
        copy(new File("stubs/server-data"), data);
        server = StubServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        controller = Robolectric.buildService(ChapterDownloadManager.class).create();
        service = controller.get();
        MessageCenter.registerHandler(progress);
    }

    @After
    public void tearDown() {
        MessageCenter.unregisterHandler(progress);
        controller.destroy();
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void chaptersAreFetchedInCatalogueOrderFiveAtATime() throws Exception {
        List<Chapter> chapters = addBook("9001", 7);
        List<Chapter> shuffled = new ArrayList<>(chapters);
        Collections.reverse(shuffled);
        hand("9001", shuffled, 7);
        progress.awaitDone("9001", 1);

        assertEquals(Arrays.asList("900101,900102,900103,900104,900105", "900106,900107"), chapterRequests("9001"));
    }

    @Test
    public void chaptersAlreadyOnTheDeviceAreNotFetchedAgain() throws Exception {
        List<Chapter> chapters = addBook("9002", 4);
        hand("9002", chapters.subList(1, 3), 4);
        progress.awaitDone("9002", 1);
        assertEquals(Collections.singletonList("900202,900203"), chapterRequests("9002"));

        hand("9002", chapters, 4);
        progress.awaitDone("9002", 2);
        assertEquals(Arrays.asList("900202,900203", "900201,900204"), chapterRequests("9002"));
    }

    @Test
    public void aChapterTheServerLacksIsReportedAndTheRestAreFetched() throws Exception {
        List<Chapter> chapters = addBook("9003", 4);
        assertTrue(new File(data, "chapters/9003/900302.txt").delete());
        hand("9003", chapters, 4);
        progress.awaitDone("9003", 1);

        assertTrue(progress.eventsUpTo("517 9003").contains("517 9003 100% failed 1"));
        for (String id : new String[]{"900301", "900303", "900304"}) {
            assertTrue(id, Chapter.hasDownload("9003", id));
        }
        assertFalse(Chapter.hasDownload("9003", "900302"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("《书9003》有1章下载失败", ShadowToast.getTextOfLatestToast());
    }

    /** The task as BookDownloadScheduler hands it over. */
    private void hand(String bookId, List<Chapter> chapters, int total) {
        Intent intent = new Intent(GlobalApp.getInstance(), ChapterDownloadManager.class);
        intent.putExtra(ChapterDownloadManager.EXTRA_TASK_COMMAND, ChapterDownloadManager.COMMAND_DOWNLOAD_CHAPTERS);
        intent.putExtra(ChapterDownloadManager.EXTRA_TASK_BUNDLE,
                new DownloadTask(null, bookId, "书" + bookId, chapters, total, false));
        service.onStartCommand(intent, 0, 1);
    }

    /** A book of one volume on the server; its chapter files are not on the device. */
    private List<Chapter> addBook(String bookId, int count) throws IOException {
        JsonObject books = JsonParser.parseString(read(new File(data, "books.json"))).getAsJsonObject();
        JsonArray list = new JsonArray();
        List<Chapter> chapters = new ArrayList<>();
        new File(data, "chapters/" + bookId).mkdirs();
        for (int i = 1; i <= count; i++) {
            String id = bookId + String.format("%02d", i);
            JsonObject c = new JsonObject();
            c.addProperty("id", Long.parseLong(id));
            c.addProperty("name", "第" + i + "章");
            c.addProperty("time", "2024-05-01");
            list.add(c);
            Files.write(new File(data, "chapters/" + bookId + "/" + id + ".txt").toPath(),
                    ("第" + i + "章的正文。\n").getBytes(StandardCharsets.UTF_8));
            Chapter chapter = new Chapter();
            chapter.setId(id);
            chapter.setName("第" + i + "章");
            chapters.add(chapter);
        }
        JsonObject volume = new JsonObject();
        volume.addProperty("name", "正文");
        volume.add("chapters", list);
        JsonArray volumes = new JsonArray();
        volumes.add(volume);
        JsonObject book = new JsonObject();
        book.addProperty("id", bookId);
        book.addProperty("name", "书" + bookId);
        book.add("volumes", volumes);
        books.getAsJsonArray("books").add(book);
        Files.write(new File(data, "books.json").toPath(), books.toString().getBytes(StandardCharsets.UTF_8));
        deleteBookDir(bookId);
        return chapters;
    }

    /** The ids asked for in each chapter-content request of the book, in order. */
    private List<String> chapterRequests(String bookId) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/stub/requests")
                .openConnection(Proxy.NO_PROXY);
        JsonArray lines = JsonParser.parseString(read(con.getInputStream())).getAsJsonArray();
        List<String> ids = new ArrayList<>();
        Pattern p = Pattern.compile("/chapter/content\\?.*\\bbid=" + bookId + "&ids=([^& ]*)");
        for (int i = 0; i < lines.size(); i++) {
            Matcher m = p.matcher(lines.get(i).getAsString());
            if (m.find()) {
                ids.add(URLDecoder.decode(m.group(1), "UTF-8"));
            }
        }
        return ids;
    }

    private static void deleteBookDir(String bookId) {
        File[] files = new File(ReaderConfig.BOOK_DIR, bookId).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Takes each download message when it is sent (on the sending thread) with the percentage the
     * download popup and the shelf cell compute from the service's state at that moment.
     */
    class Progress extends Handler {
        private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        Progress() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            if (msg.what == 516 || msg.what == 517) {
                DownloadState state;
                try {
                    state = service.getDownloadState((String) msg.obj);
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
                String event = msg.what + " " + msg.obj
                        + (state == null ? "" : " " + state.getProcess() * 100 / state.getMax() + "%")
                        + (msg.what == 517 ? " failed " + msg.arg1 : "");
                events.add(event);
            }
            return true;
        }

        /** The events of the book up to its latest 517, or fails when the book never ends. */
        List<String> eventsUpTo(String end) {
            synchronized (events) {
                List<String> out = new ArrayList<>();
                String bookId = end.split(" ")[1];
                int last = -1;
                for (int i = 0; i < events.size(); i++) {
                    if (events.get(i).startsWith(end)) {
                        last = i;
                    }
                }
                for (int i = 0; i <= last; i++) {
                    if (events.get(i).split(" ")[1].equals(bookId)) {
                        out.add(events.get(i));
                    }
                }
                return out;
            }
        }

        /** Waits until the book's download has ended the given number of times. */
        void awaitDone(String bookId, int times) throws InterruptedException {
            for (int i = 0; i < 400; i++) {
                if (count("517 " + bookId) >= times) {
                    return;
                }
                Thread.sleep(50);
            }
            throw new AssertionError("download of " + bookId + " did not end: " + events);
        }

        private int count(String prefix) {
            synchronized (events) {
                int n = 0;
                for (String e : events) {
                    if (e.startsWith(prefix)) {
                        n++;
                    }
                }
                return n;
            }
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        for (File f : from.listFiles()) {
            File t = new File(to, f.getName());
            if (f.isDirectory()) {
                copy(f, t);
            } else {
                Files.copy(f.toPath(), t.toPath());
            }
        }
    }
}
