/*
 * Response bean holding a list of EarnIntegralData, a list of EarnLogBean entries and a data time
 * string, filled by parseJson from a JSON string through JsonUtil.
 */
package com.ixneren.readerapi.entity;

import android.text.TextUtils;

import com.ixneren.readerapi.utils.JsonUtil;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.List;

public class EarnIntegralBean extends BaseBean{

    private List<EarnIntegralData> listObj;
    private String dataTime;
    private List<EarnLogBean> listLog;

    public List<EarnIntegralData> getListObj() {
        return listObj;
    }

    public void setListObj(List<EarnIntegralData> listObj) {
        this.listObj = listObj;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public List<EarnLogBean> getListLog() {
        return listLog;
    }

    public void setListLog(List<EarnLogBean> listLog) {
        this.listLog = listLog;
    }

    @Override
    public Object parseJson(String string) {
        // Null or empty input returns null before anything is logged.
        if(TextUtils.isEmpty(string)){
            return null;
        }
        // The full raw response is written to the log on every parse.
        LogUtils.log(this, "EarnIntegralBean json>>>>>>>>>>>>>>"+string);
        EarnIntegralBean bean =  null;
        try{
            bean = JsonUtil.fromJson(string, EarnIntegralBean.class);
        }catch (Exception e){
            // a parse failure yields null
        }
        return bean;
    }
}
