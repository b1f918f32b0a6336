/*
 * Holds one ArrayList of Worker entries in more_recommended, stored and returned as the same list
 * with no copying or null checks.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.Worker;
import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class WorkersInBody extends InBody {
    /**
     * 更多职人
     */
    private ArrayList<Worker> more_recommended;

    public ArrayList<Worker> getMore_recommended() {
        return more_recommended;
    }

    public void setMore_recommended(ArrayList<Worker> more_recommended) {
        this.more_recommended = more_recommended;
    }

}
