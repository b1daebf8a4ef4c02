/*
 * Shows channel tabs whose custom views are ColorTrackViews, so text colour can blend between
 * neighbouring tabs while the ViewPager is swiped. setupWithViewPager reads the listener stored in
 * XTabLayout's field "A" by reflection, removes it from the pager and registers a
 * ColorTrackPageListener in its place. While scrolling, that listener feeds offsets into
 * updateScrollProgress; on selection it resets bold text and sizes. Taps on the already selected
 * tab report a channel click through TabEventListener, taps elsewhere report a selection, and long
 * presses are reported only past the fixed channels. setSelectPosition must be called before tabs
 * are added, because addTab reads defaultPosition.
 */
package com.valvaza.news.mctnews.list.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.socks.library.KLog;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.widget.XTabLayout;
import com.valvaza.news.mctchannel.bean.ChannelBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * A TabLayout with color change effect support
 */
public class XColorTrackTabLayout extends XTabLayout {

    /**
     * Stored only when a non-null pager is passed to setup; until then setCurrentItem does
     * nothing.
     */
    private ViewPager viewPager;
    private ColorTrackPageListener pageListener;
    /**
     * Stays -1 until populateFromPagerAdapter or the setter sets it. getSelectedTabPosition
     * returns it when the base class reports no selection.
     */
    private int lastSelectedPosition = -1;
    /**
     * On add, the tab at this index is bold with a 16sp first text size, and it is highlighted
     * when nothing is selected yet.
     */
    private int defaultPosition = 0;
    private TabEventListener tabListener;
    private List<ChannelBean> channelList;
    private String mParentChannel; //父频道名
    /**
     * Tabs with an index below this ignore long presses; the default 0 lets every tab be
     * long-pressed.
     */
    private int fixedChannelSize; //固定频道个数


    public XColorTrackTabLayout(Context context) {
        this(context, null);
    }

