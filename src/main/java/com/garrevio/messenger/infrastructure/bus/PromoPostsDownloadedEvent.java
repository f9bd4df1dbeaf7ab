/*
 * Carries the result of the promo-posts download over the bus: either a list of Post items, a raw
 * Retrofit response, or an error whose Throwable argument is ignored.
 */
package com.garrevio.messenger.infrastructure.bus;

import com.garrevio.messenger.infrastructure.api.posts.Post;

import java.util.ArrayList;

import retrofit2.Response;

public class PromoPostsDownloadedEvent {
    public static final String TAG = PromoPostsDownloadedEvent.class.getSimpleName();
    private ArrayList<Post> posts;
    private Response<ArrayList<Post>> response;

    public PromoPostsDownloadedEvent(Throwable throwable) {
    }

    public PromoPostsDownloadedEvent(Response<ArrayList<Post>> response) {
        this.response = response;
    }

    public PromoPostsDownloadedEvent(ArrayList<Post> posts) {
        this.posts = posts;
    }

    /**
     * True whenever posts is null; the Throwable and Response constructors leave it null, so both
     * report an error.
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
