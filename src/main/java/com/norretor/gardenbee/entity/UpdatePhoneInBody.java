/*
 * Declares no fields of its own, so the JSON is read only into the inherited result and msg.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.InBody;

/**
 * 换绑手机号的返回体，只用到 result / msg。
 */
public class UpdatePhoneInBody extends InBody {
    public UpdatePhoneInBody() {
    }
}
