/*
 * Holds one message record whose JSON keys match its snake_case field and accessor names exactly,
 * since no @JSONField annotation renames anything. Every scalar, including the count num and the
 * flags is_read and is_comment_like, is a String, and both collections are plain ArrayLists of
 * strings. The id, content, type and image list of a related dynamic sit beside fields for another
 * user, as flat values rather than a nested DynamicVO. Unlike DynamicVO, this class does not
 * implement Serializable.
 */
package com.norretor.gardenbee.entity.zone;

import java.util.ArrayList;

public class Message {

    /**
     * Keys are the field names verbatim (user_uuid, dynamics_uuid and so on), so renaming a field
     * or its accessors changes the JSON contract.
     */
    private String user_uuid;
    private String dynamics_uuid;
    private String dynamics_content;
    private String content;
    /**
     * The another_* trio describes a second user next to user_uuid; each is set on its own and
     * nothing here keeps them consistent.
     */
    private String another_user_uuid;
    private String another_nickname;
    private String another_avatar;
    /**
     * num is a String, so parse it before counting, and expect null when the key is absent.
     */
    private String num;
    /**
     * is_read, like is_comment_like below, is a raw string flag with no values defined in this
     * class.
     */
    private String is_read;
    private String dynamics_type;
    /**
     * message_type and dynamics_type are free strings; no constants are defined for them here,
     * unlike the int constants in NoticeType.
     */
    private String message_type;
    /**
     * Stored as text exactly as received; this class does no date parsing.
     */
    private String create_datetime;
    /**
     * name and phone are plain strings bound under their own keys; nothing in this class validates
     * or formats them.
     */
    private String name;
    private String phone;
    private String comment_uuid;
    private String note;
    private String is_comment_like;
    /**
     * Both lists are null, not empty, when absent from the JSON.
     */
    private ArrayList<String> dynamics_image_list;
    private ArrayList<String> tag_list;

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getDynamics_uuid() {
        return dynamics_uuid;
    }

    public void setDynamics_uuid(String dynamics_uuid) {
        this.dynamics_uuid = dynamics_uuid;
    }

    public String getDynamics_content() {
        return dynamics_content;
    }

    public void setDynamics_content(String dynamics_content) {
        this.dynamics_content = dynamics_content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnother_user_uuid() {
        return another_user_uuid;
    }

    public void setAnother_user_uuid(String another_user_uuid) {
        this.another_user_uuid = another_user_uuid;
    }

    public String getAnother_nickname() {
        return another_nickname;
    }

    public void setAnother_nickname(String another_nickname) {
        this.another_nickname = another_nickname;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }



    public String getAnother_avatar() {
        return another_avatar;
    }

    public void setAnother_avatar(String another_avatar) {
        this.another_avatar = another_avatar;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getDynamics_type() {
        return dynamics_type;
    }

    public void setDynamics_type(String dynamics_type) {
        this.dynamics_type = dynamics_type;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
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

    public String getComment_uuid() {
        return comment_uuid;
    }

    public void setComment_uuid(String comment_uuid) {
        this.comment_uuid = comment_uuid;
    }

    public ArrayList<String> getDynamics_image_list() {
        return dynamics_image_list;
    }

    public void setDynamics_image_list(ArrayList<String> dynamics_image_list) {
        this.dynamics_image_list = dynamics_image_list;
    }

    public ArrayList<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<String> tag_list) {
        this.tag_list = tag_list;
    }

    public String getIs_comment_like() {
        return is_comment_like;
    }

    public void setIs_comment_like(String is_comment_like) {
        this.is_comment_like = is_comment_like;
    }

    /**
     * Prints every field except note; the lists print through ArrayList's own toString.
     */
    @Override
    public String toString() {
        return "Message{" +
                "user_uuid='" + user_uuid + '\'' +
                ", dynamics_uuid='" + dynamics_uuid + '\'' +
                ", dynamics_content='" + dynamics_content + '\'' +
                ", content='" + content + '\'' +
                ", another_user_uuid='" + another_user_uuid + '\'' +
                ", another_nickname='" + another_nickname + '\'' +
                ", another_avatar='" + another_avatar + '\'' +
                ", num='" + num + '\'' +
                ", is_read='" + is_read + '\'' +
                ", dynamics_type='" + dynamics_type + '\'' +
                ", message_type='" + message_type + '\'' +
                ", create_datetime='" + create_datetime + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", comment_uuid='" + comment_uuid + '\'' +
                ", is_comment_like='" + is_comment_like + '\'' +
                ", dynamics_image_list=" + dynamics_image_list +
                ", tag_list=" + tag_list +
                '}';
    }
}
