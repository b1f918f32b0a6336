/*
 * Response body, an InBody subclass, carrying a list of CollectDynamicId entries. The list is null
 * until its setter runs, since nothing initializes it.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class CollectDynamicIdListInBody extends InBody{
    private ArrayList<CollectDynamicId> dynamics_uuid_list;

    public ArrayList<CollectDynamicId> getDynamics_uuid_list() {
        return dynamics_uuid_list;
    }

    public void setDynamics_uuid_list(ArrayList<CollectDynamicId> dynamics_uuid_list) {
        this.dynamics_uuid_list = dynamics_uuid_list;
    }
}
