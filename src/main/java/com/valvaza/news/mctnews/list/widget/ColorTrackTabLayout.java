/*
 * Extends the Material TabLayout so that each tab shows a ColorTrackView, whose text color fills
 * in according to a progress value as the ViewPager scrolls. addTab builds that view, connects
 * taps and long presses to a ColorTrackTabListener, and sizes the tab to its text.
 * setupWithViewPager replaces the stock page listener with ColorTrackPageListener. That listener
 * feeds scroll offsets into updateTabProgress and restyles the tabs when a page is selected.
 * setSelectPosition should come before addTab, because addTab reads the default position; the tap
 * handlers read channelList and fixedChannelSize only when they fire.
 */
package com.valvaza.news.mctnews.list.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 滑动渲染Tab控件，并支持点击Tab事件、长按Tab事件
 */
public class ColorTrackTabLayout extends TabLayout {
    private List<ChannelBean> channelList;
    /**
     * -1 means no position is saved. getSelectedTabPosition falls back to this value when the
     * superclass reports no selection, for example after removeAllTabs.
     */
    private int lastSelectedTabPosition = -1;

    private ColorTrackTabListener tabListener;
    /**
     * Leading tabs below this index ignore long presses.
     */
    private int fixedChannelSize;
    /**
     * The tab that starts bold with the larger text, and that is styled as selected when no
     * selection exists yet.
     */
    private int defaultTabPosition = 0;
    private ViewPager viewPager;
    private ColorTrackPageListener pageListener;
    private String parentChannel;//所属频道名称,用于行为上报

