/*
 * Attaches the three TextViews of one exchange-record row to an ExchangeRecordAdapter.Holder and
 * detaches them again. The constructor finds each required view by id in the source view and
 * assigns it to the holder field. unbind nulls those fields and the holder reference, and it
 * throws if it is called a second time.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class ExchangeRecordAdapter$Holder_ViewBinding implements Unbinder {
  private ExchangeRecordAdapter.Holder target;

  @UiThread
  public ExchangeRecordAdapter$Holder_ViewBinding(ExchangeRecordAdapter.Holder target, View source
  ) {
    this.target = target;

    // Throws when the id is absent from the row layout or the view found there is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name_exchangeRecord, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_exchangeRecord, "field 'tv_time'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point_exchangeRecord, "field 'tv_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRecordAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.tv_point = null;
  }
}
