/*
 * Connects PromoActivity to its layout through Butterknife. The constructor looks up each bound
 * view id under a root view, stores it in the matching activity field and attaches debounced click
 * listeners to the favourite, delete, share and "more" views that call the activity's handlers.
 * unbind reverses this by clearing the fields and removing the listeners, and it may run only
 * once.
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

public class PromoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used to detect a second unbind.
   */
  private PromoActivity target;

  /**
   * These four hold the clickable views so unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View view2131689656;

  private View view2131689657;

  private View view2131689658;

  private View view2131689662;

  @UiThread
  public PromoActivity_ViewBinding(PromoActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoActivity_ViewBinding(final PromoActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookup throws an exception naming the field if the id is missing or
    // the view has another type.
    target.promoViewTitle = Utils.findRequiredViewAsType(source, R.id.promoViewTitle, "field 'promoViewTitle'", TextView.class);
    target.promoViewExcerpt = Utils.findRequiredViewAsType(source, R.id.promoViewExcerpt, "field 'promoViewExcerpt'", TextView.class);
    target.promoViewContent = Utils.findRequiredViewAsType(source, R.id.promoViewContent, "field 'promoViewContent'", TextView.class);
    target.promoViewDate = Utils.findRequiredViewAsType(source, R.id.promoViewDate, "field 'promoViewDate'", TextView.class);
    target.promoViewImage = Utils.findRequiredViewAsType(source, R.id.promoViewImage, "field 'promoViewImage'", ImageView.class);
    // Views with both a field and a click method are looked up once and then cast, so the field
    // and the listener are on the same view object.
    view = Utils.findRequiredView(source, R.id.promoViewFav, "field 'promoViewFav' and method 'onFavClick'");
    target.promoViewFav = Utils.castView(view, R.id.promoViewFav, "field 'promoViewFav'", ImageView.class);
    view2131689656 = view;
    // The debouncing listener drops further clicks until the main thread has processed the first
    // one, so a quick double tap does not toggle the favourite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.promoViewDel, "field 'promoViewDel' and method 'onDelClick'");
    target.promoViewDel = Utils.castView(view, R.id.promoViewDel, "field 'promoViewDel'", ImageView.class);
    view2131689657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.promoViewShare, "field 'promoViewShare' and method 'onShareClick'");
    target.promoViewShare = Utils.castView(view, R.id.promoViewShare, "field 'promoViewShare'", ImageView.class);
    view2131689658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.promoViewMore, "field 'promoViewMore' and method 'onMoreClick'");
    target.promoViewMore = Utils.castView(view, R.id.promoViewMore, "field 'promoViewMore'", TextView.class);
    view2131689662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoActivity target = this.target;
    // A second unbind fails here instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so the instance counts as unbound even if a later
    // step throws.
    this.target = null;

    target.promoViewTitle = null;
    target.promoViewExcerpt = null;
    target.promoViewContent = null;
    target.promoViewDate = null;
    target.promoViewImage = null;
    target.promoViewFav = null;
    target.promoViewDel = null;
    target.promoViewShare = null;
    target.promoViewMore = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689657.setOnClickListener(null);
    view2131689657 = null;
    view2131689658.setOnClickListener(null);
    view2131689658 = null;
    view2131689662.setOnClickListener(null);
    view2131689662 = null;
  }
}
