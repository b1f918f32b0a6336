/*
 * Holds a list of DynamicVO entries together with a total_row count kept as a String.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class DynamicInBody extends InBody {
    /**
     * 动态类对象列表
     */
    private ArrayList<DynamicVO> dynamics_list;

    private String total_row;

    @JSONField(name = "dynamics_list")
    public ArrayList<DynamicVO> getDynamics_list() {
        return dynamics_list;
    }

    @JSONField(name = "dynamics_list")
    public void setDynamics_list(ArrayList<DynamicVO> dynamics_list) {
        this.dynamics_list = dynamics_list;
    }

    /**
     * total_row has no annotation and is a String, so any numeric use needs parsing by the caller.
     */
    public String getTotal_row() {
        return total_row;
    }

    public void setTotal_row(String total_row) {
        this.total_row = total_row;
    }
}
