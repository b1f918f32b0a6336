/*
 * Fetches a user's integral exchange history with a GET request built from the user id and
 * delivers it to the callback as ExchangeRecordInBody.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.pointAndExperience.ExchangeRecordInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

public class ExchangeLog extends BaseGetLoader<ExchangeRecordInBody> {

    private final String path = "integral/integralExchangeLog/%s";

    public void getExchangeLog(String userId, ApiCallbacks.ApiCallback<ExchangeRecordInBody> callback) {
        load(buildUrl(path, userId), callback);
    }
}
