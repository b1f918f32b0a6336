/*
 * Wraps screen_list, a list of ShieldUser entries. The getter returns the stored ArrayList itself,
 * so changes made through it show in this object.
 */
package com.norretor.gardenbee.entity.shield;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

/**
 * 屏蔽用户列表inbody
 */
public class ShieldUserListInBody extends InBody {

    /**
     * 屏蔽用户列表
     */
    private ArrayList<ShieldUser> screen_list;

    public ArrayList<ShieldUser> getScreen_list() {
        return screen_list;
    }

    public void setScreen_list(ArrayList<ShieldUser> screen_list) {
        this.screen_list = screen_list;
    }
}
