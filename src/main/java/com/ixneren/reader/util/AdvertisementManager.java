package com.ixneren.reader.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.AdvertisementBean;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.readerapi.utils.ObjectCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the ads AdvertisementService delivers, by ad slot id, and hands them to the ad views
 * through EventBus (each view picks the slot it shows). The service is bound from the splash and
 * unbound when the app exits.
 */
public class AdvertisementManager implements AdvertisementListener {
    private static final String CACHE_KEY = "advtise_cache_data";
    private static AdvertisementManager instance;

    AdvertisementService service;
    private final AdServiceConnection connection = new AdServiceConnection(this);
    private final Map<String, AdvertisementData> advertisements = new HashMap<String, AdvertisementData>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean bound = false;

    public static synchronized AdvertisementManager getInstance() {
        if (instance == null) {
            instance = new AdvertisementManager();
        }
        return instance;
    }

    public void bindAdService() {
        if (!bound) {
            Context context = GlobalApp.getInstance();
            bound = context.bindService(new Intent(context, AdvertisementService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindAdService() {
        if (bound) {
            bound = false;
            GlobalApp.getInstance().unbindService(connection);
            service = null;
        }
    }

    /**
     * The ad the service delivered in this run for the slot, else the one its last load stored.
     */
    public AdvertisementData getAdvertisementData(String advId) {
        synchronized (this) {
            AdvertisementData data = advertisements.get(advId);
            if (data != null) {
                return data;
            }
        }
        return getCachedAdvertisement(advId);
    }

    /**
     * The slot's ad in the list the service stored at its last load, or null.
     */
    public AdvertisementData getCachedAdvertisement(String advId) {
        if (TextUtils.isEmpty(advId)) {
            return null;
        }
        Object cached = ObjectCache.getInstance(GlobalApp.getInstance()).getObject(CACHE_KEY + UrlManager.getVersionName());
        if (cached instanceof AdvertisementBean) {
            List<AdvertisementData> list = ((AdvertisementBean) cached).getData();
            if (list != null) {
                for (AdvertisementData data : list) {
                    if (data != null && advId.equals(data.getAdvId())) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Posts the slot's ad, when there is one, to the registered ad views.
     */
    public void showAdvertisement(String advId) {
        AdvertisementData data = getAdvertisementData(advId);
        LogUtils.d("AdvertisementManager", "showAdvertisement " + advId + " : " + (data != null));
        if (data != null) {
            handler.post(new AdPostTask(this, data));
        }
    }

    @Override
    public void onAdvertisementReady(AdvertisementData adCfg) {
        if (adCfg == null || TextUtils.isEmpty(adCfg.getAdvId())) {
            return;
        }
        synchronized (this) {
            advertisements.put(adCfg.getAdvId(), adCfg);
        }
        handler.post(new AdPostTask(this, adCfg));
    }

    /**
     * The server gave no ads: those of this run are dropped.
     */
    @Override
    public void onAdvertisementDismissed() {
        synchronized (this) {
            advertisements.clear();
        }
    }
}
