/*
 * Carries the result of downloading the full post list over the bus: either a list of Post items,
 * a raw Retrofit response, or an error whose Throwable argument is not kept.
 */
package com.garrevio.messenger.infrastructure.bus;

import com.garrevio.messenger.infrastructure.api.posts.Post;

import java.util.ArrayList;

import retrofit2.Response;

public class AllPostsDownloadedEvent {
    public static final String TAG = AllPostsDownloadedEvent.class.getSimpleName();
    private ArrayList<Post> posts;
    private Response<ArrayList<Post>> response;

    public AllPostsDownloadedEvent(Throwable throwable) {
    }

    public AllPostsDownloadedEvent(Response<ArrayList<Post>> response) {
        this.response = response;
    }

    public AllPostsDownloadedEvent(ArrayList<Post> posts) {
        this.posts = posts;
    }

    /**
     * True whenever posts is null, so the Throwable and Response constructors both report an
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
