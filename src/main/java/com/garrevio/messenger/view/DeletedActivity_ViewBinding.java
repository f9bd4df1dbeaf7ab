/*
 * ButterKnife binding for DeletedActivity: the constructor looks up the list view by id and stores
 * it in lvItems, and unbind clears that field.
 */
package com.garrevio.messenger.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.messenger.R;

public class DeletedActivity_ViewBinding implements Unbinder {
  private DeletedActivity target;

  @UiThread
  public DeletedActivity_ViewBinding(DeletedActivity target) {
    // The one-argument form searches from the window's decor view, the root of the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeletedActivity_ViewBinding(DeletedActivity target, View source) {
    this.target = target;

    target.lvItems = Utils.findRequiredViewAsType(source, R.id.deletedPostsList, "field 'lvItems'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletedActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvItems = null;
  }
}
