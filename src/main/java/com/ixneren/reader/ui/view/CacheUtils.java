/*
 * Disk cache and text-file helpers for the reader. Each cache entry is a file in one folder, named
 * by md5 of its key, so every key- or URL-based read, write, delete and download method reaches
 * the same file for the same string. Methods that write call ensureCacheDir first, while the key
 * readers only check that the entry exists. The path-based methods detect and normalize a charset,
 * then decode a whole file to count characters, encode line-length runs or find chapter headings
 * with their character offsets. Most failures are printed and turned into null, empty or zero
 * results rather than thrown.
 */
package com.ixneren.reader.ui.view;

import android.graphics.Paint;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ixneren.readerapi.utils.FileUtils;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * CacheUtils 是一个实用型的工具类。
 * 通过 {@code downloadToCache()} 从网络
 * 下载文件并以 CACHE_DIR 加键的哈希为路径存储，
 * 可以通过 {@code readCacheString()} 和
 * {@code readCacheLines()} 读取缓存内容。
 * 缓存在磁盘上的内容也通过 {@code writeCacheString()}
 * 和 {@code appendCacheLine()} 来存储。
 */
public class CacheUtils {

    /**
     * A relative path, resolved against the process working directory. Entry paths are this folder
     * followed by a key's MD5 hex.
     */
    private static final String CACHE_DIR = "IXNEREN_CACHE/";

