// Part of the stand-in API server (see ApiServer): dynamic details, comments, comment praise, delete and likers.
// Comments are kept in "comments" (entity.zone.CommentVO's JSON plus "liker_uuids"); each dynamic
// record's comment_list and comment_total_num are kept in step with them so that the feed lists
// show them too. The app's POSTs here do not all name the acting user (delete, cancel a comment
// praise): the session's user (AccountRoutes.self) acts; the detail's path, a comment's or a
// praise's body name it.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DetailRoutes {
    static void register() {
        ApiServer.get("zone/getDynamicsDetail/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                AccountRoutes.nameSelf(Store.user(req.arg(0)).getString("user_uuid"));
                JSONObject dynamic = dynamic(req.arg(1));
                // 每看一次详情算一次阅读
                dynamic.put("read", dynamic.getIntValue("read") + 1);
                JSONObject out = new JSONObject();
                out.put("dynamics_detail", detailFor(dynamic, req.arg(0)));
                return out;
            }
        });
        ApiServer.post("zone_comment/commentDynamics", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                return addComment(req.body, null);
            }
        });
        ApiServer.post("zone_comment/commentDynamicsComment", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject parent = Store.table("comments").get(req.body.getString("p_comment_uuid"));
                ApiServer.require(parent != null, "1", "评论不存在");
                return addComment(req.body, parent);
            }
        });
        ApiServer.post("zone_comment/like", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String liker = req.body.getString("another_user_uuid");
                JSONObject from = Store.user(liker);
                AccountRoutes.nameSelf(liker);
                JSONObject comment = comment(req.body.getString("comment_uuid"));
                JSONArray likers = likers(comment);
                ApiServer.require(!likers.contains(liker), "1", "已经赞过了");
                likers.add(liker);
                JSONObject dynamic = Store.table("dynamics").get(comment.getString("dynamics_uuid"));
                String best = req.body.getString("best_reply_comment_uuid");
                // 动态还没有最佳答复时，这条评论成为最佳答复
                if (best != null && dynamic != null && isEmpty(dynamic.getString("best_reply_comment_uuid"))) {
                    dynamic.put("best_reply_comment_uuid", best);
                }
                Notices.add("like", from, comment.getString("user_uuid"), dynamic,
                        comment.getString("comment_uuid"), comment.getString("content"));
                return null;
            }
        });
        ApiServer.post("zone_comment/cancelLike", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject comment = comment(req.body.getString("comment_uuid"));
                ApiServer.require(likers(comment).remove(AccountRoutes.self()), "1", "还没有赞过");
                return null;
            }
        });
        ApiServer.post("zone/delDynamics", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String id = req.body.getString("dynamics_uuid");
                JSONObject dynamic = dynamic(id);
                ApiServer.require(dynamic.getString("user_uuid").equals(AccountRoutes.self()), "1", "只能删除自己的动态");
                Store.table("dynamics").remove(id);
                // 动态不在任何列表里了：评论、收藏、与它相关的通知一并删掉
                removeWhere("comments", "dynamics_uuid", id);
                removeWhere("collections", "dynamics_uuid", id);
                removeWhere("notices", "dynamics_uuid", id);
                return null;
            }
        });
        ApiServer.post("zone_comment/delComment", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject comment = comment(req.body.getString("comment_uuid"));
                JSONObject dynamic = Store.table("dynamics").get(comment.getString("dynamics_uuid"));
                // 评论者本人或动态的作者可以删
                String me = AccountRoutes.self();
                ApiServer.require(comment.getString("user_uuid").equals(me)
                                || (dynamic != null && dynamic.getString("user_uuid").equals(me)),
                        "1", "不能删除别人的评论");
                // 连同它下面的回复
                Set<String> gone = new HashSet<>();
                gone.add(comment.getString("comment_uuid"));
                boolean more = true;
                while (more) {
                    more = false;
                    for (JSONObject c : Store.table("comments").values()) {
                        if (!gone.contains(c.getString("comment_uuid")) && gone.contains(c.getString("p_comment_uuid"))) {
                            gone.add(c.getString("comment_uuid"));
                            more = true;
                        }
                    }
                }
                for (String id : gone) {
                    Store.table("comments").remove(id);
                }
                if (dynamic != null) {
                    syncComments(dynamic);
                }
                return null;
            }
        });
        ApiServer.post("zone/dynamicsAite", aite(false));
        ApiServer.post("zone_comment/commentAite", aite(true));
    }

    private static JSONObject addComment(JSONObject body, JSONObject parent) {
        String content = body.getString("content");
        ApiServer.require(!isEmpty(content) && !content.trim().isEmpty(), "1", "评论内容不能为空");
        JSONObject from = Store.user(body.getString("user_uuid"));
        AccountRoutes.nameSelf(from.getString("user_uuid"));
        JSONObject dynamic = dynamic(body.getString("dynamics_uuid"));

        JSONObject c = new JSONObject();
        c.put("comment_uuid", Store.nextId("c"));
        c.put("dynamics_uuid", dynamic.getString("dynamics_uuid"));
        c.put("user_uuid", from.getString("user_uuid"));
        c.put("user_nickname", from.getString("nickname"));
        c.put("user_avatar", from.getString("avatar"));
        c.put("content", content);
        c.put("name", body.getString("name"));
        c.put("create_datetime", Notices.now());
        c.put("liker_uuids", new JSONArray());
        String to;
        if (parent == null) {
            c.put("p_user_uuid", dynamic.getString("user_uuid"));
            to = dynamic.getString("user_uuid");
        } else {
            c.put("p_comment_uuid", parent.getString("comment_uuid"));
            c.put("p_user_uuid", parent.getString("user_uuid"));
            c.put("p_user_nickname", parent.getString("user_nickname"));
            to = parent.getString("user_uuid");
        }
        Store.table("comments").put(c.getString("comment_uuid"), c);
        syncComments(dynamic);
        Notices.add("comment", from, to, dynamic, c.getString("comment_uuid"), content);

        JSONObject out = new JSONObject();
        out.put("comment_uuid", c.getString("comment_uuid"));
        return out;
    }

    private static ApiServer.Route aite(final boolean inComment) {
        return new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject from = Store.user(req.body.getString("user_uuid"));
                String to = req.body.getString("another_user_uuid");
                Store.user(to);
                JSONObject dynamic = dynamic(req.body.getString("dynamics_uuid"));
                String commentId = null;
                if (inComment) {
                    commentId = comment(req.body.getString("comment_uuid")).getString("comment_uuid");
                }
                Notices.add("aite", from, to, dynamic, commentId, req.body.getString("content"));
                return null;
            }
        };
    }

    /** The dynamic's record as the asking user sees it: likes, comments and counts worked out. */
    private static JSONObject detailFor(JSONObject dynamic, String uid) {
        JSONObject d = (JSONObject) dynamic.clone();
        JSONArray likeList = dynamic.getJSONArray("like_list");
        boolean liked = false;
        if (likeList != null) {
            for (int i = 0; i < likeList.size(); i++) {
                if (uid.equals(likeList.getJSONObject(i).getString("user_uuid"))) {
                    liked = true;
                }
            }
            d.put("like_total_num", String.valueOf(likeList.size()));
        } else {
            d.put("like_list", new JSONArray());
            if (d.getString("like_total_num") == null) {
                d.put("like_total_num", "0");
            }
        }
        d.put("is_like", liked ? "1" : "0");

        JSONArray comments = new JSONArray();
        boolean commented = false;
        for (JSONObject c : commentsOf(dynamic.getString("dynamics_uuid"))) {
            comments.add(commentFor(c, uid));
            commented |= uid.equals(c.getString("user_uuid"));
        }
        d.put("comment_list", comments);
        d.put("comment_total_num", String.valueOf(comments.size()));
        d.put("is_comment", commented ? "1" : "0");

        int collected = 0;
        for (JSONObject c : Store.table("collections").values()) {
            if (dynamic.getString("dynamics_uuid").equals(c.getString("dynamics_uuid"))) {
                collected++;
            }
        }
        d.put("collection", collected);
        return d;
    }

    private static JSONObject commentFor(JSONObject c, String uid) {
        JSONObject out = (JSONObject) c.clone();
        JSONArray likers = likers(c);
        out.remove("liker_uuids");
        out.put("comment_like_total", String.valueOf(likers.size()));
        out.put("is_comment_like", likers.contains(uid) ? "1" : "0");
        return out;
    }

    /** The dynamic's comments, oldest first. */
    private static List<JSONObject> commentsOf(String dynamicId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : Store.table("comments").values()) {
            if (dynamicId.equals(c.getString("dynamics_uuid"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** Keeps the dynamic record's own comment list and count in step with the comments table. */
    private static void syncComments(JSONObject dynamic) {
        JSONArray list = new JSONArray();
        for (JSONObject c : commentsOf(dynamic.getString("dynamics_uuid"))) {
            list.add(commentFor(c, ""));
        }
        dynamic.put("comment_list", list);
        dynamic.put("comment_total_num", String.valueOf(list.size()));
    }

    private static JSONObject dynamic(String id) {
        JSONObject d = id == null ? null : Store.table("dynamics").get(id);
        ApiServer.require(d != null, "1", "动态不存在");
        return d;
    }

    private static JSONObject comment(String id) {
        JSONObject c = id == null ? null : Store.table("comments").get(id);
        ApiServer.require(c != null, "1", "评论不存在");
        return c;
    }

    private static JSONArray likers(JSONObject comment) {
        JSONArray likers = comment.getJSONArray("liker_uuids");
        if (likers == null) {
            likers = new JSONArray();
            comment.put("liker_uuids", likers);
        }
        return likers;
    }

    private static void removeWhere(String table, String key, String value) {
        Iterator<Map.Entry<String, JSONObject>> it = Store.table(table).entrySet().iterator();
        while (it.hasNext()) {
            if (value.equals(it.next().getValue().getString(key))) {
                it.remove();
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
