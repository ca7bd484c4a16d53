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
import com.ixneren.reader.ui.dialog.DeleteBookDialog;
import com.ixneren.reader.ui.dialog.MoveBookDialog;
import com.ixneren.reader.ui.dialog.ShelfDialogListener;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.ShelfBookCache;
import com.ixneren.reader.ui.view.AdvertisementClickListener;
import com.ixneren.reader.ui.view.AdvertisementEventHandler;
import com.ixneren.reader.ui.view.ShelfBookAdapter;
import com.ixneren.reader.ui.view.ShelfFloatMenuWidget;
import com.ixneren.reader.util.BookOpenTransition;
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
    private AdvertisementEventHandler adHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_content_book_shelf, container, false);
        gridView = (GridView) rootView.findViewById(R.id.content_grid_view);
        adapter = new ShelfBookAdapter(getActivity(), shelfItems, gridView);
        gridView.setAdapter(adapter);
        BookshelfManager.getInstance().setListener(this);
        MessageCenter.registerHandler(progressHandler);
        adHandler = new AdvertisementEventHandler(getActivity());
        // Books whose txt file is gone leave the shelf at this first load.
        updateShelf(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BookshelfManager.getInstance().setListener(null);
        MessageCenter.unregisterHandler(progressHandler);
        adHandler.unregister();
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
     * In select mode the tap has changed the selection, so the ticks are redrawn; otherwise the
     * book opens (BookOpenTransition).
     */
    public void onShelfBookClick(ShelfBook book, boolean selectMode) {
        if (selectMode) {
            adapter.notifyDataSetChanged();
        } else {
            if (transition == null) {
                transition = new BookOpenTransition(getActivity(), BookshelfManager.getInstance());
            }
            transition.openBook(book);
        }
    }

    /** The ad tile acts as the ad's first link. */
    public void onAdvertisementClick(AdvertisementData data) {
        if (data.getUrlsdata() != null && !data.getUrlsdata().isEmpty()) {
            new AdvertisementClickListener(getActivity(), data.getUrlsdata().get(0), data.getAdvId(), null)
                    .onClick(null);
        }
    }

    /** The ticked books go to the group chosen in MoveBookDialog (or a new one, or the shelf). */
    public void moveSelected() {
        dialog = new MoveBookDialog(getActivity(), dialogListener);
        dialog.show();
    }

    /** The ticked books leave the shelf, with their files when DeleteBookDialog's check is on. */
    public void deleteSelected() {
        dialog = new DeleteBookDialog(getActivity(), dialogListener);
        dialog.show();
    }

    /** The shelf "more" button opens the manage / import / store menu. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.more_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreMenu == null) {
                    moreMenu = new ShelfFloatMenuWidget(getActivity());
                    moreMenu.setOnDismissListener(new ShelfPopupDismissListener(BookShelfFragment.this));
                    moreMenu.refresh();
                }
                moreMenu.showAsDropDown(v);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (transition != null) {
            transition.release();
            transition = null;
        }
    }

    private BookOpenTransition transition;
    private ShelfFloatMenuWidget moreMenu;

    /**
     * A move or delete works on the ticked books, then select mode ends; the manager reloads the
     * shelf when it is done.
     */
    private final ShelfDialogListener dialogListener = new ShelfDialogListener() {
        @Override
        public void onGroupChosen(String groupId) {
            BookshelfManager.getInstance().moveBooksToGroup(ShelfBookCache.getBooks(), groupId);
            leaveSelectMode();
        }

        @Override
        public void onDeleteConfirmed(boolean clearContent) {
            BookshelfManager.getInstance().deleteBooks(ShelfBookCache.getBooks(), clearContent);
            leaveSelectMode();
        }

        @Override
        public void onCancelled() {
        }
    };

    private void leaveSelectMode() {
        getHostActivity().setSelectMode(false);
        clearSelection();
        refreshSelection(true);
    }
}
