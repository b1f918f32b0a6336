/*
 * Resets a user's recorded daily experience peak or weekly integral peak with GET requests whose
 * URL carries the user id.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

/**
 * 清除每日最高经验和每周最高积分记录
 */
public class CleanHighestRecords extends BaseGetLoader<InBody> {

    /**
     * Both paths hold one %s slot and are given the user id through buildUrl; the callbacks are
     * raw ApiCallback, so the reply type is not checked at compile time.
     */
    private final String cleanDayPath = "experience/cleanDayHighestExperience/%s";
    private final String cleanWeekPath = "integral/cleanWeekHighestIntegral/%s";

    public void cleanDayHighestExperience(String userId, ApiCallbacks.ApiCallback callback) {
        load(buildUrl(cleanDayPath, userId), callback);
    }

    public void cleanWeekHighestIntegral(String userId, ApiCallbacks.ApiCallback callback) {
        load(buildUrl(cleanWeekPath, userId), callback);
    }
}
