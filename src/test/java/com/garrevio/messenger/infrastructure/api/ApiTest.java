/*
 * Tests the feed API calls against the local FeedServer under Robolectric. Each call reports its
 * result as an event on the app's EventBus. An Events subscriber collects these events so each
 * test can wait for, and take, the type it expects. The last test checks how dates in the two feed
 * formats are parsed.
 */
package com.garrevio.messenger.infrastructure.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garrevio.messenger.infrastructure.api.posts.FMPost;
import com.garrevio.messenger.infrastructure.api.posts.Post;
import com.garrevio.messenger.infrastructure.bus.AllPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.EventPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.ModifiedPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.NewPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.PromoPostsDownloadedEvent;
import com.garrevio.messenger.util.EventBus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import stubs.feed.FeedServer;

import static com.garrevio.messenger.view.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Epoch zero, used as a since-date that excludes no post.
     */
    private static final Date SINCE_ALWAYS = new Date(0);

    /**
     * Registered for every download event type during each test. Events build up in received, in
     * arrival order, until take removes them.
     */
    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe public void all(AllPostsDownloadedEvent event) { received.add(event); }
        @Subscribe public void promo(PromoPostsDownloadedEvent event) { received.add(event); }
        @Subscribe public void event(EventPostsDownloadedEvent event) { received.add(event); }
        @Subscribe public void news(NewPostsDownloadedEvent event) { received.add(event); }
        @Subscribe public void modified(ModifiedPostsDownloadedEvent event) { received.add(event); }

        <T> T take(Class<T> type) throws InterruptedException {
            // Waits through idleUntil until an event of the type has arrived. It then removes only
            // the first matching event, so later events and events of other types stay for later
            // takes.
            idleUntil(() -> received.stream().anyMatch(type::isInstance));
            Object event = received.stream().filter(type::isInstance).findFirst().get();
            received.remove(event);
            return type.cast(event);
        }
    }

    private final Events events = new Events();

    /**
     * The server must be running, and the subscriber registered, before any call, so no event is
     * missed.
     */
    @Before
    public void listen() throws Exception {
        FeedServer.ensureStarted();
        EventBus.register(events);
    }

    /**
     * Unregistering keeps this test's Events from also collecting the next test's events.
     */
    @After
    public void stop() {
        EventBus.unregister(events);
    }

    @Test
    public void eachCallPostsItsEventWithThePostsOfItsTag() throws Exception {
        // All posts come back in the server's order. Each tag call returns only its subset; for
        // example, promo gives 102, 201 and 105.
        Api.getAllPosts(SINCE_ALWAYS);
        assertEquals(Arrays.asList(102, 201, 103, 202, 104, 101, 105), ids(events.take(AllPostsDownloadedEvent.class).getItems()));
        Api.getPromoPosts(SINCE_ALWAYS);
        assertEquals(Arrays.asList(102, 201, 105), ids(events.take(PromoPostsDownloadedEvent.class).getItems()));
        Api.getEventPosts(SINCE_ALWAYS);
        assertEquals(Arrays.asList(202, 104), ids(events.take(EventPostsDownloadedEvent.class).getItems()));
        // Only posts after the since-date come back, here just 103. Its link carries the post id
        // as the p query parameter.
        Api.getNewPosts(new GregorianCalendar(2026, 11, 3).getTime());
        NewPostsDownloadedEvent news = events.take(NewPostsDownloadedEvent.class);
        assertEquals(Arrays.asList(103), ids(news.getItems()));
        assertTrue(news.getItems().get(0).link.endsWith("/?p=103"));

        // Modified posts arrive as FMPost objects for the given language code; the German title
        // shows the code reached the server. Two posts are modified after the given time.
        Api.getModifiedPosts(new GregorianCalendar(2026, 11, 2, 18, 0).getTime(), "de");
        List<FMPost> modified = events.take(ModifiedPostsDownloadedEvent.class).getItems();
        assertEquals(2, modified.size());
        assertEquals("Zwei zum Preis von einem", modified.get(0).postTitle);
        assertEquals(202, (int) modified.get(1).iD);
    }

    @Test
    public void anErrorStatusOrAFailureGivesAnErrorEvent() throws Exception {
        // An empty language code gets status 404. The event reports this as an error and still
        // carries the response.
        Api.getModifiedPosts(SINCE_ALWAYS, "");
        ModifiedPostsDownloadedEvent notFound = events.take(ModifiedPostsDownloadedEvent.class);
        assertTrue(notFound.errorOccurred());
        assertEquals(404, notFound.getResponse().code());

        // With the server stopped, the call fails before any response exists, so the event's
        // response is null. The finally block restarts the server so later tests are unaffected.
        FeedServer.stopRunning();
        try {
            Api.getPromoPosts(SINCE_ALWAYS);
            PromoPostsDownloadedEvent failed = events.take(PromoPostsDownloadedEvent.class);
            assertTrue(failed.errorOccurred());
            assertNull(failed.getResponse());
        } finally {
            FeedServer.ensureStarted();
        }
    }

    @Test
    public void datesAreReadInEachFeedsForm() throws Exception {
        ObjectMapper json = new ObjectMapper();
        // FMPost reads a space-separated local time. GregorianCalendar counts months from 0, so
        // month 2 is the third month.
        FMPost fm = json.readValue("{\"ID\":1,\"post_modified\":\"2017-03-05 14:07:09\"}", FMPost.class);
        assertEquals(new GregorianCalendar(2017, 2, 5, 14, 7, 9).getTime(), fm.postModified);
        // Post reads the ISO form without an offset as UTC, and the unknown title object is
        // skipped.
        Post wp = json.readValue("{\"id\":1,\"date\":\"2017-03-05T14:07:09\",\"title\":{}}", Post.class);
        assertEquals(Date.from(Instant.parse("2017-03-05T14:07:09Z")), wp.date);
        try {
            // An ISO string in FMPost's field must be rejected; either exception type counts as a
            // pass.
            json.readValue("{\"ID\":1,\"post_modified\":\"2017-03-05T14:07:09\"}", FMPost.class);
            fail("an ISO date is not FMPost's form");
        } catch (IllegalArgumentException | com.fasterxml.jackson.databind.JsonMappingException expected) {
        }
    }

    private static List<Integer> ids(List<Post> posts) {
        List<Integer> ids = new ArrayList<>();
        for (Post post : posts) ids.add(post.id);
        return ids;
    }
}
