/*
 * Tests PostItem storage and DataManager's favourite and delete flags under Robolectric. Posts are
 * written through TestSupport.store with times relative to the test's start, held in now.
 */
package com.garrevio.messenger.util;

import com.garrevio.messenger.infrastructure.db.PostItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.garrevio.messenger.view.TestSupport.DAY;
import static com.garrevio.messenger.view.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final long now = System.currentTimeMillis();

    @Test
    public void updateInsertsThenUpdatesByServerIdKeepingFavAndDel() {
        // Storing the same server id again must update the row in place. Category and modified
        // change, while the fav and del flags set in between survive.
        store(7, "Promo", false, now - DAY, now + DAY, "");
        PostItem first = PostItem.getById(7);
        assertFalse(first.fav);
        assertFalse(first.del);
        assertEquals("Promo", first.category);
        assertEquals("4,5", first.tags);

        DataManager.getInstance().addFavourite(7);
        DataManager.getInstance().delete(7);
        store(7, "Event", false, now, now + DAY, "https://shop.example/");

        PostItem updated = PostItem.getById(7);
        assertEquals("Event", updated.category);
        assertEquals(now, updated.modified.getTime());
        assertTrue(updated.fav);
        assertTrue(updated.del);
        // The getDeleted list reflects the del flag at once, and clearing both flags empties it
        // again.
        assertEquals(1, PostItem.getDeleted().size());

        DataManager.getInstance().removeFavourite(7);
        DataManager.getInstance().undelete(7);
        assertFalse(PostItem.getById(7).fav);
        assertFalse(PostItem.getById(7).del);
        assertTrue(PostItem.getDeleted().isEmpty());
    }

    @Test
    public void listsLeaveOutWhatTheyShould() {
        // Post 3 is sticky, post 4's end time lies 1 ms in the past, and post 5 gets deleted.
        store(1, "Promo", false, now - 3 * DAY, now + DAY, "");
        store(2, "Event", false, now - DAY, now + DAY, "");
        store(3, "Promo", true, now - 2 * DAY, now + DAY, "");
        store(4, "Promo", false, now - 4 * DAY, now - 1, "");
        store(5, "Promo", false, now - 5 * DAY, now + DAY, "");
        DataManager.getInstance().delete(5);
        DataManager.getInstance().addFavourite(3);
        DataManager.getInstance().addFavourite(4);

        // getAll leaves out the sticky, expired and deleted posts and lists the rest
        // newest-modified first, so 2 comes before 1. Promo keeps only 1.
        assertEquals(ids(2, 1), idsOf(PostItem.getAll()));
        assertEquals(ids(1), idsOf(PostItem.getByCategory("Promo")));
        assertEquals(ids(3), idsOf(PostItem.getSticky()));
        // Post 4 is a favourite too, but it has expired, so only 3 is listed. getLatest gives the
        // newest remaining post, 2.
        assertEquals(ids(3), idsOf(PostItem.getFavourite()));
        assertEquals(ids(5), idsOf(PostItem.getDeleted()));
        assertEquals(2, PostItem.getLatest().postId);

        // After clear, getLatest returns null instead of throwing, and the sticky list is empty.
        PostItem.clear();
        assertNull(PostItem.getLatest());
        assertTrue(PostItem.getSticky().isEmpty());
    }

    private static List<Long> ids(long... ids) {
        List<Long> list = new ArrayList<>();
        for (long id : ids) list.add(id);
        return list;
    }

    private static List<Long> idsOf(List<PostItem> posts) {
        List<Long> list = new ArrayList<>();
        for (PostItem post : posts) list.add(post.postId);
        return list;
    }
}
