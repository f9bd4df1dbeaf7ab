/*
 * Maps one downloaded post to an ActiveAndroid row in the Posts table and offers static queries
 * over those rows. The list queries filter on the Del, Sticky and Fav flags and on Expires being
 * later than the current time, and return the newest Date first. Every query swallows exceptions;
 * all of them return null on failure except getSticky, which returns an empty list.
 */
package com.garrevio.messenger.infrastructure.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The row key column is _id, which ActiveAndroid manages; PostId holds the post's own id, and that
 * is what getById matches.
 */
@Table(name = "Posts", id = "_id")
public class PostItem extends Model {
    @Column(name = "PostId")
    public long postId;

    @Column(name = "Title")
    public String title;

    @Column(name = "Excerpt")
    public String excerpt;

    @Column(name = "Content")
    public String content;

    @Column(name = "Image")
    public String image;

    @Column(name = "Date")
    public Date date;

    @Column(name = "Modified")
    public Date modified;

    @Column(name = "Url")
    public String url;

    @Column(name = "Label")
    public String label;

    @Column(name = "Category")
    public String category;

    @Column(name = "Tags")
    public String tags;

    /**
     * Sticky, Fav and Del are Boolean columns that the queries below compare with 0 and 1;
     * DataManager sets fav and del to false on new rows.
     */
    @Column(name = "Sticky")
    public Boolean sticky;

    @Column(name = "Fav")
    public Boolean fav;

    @Column(name = "Del")
    public Boolean del;

    /**
     * Compared against the current time in epoch milliseconds, so a post drops out of every
     * filtered list query once that moment has passed.
     */
    @Column(name = "Expires")
    public Date expires;

    public static List<PostItem> getAll() {
        List<PostItem> posts = null;

        try {
            // Main feed: posts that are not deleted, not sticky and not expired, so sticky posts
            // appear only through getSticky and getFavourite.
            posts = new Select()
                    .from(PostItem.class)
                    .where("Del = ? AND Sticky = ? AND Expires > ?", 0, 0, Calendar.getInstance().getTimeInMillis())
                    .orderBy("Date DESC")
                    .execute();
        } catch (Exception e) {
        }

        return posts;
    }

    public static PostItem getById(long id) {
        PostItem post = null;

        try {
            // executeSingle yields null when no row has this PostId, so callers must check the
            // result for null.
            post = new Select()
                    .from(PostItem.class)
                    .where("PostId = ?", id)
                    .executeSingle();
        } catch (Exception e) {
        }

        return post;
    }

    public static List<PostItem> getByCategory(String category) {
        List<PostItem> posts = null;

        try {
            posts = new Select()
                    .from(PostItem.class)
                    .where("Category = ? AND Del = ? AND Sticky = ? AND Expires > ?", category, 0, 0, Calendar.getInstance().getTimeInMillis())
                    .orderBy("Date DESC")
                    .execute();
        } catch (Exception e) {
        }

        return posts;
    }

    public static List<PostItem> getFavourite() {
        List<PostItem> posts = null;

        try {
            // Sticky is not filtered here, so favourites include sticky posts, but deleted and
            // expired posts are still excluded.
            posts = new Select()
                    .from(PostItem.class)
                    .where("Fav = ? AND Del = ? AND Expires > ?", 1, 0, Calendar.getInstance().getTimeInMillis())
                    .orderBy("Date DESC")
                    .execute();
        } catch (Exception e) {
        }

        return posts;
    }

    public static List<PostItem> getDeleted() {
        List<PostItem> posts = null;

        try {
            // Lists posts marked deleted that have not yet expired, whatever their Sticky or Fav
            // values.
            posts = new Select()
                    .from(PostItem.class)
                    .where("Del = ? AND Expires > ?", 1, Calendar.getInstance().getTimeInMillis())
                    .orderBy("Date DESC")
                    .execute();
        } catch (Exception e) {
        }

        return posts;
    }

    public static List<PostItem> getSticky() {
        List<PostItem> posts;

        try {
            posts = new Select()
                    .from(PostItem.class)
                    .where("Sticky = ? AND Expires > ?", 1, Calendar.getInstance().getTimeInMillis())
                    .orderBy("Date DESC")
                    .execute();
        } catch (Exception e) {
            // On failure an empty list replaces null, unlike the other queries.
            posts = new ArrayList<>();
        }

        return posts;
    }

    public static PostItem getLatest() {
        PostItem post = null;

        try {
            // Orders by Modified rather than Date and applies no flag or expiry filter, so a
            // deleted or expired row can be returned.
            post = new Select()
                    .from(PostItem.class)
                    .orderBy("Modified DESC")
                    .limit(1)
                    .executeSingle();
        } catch (Exception e) {
        }

        return post;
    }

    public static PostItem getLatestByCategory(String category) {
        PostItem post = null;

        try {
            // Returns the newest row by Date within the category, again with no Del, Sticky or
            // Expires filter.
            post = new Select()
                    .from(PostItem.class)
                    .where("Category = ?", category)
                    .orderBy("Date DESC")
                    .limit(1)
                    .executeSingle();
        } catch (Exception e) {
        }

        return post;
    }

    public static void clear() {
        try {
            // Removes every row, including the local Fav and Del values, which updateDatabase
            // never restores from downloaded data.
            new Delete().from(PostItem.class).execute();
        } catch (Exception e) {
        }
    }
}
