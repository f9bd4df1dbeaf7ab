/*
 * Fragment showing one section of posts, chosen by a key string in its arguments. When its view is
 * created and on each pull-to-refresh, getPosts asks Api for posts modified since the newest
 * stored one. Results are handled when a ModifiedPostsDownloadedEvent arrives: they are passed to
 * DataManager.updateDatabase, then updateAdapter rebuilds the list. Bus events reach the fragment
 * only between onResume and onPause, and onResume also reloads the list so that changes made in
 * the meantime show.
 */
package com.garrevio.messenger.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrevio.messenger.R;
import com.garrevio.messenger.application.FMMessenger;
import com.garrevio.messenger.infrastructure.api.Api;
import com.garrevio.messenger.infrastructure.bus.ModifiedPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.UpdateAdapterEvent;
import com.garrevio.messenger.infrastructure.db.PostItem;
import com.garrevio.messenger.util.DataManager;
import com.garrevio.messenger.util.EventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PostsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Section keys compared against the argument. The empty key and POSTS_FAV each select their
	 * own branch in updateAdapter; any other key is looked up as a category.
	 */
	public final static String POSTS_NEW = "New";
	public final static String POSTS_EVENTS = "Event";
	public final static String POSTS_LOYALITY = "Loyality";
	public final static String POSTS_CAT = "Catalogue";
	public final static String POSTS_INCENTIVES = "Incentives";
	public final static String POSTS_PROMO = "Promo";
	public final static String POSTS_FOLDERS = "Folders";
	public final static String POSTS_NEWS = "";
	public final static String POSTS_SINGAPORE = "Singapore";
	public final static String POSTS_MALEDIVES = "Maledives";
	public final static String POSTS_FIT6 = "Fit6";
	public final static String POSTS_FMTV = "Fmtv";
	public final static String POSTS_GNF2019 = "GNF2019";
	public final static String POSTS_GNF18 = "Gnf18";
	public final static String POSTS_FAV = "Fav";
	public final static String POSTS_FAQ = "Faq";


	private static final String ARG_SECTION_NUMBER = "section_number";

	// Loading infinite:
	private int visibleThreshold = 4;
	private int currentPage = 0;
	private int previousTotal = 0;
	private boolean loading = true;

	private Unbinder unbinder;

	// ListView:
	@BindView(R.id.postsList) ListView lvItems;

	@BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
	private PostsAdapter adapter;

	@BindView(R.id.af_emptyView) ViewStub emptyView;

	///////////////////////////////////////////////////////////////////////////////
	// Fragment:
	///////////////////////////////////////////////////////////////////////////////

	public static PostsFragment newInstance(String  sectionNumber) {
		// The key is kept in the arguments bundle rather than a field, so it survives the
		// framework re-creating the fragment.
		PostsFragment fragment = new PostsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public PostsFragment() {}

	@Override
	public void onRefresh() {
		currentPage = 0;
		previousTotal = 0;
		loading = true;
		getPosts();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d("onCreateView", String.valueOf(getArguments().getString(ARG_SECTION_NUMBER)));

		View view = inflater.inflate(R.layout.fragment_main, container, false);

		// Bind views:
		unbinder = ButterKnife.bind(this, view);

		// Reset paging:
		currentPage = 0;
		previousTotal = 0;
		loading = true;

		// Load news list:
		swipeRefreshLayout.setOnRefreshListener(this);
		// Posting defers the spinner and the first request until the layout is attached. The null
		// check guards against the view being unbound before the runnable runs.
		swipeRefreshLayout.post(
				new Runnable() {
					@Override
					public void run() {
						if(swipeRefreshLayout != null) {
							swipeRefreshLayout.setRefreshing(true);
						}
						getPosts();
					}
				}
		);

		// An empty adapter is set at once so the list has one before any data arrives; later loads
		// go through updateAdapter.
		adapter = new PostsAdapter(getContext(), new ArrayList<PostItem>());
		lvItems.setAdapter(adapter);

		return view;
	}

	private void getPosts() {
		if(swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(true);
		}

		// Fallback cut-off, used when no post is stored or the newest one has no modified time, so
		// the request covers everything since then.
		Date d = new GregorianCalendar(2000, Calendar.FEBRUARY, 1).getTime();

		PostItem latestPostItem = PostItem.getLatest();
		// The country code defaults to "en" here, unlike the "none" default in MainActivity.
		String code = FMMessenger.getAppContext().getSharedPreferences(SelectCountryActivity.SP_NAME, Context.MODE_PRIVATE).getString("code", "en");

		if(latestPostItem == null) {
			// Load all posts:
			Api.getModifiedPosts(d, code);
		} else {
			if(latestPostItem.modified == null) {
				Api.getModifiedPosts(d, code);
			} else {
				Api.getModifiedPosts(latestPostItem.modified, code);
			}
		}
	}


	private void showFavourites() {

		updateAdapter();

	}

	@Subscribe
	public void onModifiedPostsDownloaded(ModifiedPostsDownloadedEvent event) {

		Log.d("PF", "onModifiedPostsDownloaded");

		// On error the database is left as it is, but the list is still reloaded so the spinner
		// stops.
		if(!event.errorOccurred()) {
			DataManager.getInstance().updateDatabase(event.getItems());
		}
		updateAdapter();
	}

	@Subscribe
	public void onUpdateAdapter(UpdateAdapterEvent ev) {
		updateAdapter();
	}


	private void updateAdapter() {
		if(swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
		// In the all-posts and category branches, sticky posts come first and the rest are
		// appended; for example, 2 sticky posts and 10 in Promo give 12 rows. The favourites
		// branch replaces the list, so sticky posts are not added there.
		List<PostItem> items = PostItem.getSticky();
		if(getArguments().getString(ARG_SECTION_NUMBER).equals("")) {
			List<PostItem> tempPosts = PostItem.getAll();
			if(tempPosts != null) {
				items.addAll(tempPosts);
			}
		} else if(POSTS_FAV.equals(getArguments().getString(ARG_SECTION_NUMBER))) {
			items = PostItem.getFavourite();
		} else {
			List<PostItem> tempPosts = PostItem.getByCategory(getArguments().getString(ARG_SECTION_NUMBER));
			if(tempPosts != null) {
				items.addAll(tempPosts);
			}
		}

		// The adapter normally exists already from onCreateView, so this usually refreshes the
		// list in place.
		if(adapter == null) {
			adapter = new PostsAdapter(getContext(), items);
			lvItems.setAdapter(adapter);
		} else {
			adapter.updateData(items);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.register(this);
		updateAdapter();
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.unregister(this);
	}

	@Override
	public void onDestroyView() {
		// Child views are removed before unbind, because unbind nulls swipeRefreshLayout.
		swipeRefreshLayout.removeAllViews();
		super.onDestroyView();
		unbinder.unbind();
	}


}
