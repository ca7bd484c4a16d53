// Stands in for the version check (cx host, /cx/itf/checkVersionUpdate) and the APK download host
// (cdn host, /211/apk/<name>.apk): answers from version.json.
package com.ixneren.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.ixneren.stubserver.StubServer.obj;

class VersionHandler implements StubServer.Handler {
    private final StubServer server;

    VersionHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        JsonObject version = server.json("version.json").getAsJsonObject();
        if ("check".equals(action)) {
            // as JsonParser.parseVersionInfo reads it; isUpdate 1 when the data's vercode is above the asking app's
            return StubServer.Reply.json(obj("code", "0", "isUpdate", newer(version, r) ? 1 : 0,
                    "data", obj("version", version.get("version"), "verinfo", version.get("verinfo"))));
        }
        // an APK is a zip: this one names itself and the version it carries
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("assets/stub_apk.json"));
        zip.write(StubServer.GSON.toJson(obj("apk", name, "version", version.get("version"))).getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return new StubServer.Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** The app sends its version code as "vercode" (UrlManager's common parameters). */
    static boolean newer(JsonObject version, StubServer.Request r) {
        return version.get("vercode").getAsInt() > r.intParam("vercode", 0);
    }
}
