/*
 * Reacts to taps in a chat conversation, and only a message tap does anything. A rich-content or
 * text message with an extra string is routed by that string's prefix to an image or video detail
 * screen or to a user's home page, and the tap is then reported as handled. All other callbacks
 * only log and return false, which leaves the event to the chat kit's default handling.
 */
package com.norretor.gardenbee.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.norretor.gardenbee.ui.activity.DynamicDetail_Video_Activity;
import com.norretor.gardenbee.ui.activity.DynamicDetail_image_Activity;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * RongCloud 事件监听
 */
public class ConversationClickListener implements RongIM.ConversationBehaviorListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Log.d("TAG", "点击头像AA");

        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Log.d("TAG", "长按头像AA");
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        Log.d("TAG", "点击消息AA");
        // Stays false for messages of other types or without an extra, so the kit handles those
        // taps itself.
        boolean isOnmessageClick = false;
        // Rich and plain text messages are routed the same way through their extra string; one
        // without an extra (plain chat text) is left to the default handling.
        if (message.getContent() instanceof RichContentMessage
                && ((RichContentMessage) message.getContent()).getExtra() != null) {
            final String data = ((RichContentMessage) message.getContent()).getExtra();
            Log.d("TAG", "getExtra: " + data);
            // The image test runs before the video test, so an extra that starts with dynamic and
            // contains both words opens the image screen. Example: "dynamic_image=42" opens
            // DynamicDetail_image_Activity with dynamicId "42".
            if (data.startsWith("dynamic") && data.contains("image")) {
                Intent intent = new Intent(context, DynamicDetail_image_Activity.class);
                // The id is the text between the first and second '=', so "dynamic_image=1=2"
                // yields "1".
                intent.putExtra("dynamicId", data.split("=")[1]);
                context.startActivity(intent);
            } else if (data.startsWith("dynamic") && data.contains("video")) {
                Intent intent = new Intent(context, DynamicDetail_Video_Activity.class);
                intent.putExtra("dynamicId", data.split("=")[1]);
                context.startActivity(intent);
            } else if (data.startsWith("uuid")) {
                Intent intent = new Intent(context, PersonalHomeActivity.class);
                intent.putExtra("userId", data.split("=")[1]);
                // The home page receives a single space as the user name instead of a real name.
                intent.putExtra("userName", " ");
                context.startActivity(intent);
            }
            // This is set even when no prefix matched, so an extra such as "other" consumes the
            // tap without opening anything.
            isOnmessageClick = true;
        } else if (message.getContent() instanceof TextMessage
                && ((TextMessage) message.getContent()).getExtra() != null) {
            // Applies the same routing as above to the extra of a plain text message.
            final String data = ((TextMessage) message.getContent()).getExtra();
            Log.d("TAG", "getExtra: " + data);
            if (data.startsWith("dynamic") && data.contains("image")) {
                Intent intent = new Intent(context, DynamicDetail_image_Activity.class);
                intent.putExtra("dynamicId", data.split("=")[1]);
                context.startActivity(intent);
            } else if (data.startsWith("dynamic") && data.contains("video")) {
                Intent intent = new Intent(context, DynamicDetail_Video_Activity.class);
                intent.putExtra("dynamicId", data.split("=")[1]);
                context.startActivity(intent);
            } else if (data.startsWith("uuid")) {
                Intent intent = new Intent(context, PersonalHomeActivity.class);
                intent.putExtra("userId", data.split("=")[1]);
                intent.putExtra("userName", " ");
                context.startActivity(intent);
            }
            isOnmessageClick = true;
        }
        return isOnmessageClick;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        Log.d("TAG", "点击链接消息AA");
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        Log.d("TAG", "点长按消息AA");
        return false;
    }

}
