/*
 * Animates page-load progress. Each run makes the bar visible and adds 10, reposting after 300 ms,
 * until a reading of 100 hides the bar and resets it to 20.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class WebViewProgressRunnable implements Runnable {

    final WebViewController controller;

    WebViewProgressRunnable(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.progressBar.getVisibility() != View.VISIBLE) {
            controller.progressBar.setVisibility(View.VISIBLE);
        }
        int newProgress = controller.progressBar.getProgress();
        if (newProgress == 100) {
            controller.progressPosted = false;
            controller.progressBar.setVisibility(View.GONE);
            controller.progressBar.setProgress(20);
            controller.handler.removeCallbacks(controller.progressRunnable);
        } else {
            // It stops advancing past 80 unless the real progress is higher. With the bar at 80
            // and progress at 50, 90 exceeds both, so the chain stops and progressPosted clears
            // until a new post.
            if ((newProgress + 10 > 80) && (newProgress + 10 > controller.progress)) {
                controller.progressPosted = false;
                return;
            }
            newProgress += 10;
            controller.progressBar.setProgress(newProgress);
            controller.handler.postDelayed(controller.progressRunnable, 300);
        }
    }

}
