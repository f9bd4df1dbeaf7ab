/*
 * Detail screen for one post, whose id arrives in the POST_ID extra. updateMe loads the post from
 * storage and fills every view from it. The favourite button toggles the favourite through
 * DataManager and then calls updateMe again. The share and open buttons use the post's url and are
 * shown only when it is not empty.
 */
package com.garrevio.messenger.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

public class NewActivity extends AppCompatActivity {

	@BindView(R.id.newViewImage) ImageView newViewImage;
	@BindView(R.id.newViewTitle) TextView newViewTitle;
	@BindView(R.id.newViewExcerpt) TextView newViewExcerpt;
	@BindView(R.id.newViewContent) TextView newViewContent;
	@BindView(R.id.newViewFav) TextView newViewFav;
	@BindView(R.id.newViewBuy) TextView newViewBuy;
	@BindView(R.id.newViewShare) TextView newViewShare;

	private PostItem post;
	private long postId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ButterKnife.bind(this);

		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// A missing POST_ID yields 0, which updateMe treats as nothing to show.
			postId = extras.getLong("POST_ID");
			updateMe();
		}
	}

	private void updateMe() {
		if(postId == 0) return;
		post = PostItem.getById(postId);
		newViewTitle.setText(post.title);

		// Each view is reset first, because updateMe runs again after a favourite toggle and must
		// not keep the previous state.
		newViewExcerpt.setVisibility(View.GONE);
		if(!post.excerpt.equals("")) {
			newViewExcerpt.setVisibility(View.VISIBLE);
			newViewExcerpt.setText(post.excerpt);
		}

		String cnt = post.content;
		// Line breaks after list tags are dropped first so they do not become <br /> between
		// items. CRLF is replaced before LF, so "a\r\nb" becomes "a<br />b" instead of leaving a
		// stray carriage return.
		cnt = cnt.replace("<ul>\r\n", "<ul>");
		cnt = cnt.replace("</li>\r\n", "</li>");
		cnt = cnt.replace("\r\n", "<br />");
		cnt = cnt.replace("\n", "<br />");

		// Android N added the flags argument; older versions only have the one-argument fromHtml.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			newViewContent.setText(Html.fromHtml(cnt, Html.FROM_HTML_MODE_LEGACY));
		} else {
			newViewContent.setText(Html.fromHtml(cnt));
		}

		newViewImage.setImageResource(0);
		// Any exception while starting the image load is swallowed, which leaves the image cleared
		// above.
		try {
			Picasso.with(this).load(post.image).into(newViewImage);
		} catch(Exception ex) {}

		if(post.fav) {
			newViewFav.setText(R.string.dislike);
		} else {
			newViewFav.setText(R.string.save);
		}

		// hide buttons:
		newViewShare.setVisibility(View.GONE);
		newViewBuy.setVisibility(View.GONE);

		if(!post.url.equals("")) {
			newViewShare.setVisibility(View.VISIBLE);
			newViewBuy.setVisibility(View.VISIBLE);
		}

	}

	@OnClick(R.id.newViewFav) public void onFavClick() {
		Log.d("onFavClick", post.title);
		// updateMe re-reads the post by id, so the button label follows whatever favourite state
		// is now stored.
		if(post.fav) {
			DataManager.getInstance().removeFavourite(post.postId);
		} else {
			DataManager.getInstance().addFavourite(post.postId);
		}
		updateMe();
	}

	@OnClick(R.id.newViewShare) public void onShareClick() {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, post.title);
		shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		shareIntent.putExtra(Intent.EXTRA_TEXT, post.url);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_share_app)));
	}

	@OnClick(R.id.newViewBuy) public void onBuyClick() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(post.url));
		startActivity(browserIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		onBackPressed();
		return true;
	}

}
