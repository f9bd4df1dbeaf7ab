/*
 * Connects SelectCountryActivity to its layout through Butterknife. The constructor finds the
 * country grid and the "other countries" button under a root view, stores the grid in the activity
 * field and routes grid item clicks and debounced button clicks to the activity's handlers. unbind
 * clears the field and both listeners, and it may run only once.
 */
package com.garrevio.messenger.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.messenger.R;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  private SelectCountryActivity target;

  /**
   * These two hold the grid and the button so unbind can detach their listeners later.
   */
  private View view2131689663;

  private View view2131689665;

  @UiThread
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.countriesGrid, "field 'countriesGrid' and method 'onItemClicked'");
    target.countriesGrid = Utils.castView(view, R.id.countriesGrid, "field 'countriesGrid'", GridView.class);
    view2131689663 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClicked(p2);
      }
    });
    // The button has a click handler but no field, so it is only looked up and never cast.
    view = Utils.findRequiredView(source, R.id.otherCountriesBtn, "method 'onOtherCountriesClick'");
    view2131689665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherCountriesClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryActivity target = this.target;
    // A second unbind fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared first, then the item-click and click listeners are removed, so the
    // views stop referencing the activity.
    target.countriesGrid = null;

    ((AdapterView<?>) view2131689663).setOnItemClickListener(null);
    view2131689663 = null;
    view2131689665.setOnClickListener(null);
    view2131689665 = null;
  }
}
