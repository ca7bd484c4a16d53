/*
 * Interstitial ad with a close button: the content area starts at zero size, and the whole view
 * becomes visible only when a matching ad event arrives while it is hidden. Type 2 events post
 * PlaqueAdRunnable with the ad. Type 5 events run the SDK id selection and post
 * PlaqueLayoutRunnable. Closing hides both the frame and the view, which readies it for the next
 * event.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blossom.reader.R;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;

import java.util.List;

/**
 插屏广告视图，带关闭按钮
 */
public class AdvtisementPlaqueView extends AdvtisementBaseView implements View.OnClickListener {
    private View rootView;
    RelativeLayout plaqueLayout;
    RelativeLayout contentView;
    ImageView closeButton;

    public AdvtisementPlaqueView(Context context) {
        super(context);
    }

    public AdvtisementPlaqueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupViews() {
        // Clears any existing children before inflating, so each call leaves a single copy of the
        // layout.
        removeAllViews();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.advertise_plaque_view, this, true);
        plaqueLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        contentView = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        // Collapsed to 0×0 until a runnable sizes it.
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(0,0));
        closeButton = (ImageView) rootView.findViewById(R.id.adv_plaque_closed_view);
        contentView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void releaseViews() {}

    @Override
    protected void pauseViews() {}

    @Override
    protected void showViews() {}

    @Override
    public void onEventMainThread(AdvertisementData advData) {
        // Because of the visibility check, events that arrive while the ad is on screen are
        // ignored; one ad is not replaced by another until it is closed.
        if (advData != null && !TextUtils.isEmpty(advData.getAdvId()) && advData.getAdvId().equals(advId) && getVisibility() != VISIBLE) {
            switch (advData.getType()){
                case 2:
                    // An isavailable value of 1 hides only the frame; the outer view keeps its
                    // visibility.
                    if(advData.getIsavailable() == 1){
                        plaqueLayout.setVisibility(View.GONE);
                    }else {
                        setVisibility(VISIBLE);
                        handler.post(new PlaqueAdRunnable(this, advData));
                    }
                    break;
                case 5:
                    if(advData.getIsavailable() == 1){
                        plaqueLayout.setVisibility(View.GONE);
                    }else {
                        // The info field is used by default; one URL needs it to be non-empty, or
                        // the event is dropped before the view is shown; several URLs use the
                        // weighted pick when hasWeight is true, else the first entry.
                        String advSdkId = advData.getInfo();
                        List<AdvertisementUrl> urlsdata = advData.getUrlsdata();
                        if (urlsdata != null && !urlsdata.isEmpty()) {
                            if (urlsdata.size() == 1) {
                                advSdkId = advData.getInfo();
                                if(TextUtils.isEmpty(advSdkId)) return;
                            } else if (urlsdata.size() > 1) {
                                AdvertisementUrl weightUrlPair = advData.hasWeight() ? advData.getSelectWeightUrl() : urlsdata.get(0);
                                advSdkId = weightUrlPair.getSdkId();
                            }
                        }
                        // The view becomes visible before the runnable is posted, so the guard
                        // above already blocks further events.
                        setVisibility(VISIBLE);
                        handler.post(new PlaqueLayoutRunnable(this));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Content clicks are delivered here but are not handled.
        switch (v.getId()){
            case R.id.adv_plaque_closed_view:
                plaqueLayout.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
        }
    }
}
