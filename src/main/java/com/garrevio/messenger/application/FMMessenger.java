/*
 * Application subclass that stores the application context statically and manages the messaging
 * topic "posts-<code>". The code comes from the SelectCountryActivity.SP_NAME preferences and
 * defaults to "en"; an on/off flag "fm_fcm_off" lives in the "fm_fcm" preferences and defaults to
 * false. Every static method reads preferences through getAppContext(), so each one needs onCreate
 * to have run first.
 */
package com.garrevio.messenger.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.app.Application;
import com.garrevio.messenger.infrastructure.db.PostItem;
import com.garrevio.messenger.view.SelectCountryActivity;
import com.google.firebase.messaging.FirebaseMessaging;

public class FMMessenger extends Application {
    /**
     * Stays null until onCreate, so the static methods below would throw a NullPointerException if
     * called earlier.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // Resubscribes on every start; on a fresh install the flag is off and no code is saved, so
        // this subscribes to "posts-en".
        notificationsOn();
    }

    public static Context getAppContext() {
        return context;
    }

    public static void notificationsOn() {
        Boolean fcm_off = getAppContext().getSharedPreferences("fm_fcm", Context.MODE_PRIVATE).getBoolean("fm_fcm_off", false);
        String code = getAppContext().getSharedPreferences(SelectCountryActivity.SP_NAME, Context.MODE_PRIVATE).getString("code", "en");

        if (!fcm_off) {
            FirebaseMessaging.getInstance().subscribeToTopic("posts-" + code);
        }
    }

    public static void enableNotifications() {
        SharedPreferences sharedPref = getAppContext().getSharedPreferences("fm_fcm", Context.MODE_PRIVATE);
        Boolean fcm_off = sharedPref.getBoolean("fm_fcm_off", false);
        String code = getAppContext().getSharedPreferences(SelectCountryActivity.SP_NAME, Context.MODE_PRIVATE).getString("code", "en");

        // The flag is written only when it changes; commit() writes it synchronously. The
        // subscribe call below runs either way.
        if (fcm_off) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("fm_fcm_off", false);
            editor.commit();
        }

        FirebaseMessaging.getInstance().subscribeToTopic("posts-" + code);
    }

    public static void disableNotifications() {
        SharedPreferences sharedPref = getAppContext().getSharedPreferences("fm_fcm", Context.MODE_PRIVATE);
        Boolean fcm_off = sharedPref.getBoolean("fm_fcm_off", false);
        String code = getAppContext().getSharedPreferences(SelectCountryActivity.SP_NAME, Context.MODE_PRIVATE).getString("code", "en");

        if (!fcm_off) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("fm_fcm_off", true);
            editor.commit();
        }

        // Unsubscribes even when the flag was already set, using the currently saved code.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("posts-" + code);
    }

    public static void changeCountryCode(String newCode) {
        Boolean fcm_off = getAppContext().getSharedPreferences("fm_fcm", Context.MODE_PRIVATE).getBoolean("fm_fcm_off", false);
        SharedPreferences settings = getAppContext().getSharedPreferences(SelectCountryActivity.SP_NAME, Context.MODE_PRIVATE);
        String code = settings.getString("code", "en");
        // Only on a real change, or while no code is saved yet: leave the old topic, save the new
        // code and clear the cached posts. apply() writes asynchronously, unlike the commit() calls
        // above.
        if(!newCode.equals(settings.getString("code", "none"))){
            // Leaves the topic of the previously saved code. Example: with "en" saved and newCode
            // "de", it leaves posts-en, saves "de" and clears PostItem, then joins posts-de below
            // if notifications are on.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("posts-" + code);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("code", newCode);
            editor.apply();
            PostItem.clear();
        }
        // Runs even when the code is unchanged, so repeating the same code just renews the
        // subscription.
        if (!fcm_off) {
            FirebaseMessaging.getInstance().subscribeToTopic("posts-" + newCode);
        }
    }
}
