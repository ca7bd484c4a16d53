/*
 * Base for a tab page. Subclasses supply the view, message handling and lifecycle hooks, while the
 * base keeps an optional Handler and label TextView that the owner sets. Until setHandler is
 * called, sendMessage, postTask and cancelTask quietly do nothing. setText updates the stored
 * label and, once a TextView is attached, what it shows.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public abstract class BaseTabComponent {

    private Handler handler;
    private TextView textView;
    private String text;

    public BaseTabComponent(String text) {
        this.text = text;
    }

    /**
     * Passing null turns the messaging helpers back into no-ops.
     */
    protected void setHandler(Handler handler) {
        this.handler = handler;
    }

    protected void setTextView(TextView textView) {
        this.textView = textView;
    }

    protected String getText() {
        // A null label reads as an empty string, so callers never get null.
        return (this.text != null ? this.text : "");
    }

    protected void setText(String text) {
        this.text = text;
        if (this.textView != null) {
            textView.setText(text);
        }
    }

    protected void sendMessage(Message msg) {
        if (this.handler != null) {
            this.handler.sendMessage(msg);
        }
    }

    protected void postTask(Runnable runnable) {
        if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    protected void cancelTask(Runnable runnable) {
        if (this.handler != null) {
            this.handler.removeCallbacks(runnable);
        }
    }

    protected abstract View getView();

    protected abstract void onMessage(Message msg);

    protected abstract void onShow();

    protected abstract void onHide();

    protected abstract void onDestroy();

    public abstract boolean handleBack();

    public abstract void stopScan();

}
