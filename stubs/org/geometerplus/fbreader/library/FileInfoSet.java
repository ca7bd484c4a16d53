// Stand-in for the text engine's (FBReader) FileInfoSet, which is not published anywhere. Plain: the
// database ids of book files, by path; a path gets an id the first time it is asked for.
package org.geometerplus.fbreader.library;

import java.util.HashMap;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public final class FileInfoSet {
    private final BooksDatabase myDatabase = BooksDatabase.Instance();
    private final HashMap<String, Long> myIds = new HashMap<String, Long>();

    public FileInfoSet(ZLFile file) {
        getId(file);
    }

    public long getId(ZLFile file) {
        final String path = file.getPath();
        Long id = myIds.get(path);
        if (id == null) {
            id = myDatabase.getFileId(path);
            myIds.put(path, id);
        }
        return id;
    }
}
