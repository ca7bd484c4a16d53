// Stand-in for the text engine's (FBReader) ZLPhysicalFile, which is not published anywhere. Plain:
// only used as a return type (the project's files are not on disk as one file).
package org.geometerplus.zlibrary.core.filesystem;

public abstract class ZLPhysicalFile extends ZLFile {
}
