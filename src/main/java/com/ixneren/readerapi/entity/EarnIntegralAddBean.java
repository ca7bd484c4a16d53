/*
 * Bean for a response that carries a data time, an earn app name and a nested list of the same
 * type; parseJson maps JSON onto a new instance through JsonUtil.
 */
package com.ixneren.readerapi.entity;

import android.text.TextUtils;

import com.ixneren.readerapi.utils.JsonUtil;

import java.util.List;

public class EarnIntegralAddBean extends BaseBean{
    private String dataTime;
    private String earnApkName;
    private List<EarnIntegralAddBean> list;

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getEarnApkName() {
        return earnApkName;
    }

    public void setEarnApkName(String earnApkName) {
        this.earnApkName = earnApkName;
    }

    public List<EarnIntegralAddBean> getList() {
        return list;
    }

    public void setList(List<EarnIntegralAddBean> list) {
        this.list = list;
    }

    @Override
    public Object parseJson(String string) {
        // Null or empty input gives null. Exceptions from JsonUtil are not caught here and reach
        // the caller.
        if(TextUtils.isEmpty(string))return null;
        EarnIntegralAddBean bean = null;
        bean = JsonUtil.fromJson(string, EarnIntegralAddBean.class);
        return bean;
    }
}
