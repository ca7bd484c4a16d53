/*
 * Starts a location request. It hides the button, then shows and animates the loader. It then
 * creates a fresh client, registers the dialog's single reused LocationCallback, configures the
 * client and starts it.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.baidu.location.LocationClient;

class SmartLocationClickListener implements View.OnClickListener {

    final LocationPickerDialog dialog;

    SmartLocationClickListener(LocationPickerDialog locationPickerDialog) {
        dialog = locationPickerDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.smartLocationButton.setVisibility(View.GONE);
        dialog.loadingLayout.setVisibility(View.VISIBLE);
        if (dialog.loadingAnimation != null) {
            dialog.loadingImage.startAnimation(dialog.loadingAnimation);
        }

        if (dialog.locationCallback == null) {
            dialog.locationCallback = dialog.new LocationCallback();
        }
        // A new client is created on every click and replaces the dialog's previous reference.
        dialog.locationClient = new LocationClient(dialog.context);
        dialog.locationClient.registerLocationListener(dialog.locationCallback);

        // Options are applied after the callback is registered and before start() is called.
        dialog.configureLocationClient();
        dialog.locationClient.start();
    }

}
