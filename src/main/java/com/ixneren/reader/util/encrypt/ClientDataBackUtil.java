package com.ixneren.reader.util.encrypt;

import android.content.Context;

import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.JsonParser;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.JsonUtil;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Backs the client's key data (the device info UrlManager fills in) up to the client-data host.
 */
public class ClientDataBackUtil {
    private final Context context;

    public ClientDataBackUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends this device's info on a thread of its own; a failure is only logged.
     */
    public void backUp() {
        final List<DeviceInfo> infos = new ArrayList<DeviceInfo>();
        infos.add(UrlManager.getDeviceInfo());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendDeviceInfo(infos);
                } catch (ErrorMsgException e) {
                    LogUtils.error(ClientDataBackUtil.this, "backUp failed: " + e.getMessage());
                }
            }
        }, "client-data-backup").start();
    }

    /**
     * Posts the list as JSON to UrlManager.getClientDataUrl(); the host answers code "0".
     */
    public void sendDeviceInfo(List<DeviceInfo> infos) throws ErrorMsgException {
        String answer;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(UrlManager.getClientDataUrl()).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(JsonUtil.toJson(infos).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ErrorMsgException("数据备份失败");
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                answer = new String(body.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ErrorMsgException("连接网络失败，请您检查您的网络");
        }
        if (!JsonParser.checkResult(answer)) {
            throw new ErrorMsgException("数据备份失败");
        }
    }
}
