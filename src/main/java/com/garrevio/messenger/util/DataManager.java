/*
 * Writes downloaded posts into the PostItem table and toggles the local favourite and deleted
 * flags by post id. All access goes through one shared instance that is created on the first call.
 */
package com.garrevio.messenger.util;

import android.text.TextUtils;
import android.util.Log;

import com.garrevio.messenger.infrastructure.api.posts.FMPost;
import com.garrevio.messenger.infrastructure.db.PostItem;

import java.util.ArrayList;

public class DataManager {
    private static DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) instance = new DataManager();
        return instance;
    }

    /**
     * Upserts each post by its id. An existing row is updated in place, so its fav and del values
     * survive, while a new row starts with both set to false. posts, and each post's category and
     * tag lists, must be non-null.
     */
    public void updateDatabase(ArrayList<FMPost> posts) {
        for(FMPost p: posts) {
            PostItem post = PostItem.getById(p.iD.intValue());
            if(post == null) {
                post = new PostItem();
                post.fav = false;
                post.del = false;
            }

            post.postId = p.iD.intValue();
            post.title = p.postTitle;
            post.excerpt = p.postExcerpt;
            post.content = p.postContent;

            try {
                post.image = p.image;
            } catch (Exception e) {
            }

            post.date = p.postDate;
            post.modified = p.postModified;
            post.url = p.url;
            post.label = p.label;
            // Only the first category is kept, and News is used when the list is empty. Tags are
            // stored comma-joined, so ["a", "b"] becomes "a,b".
            post.category = p.category.size() > 0 ? p.category.get(0) : "News";
            post.tags = TextUtils.join(",", p.tag);
            post.sticky = p.sticky;
            post.expires = p.expires;

            post.save();
        }
    }

    /**
     * This and the three flag methods below do nothing when no row has the given id; otherwise
     * each one sets a single Boolean and saves the row.
     */
    public void addFavourite(long postId) {
        Log.d("addFavourite start", String.valueOf(postId));
        PostItem post = PostItem.getById(postId);
        if(post != null) {
            Log.d("addFavourite", String.valueOf(postId));
            post.fav = true;
            post.save();
        }
    }

    public void removeFavourite(long postId) {
        Log.d("removeFavourite start", String.valueOf(postId));
        PostItem post = PostItem.getById(postId);
        if(post != null) {
            Log.d("removeFavourite", String.valueOf(postId));
            post.fav = false;
            post.save();
        }
    }

    public void delete(long postId) {
        PostItem post = PostItem.getById(postId);
        if(post != null) {
            Log.d("delete", String.valueOf(postId));
            post.del = true;
            post.save();
        }
    }

    public void undelete(long postId) {
        PostItem post = PostItem.getById(postId);
        if(post != null) {
            Log.d("undelete", String.valueOf(postId));
            post.del = false;
            post.save();
        }
    }
}
