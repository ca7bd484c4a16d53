/*
 * Sends device information for the regular server and the test server together in one upload. It
 * uses the application context of the listener's activity.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.util.encrypt.ClientDataBackUtil;
import com.ixneren.reader.util.encrypt.DeviceInfo;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计数据处理线程
 *
 */
class StatsRunnable implements Runnable{

    final AppInfoCloseListener listener;

    StatsRunnable(final AppInfoCloseListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        DeviceInfo deviceInfo = UrlManager.getDeviceInfo();
        //将测试服的设备信息一并传递
        DeviceInfo deviceInfoOther = UrlManager.getTestDeviceInfo();
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        // Both entries are flagged with setDirtyFlag before they go into the list, regular device
        // first.
        deviceInfoOther.setDirtyFlag();
        deviceInfo.setDirtyFlag();
        deviceInfoList.add(deviceInfo);
        deviceInfoList.add(deviceInfoOther);
        // A failed upload throws ErrorMsgException, which is printed and dropped; this code does
        // not retry.
        try {
            new ClientDataBackUtil(listener.activity.getApplicationContext()).sendDeviceInfo(deviceInfoList);
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        }
    }
}
