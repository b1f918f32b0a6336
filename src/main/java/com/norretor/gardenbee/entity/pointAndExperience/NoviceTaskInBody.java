/*
 * An InBody whose task_info object is deserialized into NoviceTaskOutBody, so that class's key
 * mappings decide which counts are read.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.InBody;

public class NoviceTaskInBody extends InBody {

    private NoviceTaskOutBody task_info;

    public NoviceTaskOutBody getTask_info() {
        return task_info;
    }

    public void setTask_info(NoviceTaskOutBody task_info) {
        this.task_info = task_info;
    }
}
