/*
 * Main screen. On create it reads the saved country code and asks for one through
 * SelectCountryActivity when none is stored. It then applies the code as the locale and builds a
 * tabbed pager with one PostsFragment per entry of fm_categories. The options menu toggles
 * notifications using the fm_fcm_off preference, opens DeletedActivity or reopens country
 * selection. A country chosen through either launch comes back in onActivityResult, which
 * recreates the activity so onCreate runs again with the new code.
 */
package com.garrevio.messenger.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import com.garrevio.messenger.R;
import com.garrevio.messenger.application.FMMessenger;
import com.garrevio.messenger.infrastructure.db.PostItem;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	public static int CHANGE_LANGUAGE_REQUEST_CODE = 1122;

	private SectionsPagerAdapter mSectionsPagerAdapter;

	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the preferences:
		SharedPreferences settings = getApplicationContext().getSharedPreferences(SelectCountryActivity.SP_NAME, MODE_PRIVATE);
		// "none" marks that no country has been chosen yet. The setup below still runs in that
		// case, with "none" handed to Locale.
		String code = settings.getString("code", "none");

		if( code.equals("none") ) {
			Intent intent = new Intent(this, SelectCountryActivity.class);
			// The chosen code comes back through onActivityResult under the same request code.
			startActivityForResult(intent, CHANGE_LANGUAGE_REQUEST_CODE);
		}

		//////////////////////////////////////////////////////////////////////
		// Update, delete all items:
		//////////////////////////////////////////////////////////////////////
		int versionCode = 33;
		// The clear runs only when versionCode is 10 and the update_v10 flag is absent. Writing
		// "done" afterwards keeps it from running a second time.
		if(versionCode == 10) {
			if (settings.getString("update_v10", "none").equals("none")) {
				PostItem.clear();
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("update_v10", "done");
				editor.apply();
			}
		}

		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// The locale is applied before setContentView, so the layout and the tab titles resolve
		// their strings in it.
		conf.setLocale(new Locale(code));
		res.updateConfiguration(conf, dm);

		FMMessenger.notificationsOn();

		setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Create the adapter that will return a fragment for each section
		// of the activity.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.container);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(mViewPager);

		String[] sections = res.getStringArray(R.array.fm_categories);
		// The tab count equals the fm_categories length (see getCount), so the last tab gets the
		// heart icon. With five categories that is tab 4.
		tabLayout.getTabAt(sections.length - 1).setIcon(R.drawable.ic_favorite_white_18dp);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

		Boolean fcm_off = FMMessenger.getAppContext().getSharedPreferences("fm_fcm", MODE_PRIVATE).getBoolean("fm_fcm_off", false);

		// The second menu item is retitled to name the action a tap would take: turn on when
		// notifications are off, turn off otherwise.
		MenuItem mi = menu.getItem(1);
		if(fcm_off) {
			mi.setTitle(R.string.notifications_turn_on);
		} else {
			mi.setTitle(R.string.notifications_turn_off);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
		// Handle item selection
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			// The stored flag, not the current title, decides which way the toggle goes; the title
			// is then flipped to match.
			Boolean fcm_off = FMMessenger.getAppContext().getSharedPreferences("fm_fcm", MODE_PRIVATE).getBoolean("fm_fcm_off", false);
			if(fcm_off) {
				FMMessenger.enableNotifications();
				item.setTitle(R.string.notifications_turn_off);
			} else {
				FMMessenger.disableNotifications();
				item.setTitle(R.string.notifications_turn_on);
			}
		} else if(id == R.id.action_basket) {
			Intent intent = new Intent(this, DeletedActivity.class);
			startActivity(intent);
		} else if(id == R.id.action_change_country) {
			Intent intent = new Intent(this, SelectCountryActivity.class);
			startActivityForResult(intent, CHANGE_LANGUAGE_REQUEST_CODE);
		} else {
			res = super.onOptionsItemSelected(item);
		}
		return res;
	}

	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		// Results with another request code, or a result that is not OK such as the user backing
		// out, are ignored.
		if (reqCode == CHANGE_LANGUAGE_REQUEST_CODE && resCode == RESULT_OK) {
			final String code = data.getStringExtra("code");
			FMMessenger.changeCountryCode(code);
			this.recreate();
		}
	}

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			String[] sections = getResources().getStringArray(R.array.fm_categories);
			// Positions past the end of fm_categories get a fragment with the empty key, which
			// PostsFragment treats as all posts. In range, the category string itself becomes the
			// key.
			return position > sections.length - 1 ? PostsFragment.newInstance("") : PostsFragment.newInstance(sections[position]);
		}

		@Override
		public int getCount() {
			String[] sections = getResources().getStringArray(R.array.fm_categories) ;
			return sections.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String[] sections_names = getResources().getStringArray(R.array.fm_namess);
			// Titles come from a separate array, fm_namess. A position beyond its end gets a null
			// title.
			return position > sections_names.length - 1 ? null : sections_names[position];
		}
	}

}
