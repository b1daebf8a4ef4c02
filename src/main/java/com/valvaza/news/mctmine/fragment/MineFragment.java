/*
 * Drives the account tab. It shows either the login buttons or the signed-in user's counts, along
 * with the wallet, tasks, games, banners, a tool grid and a recommended list, and sends each tap
 * to a page or to login. Page data comes back through MinePresenter callbacks such as onMinePage
 * and onAdIcons, and third-party login results come back through LoginPresenter. EventBus events
 * for login, logout, network and language changes refresh the same views. When a tap needs login,
 * pendingLoginAction records it, openLogin tags the login screen, and onLoginEvent replays the
 * action when that tag returns.
 */
package com.valvaza.news.mctmine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.gson.Gson;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.socks.library.KLog;
import com.tencent.tauth.UiError;
import com.valvaza.news.event.LineLoginEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.LogoutEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.event.UpdateHeadEvent;
import com.valvaza.news.event.UserInfoEvent;
import com.valvaza.news.mctOnlineService.ui.ChatActivity;
import com.valvaza.news.mctTask.activity.TaskCenterActivity;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.LocaleContextWrapper;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.entity.SystemConfig;
import com.valvaza.news.mctbase.widget.ObservableNestedScrollView;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctbase.widget.SystemBarTheme;
import com.valvaza.news.mctdownload.entity.DownloadImageConfigUtils;
import com.valvaza.news.mctdownload.entity.LayoutConfigMore;
import com.valvaza.news.mcthotevent.activity.HotEventActivity;
import com.valvaza.news.mctinvite.activity.InviteFriendActivity;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctlogin.param.ThreeLoginEntity;
import com.valvaza.news.mctmine.activity.AccountSettingActivity;
import com.valvaza.news.mctmine.activity.FavoriteActivity;
import com.valvaza.news.mctmine.activity.HistoryActivity;
import com.valvaza.news.mctmine.activity.InputInvitationCodeActivity;
import com.valvaza.news.mctmine.activity.MyProfileActivity;
import com.valvaza.news.mctmine.activity.SystemSettingActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.activity.WorksManagerActivity;
import com.valvaza.news.mctmine.behaviour.ActionHolder;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.mctmine.model.CurrentAmountBean;
import com.valvaza.news.mctmine.model.GetMessageCodeBean;
import com.valvaza.news.mctmine.model.MineCommonToolEntity;
import com.valvaza.news.mctmine.model.MinePageEntity;
import com.valvaza.news.mctmine.model.NoviceInfoBean;
import com.valvaza.news.mctmine.widget.MineHeadLayout;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.utils.ShowDialogHelper;
import com.valvaza.news.mctnews.utils.ShowPosition;
import com.valvaza.news.mctsearch.widget.ScrollLinearLayoutManager;
import com.valvaza.news.mctthird.activity.FullThirdWebActivity;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FirebaseHelper;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PhoneUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.news.mvvm.common.behaviour.BannerSpecialActionValue;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;
import com.valvaza.news.mvvm.common.manager.CacheManager;
import com.valvaza.news.mvvm.common.manager.ValvazaCacheManager;
import com.valvaza.news.mvvm.module.channel.ChooseChannelActivity;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.news.mvvm.module.relationship.RelationshipListActivity;
import com.valvaza.news.adapter.BannerPagerAdapter;
import com.valvaza.news.adapter.CommonToolAdapter;
import com.valvaza.news.adapter.DiscoverAdapter;
import com.valvaza.news.mine.presenter.MinePresenter;
import com.valvaza.news.mine.view.MineActionListener;
import com.valvaza.news.login.presenter.LoginPresenter;
import com.valvaza.news.login.view.LoginView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.online.helpdesk.HelpdeskManager;
import com.valvaza.news.di.KoinHolder;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.share.ShareAndLoginManager;
import com.valvaza.news.share.TwitterLoginHelper;
import com.valvaza.news.share.login.FacebookLoginUtil;
import com.valvaza.news.share.login.QQLoginUtil;
import com.valvaza.newslite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Serves two presenters at once. LoginPresenter, made in createPresenter and reached through
 * presenter, reports third-party login results through the LoginView methods. MinePresenter, made
 * in initData, reports page data, ad icons and wallet amounts through the MineActionListener
 * methods.
 */
public class MineFragment extends BaseFragment<LoginPresenter> implements LoginView, MineActionListener {

    /**
     * One handler serves two timed loops, each running every 3000 ms: message 1 rotates the hot
     * task and message 2 advances the banner. Both loops post to this same instance.
     */
    private MineHandler handler = new MineHandler(this);

    @BindView(R.id.scrollView)
    ObservableNestedScrollView mScrollView;
    @BindView(R.id.mineHeadLayout)
    MineHeadLayout mineHeadLayout;
    ConstraintLayout countInfoLayout;
    @BindView(R.id.fake_status_bar_view)
    View fakeStatusBar;
    @BindView(R.id.tv_works_count)
    TextView mTvWorksCount;
    @BindView(R.id.tv_follow_count)
    TextView mTvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView mTvFansCount;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;
    LinearLayout llWorks;
    LinearLayout llFollow;
    LinearLayout llFans;
    LinearLayout llPraise;
    @BindView(R.id.viewPager_ad)
    ViewPager viewPagerAd;
    @BindView(R.id.recycler_common_tools)
    RecyclerView recyclerCommonTools;
    @BindView(R.id.recycler_discover)
    RecyclerView recyclerDiscover;
    @BindView(R.id.rl_discover)
    RelativeLayout rlDiscover;
    @BindView(R.id.llWallet)
    LinearLayout llWallet;
    @BindView(R.id.tv_discover_tip)
    TextView tvDiscoverTip;
    @BindView(R.id.rlayoutCoin)
    RelativeLayout rlayoutCoin;
    @BindView(R.id.rlayoutExchange)
    RelativeLayout rlayoutExchange;
    @BindView(R.id.tvChangeValue)
    TextView tvChangeValue;
    @BindView(R.id.tvCoinValue)
    TextView tvCoinValue;
    @BindView(R.id.rlayout_hot_task)
    RelativeLayout rlayoutHotTask;
    @BindView(R.id.tv_hot_task_title)
    TextView tvHotTaskTitle;
    @BindView(R.id.tv_hot_task_content)
    TextView tvHotTaskContent;
    @BindView(R.id.rlayout_earn_coin)
    RelativeLayout rlayoutEarnCoin;
    @BindView(R.id.tv_earn_coin_sub_title)
    TextView tvEarnCoinSubTitle;
    @BindView(R.id.llGame)
    LinearLayout llGame;
    @BindView(R.id.rlayoutLetou)
    RelativeLayout rlayoutLetou;
    @BindView(R.id.tvLetouTitle)
    TextView tvLetouTitle;
    @BindView(R.id.tvLetouSubTitle)
    TextView tvLetouSubTitle;
    @BindView(R.id.ivLetou)
    ImageView ivLetou;
    @BindView(R.id.rlayoutFish)
    RelativeLayout rlayoutFish;
    @BindView(R.id.ivFish)
    ImageView ivFish;
    @BindView(R.id.tvFishTitle)
    TextView tvFishTitle;
    @BindView(R.id.tvFishContent)
    TextView tvFishContent;
    @BindView(R.id.rlayoutMall)
    RelativeLayout rlayoutMall;
    @BindView(R.id.rlayoutCoinDouble)
    RelativeLayout rlayoutCoinDouble;
    @BindView(R.id.rlayoutCoinDraw)
    RelativeLayout rlayoutCoinDraw;
    @BindView(R.id.tvCoinDoubleAd)
    TextView tvCoinDoubleAd;
    @BindView(R.id.tvCoinDrawAd)
    TextView tvCoinDrawAd;
    @BindView(R.id.rlayout_guide)
    RelativeLayout rlayoutGuide;
    @BindView(R.id.ivMineSetting)
    ImageView ivMineSetting;
    @BindView(R.id.ivMineOnlineService)
    ImageView ivMineOnlineService;
    @BindView(R.id.rlayout_task)
    RelativeLayout rlayoutTask;
    @BindView(R.id.llayout_CoinDouble)
    LinearLayout llayout_CoinDouble;
    @BindView(R.id.rlAd)
    RelativeLayout rlAd;
    @BindView(R.id.rlSign)
    RelativeLayout rlSign;
    @BindView(R.id.tv_sign_text)
    TextView mTvSignText;
    @BindView(R.id.iv1)
    ImageView mIvSign;
    @BindView(R.id.tv_device_info)
    TextView mTvDeviceInfo;
    @BindView(R.id.iv_close)
    ImageView ivGuideClose;
    /**
     * Holds the unread count from the last successful getMessageCount reply. The same value is
     * passed to MainActivity.setReadStatus.
     */
    private int messageCount;
    @BindView(R.id.viewTaskLine)
    View viewTaskLine;
    @BindView(R.id.viewMallLine)
    View viewMallLine;