    public XColorTrackTabLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public XColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // With no XML attributes nothing is read; the nested TypedArray is recycled in its own
        // finally before the outer one.
        if(attrs != null){
            // The tab text attributes are read here but their values are not applied
            TypedArray xta = context.obtainStyledAttributes(attrs, R.styleable.XTabLayout, defStyleAttr, R.style.XTabLayout_Default_Style);
            int tabTextAppearance;
            try {
                tabTextAppearance = xta.getResourceId(R.styleable.XTabLayout_xTabTextAppearance, R.style.TextAppearance_Design_Tab);
                TypedArray ta = context.obtainStyledAttributes(tabTextAppearance, R.styleable.TextAppearance);
                try {
                    ta.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, 0);
                    ta.getColor(R.styleable.TextAppearance_android_textColor, 0);
                } finally {
                    ta.recycle();
                }

                xta.getColor(R.styleable.XTabLayout_xTabTextColor, 0xFF000000);
            } finally {
                xta.recycle();
            }

        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean multiplePages) { //初始化相关监听,viewpager和tablayout关联
        // The base class is set up first so that its own listener exists before it is looked up
        // and swapped out.
        super.setupWithViewPager(viewPager, multiplePages);
        try {
            if (viewPager != null) {
                this.viewPager = viewPager;
            }
            //Google的ViewPager中实现的方法移除后获取在TabLayout中addOnPageChangeListener的对象可通过反射的方式来获得
            Field field = XTabLayout.class.getDeclaredField("A");//获取PageChangerListener对象
            field.setAccessible(true);
            TabLayoutOnPageChangeListener listener = (TabLayoutOnPageChangeListener) field.get(this);
            // If the reflected value is null, or the reflection throws, the stock listener stays
            // and pageListener stays null.
            if (listener != null) {
                viewPager.removeOnPageChangeListener(listener); //将Google源码实现的OnPageChangeListener移除,这个监听是tabLayout自带的实现
                pageListener = new ColorTrackPageListener(this);
                // Both states start at 0 (SCROLL_STATE_IDLE), so the first scroll offsets update
                // the text.
                pageListener.reset();
                viewPager.addOnPageChangeListener(pageListener); //自定义的监听
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets progress 1 on the selected tab and 0 on all others. For example, with 3 tabs and
     * position 1 the progresses are 0, 1, 0. A position at or beyond the tab count changes
     * nothing.
     */
    protected void setSelectedView(int selectedPosition) {
        int tabCount = getTabCount();
        if(selectedPosition < tabCount) {
            for (int i = 0; i < tabCount; i++) {
                ColorTrackView childAt = getTabView(i);
                childAt.setProgress(i == selectedPosition ? 1.0f : 0.0f);
            }
        }
    }

    /**
     * Relies on addTab having installed a ColorTrackView as every tab's custom view.
     */
    public ColorTrackView getTabView(int position) {
        return (ColorTrackView) getTabAt(position).getCustomView();
    }

    public void setReflectedTabSpacing(int spacingStart, int spacingEnd){
        try {
            // Writes spacingStart into XTabLayout's field "d" and spacingEnd into "f"; any
            // reflection failure is printed and ignored.
            Field d = XTabLayout.class.getDeclaredField("d");
            Field f = XTabLayout.class.getDeclaredField("f");
            d.setAccessible(true);
            f.setAccessible(true);
            d.set(this, spacingStart);
            f.set(this, spacingEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offset 0 means the pager rests on a page, so nothing changes. Otherwise the tab at position
     * fades from the left and the next tab fills from the right. For example, position 2 with
     * progress 0.3 gives tab 2 progress 0.7 and tab 3 progress 0.3.
     */
    public void updateScrollProgress(int positon, float progress) {
        if (progress==0.0f) {
            return;
        }
        ColorTrackView leftCTV = getTabView(positon);
        ColorTrackView rightCTV = getTabView(positon+1);
        leftCTV.setDirection(1);
        leftCTV.setProgress(1.0f - progress);
        rightCTV.setDirection(0);
        rightCTV.setProgress(progress);
    }

    @Override
    public int getSelectedTabPosition() {
        // Falls back to the remembered index while the base class has no selection, for example
        // while tabs are being rebuilt.
        int selectedTabPosition = super.getSelectedTabPosition();
        return selectedTabPosition == -1 ? lastSelectedPosition : selectedTabPosition;
    }

    @Override public void populateFromPagerAdapter() {
        /*在ViewPager适配器数据改变调用的方法中添加*/
        lastSelectedPosition = getSelectedTabPosition();
        super.populateFromPagerAdapter();
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) { //增加和移除tab
        ColorTrackView colorTrackView = (ColorTrackView) View
            .inflate(AppUtils.getAppContext(), R.layout.channel_text_view, null);
        colorTrackView.setId(R.id.colorTrackView_item);
        colorTrackView.setProgress(setSelected ? 1.0f : 0.0f);
        colorTrackView.setBold(position == defaultPosition);
        colorTrackView.setText(tab.getText() + "");

        // The first size is 16sp for the default tab and 14sp for the others; the second is 16sp
        // for all tabs.
        colorTrackView.setTextSizes(position == defaultPosition ? spToPx(16) : spToPx(14),
            spToPx(16)); //初始化字体大小

        colorTrackView.setTag(position);
        colorTrackView.setTextChangeColor(AppUtils.getColor2(R.color.new_tab_text_selected));
        colorTrackView.setTextOriginColor(AppUtils.getColor2(R.color.new_tab_text_origin));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        colorTrackView.setLayoutParams(layoutParams);
        colorTrackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // position is the index given when this tab was added, compared with the
                    // current selection.
                    if (getSelectedTabPosition() == position) {
                        // Tapping the selected tab records a behaviour event with the parent
                        // channel name (or "资讯" when unset) and the channel name, then reports
                        // that channel's id. Without a channel list it reports -1.
                        if (tabListener != null && channelList != null) {
                            BehaviourManager.getInstance().getMainBehaviour().initData(1,
                                    getmParentChannel() == null ? "资讯" : getmParentChannel(),
                                    "" + channelList.get(position).getName());
                            BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
                            tabListener.onChannelClicked(channelList.get(position).getChannel_id(), position);
                        } else if (tabListener != null) {
                            tabListener.onChannelClicked(-1, position);
                        }
                    } else {
                        if (tabListener != null) tabListener.onTabSelected(position);
                    }

                } catch (Exception e) {
                    // Errors such as a position outside channelList are logged rather than
                    // crashing the click.
                    KLog.e(e);
                }
            }
        });
        colorTrackView.setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                // Fixed channels at the front cannot be long-pressed
                if (tabListener != null
                        && position > fixedChannelSize - 1) {
                    tabListener.onTabLongPressed(position);
                }
                return true;
            }
        });
        // The custom view must be set before the base addTab, which attaches the tab to the strip.
        tab.setCustomView(colorTrackView);

        super.addTab(tab, position, setSelected);
        // After insertion the highlight is reapplied if this tab is the selected one, or if
        // nothing is selected and it is the default tab.
        int selectedTabPosition = getSelectedTabPosition();
        if ((selectedTabPosition == -1 && position == defaultPosition) ||
                (selectedTabPosition == position)) {
            setSelectedView(position);
        }
        // Done after the base addTab, because fitTabWidth reads this tab's view from the strip.
        fitTabWidth(position, colorTrackView);
    }

    /**
     * Treats child 0 as the strip holding the tab views in order. Width is the ColorTrackView
     * measured without limits plus the tab's horizontal padding; for example, 120px of text with
     * 24px padding on each side gives 168px.
     */
    private void fitTabWidth(int position, ColorTrackView s) {
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(position);
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        s.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int wantWidth = s.getMeasuredWidth() + tabView.getPaddingLeft() +
                tabView.getPaddingRight();
        layoutParams.width = wantWidth;
        tabView.setLayoutParams(layoutParams);
    }

    /**
     * Truncates toward zero, for example 14sp at a scale of 2.75 gives 38px.
     */
    private int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                getResources().getDisplayMetrics());
    }

    public String getmParentChannel() {
      return mParentChannel;
    }

    public void setmParentChannel(String mParentChannel) {
      this.mParentChannel = mParentChannel;
    }

    public void setFixedChannelSize(int fixedChannelSize) {
        this.fixedChannelSize = fixedChannelSize;
    }

    public void setSelectPosition(int position) {
        defaultPosition = position;
    }

    public void setCurrentItem(int currentItem) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentItem);
        }
    }

    public void setColorTabListener(TabEventListener listener) {
        tabListener = listener;
    }

    public void setLastSelectedTabPosition(int lastSelectedTabPosition) {
      this.lastSelectedPosition = lastSelectedTabPosition;
    }

    public void setChannelList(List<ChannelBean> channelList) {
        this.channelList = channelList;
    }

    public interface TabEventListener {

        void onTabSelected(int position);
        void onTabLongPressed(int position);
        void onChannelClicked(int channelId, int position);
    }

    /**
     * Holds the layout weakly, so the listener registered on the pager does not keep the layout
     * alive. It remembers the last two scroll states to decide when offsets should recolour the
     * text.
     */
    public static class ColorTrackPageListener extends XTabLayout.TabLayoutOnPageChangeListener {

        private final WeakReference<XColorTrackTabLayout> layoutRef;
        private int previousState;
        private int currentState;

        public ColorTrackPageListener(XTabLayout layout) {
            super(layout);
            //tabLayout传进来,取出对应顺序的Tab
            this.layoutRef = new WeakReference<XColorTrackTabLayout>((XColorTrackTabLayout) layout);
        }

        void reset() {
            currentState = 0;
            previousState = 0;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Shifts the states, so previousState is always the state just before the current one.
            previousState = currentState;
            currentState = state;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            XColorTrackTabLayout colorTabLayout = layoutRef.get();
            // Marks the state as dragging, so the settle after a selection still updates the text
            // colours.
            previousState = ViewPager.SCROLL_STATE_DRAGGING;
            // Every tab is then reset to normal weight with 14sp/16sp sizes, and the selected tab
            // is made bold at 16sp/16sp.
            colorTabLayout.setSelectedView(position);

            for (int i = 0; i < colorTabLayout.getTabCount(); i++) {
                ColorTrackView colorTrackView = (ColorTrackView) colorTabLayout.getTabAt(i).getCustomView();
                colorTrackView.setBold(false);
                colorTrackView.setTextSizes(colorTabLayout.spToPx(14),
                    colorTabLayout.spToPx(16));
            }
            ColorTrackView cct = (ColorTrackView) colorTabLayout.getTabAt(position).getCustomView();
            cct.setBold(true);
            cct.setTextSizes(colorTabLayout.spToPx(16),
                colorTabLayout.spToPx(16));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            XColorTrackTabLayout colorTabLayout = layoutRef.get();
            if (colorTabLayout == null) {
                return;
            }
            // Text is skipped only while settling when the state before was not dragging; a drag
            // (IDLE, DRAGGING, SETTLING) keeps updating the colours.
            boolean updateText =
                    !((currentState == ViewPager.SCROLL_STATE_SETTLING)//是否正在取消
                            && (previousState != ViewPager.SCROLL_STATE_DRAGGING));//是否正在拖拽(第一次)
            if (updateText) {
                colorTabLayout.updateScrollProgress(position, positionOffset);
            }
        }
    }
}
