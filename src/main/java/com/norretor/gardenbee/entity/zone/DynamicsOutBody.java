/*
 * Adds a single dynamics_uuid field to OutBody; its setter returns this so calls chain, as in new
 * DynamicsOutBody().setDynamicsUuid(id).
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.OutBody;

public class DynamicsOutBody extends OutBody {
    @JSONField(name = "dynamics_uuid") private String dynamicsUuid;

    public String getDynamicsUuid() {
        return dynamicsUuid;
    }

    public DynamicsOutBody setDynamicsUuid(String dynamicsUuid) {
        this.dynamicsUuid = dynamicsUuid;
        return this;
    }
}
