/*
 * Retrieves all delivery addresses saved for one user by a GET request with the user id in the
 * path, handing the ExchangeAddressInBody result to the callback.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddressInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

/**
 * 收货地址列表
 */
public class UserAddressList extends BaseGetLoader<ExchangeAddressInBody> {

    private final String path = "integral/userAddressList/%s";

    public void getUserAddressList(String userId, ApiCallbacks.ApiCallback<ExchangeAddressInBody> callback) {
        load(buildUrl(path, userId), callback);
    }
}
