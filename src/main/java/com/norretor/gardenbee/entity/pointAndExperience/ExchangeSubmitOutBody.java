/*
 * An OutBody for an exchange that sends the goods, its required points and the address as
 * goods_fake_id, goods_required_integral and address_fake_id, plus an unannotated user_uuid.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.OutBody;

public class ExchangeSubmitOutBody extends OutBody {

    /**
     * The Java name goods_id differs from its key goods_fake_id; the annotation decides the key.
     */
    @JSONField(name = "goods_fake_id")
    private int goods_id;

    @JSONField(name = "goods_required_integral")
    private int goods_point;

    @JSONField(name = "address_fake_id")
    private int address_id;

    /**
     * Needed alongside the three-argument constructor, which would otherwise remove the implicit
     * no-argument one.
     */
    public ExchangeSubmitOutBody() {}

    /**
     * 提交者（当前用户），由请求类填入
     */
    private String user_uuid;

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    /**
     * Leaves user_uuid null, so it has to be set through setUser_uuid afterwards.
     */
    public ExchangeSubmitOutBody(int goods_id, int goods_point, int address_id) {
        this.goods_id = goods_id;
        this.goods_point = goods_point;
        this.address_id = address_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_point() {
        return goods_point;
    }

    public void setGoods_point(int goods_point) {
        this.goods_point = goods_point;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }
}
