/*
 * Handles a tap on a city row. It closes the dialog and tells the owner's callback a choice was
 * made. When both the location and the city exist, it also sends the joined place name to the
 * owner's handler.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.LocationBean;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectDialog owner;
    final CitySelectDialog.CityAdapter adapter;

    CityItemClickListener(CitySelectDialog owner, CitySelectDialog.CityAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LocationBean.City city = (LocationBean.City) adapter.getItem(position);
        owner.close();
        owner.callback.onSelected();
        if (owner.location != null && city != null) {
            // Province and city name are joined with a middle dot, so province A and city B give
            // A·B as the message object.
            String nativePlace = owner.location.getProvince() + "·" + city.getName();
            Message msg = new Message();
            msg.what = MessageCenter.MSG_CODE_1284;
            msg.obj = nativePlace;
            owner.handler.sendMessage(msg);
        }
    }
}