    private List<MineCommonToolEntity> commonTools;
    private CommonToolAdapter commonToolAdapter;
    private DiscoverAdapter discoverAdapter;
    /**
     * Code of the action a logged-out tap wanted. Set before openLogin, read by onLoginEvent when
     * the LoginEvent's from tag is "MineFragment", then reset to 0. The codes set here are 1
     * history, 5 user dynamic, 6 media application, 7 withdraw, 8 bill, 9 coupons, 16 invite, 18
     * task center, 20 online service, 21 hot task, 22 exchange, 23 prize wheel, 24 coin doubling
     * and 25 mall.
     */
    private int pendingLoginAction;
    private BannerPagerAdapter bannerAdapter;
    private MinePresenter minePresenter;
    /**
     * Number of banners actually shown: the server list capped at five by onMinePage. setupBanner
     * copies exactly this many entries, so the cap must be set before it runs.
     */
    private int bannerCount = 0;
    private MinePageEntity.MissionBean missionBean;
    /**
     * Position of the next hot task to show. -1 means rotateHotTask has not run yet. After each
     * shown task the value moves one past it, so the task on screen sits at missionIndex - 1.
     */
    private int missionIndex = -1;
    private TwitterLoginHelper twitterLoginHelper;
    /**
     * Filled by loadNoviceInfo when that request succeeds and passed to ChooseChannelActivity on a
     * first login. It is still null if the request has not yet returned or has failed.
     */
    private NoviceInfoBean noviceInfo;

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep it
     * reachable. Once it has been collected, handleMessage drops every message.
     */
    private static class MineHandler extends Handler {
        private WeakReference<Fragment> fragmentRef;

        public MineHandler(MineFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        public void handleMessage(Message msg) {
            MineFragment mineFragment = (MineFragment) fragmentRef.get();
            if (mineFragment == null) {
                return;
            }
            // Message 1 runs one step of the hot-task rotation; rotateHotTask posts the next step
            // itself. Message 2 runs one banner step and re-posts itself here.
            switch (msg.what) {
                case 1:
                    mineFragment.rotateHotTask();
                    break;
                case 2:
                    mineFragment.scrollBannerNext();
                    // Re-posting after each step keeps the banner moving every three seconds with
                    // no end condition. setupBanner sends only the first message.
                    mineFragment.handler.sendEmptyMessageDelayed(2, 3000L);
                    break;
            }
        }
    }

