// Stands in for the ad endpoints: the app's ad places (cx host, /cx/getAdv) and the BingRu ad server
// (its fixed address, any path). Both answer plainly from their data file (ads.json, bingru.json).
package com.ixneren.stubserver;

import com.google.gson.JsonObject;

import static com.ixneren.stubserver.StubServer.obj;

class AdHandler implements StubServer.Handler {
    private final StubServer server;

    AdHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        if ("bingru".equals(action)) {
            return StubServer.Reply.json(server.json("bingru.json"));
        }
        // as JsonParser.parseAdvertisement reads it; "uid" is the asking device's account, which AdvertisementService adopts
        JsonObject ads = server.json("ads.json").getAsJsonObject();
        return StubServer.Reply.json(obj("code", 0, "errorMsg", "", "circulationTime", ads.get("circulationTime"),
                "uid", server.accounts.account(r).get("id"), "data", ads.get("data")));
    }
}
