package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The reading-time tasks kept in ObjectCache under "earn_read_task_key" and sent to the page as
 * JSON.
 */
public class EarnReadTimeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<EarnReadTimeData> data;

    public List<EarnReadTimeData> getData() {
        return data;
    }

    public void setData(List<EarnReadTimeData> data) {
        this.data = data;
    }
}
