package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 修改用户信息（user/update）的请求体；目前没有字段被调用方设置。
 */
public class UserInfoOutBody extends OutBody {
    public UserInfoOutBody() {
    }
}
