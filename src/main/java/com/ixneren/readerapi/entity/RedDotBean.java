/*
 * Bean carrying an isred flag and a data time string, parsed from JSON by parseJson through
 * JsonUtil.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.readerapi.utils.JsonUtil;
import com.ixneren.readerapi.utils.LogUtils;

public class RedDotBean extends BaseBean{

    private int isred;
    private String dataTime;

    public int getIsred() {
        return isred;
    }

    public void setIsred(int isred) {
        this.isred = isred;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    @Override
    public Object parseJson(String string) {
        RedDotBean redDotBean = null;
        // Any parse exception is printed and logged, and the method then returns null; there is no
        // empty-input check before parsing.
        try{
            redDotBean = JsonUtil.fromJson(string, RedDotBean.class);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.log(this, "redDotBean JsonSyntaxException");
        }
        return redDotBean;
    }
}
