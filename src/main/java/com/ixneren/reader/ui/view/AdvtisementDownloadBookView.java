/*
 * Ad slot tied to book downloads: the content area is collapsed to zero size at inflation and
 * filled later by runnables that are posted when a matching ad event arrives. Type 5 events pick
 * an SDK id and post JuxiaoAdRunnable. Type 7 events show the frame and post BookAdRenderRunnable
 * with the whole ad. The lifecycle hooks are empty.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;

import java.util.List;

/**
 * 书籍下载相关的广告视图
 */
public class AdvtisementDownloadBookView extends AdvtisementBaseView implements View.OnClickListener {
    private View rootView;
    private RelativeLayout plaqueLayout;
    RelativeLayout contentView;

    public AdvtisementDownloadBookView(Context context) {
        super(context);
    }

    public AdvtisementDownloadBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupViews() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.advertise_plaque_view, this, true);
        plaqueLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        contentView = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        // A 0×0 size keeps the slot from taking space until a runnable gives the content area real
        // dimensions.
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(0,0));
        contentView.setOnClickListener(this);
        rootView.findViewById(R.id.adv_plaque_closed_view).setOnClickListener(this);
    }

    @Override
    protected void releaseViews() {}

    @Override
    protected void pauseViews() {}

    @Override
    protected void showViews() {}

    @Override
    public void onEventMainThread(AdvertisementData advData) {
        // Events for other slots, or without an ad id, are dropped.
        if (advData != null && !TextUtils.isEmpty(advData.getAdvId()) && advData.getAdvId().equals(advId)) {
            switch (advData.getType()){
                case 5:
                    // An isavailable value of 1 hides the frame and skips rendering.
                    if(advData.getIsavailable() == 1){
                        plaqueLayout.setVisibility(View.GONE);
                    }else {
                        // The info field is used by default; one URL requires it to be non-empty,
                        // or the event is dropped; several URLs use the weighted pick if hasWeight
                        // is true, else the first entry. Example: four URLs with weight use
                        // getSelectWeightUrl().getSdkId().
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
                        handler.post(new JuxiaoAdRunnable(this, advSdkId));
                    }
                    break;
                case 7:
                    // Type 7 renders from the full ad data instead of an SDK id, so no selection
                    // step is needed.
                    if(advData.getIsavailable() == 1){
                        plaqueLayout.setVisibility(View.GONE);
                    }else {
                        plaqueLayout.setVisibility(View.VISIBLE);
                        handler.post(new BookAdRenderRunnable(this,advData));
                    }
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A content click shows a long toast with a fixed test message; the close button hides the
        // frame.
        switch (v.getId()){
            case R.id.adv_plaque_view:
                Toast.makeText(context,"测试点击图片", Toast.LENGTH_LONG).show();
                break;
            case R.id.adv_plaque_closed_view:
                plaqueLayout.setVisibility(View.GONE);
                break;
        }
    }
}
