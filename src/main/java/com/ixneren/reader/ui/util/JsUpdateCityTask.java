/*
 * Runnable that passes cityName to the page's jsUpdateCity_callBack as a quoted JavaScript string.
 * It reaches the page through the H5Android held by the handler's owner.
 */
package com.ixneren.reader.ui.util;

import org.json.JSONObject;

class JsUpdateCityTask implements Runnable {
        final H5Android.AddressUpdateHandler handler;
        final String cityName;
        JsUpdateCityTask(H5Android.AddressUpdateHandler handler, String cityName) {
            this.handler = handler;
            this.cityName = cityName;
        }

        public void run() {
            handler.owner.get().controller.loadUrl("javascript:jsUpdateCity_callBack(" + toJsString(cityName) + ")");
        }

        private static String toJsString(String value) {
            return JSONObject.quote(value).replace("%", "\\u0025");
        }

    }
