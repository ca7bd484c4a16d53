/*
 * Handles a tap on an ad by routing on its AdvertisementUrl. An offline device or a blank quote
 * URL gets a short toast. Ad type 0 hands the URL to AdvertisementService to download an app. Any
 * other type runs the optional callback, then opens either an activity named at the end of the URL
 * or WebViewActivity. Whatever branch is taken, a click log goes out through LogReporter when
 * ADVData has an entry for the ad id. A null adUrl makes the whole click a no-op.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.ui.WebViewActivity;
import com.ixneren.reader.ui.util.ADVData;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.util.AdvertisementService;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.utils.AndroidUtils;

public class AdvertisementClickListener implements View.OnClickListener {

    private Context context;

    private AdvertisementUrl adUrl;

    private String advId = "";

    /**
     * May be null; a null callback also makes the web page open with url_skip set to true.
     */
    private AdClickCallback callback;

    public AdvertisementClickListener(Context context, AdvertisementUrl adUrl, String advId, AdClickCallback callback) {
        this.context = context;
        this.adUrl = adUrl;
        this.advId = advId;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (null != adUrl) {
            String quoteUrl = adUrl.getQuoteUrl();
            // Connectivity is checked before anything else, so offline even a download ad shows
            // only a toast.
            if (!AndroidUtils.isOnline(context)) {
                Toast.makeText(context, "网络异常请稍后再试", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(quoteUrl)) {
                Toast.makeText(context, "服务端数据错误", Toast.LENGTH_SHORT).show();
            } else if (adUrl.getAdurltype() == 0) {
                // 应用下载
                Intent service = new Intent(context, AdvertisementService.class);
                service.putExtra("Down_App_Action", quoteUrl);
                context.startService(service);
                Toast.makeText(context, "应用下载中", Toast.LENGTH_SHORT).show();
            } else {
                // 网页
                if (callback != null) {
                    callback.init();
                }
                if (!TextUtils.isEmpty(quoteUrl)) {
                    if (quoteUrl.startsWith("FREEBOOK/EarnIntegral/")) {
                        //赚取积分，直接跳转到对应的积分任务页面
                        String classP = quoteUrl.substring(quoteUrl.lastIndexOf("/") + 1);
                        Class clss = null;
                        try {
                            clss = Class.forName(classP);
                        } catch (ClassNotFoundException e) {
                            // An unknown class name only prints the stack trace; clss stays null
                            // and no activity is started.
                            e.printStackTrace();
                        }
                        if (clss != null) {
                            Intent intent = new Intent(context, clss);
                            // NEW_TASK lets the activity start from a context that is not an
                            // Activity, such as an application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", quoteUrl);
                        // url_skip is true exactly when the listener was built without a callback.
                        intent.putExtra("url_skip", callback == null);
                        context.startActivity(intent);

                    }
                }
            }

            // The log is sent after every branch above, including the offline and bad-data toasts.
            // Indexes 0 and 1 of the returned array become pft and pfp.
            String[] advData = ADVData.getData(advId);
            if (advData != null) {
                final LogItem item = new LogItem();
                item.setDid(advId);
                item.setMsg("Native");
                item.setPft(advData[0]);
                item.setPfp(advData[1]);
                LogReporter.getInstance().sendLog(item);
            }
        }
    }

    /**
     * init runs just before web-style navigation, and only when the ad type is not 0.
     */
    public interface AdClickCallback {
        void init();
    }
}
