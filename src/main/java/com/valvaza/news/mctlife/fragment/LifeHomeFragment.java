/*
 * Builds the life home screen as one RecyclerView: a header with the banner pager, icon grids,
 * exchange-rate and hot-news tickers, then the recommendation list as a second header, then the
 * paged feed of dynamics. Banners come first from the per-language JSON kept in preferences and
 * then from presenter.loadBanners. New banners go through BannerCacheTask, which downloads every
 * image on a worker thread before showBanners displays and stores them. The feed, recommendation,
 * hot-news and rate observers are wired in loadData only after the location permission request
 * reports. Like taps stay blocked by likingPositions until the praise result arrives, and each
 * success is copied into the per-language cached feed list.
 */
package com.valvaza.news.mctlife.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import common.core.arch.permission.PermissionRequester;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.LazyLoadFragment;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctcomment.activity.CommentDetailFragment;
import com.valvaza.news.mctdownload.entity.LayoutConfigMore;
import com.valvaza.news.mcthotevent.entity.HotEvent;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlife.entity.LifeBannerEntity;
import com.valvaza.news.mctlife.entity.LifeRecommendation;
import com.valvaza.news.mctlife.widget.AutoScrollTextView;
import com.valvaza.news.mctlife.widget.FixedSpeedScroller;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctnews.list.fragment.NewsDynamicTopFragment;
import com.valvaza.news.mctnews.list.model.DynamicListCacheBean;
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.ScrollUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.helper.LocationHelper;
import com.valvaza.news.mvvm.common.manager.ValvazaCacheManager;
import com.valvaza.news.mvvm.common.util.ValueSafeConvertor;
import com.valvaza.news.mvvm.common.widget.component.LifecycleHandler;
import com.valvaza.news.mvvm.module.life.adapter.BannerPagerAdapter;
import com.valvaza.news.life.adapter.BottomIconAdapter;
import com.valvaza.news.life.adapter.LifeCardAdapter;
import com.valvaza.news.life.adapter.LifeDynamicAdapter;
import com.valvaza.news.life.adapter.LifeMidIconAdapter;
import com.valvaza.news.life.adapter.LifeTopIconAdapter;
import com.valvaza.news.life.event.PlaceholderEvent;
import com.valvaza.news.life.event.RefreshEvent;
import com.valvaza.news.life.event.ReleaseEvent;
import com.valvaza.news.life.event.UpdateEvent;
import com.valvaza.news.life.viewmodel.LifeViewModel;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.readtrack.PageRefreshEvent;
import com.valvaza.news.readtrack.PageSwitchEvent;
import com.valvaza.newslite.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生活列表主Fragment，包含广告，推荐，动态
 */
public class LifeHomeFragment extends BaseFragment<LifeViewModel> {

    /**
     * Bound by ButterKnife. It is the single list that carries both header views and the feed, so
     * the banner, icons and recommendations scroll together with the dynamics.
     */
    @BindView(R.id.rv_life)
    RecyclerView mRvLife;
    @BindView(R.id.topSearchView)
    TopSearchView mTopSearchView;    //顶部搜索控件

    /**
     * Calls getLifeUrl on the UrlManager singleton when the fragment is built; the returned value
     * is not kept here.
     */
    public LifeHomeFragment() {
        UrlManager.getInstance().getLifeUrl();
    }

    /**
     * Inflated header holding the banner pager, dots, placeholder, icon grids and both tickers;
     * initView adds it to feedAdapter as header 0.
     */
    private LinearLayout headerView;
    RecyclerView topIconRecycler;
    RecyclerView midIconRecycler;
    RecyclerView bottomIconRecycler;
    private LifeMidIconAdapter midIconAdapter;
    private LifeTopIconAdapter topIconAdapter;

    private AutoScrollTextView autoScrollText;
    private RelativeLayout rateLayout;
    private RecyclerView recommendRecycler;
    private LifeDynamicAdapter feedAdapter;
    /**
     * Adapter of recommendRecycler, which sits as header 1 of the feed. Its items are either
     * LifeRecommendation entries or their CardInfo cards, and the click handlers tell them apart
     * by type.
     */
    LifeCardAdapter recommendAdapter;
    /**
     * Retry and loading views that the state observers in loadData swap in as empty views. Each
     * retry view asks the presenter to refresh only its own section.
     */
    private View recommendRetryView;
    private View feedRetryView;
    private View recommendLoadingView;
    private View feedLoadingView;

    private LinearLayout hotNewsLayout;
    private AutoScrollTextView hotNewsTextView;

