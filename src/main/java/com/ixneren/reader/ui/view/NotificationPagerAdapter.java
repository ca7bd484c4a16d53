/*
 * Pager adapter over a NotificationViewFlipper's message list and its parallel list of pre-built
 * message views. There is one page per message, and pages are attached and detached by position
 * rather than created. instantiateItem binds the message to its view each time it is shown, and
 * the view itself serves as the page key, which isViewFromObject compares by identity.
 */
package com.ixneren.reader.ui.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class NotificationPagerAdapter extends PagerAdapter {
        
        NotificationPagerAdapter(NotificationViewFlipper flipper) {
                this.flipper = flipper;
        }
        
        public boolean isViewFromObject(View view, Object object) {
                return view == object;
        }

        public int getCount() {
                return flipper.messages.size();
        }
        
        public void destroyItem(View container, int position, Object object) {
                ((ViewPager)container).removeView(flipper.messageViews.get(position));
        }
        
        public void finishUpdate(View container) {
        }
        
        /**
         * messageViews must hold at least as many entries as messages, or the lookup throws for
         * the extra positions.
         */
        public Object instantiateItem(View container, int position) {
                ((ViewPager)container).addView(flipper.messageViews.get(position));
                NotificationViewFlipper.NotificationMessageView view = flipper.messageViews.get(position);
                view.setMessage(flipper.messages.get(position));
                return view;
        }
        
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public Parcelable saveState() {
                // Returning null means the pager keeps no saved adapter state across restores.
                return null;
        }

        public void startUpdate(View container) {
        }

        final NotificationViewFlipper flipper;
}
