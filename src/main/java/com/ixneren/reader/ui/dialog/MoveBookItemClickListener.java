/*
 * Handles a row click in the move dialog according to the row's type. The add-group label opens a
 * reused AddShelfGroupDialog, the move-to-shelf label reports a null group id, and a
 * ShelfBookGroup reports its own id. The move dialog is dismissed after every click, the add-group
 * one included.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ixneren.readerapi.entity.ShelfBookGroup;

class MoveBookItemClickListener implements AdapterView.OnItemClickListener {
    final MoveBookDialog dialog;

    MoveBookItemClickListener(MoveBookDialog moveBookDialog) {
        dialog = moveBookDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Object object = parent.getItemAtPosition(position);
        if (object instanceof String) {
            final String item = (String) object;
            // Matches the exact labels MoveBookDialog adds to its list; if a label changes there
            // but not here, the click only dismisses.
            if (item.equals("添加分类")) {
                dialog.sendLogItem("2001", "1-69", "");
                if (dialog.newGroupDialog == null) {
                    dialog.newGroupDialog = new AddShelfGroupDialog(dialog.context, dialog.listener);
                }
                dialog.newGroupDialog.show();
            } else if (item.equals("移动至书架")) {
                if (dialog.listener != null) {
                    dialog.listener.onGroupChosen(null);
                }
            }
        } else if (object instanceof ShelfBookGroup) {
            dialog.sendLogItem("2001", "1-81", "");
            final ShelfBookGroup group = (ShelfBookGroup) object;
            if (dialog.listener != null) {
                dialog.listener.onGroupChosen(group.getGroupId());
            }
        }
        dialog.dismiss();
    }
}
