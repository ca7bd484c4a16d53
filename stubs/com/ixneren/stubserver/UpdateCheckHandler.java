// Stands in for the legacy update server (update host, /checkUpdate.htm) that update/UpdateRequest
// posts to, and its APK download (/apk/<software>.apk). The request and the answer travel as the app's
// request format (update/RequestCipher: AES under the MD5 of the key, Base64 text); the key and each
// software's versions come from update.json. The answer is the XML UpdateResponse reads:
// <Response><CheckUpdate> retrunCode, descrption, newVersion, mustVersion, downUrl.
package com.ixneren.stubserver;

import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import static com.ixneren.stubserver.StubServer.obj;

class UpdateCheckHandler implements StubServer.Handler {
    private final StubServer server;

    UpdateCheckHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request r, String action) throws Exception {
        JsonObject data = server.json("update.json").getAsJsonObject();
        if ("apk".equals(action)) {
            return apk(r.path.substring(r.path.lastIndexOf('/') + 1), data);
        }
        SecretKeySpec key = key(data.get("key").getAsString());
        String xml;
        try {
            xml = crypt(Cipher.DECRYPT_MODE, key, r.bodyText().trim());
        } catch (Exception e) {
            return StubServer.Reply.text(400, "not a request of this key");
        }
        Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        String software = text(request, "software");
        JsonObject versions = data.getAsJsonObject("software").has(software)
                ? data.getAsJsonObject("software").getAsJsonObject(software) : null;
        StringBuilder answer = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><CheckUpdate>");
        if (versions == null) {
            // code 0: the app shows the description as it is
            tag(answer, "retrunCode", "0");
            tag(answer, "descrption", "没有软件 " + software + " 的更新信息");
        } else {
            // the app compares the versions with its own
            tag(answer, "retrunCode", "1");
            tag(answer, "descrption", versions.get("description").getAsString());
            tag(answer, "newVersion", versions.get("newVersion").getAsString());
            tag(answer, "mustVersion", versions.get("mustVersion").getAsString());
            tag(answer, "downUrl", "http://" + r.host + "/apk/" + software + ".apk");
        }
        answer.append("</CheckUpdate></Response>");
        return StubServer.Reply.text(200, crypt(Cipher.ENCRYPT_MODE, key, answer.toString()));
    }

    /** An APK is a zip: this one names the software and the version it carries. */
    private StubServer.Reply apk(String name, JsonObject data) throws Exception {
        String software = name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
        if (!data.getAsJsonObject("software").has(software)) {
            return StubServer.Reply.text(404, "no apk " + name);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("assets/stub_apk.json"));
        zip.write(StubServer.GSON.toJson(obj("apk", name, "version",
                data.getAsJsonObject("software").getAsJsonObject(software).get("newVersion"))).getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return new StubServer.Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private static SecretKeySpec key(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }

    private static String crypt(int mode, SecretKeySpec key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
    }

    private static String text(Document doc, String tag) {
        NodeList nodes = doc.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private static void tag(StringBuilder xml, String tag, String value) {
        xml.append('<').append(tag).append('>')
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(tag).append('>');
    }
}
