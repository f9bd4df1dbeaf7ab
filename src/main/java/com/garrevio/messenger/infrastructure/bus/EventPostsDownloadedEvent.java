/*
 * Carries the result of the event-posts download over the bus: either a list of Post items, a raw
 * Retrofit response, or an error whose Throwable argument is discarded.
 */
package com.garrevio.messenger.infrastructure.bus;

import com.garrevio.messenger.infrastructure.api.posts.Post;

import java.util.ArrayList;

import retrofit2.Response;

public class EventPostsDownloadedEvent {
    public static final String TAG = EventPostsDownloadedEvent.class.getSimpleName();
    private ArrayList<Post> posts;
    private Response<ArrayList<Post>> response;

    public EventPostsDownloadedEvent(Throwable throwable) {
    }

    public EventPostsDownloadedEvent(Response<ArrayList<Post>> response) {
        this.response = response;
    }

    public EventPostsDownloadedEvent(ArrayList<Post> posts) {
        this.posts = posts;
    }

    /**
     * True whenever posts is null, so events built from a Throwable or a Response both report an
     * error, as does a null list.
     */
    public boolean errorOccurred() {
        return posts == null;
    }

    public ArrayList<Post> getItems() {
        return posts;
    }

    public Response<ArrayList<Post>> getResponse() {
        return response;
    }
}
