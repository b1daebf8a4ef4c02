/*
 * Extends material's TabLayout so that pager setup also keeps its own page listener in A and an
 * adapter observer that calls populateFromPagerAdapter, and so that new tabs get their start and
 * end padding from d and f. setupWithViewPager first detaches the previous listener and observer,
 * then lets material wire the pager, then attaches fresh ones. The observer is kept only while
 * autoRefresh is on and the pager has an adapter at setup time. The padding fields are read in
 * addTab, so they affect only tabs added after they are set.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab layout base of XColorTrackTabLayout: material's TabLayout (its Tab, OnTabSelectedListener
 * and TabLayoutOnPageChangeListener), plus the members that subclass reaches by field name: A, the
 * page listener put on the pager (a subclass may swap it for its own), and d / f, the start and
 * end padding of the tabs added afterwards (-1 keeps the style's padding).
 */
public class XTabLayout extends TabLayout {

    private TabLayoutOnPageChangeListener A;
    private int d = -1;
    private int f = -1;
    private PagerAdapter observedAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        // Takes the earlier listener off the given pager, so calling setup again with the same
        // pager does not stack two listeners.
        if (viewPager != null && A != null) {
            viewPager.removeOnPageChangeListener(A);
        }
        // Drops the old adapter's observer first, so changes to a previous adapter no longer reach
        // populateFromPagerAdapter.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        super.setupWithViewPager(viewPager, autoRefresh);
        if (viewPager != null) {
            // A new listener is built on every setup and kept in A, so the next setup can remove
            // it again.
            A = new TabLayoutOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(A);
            // With autoRefresh off, or with no adapter yet, observedAdapter stays null and
            // populateFromPagerAdapter is never called.
            if (autoRefresh && viewPager.getAdapter() != null) {
                // registered after material's observer, so it is told first (observers run last to first)
                observedAdapter = viewPager.getAdapter();
                observedAdapter.registerDataSetObserver(adapterObserver);
            }
        }
    }

    /** Called when the pager's adapter changes, just before material's own observer rebuilds the tabs. */
    public void populateFromPagerAdapter() {
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Only a non-negative value replaces a side. Example: d = 12, f = -1 sets start padding 12
        // and keeps the style's end padding.
        if (d >= 0 || f >= 0) {
            ViewCompat.setPaddingRelative(tab.view, d >= 0 ? d : ViewCompat.getPaddingStart(tab.view),
                    tab.view.getPaddingTop(), f >= 0 ? f : ViewCompat.getPaddingEnd(tab.view),
                    tab.view.getPaddingBottom());
        }
    }
}
