/*
 * Connects one post-row view tree to a PostsAdapter.ViewHolder. The constructor looks up each id
 * in the row, stores the typed views in the holder's fields, and attaches click listeners that
 * forward to the holder's onPromoItemClick, onFavClick, onDelClick, onShareClick, onBuyClick and
 * onNewItemClick. One binding class serves the event, pinned, promo and new row layouts, so every
 * lookup tolerates a missing view. Each view that gets a listener is also kept in this object's
 * own fields. unbind later uses those fields to detach the listeners and clear the holder, so the
 * constructor must run first and unbind only once.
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

/**
 * Keeps the target and each view that received a listener, so unbind can undo exactly what the
 * constructor attached and nothing more.
 */
public class PostsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value here marks the binding as already released.
   */
  private PostsAdapter.ViewHolder target;

  /**
   * Each of these is set only when its id was found in the inflated row and stays null otherwise,
   * which is what the null checks in unbind depend on.
   */
  private View eventPostImageView;
  private View eventPostFavView;
  private View eventPostDelView;
  private View eventPostShareView;
  private View pinnedPostImageView;
  private View pinnedPostFavView;
  private View pinnedPostDelView;
  private View pinnedPostShareView;
  private View promoPostImageView;
  private View promoPostFavView;
  private View promoPostDelView;
  private View promoPostShareView;
  private View newPostFavView;
  private View newPostBuyView;
  private View newPostShareView;
  /**
   * The four title background views have no field in the holder; they are kept here only so their
   * listeners can be removed later.
   */
  private View eventPostTitleBgView;
  private View promoPostTitleBgView;
  private View pinnedPostTitleBgView;
  private View newPostTitleBgView;

  /**
   * Display-only views (titles, excerpts, dates, sticky markers, newPostImage) go through
   * findOptionalViewAsType and get no listener. Clickable ones go through findViewById, so the raw
   * view can be kept and given a listener.
   */
  @UiThread
  public PostsAdapter$ViewHolder_ViewBinding(final PostsAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.eventPostTitle = Utils.findOptionalViewAsType(source, R.id.eventPostTitle, "field 'eventPostTitle'", TextView.class);
    target.eventPostExcerpt = Utils.findOptionalViewAsType(source, R.id.eventPostExcerpt, "field 'eventPostExcerpt'", TextView.class);
    target.eventPostDate = Utils.findOptionalViewAsType(source, R.id.eventPostDate, "field 'eventPostDate'", TextView.class);
    // When the inflated layout lacks this id, findViewById returns null. castView is still called,
    // and the check below then skips the listener and leaves eventPostImageView null.
    view = source.findViewById(R.id.eventPostImage);
    target.eventPostImage = Utils.castView(view, R.id.eventPostImage, "field 'eventPostImage'", ImageView.class);
    if (view != null) {
      eventPostImageView = view;
      // The debouncing listener suppresses rapid repeat clicks before doClick runs. The image
      // opens the same detail screen as the event title background.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPromoItemClick();
        }
      });
    }
    // The favourite, delete and share buttons follow the image's pattern. Their handlers ignore
    // the clicked view p0 and act on holder.post, so the same handler serves every row type.
    view = source.findViewById(R.id.eventPostFav);
    target.eventPostFav = Utils.castView(view, R.id.eventPostFav, "field 'eventPostFav'", ImageView.class);
    if (view != null) {
      eventPostFavView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFavClick();
        }
      });
    }
    // Delete forwards to onDelClick, which may show a confirmation dialog before any state
    // changes.
    view = source.findViewById(R.id.eventPostDel);
    target.eventPostDel = Utils.castView(view, R.id.eventPostDel, "field 'eventPostDel'", ImageView.class);
    if (view != null) {
      eventPostDelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDelClick();
        }
      });
    }
    view = source.findViewById(R.id.eventPostShare);
    target.eventPostShare = Utils.castView(view, R.id.eventPostShare, "field 'eventPostShare'", ImageView.class);
    if (view != null) {
      eventPostShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClick();
        }
      });
    }
    // Sticky markers are display-only: bound as optional and never given a listener.
    target.eventPostSticky = Utils.findOptionalViewAsType(source, R.id.eventPostSticky, "field 'eventPostSticky'", ImageView.class);
    target.pinnedPostTitle = Utils.findOptionalViewAsType(source, R.id.pinnedPostTitle, "field 'pinnedPostTitle'", TextView.class);
    target.pinnedPostExcerpt = Utils.findOptionalViewAsType(source, R.id.pinnedPostExcerpt, "field 'pinnedPostExcerpt'", TextView.class);
    target.pinnedPostDate = Utils.findOptionalViewAsType(source, R.id.pinnedPostDate, "field 'pinnedPostDate'", TextView.class);
    // The pinned block repeats the event block field for field and calls the same handlers.
    view = source.findViewById(R.id.pinnedPostImage);
    target.pinnedPostImage = Utils.castView(view, R.id.pinnedPostImage, "field 'pinnedPostImage'", ImageView.class);
    if (view != null) {
      pinnedPostImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPromoItemClick();
        }
      });
    }
    view = source.findViewById(R.id.pinnedPostFav);
    target.pinnedPostFav = Utils.castView(view, R.id.pinnedPostFav, "field 'pinnedPostFav'", ImageView.class);
    if (view != null) {
      pinnedPostFavView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFavClick();
        }
      });
    }
    view = source.findViewById(R.id.pinnedPostDel);
    target.pinnedPostDel = Utils.castView(view, R.id.pinnedPostDel, "field 'pinnedPostDel'", ImageView.class);
    if (view != null) {
      pinnedPostDelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDelClick();
        }
      });
    }
    view = source.findViewById(R.id.pinnedPostShare);
    target.pinnedPostShare = Utils.castView(view, R.id.pinnedPostShare, "field 'pinnedPostShare'", ImageView.class);
    if (view != null) {
      pinnedPostShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClick();
        }
      });
    }
    target.pinnedPostSticky = Utils.findOptionalViewAsType(source, R.id.pinnedPostSticky, "field 'pinnedPostSticky'", ImageView.class);
    // The promo row binds no excerpt view, unlike the other three row types.
    target.promoPostTitle = Utils.findOptionalViewAsType(source, R.id.promoPostTitle, "field 'promoPostTitle'", TextView.class);
    target.promoPostDate = Utils.findOptionalViewAsType(source, R.id.promoPostDate, "field 'promoPostDate'", TextView.class);
    // Promo rows wire the image, favourite, delete and share buttons to the same four handlers as
    // event and pinned rows.
    view = source.findViewById(R.id.promoPostImage);
    target.promoPostImage = Utils.castView(view, R.id.promoPostImage, "field 'promoPostImage'", ImageView.class);
    if (view != null) {
      promoPostImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPromoItemClick();
        }
      });
    }
    view = source.findViewById(R.id.promoPostFav);
    target.promoPostFav = Utils.castView(view, R.id.promoPostFav, "field 'promoPostFav'", ImageView.class);
    if (view != null) {
      promoPostFavView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFavClick();
        }
      });
    }
    view = source.findViewById(R.id.promoPostDel);
    target.promoPostDel = Utils.castView(view, R.id.promoPostDel, "field 'promoPostDel'", ImageView.class);
    if (view != null) {
      promoPostDelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDelClick();
        }
      });
    }
    view = source.findViewById(R.id.promoPostShare);
    target.promoPostShare = Utils.castView(view, R.id.promoPostShare, "field 'promoPostShare'", ImageView.class);
    if (view != null) {
      promoPostShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClick();
        }
      });
    }
    target.promoPostSticky = Utils.findOptionalViewAsType(source, R.id.promoPostSticky, "field 'promoPostSticky'", ImageView.class);
    // The new-post row differs: its image gets no listener, its fav, buy and share are TextViews
    // rather than ImageViews, and it has no delete button.
    target.newPostTitle = Utils.findOptionalViewAsType(source, R.id.newPostTitle, "field 'newPostTitle'", TextView.class);
    target.newPostExcerpt = Utils.findOptionalViewAsType(source, R.id.newPostExcerpt, "field 'newPostExcerpt'", TextView.class);
    target.newPostImage = Utils.findOptionalViewAsType(source, R.id.newPostImage, "field 'newPostImage'", ImageView.class);
    view = source.findViewById(R.id.newPostFav);
    // A view of another type under this id makes castView fail instead of binding it.
    target.newPostFav = Utils.castView(view, R.id.newPostFav, "field 'newPostFav'", TextView.class);
    if (view != null) {
      newPostFavView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFavClick();
        }
      });
    }
    // Buy is the only id wired to onBuyClick, which opens the post's url.
    view = source.findViewById(R.id.newPostBuy);
    target.newPostBuy = Utils.castView(view, R.id.newPostBuy, "field 'newPostBuy'", TextView.class);
    if (view != null) {
      newPostBuyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBuyClick();
        }
      });
    }
    view = source.findViewById(R.id.newPostShare);
    target.newPostShare = Utils.castView(view, R.id.newPostShare, "field 'newPostShare'", TextView.class);
    if (view != null) {
      newPostShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClick();
        }
      });
    }
    target.newPostSticky = Utils.findOptionalViewAsType(source, R.id.newPostSticky, "field 'newPostSticky'", ImageView.class);
    // Title backgrounds are click targets only: no holder field is assigned. The event, promo and
    // pinned backgrounds call onPromoItemClick, while the new-post background calls
    // onNewItemClick.
    view = source.findViewById(R.id.eventPostTitleBg);
    if (view != null) {
      eventPostTitleBgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPromoItemClick();
        }
      });
    }
    view = source.findViewById(R.id.promoPostTitleBg);
    if (view != null) {
      promoPostTitleBgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPromoItemClick();
        }
      });
    }
    view = source.findViewById(R.id.pinnedPostTitleBg);
    if (view != null) {
      pinnedPostTitleBgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPromoItemClick();
        }
      });
    }
    view = source.findViewById(R.id.newPostTitleBg);
    if (view != null) {
      newPostTitleBgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNewItemClick();
        }
      });
    }
  }

  /**
   * Undoes the constructor. Clearing this.target first makes a second call throw
   * IllegalStateException instead of repeating the work. Subclasses that override it must call
   * this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every holder view field, including those whose lookup found nothing, so the holder no
    // longer refers to the row's views.
    target.eventPostTitle = null;
    target.eventPostExcerpt = null;
    target.eventPostDate = null;
    target.eventPostImage = null;
    target.eventPostFav = null;
    target.eventPostDel = null;
    target.eventPostShare = null;
    target.eventPostSticky = null;
    target.pinnedPostTitle = null;
    target.pinnedPostExcerpt = null;
    target.pinnedPostDate = null;
    target.pinnedPostImage = null;
    target.pinnedPostFav = null;
    target.pinnedPostDel = null;
    target.pinnedPostShare = null;
    target.pinnedPostSticky = null;
    target.promoPostTitle = null;
    target.promoPostDate = null;
    target.promoPostImage = null;
    target.promoPostFav = null;
    target.promoPostDel = null;
    target.promoPostShare = null;
    target.promoPostSticky = null;
    target.newPostTitle = null;
    target.newPostExcerpt = null;
    target.newPostImage = null;
    target.newPostFav = null;
    target.newPostBuy = null;
    target.newPostShare = null;
    target.newPostSticky = null;

    // Only views that received a listener in the constructor are non-null here. Removing the
    // listener drops the anonymous listener's reference to the holder.
    if (eventPostImageView != null) {
      eventPostImageView.setOnClickListener(null);
      eventPostImageView = null;
    }
    if (eventPostFavView != null) {
      eventPostFavView.setOnClickListener(null);
      eventPostFavView = null;
    }
    if (eventPostDelView != null) {
      eventPostDelView.setOnClickListener(null);
      eventPostDelView = null;
    }
    if (eventPostShareView != null) {
      eventPostShareView.setOnClickListener(null);
      eventPostShareView = null;
    }
    if (pinnedPostImageView != null) {
      pinnedPostImageView.setOnClickListener(null);
      pinnedPostImageView = null;
    }
    if (pinnedPostFavView != null) {
      pinnedPostFavView.setOnClickListener(null);
      pinnedPostFavView = null;
    }
    if (pinnedPostDelView != null) {
      pinnedPostDelView.setOnClickListener(null);
      pinnedPostDelView = null;
    }
    if (pinnedPostShareView != null) {
      pinnedPostShareView.setOnClickListener(null);
      pinnedPostShareView = null;
    }
    if (promoPostImageView != null) {
      promoPostImageView.setOnClickListener(null);
      promoPostImageView = null;
    }
    if (promoPostFavView != null) {
      promoPostFavView.setOnClickListener(null);
      promoPostFavView = null;
    }
    if (promoPostDelView != null) {
      promoPostDelView.setOnClickListener(null);
      promoPostDelView = null;
    }
    if (promoPostShareView != null) {
      promoPostShareView.setOnClickListener(null);
      promoPostShareView = null;
    }
    if (newPostFavView != null) {
      newPostFavView.setOnClickListener(null);
      newPostFavView = null;
    }
    if (newPostBuyView != null) {
      newPostBuyView.setOnClickListener(null);
      newPostBuyView = null;
    }
    if (newPostShareView != null) {
      newPostShareView.setOnClickListener(null);
      newPostShareView = null;
    }
    // The title backgrounds are released the same way, even though the holder never referenced
    // them.
    if (eventPostTitleBgView != null) {
      eventPostTitleBgView.setOnClickListener(null);
      eventPostTitleBgView = null;
    }
    if (promoPostTitleBgView != null) {
      promoPostTitleBgView.setOnClickListener(null);
      promoPostTitleBgView = null;
    }
    if (pinnedPostTitleBgView != null) {
      pinnedPostTitleBgView.setOnClickListener(null);
      pinnedPostTitleBgView = null;
    }
    if (newPostTitleBgView != null) {
      newPostTitleBgView.setOnClickListener(null);
      newPostTitleBgView = null;
    }
  }
}
