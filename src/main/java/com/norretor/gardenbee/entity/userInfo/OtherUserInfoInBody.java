/*
 * Wraps one OtherUserInfo in the field user_info, null until the setter runs.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.InBody;

public class OtherUserInfoInBody extends InBody {
    /**
     * json字段名user_info,该字段描述了用户个人信息
     */
    private OtherUserInfo user_info;

    /**
     * By JavaBeans naming these accessors define a property called userInfo, which differs from
     * the field name user_info.
     */
    public OtherUserInfo getUserInfo() {
        return user_info;
    }

    public void setUserInfo(OtherUserInfo user_info) {
        this.user_info = user_info;
    }

}
