// Stands in for the earn-points endpoints (cx host): the task list (/cx/itf/listEarnIntegral), a
// claim (/cx/itf/addIntegral), a book's points check (/cx/itf/checkBookIntegral) and the APKs that the
// tasks' downUrl name (cdn host, /211/earn/). Tasks come from earn.json; claims are kept while it runs,
// one per user, task and day.
package com.ixneren.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.ixneren.stubserver.StubServer.array;
import static com.ixneren.stubserver.StubServer.obj;

class EarnHandler implements StubServer.Handler {
    private final StubServer server;
    private final List<JsonObject> claims = new ArrayList<>();

    EarnHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        int uid = r.intParam("uid", -1);
        JsonObject earn = server.json("earn.json").getAsJsonObject();
        if ("list".equals(action)) {
            return StubServer.Reply.json(obj("code", 0, "dataTime", StubServer.today(),
                    "listObj", earn.get("groups"), "listLog", array(claims(uid, StubServer.today()))));
        } else if ("add".equals(action)) {
            return StubServer.Reply.json(claim(uid, r.intParam("applicationId", -1), r.param("secretKey", ""),
                    r.intParam("adtype", 0)));
        } else if ("apk".equals(action)) {
            for (JsonObject task : tasks()) {
                if (task.has("downUrl") && task.get("downUrl").getAsString().equals("http://" + r.host + r.path)) {
                    return apk(task);
                }
            }
            return StubServer.Reply.text(404, "no task names " + r.path);
        }
        // a book whose "points" are above the user's claimed points gets the points page; any other asks nothing
        JsonObject book = server.book(r.param("bookId", ""));
        if (book != null && book.has("points") && book.get("points").getAsInt() > points(uid)) {
            return StubServer.Reply.json(obj("code", 0, "url", earn.get("pointsPage").getAsString() + "?bookid="
                    + book.get("id").getAsString()));
        }
        return StubServer.Reply.json(obj("code", 1, "url", ""));
    }

    /**
     * An APK is a zip: this one names the task's package and app, and a stored entry fills it to the
     * task's appSize ("1.2M"), so the download takes as many bytes as the list shows.
     */
    private StubServer.Reply apk(JsonObject task) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("assets/stub_apk.json"));
        zip.write(StubServer.GSON.toJson(obj("packageName", task.get("packageName"), "appName", task.get("appName")))
                .getBytes("UTF-8"));
        zip.closeEntry();
        String size = task.has("appSize") ? task.get("appSize").getAsString() : "0M";
        byte[] fill = new byte[(int) (Double.parseDouble(size.substring(0, size.length() - 1)) * 1024 * 1024)];
        ZipEntry entry = new ZipEntry("assets/fill");
        CRC32 crc = new CRC32();
        crc.update(fill);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(fill.length);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(fill);
        zip.closeEntry();
        zip.close();
        return new StubServer.Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** code 0: claimed now; 2: already claimed today; 1: no such task. */
    private synchronized JsonObject claim(int uid, int taskId, String apkName, int adtype) throws IOException {
        String today = StubServer.today();
        int code;
        if (task(taskId) == null) {
            code = 1;
        } else {
            code = 0;
            for (JsonObject c : claims(uid, today)) {
                if (c.get("earnId").getAsInt() == taskId) {
                    code = 2;
                }
            }
        }
        if (code == 0) {
            claims.add(obj("id", claims.size() + 1, "uid", uid, "earnId", taskId, "etype", adtype,
                    "earnApkName", apkName, "createTime", today));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : claims(uid, today)) {
            list.add(obj("dataTime", today, "earnApkName", c.get("earnApkName")));
        }
        return obj("code", code, "dataTime", today, "earnApkName", apkName, "list", array(list));
    }

    /** The user's claims of that day, as EarnLogBean entries. */
    private synchronized List<JsonObject> claims(int uid, String day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : claims) {
            if (c.get("uid").getAsInt() == uid && c.get("createTime").getAsString().equals(day)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The sum of the "integral" of every task the user has claimed. */
    synchronized int points(int uid) throws IOException {
        int sum = 0;
        for (JsonObject c : claims) {
            JsonObject task = task(c.get("earnId").getAsInt());
            if (c.get("uid").getAsInt() == uid && task != null && task.has("integral")) {
                sum += task.get("integral").getAsInt();
            }
        }
        return sum;
    }

    /** Tasks the user has not claimed today. */
    synchronized int openTasks(int uid) throws IOException {
        return tasks().size() - claims(uid, StubServer.today()).size();
    }

    List<JsonObject> claimsToday(int uid) {
        return claims(uid, StubServer.today());
    }

    private JsonObject task(int id) throws IOException {
        for (JsonObject t : tasks()) {
            if (t.get("id").getAsInt() == id) {
                return t;
            }
        }
        return null;
    }

    private List<JsonObject> tasks() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement group : server.json("earn.json").getAsJsonObject().getAsJsonArray("groups")) {
            for (String key : new String[]{"listZT", "listSDK"}) {
                if (group.getAsJsonObject().has(key)) {
                    for (JsonElement t : group.getAsJsonObject().getAsJsonArray(key)) {
                        list.add(t.getAsJsonObject());
                    }
                }
            }
        }
        return list;
    }
}
