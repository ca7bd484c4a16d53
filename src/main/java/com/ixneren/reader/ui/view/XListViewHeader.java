/*
 * Pull header with an arrow, a progress bar and a hint text inside a container whose height
 * setVisiableHeight sets. setState moves among STATE_NORMAL, STATE_READY and STATE_LOADING, and it
 * picks the arrow animation from the previous state. NORMAL to READY flips the arrow up, READY to
 * NORMAL flips it back down, and LOADING hides the arrow behind the progress bar.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blossom.reader.R;

public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private LinearLayout container;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;

	private int state = STATE_NORMAL;

	private Animation rotateUp;
	private Animation rotateDown;

	private final int rotateDuration = 180;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 顶部刷新栏高度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		// Bottom gravity aligns the container to the bottom of this layout.
		setGravity(Gravity.BOTTOM);

		// findViewById on this view searches the container just added.
		arrowView = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		// Both rotations turn about the arrow's centre by 180 degrees over 180 ms; fillAfter keeps
		// the arrow in its end pose.
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}

	public void setState(int state) {
		// A repeated state returns at once, so calls repeated during a drag do not restart the
		// arrow animation.
		if (state == this.state)
			return;

		if (state == STATE_LOADING) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(state){
		case STATE_NORMAL:
			// Only a READY to NORMAL change plays rotateDown; from LOADING the animation is just
			// cleared, so the arrow reappears unrotated.
			if (this.state == STATE_READY) {
				arrowView.startAnimation(rotateDown);
			}
			if (this.state == STATE_LOADING) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_LOADING:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		
		this.state = state;
	}

	
	public void setVisiableHeight(int height) {
		// Negative heights are clamped, so -15 becomes 0 and the header is fully hidden.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Reads the height straight from the container's params, 0 before the first
		// setVisiableHeight.
		return container.getLayoutParams().height;
	}
}
