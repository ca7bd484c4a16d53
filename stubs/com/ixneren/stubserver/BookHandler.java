// Stands in for the content hosts' book endpoints: the catalogue (client host, teshuapi getvolume),
// chapter contents and chapter-update counts (cbook host) and the cover and ad
// images (res and imgs hosts). Each answer is computed from books.json and the chapters/ folder.
package com.ixneren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.readerapi.codec.Base64Codec;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static com.ixneren.stubserver.StubServer.array;
import static com.ixneren.stubserver.StubServer.obj;

class BookHandler implements StubServer.Handler {
    private final StubServer server;

    BookHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        if ("volumes".equals(action)) {
            return volumes(server.book(r.param("bookid", "")));
        } else if ("content".equals(action)) {
            return contents(r.param("bid", ""), r.param("ids", ""));
        } else if ("updates".equals(action)) {
            return updates(r.param("ids", ""));
        }
        return image(r.path.substring(r.path.lastIndexOf('/') + 1));
    }

    /** The catalogue as VolumeListBean / JsonParser.parseVolumes read it: volumes with "name" and chapters {"i","n"}. */
    private StubServer.Reply volumes(JsonObject book) {
        if (book == null) {
            return StubServer.Reply.json(obj("error_code", "1", "error_msg", "书籍不存在"));
        }
        List<JsonObject> volumes = new ArrayList<>();
        for (JsonElement v : book.getAsJsonArray("volumes")) {
            List<JsonObject> chapters = new ArrayList<>();
            for (JsonObject c : chapters(v.getAsJsonObject())) {
                chapters.add(obj("i", c.get("id"), "n", c.get("name")));
            }
            volumes.add(obj("name", v.getAsJsonObject().get("name"), "chapters", array(chapters)));
        }
        return StubServer.Reply.json(obj("error_code", "0", "list", array(volumes)));
    }

    /**
     * The asked chapters of the book that have a text file, each as {bookId, chapterId, contents};
     * contents is the chapter file as the app stores and reads it (see encode).
     */
    private StubServer.Reply contents(String bookId, String ids) throws IOException {
        JsonObject book = server.book(bookId);
        if (book == null) {
            return StubServer.Reply.json(obj("code", "1", "msg", "书籍不存在"));
        }
        List<String> known = new ArrayList<>();
        for (JsonElement v : book.getAsJsonArray("volumes")) {
            for (JsonObject c : chapters(v.getAsJsonObject())) {
                known.add(c.get("id").getAsString());
            }
        }
        List<JsonObject> data = new ArrayList<>();
        for (String id : ids.split(",")) {
            String text = known.contains(id.trim()) ? server.chapterText(bookId, id.trim()) : null;
            if (text != null) {
                data.add(obj("bookId", bookId, "chapterId", id.trim(), "contents", encode(text)));
            }
        }
        return StubServer.Reply.json(obj("code", "0", "msg", "", "data", array(data)));
    }

    /** The chapter file format: the app's Base64Codec over the UTF-8 bytes of the text (ChapterReader decodes it). */
    static String encode(String text) throws IOException {
        return Base64Codec.encode(new String(text.getBytes("UTF-8"), "ISO-8859-1"));
    }

    /** [bookId, chapters added on the book's latest day, that day in ms] for each known id, as JsonParser.parseShelfBooks reads it. */
    private StubServer.Reply updates(String ids) throws Exception {
        JsonArray data = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject book = server.book(id.trim());
            if (book == null) {
                continue;
            }
            String latest = "";
            int count = 0;
            for (JsonElement v : book.getAsJsonArray("volumes")) {
                for (JsonObject c : chapters(v.getAsJsonObject())) {
                    String day = c.get("time").getAsString();
                    if (day.compareTo(latest) > 0) {
                        latest = day;
                        count = 1;
                    } else if (day.equals(latest)) {
                        count++;
                    }
                }
            }
            JsonArray item = new JsonArray();
            item.add(id.trim());
            item.add(count);
            item.add(latest.isEmpty() ? 0L : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(latest).getTime());
            data.add(item);
        }
        return StubServer.Reply.json(obj("code", "0", "msg", "", "data", data));
    }

    /** A small image: a book's cover in its "color" for "<bookId>.jpg", any other name in a colour of its own. */
    private StubServer.Reply image(String name) throws IOException {
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        JsonObject book = server.book(base);
        Color color = book != null && book.has("color")
                ? Color.decode(book.get("color").getAsString()) : new Color(name.hashCode() & 0xffffff);
        BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 90, 120);
        g.setColor(color.brighter());
        g.fillRect(8, 12, 74, 28);
        g.dispose();
        boolean png = name.endsWith(".png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, png ? "png" : "jpg", out);
        return new StubServer.Reply(200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    static List<JsonObject> chapters(JsonObject volume) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : volume.getAsJsonArray("chapters")) {
            list.add(c.getAsJsonObject());
        }
        return list;
    }
}
