/*
 * Hosts a two-page message screen: a pager whose first page is a conversation list and whose
 * second is a notice page, with a tab strip above it. onCreateView inflates the layout, sets the
 * header title and icon, then builds the pager and after it the tab strip, so the pager already
 * has its adapter when the strip is bound to it. Tab labels come from titleList and pages from the
 * fragments list, both indexed by the same position, so their order and length must stay in step.
 * The callback given to setCallback reaches the notice page only at view creation.
 */
package com.norretor.gardenbee.ui.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.callback.IndexCallback;
import com.norretor.gardenbee.ui.activity.FriendListActivity;
import com.norretor.gardenbee.ui.adapter.DiscussionListAdapter;
import com.norretor.gardenbee.widget.my_tabLayout.CommonNavigator;
import com.norretor.gardenbee.widget.my_tabLayout.CommonNavigatorAdapter;
import com.norretor.gardenbee.widget.my_tabLayout.FragmentContainerHelper;
import com.norretor.gardenbee.widget.my_tabLayout.MagicIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.SimplePagerTitleView;
import com.norretor.gardenbee.widget.my_tabLayout.ViewPagerHelper;
import com.norretor.gardenbee.widget.my_tabLayout.WrapPagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerTitleView;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsFragment extends Fragment {


    @BindView(R.id.tv_title_fatherFragment)
    TextView tv_title;
    @BindView(R.id.iv_to_friendList_fatherFragment)
    ImageView iv_toFriendList;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private final String tag = "NewsFragment";
    private ArrayList<Fragment> fragments;
    /**
     * Handed to the notice page in setupViewPager, so setCallback must be called before
     * onCreateView for the listener to arrive; a later call is not forwarded.
     */
    private IndexCallback callback;
    /**
     * Cached conversation list page; createConversationFragment builds it once and returns this
     * same instance on any later view creation of this fragment.
     */
    private ConversationListFragment conversationFragment;
    private AllNoticeFragment noticeFragment;
    private NewsPagerAdapter pagerAdapter;
    /**
     * Picks which URI and type list createConversationFragment builds; it is read only on the
     * first call, since the result is cached.
     */
    private boolean showAllTypes = false;
    private Conversation.ConversationType[] conversationTypes;
    /**
     * Tab labels in page order: index 0 labels the conversation list and index 1 the notice page.
     */
    private String[] titles = new String[]{"私信", "通知"};
    /**
     * Fixed-size list view over titles, read by the navigator adapter for both the tab count and
     * each tab's text.
     */
    private List<String> titleList = Arrays.asList(titles);
    /**
     * Created in setupMagicIndicator and used by each tab's click handler to move the indicator to
     * the tapped position.
     */
    private FragmentContainerHelper fragmentContainerHelper;

    public void setCallback(IndexCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fatherfragment, container, false);
        ButterKnife.bind(this, view);
        tv_title.setText("消息");
        iv_toFriendList.setImageResource(R.drawable.icon_chat_balck);
        setupViewPager();
        setupMagicIndicator();
        return view;
    }

    /**
     * Builds the tab strip: a CommonNavigator whose adapter makes one title view per entry in
     * titleList and a filled indicator behind the selected one, then links the strip to the pager.
     */
    private void setupMagicIndicator() {
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the two fixed titles this yields 2 tabs, matching the two pages in the
                // adapter.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#1a1a1a"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setPadding(40,0,40,0);
                // A tap moves the pager to this tab's index, which is also the page's position in
                // the adapter, and passes the same index to the helper so the indicator follows.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        fragmentContainerHelper.handlePageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setHorizontalPadding(30);
                indicator.setFillColor(Color.parseColor("#8ad6cc"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Ties the strip to the pager built in setupViewPager, which is why that method runs first
        // in onCreateView.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * Builds the pages in tab order, conversation list then notices, and serves them through an
     * adapter on the child fragment manager. The conversation page comes from the cache in
     * createConversationFragment. Passing callback here is why setCallback has to run before this.
     */
    private void setupViewPager() {
        Fragment conversationFragment = createConversationFragment();
        noticeFragment = AllNoticeFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(conversationFragment);
        fragments.add(noticeFragment);
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        noticeFragment.setCountListener(callback);
    }

    private Fragment createConversationFragment() {
        if(conversationFragment == null) {
            ConversationListFragment fragment = new ConversationListFragment();
            fragment.setAdapter(new DiscussionListAdapter(RongContext.getInstance()));
            Uri uri;
            if (showAllTypes) {
                uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversationlist")
                        .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "true") //设置私聊会话，该会话聚合显示
                        .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话，该会话聚合显示
                        .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号，该会话非聚合显示
                        .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号，该会话非聚合显示
                        .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统会话，该会话聚合显示
                        .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true")//讨论组，该会话聚合显示
                        .build();
                conversationTypes = new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.PUBLIC_SERVICE,
                        Conversation.ConversationType.APP_PUBLIC_SERVICE,
                        Conversation.ConversationType.SYSTEM,
                        Conversation.ConversationType.DISCUSSION
                };
            } else {
                // The branch taken while showAllTypes keeps its initial false; it leaves
                // DISCUSSION out of both the URI and the type array.
                uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversationlist")
                        .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                        .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                        .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                        .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号 非聚合显示
                        .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                        .build();
                conversationTypes = new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.PUBLIC_SERVICE,
                        Conversation.ConversationType.APP_PUBLIC_SERVICE,
                        Conversation.ConversationType.SYSTEM
                };
            }
            // The URI is set before the fragment is cached, so every later call returns an already
            // configured page.
            fragment.setUri(uri);
            conversationFragment = fragment;
        }
        return conversationFragment;
    }

    /**
     * Wired up by the generated view binding, which routes taps on the header icon here through a
     * debouncing listener; opens the friend list screen.
     */
    @OnClick(R.id.iv_to_friendList_fatherFragment)
    void toFriend() {
        Intent intent = new Intent(getContext(), FriendListActivity.class);
        startActivity(intent);
    }

    /**
     * Forwards a refresh to the notice page; the null check covers calls made before onCreateView
     * has created that page.
     */
    public void refresh() {
        if(noticeFragment != null){
            noticeFragment.refresh();
        }
    }

    /**
     * Serves the prebuilt fragments by position from the list given at construction, so getCount
     * is that list's size, 2 here.
     */
    class NewsPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public NewsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept alive, never destroyed
        }

        /**
         * Null because tab labels are drawn by the strip from titleList rather than taken from the
         * pager.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
