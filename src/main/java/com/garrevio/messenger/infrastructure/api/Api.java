package com.garrevio.messenger.infrastructure.api;

import com.garrevio.messenger.infrastructure.api.posts.FMPost;
import com.garrevio.messenger.infrastructure.api.posts.Post;
import com.garrevio.messenger.infrastructure.bus.AllPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.EventPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.ModifiedPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.NewPostsDownloadedEvent;
import com.garrevio.messenger.infrastructure.bus.PromoPostsDownloadedEvent;
import com.garrevio.messenger.util.EventBus;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The class responsible for communicating with web services
 * All public static methods are responsible for asynchronous communication with web services and initiating bus events with response
 */
public final class Api {
    public static final String TAG = Api.class.getSimpleName();
    public static final boolean USE_STAGING = false;
    private static final String STAGING_URL = "http://staging.newsfeed.example";
    public static final String STAGING_ENDPOINT = "http://staging.newsfeed.example/wp-json/";
    private static final String PRODUCTION_URL = "https://app.newsfeed.example";
    /**
     * Retrofit requires a base URL that ends in a slash, because relative service paths resolve
     * against it.
     */
    public static final String PRODUCTION_ENDPOINT = "https://app.newsfeed.example/wp-json/";

    /**
     * Created once, when the class loads, and shared by every request.
     */
    private static final ApiService service;


    static {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs each request line and the response status and size, but not headers or
        // bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        // The system property "feed.endpoint" points the app at another feed site, such as the
        // stand-in in stubs/feed.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("feed.endpoint", PRODUCTION_ENDPOINT)).addConverterFactory(JacksonConverterFactory.create()).client(client).build();

        service = retrofit.create(ApiService.class);
    }
    /**
     * Never instantiated; everything here is static.
     */
    private Api() {

    }

    /**
     * Downloads all posts.
     * After completion method posts event with AllPostsDownloadedEvent
     *
     * @param date only posts published after this date are downloaded
     */
    public static void getAllPosts(final Date date) {
        // The date is sent in UTC as yyyy-MM-dd'T'HH:mm:ss.SSS followed by Z. A null date throws
        // here, before any request is queued and before any event is posted.
        Call<ArrayList<Post>> call = service.getAllPosts(ISODateTimeFormat.dateTime().withZoneUTC().print(date.getTime()));
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread.
        call.enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // Only 2xx counts as success. Any other status posts the raw response, so
                // subscribers can inspect the code and error body.
                if (response.isSuccessful()) {
                    // The body can be null even on success, and it is passed to the event as is.
                    ArrayList<Post> posts = response.body();

                    EventBus.postEvent(new AllPostsDownloadedEvent(posts));
                } else {
                    EventBus.postEvent(new AllPostsDownloadedEvent(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable throwable) {
                // Network and parse errors arrive here. Every call ends in exactly one event,
                // whether it succeeds, gets an error status or fails.
                EventBus.postEvent(new AllPostsDownloadedEvent(throwable));
            }
        });
    }



    /**
     * Downloads promo posts.
     * After completion method posts event with PromoPostsDownloadedEvent
     *
     * @param date only posts published after this date are downloaded
     */
    public static void getPromoPosts(final Date date) {
        // Same flow as getAllPosts; only the tag filter in the service method differs.
        Call<ArrayList<Post>> call = service.getPromoPosts(ISODateTimeFormat.dateTime().withZoneUTC().print(date.getTime()));
        call.enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Post> posts = response.body();

                    EventBus.postEvent(new PromoPostsDownloadedEvent(posts));
                } else {
                    EventBus.postEvent(new PromoPostsDownloadedEvent(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable throwable) {
                EventBus.postEvent(new PromoPostsDownloadedEvent(throwable));
            }
        });
    }


    /**
     * Downloads event posts.
     * After completion method posts event with EventPostsDownloadedEvent
     *
     * @param date only posts published after this date are downloaded
     */
    public static void getEventPosts(final Date date) {
        // Same flow as getAllPosts; only the tag filter in the service method differs.
        Call<ArrayList<Post>> call = service.getEventPosts(ISODateTimeFormat.dateTime().withZoneUTC().print(date.getTime()));
        call.enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Post> posts = response.body();

                    EventBus.postEvent(new EventPostsDownloadedEvent(posts));
                } else {
                    EventBus.postEvent(new EventPostsDownloadedEvent(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable throwable) {
                EventBus.postEvent(new EventPostsDownloadedEvent(throwable));
            }
        });
    }

    /**
     * Downloads new posts.
     * After completion method posts event with NewPostsDownloadedEvent
     *
     * @param date only posts published after this date are downloaded
     */
    public static void getNewPosts(final Date date) {
        // Same flow as getAllPosts; only the tag filter in the service method differs.
        Call<ArrayList<Post>> call = service.getNewPosts(ISODateTimeFormat.dateTime().withZoneUTC().print(date.getTime()));
        call.enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Post> posts = response.body();

                    EventBus.postEvent(new NewPostsDownloadedEvent(posts));
                } else {
                    EventBus.postEvent(new NewPostsDownloadedEvent(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable throwable) {
                EventBus.postEvent(new NewPostsDownloadedEvent(throwable));
            }
        });
    }

    /**
     * Downloads modified posts.
     * After completion method posts event with ModifiedPostsDownloadedEvent
     *
     * @param date only posts modified after this date are downloaded
     * @param lang language code of the posts
     */
    public static void getModifiedPosts(final Date date, final String lang) {
        // Here the formatted date and the language become URL path segments, not query parameters.
        Call<ArrayList<FMPost>> call = service.getModifiedPosts(ISODateTimeFormat.dateTime().withZoneUTC().print(date.getTime()), lang);
        call.enqueue(new Callback<ArrayList<FMPost>>() {
            @Override
            public void onResponse(Call<ArrayList<FMPost>> call, Response<ArrayList<FMPost>> response) {
                if (response.isSuccessful()) {
                    ArrayList<FMPost> posts = response.body();

                    EventBus.postEvent(new ModifiedPostsDownloadedEvent(posts));
                } else {
                    EventBus.postEvent(new ModifiedPostsDownloadedEvent(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FMPost>> call, Throwable throwable) {
                EventBus.postEvent(new ModifiedPostsDownloadedEvent(throwable));
            }
        });

    }



}
