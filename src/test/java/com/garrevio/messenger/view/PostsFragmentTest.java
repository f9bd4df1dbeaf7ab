/*
 * Tests how PostsFragment downloads posts from the local FeedServer into PostItem storage and
 * shows them in the main screen's tabs, with en saved as the code before each test. Tab contents
 * are compared as lists of post ids through TestSupport.rows.
 */
package com.garrevio.messenger.view;


import com.garrevio.messenger.infrastructure.bus.UpdateAdapterEvent;
import com.garrevio.messenger.infrastructure.db.PostItem;
import com.garrevio.messenger.util.DataManager;
import com.garrevio.messenger.util.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

import stubs.feed.FeedServer;

import static com.garrevio.messenger.view.TestSupport.DAY;
import static com.garrevio.messenger.view.TestSupport.fragment;
import static com.garrevio.messenger.view.TestSupport.idleUntil;
import static com.garrevio.messenger.view.TestSupport.launchMain;
import static com.garrevio.messenger.view.TestSupport.refreshing;
import static com.garrevio.messenger.view.TestSupport.rows;
import static com.garrevio.messenger.view.TestSupport.saveCode;
import static com.garrevio.messenger.view.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostsFragmentTest {

    @Before
    public void feed() throws Exception {
        FeedServer.ensureStarted();
        saveCode("en");
    }

    @Test
    public void firstDownloadStoresTheCodesPostsAndTabsListStickyThenTheirSection() throws Exception {
        MainActivity activity = launchMain();

        // Only posts for the saved code are stored: 105 is stored, 201 is not.
        assertNotNull(PostItem.getById(105));
        assertNull(PostItem.getById(201));
        // Each tab lists the sticky posts first, then the posts of its own section.
        assertEquals(Arrays.asList(101L, 102L, 103L, 104L), rows(activity, 0));
        assertEquals(Arrays.asList(101L, 102L), rows(activity, 1));

        DataManager.getInstance().addFavourite(103);
        // Favouriting alone does not refresh the tabs. The UpdateAdapterEvent makes them reload,
        // after which tab 4 lists 103.
        EventBus.postEvent(new UpdateAdapterEvent());
        assertEquals(Collections.singletonList(103L), rows(activity, 4));
    }

    @Test
    public void downloadAsksSinceTheNewestModifiedAndKeepsFavAndDel() throws Exception {
        // A stored post with a late modified time makes the download ask only for posts modified
        // since then. So 101 and 103 are never stored, while 102 gets its new title and keeps its
        // fav and del flags.
        long stored = new GregorianCalendar(2026, 11, 4).getTimeInMillis();
        store(102, "Promo", false, stored, stored + DAY, "");
        DataManager.getInstance().addFavourite(102);
        DataManager.getInstance().delete(102);

        launchMain();

        assertNull(PostItem.getById(101));
        assertNull(PostItem.getById(103));
        PostItem updated = PostItem.getById(102);
        assertEquals("Two for one on perfumes", updated.title);
        assertTrue(updated.fav);
        assertTrue(updated.del);
    }

    @Test
    public void failedRefreshKeepsTheStoredPostsAndStopsTheSpinner() throws Exception {
        long now = System.currentTimeMillis();
        store(9, "Promo", false, now, now + DAY, "");
        // The server is stopped before launch, so both the launch download and the manual refresh
        // fail.
        FeedServer.stopRunning();
        try {
            MainActivity activity = launchMain();
            PostsFragment fragment = fragment(activity, 0);
            fragment.onRefresh();
            // The spinner is on right after onRefresh and must go off after the failure, with
            // stored post 9 still listed.
            assertTrue(fragment.swipeRefreshLayout.isRefreshing());
            idleUntil(() -> !refreshing(activity));
            assertEquals(Collections.singletonList(9L), rows(activity, 0));
        } finally {
            FeedServer.ensureStarted();
        }
    }
}
