/*
 * Records screened users in screenUserList, keyed by user uuid, with an optional nickname. The add
 * methods insert a row, removeScreenUser deletes one and isScreenUser checks for one. Each call
 * opens the database through this object's own DbOpenHelper. Adding a uuid that is already present
 * keeps the existing row, because insert returns -1 on the primary-key conflict.
 */
package com.norretor.gardenbee.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

//拥有查重、删除、增加功能
public class ScreenUserDao {
    private DbOpenHelper dbHelper;

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static ScreenUserDao instance;

    public static ScreenUserDao getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUserDao(context);
        }
        return instance;
    }

    public ScreenUserDao(Context context) {
        this.dbHelper = new DbOpenHelper(context);
    }

    //增加屏蔽用户（含昵称）
    public void addScreenUserWithNickname(String uuid,String nickName){
        SQLiteDatabase  db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_uuid",uuid);
        values.put("user_nickName",nickName);
        db.insert("screenUserList", null, values);
        db.close();
    }
    //增加屏蔽用户，不存储昵称
    public void addScreenUser(String uuid){
        SQLiteDatabase  db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_uuid",uuid);
        db.insert("screenUserList", null, values);
        db.close();
        // This message is written whether or not insert actually added a row.
        Log.d("TAG", "addScreenUser: 添加屏蔽人员成功");
    }
    //移除屏蔽用户
    public void removeScreenUser(String userUuid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("screenUserList", "user_uuid = ?", new String[]{userUuid+""});
        db.close();
        Log.d("TAG", "removeScreenUser: 移除屏蔽人员成功");
    }
    //判断某人是否被屏蔽
    public boolean isScreenUser(String userUuid) {
        boolean isScreenned = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Bound argument; the +"" turns a null uuid into the text "null".
        Cursor cursor = db.rawQuery("select * from screenUserList where user_uuid = ?", new String[]{userUuid+""});
        // True when a row matched; at most one can, since user_uuid is the primary key.
        isScreenned = cursor.moveToNext();
        cursor.close();
        return isScreenned;
    }

}
