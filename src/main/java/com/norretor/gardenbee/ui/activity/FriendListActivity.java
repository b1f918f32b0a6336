/*
 * Shows the friends stored in the local database as a list sorted into initial-letter groups, and
 * acts on a tapped friend in one of two ways chosen by the "tag" extra. onCreate loads the
 * friends, recomputes each first letter from the display name, sorts them and hands the list to
 * FriendListAdapter. A tap looks up the friend by position through the adapter and passes it to
 * chooseFriend. displayName is the one source of the shown name, so the sort order, the result
 * extras and the chat title always agree.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.Friend;
import com.norretor.gardenbee.ui.adapter.FriendListAdapter;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

import io.rong.imkit.RongIM;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 好友列表(本地关注的人，按首字母分组)。
 * tag 为 "recommend" 时用来选一个好友：返回 name、uuid、avatar；否则点好友开始聊天。
 */
public class FriendListActivity extends BaseActivity {

    private FriendListAdapter adapter;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        // Read once here. The title and chooseFriend both compare it with "recommend", and a
        // missing extra leaves it null, which selects chat mode.
        tag = getIntent().getStringExtra("tag");

        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        titleBar.setTitle("recommend".equals(tag) ? "推荐给好友" : "好友");
        titleBar.setRightLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The query runs synchronously during onCreate, before any view of the list is built.
        List<Friend> friends = GlobalBeans.getSelf().getFriendListDbManager().queryAll();
        for (Friend friend : friends)//首字母可能被清空(改备注时)，这里重新算
            friend.setFirstLetter(firstLetter(displayName(friend)));
        // Sorts by group first, then by display name. '#' sorts before 'A', so the # group comes
        // first: "张三" (#) precedes "Alice" (A). Within a group the comparison is by character
        // code, so "Alice" precedes "alex".
        Collections.sort(friends, new Comparator<Friend>() {
            @Override
            public int compare(Friend a, Friend b) {
                int c = a.getFirstLetter().compareTo(b.getFirstLetter());
                return c != 0 ? c : displayName(a).compareTo(displayName(b));
            }
        });

        TextView tv_empty = (TextView) findViewById(R.id.tv_empty_friendList);
        tv_empty.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) findViewById(R.id.listView_friendList);
        adapter = new FriendListAdapter(this);
        adapter.setFriends(friends);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseFriend(adapter.getFriend(position));
            }
        });
    }

    private void chooseFriend(Friend friend) {
        if ("recommend".equals(tag)) {
            Intent data = new Intent();
            data.putExtra("name", displayName(friend));
            data.putExtra("uuid", friend.getUserUid());
            data.putExtra("avatar", friend.getAvatar());
            setResult(RESULT_OK, data);
            finish();
        } else {
            RongIM.getInstance().startPrivateChat(this, friend.getUserUid(), displayName(friend));
        }
    }

    //有备注用备注
    private static String displayName(Friend friend) {
        // An empty note falls back to the nickname, and a null result becomes "". This keeps
        // firstLetter and the comparator free of nulls.
        String name = StringUtils.isEmpty(friend.getNote()) ? friend.getNickName() : friend.getNote();
        return name == null ? "" : name;
    }

    //英文字母开头的取大写字母，其余归到 #
    private static String firstLetter(String name) {
        if (name.isEmpty())
            return "#";
        // Only the first char is checked, so "alice" gives "A", while a name starting with a digit
        // or a CJK character gives "#".
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
