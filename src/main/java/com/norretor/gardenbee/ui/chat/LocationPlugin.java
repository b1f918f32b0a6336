/*
 * Keeps the behaviour inherited from DefaultLocationPlugin and only replaces its panel icon with
 * icon_location_3 and its title with the fixed label below.
 */
package com.norretor.gardenbee.ui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norretor.gardenbee.R;

import io.rong.imkit.plugin.DefaultLocationPlugin;

public class LocationPlugin extends DefaultLocationPlugin {

    public LocationPlugin() {
        super();
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_location_3);
    }

    @Override
    public String obtainTitle(Context context) {
        return "定位";
    }
}
