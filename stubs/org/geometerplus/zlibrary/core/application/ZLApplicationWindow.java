// Stand-in for the text engine's (FBReader) ZLApplicationWindow, which is not published anywhere.
// Plain: the window side of ZLApplication that the app subclasses (ReaderApplicationWindow).
package org.geometerplus.zlibrary.core.application;

import org.geometerplus.zlibrary.core.view.ZLViewWidget;

public abstract class ZLApplicationWindow {
    /** Becomes application's window. */
    protected ZLApplicationWindow(ZLApplication application) {
        application.setWindow(this);
    }

    public abstract void setTitle(String title);

    protected abstract ZLViewWidget getViewWidget();

    public abstract void close();

    protected abstract void runWithMessage(String key, Runnable action, Runnable postAction);
}
