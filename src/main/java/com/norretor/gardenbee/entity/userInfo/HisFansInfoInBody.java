/*
 * Holds a list of FansInfo entries in followInfos, stored and returned as the same ArrayList with
 * no copy.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

/**
 * 她的关注信息列表
 */
public class HisFansInfoInBody extends InBody {
    /**
     * 她的关注信息列表
     */
    private ArrayList<FansInfo> followInfos;

    public ArrayList<FansInfo> getFollowInfos() {
        return followInfos;
    }

    public void setFollowInfos(ArrayList<FansInfo> followInfos) {
        this.followInfos = followInfos;
    }
}
