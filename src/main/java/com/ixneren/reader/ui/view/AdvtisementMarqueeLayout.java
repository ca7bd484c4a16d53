/*
 * Scrolling notice bar bound to the fixed ad id GG-2: it subscribes and requests that ad as soon
 * as it is built, and stays collapsed until a type 4 event for GG-2 arrives. That event fills the
 * marquee text from the info field, makes the bar full width, attaches a click handler holding
 * that ad, and reports a display log. A click opens the first URL as an app download, an in-app
 * screen or a web page, and then reports a click log.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.WebViewActivity;
import com.ixneren.reader.ui.util.ADVData;
import com.ixneren.reader.ui.util.ADVShowData;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.util.AdvertisementManager;
import com.ixneren.reader.util.AdvertisementService;
import de.greenrobot.event.EventBus;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.utils.AndroidUtils;

import java.util.List;

/**公告栏， 接GG-2广告，广告ID
 */
public class AdvtisementMarqueeLayout extends LinearLayout {
    public static final String MARQUEE_ADV_ID = "GG-2";
    private Context context;
    private AlwaysMarqueeTextView marqueeText;
    private View rootView;
    private LinearLayout noticeLayout;
    private AdvertisementManager advManager;

    /**
     * Every constructor, including the code-only one, subscribes and requests the ad, unlike the
     * views built on AdvtisementBaseView.
     */
    public AdvtisementMarqueeLayout(Context context){
        super(context);
        this.context = context;
        setupViews();
    }

    public AdvtisementMarqueeLayout(Context context, AttributeSet set){
        super(context,set);
        this.context = context;
        setupViews();
    }

    public AdvtisementMarqueeLayout(Context context,AttributeSet set,int defStyleAttr){
        super(context,set,defStyleAttr);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.advertise_marquee_layout, this, true);
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.adv_notice_layout);
        // A zero size hides the bar until an event supplies real dimensions.
        noticeLayout.setLayoutParams(new LayoutParams(0,0));
        marqueeText = (AlwaysMarqueeTextView) rootView.findViewById(R.id.adv_notice_content);
        initManager();
    }

    private void initManager() {
        // Subscribing comes before the request, so the response event has a receiver.
        EventBus.getDefault().register(this);
        advManager = AdvertisementManager.getInstance();
        advManager.showAdvertisement(MARQUEE_ADV_ID);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard avoids registering twice, since the constructor has already registered this
        // bar.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached the bar is unsubscribed, so events are missed until it is attached again.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AdvertisementData advData) {
        // Requires the GG-2 id and type 4; any other event leaves the bar unchanged. Each match
        // replaces the click listener, so clicks act on the most recent ad.
        if (advData != null && !TextUtils.isEmpty(advData.getAdvId()) && MARQUEE_ADV_ID.equals(advData.getAdvId()) && advData.getType() == 4) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeLayout.setOnClickListener(new ClickListener(this.context, advData));
            noticeLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            marqueeText.setText(advData.getInfo());
            // ADVShowData is looked up by ad id; when it has an entry, its first two values go
            // into the log item as pft and pfp.
            String[] data = ADVShowData.getData(advData.getAdvId());
            if (data != null) {
                LogItem li = new LogItem();
                li.setDid(advData.getAdvId());
                li.setMsg("Native");
                li.setPft(data[0]);
                li.setPfp(data[1]);
                LogReporter.getInstance().sendLog(li);
            }
        }
    }

    /**
     * Captures the context and the ad at event time; a new event installs a new listener instead
     * of changing this one.
     */
    private final class ClickListener implements View.OnClickListener {
        private Context context;
        private AdvertisementData advData;

        public ClickListener(Context context, AdvertisementData advData) {
            this.context = context;
            this.advData = advData;
        }

        public void onClick(View v) {
            // When offline, a click shows a network-error toast and does nothing else, not even
            // logging.
            if (!AndroidUtils.isOnline(context)) {
                Toast.makeText(context, "网络异常请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (v.getId()) {
                case R.id.adv_notice_layout:
                    // Only the first URL entry is used, whatever the size of the list.
                    List<AdvertisementUrl> urlData = advData.getUrlsdata();
                    String advId = advData.getAdvId();
                    if (urlData != null && !urlData.isEmpty()) {
                        AdvertisementUrl urlPair = urlData.get(0);
                        String actionUrl = urlPair.getQuoteUrl();
                        int urlType = urlPair.getAdurltype();
                        if (!TextUtils.isEmpty(actionUrl)) {
                            // An adurltype of 0 passes the URL to AdvertisementService under the
                            // Down_App_Action extra and shows a downloading toast; any other type
                            // opens it as a screen.
                            if (urlType == 0) {
                                Intent actionIntent = new Intent(context, AdvertisementService.class);
                                actionIntent.putExtra("Down_App_Action", actionUrl);
                                context.startService(actionIntent);
                                Toast.makeText(context, "应用下载中", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!TextUtils.isEmpty(actionUrl)) {
                                    // URLs with this prefix name a class after their last slash,
                                    // and that class is loaded and started as an activity.
                                    // Example: FREEBOOK/EarnIntegral/a.b.C loads a.b.C. A missing
                                    // class prints the stack trace and nothing starts.
                                    if (actionUrl.startsWith("FREEBOOK/EarnIntegral/")) {
                                        String dlgClassName = actionUrl.substring(actionUrl.lastIndexOf("/") + 1);
                                        Class<?> dlgClass = null;
                                        try {
                                            dlgClass = Class.forName(dlgClassName);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        if (dlgClass != null) {
                                            Intent intent = new Intent(context, dlgClass);
                                            // NEW_TASK is needed because the stored context may
                                            // not be an Activity.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        // Any other URL opens in WebViewActivity, passed under the
                                        // url extra.
                                        Intent actionIntet = new Intent(context, WebViewActivity.class);
                                        actionIntet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        actionIntet.putExtra("url", actionUrl);
                                        context.startActivity(actionIntet);
                                    }
                                }
                            }
                        }
                        // The click log is sent whenever the URL list is non-empty, even if the
                        // URL itself was empty and nothing opened; it reads ADVData instead of the
                        // display table.
                        String[] data = ADVData.getData(advId);
                        if (data != null) {
                            LogItem li = new LogItem();
                            li.setDid(advId);
                            li.setMsg("Native");
                            li.setPft(data[0]);
                            li.setPfp(data[1]);
                            LogReporter.getInstance().sendLog(li);
                        }
                    }
                    break;
            }
        }

    }
}
