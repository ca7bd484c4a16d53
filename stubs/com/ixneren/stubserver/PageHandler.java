// Stands in for the app's web pages (cx host): the tabs' pages (精选 /cx/index, 排行 /cx/phindex,
// 分类 /pages/flindex.jsp, 搜索 /cx/searchindex, 我的 /cx/user/my, the book detail /cx/bookdetail and
// any other page that has a template). A page is the template pages/<path with '/' as '_'>.html of
// the data folder, its {{placeholders}} filled from books.json, the accounts, the points and the
// version; its links and buttons call the app's JS bridge "stub" (H5Android) with the JSON it reads.
package com.ixneren.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixneren.stubserver.StubServer.obj;

class PageHandler implements StubServer.Handler {
    private final StubServer server;

    PageHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        String name = "pages/" + r.path.substring(1).replace('/', '_') + ".html";
        if (r.path.length() < 2 || !server.exists(name)) {
            return StubServer.Reply.text(404, "no page " + r.path);
        }
        String template = server.text(name);
        Map<String, String> v = new HashMap<>();
        int uid = r.intParam("uid", -1);
        JsonObject user = server.accounts.byId(uid);
        v.put("userId", user == null ? "" : user.get("id").getAsString());
        v.put("userName", user == null ? "" : escape(user.get("name").getAsString()));
        String birthDay = user != null && user.has("birthDay") ? user.get("birthDay").getAsString() : "";
        v.put("birthDay", birthDay);
        v.put("birthJson", escape(StubServer.GSON.toJson(obj("type", 1,
                "birthDay", birthDay.isEmpty() ? StubServer.today() : birthDay))));
        v.put("points", String.valueOf(server.earn.points(uid)));
        JsonObject version = server.json("version.json").getAsJsonObject();
        boolean newer = VersionHandler.newer(version, r);
        v.put("versionJson", escape(StubServer.GSON.toJson(obj("fun", "detectionNewVersion", "data",
                obj("verinfo", newer ? version.get("verinfo").getAsString() : "", "version", version.get("version"))))));
        String keyword = r.param("keyword", "");
        v.put("keyword", escape(keyword));
        if (template.contains("{{featured}}")) {
            List<JsonObject> featured = new ArrayList<>();
            for (JsonElement id : site().getAsJsonArray("featured")) {
                JsonObject book = server.book(id.getAsString());
                if (book != null) {
                    featured.add(book);
                }
            }
            v.put("featured", books(featured));
        }
        if (template.contains("{{rankings}}")) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement ranking : site().getAsJsonArray("rankings")) {
                final String by = ranking.getAsJsonObject().get("by").getAsString();
                List<JsonObject> sorted = server.books();
                Collections.sort(sorted, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get(by).getAsLong(), a.get(by).getAsLong());
                    }
                });
                sb.append(fill(server.text("pages/_ranking.html"), values("name",
                        escape(ranking.getAsJsonObject().get("name").getAsString()), "books", books(sorted))));
            }
            v.put("rankings", sb.toString());
        }
        if (template.contains("{{categories}}")) {
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject book : server.books()) {
                String category = book.get("category").getAsString();
                if (!groups.containsKey(category)) {
                    groups.put(category, new ArrayList<JsonObject>());
                }
                groups.get(category).add(book);
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
                sb.append(fill(server.text("pages/_category.html"), values("name", escape(group.getKey()),
                        "books", books(group.getValue()))));
            }
            v.put("categories", sb.toString());
        }
        if (template.contains("{{results}}")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject book : server.books()) {
                if (!keyword.isEmpty() && (book.get("name").getAsString().contains(keyword)
                        || book.get("author").getAsString().contains(keyword))) {
                    found.add(book);
                }
            }
            v.put("results", books(found));
        }
        if (template.contains("{{claims}}")) {
            StringBuilder sb = new StringBuilder();
            for (JsonObject claim : server.earn.claimsToday(uid)) {
                sb.append(fill(server.text("pages/_claim.html"), values("earnApkName",
                        escape(claim.get("earnApkName").getAsString()), "createTime", claim.get("createTime").getAsString())));
            }
            v.put("claims", sb.toString());
        }
        if (template.contains("{{volumes}}")) {
            JsonObject book = server.book(r.param("bookid", ""));
            if (book == null) {
                return StubServer.Reply.text(404, "no book " + r.param("bookid", ""));
            }
            v.putAll(bookValues(book));
            StringBuilder sb = new StringBuilder();
            for (JsonElement volume : book.getAsJsonArray("volumes")) {
                sb.append(fill(server.text("pages/_volume.html"), values("name",
                        escape(volume.getAsJsonObject().get("name").getAsString()),
                        "count", String.valueOf(BookHandler.chapters(volume.getAsJsonObject()).size()))));
            }
            v.put("volumes", sb.toString());
        }
        return StubServer.Reply.html(200, fill(template, v));
    }

    private JsonObject site() throws IOException {
        return server.json("books.json").getAsJsonObject();
    }

    private String books(List<JsonObject> books) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (JsonObject book : books) {
            sb.append(fill(server.text("pages/_book.html"), bookValues(book)));
        }
        return sb.toString();
    }

    /**
     * A book's fields for a template; bookJson is what jsProbationRead, jsDownLoad and jsFetchVolume
     * read (isShow 1: the download shows its progress popup).
     */
    private static Map<String, String> bookValues(JsonObject book) {
        int chapters = 0;
        for (JsonElement volume : book.getAsJsonArray("volumes")) {
            chapters += BookHandler.chapters(volume.getAsJsonObject()).size();
        }
        return values("id", escape(book.get("id").getAsString()), "name", escape(book.get("name").getAsString()),
                "author", escape(book.get("author").getAsString()), "intro", escape(book.get("intro").getAsString()),
                "category", escape(book.get("category").getAsString()), "chapterCount", String.valueOf(chapters),
                "bookJson", escape(StubServer.GSON.toJson(obj("bookId", book.get("id"), "bookName", book.get("name"),
                        "author", book.get("author"), "isShow", 1))));
    }

    private static Map<String, String> values(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String fill(String template, Map<String, String> values) {
        String out = template;
        for (Map.Entry<String, String> e : values.entrySet()) {
            out = out.replace("{{" + e.getKey() + "}}", e.getValue());
        }
        return out;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
