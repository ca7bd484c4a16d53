package com.ixneren.readerapi.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Pair;

import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.AdvertisementBean;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ChapterContentV220;
import com.ixneren.readerapi.entity.CrashLog;
import com.ixneren.readerapi.entity.EarnTaskLog;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.JsonUtil;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content and log transport: catalogue, chapter contents, ads, the APK download and the log
 * posts, each on UrlManager's URL and read by JsonParser. Plain HttpURLConnection; a failed
 * connection or a status other than 200 is a NetErrorException (an IOException where the caller
 * takes one), an answer that can't be read an ErrorMsgException. Posts carry JSON.
 */
public class ContentService {
    private static final String NET_ERROR = "连接网络失败，请您检查您的网络";
    private static final String FORMAT_ERROR = "数据格式错误";
    private final Context context;

    public ContentService(Context context) {
        this.context = context;
    }

    /**
     * The book's volumes with their chapters, as the catalogue host lists them.
     */
    public List<Volume> fetchVolumes(String bookId) throws ErrorMsgException {
        try {
            return JsonParser.parseVolumes(send(UrlManager.getVolumeUrl(bookId), null));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ErrorMsgException(FORMAT_ERROR);
        }
    }

    /**
     * Fetches the chapters and saves each one delivered (Chapter.saveChapterContent); returns the
     * saved ones.
     */
    public List<ChapterContentV220> fetchChapterContents(String bookId, String[] ids) throws ErrorMsgException {
        try {
            return downloadChapters(bookId, ids);
        } catch (IOException e) {
            e.printStackTrace();
            throw new NetErrorException(NET_ERROR);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ErrorMsgException(FORMAT_ERROR);
        }
    }

    /**
     * Fetches and saves one chapter; false when the server has no text for it.
     */
    public boolean downloadChapter(String bookId, String chapterId) throws IOException, JSONException, ErrorMsgException {
        return !downloadChapters(bookId, new String[]{chapterId}).isEmpty();
    }

    /**
     * The chapter-content answer is {"code":"0","msg":..,"data":[{bookId, chapterId, contents}]};
     * contents is the chapter file as ChapterReader reads it. The request's signature goes in the
     * "md5" header.
     */
    private List<ChapterContentV220> downloadChapters(String bookId, String[] ids)
            throws IOException, JSONException, ErrorMsgException {
        Pair<String, String> urlAndMd5 = UrlManager.getChapterContentUrl(bookId, ids);
        JSONObject root = new JSONObject(fetch(urlAndMd5.first, Collections.singletonMap("md5", urlAndMd5.second), null));
        if (!"0".equals(root.optString("code"))) {
            throw new ErrorMsgException(root.optString("msg"));
        }
        ChapterContentV220[] contents = JsonUtil.fromJson(root.getJSONArray("data").toString(), ChapterContentV220[].class);
        List<ChapterContentV220> saved = new ArrayList<>();
        for (ChapterContentV220 content : contents) {
            if (Chapter.saveChapterContent(content)) {
                saved.add(content);
            }
        }
        return saved;
    }

    /**
     * Makes the folder of the book's chapter files and gives the chapters the book's id.
     */
    public void prepareBook(String bookId, List<Chapter> chapters) throws ErrorMsgException {
        File dir = new File(ReaderConfig.BOOK_DIR, bookId);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ErrorMsgException("无法创建书籍目录：" + dir);
        }
        for (Chapter chapter : chapters) {
            chapter.setBookId(bookId);
        }
    }

    /**
     * The file's bytes, or null when it can't be read.
     */
    public byte[] readBytes(File file) {
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public AdvertisementBean getAdvertisement() throws ErrorMsgException {
        try {
            return JsonParser.parseAdvertisement(context, send(UrlManager.getAdvertiseDataUrl(), null));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ErrorMsgException(FORMAT_ERROR);
        }
    }

    /**
     * Saves the APK into APK_DIR, telling the handler -22 (obj: percent) as it goes, then -20
     * (obj: the file's path), or -21 when it fails.
     */
    public void downloadApp(Handler handler, String url) throws IOException {
        File apk = new File(ReaderConfig.APK_DIR, Uri.parse(url).getLastPathSegment());
        try {
            HttpURLConnection conn = connect(url, null, null);
            long length = conn.getContentLength();
            apk.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out;
            try {
                out = new FileOutputStream(apk);
            } catch (IOException e) {
                in.close();
                conn.disconnect();
                throw e;
            }
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int shown = -1;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    if (percent != shown) {
                        shown = percent;
                        handler.obtainMessage(-22, percent).sendToTarget();
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            handler.obtainMessage(-20, apk.getPath()).sendToTarget();
        } catch (IOException e) {
            handler.sendEmptyMessage(-21);
            throw e;
        }
    }

    /**
     * Posts the action logs as a JSON array; true when the server answers code "0".
     */
    public boolean postLogItems(List<LogItem> items) throws ErrorMsgException {
        return JsonParser.checkResult(send(UrlManager.getReportDatasUrl(), JsonUtil.toJson(items)));
    }

    public boolean postCrashLogs(List<CrashLog> logs) throws ErrorMsgException {
        return JsonParser.checkResult(send(UrlManager.getReportErrorUrl(context), JsonUtil.toJson(logs)));
    }

    /**
     * Posts one earn-task log; returns the server's answer ({"code", "isupdate"}) as it came.
     */
    public String postEarnTaskLog(EarnTaskLog log) throws ErrorMsgException {
        return send(UrlManager.getReportAdsUrl(), JsonUtil.toJson(log));
    }

    /**
     * GET, or POST of the JSON body when there is one.
     */
    private static String send(String url, String jsonBody) throws NetErrorException {
        try {
            return fetch(url, null, jsonBody);
        } catch (IOException e) {
            e.printStackTrace();
            throw new NetErrorException(NET_ERROR);
        }
    }

    private static String fetch(String url, Map<String, String> headers, String jsonBody) throws IOException {
        return new String(readAll(connect(url, headers, jsonBody).getInputStream()), "UTF-8");
    }

    private static HttpURLConnection connect(String url, Map<String, String> headers, String jsonBody) throws IOException {
        LogUtils.d("ContentService", "url:" + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (jsonBody != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(jsonBody.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code + " " + url);
        }
        return conn;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
