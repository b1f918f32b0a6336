/*
 * Deletes a delivery address by its numeric id through a GET request.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

/**
 * 积分兑换收货地址删除
 */
public class DeleteAddress extends BaseGetLoader<InBody> {

    private final String path = "integral/delAddress/%s";

    /**
     * The int address id fills the single %s of the path, so no user id is sent with this request.
     */
    public void execute(int addressId, ApiCallbacks.ApiCallback<InBody> callback) {
        load(buildUrl(path, addressId), callback);
    }
}
