package com.garrevio.messenger.infrastructure.api;

import com.garrevio.messenger.infrastructure.api.posts.FMPost;
import com.garrevio.messenger.infrastructure.api.posts.Post;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The interface responsible for connecting to webservices and downloading posts.
 * The first four download posts published after a certain date, optionally filtered by tag.
 * The last is for downloading posts modified after a certain date
 */
public interface ApiService {
    /**
     * Each call returns at most 100 posts, and no further pages are requested.
     */
    @GET("wp/v2/posts?per_page=100")
    Call<ArrayList<Post>> getAllPosts(@Query("after") String date);

    /**
     * Tag ids are fixed per method: 4 for promo, 5 for events and 6 for new posts.
     */
    @GET("wp/v2/posts?tags=4&per_page=100")
    Call<ArrayList<Post>> getPromoPosts(@Query("after") String date);

    @GET("wp/v2/posts?tags=5&per_page=100")
    Call<ArrayList<Post>> getEventPosts(@Query("after") String date);

    @GET("wp/v2/posts?tags=6&per_page=100")
    Call<ArrayList<Post>> getNewPosts(@Query("after") String date);

    /**
     * Both arguments are inserted into the path, so an empty value leaves an empty segment.
     */
    @GET("fm/v1/modified/{after}/lang/{lang}")
    Call<ArrayList<FMPost>> getModifiedPosts(@Path("after") String date, @Path("lang") String lang);


}
