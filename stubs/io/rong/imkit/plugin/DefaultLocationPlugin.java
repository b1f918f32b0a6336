// Stand-in for RongCloud's io.rong.imkit.plugin.DefaultLocationPlugin: the location-sending plugin
// that the app's LocationPlugin extends to change icon and title.
package io.rong.imkit.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DefaultLocationPlugin implements IPluginModule {

    public DefaultLocationPlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_mylocation);
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }
}
