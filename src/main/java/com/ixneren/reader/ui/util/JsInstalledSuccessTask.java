package com.ixneren.reader.ui.util;

import org.json.JSONObject;

class JsInstalledSuccessTask implements Runnable {
        final H5Android host;
        final String packageName;
        final String appName;
        JsInstalledSuccessTask(H5Android controller, String packageName, String appName) {
            this.host = controller;
            this.packageName = packageName;
            this.appName = appName;

        }
        public void run() {
            // The first argument 1 reports the app as installed; JsInstalledFailTask sends 0 in
            // the same position.
            host.controller.loadUrl("javascript:jsIsInstalled_callBack(1," + toJsString(packageName) + "," + toJsString(appName) + ")");
        }

        private static String toJsString(String value) {
            return JSONObject.quote(value).replace("%", "\\u0025");
        }

    }
