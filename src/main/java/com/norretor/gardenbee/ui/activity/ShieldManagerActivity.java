/*
 * Shows two tabbed pages in a ViewPager: a ShieldUserFragment and a ShieldDynamicFragment, under a
 * tab strip built from the same titles. onCreate binds the views, wires the back button, builds
 * the tab strip, and then fills the pager. Tab clicks move the pager and update the indicator
 * through the shared containerHelper. Swiping is linked back to the strip by ViewPagerHelper. An
 * optional "uuid" intent extra is passed on to the user fragment.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.ui.fragment.shield.ShieldDynamicFragment;
import com.norretor.gardenbee.ui.fragment.shield.ShieldUserFragment;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.my_tabLayout.CommonNavigator;
import com.norretor.gardenbee.widget.my_tabLayout.CommonNavigatorAdapter;
import com.norretor.gardenbee.widget.my_tabLayout.FragmentContainerHelper;
import com.norretor.gardenbee.widget.my_tabLayout.LinePagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.MagicIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.SimplePagerTitleView;
import com.norretor.gardenbee.widget.my_tabLayout.UIUtil;
import com.norretor.gardenbee.widget.my_tabLayout.ViewPagerHelper;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShieldManagerActivity extends BaseActivity {

    /**
     * Serves both the tab strip (through titleList) and the pager adapter's page titles, so its
     * order must match the order in which initViewPager adds fragments.
     */
    private String[] titles = {"用户", "园艺圈"};
    /**
     * Arrays.asList returns a fixed-size view backed by titles, so it reflects the array but
     * cannot be added to or removed from.
     */
    private List<String> titleList = Arrays.asList(titles);
    /**
     * Created in initIndicator and read later from each tab's click listener, so it must exist
     * before any tab can be clicked.
     */
    private FragmentContainerHelper containerHelper;
    private ArrayList<Fragment> fragments;
    private String userUuid;

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield_manager);
        // Must run before the init methods, because they all use the bound titleBar,
        // magicIndicator and viewPager fields.
        ButterKnife.bind(this);
        initTitleBar();
        // The tab strip is built and bound to viewPager before the pager gets its adapter in
        // initViewPager.
        initIndicator();
        initViewPager();

    }

    private void initTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initIndicator() {

        containerHelper = new FragmentContainerHelper(magicIndicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.55f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titleList, which has two entries; it has to equal the
                // adapter's fragment count so every tab has a page.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#9f9f9f"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1a1a1a"));
                simplePagerTitleView.setTextSize(14.0f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click switches the pager page first and then tells containerHelper
                        // which index is now selected, so the indicator follows the chosen tab.
                        viewPager.setCurrentItem(index);
                        containerHelper.handlePageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 3.0));
                indicator.setColors(Color.parseColor("#8ad6cc"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(navigator);
        // Connects the indicator to the pager after the navigator is set, so the strip has its
        // title views when the pager reports changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViewPager() {
        // getStringExtra returns null when the extra is absent; that case is filtered out below.
        userUuid = getIntent().getStringExtra("uuid");
        ShieldUserFragment fragment1 = ShieldUserFragment.newInstance();
        ShieldDynamicFragment fragment2 = ShieldDynamicFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        ShieldPagerAdapter shieldPagerAdapter = new ShieldPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(shieldPagerAdapter);
        // The uuid goes to the same fragment1 instance handed to the adapter, and only when it is
        // non-empty; otherwise the fragment gets no uuid.
        if (!StringUtils.isEmpty(userUuid))
            fragment1.setScreenUserUuid(userUuid);
    }

    /**
     * Serves the prebuilt fragments by position; FragmentPagerAdapter calls getItem only when the
     * FragmentManager has no fragment yet for that position.
     */
    class ShieldPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        private String[] titles;

        public ShieldPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the title array directly, so a position past its length throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, not from titles.
            return fragments.size();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
