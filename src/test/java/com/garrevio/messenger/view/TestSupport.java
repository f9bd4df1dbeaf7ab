/*
 * Test helpers for Robolectric screen tests. `launchMain` starts the manifest's launcher and waits
 * through `idleUntil` until `refreshing` reports no fragment still loading. `store` writes posts
 * the way a download would. `fragment` and `rows` then switch the pager to a tab, find that tab's
 * `PostsFragment` and read back the post ids its list shows, in order.
 */
package com.garrevio.messenger.view;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListAdapter;

import com.garrevio.messenger.R;
import com.garrevio.messenger.infrastructure.db.PostItem;

import com.garrevio.messenger.infrastructure.api.posts.FMPost;
import com.garrevio.messenger.util.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the `L` makes the product a long,
     * handy for `date` and `expires` offsets given to `store`.
     */
    public static final long DAY = 24 * 3600 * 1000L;

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time so background work can progress, then advances the
        // paused main looper by 20 ms; 250 rounds give 5 s of looper time and about 2.5 s of
        // sleep.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checks once more after the loop, so a condition that turns true in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void saveCode(String code) {
        // `commit` writes synchronously, so the value is stored before the call returns.
        RuntimeEnvironment.getApplication().getSharedPreferences(SelectCountryActivity.SP_NAME, Context.MODE_PRIVATE)
                .edit().putString("code", code).commit();
    }

    /** Launches the manifest's launcher, the main screen, and waits until every tab's download has ended. */
    public static MainActivity launchMain() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the manifest's launcher is not `MainActivity`.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idleUntil(() -> !refreshing(activity));
        return activity;
    }

    public static boolean refreshing(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment without a view yet counts as still refreshing; the cast assumes every
            // fragment of the activity is a `PostsFragment`.
            if (fragment.getView() == null || ((PostsFragment) fragment).swipeRefreshLayout.isRefreshing()) {
                return true;
            }
        }
        return false;
    }

    /** Stores one post through DataManager, as a download would. */
    public static void store(int id, String category, boolean sticky, long date, long expires, String url) {
        FMPost post = new FMPost();
        post.iD = id;
        post.postTitle = "Post " + id;
        post.postExcerpt = "Excerpt " + id;
        // Content carries a CRLF line break.
        post.postContent = "Line one\r\nline two";
        post.postDate = new Date(date);
        post.postModified = new Date(date);
        post.url = url;
        post.label = "Label";
        post.category = new ArrayList<>(Collections.singletonList(category));
        post.tag = new ArrayList<>(Arrays.asList(4, 5));
        post.sticky = sticky;
        post.expires = new Date(expires);
        DataManager.getInstance().updateDatabase(new ArrayList<>(Collections.singletonList(post)));
    }

    public static PostsFragment fragment(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(tab);
        // Runs the queued page change so the selected tab's fragment exists before the search
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // A tab index maps to its category name in `fm_categories`; each fragment's
        // `"section_number"` argument holds that name, which is how the loop matches it.
        String section = activity.getResources().getStringArray(R.array.fm_categories)[tab];
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (section.equals(fragment.getArguments().getString("section_number"))) {
                return (PostsFragment) fragment;
            }
        }
        throw new AssertionError("no fragment for tab " + tab);
    }

    public static List<Long> rows(MainActivity activity, int tab) {
        ListAdapter adapter = fragment(activity, tab).lvItems.getAdapter();
        List<Long> ids = new ArrayList<>();
        // Ids come in the adapter's display order, so callers can assert sort order as well as
        // membership.
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((PostItem) adapter.getItem(i)).postId);
        }
        return ids;
    }
}
