/*
 * Shows PostItem rows in four visual forms chosen per post. Sticky posts use the pinned layout;
 * otherwise category "Promo" and "New" get their own layouts, and every other category gets the
 * event layout. getView picks or recycles the row view, builds a ViewHolder whose binding attaches
 * the click handlers, and fills the views from the PostItem. The handlers change favourite and
 * delete state through DataManager and then post an UpdateAdapterEvent on EventBus, or start
 * share, browser, PromoActivity or NewActivity intents. Rows are read only from the adapter's own
 * posts field, which updateData replaces.
 */
package com.garrevio.messenger.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.garrevio.messenger.R;
import com.garrevio.messenger.application.FMMessenger;
import com.garrevio.messenger.infrastructure.bus.UpdateAdapterEvent;
import com.garrevio.messenger.infrastructure.db.PostItem;
import com.garrevio.messenger.util.DataManager;
import com.garrevio.messenger.util.EventBus;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

public class PostsAdapter extends ArrayAdapter<PostItem> {
	public static final String TAG = PostsAdapter.class.getSimpleName();
	/**
	 * Must be an Activity, because getView casts it to get a layout inflater.
	 */
	private final Context context;
	/**
	 * Source for getCount, getItem and getView; these overrides never read the list handed to the
	 * superclass.
	 */
	private List<PostItem> posts;

	static class ViewHolder {
		@Nullable @BindView(R.id.eventPostTitle)   TextView  eventPostTitle;
		@Nullable @BindView(R.id.eventPostExcerpt) TextView  eventPostExcerpt;
		@Nullable @BindView(R.id.eventPostDate)    TextView  eventPostDate;
		@Nullable @BindView(R.id.eventPostImage)   ImageView eventPostImage;
		@Nullable @BindView(R.id.eventPostFav)     ImageView eventPostFav;
		@Nullable @BindView(R.id.eventPostDel)     ImageView eventPostDel;
		@Nullable @BindView(R.id.eventPostShare)   ImageView eventPostShare;
		@Nullable @BindView(R.id.eventPostSticky)  ImageView eventPostSticky;
		@Nullable @BindView(R.id.pinnedPostTitle)   TextView  pinnedPostTitle;
		@Nullable @BindView(R.id.pinnedPostExcerpt) TextView  pinnedPostExcerpt;
		@Nullable @BindView(R.id.pinnedPostDate)    TextView  pinnedPostDate;
		@Nullable @BindView(R.id.pinnedPostImage)   ImageView pinnedPostImage;
		@Nullable @BindView(R.id.pinnedPostFav)     ImageView pinnedPostFav;
		@Nullable @BindView(R.id.pinnedPostDel)     ImageView pinnedPostDel;
		@Nullable @BindView(R.id.pinnedPostShare)   ImageView pinnedPostShare;
		@Nullable @BindView(R.id.pinnedPostSticky)  ImageView pinnedPostSticky;
		@Nullable @BindView(R.id.promoPostTitle)   TextView  promoPostTitle;
		@Nullable @BindView(R.id.promoPostDate)    TextView  promoPostDate;
		@Nullable @BindView(R.id.promoPostImage)   ImageView promoPostImage;
		@Nullable @BindView(R.id.promoPostFav)     ImageView promoPostFav;
		@Nullable @BindView(R.id.promoPostDel)     ImageView promoPostDel;
		@Nullable @BindView(R.id.promoPostShare)   ImageView promoPostShare;
		@Nullable @BindView(R.id.promoPostSticky)  ImageView promoPostSticky;
		@Nullable @BindView(R.id.newPostTitle)   TextView  newPostTitle;
		@Nullable @BindView(R.id.newPostExcerpt) TextView newPostExcerpt;
		@Nullable @BindView(R.id.newPostImage)   ImageView newPostImage;
		@Nullable @BindView(R.id.newPostFav)     TextView newPostFav;
		@Nullable @BindView(R.id.newPostBuy)     TextView newPostBuy;
		@Nullable @BindView(R.id.newPostShare)   TextView newPostShare;
		@Nullable @BindView(R.id.newPostSticky)  ImageView newPostSticky;

