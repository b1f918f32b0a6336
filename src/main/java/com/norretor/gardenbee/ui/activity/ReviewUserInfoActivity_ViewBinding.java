/*
 * Wires ReviewUserInfoActivity's annotated fields and click handlers to views under the given root
 * view. The constructor looks up each required view by id and assigns it to the matching field.
 * For each clickable row and the submit button, it attaches a debouncing listener that calls the
 * corresponding activity method. unbind reverses this: it clears the fields, detaches the
 * listeners, and drops its own references.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.photo.MyGridView;

public class ReviewUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which makes the null check there reject a second call.
     */
    private ReviewUserInfoActivity target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners.
     */
    private View view2131689982;
    private View view2131689984;
    private View view2131689986;
    private View view2131689988;
    private View view2131689992;

    @UiThread
    public ReviewUserInfoActivity_ViewBinding(final ReviewUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the exception thrown when the id is missing
        // from the layout or has the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_userName_reviewInfo, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone_reviewInfo, "field 'et_phone'", EditText.class);
        target.et_ID_card = Utils.findRequiredViewAsType(source, R.id.et_ID_card_reviewInfo, "field 'et_ID_card'", EditText.class);
        target.et_goodAt = Utils.findRequiredViewAsType(source, R.id.et_goodAt_reviewInfo, "field 'et_goodAt'", EditText.class);
        target.et_work_introduce = Utils.findRequiredViewAsType(source, R.id.et_work_introduce_reviewInfo, "field 'et_work_introduce'", EditText.class);
        target.myGridView = Utils.findRequiredViewAsType(source, R.id.gridView_images_reviewInfo, "field 'myGridView'", MyGridView.class);
        // Clickable rows are looked up as plain View because only a listener is attached to them.
        // The debouncing listener ignores extra taps that arrive in quick succession.
        view = Utils.findRequiredView(source, R.id.ll_user_really_name_reviewInfo, "method 'getName'");
        view2131689982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getName();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone_reviewInfo, "method 'getPhone'");
        view2131689984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ID_card_reviewInfo, "method 'getID_card'");
        view2131689986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getID_card();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_good_at_reviewInfo, "method 'getGoodAt'");
        view2131689988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getGoodAt();
            }
        });
        // Debouncing the submit button keeps a fast double tap from starting upUserInfo twice.
        view = Utils.findRequiredView(source, R.id.tv_upInfo_reviewInfo, "method 'upUserInfo'");
        view2131689992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upUserInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else ensures any later unbind call fails the check
        // above.
        this.target = null;

        target.titleBar = null;
        target.et_name = null;
        target.et_phone = null;
        target.et_ID_card = null;
        target.et_goodAt = null;
        target.et_work_introduce = null;
        target.myGridView = null;

        // Removing the listeners stops these views from reaching the activity through the
        // anonymous listener classes.
        view2131689982.setOnClickListener(null);
        view2131689982 = null;
        view2131689984.setOnClickListener(null);
        view2131689984 = null;
        view2131689986.setOnClickListener(null);
        view2131689986 = null;
        view2131689988.setOnClickListener(null);
        view2131689988 = null;
        view2131689992.setOnClickListener(null);
        view2131689992 = null;
    }
}
