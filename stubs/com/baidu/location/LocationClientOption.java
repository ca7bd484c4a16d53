// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which is not
// served by Maven Central. Plain: it keeps the options the project sets.
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private String serviceName;
    private String addrType;
    private int priority;
    private boolean disableCache;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /** "all" asks for the address (province, city, district) with the fix. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }
}
