/*
 * Gives each tab a custom TextView label in the app's default font, and restyles those labels
 * whenever the linked ViewPager changes page. The selected and normal text sizes are fixed at
 * construction from the language id, and the tab added at position 0 starts with the selected
 * look. After setupWithViewPager runs, reflection takes TabLayout's own page listener off the
 * ViewPager and adds TabTextStyleListener in its place. That listener keeps the parent's selection
 * behaviour, resets every label to the normal style, then highlights the selected one. It
 * therefore relies on each tab's custom view being the TextView set in addTab.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.newslite.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 1.解决默认 TabLayout 中字体不符合要求的问题，默认 tab 不支持效果
 * 2.根据不同语言显示字体大小
 */
@ViewPager.DecorView
public class FontTabLayout extends TabLayout {
    /**
     * Both sizes are in sp, the unit TextView.setTextSize uses by default. For a language id other
     * than 1, 2 or 3 the default branch sets nothing, so both stay 0.
     */
    public int selectedTextSize;
    public int normalTextSize;

    public FontTabLayout(Context context) {
        super(context);
        initTextSizes();
    }

    // 根据当前语言设置选中和未选中的字体大小
    private void initTextSizes() {
        int languageId = LanguageUtils.getLanguageId();
        switch (languageId) {
            case 1:
                selectedTextSize = 21;
                normalTextSize = 18;
                break;
            case 2:
                selectedTextSize = 19;
                normalTextSize = 16;
                break;
            case 3:
                selectedTextSize = 17;
                normalTextSize = 15;
                break;
            default:
                break;
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // A new TextView is built for every tab, so the font asset is loaded again for each one.
        // Only position 0 gets the bold orange selected style here, whatever setSelected says;
        // later changes come from TabTextStyleListener.
        TextView textView = new TextView(getContext());
        // 设置字体
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), AppInitializer.getDefaultFontPath()));
        // 设置标题内容
        textView.setText(tab.getText().toString());
        // 第一个字体加粗
        textView.getPaint().setFakeBoldText(position == 0);
        // 第一个字体加大
        textView.setTextSize(position == 0 ? selectedTextSize : normalTextSize);
        // 设置字体颜色
        textView.setTextColor(AppUtils.getColor2(position == 0 ? R.color.common_text_orange : R.color.common_text_black));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.setCustomView(textView);
        super.addTab(tab, position, setSelected);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        // The parent call must come first, because it creates and registers the pageChangeListener
        // field that is read below.
        super.setupWithViewPager(viewPager, autoRefresh);
        // 使用反射修改选中的item
        try {
            TabLayoutOnPageChangeListener pageChangeListener;
            // The private field is looked up by name. If no field with that name exists, the
            // NoSuchFieldException is caught below and TabLayout's own listener stays in place.
            Field field = TabLayout.class.getDeclaredField("pageChangeListener");
            field.setAccessible(true);
            pageChangeListener = (TabLayoutOnPageChangeListener) field.get(this);
            // A null field means no listener was registered, so nothing is swapped.
            if (pageChangeListener != null) {
                // Removing before adding leaves a single listener on the pager. Because
                // TabTextStyleListener extends the same class, indicator movement and tab
                // selection still work.
                viewPager.removeOnPageChangeListener(pageChangeListener);
                viewPager.addOnPageChangeListener(new TabTextStyleListener(this));
            }
        } catch (Exception e) {
            // On any failure the default listener remains, so pages still switch tabs but without
            // the size, colour and bold changes.
            e.printStackTrace();
        }
    }

    public FontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextSizes();
    }

    public FontTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextSizes();
    }


    /**
     * 切换 page 时处理 tab 样式：选中和非选中分别设置大小和颜色
     */
    public static class TabTextStyleListener extends TabLayoutOnPageChangeListener {
        /**
         * Weak, so the ViewPager holding this listener does not by itself keep the tab layout
         * alive.
         */
        private final WeakReference<FontTabLayout> layoutRef;

        public TabTextStyleListener(TabLayout tabLayout) {
            super(tabLayout);
            // The cast means only a FontTabLayout may be passed; any other TabLayout throws
            // ClassCastException here.
            layoutRef = new WeakReference<FontTabLayout>((FontTabLayout) tabLayout);
        }

        @Override
        public void onPageSelected(int position) {
            // The parent updates TabLayout's own selection first; the text styling below then
            // overrides the tab views.
            super.onPageSelected(position);
            FontTabLayout tabLayout = layoutRef.get();

            // 先全部恢复默认样式。
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // The cast succeeds only if every tab's custom view is a TextView, as addTab sets
                // it.
                TextView tabItem = (TextView) tabLayout.getTabAt(i).getCustomView();
                tabItem.setTextSize(tabLayout.normalTextSize);
                tabItem.setTextColor(AppUtils.getColor2(R.color.common_text_black));
                tabItem.getPaint().setFakeBoldText(false);
            }
            // 然后修改当前选中项的
            TextView selectedChild = (TextView) tabLayout.getTabAt(position).getCustomView();
            // Example: with language id 1, the selected tab becomes 21sp orange while every other
            // tab is 18sp black.
            selectedChild.setTextSize(tabLayout.selectedTextSize);
            selectedChild.setTextColor(AppUtils.getColor2(R.color.common_text_orange));
            // 语言类型为 3 时不加粗，其余加粗
            selectedChild.getPaint().setFakeBoldText(LanguageUtils.getLanguageId() != 3);
        }
    }
}
