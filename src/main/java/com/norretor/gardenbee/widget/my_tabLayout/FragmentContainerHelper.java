/*
 * Holds one MagicIndicator and passes each index to its onPageSelected. That call does nothing
 * without a navigator and ignores indices outside the title row.
 */
package com.norretor.gardenbee.widget.my_tabLayout;

/**
 * 不经 ViewPager 直接切换时 (如点击标题), 通知 MagicIndicator 选中的位置
 */
public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        magicIndicator.onPageSelected(selectedIndex);
    }
}
