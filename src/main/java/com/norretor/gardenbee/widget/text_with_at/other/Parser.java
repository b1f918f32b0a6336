/*
 * Scans text with one regex that matches either a user tag or the space entity. Text between
 * matches is copied unchanged, and a replacement is appended for each match. A tag becomes its
 * inner text, carrying a MentionSpan built from the tag's id and name. Clicking the span opens a
 * screen by class name and passes the id and name as extras.
 */
package com.norretor.gardenbee.widget.text_with_at.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析文本中的 @用户 (User_with_AT 生成的格式 "&nbsp;<user id = 用户id name = 昵称>@昵称</user>&nbsp;"),
 * 换成可点击的 "@昵称", 点击进入该用户的个人主页; "&nbsp;" 换成空格.
 */
public class Parser {
    /**
     * Groups 1 to 3 are id, name and inner text; reluctant quantifiers stop each at the first
     * following delimiter. The entity alternative fills no groups, which parse uses to tell the
     * two cases apart.
     */
    private static final Pattern MENTION = Pattern.compile("<user id = (.*?) name = (.*?)>(.*?)</user>|&nbsp;");
    private static final String PERSONAL_HOME = "com.norretor.gardenbee.ui.activity.PersonalHomeActivity";

    private final Context context;

    public Parser(Context context) {
        this.context = context;
    }

    /**
     * @return 没有格式化内容时原样返回, 否则返回带点击 span 的新文本 (保留原有 span)
     */
    public CharSequence parse(CharSequence text) {
        if (text == null) return null;
        Matcher matcher = MENTION.matcher(text);
        // Text without any match is returned as the same object, untouched.
        if (!matcher.find()) return text;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int last = 0;
        do {
            builder.append(text.subSequence(last, matcher.start()));
            // Group 1 is null only for the entity. Example: "a&nbsp;<user id = 7 name =
            // n>@n</user>" becomes "a" + " " + "@n", with the span over "@n".
            if (matcher.group(1) == null) {
                builder.append(' ');
            } else {
                User_with_AT user = new User_with_AT(matcher.group(1), matcher.group(2));
                int start = builder.length();
                builder.append(matcher.group(3));
                // EXCLUSIVE_EXCLUSIVE keeps text appended right after the mention out of the span.
                builder.setSpan(new MentionSpan(user), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        } while (matcher.find());
        // Appends whatever follows the last match.
        builder.append(text.subSequence(last, text.length()));
        return builder;
    }

    /**
     * 点击 @用户 打开其个人主页
     */
    private class MentionSpan extends ClickableSpan {
        private final User_with_AT user;

        MentionSpan(User_with_AT user) {
            this.user = user;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClassName(context, PERSONAL_HOME);
            intent.putExtra("userId", user.getUuid().toString());
            intent.putExtra("userName", user.getNickName().toString());
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the mention in the user's color, without the usual link underline.
            ds.setColor(user.color());
            ds.setUnderlineText(false);
        }
    }
}
