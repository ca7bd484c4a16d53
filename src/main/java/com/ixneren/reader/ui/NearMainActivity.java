package com.ixneren.reader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.NearListAdapter;
import com.ixneren.readerapi.entity.NearDataBean;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.RequestService;
import com.swipe.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby readers: asks for an account when there is none, reports the location (with the
 * shelf's book ids of "lbs_shelf_books_id_data") when the location service has a fix, and lists the
 * readers the server gives (NearListHandler). A reader opens NearDetailActivity.
 */
public class NearMainActivity extends SwipeBackActivity implements View.OnClickListener, BDLocationListener {
	List<NearDataBean> nearList = new ArrayList<NearDataBean>();
	NearListAdapter adapter;
	ListView listView;
	View loadingView;
	View contentView;
	private final Handler handler = new NearListHandler(this);
	private LocationClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_main_layout);
		findViewById(R.id.back_btn).setOnClickListener(this);
		loadingView = findViewById(R.id.near_loading_view);
		contentView = findViewById(R.id.near_content_view);
		listView = (ListView) findViewById(R.id.show_list);
		listView.setEmptyView(findViewById(R.id.check_tip));
		adapter = new NearListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NearItemClickListener(this));

		GlobalApp app = GlobalApp.getInstance();
		if (app.getUserId() <= 0) {
			new RequestService().getAccount(new AccountResultCallback(this, app));
		}
		client = new LocationClient(this);
		client.registerLocationListener(this);
		client.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		String[] names = null;
		String[] values = null;
		if (location != null) {
			names = new String[]{"lat", "lng"};
			values = new String[]{"" + location.getLatitude(), "" + location.getLongitude()};
			String bookIds = getIntent().getStringExtra("lbs_shelf_books_id_data");
			NetworkUtils.startDownload(this, handler, UrlManager.getLBSLocationUrl(),
					new String[]{"lat", "lng", "bookids"},
					new String[]{values[0], values[1], TextUtils.isEmpty(bookIds) ? "" : bookIds}, true);
		}
		NetworkUtils.startDownload(this, handler, UrlManager.getLBSLISTUrl(), names, values, true);
	}

	/** Ends the loading state: the list, or its empty tip, shows. */
	void finishLoading() {
		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		client.unRegisterLocationListener(this);
		client.stop();
		super.onDestroy();
	}
}
