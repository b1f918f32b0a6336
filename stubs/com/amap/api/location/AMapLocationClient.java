// Stand-in for the AMap location SDK's AMapLocationClient. No positioning is done: startLocation
// reports the location set in amap.properties on the class path (latitude, longitude, city,
// address) to the listener, posted on the main looper as the SDK calls back. A fixed setting
// does not move, so it reports once whatever the option says. Without the file the result carries
// a non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AMapLocationClient {

    /** 定位设置文件(类路径根目录) */
    private static final String SETTINGS = "amap.properties";
    /** 读不到定位设置时的错误码 */
    private static final int ERROR_NO_SETTINGS = 1;

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * The context is ignored here, while the AMap client uses it to run its positioning service.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = readLocation();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation();
        InputStream in = AMapLocationClient.class.getClassLoader().getResourceAsStream(SETTINGS);
        if (in == null) {
            location.setErrorCode(ERROR_NO_SETTINGS);
            location.setErrorInfo(SETTINGS + " not found on the class path");
            return location;
        }
        try {
            Properties settings = new Properties();
            settings.load(new InputStreamReader(in, "UTF-8"));
            in.close();
            location.setLatitude(Double.parseDouble(settings.getProperty("latitude").trim()));
            location.setLongitude(Double.parseDouble(settings.getProperty("longitude").trim()));
            location.setCity(settings.getProperty("city"));
            location.setAddress(settings.getProperty("address"));
        } catch (Exception e) {
            location.setErrorCode(ERROR_NO_SETTINGS);
            location.setErrorInfo("bad " + SETTINGS + ": " + e);
        }
        return location;
    }
}
