/*
 * Shows one member's profile page: a collapsible header with avatar, counts, gender, introduction
 * and follow buttons, above a tabbed pager of that member's feed, articles, videos, short videos
 * and life posts. The static launch helpers put the member id and the starting tab into the
 * intent. initData reads them and asks the presenter to load, and the presenter answers through
 * onUserInfoLoaded or onLoadFailed. onUserInfoLoaded builds the pager and fills both the full
 * header and a compact title bar, which the app bar offset listener reveals while scrolling. A
 * static list of open member ids, shared by every instance, decides whether a launch gets
 * FLAG_ACTIVITY_CLEAR_TOP, and event bus subscribers refresh the header when the signed-in user's
 * own profile changes.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.valvaza.news.di.KoinHolder;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.UpdateHeadEvent;
import com.valvaza.news.event.UserInfoEvent;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctbase.widget.AppBarStateChangeListener;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctmine.fragment.UserArticleFragment;
import com.valvaza.news.mctmine.fragment.UserDynamicFragment;
import com.valvaza.news.mctmine.fragment.UserLifeFragment;
import com.valvaza.news.mctnews.bean.PopGuideEntity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctnews.utils.ShowDialogHelper;
import com.valvaza.news.mctnews.utils.ShowPosition;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.adapter.UserLifePagerAdapter;
import com.valvaza.news.mine.presenter.UserInfoPresenter;
import com.valvaza.news.mine.view.UserInfoView;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.news.mvvm.module.relationship.RelationshipListActivity;
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoListFragment;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    * 用户动态页 包含视频tab页
*/
public class UserDynamicActivity2 extends BaseActivity<UserInfoPresenter> implements UserInfoView, View.OnClickListener {

