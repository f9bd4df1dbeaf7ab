/*
 * Tests MainActivity's start-up, the country picker and the toolbar menu under Robolectric. The
 * code saved in SelectCountryActivity's preferences decides the path. With a saved code, the main
 * screen shows its tabs and joins the posts-<code> messaging topic. Without one, it starts
 * SelectCountryActivity for a result, then saves the returned code, switches topic and recreates
 * in that locale. A flag in the fm_fcm preferences keeps it off any topic.
 */
package com.garrevio.messenger.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garrevio.messenger.infrastructure.db.PostItem;
import android.widget.GridView;

import com.garrevio.messenger.R;
import com.garrevio.messenger.application.FMMessenger;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static com.garrevio.messenger.view.TestSupport.launchMain;
import static com.garrevio.messenger.view.TestSupport.saveCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Topics are cleared before each test so topic assertions see only the current test's
     * subscriptions.
     */
    @Before
    public void noTopics() {
        FirebaseMessaging.getInstance().getTopics().clear();
    }

    @Test
    public void startShowsOneTabPerSectionAndJoinsTheTopic() throws Exception {
        saveCode("en");
        MainActivity activity = launchMain();
        assertTrue(RuntimeEnvironment.getApplication() instanceof FMMessenger);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // There are five tabs, named in order from the fm_namess array; only the last, index 4,
        // has an icon.
        assertEquals(5, tabs.getTabCount());
        String[] names = activity.getResources().getStringArray(R.array.fm_namess);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText());
            assertEquals(i == 4, tabs.getTabAt(i).getIcon() != null);
        }
        assertEquals(Collections.singleton("posts-en"), FirebaseMessaging.getInstance().getTopics());
        // With a code already saved, no picker is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noTopicWhenNotificationsAreOff() throws Exception {
        saveCode("en");
        // commit writes the flag synchronously, so it is stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("fm_fcm", Context.MODE_PRIVATE).edit().putBoolean("fm_fcm_off", true).commit();
        launchMain();
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
    }

    @Test
    public void firstRunPicksACountryAndRecreatesInItsLocale() throws Exception {
        MainActivity main = launchMain();
        // With no saved code, the main screen starts the picker for a result.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectCountryActivity.class.getName(), request.intent.getComponent().getClassName());

        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, request.intent).setup().get();
        // Without a saved code the picker shows no up arrow; the test with a saved code checks the
        // opposite.
        assertEquals(0, picker.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        GridView grid = picker.findViewById(R.id.countriesGrid);
        // The grid holds 13 countries. Clicking position 1 picks the one whose code is de,
        // finishes the picker, and returns the code in the code extra.
        assertEquals(13, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("de", result.getStringExtra("code"));
        // Robolectric does not deliver the result by itself, so it is handed to the main screen.
        // Idling the main looper then lets the save, topic switch and recreate run.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("de", savedCode());
        assertEquals(Collections.singleton("posts-de"), FirebaseMessaging.getInstance().getTopics());
        // The recreated screen's resources now use the picked language.
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void otherCountriesSavesEnglish() throws Exception {
        MainActivity main = launchMain();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, request.intent).setup().get();
        // The separate other-countries button returns en instead of a grid entry.
        picker.findViewById(R.id.otherCountriesBtn).performClick();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("en", result.getStringExtra("code"));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", savedCode());
    }

    @Test
    public void withASavedCodeThePickerHasAnUpArrowThatGoesBack() {
        saveCode("de");
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        assertTrue((picker.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up, android.R.id.home, finishes the picker.
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void notificationsMenuItemTogglesTheTopic() throws Exception {
        saveCode("en");
        Menu menu = menu(launchMain());
        // Item 1 of the toolbar menu is the notifications toggle. Its title names the action it
        // will take, so while notifications are on it offers to turn them off.
        MenuItem notifications = menu.getItem(1);
        assertEquals("Turn notifications off", notifications.getTitle());

        // Each press flips the fm_fcm_off flag, the title and the topic subscription, so two
        // presses return everything to its starting state.
        menu.performIdentifierAction(R.id.action_settings, 0);
        assertEquals("Turn notifications on", notifications.getTitle());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("fm_fcm", Context.MODE_PRIVATE).getBoolean("fm_fcm_off", false));
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());

        menu.performIdentifierAction(R.id.action_settings, 0);
        assertEquals("Turn notifications off", notifications.getTitle());
        assertEquals(Collections.singleton("posts-en"), FirebaseMessaging.getInstance().getTopics());
    }

    @Test
    public void changeCountryMenuSwitchesTopicClearsPostsAndRecreates() throws Exception {
        saveCode("en");
        long now = System.currentTimeMillis();
        // A stored post for the old code shows that changing country clears stored posts.
        TestSupport.store(3, "Promo", false, now, now + TestSupport.DAY, "");
        MainActivity main = launchMain();
        menu(main).performIdentifierAction(R.id.action_change_country, 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectCountryActivity.class.getName(), request.intent.getComponent().getClassName());

        // The result is passed in directly with code pl, without building the picker.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("code", "pl"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pl", savedCode());
        assertEquals(Collections.singleton("posts-pl"), FirebaseMessaging.getInstance().getTopics());
        assertNull(PostItem.getById(3));
        assertEquals("pl", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static Menu menu(MainActivity activity) {
        // Idles the main looper before reading the toolbar's menu, so work queued during launch
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static String savedCode() {
        // The default "none" tells a missing code apart from any real code.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SelectCountryActivity.SP_NAME, Context.MODE_PRIVATE).getString("code", "none");
    }
}
