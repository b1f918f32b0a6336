// Stand-in for RongCloud's io.rong.imlib.model.Conversation: one conversation kept in memory by
// the stand-in RongIMClient (type, target and latest message), and the conversation types the app names.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        DISCUSSION,
        GROUP,
        SYSTEM,
        PUBLIC_SERVICE,
        APP_PUBLIC_SERVICE;

        /**
         * The name used as a query parameter of the conversation list URI, e.g. "private".
         */
        public String getName() {
            return name().toLowerCase();
        }
    }

    /**
     * Unlike the SDK's Conversation, no unread count, title or sent time is kept.
     */
    private ConversationType conversationType;
    private String targetId;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }
}
