/*
 * Subscribes the indicator to a ViewPager's page selections and syncs it once with the current
 * page.
 */
package com.norretor.gardenbee.widget.my_tabLayout;

import android.support.v4.view.ViewPager;

/**
 * 让 MagicIndicator 跟随 ViewPager 的页面切换
 */
public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        // The listener fires only on later changes, so the current page is pushed now. It takes
        // effect only if a navigator with titles is already set.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
