package com.ixneren.reader.util;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.utils.JsonUtil;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 写书的目录文件 dir.ski（与书城目录同一格式），章节 id 1、2、3… 对应 TextProcessor 切出的 1.ski、2.ski…
 */
class SkiFileWriter {

    /**
     * @param sectionLines 以 "§§" 开头的各行（章节标题）
     * @param bookDir      书的输出目录，dir.ski 写在其中
     * @param tripleSeparator 为 true 时以 "§§§" 开头的行是章节，只以 "§§" 开头的行是卷名；否则每行一章，
     *                     都在卷"正文"里
     */
    static void writeDirSki(String sectionLines, String bookDir, boolean tripleSeparator) throws Exception {
        List<Volume> volumes = new ArrayList<Volume>();
        Volume volume = null;
        int chapterId = 0;
        for (String line : sectionLines.split("\r?\n")) {
            line = line.trim();
            if (!line.startsWith("§§")) {
                continue;
            }
            boolean isChapter = !tripleSeparator || line.startsWith("§§§");
            String name = line.substring(isChapter && tripleSeparator ? 3 : 2).trim();
            if (!isChapter || volume == null) {
                volume = new Volume();
                volume.setVolumeId(String.valueOf(volumes.size() + 1));
                volume.setVolumeName(isChapter ? "正文" : name);
                volume.setChapters(new ArrayList<Chapter>());
                volumes.add(volume);
            }
            if (isChapter) {
                Chapter chapter = new Chapter();
                chapter.setI(String.valueOf(++chapterId));
                chapter.setN(name);
                chapter.setVolumeId(volume.getVolumeId());
                volume.getChapters().add(chapter);
            }
        }
        VolumeListBean bean = new VolumeListBean();
        bean.setError_code("0");
        bean.setList(volumes);
        FileOutputStream out = new FileOutputStream(bookDir + "/dir.ski");
        try {
            out.write(JsonUtil.toJson(bean).getBytes(TextProcessor.encoding));
        } finally {
            out.close();
        }
    }
}
