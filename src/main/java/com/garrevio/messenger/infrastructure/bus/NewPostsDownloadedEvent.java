/*
 * Carries the result of the new-posts download over the bus: either a list of Post items, a raw
 * Retrofit response, or an error whose Throwable argument is not stored.
 */
package com.garrevio.messenger.infrastructure.bus;

import com.garrevio.messenger.infrastructure.api.posts.Post;

import java.util.ArrayList;

import retrofit2.Response;

public class NewPostsDownloadedEvent {
    public static final String TAG = NewPostsDownloadedEvent.class.getSimpleName();
    private ArrayList<Post> posts;
    private Response<ArrayList<Post>> response;

    public NewPostsDownloadedEvent(Throwable throwable) {
    }

    public NewPostsDownloadedEvent(Response<ArrayList<Post>> response) {
        this.response = response;
    }

    public NewPostsDownloadedEvent(ArrayList<Post> posts) {
        this.posts = posts;
    }

    /**
     * True whenever posts is null, so an event built from a Throwable or a Response both report an
     * error.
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
