/*
 * A response body that adds a message list to the result and msg fields shared through InBody.
 */
package com.norretor.gardenbee.entity.zone;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

/**
 * 消息列表（赞、评论和@、通知消息）的返回体。
 */
public class MessageListInBody extends InBody {
    /**
     * This stays null unless the parsed response set it, so readers should check before iterating.
     */
    private ArrayList<Message> message_list;

    public MessageListInBody() {
    }

    public ArrayList<Message> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(ArrayList<Message> message_list) {
        this.message_list = message_list;
    }
}
