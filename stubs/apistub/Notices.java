// Part of the stand-in API server (see ApiServer): the notices one user's action makes for
// another (a praise, a comment, an @, a system message), kept in the "notices" table in the
// JSON form of the app's entity.zone.Message, unread until the notice lists are read.
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Notices {
    /**
     * @param kind "like", "comment", "aite" or "system"
     * @param from the acting user's record (null for a system notice)
     * @param toUser the id of the user who gets the notice
     * @param dynamic the dynamic's record it is about, or null
     */
    public static JSONObject add(String kind, JSONObject from, String toUser, JSONObject dynamic,
                                 String commentUuid, String content) {
        if (from != null && from.getString("user_uuid").equals(toUser)) {
            return null; // no notice of one's own action
        }
        JSONObject n = new JSONObject();
        n.put("user_uuid", toUser);
        n.put("message_type", kind);
        n.put("content", content);
        n.put("comment_uuid", commentUuid);
        n.put("is_read", "0");
        n.put("create_datetime", now());
        if (from != null) {
            n.put("another_user_uuid", from.getString("user_uuid"));
            n.put("another_nickname", from.getString("nickname"));
            n.put("another_avatar", from.getString("avatar"));
        }
        if (dynamic != null) {
            n.put("dynamics_uuid", dynamic.getString("dynamics_uuid"));
            n.put("dynamics_content", dynamic.getString("content"));
            n.put("dynamics_type", dynamic.getString("type"));
            n.put("dynamics_image_list", dynamic.get("image_list"));
        }
        Store.table("notices").put(Store.nextId("n"), n);
        return n;
    }

    /** The server's time format, as the app's beans read it. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
