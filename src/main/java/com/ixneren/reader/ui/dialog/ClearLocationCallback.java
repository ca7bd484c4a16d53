/*
 * When the city dialog reports a selection, clears the picker's located result so that dismissing
 * the picker sends no location message.
 */
package com.ixneren.reader.ui.dialog;

class ClearLocationCallback implements CitySelectDialog.CityCallback {
    final ProvinceItemClickListener parent;

    ClearLocationCallback(ProvinceItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected() {
        parent.dialog.location = null;
        parent.dialog.dismissDialog();
    }
}
