/*
 * Full-screen image viewer as a DialogFragment. The URL list and start index are set through
 * setters before showing and saved to the instance Bundle, so the fragment rebuilds the same pager
 * after recreation. onCreateView builds a black ViewPager in code and gives PhotoPagerAdapter a
 * tap listener that closes the dialog.
 */
package com.norretor.gardenbee.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norretor.gardenbee.ui.adapter.PhotoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图：黑底上的 ViewPager，每页一张可缩放的图片，打开时停在 setCurrentItem 给的那一张，
 * 单击图片关闭，长按可保存（见 PhotoPagerAdapter）。
 */
public class PictureShowDialog extends DialogFragment {

    /**
     * Held in a field and copied into the saved state; it is not read from arguments.
     */
    private List<String> imageUrls;
    private int currentItem;

    /**
     * @param position 打开时显示第几张
     */
    public static PictureShowDialog newInstance(Context context, int position) {
        PictureShowDialog dialog = new PictureShowDialog();
        dialog.currentItem = position;
        return dialog;
    }

    public PictureShowDialog setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    public PictureShowDialog setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the saved list and index replace the field values, which would be
        // empty on a fresh instance; a missing index key keeps the current value.
        if (savedInstanceState != null) {
            imageUrls = savedInstanceState.getStringArrayList("image_urls");
            currentItem = savedInstanceState.getInt("current_item", currentItem);
        }
        // The full-screen black theme removes the title and status bar, giving the image the whole
        // screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putStringArrayList needs an ArrayList, so any List type is copied into one; null stays
        // null.
        outState.putStringArrayList("image_urls", imageUrls == null ? null : new ArrayList<>(imageUrls));
        outState.putInt("current_item", currentItem);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setBackgroundColor(Color.BLACK);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(imageUrls)
                .setContext(getActivity())
                .setTapListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        pager.setAdapter(adapter);
        // Set after setAdapter, because the pager needs the adapter's page count to move to the
        // index.
        pager.setCurrentItem(currentItem);
        return pager;
    }
}
