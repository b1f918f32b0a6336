/*
 * Response body, an InBody subclass, whose workerList holds FansInfo entries, not Worker objects,
 * and is null until set.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.FansInfo;

import java.util.ArrayList;

public class WorkerInBody extends InBody {
    private ArrayList<FansInfo> workerList;

    public ArrayList<FansInfo> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(ArrayList<FansInfo> workerList) {
        this.workerList = workerList;
    }
}
