package com.ixneren.readerapi.network;

import java.io.InputStream;

public class ConnectUtil {
    /**
     * GETs the url; a failed connection or a status other than 200 throws.
     */
    public static InputStream openStream(String url) throws ErrorMsgException {
        InputStream is = NetworkUtils.openGetStream(url);
        if (is == null) {
            throw new ErrorMsgException("请求URL失败：" + url);
        }
        return is;
    }
}
