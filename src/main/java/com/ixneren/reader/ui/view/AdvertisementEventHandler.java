/*
 * Asks AdvertisementManager for ad slot "GG-32" on construction and receives the result as an
 * EventBus event on the main thread. Events for any other ad id are dropped. An ad whose info is
 * "BINGRU" is handed to a new BingRuUtils. For type 6, any other info except "GDT" is forwarded as
 * MessageCenter message 1031; every other case is ignored. unregister must be called to release
 * this handler from EventBus.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.reader.util.AdvertisementManager;
import com.ixneren.reader.util.BingRuUtils;
import com.ixneren.reader.util.MessageCenter;
import de.greenrobot.event.EventBus;
import com.ixneren.readerapi.entity.AdvertisementData;

public class AdvertisementEventHandler {

    private static final String AD_ID = "GG-32";

    private Activity activity;
    private AdvertisementManager manager;

    public AdvertisementEventHandler(Activity activity) {
        this.activity = activity;
        register();
    }

    public void register() {
        // Registering before showAdvertisement lets a result posted during that call still reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        manager = AdvertisementManager.getInstance();
        manager.showAdvertisement(AD_ID);
    }

    /**
     * EventBus picks this method by its name and delivers AdvertisementData events on the main
     * thread.
     */
    public void onEventMainThread(AdvertisementData data) {

        if (data == null
                || TextUtils.isEmpty(data.getAdvId())
                || !AD_ID.equals(data.getAdvId())) {
            return;
        }

        if (data.getType() == 6) {
            if (!data.getInfo().equals("GDT")) {
                if (data.getInfo().equals("BINGRU")) {
                    BingRuUtils mBingruUtils = new BingRuUtils(activity);
                    mBingruUtils.register(data);
                    return;
                }
                Message message = Message.obtain();
                message.obj = data;
                message.what = MessageCenter.MSG_CODE_1031;
                MessageCenter.dispatchMessage(message);
            }
        } else {
            if (!data.getInfo().equals("GDT")) {
                if (data.getInfo().equals("BINGRU")) {
                    BingRuUtils mBingruUtils = new BingRuUtils(activity);
                    mBingruUtils.register(data);
                    return;
                }
            }
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
