// Part of the stand-in API server (see ApiServer): profiles, follows and fans, notes, covers, role applications, recommendations and collections.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProfileRoutes {
    static void register() {
        // 我的页: 用户记录加上各项计数
        ApiServer.get("user_personal/personalCenter/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = req.arg(0);
                JSONObject info = withCounts(Store.user(uid));
                info.put("create_datetime", createTime(Store.user(uid)));
                info.put("draftTotal", String.valueOf(count("drafts", "user_uuid", uid)));
                JSONObject out = new JSONObject();
                out.put("userinfo", info);
                return out;
            }
        });
        // 他人主页: hisInfo/<我>/<他>, 关注关系和备注按我计算
        ApiServer.get("user_personal/hisInfo/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = req.arg(0);
                String other = req.arg(1);
                JSONObject info = withCounts(Store.user(other));
                info.put("create_time", createTime(Store.user(other)));
                JSONObject follow = Store.table("follows").get(me + ">" + other);
                info.put("follow", follow == null ? "false" : "true");
                info.put("note", follow == null ? null : follow.getString("note"));
                JSONArray projects = new JSONArray();
                for (JSONObject p : Store.newestFirst("projects")) {
                    if (other.equals(p.getString("user_uuid"))) {
                        projects.add(p);
                    }
                }
                info.put("project", projects);
                JSONObject out = new JSONObject();
                out.put("user_info", info);
                return out;
            }
        });
        ApiServer.post("user_personal/setNote", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject follow = Store.table("follows").get(req.body.getString("user_uuid") + ">"
                        + req.body.getString("follow_user_uuid"));
                ApiServer.require(follow != null, "1", "只能给关注的人设置备注");
                String note = req.body.getString("note");
                ApiServer.require(note != null && !note.trim().isEmpty(), "1", "备注不能为空");
                follow.put("note", note.trim());
                return null;
            }
        });

        ApiServer.get("follow/myFollowList/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = req.arg(0);
                return fansList("follow_list", following(uid), uid, req.intArg(1), req.intArg(2));
            }
        });
        ApiServer.get("follow/followMyList/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = req.arg(0);
                return fansList("follow_list", followers(uid), uid, req.intArg(1), req.intArg(2));
            }
        });
        ApiServer.get("follow/myFollowListAll/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = req.arg(0);
                List<String> all = following(uid);
                return fansList("follow_list", all, uid, 0, Math.max(1, all.size()));
            }
        });
        // hisFollow/<他>/<我>/<页>/<条数>: 他的关注, 关注状态按我计算
        ApiServer.get("follow/hisFollow/*/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                Store.user(req.arg(0));
                return fansList("followInfos", following(req.arg(0)), req.arg(1), req.intArg(2), req.intArg(3));
            }
        });
        ApiServer.get("follow/hisFans/*/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                Store.user(req.arg(0));
                return fansList("followInfos", followers(req.arg(0)), req.arg(1), req.intArg(2), req.intArg(3));
            }
        });

        // 修改资料: 只改请求里给出的项
        ApiServer.post("user/update/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject user = Store.user(req.arg(0));
                String nickname = req.body.getString("nickname");
                if (nickname != null) {
                    ApiServer.require(!nickname.trim().isEmpty(), "1", "昵称不能为空");
                    ApiServer.require(nickname.trim().length() <= 12, "1", "昵称不能超过12个字");
                    user.put("nickname", nickname.trim());
                }
                String gender = req.body.getString("gender");
                if (gender != null) {
                    ApiServer.require("男".equals(gender) || "女".equals(gender), "1", "性别不正确");
                    user.put("gender", gender);
                }
                if (req.body.getString("birthday") != null) {
                    user.put("birthday", req.body.getString("birthday"));
                }
                if (req.body.getString("avatar") != null) {
                    user.put("avatar", req.body.getString("avatar"));
                }
                JSONObject out = new JSONObject();
                out.put("user_info", user);
                return out;
            }
        });
        ApiServer.post("user_cover/updateCover", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject user = Store.user(req.body.getString("user_uuid"));
                String cover = req.body.getString("user_cover_image");
                ApiServer.require(cover != null && !cover.isEmpty(), "1", "封面地址不能为空");
                user.put("cover", cover);
                return null;
            }
        });

        // 角色认证申请, 等待审核
        ApiServer.post("role/roleApplication", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject b = req.body;
                JSONObject user = Store.user(b.getString("user_uuid"));
                String role = b.getString("role_name");
                ApiServer.require("园艺师".equals(role) || "园艺设计师".equals(role), "1", "申请的角色不正确");
                ApiServer.require(!role.equals(user.getString("role_name")), "1", "你已经是" + role);
                for (String k : new String[]{"name", "phone", "id_card", "good_at"}) {
                    ApiServer.require(b.getString(k) != null && !b.getString(k).trim().isEmpty(), "1", "资料不完整");
                }
                JSONObject app = new JSONObject();
                app.putAll(b);
                app.put("state", "0");
                app.put("create_datetime", Notices.now());
                Store.table("role_applications").put(Store.nextId("r"), app);
                return null;
            }
        });
        // 推荐: 三组, 爱好者 / 园艺师 / 园艺设计师, 按粉丝数排
        ApiServer.get("role/recommended/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = req.arg(0);
                JSONObject out = new JSONObject();
                out.put("recommended_1", Store.page(workers(uid, "园艺爱好者"), 1, 3));
                out.put("recommended_2", Store.page(workers(uid, "园艺师"), 1, 3));
                out.put("recommended_3", Store.page(workers(uid, "园艺设计师"), 1, 3));
                return out;
            }
        });
        ApiServer.get("role/moreUserRecommended/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject out = new JSONObject();
                out.put("more_recommended", workers(req.arg(0), "园艺爱好者"));
                return out;
            }
        });
        // 更多园艺师和园艺设计师, 页码从 0 起
        ApiServer.post("role/moreRecommended/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = req.body.getString("user_uuid");
                List<JSONObject> list = workers(uid, "园艺师");
                list.addAll(workers(uid, "园艺设计师"));
                sortByFans(list);
                JSONObject out = new JSONObject();
                out.put("more_recommended", Store.page(list, req.intArg(0) + 1, req.intArg(1)));
                return out;
            }
        });
        // 找人: 昵称含关键字或手机号相同的用户 (自己除外), 关注状态按发请求的人算
        ApiServer.post("role/getHobbyInfo/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String keyword = req.body.getString("keyword");
                ApiServer.require(keyword != null && !keyword.trim().isEmpty(), "1", "请输入搜索关键字");
                keyword = keyword.trim();
                List<String> ids = new ArrayList<>();
                for (JSONObject u : Store.table("users").values()) {
                    String nickname = u.getString("nickname");
                    if (!u.getString("user_uuid").equals(req.sender)
                            && (nickname != null && nickname.contains(keyword) || keyword.equals(u.getString("phone")))) {
                        ids.add(u.getString("user_uuid"));
                    }
                }
                return fansList("workerList", ids, req.sender, req.intArg(0), req.intArg(1));
            }
        });

        // 换绑手机: 新号码已注册时 is_register 为 "false", 不发验证码
        ApiServer.get("captcha/sendForReplacePhone/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String phone = req.arg(0);
                JSONObject out = new JSONObject();
                if (UserRoutes.findByPhone(phone) != null) {
                    out.put("is_register", "false");
                } else {
                    UserRoutes.sendCaptcha(phone);
                    out.put("is_register", "true");
                }
                return out;
            }
        });
        ApiServer.post("captcha/replacePhone", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject user = Store.user(req.body.getString("user_uuid"));
                String phone = req.body.getString("newPhone");
                ApiServer.require(phone != null && phone.matches("1\\d{10}"), "1", "手机号格式不正确");
                ApiServer.require(UserRoutes.findByPhone(phone) == null, "1", "该号码已经被注册");
                UserRoutes.checkCaptcha(phone, req.body.getString("captcha"));
                user.put("phone", phone);
                return null;
            }
        });

        // 我的收藏, 新收藏在前, 页码从 0 起; 已删除的动态只剩 id 和 is_del
        ApiServer.get("zone_collection/myCollectionList/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = req.arg(0);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : Store.newestFirst("collections")) {
                    if (!uid.equals(c.getString("user_uuid"))) {
                        continue;
                    }
                    String id = c.getString("dynamics_uuid");
                    JSONObject d = Store.table("dynamics").get(id);
                    JSONObject item = new JSONObject();
                    if (d == null || "1".equals(d.getString("is_del"))) {
                        item.put("dynamics_uuid", id);
                        item.put("is_del", "1");
                        item.put("like_total_num", "0");
                        item.put("comment_total_num", "0");
                    } else {
                        item.putAll(d);
                        item.put("is_like", likedBy(d, uid) ? "1" : "0");
                    }
                    list.add(item);
                }
                JSONObject out = new JSONObject();
                out.put("dynamics_list", Store.page(list, req.intArg(1) + 1, req.intArg(2)));
                out.put("total_row", String.valueOf(list.size()));
                return out;
            }
        });
    }

    private static List<String> following(String uid) {
        List<String> ids = new ArrayList<>();
        for (JSONObject f : Store.newestFirst("follows")) {
            if (uid.equals(f.getString("user_uuid")) && Store.table("users").containsKey(f.getString("follow_uuid"))) {
                ids.add(f.getString("follow_uuid"));
            }
        }
        return ids;
    }

    private static List<String> followers(String uid) {
        List<String> ids = new ArrayList<>();
        for (JSONObject f : Store.newestFirst("follows")) {
            if (uid.equals(f.getString("follow_uuid")) && Store.table("users").containsKey(f.getString("user_uuid"))) {
                ids.add(f.getString("user_uuid"));
            }
        }
        return ids;
    }

    private static boolean follows(String a, String b) {
        return a != null && Store.table("follows").containsKey(a + ">" + b);
    }

    /** One 0-based page of users as the app's FansInfo: followState as seen by asker (0 none, 1 follows asker, 2 followed by asker, 3 both). */
    private static JSONObject fansList(String key, List<String> ids, String asker, int page, int size) {
        JSONArray list = new JSONArray();
        for (String id : Store.page(ids, page + 1, size)) {
            JSONObject u = Store.user(id);
            JSONObject f = new JSONObject();
            f.put("user_uuid", id);
            f.put("nickname", u.getString("nickname"));
            f.put("avatar", u.getString("avatar"));
            f.put("phone", u.getString("phone"));
            int state = (follows(id, asker) ? 1 : 0) + (follows(asker, id) ? 2 : 0);
            f.put("followState", String.valueOf(state));
            f.put("followTotal", String.valueOf(followers(id).size()));
            list.add(f);
        }
        JSONObject out = new JSONObject();
        out.put(key, list);
        return out;
    }

    /** Users of a role other than uid, as the app's Worker, most fans first. */
    private static List<JSONObject> workers(String uid, String role) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : Store.table("users").values()) {
            String id = u.getString("user_uuid");
            if (id.equals(uid) || !role.equals(u.getString("role_name"))) {
                continue;
            }
            JSONObject w = new JSONObject();
            w.put("user_uuid", id);
            w.put("nickname", u.getString("nickname"));
            w.put("avatar", u.getString("avatar"));
            w.put("phone", u.getString("phone"));
            w.put("fans_total", String.valueOf(followers(id).size()));
            String followed = follows(uid, id) ? "1" : "0";
            w.put("is_followed", followed);
            w.put("new_follow", followed);
            list.add(w);
        }
        sortByFans(list);
        return list;
    }

    private static void sortByFans(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("fans_total") - a.getIntValue("fans_total");
            }
        });
    }

    /** A copy of the user record with its dynamics, following and fans counts. */
    private static JSONObject withCounts(JSONObject user) {
        JSONObject info = new JSONObject();
        info.putAll(user);
        String uid = user.getString("user_uuid");
        int dynamics = 0;
        for (JSONObject d : Store.table("dynamics").values()) {
            if (uid.equals(d.getString("user_uuid")) && !"1".equals(d.getString("is_del"))) {
                dynamics++;
            }
        }
        info.put("dynamics_total", String.valueOf(dynamics));
        info.put("myfollow_total", String.valueOf(following(uid).size()));
        info.put("followmy_total", String.valueOf(followers(uid).size()));
        return info;
    }

    /** The user's registration time, fixed the first time it is asked for. */
    private static String createTime(JSONObject user) {
        if (user.getString("create_datetime") == null) {
            user.put("create_datetime", Notices.now());
        }
        return user.getString("create_datetime");
    }

    private static int count(String table, String field, String value) {
        int n = 0;
        for (JSONObject r : Store.table(table).values()) {
            if (value.equals(r.getString(field))) {
                n++;
            }
        }
        return n;
    }

    private static boolean likedBy(JSONObject dynamic, String uid) {
        Object likes = dynamic.get("like_list");
        if (likes instanceof List) {
            for (Object o : (List<?>) likes) {
                if (o instanceof JSONObject && uid.equals(((JSONObject) o).getString("user_uuid"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
