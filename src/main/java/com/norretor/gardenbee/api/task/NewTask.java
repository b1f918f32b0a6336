/*
 * Posts a completed novice integral task for the logged-in user.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskOutBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;

/**
 * 完成小白积分任务
 */
public class NewTask extends BasePostLoader<NoviceTaskOutBody, InBody> {

    private final String path = "integral/newTask";

    public void submitNewTask(NoviceTaskOutBody outBody, ApiCallbacks.ApiCallback<InBody> callback) {
        // Sets user_uuid on the caller's body from the inherited user field, replacing any value
        // already there, so callers only fill the task fields.
        outBody.setUser_uuid(user.getUid());
        post(buildUrl(path), outBody, callback);
    }
}
