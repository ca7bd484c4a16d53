// Stands in for the account endpoints: registration (user host, /rest/user/register), the backup
// urls (cbook host, /rootPath), the red dot (cx host, /cx/itf/myRed) and the birthday (cx host,
// /cx/itf/updateBirthDay, the user's picture at /cx/itf/uploadIcon). Accounts come from accounts.json plus those registered while it runs.
package com.ixneren.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.ixneren.stubserver.StubServer.obj;

class AccountHandler implements StubServer.Handler {
    private final StubServer server;
    private final List<JsonObject> registered = new ArrayList<>();
    private final Map<Integer, String> birthdays = new HashMap<>();
    private final Map<Integer, byte[]> icons = new HashMap<>();

    AccountHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        if ("register".equals(action)) {
            JsonObject account = account(r);
            return StubServer.Reply.json(obj("code", 0, "data", obj("id", account.get("id"), "name", account.get("name"))));
        } else if ("backup".equals(action)) {
            return StubServer.Reply.json(obj("code", 0, "data", server.json("backup.json")));
        } else if ("reddot".equals(action)) {
            int open = server.earn.openTasks(r.intParam("uid", -1));
            return StubServer.Reply.json(obj("code", 0, "isred", open > 0 ? 1 : 0, "dataTime", StubServer.today()));
        } else if ("icon".equals(action)) {
            // a JPEG body (it starts with FF D8) is kept as the user's picture
            if (r.body.length < 2 || (r.body[0] & 0xff) != 0xff || (r.body[1] & 0xff) != 0xd8) {
                return StubServer.Reply.json(obj("code", 1, "msg", "图片格式错误"));
            }
            synchronized (this) {
                icons.put(r.intParam("uid", -1), r.body);
            }
            return StubServer.Reply.json(obj("code", 0));
        }
        String birthDay = r.param("birthDay", "");
        if (!isDate(birthDay)) {
            return StubServer.Reply.json(obj("code", 1, "msg", "生日格式错误"));
        }
        synchronized (this) {
            birthdays.put(r.intParam("uid", -1), birthDay);
        }
        return StubServer.Reply.json(obj("code", 0));
    }

    /** The asking device's account (by its imei), registered on first sight with the next free id. */
    synchronized JsonObject account(StubServer.Request r) throws IOException {
        String imei = r.param("imei", "");
        int last = 0;
        for (JsonObject a : all()) {
            if (a.has("imei") && imei.equals(a.get("imei").getAsString())) {
                return a;
            }
            last = Math.max(last, a.get("id").getAsInt());
        }
        JsonObject data = server.json("accounts.json").getAsJsonObject();
        int id = Math.max(last + 1, data.get("firstId").getAsInt());
        JsonObject account = obj("id", id, "name", data.get("namePrefix").getAsString() + id, "imei", imei);
        registered.add(account);
        return account;
    }

    /** The account with this id, with its birthday as last set, or null. */
    synchronized JsonObject byId(int uid) throws IOException {
        for (JsonObject a : all()) {
            if (a.get("id").getAsInt() == uid) {
                JsonObject copy = a.deepCopy();
                if (birthdays.containsKey(uid)) {
                    copy.addProperty("birthDay", birthdays.get(uid));
                }
                return copy;
            }
        }
        return null;
    }

    private List<JsonObject> all() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.json("accounts.json").getAsJsonObject().getAsJsonArray("accounts")) {
            list.add(e.getAsJsonObject());
        }
        list.addAll(registered);
        return list;
    }

    private static boolean isDate(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            return format.format(format.parse(s)).equals(s);
        } catch (ParseException e) {
            return false;
        }
    }
}
