/*
 * Carries the camera list from the camera info reply, keeping InBody's common fields, and exposes
 * the list as its getter returns it.
 */
package com.norretor.gardenbee.hardware.api;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.db.CameraInfo;

import java.util.ArrayList;

public class CameraListResult extends InBody {
    private ArrayList<CameraInfo> cameras;
    public ArrayList<CameraInfo> getCameras() {
        return cameras;
    }
}
