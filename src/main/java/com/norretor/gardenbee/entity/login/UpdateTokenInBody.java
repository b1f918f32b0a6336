/*
 * Declares no fields, so only the inherited result and msg are read.
 */
package com.norretor.gardenbee.entity.login;

import com.norretor.gardenbee.entity.base.InBody;

/**
 * 保存推送 token（user/saveT）的返回体，只用到 result / msg。
 */
public class UpdateTokenInBody extends InBody {
    public UpdateTokenInBody() {
    }
}
