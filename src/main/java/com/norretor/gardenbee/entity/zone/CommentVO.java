/*
 * Represents one comment. fastjson @JSONField maps snake_case keys such as comment_uuid and
 * p_user_nickname onto short camelCase fields, while content, name, comment_like_total and
 * is_comment_like keep their names. Identity rests on cmtId alone: equals and hashCode both use
 * it, so two objects with the same comment id count as one in sets and maps whatever their other
 * fields hold.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.OutBody;

import java.io.Serializable;

/**
 * 评论Bean
 *
 */

public class CommentVO extends OutBody implements Serializable {

    /**
     * 字段名dynamics_uuid，表示评论所对应的动态
     */
    @JSONField(name = "dynamics_uuid")
    private String dnmcId;
    /**
     * 字段名comment_uuid，评论id
     */
    @JSONField(name = "comment_uuid")
    private String cmtId;
    /**
     * 字段名user_uuid，评论人id
     */
    @JSONField(name = "user_uuid")
    private String userId;
    /**
     * 字段名user_nickname，评论人昵称
     */
    @JSONField(name = "user_nickname")
    private String userNick;
    /**
     * 字段名p_user_uuid，被评论人id
     */
    @JSONField(name = "p_user_uuid")
    private String pUserId;
    /**
     * 字段名p_user_nickname，被评论人昵称
     */
    @JSONField(name = "p_user_nickname")
    private String pUserNick;
    /**
     * 字段名p_comment_uuid，被评论的评论id
     */
    @JSONField(name = "p_comment_uuid")
    private String pCmtId;
    /**
     * 字段名create_datetime，评论时间
     */
    @JSONField(name = "create_datetime")
    private String timeStr;
    /**
     * 字段名content，评论内容
     */
    private String content;
    /**
     * 字段名name，用户微信昵称
     */
    private String name;
    /**
     * 字段名user_avatar，用户头像缩略图
     */
    @JSONField(name = "user_avatar")
    private String user_avatar;
    /**
     * 字段名comment_like_total，评论点赞数量
     */
    private String comment_like_total;
    /**
     * 字段名is_comment_like，是否点赞
     */
    private String is_comment_like;

    public String getCmtId() {
        return cmtId;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDnmcId() {
        return dnmcId;
    }

    /**
     * Unlike the other setters this returns the same instance, so calls can be chained; for
     * example new CommentVO().setDnmcId(id) gives back that new object with dnmcId set.
     */
    public CommentVO setDnmcId(String dnmcId) {
        this.dnmcId = dnmcId;
        return this;
    }

    public String getpCmtId() {
        return pCmtId;
    }

    public void setpCmtId(String pCmtId) {
        this.pCmtId = pCmtId;
    }

    public String getpUserId() {
        return pUserId;
    }

    public void setpUserId(String pUserId) {
        this.pUserId = pUserId;
    }

    public String getpUserNick() {
        return pUserNick;
    }

    public void setpUserNick(String pUserNick) {
        this.pUserNick = pUserNick;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    /**
     * The like count and the liked flag are kept as Strings and nothing here checks their form, so
     * code that needs a number or a boolean has to parse them.
     */
    public String getComment_like_total() {
        return comment_like_total;
    }

    public void setComment_like_total(String comment_like_total) {
        this.comment_like_total = comment_like_total;
    }

    public String getIs_comment_like() {
        return is_comment_like;
    }

    public void setIs_comment_like(String is_comment_like) {
        this.is_comment_like = is_comment_like;
    }

    /**
     * Two comments are equal when both are exactly CommentVO and their cmtId strings match;
     * content, like count and every other field are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check rejects subclasses, so a subclass instance never equals a plain
        // CommentVO, even with the same cmtId.
        if (o == null || getClass() != o.getClass()) return false;

        CommentVO vo = (CommentVO) o;

        // A null cmtId on this object throws NullPointerException, except when an object is
        // compared with itself, which returns true above. A null cmtId on the other object just
        // gives false.
        return cmtId.equals(vo.cmtId);
    }

    /**
     * Hashes only cmtId, matching equals, so equal comments get equal hashes. A null cmtId throws
     * NullPointerException, so the id must be set before the object is used in a HashSet or as a
     * HashMap key.
     */
    @Override
    public int hashCode() {
        return cmtId.hashCode();
    }

    /**
     * Prints all thirteen fields in declaration order; null fields appear as the text null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "CommentVO{" +
                "dnmcId='" + dnmcId + '\'' +
                ", cmtId='" + cmtId + '\'' +
                ", userId='" + userId + '\'' +
                ", userNick='" + userNick + '\'' +
                ", pUserId='" + pUserId + '\'' +
                ", pUserNick='" + pUserNick + '\'' +
                ", pCmtId='" + pCmtId + '\'' +
                ", timeStr='" + timeStr + '\'' +
                ", content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", comment_like_total='" + comment_like_total + '\'' +
                ", is_comment_like='" + is_comment_like + '\'' +
                '}';
    }
}
