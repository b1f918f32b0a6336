// Stand-in for RongCloud's io.rong.imkit.RongContext: the kit's application-wide context, set up by
// RongIM.init; NewsFragment hands it to the conversation list adapter.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    /**
     * Null until RongIM.init has run.
     */
    public static RongContext getInstance() {
        return instance;
    }
}
