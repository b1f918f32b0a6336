/*
 * Reads the novice integral task details for one user with a GET request whose path embeds the
 * user id, returning them as NoviceTaskInBody to the callback.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

/**
 * 获取小白积分任务详情
 */
public class NewTaskInfo extends BaseGetLoader<NoviceTaskInBody> {

    private final String path = "integral/getNewTaskInfo/%s";

    public void getNewTaskInfo(String userId, ApiCallbacks.ApiCallback<NoviceTaskInBody> callback) {
        load(buildUrl(path, userId), callback);
    }
}
