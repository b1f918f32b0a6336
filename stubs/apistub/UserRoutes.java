// Part of the stand-in API server (see ApiServer): users, login by SMS captcha, and the task and
// limit resets the start screen calls. A captcha "sent by SMS" is printed to the server's log.
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class UserRoutes {
    private static final Random random = new Random();

    static void register() {
        ApiServer.get("user/userInfo/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject out = new JSONObject();
                out.put("user_info", Store.user(req.arg(0)));
                AccountRoutes.nameSelf(req.arg(0)); // only the app's own user loads this
                return out;
            }
        });
        ApiServer.get("captcha/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String phone = req.arg(0);
                JSONObject out = new JSONObject();
                out.put("is_register", findByPhone(phone) == null ? "0" : "1");
                sendCaptcha(phone);
                return out;
            }
        });
        ApiServer.post("user/login", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                String phone = req.body.getString("phone");
                checkCaptcha(phone, req.body.getString("captcha"));
                JSONObject user = findByPhone(phone);
                if (user == null) {
                    user = newUser(phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                }
                ApiServer.require(!"-1".equals(user.getString("status")), "2", "账号已被停用");
                AccountRoutes.nameSelf(user.getString("user_uuid"));
                JSONObject out = new JSONObject();
                out.put("user_info", user);
                out.put("token", "im-" + user.getString("user_uuid"));
                return out;
            }
        });
        ApiServer.get("experience/cleanDayHighestExperience/*", reset("day_experience"));
        ApiServer.get("integral/cleanWeekHighestIntegral/*", reset("week_integral"));
        ApiServer.get("integral/cleanWeeklyTask/*", new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                Store.user(req.arg(0)).put("weekly_task", weeklyTask());
                return null;
            }
        });
        ApiServer.get("integral/getNewTaskInfo/*", task("novice_task"));
        ApiServer.get("integral/getWeeklyTaskInfo/*", task("weekly_task"));
    }

    /** A new user record, as the user beans read it, with its task counters. */
    public static JSONObject newUser(String phone, String nickname) {
        JSONObject u = new JSONObject();
        u.put("user_uuid", Store.nextId("u"));
        u.put("nickname", nickname);
        u.put("phone", phone);
        u.put("gender", "男");
        u.put("birthday", "");
        u.put("avatar", ApiServer.baseUrl() + "files/avatar.png");
        u.put("role_name", "园艺爱好者");
        u.put("experience", 0);
        u.put("integral", 0);
        u.put("status", "0");
        u.put("day_experience", 0);
        u.put("week_integral", 0);
        JSONObject novice = new JSONObject();
        for (String k : new String[]{"updateInfo", "public_dynamics", "follow", "like", "comment", "collection"}) {
            novice.put(k, 0);
        }
        u.put("novice_task", novice);
        u.put("weekly_task", weeklyTask());
        Store.table("users").put(u.getString("user_uuid"), u);
        return u;
    }

    private static JSONObject weeklyTask() {
        JSONObject weekly = new JSONObject();
        for (String k : new String[]{"public_dynamics", "comment", "like", "follow", "fans"}) {
            weekly.put(k, 0);
        }
        return weekly;
    }

    public static JSONObject findByPhone(String phone) {
        for (JSONObject u : Store.table("users").values()) {
            if (phone != null && phone.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    /** Makes a 6-digit code for the phone and "sends" it: the server's log shows it. */
    public static void sendCaptcha(String phone) {
        ApiServer.require(phone != null && phone.matches("1\\d{10}"), "1", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject c = new JSONObject();
        c.put("code", code);
        Store.table("captchas").put(phone, c);
        ApiServer.log("SMS to " + phone + ": captcha " + code);
    }

    /** Refuses unless the code is the one last sent to the phone; a code is good once. */
    public static void checkCaptcha(String phone, String code) {
        JSONObject c = Store.table("captchas").get(phone);
        ApiServer.require(c != null && c.getString("code").equals(code), "1", "验证码错误");
        Store.table("captchas").remove(phone);
    }

    private static ApiServer.Route reset(final String key) {
        return new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                Store.user(req.arg(0)).put(key, 0);
                return null;
            }
        };
    }

    private static ApiServer.Route task(final String key) {
        return new ApiServer.Route() {
            @Override
            public JSONObject handle(ApiServer.Request req) {
                JSONObject out = new JSONObject();
                out.put("task_info", Store.user(req.arg(0)).getJSONObject(key));
                return out;
            }
        };
    }
}