    /**
     * Returns true when the folder already exists or mkdirs created it. A false result means later
     * file creation in the folder will fail. If a regular file has that name, exists() is true and
     * this still returns true.
     */
    public static boolean ensureCacheDir() {
        File file = new File(CACHE_DIR);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * Returns an open stream on the entry for this URL, or null when the folder can't be made or
     * no entry exists. The caller must close the stream.
     */
    public static InputStream openCache(String url) {
        InputStream in = null;
        if (ensureCacheDir()) {
            String hash = md5(url);
            File cf = new File(CACHE_DIR + hash);
            if (cf.exists()) {
                try {
                    in = new FileInputStream(cf);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return in;
    }

    /**
     * Drains ins into the entry for url, closes it, and returns a fresh stream that reads the
     * saved file, so the caller reads the cached copy instead of the consumed original. If the
     * folder can't be made, the original unread stream is returned. On any copy error the result
     * is null and the entry may hold partial data.
     */
    public static InputStream saveToCache(String url, InputStream ins) {

        InputStream result = ins;

        if (ensureCacheDir()) {
            String hash = md5(url);
            try {
                File cf = new File(CACHE_DIR + hash);
                if (!cf.exists()) cf.createNewFile();
                FileOutputStream os = new FileOutputStream(cf);
                try {
                    int b = -1;
                    do {
                        b = ins.read();
                        if (b != -1) os.write(b);
                    } while (b != -1);
                    os.flush();
                } finally {
                    // The nested finally closes os even if closing ins throws.
                    try {
                        ins.close();
                    } finally {
                        os.close();
                    }
                }
                // The original stream is consumed by now, so the caller gets a new stream on the
                // saved file instead.
                ins = new FileInputStream(cf);
                result = ins;
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    /**
     * Hashes the UTF-8 bytes of s and returns 32 lowercase hex digits. Any exception, including
     * the one a null s causes, yields null.
     */
    public static String md5(String s) {
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(s.getBytes("UTF-8"));
            byte messageDigest[] = md5.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String bi = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit values so each byte takes two characters, e.g. 0x0a gives "0a"
                // rather than "a".
                if (bi.length() == 1) hexString.append("0" + bi);
                else hexString.append(bi);
            }
            result = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes the folder's direct entries but keeps the folder. A non-empty subdirectory stays,
     * because File.delete fails on it.
     */
    public static void clearCache() {
        File f = new File(CACHE_DIR);
        if (f.exists() && f.isDirectory()) {
            File[] fs = f.listFiles();
            for (int i = 0; fs != null && i < fs.length; i++) {
                fs[i].delete();
            }
        }
    }

    /**
     * Sums the lengths of the folder's direct entries and formats them in truncated decimal units:
     * 999 bytes gives "0k", 25,400 gives "25k" and 1,500,000 gives "1m". A missing folder reports
     * "0k".
     */
    public static String getCacheSize() {
        String result = "";
        File f = new File(CACHE_DIR);
        long bytes = 0;
        if (f.exists() && f.isDirectory()) {
            File[] fs = f.listFiles();
            for (int i = 0; fs != null && i < fs.length; i++) {
                bytes += fs[i].length();
            }
        }

        if (bytes < 1000) {
            result = "0k";
        } else if (bytes < 1000000) {
            result = (bytes / 1000) + "k";
        } else {
            result = (bytes / 1000000) + "m";
        }
        return result;
    }

    /**
     * Reads the whole entry into a byte array sized from the file length and decodes it as UTF-8.
     * Returns null when the entry is missing or reading fails.
     */
    public static String readCacheString(String key) {
        String s = null;
        String hash = md5(key);
        File f = new File(CACHE_DIR + hash);
        if (f.exists() && System.currentTimeMillis() - f.lastModified() < Long.MAX_VALUE) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                byte buffer[] = new byte[(int) f.length()];
                int offset = 0;
                int numRead = 0;
                // read may return fewer bytes than requested, so the loop runs until the buffer is
                // full or read returns -1 at end of stream.
                while (offset < buffer.length && (numRead = fis.read(buffer, offset, buffer.length - offset)) >= 0) {
                    offset += numRead;
                }
                s = new String(buffer, "UTF-8");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return s;
    }

    /**
     * Writes value as UTF-8, overwriting the entry unless append is true. Errors are only printed,
     * and a partial write may remain.
     */
    public static void writeCacheString(String key, String value, boolean append) {
        if (ensureCacheDir()) {
            String hash = md5(key);
            File f = new File(CACHE_DIR + hash);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f, append);
                fos.write(value.getBytes("UTF-8"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.close(fos);
            }
        }
    }

    /**
     * Writes value plus "\n" through FileWriter, which uses the platform default charset instead
     * of the explicit UTF-8 of writeCacheString. The entry is replaced when append is false.
     */
    public static void appendCacheLine(String key, String value, boolean append) {
        if (ensureCacheDir()) {
            String hash = md5(key);
            File f = new File(CACHE_DIR + hash);
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(f, append));
                bw.write(value + "\n");
                bw.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.close(bw);
            }
        }
    }

    /**
     * Returns the trimmed non-blank lines in file order. A missing entry gives an empty list and a
     * read error a partial one, never null.
     */
    public static List<String> readCacheLines(String key) {
        List<String> s = new ArrayList<String>();
        String hash = md5(key);
        File f = new File(CACHE_DIR + hash);
        String str = null;
        if (f.exists()) {
            BufferedReader bf = null;
            try {
                FileReader fis = new FileReader(f);
                bf = new BufferedReader(fis);
                str = bf.readLine();
                while (str != null) {
                    str = str.trim();
                    if (!str.equals("")) {
                        s.add(str);
                    }
                    str = bf.readLine();
                }
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                FileUtils.close(bf);
            }

        }
        return s;
    }

    /**
     * Deleting a missing entry does nothing.
     */
    public static void deleteCache(String key) {
        String hash = md5(key);
        File f = new File(CACHE_DIR + hash);
        if (f != null && f.exists()) f.delete();
    }

    /**
     * Stores the download under md5(addr), the same name the key readers compute, so
     * readCacheString(addr) or readCacheLines(addr) read it back.
     */
    public static void downloadToCache(String addr, boolean isCover) {
        downloadToFile(addr, md5(addr), isCover);
    }

    /**
     * With isCover false an existing file is kept and no request is made; with true it is
     * overwritten. The body is written straight to the final path, so the file is incomplete while
     * the copy runs.
     */
    public static void downloadToFile(String addr, String pathFile, boolean isCover) {
        try {
            // pathFile is a name inside CACHE_DIR.
            ensureCacheDir();
            String path = CACHE_DIR + pathFile;
            if (!isCover) {
                File f = new File(path);
                if (f != null && f.exists()) {
                    return;
                }
            }
            URL url = new URL(addr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            boolean complete = false;
            try {
                conn.connect();
                is = conn.getInputStream();
                fos = new FileOutputStream(path);
                BufferedInputStream bis = new BufferedInputStream(is);
                int data;
                while ((data = bis.read()) != -1) {
                    fos.write(data);
                }
                fos.flush();
                fos.close();
                complete = true;
            } finally {
                FileUtils.close(fos);
                FileUtils.close(is);
                conn.disconnect();
                // Removes the file only if it was opened for writing and the copy did not finish.
                // A failed connect or an error response throws before the file is opened, so any
                // earlier file stays untouched.
                if (!complete && fos != null) new File(path).delete();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the trimmed non-blank lines with no separator, e.g. lines " a ", "" and "b" give "ab".
     * Returns "" when the entry is missing.
     */
    public static String readCacheText(String key) {
        String hash = md5(key);
        File f = new File(CACHE_DIR + hash);
        String str = null;
        String text = "";
        if (f.exists()) {
            StringBuffer buffer = new StringBuffer();
            BufferedReader bf = null;
            try {
                FileReader fis = new FileReader(f);
                bf = new BufferedReader(fis);
                str = bf.readLine();
                while (str != null) {
                    str = str.trim();
                    if (!str.equals("")) {
                        buffer.append(str);
                    }
                    str = bf.readLine();
                }
                text = buffer.toString();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                FileUtils.close(bf);
            }

        }
        return text;
    }


    /**
     * Feeds the file to UniversalDetector in 4096-byte chunks until the detector is done or the
     * file ends. The result is the detector's charset name, which is null when nothing was
     * detected, or "" if the file could not be opened. normalizeCharset turns the null case into
     * "gbk".
     */
    public static String detectCharset(String filePath) {
        FileInputStream fileStream = null;
        String encoding = "";
        byte[] bytes = new byte[4096];
        try {
            fileStream = new FileInputStream(filePath);
            UniversalDetector detector = new UniversalDetector(null);
            int len = 0;
            while ((len = fileStream.read(bytes)) > 0 && !detector.isDone()) {
                detector.handleData(bytes, 0, len);
            }
            detector.dataEnd();
            encoding = detector.getDetectedCharset();
            detector.reset();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fileStream);
        }
        return encoding;
    }

    /**
     * Maps null to "gbk" and the listed Chinese charset names to "GBK". Any other name, such as
     * "UTF-8" or "", is returned unchanged.
     */
    public static String normalizeCharset(String encoding) {
        String result = encoding;
        if (result == null) {
            result = "gbk";
        } else if (encoding.equals("GB18030") ||
                encoding.equals("ISO-2022-CN") ||
                encoding.equals("BIG5") ||
                encoding.equals("EUC-TW") ||
                encoding.equals("HZ-GB-2312")) {
            result = "GBK";
        }
        return result;
    }

    /**
     * Nothing has been read yet, so available() reports the local file's remaining byte count,
     * which is its size. Any error gives 0.
     */
    public static int getAvailableBytes(String filePath) {
        int result = 0;
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(filePath);
            result = fs.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fs);
        }
        return result;
    }

    /**
     * Decodes up to n characters, where n is the byte count from available(), and returns how many
     * buffer positions the loop walked, capped at 200. A 50-byte file gives 50 and a 10,000-byte
     * file gives 200. Failures, including an unknown charset, return 0.
     */
    public static int countFittingChars(long savePos, String path, String encoding, int w, int h, int paddingInside, float fontSize, Paint p) {
        int result = 0;
        FileInputStream fis = null;

        try {

            fis = new FileInputStream(path);
            int n = fis.available();

            InputStreamReader isr = new InputStreamReader(fis, encoding);

            BufferedReader br = new BufferedReader(isr);

            System.out.println("===========================华丽的分割线===================================");
            char[] buf = new char[n];


            // read( )的返回值是成功读取的字符或字节数，或失败的-1
            int i = br.read(buf, 0, n);
            int lines = 0;

            for (int m = 0; m < n; m++) {

                float[] widths = new float[1];

                String text = String.valueOf(buf[m]);

                p.getTextWidths(text, widths); // float类型

                p.measureText(text);

                Rect r = new Rect();

                p.getTextBounds(text, 0, 1, r);

                lines += 1;

                int charWidth = (int) Math.ceil(widths[0]);

                if (lines == 200) {

                    break;
                }

            }

            br.close();

            result = lines;

        } catch (UnsupportedCharsetException e) {

            // 不支持的编码时返回 0

        } catch (Exception e) {
            System.out.println("Java Error!!!!!!!!!!");
            e.printStackTrace();

        } finally {
            FileUtils.close(fis);
        }

        return result;
    }

    /**
     * Decodes the file and encodes it as comma-separated alternating run lengths: a count of
     * characters between newlines, then a count of consecutive '\n' characters. A count is
     * appended only when the other run type starts, e.g. "ab\n\ncd" gives "2,2,". '\r' counts as a
     * text character, and any failure returns null.
     */
    public static StringBuffer encodeLineLengths(String path, String encoding) {
        StringBuffer sb;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            int n = fis.available();
            InputStreamReader isr = new InputStreamReader(fis, encoding);
            BufferedReader br = new BufferedReader(isr);
            sb = new StringBuffer();

            char[] buf = new char[n];
            int i = br.read(buf, 0, n);
            int curCb = 0;
            int lineCharCount = 0;

            // The loop is bounded by i, the number of characters actually read. An empty file
            // reads 0 characters and yields "".
            for (int j = 0; j < i; j++) {
                char c = buf[j];
                if (c == '\n') {
                    // flush previous charcount
                    if (lineCharCount > 0) {
                        sb.append(lineCharCount + ",");
                        lineCharCount = 0;
                    }

                    ++curCb;
                } else {
                    // Leading newlines produce a newline count first, so the meaning of the first
                    // value depends on whether the text starts with '\n'.
                    if (curCb > 0) {
                        sb.append(curCb + ",");
                        curCb = 0;
                    }

                    ++lineCharCount;

                }

            }
        } catch (Exception e) {
            sb = null;
        } finally {
            FileUtils.close(fis);
        }
        return sb;
    }

    /**
     * Decodes the file, scans it in 10000-character blocks with collectChapterMatches, and returns
     * entries of the form "heading,offset". The offset is the heading's character index in the
     * decoded text. The list grows only at block ends, and scanning stops once it holds exactly 50
     * entries.
     */
    public static List<String> findChapterTitles(String path, String encoding) {
        List<String> result = new ArrayList<String>(2000);
        int limit = 10000;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            int n = fis.available();
            InputStreamReader isr = new InputStreamReader(fis, encoding);
            BufferedReader br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer(limit);
            char[] buffers = new char[n];
            int i = br.read(buffers, 0, n);
            int pos = limit;
            for (int j = 0; j < n; j++) {
                String ch = String.valueOf(buffers[j]);
                sb = sb.append(ch);
                // Matching runs on each full block of 10000 characters (0..9999, 10000..19999 and
                // so on), read on into the following block so a title crossing the boundary is
                // kept, and the buffer is then restarted.
                if (j + 1 == pos) {
                    String str = sb.toString() + String.valueOf(buffers, pos, Math.min(limit, n - pos));
                    collectChapterMatches(str, result, pos);
                    pos = pos + limit;
                    sb = new StringBuffer(limit);
                }
                if (result.size() == 50) break;
            }
            // the last, partial block
            if (result.size() != 50) {
                collectChapterMatches(sb.toString(), result, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fis);
        }

        return result;
    }

    /**
     * Pattern: 第, one to ten characters, 章, whitespace, one to ten characters other than 字 and 数,
     * then whitespace. The stored text keeps that trailing whitespace, so "第3章 Start\n" at offset
     * 120 is stored as "第3章 Start\n,120".
     */
    private static void collectChapterMatches(String str, List<String> result, int pos) {
        String patternStr = "第.{1,10}章\\s[^字数]{1,10}\\s";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(str);
        // Converts the match position to a file-wide offset: each block spans 10000 characters, so
        // a match at 5 in the block ending before 20000 is recorded as 10005.
        int offset = pos - 10000;
        while (matcher.find()) {
            // Matches starting past the block belong to the following block.
            if (matcher.start() < 10000) result.add(matcher.group() + "," + (matcher.start() + offset));
        }
    }

}