    /**
     * One dot per real banner, rebuilt by buildDots whenever a new banner adapter is set.
     * updateDots walks it by the same real count, so both must come from the same adapter.
     */
    private List<ImageView> dotViews;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Set by showPlaceholder when the server sends no banners, and cleared before each banner
     * request. While it is true, the end of the slide-out animation leaves the placeholder visible
     * instead of hiding it.
     */
    private boolean placeholderVisible;
    /**
     * Drives banner auto-play. Message 0 hides the placeholder, moves the pager one page forward
     * with animation and re-posts itself 3000 ms later, so a single message keeps the loop running
     * until it is removed.
     */
    private LifecycleHandler bannerHandler = new LifecycleHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    placeholderView.setVisibility(View.GONE);
                    // The dot shown after the move is settled by onPageSelected, which maps the
                    // page to index page % real count.
                    updateDots(viewPager.getCurrentItem() + 1);
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    bannerHandler.sendEmptyMessageDelayed(0, 3000);
                    break;
                }
            }
            return false;
        }
    }, LifeHomeFragment.this);

    private LinearLayout dotsContainer;

    private ImageView placeholderView;
    private ViewPager viewPager;

    private Disposable permissionDisposable;
    private LocationHelper locationHelper;

    private int clickedPosition;//点击位置

    /**
     * Feed positions with a like or unlike request in flight. A second tap on a listed row is
     * ignored until the praise result removes it.
     */
    private ArrayList<Integer> likingPositions = new ArrayList<>();

    /**
     * Checks the network first and reports net_error without sending anything or marking the row.
     * Otherwise it asks the presenter to like the row's dynamic, passing the row position so the
     * praise result can name the row, then marks the position busy.
     */
    private void likeItem(int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }
        long id = feedAdapter.getDynamicId(position);
        presenter.likeDynamic(id, feedAdapter.getDynamicBean(position).getMember_id(), true, 5, position);
        // Checking contains before add keeps a position from being listed twice, because one
        // remove clears only the first copy.
        if (!likingPositions.contains(position))
            likingPositions.add(position);
    }

    /**
     * Same as likeItem but sends false, so the presenter undoes the like. The result lands in
     * onUnlikeSucceeded or removeLikingPosition.
     */
    private void unlikeItem(int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }
        long id = feedAdapter.getDynamicId(position);
        presenter.likeDynamic(id, feedAdapter.getDynamicBean(position).getMember_id(), false, 5, position);
        if (!likingPositions.contains(position))
            likingPositions.add(position);
    }

    /**
     * Displays banners only when every entry has a downloaded file on disk; otherwise it returns
     * before touching the pager. cache true also stores the list.
     */
    final void showBanners(List<LifeBannerEntity> banners, boolean cache) {
        for (int i = 0; i < banners.size(); i++) {
            LifeBannerEntity entity = banners.get(i);
            // One missing file rejects the whole list. For example, three banners whose second
            // file was deleted show nothing, and the current pager stays as it is.
            if (entity.getFile() == null || !entity.getFile().exists()) {
                //如果数据含磁盘缓存图片地址并且图片已下载到本地才显示
                return;
            }
        }

        // The slide transition runs only for the first list shown. Later calls, such as network
        // data replacing the cached list, just swap the adapter.
        if (bannerAdapter == null) {
            // Moves the placeholder one full width to the left over 900 ms while the pager slides
            // in from one width to the right, so the banner seems to push the placeholder out.
            TranslateAnimation outToRight = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            outToRight.setDuration(900); // duration in ms
            outToRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // clearAnimation drops the finished animation. The placeholder is then hidden
                    // unless showPlaceholder has marked it as needed.
                    if (placeholderView != null) {
                        placeholderView.clearAnimation();
                        if (!placeholderVisible) {
                            placeholderView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (placeholderView != null) {
                placeholderView.startAnimation(outToRight);
            }

            TranslateAnimation viewPagerAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            viewPagerAnimation.setDuration(900); // duration in ms

            viewPager.startAnimation(viewPagerAnimation);
        }

        // A new adapter is made on every call, so the dots are rebuilt right after to match its
        // real count.
        bannerAdapter = new BannerPagerAdapter(activity, banners);
        viewPager.setAdapter(bannerAdapter);
        buildDots();
        // Auto-play needs at least two banners. With one, the pager keeps its first page and no
        // new tick is posted.
        if (banners.size() > 1) {
            // Starts at a page far from 0 that is a multiple of the banner count. For example, 3
            // banners start at page 3000, and 3000 % 3 = 0 selects the first dot when the real
            // count is 3.
            viewPager.setCurrentItem(banners.size() * 1000);
            // Removing pending ticks first stops a second showBanners call, such as network
            // banners replacing cached ones, from running two auto-play loops at double speed.
            bannerHandler.removeMessages(0);
            bannerHandler.sendEmptyMessageDelayed(0, 3000);
        }

        // Only BannerCacheCallback passes true, for freshly downloaded banners. loadData passes
        // false for the list it has just read from preferences, so that list is not written back.
        if (cache) {
            cacheBanners(banners);
        }
    }

    /**
     * Starts a new thread for BannerCacheTask on each call, because its Glide downloads block
     * until each image is fetched.
     */
    private void downloadBanners(final List<LifeBannerEntity> banners) {
        new Thread(new BannerCacheTask(LifeHomeFragment.this, banners)).start();
    }

    /**
     * Adds one unselected dot per real item with a 3 dp right margin, so 4 banners give 4 dots. A
     * lone banner hides the row, since there is nothing to page between.
     */
    private void buildDots() {
        dotsContainer.removeAllViews();
        dotViews = new ArrayList<>();
        for (int i = 0; i < bannerAdapter.getRealCount(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.bg_dot_unselected);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, AppUtils.dpToPx(3), 0);
            dotsContainer.addView(imageView, layoutParams);
            dotViews.add(imageView);
        }

        if (dotViews.size() == 1) {
            dotsContainer.setVisibility(View.GONE);
        } else {
            dotsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller set to 1000
     * ms, so page changes animate over that fixed time. If the field lookup or write fails, the
     * error is logged and the default scroller stays.
     */
    private void initBannerScroller() {
        //设置图片滚动速度
        try {
            Field mField;
            Class mViewPagerClass = Class.forName("androidx.viewpager.widget.ViewPager");
            mField = mViewPagerClass.getDeclaredField("mScroller");
            FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(), new LinearOutSlowInInterpolator());
            mScroller.setScrollDuration(1000);
            mField.setAccessible(true);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e);
        }

        // Registered once per view build. onPageSelected maps the pager's large page number back
        // to a banner index; for example, page 3001 with 3 real banners gives dot 1.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int index = position % bannerAdapter.getRealCount();
                updateDots(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Opens a recommendation's link as a LifeFragment in the child container, keyed by the last
     * path segment with its leading slash: a link ending in /food gives "/food". It returns early
     * when the fragment is detached or the url is empty, because the child fragment manager needs
     * an attached host.
     */
    private void openLink(String url) {
        if (getActivity() == null || !isAdded() || TextUtils.isEmpty(url)) {
            return;
        }
        String pageType = url.substring(url.lastIndexOf("/"), url.length());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainer, LifeFragment.newInstance(pageType)).addToBackStack(LazyLoadFragment.TAG);
        // commitAllowingStateLoss lets the transaction run even after the state was saved, at the
        // cost of losing it if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Requests both storage permissions through checkPermissions. The callbacks only log whether
     * warned permissions were loaded or cleared.
     */
    private void requestStoragePermission() {
        String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermissions(storagePermissions, new WarnPermissionStore() {
            @Override
            public void onWarnPermissionsLoaded(List<String> permissions) {
                Log.v("Permission", "onDenied");
            }

            @Override
            public void onWarnPermissionsCleared() {
                Log.v("Permission", "onGranted");
            }
        });
    }

    /**
     * Builds the view model used as presenter here, giving each fragment instance a fresh
     * ValvazaCacheManager.
     */
    @Override
    protected LifeViewModel createPresenter() {
        return new LifeViewModel(new ValvazaCacheManager());
    }

    /**
     * When the default life icon layout is still empty, it is filled on the RxJava io scheduler,
     * so attaching does not wait for it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (LayoutConfigMore.defaultLifeIconLayoutCategoryListBean.isEmpty()) {
            //加载icon数据到 defaultLifeIconLayoutCategoryListBean
            Schedulers.io().scheduleDirect(LayoutConfigMore::initDefaultLifeIconLayoutCategoryListBean);
        }
    }

    /**
     * Stores the list as JSON under a key that ends with the current language. loadData reads the
     * same key and showPlaceholder overwrites it. Nothing is stored when the fragment has no
     * activity.
     */
    private void cacheBanners(List<LifeBannerEntity> banners) {
        if (activity != null) {
            String banJson = JsonUtils.toJson(banners);
            PreferenceUtils.putUserString(activity, "life_head_banners_" + LanguageUtils.getLanguage(), banJson);
        }
    }

    /**
     * Hooks load-more paging to the presenter with the adapter's cursor, and routes praise
     * results. A silent success goes to onLikeSucceeded or onUnlikeSucceeded, chosen by the
     * event's extra flag; otherwise only the busy mark is dropped. In both paths the event data is
     * the row position.
     */
    @Override
    public void initListeners() {
        feedAdapter.setOnLoadMoreListener(() -> presenter.loadMoreDynamics(feedAdapter.getLoadMoreCursor()), mRvLife);
        //点赞回调
        presenter.getPraiseResult().observe(this, event -> {
                    if (event.isSilent()) { // success(...) marks a stored like as silent
                        if (event.getExtra()) {
                            onLikeSucceeded(event.getData());
                        } else {
                            onUnlikeSucceeded(event.getData());
                        }
                    }
                    if (!event.isSilent()) { // create(...) reports a failed like or unlike
                        removeLikingPosition(event.getData());
                    }
                }
        );
    }

    /**
     * Shares row n using its first thumbnail as the share image, or an empty string when it has
     * none. The dialog's callback asks for storage permission.
     */
    public void shareItem(int n) {
        final UserDynamicBean.DynamicListBean dynamicListBean = feedAdapter.getItemBean(n);
        String string = "";
        if (dynamicListBean.getDynamic_thumbArr().size() > 0)
            string = dynamicListBean.getDynamic_thumbArr().get(0);
        ShareRequestBean shareRequestBean = new ShareRequestBean(AppUtils.getString2(R.string.dynamic_share),
                dynamicListBean.getReview_content(), string, dynamicListBean.getShare_link());
        new ShareDialog(getActivity(), dynamicListBean.getNews_id(), shareRequestBean,
                () -> requestStoragePermission()).show();
    }

    /**
     * Updates the row as unliked and releases the position. It then copies the row's praise state
     * into the cached feed list stored for the current language, so the cached list matches the
     * screen. The cache write and the size check both use n as the index.
     */
    public void onUnlikeSucceeded(int n) {
        feedAdapter.markUnliked(n);

        if (likingPositions.contains(n)) {
            // The Integer cast selects remove(Object), which drops the value n. remove(int) would
            // drop the element at index n instead, so [7] with n = 7 would throw.
            likingPositions.remove((Integer) n);
        }

        // If the cached list is missing or has n entries or fewer, nothing is written. For
        // example, n = 5 needs at least 6 cached entries.
        DynamicListCacheBean dynamicListCacheBean = JsonUtils.fromJson(PreferenceUtils.getUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguage()), DynamicListCacheBean.class);
        if (dynamicListCacheBean != null && dynamicListCacheBean.getListBeans().size() > n) {
            dynamicListCacheBean.getListBeans().get(n).setIs_praise(feedAdapter.getDynamicBean(n).isIs_praise());
            dynamicListCacheBean.getListBeans().get(n).setPraise_count(feedAdapter.getDynamicBean(n).getPraise_count());
            dynamicListCacheBean.setSaveTime(System.currentTimeMillis());
            PreferenceUtils.putUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguage(), JsonUtils.toJson(dynamicListCacheBean));
        }
    }

    /**
     * Builds the whole list: the header with icons, banner pager and tickers, the recommendation
     * list as a second header, the feed adapter with load-more and empty views, and the routing of
     * taps inside feed rows. loadData and initListeners use feedAdapter and the views set here, so
     * they rely on this having run first.
     */
    @Override
    public void initView(View view) {
        //加载列表
        mRvLife.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated against the list without attaching, so its layout params fit the RecyclerView
        // while the feed adapter decides where it goes.
        headerView = (LinearLayout) inflater.inflate(R.layout.header_life_home_icon_container, mRvLife, false);
        autoScrollText = headerView.findViewById(R.id.autoScrollTextView);
        rateLayout = headerView.findViewById(R.id.rl_money_rate);
        midIconRecycler = headerView.findViewById(R.id.rv_mid_icon);
        bottomIconRecycler = headerView.findViewById(R.id.rv_bottom_icon);
        mTopSearchView.setPageType("生活导航页");
        //顶部轮换icon配置
        List fragmentList = new ArrayList<>();
        fragmentList.add(LifeTopIconPageFragment.newInstance(LifeTopIconPageFragment.typeNormal));
        if (LayoutConfigMore.getTopLifeIconLayoutCategoryListBean() != null
                && LayoutConfigMore.getTopLifeIconLayoutCategoryListBean().size() > 8)
            fragmentList.add(LifeTopIconPageFragment.newInstance(LifeTopIconPageFragment.typeBanner));
        topIconRecycler = headerView.findViewById(R.id.rv_top_icon);
        // Four columns. Each tap follows the icon's layout info through JumpUtils and reports the
        // category label and item title to the main behaviour tracker.
        topIconRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        topIconAdapter = new LifeTopIconAdapter(getActivity());
        topIconRecycler.setAdapter(topIconAdapter);
        topIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                LayoutConfigMore.LayoutCategoryListBean.LayoutListBean.LayoutInfoBean mCategoryListBean =
                        topIconAdapter.getItem(position).getLayoutInfo();
                JumpUtils.jumpWithShare(getActivity(), mCategoryListBean.getNativeRedirect(), mCategoryListBean.getUrl(),
                        mCategoryListBean.getPageType(), 1, mCategoryListBean.getNewsType(),
                        mCategoryListBean.getNewsId(), "", "", "", "", false, mCategoryListBean.getBuriedType());

                BehaviourManager.getInstance().getMainBehaviour().initData(1, "生活首页/一级分类", topIconAdapter.getItem(position).getTitle());
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getActivity());
            }
        });
        // Items come from LayoutConfigMore's top list; the ad icon observer in loadData later
        // overlays badges by position.
        topIconAdapter.setNewData(LayoutConfigMore.getTopLifeIconLayoutCategoryListBean());

        //中部图标配置
        midIconRecycler.setLayoutManager(new GridLayoutManager(activity, 5));
        // Same click flow as the top grid in five columns, reported under its own category label.
        midIconAdapter = new LifeMidIconAdapter(activity);
        midIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                LayoutConfigMore.LayoutCategoryListBean.LayoutListBean.LayoutInfoBean mCategoryListBean =
                        midIconAdapter.getItem(position).getLayoutInfo();
                JumpUtils.jumpWithShare(activity, mCategoryListBean.getNativeRedirect(), mCategoryListBean.getUrl(),
                        mCategoryListBean.getPageType(), 1, mCategoryListBean.getNewsType(),
                        mCategoryListBean.getNewsId(), "", "", "", "", false, mCategoryListBean.getBuriedType());

                BehaviourManager.getInstance().getMainBehaviour().initData(1, "生活首页/二级分类", midIconAdapter.getItem(position).getTitle());
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getActivity());
            }
        });
        midIconRecycler.setAdapter(midIconAdapter);
        midIconAdapter.setNewData(LayoutConfigMore.getMidLifeIconLayoutCategoryListBean());
        //底部图标配置
        bottomIconRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        // Two columns with the same click flow, filled from LayoutConfigMore's third list.
        BottomIconAdapter bottomIconAdapter = new BottomIconAdapter(activity);
        bottomIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                LayoutConfigMore.LayoutCategoryListBean.LayoutListBean.LayoutInfoBean mCategoryListBean =
                        bottomIconAdapter.getItem(position).getLayoutInfo();
                JumpUtils.jumpWithShare(activity, mCategoryListBean.getNativeRedirect(), mCategoryListBean.getUrl(),
                        mCategoryListBean.getPageType(), 1, mCategoryListBean.getNewsType(),
                        mCategoryListBean.getNewsId(), "", "", "", "", false, mCategoryListBean.getBuriedType());

                BehaviourManager.getInstance().getMainBehaviour().initData(1, "生活首页/特色功能", bottomIconAdapter.getItem(position).getTitle());
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getActivity());
            }
        });
        bottomIconRecycler.setAdapter(bottomIconAdapter);
        bottomIconAdapter.setNewData(LayoutConfigMore.getThirdLifeIconLayoutCategoryListBean());

        //动态列表适配器
        feedAdapter = new LifeDynamicAdapter();
        // The feed adapter owns mRvLife. The header and the recommendation list become its header
        // views 0 and 1, so they scroll with the feed.
        AppLoadMoreView view1 = new AppLoadMoreView();
        feedAdapter.setLoadMoreView(view1);
        feedAdapter.bindToRecyclerView(mRvLife);
        recommendRecycler = (RecyclerView) inflater.inflate(R.layout.rv_life_recommendation, mRvLife, false);
        recommendRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new LifeCardAdapter(null);
        recommendAdapter.bindToRecyclerView(recommendRecycler);
        feedAdapter.addHeaderView(headerView, 0);
        feedAdapter.addHeaderView(recommendRecycler, 1);
        // With header-and-empty on, the headers stay on screen while an empty retry or loading
        // view replaces missing items. Without it, the banner and icons would vanish whenever a
        // section has no data.
        recommendAdapter.setHeaderAndEmpty(true);
        feedAdapter.setHeaderAndEmpty(true);
        //推荐区、动态区为空时显示的重试view和加载view
        recommendRetryView = inflater.inflate(R.layout.layout_life_feed_list_retry, recommendRecycler, false);
        feedRetryView = inflater.inflate(R.layout.layout_life_feed_list_retry, mRvLife, false);
        recommendRetryView.setOnClickListener(v -> presenter.refreshRecommendations());
        feedRetryView.setOnClickListener(v -> presenter.refreshDynamics());
        recommendLoadingView = inflater.inflate(R.layout.view_life_feed_loading, recommendRecycler, false);
        feedLoadingView = inflater.inflate(R.layout.view_life_feed_loading, mRvLife, false);
        // The rate ticker and its row share one click action: open the rate page under the life
        // URL, then record the tap in the behaviour and page event logs.
        View.OnClickListener rateLayoutClickListener = v -> {
            LifeItemActivity.start2(getActivity(), UrlManager.getInstance().getLifeUrl() + "/rate");
            BehaviourManager.getInstance().getMainBehaviour().initData(1, "生活首页/今日汇率", "");
            BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getActivity());
            PageEventLogger.logPageEvent(getActivity(), "btn_home_exchange");
        };
        rateLayout.setOnClickListener(rateLayoutClickListener);
        // Passes null as the view, which the shared listener never reads.
        autoScrollText.setOnItemClickListener(position -> rateLayoutClickListener.onClick(null));
        viewPager = headerView.findViewById(R.id.vpHead);
        dotsContainer = headerView.findViewById(R.id.llDots);
        placeholderView = headerView.findViewById(R.id.ivPlaceHolder);
        // The placeholder shows a rounded default banner until real banners slide it out.
        ImageLoadUtils.loadDrawableRounded(activity, getResources().getDrawable(R.mipmap.bg_life_banner_default),
                placeholderView, R.mipmap.ic_default_photo_news);
        // Sets the fixed-speed scroller and registers the page listener that keeps the dots in
        // step with the pager.
        initBannerScroller();

        //设置热点新闻
        hotNewsLayout = headerView.findViewById(R.id.rl_hot_news);
        hotNewsTextView = headerView.findViewById(R.id.autoScrollTextView_hot_news);

        //动态区Item
        feedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_like:
                        // When UserSession.isLegacyLoginEnabled() is true, the account_prohibited
                        // toast is shown and no request is sent.
                        if (UserSession.isLegacyLoginEnabled()) {
                            AppUtils.showToastRes(R.string.account_prohibited);
                            return;
                        }

                        // A row already waiting for a praise result ignores further taps.
                        if (likingPositions.contains(position))
                            return;

                        // Remembered as the last tapped row.
                        clickedPosition = position;
                        // The row's current praise flag chooses the request: a liked row is
                        // unliked, otherwise it is liked.
                        if (feedAdapter.getDynamicBean(position).isIs_praise()) {
                            unlikeItem(position);
                        } else {
                            likeItem(position);
                        }
                        break;
                    case R.id.ll_comment:
                        // Data type 0 opens the comment detail sheet, built from the row's review
                        // fields and the signed-in user's profile. Other types open the dynamic
                        // for dynamic type 11 or the video for type 12; any other dynamic type
                        // does nothing.
                        if (feedAdapter.getDataType(position) == 0) {
                            UserDynamicBean.DynamicListBean dynamicBean = feedAdapter.getDynamicBean(position);
                            if (dynamicBean.isIs_praise() || dynamicBean.getReview_count() == 0)
                                dynamicBean.setReview_count(1);
                            CommentDetailFragment
                                    .newInstanceFromParams(dynamicBean.getReview_id(), UserSession.getHeadImg(), UserSession.getNickname(),
                                            UserSession.getCertification(), dynamicBean.getReview_content(),
                                            dynamicBean.getAction_timestamp(), dynamicBean.getReview_count(),
                                            dynamicBean.isIs_praise(), dynamicBean.getNews_id(), dynamicBean.getNews_type(), dynamicBean.getNews_title(),
                                            dynamicBean.getThumb(), dynamicBean.getMember_name(), dynamicBean.getMedia_status())
                                    .show(getChildFragmentManager());
                        } else {
                            int dynamicType = feedAdapter.getDynamicBean(position).getDynamic_type();
                            if (dynamicType == 11) {
                                LinkRouter.openDynamicTracked(getActivity(), feedAdapter.getDynamicBean(position).getDynamic_action_id(),
                                        true, position);
                            } else if (dynamicType == 12) {
                                boolean isVertical = feedAdapter.getDynamicBean(position).getHeight() <= feedAdapter.getDynamicBean(position).getWidth();
                                LinkRouter.openVideo(getActivity(), "" + feedAdapter.getDynamicBean(position).getDynamic_action_id(),
                                        true, position, isVertical);
                            }
                        }
                        break;
                    case R.id.ll_share:
                        shareItem(position);
                        break;
                    case R.id.view_auth_header:
                        int member_id = feedAdapter.getDynamicBean(position).getMember_id();
                        UserDynamicActivity2.launch(getActivity(), member_id, 0);
                        break;
                    // Opens the top-dynamics page in the child container, the same push
                    // onBackDynamicEvent makes.
                    case R.id.rl_item_top_title:
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.flContainer, new NewsDynamicTopFragment()).addToBackStack(LazyLoadFragment.TAG);
                        transaction.commitAllowingStateLoss();
                        break;
                }
            }
        });
    }

    /**
     * Event-bus handler on the main thread. It posts a page switch event, then pushes the
     * top-dynamics page onto the child back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackDynamicEvent(PageRefreshEvent event) {
        PageSwitchEvent.post();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainer, new NewsDynamicTopFragment()).addToBackStack(LazyLoadFragment.TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life_home;
    }

    /**
     * Pops one child page when any is stacked and reports the back press as handled. With an empty
     * stack it returns false, so the host handles it.
     */
    @Override
    public boolean onBackPressedHandle() {
        super.onBackPressedHandle();
        if (getActivity() != null && isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
            return true;
        }
        return false;
    }

    /**
     * Releases the permission subscription, stops the rate ticker and frees the location helper
     * before the base teardown, then unregisters from the event bus joined in onStart.
     */
    @Override
    public void onDestroy() {
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        if (autoScrollText != null) {
            autoScrollText.stopScroll();
        }
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifeNewsMoreEvent(PlaceholderEvent event) {
        event.getCount();
        throw null;
    }

    /**
     * Runs on the main thread. A reconnect reloads banners only while the placeholder is on
     * screen, and clears the flag first so a later slide-out can hide the placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        //重新获取头图
        if (event.isConnected()) {
            if (placeholderView.getVisibility() == View.VISIBLE) {
                if (placeholderVisible) {
                    placeholderVisible = false;
                }
                presenter.loadBanners();
            }
        }
    }

    /**
     * Network banners are not shown directly. They are downloaded and copied to disk first, and
     * BannerCacheTask hands them back to showBanners.
     */
    public void onBannersLoaded(List<LifeBannerEntity> banners) {
        downloadBanners(banners);
    }

    /**
     * On an update event, scrolls the list back to the first row unless it is already there. It
     * returns if the view has not been bound yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLifeEvent(UpdateEvent event) {
        if (mRvLife == null) return;
        if (!ScrollUtils.isAtTop(mRvLife)) {
            mRvLife.scrollToPosition(0);
        }
    }

    /**
     * Ignored while the release popup is already open. Values 1 to 3 each start a release of a
     * fixed type, anchored to the activity's iv_top_release view; any other value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseEvent(ReleaseEvent event) {
        if (!ReleasePopupWindow.getInstance().isPopupShowing()) {
            switch (event.getValue()) {
                case 1: {
                    ReleasePopupWindow.getInstance().startReleaseByType(getActivity(), 4, getActivity().findViewById(R.id.iv_top_release), 4099);
                    break;
                }
                case 2: {
                    ReleasePopupWindow.getInstance().startReleaseByType(getActivity(), 9, getActivity().findViewById(R.id.iv_top_release), 4099);
                    break;
                }
                case 3: {
                    ReleasePopupWindow.getInstance().startReleaseByType(getActivity(), 5, getActivity().findViewById(R.id.iv_top_release), 4097);
                    break;
                }
            }
        }
    }

    /**
     * Posts a RefreshEvent every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        RefreshEvent.post();
    }

    /**
     * Called when the banner request returns an empty list. It overwrites the stored list for this
     * language, shows the placeholder and flags it, so the slide-out end leaves it visible.
     */
    public void showPlaceholder() {
        //清空缓存的banner，防止再次展示的时候还会有数据
        String banJson = "";
        PreferenceUtils.putUserString(activity, "life_head_banners_" + LanguageUtils.getLanguage(), banJson);
        placeholderView.setVisibility(View.VISIBLE);
        placeholderVisible = true;
    }

    /**
     * Registers for event-bus delivery when the fragment starts; onDestroy unregisters.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    /**
     * Selects the dot at currentIndex and clears all others, so an index outside 0 to real count
     * minus 1 leaves every dot unselected. It returns when no dots have been built, as before the
     * first banners are shown.
     */
    private void updateDots(int currentIndex) {
        if (dotViews == null || dotViews.isEmpty()) {
            return;
        }

        for (int i = 0; i < bannerAdapter.getRealCount(); i++) {
            ImageView imageView = dotViews.get(i);
            if (currentIndex == i) {
                imageView.setImageResource(R.drawable.bg_dot);
            } else {
                imageView.setImageResource(R.drawable.bg_dot_unselected);
            }
        }
    }

    /**
     * Mirror of onUnlikeSucceeded for a successful like: marks row n liked, frees it for new taps,
     * and copies its praise flag and count into the cached feed list at index n.
     */
    public void onLikeSucceeded(int n) {
        feedAdapter.markLiked(n);
        if (likingPositions.contains(n))
            likingPositions.remove((Integer) n);

        DynamicListCacheBean dynamicListCacheBean = JsonUtils.fromJson(PreferenceUtils.getUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguage()), DynamicListCacheBean.class);
        if (dynamicListCacheBean != null && dynamicListCacheBean.getListBeans().size() > n) {
            dynamicListCacheBean.getListBeans().get(n).setIs_praise(feedAdapter.getDynamicBean(n).isIs_praise());
            dynamicListCacheBean.getListBeans().get(n).setPraise_count(feedAdapter.getDynamicBean(n).getPraise_count());
            dynamicListCacheBean.setSaveTime(System.currentTimeMillis());
            PreferenceUtils.putUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguage(), JsonUtils.toJson(dynamicListCacheBean));
        }
    }

    /**
     * Frees a row after a failed praise request so it can be tapped again; a position not in the
     * list is ignored.
     */
    public void removeLikingPosition(int position) {
        if (likingPositions.contains(position)) {
            likingPositions.remove((Integer) position);
        }
    }

    /**
     * Shows stored banners at once, then requests fresh ones when online and observes the result.
     * Location permission is asked next. The hot news, rate, feed and recommendation observers and
     * the feed and recommendation click handlers are wired inside that permission callback, so
     * they act only after the request reports, granted or not. Ad icon badges are observed right
     * away.
     */
    @Override
    protected void loadData() {
        // Reads the JSON list written by cacheBanners for the current language; a null or empty
        // result skips the immediate display.
        List<LifeBannerEntity> banners = (List<LifeBannerEntity>) JsonUtils.fromJsonType(PreferenceUtils.getUserString(getContext(), "life_head_banners_" + LanguageUtils.getLanguage()), new TypeToken<List<LifeBannerEntity>>() {
        }.getType());
        if (banners != null && !banners.isEmpty()) {
            showBanners(banners, false);
        }
        //加载banner数据
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Clearing the flag before the request lets a later slide-out hide the placeholder
            // again if banners arrive this time.
            if (placeholderVisible) {
                placeholderVisible = false;
            }
            presenter.loadBanners();
        }
        // An empty response switches to the placeholder; any other list goes through the download
        // step before it is shown.
        presenter.getBanners().observe(this, res -> {
            if (res.isEmpty()) {
                showPlaceholder();
            } else {
                onBannersLoaded(res);
            }
        });

        //申请定位权限
        locationHelper = new LocationHelper(getActivity());
        permissionDisposable = new PermissionRequester(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {  //只有定位权限通过才进行定位
                        locationHelper.getLocation(new LifeHomeLocationCallback(LifeHomeFragment.this), false);
                    }

                    //热点新闻
                    presenter.getHotEvents().observe(this, tItemModel -> {
                        // Hides the hot news row when there is nothing to show. One item gets
                        // still time -1 and several get 4500 ms each, and taps go to
                        // HotEventItemClickListener with this list.
                        if (tItemModel == null || tItemModel.size() == 0) {
                            hotNewsLayout.setVisibility(View.GONE);
                        } else {
                            hotNewsLayout.setVisibility(View.VISIBLE);
                            hotNewsTextView.setTextMaxLine(2);
                            if (HotEvent.DataListBean.getLifeStrings(tItemModel).size() == 1) {
                                hotNewsTextView.setTextStyle(15, 0, activity.getResources().getColor(R.color.common_text_black), true);
                                hotNewsTextView.setTextStillTime(-1);//滚动还是静态显示
                            } else {
                                hotNewsTextView.setTextStyle(15, 0, activity.getResources().getColor(R.color.common_text_black), true);
                                hotNewsTextView.setTextStillTime(4500);
                            }
                            hotNewsTextView.setTextList(HotEvent.DataListBean.getLifeStrings(tItemModel));
                            hotNewsTextView.startScroll();
                            hotNewsTextView.setOnItemClickListener(new HotEventItemClickListener(LifeHomeFragment.this, tItemModel));
                        }
                    });
                    //汇率
                    presenter.getExchangeRates().observe(LifeHomeFragment.this, strings -> {
                        // Same pattern for exchange rates: the row hides when there is no data, a
                        // single string gets still time -1, and several rotate every 4500 ms.
                        if (strings == null || strings.size() == 0) {
                            rateLayout.setVisibility(View.GONE);
                        } else {
                            rateLayout.setVisibility(View.VISIBLE);
                            autoScrollText.setTextStillTime(4500);
                            if (strings.size() == 1) {
                                autoScrollText.setTextStyle(15, 0, Color.WHITE, true);
                                autoScrollText.setTextStillTime(-1);
                            } else {
                                autoScrollText.setTextStyle(15, 0, Color.WHITE, false);
                                autoScrollText.setTextStillTime(4500);
                            }
                            autoScrollText.setTextList(strings);
                            autoScrollText.startScroll();
                        }
                    });
                    //动态列表点击
                    feedAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // Negative positions are ignored. Rows with is_dynamic 0 open as a news
                        // item of their news type. Other rows open the dynamic for type 11 or the
                        // video for type 12, and any other type does nothing.
                        if (position < 0)
                            return;
                        UserDynamicBean.DynamicListBean news = feedAdapter.getDynamicBean(position);
                        if (news.getIs_dynamic() == 0) {
                            ChannelListBean listBean = new ChannelListBean(news.getNews_id(), news.getNews_type(),
                                    news.getNews_title(), -1, "");
                            NewsRouter.openChannelListItem(listBean, getActivity(), false, 6);
                        } else {
                            int dynamicType = news.getDynamic_type();
                            if (dynamicType == 11) {
                                //跳转动态
                                LinkRouter.openDynamicTracked(getActivity(), news.getDynamic_action_id(), false, position);
                            } else if (dynamicType == 12) {
                                boolean isVertical = news.getHeight() <= news.getWidth();
                                LinkRouter.openVideo(getActivity(), "" + news.getDynamic_action_id(), false, position,
                                        isVertical);
                            }
                        }
                    });
                    //data中为LifeRecommendation或CardInfo
                    recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // A LifeRecommendation item is the "more" entry. Its tap is logged with
                        // the page name of the first card's channel, so its list must hold at
                        // least one card, and then it opens its link in the child container. Any
                        // other item is cast to CardInfo and opens its life detail, with the
                        // channel id converted to int by ValueSafeConvertor.
                        if (adapter.getData().get(position) instanceof LifeRecommendation) {
                            //点击更多
                            LifeRecommendation mLifeRecommendation = (LifeRecommendation) adapter.getData().get(position);
                            if (mLifeRecommendation != null) {
                                BehaviourManager.getInstance().getMainBehaviour().initData(1, String.format(AppUtils.getString2(R.string.life_page), mLifeRecommendation.getTitle()), "更多");
                                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getActivity());
                                PageEventLogger.logPageEvent(getActivity(), PageEventLogger.getIndexPageName(mLifeRecommendation.getList().get(0).getChannelId()) + "_more");
                                openLink(mLifeRecommendation.getLink());
                            }
                        } else {
                            //跳转card详情
                            LifeRecommendation.CardInfo mCardInfo = (LifeRecommendation.CardInfo) adapter.getData().get(position);
                            if (mCardInfo != null) {
                                BehaviourManager.getInstance().getMainBehaviour().initData(1, String.format(AppUtils.getString2(R.string.life_page), mCardInfo.getParentTitle()), mCardInfo.getId());
                                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getActivity());
                                LinkRouter.openLifeDetail(getActivity(), ValueSafeConvertor.INSTANCE.toInt(mCardInfo.getChannelId()), mCardInfo.getId());
                            }
                        }
                    });
                    // Child taps matter only on a LifeRecommendation's banner card, which is
                    // logged as "banner" and opens the same link as "more".
                    recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        //点击banner
                        if (adapter.getData().get(position) instanceof LifeRecommendation) {
                            LifeRecommendation mLifeRecommendation = (LifeRecommendation) adapter.getData().get(position);
                            switch (view.getId()) {
                                case R.id.card_view_banner:
                                    BehaviourManager.getInstance().getMainBehaviour().initData(1, String.format(AppUtils.getString2(R.string.life_page), mLifeRecommendation.getTitle()), "banner");
                                    BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getActivity());
                                    openLink(mLifeRecommendation.getLink());
                                default:
                                    break;
                            }
                        }
                    });
                    // Recommendations replace the list each time, while dynamics are appended, so
                    // each load-more page adds to what is already shown.
                    presenter.getRecommendations().observe(LifeHomeFragment.this, t -> {
                        recommendAdapter.setNewData(t);
                    });
                    //动态列表数据
                    presenter.getDynamics().observe(LifeHomeFragment.this, t -> {
                        feedAdapter.addData(t);
                    });
                    //推荐区加载状态
                    presenter.getRecommendationState().observe(LifeHomeFragment.this, t -> {
                        switch (t) {
                            case FAILED:
                                recommendAdapter.setEmptyView(recommendRetryView);
                                break;
                            case LOADING:
                                recommendAdapter.setEmptyView(recommendLoadingView);
                                break;
                            default:
                                break;
                        }
                    });
                    //动态区加载状态
                    presenter.getDynamicState().observe(LifeHomeFragment.this, t -> {
                        // Feed states also drive the load-more footer: NO_MORE ends paging, while
                        // LOADING_MORE, FAILED_MORE and FINISH_MORE show loading, failed and done.
                        switch (t) {
                            case FAILED:
                                feedAdapter.setEmptyView(feedRetryView);
                                break;
                            case LOADING:
                                feedAdapter.setEmptyView(feedLoadingView);
                                break;
                            case NO_MORE:
                                feedAdapter.loadMoreEnd();
                                break;
                            case LOADING_MORE:
                                feedAdapter.loadMoreLoading();
                                break;
                            case FAILED_MORE:
                                feedAdapter.loadMoreFail();
                                break;
                            case FINISH_MORE:
                                feedAdapter.loadMoreComplete();
                                break;
                        }
                    });
                });

        //请求小图标网络数据并设置角标
        presenter.getAdIcons().observe(this, adIconEntity -> {
            if (adIconEntity != null && adIconEntity.size() > 0) {
                for (AdIconEntity model : adIconEntity) {
                    if (model.getCategory() == 0) {//生活页面
                        for (AdIconEntity.TypeListBean typeListBean : model.getTypeList()) {
                            //顶部角标
                            if (typeListBean.getRating() == 1) {
                                Map<Integer, String> badges = new HashMap<>();
                                for (AdIconEntity.TypeListBean.RatingListBean ratingListBean : typeListBean.getRatingList()) {
                                    badges.put((ratingListBean.getSort() - 1), ratingListBean.getAdvertisingContent());
                                }
                                if (topIconAdapter != null) {
                                    topIconAdapter.setBadges(badges);
                                }
                            }
                            //中部角标
                            if (typeListBean.getRating() == 2) {
                                Map<Integer, String> badges = new HashMap<>();
                                for (AdIconEntity.TypeListBean.RatingListBean ratingListBean : typeListBean.getRatingList()) {
                                    badges.put((ratingListBean.getSort() - 1), ratingListBean.getAdvertisingContent());
                                }
                                if (midIconAdapter != null) {
                                    midIconAdapter.setBadgeTexts(badges);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

}
