/*
 * Base activity that keeps a NightModeOverlay in step with the activity lifecycle and reports
 * screen sessions to MobclickAgent. The overlay is created in onCreate, shown on each resume,
 * hidden on pause and when finishing, then released and nulled in onDestroy. Each resume and pause
 * also sends page start or end events, keyed by the activity's toString, and session events;
 * exceptions from these calls are caught so analytics failures never stop the lifecycle.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;

import com.swipe.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsSupportedActivity extends SwipeBackActivity {

	protected NightModeOverlay tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker = NightModeOverlay.create(this, isAnalyticsEnabled());
	}

	@Override
	public void onResume() {
		super.onResume();
		tracker.show();
		try {
			MobclickAgent.onPageStart(this.toString());
			MobclickAgent.onResume(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		tracker.onHidden();
		try {
			MobclickAgent.onPageEnd(this.toString());
			MobclickAgent.onPause(this);

		} catch (Exception e) {

		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tracker.release();
		tracker = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void finish() {
		super.finish();
		// onDestroy sets the field to null, so a finish arriving after that must not touch the
		// overlay.
		if (tracker != null) {
			tracker.hide();
		}
	}

	/**
	 * Passed to the overlay when it is created; subclasses may override.
	 */
	protected boolean isAnalyticsEnabled() {
		return true;
	}

}
