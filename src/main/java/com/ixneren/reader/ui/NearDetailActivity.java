package com.ixneren.reader.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.CustomProgressDialog;
import com.ixneren.reader.ui.view.NearBookAdapter;
import com.ixneren.readerapi.entity.NearBook;
import com.ixneren.readerapi.entity.NearDataBean;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.swipe.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One nearby reader ("NearData", from the list) and the reader's books from the server
 * (LbsDetailHandler). A book opens DialogHelper's book popup.
 */
public class NearDetailActivity extends SwipeBackActivity implements View.OnClickListener {
	NearDataBean cachedData;
	List<NearBook> nearBooks = new ArrayList<NearBook>();
	NearBookAdapter adapter;
	Dialog progressDialog;
	View loadingView;
	View contentView;
	private final Handler handler = new LbsDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_detail);
		cachedData = (NearDataBean) getIntent().getSerializableExtra("NearData");
		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_title)).setText(cachedData.getName());
		loadingView = findViewById(R.id.near_loading_view);
		contentView = findViewById(R.id.near_content_view);
		GridView grid = (GridView) findViewById(R.id.show_list);
		adapter = new NearBookAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new NearBookClickListener(this));

		progressDialog = new CustomProgressDialog(this);
		progressDialog.show();
		NetworkUtils.startDownload(this, handler, UrlManager.getLBSDetaiListUrl(), new String[]{"lbsUid"},
				new String[]{"" + cachedData.getUid()}, true);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
