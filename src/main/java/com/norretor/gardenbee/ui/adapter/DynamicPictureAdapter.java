/*
 * Pages through a fixed list of prebuilt ImageViews on a detail screen. Each page is moved into
 * the pager when it is instantiated. Its click handler opens a full-screen picture dialog over all
 * the image URLs, starting at that page. The page count comes from the view list, and the same
 * position indexes both the view list and the URL list.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.dialog.PictureShowDialog;

import java.util.List;

/**
 * 动态详情图片轮播适配器
 */
public class DynamicPictureAdapter extends PagerAdapter {
    private final String tagText = "DynamicDetails";
    private List<ImageView> pictures;
    private Context context;
    private List<String> imageUrls;

    public DynamicPictureAdapter(List<ImageView> pictures, Context context, List<String> imageUrls) {
        this.pictures = pictures;
        this.context = context;
        this.imageUrls = imageUrls;
    }


    @Override
    public int getCount() {
        return ListUtils.isEmpty(pictures) ? 0 : pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The modulo keeps the index inside the view list; because getCount equals its size, each
        // position maps to itself.
        ImageView v = pictures.get(position % pictures.size());
        // A view still attached to an earlier parent is detached first, since addView refuses a
        // child that already has a parent; the cast assumes that parent is a ViewPager.
        if (v.getParent() != null) {
            ViewPager parent = (ViewPager) v.getParent();
            parent.removeView(v);
        }
        container.addView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be a FragmentActivity so the dialog can be shown through its
                    // support fragment manager.
                    PictureShowDialog.newInstance(context, position)
                            .setImageUrls(imageUrls).setCurrentItem(position)
                            .show(((FragmentActivity) context).getSupportFragmentManager(), "bigPicture");
                }
            });
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
