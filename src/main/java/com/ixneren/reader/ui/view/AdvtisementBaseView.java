/*
 * Common base for ad slot views: it reads the slot id and the loadNow flag from XML attributes,
 * subscribes to the event bus, and asks the AdvertisementManager singleton for the slot's ad. The
 * result later arrives through onEventMainThread. Subclasses supply the four view hooks, which
 * this class calls on construction, detach, state save and window focus. A main-looper Handler is
 * shared so subclasses can post rendering work.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.res.ResourceIds.Styleable;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.util.AdvertisementManager;
import de.greenrobot.event.EventBus;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.utils.LogUtils;

public abstract class AdvtisementBaseView extends RelativeLayout {
    protected static final String TAG = "ADVIEW";
    public static final String BAIDU_SOURCE = "BAIDU";
    protected static final String BAIDU_NATIVE_SOURCE = "BAIDUNATIVE";
    public static final String JUXIAO_SOURCE = "JUXIAO";
    public static final String GDT_SOURCE = "GDT";
    public static final String BINGRU_SOURCE = "BINGRU";
    public static final String LIMEI_SOURCE = "LIMEI";
    protected boolean autoLoad;
    protected Handler handler;
    protected Context context;
    protected String advId;
    protected AdvertisementManager advManager;
    protected SystemSettingSharedPreferencesUtils prefsUtils;

    /**
     * Code-only constructor: it inflates the views but reads no attributes, subscribes to no
     * events and requests no ad. advManager stays null, so onAttachedToWindow never subscribes
     * such a view either.
     */
    protected AdvtisementBaseView(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        setupViews();
    }

    public AdvtisementBaseView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AdvtisementBaseView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        // adverId names the slot whose events this view accepts; loadNow defaults to true when the
        // attribute is absent.
        TypedArray atr = getContext().obtainStyledAttributes(attrs, Styleable.adviewstyle);
        advId = atr.getString(Styleable.adviewstyle_adverId);
        if (atr.hasValue(Styleable.adviewstyle_loadNow)) {
            autoLoad = atr.getBoolean(Styleable.adviewstyle_loadNow, true);
        } else {
            autoLoad = true;
        }
        atr.recycle();
        // Subscribing comes before the ad request, so an event posted in response finds this view
        // registered.
        initAdvertisement();
    }

    private void initAdvertisement() {
        EventBus.getDefault().register(this);
        advManager = AdvertisementManager.getInstance();
        if (autoLoad) advManager.showAdvertisement(advId);
        prefsUtils = new SystemSettingSharedPreferencesUtils(GlobalApp.getInstance().getApplicationContext());
        setupViews();
    }

    /**
     * Manual fetch for views declared with loadNow false; when autoLoad is true the request
     * already went out at construction, so this does nothing.
     */
    public void getAdvertisementData() {
        if (advManager != null && !autoLoad) advManager.showAdvertisement(advId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again after a detach and reattach, because onDetachedFromWindow unsubscribes.
        if (advManager != null && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Subclass teardown runs before unsubscribing.
        releaseViews();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // pauseViews runs on every state save, before the framework saves the view state.
        pauseViews();
        LogUtils.log(this, "onSaveInstanceState");
        return super.onSaveInstanceState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus does nothing; only regaining focus calls showViews.
        if (hasWindowFocus) {
            showViews();
        }
    }

    protected abstract void setupViews();

    protected abstract void releaseViews();

    protected abstract void pauseViews();

    protected abstract void showViews();

    /**
     * Declared abstract so every subclass has the subscriber method that greenrobot EventBus looks
     * up by name and delivers on the main thread.
     */
    public abstract void onEventMainThread(AdvertisementData advData);
}
