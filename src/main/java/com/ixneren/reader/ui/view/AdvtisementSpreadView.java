/*
 * Splash-screen ad view that accepts an ad only while advertiseMode is false, and sets that flag
 * when it accepts one. A type 0 event hands the ad to AdvertisementShower. A type 5 event picks an
 * SDK id, logs it and posts AdvertisementLayoutRunnable. The init callback from the click listener
 * marks the ad as loaded, a SpreadCallback can be stored, and getIsAdvertiseMode tells callers
 * whether an ad was accepted.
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
import com.ixneren.readerapi.utils.LogUtils;

import java.util.List;

/**开屏广告视图
 */
public class AdvtisementSpreadView extends AdvtisementBaseView implements View.OnClickListener, AdvertisementClickListener.AdClickCallback {
    private View rootView;
    RelativeLayout plaqueLayout;
    RelativeLayout contentView;
    private ImageView closeButton;
    SpreadCallback callback;
    boolean loaded = false;
    private Object lock = new Object();
    /**
     * Latch: once it is set, every later event is ignored; this class clears it only when a type 5
     * ad turns out to have no SDK id.
     */
    private boolean advertiseMode = false;

    /**
     * Only XML constructors exist, so every instance reads its slot id and loadNow flag from
     * attributes.
     */
    public AdvtisementSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementSpreadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Runs from the base constructor, before this class's field initializers. The frame stays
     * hidden, and only the content area gets a click listener, so the close button reacts to
     * nothing here.
     */
    @Override
    protected void setupViews() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.advertise_plaque_view, this, true);
        plaqueLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        contentView = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        plaqueLayout.setVisibility(GONE);
        closeButton = (ImageView) rootView.findViewById(R.id.adv_plaque_closed_view);
        contentView.setOnClickListener(this);
    }

    @Override
    protected void releaseViews() {}

    @Override
    protected void pauseViews() {}

    @Override
    protected void showViews() {}


    @Override
    public void onEventMainThread(AdvertisementData advData) {
        if (advData != null && !TextUtils.isEmpty(advData.getAdvId()) && advData.getAdvId().equals(advId) && !advertiseMode) {
            switch (advData.getType()) {
                case 0:
                    // An isavailable value of 1 hides the frame without setting the latch, so a
                    // later event for the slot is still accepted.
                    if(advData.getIsavailable() == 1){
                        plaqueLayout.setVisibility(View.GONE);
                    }else {
                        // The latch is set before posting, so events queued behind this one are
                        // rejected.
                        advertiseMode = true;
                        handler.post(new AdvertisementShower(this, advData));
                    }
                    break;
                case 5:
                    if(advData.getIsavailable() == 1){
                        plaqueLayout.setVisibility(View.GONE);
                    }else {
                        advertiseMode = true;
                        String advSdkId = advData.getInfo();
                        List<AdvertisementUrl> urlsdata = advData.getUrlsdata();
                        if (urlsdata != null && !urlsdata.isEmpty()) {
                            if (urlsdata.size() == 1) {
                                advSdkId = advData.getInfo();
                                // With one URL and an empty info field, the event is dropped and
                                // the latch released, which leaves the slot open for another ad.
                                if(TextUtils.isEmpty(advSdkId)) { advertiseMode = false; return; }
                            } else if (urlsdata.size() > 1) {
                                // Several URLs use the weighted pick when hasWeight is true, else
                                // the first entry. Example: two URLs without weight log
                                // urlsdata.get(0).getSdkId().
                                AdvertisementUrl weightUrlPair = advData.hasWeight() ? advData.getSelectWeightUrl() : urlsdata.get(0);
                                advSdkId = weightUrlPair.getSdkId();
                            }
                        }
                        LogUtils.log(this, advSdkId);
                        handler.post(new AdvertisementLayoutRunnable(this));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called through AdvertisementClickListener.AdClickCallback; it only records that the ad
     * loaded.
     */
    @Override
    public void init() {
        loaded = true;
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setSpreadCallback(SpreadCallback callback) {
        this.callback = callback;
    }

    public static interface SpreadCallback {
        public void onReady();
    }


    /**
     * True from the moment an ad is accepted, and stays true unless the empty SDK id case resets
     * it.
     */
    public boolean getIsAdvertiseMode() {
        return advertiseMode;
    }
}
