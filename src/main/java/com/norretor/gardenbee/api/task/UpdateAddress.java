/*
 * Posts an edited delivery address to integral/updateAddress.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddress;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;

/**
 * 积分兑换收货地址更新
 */
public class UpdateAddress extends BasePostLoader<ExchangeAddress, InBody> {

    private final String path = "integral/updateAddress";

    public void execute(ExchangeAddress outBody, ApiCallbacks.ApiCallback<InBody> callback) {
        // Unlike the add call, the body is sent as given with no user_uuid stamped on it, so it
        // carries only what the caller filled in.
        post(buildUrl(path), outBody, callback);
    }
}
