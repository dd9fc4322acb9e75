/*
 * Binds the review row holder's three text views, using the same ids as the comment row, and
 * releases them on unbind; ButterKnife.bind in the holder constructor reaches this class by name.
 */
package com.pg.publishinggroup.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class MineReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineReviewAdapter.ViewHolder target;

  @UiThread
  public MineReviewAdapter$ViewHolder_ViewBinding(MineReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes the lookup throw.
    target.coContent = Utils.findRequiredViewAsType(source, R.id.co_content, "field 'coContent'", TextView.class);
    target.coBook = Utils.findRequiredViewAsType(source, R.id.co_book, "field 'coBook'", TextView.class);
    target.coTime = Utils.findRequiredViewAsType(source, R.id.co_time, "field 'coTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineReviewAdapter.ViewHolder target = this.target;
    // Only the first unbind proceeds; it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coContent = null;
    target.coBook = null;
    target.coTime = null;
  }
}
