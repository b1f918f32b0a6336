/*
 * Models a garden device by uid, type and status, plus a child list in sensors, strings in vals
 * and a parent in belongTo, with fastjson keys set by the annotations. Static factories fix each
 * type string and a starting status, and isController classifies by type suffix. Identity rests on
 * deviceUid alone, so equals, hashCode and the contains and remove calls on sensors all compare
 * uids.
 */
package com.norretor.gardenbee.entity.intelligent_garden;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class Device {
    private String deviceUid;
    private String deviceType;
    private String deviceStatus;
    /**
     * Created empty by the constructor, so addDevice can call contains without a null check;
     * setSensors replaces it with whatever list it is given.
     */
    private ArrayList<Device> sensors;
    private ArrayList<String> vals;
    /**
     * Reference to another Device, set only through setBelongTo.
     */
    private Device belongTo;

    public Device() {
        sensors = new ArrayList<>();
    }

    @JSONField(name = "device_uuid")
    public String getDeviceUid() {
        return deviceUid;
    }

    @JSONField(name = "device_uuid")
    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    @JSONField(name = "device_type")
    public String getDeviceType() {
        return deviceType;
    }

    @JSONField(name = "device_type")
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @JSONField(name = "device_status")
    public String getDeviceStatus() {
        return deviceStatus;
    }

    @JSONField(name = "device_status")
    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }


    public ArrayList<Device> getSensors() {
        return sensors;
    }

    public void setSensors(ArrayList<Device> sensors) {
        this.sensors = sensors;
    }

    public ArrayList<String> getVals() {
        return vals;
    }

    public void setVals(ArrayList<String> vals) {
        this.vals = vals;
    }

    public Device getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(Device belongTo) {
        this.belongTo = belongTo;
    }

    /**
     * Each factory returns a new Device with a fixed type; the arm and the light, PM25 and temper
     * sensors start on, while the humidity sensor and the temper and PM25 controllers start off.
     */
    public static Device createArm(String deviceUid) {
        Device arm = new Device();
        arm.setDeviceStatus("on");
        arm.setDeviceUid(deviceUid);
        arm.setDeviceType("arm");
        return arm;
    }

    /**
     * Status comes from the first argument and uid from the second; the type light_sensor_ctrl
     * does not end in controller, so isController returns false.
     */
    public static Device createLightSensorCtrl(String sensor1, String ctrlId) {
        Device sensorCtrl = new Device();
        sensorCtrl.setDeviceStatus(sensor1);
        sensorCtrl.setDeviceUid(ctrlId);
        sensorCtrl.setDeviceType("light_sensor_ctrl");
        return sensorCtrl;
    }

    /**
     * Status first, uid second, as in createHumCtrl; the type ends in controller, so isController
     * returns true.
     */
    public static Device createLightCtrl(String ctrlStatus, String ctrlUid) {
        Device ctrl = new Device();
        ctrl.setDeviceStatus(ctrlStatus);
        ctrl.setDeviceUid(ctrlUid);
        ctrl.setDeviceType("light_controller");
        return ctrl;
    }

    public static Device createHumCtrl(String ctrlStatus, String ctrlUid) {
        Device ctrl = new Device();
        ctrl.setDeviceStatus(ctrlStatus);
        ctrl.setDeviceUid(ctrlUid);
        ctrl.setDeviceType("humidity_controller");
        return ctrl;
    }

    public static Device createTemperCtrl(String sid) {
        Device temCtrl = new Device();
        temCtrl.setDeviceType("temper_controller");
        temCtrl.setDeviceUid(sid);
        temCtrl.setDeviceStatus("off");
        return temCtrl;
    }

    public static Device createPM25Ctrl(String sid) {
        Device pmCtrl = new Device();
        pmCtrl.setDeviceType("pm25_controller");
        pmCtrl.setDeviceUid(sid);
        pmCtrl.setDeviceStatus("off");
        return pmCtrl;
    }

    public static Device createLightSensor(String deviceUid) {
        Device sensor = new Device();

        sensor.setDeviceStatus("on");
        sensor.setDeviceUid(deviceUid);
        sensor.setDeviceType("light_sensor");

        return sensor;
    }

    public static Device createHumSensor(String deviceUid) {
        Device sensor = new Device();

        sensor.setDeviceStatus("off");
        sensor.setDeviceUid(deviceUid);
        sensor.setDeviceType("humidity_sensor");

        return sensor;
    }

    public static Device createPM25Sensor(String deviceUid) {
        Device sensor = new Device();

        sensor.setDeviceStatus("on");
        sensor.setDeviceUid(deviceUid);
        sensor.setDeviceType("pm25_sensor");

        return sensor;
    }

    public static Device createTemperSensor(String deviceUid) {
        Device sensor = new Device();

        sensor.setDeviceStatus("on");
        sensor.setDeviceUid(deviceUid);
        sensor.setDeviceType("temper_sensor");

        return sensor;
    }

    /**
     * True only for a non-empty type ending in controller: light_controller gives true, while
     * light_sensor_ctrl, arm and a null type give false.
     */
    public boolean isController() {
        return !TextUtils.isEmpty(deviceType) ? deviceType.endsWith("controller") : false;
    }

    /**
     * Skips a device whose uid already matches one in sensors, so adding two objects with the same
     * uid keeps only the first.
     */
    public void addDevice(Device device) {
        if (!sensors.contains(device)) {
            sensors.add(device);
        }
    }

    /**
     * Removes the first entry whose uid equals the argument's; a null or empty list is left
     * untouched.
     */
    public void removeDevice(Device device) {
        if (sensors != null && sensors.size() != 0) {
            sensors.remove(device);
        }
    }

    /**
     * Compares only deviceUid with TextUtils.equals, so two devices with null uids are equal and
     * type or status never matter.
     */
    @Override
    public boolean equals(Object obj) {
        Device device = (Device) obj;
        return TextUtils.equals(deviceUid, device.getDeviceUid());
    }

    /**
     * Matches equals: a null uid hashes to 0, any other uid to its string hash, so equal devices
     * share a hash in a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        return TextUtils.equals(null, deviceUid) ? 0 : deviceUid.hashCode();
    }
}
