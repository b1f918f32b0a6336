// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.County: a county (区/县) read from the
// app's city.json asset by fastjson.
package cn.qqtheme.framework.entity;

public class County {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
