/*
 * Hosts the comment list of one gallery. The title puts the "rc" extra (0 when absent) into
 * gallery_comment_title_count. A NewsCommentFragment for "news_id" (0 when absent), with type 2
 * and false, fills fl_container.
 */
package com.valvaza.news.mctnews.gallery.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvaza.news.mctcomment.fragment.NewsCommentFragment;
import com.valvaza.news.mctbase.LocaleContextWrapper;
import com.valvaza.newslite.R;

/**
 * The comments of a picture gallery (news type 2): a title bar with the comment count the gallery
 * had, over the comment list of NewsCommentFragment.
 */
public class GalleryCommentActivity extends AppCompatActivity {

    /** In the chosen language, as BaseActivity's screens. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.createLocaleContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_comment);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(
                getString(R.string.gallery_comment_title_count, String.valueOf(getIntent().getIntExtra("rc", 0))));
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // itself. Replacing it again would discard the restored list and its state.
        if (savedInstanceState == null) {
            long newsId = getIntent().getLongExtra("news_id", 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, NewsCommentFragment.newInstance(newsId, 2, false))
                    .commit();
        }
    }
}
