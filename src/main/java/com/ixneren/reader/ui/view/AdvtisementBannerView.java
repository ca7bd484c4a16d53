/*
 * Shows a closable banner strip for the ad slot named by the inherited advId, and fills it with a
 * paging image carousel. The base class inflates the views through setupViews, subscribes to ad
 * events and calls the lifecycle hooks. onEventMainThread keeps only events for this slot, then
 * either hides the strip or posts a renderer to the main-thread handler. bindData builds the
 * carousel once and afterwards only pushes new data into the same adapter. releaseViews tears that
 * adapter down when the view leaves its window.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blossom.reader.R;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.utils.DensityUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.List;

public class AdvtisementBannerView extends AdvtisementBaseView implements View.OnClickListener {
    private View rootView;
    private RelativeLayout plaqueLayout;
    private RelativeLayout contentView;
    AdvertisementData advData;
    /**
     * Carousel adapter; null means no carousel has been built, which is what releaseViews and
     * pauseViews check before acting.
     */
    private CommonViewPagerAdapter pagerAdapter;

    public AdvtisementBannerView(Context context) {
        super(context);
    }

    public AdvtisementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the base constructor, before this class's field initializers; these view fields
     * have no initializers, so the references assigned here survive. The strip starts hidden until
     * an ad event reveals it.
     */
    @Override
    protected void setupViews() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.advertise_plaque_view, this, true);
        plaqueLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        contentView = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        contentView.setOnClickListener(this);
        rootView.findViewById(R.id.adv_plaque_closed_view).setOnClickListener(this);
        plaqueLayout.setVisibility(View.GONE);
    }

    @Override
    protected void releaseViews() {
        // Tears down only when a carousel exists, so a second detach does nothing.
        if (pagerAdapter != null) {
            contentView.removeAllViews();
            plaqueLayout.setVisibility(GONE);
            pagerAdapter.release();
            pagerAdapter = null;
        }
    }

    @Override
    protected void pauseViews() {
        if (pagerAdapter != null) {
            plaqueLayout.setVisibility(GONE);
            pagerAdapter = null;
        }
    }

    @Override
    protected void showViews() {
        if (pagerAdapter != null || advData != null) {
            bindData(advData);
            plaqueLayout.setVisibility(VISIBLE);
        }
    }
    @Override
    public void onEventMainThread(AdvertisementData advData) {
        // Events for other slots, or with no ad id, are ignored; matching depends on advId having
        // been read from layout attributes.
        if (advData != null && !TextUtils.isEmpty(advData.getAdvId()) && advData.getAdvId().equals(advId)) {
            LogUtils.log(this, "banner onEventMainThread" +advData.getAdvId());
            switch (advData.getType()){
                // Type 1: an isavailable value of 1 hides the strip, and any other value shows it
                // and leaves the filling to BannerDataUpdater on the main handler.
                case 1:
                    if(advData.getIsavailable() == 1){
                        plaqueLayout.setVisibility(View.GONE);
                    }else {
                        plaqueLayout.setVisibility(View.VISIBLE);
                        handler.post(new BannerDataUpdater(this, advData));
                    }
                    break;
                case 5:
                    if(advData.getIsavailable() == 1){
                        plaqueLayout.setVisibility(View.GONE);
                    }else {
                        // SDK id choice: a null or empty URL list keeps the info field; one URL
                        // also uses the info field and drops the event if it is empty; several
                        // URLs take the weighted pick, or else the first entry. Example: three
                        // URLs with hasWeight false give urlsdata.get(0).getSdkId().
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
                        handler.post(new AdvertisementRunnable(this, advSdkId, advData));
                    }
                    break;
                default:
                    break;
            }
        }
    }

public void onUpdate(String url, String sdkid) {

}

    /**
     * Returns early when there are no URLs, so an ad with an empty list changes nothing; otherwise
     * the content area is forced to full width and a height of 50dp.
     */
    final void bindData(AdvertisementData advData) {
        List<AdvertisementUrl> advPlaqueUrls = advData.getUrlsdata();
        if (advPlaqueUrls == null || advPlaqueUrls.isEmpty()) return;
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtils.dip2px(context, 50.0F));
        contentView.setLayoutParams(layoutParam);
        if (pagerAdapter == null) {
            CommonViewPager viewPager = new CommonViewPager(context);
            // The adapter needs an Activity, so a view built with a non-Activity context fails
            // here with ClassCastException. The rotation interval comes from the first URL only.
            pagerAdapter = new CommonViewPagerAdapter((Activity) context, advData);
            viewPager.setAdapterAndInterval(pagerAdapter, advPlaqueUrls.get(0).getImgcirculation());
            contentView.removeAllViews();
            contentView.addView(viewPager);
            contentView.invalidate();
        } else {
            pagerAdapter.setData(advData);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the close button is handled; clicks on the content area arrive here but fall through.
     * Closing hides the strip until a later event shows it again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adv_plaque_closed_view:
                plaqueLayout.setVisibility(View.GONE);
                break;
        }
    }
}
