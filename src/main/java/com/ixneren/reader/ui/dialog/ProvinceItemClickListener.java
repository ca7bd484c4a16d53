/*
 * Opens a city dialog for the clicked province, passing the picker's handler and a callback that
 * clears the located result.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ixneren.readerapi.entity.LocationBean;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final LocationPickerDialog.AreaAdapter adapter;
    final LocationPickerDialog dialog;

    ProvinceItemClickListener(LocationPickerDialog dialog, LocationPickerDialog.AreaAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter, so the position maps directly onto the province list.
        LocationBean bean = (LocationBean) adapter.getItem(position);
        CitySelectDialog locationDialog = new CitySelectDialog(
                dialog.context, bean, dialog.handler, new ClearLocationCallback(this));
        locationDialog.show();
    }
}
