/*
 * Request body, an OutBody subclass, carrying a user_uuid, the new phone number and its captcha.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.OutBody;

public class UpdatePhoneOutBody extends OutBody {
    private String user_uuid;
    private String newPhone;
    /**
     * 发到新号码上的短信验证码
     */
    private String captcha;

    /**
     * Sets only user_uuid and newPhone; captcha stays null until setCaptcha is called, so it is
     * filled in a separate step.
     */
    public UpdatePhoneOutBody(String user_uuid, String newPhone) {
        this.user_uuid = user_uuid;
        this.newPhone = newPhone;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
