/*
 * Requests a captcha for a phone number by GET, using either the plain path or the replace-phone
 * path. The number fills the %s in the chosen template, and the reply is parsed as CaptchaInBody.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.login.CaptchaInBody;

public class CaptchaLoader extends BaseGetLoader<CaptchaInBody> {
    private String captchaUrl = "captcha/%s";
    private String replacePhoneCaptchaUrl = "captcha/sendForReplacePhone/%s";

    public void getCaptcha(String phoneNumber, ApiCallback<CaptchaInBody> callback) {
        this.load(formatUrl(captchaUrl, phoneNumber), callback);
    }

    public void sendCaptchaForReplacePhone(String phoneNumber, ApiCallback<CaptchaInBody> callback) {
        this.load(formatUrl(replacePhoneCaptchaUrl, phoneNumber), callback);
    }
}
