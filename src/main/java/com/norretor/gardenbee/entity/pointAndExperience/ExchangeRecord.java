/*
 * One exchange record: the goods name, the points it required and when it was created, mapped from
 * goods_name, goods_required_integral and create_datetime.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.alibaba.fastjson.annotation.JSONField;

public class ExchangeRecord {

    @JSONField(name = "goods_name")
    private String goodName;

    @JSONField(name = "goods_required_integral")
    private int exchangePoints;

    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @JSONField(name = "create_datetime")
    private String exchangeTime;

    /**
     * Declaring the three-argument constructor removes Java's implicit no-argument one, so it is
     * written out for code such as fastjson that builds an empty instance and then calls setters.
     */
    public ExchangeRecord() {}

    public ExchangeRecord(String goodName, int exchangePoints, String exchangeTime) {
        this.goodName = goodName;
        this.exchangePoints = exchangePoints;
        this.exchangeTime = exchangeTime;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public int getExchangePoints() {
        return exchangePoints;
    }

    public void setExchangePoints(int exchangePoints) {
        this.exchangePoints = exchangePoints;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }
}
