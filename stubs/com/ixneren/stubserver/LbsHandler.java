// Stands in for the nearby-readers endpoints (cx host): the list (/cx/itf/lbsbd), one reader with
// books (/cx/itf/lbsbdByUid, the reader in "lbsUid"), and the asking user's location report and
// removal (/cx/itf/addLbsUser with "lat"/"lng", /cx/itf/delLbsUser). Readers come from readers.json,
// their books from books.json; reported locations are kept while it runs.
package com.ixneren.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ixneren.stubserver.StubServer.array;
import static com.ixneren.stubserver.StubServer.obj;

class LbsHandler implements StubServer.Handler {
    private final StubServer server;
    private final Map<Integer, double[]> locations = new HashMap<>();

    LbsHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        int uid = r.intParam("uid", -1);
        double[] here = point(r);
        synchronized (this) {
            if ("locate".equals(action)) {
                if (here == null) {
                    return StubServer.Reply.json(obj("code", 1, "msg", "缺少位置"));
                }
                locations.put(uid, here);
                return StubServer.Reply.json(obj("code", 0));
            } else if ("remove".equals(action)) {
                locations.remove(uid);
                return StubServer.Reply.json(obj("code", 0));
            }
            if (here == null) {
                here = locations.get(uid);
            }
        }
        if ("detail".equals(action)) {
            for (JsonObject reader : readers()) {
                if (reader.get("uid").getAsString().equals(r.param("lbsUid", ""))) {
                    JsonObject bean = bean(reader, here);
                    List<JsonObject> books = new ArrayList<>();
                    for (JsonElement id : reader.getAsJsonArray("books")) {
                        JsonObject book = server.book(id.getAsString());
                        if (book != null) {
                            books.add(obj("bookId", book.get("id"), "bookName", book.get("name"),
                                    "author", book.get("author"), "intor", book.get("intro")));
                        }
                    }
                    bean.add("listbook", array(books));
                    return StubServer.Reply.json(obj("code", 0, "data", bean));
                }
            }
            return StubServer.Reply.json(obj("code", 1, "msg", "书友不存在"));
        }
        // the other readers, nearest first
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject reader : readers()) {
            if (reader.get("uid").getAsInt() != uid) {
                list.add(bean(reader, here));
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong());
            }
        });
        return StubServer.Reply.json(obj("code", 0, "data", array(list)));
    }

    /** A reader as NearDataBean: uid, name, sex, city and the distance in metres (0 when the asker's place is unknown). */
    private static JsonObject bean(JsonObject reader, double[] here) {
        double lat = reader.get("lat").getAsDouble();
        double lng = reader.get("lng").getAsDouble();
        long distance = here == null ? 0 : Math.round(metres(here[0], here[1], lat, lng));
        return obj("uid", reader.get("uid"), "name", reader.get("name"), "sex", reader.get("sex"),
                "city", reader.get("city"), "distance", distance);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double[] point(StubServer.Request r) {
        try {
            return new double[]{Double.parseDouble(r.param("lat", "")), Double.parseDouble(r.param("lng", ""))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<JsonObject> readers() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.json("readers.json").getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }
}
