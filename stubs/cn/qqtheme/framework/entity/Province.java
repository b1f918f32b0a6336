// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.Province: a province with its cities,
// read from the app's city.json asset by fastjson (JSON.parseArray(json, Province.class)).
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {

    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
