/*
 * Wraps one DynamicVO read from the dynamics_detail key of a body extending InBody; timelineVO
 * stays null when that key is absent.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.InBody;

public class DynamicsDetailInBody extends InBody {
    @JSONField(name = "dynamics_detail")
    DynamicVO timelineVO;
    public DynamicVO getTimelineVO() {
        return timelineVO;
    }

    public void setTimelineVO(DynamicVO timelineVO) {
        this.timelineVO = timelineVO;
    }
}
