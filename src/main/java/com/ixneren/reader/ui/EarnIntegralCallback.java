/*
 * Handles the reply that loads the earning-points page of EarnIntegralActivity. Nothing happens
 * once the activity is finishing; otherwise the loading dialog is dismissed and cleared. When the
 * code is 0, the result is stored on the activity and its log list is cached under its dataTime.
 * The pager, tab indicator and bottom layout are then shown, with an EarnPageChangeListener
 * attached to the tabs. Any failure shows a network-error toast and the replay button and hides
 * the bottom layout.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixneren.readerapi.entity.EarnIntegralBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.Serializable;

class EarnIntegralCallback implements ResultCallback<EarnIntegralBean> {

    final EarnIntegralActivity activity;

    EarnIntegralCallback(EarnIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EarnIntegralBean resultInfo, RequestDataException exception) {
        // A finishing activity is skipped entirely, so no dialog or view of a closing screen is
        // touched.
        if (!activity.isFinishing()) {
            if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
            if (exception == null) {
                // A null result or a nonzero code leaves the pager hidden and shows a message and the
                // replay button.
                if (null != resultInfo && resultInfo.getCode() == 0) {
                    activity.data = resultInfo;
                    // 缓存当前的integral data数据
                    if (!TextUtils.isEmpty(resultInfo.getDataTime())) {
                        // With a dataTime T, the key T_temp is removed, earn_integral_data_key is
                        // set to T and the log list is stored under T, so the fixed key always
                        // leads to the latest log. The cast requires getListLog to return a
                        // Serializable list.
                        activity.cache.remove(resultInfo.getDataTime() + "_temp"); // 清除临时的earn log data
                        activity.cache.putObject("earn_integral_data_key", resultInfo.getDataTime());
                        activity.cache.putObject(resultInfo.getDataTime(), (Serializable) resultInfo.getListLog()); // 缓存earn log data
                    }
                    activity.pager.setAdapter(activity.pagerAdapter);
                    activity.pager.setVisibility(View.VISIBLE);
                    activity.tabIndicator.setViewPager(activity.pager);
                    activity.tabIndicator.setOnPageChangeListener(new EarnPageChangeListener(this));
                    activity.tabIndicator.setVisibility(View.VISIBLE);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, "网络加载异常", Toast.LENGTH_SHORT).show();
                    activity.replayButton.setVisibility(View.VISIBLE);
                    activity.bottomLayout.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity, "网络加载异常", Toast.LENGTH_SHORT).show();
                activity.replayButton.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.GONE);
                LogUtils.log(this, exception.getMessage());
            }
        }
    }

}
