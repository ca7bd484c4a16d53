// Stand-in for the text engine's (FBReader) ZLImage, which is not published anywhere. Plain: only
// used as a return type (covers are not read).
package org.geometerplus.zlibrary.core.image;

public interface ZLImage {
}
