/*
 * Keeps the image-picking behaviour inherited from ImagePlugin and only replaces its panel icon
 * with icon_camera_1 and its title with the fixed label below.
 */
package com.norretor.gardenbee.ui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norretor.gardenbee.R;

import io.rong.imkit.plugin.ImagePlugin;

public class CameraPlugin extends ImagePlugin {

    public CameraPlugin() {
        super();
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_camera_1);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }
}
