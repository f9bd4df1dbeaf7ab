/*
 * Carries the result of the modified-posts download over the bus as FMPost items, the type that
 * DataManager.updateDatabase writes to the database, or a raw response, or an error whose
 * Throwable is dropped.
 */
package com.garrevio.messenger.infrastructure.bus;

import com.garrevio.messenger.infrastructure.api.posts.FMPost;

import java.util.ArrayList;

import retrofit2.Response;

public class ModifiedPostsDownloadedEvent {
    public static final String TAG = ModifiedPostsDownloadedEvent.class.getSimpleName();
    private ArrayList<FMPost> posts;
    private Response<ArrayList<FMPost>> response;

    public ModifiedPostsDownloadedEvent(Throwable throwable) {
    }

    public ModifiedPostsDownloadedEvent(Response<ArrayList<FMPost>> response) {
        this.response = response;
    }

    public ModifiedPostsDownloadedEvent(ArrayList<FMPost> posts) {
        this.posts = posts;
    }

    /**
     * True whenever posts is null, which holds for both the Throwable and Response constructors.
     */
    public boolean errorOccurred() {
        return posts == null;
    }

    public ArrayList<FMPost> getItems() {
        return posts;
    }

    public Response<ArrayList<FMPost>> getResponse() {
        return response;
    }
}
