/*
 * Builds each comment row as styled text. A plain comment shows the commenter's name; a reply
 * shows the commenter, the reply word and the replied-to user. The comment text follows the name
 * prefix. Names come from nameResolver, are tinted with linkColor and get a MentionSpan carrying
 * the user ID and mentionListener. Call setMentionListener before rows are built, because each
 * getView reads the listener value at that moment.
 */
package com.norretor.gardenbee.ui.adapter;

import android.graphics.Color;
import android.support.percent.PercentRelativeLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.utils.DateUtils;
import com.norretor.gardenbee.utils.span.SpanUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<CommentVO> comments;//评论数据

    private SpanUtils.CommentReplyListener mentionListener;
    private FriendDao nameResolver;

    private static final int linkColor = Color.parseColor("#3c989e");
    private static final int textColor = Color.parseColor("#101010");
    private static final int gapPx = DateUtils.dpToPx(2.0F);

    /**
     * Compared with the commenter's ID and the replied-to user's ID; a match adds an author tag to
     * that name.
     */
    private String currentUserId;

    public CommentAdapter(List<CommentVO> comments, FriendDao nameResolver, String currentUserId) {
        this.comments = comments;
        this.nameResolver = nameResolver;
        this.currentUserId = currentUserId;
    }

    public void setMentionListener(SpanUtils.CommentReplyListener listener) {
        this.mentionListener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Holder holder;
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comments, null);
            holder = new Holder(v);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        CommentVO commentVO = comments.get(position);
        String rawContent = commentVO.getContent();
        // Line breaks become spaces so the comment runs on after the name prefix, and null content
        // becomes empty.
        rawContent = rawContent==null?"":rawContent.replaceAll("\n", " ");
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        String nickName;
        // An empty replied-to nick selects the plain form; for example, name Ann gives "Ann:",
        // with the span over all four characters.
        if (TextUtils.isEmpty(commentVO.getpUserNick())) {
            nickName = nameResolver.getNote(commentVO.getUserId(), commentVO.getUserNick());
            if (commentVO.getUserId().equals(currentUserId))
                nickName = nickName + "(作者)";
            builder.append(nickName).append(":");
            SpanUtils.applySpan(builder,0,builder.length(),linkColor,new SpanUtils.MentionSpan(mentionListener,commentVO.getUserId(),nickName));
        } else {
            nickName = nameResolver.getNote(commentVO.getUserId(), commentVO.getUserNick());
            if (commentVO.getUserId().equals(currentUserId))
                nickName = nickName + "（作者）";
            builder.append(nickName);
            SpanUtils.applySpan(builder,0,builder.length(),linkColor,new SpanUtils.MentionSpan(mentionListener,commentVO.getUserId(),nickName));
            builder.append("回复");
            // start is taken after the reply word, so the second span covers only the replied-to
            // name and its colon; Ann replying to Bo gives "Ann回复Bo:" with spans [0,3) and [5,8).
            int start = builder.length();
            String name = nameResolver.getNote(commentVO.getpUserId(), commentVO.getpUserNick());
            if (commentVO.getpUserId().equals(currentUserId))
                name = name + "（作者）";
            builder.append(name).append(":");
            SpanUtils.applySpan(builder,start,builder.length(),linkColor,new SpanUtils.MentionSpan(mentionListener,commentVO.getpUserId(),name));
        }
        // Two spaces separate the name prefix from the comment text.
        builder.append("  ");
        holder.tv.setText(builder);
        // Without a movement method, the clickable spans in the prefix would not respond to taps.
        holder.tv.setMovementMethod(LinkMovementMethod.getInstance());

        holder.tv_content.setMovementMethod(new LinkMovementMethod());
        holder.tv_content.setParserConverter(new Parser(parent.getContext()));
        // builder is appended to here, so tv_content shows the same prefix followed by the
        // content, with the Parser converter already set.
        holder.tv_content.setText(builder.append(rawContent));

        // Returns the bound layout view; when that is the row's root, the same view comes back as
        // convertView with the Holder in its tag.
        return holder.layout;
    }

    class Holder {
        @BindView(R.id.tv_nickName_commentItem)
        TextView tv;
        @BindView(R.id.tv_content_commentItem)
        MentionTextView tv_content;
        @BindView(R.id.ll_layout_comment)
        PercentRelativeLayout layout;
        public Holder(View v) {
            ButterKnife.bind(this,v);
        }
    }
}
