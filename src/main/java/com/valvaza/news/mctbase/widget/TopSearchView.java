/*
 * Builds the top bar of the main pages: it inflates its layout into this RelativeLayout, binds the
 * child views, and wires the search, message and dollar buttons so that they start screens, log
 * page events and call an optional TopClickListener. After construction it posts a layout pass.
 * That pass stretches the header background under the status bar and then loads up to two header
 * pictures; when a picture arrives, the logo is hidden, the picture is cropped to the header and
 * the status bar text color is switched. Once observeMessageCount is called with a lifecycle
 * owner, a sticky event-bus count drives the message badge.
 */
package com.valvaza.news.mctbase.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.event.LiveEventBus;

import com.socks.library.KLog;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctbase.widget.StatusBarTextColorUtils;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctsearch.activity.SearchActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.HeadPicConfig;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.newslite.R;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主页面顶部搜索栏
 */

public class TopSearchView extends RelativeLayout {
    /**
     * The page type decides which source_page extra and which click event the search button sends;
     * the default value is one of the two types that get an extra.
     */
    private String pageType = "\u8d44\u8baf";
    /**
     * -1 means no search type was set; only other values are put into the search intent.
     */
    private int searchType = -1;
    private QBadgeView badgeView;
    /**
     * Set up in initView with the message-click event name and posted on each message click.
     */
    private ClickActionBehaviour clickBehaviour = new ClickActionBehaviour();
    /**
     * Optional; each click handler null-checks it, so the bar works without one.
     */
    private TopSearchView.TopClickListener topClickListener;


    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.ll_search_bg)
    RelativeLayout mLlSearchBg;
    @BindView(R.id.ivTopMessage)
    ImageView mIvMessage;
    @BindView(R.id.iv_top_dollar)
    ImageButton mIvDollar;
    @BindView(R.id.iv_top_search)
    ImageView mIvTopSearch;
    @BindView(R.id.ivLogo)
    ImageView mIvLogo;
    @BindView(R.id.view_message_count)
    View mVMessageCount;

    public TopSearchView(Context context) {
        this(context, null);
    }

    public TopSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void getGuessWords() {

    }

    public void refresh() {

    }

    /** Called by the tab pages on every second refresh: refreshes the search bar's guess words. */
    public void resetState() {
        refresh();
    }


    private void initView() {
        clickBehaviour.initData("clickAppMsg", new ActionValueEntity(), "");
        // Inflating with this view as the root attaches the layout as children of the bar, so the
        // views bound next are found inside it.
        View rootView = View.inflate(getContext(), R.layout.view_search_top, this);
        // Must follow the inflate, because binding fills the annotated fields; the listeners set
        // below would hit null fields without it.
        ButterKnife.bind(this, rootView);

        boolean isShowDollar = TextUtils.isEmpty("4");
        if (!isShowDollar) {
            mIvDollar.setVisibility(GONE);
        } else {
            // In this branch the button is shown only when the app language is one of the two
            // listed locale tags.
            boolean localeRequire = LanguageUtils.getLanguage().equals("km-KH") || LanguageUtils.getLanguage().equals("en-US");
            mIvDollar.setVisibility(isShowDollar && localeRequire ? VISIBLE : GONE);
            mIvDollar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击美金跳转
                    if (topClickListener != null) {
                        // The listener is told first and the jump runs after it; when no Activity
                        // is behind the view's context, the jump is skipped.
                        topClickListener.onDollarClick();
                    }
                    Activity activity = AppUtils.getActivity(v.getContext());
                    if (activity != null) {
                        JumpUtils.jumpDefault(activity, 17,
                                "", 0, 0, 0, 0L, "", "", "", "", false);
                    }
                }
            });
        }

        mIvTopSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search type extra is added only when it was set, so for the -1 default the
                // search screen gets no searchType key at all.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                if (searchType != -1) {
                    intent.putExtra("searchType", searchType);
                }
                // Only the two recognised page types set source_page; any other page type starts
                // the search with no source.
                if (pageType.equals("\u8d44\u8baf")) {
                    intent.putExtra("source_page", "\u8d44\u8baf");
                } else if (pageType.equals("\u89c6\u9891")) {
                    intent.putExtra("source_page", "\u89c6\u9891");
                }
                getContext().startActivity(intent);

                // Logging checks a different pair of page types than the extra above: the default
                // type and a third one. The second type sends the extra but logs nothing.
                if (pageType.equals("\u8d44\u8baf")) {
                    PageEventLogger.logPageEvent(getContext(), "btn_news_search");
                } else if (pageType.equals("\u751f\u6d3b\u5bfc\u822a\u9875")) {
                    PageEventLogger.logPageEvent(getContext(), "btn_home_search");
                }
                if (topClickListener != null)
                    topClickListener.onSearchClicked();
            }
        });
        // triggerMessageClick reaches this same handler through performClick.
        mIvMessage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PreferenceUtils.putNoClearBoolean(getContext(), "mine_guide", true);
                PageEventLogger.logPageEvent(getContext(), "page_notification");
                clickBehaviour.postBehaviour(getContext());
                if (topClickListener != null) {
                    topClickListener.onMessageClicked();
                }
            }
        });

        // 顶部图标背景更新
        layoutHeader();
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /**
     * 顶部背景相关
     * to set background and logo background
     */
    private void layoutHeader() {
        // Posting moves the resize onto the UI thread's queue instead of running it inside the
        // constructor. loadHeaderBackground runs only after the new heights are set, because
        // cropBackground reads the resized background height.
        mLlSearchBg.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvTopBg.getLayoutParams();
                RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) mLlSearchBg.getLayoutParams();
                // Reads the row height from the layout params, not the measured size, so the row
                // needs a fixed height in the layout. The background grows by the status bar
                // height and the row is pushed down by the same amount; for example, a 50 px row
                // and a 24 px status bar give a 74 px background and a 24 px top margin.
                params.height = llParams.height + AppUtils.getStatusBarHeight(getContext());
                mIvTopBg.setLayoutParams(params);
                llParams.topMargin = AppUtils.getStatusBarHeight(getContext());
                mLlSearchBg.setLayoutParams(llParams);
                loadHeaderBackground();
            }
        });
    }

    /**
     * 加载头部背景，有背景图时隐藏标志
     * to cover the logo if there is a header picture
     */
    private void loadHeaderBackground() {
        // 默认
        mIvTopBg.setBackgroundColor(AppUtils.getColor2(R.color.common_white));
        // Two sources are read, a general header picture and a locale-specific one, each with its
        // own font color.
        String headPicUrl = HeadPicConfig.getHeadPicUrl(getContext());
        String headLinkUrl = HeadPicConfig.getHeadPicUrlForLocale(getContext());
        int fontColor = HeadPicConfig.getHeadPicColor(getContext());
        int fontColorForLocale = HeadPicConfig.getHeadPicColorForLocale(getContext());
        // Starts from the default look (white background, visible logo, dark status bar text),
        // which stays if no picture loads.
        mIvLogo.setVisibility(View.VISIBLE);

        // 设置默认字体黑色
        setHeaderColor(WelcomeBean.EnumSysFontColor.BLACK);

        // 加载头部大图
        if (!TextUtils.isEmpty(headPicUrl)) {
            try {
                // On success the bitmap replaces the white background, the logo is hidden and the
                // status bar text follows the picture's color; a failed download leaves the
                // current look as it is.
                ImageLoadUtils.downloadBitmap(getContext(), headPicUrl, new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        cropBackground(bitmap);
                        mIvLogo.setVisibility(View.GONE);
                        setHeaderColor(WelcomeBean.EnumSysFontColor.getSysFontColor(fontColor));
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            } catch (Exception e) {
                KLog.e(e);
            }
        }

        // 加载多语言头部大图
        if (headLinkUrl != null && headLinkUrl.equals("")) {
            // 无背景图
            PreferenceUtils.putSuffixedString(getContext(), "n_home_head_pic_", "");
            // An empty locale URL clears the stored picture and color, resets the default look and
            // returns early, so the logo click handler below is not set on this path.
            mIvTopBg.setBackgroundColor(AppUtils.getColor2(R.color.common_white));
            mIvLogo.setVisibility(View.VISIBLE);
            PreferenceUtils.putSuffixedString(getContext(), "n_home_head_pic_color_", WelcomeBean.EnumSysFontColor.BLACK.getColor() + "");
            setHeaderColor(WelcomeBean.EnumSysFontColor.BLACK);
            return;
        }

        // Both downloads may be in flight at once, and whichever callback arrives last decides the
        // image and the text color. Only the locale picture's URL and color are saved to
        // preferences.
        if (!TextUtils.isEmpty(headLinkUrl)) {
            try {
                ImageLoadUtils.downloadBitmap(getContext(), headLinkUrl, new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        cropBackground(bitmap);
                        // 保存到本地
                        PreferenceUtils.putSuffixedString(getContext(), "n_home_head_pic_", headLinkUrl);
                        mIvLogo.setVisibility(View.GONE);
                        PreferenceUtils.putSuffixedString(getContext(), "n_home_head_pic_color_", fontColorForLocale + "");
                        setHeaderColor(WelcomeBean.EnumSysFontColor.getSysFontColor(fontColorForLocale));
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            } catch (Exception e) {
                KLog.v(e);
            }
        }

        // 点击logo无效果
        mIvLogo.setOnClickListener(new OnClickListener() {
            // A do-nothing listener still makes the logo clickable, so taps on it are consumed
            // without any action.
            @Override
            public void onClick(View v) {
                return;
            }
        });
    }

    /**
     * 背景自适应剪裁
     *
     * @param bitmap
     */
    private void cropBackground(Bitmap bitmap) {
        // Scales the bitmap's width to the screen width and cuts top rows that would overflow the
        // header, keeping the bottom part. The header height here is the params height plus the
        // horizontal padding and margins, as written.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvTopBg.getLayoutParams();
        int ivHeight = params.height + mIvTopBg.getPaddingLeft() + mIvTopBg.getPaddingRight() + params.leftMargin + params.rightMargin;
        int screenWidth = AppUtils.getScreenWidthPx(getContext());
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        float ratio = screenWidth * 1.0f / bmpWidth;
        int bmpNewHeight = (int) (bmpHeight * ratio);

        // Example: a 1080 px screen and a 540x400 bitmap give ratio 2.0 and a scaled height of
        // 800. With a 300 px header the spare is 500, so cutHeight is 250 bitmap rows and
        // bmpNewHeight is (800-250)/2 = 275. Since 250+275 exceeds 400, the start row becomes 125,
        // and rows 125 to 400 are kept.
        int heightSpare = bmpNewHeight - ivHeight;
        int cutHeight = 0;
        if (heightSpare > 0) {
            cutHeight = (int) (heightSpare * (1 / ratio));
        }
        if (cutHeight > 0) {
            bmpNewHeight = (int) ((bmpNewHeight - cutHeight) * (1 / ratio));
        } else {
            // With no spare height the whole bitmap is kept: the start row is 0, the height is
            // full, and the branch below adds nothing.
            bmpNewHeight = bmpHeight;
        }

        int locYIndex = cutHeight;
        int devideHeight = bmpNewHeight + locYIndex;
        // Clamps the window so that start row plus height never passes the bitmap's bottom; when
        // the window fits with room left, its height is extended to the bottom instead.
        if (devideHeight > bitmap.getHeight()) {
            locYIndex = bitmap.getHeight() - bmpNewHeight;
        } else {
            bmpNewHeight = bmpNewHeight + (bitmap.getHeight() - devideHeight);
        }

        // The crop keeps the full bitmap width; clearing the background then removes the default
        // white color so that only the image shows.
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, locYIndex, bmpWidth, bmpNewHeight);
        mIvTopBg.setImageBitmap(newBmp);
        mIvTopBg.setBackground(null);

    }

    /**
     * Does nothing before the first showMessageBadge, since the badge is created lazily there.
     */
    public void hideMessageBadge() {
        if (badgeView != null) {
            badgeView.setBadgeNumber(0);
            badgeView.setVisibility(GONE);
        }
    }

    /**
     * Runs the message icon's click handler through performClick, the same path a tap takes.
     */
    public void triggerMessageClick() {
        if (mIvMessage != null) {
            mIvMessage.performClick();
        }
    }


    public void observeMessageCount(LifecycleOwner owner) {
        // Sticky: a top bar made after the count came still gets the last one. The observer ends
        // with the owner's lifecycle.
        LiveEventBus.INSTANCE.<Integer>getLiveData("refresh_notify_message_count", true).observe(owner,(Integer messageCount) -> {
                        System.out.println(" observeMessageNotify  messageCount  " + messageCount+"   fragment:    "+owner);
                        // A count of zero hides the badge; any other value shows it with that
                        // number.
                        if (messageCount == 0) {
                            hideMessageBadge();
                        } else {
                            showMessageBadge(messageCount);
                        }
                    });
    }

    public void showMessageBadge(int messageCount) {
        // The badge is built once, on the application context, and bound to the placeholder count
        // view; later calls only change its number and visibility.
        if (badgeView == null) {
            badgeView = new QBadgeView(AppUtils.getAppContext());
            badgeView.bindTarget(mVMessageCount)
                    .setBadgeGravity(Gravity.START | Gravity.BOTTOM)
                    .setBadgeTextSize(8, true)
                    .setBadgeTextColor(Color.WHITE)
                    .setBadgeBackgroundColor(Color.RED)
                    .setGravityOffset(0, 0, true);
        }
        badgeView.setBadgeNumber(messageCount);
        badgeView.setVisibility(VISIBLE);
    }

    /**
     * 设置顶部栏字体颜色
     *
     * @param fontColor
     */
    public void setHeaderColor(WelcomeBean.EnumSysFontColor fontColor) {
        // Without an Activity the status bar can't be changed, and the shared default color is
        // left as it was.
        Activity activity = AppUtils.getActivity(getContext());
        if (activity == null)
            return; // 设置状态栏颜色要获取上下文
        // Stores the color in HeadPicConfig's static field, which is shared by everything that
        // reads it, before applying it.
        HeadPicConfig.defaultFontColor = fontColor;

        // Only BLACK and WHITE change the status bar text; any other value is only stored.
        switch (fontColor) {
            case BLACK:
                // 设置字体为黑色
                StatusBarTextColorUtils.setDarkText(activity);
                break;
            case WHITE:
                // 设置字体为白色
                StatusBarTextColorUtils.setLightText(activity);
                break;
        }
    }

    public void setTopClickListener(TopSearchView.TopClickListener topClickListener) {
        this.topClickListener = topClickListener;
    }

    public interface TopClickListener {
        void onDollarClick();

        void onSearchClicked();

        void onMessageClicked();
    }
}
