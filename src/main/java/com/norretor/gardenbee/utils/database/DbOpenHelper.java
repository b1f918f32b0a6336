/*
 * Defines the schema of gardenBee.db, which the DAO classes in this package share: tables for
 * friends, favourites, cameras, screened users and exchange addresses. SQLiteOpenHelper calls
 * onCreate when it first opens a new file, and onUpgrade when the stored version is below
 * DB_VERSION. Both paths run the same create-if-not-exists statements. An upgrade therefore adds
 * any missing tables, but existing tables keep their current columns and rows.
 */
package com.norretor.gardenbee.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the next open of an older file go through onUpgrade.
     */
    private static int DB_VERSION = 2;
    private static String DB_NAME = "gardenBee.db";

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d("DBHelper", "DbOpenHelper: 构造方法");
    }

    //创建好友数据库表
    //创建收藏数据库表
    //创建绑定摄像头数据库表
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DBHelper", "onCreate: 执行onCreate");
        db.execSQL("create table if not exists friendList(uuid varchar primary key, firstLetter varchar, nickName varchar,note varchar, avatar varchar, spare1 varchar, spare2 varchar, spare3 Integer)");
        db.execSQL("create table if not exists collectList(dynamic_id varchar primary key, publish_name varchar)");
        db.execSQL("create table if not exists cameraInfo(_id long primary key, uid varchar, password varchar, name varchar,ip varchar, " +
                "state varchar, ssid varchar, pathImg varchar)");
        db.execSQL("create table if not exists screenUserList(user_uuid varchar primary key, user_nickName varchar, spare1 varchar, spare2 varchar)");
        //积分兑换地址数据库
        db.execSQL("create table if not exists exchangeAddress(_id Integer primary key, name varchar, phone varchar, city varchar, address varchar, isDefault Integer, spare1 varchar, spare2 Integer)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DBHelper", "onUpgrade: ");
        // Reusing onCreate works because every statement there is guarded by if not exists.
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    // 清空数据库
    public void cleanDb(Context context) {
        Log.d("TAG", "cleanDb: 清空数据库");
        // Removes the whole database file by name rather than emptying individual tables.
        context.deleteDatabase(DB_NAME);
    }
}
