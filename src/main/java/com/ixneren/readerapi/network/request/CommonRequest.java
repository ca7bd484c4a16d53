/*
 * Base for request descriptions: holds the server base URL and leaves path, query parameters and
 * body to subclasses. getCommonParams builds a fresh map of device and app fields for subclasses
 * to use.
 */
package com.ixneren.readerapi.network.request;

import android.os.Build;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.AndroidUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class CommonRequest {
    private String url;

    protected CommonRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    abstract public String getPath();

    abstract public Map<String, String> getParams();

    abstract public byte[] getBody();

    /**
     * Each call reads the current app and device state into a new map, so a caller may add its own
     * keys to it.
     */
    protected static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<String, String>();
        GlobalApp app = GlobalApp.getInstance();
        params.put("uid", "" + app.getUserId());
        params.put("cnid", app.getCnid());
        params.put("imei", AndroidUtils.getDeviceId(app));
        params.put("version", app.getVersionName());
        params.put("imsi", AndroidUtils.getSubscriberId(app));
        params.put("umeng", app.getUmengChannel());
        params.put("packname", app.getApplicationName());
        params.put("oscode", Build.VERSION.SDK_INT + "");
        params.put("model", Build.MODEL);
        params.put("vcode", app.getVersionCode() + "");
        params.put("other", "a");
        params.put("channelId", app.getCnid());
        params.put("platform", "android");

        // Only mac, appname and brand are URL-encoded here; the other values are stored as read. A
        // failed encoding would leave out the entries after it, but UTF-8 is always supported in
        // Java.
        try {
            String mac = AndroidUtils.getMacAddress(app);
            // A null MAC address becomes an empty value rather than a missing key.
            params.put("mac", mac == null ? "" : URLEncoder.encode(mac, "UTF-8"));
            params.put("appname", URLEncoder.encode("cxb", "utf-8"));
            params.put("brand", URLEncoder.encode(Build.BRAND, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
