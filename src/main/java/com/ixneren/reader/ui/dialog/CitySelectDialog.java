/*
 * Bottom dialog, built with height value 0.65, listing the cities of one LocationBean. The
 * constructor stores location, handler and callback before initViews, because initViews reads
 * location and hands this dialog to listeners that later read handler and callback. A row tap goes
 * to CityItemClickListener, which closes the dialog, calls the callback and posts the chosen place
 * to the handler. The back button goes to CityBackClickListener, which only closes the dialog.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.readerapi.entity.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class CitySelectDialog extends BaseBottomDialog {

    private Context context;
    private ListView listView;
    private TextView backButton;
    /**
     * Package-private, like handler and callback, so the listener classes in this package can read
     * them.
     */
    LocationBean location = null;
    Handler handler;
    /**
     * Takes no arguments; the chosen place reaches the caller only through the handler message.
     */
    interface CityCallback {
        void onSelected();
    }

    CityCallback callback;

    public CitySelectDialog(Context context, LocationBean location,
                            Handler handler, CityCallback callback) {
        super(context, 0.65f);
        this.context = context;
        this.location = location;
        this.handler = handler;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.city_list);
        backButton = (TextView) findViewById(R.id.return_back);
        backButton.setOnClickListener(new CityBackClickListener(this));
        CityAdapter adapter = new CityAdapter(context);
        listView.setAdapter(adapter);
        // location must be non-null here; a null city list leaves the adapter empty.
        List<LocationBean.City> cities = location.getCities();
        if (cities != null) {
            adapter.setCities(cities);
            adapter.notifyDataSetChanged();
        }
        listView.setOnItemClickListener(new CityItemClickListener(this, adapter));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.selete_city_dialog_layout;
    }

    /**
     * Adapter over its own list: setCities copies the entries, so later changes to the caller's
     * list do not show until setCities runs again.
     */
    class CityAdapter extends BaseAdapter {
        private Context context;
        private List<LocationBean.City> cities;

        public CityAdapter(Context context) {
            this.context = context;
            cities = new ArrayList<LocationBean.City>();
        }

        /**
         * Replaces rather than appends, and null just clears; callers must then call
         * notifyDataSetChanged, as initViews does.
         */
        public void setCities(List<LocationBean.City> list) {
            this.cities.clear();
            if (list != null) {
                this.cities.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id, so ids change whenever the list contents
            // change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityItemHolder holder;
            // Recycled rows reuse the holder stored in their tag, which skips inflation and
            // findViewById.
            if (convertView == null) {
                holder = new CityItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.local_area_dialog_list_view, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.location_name);
                convertView.setTag(holder);
            } else {
                holder = (CityItemHolder) convertView.getTag();
            }
            LocationBean.City city = (LocationBean.City) getItem(position);
            holder.nameView.setText(city.getName());
            return convertView;
        }

        class CityItemHolder {
            TextView nameView;
        }
    }

    /**
     * Package-private wrapper so the listener classes can dismiss the dialog.
     */
    final void close() {
        dismiss();
    }

}
