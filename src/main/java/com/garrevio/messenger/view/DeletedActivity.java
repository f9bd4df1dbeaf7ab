/*
 * Screen that lists the posts returned by PostItem.getDeleted. Views are bound in onCreate and
 * released in onDestroy. The activity is registered on the event bus only between onResume and
 * onPause, and each UpdateAdapterEvent received in that window reloads the list.
 */
package com.garrevio.messenger.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrevio.messenger.R;
import com.garrevio.messenger.infrastructure.bus.UpdateAdapterEvent;
import com.garrevio.messenger.infrastructure.db.PostItem;
import com.garrevio.messenger.util.EventBus;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DeletedActivity extends AppCompatActivity {

	// ListView:
	@BindView(R.id.deletedPostsList) ListView lvItems;

	private PostsAdapter adapter;

	// Separate unbinder:
	private Unbinder unbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deleted);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.basketactivity_label)) ;
		unbinder = ButterKnife.bind(this);
		updateAdapter();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Every menu item, including the Up arrow enabled in onCreate, is treated as Back.
		onBackPressed();
		return true;
	}

	private void updateAdapter() {
		List<PostItem> items = PostItem.getDeleted();
		// The first call builds the adapter and attaches it to the list; later calls reuse it,
		// swap in the fresh list and notify the view.
		if(adapter == null) {
			adapter = new PostsAdapter(this, items);
			lvItems.setAdapter(adapter);
		} else {
			adapter.updateData(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onUpdateAdapter(UpdateAdapterEvent ev) {
		updateAdapter();
	}


	@Override
	public void onResume() {
		super.onResume();
		EventBus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

}
