/*
 * Login request built once from the phone number and the captcha. There are no setters, so each
 * attempt needs a new body.
 */
package com.norretor.gardenbee.entity.login;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 登录（user/login）的请求体: 手机号和短信验证码
 */
public class LoginOutBody extends OutBody {
    private String phone;
    private String captcha;

    public LoginOutBody(String phone, String captcha) {
        this.phone = phone;
        this.captcha = captcha;
    }

    public String getPhone() {
        return phone;
    }

    public String getCaptcha() {
        return captcha;
    }
}
