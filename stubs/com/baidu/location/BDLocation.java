// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which is not served by
// Maven Central. A located point (latitude, longitude) and its address: province, city and district.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
