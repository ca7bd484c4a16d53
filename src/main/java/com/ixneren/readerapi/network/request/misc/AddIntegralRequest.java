package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.CommonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Claims the points of an earn task: POST {main}/cx/itf/addIntegral with a form body; the device
 * fields go as headers (BodyRequest sends getParams() as headers and getPath() as the body's
 * content type).
 */
public class AddIntegralRequest extends CommonRequest {
    private final int applicationId;
    private final String secretKey;
    private final int adScene;
    private final int adtype;

    public AddIntegralRequest(int applicationId, String secretKey, int adScene, int adtype) {
        super(UrlManager.getMainUrl() + "/cx/itf/addIntegral");
        this.applicationId = applicationId;
        this.secretKey = secretKey;
        this.adScene = adScene;
        this.adtype = adtype;
    }

    @Override
    public String getPath() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        return getCommonParams();
    }

    @Override
    public byte[] getBody() {
        try {
            return ("applicationId=" + applicationId + "&secretKey=" + URLEncoder.encode("" + secretKey, "UTF-8")
                    + "&adScene=" + adScene + "&adtype=" + adtype).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
