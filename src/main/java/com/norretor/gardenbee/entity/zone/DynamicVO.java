/*
 * Holds one dynamic entry as fastjson maps it from a JSON object. @JSONField names bind snake_case
 * keys such as dynamics_uuid and like_total_num to shorter Java fields, while type, is_del,
 * content, address and best_reply_comment_uuid are bound under their own names. Each entry carries
 * nested comment and liker lists, its author's id, nickname and avatar, and several counters.
 * Implementing Serializable lets Java serialization write an instance, but only if every nested
 * CommentVO and UserInfo is serializable too.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.userInfo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicVO implements Serializable {
    private String type;
    /**
     * Without an annotation, the JSON key is derived from the accessor names getIs_del and
     * setIs_del as written, so renaming them changes the key.
     */
    private String is_del;
    private String content;
    private String address;
    /**
     * The annotation binds the JSON key dynamics_uuid to this field. Other classes here bind the
     * same key to differently named fields (nid, dynamicsUuid), so Java names differ while the
     * wire key stays the same.
     */
    @JSONField(name = "dynamics_uuid") private String dnmcId;
    @JSONField(name = "create_datetime") private String timeStr;
    /**
     * Collections stay null, not empty, when their key is absent from the JSON. Callers that
     * iterate imgUrls, tagList, cmtList or likeList must check for null first.
     */
    @JSONField(name = "image_list") private ArrayList<String> imgUrls;
    @JSONField(name = "tag_list") private ArrayList<String> tagList;
    @JSONField(name = "comment_list") private ArrayList<CommentVO> cmtList;
    @JSONField(name = "like_list") private ArrayList<UserInfo> likeList;
    /**
     * Totals arrive as strings, so likeNum and cmtNum must be parsed before any arithmetic. A
     * missing key leaves null rather than 0.
     */
    @JSONField(name = "like_total_num") private String likeNum;
    @JSONField(name = "comment_total_num") private String cmtNum;
    /**
     * These flags are kept as raw strings, and no accepted values are defined here, so comparisons
     * must match whatever strings the JSON carries.
     */
    @JSONField(name = "is_like") private String isLiked;
    @JSONField(name = "is_comment") private String isCmted;
    /**
     * Unlike the string totals, read and collection are primitive ints. An absent key leaves 0, so
     * a missing value cannot be told apart from an explicit 0.
     */
    @JSONField(name = "read") private int read;
    @JSONField(name = "collection") private int collection;
    @JSONField(name = "user_uuid") private String userId;
    @JSONField(name = "nickname") private String userNick;
    @JSONField(name = "avatar") private String userAvatar;
    /**
     * No annotation, so the key is best_reply_comment_uuid, taken from the accessor names as
     * written.
     */
    private String best_reply_comment_uuid;
    @JSONField(name = "note") private String note;

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<CommentVO> getCmtList() {
        return cmtList;
    }

    public void setCmtList(ArrayList<CommentVO> cmtList) {
        this.cmtList = cmtList;
    }

    public String getCmtNum() {
        return cmtNum;
    }

    public void setCmtNum(String cmtNum) {
        this.cmtNum = cmtNum;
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

    public void setDnmcId(String dnmcId) {
        this.dnmcId = dnmcId;
    }

    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getIsCmted() {
        return isCmted;
    }

    public void setIsCmted(String isCmted) {
        this.isCmted = isCmted;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public ArrayList<UserInfo> getLikeList() {
        return likeList;
    }

    public void setLikeList(ArrayList<UserInfo> likeList) {
        this.likeList = likeList;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getBest_reply_comment_uuid() {
        return best_reply_comment_uuid;
    }

    public void setBest_reply_comment_uuid(String best_reply_comment_uuid) {
        this.best_reply_comment_uuid = best_reply_comment_uuid;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Prints every field except best_reply_comment_uuid; nested lists print through their
     * elements' own toString.
     */
    @Override
    public String toString() {
        return "DynamicVO{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", is_del='" + is_del + '\'' +
                ", address='" + address + '\'' +
                ", dnmcId='" + dnmcId + '\'' +
                ", timeStr='" + timeStr + '\'' +
                ", imgUrls=" + imgUrls +
                ", tagList=" + tagList +
                ", cmtList=" + cmtList +
                ", likeList=" + likeList +
                ", likeNum='" + likeNum + '\'' +
                ", cmtNum='" + cmtNum + '\'' +
                ", isLiked='" + isLiked + '\'' +
                ", isCmted='" + isCmted + '\'' +
                ", read=" + read +
                ", collection=" + collection +
                ", userId='" + userId + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
