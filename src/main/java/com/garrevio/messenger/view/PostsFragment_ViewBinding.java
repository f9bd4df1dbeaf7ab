/*
 * Binds PostsFragment's list, swipe-refresh layout and empty-view stub from the fragment's view,
 * and clears them again on unbind. Each lookup goes through Butter Knife's Utils, which fails when
 * the id is absent or the view is of another type.
 */
package com.garrevio.messenger.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.messenger.R;

public class PostsFragment_ViewBinding implements Unbinder {
  private PostsFragment target;

  @UiThread
  public PostsFragment_ViewBinding(PostsFragment target, View source) {
    this.target = target;

    target.lvItems = Utils.findRequiredViewAsType(source, R.id.postsList, "field 'lvItems'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.af_emptyView, "field 'emptyView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostsFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of passing silently. unbind
    // must follow the constructor, and only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvItems = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
