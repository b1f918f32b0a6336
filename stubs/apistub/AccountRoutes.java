// Part of the stand-in API server (see ApiServer): login-screen extras: versions, reports and feedback, blocked users and dynamics.
// Blocks of users are kept in "screens" ({"user_uuid", "screen_user_uuid", ban_* ints}, id = blocker
// + ">" + blocked), blocked dynamics in "screened_dynamics" ({"user_uuid", "dynamics_uuid"}),
// reports in "reports" and feedback in "feedbacks". The app's POSTs here do not name the acting
// user: the user the app last named as itself (login, its own info, saveT, its block lists) is
// the session's user, kept in the "session" table so that a reset forgets it.
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AccountRoutes {

    static void register() {
        ApiServer.get("version/newVersion", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                List<JSONObject> versions = Store.newestFirst("versions");
                if (!versions.isEmpty()) {
                    return (JSONObject) versions.get(0).clone();
                }
                JSONObject out = new JSONObject();
                out.put("version", "1.0");
                out.put("url", ApiServer.baseUrl() + "files/gardenbee-1.0.apk");
                out.put("description", "首个版本");
                return out;
            }
        });
        ApiServer.post("user/saveT", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject user = Store.user(req.body.getString("user_uuid"));
                user.put("im_token", req.body.getString("token"));
                nameSelf(user.getString("user_uuid"));
                return null;
            }
        });

        // 举报与意见反馈
        ApiServer.post("zone/report", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                dynamic(req.body.getString("dynamics_uuid"));
                return addReport("dynamic", req.body);
            }
        });
        ApiServer.post("zone/reportComment", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                ApiServer.require(Store.table("comments").get(req.body.getString("comment_uuid")) != null, "1", "评论不存在");
                return addReport("comment", req.body);
            }
        });
        ApiServer.post("zone/reportPeople", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String reported = req.body.getString("report_user_uuid");
                Store.user(reported);
                ApiServer.require(!reported.equals(self()), "1", "不能举报自己");
                return addReport("user", req.body);
            }
        });
        ApiServer.post("zone/feedBack", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String content = req.body.getString("feedback_content");
                ApiServer.require(content != null && !content.trim().isEmpty(), "1", "反馈内容不能为空");
                JSONObject f = new JSONObject();
                f.put("user_uuid", self());
                f.put("feedback_content", content);
                f.put("create_datetime", Notices.now());
                Store.table("feedbacks").put(Store.nextId("fb"), f);
                return null;
            }
        });

        // 屏蔽用户与动态
        ApiServer.post("zone/screen", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = requireSelf();
                String other = req.body.getString("screen_user_uuid");
                Store.user(other);
                ApiServer.require(!other.equals(me), "1", "不能屏蔽自己");
                JSONObject s = Store.table("screens").get(me + ">" + other);
                if (s == null) {
                    s = new JSONObject();
                    s.put("user_uuid", me);
                    s.put("screen_user_uuid", other);
                    Store.table("screens").put(me + ">" + other, s);
                }
                // 没给屏蔽范围时全部屏蔽
                JSONObject type = req.body.getJSONObject("type");
                for (String k : new String[]{"ban_dynamics", "ban_message", "ban_follow"}) {
                    s.put(k, type == null ? 1 : type.getIntValue(k));
                }
                return null;
            }
        });
        ApiServer.post("zone/delScreen", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = requireSelf();
                String other = req.body.getString("screen_user_uuid");
                if (other != null) {
                    ApiServer.require(Store.table("screens").remove(me + ">" + other) != null, "1", "没有屏蔽该用户");
                } else {
                    String dynamicId = req.body.getString("screen_dynamics_uuid");
                    ApiServer.require(Store.table("screened_dynamics").remove(me + ">" + dynamicId) != null, "1", "没有屏蔽该动态");
                }
                return null;
            }
        });
        ApiServer.post("zone/screenDynamics", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = requireSelf();
                String dynamicId = dynamic(req.body.getString("screen_dynamics_uuid")).getString("dynamics_uuid");
                ApiServer.require(!Store.table("screened_dynamics").containsKey(me + ">" + dynamicId), "1", "已经屏蔽过该动态");
                JSONObject s = new JSONObject();
                s.put("user_uuid", me);
                s.put("dynamics_uuid", dynamicId);
                Store.table("screened_dynamics").put(me + ">" + dynamicId, s);
                return null;
            }
        });
        ApiServer.get("zone/getScreenUserList/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                nameSelf(req.arg(0));
                List<String> ids = new ArrayList<>();
                for (JSONObject s : screensOf(req.arg(0))) {
                    ids.add(s.getString("screen_user_uuid"));
                }
                JSONObject out = new JSONObject();
                out.put("screen_list", ids);
                return out;
            }
        });
        ApiServer.get("zone_message_1_3/getScreenUserListInfo/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                nameSelf(req.arg(0));
                List<JSONObject> users = new ArrayList<>();
                // 页码从 0 开始
                for (JSONObject s : Store.page(screensOf(req.arg(0)), req.intArg(1) + 1, req.intArg(2))) {
                    JSONObject u = Store.table("users").get(s.getString("screen_user_uuid"));
                    JSONObject item = new JSONObject();
                    item.put("user_uuid", s.getString("screen_user_uuid"));
                    item.put("nickname", u == null ? "" : u.getString("nickname"));
                    item.put("avatar", u == null ? "" : u.getString("avatar"));
                    item.put("type", typeOf(s));
                    users.add(item);
                }
                JSONObject out = new JSONObject();
                out.put("screen_list", users);
                return out;
            }
        });
        ApiServer.get("zone_message_1_3/getScreenUserListType/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                nameSelf(req.arg(0));
                JSONObject s = Store.table("screens").get(req.arg(0) + ">" + req.arg(1));
                ApiServer.require(s != null, "1", "没有屏蔽该用户");
                JSONObject out = new JSONObject();
                out.put("screen_type", typeOf(s));
                return out;
            }
        });
        ApiServer.post("zone_message_1_3/delScreen", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = requireSelf();
                JSONObject s = Store.table("screens").get(me + ">" + req.body.getString("screen_user_uuid"));
                ApiServer.require(s != null, "1", "没有屏蔽该用户");
                JSONObject type = req.body.getJSONObject("type");
                ApiServer.require(type != null, "1", "缺少屏蔽范围");
                for (String k : new String[]{"ban_dynamics", "ban_message", "ban_follow"}) {
                    s.put(k, type.getIntValue(k));
                }
                return null;
            }
        });
        ApiServer.get("zone/getScreenDynamicsList/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                nameSelf(req.arg(0));
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject s : Store.newestFirst("screened_dynamics")) {
                    if (req.arg(0).equals(s.getString("user_uuid"))) {
                        mine.add(s);
                    }
                }
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject s : Store.page(mine, req.intArg(1) + 1, req.intArg(2))) {
                    JSONObject d = Store.table("dynamics").get(s.getString("dynamics_uuid"));
                    if (d == null) {
                        continue; // 动态已被删除
                    }
                    JSONObject item = new JSONObject();
                    item.put("dynamics_uuid", d.getString("dynamics_uuid"));
                    item.put("content", d.getString("content"));
                    item.put("user_name", d.getString("nickname"));
                    item.put("image_list", d.get("image_list"));
                    list.add(item);
                }
                JSONObject out = new JSONObject();
                out.put("dynamics_list", list);
                return out;
            }
        });
    }

    /** Records the user the app named as itself: later POSTs that name nobody act as this user. */
    public static void nameSelf(String uuid) {
        JSONObject s = new JSONObject();
        s.put("user_uuid", uuid);
        Store.table("session").put("self", s);
    }

    /** The session's user, or null before the app named one. */
    public static String self() {
        JSONObject s = Store.table("session").get("self");
        return s == null ? null : s.getString("user_uuid");
    }

    private static String requireSelf() {
        String me = self();
        ApiServer.require(me != null, "1", "请先登录");
        return me;
    }

    private static JSONObject dynamic(String id) {
        JSONObject d = id == null ? null : Store.table("dynamics").get(id);
        ApiServer.require(d != null, "1", "动态不存在");
        return d;
    }

    /** The blocks a user made, newest first. */
    private static List<JSONObject> screensOf(String uuid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : Store.newestFirst("screens")) {
            if (uuid.equals(s.getString("user_uuid"))) {
                list.add(s);
            }
        }
        return list;
    }

    private static JSONObject typeOf(JSONObject screen) {
        JSONObject t = new JSONObject();
        for (String k : new String[]{"ban_dynamics", "ban_message", "ban_follow"}) {
            t.put(k, screen.getIntValue(k));
        }
        return t;
    }

    private static JSONObject addReport(String kind, JSONObject body) {
        String reason = body.getString("reason");
        ApiServer.require(reason != null && !reason.trim().isEmpty(), "1", "请填写举报原因");
        JSONObject r = new JSONObject();
        r.put("kind", kind);
        r.put("user_uuid", self());
        r.put("dynamics_uuid", body.getString("dynamics_uuid"));
        r.put("comment_uuid", body.getString("comment_uuid"));
        r.put("report_user_uuid", body.getString("report_user_uuid"));
        r.put("reason", reason);
        r.put("create_datetime", Notices.now());
        Store.table("reports").put(Store.nextId("r"), r);
        return null;
    }
}
