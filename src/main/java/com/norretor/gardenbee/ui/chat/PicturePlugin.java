/*
 * Keeps the image-picking behaviour inherited from ImagePlugin and only replaces its panel icon
 * with icon_picture_2 and its title with the fixed label below.
 */
package com.norretor.gardenbee.ui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norretor.gardenbee.R;

import io.rong.imkit.plugin.ImagePlugin;

public class PicturePlugin extends ImagePlugin {
    public PicturePlugin() {
        super();
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_picture_2);
    }

    @Override
    public String obtainTitle(Context context) {
        return "照片";
    }
}
