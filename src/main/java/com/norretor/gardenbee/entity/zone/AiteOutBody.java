/*
 * Holds six strings: a dynamics uuid, a comment uuid, two user uuids, a name and text content. No
 * constructor is declared, so the implicit one leaves every field null until its setter is called.
 * Nothing is validated, and only toString adds behaviour.
 */
package com.norretor.gardenbee.entity.zone;

import com.norretor.gardenbee.entity.base.OutBody;

public class AiteOutBody extends OutBody{
    private String dynamics_uuid;

    private String name;

    private String another_user_uuid;

    private String user_uuid;

    private String content;

    private String comment_uuid;

    public String getDynamics_uuid() {
        return dynamics_uuid;
    }

    public void setDynamics_uuid(String dynamics_uuid) {
        this.dynamics_uuid = dynamics_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getAnother_user_uuid() {
        return another_user_uuid;
    }

    public void setAnother_user_uuid(String another_user_uuid) {
        this.another_user_uuid = another_user_uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_uuid() {
        return comment_uuid;
    }

    public void setComment_uuid(String comment_uuid) {
        this.comment_uuid = comment_uuid;
    }

    /**
     * Prints all six fields, each wrapped in single quotes.
     */
    @Override
    public String toString() {
        // A null field shows as null inside the quotes, for example name='null', so the text
        // cannot tell null from the literal string null.
        return "AiteOutBody{" +
                "dynamics_uuid='" + dynamics_uuid + '\'' +
                ", name='" + name + '\'' +
                ", another_user_uuid='" + another_user_uuid + '\'' +
                ", user_uuid='" + user_uuid + '\'' +
                ", content='" + content + '\'' +
                ", comment_uuid='" + comment_uuid + '\'' +
                '}';
    }
}
