/*
 * Carries one list of HotSearchTag entries on top of InBody, stored and returned as the same list
 * with no copying or checks.
 */
package com.norretor.gardenbee.entity.search;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.List;

public class HotSearchTagInBody extends InBody {
    private List<HotSearchTag> hot_tag_list;

    public List<HotSearchTag> getHot_tag_list() {
        return hot_tag_list;
    }

    public void setHot_tag_list(List<HotSearchTag> hot_tag_list) {
        this.hot_tag_list = hot_tag_list;
    }
}
