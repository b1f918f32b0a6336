// Part of the stand-in API server (see ApiServer): projects and design images.
// Projects live in "projects" in the JSON form of the app's entity.project.Project plus their
// owner's user_uuid (ProfileRoutes lists them on a user's page too); myProject lists a user's
// projects newest first in 0-based pages of 10. Its role argument is 1 when the asker lists its
// own projects (the asker is then the session's user) and 0 when it looks at someone else's.
// Update and delete are allowed to the owner only. The design images of each category are the
// placeholder PNGs shipped in stubs/design/ (one solid colour per category), served under files/.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ProjectRoutes {
    private static final int PAGE_SIZE = 10;

    static void register() {
        // 添加项目
        ApiServer.post("user_project/addProject", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String owner = req.body.getString("user_uuid");
                ApiServer.require(owner != null && !owner.isEmpty(), "1", "请先登录");
                Store.user(owner);
                checkFields(req.body);
                JSONObject p = new JSONObject();
                String id = Store.nextId("p");
                p.put("project_uuid", id);
                p.put("fake_id", id.substring(1));
                p.put("user_uuid", owner);
                copyFields(req.body, p);
                Store.table("projects").put(id, p);
                JSONObject out = new JSONObject();
                out.put("project_uuid", id);
                return out;
            }
        });
        // 修改项目
        ApiServer.post("user_project/updateProject", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject p = project(req.body.getString("project_uuid"));
                ApiServer.require(p.getString("user_uuid").equals(req.body.getString("user_uuid")), "1", "只能修改自己的项目");
                checkFields(req.body);
                copyFields(req.body, p);
                return null;
            }
        });
        // 删除项目: 请求不带用户, 按会话的用户判断
        ApiServer.get("user_project/delProject/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject p = project(req.arg(0));
                String me = AccountRoutes.self();
                ApiServer.require(me != null, "1", "请先登录");
                ApiServer.require(me.equals(p.getString("user_uuid")), "1", "只能删除自己的项目");
                Store.table("projects").remove(req.arg(0));
                return null;
            }
        });
        // 项目列表: myProject/<用户>/<role>/<页>
        ApiServer.get("user_project/myProject/*/*/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String owner = req.arg(0);
                Store.user(owner);
                if (req.intArg(1) == 1) {
                    AccountRoutes.nameSelf(owner);
                }
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject p : Store.newestFirst("projects")) {
                    if (owner.equals(p.getString("user_uuid"))) {
                        mine.add(p);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("project_list", Store.page(mine, req.intArg(2) + 1, PAGE_SIZE));
                return out;
            }
        });
        design("plant", new String[]{"绿萝", "多肉", "月季", "文竹"});
        design("flowerpot", new String[]{"陶盆", "瓷盆", "吊盆"});
        design("decoration", new String[]{"鹅卵石", "小篱笆", "风铃"});
        design("household", new String[]{"藤椅", "木桌", "遮阳伞"});
    }

    /** design/<kind>: the kind's images, each a placeholder in the kind's colour. */
    private static void design(final String kind, final String[] names) {
        ApiServer.get("design/" + kind, new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String file = "design_" + kind + ".png";
                if (!ApiServer.files.containsKey(file)) {
                    ApiServer.files.put(file, readPng(kind + ".png"));
                }
                JSONArray info = new JSONArray();
                for (String name : names) {
                    JSONObject img = new JSONObject();
                    img.put("name", name);
                    img.put("picUrl", ApiServer.baseUrl() + "files/" + file);
                    info.add(img);
                }
                JSONObject out = new JSONObject();
                out.put("info", info);
                return out;
            }
        });
    }

    private static JSONObject project(String id) {
        JSONObject p = id == null ? null : Store.table("projects").get(id);
        ApiServer.require(p != null, "1", "项目不存在");
        return p;
    }

    private static void checkFields(JSONObject body) {
        String name = body.getString("project_name");
        ApiServer.require(name != null && !name.trim().isEmpty(), "1", "项目名称不能为空");
        JSONArray pics = body.getJSONArray("project_pics");
        ApiServer.require(pics != null && !pics.isEmpty(), "1", "项目至少要有一张图片");
    }

    private static void copyFields(JSONObject body, JSONObject p) {
        for (String k : new String[]{"project_name", "project_area", "project_address", "start_datetime", "end_datetime"}) {
            p.put(k, body.getString(k) == null ? "" : body.getString(k));
        }
        p.put("project_pics", body.getJSONArray("project_pics"));
    }

    /** A shipped PNG: stubs/design/<name> on the class path, or in the tree's stubs/ directory. */
    private static byte[] readPng(String name) {
        try {
            InputStream in = ProjectRoutes.class.getClassLoader().getResourceAsStream("design/" + name);
            if (in == null) {
                in = new FileInputStream(new File("stubs/design/" + name));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
