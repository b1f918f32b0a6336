// Stand-in for the AMap search SDK's PoiSearch. No search service is called: searchPOIAsyn looks
// the query up in the small POI list amap-pois.json on the class path (name, address, lat, lon,
// type, city, district, adcode, businessArea), filtered by keyword, type, city and the circular
// bound, and answers onPoiSearched(result, 1000) posted on the main looper as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final String TAG = "PoiSearch";
    /** POI数据文件(类路径根目录) */
    private static final String POIS = "amap-pois.json";
    /** 成功的返回码 */
    private static final int CODE_SUCCESS = 1000;
    private static final double EARTH_RADIUS = 6371000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /**
     * 搜索条件
     */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        /**
         * @param keyword 关键字，空串不限
         * @param type 类型，多个用"|"分隔，空串不限
         * @param city 城市，空串不限
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        /** 每页条数 */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** 页码，从0开始 */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * 圆形搜索范围
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        /**
         * @param radius 半径(米)
         * @param distanceSort 是否按距离由近到远排序
         */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** 搜索(数据很小，就地查找)，结果在主线程回调 */
    public void searchPOIAsyn() {
        // Unlike the SDK, which searches in the background and then posts to the main thread, this
        // stub does the whole lookup, including reading the JSON file, on the calling thread.
        final PoiResult result = new PoiResult(query, search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The code is always 1000, even when the data file is missing or unreadable
                    // and the list is empty, whereas the SDK passes an error code when a search
                    // fails.
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : loadPois()) {
            if (!matches(item)) {
                continue;
            }
            if (bound != null) {
                int distance = (int) Math.round(distance(bound.center, item.getLatLonPoint()));
                if (distance > bound.radius) {
                    continue;
                }
                item.setDistance(distance);
            }
            found.add(item);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        // 取第pageNum页
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    private boolean matches(PoiItem item) {
        if (!isEmpty(query.keyword)
                && !item.toString().contains(query.keyword)
                && !(item.getSnippet() != null && item.getSnippet().contains(query.keyword))) {
            return false;
        }
        if (!isEmpty(query.type)) {
            boolean typeMatched = false;
            for (String type : query.type.split("\\|")) {
                if (!type.isEmpty() && item.getTypeDes() != null && item.getTypeDes().contains(type)) {
                    typeMatched = true;
                }
            }
            if (!typeMatched) {
                return false;
            }
        }
        if (!isEmpty(query.city) && item.getCityName() != null
                && !item.getCityName().contains(query.city) && !query.city.contains(item.getCityName())) {
            return false;
        }
        return true;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** 两点间的球面距离(米) */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    /** 读取POI数据，读不到时为空列表 */
    private static List<PoiItem> loadPois() {
        List<PoiItem> pois = new ArrayList<>();
        InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(POIS);
        if (in == null) {
            Log.w(TAG, POIS + " not found on the class path");
            return pois;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiItem item = new PoiItem(new LatLonPoint(o.getDouble("lat"), o.getDouble("lon")),
                        o.getString("name"), o.optString("address"));
                item.setTypeDes(o.optString("type"));
                item.setCityName(o.optString("city"));
                item.setAdName(o.optString("district"));
                item.setAdCode(o.optString("adcode"));
                item.setBusinessArea(o.optString("businessArea"));
                pois.add(item);
            }
        } catch (Exception e) {
            Log.w(TAG, "bad " + POIS, e);
        }
        return pois;
    }
}
