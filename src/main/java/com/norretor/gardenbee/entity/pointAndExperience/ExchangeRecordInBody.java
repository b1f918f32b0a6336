/*
 * Exchange history response: the list of ExchangeRecord items sits next to result and msg. It is
 * null, not empty, when the JSON has no such field.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.List;

/**
 * 积分兑换记录（integral/integralExchangeLog）的返回体。
 */
public class ExchangeRecordInBody extends InBody {
    /**
     * 兑换记录；字段名无调用方读取，按邻近类的风格取名
     */
    private List<ExchangeRecord> exchange_list;

    public ExchangeRecordInBody() {
    }

    public List<ExchangeRecord> getExchange_list() {
        return exchange_list;
    }

    public void setExchange_list(List<ExchangeRecord> exchange_list) {
        this.exchange_list = exchange_list;
    }
}
