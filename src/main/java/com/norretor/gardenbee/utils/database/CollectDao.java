/*
 * Stores favourited dynamic ids in the collectList table of gardenBee.db. Each call opens the
 * database through this object's own DbOpenHelper. The add methods insert a row, removeCollect
 * deletes by id, and isCollected checks for a matching row. dynamic_id is the primary key, so
 * adding an id that is already stored makes insert return -1, and the first row keeps its publish
 * name.
 */
package com.norretor.gardenbee.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//拥有查重、删除、增加功能
public class CollectDao{
    private DbOpenHelper dbHelper;

    /**
     * Created lazily on the first getInstance call and reused afterwards; the public constructor
     * still builds a separate instance with its own helper.
     */
    private static CollectDao instance;

    public static CollectDao getInstance(Context context) {
        if (instance == null) {
            instance = new CollectDao(context);
        }
        return instance;
    }

    public CollectDao(Context context) {
        this.dbHelper = new DbOpenHelper(context);
    }

    //增加收藏夹内容
    public void addCollectWithName(String dynamicId,String publishName){
        SQLiteDatabase  db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dynamic_id",dynamicId);
        values.put("publish_name",publishName);
        db.insert("collectList", null, values);
        db.close();
    }
    //不存储发布者姓名
    public void addCollect(String dynamicId){
        SQLiteDatabase  db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dynamic_id",dynamicId);
        db.insert("collectList", null, values);
        db.close();
    }
    //删除收藏夹内容
    public void removeCollect(String dynamicId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The id is passed as a bound argument; the +"" turns a null id into the literal text
        // "null".
        db.delete("collectList", "dynamic_id = ?", new String[]{dynamicId+""});
        db.close();
    }
    //判断某动态是否在收藏夹中
    public boolean isCollected(String dynamicId) {
        boolean isCollected = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from collectList where dynamic_id = ?", new String[]{dynamicId+""});
        // moveToNext is true only when a row matched, and the primary key allows at most one.
        isCollected = cursor.moveToNext();
        cursor.close();
        return isCollected;
    }

}
