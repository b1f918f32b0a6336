// Part of the stand-in API server (see ApiServer): tasks, points and experience, goods, exchanges and addresses.
// Experience and points are kept in the user record ("experience", "integral"); what was earned
// today / this week in "day_experience" / "week_integral", which the start screen's calls reset
// (UserRoutes). Earnings beyond the caps are cut off.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PointRoutes {
    /** Most experience earned in a day: a full sign-in (5) and one best reply (25). */
    public static final int DAY_EXPERIENCE_CAP = 30;
    /** Most points earned in a week. */
    public static final int WEEK_INTEGRAL_CAP = 200;

    static void register() {
        ApiServer.post("experience/addExperience", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject u = Store.user(req.body.getString("user_uuid"));
                add(u, "experience", "day_experience", req.body.getIntValue("experience"), DAY_EXPERIENCE_CAP);
                return totals(u);
            }
        });
        ApiServer.post("integral/addIntegral", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject u = Store.user(req.body.getString("user_uuid"));
                add(u, "integral", "week_integral", req.body.getIntValue("point"), WEEK_INTEGRAL_CAP);
                return totals(u);
            }
        });
        ApiServer.post("integral/newTask", counters("novice_task"));
        ApiServer.post("integral/weeklyTask", counters("weekly_task"));
        ApiServer.get("integral/goodsList", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject out = new JSONObject();
                out.put("goods_list", new JSONArray(new java.util.ArrayList<Object>(goods().values())));
                return out;
            }
        });
        ApiServer.post("integral/integralExchange", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject u = Store.user(req.body.getString("user_uuid"));
                JSONObject g = goods().get(req.body.getString("goods_fake_id"));
                ApiServer.require(g != null, "1", "商品不存在");
                int cost = g.getIntValue("point");
                ApiServer.require(u.getIntValue("integral") >= cost, "2", "积分不足");
                JSONObject a = Store.table("addresses").get(req.body.getString("address_fake_id"));
                ApiServer.require(a != null && u.getString("user_uuid").equals(a.getString("user_uuid")), "1", "收货地址不存在");
                u.put("integral", u.getIntValue("integral") - cost);
                JSONObject log = new JSONObject();
                log.put("user_uuid", u.getString("user_uuid"));
                log.put("goods_fake_id", g.getIntValue("fake_id"));
                log.put("goods_name", g.getString("name"));
                log.put("goods_required_integral", cost);
                log.put("address_fake_id", a.getIntValue("fake_id"));
                log.put("create_datetime", Notices.now());
                Store.table("exchanges").put(Store.nextId("x"), log);
                return totals(u);
            }
        });
        ApiServer.get("integral/integralExchangeLog/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = Store.user(req.arg(0)).getString("user_uuid");
                JSONArray list = new JSONArray();
                for (JSONObject log : Store.newestFirst("exchanges")) {
                    if (uid.equals(log.getString("user_uuid"))) {
                        list.add(log);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("exchange_list", list);
                return out;
            }
        });
        ApiServer.post("integral/addAddress", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                Store.user(req.body.getString("user_uuid"));
                JSONObject a = new JSONObject();
                a.put("fake_id", Integer.parseInt(Store.nextId("")));
                a.put("user_uuid", req.body.getString("user_uuid"));
                fill(a, req.body);
                Store.table("addresses").put(a.getString("fake_id"), a);
                JSONObject out = new JSONObject();
                out.put("fake_id", a.getIntValue("fake_id"));
                return out;
            }
        });
        ApiServer.post("integral/updateAddress", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject a = Store.table("addresses").get(req.body.getString("fake_id"));
                ApiServer.require(a != null, "1", "收货地址不存在");
                fill(a, req.body);
                return null;
            }
        });
        ApiServer.get("integral/delAddress/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                ApiServer.require(Store.table("addresses").remove(req.arg(0)) != null, "1", "收货地址不存在");
                return null;
            }
        });
        ApiServer.get("integral/userAddressList/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String uid = Store.user(req.arg(0)).getString("user_uuid");
                JSONArray list = new JSONArray();
                for (JSONObject a : Store.table("addresses").values()) {
                    if (uid.equals(a.getString("user_uuid"))) {
                        list.add(a);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("address_list", list);
                return out;
            }
        });
    }

    /** Adds to a total what the period's cap still allows; answers the amount added. */
    static int add(JSONObject u, String total, String earned, int amount, int cap) {
        ApiServer.require(amount > 0, "1", "数值不正确");
        int added = Math.min(amount, Math.max(0, cap - u.getIntValue(earned)));
        u.put(earned, u.getIntValue(earned) + added);
        u.put(total, u.getIntValue(total) + added);
        return added;
    }

    private static JSONObject totals(JSONObject u) {
        JSONObject out = new JSONObject();
        out.put("point", u.getIntValue("integral"));
        out.put("experience", u.getIntValue("experience"));
        return out;
    }

    /** Stores the task counters sent; a counter never goes down until the weekly reset. */
    private static ApiServer.Route counters(final String key) {
        return new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject task = Store.user(req.body.getString("user_uuid")).getJSONObject(key);
                for (String k : task.keySet()) {
                    task.put(k, Math.max(task.getIntValue(k), req.body.getIntValue(k)));
                }
                return null;
            }
        };
    }

    private static void fill(JSONObject a, JSONObject body) {
        for (String k : new String[]{"name", "phone", "city", "address"}) {
            a.put(k, body.getString(k));
        }
        ApiServer.require(a.getString("name") != null && !a.getString("name").trim().isEmpty(), "1", "收件人姓名不能为空");
        ApiServer.require(a.getString("phone") != null && a.getString("phone").matches("1\\d{10}"), "1", "手机号码格式不正确");
        a.put("isDefault", body.getIntValue("isDefault"));
        if (a.getIntValue("isDefault") == 1) {
            // 只有一个默认地址
            for (JSONObject other : Store.table("addresses").values()) {
                if (other != a && a.getString("user_uuid").equals(other.getString("user_uuid"))) {
                    other.put("isDefault", 0);
                }
            }
        }
    }

    /** The goods on offer, a few seeded on first use. */
    static java.util.Map<String, JSONObject> goods() {
        java.util.Map<String, JSONObject> t = Store.table("goods");
        if (t.isEmpty()) {
            Object[][] seed = {{"多肉植物组合", 30}, {"园艺工具套装", 120}, {"有机营养土", 60}, {"陶瓷花盆", 500}};
            for (Object[] s : seed) {
                JSONObject g = new JSONObject();
                g.put("fake_id", Integer.parseInt(Store.nextId("")));
                g.put("name", s[0]);
                g.put("point", s[1]);
                t.put(g.getString("fake_id"), g);
            }
        }
        return t;
    }
}
