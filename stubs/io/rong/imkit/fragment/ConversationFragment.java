// Stand-in for RongCloud's io.rong.imkit.fragment.ConversationFragment: the chat of one
// conversation, placed in the app's conversation screen layout. It reads the conversation from
// its activity's intent data (rong://PACKAGE/conversation/TYPE?targetId=ID, as
// RongIM.startConversation makes it), lists that conversation's messages of the stand-in
// RongIMClient oldest first, and sends the input bar's text as a TextMessage. A tapped message is
// handed to RongIM's conversation behaviour listener.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private RongExtension extension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null && uri.getPathSegments().size() > 1) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
            targetId = uri.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getContext(), view, messages.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getContext());
        extension = new RongExtension(getContext());
        inputBar.addView(extension, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        reload();
        return root;
    }

    private void sendText() {
        String text = extension.getInputEditText().getText().toString();
        if (TextUtils.isEmpty(text.trim()) || targetId == null) {
            return;
        }
        extension.getInputEditText().setText("");
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                reload();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void reload() {
        messages.clear();
        if (targetId != null) {
            messages.addAll(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId));
        }
        List<String> rows = new ArrayList<>();
        for (Message message : messages) {
            rows.add(text(message.getContent()));
        }
        adapter.clear();
        adapter.addAll(rows);
    }

    /** A message's row text: a text message's text, a rich message's title and text. */
    private static String text(MessageContent content) {
        if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getTitle() + "\n" + ((RichContentMessage) content).getContent();
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        // Any other message type gets an empty row; the SDK's fragment draws each type with its
        // own item view.
        return "";
    }
}