    public ColorTrackTabLayout(Context context) {
        this(context, null);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout, defStyleAttr,
                    R.style.Widget_Design_TabLayout);
            // Both TypedArrays are recycled in finally blocks, so they are released even if a
            // lookup throws.
            try {
                final int textAppearance = a.getResourceId(
                        22, R.style.TextAppearance_Design_Tab);
                final TypedArray ta = context.obtainStyledAttributes(
                        textAppearance, androidx.appcompat.R.styleable.TextAppearance);
                try {
                    int textSize = ta.getDimensionPixelSize(0, 0);
                    int textColor = ta.getColor(3, 0);
                } finally {
                    ta.recycle();
                }
                // 获取选中字体颜色
                int selectedTextColor = a.getColor(21, Color.BLACK);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Casts the custom view that addTab attaches. A position out of range gives a null tab, and
     * the call then throws.
     */
    public ColorTrackView getColorTrackView(int position) {
        Tab tabAt = getTabAt(position);
        return (ColorTrackView) tabAt.getCustomView();
    }

    /**
     * Converts sp to pixels using the current display metrics and truncates the result; for
     * example, 16 sp at a scaled density of 2.0 gives 32 px.
     */
    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Gives the tab at position full progress and every other tab zero. A position at or past the
     * tab count leaves all tabs unchanged.
     */
    protected void setSelectedView(int position) {
        int tabCount = this.getTabCount();

        if (position < tabCount) {
            for (int i = 0; i < tabCount; i++) {
                getColorTrackView(i).setProgress(i == position ? 1f : 0);
            }
        }
    }

    /**
     * Reaches the tab strip as the layout's first child and takes the tab view at position from
     * it. It then sets that tab's width to the measured text width plus the tab view's left and
     * right padding. For example, text measuring 80 px with 12 px of padding on each side gives a
     * tab 104 px wide.
     */
    private void adjustTabWidth(final int position, final ColorTrackView colorTrackView) {

        final ViewGroup itemLl = (ViewGroup) ((ViewGroup) this.getChildAt(0)).getChildAt(position);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // UNSPECIFIED lets the text view report its natural width with no parent limit.
        colorTrackView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        lp.width = colorTrackView.getMeasuredWidth() + itemLl.getPaddingLeft() + itemLl.getPaddingRight();

        itemLl.setLayoutParams(lp);


    }

    /**
     * Builds the tab's ColorTrackView, then passes the tab to the superclass. Selection styling
     * and the width change are applied only afterwards, because both need the tab view that
     * super.addTab creates.
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        ColorTrackView colorTrackView = (ColorTrackView) View.inflate(AppUtils.getAppContext(), R.layout.channel_text_view, null);
        colorTrackView.setId(R.id.colorTrackView_item);
        colorTrackView.setProgress(setSelected ? 1f : 0);
        colorTrackView.setBold(position == defaultTabPosition);
        // Concatenating with an empty string turns a null tab text into the text "null" instead of
        // throwing.
        colorTrackView.setText(tab.getText() + "");

        // The first size is 16 sp for the default tab and 14 sp for the others; the second size is
        // 16 sp for all tabs.
        colorTrackView.setTextSizes(position == defaultTabPosition ? spToPx(16) : spToPx(14), spToPx(16));

        colorTrackView.setTag(position);
        colorTrackView.setTextChangeColor(AppUtils.getColor2(R.color.new_tab_text_selected));
        colorTrackView.setTextOriginColor(AppUtils.getColor2(R.color.new_tab_text_origin));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        colorTrackView.setLayoutParams(lp);

        //处理点击事件
        colorTrackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already selected reports a behaviour event and passes
                // the channel id. Tapping any other tab only asks the listener to select it.
                if (getSelectedTabPosition() == position) {
                    //当前选中的tab是本位,表示点击的是频道
                    if (null != tabListener) {
                        // Uses the parent channel name, or the literal default when none is set,
                        // together with the tapped channel's name. channelList must have an entry
                        // at this position.
                        BehaviourManager.getInstance().getMainBehaviour().initData(1,
                                getmParentChannel() == null ? "资讯" : getmParentChannel(), channelList.get(position).getName() + "");
                        BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
                        tabListener.onChannelClick(channelList.get(position).getChannel_id());
                    }
                } else {
                    if (null != tabListener) {
                        tabListener.selectTab(position);
                    }
                }

            }
        });

        //处理长按事件
        colorTrackView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != tabListener) {
                    // Only tabs after the fixed ones raise the callback; for example, with
                    // fixedChannelSize 3, positions 0 to 2 are ignored and positions 3 and up are
                    // reported.
                    if (position > fixedChannelSize - 1) {
                        tabListener.onTabLongPress(position);
                    }
                }
                // Returns true even when nothing is reported, so the long press is always
                // consumed.
                return true;
            }
        });

        tab.setCustomView(colorTrackView);
        super.addTab(tab, position, setSelected);

        // If neither the superclass nor the saved position has a selection, the default tab gets
        // selected styling. Otherwise only the tab matching the current or saved selection is
        // refreshed. For example, after removeAllTabs with tab 2 selected, re-adding tab 2 gives
        // it full progress again.
        int selectedTabPosition = this.getSelectedTabPosition();
        if ((selectedTabPosition == -1 && position == defaultTabPosition) ||
                selectedTabPosition == position) {
            setSelectedView(position);
        }

        adjustTabWidth(position, colorTrackView);

    }

    /**
     * Writes TabLayout's private tabPaddingStart and tabPaddingEnd fields by reflection. If either
     * field is absent, the exception is printed and the method returns normally.
     */
    public void setTabPadding(int paddingLeft, int paddingRight) {

        try {
            Field field_tabPaddingStart = TabLayout.class.getDeclaredField("tabPaddingStart");
            Field field_tabPaddingEnd = TabLayout.class.getDeclaredField("tabPaddingEnd");

            field_tabPaddingStart.setAccessible(true);
            field_tabPaddingEnd.setAccessible(true);

            field_tabPaddingStart.set(this, paddingLeft);
            field_tabPaddingEnd.set(this, paddingRight);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Falls back to the position saved by removeAllTabs or setLastSelectedTabPosition, so the tap
     * handler and addTab still see the earlier tab while the tabs are rebuilt.
     */
    @Override
    public int getSelectedTabPosition() {
        int selectedTabPosition = super.getSelectedTabPosition();
        if (selectedTabPosition == -1) {
            selectedTabPosition = lastSelectedTabPosition;
        }
        return selectedTabPosition;
    }

    public String getmParentChannel() {
        return parentChannel;
    }

    /**
     * Splits progress between the tab at position and the next tab. With an offset of 0.3, the
     * current tab gets 0.7 drawn in reverse and the next tab gets 0.3. An offset of 0 returns
     * early, so the next tab is not read.
     */
    public void updateTabProgress(int position, float positionOffset) {

        if (positionOffset == 0) {
            return;
        }
        ColorTrackView oriView = getColorTrackView(position);
        ColorTrackView targetView = getColorTrackView(position + 1);

        oriView.setDirection(1);// 设置反向
        oriView.setProgress(1 - positionOffset);

        targetView.setDirection(0);// 设置方向
        targetView.setProgress(positionOffset);
    }

    @Override
    public void removeAllTabs() {
        // The selection is saved before clearing, because the superclass reports -1 once the tabs
        // are gone.
        lastSelectedTabPosition = getSelectedTabPosition();
        super.removeAllTabs();
    }

    public void setChannelList(List<ChannelBean> channelList) {
        this.channelList = channelList;
    }

    public void setColorTabListener(ColorTrackTabListener colorTabListener) {
        this.tabListener = colorTabListener;
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setFixedChannelSize(int size) {
        fixedChannelSize = size;
    }

    public void setLastSelectedTabPosition(int lastSelectedTabPosition) {
        this.lastSelectedTabPosition = lastSelectedTabPosition;
    }

    public void setSelectPosition(int selectPosition) {
        defaultTabPosition = selectPosition;
    }

    public void setmParentChannel(String mParentChannel) {
        this.parentChannel = mParentChannel;
    }

    /**
     * Calls super first so that TabLayout installs its own page listener. It then reads that
     * private listener by reflection, removes it from the pager and registers a
     * ColorTrackPageListener in its place. A null viewPager leaves the stored pager unchanged, and
     * any reflection failure is only printed.
     */
    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        try {

            if (viewPager != null) {
                this.viewPager = viewPager;
            }

            //用自定义监听替换TabLayout自带的TabLayoutOnPageChangeListener
            Class clz = TabLayout.class;
            Field field_pageChangeListener = clz.getDeclaredField("pageChangeListener");
            field_pageChangeListener.setAccessible(true);
            TabLayoutOnPageChangeListener pageChangeListener = (TabLayoutOnPageChangeListener) field_pageChangeListener.get(this);
            // Null when the superclass has no listener, in which case nothing is replaced.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
                pageListener = new ColorTrackPageListener(this);
                pageListener.reset();
                viewPager.addOnPageChangeListener(pageListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 需要保证Tab动画和viewPager的动画同步
     */
    public static class ColorTrackPageListener extends TabLayoutOnPageChangeListener {
        /**
         * Held weakly, so this listener, which is registered on the ViewPager, does not by itself
         * keep the tab layout reachable.
         */
        private final WeakReference<ColorTrackTabLayout> layoutRef;
        private int scrollState;
        private int previousScrollState;


        public ColorTrackPageListener(TabLayout tabLayout) {
            super(tabLayout);
            layoutRef = new WeakReference<>((ColorTrackTabLayout) tabLayout);
        }


        /**
         * Only records the latest two scroll states, which onPageScrolled reads.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            final ColorTrackTabLayout tabLayout = layoutRef.get();
            if (tabLayout == null) {
                return;
            }

            // 非自动滚动,或由拖动后进入自动滚动时才更新文字渐变
            final boolean updateText = scrollState != ViewPager.SCROLL_STATE_SETTLING
                    || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING;

            if (updateText) {
                tabLayout.updateTabProgress(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            ColorTrackTabLayout tabLayout = layoutRef.get();

            // Marking the previous state as settling (ViewPager's value 2) makes later callbacks
            // in the same settle skip text updates. This keeps the full progress set by
            // setSelectedView from being overwritten.
            previousScrollState = 2;
            tabLayout.setSelectedView(position);

            //先把所有Tab重置为未选中样式
            for (int i = 0; i < tabLayout.getTabCount(); i++) {

                ColorTrackView c = (ColorTrackView) tabLayout.getTabAt(i).getCustomView();
                c.setBold(false);
                c.setTextSizes(tabLayout.spToPx(14), tabLayout.spToPx(16));

            }
            // Then only the selected tab becomes bold, with 16 sp for both sizes.
            ColorTrackView c = (ColorTrackView) tabLayout.getTabAt(position).getCustomView();
            c.setBold(true);
            c.setTextSizes(tabLayout.spToPx(16), tabLayout.spToPx(16));

        }

        void reset() {
            // Returns both states to 0, which is ViewPager's idle state.
            previousScrollState = scrollState = 0;
        }
    }

    /**
     * Receives the tab view events: selecting another tab, a long press on a tab that is not
     * fixed, and a tap on the selected tab.
     */
    public interface ColorTrackTabListener {
        /**
         * 选中指定位置的Tab
         */
        void selectTab(int position);

        /**
         * 长按某一Tab
         */
        void onTabLongPress(int position);

        /**
         * 点击当前已选中的Tab
         */
        void onChannelClick(int channelId);
    }

}
