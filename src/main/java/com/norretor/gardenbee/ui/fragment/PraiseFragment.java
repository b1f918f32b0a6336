/*
 * Shows a list of users passed in through the fragment arguments under the key "userList". Tapping
 * a user opens PersonalHomeActivity for that user. onCreateView inflates the layout, binds
 * listView and builds the adapter over that same list. Item clicks go to openUserHome, which reads
 * the user back from the list by position.
 */
package com.norretor.gardenbee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.ui.adapter.LikerListAdapter;
import com.norretor.gardenbee.widget.MyListView;

import java.util.ArrayList;

public class PraiseFragment extends Fragment {

    private LikerListAdapter adapter;
    @BindView(R.id.listView_likerList)
    MyListView listView;
    private ArrayList<UserInfo> userList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_praise, container, false);
        ButterKnife.bind(this, view);
        // getArguments must be non-null and hold a serializable ArrayList of UserInfo; if the key
        // is absent, userList is null here.
        userList = (ArrayList<UserInfo>) getArguments().getSerializable("userList");
        adapter = new LikerListAdapter(userList, getContext());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openUserHome(position);
            }
        });
        return view;
    }

    private void openUserHome(int position) {
        // The click position indexes userList directly, which holds only while the adapter shows
        // that same list in the same order.
        UserInfo userInfo = userList.get(position);
        Intent intent = new Intent(getContext(), PersonalHomeActivity.class);
        intent.putExtra("userId", userInfo.getUser_uuid());
        intent.putExtra("userName", userInfo.getNickname());
        // The extras carry the tapped user's uuid under "userId" and nickname under "userName".
        getContext().startActivity(intent);
    }
}
