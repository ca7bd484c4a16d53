// Stand-in for the text engine's (FBReader) ZLApplication, the reader application object, which is
// not published anywhere. Plain: holds only the members the project's code calls.
package org.geometerplus.zlibrary.core.application;

import android.app.Activity;

import java.util.HashMap;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

public abstract class ZLApplication {
    private static ZLApplication ourInstance;

    public static ZLApplication Instance() {
        return ourInstance;
    }

    private ZLApplicationWindow myWindow;
    private ZLView myView;
    private final HashMap<String, Runnable> myActions = new HashMap<String, Runnable>();
    private final HashMap<String, PopupPanel> myPopups = new HashMap<String, PopupPanel>();
    private PopupPanel myActivePopup;

    protected ZLApplication() {
        ourInstance = this;
    }

    final void setWindow(ZLApplicationWindow window) {
        myWindow = window;
    }

    protected final void setView(ZLView view) {
        myView = view;
    }

    public final ZLView getCurrentView() {
        return myView;
    }

    /** The reader activity, as set with ZLAndroidLibrary.setActivity. */
    public Activity getAppContext() {
        return ZLAndroidLibrary.Instance().getActivity();
    }

    public final ZLViewWidget getViewWidget() {
        return myWindow != null ? myWindow.getViewWidget() : null;
    }

    public final void setTitle(String title) {
        if (myWindow != null) {
            myWindow.setTitle(title);
        }
    }

    /** Runs action off the UI thread under the message of key, then postAction on the UI thread. */
    protected final void runWithMessage(String key, Runnable action, Runnable postAction) {
        if (myWindow != null) {
            myWindow.runWithMessage(key, action, postAction);
        } else {
            action.run();
            if (postAction != null) {
                postAction.run();
            }
        }
    }

    public abstract void openFile(ZLFile file, Runnable postAction);

    /** Called before the window closes. */
    public void onWindowClosing() {
    }

    public final void closeWindow() {
        onWindowClosing();
        if (myWindow != null) {
            myWindow.close();
        }
    }

    /** Registers what runAction(id) runs; the reader screen adds its own (see ActionCode). */
    public final void addAction(String id, Runnable action) {
        myActions.put(id, action);
    }

    /** Returns false when no action is registered under id. */
    public final boolean runAction(String id) {
        final Runnable action = myActions.get(id);
        if (action == null) {
            return false;
        }
        action.run();
        return true;
    }

    public final void showPopup(String id) {
        hideActivePopup();
        myActivePopup = myPopups.get(id);
        if (myActivePopup != null) {
            myActivePopup.show_();
        }
    }

    public final void hideActivePopup() {
        if (myActivePopup != null) {
            myActivePopup.hide_();
            myActivePopup = null;
        }
    }

    public final PopupPanel getActivePopup() {
        return myActivePopup;
    }

    /** A panel over the reader page; it registers itself under its id. */
    public static abstract class PopupPanel {
        protected final ZLApplication Application;

        protected PopupPanel(ZLApplication application) {
            Application = application;
            application.myPopups.put(getId(), this);
        }

        public abstract String getId();

        protected abstract void show_();

        protected abstract void hide_();
    }
}
