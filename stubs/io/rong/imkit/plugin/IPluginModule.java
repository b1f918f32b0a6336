// Stand-in for RongCloud's io.rong.imkit.plugin.IPluginModule: an entry of the chat input bar's
// plugin panel, shown with an icon and a title.
package io.rong.imkit.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * There is no click callback here, unlike the SDK's interface, so a tapped plugin does nothing.
 */
public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);
}
