// Stand-in for RongCloud's io.rong.imlib.RongIMClient: no messaging server can be reached, so this
// keeps conversations in memory for the life of the process. connect succeeds with the token as
// the user id, a sent message is added to its target's conversation (kept in full, oldest first,
// for the conversation screen) as its latest message, and the conversation list comes back newest
// first. Callbacks run on the main looper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();

    // 按最近发送顺序排列：最后一个是最新的会话
    private final LinkedHashMap<String, Conversation> conversations = new LinkedHashMap<>();
    // 每个会话的全部消息，按发送顺序
    private final HashMap<String, List<Message>> histories = new HashMap<>();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /**
     * The stand-in never fails a connect or a send, so it reports no error codes.
     */
    public enum ErrorCode {
    }

    /**
     * An empty token is refused with onTokenIncorrect; any other token connects, and the token
     * itself is the user id.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /**
     * Nothing is connected to drop here; the conversations stay.
     */
    public void logout() {
    }

    /**
     * Stores the message as the latest of its target's conversation, then calls onAttached and
     * onSuccess on the main looper. pushContent and pushData are only meaningful to a push service
     * and are ignored.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        synchronized (conversations) {
            String key = message.getConversationType().getName() + ":" + message.getTargetId();
            Conversation conversation = conversations.remove(key);
            if (conversation == null) {
                conversation = new Conversation(message.getConversationType(), message.getTargetId());
            }
            conversation.setLatestMessage(message);
            List<Message> history = histories.get(key);
            if (history == null) {
                history = new ArrayList<>();
                histories.put(key, history);
            }
            history.add(message);
            // Re-inserted so it moves to the newest end.
            conversations.put(key, conversation);
        }
        if (callback != null) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            });
        }
    }

    /**
     * Conversations of the given types (all types when none is given), newest first.
     */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        synchronized (conversations) {
            for (Conversation conversation : conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                    // Each newer one goes in front.
                    list.add(0, conversation);
                }
            }
        }
        return list;
    }

    /**
     * The messages of one conversation, oldest first (empty when there is none yet).
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        synchronized (conversations) {
            List<Message> history = histories.get(type.getName() + ":" + targetId);
            return history == null ? new ArrayList<Message>() : new ArrayList<>(history);
        }
    }
}
