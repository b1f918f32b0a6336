/*
 * Posts a new exchange delivery address to integral/addAddress and hands the parsed
 * ExchangeAddressAddInBody reply to the callback.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddress;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddressAddInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;

/**
 * 积分兑换收货地址添加
 */
public class AddAddress extends BasePostLoader<ExchangeAddress, ExchangeAddressAddInBody> {

    private final String path = "integral/addAddress";

    public void execute(ExchangeAddress outBody, ApiCallbacks.ApiCallback<ExchangeAddressAddInBody> callback) {
        // Overwrites user_uuid on the caller's object with the inherited user's uid, so any id the
        // caller set is replaced before posting.
        outBody.setUser_uuid(user.getUid());
        post(buildUrl(path), outBody, callback);
    }
}
