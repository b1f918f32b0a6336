/*
 * Connects an IntroduceRuleActivity to its views. The constructor finds the title bar and the
 * first-level experience text in the root view and stores them in the activity's fields. unbind
 * clears both fields and the held activity reference, and it may be called only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class IntroduceRuleActivity_ViewBinding implements Unbinder {
    private IntroduceRuleActivity target;

    @UiThread
    public IntroduceRuleActivity_ViewBinding(IntroduceRuleActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv_experience_lv1, "field 'tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroduceRuleActivity target = this.target;
        // A repeated unbind throws here, because the target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tv = null;
    }
}
