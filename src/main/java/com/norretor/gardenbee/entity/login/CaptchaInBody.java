/*
 * An InBody holding a captcha string and an is_register flag; both stay strings with no parsing or
 * checks.
 */
package com.norretor.gardenbee.entity.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.InBody;

public class CaptchaInBody extends InBody {

    private String captcha;

    private String isRegister;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Annotated on both getter and setter, so the key stays is_register whether JSON is read or
     * written.
     */
    @JSONField(name = "is_register")
    public String getIsRegister() {
        return isRegister;
    }

    @JSONField(name = "is_register")
    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }
}
