// Stand-in for the text engine's (FBReader) JavaFormatPlugin, which is not published anywhere. Plain:
// a book format, found in PluginCollection by the file's extension; readModel fills the BookModel.
package org.geometerplus.fbreader.formats;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.image.ZLImage;

public abstract class JavaFormatPlugin {
    private final String myFileType;

    protected JavaFormatPlugin(String fileType) {
        myFileType = fileType;
    }

    /** The file extension this plugin reads. */
    public final String supportedFileType() {
        return myFileType;
    }

    public abstract boolean readMetaInfo(ReadBook book);

    public abstract String readAnnotation(ZLFile file);

    public abstract ZLImage readCover(ZLFile file);

    /** Its exception's message is shown to the user. */
    public abstract boolean readModel(BookModel model) throws Exception;
}
