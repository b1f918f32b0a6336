/*
 * Reports a weekly integral task as done, reusing the daily task body type as the POST payload.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskOutBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;

/**
 * 周积分任务完成
 */
public class WeeklyTask extends BasePostLoader<DailyTaskOutBody, InBody> {

    private final String path = "integral/weeklyTask";

    public void submitWeeklyTask(DailyTaskOutBody outBody, ApiCallbacks.ApiCallback<InBody> callback) {
        // The caller's body is mutated: user_uuid is replaced with the current user's uid before
        // the post.
        outBody.setUser_uuid(user.getUid());
        post(buildUrl(path), outBody, callback);
    }
}
