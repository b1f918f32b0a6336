// Stand-in for RongCloud's io.rong.imkit.model.UIConversation: one row of the conversation list,
// made from a Conversation; the unread reminder style an adapter sets is not shown here.
package io.rong.imkit.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class UIConversation {

    public enum UnreadRemindType {
        NO_REMIND,
        REMIND_ONLY,
        REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private String content;

    /**
     * The title is the cached user name of the target (RongIM.refreshUserInfoCache), else its id;
     * the content is the latest message's text, or a rich message's title.
     */
    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        ui.title = userInfo != null && userInfo.getName() != null ? userInfo.getName() : conversation.getTargetId();
        ui.content = "";
        if (conversation.getLatestMessage() != null) {
            MessageContent body = conversation.getLatestMessage().getContent();
            if (body instanceof RichContentMessage) {
                ui.content = ((RichContentMessage) body).getTitle();
            } else if (body instanceof TextMessage) {
                ui.content = ((TextMessage) body).getContent();
            }
        }
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public String getConversationContent() {
        return content;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
    }
}
