package com.ixneren.reader.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.ShelfBookCache;
import com.ixneren.reader.ui.view.ShelfBookAdapter;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架: the shelf tab. BookshelfManager loads the books and groups on its own thread; each change
 * is applied here on the main thread by BookShelfUpdateTask.
 */
public class BookShelfFragment extends Fragment implements BookshelfManager.OnShelfChangeListener {

    Dialog dialog;
    ShelfBookAdapter adapter;
    List<IBook> shelfItems = new ArrayList<IBook>();

    private GridView gridView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler progressHandler = new ShelfProgressHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_content_book_shelf, container, false);
        gridView = (GridView) rootView.findViewById(R.id.content_grid_view);
        adapter = new ShelfBookAdapter(getActivity(), shelfItems, gridView);
        gridView.setAdapter(adapter);
        BookshelfManager.getInstance().setListener(this);
        MessageCenter.registerHandler(progressHandler);
        // Books whose txt file is gone leave the shelf at this first load.
        updateShelf(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BookshelfManager.getInstance().setListener(null);
        MessageCenter.unregisterHandler(progressHandler);
    }

    /**
     * Called on the manager's thread; the items are applied on the main thread.
     */
    @Override
    public void onShelfChanged() {
        handler.post(new BookShelfUpdateTask(this, BookshelfManager.getInstance().getShelfItems()));
    }

    public void updateShelf(boolean scanBookFile) {
        BookshelfManager.getInstance().reloadShelf(scanBookFile);
    }

    public FrameActivity getHostActivity() {
        return (FrameActivity) getActivity();
    }

    /**
     * The grid cell showing the book, or null when it is not on screen.
     */
    public View getBookItemView(IBook book) {
        int index = adapter.indexOfBook(book);
        if (index < 0) {
            return null;
        }
        return gridView.getChildAt(index - gridView.getFirstVisiblePosition());
    }

    public void setSelectMode(boolean selectMode) {
        adapter.setSelectMode(selectMode);
    }

    public void clearSelection() {
        ShelfBookCache.clear();
    }

    /**
     * Redraws the ticks in the host's select mode; hideMenu also closes the select menu.
     */
    public void refreshSelection(boolean hideMenu) {
        adapter.setSelectMode(getHostActivity().isSelectMode());
        if (hideMenu) {
            getHostActivity().showSelectMenuLayout(false);
        }
    }

    /**
     * In select mode the tap has changed the selection, so the ticks are redrawn. Opening the book
     * (BookOpenTransition) comes with the shelf-management issue.
     */
    public void onShelfBookClick(ShelfBook book, boolean selectMode) {
        if (selectMode) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Comes with the shelf-management issue (the ad tile's click). */
    public void onAdvertisementClick(AdvertisementData data) {
    }

    /** Comes with the shelf-management issue (MoveBookDialog). */
    public void moveSelected() {
    }

    /** Comes with the shelf-management issue (DeleteBookDialog). */
    public void deleteSelected() {
    }
}
