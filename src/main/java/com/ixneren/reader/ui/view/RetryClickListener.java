/*
 * Click listener that forwards a click to the NoNetwokView's retry listener and does nothing while
 * none is set.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    RetryClickListener(NoNetwokView view) {
            this.view = view;
    }

    public void onClick(View v) {
            if (null != view.retryListener)
                    view.retryListener.onRetry();
    }

    final NoNetwokView view;
}
