/*
 * Lets screens tell each other about changes. Listeners subscribe per event type. postEvent copies
 * the current subscribers under the object lock and hands the calls to the UI handler, so delivery
 * always happens later on that handler's thread and never inside the poster's own call. The helper
 * methods each build a fresh parameter map with fixed keys, which listeners read back from
 * HcbEvent.params.
 */
package com.norretor.gardenbee.biz;

import android.os.Handler;

import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.CommentVO;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面之间的事件通知: 监听者按事件类型注册, 事件在 UI 线程上分发
 */
public class EventCenter {

    public enum EventType {
        EVT_NOTICE_CREATE,
        EVT_NOTICE_DELETE,
        EVT_PRAISE_CHANGE,
        EVT_COMMENT_CREATED,
        EVT_COMMENT_DELETED,
        EVE_CANCEL_COLLECT,
        EVE_CHANGE_NOTE,
        EVE_DRAFT_CHANGE
    }

    public interface EventListener {
        void onEvent(HcbEvent event);
    }

    public static class HcbEvent {
        public final EventType type;
        public final Map<String, Object> params;

        public HcbEvent(EventType type, Map<String, Object> params) {
            this.type = type;
            this.params = params;
        }
    }

    private final Handler uiHandler;
    /**
     * Guarded by this object's lock. Each list keeps registration order, which is also the order
     * in which listeners are called.
     */
    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);

    public EventCenter(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public synchronized void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // Registering the same listener twice for one type is ignored, so it is called only once
        // per event. contains compares with equals.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            // Does nothing and throws nothing when the listener or the type was never registered.
            list.remove(listener);
        }
    }

    /**
     * 发出事件, 各监听者在 UI 线程上收到
     */
    public void postEvent(EventType type, Map<String, Object> params) {
        final HcbEvent event = new HcbEvent(type, params);
        final List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(type);
            // The copy is taken under the lock, so a register or unregister during delivery cannot
            // change the list being looped over. A listener removed after this point still gets
            // this event, and one added after it does not. With no listeners the copy is empty and
            // the runnable does nothing.
            targets = list == null ? new ArrayList<EventListener>() : new ArrayList<>(list);
        }
        // Runs on the handler's looper thread even when postEvent is called from that thread, so
        // listeners never run inside the caller's stack.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : targets) {
                    l.onEvent(event);
                }
            }
        });
    }

    public void evtChangePraise(UserInfo user, String dynamicId, boolean praised) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamic_id", dynamicId);
        // is_praised is stored as a Boolean. Listeners must cast the values back: a String for
        // dynamic_id, a Boolean here, and a UserInfo for user_praise.
        params.put("is_praised", praised);
        params.put("user_praise", user);
        postEvent(EventType.EVT_PRAISE_CHANGE, params);
    }

    public void evtDynamicDel(String dynamicId) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamic_id", dynamicId);
        postEvent(EventType.EVT_NOTICE_DELETE, params);
    }

    public void evtCmtDel(CommentVO comment) {
        Map<String, Object> params = new HashMap<>();
        // The CommentVO is passed by reference, so listeners see the same object the caller holds.
        params.put("comment_vo", comment);
        postEvent(EventType.EVT_COMMENT_DELETED, params);
    }

    /**
     * 评论点赞变化: 点赞数由 CommentPraiseKeeper 记着, 事件不带参数, 只让注册了点赞事件的界面知道
     */
    public void evtChangeCommentPraise(String cmtId) {
        // Shares EVT_PRAISE_CHANGE with evtChangePraise but passes null params. A listener for
        // that type must therefore check params for null before reading dynamic_id.
        postEvent(EventType.EVT_PRAISE_CHANGE, null);
    }

    public void updateNote(String newNote) {
        Map<String, Object> params = new HashMap<>();
        params.put("new_note", newNote);
        postEvent(EventType.EVE_CHANGE_NOTE, params);
    }
}
