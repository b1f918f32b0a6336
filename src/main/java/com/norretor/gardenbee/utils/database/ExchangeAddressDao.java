/*
 * Keeps points-exchange delivery addresses in the exchangeAddress table and maps each row to and
 * from an ExchangeAddress, whose fake id is the _id key. Writes go through insert, update, delete
 * and setDefault. queryAll reads every row and moves default rows to the front, while queryDefault
 * selects by isDefault directly. getFirstAddress and count are both built on queryAll, so each one
 * loads all rows. insert and update store whatever isDefault the caller passes; setDefault is the
 * only method that clears the other rows' flags.
 */
package com.norretor.gardenbee.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddress;
import com.norretor.gardenbee.utils.ListUtils;

import java.util.ArrayList;

public class ExchangeAddressDao {
    //必须实现的功能有添加地址，删除地址，更新（设置默认），获取所有地址，获取首个地址,获取默认地址
    private DbOpenHelper dbHelper;

    /**
     * Shared instance created on the first getInstance call; later calls return it unchanged.
     */
    private static ExchangeAddressDao instance;

    public static ExchangeAddressDao getInstance(Context context) {
        if (instance == null) {
            instance = new ExchangeAddressDao(context);
        }
        return instance;
    }

    public ExchangeAddressDao(Context context) {
        this.dbHelper = new DbOpenHelper(context);
    }
    //插入
    public void insert(ExchangeAddress exchangeAddress) {
        SQLiteDatabase  db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The caller supplies the key, so inserting an _id that already exists makes insert return
        // -1 and add no row.
        values.put("_id",exchangeAddress.getFake_id());
        values.put("name",exchangeAddress.getName());
        values.put("phone",exchangeAddress.getPhone());
        values.put("city",exchangeAddress.getCity());
        values.put("address",exchangeAddress.getAddress());
        values.put("isDefault",exchangeAddress.getIsDefault());
        db.insert("exchangeAddress", null, values);
        db.close();
    }
    //根据id删除
    public void delete(int fake_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("exchangeAddress", "_id = ?", new String[]{fake_id+""});
        db.close();
    }
    //更新信息（根据id）
    public void update(ExchangeAddress exchangeAddress) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name",exchangeAddress.getName());
        values.put("phone",exchangeAddress.getPhone());
        values.put("city",exchangeAddress.getCity());
        values.put("address",exchangeAddress.getAddress());
        values.put("isDefault",exchangeAddress.getIsDefault());
        // The row is located by fake id, which this update does not change; an id with no row
        // updates nothing.
        db.update("exchangeAddress", values, "_id = ?", new String[]{exchangeAddress.getFake_id()+""});
        db.close();
    }
    //列出所有积分兑换地址，默认值首先
    public ArrayList<ExchangeAddress> queryAll() {
        ArrayList<ExchangeAddress> exchangeAddresses = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cr = db.rawQuery("select * from exchangeAddress", null);
        while (cr.moveToNext()) {
            //遍历查询所得结果
            ExchangeAddress exchangeAddress = new ExchangeAddress();
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // select *.
            exchangeAddress.setFake_id(cr.getInt(cr.getColumnIndex("_id")));
            exchangeAddress.setName(cr.getString(cr.getColumnIndex("name")));
            exchangeAddress.setPhone(cr.getString(cr.getColumnIndex("phone")));
            exchangeAddress.setCity(cr.getString(cr.getColumnIndex("city")));
            exchangeAddress.setAddress(cr.getString(cr.getColumnIndex("address")));
            exchangeAddress.setIsDefault(cr.getInt(cr.getColumnIndex("isDefault")));
            //这里设置默认值放在首位
            if(exchangeAddress.getIsDefault()==1){
                exchangeAddresses.add(0,exchangeAddress);
            }else{
                exchangeAddresses.add(exchangeAddress);
            }
        }
        cr.close();
        return exchangeAddresses;
    }
    //获取首个地址（默认首位）
    public ExchangeAddress getFirstAddress() {
        ArrayList<ExchangeAddress> exchangeAddresses = queryAll();
        // With no default set, this is simply the first row read.
        return ListUtils.isEmpty(exchangeAddresses)?null:exchangeAddresses.get(0);
    }
    //获取收货地址总数
    public int count() {
        ArrayList<ExchangeAddress> exchangeAddresses = queryAll();
        // Counts by loading and mapping every row through queryAll instead of running a count
        // query.
        return ListUtils.isEmpty(exchangeAddresses)?0:exchangeAddresses.size();
    }
    //查询默认积分兑换地址
    public ExchangeAddress queryDefault() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ExchangeAddress exchangeAddress = null;
        Cursor cr = db.rawQuery("select * from exchangeAddress where isDefault = ?", new String[]{"1"});
        // Each matching row overwrites the previous one, so the last flagged row read is returned,
        // and null when none is flagged.
        while (cr.moveToNext()) {
            //遍历查询所得结果
            exchangeAddress = new ExchangeAddress();
            exchangeAddress.setFake_id(cr.getInt(cr.getColumnIndex("_id")));
            exchangeAddress.setName(cr.getString(cr.getColumnIndex("name")));
            exchangeAddress.setPhone(cr.getString(cr.getColumnIndex("phone")));
            exchangeAddress.setCity(cr.getString(cr.getColumnIndex("city")));
            exchangeAddress.setAddress(cr.getString(cr.getColumnIndex("address")));
            exchangeAddress.setIsDefault(cr.getInt(cr.getColumnIndex("isDefault")));
        }
        cr.close();
        db.close();
        return exchangeAddress;
    }
    //设置默认收货地址
    public void setDefault(int fake_id){
        //先将所有默认属性设置为0，其次再将当前id设置为1
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Clearing every flag before setting one leaves only the given id as default; if no row
        // has that id, no row is default afterwards.
        db.execSQL("update exchangeAddress set isDefault = 0");
        ContentValues values = new ContentValues();
        values.put("isDefault",1);
        db.update("exchangeAddress", values, "_id = ?", new String[]{fake_id+""});
        db.close();
    }
}
