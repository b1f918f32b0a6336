/*
 * An InBody whose task_info object is deserialized into DailyTaskOutBody, so that class's key
 * mappings decide which weekly counts are read.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.InBody;

public class DailyTaskInBody extends InBody {

    private DailyTaskOutBody task_info;

    public DailyTaskOutBody getTask_info() {
        return task_info;
    }

    public void setTask_info(DailyTaskOutBody task_info) {
        this.task_info = task_info;
    }
}
