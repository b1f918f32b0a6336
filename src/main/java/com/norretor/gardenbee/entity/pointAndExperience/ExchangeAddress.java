/*
 * Delivery address for point exchange, used three ways: as a request body, as a Serializable
 * Intent extra and as a cached database row. All fields are plain values with no checks.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.OutBody;

import java.io.Serializable;

/**
 * 积分兑换的收货地址。
 * 既作为新增/修改地址的请求体，也随 Intent 传递（Serializable），并缓存在本地数据库 exchangeAddress 表中。
 */
public class ExchangeAddress extends OutBody implements Serializable {
    /**
     * 服务端地址 id，本地数据库以它为 _id
     */
    private int fake_id;
    /**
     * 收货人
     */
    private String name;
    private String phone;
    /**
     * 所在地区
     */
    private String city;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 1 为默认地址，0 为否
     */
    private int isDefault;

    public ExchangeAddress() {
    }

    /**
     * 提交者（当前用户），由请求类填入
     */
    private String user_uuid;

    /**
     * No constructor sets it, so it stays null until the request code fills it in.
     */
    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    /**
     * Because fake_id is an int, a value missing from the JSON, or an address not yet saved, reads
     * as 0.
     */
    public int getFake_id() {
        return fake_id;
    }

    public void setFake_id(int fake_id) {
        this.fake_id = fake_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Nothing here keeps the value to 0 or 1. Compare it with 1 rather than treating any nonzero
     * value as the default.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
