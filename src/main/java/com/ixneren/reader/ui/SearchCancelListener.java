/*
 * Reopens the reader's popup panel when a system search is cancelled, then removes itself from the
 * SearchManager so it fires once per registration.
 */
package com.ixneren.reader.ui;

import android.app.SearchManager;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

/**
 * 搜索取消事件
 *
 */
class SearchCancelListener implements SearchManager.OnCancelListener {
    final ReadActivity activity;
    final ZLApplication.PopupPanel panel;
    final FBReaderApp app;
    final SearchManager manager;

    SearchCancelListener(final ReadActivity activity,
                         final ZLApplication.PopupPanel panel,
                         final FBReaderApp app,
                         final SearchManager manager){
        this.activity = activity;
        this.panel = panel;
        this.app = app;
        this.manager = manager;
    }

    @Override
    public void onCancel() {
        // With no panel there is nothing to reopen, so only the listener is cleared.
        if (panel != null) {
            app.showPopup(panel.getId());
        }
        manager.setOnCancelListener(null);
    }
}
