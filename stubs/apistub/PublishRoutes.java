// Part of the stand-in API server (see ApiServer): publishing, drafts and uploads.
// A published dynamic goes into "dynamics" in the JSON form of the app's entity.zone.DynamicVO, so
// the feeds and "my dynamics" list it; drafts are kept in "drafts" in the JSON form of
// entity.MyDraft plus their owner's user_uuid, listed newest change first in 0-based pages, until
// deleted or published (a publish naming its draft_uuid removes that draft). The publish and
// draft bodies (NoticeEditor) name no user: the session's user (AccountRoutes.self) is the author.
// Uploads are stored with ApiServer.storeFile and answered with the URL they are served at.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PublishRoutes {
    static void register() {
        // 发布动态
        ApiServer.post("zone_message_1_3/publish", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject me = Store.user(requireSelf());
                JSONArray images = req.body.getJSONArray("image_list");
                ApiServer.require(images != null && !images.isEmpty(), "1", "发布园艺圈必须有图片或视频");
                JSONObject d = new JSONObject();
                String id = Store.nextId("d");
                d.put("dynamics_uuid", id);
                d.put("user_uuid", me.getString("user_uuid"));
                d.put("nickname", me.getString("nickname"));
                d.put("avatar", me.getString("avatar"));
                d.put("content", text(req.body, "content"));
                d.put("type", typeOf(req.body));
                d.put("address", text(req.body, "address"));
                d.put("image_list", images);
                d.put("tag_list", req.body.getJSONArray("tag_list") == null ? new JSONArray() : req.body.getJSONArray("tag_list"));
                d.put("is_del", "0");
                d.put("like_list", new JSONArray());
                d.put("comment_list", new JSONArray());
                d.put("like_total_num", "0");
                d.put("comment_total_num", "0");
                d.put("read", 0);
                d.put("collection", 0);
                d.put("create_datetime", Notices.now());
                Store.table("dynamics").put(id, d);
                // 从草稿发布的, 草稿随之删除
                String draftId = req.body.getString("draft_uuid");
                JSONObject draft = draftId == null ? null : Store.table("drafts").get(draftId);
                if (draft != null && me.getString("user_uuid").equals(draft.getString("user_uuid"))) {
                    Store.table("drafts").remove(draftId);
                }
                JSONObject out = new JSONObject();
                out.put("dynamics_uuid", id);
                return out;
            }
        });
        // 修改自己的动态
        ApiServer.post("zone_message_1_3/changeDynamics", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = requireSelf();
                String id = req.body.getString("dynamics_uuid");
                JSONObject d = id == null ? null : Store.table("dynamics").get(id);
                ApiServer.require(d != null && !"1".equals(d.getString("is_del")), "1", "动态不存在");
                ApiServer.require(me.equals(d.getString("user_uuid")), "1", "只能修改自己的动态");
                JSONArray images = req.body.getJSONArray("image_list");
                if (images != null) {
                    ApiServer.require(!images.isEmpty(), "1", "发布园艺圈必须有图片或视频");
                    d.put("image_list", images);
                }
                for (String k : new String[]{"content", "type", "address"}) {
                    if (req.body.containsKey(k)) {
                        d.put(k, k.equals("type") ? typeOf(req.body) : text(req.body, k));
                    }
                }
                if (req.body.getJSONArray("tag_list") != null) {
                    d.put("tag_list", req.body.getJSONArray("tag_list"));
                }
                return null;
            }
        });

        // 草稿
        ApiServer.post("zone_draft/addDraft", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String me = Store.user(requireSelf()).getString("user_uuid");
                JSONObject draft = new JSONObject();
                String id = Store.nextId("draft");
                draft.put("draft_uuid", id);
                draft.put("user_uuid", me);
                fillDraft(draft, req.body);
                Store.table("drafts").put(id, draft);
                JSONObject out = new JSONObject();
                out.put("draft_uuid", id);
                return out;
            }
        });
        ApiServer.post("zone_draft/updateDraft", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject draft = ownDraft(req.body.getString("draft_uuid"));
                fillDraft(draft, req.body);
                return null;
            }
        });
        ApiServer.get("zone_draft/myDraft/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = Store.user(req.arg(0)).getString("user_uuid");
                AccountRoutes.nameSelf(uid); // 只有自己看自己的草稿箱
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject d : Store.newestFirst("drafts")) {
                    if (uid.equals(d.getString("user_uuid"))) {
                        list.add(d);
                    }
                }
                // 最近改过的在前 (排序稳定, 同一时刻的仍是新建的在前)
                Collections.sort(list, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("update_datetime").compareTo(a.getString("update_datetime"));
                    }
                });
                JSONObject out = new JSONObject();
                out.put("draftList", Store.page(list, req.intArg(1) + 1, req.intArg(2)));
                return out;
            }
        });
        ApiServer.get("zone_draft/delDraft/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject draft = ownDraft(req.arg(0));
                Store.table("drafts").remove(draft.getString("draft_uuid"));
                return null;
            }
        });

        // 上传 (地址见 res/values/settings.xml 的 image_upload_url 和 video_upload_url)
        ApiServer.post("upload_image/imageupload", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                Multipart.Part part = req.files.get("file_image");
                ApiServer.require(part != null, "1", "没有上传的图片");
                JSONObject out = new JSONObject();
                out.put("url", ApiServer.storeFile(part));
                return out;
            }
        });
        ApiServer.post("upload_image/videouploadandtranscode", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                Multipart.Part part = req.files.get("file_video");
                ApiServer.require(part != null, "1", "没有上传的视频");
                JSONObject info = new JSONObject();
                info.put("video_uuid", Store.nextId("v"));
                info.put("video_url", ApiServer.storeFile(part));
                JSONObject out = new JSONObject();
                out.put("uploadinfo", info);
                return out;
            }
        });
    }

    /** Copies a draft's fields from a NoticeEditor body; an empty draft is refused. */
    private static void fillDraft(JSONObject draft, JSONObject body) {
        JSONArray images = body.getJSONArray("image_list");
        String content = text(body, "content");
        ApiServer.require(!content.trim().isEmpty() || (images != null && !images.isEmpty()), "1", "草稿内容为空");
        draft.put("content", content);
        draft.put("address", text(body, "address"));
        draft.put("type", typeOf(body));
        draft.put("image_list", images == null ? new JSONArray() : images);
        draft.put("update_datetime", Notices.now());
    }

    private static JSONObject ownDraft(String id) {
        String me = requireSelf();
        JSONObject draft = id == null ? null : Store.table("drafts").get(id);
        ApiServer.require(draft != null && me.equals(draft.getString("user_uuid")), "1", "草稿不存在");
        return draft;
    }

    /** One of the feed's types; anything else is a share ("dynamics"). */
    private static String typeOf(JSONObject body) {
        String type = body.getString("type");
        return "care_skills".equals(type) || "care_problem".equals(type) ? type : "dynamics";
    }

    private static String text(JSONObject body, String key) {
        String s = body.getString(key);
        return s == null ? "" : s;
    }

    private static String requireSelf() {
        String me = AccountRoutes.self();
        ApiServer.require(me != null, "1", "请先登录");
        return me;
    }
}
