/*
 * Wires a MineFragment to its inflated layout. The constructor looks up each view by resource id
 * and stores the typed ones into the fragment's fields. It also attaches debounced click listeners
 * that forward to the fragment's handler methods. Every clickable view is kept in a private field
 * so unbind can later detach its listener. Build this on the UI thread once the layout exists;
 * unbind may run only once.
 */
package com.norretor.gardenbee.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared marker.
   */
  private MineFragment target;

  /**
   * Each view* field holds a view that received a click listener and is kept only so unbind can
   * remove it; several of these, such as the edit-info and count rows, have no matching fragment
   * field.
   */
  private View viewAvatar;

  private View viewLevelSign;

  private View viewNickName;

  private View viewProject;

  private View viewEditInfo;

  private View viewDynamicNum;

  private View viewAttentionNum;

  private View viewFansNum;

  private View viewCollection;

  private View viewDraftBox;

  private View viewShieldManage;

  private View viewPointExchange;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup: each block finds the view, optionally casts it into a
    // fragment field, saves it in a view* field, then sets its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not a MyTitleBar, so a layout mismatch fails here rather than as a later null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    // The description string only feeds the exception message when the view is missing, naming
    // both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_avatar_mineFragment, "field 'iv_avatar' and method 'userInfo'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar_mineFragment, "field 'iv_avatar'", CircleImageView.class);
    viewAvatar = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // debounced, so a fast double tap calls userInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_level_sign_mineFragment, "field 'iv_level_sign' and method 'toLevel'");
    target.iv_level_sign = Utils.castView(view, R.id.iv_level_sign_mineFragment, "field 'iv_level_sign'", ImageView.class);
    viewLevelSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLevel();
      }
    });
    // tv_level and the count text views are display-only, so they are looked up without listeners
    // and get no view* field.
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level_mineFragment, "field 'tv_level'", TextView.class);
    // The nickname gets its own handler, userInfo2, separate from the avatar's userInfo.
    view = Utils.findRequiredView(source, R.id.tv_nickName_mineFragment, "field 'tv_nickName' and method 'userInfo2'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName_mineFragment, "field 'tv_nickName'", TextView.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo2();
      }
    });
    target.tv_draftNum = Utils.findRequiredViewAsType(source, R.id.tv_draftNum_mineFragment, "field 'tv_draftNum'", TextView.class);
    target.tv_dynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamicNum_mineFragment, "field 'tv_dynamicNum'", TextView.class);
    target.tv_attentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attentionNum_mineFragment, "field 'tv_attentionNum'", TextView.class);
    target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum_mineFragment, "field 'tv_fansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_project_mineFragment, "field 'layout_project' and method 'toProject'");
    target.layout_project = Utils.castView(view, R.id.ll_project_mineFragment, "field 'layout_project'", LinearLayout.class);
    viewProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProject();
      }
    });
    // From here on, views are bound only for clicks; the fragment keeps no reference to them, so
    // they are found with findRequiredView and never cast.
    view = Utils.findRequiredView(source, R.id.tv_editText_info_mineFragment, "method 'edit'");
    viewEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dynamicNum_mineFragment, "method 'toDynamicList'");
    viewDynamicNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDynamicList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attentionNum_mineFragment, "method 'toAttentionList'");
    viewAttentionNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttentionList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fansNum_mineFragment, "method 'toFansList'");
    viewFansNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFansList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection_mineFragment, "method 'toCollection'");
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_draft_box_mineFragment, "method 'toDraftBox'");
    viewDraftBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDraftBox();
      }
    });
    // Calls toSheieldManage by its exact name; renaming that method in the fragment requires
    // changing this call and the description string.
    view = Utils.findRequiredView(source, R.id.ll_shieldManage_mineFragment, "method 'toSheieldManage'");
    viewShieldManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSheieldManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pointExchange_mineFragment, "method 'toPoint'");
    viewPointExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPoint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of unbind can still null the
    // fragment's fields.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before anything else means a second unbind call hits the exception above instead of
    // dereferencing view fields that are already null.
    this.target = null;

    // After this, any MineFragment code that reads these view fields sees null, so it must not
    // touch them once unbind has run.
    target.titleBar = null;
    target.iv_avatar = null;
    target.iv_level_sign = null;
    target.tv_level = null;
    target.tv_nickName = null;
    target.tv_draftNum = null;
    target.tv_dynamicNum = null;
    target.tv_attentionNum = null;
    target.tv_fansNum = null;
    target.layout_project = null;

    // Removing each listener drops the anonymous listener's reference to target; then the view
    // reference itself is released.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewLevelSign.setOnClickListener(null);
    viewLevelSign = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewProject.setOnClickListener(null);
    viewProject = null;
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
    viewDynamicNum.setOnClickListener(null);
    viewDynamicNum = null;
    viewAttentionNum.setOnClickListener(null);
    viewAttentionNum = null;
    viewFansNum.setOnClickListener(null);
    viewFansNum = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewDraftBox.setOnClickListener(null);
    viewDraftBox = null;
    viewShieldManage.setOnClickListener(null);
    viewShieldManage = null;
    viewPointExchange.setOnClickListener(null);
    viewPointExchange = null;
  }
}
