// Stand-in for the text engine's (FBReader) ZLFile, which is not published anywhere. Plain: the
// abstract file a book is opened from; the engine finds the book's plugin by its extension.
package org.geometerplus.zlibrary.core.filesystem;

import com.ixneren.readerapi.entity.ShelfBook;

import java.io.IOException;
import java.io.InputStream;

public abstract class ZLFile {
    private String myExtension = "";
    private ShelfBook myShelfBook;

    protected void setExtension(String extension) {
        myExtension = extension;
    }

    public String getExtension() {
        return myExtension;
    }

    /** The shelf entry the file was opened for, as the reader screen set it; may be null. */
    public ShelfBook getShelfBook() {
        return myShelfBook;
    }

    public void setShelfBook(ShelfBook shelfBook) {
        myShelfBook = shelfBook;
    }

    public abstract boolean exists();

    public abstract boolean isDirectory();

    public abstract ZLFile getParent();

    public abstract ZLPhysicalFile getPhysicalFile();

    public abstract InputStream getInputStream() throws IOException;

    public abstract long size();

    public abstract String getLongName();

    public abstract String getPath();
}
