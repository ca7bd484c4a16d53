/*
 * Runnable that calls the page's jsIsInstalled_callBack with status 1 and with index and integral
 * as JavaScript string literals.
 */
package com.ixneren.reader.ui.util;

import org.json.JSONObject;

class JsInstalledSuccessTask implements Runnable {
        final H5Android host;
        final String index;
        final String integral;
        JsInstalledSuccessTask(H5Android host, String index, String integral) {
            this.host = host;
            this.index = index;
            this.integral = integral;

        }
        public void run() {
            host.controller.loadUrl("javascript:jsIsInstalled_callBack(1," + toJsString(index) + "," + toJsString(integral) + ")");
        }

        private static String toJsString(String value) {
            return JSONObject.quote(value).replace("%", "\\u0025");
        }

    }
