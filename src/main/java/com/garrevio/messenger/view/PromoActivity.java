/*
 * Shows one stored post on its own screen and lets the user favourite it, move it to or back from
 * the deleted state, share it or open its link. onCreate binds the views, reads the post id from
 * the "POST_ID" extra and calls updateMe, which reloads the post through PostItem.getById and
 * redraws every view from it. Each action handler changes the stored state through the DataManager
 * singleton and then calls updateMe again, so the screen always shows what was just stored. The
 * click handlers read the post field, so they depend on updateMe having loaded it first.
 */
package com.garrevio.messenger.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.messenger.R;
import com.garrevio.messenger.infrastructure.db.PostItem;
import com.garrevio.messenger.util.DataManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class PromoActivity extends AppCompatActivity
{
    @BindView(R.id.promoViewTitle) TextView promoViewTitle;
    @BindView(R.id.promoViewExcerpt) TextView promoViewExcerpt;
    @BindView(R.id.promoViewContent) TextView promoViewContent;
    @BindView(R.id.promoViewDate) TextView promoViewDate;
    @BindView(R.id.promoViewImage) ImageView promoViewImage;
    @BindView(R.id.promoViewFav) ImageView promoViewFav;
    @BindView(R.id.promoViewDel) ImageView promoViewDel;
    @BindView(R.id.promoViewShare) ImageView promoViewShare;
    @BindView(R.id.promoViewMore) TextView promoViewMore;

    /**
     * One builder is kept and reused, so every delete confirmation is built from the same
     * instance.
     */
    private AlertDialog.Builder alertBuilder;
    /**
     * Shared by both dialog buttons: positive runs toggleDelete, negative only closes the dialog.
     */
    private DialogInterface.OnClickListener dialogClickListener;

    /**
     * Bundle.getLong gives 0 when the extra is missing, and updateMe treats 0 as "no post" and
     * leaves the views untouched.
     */
    private long postId;
    private PostItem post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding has to happen before updateMe, because updateMe writes straight into the bound
        // view fields.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postId = extras.getLong("POST_ID");
            updateMe();
        }

        // The dialog pieces are created after the first updateMe, which is fine because they are
        // only used from clicks that come later.
        alertBuilder = new AlertDialog.Builder(this);
        dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        toggleDelete();
                        //yes button clicked
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        //no button clicked
                        break;
                }
            }
        };

    }

    /**
     * Always reads the post again from storage rather than patching the old object, so flags
     * changed through DataManager (fav, del) show up here. Every view's visibility is reset on
     * each call because this runs again after every action.
     */
    private void updateMe() {
        if(postId != 0) {
            post = PostItem.getById(postId);

            promoViewTitle.setText(post.title);

            // Hidden first and shown only for a non-empty excerpt, so a redraw never leaves an old
            // excerpt visible.
            promoViewExcerpt.setVisibility(View.GONE);
            if(!post.excerpt.equals("")) {
                promoViewExcerpt.setVisibility(View.VISIBLE);
                promoViewExcerpt.setText(post.excerpt);
            }

            // API 24 and later need the flags overload of Html.fromHtml, and older versions only
            // have the one-argument form. Line breaks become <br /> before parsing because HTML
            // treats raw newlines as spaces. "\r\n" is replaced first so that "a\r\nb" becomes
            // "a<br />b" with no stray "\r".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                promoViewContent.setText(Html.fromHtml(post.content.replace("\r\n", "<br />").replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY));
            } else {
                promoViewContent.setText(Html.fromHtml(post.content.replace("\r\n", "<br />").replace("\n", "<br />")));
            }

            // The old image is cleared before loading, so a failed load leaves the view empty
            // rather than showing a picture from earlier. Any exception from building the Picasso
            // request is swallowed.
            promoViewImage.setImageResource(0);
            try {
                Picasso.with(this).load(post.image).into(promoViewImage);
            } catch (Exception ignore) {}

            promoViewDate.setVisibility(View.GONE);

            if (post.date != null) {
                promoViewDate.setVisibility(View.VISIBLE);
                // Formatted with the default locale as a four-digit year, month and day joined by
                // hyphens.
                promoViewDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(post.date));
            }

            // Filled heart when favourited, outline heart otherwise.
            if(post.fav)
                promoViewFav.setImageResource(R.drawable.ic_favorite_black_36dp);
            else
                promoViewFav.setImageResource(R.drawable.ic_favorite_border_black_36dp);

            // Favourite, share and "more" start hidden and are shown only for posts not marked
            // deleted. A deleted post shows just the "delete forever" icon.
            promoViewFav.setVisibility(View.GONE);
            promoViewShare.setVisibility(View.GONE);
            promoViewMore.setVisibility(View.GONE);
            if(post.del)
                promoViewDel.setImageResource(R.drawable.ic_delete_forever_black_36dp);
            else {
                promoViewDel.setImageResource(R.drawable.ic_delete_black_36dp);
                promoViewFav.setVisibility(View.VISIBLE);
                // Share and "more" both need a link. "More" takes the label followed by " »" only
                // when a label exists, otherwise it keeps the text from the layout.
                if(!post.url.equals("")) {
                    promoViewShare.setVisibility(View.VISIBLE);
                    promoViewMore.setVisibility(View.VISIBLE);
                    if(!post.label.equals(""))
                        promoViewMore.setText(post.label + " \u00bb");
                }
            }
        }
    }

    /**
     * Flips the favourite flag in storage according to the current value, then redraws.
     */
    @OnClick(R.id.promoViewFav)
    public void onFavClick() {
        Log.d("onFavClick", post.title);

        if(post.fav) {
            DataManager.getInstance().removeFavourite(post.postId);
        } else {
            DataManager.getInstance().addFavourite(post.postId);
        }

        updateMe();
    }

    @OnClick(R.id.promoViewDel)
    public void onDelClick() {
        Log.d("onDelClick", post.title);

        // Only moving a post into the deleted state asks for confirmation. Restoring a deleted
        // post runs at once.
        if (!post.del) {
            alertBuilder.setMessage(R.string.basket_question)
                    .setPositiveButton(R.string.dialog_yes, dialogClickListener)
                    .setNegativeButton(R.string.dialog_no, dialogClickListener).show();
        } else {
            toggleDelete();
        }

    }

    /**
     * Sends the title as subject and the link as body in a plain-text share, always through a
     * chooser.
     */
    @OnClick(R.id.promoViewShare)
    public void onShareClick() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, post.title);
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
        shareIntent.putExtra(Intent.EXTRA_TEXT, post.url);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_share_app)));
    }

    @OnClick(R.id.promoViewMore)
    public void onMoreClick() {
        // Hands the link to whatever app handles ACTION_VIEW for that URI.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(post.url));
        startActivity(browserIntent);
    }

    /**
     * Flips the deleted flag according to the current value. updateMe then swaps the icons and
     * hides or shows the other actions.
     */
    private void toggleDelete() {
        if (post.del) {
            DataManager.getInstance().undelete(post.postId);
        } else {
            DataManager.getInstance().delete(post.postId);
        }

        updateMe();
    }

    /**
     * Any options item, including the Up arrow, simply acts as Back and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        onBackPressed();
        return true;
    }
}
