/*
 * Loads the list of goods that can be bought with integral points; the request takes no
 * parameters, so every caller gets the same URL.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.pointAndExperience.ExchangePointGoodsInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

/**
 * 积分兑换商品列表
 */
public class GoodsList extends BaseGetLoader<ExchangePointGoodsInBody> {

    private final String path = "integral/goodsList";

    public void getGoodsList(ApiCallbacks.ApiCallback<ExchangePointGoodsInBody> callback) {
        load(buildUrl(path), callback);
    }
}
