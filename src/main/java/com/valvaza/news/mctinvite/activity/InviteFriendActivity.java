/*
 * Runs the invite-friends screen, which has two tabs inside one scroll view. The invite tab shows
 * the invite code, the reward texts and a days list; the friends tab shows a paged list of
 * friends. initData asks the presenter for the days data and the first list page, and results or
 * errors come back through the InviteFriendView methods below. The list adapter holds the paging
 * state (page, loading flag, last page). The scroll listener reads that state to ask for more
 * pages, but only while the friends tab is shown. The invite button asks the presenter for share
 * text and then opens a ShareDialog built from it.
 */
package com.valvaza.news.mctinvite.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvaza.news.invite.adapter.InviteFriendDaysAdapter;
import com.valvaza.news.invite.adapter.InviteFriendListAdapter;
import com.valvaza.news.invite.presenter.InviteFriendPresenter;
import com.valvaza.news.invite.view.InviteFriendView;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.LoginBaseActivity;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.widget.ObservableScrollView;
import com.valvaza.news.mctinvite.entity.InviteFriendDays;
import com.valvaza.news.mctinvite.entity.InviteFriendList;
import com.valvaza.news.mctinvite.entity.InviteFriendShare;
import com.valvaza.news.mctsearch.widget.ScrollLinearLayoutManager;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.ClipboardUtils;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends LoginBaseActivity<InviteFriendPresenter> implements InviteFriendView {
    @BindView(R.id.tv_invite_friend_tab_invite)
    TextView mTvInviteFriendTabInvite;
    @BindView(R.id.tv_invite_friend_tab_list)
    TextView mTvInviteFriendTabList;
    @BindView(R.id.rl_invite_friend_list)
    RelativeLayout mInviteFriendList;
    @BindView(R.id.rl_invite_friend_desc)
    RelativeLayout mRlInviteFriendDesc;
    @BindView(R.id.tv_invite_friends_reward_title)
    TextView mTvInviteFriendsRewardTitle;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.tv_copy_invite_code)
    TextView mTvCopyInviteCode;
    @BindView(R.id.tv_invite_friends_immediately)
    TextView mTvInviteFriendsImmediately;
    @BindView(R.id.tv_invite_friend_days_reward)
    TextView mTvInviteFriendDaysReward;
    @BindView(R.id.rv_invite_friend_days)
    RecyclerView mRvInviteFriendDays;
    @BindView(R.id.tv_invite_friend_coin_desc)
    TextView mTvInviteFriendCoinDesc;
    @BindView(R.id.tv_invite_friend_tips_two)
    TextView mTvInviteFriendTipsTwo;
    @BindView(R.id.rv_invite_friend_list)
    RecyclerView mRvInviteFriendList;
    @BindView(R.id.iv_invite_friends_person_banner)
    ImageView mIvInviteFriendsPersonBanner;
    @BindView(R.id.scrl_invite_friend_content)
    ObservableScrollView mScrlInviteFriendContent;
    @BindView(R.id.rl_invite_friend_content)
    RelativeLayout mRlInviteFriendContent;
    @BindView(R.id.ll_invite_friend_tab)
    LinearLayout mLlInviteFriendTag;
    @BindView(R.id.tv_invite_friend_method_coin)
    TextView mTvInviteFriendMethodCoin;
    @BindView(R.id.tv_invite_friend_use_coin)
    TextView mTvInviteFriendUseCoin;
    @BindView(R.id.view_invite_friend_days_retry)
    View mViewInviteFriendDaysRetry;
    @BindView(R.id.view_invite_friend_days_container)
    View mViewInviteFriendDaysContainer;
    @BindView(R.id.layout_view_invite_friend_list_retry)
    View mLayoutViewInviteFriendListRetry;

    InviteFriendDaysAdapter mDaysAdapter;
    InviteFriendListAdapter mListAdapter;
    ShareDialog mShareDialog;

    /**
     * 1 means the invite tab and 2 the friends tab. It starts at 0, so the first selectTab(1) from
     * initView is not skipped by the early return.
     */
    private int mCurrentTab;

    /**
     * Hides both panes and clears both tab highlights, then shows only the chosen pane. Choosing
     * the tab that is already current does nothing. A value other than 1 or 2 leaves both panes
     * hidden and mCurrentTab unchanged.
     */
    private void selectTab(int tab) {
        if (mCurrentTab == tab) {
            return;
        }
        mScrlInviteFriendContent.smoothScrollTo(0, mScrlInviteFriendContent.getScrollY());
        mTvInviteFriendTabInvite.setSelected(false);
        mTvInviteFriendTabList.setSelected(false);
        mRlInviteFriendDesc.setVisibility(View.GONE);
        mInviteFriendList.setVisibility(View.GONE);
        switch (tab) {
            case 1:
                mCurrentTab = 1;
                mTvInviteFriendTabInvite.setSelected(true);
                mRlInviteFriendDesc.setVisibility(View.VISIBLE);
                break;

            case 2:
                mCurrentTab = 2;
                mTvInviteFriendTabList.setSelected(true);
                mInviteFriendList.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    /**
     * Starts the screen with no extras; it loads all of its data itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected InviteFriendPresenter createPresenter() {
        return new InviteFriendPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        mTvInviteFriendsRewardTitle.getPaint().setFakeBoldText(true);
        // The days data and the first list page are requested separately and fail separately, each
        // with its own retry view.
        presenter.loadInviteFriendDays();
        // Mode 1 with page 1 loads the first page; the list retry button sends the same request.
        presenter.loadInviteFriendList(1, 1);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTvInviteFriendTabInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged before selectTab, so it is recorded even when that tab is
                // already current.
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友", "邀请好友");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(InviteFriendActivity.this);
                selectTab(1);
            }
        });

        mTvInviteFriendTabList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友", "好友列表");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(InviteFriendActivity.this);
                selectTab(2);
            }
        });

        mTvInviteFriendsImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友", "立即邀请好友 ");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(InviteFriendActivity.this);

                // The dialog itself is opened later, in showInviteFriendShare, once the share text
                // arrives.
                presenter.loadInviteFriendShare();
            }
        });

        mTvCopyInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the raw code, not the formatted label. It is only set in
                // showInviteFriendDays, so taps before the days data loads copy nothing.
                if (mTvInviteCode.getTag() != null) {
                    ClipboardUtils.copyToClipboard(v.getContext(), mTvInviteCode.getTag().toString());
                    CustomToast.showSuccessToast(v.getContext(), R.string.copy_link_success);
                }
            }
        });

        // Paging trigger: fires only when the scroll offset equals the content height minus the
        // viewport height. For example, with content 3000 px tall and a viewport 1800 px tall, it
        // fires at t == 1200.
        mScrlInviteFriendContent.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged3(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                int scrollViewMeasuredHeight = scrollView.getMeasuredHeight();
                if (t == scrollView.getChildAt(0).getMeasuredHeight() - scrollViewMeasuredHeight) {

                    // More pages load only on the friends tab, even though both tabs share the
                    // same scroll view.
                    if (mCurrentTab == 2) {
                        boolean lastPage = mListAdapter.isLastPage();
                        boolean isLoading = mListAdapter.isLoading();
                        if (!lastPage && !isLoading) {
                            // The flag is set before the request, so further bottom events during
                            // the load send no duplicate requests. showInviteFriendList and
                            // showListError clear it again.
                            mListAdapter.setLoading(true);
                            // mode 3: load the next page
                            presenter.loadInviteFriendList(3, mListAdapter.getPage());
                        }
                    }
                }
            }
        });

        mViewInviteFriendDaysRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the days data again; its result goes through the same callbacks as the
                // first load.
                presenter.loadInviteFriendDays();
            }
        });

        mLayoutViewInviteFriendListRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from the first page (mode 1), which replaces the list contents and
                // resets the page counter.
                presenter.loadInviteFriendList(1, 1);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the content at least one screen tall.
        mRlInviteFriendContent.setMinimumHeight(AppUtils.getScreenHeightPx(this));
        // Shows the invite tab by default; this works because mCurrentTab starts at 0.
        selectTab(1);

        String tipsItem = getString(R.string.invite_friend_tips_two);
        // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTvInviteFriendTipsTwo.setText(Html.fromHtml(tipsItem, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTvInviteFriendTipsTwo.setText(Html.fromHtml(tipsItem));
        }

        mDaysAdapter = new InviteFriendDaysAdapter();
        ScrollLinearLayoutManager daysLayoutManager = new ScrollLinearLayoutManager(this, 3);
        // Scrolling is turned off here and nested scrolling below, so only the outer scroll view
        // moves and its bottom check drives paging.
        daysLayoutManager.setScrollEnabled(false);
        mRvInviteFriendDays.setLayoutManager(daysLayoutManager);
        mRvInviteFriendDays.setAdapter(mDaysAdapter);
        mDaysAdapter.bindToRecyclerView(mRvInviteFriendDays);
        mRvInviteFriendDays.setHasFixedSize(true);
        mRvInviteFriendDays.setNestedScrollingEnabled(false);

        mListAdapter = new InviteFriendListAdapter();
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(this, 1);
        daysLayoutManager.setScrollEnabled(false);
        mRvInviteFriendList.setLayoutManager(layoutManager);
        mRvInviteFriendList.setAdapter(mListAdapter);
        mListAdapter.bindToRecyclerView(mRvInviteFriendList);
        mRvInviteFriendList.setHasFixedSize(true);
        mRvInviteFriendList.setNestedScrollingEnabled(false);

        // The bitmap is decoded only to read its size, so the banner keeps its aspect ratio at
        // full screen width.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_invite_friends_person_banner);
        int screenWidthPx = AppUtils.getScreenWidthPx(this);
        ViewGroup.LayoutParams layoutParams = mIvInviteFriendsPersonBanner.getLayoutParams();
        // Multiplying before dividing keeps precision in integer math. For example, a 1080 px wide
        // screen and a 750×400 image give 1080*400/750 = 576 px.
        layoutParams.height = screenWidthPx * bitmap.getHeight() / bitmap.getWidth();
        mIvInviteFriendsPersonBanner.setLayoutParams(layoutParams);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    /**
     * Clears the loading flag, so a later bottom scroll can ask again, and swaps the list for its
     * retry view.
     */
    @Override
    public void showListError() {
        hideProgressDialog();
        mListAdapter.setLoading(false);
        mRvInviteFriendList.setVisibility(View.GONE);
        mLayoutViewInviteFriendListRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the days content and shows its retry view; the tag on the invite code is left as it
     * was.
     */
    @Override
    public void showDaysError() {
        hideProgressDialog();
        mViewInviteFriendDaysRetry.setVisibility(View.VISIBLE);
        mViewInviteFriendDaysContainer.setVisibility(View.GONE);
    }

    @Override
    public void showInviteFriendDays(InviteFriendDays data) {
        hideProgressDialog();
        mViewInviteFriendDaysRetry.setVisibility(View.GONE);
        mViewInviteFriendDaysContainer.setVisibility(View.VISIBLE);
        // The label shows the formatted code, while the tag keeps the bare code for the copy
        // button.
        mTvInviteCode.setText(getString(R.string.invite_code, data.getCode()));
        mTvInviteCode.setTag(data.getCode());
        mTvInviteFriendCoinDesc.setText(getString(R.string.invite_friend_reward_desc, data.getCoin()));
        mTvInviteFriendMethodCoin.setText(getString(R.string.invite_friends_register_desc, data.getCoin()));
        mTvInviteFriendUseCoin.setText(getString(R.string.invite_friend_use2, data.getCoin()));
        String string = getString(R.string.invite_friend_reward, data.getTotalRewardMoney());
        if (data != null) {
            // Reward type 1 shows the money total with "$" appended and puts the money in the
            // title. Any other type shows the money truncated toward zero with the coin word, for
            // example 12.9 becomes 12, and puts the coin total in the title.
            if (data.getRewardType() == 1) {
                string = getString(R.string.invite_friend_reward, data.getTotalRewardMoney() + "$");
                mTvInviteFriendsRewardTitle.setText(data.getTotalRewardMoney());
            } else {
                string = getString(R.string.invite_friend_reward, Double.valueOf(data.getTotalRewardMoney()).intValue() + AppUtils.getString2(R.string.coin));
                mTvInviteFriendsRewardTitle.setText(data.getTotalRewardCoin() + "");
            }

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTvInviteFriendDaysReward.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTvInviteFriendDaysReward.setText(Html.fromHtml(string));
        }
        // The same reward type that chose the texts above is passed to the days adapter.
        mDaysAdapter.setType(data.getRewardType());
        mDaysAdapter.setNewData(data.getList());
    }

    /**
     * Mode 1 resets the page to 1 and either replaces the rows or shows the empty view. Mode 3
     * appends rows. Then an empty result marks the end of loading, while a non-empty one moves the
     * page on by one. For example, a first page with items sets the page to 1 and then 2, so the
     * next bottom scroll asks for page 2.
     */
    @Override
    public void showInviteFriendList(int mode, InviteFriendList data) {
        mRvInviteFriendList.setMinimumHeight(0);
        hideProgressDialog();
        mListAdapter.setLoading(false);
        mRvInviteFriendList.setVisibility(View.VISIBLE);
        mLayoutViewInviteFriendListRetry.setVisibility(View.GONE);
        // mode 1: first page
        if (mode == 1) {
            mListAdapter.setPage(1);
            if (data.getList() == null || data.getList().isEmpty()) {
                mListAdapter.setEmptyView(R.layout.view_invite_friend_list_empty);
            } else {
                mListAdapter.setNewData(data.getList());
            }
        }
        // mode 3: next page
        if (mode == 3) {
            mListAdapter.addData(data.getList());
            // The list has fixed size set, so appending rows does not by itself resize the
            // RecyclerView. Without this request the new rows would not extend the scroll content.
            mRvInviteFriendList.requestLayout();
        }
        if (data.getList() == null || data.getList().size() == 0) {
            mListAdapter.loadMoreEnd();
        } else {
            mListAdapter.setPage(mListAdapter.getPage() + 1);
        }
        // The page count from each response replaces the stored one, including on empty results.
        mListAdapter.setPageCount(data.getPages());

    }

    /**
     * Clears the share dialog's progress indicator whenever the activity resumes. mShareDialog
     * stays null until the first share data arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mShareDialog != null) {
            mShareDialog.dismissProgress();
        }
    }

    @Override
    public void showInviteFriendShare(InviteFriendShare data) {
        hideProgressDialog();
        // The share link is built from the current language id and the user id as text, not from
        // the response data.
        String shareUrl = LinkRouter.buildTypeUrl(LanguageUtils.getLanguageId(), "" + UserSession.getUserId());
        // Each successful share load builds a new dialog and replaces the field, so onResume only
        // acts on the latest one.
        mShareDialog = new ShareDialog(this, 0L, new ShareRequestBean(data.getTitle(), data.getContent(), data.getImageUrl(), shareUrl), new ShareDialog.ShareCallback() {
            @Override
            public void onShow() {

            }
        });
        mShareDialog.setInviteShare(true);
        mShareDialog.showAtBottom();
    }

    /**
     * Only hides the progress dialog; the user gets no message.
     */
    @Override
    public void showShareError() {
        hideProgressDialog();
    }

}
