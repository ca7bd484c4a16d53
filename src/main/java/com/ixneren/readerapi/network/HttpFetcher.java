/*
 * Blocking helpers built on HttpURLConnection. openStream issues a GET and hands back the body
 * stream only for status 200. Its result is meant to go into readBytes, which drains it into a
 * byte array, or into saveStream, which writes it to a file through FileUtils; both close the
 * stream they are given. fetchText reads a whole text reply on its own. Every call overwrites the
 * shared url field, so one instance should not be used from several threads at once.
 */
package com.ixneren.readerapi.network;

import com.ixneren.readerapi.utils.FileUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpFetcher {
    private URL url = null;
    public String fetchText(String strurl) {
        final int kBufferSize = 8192;
        // Both the StringBuffer and the BufferedReader start with 8192 characters of capacity; the
        // buffer grows if the reply is longer.
        StringBuffer strBuff = new StringBuffer(kBufferSize);
        BufferedReader reader = null;
        try {
            url = new URL(strurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            reader = new BufferedReader (new InputStreamReader(conn.getInputStream()), kBufferSize);
            String nextLine;
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((nextLine = reader.readLine()) != null)
                strBuff.append(nextLine);
        } catch (MalformedURLException mue) {
            // Errors are only printed, so the method returns whatever text was read before the
            // failure, which may be "".
            mue.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return strBuff.toString();
    }

    public InputStream openStream(String url_path) {
        InputStream is = null;
        try {
            url = new URL(url_path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 6 * 1000 = 6000 ms bounds only connecting; no read timeout is set.
            conn.setConnectTimeout(6 * 1000);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            int status_code = conn.getResponseCode();
            // A non-200 status throws a RuntimeException that the two catches below do not catch,
            // so it reaches the caller. An IOException, including one from getResponseCode, is
            // swallowed and null is returned, so callers must check for null.
            if (status_code == 200) {
                is = conn.getInputStream();
            }else {
                throw new RuntimeException("请求URL失败！");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * is must be non-null. The stream is read in 8192-byte chunks until read returns -1, and it is
     * closed here even though the caller opened it.
     */
    public byte[] readBytes(InputStream is) throws Exception {
        final ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        final int bufsize = 8192;
        byte[] buffer = new byte[bufsize];
        int len = -1;
        while ((len = is.read(buffer)) != -1)
            outstream.write(buffer, 0, len);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
        // written.
        outstream.close();
        is.close();
        return outstream.toByteArray();
    }

    /**
     * @description 写数据到文件
     * @param url
     *            服务器请求地址
     * @param fileDir
     *            文件存储根目录
     * @param is
     *            流
     * @return 成功:0, 文件已存在:1, 失败:-1;
     */
    public int saveStream(String url, String fileDir, String fileName,
                          InputStream is) {
        // Stays -1 if writeFile throws or returns null.
        int result = -1;// default status is -1, getting stream fail.
        try {
            // When the file already exists the stream is not read, but it is still closed in the
            // finally block.
            if(!FileUtils.fileExists(fileDir, fileName)){
                File file = FileUtils.writeFile(fileDir, fileName, is);
                if (file != null) {
                    result = 0; // status=0，save success!
                }
            }else
                result = 1;  // status = 1,the file has exist!
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // is must be non-null. A null would throw here in the finally block, and that
                // exception would propagate to the caller.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
