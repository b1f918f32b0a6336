/*
 * Clears a user's weekly integral task state by issuing a GET to integral/cleanWeeklyTask with the
 * user id in the path, passing the InBody reply to the callback.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

/**
 * 清除周积分任务
 */
public class CleanWeeklyTask extends BaseGetLoader<InBody> {

    private final String path = "integral/cleanWeeklyTask/%s";

    public void cleanWeeklyTask(String userId, ApiCallbacks.ApiCallback<InBody> callback) {
        load(buildUrl(path, userId), callback);
    }
}
