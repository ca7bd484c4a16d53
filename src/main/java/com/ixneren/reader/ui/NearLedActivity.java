package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.swipe.SwipeBackActivity;

/**
 * The nearby readers' lead-in, shown the first time only ("near_led_flag_info" is set here, and
 * H5Android opens NearMainActivity once it is). Its button opens the nearby list with the shelf's
 * book ids it was given.
 */
public class NearLedActivity extends SwipeBackActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_led_layout);
		new SystemSettingSharedPreferencesUtils(this).putBoolean("near_led_flag_info", true);
		findViewById(R.id.btn_find_near_people).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, NearMainActivity.class);
		intent.putExtra("lbs_shelf_books_id_data", getIntent().getStringExtra("lbs_shelf_books_id_data"));
		startActivity(intent);
		finish();
	}
}
