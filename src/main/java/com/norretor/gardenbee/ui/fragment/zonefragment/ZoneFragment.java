/*
 * Hosts a five-page swipeable feed screen with a scrolling tab strip above it and a search icon
 * that opens SearchDynamicActivity. onCreateView binds the views, then setupViewPager builds the
 * five child feeds and hands them to FragmentAdapter, and setupIndicator builds the tab strip and
 * links it to the pager. The outer class and the adapter share one fragments list and the five
 * typed feed fields. instantiateItem overwrites both with the instances the child manager actually
 * shows, so refreshCurrentPage reaches the feed that is really on screen.
 */
package com.norretor.gardenbee.ui.fragment.zonefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.ui.activity.SearchDynamicActivity;
import com.norretor.gardenbee.widget.my_tabLayout.CommonNavigator;
import com.norretor.gardenbee.widget.my_tabLayout.CommonNavigatorAdapter;
import com.norretor.gardenbee.widget.my_tabLayout.FragmentContainerHelper;
import com.norretor.gardenbee.widget.my_tabLayout.MagicIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.SimplePagerTitleView;
import com.norretor.gardenbee.widget.my_tabLayout.ViewPagerHelper;
import com.norretor.gardenbee.widget.my_tabLayout.WrapPagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZoneFragment extends Fragment {

    @BindView(R.id.iv_to_friendList_fatherFragment)
    ImageView iv_search;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Tab titles by page position. Their order must match the order setupViewPager adds the feeds,
     * because the pager adapter and the tab strip both look them up by the same index.
     */
    private String[] titles = {"热门", "关注", "养护问题", "美植分享", "养护技巧"};
    /**
     * Fixed-size list over titles, read by the tab strip adapter for its count and its labels.
     */
    private List<String> titleList = Arrays.asList(titles);

    /**
     * Typed references to each feed, so refreshCurrentPage can call each feed's own reload method.
     * instantiateItem replaces them when the pager restores an instance.
     */
    ZoneFragment_attention attentionFragment;
    ZoneFragment_hot hotFragment;
    ZoneFragment_question questionFragment;
    ZoneFragment_share shareFragment;
    ZoneFragment_skill skillFragment;

    /**
     * The same list object the FragmentAdapter holds, so the adapter's set calls in
     * instantiateItem update this list too. Its size gives the page count.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Created in setupIndicator and used by the title click listeners to move the tab highlight.
     */
    private FragmentContainerHelper containerHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fatherfragment, container, false);
        ButterKnife.bind(this, view);

        //设置友友图标为搜索图标

        iv_search.setImageResource(R.drawable.icon_search_black);

        // The pager gets its adapter first, then setupIndicator builds the tab strip and binds it
        // to that pager.
        setupViewPager();
        setupIndicator();

        return view;
    }

    @OnClick(R.id.iv_to_friendList_fatherFragment)
    void toSearch() {
        startActivity(new Intent(getContext(), SearchDynamicActivity.class));
    }

    private void setupViewPager() {
        //初始化fragment
        attentionFragment = ZoneFragment_attention.newInstance();
        hotFragment = ZoneFragment_hot.newInstance();
        questionFragment = ZoneFragment_question.newInstance();
        shareFragment = ZoneFragment_share.newInstance();
        skillFragment = ZoneFragment_skill.newInstance();
        //将fragment放入链表中
        fragments = new ArrayList<>();
        // Page position follows add order: 0 hot, 1 attention, 2 question, 3 share, 4 skill. This
        // matches titles and the cases in refreshCurrentPage and instantiateItem.
        fragments.add(hotFragment);
        fragments.add(attentionFragment);
        fragments.add(questionFragment);
        fragments.add(shareFragment);
        fragments.add(skillFragment);

        // The child fragment manager ties the feed fragments to this fragment rather than to the
        // activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
    }

    //刷新当前的页面的动态
    public void refreshCurrentPage() {
        // Maps the pager's current index to the feed at that position; the feeds use either
        // refreshDynamics or refresh. An index outside 0 to 4 does nothing.
        switch (viewPager.getCurrentItem()) {
            case 0:
                hotFragment.refreshDynamics();
                break;
            case 1:
                attentionFragment.refresh();
                break;
            case 2:
                questionFragment.refreshDynamics();
                break;
            case 3:
                shareFragment.refresh();
                break;
            case 4:
                skillFragment.refreshDynamics();
            default:
                break;
        }
    }

    private void setupIndicator() {
        // Created before any title view exists; the click listeners reach it later through the
        // field.
        containerHelper = new FragmentContainerHelper(magicIndicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.45f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows titleList, and a null list gives an empty strip.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#1a1a1a"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setPadding(30, 0, 30, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the pager and the tab highlight together when a title is tapped.
                        viewPager.setCurrentItem(index);
                        containerHelper.handlePageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // The horizontal padding of 30 matches the title views' left and right padding.
                indicator.setHorizontalPadding(30);
                indicator.setFillColor(Color.parseColor("#8ad6cc"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the strip in step when the user swipes the pager instead of tapping a title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Page adapter over the shared fragments list and titles. It is an inner class so
     * instantiateItem can update the outer feed fields and getCount can read the outer list.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private String[] titles;

        public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Each cast relies on the position order set in setupViewPager, so position 0 must hold a
         * ZoneFragment_hot and so on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The child manager may already hold a restored feed for this position, so keep
            // references to the instance it actually shows.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replacing the list entry keeps getItem returning the live instance for this
            // position.
            fragments.set(position, fragment);
            switch (position) {
                case 0:
                    hotFragment = (ZoneFragment_hot) fragment;
                    break;
                case 1:
                    attentionFragment = (ZoneFragment_attention) fragment;
                    break;
                case 2:
                    questionFragment = (ZoneFragment_question) fragment;
                    break;
                case 3:
                    shareFragment = (ZoneFragment_share) fragment;
                    break;
                case 4:
                    skillFragment = (ZoneFragment_skill) fragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Reads the outer list, which is the same object this adapter stores.
            return ZoneFragment.this.fragments.size();
        }

        /**
         * The empty body does not call super, so pages leaving the off-screen range are not
         * detached and each feed keeps its view and loaded items.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
