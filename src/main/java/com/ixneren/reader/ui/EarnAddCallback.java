/*
 * Handles the reply to a request that credits points for one earning task in EarnIntegralActivity.
 * It first dismisses and clears the activity's loading dialog, whatever the outcome. Code 0 saves
 * the earn log, reports an event with the points and task id, and shows a success toast. Code 2
 * also saves the log but says the points were already claimed today. Both refresh the adapter; any
 * other code gives no toast and no refresh.
 */
package com.ixneren.reader.ui;

import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ixneren.readerapi.entity.EarnIntegralAddBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.readerapi.utils.ObjectCache;

class EarnAddCallback implements ResultCallback<EarnIntegralAddBean> {

    final EarnIntegralActivity activity;
    final String taskId;
    final int index;
    final int points;
    final BaseAdapter adapter;

    EarnAddCallback(EarnIntegralActivity activity, String taskId, int index, int points, BaseAdapter adapter) {
        this.activity = activity;
        this.taskId = taskId;
        this.index = index;
        this.points = points;
        this.adapter = adapter;
    }

    @Override
    public void onResult(EarnIntegralAddBean resultInfo, RequestDataException exception) {
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            // Clearing the field means a later callback finds no dialog and skips this step.
            activity.loadingDialog = null;
        }
        if (exception == null) {
            // On a successful request the cache is created if missing, even when the result is
            // null or its code is neither 0 nor 2.
            if (activity.cache == null)
                activity.cache = ObjectCache.getInstance(activity);

            if (null != resultInfo) {
                if (resultInfo.getCode() == 0) {
                    activity.saveEarnLog(resultInfo, taskId, index);
                    // points + "" turns the int into a string; for example, 20 becomes "20".
                    activity.reportLog("2010", "1-6", points + "", taskId);
                    Toast.makeText(activity, "积分赚取成功", Toast.LENGTH_SHORT).show();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (resultInfo.getCode() == 2) { // 重复领取
                    activity.saveEarnLog(resultInfo, taskId, index);
                    Toast.makeText(activity, "积分今日已领取，明天再来", Toast.LENGTH_SHORT).show();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            Toast.makeText(activity, "网络加载异常", Toast.LENGTH_SHORT).show();
            LogUtils.log(this, exception.getMessage());
        }
    }
}
