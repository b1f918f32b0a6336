// Part of the stand-in API server (see ApiServer): the camera list. The public (sample) cameras
// are the records of table "cameras", each the JSON of entity.db.CameraInfo (camera_uuid, password,
// name, ip, state ("onLine" or not), ssid, pathImg), listed in the order they were stored.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CameraRoutes {
    static void register() {
        // 公共摄像头列表
        ApiServer.get("camera/getCameraInfo", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject out = new JSONObject();
                out.put("cameras", new JSONArray(new java.util.ArrayList<Object>(Store.table("cameras").values())));
                return out;
            }
        });
    }
}
