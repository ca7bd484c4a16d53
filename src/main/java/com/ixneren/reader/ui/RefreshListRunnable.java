/*
 * Copies the shared, sorted fileList into the import adapter, which then redraws its rows.
 */
package com.ixneren.reader.ui;

class RefreshListRunnable implements Runnable {
    final IntelligentImportView view;

    RefreshListRunnable(IntelligentImportView view) {
        this.view = view;
    }

    public void run() {
        view.adapter.setItems(view.fileList);
    }
}
