/*
 * Connects MyPointsActivity's fields to the views of an inflated layout and hooks up its tap
 * handlers, and later disconnects them. The constructor looks up every id in source and fails at
 * once if one is absent or of the wrong type. It assigns each view to the matching activity field,
 * and for clickable views it also keeps the view in a field of its own. unbind is the only other
 * entry point: it clears the activity's fields and, through the stored views, the click listeners,
 * and it may run only once per binding.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * Binds MyPointsActivity's views to its fields and wires its eleven click handlers (sign-in, five
 * novice tasks, five weekly tasks); unbind() undoes this once. Written by hand in the form of the
 * other generated bindings.
 */
public class MyPointsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind relies on this to tell a second call from the
   * first.
   */
  private MyPointsActivity target;
  /**
   * The views that received listeners are held here rather than read back from the activity,
   * because unbind nulls the activity's fields before it detaches the listeners.
   */
  private View view_iv_signIn_myLevel;
  private View view_layout_novice_task_1;
  private View view_tv_do_daily_task_1;
  private View view_layout_novice_task_2;
  private View view_tv_do_daily_task_2;
  private View view_layout_novice_task_3;
  private View view_tv_do_daily_task_3;
  private View view_layout_novice_task_4;
  private View view_tv_do_daily_task_4;
  private View view_layout_novice_task_5;
  private View view_tv_do_daily_task_5;

  /**
   * Annotated to run on the UI thread. source is the root that is searched, and every id listed
   * below must be present in it, or construction throws.
   */
  @UiThread
  public MyPointsActivity_ViewBinding(final MyPointsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the raw lookup so that the same object can be cast
    // for the field, kept for unbind and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a MyTitleBar. The
    // quoted description is used only in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.tv_my_point = Utils.findRequiredViewAsType(source, R.id.tv_my_point_getPointActivity, "field 'tv_my_point'", TextView.class);
    // The description names both the field and the method because this one view serves both, so a
    // missing view produces an error that mentions both.
    view = Utils.findRequiredView(source, R.id.iv_signIn_myLevel, "field 'iv_signIn' and method 'signIn'");
    target.iv_signIn = Utils.castView(view, R.id.iv_signIn_myLevel, "field 'iv_signIn'", CircleImageView.class);
    view_iv_signIn_myLevel = view;
    // ButterKnife's DebouncingOnClickListener lets one tap through and drops further taps on
    // debounced views until a posted re-enable has run on the main thread. A quick double tap
    // therefore calls signIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    // Display-only views like this one get a field but no listener, so they need no matching view_
    // field and unbind does not touch their listeners.
    target.tv_signIn = Utils.findRequiredViewAsType(source, R.id.tv_signIn_myLevel, "field 'tv_signIn'", TextView.class);
    target.layout_novice_task = Utils.findRequiredViewAsType(source, R.id.layout_noviceTask, "field 'layout_novice_task'", LinearLayout.class);
    // Each novice task row repeats the sign-in pattern: a required lookup, a cast to
    // RelativeLayout, storage for unbind and a debounced call to the numbered doNoviceTask method.
    view = Utils.findRequiredView(source, R.id.layout_novice_task_1, "field 'layout_novice_task_1' and method 'doNoviceTask_1'");
    target.layout_novice_task_1 = Utils.castView(view, R.id.layout_novice_task_1, "field 'layout_novice_task_1'", RelativeLayout.class);
    view_layout_novice_task_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNoviceTask_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_novice_task_2, "field 'layout_novice_task_2' and method 'doNoviceTask_2'");
    target.layout_novice_task_2 = Utils.castView(view, R.id.layout_novice_task_2, "field 'layout_novice_task_2'", RelativeLayout.class);
    view_layout_novice_task_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNoviceTask_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_novice_task_3, "field 'layout_novice_task_3' and method 'doNoviceTask_3'");
    target.layout_novice_task_3 = Utils.castView(view, R.id.layout_novice_task_3, "field 'layout_novice_task_3'", RelativeLayout.class);
    view_layout_novice_task_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNoviceTask_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_novice_task_4, "field 'layout_novice_task_4' and method 'doNoviceTask_4'");
    target.layout_novice_task_4 = Utils.castView(view, R.id.layout_novice_task_4, "field 'layout_novice_task_4'", RelativeLayout.class);
    view_layout_novice_task_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNoviceTask_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_novice_task_5, "field 'layout_novice_task_5' and method 'doNoviceTask_5'");
    target.layout_novice_task_5 = Utils.castView(view, R.id.layout_novice_task_5, "field 'layout_novice_task_5'", RelativeLayout.class);
    view_layout_novice_task_5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNoviceTask_5();
      }
    });
    // The sign-in area is bound as a plain field with no listener. Only the view bound as
    // iv_signIn calls signIn.
    target.layout_sign_in = Utils.findRequiredViewAsType(source, R.id.layout_signIn_area, "field 'layout_sign_in'", RelativeLayout.class);
    // The task buttons are TextViews. The fields are named tv_daily_task_N, the ids
    // tv_do_daily_task_N and the methods doDailyTaskN, so the ids, fields and methods for each
    // number must be kept in step by hand.
    view = Utils.findRequiredView(source, R.id.tv_do_daily_task_1, "field 'tv_daily_task_1' and method 'doDailyTask1'");
    target.tv_daily_task_1 = Utils.castView(view, R.id.tv_do_daily_task_1, "field 'tv_daily_task_1'", TextView.class);
    view_tv_do_daily_task_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doDailyTask1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_daily_task_2, "field 'tv_daily_task_2' and method 'doDailyTask2'");
    target.tv_daily_task_2 = Utils.castView(view, R.id.tv_do_daily_task_2, "field 'tv_daily_task_2'", TextView.class);
    view_tv_do_daily_task_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doDailyTask2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_daily_task_3, "field 'tv_daily_task_3' and method 'doDailyTask3'");
    target.tv_daily_task_3 = Utils.castView(view, R.id.tv_do_daily_task_3, "field 'tv_daily_task_3'", TextView.class);
    view_tv_do_daily_task_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doDailyTask3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_daily_task_4, "field 'tv_daily_task_4' and method 'doDailyTask4'");
    target.tv_daily_task_4 = Utils.castView(view, R.id.tv_do_daily_task_4, "field 'tv_daily_task_4'", TextView.class);
    view_tv_do_daily_task_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doDailyTask4();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_daily_task_5, "field 'tv_daily_task_5' and method 'doDailyTask5'");
    target.tv_daily_task_5 = Utils.castView(view, R.id.tv_do_daily_task_5, "field 'tv_daily_task_5'", TextView.class);
    view_tv_do_daily_task_5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doDailyTask5();
      }
    });
    // From here on, every view is a lookup only: the days label, five date labels, five experience
    // labels and the line views.
    target.tv_signIn_daysAndExperience = Utils.findRequiredViewAsType(source, R.id.tv_signInDay_myLevel, "field 'tv_signIn_daysAndExperience'", TextView.class);
    target.tv_date_1 = Utils.findRequiredViewAsType(source, R.id.tv_date_1_myLevel, "field 'tv_date_1'", TextView.class);
    target.tv_date_2 = Utils.findRequiredViewAsType(source, R.id.tv_date_2_myLevel, "field 'tv_date_2'", TextView.class);
    target.tv_date_3 = Utils.findRequiredViewAsType(source, R.id.tv_date_3_myLevel, "field 'tv_date_3'", TextView.class);
    target.tv_date_4 = Utils.findRequiredViewAsType(source, R.id.tv_date_4_myLevel, "field 'tv_date_4'", TextView.class);
    target.tv_date_5 = Utils.findRequiredViewAsType(source, R.id.tv_date_5_myLevel, "field 'tv_date_5'", TextView.class);
    target.tv_add_experience_1 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_1, "field 'tv_add_experience_1'", TextView.class);
    target.tv_add_experience_2 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_2, "field 'tv_add_experience_2'", TextView.class);
    target.tv_add_experience_3 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_3, "field 'tv_add_experience_3'", TextView.class);
    target.tv_add_experience_4 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_4, "field 'tv_add_experience_4'", TextView.class);
    target.tv_add_experience_5 = Utils.findRequiredViewAsType(source, R.id.tv_add_experience_5, "field 'tv_add_experience_5'", TextView.class);
    // Line views are taken as plain View, so findRequiredView checks only that the id exists and
    // does no cast.
    target.line_add_experience_1 = Utils.findRequiredView(source, R.id.line_add_experience_1, "field 'line_add_experience_1'");
    target.line_add_experience_2 = Utils.findRequiredView(source, R.id.line_add_experience_2, "field 'line_add_experience_2'");
    target.line_add_experience_3 = Utils.findRequiredView(source, R.id.line_add_experience_3, "field 'line_add_experience_3'");
    target.line_add_experience_4 = Utils.findRequiredView(source, R.id.line_add_experience_4, "field 'line_add_experience_4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointsActivity target = this.target;
    // The local copy lets the method clear the field at once and still reach the activity below. A
    // second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the layout's views. After this the activity must not use
    // these fields.
    target.titleBar = null;
    target.tv_my_point = null;
    target.iv_signIn = null;
    target.tv_signIn = null;
    target.layout_novice_task = null;
    target.layout_novice_task_1 = null;
    target.layout_novice_task_2 = null;
    target.layout_novice_task_3 = null;
    target.layout_novice_task_4 = null;
    target.layout_novice_task_5 = null;
    target.layout_sign_in = null;
    target.tv_daily_task_1 = null;
    target.tv_daily_task_2 = null;
    target.tv_daily_task_3 = null;
    target.tv_daily_task_4 = null;
    target.tv_daily_task_5 = null;
    target.tv_signIn_daysAndExperience = null;
    target.tv_date_1 = null;
    target.tv_date_2 = null;
    target.tv_date_3 = null;
    target.tv_date_4 = null;
    target.tv_date_5 = null;
    target.tv_add_experience_1 = null;
    target.tv_add_experience_2 = null;
    target.tv_add_experience_3 = null;
    target.tv_add_experience_4 = null;
    target.tv_add_experience_5 = null;
    target.line_add_experience_1 = null;
    target.line_add_experience_2 = null;
    target.line_add_experience_3 = null;
    target.line_add_experience_4 = null;

    // Listeners are removed through the stored views because the activity fields were nulled
    // above. Each stored view is then dropped as well. The pairs are in a different order from the
    // constructor's, but each pair is independent.
    view_iv_signIn_myLevel.setOnClickListener(null);
    view_iv_signIn_myLevel = null;
    view_layout_novice_task_1.setOnClickListener(null);
    view_layout_novice_task_1 = null;
    view_tv_do_daily_task_1.setOnClickListener(null);
    view_tv_do_daily_task_1 = null;
    view_layout_novice_task_2.setOnClickListener(null);
    view_layout_novice_task_2 = null;
    view_tv_do_daily_task_2.setOnClickListener(null);
    view_tv_do_daily_task_2 = null;
    view_layout_novice_task_3.setOnClickListener(null);
    view_layout_novice_task_3 = null;
    view_tv_do_daily_task_3.setOnClickListener(null);
    view_tv_do_daily_task_3 = null;
    view_layout_novice_task_4.setOnClickListener(null);
    view_layout_novice_task_4 = null;
    view_tv_do_daily_task_4.setOnClickListener(null);
    view_tv_do_daily_task_4 = null;
    view_layout_novice_task_5.setOnClickListener(null);
    view_layout_novice_task_5 = null;
    view_tv_do_daily_task_5.setOnClickListener(null);
    view_tv_do_daily_task_5 = null;
  }
}
