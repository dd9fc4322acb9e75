/*
 * Connects the six view fields of an AdapterDownload row holder to views in its row layout, and
 * releases them again. The constructor looks up each view by id inside the given source view and
 * casts it to the field's type. unbind sets the same fields to null and drops the holder.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class AdapterDownload$ViewHolder_ViewBinding implements Unbinder {
  private AdapterDownload.ViewHolder target;

  @UiThread
  public AdapterDownload$ViewHolder_ViewBinding(AdapterDownload.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has the wrong type, so the row layout
    // must contain all six ids.
    target.playButton = Utils.findRequiredViewAsType(source, R.id.p, "field 'p'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.stick = Utils.findRequiredViewAsType(source, R.id.stick, "field 'stick'", Button.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDownload.ViewHolder target = this.target;
    // Unbinding works once; because target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playButton = null;
    target.title = null;
    target.type = null;
    target.price = null;
    target.stick = null;
    target.delete = null;
  }
}
