/*
 * Finds the name TextView of a DesignImgChoosedAdapter.Holder row by id and stores it in the
 * holder. unbind clears that field and throws IllegalStateException if it is called a second time.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class DesignImgChoosedAdapter$Holder_ViewBinding implements Unbinder {
  private DesignImgChoosedAdapter.Holder holder;

  @UiThread
  public DesignImgChoosedAdapter$Holder_ViewBinding(DesignImgChoosedAdapter.Holder holder,
      View source) {
    this.holder = holder;

    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name_design_img_choosed, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignImgChoosedAdapter.Holder holder = this.holder;
    // The null check on the stored holder is what rejects a repeated unbind.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tv_name = null;
  }
}
