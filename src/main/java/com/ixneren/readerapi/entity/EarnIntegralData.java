package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the earn-points screen (parsed with Gson as part of EarnIntegralBean). modelType
 * picks the page: 0 feeds, 1 video, 2 download. Passed to the page's fragment as a Serializable
 * argument.
 */
public class EarnIntegralData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String hdname;
    private int modelType;
    private List<EarnIntegralDataInfo> listZT;
    private List<EarnIntegralDataInfo> listSDK;

    public int getId() {
        return id;
    }

    public String getHdname() {
        return hdname;
    }

    public int getModelType() {
        return modelType;
    }

    public List<EarnIntegralDataInfo> getListZT() {
        return listZT;
    }

    public List<EarnIntegralDataInfo> getListSDK() {
        return listSDK;
    }
}