		private AlertDialog.Builder alertBuilder;
		private DialogInterface.OnClickListener dialogClickListener;
		/**
		 * Assigned by getView right after construction, and read by every click handler.
		 */
		public PostItem post;
		public int position;
		private View view;

		/**
		 * Binding attaches the click handlers below, and the holder also registers itself on
		 * EventBus. The dialog builder and its listener are created once per holder and reused by
		 * each onDelClick.
		 */
		public ViewHolder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
			EventBus.register(this);
			alertBuilder = new AlertDialog.Builder(view.getContext());
			dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Yes runs toggleDelete, No only dismisses, and any other button is ignored.
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							toggleDelete();
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							break;
					}
				}
			};
		}

		@Optional
		@OnClick({R.id.eventPostFav,R.id.pinnedPostFav,R.id.promoPostFav,R.id.newPostFav})
		public void onFavClick() {
			Log.d("onFavClick", String.valueOf(post.title));
			if (post.fav) {
				DataManager.getInstance().removeFavourite(post.postId);
			} else {
				DataManager.getInstance().addFavourite(post.postId);
			}
			EventBus.postEvent(new UpdateAdapterEvent());
		}

		@Optional
		@OnClick({R.id.eventPostDel,R.id.pinnedPostDel,R.id.promoPostDel})
		public void onDelClick() {
			Log.d("onDelClick", String.valueOf(post.title));

			if (!post.del) {
				alertBuilder.setMessage(R.string.basket_question)
								.setPositiveButton(R.string.dialog_yes, dialogClickListener)
								.setNegativeButton(R.string.dialog_no, dialogClickListener).show();
			} else {
				toggleDelete();
			}

		}

		@Optional
		@OnClick({R.id.eventPostShare,R.id.pinnedPostShare,R.id.promoPostShare,R.id.newPostShare})
		public void onShareClick() {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, post.title);
			shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			shareIntent.putExtra(Intent.EXTRA_TEXT, post.url);
			view.getContext().startActivity(Intent.createChooser(shareIntent, view.getContext().getString(R.string.choose_share_app)));
		}

		@Optional
		@OnClick({R.id.newPostBuy})
		public void onBuyClick() {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(post.url));
			view.getContext().startActivity(browserIntent);
		}

		@Optional
		@OnClick({R.id.eventPostImage, R.id.promoPostImage, R.id.pinnedPostImage,R.id.eventPostTitleBg, R.id.promoPostTitleBg, R.id.pinnedPostTitleBg})
		public void onPromoItemClick() {
			Intent i = new Intent(FMMessenger.getAppContext(), PromoActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("POST_ID", post.postId);
			FMMessenger.getAppContext().startActivity(i);
		}

		@Optional
		@OnClick({R.id.newPostTitleBg})
		public void onNewItemClick() {
			Intent i = new Intent(FMMessenger.getAppContext(), NewActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("POST_ID", post.postId);
			FMMessenger.getAppContext().startActivity(i);
		}

		/**
		 * Calls undelete or delete according to the del flag held in this post object, then posts
		 * UpdateAdapterEvent.
		 */
		private void toggleDelete() {
			if (post.del) {
				DataManager.getInstance().undelete(post.postId);
			} else {
				DataManager.getInstance().delete(post.postId);
			}

			EventBus.postEvent(new UpdateAdapterEvent());
		}

	}

	/**
	 * Replaces only the list reference and triggers no redraw; the next getCount and getView calls
	 * use the new list.
	 */
	public void updateData(List<PostItem> posts) {
		this.posts = posts;
	}
	public PostsAdapter(Context context, List<PostItem> posts) {
		// The layout id given to ArrayAdapter is not used for rows, since getView inflates a
		// layout per post type.
		super(context, R.layout.item_post_event, posts);
		this.context = context;
		this.posts = posts;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public PostItem getItem(int i) {
		return posts.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row id is the position, so an id follows the slot rather than the post when the data
		// changes.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The order of tests matters: sticky wins over category, so a sticky post of category
		// "Promo" gets the pinned layout. Category is compared exactly, so a null category fails
		// here for non-sticky posts.
		PostItem i = posts.get(position);
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();

		// A recycled view is reused only when it was inflated for the same post type
		if (i.sticky) {
			if (convertView != null) {
				// An earlier getView call set this tag, and its holder's post tells which layout
				// the recycled row carries.
				ViewHolder holder = (ViewHolder) convertView.getTag();
				if (!holder.post.sticky) {
					convertView = inflater.inflate(R.layout.item_post_pinned, parent, false);
				}
			} else {
				convertView = inflater.inflate(R.layout.item_post_pinned, parent, false);
			}
		} else if (i.category.equals("Promo")) {
			if (convertView != null) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				// Replaced if the old row was pinned or of another category; only a non-sticky
				// Promo row is reused.
				if (holder.post.sticky || !holder.post.category.equals("Promo")) {
					convertView = inflater.inflate(R.layout.item_post_promo, parent, false);
				}
			} else {
				convertView = inflater.inflate(R.layout.item_post_promo, parent, false);
			}
		} else if (i.category.equals("New")) {
			if (convertView != null) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				if (holder.post.sticky || !holder.post.category.equals("New")) {
					convertView = inflater.inflate(R.layout.item_post_new, parent, false);
				}
			} else {
				convertView = inflater.inflate(R.layout.item_post_new, parent, false);
			}
		} else {
			if (convertView != null) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				// The event layout is the fallback, so any row that was pinned, Promo or New must
				// be replaced.
				if (holder.post.category.equals("Promo") || holder.post.category.equals("New") || holder.post.sticky) {
					convertView = inflater.inflate(R.layout.item_post_event, parent, false);
				}
			} else {
				convertView = inflater.inflate(R.layout.item_post_event, parent, false);
			}
		}

		// A fresh holder rebinds views and listeners on every call, including for reused rows, and
		// replaces the old tag. post and position are set right after, before any click can read
		// them.
		ViewHolder holder = new ViewHolder(convertView);
		convertView.setTag(holder);
		holder.post = i;
		holder.position = position;

		if (i.sticky) {
			// An exception in this block, for example from a null excerpt, is caught silently and
			// skips the steps after it. The favourite and share setup below runs regardless.
			try {
				holder.pinnedPostTitle.setText(i.title == null ? "" : i.title);

				// Hidden first and shown only for a non-empty excerpt, because a reused row may
				// still show the previous post's state.
				holder.pinnedPostExcerpt.setVisibility(View.GONE);
				if (!i.excerpt.equals("")) {
					holder.pinnedPostExcerpt.setVisibility(View.VISIBLE);
					holder.pinnedPostExcerpt.setText(i.excerpt);
				}



				// The placeholder clears the previous image while Picasso loads the new one into
				// the view in the background.
				holder.pinnedPostImage.setImageResource(R.drawable.empty_white);
				Picasso.with(getContext())
								.load(i.image)
								.into(holder.pinnedPostImage);
			} catch (Exception e) {}

			if (i.fav) {
				holder.pinnedPostFav.setImageResource(R.drawable.ic_favorite_white_36dp);
			} else {
				holder.pinnedPostFav.setImageResource(R.drawable.ic_favorite_border_white_36dp);
			}

			// Pinned rows always show the favourite button and never the delete button; share
			// appears only when the url is non-empty.
			holder.pinnedPostFav.setVisibility(View.GONE);
			holder.pinnedPostShare.setVisibility(View.GONE);
			holder.pinnedPostDel.setVisibility(View.GONE);
			holder.pinnedPostFav.setVisibility(View.VISIBLE);

			if (!i.url.equals("")) {
				holder.pinnedPostShare.setVisibility(View.VISIBLE);
			}


			// INVISIBLE hides the marker but keeps its space in the layout; all four row types do
			// this.
			holder.pinnedPostSticky.setVisibility(View.INVISIBLE);
		} else if (i.category.equals("Promo")) {
			try {
				holder.promoPostTitle.setText(i.title == null ? "" : i.title);

				holder.promoPostImage.setImageResource(R.drawable.empty_white);
				Picasso.with(getContext())
								.load(i.image)
								.into(holder.promoPostImage);

				holder.promoPostDate.setVisibility(View.GONE);
				if (i.date != null) {
					holder.promoPostDate.setVisibility(View.VISIBLE);
					// Formats the date as year-month-day using the default locale; a null date
					// leaves the view hidden.
					holder.promoPostDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(i.date));
				}

				if (i.fav) {
					holder.promoPostFav.setImageResource(R.drawable.ic_favorite_black_36dp);
				} else {
					holder.promoPostFav.setImageResource(R.drawable.ic_favorite_border_black_36dp);
				}

				holder.promoPostFav.setVisibility(View.GONE);
				holder.promoPostShare.setVisibility(View.GONE);

				// A deleted promo shows the forever-delete icon and keeps favourite and share
				// hidden. Otherwise favourite is shown, and share depends on a non-empty url.
				if (i.del) {
					holder.promoPostDel.setImageResource(R.drawable.ic_delete_forever_black_36dp);
				} else {
					holder.promoPostDel.setImageResource(R.drawable.ic_delete_black_36dp);
					holder.promoPostFav.setVisibility(View.VISIBLE);
					if (!i.url.equals("")) {
						holder.promoPostShare.setVisibility(View.VISIBLE);
					}
				}

				holder.promoPostSticky.setVisibility(View.INVISIBLE);
			} catch (Exception e) {}
		} else if (i.category.equals("New")) {
			try {
				holder.newPostTitle.setText(i.title == null ? "" : i.title);

				holder.newPostExcerpt.setVisibility(View.GONE);
				if (!i.excerpt.equals("")) {
					holder.newPostExcerpt.setVisibility(View.VISIBLE);
					holder.newPostExcerpt.setText(i.excerpt);
				}


				holder.newPostImage.setImageResource(R.drawable.empty_white);
				Picasso.with(getContext())
					.load(i.image)
					.into(holder.newPostImage);
			} catch (Exception e) {}

			if (i.fav) {
				// The new-post row uses text labels instead of icons, switching between the
				// dislike and save strings by fav.
				holder.newPostFav.setText(R.string.dislike);
			} else {
				holder.newPostFav.setText(R.string.save);
			}
			holder.newPostShare.setVisibility(View.GONE);
			holder.newPostBuy.setVisibility(View.GONE);

			// Share and buy both need the url, so they appear together or not at all.
			if (!i.url.equals("")) {
				holder.newPostShare.setVisibility(View.VISIBLE);
				holder.newPostBuy.setVisibility(View.VISIBLE);
			}


			holder.newPostSticky.setVisibility(View.INVISIBLE);
		} else {
			try {
				holder.eventPostTitle.setText(i.title == null ? "" : i.title);

				holder.eventPostExcerpt.setVisibility(View.GONE);
				if (!i.excerpt.equals("")) {
					holder.eventPostExcerpt.setVisibility(View.VISIBLE);
					holder.eventPostExcerpt.setText(i.excerpt);
				}



				holder.eventPostImage.setImageResource(R.drawable.empty_white);
				Picasso.with(this.getContext())
								.load(i.image)
								.into(holder.eventPostImage);
			} catch (Exception e) {}

			// For event rows, the date and the favourite and delete setup run outside the try, so
			// an exception here leaves getView.
			holder.eventPostDate.setVisibility(View.GONE);
			if (i.date != null) {
				holder.eventPostDate.setVisibility(View.VISIBLE);
				holder.eventPostDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(i.date));
			}

			if (i.fav) {
				holder.eventPostFav.setImageResource(R.drawable.ic_favorite_white_36dp);
			} else {
				holder.eventPostFav.setImageResource(R.drawable.ic_favorite_border_white_36dp);
			}
			holder.eventPostFav.setVisibility(View.GONE);

			holder.eventPostShare.setVisibility(View.GONE);

			// Same delete-state rule as the promo row, drawn with white icons.
			if (i.del) {
				holder.eventPostDel.setImageResource(R.drawable.ic_delete_forever_white_36dp);
			} else {
				holder.eventPostDel.setImageResource(R.drawable.ic_delete_white_36dp);
				holder.eventPostFav.setVisibility(View.VISIBLE);
				if (!i.url.equals("")) {
					holder.eventPostShare.setVisibility(View.VISIBLE);
				}
			}


			holder.eventPostSticky.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Returns the list field itself, so changes made through it show at the next redraw.
	 */
	public List<PostItem> getPosts() {
		return posts;
	}
}
