/*
 * Shows the home news screen: a tab strip and a view pager whose pages come from the user's
 * selected channel list, filled from local storage when possible and otherwise through the
 * presenter. The list is rebuilt when channels are synced in the background, edited by long press,
 * chosen in the channel screen, or reset on login or on an update flag. The page listener and the
 * tab listener share currentPosition, currentChannelId and tabSwitchedByUser, so each channel
 * switch is logged once with its source and target channel. A banner of views follows
 * video-publishing callbacks through four numbered states. Guide dialogs and popups go through
 * showNextGuide, which waits until both the exit event and the list-resume event have arrived.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.event.LiveEventBus;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.nukc.stateview.StateView;
import com.socks.library.KLog;
import com.valvaza.news.event.ChooseChannelEvent;
import com.valvaza.news.event.ExpireRefreshNewsEvent;
import com.valvaza.news.event.FollowChannelEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.event4.SimpleEvent;
import com.valvaza.news.event4.ToggleHolder;
import com.valvaza.news.hotevent.HotEventHost;
import com.valvaza.news.base.adapter.ChannelPagerAdapter;
import com.valvaza.news.feed.presenter.ChannelPresenter;
import com.valvaza.news.dynamic.view.ChannelView;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctbase.widget.SystemBarTheme;
import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.news.mctchannel.activity.ChannelActivity;
import com.valvaza.news.mctchannel.bean.ChannelBean;
import com.valvaza.news.mctchannel.bean.MyChannelBean;
import com.valvaza.news.mctchannel.bean.RecommendChannelBean;
import com.valvaza.news.mctchannel.service.UpdateChannelService;
import com.valvaza.news.mctdb.ChannelRecord;
import com.valvaza.news.mctnews.bean.PopGuideEntity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.widget.NewsGuideDialog;
import com.valvaza.news.mctnews.list.widget.ChannelDialog;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.news.mctutils.HeadPicConfig;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.ScreenUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mvvm.common.behaviour.ChannelSpecialActionValue;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mvvm.common.manager.PublishVideoManager;
import com.valvaza.news.mvvm.module.news.NewsFollowFragment;
import com.valvaza.news.mvvm.module.publish.video.CancelPublishVideoDialog;
import com.valvaza.news.mvvm.module.publish.video.PublishVideoListActivity;
import com.valvaza.news.readtrack.ExitEvent;
import com.valvaza.newslite.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HomeFragment extends BaseFragment<ChannelPresenter> implements ChannelView, PublishVideoManager.OnPublishVideoListener {
    /**
     * Channels the user has not selected. A removed tab is appended here, and saveChannelRecords
     * stores these entries with the selected flag false and their own sort order.
     */
    private List<ChannelBean> unselectedChannels = new ArrayList<>();
    /**
     * Index of the page last handled by onPageSelected. It starts at 1, releaseAdapter resets it
     * to 0 before each rebuild, and onLocaleChangeReceiver tests it for 1.
     */
    private int currentPosition = 1;
    /**
     * Page the pager opens on after setupViewPager: the first special channel in special
     * languages, otherwise the first home channel. If no channel matches, the previous value is
     * kept.
     */
    private int defaultPosition = 0;
    /**
     * Number of leading fixed channels, read from the adapter. onMoveToFirst inserts at this index
     * and treats a channel already there as first.
     */
    private int fixedChannelSize = 0;
    /**
     * Counts onSearchTick calls, so the search view refreshes on every second call.
     */
    private int guessClickCount = 0;

    @BindView(R.id.topSearchView)
    TopSearchView mTopSearchView;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.ll_head)
    RelativeLayout ll_head;
    @BindView(R.id.tabLayout)
    XColorTrackTabLayout mTabLayout;
    @BindView(R.id.iv_channel)
    ImageView mIvChannel;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rl_home_container)
    RelativeLayout mRlHomeContainer;
    @BindView(R.id.cl_publish_state_info)
    ConstraintLayout mClPublishStateContainer;
    @BindView(R.id.cl_publish_state)
    ConstraintLayout mClPublishState;
    @BindView(R.id.tv_retry_publish)
    TextView mTvRetryPublishVideo;
    @BindView(R.id.iv_close_publish)
    ImageView mIvClosePublishVideo;
    @BindView(R.id.iv_publish_state)
    ImageView mIvPublishVideoState;
    @BindView(R.id.tv_publish_video_state)
    TextView mTvPublishVideoState;
    @BindView(R.id.seekbar_publish_progress)
    SeekBar mSeekbarPublish;
    @BindView(R.id.tv_publish_progress)
    TextView mTvPublishProgress;
    @BindView(R.id.ll_publish_progress)
    LinearLayout mLlPublishProgress;
    @BindView(R.id.iv_publish_video_thumb)
    ImageView mIvPublishVideoThumb;

    /**
     * Set by onTabSelected just before setCurrentItem, and cleared at the end of every
     * onPageSelected, so it only marks the next selection.
     */
    private boolean tabSwitchedByUser;//用户点击tab切换的，在pageselected事件中注意是用户主动切换的tab导致的刷新

    /**
     * Selected channels in display order, shared with the adapter and the tab layout. Any removal
     * or move must be followed by refreshChannels. The field is null after a reset until
     * loadChannels reassigns it.
     */
    private List<ChannelBean> channels;
    private ChannelPagerAdapter channelAdapter;

    /**
     * Channel id of the shown page. It is used to find the same page again after the list is
     * rebuilt or reordered, and it is logged as the source channel on the next switch.
     */
    private int currentChannelId;
    /**
     * Read only by hideChannelLoading. When null or empty, that method shows the retry state.
     */
    private List<ChannelRecord> channelRecords;

    /**
     * Holds the background channel-sync subscriptions and the publish-list subscription; onDestroy
     * clears them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts true and is cleared the first time showNextGuide reaches the pop-guide branch, so
     * each instance picks at most one pop guide.
     */
    private boolean popGuideShown = true;
    private List<PopGuideEntity> popGuides;
    /**
     * Set by ExitEvent. showNextGuide also needs newsListResumed, and refreshGuidePending still
     * true, before it does anything.
     */
    private boolean slideGuideReady = false;
    private boolean newsListResumed = false;
    /**
     * Becomes false once showNextGuide finds no version dialog showing. After that, showNextGuide
     * returns at its gate, and onPageSelected stores false for the slide-animation flag.
     */
    private boolean refreshGuidePending = true;
    /**
     * Kept so that onVideoPublishSuccess can dismiss the cancel dialog if it is still visible.
     */
    private CancelPublishVideoDialog publishDialog;
    /**
     * Read once in initView; the progress and failure callbacks use it inside main-thread lambdas.
     */
    private String publishingLabel;

    /**
     * Starts the channel update service with the reconnect extra only when the network is
     * available and at least one of the three stored update parameters is non-empty. Otherwise it
     * does nothing.
     */
    private void startChannelUpdate() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            String params1 = PreferenceUtils.getUserString(AppUtils.getAppContext(), "channel_update_params_1");
            String params2 = PreferenceUtils.getUserString(AppUtils.getAppContext(), "channel_update_params_2");
            String params3 = PreferenceUtils.getUserString(AppUtils.getAppContext(), "channel_update_params_3");

            if (!TextUtils.isEmpty(params1) || !TextUtils.isEmpty(params2) || !TextUtils.isEmpty(params3)) {
                Intent intent = new Intent(getContext(), UpdateChannelService.class);
                intent.putExtra("network_reconnecting", true);
                getActivity().startService(intent);
            }
        }
    }

    /**
     * On a non-empty cached list, this also loads the unselected channels, sorts both lists, shows
     * the tab strip and rebuilds the pager before asking the presenter to check for updates. On an
     * empty list, it only asks the presenter for the channels.
     */
    private void loadChannels() {
        //加载数据,首先取本地缓存，有本地缓存则显示，如果没有就获取网络数据
        channels = ChannelUtils.loadMyChannels();
        if (!channels.isEmpty()) {
            unselectedChannels = ChannelUtils.loadOtherChannels();
            ChannelUtils.sortChannels(channels);
            ChannelUtils.sortChannelsById(unselectedChannels);

            showContentAndHead();
            mTabLayout.setVisibility(View.VISIBLE);
            // Releases the previous adapter and resets currentPosition before a new adapter is
            // built over the new list.
            releaseAdapter();
            setupViewPager(true);

            presenter.checkChannelUpdate();
        } else {
            presenter.requestMyChannels();
        }
    }

    /**
     * Linear search that returns the index of the first channel with this id, or -1 if there is
     * none. Example: ids [1, 5, 9] and channelId 5 give 1.
     */
    private int indexOfChannel(int channelId) {
        for (int i = 0; i < channels.size(); i++) {
            if (channelId == channels.get(i).getChannel_id()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fallback when loading ends: it keeps the stored records marked as the user's that match the
     * current language id, and shows them through showMyChannel. If there are no records, or none
     * match, the retry state is shown instead.
     */
    @Override
    public void hideChannelLoading() {
        if (channelRecords != null && !channelRecords.isEmpty()) {
            List<ChannelBean> myChannels = new ArrayList<>();
            for (ChannelRecord r : channelRecords) {
                if (r.isMy() && r.getLanCode() == LanguageUtils.getLanguageId()) {
                    myChannels.add(ChannelBean.getChannelBeanFromChannelRecord(r));
                }
            }
            if (!myChannels.isEmpty()) {
                showMyChannel(new MyChannelBean(myChannels));
            } else {
                showRetryState();
            }
        } else {
            showRetryState();
        }
    }

    /**
     * Besides releasing the old adapter, it sets currentPosition to 0. As a result, the duplicate
     * check in onPageSelected ignores a first selection of page 0 on the new pager.
     */
    private void releaseAdapter() {
        if (null != channelAdapter) {
            channelAdapter.release();
        }

        currentPosition = 0;
    }

    @Override
    protected ChannelPresenter createPresenter() {
        return new ChannelPresenter(this);
    }

    /**
     * Builds a new adapter over channels, chooses defaultPosition, links the tab layout and opens
     * the pager on defaultPosition. Each call also adds a page-change listener to the same
     * ViewPager.
     */
    private void setupViewPager(boolean resumeCurrent) {
        channelAdapter = new ChannelPagerAdapter(getChildFragmentManager(), channels);

        // Stops at the first match. Example: channel ids [A, home, B] with a home id at index 1
        // give defaultPosition 1.
        for (int i = 0; i < channels.size(); i++) {
            ChannelBean bean = channels.get(i);
            if (LanguageUtils.isSpecialLanguage()) {
                if (ChannelUtils.isSpecialChannelId(bean.getChannel_id())) {
                    defaultPosition = i;
                    break;
                }
            } else {
                if (ChannelUtils.isHomeChannelId(bean.getChannel_id())) {
                    defaultPosition = i;
                    break;
                }
            }
        }

        // Read before the tab layout is configured, because setFixedChannelSize below passes it to
        // the layout.
        fixedChannelSize = channelAdapter.getFixedChannelCount();
        mViewPager.setAdapter(channelAdapter);
        // ViewPager keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Logs one channel switch per changed position. Swipes also report the main behaviour
            // and special channels here, while tab taps have already reported these in
            // onTabSelected.
            @Override
            public void onPageSelected(int position) {


                // Skips duplicate selection. Without it, the same page would be logged again and
                // showHomeBadgeIfNeeded would run again.
                if (currentPosition == position) {
                    return;
                }
                // Guards against positions that the current list no longer has, for example right
                // after a channel was removed.
                if (channels == null || channels.isEmpty() || position > (channels.size() - 1)) {
                    return;
                }

                // The badge is shown only on a home-id channel. The cast assumes the host is
                // MainActivity.
                if (ChannelUtils.isHomeChannelId(channels.get(position).getChannel_id())) {
                    ((MainActivity) getActivity()).showHomeBadgeIfNeeded();
                } else {
                    ((MainActivity) getActivity()).hideHomeBadge();
                }

                // Only for swipes: the main behaviour is logged with action 2, while tab taps log
                // action 1 in onTabSelected. Channels of type 1 also post the special-detail
                // click, which taps already posted.
                if (!tabSwitchedByUser) {
                    BehaviourManager.getInstance().getMainBehaviour().initData(2, "资讯", channels.get(position).getName() + "");
                    BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
                    //Report a click event when enter a special channel
                    ChannelBean bean = channels.get(position);
                    if (bean.getChannel_type() == 1) {
                        ClickActionBehaviour.postBehaviour(getActivity(), "clickIntoSpecialDetail", new ChannelSpecialActionValue(2, bean.getChannel_id()), LinkRouter.getLastPathSegment(bean.getLink()));
                    }
                }
                // Cleared here so that any later selection counts as a swipe unless another tab
                // tap sets the flag.
                tabSwitchedByUser = false;
                //切换频道日志,  PV日志
                BehaviourManager.getInstance().getChannelChangeBehaviour().setEntry_datetime(TimeUtils.getCurrentDateTime());

                // The source must be recorded before currentChannelId is overwritten. Example:
                // swiping from channel 3 to channel 7 logs source 3 and channel 7.
                BehaviourManager.getInstance().getChannelChangeBehaviour().setSource_chanel(currentChannelId);
                currentChannelId = channels.get(position).getChannel_id();
                currentPosition = position;
                BehaviourManager.getInstance().getChannelChangeBehaviour().setChanel_no(currentChannelId);
                BehaviourManager.getInstance().getChannelChangeBehaviour().postBehaviour(getContext());
                //红点提示
                PreferenceUtils.putSuffixedLong(activity, "refresh_tips", 1L);

                // Once the guide flow has run, any page change stores false for
                // slide_animation_need. Later showNextGuide checks then skip the slide guide and
                // go to the pop-guide branch.
                if (!refreshGuidePending) {
                    PreferenceUtils.putNoClearBoolean(getActivity(), "slide_animation_need", false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // After a locale change, tab setup is posted to the tab layout's queue. The null check
        // covers views that were unbound in the meantime, and the flag is cleared inside, so only
        // one rebuild is deferred.
        if (PreferenceUtils.getUserBoolean(getContext(), "LocaleChanged", false)) {
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mTabLayout != null) {
                        PreferenceUtils.putUserBoolean(getContext(), "LocaleChanged", false);
                        mTabLayout.setReflectedTabSpacing(AppUtils.dp2px(9), AppUtils.dp2px(9));
                        mTabLayout.setChannelList(channels);
                        mTabLayout.setFixedChannelSize(fixedChannelSize);
                        mTabLayout.setSelectPosition(defaultPosition);
                        mTabLayout.setupWithViewPager(mViewPager);
                    }
                }
            });
        } else {
            // Same order as the posted branch: spacing, channel list, fixed count and selected
            // position are set before setupWithViewPager links the layout.
            mTabLayout.setReflectedTabSpacing(AppUtils.dp2px(9), AppUtils.dp2px(9));
            mTabLayout.setChannelList(channels);
            mTabLayout.setFixedChannelSize(fixedChannelSize);
            mTabLayout.setSelectPosition(defaultPosition);
            mTabLayout.setupWithViewPager(mViewPager);
        }
        // Runs at once even when tab setup was posted, so in that case the pager moves before the
        // tab layout is linked.
        mViewPager.setCurrentItem(defaultPosition);
    }

    private void showContentAndHead() {
        stateView.showContent();
        ll_head.setVisibility(View.VISIBLE);
    }

    //发送关注/取消关注频道事件
    private void postFollowChannel(String cId, boolean isFollow) {

        // Ids "204" and "205" only post a refresh through LiveEventBus. Any other id posts a
        // FollowChannelEvent carrying the follow flag. cId must be non-null.
        if (cId.equals("204") || cId.equals("205")) {
            //刷新主页关注列表
            LiveEventBus.post2("refresh_follow_channel", Boolean.TRUE);
        } else {
            FollowChannelEvent event = new FollowChannelEvent(cId);
            event.setFollow(isFollow);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Rebuilds the pager over the current list after in-place edits. The pager returns to
     * defaultPosition and currentPosition becomes 0, so callers restore the current channel
     * afterwards.
     */
    private void refreshChannels() {
        releaseAdapter();
        setupViewPager(false);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * 保存频道数据到本地数据库
     * */
    private void saveChannelRecords() {
        // Deletes the records for the current language code before writing, so saving replaces the
        // stored list instead of adding duplicates beside it.
        LitePal.deleteAll(ChannelRecord.class, "lanCode = ?", "" + LanguageUtils.getLanCode());
        // Selected channels are saved with their list index as sort order and the selected flag
        // true. Example: the third tab is stored with order 2.
        for (int i = 0; i < channels.size(); i++) {
            new ChannelRecord(channels.get(i).getName(), "" + channels.get(i).getChannel_id(), i, true, LanguageUtils.getLanCode(), channels.get(i).getIs_fixed(),
                    channels.get(i).getRecommend_type(), channels.get(i).getChannel_type(), channels.get(i).getLink()).save();
        }

        // Unselected channels keep their own sort order and are stored with the selected flag
        // false.
        for (int i = 0; i < unselectedChannels.size(); i++) {
            new ChannelRecord(unselectedChannels.get(i).getName(), "" + unselectedChannels.get(i).getChannel_id(), unselectedChannels.get(i).getSort_order(), false,
                    LanguageUtils.getLanCode(), unselectedChannels.get(i).getIs_fixed(), unselectedChannels.get(i).getRecommend_type(),
                    unselectedChannels.get(i).getChannel_type(), unselectedChannels.get(i).getLink()).save();
        }
    }

    /**
     * The sync runs on an io thread, and channels is reassigned there from all stored records when
     * something changed. The pager is rebuilt and the cache time is stamped on the main thread,
     * and only when a change was reported.
     */
    private void syncMyChannels(MyChannelBean myChannelBean) {
        disposables.add(Observable.just("")
                .map(s -> {
                    boolean change = ChannelUtils.syncMyChannels(myChannelBean.getMy_channels());
                    if (change) {
                        List<ChannelRecord> allRecords = LitePal.findAll(ChannelRecord.class);
                        channels = ChannelUtils.filterMyChannels(allRecords);
                        ChannelUtils.sortChannels(channels);
                        KLog.v("initViewPager change channel :" + channels.size() + "," + allRecords.size());
                    }
                    return change;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    if (change) {
                        refreshChannels();
                        PreferenceUtils.putUserLong(getContext(), "channel_cache_time", System.currentTimeMillis());
                    }
                }));
    }

    /**
     * Same background pattern as syncMyChannels, but only unselectedChannels is refreshed. The
     * main-thread consumer does nothing, because no tab depends on this list.
     */
    private void syncRecommendChannels(RecommendChannelBean recommendChannelBean) {
        disposables.add(Observable.just("")
                .map(s -> {
                    boolean change = ChannelUtils.syncOtherChannels(recommendChannelBean.getRecommend_channels());
                    if (change) {
                        List<ChannelRecord> allRecords = LitePal.findAll(ChannelRecord.class);
                        unselectedChannels = ChannelUtils.filterOtherChannels(allRecords);
                        ChannelUtils.sortChannelsById(unselectedChannels);
                    }
                    return change;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(change -> {
                }));
    }

    @Override
    public View getRootView() {
        return mRlHomeContainer;
    }

    /**
     * When visible, posts an expire-refresh event for the current page tag and retries the guide
     * chain. When hidden, it updates the festival dialog state, but only if the host is
     * MainActivity.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            ExpireRefreshNewsEvent.Companion.post(getCurrentChannelTag());
            showNextGuide();
        } else {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateFestivalDialogState();
            }
        }
    }

    /**
     * loadChannels may already show content from the cache. popGuides is filled afterwards and is
     * read later, when showNextGuide reaches the pop branch.
     */
    @Override
    protected void loadData() {
        mTopSearchView.getGuessWords();
        stateView.showLoading();
        loadChannels();
        //首页显示引导
        popGuides = GuidePopManager.getInstance().getNewsListGuides(getActivity());
    }

    /**
     * Takes the channel list from the response, syncs it to storage and sorts it, then rebuilds
     * the pager before asking for the recommended channels.
     */
    @Override
    public void showMyChannel(MyChannelBean myChannelBean) {
        stateView.showContent();
        mTabLayout.setVisibility(View.VISIBLE);

        channels = myChannelBean.getMy_channels();
        ChannelUtils.syncMyChannels(channels);
        ChannelUtils.sortChannels(channels);

        releaseAdapter();
        setupViewPager(true);
        showContentAndHead();
        presenter.requestRecommendChannels();
    }

    /**
     * The edited list is synced in the background, and the recommended channels are requested
     * right away without waiting for that sync.
     */
    @Override
    public void showChannelEdit(MyChannelBean myChannelBean) {
        syncMyChannels(myChannelBean);
        presenter.requestRecommendChannels();
    }

    @Override
    public void showRecommendChannel(RecommendChannelBean recommendChannelBean) {
        syncRecommendChannels(recommendChannelBean);
    }

    /**
     * Hides the header together with showing the retry view; showContentAndHead shows it again.
     */
    public void showRetryState() {
        stateView.showRetry();
        ll_head.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Before any adapter exists, the tag is empty; otherwise the adapter derives it from the
     * pager.
     */
    public String getCurrentChannelTag() {
        if (channelAdapter == null) {
            return "";
        }
        return channelAdapter.getCurrentTag(mViewPager);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        // When a publish is running or the manager still holds data, closing asks for confirmation
        // in a dialog. Otherwise the banner is simply hidden with state 4.
        mIvClosePublishVideo.setOnClickListener(view -> {
            if (PublishVideoManager.INSTANCE.isPublishing() || PublishVideoManager.INSTANCE.isHasData()) {
                publishDialog = new CancelPublishVideoDialog();
                publishDialog.show(getChildFragmentManager());
            } else {
                updatePublishState(4);
            }
        });
        // The banner is hidden first. The next progress callback finds the container GONE and
        // shows it again in state 1.
        mTvRetryPublishVideo.setOnClickListener(view -> {
            updatePublishState(4);
            PublishVideoManager.INSTANCE.retry();
        });
        // With a network, shows loading, hides the header, and re-requests both the channels and
        // the guessed search words. Without one, it stays in the retry state.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                boolean isNetworkReachable = NetworkUtils.isNetworkAvailable(getContext());
                if (isNetworkReachable) {
                    stateView.showLoading();
                    ll_head.setVisibility(View.GONE);
                    presenter.requestMyChannels();
                    //获取搜索猜你想搜
                    mTopSearchView.getGuessWords();
                } else {
                    stateView.showRetry();
                }
            }
        });
        // Opens the channel screen with the current position, channel id and fixed count, logs the
        // "more" action, and marks the channel guide as shown.
        mIvChannel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageEventLogger.logPageEvent(getContext(), "btn_channel_settings");
                ChannelActivity.launch(getActivity(), currentPosition, currentChannelId, fixedChannelSize);
                BehaviourManager.getInstance().getMainBehaviour().initData(1, "资讯", "更多");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
                GuidePopManager.getInstance().markGuideShown(getActivity(), R.id.iv_channel, false, "guide_pop_news_list");
            }
        });
        // Top search clicks are forwarded only when the host activity implements the listener.
        if (getActivity() instanceof TopSearchView.TopClickListener) {
            mTopSearchView.setTopClickListener((TopSearchView.TopClickListener) getActivity());
        }
        mTopSearchView.observeMessageCount(this);
        // The observer is bound to the view lifecycle. The returned disposable, when non-null, is
        // tracked so that onDestroy clears it.
        LiveEventBus.getLiveData("click_home_publish_video_or_short_video", false).observe(getViewLifecycleOwner(), value -> {
            if (getActivity() == null) {
                return;
            }
            Disposable subscribe = PublishVideoListActivity.Companion.start(getActivity(), (Boolean) value, null);
            if (subscribe != null) {
                disposables.add(subscribe);
            }
        });
    }

    @Override
    public void initView(View view) {
        // The banner starts hidden; publishing callbacks show it.
        updatePublishState(4);
        mTabLayout.setmParentChannel("资讯");
        // Tab events: a tap switches pages, a long press opens channel editing, and a channel
        // click posts follow and special-channel events.
        mTabLayout.setColorTabListener(new XColorTrackTabLayout.TabEventListener() {
            @Override
            public void onTabSelected(int position) {
                if (channels == null || channels.isEmpty() || position > (channels.size() - 1)) {
                    return;
                }

                // Logs action 1 for a tap. The flag is set before setCurrentItem because ViewPager
                // dispatches onPageSelected from that call, and the flag makes it skip swipe
                // logging.
                BehaviourManager.getInstance().getMainBehaviour().initData(1, "资讯", channels.get(position).getName() + "");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());

                tabSwitchedByUser = true;
                currentChannelId = channels.get(position).getChannel_id();
                mViewPager.setCurrentItem(position);
                PageEventLogger.logArticleChannelEvent(getContext(), currentChannelId);

                //Report a click event when enter a special channel
                ChannelBean bean = channels.get(position);
                if (bean.getChannel_type() == 1) {
                    ClickActionBehaviour.postBehaviour(getActivity(), "clickIntoSpecialDetail", new ChannelSpecialActionValue(2, bean.getChannel_id()), LinkRouter.getLastPathSegment(bean.getLink()));
                }
            }

            // The dialog acts on the position captured at press time. Each action edits channels
            // in place, rebuilds the pager, saves, and then restores the current channel's page.
            @Override
            public void onTabLongPressed(final int position) {
                String channelName = channels.get(position).getName();
                new ChannelDialog(getActivity(),
                        new ChannelDialog.ChannelActionListener() {
                            @Override
                            public void onRemove() {
                                // Example: ids [1, 2, 3] with current id 3 at index 2; removing
                                // index 0 leaves [2, 3], and indexOfChannel finds 3 at 1. If the
                                // removed channel was current, the pager falls back to
                                // defaultPosition.
                                unselectedChannels.add(channels.get(position));
                                channels.remove(position);
                                refreshChannels();
                                onChannelSaved();//保存数据

                                if (indexOfChannel(currentChannelId) != -1) {
                                    currentPosition = indexOfChannel(currentChannelId);
                                    mViewPager.setCurrentItem(indexOfChannel(currentChannelId));
                                } else {
                                    currentPosition = defaultPosition;
                                    mViewPager.setCurrentItem(defaultPosition);
                                }
                            }

                            @Override
                            public void onMoveToFirst() {
                                // The slot right after the fixed channels counts as first.
                                // Example: with fixedChannelSize 2, index 2 shows the warning,
                                // while index 5 is removed and reinserted at index 2, pushing the
                                // others right.
                                if (position == fixedChannelSize) {
                                    showFirstChannelWarning();
                                    return;
                                }

                                ChannelBean channel = channels.get(position);
                                channels.remove(channel);
                                channels.add(fixedChannelSize, channel);
                                refreshChannels();
                                onChannelSaved();//保存数据

                                currentPosition = indexOfChannel(currentChannelId);
                                mViewPager.setCurrentItem(indexOfChannel(currentChannelId));
                            }

                            @Override
                            public void onMoveToLast() {
                                // The last index shows the warning; any other channel is removed
                                // and appended at the end.
                                if (position == (channels.size() - 1)) {
                                    showLastChannelWarning();
                                    return;
                                }

                                ChannelBean channel = channels.get(position);
                                channels.remove(channel);
                                channels.add(channel);
                                refreshChannels();
                                onChannelSaved();//保存数据

                                currentPosition = indexOfChannel(currentChannelId);
                                mViewPager.setCurrentItem(indexOfChannel(currentChannelId));
                            }
                        }, channelName).show();
            }

            // The follow event is posted before the bounds check, so it goes out even for a stale
            // position. Only the special-channel report needs a valid index.
            @Override
            public void onChannelClicked(int channelId, int position) {
                //过滤关注tab红点
                postFollowChannel(channelId + "", false);
                //Report a click event when enter a special channel
                if (channels == null || channels.isEmpty() || position > (channels.size() - 1)) {
                    return;
                }
                ChannelBean bean = channels.get(position);
                if (bean.getChannel_type() == 1) {
                    ClickActionBehaviour.postBehaviour(getActivity(), "clickIntoSpecialDetail", new ChannelSpecialActionValue(2, bean.getChannel_id()),
                            LinkRouter.getLastPathSegment(bean.getLink()));
                }
            }
        });
        mTopSearchView.setPageType("资讯");
        //进入到频道类页面时，重置频道切换行为埋点
        BehaviourManager.getInstance().resetChannelChangeBehaviour();

        // Asks for a channel update with the reconnect extra when stored update parameters exist.
        startChannelUpdate();
        publishingLabel = getString(R.string.video_publishing);
    }

    /**
     * Inflates the toast layout without a parent, then sets the warning icon and the "already
     * first" text.
     */
    private void showFirstChannelWarning() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_toast, null);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_warn);
        ((TextView) view.findViewById(R.id.tv_text)).setText(AppUtils.getResString(R.string.already_first));

        CustomToast toast = new CustomToast(getActivity(), view, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Same toast as showFirstChannelWarning, with the "already last" text.
     */
    private void showLastChannelWarning() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_toast, null);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_warn);
        ((TextView) view.findViewById(R.id.tv_text)).setText(AppUtils.getResString(R.string.already_last));

        CustomToast toast = new CustomToast(getActivity(), view, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A changed list from the channel screen replaces channels and rebuilds the pager. A position
     * other than -1 then selects that page and takes its channel id from the possibly new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseChannelEvent(ChooseChannelEvent event) {
        if (event.isChanged()) {
            channels = event.getChannels();
            releaseAdapter();
            setupViewPager(false);
            channelAdapter.notifyDataSetChanged();
        }

        if (event.getPosition() != -1) {
            mViewPager.setCurrentItem(event.getPosition());
            currentChannelId = channels.get(event.getPosition()).getChannel_id();
        }
    }

    /**
     * Marks the first guide precondition and tries the chain after 300 ms on the main handler.
     * showNextGuide returns early if the fragment has lost its activity by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGuideEvent(ExitEvent event) {
        slideGuideReady = true;
        AppUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showNextGuide();
            }
        }, 300);
    }

    /**
     * Marks the second guide precondition; any SimpleEvent counts. Like the exit event, it retries
     * the chain after 300 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsListFragmentResumeEvent(SimpleEvent event) {
        newsListResumed = true;
        AppUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showNextGuide();
            }
        }, 300);
    }

    /**
     * Holds the last guide dialog created; each guide call replaces it.
     */
    NewsGuideDialog guideDialog = null;

    /**
     * Shows at most one guide per call: the refresh guide, else the slide guide, else one pop
     * guide. The gate below lets the body run only until the first call that finds no version
     * dialog.
     */
    private void showNextGuide() {

        if (null == getActivity()) {
            return;
        }

        if (!slideGuideReady || !newsListResumed || !refreshGuidePending) {
            return;
        }

        // The stored list guides are migrated before any guide date or flag is read.
        GuidePopManager.getInstance().migrateNewsListGuides(getActivity());

        MainActivity activity = (MainActivity) getActivity();
        // While the version dialog shows, nothing changes, so a later visibility change or event
        // can try again.
        boolean ready = !activity.isVersionDialogShowing();
        boolean isFirstShowRefreshAnimate = PreferenceUtils.getNoClearBoolean(getActivity(), "refresh_animation_need", true);
        long date = PreferenceUtils.getNoClearLong(getActivity(), "refresh_animation_date");
        long now = System.currentTimeMillis();

        if (ready) {
            refreshGuidePending = false;
            // The refresh guide is chosen when its flag is still true and its stored date is not
            // today. Otherwise the slide guide is tried, and then the pop guides.
            if (!isFirstShowRefreshAnimate || TimeUtils.isSameDay(now, date)) {
                boolean isFirstShowSlideAnimate = PreferenceUtils.getNoClearBoolean(getActivity(), "slide_animation_need", true);
                long slideDate = PreferenceUtils.getNoClearLong(getActivity(), "slide_animation_date");
                long slideNow = System.currentTimeMillis();
                // The slide guide needs its flag true and a stored date that is not today. The
                // date is saved before the dialog is shown.
                if (isFirstShowSlideAnimate && !TimeUtils.isSameDay(slideNow, slideDate)) {
                    PreferenceUtils.putNoClearLong(getActivity(), "slide_animation_date", slideNow);
                    showSlideGuide(getActivity(), "news_slide.json", AppUtils.getResString(R.string.news_slide_guide));
                } else {
                    if (popGuideShown) {
                        popGuideShown = false;

                        // pickGuide returns one entity or null; only the ids handled below have
                        // any effect.
                        if (popGuides != null && popGuides.size() > 0) {
                            PopGuideEntity entity = GuidePopManager.getInstance().pickGuide(popGuides);
                            if (entity != null) {
                                switch (entity.getId()) {
                                    // The message-center popup is anchored to the parent's right
                                    // edge, 67dp down and 14dp in, and is then marked shown.
                                    case R.id.ivTopMessage:
                                        //消息中心引导
                                        RelativeLayout.LayoutParams Params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        Params1.setMargins(0, AppUtils.dp2px(67), AppUtils.dp2px(14), 0);
                                        Params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                                        GuidePopManager.getInstance().showAutoDismissPop(getActivity(), rlParent, Params1, 1002, AppUtils.getResString(R.string.new_message_guide));
                                        GuidePopManager.getInstance().markGuideShown(getActivity(), entity.getId(), true, "guide_pop_news_list");
                                        break;
                                    case R.id.iv_channel:
                                        //选择频道
                                        RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        Params2.setMargins(0, AppUtils.dp2px(111), AppUtils.dp2px(8), 0);
                                        Params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        GuidePopManager.getInstance().showAutoDismissPop(getActivity(), rlParent, Params2, 1002, AppUtils.getResString(R.string.channel_guide));
                                        GuidePopManager.getInstance().markGuideShown(getActivity(), entity.getId(), true, "guide_pop_news_list");
                                        break;
                                    // The current page shows its own dislike guide when it is a
                                    // NewsListFragment. A NullPointerException from that call is
                                    // swallowed, and the guide is marked shown in any case.
                                    case R.id.ivDelete:
                                        //删除
                                        if (mViewPager != null) {
                                            int currentItem = mViewPager.getCurrentItem();

                                            Fragment tempFragment = channelAdapter.getItem(currentItem);
                                            try {
                                                if (tempFragment instanceof NewsListFragment) {
                                                    ((NewsListFragment) tempFragment).showDislikeGuide();
                                                }
                                            } catch (NullPointerException e) {
                                            }
                                        }
                                        GuidePopManager.getInstance().markGuideShown(getActivity(), entity.getId(), true, "guide_pop_news_list");
                                        break;
                                    case R.id.iv_top_search:
                                        //搜索
                                        RelativeLayout.LayoutParams Params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        Params4.setMargins(AppUtils.dp2px(14), AppUtils.dp2px(67), 0, 0);
                                        Params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        GuidePopManager.getInstance().showAutoDismissPop(getActivity(), rlParent, Params4, 1001, AppUtils.getResString(R.string.search_guide));
                                        GuidePopManager.getInstance().markGuideShown(getActivity(), entity.getId(), true, "guide_pop_news_list");
                                        break;
                                    // Life and dynamic guides go to the host's callback, when one
                                    // is set, with the guide's view id. They are not marked shown
                                    // here.
                                    case R.id.rlLife:
                                        // 生活
                                        if (null != guideCallback) {
                                            guideCallback.onLifeGuide(entity.getId());
                                        }
                                        break;
                                    case R.id.rlDynamic:
                                        // 动态
                                        if (null != guideCallback) {
                                            guideCallback.onDynamicGuide(entity.getId());
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    // Leaves after the slide or pop branch; only the refresh branch below runs to
                    // the end.
                    return;
                }
            } else {
                // Today's time is stored before the dialog is shown, so the date check skips the
                // refresh guide for the rest of the day.
                PreferenceUtils.putNoClearLong(getActivity(), "refresh_animation_date", now);
                showRefreshGuide(getActivity(), "news_refresh.json", AppUtils.getResString(R.string.news_refresh_guide));
            }
        }
    }

    private GuideCallback guideCallback;

    /**
     * Lets the host show guides for views outside this fragment; each method receives the picked
     * guide's view id.
     */
    public interface GuideCallback {
        void onDynamicGuide(int id);

        void onLifeGuide(int id);
    }

    public void setGuideCallback(GuideCallback guideCallback) {
        this.guideCallback = guideCallback;
    }

    /**
     * Builds a new guide dialog with a no-op click, sets the animation asset name and tip text,
     * and shows it. The dialog is kept in guideDialog.
     */
    private void showRefreshGuide(Context mContext, String aniJsonId, String tipString) {
        guideDialog = new NewsGuideDialog(mContext, new NewsGuideDialog.OnGuideClickListener() {
            @Override
            public void onClick() {
            }
        });
        guideDialog.setGuideAnimation(aniJsonId);
        guideDialog.setTipText(tipString);
        guideDialog.show();
    }

    /**
     * Same steps as showRefreshGuide; only the asset and text passed in differ.
     */
    private void showSlideGuide(Context mContext, String aniJsonId, String tipString) {
        guideDialog = new NewsGuideDialog(mContext, new NewsGuideDialog.OnGuideClickListener() {
            @Override
            public void onClick() {
            }
        });
        guideDialog.setGuideAnimation(aniJsonId);
        guideDialog.setTipText(tipString);
        guideDialog.show();
    }

    /**
     * After a long-press edit: shows a success toast, zeroes the channel cache time, rewrites the
     * stored records from both lists, and starts the update service without the reconnect extra.
     */
    private void onChannelSaved() {
        CustomToast.showSuccessToast(getContext(), R.string.operation_success);
        PreferenceUtils.putUserLong(AppUtils.getAppContext(), "channel_cache_time", 0L);
        saveChannelRecords();
        Intent intent = new Intent(getContext(), UpdateChannelService.class);
        getActivity().startService(intent);
    }

    /**
     * The publish listener and the event bus are attached on each start. The listener is detached
     * in onDestroyView and the event bus in onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        PublishVideoManager.INSTANCE.setOnPublishVideoListener(this);
        registerEventBus(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so that the reset runs once. Then all channel records for
        // every language are deleted, the cache time is zeroed, the screen cache is cleared, and
        // the channels are reloaded.
        if (PreferenceUtils.getUserBoolean(getContext(), "need_update_channel", false)) {
            PreferenceUtils.putUserBoolean(getContext(), "need_update_channel", false);
            PreferenceUtils.putUserLong(AppUtils.getAppContext(), "channel_cache_time", 0L);
            LitePal.deleteAll(ChannelRecord.class);
            ScreenUtils.getDefault(getContext()).clear();
            channels = null;
            loadChannels();
        }
        // Posted on every resume, not only after a reset.
        ExpireRefreshNewsEvent.Companion.post(getCurrentChannelTag());
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the publish manager before the bound views are released.
        PublishVideoManager.INSTANCE.setOnPublishVideoListener(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared before super runs; the event bus is unregistered after it.
        disposables.clear();
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onVideoPublishStart() {
        // A new publish hides the banner; the first progress callback shows it in state 1.
        updatePublishState(4);
    }

    @Override
    public void onUploadProgressChanged(int progress, @Nullable String url, boolean isVideo) {
        // Views are updated on the main thread. State 1 is set only while the container is GONE,
        // so repeated callbacks keep the views as they are.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (mClPublishStateContainer.getVisibility() == View.GONE) {
                updatePublishState(1);
            }
            // The thumbnail is loaded once, at progress 0, for a non-video upload with a non-empty
            // url.
            if (progress == 0 && getActivity() != null && !TextUtils.isEmpty(url) && !isVideo) {
                ImageLoadUtils.loadWithCacheStrategy(getActivity(), url, mIvPublishVideoThumb, DiskCacheStrategy.AUTOMATIC);
            }
            mSeekbarPublish.setProgress(progress);
            // "%%" prints a literal percent sign. Example: progress 45 shows the label followed by
            // "  ( 45% )".
            mTvPublishProgress.setText(String.format(Locale.getDefault(), "%s  ( %d%% )", publishingLabel, progress));
        });
    }

    @Override
    public void onVideoFileUploadFinished() {

    }

    @Override
    public void onCoverUploadFinished() {

    }

    @Override
    public void onVideoPublishSuccess() {
        // Closes a cancel dialog still shown from an earlier tap before showing the success state.
        if (publishDialog != null && publishDialog.isVisible()) {
            publishDialog.dismiss();
        }
        updatePublishState(2);
        if (mTvPublishVideoState != null) {
            // After 3000 ms the banner is hidden, but only if no new publish has started in the
            // meantime.
            mTvPublishVideoState.postDelayed(() -> {
                if (!PublishVideoManager.INSTANCE.isPublishing()) {
                    updatePublishState(4);
                }
            }, 3000);
        }

        // Moves to the follow tab when the adapter has one (an index of 0 or more) and refreshes
        // its fragment if it exists.
        if (channelAdapter != null) {
            int topicIndex = channelAdapter.getFollowTabIndex();
            if (topicIndex >= 0) {
                mTabLayout.setCurrentItem(topicIndex);
                NewsFollowFragment followFragment = channelAdapter.getFollowFragment();
                if (followFragment != null) {
                    followFragment.refreshData();
                }
            }
        }
    }

    @Override
    public void onVideoPublishFailed() {
        // Only with bound views: the progress is reset to 0 on the main thread before the failure
        // state is shown.
        if (mClPublishStateContainer != null) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                mSeekbarPublish.setProgress(0);
                mTvPublishProgress.setText(String.format(Locale.getDefault(), "%s  ( %d%% )", publishingLabel, 0));
                updatePublishState(3);
            });
        }
    }

    @Override
    public void onVideoPublishCancel() {
        updatePublishState(4);
    }

    /**
     * The container is made visible before the switch, so state 4 ends GONE. A value outside 1 to
     * 4 leaves it visible with its child views unchanged.
     */
    private void updatePublishState(int state) {
        mClPublishStateContainer.setVisibility(View.VISIBLE);
        switch (state) {
            case 1://正在发布
                mLlPublishProgress.setVisibility(View.VISIBLE);
                mTvRetryPublishVideo.setVisibility(View.GONE);
                mIvPublishVideoState.setVisibility(View.GONE);
                mTvPublishVideoState.setVisibility(View.GONE);

                // In state 1 the progress row and thumbnail are visible, and the retry button and
                // result icon and text are hidden.
                mTvPublishProgress.setVisibility(View.VISIBLE);
                mIvPublishVideoThumb.setVisibility(View.VISIBLE);
                break;
            case 2://発布成功
                mTvPublishProgress.setVisibility(View.GONE);
                mLlPublishProgress.setVisibility(View.GONE);
                mTvRetryPublishVideo.setVisibility(View.GONE);
                mIvPublishVideoState.setVisibility(View.VISIBLE);
                mTvPublishVideoState.setVisibility(View.VISIBLE);
                mIvPublishVideoThumb.setVisibility(View.VISIBLE);

                mTvPublishVideoState.setText(R.string.video_publish_successfully);
                mIvPublishVideoState.setImageResource(R.drawable.ic_publish_video_succee);
                break;
            case 3://発布失败
                mTvPublishProgress.setVisibility(View.GONE);
                mLlPublishProgress.setVisibility(View.GONE);
                mTvRetryPublishVideo.setVisibility(View.VISIBLE);
                mIvPublishVideoState.setVisibility(View.VISIBLE);
                mTvPublishVideoState.setVisibility(View.VISIBLE);
                mIvPublishVideoThumb.setVisibility(View.VISIBLE);
                mTvPublishVideoState.setText(R.string.video_publish_failed);
                mIvPublishVideoState.setImageResource(R.drawable.ic_publish_video_error);
                break;
            case 4://清除视图
                mClPublishStateContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setFragmentStatusBarColor() {
        // Does nothing without an activity. A font colour other than white or black leaves the
        // status bar text as it is.
        if (activity == null) return;
        switch (HeadPicConfig.defaultFontColor) {
            case WHITE:
                SystemBarTheme.StatusBarTextColorUtils.setLightText(activity);
                break;
            case BLACK:
                SystemBarTheme.StatusBarTextColorUtils.setDarkText(activity);
                break;
        }
    }

    /**
     * Switches to the follow tab when the adapter has one. The follow list is refreshed only when
     * the holder is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkip2FollowChannel(ToggleHolder toggleHolder) {
        if (channelAdapter != null) {
            int topicIndex = channelAdapter.getFollowTabIndex();
            if (topicIndex >= 0) {
                mTabLayout.setCurrentItem(topicIndex);
                NewsFollowFragment followFragment = channelAdapter.getFollowFragment();
                if (followFragment != null && toggleHolder.getEnabled()) {
                    followFragment.refreshData();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Same reset as the update flag in onResume, and it also clears the news_cache
        // preferences. It runs on every login event.
        PreferenceUtils.putUserLong(AppUtils.getAppContext(), "channel_cache_time", 0L);
        LitePal.deleteAll(ChannelRecord.class);
        ScreenUtils.getDefault(getContext()).clear();
        PreferenceUtils.clearPreference(getContext(), "news_cache");
        channels = null;
        loadChannels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // Unlike startChannelUpdate, a reconnect starts the service without checking the stored
        // update parameters; it also refreshes the guessed words.
        if (event.isConnected()) {
            Intent intent = new Intent(getContext(), UpdateChannelService.class);
            intent.putExtra("network_reconnecting", true);
            getActivity().startService(intent);
            mTopSearchView.getGuessWords();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocaleChangeReceiver(HotEventHost hotEventHost) {
        // The flag is stored only while currentPosition is 1. The next setupViewPager consumes it
        // and posts the tab setup.
        if (currentPosition == 1) {
            PreferenceUtils.putUserBoolean(getContext(), "LocaleChanged", true);
        }
    }

    /**
     * Example: calls 1, 2, 3 and 4 refresh on 2 and 4. Past Integer.MAX_VALUE the count wraps to
     * an even negative value, and the remainder check keeps alternating.
     */
    public void onSearchTick() {
        guessClickCount++;
        //每点两次执行
        if (guessClickCount % 2 == 0) {
            mTopSearchView.refresh();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // After the base lazy load, asks the host to show its guide, but only when the host is
        // MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showGuideIfNeeded();
        }
    }

    @Override
    public void onError(String error) {
        // Presenter errors are shown only as a toast of the given text.
        AppUtils.showToast(error);
    }
}
