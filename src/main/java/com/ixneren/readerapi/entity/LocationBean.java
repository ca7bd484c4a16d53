package com.ixneren.readerapi.entity;

import java.util.List;

/**
 * A province and its cities, as LocationPickerDialog reads them from area.json.
 */
public class LocationBean {

    private String province;
    private List<City> cities;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public static class City {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
