/*
 * Posts an advertisement object on the default EventBus from whatever thread runs it, holding the
 * manager's monitor during the post so it is serialized with other code that locks that manager.
 */
package com.ixneren.reader.util;

import de.greenrobot.event.EventBus;
import com.ixneren.readerapi.entity.AdvertisementData;

class AdPostTask implements Runnable {
    final AdvertisementManager lock;
    final AdvertisementData data;

    AdPostTask(AdvertisementManager lock, AdvertisementData data) {
        this.lock = lock;
        this.data = data;
    }

    @Override
    public void run() {
        synchronized (lock) {
            EventBus.getDefault().post(data);
        }
    }
}
