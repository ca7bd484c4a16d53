/*
 * Bottom dialog for choosing a region. It lists provinces loaded from the bundled area.json asset
 * and has a button that asks the Baidu location client for the current position. Clicking a
 * province opens a city dialog. Clicking the button shows a loader, registers LocationCallback and
 * starts the client. A successful fix is stored in location, and on dismissal a non-null location
 * is formatted and sent to the caller's handler with MSG_CODE_1284.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDLocationListener;
import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.LocationBean;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地区 dialog
 */

public class LocationPickerDialog extends BaseBottomDialog implements
        DialogInterface.OnDismissListener {

    /**
     * Caller's handler; it receives the formatted location on dismissal and is also passed to each
     * city dialog.
     */
    Handler handler;
    TextView smartLocationButton;
    ImageView loadingImage;
    View loadingLayout;
    Animation loadingAnimation;
    LocationCallback locationCallback;
    private TextView smartLocationText;
    private ListView provinceList;
    private List<LocationBean> locations = null;
    LocationClient locationClient = null;
    /**
     * Last successful fix. It is null until one arrives, or after a city selection clears it; only
     * a non-null value produces a message on dismissal.
     */
    BDLocation location = null;
    Context context;

    public LocationPickerDialog(Context context, Handler handler) {
        super(context, 0.65f);

        this.context = context;
        this.handler = handler;

        // The dialog listens to its own dismissal so it can forward the located result at that
        // point.
        setOnDismissListener(this);
        initViews();

    }

    private void initViews() {
        smartLocationButton = (TextView) findViewById(R.id.smart_location_btn);
        smartLocationText = (TextView) findViewById(R.id.smart_location);
        loadingLayout = findViewById(R.id.layout_location_loading);
        loadingImage = (ImageView) findViewById(R.id.location_loading);
        smartLocationButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        provinceList = (ListView) findViewById(R.id.provice_list);
        final AreaAdapter adapter = new AreaAdapter(context);
        provinceList.setAdapter(adapter);
        // A missing or unparseable asset leaves the list empty instead of failing the dialog.
        List<LocationBean> areas = loadAreas(context);
        if (areas != null) {
            adapter.setAreas(areas);
            adapter.notifyDataSetChanged();
        }

        // A linear interpolator keeps the loading animation at a constant rate.
        loadingAnimation = AnimationUtils.loadAnimation(context,
                R.anim.anim_location_loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(interpolator);

        smartLocationButton
                .setOnClickListener(new SmartLocationClickListener(this));
        provinceList.setOnItemClickListener(new ProvinceItemClickListener(this, adapter));
    }

    void dismissDialog() {
        dismiss();
    }

    /**
     * Returns null on any read or parse failure and for an empty result, so a caller only ever
     * gets a non-empty list. The locations field still receives whatever parseAreas returned,
     * including an empty list.
     */
    private List<LocationBean> loadAreas(Context context) {
        List<LocationBean> areas = null;
        try {
            InputStream stream = context.getAssets().open("area.json");
            String json = FileUtils.readString(stream);
            if (!TextUtils.isEmpty(json)) {
                locations = parseAreas(json);
                if (locations != null && locations.size() > 0) {
                    areas = locations;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areas;
    }

    /**
     * 解析地址数据
     */
    private List<LocationBean> parseAreas(String json) {
        List<LocationBean> areas = new ArrayList<LocationBean>();
        if (!TextUtils.isEmpty(json)) {
            try {
                // Expects an array of objects, each with a name string and a cities array of
                // strings. Any entry missing these makes the whole parse return null.
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    LocationBean bean = new LocationBean();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    bean.setProvince(jsonObject.getString("name"));
                    JSONArray cityArray = jsonObject.getJSONArray("cities");
                    List<LocationBean.City> cities = new ArrayList<LocationBean.City>();
                    for (int j = 0; j < cityArray.length(); j++) {
                        LocationBean.City city = new LocationBean.City();
                        city.setName(cityArray.getString(j));
                        cities.add(city);
                    }
                    bean.setCities(cities);
                    areas.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Drops the partly built list, so a malformed file yields nothing rather than a
                // truncated province list.
                areas = null;
            }
        } else {
            areas = null;
        }

        return areas;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.selete_province_dialog_layout;
    }

    /**
     * 配置百度定位客户端
     */
    void configureLocationClient() {
        // Requests GPS and full address detail, which onDismiss reads for province, city and
        // district, and disables the cache. It must run after locationClient is assigned, as
        // SmartLocationClickListener does.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");
        option.setPriority(2);
        option.setPriority(1);
        option.disableCache(true);
        locationClient.setLocOption(option);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The client reference is cleared on every dismissal, whether or not a location was found.
        locationClient = null;
        if (location != null) {
            String provinceAndCity;
            // When the province doesn't end with 市, the text joins province and city. Otherwise it
            // joins city and district. Both forms use a middle dot, as in "A·B".
            if (!location.getProvince().endsWith("市")) {
                provinceAndCity = location.getProvince() + "·" + location.getCity();
            } else {
                provinceAndCity = location.getCity() + "·" + location.getDistrict();
            }
            Message msg = new Message();
            msg.what = MessageCenter.MSG_CODE_1284;
            msg.obj = provinceAndCity;
            handler.sendMessage(msg);
        }
    }

    /**
     * 获取坐标点后的回调监听
     */
    public class LocationCallback implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdlocation) {
            // Stops the loader and restores the button whatever the outcome, undoing what
            // SmartLocationClickListener showed.
            loadingImage.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
            smartLocationButton.setVisibility(View.VISIBLE);

            // A null or unresolved result keeps any earlier location and only changes the status text.
            if (bdlocation == null || bdlocation.getProvince() == null) {
                smartLocationText.setText("定位失败");
            } else {
                location = bdlocation;
                Toast.makeText(context, "定位成功", Toast.LENGTH_SHORT).show();
                smartLocationText.setText(bdlocation.getCity());
            }
        }
    }

    /**
     * Shows one row per province name. setAreas copies the given list into the adapter's own list,
     * so later changes to the caller's list do not reach it.
     */
    class AreaAdapter extends BaseAdapter {

        private Context context;
        private List<LocationBean> areas;
        private ViewHolder viewHolder;

        public AreaAdapter(Context context) {
            this.context = context;
            areas = new ArrayList<LocationBean>();
        }

        /**
         * Callers must call notifyDataSetChanged afterwards for the list to redraw, as initViews
         * does.
         */
        public void setAreas(List<LocationBean> areas) {
            this.areas.clear();
            if (areas != null) {
                this.areas.addAll(areas);
            }
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused through the holder stored in their tag; the
            // viewHolder field only keeps the holder of the row handled last.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.local_area_dialog_list_view, null);
                viewHolder.nameText = (TextView) convertView
                        .findViewById(R.id.location_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            LocationBean area = (LocationBean) getItem(position);
            viewHolder.nameText.setText(area.getProvince());
            return convertView;
        }

        class ViewHolder {
            TextView nameText;
        }

    }

}
