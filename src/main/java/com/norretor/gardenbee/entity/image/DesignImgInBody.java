/*
 * Response body, an InBody subclass, whose info field holds DesignImg entries and is null until
 * set.
 */
package com.norretor.gardenbee.entity.image;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class DesignImgInBody extends InBody {
    private ArrayList<DesignImg> info;

    public ArrayList<DesignImg> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<DesignImg> info) {
        this.info = info;
    }
}