    /**
     * Follow button in the expanded header. fsbTitle is its twin in the collapsed title bar, and
     * both get the same setup on another member's page and are hidden on one's own page.
     */
    @BindView(R.id.fsb)
    FollowStateButton fsbUserInfo;
    /**
     * Title-bar copy of the tab strip, bound to the same pager and shown once scrolling brings the
     * main strip near the top.
     */
    @BindView(R.id.ll_tab_user_dynamic_title)
    View mLlTabUserDynamicTitle;
    /**
     * Compact avatar and name bar, shown once the header name has scrolled out of view.
     */
    @BindView(R.id.ll_user_info_title)
    View mLlUserInfoTitle;
    @BindView(R.id.tab_user_dynamic_title)
    XColorTrackTabLayout mTabUserDynamicTitle;
    @BindView(R.id.iv_header_title)
    ImageView mIvHeaderTitle;
    @BindView(R.id.iv_dynamic_auth_title)
    ImageView mIvDynamicAuthTitle;
    @BindView(R.id.tv_userName_title)
    TextView mTvUserNameTitle;
    @BindView(R.id.fsb_title)
    FollowStateButton fsbTitle;
    /**
     * Spacer sized to the status bar height, made visible only on the load-failure path and hidden
     * again after a successful load.
     */
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.coordinator_content)
    CoordinatorLayout mCoordinatorContent;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_dynamic_auth)
    ImageView mIvDynamicAuth;
    @BindView(R.id.tv_follow_count)
    TextView mTvFollowCount;
    @BindView(R.id.tv_fanse_count)
    TextView mTvFanseCount;
    @BindView(R.id.tv_article_count)
    TextView mTvArticleCount;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.rlUserInfo)
    RelativeLayout rlUserInfo;
    @BindView(R.id.tv_user_sex)
    TextView mTvUserSex;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tab_user_dynamic)
    XColorTrackTabLayout mTabUserDynamic;
    @BindView(R.id.vp_dynamic_content)
    ViewPager mVpDynamicContent;
    @BindView(R.id.tv_editinfo)
    TextView tvEditinfo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Claim banner, shown only on another member's page whose claim flag is 1; mIvClaimClose hides
     * it.
     */
    @BindView(R.id.rl_claim_view)
    RelativeLayout mRlClaimView;
    @BindView(R.id.tv_claim_source)
    TextView mTvClaimSource;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * Top strip whose background the scroll listener switches between a gradient drawable and
     * plain white.
     */
    @BindView(R.id.view_user_dynamic_top)
    View mViewUserDynamicTop;
    @BindView(R.id.iv_claim_close)
    ImageView mIvClaimClose;
    @BindView(R.id.tv_to_claim)
    TextView mTvToClaim;

    /**
     * Id of the member shown, read from the intent. It is 0 when the extra is absent, and
     * onLoginEvent then replaces it with the signed-in id.
     */
    private int memberId;
    /**
     * Pages in tab order: 0 feed, 1 articles, 2 videos, 3 user videos, 4 life. The indices chosen
     * in launchWithType depend on this order.
     */
    private List<Fragment> fragments;

    private UserLifePagerAdapter pagerAdapter;
    /**
     * Stays null until the first successful load, and the scroll listener does nothing while it is
     * null.
     */
    private UserCountInfo userCountInfo;
    private ShowDialogHelper dialogHelper;
    /**
     * Tab index opened first, taken from the intent extra "initPage"; 0 when absent.
     */
    private int initPage = 0;
    /**
     * Member ids, as strings, of pages that have run initData and not yet been destroyed. Because
     * the list is static, all instances share it. An id is added only if it is not already
     * present, so each id appears at most once.
     */
    private static List<String> visitedMemberIds = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_dynamic_2;
    }

    private void loadUserInfo() {
        // The loading state replaces any retry view while the request runs, and the result arrives
        // later through onUserInfoLoaded or onLoadFailed.
        stateView.showLoading();
        presenter.loadUserInfo(memberId);
    }

    private void showFollowGuide() {
        // 延迟显示，确保视图布局完成
        mTvFollowCount.post(new Runnable() {
            @Override
            public void run() {
                // A guide is shown only when the list is non-empty and pickGuide returns one.
                // Otherwise the runnable does nothing.
                List<PopGuideEntity> guides = GuidePopManager.getInstance().getUserPageGuides(UserDynamicActivity2.this);

                if (guides != null && guides.size() > 0) {
                    PopGuideEntity selectedGuide = GuidePopManager.getInstance().pickGuide(guides);

                    if (selectedGuide != null) {
                        // 获取位置信息
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        // The pop is placed inside rlUserInfo directly below the fans block and
                        // left-aligned with it. onStop removes it.
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_fans_info);
                        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ll_fans_info);

                        // 显示引导页
                        GuidePopManager.getInstance().showGuidePop(
                                UserDynamicActivity2.this,
                                rlUserInfo,
                                layoutParams,
                                1001,
                                AppUtils.getString2(R.string.user_page_follow_guide),
                                0x1006,
                                false
                        );

                        // 标记为已展示
                        GuidePopManager.getInstance().markGuideShown(
                                UserDynamicActivity2.this,
                                selectedGuide.getId(),
                                true,
                                "guide_pop_user_page"
                        );
                    }
                }
            }
        });
    }


    public static void launch(Context context, int memberId, int tag) {
        // Adds CLEAR_TOP only when memberId equals the last id recorded in visitedMemberIds. With
        // the standard launch mode, the system then finishes that existing page and every activity
        // above it and starts a fresh one, instead of stacking a duplicate.
        Intent intent = new Intent(context, UserDynamicActivity2.class);
        if (!visitedMemberIds.isEmpty()) {
            // The list stores strings, so the last entry is parsed back to an int before
            // comparing.
            int lastMemberId = Integer.parseInt(visitedMemberIds.get(visitedMemberIds.size() - 1));
            if (lastMemberId == memberId) { // 新增的memberId与当前的memberId一样，直接finish旧的Activity页面并重新开一个新的页面
                // 清除上一个相同的activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        intent.putExtra("memberId", memberId);
        intent.putExtra("initPage", tag);
        context.startActivity(intent);
    }

    /**
     * 根据资讯类型定位到对应的tab
     * @param context 上下文
     * @param memberId 用户ID
     * @param mediatype 资讯类型
     */
    public static void launchWithType(Context context, int memberId, int mediatype) {
        // Maps the content type to a tab index that matches the page order built in
        // onUserInfoLoaded. Types 1, 2 and 4 go to articles (1), 3 to videos (2), 8 to user videos
        // (3), and anything else to the feed (0). For example, mediatype 3 gives targetTag 2,
        // which becomes initPage and opens the third page. The life tab (4) is never chosen here.
        Intent intent = new Intent(context, UserDynamicActivity2.class);
        int targetTag = 0; // 默认是动态tab
        switch (mediatype) {
            case 1:
            case 2:
                targetTag = 1; // 文章tab
                break;
            case 3:
                targetTag = 2; // 视频tab
                break;
            case 4:
                targetTag = 1; // 文章tab
                break;
            case 8:
                targetTag = 3; // 用户视频tab
                break;
            default:
                targetTag = 0; // 默认为动态tab
                break;
        }

        // Uses the same last-visited check as launch, so reopening the member recorded last clears
        // the stack down to that page.
        if (!visitedMemberIds.isEmpty()) {
            int lastMemberId = Integer.parseInt(visitedMemberIds.get(visitedMemberIds.size() - 1));
            if (lastMemberId == memberId) { // 新增的memberId与当前的memberId一样，直接finish旧的Activity页面并重新开一个新的页面
                // 清除上一个相同的activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        intent.putExtra("memberId", memberId);
        intent.putExtra("initPage", targetTag);
        context.startActivity(intent);
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public void onLoadFailed() {
        // On API 19 and above the spacer is sized to the status bar height and shown. Below that
        // level it is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            AppUtils.setStatusBarHeight(this, mFakeStatusBar);
            mFakeStatusBar.setVisibility(View.VISIBLE);
        } else {
            mFakeStatusBar.setVisibility(View.GONE);
        }

        // Retry goes back through loadUserInfo, so the loading state and the request repeat with
        // the current memberId.
        stateView.showRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserInfo();
            }
        });

    }

    @Override
    public void onUserInfoLoaded(UserCountInfo userCountInfo) {

        mFakeStatusBar.setVisibility(View.GONE);
        setStatusTranslucent();
        changeStatusBarTextColor(true);


        // Stored so the scroll listener can stop ignoring offsets; the click listeners below also
        // capture the parameter.
        this.userCountInfo = userCountInfo;

        //数据部分的加载
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // 创建动态Fragment
        UserDynamicFragment userDynamicFragment = UserDynamicFragment.newInstance(memberId, userCountInfo.getNickName(), userCountInfo.getHeadImg());
        fragments.add(userDynamicFragment);
        titles.add(AppUtils.getString2( R.string.dynamic));


        // The same fragment class serves the article tab with type argument 1 and the video tab
        // with 3. These are the same values launchWithType maps to tabs 1 and 2.
        UserArticleFragment userArticleFragment = UserArticleFragment.newInstance(memberId, userCountInfo.getMediaUserId(), userCountInfo.getNickName(), 1, userCountInfo.isCertification());
        fragments.add(userArticleFragment);
        titles.add(AppUtils.getString2( R.string.article));

        // 创建视频Fragment
        UserArticleFragment videoFragment = UserArticleFragment.newInstance(memberId, userCountInfo.getMediaUserId(), userCountInfo.getNickName(), 3, userCountInfo.isCertification());
        fragments.add(videoFragment);
        titles.add(AppUtils.getString2( R.string.tab_video));

        ShortVideoListFragment shortVideoFragment = ShortVideoListFragment.Companion.newInstance(memberId, userCountInfo.getMediaUserId());
        fragments.add(shortVideoFragment);
        titles.add(AppUtils.getString2( R.string.user_videos));

        UserLifeFragment lifeArticleFragment = UserLifeFragment.newInstance(memberId, userCountInfo.getNickName());
        fragments.add(lifeArticleFragment);
        titles.add(AppUtils.getString2( R.string.user_life));


        pagerAdapter = new UserLifePagerAdapter(fragments, titles, getSupportFragmentManager());
        mVpDynamicContent.setAdapter(pagerAdapter);
        // A limit equal to the page count (5) keeps every page alive once it has been created,
        // rather than destroying pages that are swiped away.
        mVpDynamicContent.setOffscreenPageLimit(fragments.size());

        // The pager is moved to initPage and the strip is told the same position before binding,
        // so both open on the requested tab.
        mVpDynamicContent.setCurrentItem(initPage);
        mTabUserDynamic.setSelectPosition(initPage);
        mTabUserDynamic.setupWithViewPager(mVpDynamicContent);

        // Only on one's own page: the session avatar and nickname are overwritten with the loaded
        // values, and UpdateHeadEvent is posted. This page's own onUpdateHeadEvent subscriber also
        // receives it and reloads ivHeader from the session.
        if (userCountInfo.getMemberId() == UserSession.getMemberId()) {
            UserSession.setHeadImg(userCountInfo.getHeadImg());
            UserSession.setNickname(userCountInfo.getNickName());
            // 当前账号是自己：通知更新头像
            EventBus.getDefault().post(new UpdateHeadEvent());
        }

        ImageLoadUtils.loadWithPlaceholder(this, userCountInfo.getHeadImg(),ivHeader,  R.drawable.ic_default_user_head );

        ivHeader.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // On one's own page, the gallery shows the session avatar, which onUpdateHeadEvent
                // may have changed after the load. For others it shows the loaded avatar.
                if (userCountInfo.getMemberId() == UserSession.getMemberId()) {//点击自己的头像
                    NewsDetailGalleryActivity.launch(
                            v.getContext(), 0, new String[]{UserSession.getHeadImg()},  R.drawable.ic_default_user_head
                    );
                } else {
                    NewsDetailGalleryActivity.launch(
                            v.getContext(), 0, new String[]{userCountInfo.getHeadImg()},  R.drawable.ic_default_user_head
                    );
                }
            }
        });

        UserSession.showCertificationBadge(mIvDynamicAuth, userCountInfo.isCertification());

        // Fans, follows and works are formatted with CountFormatter, passing -1 as its second
        // argument.
        mTvFanseCount.setText(CountFormatter.format(userCountInfo.getFansNum(), -1));
        mTvFollowCount.setText(CountFormatter.format(userCountInfo.getFollowNum(), -1));
        mTvArticleCount.setText(CountFormatter.format(userCountInfo.getWorksNum(), -1));
        // The nickname is followed by a hint that UserSession derives from the media status.
        tvUserName.setText(userCountInfo.getNickName() + UserSession.getMediaStatusHintFor(userCountInfo.getMediaStatus()));
        // Gender 0 selects the "no gender" text, 1 selects male, and any other value selects
        // female.
        mTvUserSex.setText(AppUtils.getString2( userCountInfo.getMemberGender() == 0 ? R.string.gender_no :
                userCountInfo.getMemberGender() == 1 ? R.string.male : R.string.female));


        Drawable drawable = null;
        // An icon is set only for genders 1 and 2. Any other value leaves whatever compound
        // drawable the view already had.
        if (userCountInfo.getMemberGender() == 1) {
            drawable = getResources().getDrawable(R.drawable.ic_gender_male_l2);
        } else if (userCountInfo.getMemberGender() == 2) {
            drawable = getResources().getDrawable(R.drawable.ic_gender_female_l2);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvUserSex.setCompoundDrawables(drawable, null, null, null);
        }

        //编辑与关注按钮设置
        if (TextUtils.isEmpty(userCountInfo.getIntroduction())) {
            tvIntroduction.setText(R.string.user_introduce_empty);
        } else {
            tvIntroduction.setText(userCountInfo.getIntroduction());
        }

        // The edit-profile entry is visible only on one's own page.
        tvEditinfo.setVisibility(memberId == UserSession.getMemberId() ? View.VISIBLE : View.GONE);

        boolean isSelf = memberId == UserSession.getMemberId();
        // Follow buttons are wired only for other members. Both use a repository from KoinHolder
        // and start from the loaded relationship status. A click while logged out opens SMS login
        // instead.
        if (!isSelf) {
            fsbTitle.setRelationshipRepository(KoinHolder.get(RelationshipRepository.class));
            fsbTitle.setUpRelationShip(userCountInfo.getMemberId(), true);
            fsbTitle.updateRelationShip(userCountInfo.getRelationshipStatus(), true);
            fsbTitle.setOnClickListener(v -> {
                if (UserSession.isLoggedIn()) {
                    fsbTitle.onStateClick();
                } else {
                    LoginActivity.startSmsLoginDefault(this);
                }
            });

            fsbUserInfo.setRelationshipRepository(KoinHolder.get(RelationshipRepository.class));
            fsbUserInfo.setUpRelationShip(userCountInfo.getMemberId(), true);
            fsbUserInfo.updateRelationShip(userCountInfo.getRelationshipStatus(), true);
            fsbUserInfo.setOnClickListener(v -> {
                if (UserSession.isLoggedIn()) {
                    fsbTitle.onStateClick();
                } else {
                    LoginActivity.startSmsLoginDefault(this);
                }
            });
        }
        // Visibility is set in both branches, so one's own page always hides the two buttons.
        fsbUserInfo.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        fsbTitle.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // The title strip is bound to the same pager, so both strips track the current page.
        mTabUserDynamicTitle.setSelectPosition(initPage);
        mTabUserDynamicTitle.setupWithViewPager(mVpDynamicContent);
        //头部部分
        ImageLoadUtils.loadWithPlaceholder(this, userCountInfo.getHeadImg(),mIvHeaderTitle,  R.drawable.ic_default_user_head );
        UserSession.showCertificationBadge(mIvDynamicAuthTitle, userCountInfo.isCertification());
        mTvUserNameTitle.setText(userCountInfo.getNickName() + UserSession.getMediaStatusHintFor(userCountInfo.getMediaStatus()));


        //设置认领
        if (memberId != UserSession.getMemberId() && null != userCountInfo.getClaimMid() && userCountInfo.getClaimMid() == 1) {//如果是别人的主页 且 此人是被认领人
            mRlClaimView.setVisibility(View.VISIBLE);
            // An empty source falls back to the "no source" text.
            this.mTvClaimSource.setText(getString(R.string.claim_user_source, TextUtils.isEmpty(userCountInfo.getSource()) ? AppUtils.getString2(R.string.no_source) : userCountInfo.getSource()));
            this.mTvToClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.isLoggedIn()) {
                        // The claim URL is formatted with memberId. A logged-in user opens it
                        // directly, while a logged-out user goes through SMS login, which is
                        // handed the same URL.
                        LifeItemActivity.start2(v.getContext(), String.format(UrlManager.getInstance().getUserClaimUrl(), memberId));
                    } else {
                        JumpUtils.startSmsLoginFromUrl(v.getContext(), String.format(UrlManager.getInstance().getUserClaimUrl(), memberId));
                    }
                }
            });
        }

        // Content is revealed only after every header view and the pager have been filled.
        stateView.showContent();
    }

    @Override
    public void initData() {
        // Missing extras default to 0. A memberId of 0 means no member yet, which onLoginEvent
        // handles, and an initPage of 0 opens the feed tab.
        memberId = getIntent().getIntExtra("memberId", 0);
        initPage = getIntent().getIntExtra("initPage", 0);
        loadUserInfo();

        // The first visit to one's own page shows the helper dialog once per user, and a per-user
        // preference records that it was shown. dialogHelper is created in initView and must
        // already exist here.
        if (memberId == UserSession.getMemberId()) {
            // 浏览自己的主页
            boolean isFirstInUserPage = PreferenceUtils.getUserBoolean(this, "isFirstInUserPage", true);
            if (isFirstInUserPage) {
                dialogHelper.showDialog();
                PreferenceUtils.putUserBoolean(this, "isFirstInUserPage", false);
            }
        }

        // Records this member for the CLEAR_TOP check in launch. Two pages for the same member
        // share one entry, and the first of them destroyed removes it.
        if (!visitedMemberIds.contains(String.valueOf(memberId))) {
            visitedMemberIds.add(String.valueOf(memberId));
        }


        // The follow guide is offered only on other members' pages.
        if (memberId != UserSession.getMemberId()) {
            showFollowGuide();
        }
    }


    @Override
    public void initListener() {
        // 我的资料
        tvEditinfo.setOnTouchListener(new ViewClickTouchListener() {

            @Override
            protected void onViewClick(View view) {
                // Logs the page event before opening MyProfileActivity, so every tap on the edit
                // entry is counted.
                PageEventLogger.logPageEvent(UserDynamicActivity2.this, "btn_userfeed_myprofile");
                Intent intent = new Intent(UserDynamicActivity2.this, MyProfileActivity.class);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(view -> finish());

        // These rows route to onClick below, which acts on the follow and fans rows.
        this.findViewById(R.id.rl_follow_count).setOnClickListener(this);
        this.findViewById(R.id.rl_fanse_count).setOnClickListener(this);
        this.findViewById(R.id.rl_article_count).setOnClickListener(this);
        this.mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state, int verticalOffset) {
                // Offsets are ignored until the first load succeeds, because the title views have
                // no content before then.
                if (null == UserDynamicActivity2.this.userCountInfo) {
                    return;
                }
                UserDynamicActivity2.this.ivBack.setVisibility(View.VISIBLE);
                // Only intermediate states update the bars. When the bar is fully expanded or
                // collapsed, the method returns and the visibilities from the last intermediate
                // offset remain.
                if (state == AppBarState.EXPANDED || state == AppBarState.COLLAPSED) {
                    return;
                }
                // The title bar appears once the scroll passes the bottom of the name. For
                // example, with tvUserName at top 300 px and 60 px tall, it shows when the
                // absolute offset exceeds 360, and the top strip becomes white instead of the
                // gradient.
                if (Math.abs(verticalOffset) > tvUserName.getTop() + tvUserName.getMeasuredHeight()) {
                    UserDynamicActivity2.this.mLlUserInfoTitle.setVisibility(View.VISIBLE);
                    UserDynamicActivity2.this.mViewUserDynamicTop.setBackgroundColor(AppUtils.getColor2(com.chaychan.uikit.R.color.white));
                    UserDynamicActivity2.this.mViewUserDynamicTop.setBackground(null);
                } else {
                    UserDynamicActivity2.this.mLlUserInfoTitle.setVisibility(View.GONE);
                    UserDynamicActivity2.this.mViewUserDynamicTop.setBackgroundColor(AppUtils.getColor2(com.chaychan.uikit.R.color.transparent));
                    UserDynamicActivity2.this.mViewUserDynamicTop.setBackgroundResource(R.drawable.shape_linear_user_dynamic_top);
                }
                // The tab strip copy appears 16 dp before the main strip's top is reached. For
                // example, with the strip top at 900 px and 16 dp equal to 48 px on a 3x screen,
                // it shows once the absolute offset exceeds 852.
                if (Math.abs(verticalOffset) + AppUtils.dpToPx(16) > mTabUserDynamic.getTop()) {
                    UserDynamicActivity2.this.mLlTabUserDynamicTitle.setVisibility(View.VISIBLE);
                } else {
                    UserDynamicActivity2.this.mLlTabUserDynamicTitle.setVisibility(View.GONE);
                }
            }
        });


        mTabUserDynamic.setColorTabListener(new XColorTrackTabLayout.TabEventListener() {
            @Override
            public void onTabSelected(int i) {
                // 配合mTabUserDynamic.setupWithViewPager(mViewPager)，没有显式地动态改变item，需要自己手动点击时指向ViewPager中的item
                UserDynamicActivity2.this.mVpDynamicContent.setCurrentItem(i);
            }

            @Override
            public void onTabLongPressed(int i) {
            }

            @Override
            public void onChannelClicked(int i, int i2) {
            }
        });


        mTabUserDynamicTitle.setColorTabListener(new XColorTrackTabLayout.TabEventListener() {
            @Override
            public void onTabSelected(int i) {
                // 配合mTabUserDynamic.setupWithViewPager(mViewPager)，没有显式地动态改变item，需要自己手动点击时指向ViewPager中的item
                UserDynamicActivity2.this.mVpDynamicContent.setCurrentItem(i);
            }

            @Override
            public void onTabLongPressed(int i) {
            }

            @Override
            public void onChannelClicked(int i, int i2) {
            }
        });
    }


    @Override
    public void initView() {
        // dialogHelper is created here and used later by initData.
        setStatusTranslucent();
        dialogHelper = new ShowDialogHelper(this, this, ShowPosition.USERDYNAMIC);
        mIvClaimClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding lasts only until the next successful load, which shows the banner again
                // if the claim check passes.
                mRlClaimView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean isErrorViewHeaderVisible() {
        return true;
    }

    @Override
    public View getStateViewContainer() {
        // Root that the base class uses for the loading, retry and content states.
        return findViewById(R.id.user_dynamic_container);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onError(String s) {
        AppUtils.showToast(s);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The follow row opens the relationship list with true and the fans row with false, both
        // for memberId.
        if (id == R.id.rl_follow_count) {
            RelationshipListActivity.start(v.getContext(), true, memberId);
        } else if(id == R.id.rl_fanse_count){
            RelationshipListActivity.start(v.getContext(), false, memberId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Reacts only when no member was given (0 or less). It adopts the signed-in id and
        // reloads, so a page opened without an id shows one's own profile after login.
        if (memberId <= 0) {
            memberId = UserSession.getMemberId();
            loadUserInfo();
        }
    }

    /**
     * Sticky, so the latest UpdateHeadEvent is delivered on registration even if it was posted
     * earlier. It acts only on one's own page and reloads the avatar from the session.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent event) {
        if (memberId != UserSession.getMemberId()) {
            return;
        }
        ImageLoadUtils.loadWithDefault(this, UserSession.getHeadImg(), ivHeader);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        // Acts only on one's own page and rewrites the name, introduction and gender icon from the
        // session, not from userCountInfo.
        if (memberId != UserSession.getMemberId()) {
            return;
        }
        tvUserName.setText(UserSession.getDisplayName());
        if (TextUtils.isEmpty(UserSession.getIntroduction())) {
            tvIntroduction.setText(R.string.user_introduce_empty);
        } else {
            tvIntroduction.setText(UserSession.getIntroduction());
        }
        // Starting from the neutral icon means a gender other than 1 or 2 resets the icon, unlike
        // onUserInfoLoaded, which leaves it unchanged.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_gender_l2);
        if (UserSession.getGender() == 1) {
            drawable = getResources().getDrawable(R.drawable.ic_gender_male_l2);
        } else if (UserSession.getGender() == 2) {
            drawable = getResources().getDrawable(R.drawable.ic_gender_female_l2);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvUserSex.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected boolean isBlackStatusBarTextColor() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The guide pop is removed whenever the page stops. showFollowGuide runs only from
        // initData, so it does not come back on onStart.
        GuidePopManager.getInstance().removeGuidePop(rlUserInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are registered in onStart but released only in onDestroy.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this member's id so that later launches no longer add CLEAR_TOP for it.
        visitedMemberIds.remove(String.valueOf(memberId));
        unregisterEventBus(this);
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();

        // Both follow buttons are released with null guards before the view references are
        // dropped.
        if (fsbTitle != null) {
            fsbTitle.destroy(true);
        }
        if (fsbUserInfo != null) {
            fsbUserInfo.destroy(true);
        }
    }
}
