/*
 * Links one controller to its sensors, a type and boundary values, with fastjson keys such as
 * controller_uuid and sensor_uuid_list fixed by the annotations rather than the Java names.
 * Equality looks only at the controller id, so list lookups such as contains treat configs for the
 * same controller as one entry. The nested Builder gathers the same four values.
 */
package com.norretor.gardenbee.entity.intelligent_garden;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class Config {
    private String controllerUid;   //控制器的ID号
    private String configType;     //控制器的类型
    private ArrayList<String> sensorUids;   //传感器的ID号
    private ArrayList<String> boundaryVals;   //边界值，上下边界等

    @JSONField(name = "config_type")
    public String getConfigType() {
        return configType;
    }

    @JSONField(name = "config_type")
    public void setConfigType(String configType) {
        this.configType = configType;
    }

    @JSONField(name = "controller_uuid")
    public String getControllerUid() {
        return controllerUid;
    }

    @JSONField(name = "controller_uuid")
    public void setControllerUid(String controllerUid) {
        this.controllerUid = controllerUid;
    }

    @JSONField(name = "sensor_uuid_list")
    public ArrayList<String> getSensorUids() {
        return sensorUids;
    }

    @JSONField(name = "sensor_uuid_list")
    public void setSensorUids(ArrayList<String> sensorUids) {
        this.sensorUids = sensorUids;
    }

    /**
     * The JSON key comes from the annotation, so it stays boundary_vals whatever the method is
     * called.
     */
    @JSONField(name = "boundary_vals")
    public ArrayList<String> getBounaryVals() {
        return boundaryVals;
    }

    @JSONField(name = "boundary_vals")
    public void setBounaryVals(ArrayList<String> boundaryVals) {
        this.boundaryVals = boundaryVals;
    }

    /**
     * Casts the argument to Config and compares only controllerUid with TextUtils.equals, which
     * counts two nulls as equal; two configs with the same controller but different sensors or
     * bounds are equal.
     */
    @Override
    public boolean equals(Object obj) {
        Config config = (Config) obj;
        return TextUtils.equals(config.controllerUid, this.controllerUid);
    }

    /**
     * Each setter stores its argument and returns this for chaining, as in new
     * Builder().setControllerUid(id).setConfigType(type).
     */
    public static class Builder {
        String controllerUid;
        String configType;     //控制器的类型
        ArrayList<String> sensorUids;   //传感器的ID号
        ArrayList<String> boundaryVals;   //边界值，上下边界等

        public Builder setConfigType(String configType) {
            this.configType = configType;
            return this;
        }

        public Builder setControllerUid(String controllerUid) {
            this.controllerUid = controllerUid;
            return this;
        }

        public Builder setSensorUids(ArrayList<String> sensorUids) {
            this.sensorUids = sensorUids;
            return this;
        }

        public Builder setBoundaryValues(ArrayList<String> boundarys) {
            this.boundaryVals = boundarys;
            return this;
        }

    }
}
