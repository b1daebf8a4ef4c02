/*
 * Shows one member's posts as a paged RecyclerView list and handles each row's actions: opening
 * the item in a dialog, praising or un-praising, sharing, deleting and opening the original
 * content. Requests go through DynamicPresenter, which answers through the DynamicView callbacks
 * here (list loaded, load failed, praise results, delete success, video detail). Paging passes the
 * last row's action_time as a cursor, with an empty string for the first page, and isSelf picks
 * which presenter loader is called. clickedPosition is shared state: several click paths record
 * the row, and later EventBus events adjust praise state on that row. EventBus subscriptions are
 * registered in onStart and removed in onDestroy.
 */
package com.valvaza.news.mctmine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.g.event.BooleanEvent;
import com.valvaza.news.g.event.LongFlagEvent;
import com.valvaza.news.event.UpdateHeadEvent;
import com.valvaza.news.event.UserInfoEvent;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.widget.MoreDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity;
import com.valvaza.news.adapter.UserDynamicAdapter;
import com.valvaza.news.event3.StatusEvent;
import com.valvaza.news.event3.CommentCountEvent;
import com.valvaza.news.event3.ProgressEvent;
import com.valvaza.news.event4.ArticleMarkEvent;
import com.valvaza.news.event4.NewsIdEvent;
import com.valvaza.news.event4.NewsIdPositionEvent;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mine.presenter.DynamicPresenter;
import com.valvaza.news.mine.view.DynamicView;
import com.valvaza.news.release.ReleaseSuccessEvent;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDynamicFragment extends BaseFragment<DynamicPresenter> implements DynamicView,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_Delete)
    RelativeLayout rlDelete;
    private UserDynamicAdapter adapter;
    /**
     * Member whose posts are listed; read from the arguments in initData and passed to the
     * presenter for loading and praising.
     */
    private int memberId;
    /**
     * Holds the share sheet most recently built by shareDynamic; each share replaces it with a new
     * MoreDialog.
     */
    private MoreDialog moreDialog;
    /**
     * When true, onLoadMoreRequested ends the footer instead of requesting another page;
     * onReleaseSuccessRefresh sets it back to false.
     */
    private boolean loadDisabled = false;
    /**
     * Optional callback, told through onDynamicChanged after a delete succeeds.
     */
    private DynamicStateListener dynamicStateListener;
    /**
     * True when memberId equals the signed-in member's id; it chooses loadUserDynamic over
     * loadUserDynamicByMemberId and is passed to the adapter via setLogin.
     */
    private boolean isSelf = false;
    private String nickName;
    /**
     * Adapter position of the row last acted on; -1 until a row is tapped, commented on, deleted
     * or praised. onRefreshPraiseStatus and onRefreshStatus update only this row.
     */
    private int clickedPosition = -1;

    /**
     * Builds the adapter and wires load-more and row taps; initListeners uses the adapter created
     * here, so initView has to run before it.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserDynamicAdapter();
        adapter.setLoadMoreView(new AppLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A row still waiting for approval or one that failed approval cannot be opened;
                // it only shows a toast and does not record clickedPosition.
                if (UserDynamicFragment.this.adapter.getDynamicListBean(position).getIsApprove() == ChannelListBean.CHECK_FAIL || UserDynamicFragment.this.adapter.getDynamicListBean(position).getIsApprove() == ChannelListBean.CHECKING) {
                    AppUtils.showToastRes(R.string.check_can_be_show);
                } else {
                    // The position is recorded before opening so that praise events sent back from
                    // the opened screen land on this row.
                    clickedPosition = position;
                    UserDynamicFragment.this.adapter.markItemRead(position);
                    UserDynamicBean.DynamicListBean dynamicItem = UserDynamicFragment.this.adapter.getDynamicListBean(position);
                    showDynamicDialog(position, false);


                    // The behaviour id is the row's dynamic_action_id, not the dynamic_id that
                    // showDynamicDialog opens.
                    String id = "" + dynamicItem.getDynamic_action_id();
                    BehaviourManager.getInstance().getMainBehaviour().initData(1, nickName + "/动态", id);
                    BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
                }
            }

        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Handles the buttons inside a row. All row state is read again from the adapter by
        // position at click time, not captured when the row was bound.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The delete button always works; every other button works only when the row's
                // approval status is neither CHECK_FAIL nor CHECKING, otherwise the else branch
                // shows a toast.
                if (view.getId() == R.id.ibtn_delete ||
                        UserDynamicFragment.this.adapter.getDynamicListBean(position).getIsApprove() != ChannelListBean.CHECK_FAIL && UserDynamicFragment.this.adapter.getDynamicListBean(position).getIsApprove() != ChannelListBean.CHECKING)
                    switch (view.getId()) {
                        // Same dialog as a plain row tap, but with isReview set to true.
                        case R.id.rlComment:
                            clickedPosition = position;
                            showDynamicDialog(position, true);
                            break;
                        // Builds a confirm sheet anchored to the bottom of the screen, full screen
                        // width and dimmed to 0.7; only the delete button sends a request.
                        case R.id.ibtn_delete:
                            clickedPosition = position;
                            final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
                            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_dynamic_delete, null);
                            TextView mDelete = (TextView) linearLayout.findViewById(R.id.tv_delete);
                            TextView mCancel = (TextView) linearLayout.findViewById(R.id.tv_cancel);

                            mDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position was captured when the sheet opened, and
                                    // onDeleteSuccess later removes the list entry at that same
                                    // index.
                                    long dynamicId = UserDynamicFragment.this.adapter.getDynamicId(position);
                                    // The dynamic id is passed through the adapter's
                                    // offsetDynamicId before it is sent.
                                    presenter.deleteDynamic2(UserDynamicFragment.this.adapter.offsetDynamicId(dynamicId), position);
                                    dialog.dismiss();
                                }
                            });
                            mCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setContentView(linearLayout);
                            Window dialogWindow = dialog.getWindow();
                            dialogWindow.setGravity(Gravity.BOTTOM);
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            lp.width = getResources().getDisplayMetrics().widthPixels;
                            dialogWindow.setAttributes(lp);
                            dialog.getWindow().setDimAmount(0.7f);
                            dialog.show();
                            break;
                        // Toggles praise on the row: an already-praised row goes to
                        // cancelPraiseDynamic, any other row to praiseDynamic.
                        case R.id.rlPraise:
                            clickedPosition = position;
                            // When this check returns true, no request is sent and only the
                            // prohibition toast is shown.
                            if (UserSession.isLegacyLoginEnabled()) {
                                AppUtils.showToastRes(R.string.account_prohibited);
                            } else {
                                if (UserDynamicFragment.this.adapter.getDynamicListBean(position).isIs_praise()) {
                                    cancelPraiseDynamic(position);
                                } else {
                                    praiseDynamic(position);
                                }
                            }

                            break;
                        // Sharing does not record clickedPosition, so later praise events still go
                        // to the row acted on before.
                        case R.id.rlShare:
                            shareDynamic(position);
                            break;
                        // Opens what the row points at, chosen first by the original show and news
                        // types, then by the adapter item type.
                        case R.id.rlReply:
                                // Original show type 2 with any news type other than 6 opens
                                // OuterChainActivity with the original URL, id, first thumbnail
                                // (or an empty string when there are none), title and review
                                // count.
                                if (UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalShowType() == 2 && UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsType() != 6) {
                                    String rediectUrl = UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalSourceUrl();
                                    long originalChannelId = UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsId();
                                    int originalChannelNewsType = UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsType();
                                    long newsId = UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsId();
                                    String imageUrl = (UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsThumbs() != null && UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsThumbs().size() > 0) ? UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsThumbs().get(0) : "";
                                    String title = UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsTitle();
                                    String channelName = UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsTitle();

                                    OuterChainActivity.Companion.start(UserDynamicFragment.this.getActivity(),
                                            rediectUrl,
                                            originalChannelId,
                                            originalChannelNewsType,
                                            newsId,
                                            imageUrl,
                                            title,
                                            channelName,
                                            UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalReviewCount(),
                                            position,
                                            7, -1);
                                } else {
                                    UserDynamicBean.DynamicListBean item = UserDynamicFragment.this.adapter.getItem(position);
                                    // Item type 4098 opens the original news id in the dynamic
                                    // dialog; the bean uses the original title as both title and
                                    // content, and the item's share link.
                                    if (4098 == item.getItemType()) {
                                        String imageUrl = (UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsThumbs() != null && UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsThumbs().size() > 0) ? UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsThumbs().get(0) : "";
                                        MoreDialogBean moreDialogBean = new MoreDialogBean(UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsTitle(), UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsTitle(), imageUrl, UserDynamicFragment.this.adapter.getDynamicListBean(position).getShare_link(), UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsId(), false);
                                        moreDialogBean.setNewsType(5);
                                        moreDialogBean.setOriginalNewsType(5);
                                        moreDialogBean.setAuthorName(UserDynamicFragment.this.adapter.getDynamicListBean(position).getTarget_nick_name());
                                        LinkRouter.openDynamicWithDialog(UserDynamicFragment.this.getActivity(), UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsId(), false, position, moreDialogBean);
                                    } else {
                                        ChannelListBean channelListBean;
                                        // Types 4100 and 4102 open a ChannelListBean rebuilt from
                                        // the original news fields, with -1 passed as its fourth
                                        // constructor argument. Type 4104 asks the presenter for
                                        // video details, and any other type does nothing.
                                        switch (item.getItemType()) {
                                            case 4100:
                                            case 4102:
                                                channelListBean = new ChannelListBean(UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsId(), UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsType(), UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsTitle(), -1, UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsAuthor());
                                                channelListBean.setShare_link(UserDynamicFragment.this.adapter.getDynamicListBean(position).getShare_link());
                                                channelListBean.setShow_type(UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalShowType());
                                                channelListBean.setThumbs(UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsThumbs());
                                                channelListBean.setReview_count( UserDynamicFragment.this.adapter.getDynamicListBean(position).getReview_count());
                                                NewsRouter.openChannelListItem(channelListBean, UserDynamicFragment.this.getActivity(), false, 6);
                                                break;
                                            case 4104:
                                                // The result comes back through openShortVideo;
                                                // because the tag is "to_detail", show_comment is
                                                // false there.
                                                presenter.loadVideoDetail(UserDynamicFragment.this.adapter.getDynamicListBean(position).getOriginalNewsId(),"to_detail");
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                            break;
                        default:
                            break;
                    }
                else {
                    AppUtils.showToastRes(R.string.check_can_be_show);
                }
            }
        });
    }

    /**
     * Puts memberId, nickName and headImg into the arguments under the keys that initData reads
     * back.
     */
    public static UserDynamicFragment newInstance(int memberId, String userName, String coverIcon) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("memberId", memberId);
        bundle.putString("nickName", userName);
        bundle.putString("headImg", coverIcon);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens a row in the dynamic dialog, keyed by its dynamic_id; isReview is passed through to
     * LinkRouter.openDynamicWithDialog unchanged.
     */
    private void showDynamicDialog(int position, boolean isReview) {
        UserDynamicBean.DynamicListBean item = adapter.getDynamicListBean(position);

        // Sends a click-into read behaviour for the row's news_id before the dialog opens.
        DynamicReadBehaviour.postDynamicReadBehaviour(getActivity(), adapter.getDynamicListBean(position).getNews_id(), "", -1,
                DynamicReadBehaviour.getACTION_CLICKINTO(), 6);
        long newsId = item.getDynamic_id();

        // Action type 4 is described from the original news (its title, first original thumbnail,
        // author and type); every other type uses the row's own content and its first dynamic
        // thumbnail, with news type 5.
        if (item.getAction_type() == 4) {
            String imageUrl = (item != null && item.getOriginalNewsThumbs() != null && item.getOriginalNewsThumbs().size() > 0) ? item.getOriginalNewsThumbs().get(0) : "";
            MoreDialogBean moreDialogBean = new MoreDialogBean(item.getOriginalNewsTitle(), item.getDynamic_content(), imageUrl, item.getShare_link(), newsId, false);
            moreDialogBean.setNewsType(5);
            moreDialogBean.setOriginalNewsType(item.getOriginalNewsType());
            moreDialogBean.setAuthorName(item.getOriginalNewsAuthor());
            moreDialogBean.setForwardContent(item.getDynamic_content());
            moreDialogBean.setCommentator(item.getTarget_nick_name());
            // Puts the target nickname at the head of the item's own forward list unless it is
            // already first. For example, [B, C] with target A becomes [A, B, C], and a second
            // open finds A first and leaves it alone. An empty or null list is left untouched.
            if (item.getForwardMemberNickNameList() != null && item.getForwardMemberNickNameList().size() > 0) {
                String target_nick_name = item.getTarget_nick_name();
                String target_nick_name2 = item.getForwardMemberNickNameList().get(0);
                if (target_nick_name != null && !target_nick_name2.equals(target_nick_name)) {
                    item.getForwardMemberNickNameList().add(0, target_nick_name);
                }
            }
            moreDialogBean.setForwardMemberNickNameList(item.getForwardMemberNickNameList());
            LinkRouter.openDynamicWithDialog(getActivity(), newsId, isReview, position, moreDialogBean);
        } else {
            String imageUrl = (item != null && item.getDynamic_thumbArr() != null && item.getDynamic_thumbArr().size() > 0) ? item.getDynamic_thumbArr().get(0) : "";
            MoreDialogBean moreDialogBean = new MoreDialogBean(item.getDynamic_content(), item.getDynamic_content(), imageUrl, item.getShare_link(), newsId, false);
            moreDialogBean.setNewsType(5);
            moreDialogBean.setOriginalNewsType(5);
            moreDialogBean.setAuthorName(item.getTarget_nick_name());
            LinkRouter.openDynamicWithDialog(getActivity(), newsId, isReview, position, moreDialogBean);
        }
    }

    /**
     * Sends a praise request, picking the endpoint from the row: when getIsDynamic is 0 and the
     * action type is 4, or when getIsDynamic is nonzero, it calls doLike2 on the dynamic action
     * id; when getIsDynamic is 0 and the type is any other value, it calls praiseNewsDetail2 on
     * the review id. Success comes back through onPraiseSuccess.
     */
    private void praiseDynamic(final int position) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (adapter.getIsDynamic(position) == 0) {
                int actionType = adapter.getActionType(position);
                if (actionType == 4) {
                    long dynamicActionId = adapter.getDynamicActionId(position);
                    presenter.doLike2(dynamicActionId, memberId, true, 5, position);
                } else {
                    long reviewId = adapter.getReviewId(position);
                    presenter.praiseNewsDetail2(reviewId, actionType, position, memberId);
                }
            } else {
                long dynamicActionId = adapter.getDynamicActionId(position);
                presenter.doLike2(dynamicActionId, memberId, true, 5, position);
            }

            // The praise behaviour is sent as soon as the request is sent, whatever its outcome;
            // it is only skipped when there is no network.
            DynamicReadBehaviour.postDynamicReadBehaviour(getActivity(), adapter.getDynamicListBean(position).getNews_id(), "", -1,
                    DynamicReadBehaviour.getACTION_PRAISE(), 6);
        } else {
            // With no network, no request is sent and the network error string goes to onError.
            onError(AppUtils.getString2(R.string.net_error));
        }
    }

    /**
     * Mirrors praiseDynamic with the like flag false; the review branch calls cancelPraise2, which
     * takes no memberId. Success comes back through onCancelPraiseSuccess.
     */
    private void cancelPraiseDynamic(final int position) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (adapter.getIsDynamic(position) == 0) {
                int actionType = adapter.getActionType(position);
                if (actionType == 4) {
                    long dynamicActionId = adapter.getDynamicActionId(position);
                    presenter.doLike2(dynamicActionId, memberId, false, 5, position);
                } else {
                    long reviewId = adapter.getReviewId(position);
                    presenter.cancelPraise2(reviewId, actionType, position);
                }
            } else {
                long dynamicActionId = adapter.getDynamicActionId(position);
                presenter.doLike2(dynamicActionId, memberId, false, 5, position);
            }

            DynamicReadBehaviour.postDynamicReadBehaviour(getActivity(), adapter.getDynamicListBean(position).getNews_id(), "", -1,
                    DynamicReadBehaviour.getACTION_CANCELPRAISE(), 6);
        } else {
            onError(AppUtils.getString2(R.string.net_error));
        }
    }

    /**
     * Builds and shows the share sheet for a row, first sending a try-share behaviour for its
     * news_id. Both branches take the link from share_link, the id from dynamic_id, the news type
     * 5 and the row's collect flag.
     */
    public void shareDynamic(int position) {

        UserDynamicBean.DynamicListBean dynamicListBean = adapter.getDynamicItem(position);
        DynamicReadBehaviour.postDynamicReadBehaviour(getActivity(), adapter.getDynamicListBean(position).getNews_id(), "", -1,
                DynamicReadBehaviour.getACTION_TRYSHARE(), 6);
        int action_type = dynamicListBean.getAction_type();
        // 转发
        if (action_type == 4) {
            String url = dynamicListBean.getShare_link();
            String imageUrl = (dynamicListBean.getOriginalNewsThumbs() != null && dynamicListBean.getOriginalNewsThumbs().size() > 0) ? dynamicListBean.getOriginalNewsThumbs().get(0) : "";
            String forwordCmtContent = dynamicListBean.getReview_content();
            // Keeps only the text before the first "//@" marker: "nice//@bob: wow" gives "nice",
            // content without the marker is kept whole, and null content gives an empty string.
            String forwordContent = (dynamicListBean.getDynamic_content() != null) ? dynamicListBean.getDynamic_content().split("//@")[0] : "";
            MoreDialogBean moreDialogBean = new MoreDialogBean(forwordContent, "", imageUrl, url, dynamicListBean.getDynamic_id(), 5, dynamicListBean.isCollect());
            moreDialogBean.setAuthorName(dynamicListBean.getOriginalNewsAuthor());
            moreDialogBean.setForwordTitle(dynamicListBean.getOriginalNewsTitle());
            moreDialogBean.setCommentator(nickName);

            if (dynamicListBean.getForwardMemberNickNameList() != null && dynamicListBean.getForwardMemberNickNameList().size() > 0) {
                String commentatorName = dynamicListBean.getTarget_nick_name();
                // Puts the target nickname at index 0 of the item's own list, unless it is already
                // first, changing the bean held by the adapter.
                if (commentatorName != null && !commentatorName.equals(dynamicListBean.getForwardMemberNickNameList().get(0))) {
                    dynamicListBean.getForwardMemberNickNameList().add(0, commentatorName);
                }
            }

            moreDialogBean.setForwardMemberNickNameList(dynamicListBean.getForwardMemberNickNameList());
            moreDialogBean.setOriginalNewsType(dynamicListBean.getOriginalNewsType());

            moreDialogBean.setForwardContent(dynamicListBean.getReview_content());


            // The sheet is stored in moreDialog, so a second share replaces the reference held by
            // the field.
            moreDialog = new MoreDialog(getActivity(), moreDialogBean, dynamicListBean.getDynamic_id());
            moreDialog.showAtBottom();
            // 动态

        } else {

            // For a row that is not type 4, the title comes from review_content, the image from
            // the first dynamic thumbnail, and this fragment's nickName is used as both author and
            // commentator.
            String url = dynamicListBean.getShare_link();
            String imageUrl = (dynamicListBean.getDynamic_thumbArr() != null && dynamicListBean.getDynamic_thumbArr().size() > 0) ? dynamicListBean.getDynamic_thumbArr().get(0) : "";
            String name = dynamicListBean.getReview_content();
            MoreDialogBean moreDialogBean = new MoreDialogBean(name, "", imageUrl, url, dynamicListBean.getDynamic_id(), 5, dynamicListBean.isCollect());
            moreDialogBean.setAuthorName(nickName);
            moreDialogBean.setCommentator(nickName);
            moreDialogBean.setForwordTitle(dynamicListBean.getNews_title());
            moreDialogBean.setOriginalNewsType(5);

            // Same nickname insertion as above, changing the list held by the adapter's bean.
            if (dynamicListBean.getForwardMemberNickNameList() != null && dynamicListBean.getForwardMemberNickNameList().size() > 0) {
                String commentatorName = dynamicListBean.getTarget_nick_name();
                if (commentatorName != null && !commentatorName.equals(dynamicListBean.getForwardMemberNickNameList().get(0))) {
                    dynamicListBean.getForwardMemberNickNameList().add(0, commentatorName);
                }
            }

            moreDialogBean.setForwardMemberNickNameList(dynamicListBean.getForwardMemberNickNameList());

            moreDialog = new MoreDialog(getActivity(), moreDialogBean, dynamicListBean.getDynamic_id());
            moreDialog.showAtBottom();
        }
    }

    /**
     * Updates the row locally after an un-praise, then repaints it with the "cancelPraise" payload
     * and posts StatusEvent and NewsIdPositionEvent so other screens can update the same
     * dynamic_id.
     */
    @Override
    public void onCancelPraiseSuccess(int position) {
        adapter.getDynamicListBean(position).setIs_praise(false);
        int praiseCount = adapter.getDynamicListBean(position).getPraise_count();
        // Clamps at zero: a count of 5 becomes 4, and 0 stays 0.
        adapter.getDynamicListBean(position).setPraise_count(praiseCount > 0 ? praiseCount - 1 : 0);
        adapter.notifyItemChanged(position, "cancelPraise");
        StatusEvent.postApproved(false, adapter.getDynamicListBean(position).getDynamic_id());
        NewsIdPositionEvent.post(adapter.getDynamicListBean(position).getDynamic_id(), adapter.getDynamicListBean(position).getPraise_count(), false);
        // getViewByPosition returns null when the row is not on screen, so the like view is
        // refreshed only when it exists.
        LikeView lvPraise = (LikeView) adapter.getViewByPosition(position, R.id.lvPraise);
        if (lvPraise != null) {
            lvPraise.refresh();
        }
    }

    /**
     * Praise counterpart of onCancelPraiseSuccess: it sets is_praise, adds one to the count (for
     * example 4 becomes 5), repaints with "addPraise" and posts the same two events with the new
     * count.
     */
    @Override
    public void onPraiseSuccess(int position) {
        adapter.getDynamicListBean(position).setIs_praise(true);
        int praiseCount = adapter.getDynamicListBean(position).getPraise_count();
        adapter.getDynamicListBean(position).setPraise_count(praiseCount + 1);
        adapter.notifyItemChanged(position, "addPraise");
        StatusEvent.postApproved(true, adapter.getDynamicListBean(position).getDynamic_id());
        NewsIdPositionEvent.post(adapter.getDynamicListBean(position).getDynamic_id(), adapter.getDynamicListBean(position).getPraise_count(), true);
        LikeView lvPraise = (LikeView) adapter.getViewByPosition(position, R.id.lvPraise);
        if (lvPraise != null) {
            lvPraise.refresh();
        }
    }

    /**
     * Removes the rows the adapter marks as selected, then clears its delete selection, passing
     * false.
     */
    @Override
    public void resetList() {
        adapter.removeSelectedItems();
        adapter.clearDeleteSelection(false);
    }

    /**
     * Set by the host to learn when a delete has changed the list; null is allowed and checked
     * before each use.
     */
    public void setOnDynamicStateListener(DynamicStateListener dynamicStateListener) {
        this.dynamicStateListener = dynamicStateListener;
    }

    /**
     * First page: shows the loading view and requests with an empty cursor; the list arrives in
     * onDynamicListLoaded and a failure in onLoadFailed.
     */
    @Override
    protected void loadData() {
        stateView.showLoading();
        adapter.setLogin(isSelf);
        if (isSelf) {
            presenter.loadUserDynamic("");
        } else {
            presenter.loadUserDynamicByMemberId(memberId, "");
        }
    }

    @Override
    public void onLoadFailed() {
        // If rows are already shown, the failure belongs to a load-more request, so only the
        // footer is marked failed; with no rows, the full retry view is shown.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.loadMoreFail();
        } else {
            // Retry asks for the first page again with an empty cursor, through the same loader
            // that isSelf chooses.
            stateView.showRetry().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateView.showLoading();
                    if (isSelf) {
                        presenter.loadUserDynamic("");
                    } else {
                        presenter.loadUserDynamicByMemberId(memberId, "");
                    }
                }
            });
        }
    }

    /**
     * Called by the adapter when the list is scrolled to the footer; the result goes through
     * onDynamicListLoaded, which appends it.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!loadDisabled) {
            String dynamicId = "";
            if (adapter != null) {
                // The cursor is the action_time of the last row; the next page is expected to
                // start after that row.
                int pos = adapter.getData().size() > 0 ? adapter.getData().size() - 1 : 0;
                dynamicId = adapter.getItem(pos).getAction_time();
            }
            if (isSelf) {
                presenter.loadUserDynamic(dynamicId);
            } else {
                presenter.loadUserDynamicByMemberId(memberId, dynamicId);
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Fills or extends the list from a page. A page of fewer than 10 rows is taken as the last
     * one. For example, a first page of 7 rows is shown and the footer ended, a first page of 10
     * keeps load-more on, and a later page of 3 ends the footer and appends the rows.
     */
    @Override
    public void onDynamicListLoaded(UserDynamicBean responseBean) {
        stateView.showContent();
        adapter.loadMoreComplete();
        // A null response or a null list changes nothing beyond leaving the loading state, because
        // showContent and loadMoreComplete already ran.
        if (responseBean != null) {
            if (responseBean.getDynamic_list() != null) {
                String name = responseBean.getMember_name();
                int mediaStatus = responseBean.getMedia_status();
                // Author details are pushed to the adapter on every page; the nick name and head
                // image only when viewing another member.
                adapter.setAuthType(responseBean.getIs_certification());
                if (!isSelf) {
                    adapter.setUserInfo(responseBean.getNick_name(), responseBean.getHead_img());
                }
                // No rows yet means this is a first page: an empty page shows the empty view
                // instead of a list.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    if (responseBean.getDynamic_list().size() == 0) {
                        stateView.showEmpty();
                    } else if (responseBean.getDynamic_list().size() < 10) {
                        adapter.setNewData(responseBean.getDynamic_list());
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setNewData(responseBean.getDynamic_list());
                    }
                } else {
                    // Later pages are appended; an empty page only ends the footer and leaves the
                    // current rows as they are.
                    if (responseBean.getDynamic_list().size() == 0) {
                        adapter.loadMoreEnd();
                    } else if (responseBean.getDynamic_list().size() < 10) {
                        adapter.loadMoreEnd();
                        adapter.addData(responseBean.getDynamic_list());
                    } else {
                        adapter.addData(responseBean.getDynamic_list());
                    }
                }
            }
        }
    }

    /**
     * Sticky, so the last posted UserInfoEvent is delivered again on registration; every row is
     * rebound so it picks up the new user info.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_dynamic;
    }

    /**
     * Sets the layouts for the loading, empty and retry states before the adapter is built, since
     * loadData and onLoadFailed switch between these states.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        stateView.setLoadingResource(R.layout.view_loading_content_up);
        stateView.setEmptyResource(R.layout.layout_news_empty_content_up);
        stateView.setRetryResource(R.layout.layout_no_net_retry_content_up);
        initRecyclerView();
    }

    /**
     * Reads the arguments written by newInstance. Without arguments, memberId stays 0, nickName
     * stays null and isSelf stays false.
     */
    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            memberId = args.getInt("memberId");
            nickName = args.getString("nickName");
            String coverImagePath = args.getString("headImg");
            // isSelf is set by comparing the argument with UserSession.getMemberId().
            if (memberId == UserSession.getMemberId()) {
                isSelf = true;
            } else {
                isSelf = false;
            }
        }
    }

    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(this);
    }

    /**
     * An empty message shows no toast.
     */
    @Override
    public void onError4(String message) {
        if (!message.equals("")) {
            AppUtils.showToastSafe(message);
        }
    }

    /**
     * Removes the deleted row by the position captured when the confirm sheet opened, and rebinds
     * all rows rather than only that one.
     */
    @Override
    public void onDeleteSuccess(String msg, int adapterPos) {
        adapter.getData().remove(adapterPos);
        adapter.notifyDataSetChanged();
        AppUtils.showToastSafe(AppUtils.getString2(R.string.delete_success));
        // Deleting the last row switches to the empty view.
        if (adapter.getData().size() <= 0) {
            stateView.showEmpty();
        }
        if (dynamicStateListener != null) {
            dynamicStateListener.onDynamicChanged();
        }
    }

    /**
     * This fragment also posts NewsIdPositionEvent from onPraiseSuccess and onCancelPraiseSuccess,
     * so while registered it receives its own praise changes as well as those from other screens;
     * the adapter matches rows by news id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoPraiseEvent(NewsIdPositionEvent event) {
        adapter.updatePraise(event.getNewsId(), event.getChecked(), event.getPosition());
    }

    /**
     * Passes the event's news id, flag and timestamp to the same adapter updatePraise used above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDynamicPraiseStatusEvent(ArticleMarkEvent event) {
        adapter.updatePraise(event.getNewsId(), event.getFlag(), event.getTimestamp());
    }

    /**
     * Sets the collected flag on the row whose id matches the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreFavoriteEvent(com.valvaza.news.event.basic.StatusEvent event) {
        adapter.setCollected(event.isEnabled(), event.getId());
    }

    /**
     * Adds one review to the row matching the event's news id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNewsCommentCountEvent(NewsIdEvent event) {
        adapter.increaseReviewCount(event.getNewsId());
    }

    /**
     * Passes the event's getTime() value to increaseReviewCount as the id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLifeCommentCountEvent(ProgressEvent event) {
        adapter.increaseReviewCount(event.getTime());
    }

    /**
     * Subscriptions begin in onStart and end in onDestroy, so events can still arrive between
     * onStop and onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    /**
     * A new post has been released: clears the rows, turns load-more back on and reloads from the
     * first page, so the new post shows in the refreshed list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessRefresh(ReleaseSuccessEvent integrateEvent) {
        stateView.showLoading();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadDisabled = false;
        if (isSelf) {
            presenter.loadUserDynamic("");
        } else {
            presenter.loadUserDynamicByMemberId(memberId, "");
        }
    }

    /**
     * Applies a praise change sent from elsewhere to clickedPosition, adding or subtracting one
     * from the count; nothing happens while no row has been recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPraiseStatus(BooleanEvent event) {
        if (clickedPosition >= 0) {
            UserDynamicBean.DynamicListBean dynamicListBean = adapter.getDynamicListBean(clickedPosition);
            dynamicListBean.setIs_praise(event.isFlag());
            if (event.isFlag()) {
                dynamicListBean.setPraise_count(dynamicListBean.getPraise_count() + 1);
            } else {
                dynamicListBean.setPraise_count(dynamicListBean.getPraise_count() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as onRefreshPraiseStatus for LongFlagEvent, except that un-praising clamps the count at
     * zero (0 stays 0, 3 becomes 2).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStatus(LongFlagEvent event) {
        if (clickedPosition >= 0) {
            UserDynamicBean.DynamicListBean dynamicListBean = adapter.getDynamicListBean(clickedPosition);
            dynamicListBean.setIs_praise(event.isFlag());
            if (event.isFlag()) {
                dynamicListBean.setPraise_count(dynamicListBean.getPraise_count() + 1);
            } else {
                final int praise_count = dynamicListBean.getPraise_count();
                dynamicListBean.setPraise_count(praise_count > 0 ? praise_count - 1 : 0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sticky like onUserInfoEvent: the last UpdateHeadEvent is delivered on registration and
     * rebinds every row.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * The event's getCount() value is used as the adapter position, and its review count replaces
     * the row's review_count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(CommentCountEvent event) {
        final UserDynamicBean.DynamicListBean dynamic = adapter.getItem(event.getCount());
        dynamic.setReview_count(event.getReviewCount());
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback for the host, fired from onDynamicChanged after a delete succeeds.
     */
    public interface DynamicStateListener {
        void onDynamicChanged();
    }

    /**
     * Receives the video details requested from the reply button and opens the detail screen for
     * that one video, serialised with toJson; a null video opens nothing.
     */
    @Override
    public void openShortVideo(ShortVideo shortVideo, String showComment) {
        if (shortVideo != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyShortVideoDetailActivity.class);
            intent.putExtra("is_single_video", true);
            intent.putExtra("short_video_object", shortVideo.toJson());
            // Comments are shown only when the request tag equals "to_comment", so the "to_detail"
            // tag from the reply button opens the detail screen without them.
            intent.putExtra("show_comment", showComment != null && showComment.equals("to_comment"));
            intent.putExtra("from_page", 4101);
            startActivity(intent);
        }
    }

}
