/*
 * Response body, an InBody subclass, carrying screen_list as plain strings; the list is null until
 * its setter runs.
 */
package com.norretor.gardenbee.entity.db;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class ScreenUserListInBody extends InBody {
    private ArrayList<String> screen_list;

    public ArrayList<String> getScreen_list() {
        return screen_list;
    }

    public void setScreen_list(ArrayList<String> screen_list) {
        this.screen_list = screen_list;
    }
}
