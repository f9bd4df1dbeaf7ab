/*
 * ButterKnife binding for NewActivity. The constructor stores seven views into the activity's
 * fields. It also attaches click listeners to the favourite, open and share views, which forward
 * to onFavClick, onBuyClick and onShareClick. References to those three views are kept so unbind
 * can detach the listeners after nulling the fields.
 */
package com.garrevio.messenger.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.messenger.R;

public class NewActivity_ViewBinding implements Unbinder {
  private NewActivity target;

  private View favView;

  private View buyView;

  private View shareView;

  @UiThread
  public NewActivity_ViewBinding(NewActivity target) {
    // The one-argument form searches from the window's decor view, the root of the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewActivity_ViewBinding(final NewActivity target, View source) {
    this.target = target;

    target.newViewTitle = Utils.findRequiredViewAsType(source, R.id.newViewTitle, "field 'newViewTitle'", TextView.class);
    target.newViewExcerpt = Utils.findRequiredViewAsType(source, R.id.newViewExcerpt, "field 'newViewExcerpt'", TextView.class);
    target.newViewContent = Utils.findRequiredViewAsType(source, R.id.newViewContent, "field 'newViewContent'", TextView.class);
    target.newViewImage = Utils.findRequiredViewAsType(source, R.id.newViewImage, "field 'newViewImage'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both if the
    // view is absent. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.newViewFav, "field 'newViewFav' and method 'onFavClick'");
    target.newViewFav = Utils.castView(view, R.id.newViewFav, "field 'newViewFav'", TextView.class);
    favView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.newViewBuy, "field 'newViewBuy' and method 'onBuyClick'");
    target.newViewBuy = Utils.castView(view, R.id.newViewBuy, "field 'newViewBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.newViewShare, "field 'newViewShare' and method 'onShareClick'");
    target.newViewShare = Utils.castView(view, R.id.newViewShare, "field 'newViewShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newViewTitle = null;
    target.newViewExcerpt = null;
    target.newViewContent = null;
    target.newViewImage = null;
    target.newViewFav = null;
    target.newViewBuy = null;
    target.newViewShare = null;

    // Removing the listeners stops the views from calling into the released activity.
    favView.setOnClickListener(null);
    favView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
