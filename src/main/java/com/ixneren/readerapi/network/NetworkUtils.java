/*
 * Static helpers for Android connectivity checks and for plain HttpURLConnection GET and POST
 * streams. Others start a FetchThread and read a string back out of a Handler Message. init keeps
 * the application context, so isNetworkAvailable can still check when it is given null.
 */
package com.ixneren.readerapi.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {
    private static Context appContext;

    /**
     * Keeps the application context for checks made without one.
     */
    public static void init(Context context) {
        // Keeping the application context rather than the given one avoids holding on to an
        // Activity.
        appContext = context.getApplicationContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) context = appContext;
        // With no context at all, the network is taken to be available.
        if (context == null) return true;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is tried first; the mobile network is checked only when Wi-Fi is not connected.
        if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        // 没有移动网络模块的设备上这里会返回 null
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    public static void openWifiSettings(final Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        // Request code 10 is what the caller's onActivityResult receives when the settings screen
        // returns.
        activity.startActivityForResult(intent, 10);
    }

    public static InputStream openGetStream(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Charsert", "UTF-8");
            // Only a 200 reply yields a stream, left open for the caller to read and close; any
            // other code disconnects and, like any exception, ends in null.
            if (conn.getResponseCode() == 200) {
                return conn.getInputStream();
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static OutputStream openPostStream(String path) {
        OutputStream reStream = null;
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // The caller writes the request body through this wrapper; null comes back if opening
            // the connection fails.
            reStream = new FilterOutputStream(conn.getOutputStream()) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                        // Asking for the response code after the body is closed makes the
                        // connection send the request and read the reply; disconnect is in finally
                        // so it runs even when that call throws.
                        conn.getResponseCode();
                    } finally {
                        conn.disconnect();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStream;
    }

    public static boolean isActivityNetworkAvailable(final Activity thisActivity) {
        return isNetworkAvailable(thisActivity);
    }

    public static void startDownload(Context context, Handler handler, String plainUrl, String[] paramNames, String[] paramVals, Boolean useHttpGet) {
        // The given handler, the flags false and false, and useHttpGet go to FetchThread; the URL
        // and parameter arrays are set before start.
        FetchThread t = new FetchThread(context, handler, false, false, useHttpGet);
        t.setUrl(plainUrl);
        t.setParamNames(paramNames);
        t.setParamValues(paramVals);
        t.start();
    }

    public static String getWebContent(Message webDataMsg) {
        Bundle bundle = webDataMsg.getData();
        String data = null;
        if (bundle != null) {
            // Returns null when the Message carries no bundle or no "webContent" entry.
            data = (String) bundle.get("webContent");
        }
        return data;
    }

    /**
     * 判断当前是否已连接WiFi
     *
     * @param context
     * @return true 已连接WiFi false 未连接WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks only at the active network: true when it is connected and of Wi-Fi type, false
        // when there is none.
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null && info.isConnected())
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        return false;
    }


}
