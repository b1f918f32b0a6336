// Stand-in for RongCloud's io.rong.imkit.widget.adapter.ConversationListAdapter: the conversation
// list's adapter, with the newView/bindView steps DiscussionListAdapter overrides. A row shows the
// conversation title over the latest message. The stand-in only holds messages this user sent,
// so there is never an unread count to show and the unread reminder style changes nothing.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the rows, in the given order.
     */
    public void setConversations(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Rows are built in the list's own context; the adapter's context may be null when
            // RongIM.init has not run.
            v = newView(parent.getContext(), position, parent);
        }
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#1a1a1a"));
        title.setSingleLine(true);
        row.addView(title);

        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(Color.GRAY);
        content.setSingleLine(true);
        row.addView(content);

        row.setTag(new TextView[]{title, content});
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        TextView[] holder = (TextView[]) v.getTag();
        holder[0].setText(data.getUIConversationTitle());
        holder[1].setText(data.getConversationContent());
    }
}
