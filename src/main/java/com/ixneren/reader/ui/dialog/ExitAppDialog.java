/*
 * Bottom exit confirmation, built with height value 0.32, whose buttons both close it and send a
 * LogItem through LogReporter. The btn_no branch also shuts the app down. It clears the cover
 * cache, closes the database, reports and resets ReaderConfig.STATE_CODE, unbinds the
 * advertisement service, stops the download scheduler and finishes the activity. The btn_yes
 * branch only logs.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookCoverLoader;
import com.ixneren.reader.ui.util.BookDownloadScheduler;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.reader.util.AdvertisementManager;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.db.ReaderDatabaseHelper;
import com.ixneren.readerapi.entity.LogItem;
import com.umeng.analytics.MobclickAgent;

public class ExitAppDialog extends BaseBottomDialog implements View.OnClickListener{

    private Context context;

    public ExitAppDialog(Context context) {
        super(context,0.32f);
        this.context=context;

        TextView common_dialog_confirm = (TextView) findViewById(R.id.common_dialog_confirm);
        common_dialog_confirm.setTextColor(context.getResources().getColor(R.color.gray_cc));

        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        // The shared layout has two message lines; only the first stays visible here.
        findViewById(R.id.message_two_tip).setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.exit_bottom_layout;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first covers both buttons and any other view, whose click does nothing else.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_no:
                BookCoverLoader.clearCache();
                ReaderDatabaseHelper.getInstance(context).close();
                // The current STATE_CODE is sent as the event value before being reset to 0, so
                // the reset must stay after the report.
                MobclickAgent.onEvent(context, "Consumption", "支付金额:", ReaderConfig.STATE_CODE);
                ReaderConfig.STATE_CODE = 0;
                AdvertisementManager.getInstance().unbindAdService();
                // 释放下载线程
                BookDownloadScheduler.getInstance().stop();

                ((Activity)context).finish();
                // 2001-1-63-退出确认窗口-点击确认按钮

                LogItem logItem = new LogItem();
                // finish only requests that the activity close; this method keeps running, so the
                // log is still sent.
                logItem.setPft("2001");
                logItem.setPfp("1-63");
                LogReporter.getInstance().sendLog(logItem);
                break;
            case R.id.btn_yes:
                // 2001-1-64-退出确认窗口-点击取消按钮
                LogItem logItemConcel = new LogItem();
                logItemConcel.setPft("2001");
                logItemConcel.setPfp("1-64");
                LogReporter.getInstance().sendLog(logItemConcel);

                break;
            default:
                break;
        }


    }
}
