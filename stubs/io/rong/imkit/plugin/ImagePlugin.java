// Stand-in for RongCloud's io.rong.imkit.plugin.ImagePlugin: the picture-sending plugin that the
// app's PicturePlugin and CameraPlugin extend to change icon and title.
package io.rong.imkit.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ImagePlugin implements IPluginModule {

    public ImagePlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }
}
