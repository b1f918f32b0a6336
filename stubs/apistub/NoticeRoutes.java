// Part of the stand-in API server (see ApiServer): notice counts and message lists over the
// "notices" table that Notices.add fills. A notice counts as unread until the list of its kind
// has been read by its user.
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NoticeRoutes {
    /** The app's three notice lists: 0 赞, 1 评论和@, 2 通知消息. */
    static final int LIKE = 0, COMMENT_AITE = 1, SYSTEM = 2;

    static void register() {
        ApiServer.get("zone_message_1_3/getMessageIndex/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                Store.user(req.arg(0));
                int[] unread = new int[3];
                for (JSONObject n : Store.table("notices").values()) {
                    if (req.arg(0).equals(n.getString("user_uuid")) && "0".equals(n.getString("is_read"))) {
                        unread[listOf(n)]++;
                    }
                }
                JSONObject total = new JSONObject();
                total.put("like_total", unread[LIKE]);
                total.put("comment_aite_total", unread[COMMENT_AITE]);
                total.put("system_role_total", unread[SYSTEM]);
                JSONObject out = new JSONObject();
                out.put("total_row", total);
                return out;
            }
        });
        ApiServer.get("zone_message_1_3/getLike/*/*/*", list(LIKE));
        ApiServer.get("zone_message_1_3/getComAndAite/*/*/*", list(COMMENT_AITE));
        ApiServer.get("zone_message_1_3/getSystem/*/*/*", list(SYSTEM));
    }

    /** Which list a notice belongs to, by its kind. */
    static int listOf(JSONObject n) {
        String kind = n.getString("message_type");
        if (kind.contains("system")) {
            return SYSTEM;
        }
        return kind.endsWith("like") ? LIKE : COMMENT_AITE;
    }

    /**
     * One page (the app counts pages from 0) of the user's notices of that list, newest first;
     * reading it marks the notices on it read. An @ is answered as the app's "comment_aite" or
     * "dynamics_aite", by whether it was made in a comment.
     */
    private static ApiServer.Route list(final int which) {
        return new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = req.arg(0);
                Store.user(uid);
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject n : Store.newestFirst("notices")) {
                    if (uid.equals(n.getString("user_uuid")) && listOf(n) == which) {
                        mine.add(n);
                    }
                }
                List<JSONObject> page = new ArrayList<>();
                for (JSONObject n : Store.page(mine, req.intArg(1) + 1, req.intArg(2))) {
                    JSONObject m = (JSONObject) n.clone();
                    if ("aite".equals(m.getString("message_type"))) {
                        m.put("message_type", m.getString("comment_uuid") == null ? "dynamics_aite" : "comment_aite");
                    }
                    if (m.get("dynamics_image_list") == null) {
                        m.put("dynamics_image_list", new ArrayList<String>());
                    }
                    page.add(m);
                    n.put("is_read", "1");
                }
                JSONObject out = new JSONObject();
                out.put("message_list", page);
                return out;
            }
        };
    }
}
