/*
 * Tests the post rows of the main screen's first tab and the detail, basket and share screens they
 * lead to. Before each test, four posts are stored: one per category, each modified a day further
 * back, with the first sticky and the first and third carrying a URL. Rows are read from the
 * ListView's laid-out children, so all four must fit on screen. Clicks go through a helper that
 * idles the main looper, so dialogs, database writes and started activities are visible to the
 * assertions.
 */
package com.garrevio.messenger.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevio.messenger.R;
import com.garrevio.messenger.infrastructure.db.PostItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import static com.garrevio.messenger.view.TestSupport.DAY;
import static com.garrevio.messenger.view.TestSupport.launchMain;
import static com.garrevio.messenger.view.TestSupport.saveCode;
import static com.garrevio.messenger.view.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rows and the screens they open; a tall screen keeps every row of a tab laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScreensTest {
    /**
     * The URL of posts 1 and 3, which the share, buy and more intents must carry.
     */
    private static final String URL = "https://shop.example/item";
    private final long now = System.currentTimeMillis();

    @Before
    public void posts() {
        saveCode("en");
        // Post 1 is sticky and gets the pinned row kind; the other three get the row kind of their
        // category.
        store(1, "News", true, now - DAY, now + DAY, URL);
        store(2, "Promo", false, now - 2 * DAY, now + DAY, "");
        store(3, "New", false, now - 3 * DAY, now + DAY, URL);
        store(4, "Event", false, now - 4 * DAY, now + DAY, "");
    }

    @Test
    public void eachKindOfPostHasItsRowAndVisibilityRules() throws Exception {
        ListView list = allTab(launchMain());
        // All four rows are laid out: the sticky post first, then the others newest-modified
        // first, so the order is 1 to 4.
        assertEquals(4, list.getChildCount());
        View pinned = list.getChildAt(0);
        assertEquals("Post 1", text(pinned, R.id.pinnedPostTitle));
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.pinnedPostShare).getVisibility());
        // On the pinned row, share is visible because the post has a URL, and delete is hidden.
        assertEquals(View.GONE, pinned.findViewById(R.id.pinnedPostDel).getVisibility());

        View promo = list.getChildAt(1);
        // The promo row uses another layout without the pinned title. Its date is the modified
        // time as yyyy-MM-dd, and share is hidden because post 2 has no URL.
        assertNull(promo.findViewById(R.id.pinnedPostTitle));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - 2 * DAY)), text(promo, R.id.promoPostDate));
        assertEquals(View.GONE, promo.findViewById(R.id.promoPostShare).getVisibility());
        assertIcon(R.drawable.ic_delete_black_36dp, promo, R.id.promoPostDel);

        View added = list.getChildAt(2);
        // The New row shows a Save text button and, because post 3 has a URL, the buy button.
        assertEquals("Save", text(added, R.id.newPostFav));
        assertEquals(View.VISIBLE, added.findViewById(R.id.newPostBuy).getVisibility());

        View event = list.getChildAt(3);
        assertEquals("Excerpt 4", text(event, R.id.eventPostExcerpt));
        assertEquals(View.GONE, event.findViewById(R.id.eventPostShare).getVisibility());
        // The empty-border favourite icon marks a post that is not a favourite.
        assertIcon(R.drawable.ic_favorite_border_white_36dp, event, R.id.eventPostFav);

        // A row last drawn for a sticky New, then a sticky Promo post, recycled for a plain one
        PostsAdapter adapter = (PostsAdapter) list.getAdapter();
        adapter.getItem(0).category = "New";
        // Position 2 is post 3, a New post, so the row must read Save even though the pinned view
        // was passed in for reuse.
        assertEquals("Save", text(adapter.getView(2, pinned, list), R.id.newPostFav));
        adapter.getItem(0).category = "Promo";
        assertEquals("Post 2", text(adapter.getView(1, pinned, list), R.id.promoPostTitle));
    }

    @Test
    public void favouriteOnARowAndOnDetailScreensTogglesThePost() throws Exception {
        MainActivity main = launchMain();
        // Favouriting from the row updates the stored post, redraws the icon filled, and adds the
        // post to tab 4.
        click(allTab(main).getChildAt(3).findViewById(R.id.eventPostFav));
        assertTrue(PostItem.getById(4).fav);
        assertIcon(R.drawable.ic_favorite_white_36dp, allTab(main).getChildAt(3), R.id.eventPostFav);
        assertEquals(Collections.singletonList(4L), TestSupport.rows(main, 4));

        // The detail screens are opened directly with the POST_ID extra. On them, Promo shows a
        // filled black icon and New changes its text to Dislike.
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class, detail(PromoActivity.class, 2)).setup().get();
        click(promo.findViewById(R.id.promoViewFav));
        assertTrue(PostItem.getById(2).fav);
        assertIcon(R.drawable.ic_favorite_black_36dp, promo.getWindow().getDecorView(), R.id.promoViewFav);

        NewActivity added = Robolectric.buildActivity(NewActivity.class, detail(NewActivity.class, 3)).setup().get();
        click(added.findViewById(R.id.newViewFav));
        assertTrue(PostItem.getById(3).fav);
        assertEquals("Dislike", text(added.getWindow().getDecorView(), R.id.newViewFav));
    }

    @Test
    public void deleteAsksThenMovesToTheBasketWhereDeletingRestores() throws Exception {
        MainActivity main = launchMain();
        // Delete asks first, and the negative button leaves the post untouched.
        click(allTab(main).getChildAt(1).findViewById(R.id.promoPostDel));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Move this post to the basket?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(Dialog.BUTTON_NEGATIVE));
        assertFalse(PostItem.getById(2).del);

        click(allTab(main).getChildAt(1).findViewById(R.id.promoPostDel));
        // The positive button marks the post deleted, and the tab drops it, leaving 3 rows.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(PostItem.getById(2).del);
        assertEquals(3, allTab(main).getAdapter().getCount());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_basket, 0);
        // The basket lists deleted posts with a delete-forever icon; pressing it there restores
        // the post and empties the list.
        Intent basket = shadowOf(main).getNextStartedActivity();
        DeletedActivity deleted = Robolectric.buildActivity(DeletedActivity.class, basket).setup().get();
        ListView list = deleted.findViewById(R.id.deletedPostsList);
        // Idling lets the basket's list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertIcon(R.drawable.ic_delete_forever_black_36dp, list.getChildAt(0), R.id.promoPostDel);
        click(list.getChildAt(0).findViewById(R.id.promoPostDel));
        assertFalse(PostItem.getById(2).del);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void shareBuyAndMoreOpenTheUrl() throws Exception {
        MainActivity main = launchMain();
        // Share wraps a send intent in a chooser, with the title as subject and the URL as text.
        click(allTab(main).getChildAt(0).findViewById(R.id.pinnedPostShare));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Post 1", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(URL, share.getStringExtra(Intent.EXTRA_TEXT));

        // Buy opens the URL with ACTION_VIEW, and so does More on the promo screen.
        click(allTab(main).getChildAt(2).findViewById(R.id.newPostBuy));
        assertView(URL, shadowOf(main).getNextStartedActivity());

        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class, detail(PromoActivity.class, 1)).setup().get();
        click(promo.findViewById(R.id.promoViewMore));
        assertView(URL, shadowOf(promo).getNextStartedActivity());
    }

    @Test
    public void promoRowOpensPromoActivityWithThePost() throws Exception {
        click(allTab(launchMain()).getChildAt(1).findViewById(R.id.promoPostImage));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromoActivity.class.getName(), opened.getComponent().getClassName());
        // The post id travels as a long extra; 0 is only the default when it is absent.
        assertEquals(2L, opened.getLongExtra("POST_ID", 0));

        // Post 2 is stored again with a URL before the screen is built, and the screen shows the
        // post's texts and its More label.
        store(2, "Promo", false, now - 2 * DAY, now + DAY, URL);
        Activity promo = Robolectric.buildActivity(PromoActivity.class, opened).setup().get();
        View screen = promo.getWindow().getDecorView();
        assertEquals("Post 2", text(screen, R.id.promoViewTitle));
        assertEquals("Excerpt 2", text(screen, R.id.promoViewExcerpt));
        assertEquals("Line one\nline two", text(screen, R.id.promoViewContent));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - 2 * DAY)), text(screen, R.id.promoViewDate));
        // The More text is a label followed by a space and a right guillemet.
        assertEquals("Label \u00bb", text(screen, R.id.promoViewMore));
    }

    @Test
    public void newRowOpensNewActivityWithoutListLineBreaks() throws Exception {
        click(allTab(launchMain()).getChildAt(2).findViewById(R.id.newPostTitleBg));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewActivity.class.getName(), opened.getComponent().getClassName());

        PostItem post = PostItem.getById(3);
        // The content mixes CRLF line ends with a bulleted list, and the screen is built only
        // after the change is saved.
        post.content = "Two:\r\n<ul>\r\n<li>one</li>\r\n<li>two</li>\r\n</ul>\r\nEnd";
        post.save();
        Activity added = Robolectric.buildActivity(NewActivity.class, opened).setup().get();
        // The list's own paragraph breaks, and no line break of the text around its items.
        assertEquals("Two:\n\none\n\ntwo\n\n\nEnd", text(added.getWindow().getDecorView(), R.id.newViewContent));
    }

    private static ListView allTab(MainActivity main) {
        return TestSupport.fragment(main, 0).lvItems;
    }

    private static Intent detail(Class<?> screen, long postId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("POST_ID", postId);
    }

    private static void click(View view) {
        // performClick returns true only when a listener ran; idling afterwards lets work the
        // listener posted finish before the assertions.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertIcon(int drawable, View root, int id) {
        // Compares the resource id that Robolectric's shadow records as the source of the
        // ImageView's drawable.
        assertEquals(drawable, shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static void assertView(String url, Intent intent) {
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
