/*
 * Looks up the design screen's views under a root view, stores them in the activity's fields, and
 * routes clicks on ten views to the activity's handler methods. The constructor runs on the UI
 * thread against a view tree that must already contain every id listed. A missing id or a wrong
 * widget type throws during binding. Each click target is also kept in a private field so that
 * unbind can detach its listener. unbind reverses all of this and may run only once per instance.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.SliceLayout;

public class DesignActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private DesignActivity target;

  /**
   * Holds the back button only so unbind can remove its click listener. Each view* field below
   * plays the same role for its own click target.
   */
  private View viewBack;

  private View viewSave;

  private View viewImgList;

  private View viewToTop;

  private View viewLock;

  private View viewChoosePlant;

  private View viewChooseFlowerpot;

  private View viewChooseDecoration;

  private View viewChooseHousehold;

  private View viewChooseClose;

  @UiThread
  public DesignActivity_ViewBinding(final DesignActivity target, View source) {
    this.target = target;

    View view;
    // Finds the id under source and casts it to SliceLayout. The quoted description goes into the
    // exception message if the id is absent or the view has another type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_image_container, "field 'frameLayout'", SliceLayout.class);
    target.layoutChooseImageType = Utils.findRequiredViewAsType(source, R.id.rl_chooseType, "field 'layoutChooseImageType'", LinearLayout.class);
    // Fetched as a plain View first because one view is both the btn_back field and a click
    // target. castView then checks that it really is a Button before the field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_design_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_design_back, "field 'btn_back'", Button.class);
    viewBack = view;
    // The debouncing listener suppresses a repeated click that follows too quickly, so a fast
    // double tap calls back() once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Save follows the same pattern as back: one lookup serves the field, the stored reference and
    // the listener, so all three always point at the same view.
    view = Utils.findRequiredView(source, R.id.btn_design_save, "field 'btn_save' and method 'save'");
    target.btn_save = Utils.castView(view, R.id.btn_design_save, "field 'btn_save'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    target.layout_image_choose = Utils.findRequiredViewAsType(source, R.id.layout_image_choose_design, "field 'layout_image_choose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_imgShowList, "field 'btn_imgList' and method 'showImgs'");
    target.btn_imgList = Utils.castView(view, R.id.btn_imgShowList, "field 'btn_imgList'", Button.class);
    viewImgList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showImgs();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_design_popup_toTop, "field 'iv_toTop' and method 'toTop'");
    target.iv_toTop = Utils.castView(view, R.id.iv_design_popup_toTop, "field 'iv_toTop'", ImageView.class);
    viewToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_design_popup_lock, "field 'iv_lock' and method 'lock'");
    target.iv_lock = Utils.castView(view, R.id.iv_design_popup_lock, "field 'iv_lock'", ImageView.class);
    viewLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lock();
      }
    });
    // These four views are stored for the activity to use but get no listener here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_design_img_Choosed, "field 'listView'", ListView.class);
    target.layoutChooseImage = Utils.findRequiredViewAsType(source, R.id.layout_chooseImage, "field 'layoutChooseImage'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tv_type'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView_choose, "field 'recycleView'", RecyclerView.class);
    // The four category layouts and the close icon have no activity field. They are bound only for
    // their clicks to showPic1 through showPic4 and closeChooseLayout, and the view is kept here
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.layout_choose_plant, "method 'showPic1'");
    viewChoosePlant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPic1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_flowerpot, "method 'showPic2'");
    viewChooseFlowerpot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPic2();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_decoration, "method 'showPic3'");
    viewChooseDecoration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPic3();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_household, "method 'showPic4'");
    viewChooseHousehold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPic4();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_type_close, "method 'closeChooseLayout'");
    viewChooseClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeChooseLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing this.target, so the activity's fields can still be
    // nulled afterwards.
    DesignActivity target = this.target;
    // A second call finds null here and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the view tree be released even if the activity
    // object itself stays reachable.
    target.frameLayout = null;
    target.layoutChooseImageType = null;
    target.btn_back = null;
    target.btn_save = null;
    target.layout_image_choose = null;
    target.btn_imgList = null;
    target.iv_toTop = null;
    target.iv_lock = null;
    target.listView = null;
    target.layoutChooseImage = null;
    target.tv_type = null;
    target.recycleView = null;

    // Each anonymous listener captures target. Removing the listeners breaks the chain from the
    // views through the listeners back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewImgList.setOnClickListener(null);
    viewImgList = null;
    viewToTop.setOnClickListener(null);
    viewToTop = null;
    viewLock.setOnClickListener(null);
    viewLock = null;
    viewChoosePlant.setOnClickListener(null);
    viewChoosePlant = null;
    viewChooseFlowerpot.setOnClickListener(null);
    viewChooseFlowerpot = null;
    viewChooseDecoration.setOnClickListener(null);
    viewChooseDecoration = null;
    viewChooseHousehold.setOnClickListener(null);
    viewChooseHousehold = null;
    viewChooseClose.setOnClickListener(null);
    viewChooseClose = null;
  }
}
