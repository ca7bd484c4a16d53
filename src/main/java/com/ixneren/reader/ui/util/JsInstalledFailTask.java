/*
 * Runnable that calls the page's jsIsInstalled_callBack with status 0 and with index and integral
 * as JavaScript string literals.
 */
package com.ixneren.reader.ui.util;

import org.json.JSONObject;

class JsInstalledFailTask implements Runnable {
        final H5Android host;
        final String index;
        final String integral;
        JsInstalledFailTask(H5Android host, String index, String integral) {
            this.host = host;
            this.index = index;
            this.integral = integral;
        }
        public void run() {
            host.controller.loadUrl("javascript:jsIsInstalled_callBack(0," + toJsString(index) + "," + toJsString(integral) + ")");
        }

        private static String toJsString(String value) {
            return JSONObject.quote(value).replace("%", "\\u0025");
        }

    }
