/*
 * Exchangeable goods item passed between screens through an Intent. All values come from the
 * server and are not checked here.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import java.io.Serializable;

/**
 * 可用积分兑换的商品，随 Intent 传给兑换确认页（Serializable）。
 */
public class ExchangePointGoods implements Serializable {
    /**
     * 商品 id（兑换时作为 goods_fake_id 提交）
     */
    private int fake_id;
    private String name;
    /**
     * 商品图片地址
     */
    private String image;
    /**
     * 兑换所需积分
     */
    private int point;

    public ExchangePointGoods() {
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Because point is an int, an item whose JSON lacks it costs 0 points. Nothing here stops a
     * negative value either.
     */
    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
