/*
 * Gets a user's weekly integral task status by GET, with the user id filling the path template,
 * and parses the reply as the daily task info type.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

/**
 * 获取周积分任务详情
 */
public class WeeklyTaskInfo extends BaseGetLoader<DailyTaskInBody> {

    private final String path = "integral/getWeeklyTaskInfo/%s";

    public void getWeeklyTaskInfo(String userId, ApiCallbacks.ApiCallback<DailyTaskInBody> callback) {
        load(buildUrl(path, userId), callback);
    }
}
