/*
 * Stores and reads camera records in the cameraInfo table of the database opened by
 * CameraDbHelper. Each method gets the database from the helper, runs one insert, update, delete
 * or query with uid or ssid bound as a parameter, and maps rows to CameraInfo by column name.
 * findCameraInSsid builds on findBySsid and filters in memory. deleteCamera, updatePathImg,
 * updateName and updateSsid close the database after writing; the other methods leave it open.
 */
package com.norretor.gardenbee.hardware.device.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norretor.gardenbee.entity.db.CameraInfo;
import com.norretor.gardenbee.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraDao {

    /**
     * One helper per DAO; every method gets its database from it.
     */
    private CameraDbHelper helper;

    public CameraDao(Context context) {
        helper = new CameraDbHelper(context);
    }

    // 存入数据库
    public Long insertCamera(CameraInfo cameraInfo) {
        // getReadableDatabase normally returns the same writable database as getWritableDatabase,
        // which is why writes go through it here.
        SQLiteDatabase db = helper.getReadableDatabase();
        // 定义数值对象 clsCameraInfo
        ContentValues clsCameraInfo = new ContentValues();
        clsCameraInfo.put("uid", cameraInfo.getUid());
        clsCameraInfo.put("password", cameraInfo.getPassword());
        clsCameraInfo.put("name", cameraInfo.getName());
        clsCameraInfo.put("ip", cameraInfo.getIp());
        clsCameraInfo.put("state", cameraInfo.getState());
        clsCameraInfo.put("ssid", cameraInfo.getSsid());
        clsCameraInfo.put("pathImg", cameraInfo.getPathImg());
        return db.insert("cameraInfo", null, clsCameraInfo);
    }

    // 根据唯一ID 删除一条记录
    public void deleteCamera(String uid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The "" + uid concatenation turns a null uid into the text "null", so it matches only a
        // row whose uid is literally that string.
        db.delete("cameraInfo", "uid = ?", new String[]{"" + uid});
        db.close();
    }

    // 根据UID修改图片路径
    public void updatePathImg(String pathImg, String uid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // 定义数值对象 values
        ContentValues values = new ContentValues();
        values.put("pathImg", pathImg);
        // Updates every row with this uid, or none when the uid is absent.
        db.update("cameraInfo", values, "uid = ?", new String[]{"" + uid});
        db.close();
    }

    // 根据UID修改名称
    public void updateName(String Name, String uid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // 定义数值对象 values
        ContentValues values = new ContentValues();
        values.put("name", Name);
        db.update("cameraInfo", values, "uid = ?", new String[]{"" + uid});
        db.close();
    }

    // 根据UID修改摄像头所在的SSID（相机换了网络之后）
    public void updateSsid(String uid, String ssid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("ssid", ssid);
        db.update("cameraInfo", values, "uid = ?", new String[]{"" + uid});
        db.close();
    }

    // 获取所有摄像头信息
    public List<CameraInfo> listAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // 定义获取数据的游标
        Cursor cs = db.rawQuery("select * from cameraInfo", null);
        List<CameraInfo> clsCamerInfos = new ArrayList<>();
        // 将数据迁移到CameraInfo对象中并返回list
        while (cs.moveToNext()) {
            String uid = cs.getString(cs.getColumnIndex("uid"));
            String password = cs.getString(cs.getColumnIndex("password"));
            String name = cs.getString(cs.getColumnIndex("name"));
            String ipA = cs.getString(cs.getColumnIndex("ip"));
            String state = cs.getString(cs.getColumnIndex("state"));
            String ssid = cs.getString(cs.getColumnIndex("ssid"));
            String pathImg = cs.getString(cs.getColumnIndex("pathImg"));
            CameraInfo clsCameraInfo = new CameraInfo(uid, password, name,
                    ipA, state, ssid, pathImg);
            clsCamerInfos.add(clsCameraInfo);
        }
        cs.close();
        return clsCamerInfos;
    }

    // 根据唯一id查找当前摄像头的所有信息
    public CameraInfo findByUid(String uid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        CameraInfo cameraInfo = null;
        Cursor cs = db.rawQuery("select * from cameraInfo where uid = ? ",
                new String[]{"" + uid});
        // If several rows share the uid, the last one read wins; with no match the result stays
        // null.
        while (cs.moveToNext()) {
            String password = cs.getString(cs.getColumnIndex("password"));
            String name = cs.getString(cs.getColumnIndex("name"));
            String ipA = cs.getString(cs.getColumnIndex("ip"));
            String state = cs.getString(cs.getColumnIndex("state"));
            String ssid = cs.getString(cs.getColumnIndex("ssid"));
            String pathImg = cs.getString(cs.getColumnIndex("pathImg"));
            cameraInfo = new CameraInfo(uid, password, name, ipA, state, ssid,
                    pathImg);
        }
        cs.close();
        return cameraInfo;
    }

    // 判断数据是否存在数据库 (根据UID判断数据库中是否已经存在这台摄像头的信息)
    public boolean existsByUid(String uid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // True as soon as at least one row has this uid.
        return db.rawQuery("select * from cameraInfo where uid = ? ",
                new String[]{"" + uid}).moveToNext();
    }

    // 根据SSID 查找所有摄像头信息
    public List<CameraInfo> findBySsid(String ssid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cs = db.rawQuery("select * from cameraInfo where ssid = ? ",
                new String[]{"" + ssid});
        List<CameraInfo> clsCameraInfos = new ArrayList<>();
        while (cs.moveToNext()) {
            String uid = cs.getString(cs.getColumnIndex("uid"));
            String password = cs.getString(cs.getColumnIndex("password"));
            String name = cs.getString(cs.getColumnIndex("name"));
            String ipA = cs.getString(cs.getColumnIndex("ip"));
            String state = cs.getString(cs.getColumnIndex("state"));
            String pathImg = cs.getString(cs.getColumnIndex("pathImg"));
            // The ssid argument is reused for each row, since the query only returns rows with
            // that ssid.
            CameraInfo clsCameraInfo = new CameraInfo(uid, password, name,
                    ipA, state, ssid, pathImg);
            clsCameraInfos.add(clsCameraInfo);
        }
        cs.close();
        return clsCameraInfos;
    }

    // 根据UID和SSID 查找该SSID下的摄像头
    public CameraInfo findCameraInSsid(String uid, String ssid) {
        CameraInfo cameraInfo = null;
        List<CameraInfo> clsCameraInfos = this.findBySsid(ssid);
        boolean found = false;
        // Returns the first match by StringUtils.isEqual in findBySsid's order, or null when none
        // matches.
        for (CameraInfo c : clsCameraInfos) {
            if (StringUtils.isEqual(c.getUid(), uid)) {
                found = true;
                cameraInfo = c;
                break;
            }
        }
        return found ? cameraInfo : null;
    }

    // 根据UID更改摄像头状态
    public void updateState(String uid, String State) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // 定义数值对象 values
        ContentValues values = new ContentValues();
        values.put("state", State);
        db.update("cameraInfo", values, "uid = ?", new String[]{"" + uid});
    }

}
