package com.ixneren.file;

import java.util.Locale;

/**
 * Kinds of book file the import screens know. TXT and EPUB are told by the file extension;
 * FREE_ALL is the app's own book type and has no extension here, so no file on storage reads as it.
 */
public enum FileType {
    TXT(".txt"), EPUB(".epub"), FREE_ALL(null);

    private final String extension;

    FileType(String extension) {
        this.extension = extension;
    }

    /**
     * The type of a file name by its extension, any case; null when it is none of them.
     */
    static FileType fromName(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (FileType type : values()) {
            if (type.extension != null && lower.endsWith(type.extension)) {
                return type;
            }
        }
        return null;
    }
}
