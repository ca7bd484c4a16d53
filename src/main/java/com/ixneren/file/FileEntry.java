package com.ixneren.file;

import com.ixneren.reader.util.PinyinUtil;

import java.io.File;

/**
 * A file or directory found by FileScanner, with the directory it was listed from.
 */
public class FileEntry {

    private final FileEntry parent;
    private final File file;
    private char firstChar;

    public FileEntry(FileEntry parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    public FileEntry getParent() {
        return parent;
    }

    File getFile() {
        return file;
    }

    public String getName() {
        return file.getName();
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    /**
     * The name without its extension: "三国.txt" gives "三国".
     */
    public String getTitle() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Null for a directory or a file of no known type.
     */
    public FileType getFileType() {
        return file.isDirectory() ? null : FileType.fromName(file.getName());
    }

    /**
     * The index letter of the title: its first letter in upper case, the pinyin initial for a
     * Chinese character, and '#' for anything else.
     */
    public char getFirstChar() {
        if (firstChar == 0) {
            String title = getTitle();
            char c = title.length() == 0 ? '#'
                    : Character.toUpperCase(PinyinUtil.toPinyinInitials(title.substring(0, 1)).charAt(0));
            firstChar = (c >= 'A' && c <= 'Z') ? c : '#';
        }
        return firstChar;
    }
}
