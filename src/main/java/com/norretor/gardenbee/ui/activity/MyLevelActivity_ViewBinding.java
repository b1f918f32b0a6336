/*
 * Binds the views of the activity's layout into fields of a MyLevelActivity and wires click
 * handlers on two of those views, using ButterKnife's binding helpers. The constructor must run
 * first, looking up every view in the given source view and storing it on the target. The two
 * clickable views are also kept in this class so unbind can detach their listeners. A second call
 * to unbind fails, because the first call clears the target.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;

public class MyLevelActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and is set to null there to mark the bindings as
   * cleared.
   */
  private MyLevelActivity target;

  /**
   * Kept only so unbind can remove the listener that calls target.signIn().
   */
  private View signInView;

  /**
   * Kept only so unbind can remove the listener that calls target.lookRule(); the activity has no
   * field for this view.
   */
  private View ruleIntroductionView;

  /**
   * Must be called on the UI thread, and source must already contain the layout. Any missing id or
   * wrong view type throws here, so a partly bound activity is never returned.
   */
  @UiThread
  public MyLevelActivity_ViewBinding(final MyLevelActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the view is missing or is
    // not a MyTitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.tv_level_1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tv_level_1'", TextView.class);
    target.tv_level_2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tv_level_2'", TextView.class);
    target.tv_level_3 = Utils.findRequiredViewAsType(source, R.id.tv_level_3, "field 'tv_level_3'", TextView.class);
    target.tv_level_4 = Utils.findRequiredViewAsType(source, R.id.tv_level_4, "field 'tv_level_4'", TextView.class);
    target.tv_level_5 = Utils.findRequiredViewAsType(source, R.id.tv_level_5, "field 'tv_level_5'", TextView.class);
    // The line views are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.line_level_1 = Utils.findRequiredView(source, R.id.line_level_1, "field 'line_level_1'");
    target.line_level_2 = Utils.findRequiredView(source, R.id.line_level_2, "field 'line_level_2'");
    target.line_level_3 = Utils.findRequiredView(source, R.id.line_level_3, "field 'line_level_3'");
    target.line_level_4 = Utils.findRequiredView(source, R.id.line_level_4, "field 'line_level_4'");
    target.line_level_5 = Utils.findRequiredView(source, R.id.line_level_5, "field 'line_level_5'");
    target.line_level_6 = Utils.findRequiredView(source, R.id.line_level_6, "field 'line_level_6'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_experience, "field 'progressBar'", ProgressBar.class);
    target.layout_sign_in = Utils.findRequiredViewAsType(source, R.id.layout_signIn_area, "field 'layout_sign_in'", RelativeLayout.class);
    // This one view serves both a field and a click method, so its description names both for
    // error messages.
    view = Utils.findRequiredView(source, R.id.iv_signIn_myLevel, "field 'iv_signIn' and method 'signIn'");
    // castView checks that the view already found is a CircleImageView, reusing the lookup from
    // the line above.
    target.iv_signIn = Utils.castView(view, R.id.iv_signIn_myLevel, "field 'iv_signIn'", CircleImageView.class);
    signInView = view;
    // The anonymous listener captures target, so the view holds the activity until unbind clears
    // the listener. DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    target.tv_signIn = Utils.findRequiredViewAsType(source, R.id.tv_signIn_myLevel, "field 'tv_signIn'", TextView.class);
    target.tv_signIn_daysAndExperience = Utils.findRequiredViewAsType(source, R.id.tv_signInDay_myLevel, "field 'tv_signIn_daysAndExperience'", TextView.class);
    target.tv_add_experience_1 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_1, "field 'tv_add_experience_1'", TextView.class);
    target.line_add_experience_1 = Utils.findRequiredView(source, R.id.line_add_experience_1, "field 'line_add_experience_1'");
    target.tv_add_experience_2 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_2, "field 'tv_add_experience_2'", TextView.class);
    target.line_add_experience_2 = Utils.findRequiredView(source, R.id.line_add_experience_2, "field 'line_add_experience_2'");
    target.tv_add_experience_3 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_3, "field 'tv_add_experience_3'", TextView.class);
    target.line_add_experience_3 = Utils.findRequiredView(source, R.id.line_add_experience_3, "field 'line_add_experience_3'");
    target.tv_add_experience_4 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_4, "field 'tv_add_experience_4'", TextView.class);
    target.line_add_experience_4 = Utils.findRequiredView(source, R.id.line_add_experience_4, "field 'line_add_experience_4'");
    target.tv_add_experience_5 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_5, "field 'tv_add_experience_5'", TextView.class);
    target.tv_date_1 = Utils.findRequiredViewAsType(source, R.id.tv_date_1_myLevel, "field 'tv_date_1'", TextView.class);
    target.tv_date_2 = Utils.findRequiredViewAsType(source, R.id.tv_date_2_myLevel, "field 'tv_date_2'", TextView.class);
    target.tv_date_3 = Utils.findRequiredViewAsType(source, R.id.tv_date_3_myLevel, "field 'tv_date_3'", TextView.class);
    target.tv_date_4 = Utils.findRequiredViewAsType(source, R.id.tv_date_4_myLevel, "field 'tv_date_4'", TextView.class);
    target.tv_date_5 = Utils.findRequiredViewAsType(source, R.id.tv_date_5_myLevel, "field 'tv_date_5'", TextView.class);
    // Only a click method is bound here, so the view is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_rule_introduction, "method 'lookRule'");
    ruleIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookRule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and then nulling the field makes unbind work only once; a second
    // call sees null and throws IllegalStateException.
    MyLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from keeping references to views after unbind.
    target.titleBar = null;
    target.tv_level_1 = null;
    target.tv_level_2 = null;
    target.tv_level_3 = null;
    target.tv_level_4 = null;
    target.tv_level_5 = null;
    target.line_level_1 = null;
    target.line_level_2 = null;
    target.line_level_3 = null;
    target.line_level_4 = null;
    target.line_level_5 = null;
    target.line_level_6 = null;
    target.progressBar = null;
    target.layout_sign_in = null;
    target.iv_signIn = null;
    target.tv_signIn = null;
    target.tv_signIn_daysAndExperience = null;
    target.tv_add_experience_1 = null;
    target.line_add_experience_1 = null;
    target.tv_add_experience_2 = null;
    target.line_add_experience_2 = null;
    target.tv_add_experience_3 = null;
    target.line_add_experience_3 = null;
    target.tv_add_experience_4 = null;
    target.line_add_experience_4 = null;
    target.tv_add_experience_5 = null;
    target.tv_date_1 = null;
    target.tv_date_2 = null;
    target.tv_date_3 = null;
    target.tv_date_4 = null;
    target.tv_date_5 = null;

    // The listeners reference target, so removing them stops these views from keeping the activity
    // reachable after unbind.
    signInView.setOnClickListener(null);
    signInView = null;
    ruleIntroductionView.setOnClickListener(null);
    ruleIntroductionView = null;
  }
}
