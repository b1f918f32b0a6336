/*
 * Binds the dynamics_list array of a body extending InBody to a list of DynamicShielded items. The
 * annotation repeats the field name, and the list stays null when absent.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class ShieldDynamicInBody extends InBody {
    @JSONField(name = "dynamics_list") private ArrayList<DynamicShielded> dynamics_list;

    public ArrayList<DynamicShielded> getDynamics_list() {
        return dynamics_list;
    }

    public void setDynamics_list(ArrayList<DynamicShielded> dynamics_list) {
        this.dynamics_list = dynamics_list;
    }
}
