package com.ixneren.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextProcessorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void markedTextIsSplitIntoChapterFilesWithADirectoryTheAppReads() throws Exception {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        Files.write(new File(in, "山居.txt").toPath(), ("前言\r\n§§第一章 上山\r\n山路很长.\r\n§§第二章 下山\r\n河水很清.\r\n")
                .getBytes(StandardCharsets.UTF_8));

        TextProcessor.convertDirectory(in.getAbsolutePath(), out.getAbsolutePath());

        File book = new File(out, "山居");
        List<Volume> volumes = JsonParser.parseVolumes(
                new String(Files.readAllBytes(new File(book, "dir.ski").toPath()), StandardCharsets.UTF_8));
        assertEquals(1, volumes.size());
        assertEquals("正文", volumes.get(0).getVolumeName());
        assertEquals(2, volumes.get(0).getChapters().size());
        assertEquals("1", volumes.get(0).getChapters().get(0).getId());
        assertEquals("第一章 上山", volumes.get(0).getChapters().get(0).getName());
        assertEquals("第二章 下山", volumes.get(0).getChapters().get(1).getName());
        assertTrue(new String(Files.readAllBytes(new File(book, "1.ski").toPath()), StandardCharsets.UTF_8)
                .contains("山路很长。"));
        assertTrue(new String(Files.readAllBytes(new File(book, "2.ski").toPath()), StandardCharsets.UTF_8)
                .contains("河水很清。"));
    }

    @Test
    public void onlyTheParenthesisedPartsOfALineAreRemoved() throws Exception {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        Files.write(new File(in, "河边.txt").toPath(), "§§第一章\r\n山路(一)很长(二).河水（三）很清（四）.\r\n"
                .getBytes(StandardCharsets.UTF_8));

        TextProcessor.convertDirectory(in.getAbsolutePath(), out.getAbsolutePath());

        assertTrue(new String(Files.readAllBytes(new File(out, "河边/1.ski").toPath()), StandardCharsets.UTF_8)
                .contains("山路很长。河水很清。"));
    }

    @Test
    public void aLastChapterTitleWithoutLineEndIsStillSplitOff() throws Exception {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        Files.write(new File(in, "后记.txt").toPath(), "§§第一章\r\n山路很长.\r\n§§后记"
                .getBytes(StandardCharsets.UTF_8));

        TextProcessor.convertDirectory(in.getAbsolutePath(), out.getAbsolutePath());

        assertTrue(new File(out, "后记/2.ski").exists());
    }

    @Test
    public void aBookLongerThanOneReadKeepsItsLastChapter() throws Exception {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        Files.write(new File(in, "长河.txt").toPath(), ("§§第一章\r\n" + "河水很长\r\n".repeat(500000) + "§§第二章\r\n入海\r\n")
                .getBytes(StandardCharsets.UTF_8));

        TextProcessor.convertDirectory(in.getAbsolutePath(), out.getAbsolutePath());

        assertTrue(new String(Files.readAllBytes(new File(out, "长河/2.ski").toPath()), StandardCharsets.UTF_8)
                .contains("入海"));
    }
}
