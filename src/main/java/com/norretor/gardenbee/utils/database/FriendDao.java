/*
 * Keeps a local copy of friend records in friendList, keyed by uuid, with nickname, note, avatar
 * and a first-letter column. insert and delete add or remove one friend. updateNote replaces the
 * note and blanks firstLetter. queryAll maps every row to a Friend, while exists and getNote look
 * up a single uuid. getNote returns a caller-supplied default when the stored note is rejected by
 * StringUtils.isEmpty.
 */
package com.norretor.gardenbee.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norretor.gardenbee.entity.Friend;
import com.norretor.gardenbee.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendDao {
    //需要查询，删除，修改，查重--自己修改其他人备注的
    private DbOpenHelper dbHelper;

    private static FriendDao instance;

    public static FriendDao getInstance(Context context) {
        if (instance == null) {
            instance = new FriendDao(context);
        }
        return instance;
    }

    public FriendDao(Context context) {
        this.dbHelper = new DbOpenHelper(context);
    }
    //入库好友数据
    public void insert(String uuid,String npc_name,String npc_noteName,String head_icon) {
        SQLiteDatabase  db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        // firstLetter and the spare columns are not set here and stay null; a uuid that is already
        // stored makes insert return -1, and the old row is kept.
        values.put("uuid",uuid);
        values.put("nickName",npc_name);
        values.put("note",npc_noteName);
        values.put("avatar",head_icon);
        db.insert("friendList", null, values);
        db.close();
    }
    //删除好友数据(根据uuid删除)
    public void delete(String uuid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("friendList", "uuid = ?", new String[]{uuid+""});
        db.close();
    }
    //根据uuid修改备注名(首字母清空)
    public void updateNote(String uuid,String note) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note",note);
        // firstLetter becomes the empty string, not null, whenever the note changes.
        values.put("firstLetter","");
        db.update("friendList", values, "uuid = ?", new String[]{uuid+""});
        db.close();
    }
    //查询所有
    public List<Friend> queryAll() {
        List<Friend> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cr = db.rawQuery("select * from friendList", null);
        while (cr.moveToNext()) {
            Friend friend = new Friend();
            //遍历查询所得结果
            friend.setFirstLetter(cr.getString(cr.getColumnIndex("firstLetter")));
            friend.setNickName(cr.getString(cr.getColumnIndex("nickName")));
            friend.setNote(cr.getString(cr.getColumnIndex("note")));
            friend.setUserUid(cr.getString(cr.getColumnIndex("uuid")));
            friend.setAvatar(cr.getString(cr.getColumnIndex("avatar")));
            list.add(friend);
        }
        cr.close();
        return list;
    }

    //判断此人在不在好友列表
    public boolean exists(String uuid) {
        boolean isExist = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cr = db.rawQuery("select * from friendList where uuid = ?", new String[]{uuid+""});
        // True once any row has this uuid; the primary key allows at most one.
        isExist = cr.moveToNext();
        cr.close();
        return isExist;
    }

    //获取此人在好友列表的别名，如果没有，返回默认值
    public String getNote(String uuid,String defaultNote) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String note = null;
        Cursor cr = db.rawQuery("select * from friendList where uuid = ?", new String[]{uuid+""});
        // The primary key means the loop runs at most once; note stays null when the uuid is
        // absent.
        while (cr.moveToNext()){
            note = cr.getString(cr.getColumnIndex("note"));
        }
        cr.close();
        // Example: a stored note "Bee" is returned as is, while a note that StringUtils.isEmpty
        // rejects gives defaultNote.
        return StringUtils.isEmpty(note)?defaultNote:note;
    }
}
