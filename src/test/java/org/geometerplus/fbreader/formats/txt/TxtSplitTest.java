package org.geometerplus.fbreader.formats.txt;

import static org.junit.Assert.assertEquals;

import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The split of a TXT into chapter files: at the titles found, in the file's charset, and without titles. */
@RunWith(RobolectricTestRunner.class)
public class TxtSplitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        FileUtils.deleteFile(ReaderConfig.LOCAL_BOOK_DIR);
    }

    @Test
    public void splitsAtTheTitlesFoundKeepingTheTextBeforeThemAsAChapter() throws Exception {
        // a short GBK text: its titles lie in the only, partial block of the title search
        String[] gbk = {"山行记\n这是一本写山路的小书，共有三个部分。\n",
                "第一章 出门\n天还没亮，他背起行囊走出了院门。\n",
                "第二章 山路\n山路弯弯曲曲，一直通到云里面去。\n",
                "第三章 回家\n傍晚时分，他终于看见了村口的老槐树。\n"};
        assertSplit("山行记", String.join("", gbk).getBytes("GBK"), gbk, "山行记", "第一章出门", "第二章山路", "第三章回家");

        // a long UTF-8 text: titles in the first and in the next block of 10000 characters
        String[] utf8 = {"第一章 起\n" + lines("起", 400), "第二章 承\n" + lines("承", 400), "第三章 转\n" + lines("转", 400)};
        assertSplit("长路", String.join("", utf8).getBytes(StandardCharsets.UTF_8), utf8, "第一章起", "第二章承", "第三章转");
    }

    @Test
    public void aTitleAcrossTheEndOfASearchBlockStillStartsItsChapter() throws Exception {
        // "第二章 承" begins at character 9997, three characters before the first block of 10000 ends
        String[] texts = {"第一章 起\n" + "起".repeat(9990) + "\n", "第二章 承\n" + lines("承", 10)};
        assertSplit("跨块", String.join("", texts).getBytes(StandardCharsets.UTF_8), texts, "第一章起", "第二章承");
    }

    @Test
    public void aTextWithoutTitlesIsOneChapterNamedAfterTheBook() throws Exception {
        String text = lines("夜雨", 50);
        assertSplit("夜雨", text.getBytes(StandardCharsets.UTF_8), new String[] {text}, "夜雨");
    }

    private void assertSplit(String name, byte[] bytes, String[] texts, String... names) throws Exception {
        File file = new File(tmp.getRoot(), name + ".txt");
        Files.write(file.toPath(), bytes);
        MTxtPlugin.split(file.getPath(), name);

        List<Chapter> chapters = new ChapterParser(file.getPath().hashCode()).loadDir();
        List<String> chapterNames = new ArrayList<String>();
        for (int i = 0; i < chapters.size(); i++) {
            assertEquals("" + i, chapters.get(i).getId());
            chapterNames.add(chapters.get(i).getName());
            assertEquals(texts[i], ChapterReader.readContent(chapters.get(i)));
        }
        assertEquals(Arrays.asList(names), chapterNames);
    }

    private static String lines(String word, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            text.append("这是").append(word).append("里写下的一行文字，编号").append(i).append("。\n");
        }
        return text.toString();
    }
}
