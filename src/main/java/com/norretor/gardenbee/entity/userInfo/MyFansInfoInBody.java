/*
 * Holds one ArrayList of FansInfo entries under follow_list.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注信息或者我的粉丝信息 列表
 */
public class MyFansInfoInBody extends InBody {
    /**
     * 我的粉丝信息
     */
    private ArrayList<FansInfo> follow_list;

    /**
     * Returns the stored list typed only as List, while the setter still takes an ArrayList, so
     * the getter and setter types differ.
     */
    public List<FansInfo> getFollow_list() {
        return follow_list;
    }

    public void setFollow_list(ArrayList<FansInfo> follow_list) {
        this.follow_list = follow_list;
    }
}
