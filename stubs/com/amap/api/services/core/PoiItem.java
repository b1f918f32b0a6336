// Stand-in for the AMap search SDK's PoiItem: one point of interest from a PoiSearch. toString()
// gives the title (the place name), which the app shows and returns as the address.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String cityName;
    private String adName;
    private String adCode;
    private String businessArea;
    private String typeDes;
    private int distance = -1;

    /**
     * @param snippet 地址
     */
    public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** 地址 */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** 区县名 */
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    /** 区县编码 */
    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /** 所在商圈 */
    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    /** 类型描述 */
    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    /** 到搜索中心的距离(米)，不是周边搜索时为-1 */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /** 方向：只有逆地理编码结果才有，这里总是空串 */
    public String getDirection() {
        return "";
    }

    /** 停车场类型：这里的数据没有，总是空串 */
    public String getParkingType() {
        return "";
    }

    /** 室内信息：这里的数据没有，总是null */
    public Object getIndoorData() {
        return null;
    }

    /** 图片：这里的数据没有，总是空列表 */
    public List<Object> getPhotos() {
        return new ArrayList<>();
    }

    /** 扩展信息：这里的数据没有，总是null */
    public Object getPoiExtension() {
        return null;
    }

    /** 子POI：这里的数据没有，总是空列表 */
    public List<PoiItem> getSubPois() {
        return new ArrayList<>();
    }

    @Override
    public String toString() {
        // The SDK's PoiItem also gives the name through getTitle(), which this stub does not have,
        // so toString() is the only way to read it here.
        return title;
    }
}
