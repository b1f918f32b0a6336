/*
 * Holds one dynamics_uuid string; CollectDynamicIdListInBody carries a list of these.
 */
package com.norretor.gardenbee.entity;

public class CollectDynamicId {
    private String dynamics_uuid;

    public String getDynamics_uuid() {
        return dynamics_uuid;
    }

    public void setDynamics_uuid(String dynamics_uuid) {
        this.dynamics_uuid = dynamics_uuid;
    }
}
