// Part of the stand-in API server (see ApiServer): the feed: dynamic lists, praise, collect, follow, block and search.
// Praises are kept in each dynamic record's like_list (one entry per user) and like_total_num;
// collections in "collections" ({"user_uuid": collector, "dynamics_uuid"}, id = collector + ">" +
// dynamic); follows in "follows" ({"user_uuid": follower, "follow_uuid": followed}, id = follower
// + ">" + followed); searched keywords in "searches" ({"content", "count"}), whose most searched
// make the hot tags. Lists are 0-based pages; a user the asker blocked (ban_dynamics, table
// "screens") and dynamics the asker blocked ("screened_dynamics") are left out of the asker's
// feeds and searches. A praise names no user: the session's user (AccountRoutes.self) gives it.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ZoneRoutes {
    static void register() {
        // 动态列表
        ApiServer.get("zone/popularDynamics/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = asker(req.arg(0));
                List<JSONObject> list = feedOf(me, null);
                // 赞和评论多的在前, 一样多时新的在前 (list 已是新的在前, 排序是稳定的)
                Collections.sort(list, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return heat(b) - heat(a);
                    }
                });
                return page(list, me, req.intArg(1), req.intArg(2));
            }
        });
        ApiServer.get("zone/getAllFriendDynamics/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = asker(req.arg(0));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject d : feedOf(me, null)) {
                    if (Store.table("follows").containsKey(me + ">" + d.getString("user_uuid"))) {
                        list.add(d);
                    }
                }
                return page(list, me, req.intArg(1), req.intArg(2));
            }
        });
        ApiServer.get("zone/getDynamics/*/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = asker(req.arg(0));
                return page(feedOf(me, req.arg(3)), me, req.intArg(1), req.intArg(2));
            }
        });
        ApiServer.get("zone/getTaDynamics/*/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = asker(req.arg(0));
                String ta = Store.user(req.arg(1)).getString("user_uuid");
                List<JSONObject> list = new ArrayList<>();
                // 看某人的主页时列出他的全部动态
                for (JSONObject d : Store.newestFirst("dynamics")) {
                    if (ta.equals(d.getString("user_uuid")) && !"1".equals(d.getString("is_del"))) {
                        list.add(d);
                    }
                }
                return page(list, me, req.intArg(2), req.intArg(3));
            }
        });

        // 点赞
        ApiServer.post("zone/like", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject me = Store.user(requireSelf());
                JSONObject dynamic = dynamic(req.body.getString("dynamics_uuid"));
                JSONArray likes = likes(dynamic);
                ApiServer.require(indexOf(likes, me.getString("user_uuid")) < 0, "1", "已经赞过了");
                JSONObject liker = new JSONObject();
                for (String k : new String[]{"user_uuid", "nickname", "avatar", "role_name", "gender"}) {
                    liker.put(k, me.get(k));
                }
                // 新赞的人在前
                likes.add(0, liker);
                dynamic.put("like_total_num", String.valueOf(likes.size()));
                Notices.add("like", me, dynamic.getString("user_uuid"), dynamic, null, null);
                return null;
            }
        });
        ApiServer.post("zone/cancelLike", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = requireSelf();
                JSONObject dynamic = dynamic(req.body.getString("dynamics_uuid"));
                JSONArray likes = likes(dynamic);
                int i = indexOf(likes, me);
                ApiServer.require(i >= 0, "1", "还没有赞过");
                likes.remove(i);
                dynamic.put("like_total_num", String.valueOf(likes.size()));
                // 取消赞时收回那条赞的通知
                Iterator<JSONObject> it = Store.table("notices").values().iterator();
                while (it.hasNext()) {
                    JSONObject n = it.next();
                    if ("like".equals(n.getString("message_type")) && me.equals(n.getString("another_user_uuid"))
                            && dynamic.getString("dynamics_uuid").equals(n.getString("dynamics_uuid"))
                            && n.getString("comment_uuid") == null) {
                        it.remove();
                    }
                }
                return null;
            }
        });

        // 收藏
        ApiServer.post("zone_collection/addCollection", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = Store.user(req.body.getString("collectors_user_uuid")).getString("user_uuid");
                String id = dynamic(req.body.getString("dynamics_uuid")).getString("dynamics_uuid");
                ApiServer.require(!Store.table("collections").containsKey(me + ">" + id), "1", "已经收藏过了");
                JSONObject c = new JSONObject();
                c.put("user_uuid", me);
                c.put("dynamics_uuid", id);
                Store.table("collections").put(me + ">" + id, c);
                return null;
            }
        });
        ApiServer.post("zone_collection/delCollection", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String key = req.body.getString("collectors_user_uuid") + ">" + req.body.getString("dynamics_uuid");
                // 动态已删除时也可以从收藏里去掉
                ApiServer.require(Store.table("collections").remove(key) != null, "1", "还没有收藏");
                return null;
            }
        });
        ApiServer.get("zone_collection/getCollectionDynamicsID/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONArray ids = new JSONArray();
                for (JSONObject c : Store.newestFirst("collections")) {
                    if (req.arg(0).equals(c.getString("user_uuid"))) {
                        JSONObject id = new JSONObject();
                        id.put("dynamics_uuid", c.getString("dynamics_uuid"));
                        ids.add(id);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("dynamics_uuid_list", ids);
                return out;
            }
        });

        // 关注
        ApiServer.get("follow/addFollow/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = Store.user(req.arg(0)).getString("user_uuid");
                String other = Store.user(req.arg(1)).getString("user_uuid");
                ApiServer.require(!me.equals(other), "1", "不能关注自己");
                ApiServer.require(!Store.table("follows").containsKey(me + ">" + other), "1", "已经关注过了");
                JSONObject block = Store.table("screens").get(other + ">" + me);
                ApiServer.require(block == null || block.getIntValue("ban_follow") != 1, "1", "对方已屏蔽你, 不能关注");
                JSONObject f = new JSONObject();
                f.put("user_uuid", me);
                f.put("follow_uuid", other);
                Store.table("follows").put(me + ">" + other, f);
                return null;
            }
        });
        ApiServer.get("follow/delFollow/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                ApiServer.require(Store.table("follows").remove(req.arg(0) + ">" + req.arg(1)) != null, "1", "还没有关注");
                return null;
            }
        });

        // 搜索
        ApiServer.post("zone_message_1_3/searchDynamics/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String keyword = req.body.getString("keyword");
                ApiServer.require(keyword != null && !keyword.trim().isEmpty(), "1", "请输入搜索关键字");
                keyword = keyword.trim();
                String me = AccountRoutes.self();
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject d : feedOf(me, null)) {
                    if (contains(d.getString("content"), keyword) || contains(d.getString("nickname"), keyword)
                            || tagged(d, keyword)) {
                        list.add(d);
                    }
                }
                // 只有第一页算一次搜索
                if (req.intArg(0) == 0) {
                    JSONObject s = Store.table("searches").get(keyword);
                    if (s == null) {
                        s = new JSONObject();
                        s.put("content", keyword);
                        Store.table("searches").put(keyword, s);
                    }
                    s.put("count", s.getIntValue("count") + 1);
                }
                return page(list, me, req.intArg(0), req.intArg(1));
            }
        });
        ApiServer.get("zone_message_1_3/getHotSearchTag", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                List<JSONObject> searches = Store.newestFirst("searches");
                Collections.sort(searches, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getIntValue("count") - a.getIntValue("count");
                    }
                });
                JSONArray tags = new JSONArray();
                for (JSONObject s : Store.page(searches, 1, 10)) {
                    JSONObject t = new JSONObject();
                    t.put("content", s.getString("content"));
                    tags.add(t);
                }
                JSONObject out = new JSONObject();
                out.put("hot_tag_list", tags);
                return out;
            }
        });
    }

    /** The list paths name the app's own user: it stands for the session from then on. */
    private static String asker(String uid) {
        Store.user(uid);
        AccountRoutes.nameSelf(uid);
        return uid;
    }

    private static String requireSelf() {
        String me = AccountRoutes.self();
        ApiServer.require(me != null, "1", "请先登录");
        return me;
    }

    /** The dynamics the asker may see in feeds, newest first; of one type if type is not null. */
    private static List<JSONObject> feedOf(String me, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : Store.newestFirst("dynamics")) {
            if ("1".equals(d.getString("is_del")) || (type != null && !type.equals(d.getString("type")))) {
                continue;
            }
            if (me != null) {
                JSONObject block = Store.table("screens").get(me + ">" + d.getString("user_uuid"));
                if ((block != null && block.getIntValue("ban_dynamics") == 1)
                        || Store.table("screened_dynamics").containsKey(me + ">" + d.getString("dynamics_uuid"))) {
                    continue;
                }
            }
            list.add(d);
        }
        return list;
    }

    /** One 0-based page, each dynamic as the asker sees it, and the whole list's size. */
    private static JSONObject page(List<JSONObject> list, String me, int page, int size) {
        JSONArray items = new JSONArray();
        for (JSONObject d : Store.page(list, page + 1, size)) {
            items.add(itemFor(d, me));
        }
        JSONObject out = new JSONObject();
        out.put("dynamics_list", items);
        out.put("total_row", String.valueOf(list.size()));
        return out;
    }

    private static JSONObject itemFor(JSONObject dynamic, String me) {
        JSONObject d = (JSONObject) dynamic.clone();
        String id = dynamic.getString("dynamics_uuid");
        JSONArray likes = likes(dynamic);
        d.put("like_list", likes);
        d.put("like_total_num", String.valueOf(likes.size()));
        d.put("is_like", me != null && indexOf(likes, me) >= 0 ? "1" : "0");
        boolean commented = false;
        int comments = 0;
        for (JSONObject c : Store.table("comments").values()) {
            if (id.equals(c.getString("dynamics_uuid"))) {
                comments++;
                commented |= me != null && me.equals(c.getString("user_uuid"));
            }
        }
        d.put("comment_total_num", String.valueOf(comments));
        d.put("is_comment", commented ? "1" : "0");
        int collected = 0;
        for (JSONObject c : Store.table("collections").values()) {
            if (id.equals(c.getString("dynamics_uuid"))) {
                collected++;
            }
        }
        d.put("collection", collected);
        JSONObject author = Store.table("users").get(dynamic.getString("user_uuid"));
        if (author != null) {
            d.put("nickname", author.getString("nickname"));
            d.put("avatar", author.getString("avatar"));
        }
        JSONObject follow = me == null ? null : Store.table("follows").get(me + ">" + dynamic.getString("user_uuid"));
        d.put("note", follow == null ? null : follow.getString("note"));
        return d;
    }

    private static int heat(JSONObject d) {
        int comments = 0;
        for (JSONObject c : Store.table("comments").values()) {
            if (d.getString("dynamics_uuid").equals(c.getString("dynamics_uuid"))) {
                comments++;
            }
        }
        return likes(d).size() + comments;
    }

    private static JSONObject dynamic(String id) {
        JSONObject d = id == null ? null : Store.table("dynamics").get(id);
        ApiServer.require(d != null && !"1".equals(d.getString("is_del")), "1", "动态不存在");
        return d;
    }

    private static JSONArray likes(JSONObject dynamic) {
        JSONArray likes = dynamic.getJSONArray("like_list");
        if (likes == null) {
            likes = new JSONArray();
        }
        // getJSONArray copies a plain list: keep the one that is changed
        dynamic.put("like_list", likes);
        return likes;
    }

    private static int indexOf(JSONArray likes, String uid) {
        for (int i = 0; i < likes.size(); i++) {
            if (uid.equals(likes.getJSONObject(i).getString("user_uuid"))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private static boolean tagged(JSONObject d, String keyword) {
        JSONArray tags = d.getJSONArray("tag_list");
        return tags != null && tags.contains(keyword);
    }
}
