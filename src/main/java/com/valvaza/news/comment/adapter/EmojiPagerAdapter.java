/*
 * Pages four fixed emoji sets in a ViewPager, inflating one grid RecyclerView per page backed by
 * an EmojiAdapter. Each page view is added to the container on creation and removed on destroy,
 * with the root view itself serving as the page key. The click listener given to this adapter is
 * handed to each page's grid when that page is created.
 */
package com.valvaza.news.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.valvaza.newslite.R;

import io.github.rockerhieu.emojicon.emoji.EmojiPage;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    private EmojiAdapter.EmojiClickListener listener;
    /**
     * Four pages, one per EmojiPage array, in order.
     */
    private List<List<Emojicon>> pages = new ArrayList<List<Emojicon>>() {
        {
            add(Arrays.asList(EmojiPage.PAGE1));
            add(Arrays.asList(EmojiPage.PAGE2));
            add(Arrays.asList(EmojiPage.PAGE3));
            add(Arrays.asList(EmojiPage.PAGE4));
        }
    };

    public EmojiPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so matching is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.layout_page_comment_emoji, container, false);
        RecyclerView emojiRecycler = (RecyclerView) rootView.findViewById(R.id.rlv_comment_emoji);
        EmojiAdapter emojiAdapter = new EmojiAdapter(context, pages.get(position));
        // The listener is read when the page is built, so it must be set before pages are created;
        // pages already built keep the old one.
        emojiAdapter.setOnEmojiItemClickListener(listener);
        // Eight columns over the grid's 32 cells gives four rows.
        emojiRecycler.setLayoutManager(new GridLayoutManager(context, 8));
        emojiRecycler.setAdapter(emojiAdapter);
        container.addView(rootView);
        return rootView;
    }

    public void setOnEmojiItemClickListener(EmojiAdapter.EmojiClickListener listener) {
        this.listener = listener;
    }
}
