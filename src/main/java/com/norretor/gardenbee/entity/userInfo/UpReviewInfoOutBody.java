/*
 * Role-application request filled in two steps. The six-argument constructor takes the form
 * fields, and the certificate image addresses and the applicant id are set separately once known.
 * The constructor sets neither user_uuid nor certificate, so both stay null until their setters
 * run.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.OutBody;

import java.util.List;

/**
 * 角色认证申请（role/roleApplication）的请求体。
 * 证书图片上传完成后再通过 setCertificate 填入其地址。
 */
public class UpReviewInfoOutBody extends OutBody {
    /**
     * 申请人
     */
    private String user_uuid;
    /**
     * 申请的角色
     */
    private String role_name;
    /**
     * 名称
     */
    private String name;
    private String phone;
    /**
     * 身份证号
     */
    private String id_card;
    /**
     * 擅长方面
     */
    private String good_at;
    /**
     * 作品介绍
     */
    private String work_introduce;
    /**
     * 证书图片地址
     */
    private List<String> certificate;

    public UpReviewInfoOutBody() {
    }

    /**
     * Stores the form values exactly as given, with no trimming and no format check on the phone
     * or ID card number. Passing null for any of them leaves that field null.
     */
    public UpReviewInfoOutBody(String role_name, String name, String phone, String id_card,
                               String good_at, String work_introduce) {
        this.role_name = role_name;
        this.name = name;
        this.phone = phone;
        this.id_card = id_card;
        this.good_at = good_at;
        this.work_introduce = work_introduce;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getGood_at() {
        return good_at;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public String getWork_introduce() {
        return work_introduce;
    }

    public void setWork_introduce(String work_introduce) {
        this.work_introduce = work_introduce;
    }

    public List<String> getCertificate() {
        return certificate;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list change this body.
     */
    public void setCertificate(List<String> certificate) {
        this.certificate = certificate;
    }

    /**
     * user_uuid is not part of the constructor. Set it before the body is sent, or it stays null.
     */
    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
