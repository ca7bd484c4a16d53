/*
 * Batch text cleaner: it walks a directory tree, decodes each file as UTF-8, and normalizes blank
 * lines, indentation, brackets and ASCII punctuation into full-width forms. It then passes every
 * line that starts with "§§" to SkiFileWriter and saves each chapter, split on "§§§" or "§§", as a
 * numbered ".ski" file. The static fields are shared state: convertDirectory sets outputDir before
 * anything is written, and processFile sets tripleSeparatorFound and may switch lineSeparator to
 * "\n", which later files then inherit. Calls run convertDirectory → processDirectory →
 * listFiles2, then processFile for each listed path.
 */
package com.ixneren.reader.util;

import com.ixneren.readerapi.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class TextProcessor {

    /**
     * Root for all output, relative to the working directory unless convertDirectory replaces it.
     */
    static String outputDir = "清理结果";
    static String encoding = "UTF-8";
    /**
     * Used by the cleanup regexes and by writeSectionLines; processFile switches it to "\n" for
     * text without CRLF and never switches it back.
     */
    static String lineSeparator = "\r\n";
    static String baseDir = null;
    /**
     * Set by processFile for each file; splitSkiFiles reads it to choose the chapter marker.
     */
    static boolean tripleSeparatorFound = false;

    /**
     * Reads a path relative to "./" using the platform default charset; any exception is printed
     * and null is returned.
     */
    public static String readFileContent(String fileName) {
        try {
            StringBuffer sb = new StringBuffer();
            byte[] buffer = new byte[8192];
            InputStream in = new FileInputStream("./" + fileName);
            try {
            while (true) {
                int res = in.read(buffer);
                if (res == -1)
                    break;
                sb.append(new String(buffer, 0, res));
            }
            return sb.toString();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the last path segment after normalizing backslashes: "a\\b\\c.txt" gives "c.txt",
     * "a/b/" gives "b", and "/" gives "".
     */
    static String fileNameOf(String filePath) {
        filePath = filePath.replaceAll("\\\\", "/");
        String[] arr = filePath.split("/");
        return (arr.length > 0) ? arr[arr.length - 1] : "";
    }

    /**
     * "c.txt" gives "c", while a name with no dot or only a leading dot, such as ".txt", gives
     * null.
     */
    static String stripExtension(String fileName) {
        int index = fileName.lastIndexOf(".");
        return (index > 0) ? fileName.substring(0, index) : null;
    }

    /**
     * Writes under outputDir in the class encoding; a null text or name writes nothing, and errors
     * are only printed.
     */
    static void saveText(String amendText, String fileName) {
        if ((amendText != null) && (fileName != null)) {
            fileName = outputDir + "/" + fileName;
            try {
                FileOutputStream out = new FileOutputStream(fileName);
                try {
                    out.write(amendText.getBytes(encoding));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects every stretch from a "§§" marker to the end of its line, each followed by
     * lineSeparator. For "A\r\n§§Ch1\r\nText\r\n§§Ch2", it collects "§§Ch1\r\n§§Ch2\r\n". Each
     * search resumes at the end of the previous match, and the loop stops once no marker is left.
     */
    static void writeSectionLines(String amendText, String fileName, boolean tripleSeparatorFound) {
        int n = 0;
        int m = 0;
        StringBuffer sb = new StringBuffer(8192);
        do {
            if ((n = amendText.indexOf("§§", m)) >= 0) {
                m = amendText.indexOf(lineSeparator, n);
                if (m < 0)
                    m = amendText.length();
                String line = amendText.subSequence(n, m) + lineSeparator;
                sb.append(line);
                continue;
            }
        } while ((n >= 0) && (m >= 0));
        try {
            SkiFileWriter.writeDirSki(sb.toString(), fileName, TextProcessor.tripleSeparatorFound);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text before the first marker (chapters[0]) is not saved. "intro§§one§§two" gives 1.ski "one"
     * and 2.ski "two", stored under outputDir/name/, which processFile creates first.
     */
    static void splitSkiFiles(String amendText, String fileName) {
        String[] chapters = null;

        if (tripleSeparatorFound)
            chapters = amendText.split("§§§");
        else {
            chapters = amendText.split("§§");
        }
        int i = 1;
        while (i < chapters.length) {
            saveText(chapters[i], fileName + "/" + i + ".ski");
            i++;
        }
    }

    /**
     * The whole file is read before it is decoded.
     */
    static void processFile(String filePath) throws Exception {
        // A path with no final segment is reported and skipped without throwing.
        String fileName = TextProcessor.fileNameOf(filePath);
        if ((fileName == null) || (fileName.length() == 0)) {
            System.out.print("process(): fileName is null");
            return;
        }
        FileInputStream in = new FileInputStream(filePath.replaceAll("\\\\", "/"));
        try {
        String amendText = new String(FileUtils.readBytes(in), encoding);
        // Each input file gets its own output folder, named after the file without its extension.
        TextProcessor.ensureDirectory(outputDir + "/" + TextProcessor.stripExtension(fileName));

        // First pass: it removes text from "------" to the end of the line, lines of two or more
        // asterisks, and blank lines at the very start. Runs of blank lines collapse into one line
        // break, and every line is indented with two U+3000 spaces. It uses lineSeparator as left
        // by the previous file, since this file's own check comes later.
        amendText =
                "\u3000\u3000" + amendText.replaceAll("------(.*)", "")
                        .replaceAll("\\*\\*\\**" + lineSeparator, "")
                        .replaceAll("^[\\s\u3000]*" + lineSeparator, "")
                        .replaceAll("\r\n[\\s\u3000]*" + lineSeparator, lineSeparator)
                        .replaceAll("\n[\\s\u3000]*", "\n\u3000\u3000");
        // Second pass: it drops text in ASCII or full-width parentheses, turns quotes and 【】 into
        // Chinese quotes, and makes , . ; : ? ! full-width. It then puts back "." after a digit,
        // so "3.5" becomes "3。5" and then "3.5" again.
        amendText = amendText.replaceAll("\\(.*?\\)", "")
                .replaceAll("（(.*?)）", "")
                .replaceAll("'(.*?)'", "‘$1’")
                .replaceAll("\"(.*?)\"", "“$1”")
                .replaceAll("【(.*?)】", "“$1”")
                .replaceAll(",", "，")
                .replaceAll("\\.", "。")
                .replaceAll(";", "；")
                .replaceAll(":", "：")
                .replaceAll("\\?", "？")
                .replaceAll("!", "！")
                .replaceAll("(\\d)。", "$1.");
        // "§§§" anywhere in the text switches chapter splitting to the triple marker for this
        // file.
        if (amendText.indexOf("§§§") >= 0)
            tripleSeparatorFound = true;
        else {
            tripleSeparatorFound = false;
        }
        // Text without any CRLF switches the separator to "\n" before the heading lines are
        // collected.
        if (amendText.indexOf("\r\n") < 0) {
            lineSeparator = "\n";
        }
        TextProcessor.writeSectionLines(amendText, outputDir + "/" + TextProcessor.stripExtension(fileName), tripleSeparatorFound);

        TextProcessor.splitSkiFiles(amendText, TextProcessor.stripExtension(fileName));
        } finally {
            in.close();
        }
    }

    /**
     * Returns true if the path already exists, even as a regular file, or if mkdirs creates it
     * along with any missing parents.
     */
    static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
            } else {
                System.out.println("create" + dirPath + "fail!");
                return false;
            }
        }
        return true;
    }

    /**
     * Breadth-first walk that returns the absolute paths of all non-directory entries: top-level
     * files first, then the contents of each queued subdirectory in FIFO order. It returns null
     * for an empty path and an empty list when the path cannot be listed; unlistable
     * subdirectories are skipped.
     */
    public static LinkedList<String> listFiles2(String path) {
        System.out.print("handleDirectory(): path=" + path + "\n");
        if ((path == null) || (path.length() == 0))
            return null;
        File[] files = null;
        LinkedList<String> numfilePathList = new LinkedList<String>();
        LinkedList<File> filePathList = new LinkedList<File>();

        File dir = new File(path);

        files = dir.listFiles();
        if (files == null)
            return numfilePathList;

        for (int j = 0; j < files.length; j++) {
            if (files[j].isDirectory())
                filePathList.add(files[j]);
            else {
                numfilePathList.add(files[j].getAbsolutePath());
            }
        }
        while (!filePathList.isEmpty()) {
            File file = filePathList.removeFirst();
            if (file.isDirectory()) {
                File[] numFiles = file.listFiles();
                if (numFiles != null) {
                    for (int i = 0; i < numFiles.length; i++) {
                        if (numFiles[i].isDirectory())
                            filePathList.add(numFiles[i]);
                        else
                            numfilePathList.add(numFiles[i].getAbsolutePath());
                    }
                }
            } else {
                numfilePathList.add(file.getAbsolutePath());
            }
        }
        return numfilePathList;
    }

    /**
     * Files are processed in listing order, and an exception from one file stops the rest and
     * propagates to the caller.
     */
    public static void processDirectory(String path) throws Exception {
        LinkedList<String> filePathList = TextProcessor.listFiles2(path);

        if ((filePathList != null) && (filePathList.size() > 0)) {
            System.out.print("filePathList.size()=" + filePathList.size() + "\n");
            for (String file : filePathList) {
                System.out.print(file + "\n");
                processFile(file);
            }
        }
    }

    /**
     * Sets the shared outputDir for every later write in this class, creates it, then processes
     * the tree; any exception is printed, not thrown.
     */
    public static void convertDirectory(String path, String resultDir) {
        try {
            outputDir = resultDir;
            TextProcessor.ensureDirectory(outputDir);
            processDirectory(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
