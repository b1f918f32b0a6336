/*
 * Stores named string lists as JSON text in a private SharedPreferences file, one key per list.
 * Saving replaces the whole list for that key, and deleting removes it.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 把字符串列表（如搜索历史）以 JSON 存在 SharedPreferences 里
 */
public class HistoryCache {

    private static final String PREFS_NAME = "history_cache";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveList(Context context, List<String> list, String key) {
        // apply writes to disk in the background, but a loadList right after still sees the new
        // value from the in-memory copy.
        prefs(context).edit().putString(key, JSON.toJSONString(list)).apply();
    }

    /**
     * 没存过时返回空列表
     */
    public static List<String> loadList(Context context, String key)
            throws IllegalAccessException, InstantiationException {
        String json = prefs(context).getString(key, null);
        // A key that was never saved, or has been deleted, gives a new empty list instead of null.
        if (json == null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, String.class);
    }

    public static void deleteList(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
