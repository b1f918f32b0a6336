// Part of the stand-in API server (see ApiServer): its in-memory data, one table (id -> record)
// per kind of thing. ApiServer runs handlers one at a time under this class's lock.
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private static final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
    private static int seq;

    public static synchronized void reset() {
        tables.clear();
        seq = 0;
    }

    /** The table of that name, in insertion order; made on first use. */
    public static synchronized Map<String, JSONObject> table(String name) {
        Map<String, JSONObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    public static synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** The records of a table, newest first. */
    public static List<JSONObject> newestFirst(String name) {
        List<JSONObject> list = new ArrayList<>(table(name).values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** One page (1-based page index) of a list. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The user with that id, or a refusal. */
    public static JSONObject user(String uuid) {
        JSONObject u = table("users").get(uuid);
        ApiServer.require(u != null, "1", "用户不存在");
        return u;
    }
}
