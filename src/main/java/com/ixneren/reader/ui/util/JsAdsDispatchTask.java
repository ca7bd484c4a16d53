/*
 * Runnable that parses a JSON message from the page, an object with fun and data fields. It hands
 * the data string to the host's fetch-ads or click-ads handler.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

    class JsAdsDispatchTask implements Runnable {
        final H5Android host;
        final String json;
        JsAdsDispatchTask(H5Android host, String json) {
            this.host = host; this.json = json;
        }
        public void run() {
            try{
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString gives an empty string for a missing key. A message without fun
                    // therefore stops below, and a missing data is passed on as an empty string.
                    String fun = jsonObject.optString("fun");
                    String jsonData = jsonObject.optString("data");
                    if (TextUtils.isEmpty(fun)) {
                        return;
                    }
                    // Any other fun value falls through both branches and is ignored.
                    if ("fetchAdsData".equals(fun)) {        // fetchAdsData
                        host.funFetchAds(jsonData);
                    } else if ("clickAdsData".equals(fun)) {    // clickAdsData
                        host.funClickAds(jsonData);
                    }
                }

            }catch (JSONException e){
                // Malformed JSON is only printed; the page gets no reply.
                e.printStackTrace();
            }
        }
    }
