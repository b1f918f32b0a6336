/*
 * An InBody holding the goods_list array, with each element deserialized into ExchangePointGoods.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.List;

public class ExchangePointGoodsInBody extends InBody {

    /**
     * Protected, so subclasses can reach the list directly; it stays null when goods_list is
     * absent.
     */
    protected List<ExchangePointGoods> goods_list;

    public List<ExchangePointGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ExchangePointGoods> goods_list) {
        this.goods_list = goods_list;
    }
}
