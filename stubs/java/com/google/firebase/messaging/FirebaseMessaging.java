/*
 * Stand-in for Firebase Cloud Messaging's client: the push service can't be reached here and the
 * real SDK needs a Firebase project's keys. It keeps the set of topics this app has joined.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /**
     * The topics joined now, live.
     */
    public Set<String> getTopics() {
        return topics;
    }
}
