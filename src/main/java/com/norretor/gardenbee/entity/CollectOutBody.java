/*
 * Request body, an OutBody subclass, carrying three uuid strings that identify a collector, a user
 * and a dynamics entry.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.OutBody;

public class CollectOutBody extends OutBody {
    private String collectors_user_uuid;
    private String user_uuid;
    private String dynamics_uuid;

    public CollectOutBody() {
    }

    /**
     * Arguments go in the order collector, user, dynamics; all three are Strings, so a swapped
     * order still compiles. The no-arg constructor leaves every field null.
     */
    public CollectOutBody(String collectors_user_uuid, String user_uuid, String dynamics_uuid) {
        this.collectors_user_uuid = collectors_user_uuid;
        this.user_uuid = user_uuid;
        this.dynamics_uuid = dynamics_uuid;
    }

    public String getCollectors_user_uuid() {
        return collectors_user_uuid;
    }

    public void setCollectors_user_uuid(String collectors_user_uuid) {
        this.collectors_user_uuid = collectors_user_uuid;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getDynamics_uuid() {
        return dynamics_uuid;
    }

    public void setDynamics_uuid(String dynamics_uuid) {
        this.dynamics_uuid = dynamics_uuid;
    }
}
