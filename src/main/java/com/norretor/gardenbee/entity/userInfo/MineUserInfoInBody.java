/*
 * Wraps a single MineUserInfo in the field userinfo, which is null until set and comes back as the
 * same object.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.InBody;

/**
 * 我的用户信息返回体
 */

public class MineUserInfoInBody extends InBody {
    /**
     * json字段名userinfo,该字段描述了用户个人信息信息
     */
    private MineUserInfo userinfo;

    public MineUserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(MineUserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
