/*
 * Keeps the catalog drawer locked shut except while it is open. Opening unlocks it so it can be
 * dragged closed; closing locks it again and opens the volume drawer.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.swipe.CustomDrawerLayout;

/**
 * 目录打开状态监听
 *
 */
class DrawerStateListener implements CustomDrawerLayout.DrawerListener{
    final ReadActivity activity;

    DrawerStateListener(final ReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View view) {
        activity.drawerLayout.setDrawerLockMode(CustomDrawerLayout.LOCK_MODE_UNLOCKED); // 解锁
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.drawerLayout.setDrawerLockMode(CustomDrawerLayout.LOCK_MODE_LOCKED_CLOSED); // 锁定为关闭
        // Runs after every close, so dismissing the catalog always leads into the volume drawer.
        activity.openVolumeDrawer();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
