/*
 * Bottom dialog for a book that is no longer valid. It reuses the delete-book layout with its
 * title and check text replaced. Confirming removes the book through BookshelfManager, passing the
 * check view's selected state, toggled by each click on the check, as the second argument.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.readerapi.entity.ShelfBook;

/**
 * 删除无效图书
 */

public class InvalidBookDialog extends BaseBottomDialog implements
        View.OnClickListener {

    private Context context;
    private TextView titleText;
    private TextView checkText;
    private ShelfBook book;
    private View checkBox;

    public InvalidBookDialog(Context context, ShelfBook book) {
        super(context);

        this.context = context;
        this.book = book;
        checkBox = findViewById(R.id.ygz_common_bottom_check);
        checkBox.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.ygz_common_delete_title);
        titleText.setText("该图书已失效");
        checkText = (TextView) findViewById(R.id.ygz_common_bottom_check_text);
        checkText.setText("清除所有无效图书");

        findViewById(R.id.ygz_common_bottom_cancel).setOnClickListener(this);
        findViewById(R.id.ygz_common_bottom_sure).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ygz_shelf_delete_book_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ygz_common_bottom_cancel:
                this.dismiss();
                break;
            case R.id.ygz_common_bottom_sure:
                // Removal happens before dismissal; cancel only dismisses and removes nothing.
                BookshelfManager.getInstance().removeFromShelf(book, checkBox.isSelected());
                this.dismiss();
                break;
            case R.id.ygz_common_bottom_check:
                checkBox.setSelected(!checkBox.isSelected());
                break;
        }
    }
}
