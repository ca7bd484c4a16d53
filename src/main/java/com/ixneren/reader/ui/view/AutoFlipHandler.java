/*
 * Drives automatic paging of a NotificationViewFlipper. Each auto-flip message advances the
 * flipper's shared index, wraps it to zero past the last message, moves the pager and schedules
 * the next message 5 seconds later, so the cycle repeats until autoFlipping turns false.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AutoFlipHandler extends Handler {
        private static final int MSG_AUTO_FLIP = 1;

        AutoFlipHandler(NotificationViewFlipper flipper, Looper looper) {
                super(looper);
                this.flipper = flipper;
        }

        public void handleMessage(Message msg) {
                // A message that arrives after autoFlipping is cleared is dropped without being
                // rescheduled, which ends the loop.
                if (MSG_AUTO_FLIP == msg.what && flipper.autoFlipping) {
                        ++flipper.currentIndex;
                        // With 3 messages, index 2 becomes 3 and wraps back to 0.
                        if (flipper.currentIndex >= flipper.messages.size()) 
                                flipper.currentIndex = 0;
                        flipper.viewPager.setCurrentItem(flipper.currentIndex);
                        flipper.handler.sendMessageDelayed(Message.obtain(flipper.handler, MSG_AUTO_FLIP), 5000L);
                }
        }
        
        final NotificationViewFlipper flipper;
}
