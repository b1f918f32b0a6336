/*
 * Makes the Rong IM conversation list bind discussion conversations with the remind-only unread
 * style; all other types and view creation use the base adapter.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class DiscussionListAdapter extends ConversationListAdapter {
    public DiscussionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // This is set before super.bindView so the base binding reads the changed unread type;
        // null data is passed on unchanged.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
