/*
 * Runnable that parses a JSON message from the page and routes it by its fun field to one of four
 * host actions. Only the slider and version handlers receive the data string.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

    class JsFunDispatchTask implements Runnable {
        final H5Android host;
        final String json;
        JsFunDispatchTask(H5Android host, String json) {
            this.host = host; this.json = json;
        }
        public void run() {
            try {
                // Besides empty input, the literal text undefined in any letter case is skipped
                // without a parse attempt.
                if (!TextUtils.isEmpty(json) && !"undefined".equalsIgnoreCase(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    String fun = jsonObject.optString("fun");
                    String jsonData = jsonObject.optString("data");
                    // A missing fun reads as an empty string and ends here; unknown names fall
                    // through every branch and do nothing.
                    if (TextUtils.isEmpty(fun)) {
                        return;
                    }
                    if ("touchInAdSlider".equals(fun)) {       // 触屏滑动广告
                        host.funTouchInAdSlider(jsonData);
                    } else if ("detectionNewVersion".equals(fun)) {    // 检测版本更新
                        host.detectionNewVersion(jsonData);
                    } else if ("modifyAddress".equals(fun)) {  // 修改收货地址
                        host.modifyAddress();
                    }else if("clearWebCache".equals(fun)){//清理浏览器缓存
                        host.funWebClearCache();
                    }
                }
            }catch (JSONException e){
                // Parse errors are only printed.
                e.printStackTrace();
            }
        }
    }
