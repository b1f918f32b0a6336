/*
 * Submits an integral-for-goods exchange as a POST, tying the goods, the points spent and the
 * delivery address to the current user.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeSubmitOutBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;

public class IntegralExchange extends BasePostLoader<ExchangeSubmitOutBody, InBody> {

    private final String path = "integral/integralExchange";

    public void exchangeIntegral(int integral, int goodsId, int userAddressId, ApiCallbacks.ApiCallback<InBody> callback) {
        // The constructor takes goodsId first and integral second, the reverse of this method's
        // parameters, so keep that order when editing.
        ExchangeSubmitOutBody outBody = new ExchangeSubmitOutBody(goodsId, integral, userAddressId);
        outBody.setUser_uuid(user.getUid());
        post(buildUrl(path), outBody, callback);
    }
}
