package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseTabComponent;
import com.ixneren.reader.ui.view.TabIndicateViewPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Import of local books, opened from the shelf's "more" menu: one tab browses the storage folder
 * by folder, the other scans all of it for TXT files.
 */
public class ImportLocalBookActivity extends AnalyticsSupportedActivity {

    private TabIndicateViewPage tabPage;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, ImportLocalBookActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv3_import_local_book_act);
        findViewById(R.id.title_left_imagebutton).setOnClickListener(new ImportCloseClickListener(this));
        tabPage = (TabIndicateViewPage) findViewById(R.id.rv3_import_local_book_viewpage);
        List<BaseTabComponent> tabs = new ArrayList<BaseTabComponent>();
        tabs.add(new LocalBookView(this));
        tabs.add(new IntelligentImportView(this));
        tabPage.setTabs(tabs);
    }

    /**
     * Back (and the browse tab's up button) first goes up a folder in the browse tab; at the top,
     * or in the scan tab, it closes the screen.
     */
    @Override
    public void onBackPressed() {
        BaseTabComponent tab = tabPage.getCurrentTab();
        if (tab != null && tab.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        tabPage.destroy();
        super.onDestroy();
    }
}
