/*
 * Builds clickable user-name links inside a SpannableStringBuilder. applySpan puts a colour span
 * and a MentionSpan over the same range, and the MentionSpan passes the user id and name to a
 * CommentReplyListener when the text is tapped.
 */
package com.norretor.gardenbee.utils.span;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * 评论里的用户名链接：给一段文字上色，并在点击时把用户 id 和名字交给 CommentReplyListener。
 * TextView 需要设置 LinkMovementMethod 点击才会生效。
 */
public class SpanUtils {

    /**
     * 把 [start, end) 这段文字设为 color 颜色，并挂上可点击的 span
     */
    public static void applySpan(SpannableStringBuilder builder, int start, int end, int color, MentionSpan span) {
        // Both spans use EXCLUSIVE_EXCLUSIVE, so text inserted later exactly at start or end is
        // neither coloured nor clickable.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 点击用户名的 span；监听器为 null 时点击无反应
     */
    public static class MentionSpan extends ClickableSpan {
        /**
         * These three values are captured once in the constructor and passed unchanged to
         * onUserClick on every tap.
         */
        private CommentReplyListener listener;
        private String userId;
        private String name;

        public MentionSpan(CommentReplyListener listener, String userId, String name) {
            this.listener = listener;
            this.userId = userId;
            this.name = name;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onUserClick(userId, name);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 颜色由 applySpan 的 ForegroundColorSpan 决定，这里只去掉下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * userId and nickName are exactly the values given to the MentionSpan constructor.
     */
    public interface CommentReplyListener {
        void onUserClick(String userId, String nickName);
    }
}
