package com.ixneren.reader.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chineseNamesAndFoldersComeBackAsTheyWentIn() throws Exception {
        File books = tmp.newFolder("书库");
        new File(books, "第一卷").mkdir();
        Files.write(new File(books, "第一卷/山居.txt").toPath(), "山路很长".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "书库.zip");

        ZipUtils.zipFiles(Arrays.asList(books), zip);
        assertEquals(Arrays.asList("书库/第一卷/山居.txt"), ZipUtils.listEntryNames(zip));

        File out = tmp.newFolder("out");
        assertEquals(Arrays.asList(new File(out, "书库/第一卷/山居.txt")), ZipUtils.unzipMatching(zip, out.getPath(), "山居"));
        assertEquals("山路很长", new String(Files.readAllBytes(new File(out, "书库/第一卷/山居.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anArchiveWithFolderEntriesUnzipsIntoThoseFolders() throws Exception {
        File zip = new File(tmp.getRoot(), "a.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("卷/"));
        out.putNextEntry(new ZipEntry("卷/1.txt"));
        out.write("一".getBytes(StandardCharsets.UTF_8));
        out.close();

        File dest = tmp.newFolder("dest");
        ZipUtils.unzip(zip, dest.getPath());
        assertTrue(new File(dest, "卷").isDirectory());
        assertEquals("一", new String(Files.readAllBytes(new File(dest, "卷/1.txt").toPath()), StandardCharsets.UTF_8));
        assertNull(ZipUtils.getEntryComment(new ZipEntry("卷/1.txt")));
    }
}
