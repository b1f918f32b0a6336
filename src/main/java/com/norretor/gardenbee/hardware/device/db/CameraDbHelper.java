/*
 * Opens the gardenBee_camera.db SQLite database at version 1 and, when it is first created,
 * creates the cameraInfo table that CameraDao uses. onUpgrade does nothing, so raising dbVersion
 * alone leaves an existing table as it was.
 */
package com.norretor.gardenbee.hardware.device.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 摄像头信息数据库Helper
 */

public class CameraDbHelper extends SQLiteOpenHelper {

    private static String dbName = "gardenBee_camera.db";
    private static int dbVersion = 1;

    public CameraDbHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建cameraInfo 表
        String sql = "create table if not exists cameraInfo"
                // id   相机唯一Id  相机密码     相机名称                相机当前IP地址           相机当前状态   当前SSID          图片路径
                + "(_id long primary key, uid varchar, password varchar, name varchar,"
                + "ip varchar, state varchar, ssid varchar, pathImg varchar)";
        // "if not exists" makes the statement a no-op when the table is already there.
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