    /**
     * Sets the red dot on the hot-event tool (typeId 4099). No adapter is notified here.
     * loadMessageCount calls updateMediaToolVisibility afterwards, and that call refreshes the
     * grid in most cases.
     */
    private void updateActivityDot(String activity_latest_time) {
        if (commonTools != null) {
            int indexHot = -1;
            for (int i = 0; i < commonTools.size(); i++) {
                if (commonTools.get(i).getTypeId() == 4099) {
                    indexHot = i;
                    break;
                }
            }
            // With no server time there is nothing to compare, so the dot keeps whatever state it
            // had.
            if (TextUtils.isEmpty(activity_latest_time)) {
                return;
            }
            String saveTime = com.valvaza.news.hotevent.util.LatestTimeStore.getLatestTime(activity);
            if (TextUtils.isEmpty(saveTime)) {
                if (!TextUtils.isEmpty(activity_latest_time)) {
                    if (indexHot != -1) {
                        commonTools.get(indexHot).setShowMarkDot(true);
                    }
                }
            } else {
                // Times are compared as plain strings with compareTo. A saved time that sorts at
                // or before the server's time clears the dot; one that sorts after it leaves the
                // dot unchanged.
                if (saveTime.compareTo(activity_latest_time) <= 0) {
                    if (indexHot != -1) {
                        commonTools.get(indexHot).setShowMarkDot(false);
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isAttachTheme() {
        return false;
    }


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initListeners() {

        // The bare login button and onPhoneClick below do the same thing: open SMS login in
        // register mode and report a phone-login click. Neither sets pendingLoginAction, so no
        // action is replayed after this login.
        mineHeadLayout.getBtnLogin().setOnClickListener(view -> {
            LoginActivity.startSmsLoginForRegister(getContext());
            BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "手机");
            BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
        });

        // Works, follow and fans open their pages only when logged in. Otherwise they open login
        // without recording an action, so the user returns here after login. Follow and fans
        // differ only in the boolean passed to RelationshipListActivity.
        llWorks.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (UserSession.isLoggedIn()) {
                    openUserDynamic();
                } else {
                    openLogin();
                }
            }
        });

        llFollow.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (UserSession.isLoggedIn()) {
                    if (getActivity() != null) {
                        RelationshipListActivity.start(getActivity(), true, UserSession.getMemberId());
                    }
                } else {
                    openLogin();
                }
            }
        });
        llFans.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (UserSession.isLoggedIn()) {
                    if (getActivity() != null) {
                        RelationshipListActivity.start(getActivity(), false, UserSession.getMemberId());
                    }
                } else {
                    openLogin();
                }
            }
        });
        // The praise row does nothing for a logged-in user; it only sends logged-out users to
        // login.
        llPraise.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!UserSession.isLoggedIn()) {
                    openLogin();
                }
            }
        });

        // "mine_guide" is written with putNoClearBoolean, so dismissing the guide persists.
        // Tapping settings or online service writes the same flag.
        ivGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.putNoClearBoolean(getActivity(), "mine_guide", true);
                rlayoutGuide.setVisibility(View.GONE);
            }
        });

        mineHeadLayout.setClickListener(new MineHeadLayout.HeaderClickListener() {
            @Override
            public void onPhoneClick() {
                LoginActivity.startSmsLoginForRegister(getContext());
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "手机");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
            }

            // Unlike the works row, the avatar records action 5, so after a successful login
            // onLoginEvent opens the user dynamic page.
            @Override
            public void onProfileClick() {
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 5;
                    openLogin();
                } else {
                    openUserDynamic();
                }
            }
        });

        // Each social button reports which login it started, sets the login origin in the login
        // behaviour, then passes the third-party identity to loginWithThirdParty or
        // loginWithThirdPartyEntity with a platform type code. QQ uses origin 5 and type 7, and
        // the head image it returns is not passed on.
        mineHeadLayout.getButtonQq().setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "qq");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                QQLoginUtil.loginForQQ(getActivity(), new QQLoginUtil.QQLoginCallback() {
                    @Override
                    public void onUserInfo(String openid, String token, String nickName, String headImg) {
                        BehaviourManager.getInstance().getLoginBehaviour().setLogin_org(5);
                        loginWithThirdParty(openid, token, nickName, 7);
                    }

                    @Override
                    public void onError3(UiError e) {
                        AppUtils.showToast(R.string.thire_party_login_fail);
                    }
                });
            }
        });
        mineHeadLayout.getButtonFacebook().setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Logging out of the Facebook SDK first makes each tap start a new login instead
                // of reusing a cached session.
                LoginManager.getInstance().logOut();
                // The host must be MainActivity, because its CallbackManager receives the Facebook
                // result. Any other host would throw ClassCastException at this cast.
                MainActivity activity = (MainActivity) getActivity();
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "facebook");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                FacebookLoginUtil.loginWithFacebook(activity, activity.getCallbackManager(), new FacebookLoginUtil.FacebookLoginCallback() {
                    @Override
                    public void onUserInfo(String openid, String token, String nickName, int gender, int headImgVersion) {
                        BehaviourManager.getInstance().getLoginBehaviour().setLogin_org(1);
                        loginWithThirdPartyEntity(openid, token, nickName, gender, 5);
                    }

                    @Override
                    public void onError2(FacebookException e) {
                        AppUtils.showToast(R.string.thire_party_login_fail);
                    }
                });
            }
        });


        // WeChat login uses origin 6 and type 6. Of the callbacks, only success and error act;
        // progress and cancel are ignored.
        mineHeadLayout.getButtonWechat().setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "wechat");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                ShareAndLoginManager.getInstance().login(getActivity(), ShareAndLoginManager.LoginType.kLoginTypeWeChat, new ShareAndLoginManager.LoginListener() {
                    @Override
                    public void onLoginSuccess(ShareAndLoginManager.LoginType type, String nameTo, String headImg, int gender, String token) {
                        BehaviourManager.getInstance().getLoginBehaviour().setLogin_org(6);
                        loginWithThirdPartyEntity(token, nameTo, headImg, gender, 6);
                    }

                    @Override
                    public void onLoginError(ShareAndLoginManager.LoginType type, int errorCode, String msg) {
                        AppUtils.showToast(R.string.thire_party_login_fail);
                    }

                    @Override
                    public void onLoginProgress(ShareAndLoginManager.LoginType type, int process, int total) {
                    }

                    @Override
                    public void onLoginCancel(ShareAndLoginManager.LoginType type) {
                    }
                });
            }
        });

        // Line login only starts here. Its result arrives later as a LineLoginEvent, handled by
        // onLineLoginEvent.
        mineHeadLayout.getButtonLine().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.loginWithLine(activity);
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "line");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
            }
        });

        mineHeadLayout.getButtonTwitter().setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The progress dialog shown before the Twitter login is hidden on success and on
                // error. A login that reports neither leaves it showing. twitterLoginHelper is
                // created in onAttach.
                showProgressDialog();
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "twitter");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                twitterLoginHelper.login(new TwitterLoginHelper.TwitterLoginListener() {
                    @Override
                    public void onLoginSuccess(@NotNull String userId, @NotNull String accessToken, String username, String url) {
                        BehaviourManager.getInstance().getLoginBehaviour().setLogin_org(3);
                        loginWithThirdParty(userId, accessToken, username, 8);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(@NotNull Exception e) {
                        hideProgressDialog();
                        AppUtils.showToast(R.string.thire_party_login_fail);
                    }
                });
            }
        });

        // As on the login screen (SmsLoginActivity): shown only where Play Services is; the result
        // comes back to onActivityResult under 1822.
        if (FirebaseHelper.isGooglePlayServicesAvailable2(getContext())) {
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(getActivity(), new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build());
            mineHeadLayout.getButtonGoogle().setOnClickListener(v -> {
                googleSignInClient.signOut();
                startActivityForResult(googleSignInClient.getSignInIntent(), 1822);
            });
        } else {
            // The icon with its word.
            ((View) mineHeadLayout.getButtonGoogle().getParent()).setVisibility(View.GONE);
        }

        // The wallet rows log a page event and then either open their web page or record an action
        // for after login: withdraw uses code 7, and the coin row uses code 22 to open exchange.
        rlayoutExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "提现");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                PageEventLogger.logPageEvent(getActivity(), "page_withdraw");
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 7;
                    openLogin();
                } else {
                    openWithdraw();
                }
            }
        });

        rlayoutCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "钱包");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                PageEventLogger.logPageEvent(getActivity(), "page_wallet");
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 22;
                    openLogin();
                } else {
                    openExchangeMoney();
                }
            }
        });

        rlayoutEarnCoin.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "任务中心");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                PageEventLogger.logPageEvent(getActivity(), "page_missioncenter");
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 18;
                    openLogin();
                } else {
                    openTaskCenter();
                }
            }
        });

        // Opens the page of the hot task now on screen; the same lookup is repeated for action 21
        // in onLoginEvent.
        rlayoutHotTask.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 21;
                    openLogin();
                } else {
                    if (missionBean != null && missionBean.getMissionList() != null && missionBean.getMissionList().size() > 0) {
                        // rotateHotTask increments missionIndex after showing a task, so the task
                        // on screen is the one before missionIndex. For example, with three tasks
                        // and missionIndex 3, index becomes 2, and with missionIndex 1 it is 0.
                        int index = 0;
                        //现在的角标大于列表长度，直接点击最后一个
                        if (missionIndex > 0) {
                            index = missionIndex - 1;
                            if (index >= missionBean.getMissionList().size()) {
                                index = missionBean.getMissionList().size() - 1;
                            }
                        }
                        MinePageEntity.MissionBean.MissionListBean missionListBean = missionBean.getMissionList().get(index);
                        openMissionType(missionListBean.getType());
                    }
                }
            }
        });

        // The two game cards open the first and second entries of the game list. Nothing happens
        // until onMinePage has stored minePageEntity, or when the list is too short for that card.
        rlayoutLetou.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (minePageEntity != null && minePageEntity.getGame().getGameList() != null && minePageEntity.getGame().getGameList().size() > 0) {
                    FullThirdWebActivity.start(getActivity(), minePageEntity.getGame().getGameList().get(0).getUrl());
                }
            }
        });

        rlayoutFish.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (minePageEntity != null && minePageEntity.getGame().getGameList() != null && minePageEntity.getGame().getGameList().size() > 1) {
                    FullThirdWebActivity.start(getActivity(), minePageEntity.getGame().getGameList().get(1).getUrl());
                }
            }
        });

        // Mall, prize wheel and coin doubling open URLs from the page's function entrance. A
        // logged-in tap before the page has loaded does nothing.
        rlayoutMall.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 25;
                    openLogin();
                } else {
                    if (minePageEntity != null) {
                        LifeItemActivity.startWithTitle(getActivity(), "", minePageEntity.getMission().getFunctionEntrance().getCoinMallUrl());
                    }
                }
            }
        });

        rlayoutCoinDraw.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //跳转Prize Wheels,未登录跳转登录页
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 23;
                    openLogin();
                } else {
                    PageEventLogger.logPageEvent(getActivity(), "btn_mission_prizewheel_sub");
                    if (minePageEntity != null) {
                        LifeItemActivity.startWithTitle(getActivity(), "", minePageEntity.getMission().getFunctionEntrance().getCoinLotteryUrl());
                    }
                }
            }
        });

        rlayoutCoinDouble.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //跳转Coin Doubling
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 24;
                    openLogin();
                } else {
                    if (minePageEntity != null) {
                        LifeItemActivity.startWithTitle(getActivity(), "", minePageEntity.getMission().getFunctionEntrance().getCoinDoubleUrl());
                    }
                }
            }
        });

        ivMineSetting.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                PreferenceUtils.putNoClearBoolean(getActivity(), "mine_guide", true);
                rlayoutGuide.setVisibility(View.GONE);
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "系统设置");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                PageEventLogger.logPageEvent(getActivity(), "page_settings");
                Intent intent = new Intent(getContext(), SystemSettingActivity.class);
                startActivity(intent);
            }
        });

        ivMineOnlineService.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                PreferenceUtils.putNoClearBoolean(getActivity(), "mine_guide", true);
                rlayoutGuide.setVisibility(View.GONE);
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "在线客服");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                PageEventLogger.logPageEvent(getActivity(), "page_feedback");
                if (UserSession.isLoggedIn()) {
                    openOnlineService();
                } else {
                    pendingLoginAction = 20;
                    openLogin();
                }
            }
        });


        // Icon configuration 9 is the same one initView uses for the sign image and text. With an
        // Activity context the configured click handling runs and receives a callback that opens
        // the task center. Without one, the task center opens directly.
        rlSign.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (getContext() instanceof Activity) {
                    DownloadImageConfigUtils.setIconClick((Activity) getContext(), 9, new DownloadImageConfigUtils.ConfigIconClickListener() {
                        @Override
                        public void onConfigIconClick(Activity activity) {
                            getContext().startActivity(new Intent(getContext(), TaskCenterActivity.class));
                        }
                    });
                } else {
                    getContext().startActivity(new Intent(getContext(), TaskCenterActivity.class));
                }
            }
        });
    }

    private ValvazaCacheManager cacheManager;

    /**
     * Builds the tool grid and MinePresenter, and hides the count row for logged-out users. It
     * also takes the cache manager that onResume uses for the bind-phone flags.
     */
    @Override
    public void initData() {
        super.initData();
        minePresenter = new MinePresenter(this);

        setupCommonTools();

        if (!UserSession.isLoggedIn()) {
            countInfoLayout.setVisibility(View.GONE);
        }
        cacheManager = (ValvazaCacheManager) KoinHolder.get(CacheManager.class);

    }

    private ShowDialogHelper dialogHelper;

    /**
     * Does the view-level setup: bold counts, manual lookups, media tool visibility and the sign
     * icon's configured image and text. It also creates the ShowDialogHelper for the ME position.
     * updateMediaToolVisibility does nothing while commonTools is still null.
     */
    @Override
    public void initView(View view) {

        TextViewUtils.setBoldText(mTvFansCount, true);
        TextViewUtils.setBoldText(mTvFollowCount, true);
        TextViewUtils.setBoldText(mTvPraiseCount, true);
        TextViewUtils.setBoldText(mTvWorksCount, true);

        // These lookups go through countInfoLayout because the count rows are found inside it
        // rather than bound.
        countInfoLayout = view.findViewById(R.id.cl_count_info);
        llWorks = countInfoLayout.findViewById(R.id.ll_works);
        llFollow = countInfoLayout.findViewById(R.id.ll_follow);
        llFans = countInfoLayout.findViewById(R.id.ll_fans);
        llPraise = countInfoLayout.findViewById(R.id.ll_praise);

        updateMediaToolVisibility();

        refreshMineInfo();

        BehaviourManager.getInstance().resetLoginBehaviour();

        DownloadImageConfigUtils.setIconConfigImage(getContext(), mIvSign, 9);
        DownloadImageConfigUtils.setIconConfigText(getContext(), mTvSignText, 9);
        // dialogHelper is used in loadData to request banners, in onLoginEvent to show the
        // new-register dialog, and in onVisibilityChanged to cancel when hidden.
        dialogHelper = new ShowDialogHelper(this, activity, ShowPosition.ME);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1822 is the request code the Google button starts with. Its result is handled here and
        // never reaches the Twitter helper.
        if (requestCode == 1822) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // 4 is Google's login type, as SmsLoginActivity sends it.
                loginWithThirdPartyEntity(account.getId(), account.getIdToken(), account.getDisplayName(), 0, 4);
            } catch (ApiException e) {
                AppUtils.showToast(R.string.thire_party_login_fail);
            }
            return;
        }
        // Every other result is forwarded to Twitter login, which completes its flow through this
        // path.
        if (twitterLoginHelper != null) {
            twitterLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The Twitter helper needs the host activity, so it is created once the fragment is attached.
     * If no activity is available yet, it stays null and onActivityResult skips it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            twitterLoginHelper = new TwitterLoginHelper(getActivity());
        }
    }

    /**
     * Registration happens in onStart and removal in onDestroy. Events can therefore still arrive
     * while the fragment is stopped but not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * The holder's action is the target language index that changeLanguage compares with the
     * current one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChangeEvent(ActionHolder holder) {
        changeLanguage(holder.getAction());
    }

    /**
     * Priority 8 lets this subscriber run before lower-priority ones. Cancelling delivery then
     * stops them from handling the same Line login. EventBus allows cancelEventDelivery only in
     * POSTING mode, so that thread mode is required here.
     */
    @Subscribe(priority = 8, threadMode = ThreadMode.POSTING)
    public void onLineLoginEvent(LineLoginEvent event) {
        EventBus.getDefault().cancelEventDelivery(event);
        BehaviourManager.getInstance().getLoginBehaviour().setLogin_org(4);
        loginWithThirdParty(event.getUserId(), event.getAccessToken(), event.getDisplayName(), 9);
    }

    /**
     * Runs on the posting thread. onLoginSuccess posts a LoginEvent, so this handler runs inside
     * that call. Being sticky, it also gets the latest sticky LoginEvent, if any, when the
     * fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent != null) {
            updateHeadState();
            updateMediaToolVisibility();
            updateWalletVisibility();
            refreshMineInfo();
            updateSignVisibility();
            // Requests fresh counts for the new member. The presenter's answer arrives through
            // onUserCountInfo.
            presenter.loadUserInfo(loginEvent.getLoginResult().getMember_id());
            if (loginEvent.getLoginResult().isIs_first_login()) dialogHelper.showDialog(ShowPosition.NEW_REGISTER);

            // Only logins that openLogin started from here carry the "MineFragment" tag. Others
            // refresh the views but replay no action. pendingLoginAction is cleared below in every
            // case.
            if (loginEvent.getFromTag() != null && !loginEvent.getFromTag().equals("")) {
                if (loginEvent.getFromTag().equals("MineFragment")) {
                    switch (pendingLoginAction) {
                        case 1:
                            openHistory();
                            break;
                        case 2:
                            openMyProfile();
                            break;
                        case 3:
                            openAccountSettings();
                            break;
                        case 5:
                            openUserDynamic();
                            break;
                        case 6:
                            // For action 6 a login that is already a media member gets a toast
                            // instead of the application page. This matches the tool grid, which
                            // hides the media entry for such users.
                            if (loginEvent.getLoginResult().isIs_media_member()) {
                                AppUtils.showTextToast(AppUtils.getString(R.string.already_we_media));
                            } else {
                                openMediaIntroduction();
                            }
                            break;
                        case 7:
                            openWithdraw();
                            break;
                        case 8:
                            openBill();
                            break;
                        case 9:
                            openCouponList(0);
                            break;
                        case 16:
                            openInviteFriend();
                            break;
                        case 17:
                            openInvitationCode();
                            break;
                        case 18:
                            openTaskCenter();
                            break;
                        case 19:
                            openWorksManager();
                            break;
                        case 20:
                            openOnlineService();
                            break;
                        case 21:
                            if (missionBean != null && missionBean.getMissionList() != null && missionBean.getMissionList().size() > 0) {
                                int index = 0;
                                //现在的角标大于列表长度，直接点击最后一个
                                if (missionIndex > 0) {
                                    index = missionIndex - 1;
                                    if (index >= missionBean.getMissionList().size()) {
                                        index = missionBean.getMissionList().size() - 1;
                                    }
                                }
                                MinePageEntity.MissionBean.MissionListBean missionListBean = missionBean.getMissionList().get(index);
                                openMissionType(missionListBean.getType());
                            }
                            break;
                        case 22:
                            openExchangeMoney();
                            break;
                        case 23:
                            PageEventLogger.logPageEvent(getActivity(), "btn_mission_prizewheel_sub");
                            LifeItemActivity.startWithTitle(getActivity(), "", LinkRouter.getPrizeWheelsUrl(0));
                            break;
                        case 24:
                            LifeItemActivity.startWithTitle(getActivity(), "", LinkRouter.getCoinDoublingUrl());
                            break;
                    }
                }
            }
            // Clearing the action keeps a later, unrelated login from replaying it.
            pendingLoginAction = 0;
        }
    }

    /**
     * Hides the bind-phone tip, refreshes the sections that depend on login, and replaces the
     * count row with an empty count object. onUserCountInfo then hides the row because nobody is
     * logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        if (mineHeadLayout != null) {
            mineHeadLayout.setBindPhoneTipVisible(false);
        }
        updateMediaToolVisibility();
        updateWalletVisibility();
        refreshMineInfo();
        updateSignVisibility();

        onUserCountInfo(UserCountInfo.Companion.empty());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent networkEvent) {
        // Only a reconnect refreshes the header; losing the connection changes nothing.
        if (networkEvent.isConnected()) {
            updateHeadState();
        }
    }

    /**
     * Refreshes the header, unread count, wallet and counts each time the fragment resumes. Any
     * exception thrown in the try block is logged and swallowed, so the steps after it are skipped
     * for that resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateHeadState();
        try {
            loadMessageCount();
            updateWalletVisibility();
            loadWalletInfo();
            if (UserSession.isLoggedIn()) {
                presenter.loadUserInfo(UserSession.getMemberId());
                // The bind-phone tip shows at most once per flagged member. The tip appears only
                // for a logged-in account with no mobile number whose need flag is set. The need
                // flag is then cleared and a has-shown flag is set, both keyed by member id.
                if (UserSession.isLoggedIn() && TextUtils.isEmpty(UserSession.getMobile())
                        && cacheManager.getSp().getBoolean("need_show_facebook_bind_phone_dialog" + UserSession.getMemberId(), false, false)) {
                    mineHeadLayout.setBindPhoneTipVisible(true);
                    cacheManager.getSp().putBoolean("need_show_facebook_bind_phone_dialog" + UserSession.getMemberId(), false, false);
                    cacheManager.getSp().putBoolean("has_show_facebook_bind_phone_dialog" + UserSession.getMemberId(), true, false);
                }
            }
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    /**
     * Sticky, so a head-image update posted before registration still reloads the avatar. The
     * default head icon is used as the placeholder.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent headEvent) {
        ImageLoadUtils.loadWithPlaceholder(getContext(), UserSession.getHeadImg(), mineHeadLayout.getIvUser(), R.drawable.icon_head);
    }

    /**
     * The name shown is the nickname followed by the hint for the current media status, the same
     * format loadMessageCount uses.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        mineHeadLayout.getTvUsername().setText(UserSession.getNickname() + UserSession.getMediaStatusHintFor(UserSession.getMediaStatus()));
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();

    }

    /**
     * The fake status bar is sized from KitKat on and hidden before it. The status bar text colour
     * is applied whenever an activity is attached.
     */
    @Override
    public void setFragmentStatusBarColor() {
        if (fakeStatusBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppUtils.setFakeStatusBar(getActivity(), fakeStatusBar);
            } else {
                fakeStatusBar.setVisibility(View.GONE);
            }
        }
        if (activity != null) {
            SystemBarTheme.StatusBarTextColorUtils.applyStatusBarTextColor(activity);
        }
    }


    /**
     * On show, the page request runs only while no page has been received yet. The unread count,
     * wallet and counts refresh on every show, and a logged-out header is refreshed. On hide, any
     * dialog from dialogHelper is cancelled.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            try {
                if (minePageEntity == null)
                    loadMinePage();
                loadMessageCount();
                updateWalletVisibility();
                loadWalletInfo();
                if (UserSession.isLoggedIn()) {
                    presenter.loadUserInfo(UserSession.getMemberId());
                } else {
                    updateHeadState();
                }
            } catch (Exception e) {
                KLog.e(e);
            }
        } else {
            if (dialogHelper != null) dialogHelper.cancel();
        }
    }

    /**
     * Fallback for when the page request fails. If nothing is cached, cachedData is empty and
     * parseObject returns null, so the discover list is left as it is.
     */
    public void loadCachedMinePage() {
        String cachedData = PreferenceUtils.getUserString(getActivity(), "mine_page_entity");
        MinePageEntity cachedEntity = JSON.parseObject(cachedData, MinePageEntity.class);
        if (cachedEntity != null) {
            setupDiscover(cachedEntity);
        }
    }


    /**
     * Serialises the whole entity with fastjson into the user preference key that
     * loadCachedMinePage reads back. setupDiscover calls this only for pages that have
     * recommendations.
     */
    public void cacheMinePage(MinePageEntity entity) {
        String minePageJson = JSON.toJSONString(entity);
        PreferenceUtils.putUserString(getActivity(), "mine_page_entity", minePageJson);
    }

    /**
     * Starts the four loads that fill the page: mine page, ad icons, dialog banners and novice
     * info. Each result comes back through its own callback or subscription.
     */
    @Override
    protected void loadData() {
        loadMinePage();
        loadMineData();
        dialogHelper.requestBanners();
        loadNoviceInfo();
    }

    private MinePageEntity minePageEntity;

    /**
     * Stores the page for click handlers and updateSignVisibility, then shows or hides each
     * section from the page's flags. It finishes with the discover list. getMission, getGame and
     * getFunctionEntrance are read without null checks, so a page is expected to carry them.
     */
    @Override
    public void onMinePage(MinePageEntity pageEntity) {
        minePageEntity = pageEntity;
        if (pageEntity.getBanner() != null && pageEntity.getBanner().size() > 0) {
            rlAd.setVisibility(View.VISIBLE);
            // Caps the banner count at five, for example eight server banners give 5 and three
            // give 3.
            bannerCount = pageEntity.getBanner().size() > 5 ? 5 : pageEntity.getBanner().size();
            setupBanner(pageEntity.getBanner());
        } else {
            rlAd.setVisibility(View.GONE);
        }

        // Mission state 1 turns on the task area, games and hot task rotation. Any other state
        // hides the task area. updateSignVisibility runs on both paths because it reads the
        // minePageEntity just stored.
        if (pageEntity.getMission().getState() == 1) {
            updateSignVisibility();
            missionBean = pageEntity.getMission();
            if (pageEntity.getGame().getState() == 1) {
                List<MinePageEntity.Game.GameListBean> gameListBeans = pageEntity.getGame().getGameList();
                if (gameListBeans != null && gameListBeans.size() > 0) {
                    // Two or more games fill both cards with entries 0 and 1. Exactly one fills
                    // the first card and hides the second. None, or a game state other than 1,
                    // hides the whole game block.
                    if (gameListBeans.size() >= 2) {
                        ImageLoadUtils.loadWithDefault(getActivity(), gameListBeans.get(0).getImgUrl(), ivLetou);
                        tvLetouTitle.setText(gameListBeans.get(0).getName());
                        tvLetouSubTitle.setText(gameListBeans.get(0).getDesc());
                        ImageLoadUtils.loadWithDefault(getActivity(), gameListBeans.get(1).getImgUrl(), ivFish);
                        tvFishTitle.setText(gameListBeans.get(1).getName());
                        tvFishContent.setText(gameListBeans.get(1).getDesc());
                    } else {
                        ImageLoadUtils.loadWithDefault(getActivity(), gameListBeans.get(0).getImgUrl(), ivLetou);
                        tvLetouTitle.setText(gameListBeans.get(0).getName());
                        tvLetouSubTitle.setText(gameListBeans.get(0).getDesc());
                        rlayoutFish.setVisibility(View.GONE);
                    }
                } else {
                    llGame.setVisibility(View.GONE);
                    rlayoutLetou.setVisibility(View.GONE);
                    rlayoutFish.setVisibility(View.GONE);
                }

            } else {
                llGame.setVisibility(View.GONE);
                rlayoutLetou.setVisibility(View.GONE);
                rlayoutFish.setVisibility(View.GONE);
            }
            // Starts or continues the hot-task rotation from missionIndex, using the missionBean
            // set above.
            rotateHotTask();
            rlayoutTask.setVisibility(View.VISIBLE);
        } else {
            updateSignVisibility();
            rlayoutTask.setVisibility(View.GONE);
        }


        // Each function-entrance flag equal to 1 shows its entry. Mall and coin doubling also
        // toggle the divider line next to them.
        if (pageEntity.getMission().getFunctionEntrance().getCoinMall() == 1) {
            rlayoutMall.setVisibility(View.VISIBLE);
            viewMallLine.setVisibility(View.VISIBLE);
        } else {
            rlayoutMall.setVisibility(View.GONE);
            viewMallLine.setVisibility(View.GONE);
        }

        if (pageEntity.getMission().getFunctionEntrance().getCoinDouble() == 1) {
            rlayoutCoinDouble.setVisibility(View.VISIBLE);
            viewTaskLine.setVisibility(View.VISIBLE);
        } else {
            rlayoutCoinDouble.setVisibility(View.GONE);
            viewTaskLine.setVisibility(View.GONE);
        }

        if (pageEntity.getMission().getFunctionEntrance().getCoinLottery() == 1) {
            rlayoutCoinDraw.setVisibility(View.VISIBLE);
        } else {
            rlayoutCoinDraw.setVisibility(View.GONE);
        }

        setupDiscover(pageEntity);
    }

    /**
     * The sign entry needs three things at once: a loaded page, mission state 1, and a logged-in
     * user. Losing any one hides it.
     */
    public void updateSignVisibility() {
        if (minePageEntity != null && minePageEntity.getMission().getState() == 1 && UserSession.isLoggedIn()) {
            rlSign.setVisibility(View.VISIBLE);
        } else {
            rlSign.setVisibility(View.GONE);
        }
    }


    private void loadMineData() {
        minePresenter.loadAdIcons();
    }

    private void refreshMineInfo() {
    }

    /**
     * Logged-out users skip the request. The coin and money views are filled by onCurrentAmount or
     * reset by onCurrentAmountFailed.
     */
    private void loadUserCount() {
        if (!UserSession.isLoggedIn()) return;
        minePresenter.loadCurrentAmount();
    }

    /**
     * Logged-out users skip the request. Only a reply with state 1 is applied, and errors are
     * printed and otherwise ignored. A successful reply also updates the user's restriction flag,
     * certification, nickname and media status in UserSession, then re-runs the media tool check.
     */
    private void loadMessageCount() {
        if (!UserSession.isLoggedIn()) return;
        ApiClient.getInstance().getMineApi().getMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseBean<GetMessageCodeBean>>) getMessageCodeBeanBaseBean -> {
                    if (getMessageCodeBeanBaseBean.getState() == 1) {
                        // A result state of 0 stores true under "is_user_prohibited", and any
                        // other value stores false.
                        PreferenceUtils.putNoClearBoolean(getContext(), "is_user_prohibited", getMessageCodeBeanBaseBean.getResult().getState() != 0 ? false : true);


                        messageCount = getMessageCodeBeanBaseBean.getResult().getMessage_count();
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setReadStatus(messageCount);
                        }

                        // Runs before updateMediaToolVisibility below, whose notifyDataSetChanged
                        // makes the dot change visible in most cases.
                        updateActivityDot(getMessageCodeBeanBaseBean.getResult().getActivity_latest_time());

                        UserSession.setCertification(getMessageCodeBeanBaseBean.getResult().getIs_certification());
                        UserSession.setAccountCertificationDesc(getMessageCodeBeanBaseBean.getResult().getAccountCertificationDesc());
                        UserSession.showCertificationBadge(mineHeadLayout.getIvMineAuth(),getMessageCodeBeanBaseBean.getResult().getIs_certification());

                        // The header text is rewritten only when the server sends a non-empty
                        // nickname that differs from the stored one.
                        if(!TextUtils.isEmpty(getMessageCodeBeanBaseBean.getResult().getNick_name())){
                            if(!UserSession.getNickname().equals(getMessageCodeBeanBaseBean.getResult().getNick_name())){
                                UserSession.setNickname(getMessageCodeBeanBaseBean.getResult().getNick_name());
                                mineHeadLayout.getTvUsername().setText(UserSession.getNickname() + UserSession.getMediaStatusHintFor(UserSession.getMediaStatus()));
                            }
                        }
                        UserSession.setMediaMember(getMessageCodeBeanBaseBean.getResult().isIs_media_member());
                        UserSession.setMediaUserId(getMessageCodeBeanBaseBean.getResult().getMedia_user_id());
                        UserSession.setMediaStatus(getMessageCodeBeanBaseBean.getResult().getMedia_status());
                        updateMediaToolVisibility();
                        refreshMineInfo();
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void loadMinePage() {
        minePresenter.loadMinePage();
    }


    /**
     * Only a reply with state 1 replaces noviceInfo. A failed request leaves it as it was.
     */
    private void loadNoviceInfo() {
        ApiClient.getInstance().getMineJavaApi().getNoviceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseBean<NoviceInfoBean>>) getNoviceInfoEntity -> {
                    if (getNoviceInfoEntity.getState() == 1) {
                        noviceInfo = getNoviceInfoEntity.getResult();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }


    private void loadWalletInfo() {
        presenter.loadSystemConfig();
    }

    /**
     * Shows the first bannerCount banners. The adapter, its click handling and the auto-scroll
     * loop are created only on the first call; later calls build a list but leave the pager as it
     * is.
     */
    private void setupBanner(List<MinePageEntity.BannerBean> bannerList) {
        List<MinePageEntity.BannerBean> showBanner = new ArrayList<MinePageEntity.BannerBean>();
        for (int i = 0; i < bannerCount; i++) {
            showBanner.add(bannerList.get(i));
        }

        if (bannerAdapter == null) {
            bannerAdapter = new BannerPagerAdapter(showBanner);
            bannerAdapter.setOnBannerListener(new BannerPagerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(MinePageEntity.BannerBean bean) {
                    if (bean != null) {
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "banner=" + bean.getUrl());
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        // Banners of type 3 log the click but open nothing. Other types jump to
                        // their target. A native-redirect-0 banner with page type 2 also logs a
                        // special-detail click when its URL contains "special" but not
                        // "indexType=1".
                        if (bean.getType() != 3) {
                            JumpUtils.jumpDefault(getActivity(), bean.getNativeRedirect(), bean.getUrl(), bean.getPageType(), bean.getType(), bean.getNewsType(), bean.getNewsId(), bean.getTitle(), bean.getTitle(), bean.getDescription(), bean.getThumb(), false);
                            if (bean.getNativeRedirect() == 0 && bean.getPageType() == 2 && (!bean.getUrl().contains("indexType=1") && bean.getUrl().contains("special"))) {
                                ClickActionBehaviour.postBehaviour(getActivity(), "clickIntoSpecialDetail", new BannerSpecialActionValue(3, bean.getId()), LinkRouter.getLastPathSegment(bean.getUrl()));
                            }
                        }
                    }
                }
            });
            viewPagerAd.setAdapter(bannerAdapter);
            handler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    /**
     * Builds the tool grid in a fixed order, each entry a typeId, icon and label. The click switch
     * below and updateActivityDot and updateMediaToolVisibility find entries by these typeIds.
     */
    private void setupCommonTools() {
        commonTools = new ArrayList<MineCommonToolEntity>() {
            {
                add(new MineCommonToolEntity(4104, R.drawable.ic_collection, R.string.mine_favorite));
                add(new MineCommonToolEntity(4101, R.drawable.icon_history, R.string.mine_common_history));
                add(new MineCommonToolEntity(4105, R.drawable.icon_bill, R.string.bill));
                add(new MineCommonToolEntity(4112, R.drawable.icon_wallet_ticket, R.string.wallet_ticket));
                add(new MineCommonToolEntity(4097, R.drawable.icon_phone_recharge, R.string.mine_common_phone_recharge));
                add(new MineCommonToolEntity(4099, R.drawable.icon_hot_event, R.string.mine_common_hot_event));
                // For a non-member the media entry lands at position 6. updateMediaToolVisibility
                // inserts at that same position when it has to add the entry back.
                if (!UserSession.isMediaMember()) {
                    add(new MineCommonToolEntity(4098, R.drawable.icon_media, R.string.mine_common_media));
                }
                add(new MineCommonToolEntity(4102, R.drawable.icon_user_dynamic, R.string.mine_common_user_dynamic));
            }
        };

        // Scrolling is turned off on the grid's layout manager.
        ScrollLinearLayoutManager layoutManagerGridLayoutManager = new ScrollLinearLayoutManager(getActivity(), 4);
        layoutManagerGridLayoutManager.setScrollEnabled(false);
        recyclerCommonTools.setLayoutManager(layoutManagerGridLayoutManager);
        commonToolAdapter = new CommonToolAdapter(getActivity());
        recyclerCommonTools.setAdapter(commonToolAdapter);
        commonToolAdapter.setNewData(commonTools);
        commonToolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnSingleItemClickListener() {
            @Override
            public void onClick(BaseQuickAdapter adapter, View view, int position) {
                // The typeId is read from the adapter's current data, so the right target opens
                // even after the media entry was added or removed.
                int typeId = commonToolAdapter.getData().get(position).getTypeId();
                switch (typeId) {
                    case 4104:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "收藏");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        PageEventLogger.logPageEvent(getActivity(), "page_collect");
                        Intent intentFavorite = new Intent(getContext(), FavoriteActivity.class);
                        startActivity(intentFavorite);
                        break;
                    case 4101:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "历史");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        PageEventLogger.logPageEvent(getActivity(), "page_history");
                        if (!UserSession.isLoggedIn()) {
                            pendingLoginAction = 1;
                            openLogin();
                        } else {
                            openHistory();
                        }
                        break;
                    case 4102:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "用户动态");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        PageEventLogger.logPageEvent(getActivity(), "page_userfeed");
                        if (!UserSession.isLoggedIn()) {
                            pendingLoginAction = 5;
                            openLogin();
                        } else {
                            openUserDynamic();
                        }
                        break;
                    case 4099:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "热门活动");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        PageEventLogger.logPageEvent(getActivity(), "page_popularevents");
                        Intent intent = new Intent(getContext(), HotEventActivity.class);
                        startActivity(intent);
                        break;
                    case 4098:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "自媒体申请");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        PageEventLogger.logPageEvent(getActivity(), "page_wemediaapply");
                        // Media application and phone recharge both stop with the
                        // account-prohibited toast when isLegacyLoginEnabled returns true, before
                        // any login check. Phone recharge returns before logging its click.
                        if (UserSession.isLegacyLoginEnabled()) {
                            AppUtils.showToast(R.string.account_prohibited);
                            return;
                        }
                        if (!UserSession.isLoggedIn()) {
                            pendingLoginAction = 6;
                            openLogin();
                        } else {
                            openMediaIntroduction();
                        }
                        break;
                    case 4097:
                        if (UserSession.isLegacyLoginEnabled()) {
                            AppUtils.showToast(R.string.account_prohibited);
                            return;
                        }
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "手机充值");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        LifeItemActivity.startWithTitle(getContext(), AppUtils.getString(R.string.phone_recharge), UrlManager.getInstance().getLifeUrl() + "/rechargeIndex");
                        break;
                    case 4105:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "账单");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        PageEventLogger.logPageEvent(getActivity(), "page_bill");
                        if (!UserSession.isLoggedIn()) {
                            pendingLoginAction = 8;
                            openLogin();
                        } else {
                            openBill();
                        }
                        break;
                    case 4112:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "钱包");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        PageEventLogger.logPageEvent(getActivity(), "page_wallet");
                        if (!UserSession.isLoggedIn()) {
                            pendingLoginAction = 9;
                            openLogin();
                        } else {
                            openCouponList(0);
                        }
                        break;
                }
            }
        });
    }

    /**
     * With recommendations, caches the page, shows the tip and list, and installs a new layout
     * manager and adapter on each call. Without them, the tip and the whole discover block are
     * hidden.
     */
    private void setupDiscover(MinePageEntity pageEntity) {
        if (pageEntity.getRecommend() != null && pageEntity.getRecommend().size() > 0) {
            cacheMinePage(pageEntity);
            tvDiscoverTip.setText(pageEntity.getRecommentDesc());
            rlDiscover.setVisibility(View.VISIBLE);
            recyclerDiscover.setLayoutManager(new LinearLayoutManager(getActivity()));
            discoverAdapter = new DiscoverAdapter(getActivity());
            recyclerDiscover.setAdapter(discoverAdapter);
            discoverAdapter.setNewData(pageEntity.getRecommend());
            discoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The recommend-coin request is sent for non-Chinese languages only.
                    if (!LanguageUtils.isChinese())
                        minePresenter.recommendCoinUse(discoverAdapter.getData().get(position).getId());

                    // newsType and newsId arrive as strings. Null or empty falls back to 0, and
                    // other values are parsed with Integer.valueOf and Long.valueOf.
                    int newsType = 0;
                    if (discoverAdapter.getData().get(position).getNewsType() != null && !discoverAdapter.getData().get(position).getNewsType().equals("")) {
                        newsType = Integer.valueOf(discoverAdapter.getData().get(position).getNewsType());
                    }
                    long newsId = 0;
                    if (discoverAdapter.getData().get(position).getNewsId() != null && !discoverAdapter.getData().get(position).getNewsId().equals("")) {
                        newsId = Long.valueOf(discoverAdapter.getData().get(position).getNewsId());
                    }
                    if (discoverAdapter.getData().get(position).getNativeRedirect() == 26) {
                        BehaviourManager.getInstance().getClickActionBehaviour()
                                .initData("clickPostDetail", new ActionValueEntity(3, "2", ""), "")
                                .postBehaviour(getActivity());
                    }

                    JumpUtils.jumpDefault(getActivity(), discoverAdapter.getData().get(position).getNativeRedirect(), discoverAdapter.getData().get(position).getLink(), discoverAdapter.getData().get(position).getPageType(), discoverAdapter.getData().get(position).getOpenMethod(), newsType, newsId, "", "", "", "", false);
                }
            });
        } else {
            tvDiscoverTip.setVisibility(View.GONE);
            rlDiscover.setVisibility(View.GONE);
        }
    }


    /**
     * The native pages in this block slide in from the right. They go through getActivity, so they
     * need an attached activity.
     */
    private void openAccountSettings() {
        Intent intent = new Intent(getContext(), AccountSettingActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }


    /**
     * Bill, withdraw, exchange and coupons are web pages under LinkRouter's base URL, opened in
     * LifeItemActivity.
     */
    private void openBill() {
        LifeItemActivity.start(getContext(), LinkRouter.getBaseUrl() + "/billList");
    }

    private void openWithdraw() {
        LifeItemActivity.start(getContext(), LinkRouter.getBaseUrl() + "/integral/money/myMoney/cashWithdrawal");
    }

    private void openExchangeMoney() {
        LifeItemActivity.start(getContext(), LinkRouter.getBaseUrl() + "/my/money/moneyCoupons/exchangeMoney");
    }

    private void openHistory() {
        Intent intent = new Intent(getContext(), HistoryActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    // 4 is the invite task, every other type opens the hot events
    private void openMissionType(int type) {
        if (type != 4) {
            BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "热门活动");
            BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
            PageEventLogger.logPageEvent(getActivity(), "page_popularevents");
            Intent intentHot = new Intent(getContext(), HotEventActivity.class);
            startActivity(intentHot);
        } else {
            BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的", "邀请好友");
            BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
            PageEventLogger.logPageEvent(getActivity(), "page_invite");
            if (!UserSession.isLoggedIn()) {
                pendingLoginAction = 16;
                openLogin();
            } else {
                openInviteFriend();
            }
        }
    }

    /**
     * The invitation code page opens only with a network connection; without one a network error
     * toast appears.
     */
    private void openInvitationCode() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            InputInvitationCodeActivity.start(getContext());
        } else {
            AppUtils.showToast(R.string.net_error);
        }
    }

    private void openInviteFriend() {
        InviteFriendActivity.start(activity);
    }

    /**
     * The "MineFragment" tag sent here is what onLoginEvent checks before replaying
     * pendingLoginAction.
     */
    private void openLogin() {
        Intent intentLogin = new Intent(getContext(), SmsLoginActivity.class);
        intentLogin.putExtra("key_from_tag", "MineFragment");
        startActivity(intentLogin);
    }

    private void openMyProfile() {
        Intent intent = new Intent(getContext(), MyProfileActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    /**
     * Opens the help-desk chat with visitor info and the service IM number from HelpdeskManager,
     * showing the user's nickname.
     */
    private void openOnlineService() {
        startActivity(new IntentBuilder(getActivity())
                .setTargetClass(ChatActivity.class)
                .setVisitorInfo(HelpdeskManager.buildVisitorInfo(getActivity()))
                .setServiceIMNumber(HelpdeskManager.getImId())
                .setShowUserNick(true)
                .build());
    }

    private void openTaskCenter() {
        getActivity().startActivity(new Intent(getActivity(), TaskCenterActivity.class));
    }

    private void openUserDynamic() {
        Intent intent = new Intent(getContext(), UserDynamicActivity2.class);
        intent.putExtra("memberId", UserSession.getMemberId());
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    /**
     * showType is appended as an extra query parameter; every caller here passes 0.
     */
    private void openCouponList(int showType) {
        LifeItemActivity.startWithParam(getContext(), LinkRouter.getBaseUrl() + "/my/money/moneyCoupons", "&showType=" + showType);
    }

    private void openMediaIntroduction() {
        LifeItemActivity.start(getContext(), UrlManager.getInstance().getNonLivingUrl() + "/mediaIntroduction");
    }


    private void openWorksManager() {
        Intent intent = new Intent(getContext(), WorksManagerActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }


    //轮播
    private void scrollBannerNext() {
        // Moves the pager one page forward with animation. What happens past the last page depends
        // on BannerPagerAdapter's count.
        viewPagerAd.setCurrentItem(viewPagerAd.getCurrentItem() + 1, true);
    }

    /**
     * Refreshes the header's login state and shows the count row only while logged in. The null
     * check covers calls made before initView has found the row.
     */
    private void updateHeadState() {
        mineHeadLayout.refreshLoginState();
        if (countInfoLayout != null) {
            countInfoLayout.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows one hot task and moves missionIndex forward, posting the next step after 3000 ms only
     * when there are at least two tasks. With three tasks: the first call shows task 0 and leaves
     * index 1, then the next calls show 1 and 2. At index 3 it wraps and shows task 0 again,
     * leaving index 1. A single task is shown once and never rescheduled.
     */
    private void rotateHotTask() {
        if (missionBean != null && missionBean.getMissionList() != null && missionBean.getMissionList().size() > 0) {
            if (missionIndex == -1) {
                tvHotTaskTitle.setText(missionBean.getMissionList().get(0).getName());
                tvHotTaskContent.setText(missionBean.getMissionList().get(0).getDescription());
                missionIndex = 0;
            }
            if (missionBean.getMissionList().size() > 1) {
                if (missionIndex >= missionBean.getMissionList().size()) {
                    missionIndex = 0;
                    tvHotTaskTitle.setText(missionBean.getMissionList().get(missionIndex).getName());
                    tvHotTaskContent.setText(missionBean.getMissionList().get(missionIndex).getDescription());
                } else {
                    tvHotTaskTitle.setText(missionBean.getMissionList().get(missionIndex).getName());
                    tvHotTaskContent.setText(missionBean.getMissionList().get(missionIndex).getDescription());
                }
                missionIndex++;
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    /**
     * Does nothing when the requested index matches the current language. Otherwise it stores the
     * language code for index 1, 2 or 3, rebuilds locale-dependent state and caches, and restarts
     * MainActivity.
     */
    private void changeLanguage(int languageIndexOfIntl) {
        int languageIndex = LanguageUtils.getLanguageIndex();
        if (languageIndex != languageIndexOfIntl) {
            switch (languageIndexOfIntl) {
                case 1:
                    PreferenceUtils.putNoClearString(getContext(), "lan_code", "zh");
                    break;
                case 2:
                    PreferenceUtils.putNoClearString(getContext(), "lan_code", "km");
                    break;
                case 3:
                    PreferenceUtils.putNoClearString(getContext(), "lan_code", "en");
                    break;
            }
            // From KitKat on, the locale-wrapped context replaces the application context. Before
            // KitKat it is created but not stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppApplication.setAppContext(LocaleContextWrapper.createLocaleContext(AppApplication.getAppContext()));
            } else {
                LocaleContextWrapper.createLocaleContext(AppApplication.getAppContext());
            }
            ApiSession.refreshDeviceId();
            AppInitializer.initViewPump();
            WebViewUtil.clearWebCache(getContext());
            LayoutConfigMore.clearDefaultLifeIconLayoutCategoryListBean();
            LayoutConfigMore.clear();
            //更新配置
            DownloadImageConfigUtils.initConfigData(activity);
            HelpdeskManager.resetChatSession();
            //重启主页
            Intent intentMain = new Intent(getContext(), MainActivity.class);
            // Turning off transitions both before and after startActivity, plus the no-animation
            // flag, makes the restart appear instant.
            getActivity().overridePendingTransition(0, 0);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The "lc" extra is 0 for index 1 and 1 for any other index; for example, switching to
            // index 3 passes 1.
            intentMain.putExtra("lc", languageIndexOfIntl == 1 ? 0 : 1);
            startActivity(intentMain);
            getActivity().overridePendingTransition(0, 0);
            // Finishing the old host makes the restarted MainActivity the only one left, built
            // with the new locale.
            getActivity().finish();
        }
    }

    /**
     * Showing the wallet also requests the current amount, so each call while logged in causes one
     * amount request.
     */
    private void updateWalletVisibility() {
        if (UserSession.isLoggedIn()) {
            llWallet.setVisibility(View.VISIBLE);
            loadUserCount();
        } else {
            llWallet.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while commonTools is null. For a media member the media entry is removed if
     * present. For anyone else it is added at position 6 if missing, and the grid is refreshed
     * even when nothing changed.
     */
    private void updateMediaToolVisibility() {
        if (commonTools != null) {
            int index = -1;
            for (int i = 0; i < commonTools.size(); i++) {
                if (commonTools.get(i).getTypeId() == 4098) {
                    index = i;
                    break;
                }
            }
            if (UserSession.isMediaMember()) {
                if (index != -1) {
                    commonTools.remove(index);
                    commonToolAdapter.notifyDataSetChanged();
                }
            } else {
                if (index == -1) {
                    MineCommonToolEntity mineCommonToolEntity = new MineCommonToolEntity(4098, R.drawable.icon_media, R.string.mine_common_media);
                    commonTools.add(6, mineCommonToolEntity);
                }
                commonToolAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Truncates rather than rounds to at most two decimals, working on the String.valueOf text.
     * For example, 12.3456 gives "12.34" because ".3456" is longer than two characters. 12.5 stays
     * "12.5" because ".5" is only two characters long. Zero returns "0.00" directly.
     */
    private String formatMoney(double money) {
        if (money == 0) {
            return "0.00";
        }
        String moneyStr = String.valueOf(money);
        int lastPointIndex = moneyStr.lastIndexOf(".");
        if (lastPointIndex > 0) {
            String point_back = moneyStr.substring(lastPointIndex);
            if (point_back.length() > 2) {
                moneyStr = moneyStr.substring(0, lastPointIndex + 3);
            }
        }
        return moneyStr;
    }

    /**
     * The coin value is shown as a whole string, and the money amount goes through formatMoney
     * into the me_money_value text.
     */
    @Override
    public void onCurrentAmount(CurrentAmountBean model) {
        tvCoinValue.setText(model.getCoin() + "");
        tvChangeValue.setText(AppUtils.getFormattedString(R.string.me_money_value, formatMoney(model.getAmount())));
    }

    /**
     * On failure both wallet values fall back to zero instead of keeping stale numbers.
     */
    @Override
    public void onCurrentAmountFailed() {
        tvCoinValue.setText("0");
        tvChangeValue.setText(AppUtils.getFormattedString(R.string.me_money_value, "0.00"));
    }

    /**
     * Only category 1 entries with rating 3 are read. Within them, sort 2 shows the coin-doubling
     * ad text and sort 3 the coin-draw ad text. Sort 1 is matched but changes nothing.
     */
    @Override
    public void onAdIcons(List<AdIconEntity> result) {
        if (result != null && result.size() > 0) {
            for (AdIconEntity entity : result) {
                if (entity.getCategory() == 1) {
                    for (AdIconEntity.TypeListBean typeListBean : entity.getTypeList()) {
                        if (typeListBean.getRating() == 3) {
                            for (AdIconEntity.TypeListBean.RatingListBean ratingListBean : typeListBean.getRatingList()) {
                                switch (ratingListBean.getSort()) {
                                    case 1:

                                        break;
                                    case 2:
                                        llayout_CoinDouble.setVisibility(View.VISIBLE);
                                        tvCoinDoubleAd.setText(ratingListBean.getAdvertisingContent());
                                        break;
                                    case 3:
                                        tvCoinDrawAd.setVisibility(View.VISIBLE);
                                        tvCoinDrawAd.setText(ratingListBean.getAdvertisingContent());
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the host is MainActivity, its make-money entry is shown or hidden from
     * SystemConfig.TASK_MY_ICON_OPEN.
     */
    @Override
    public void onCodeSent() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMakeMoneyVisible(SystemConfig.TASK_MY_ICON_OPEN);
        }
    }

    /**
     * A coin change reloads the amount; logged-out users skip it inside loadUserCount.
     */
    @Override
    public void onCoinChanged() {
        loadUserCount();
    }

    @Override
    public void onUserStateUpdated() {
    }

    /**
     * Saves the session, then posts a LoginEvent whose handler here runs before this method
     * continues. Next, a first login opens channel choice with noviceInfo, and a returning login
     * opens the task center only when the novice task is active. Finally the login behaviour is
     * posted.
     */
    @Override
    public void onLoginSuccess(LoginResultBean resultData) {
        AppUtils.showTextToast(AppUtils.getString(R.string.thire_party_login_success));
        UserSession.saveLoginInfo(resultData);
        EventBus.getDefault().post(new LoginEvent(resultData));
        if (resultData.isIs_first_login()) {
            ChooseChannelActivity.Launcher.start(activity, noviceInfo);
        } else {
            if (SystemConfig.TASK_NOVICE_ACTIVED) {
                TaskCenterActivity.start(getContext());
            }
        }
        BehaviourManager.getInstance().getLoginBehaviour().postBehaviour(getActivity());


    }

    @Override
    public void onPhoneError(String msg) {

    }

    @Override
    public void onVerifyCodeResult(VerifyCodeBean resultData) {

    }

    @Override
    public void onVerifyCodeError(String errMsg) {

    }

    @Override
    public void onLoginError(String errMsg) {

    }

    /**
     * On failure the banner is hidden and the discover list falls back to the cached page. The
     * game, task and entrance sections keep their state.
     */
    @Override

    public void onMinePageFailed() {
        rlAd.setVisibility(View.GONE);
        loadCachedMinePage();
    }

    /**
     * Fills in gender 1 for platforms that do not supply one: QQ, Twitter and Line here.
     */
    public void loginWithThirdParty(String openid, String token, String nickName, int type) {
        loginWithThirdPartyEntity(openid, token, nickName, 1, type);
    }

    /**
     * Marks the login behaviour as type 2 and packs the identity into a ThreeLoginBean, with the
     * remaining fields null. The bean is serialised with Gson and handed to threePartyLogin2. The
     * type codes passed from this fragment are 4 Google, 5 Facebook, 6 WeChat, 7 QQ, 8 Twitter and
     * 9 Line.
     */
    public void loginWithThirdPartyEntity(String openid, String token, String nickName, int gender, int type) {

        BehaviourManager.getInstance().getLoginBehaviour().setLogin_type(2);

        ThreeLoginEntity.ThreeLoginBean userInfo = new ThreeLoginEntity.ThreeLoginBean(openid, token, nickName, null, gender, null, null, type);
        String userInfoString = new Gson().toJson(userInfo);
        presenter.threePartyLogin2(userInfoString);
    }

    @Override
    public void onLoginStart() {
    }

    /**
     * The count row's visibility follows the login state, so the empty counts sent on logout leave
     * it hidden. The head image from the bean is stored in the session before the header
     * refreshes, so the new avatar is used.
     */
    @Override
    public void onUserCountInfo(UserCountInfo bean) {
        countInfoLayout.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        mTvWorksCount.setText(String.valueOf(bean.getWorksNum()));
        mTvFollowCount.setText(String.valueOf(bean.getFollowNum()));
        mTvFansCount.setText(String.valueOf(bean.getFansNum()));
        mTvPraiseCount.setText(String.valueOf(bean.getLikeNum()));
        UserSession.setHeadImg(bean.getHeadImg());//刷新头像
        mineHeadLayout.refreshLoginState();
    }

    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
    }

    /**
     * Counts a failed login and shows the server message. When the last login was marked as QQ,
     * that mark is cleared and the QQ session is logged out.
     */
    @Override
    public void onPasswordError(String msg) {
        BehaviourManager.getInstance().getLoginBehaviour().addFailCount();
        AppUtils.showTextToast(msg);
        if (PreferenceUtils.getUserBoolean(getContext(), "is_qq_login", false)) {
            PreferenceUtils.putUserBoolean(getContext(), "is_qq_login", false);
            QQLoginUtil.logoutQQ(getContext());
        }
    }

    public void onPageShown() {
    }

    public void onPageDetached(String text) {
    }

    public void onPageHidden() {
    }

    public void onPageVisibilityChanged(boolean visible) {
    }
}
