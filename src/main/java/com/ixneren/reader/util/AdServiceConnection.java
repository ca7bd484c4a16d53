/*
 * Binds the manager to the advertisement service: on connect it unwraps the binder, stores the
 * service on the owner and registers the owner as its callback, and on disconnect it clears that
 * field.
 */
package com.ixneren.reader.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class AdServiceConnection implements ServiceConnection {
    final AdvertisementManager owner;

    AdServiceConnection(AdvertisementManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AdvertisementService.ServiceBinder binder = (AdvertisementService.ServiceBinder) service;
        owner.service = binder.getService();
        owner.service.setCallback(owner);
    }
}
