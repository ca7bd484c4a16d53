// Stands in for the log hosts: action logs (jiami host, /proto/parseLog), ad/earn-task logs (cx
// host, /cx/itf/clickAdLog), crash logs (zlog host), BingRu report pings (zlog host, /bingru/) and the
// client-data upload (zwyh host). Every post is kept in memory, one entry per item when the body is a
// JSON array, and read back with GET http://127.0.0.1:<port>/stub/logs[?kind=action|ads|crash|report|validate];
// /stub/requests lists every request served.
package com.ixneren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static com.ixneren.stubserver.StubServer.obj;

class LogHandler implements StubServer.Handler {
    private final StubServer server;
    private final List<JsonObject> entries = new ArrayList<>();

    LogHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        if ("read".equals(action)) {
            return StubServer.Reply.json(read(r.param("kind", "")));
        } else if ("requests".equals(action)) {
            return StubServer.Reply.json(StubServer.GSON.toJsonTree(server.requestLines()));
        }
        int count = store(action, r);
        if ("ads".equals(action)) {
            // LogReporter.postAdsItems reads "code" and "isupdate" (whether earn tasks stay on)
            return StubServer.Reply.json(obj("code", 0, "isupdate",
                    server.json("earn.json").getAsJsonObject().get("isupdate")));
        }
        return StubServer.Reply.json(obj("code", "0", "count", count));
    }

    private synchronized int store(String kind, StubServer.Request r) throws Exception {
        List<JsonElement> items = new ArrayList<>();
        String body = r.bodyText().trim();
        JsonElement parsed = null;
        try {
            parsed = body.isEmpty() ? null : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            // not JSON: kept as text
        }
        if (parsed != null && parsed.isJsonArray()) {
            for (JsonElement e : parsed.getAsJsonArray()) {
                items.add(e);
            }
        } else {
            items.add(parsed != null ? parsed : StubServer.GSON.toJsonTree(body));
        }
        for (JsonElement item : items) {
            entries.add(obj("kind", kind, "time", System.currentTimeMillis(), "host", r.host, "path", r.path,
                    "params", StubServer.GSON.toJsonTree(r.params), "item", item));
        }
        return items.size();
    }

    private synchronized JsonArray read(String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject e : entries) {
            if (kind.isEmpty() || e.get("kind").getAsString().equals(kind)) {
                list.add(e);
            }
        }
        return list;
    }
}
