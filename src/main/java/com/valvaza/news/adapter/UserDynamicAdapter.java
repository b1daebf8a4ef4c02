/*
 * Renders a user's activity feed in a RecyclerView, with one layout per item type: plain posts,
 * videos, and replies to posts, news, videos and vlogs. The constructor maps each view type to a
 * layout, convert routes every bound row to the bind method for its type, and the bind methods
 * share the same header, content, comment-count and praise steps before filling type-specific
 * attachments. Host code sets login state, user info and auth type, which are read at bind time,
 * so they must be set before rows are bound or refreshed. Data changes go through methods that
 * edit mData and then notify. Praise changes use a payload so that onBindViewHolder redraws only
 * the counters.
 */
package com.valvaza.news.adapter;

import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.utils.NewsTopCache.TopNewsRecorder;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour;
import com.valvaza.news.mvvm.common.data.model.Topic;
import com.valvaza.news.mvvm.common.widget.TopicTextView;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.mvvm.module.hottopics.entity.AtUserModel;
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView;
import com.valvaza.news.mvvm.module.news.dynamic.NewsImageAdapter;
import com.valvaza.news.mvvm.module.news.entity.TextDataModel;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The item type comes from each DynamicListBean, and BaseMultiItemQuickAdapter uses it to pick the
 * layout registered in the constructor. mData is the adapter's backing list, and every position
 * argument below is an index into it, not an adapter position that counts headers.
 */
public class UserDynamicAdapter extends BaseMultiItemQuickAdapter<UserDynamicBean.DynamicListBean, BaseViewHolder> {

    /**
     * Index into mData of the row treated as current, with -1 meaning none.
     * removeItemAndCheckEmpty keeps it pointing at the same item when an earlier row is removed,
     * and removeCurrentItem removes at this index.
     */
    protected int currentPosition = -1;


    /**
     * Indices into mData that removeSelectedItems deletes and whose count offsetDynamicId uses.
     * clearDeleteSelection replaces the list with a new empty one instead of clearing it.
     */
    private ArrayList<Integer> deletePositions = new ArrayList<>();

    /**
     * News ids collected by markItemRead, one entry per call, so marking the same row twice adds
     * its id twice.
     */
    private ArrayList<Long> readNewsIds = new ArrayList<>();

    /**
     * Starts with an empty list, so the adapter shows nothing until setDynamicList or
     * addDynamicList supplies rows.
     */
    public UserDynamicAdapter() {
        super(new ArrayList<>());
        // Type 99 has a layout, but convert has no case for it, so such rows show the layout's
        // static content only.
        addItemType(99, R.layout.item_nykx_news_list_refresh_point);
        addItemType(4097, R.layout.item_follow_dynamic);
        addItemType(4098, R.layout.item_follow_dynamic_reply);
        addItemType(4100, R.layout.item_follow_news_reply);
        addItemType(4102, R.layout.item_follow_video_reply);
        addItemType(4104, R.layout.item_follow_vlog_reply);
        addItemType(4101, R.layout.item_follow_video);
    }

    /**
     * 文本内容缓存
     */
    private Map<Long, TextDataModel> textModelCache = new HashMap<>();

    /**
     * Selects where the header comes from: when true, the signed-in session's avatar and display
     * name; when false, the values from setUserInfo. It also controls the review-status label and
     * the delete button in every bind method.
     */
    private boolean isLogin = false;

    /**
     * Passed unchanged to each row's AuthHeaderView, so every row in the list shows the same auth
     * badge.
     */
    private int authType = 0;

    /**
     * Fallback header name used when isLogin is false. When it is null, the unknown-user string is
     * shown instead.
     */
    private String nickName;

    /**
     * Fallback avatar URL used when isLogin is false. When it is null, an empty string is passed,
     * so the header shows its default head drawable.
     */
    private String headPic;

    /**
     * 评论数加1
     *
     * @param dynamicId 动态id
     */
    public void increaseReviewCount(long dynamicId) {
        // Every row whose dynamic id matches is incremented, so a post listed twice gets both
        // counts raised. A full refresh follows even when no row matched.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getDynamic_id() == dynamicId) {
                mData.get(i).setReview_count(mData.get(i).getReview_count() + 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置是否收藏
     *
     * @param isCollect 是否收藏
     * @param dynamicId 动态id
     */
    public void setCollected(boolean isCollect, long dynamicId) {
        // Sets the flag on every matching row, then rebinds the whole list, because the matching
        // indices are not tracked.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getDynamic_id() == dynamicId) {
                mData.get(i).setCollect(isCollect);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, UserDynamicBean.DynamicListBean item) {
        // The preference read below only happens off Wi-Fi, and its returned value is not kept.
        if (!NetworkUtils.isWifi(mContext)) {
            PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "not_wifi_image_mode", 3);
        }
        // Dispatch uses the holder's view type, which is the item type registered in the
        // constructor. Type 99 and any unregistered type fall to default and bind nothing.
        switch (holder.getItemViewType()) {
            case 4097:
                bindDynamic(holder, item);
                break;
            case 4100:
                bindNewsReply(holder, item);
                break;
            case 4101:
                bindVideo(holder, item);
                break;
            case 4104:
                bindVlogReply(holder, item);
                break;
            case 4102:
                bindVideoReply(holder, item);
                break;
            case 4098:
                bindDynamicReply(holder, item);

                break;
            default:
                break;
        }
    }

    /**
     * 删除用户选择的元素
     */
    public void removeSelectedItems() {
        // Each stored Integer is unboxed to int, so mData.remove(int) deletes by index, not by
        // value. Going from the last stored entry to the first means that, when entries are stored
        // in ascending order, each removal leaves the smaller indices still to be removed
        // unchanged.
        for (int i = deletePositions.size() - 1; i >= 0; i--) {
            int position = deletePositions.get(i);
            mData.remove(position);

        }
        // A full refresh is used because several indices may have changed at once.
        notifyDataSetChanged();
    }

    /**
     * 清除已选的选项
     */
    public void clearDeleteSelection(boolean isDelete) {
        // The isDelete argument is not read. The selection is dropped by swapping in a new list,
        // and the whole list is then redrawn.
        deletePositions = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * 已读新闻
     */
    public void markItemRead(int position) {
        // The id is read before the notify, so position must be a valid mData index. The "addRead"
        // payload sends onBindViewHolder down its partial path, which redraws only the comment
        // count and praise view.
        readNewsIds.add(mData.get(position).getNews_id());
        notifyItemChanged(position, "addRead");
    }

    /**
     * 更新列表
     *
     * @param list 数据集合
     */
    public void addDynamicList(List<UserDynamicBean.DynamicListBean> list) {
        // Appends after the existing rows and rebinds everything. Rows already in the list keep
        // their cached text models, since textModelCache is keyed by dynamic id.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 根据文本是否超过三行或有省略号，显示或隐藏全文按钮
     *
     * @param tvContent          文本
     * @param model              model，初始化后会自动更新
     * @param tvAddContentAction 全文按钮
     */
    private void setupEllipsisToggle(TextView tvContent, TextDataModel model, TextView tvAddContentAction) {
        // The listener waits for the first layout pass, because getLayout and getLineCount only
        // hold the measured result after the text view has been laid out.
        tvContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The observer is fetched again inside the callback, because the one
                        // present at registration may no longer be alive, and removing the
                        // listener from a dead observer throws.
                        ViewTreeObserver obs = tvContent.getViewTreeObserver();

                        // The listener removes itself on its first call, so each bind measures
                        // once. Without this, every later layout pass would run the logic again,
                        // and listeners would pile up on a reused view with each rebind. API 16
                        // renamed the removal method, and the older name is used below that level.
                        if (Build.VERSION.SDK_INT >= 16) {
                            obs.removeOnGlobalLayoutListener(this);
                        } else {
                            obs.removeGlobalOnLayoutListener(this);
                        }
                        // A null layout means the view has not been measured yet, and the toggle
                        // is left as it is.
                        if (tvContent.getLayout() != null) {
                            int ellipsisCount = 0;
                            Layout layout = tvContent.getLayout();
                            // Only the last visible line is checked for ellipsizing. For example,
                            // with maxLines at 3 and a long text, the third line reports a count
                            // greater than 0.
                            ellipsisCount = layout.getEllipsisCount(tvContent.getLineCount() - 1);
                            // A cached model keeps the first measurement, so a reused row shows
                            // the same toggle state without relying on a new measurement.
                            if (model.isInitialization()) {
                                // 已经初始化过了，重新赋值
                                if (model.getHasEllipsis()) {
                                    tvAddContentAction.setVisibility(View.VISIBLE);
                                } else {
                                    tvAddContentAction.setVisibility(View.GONE);
                                }
                            } else {
                                model.setInitialization(true);
                                // The toggle is needed when there are more than three lines or
                                // when the last line is cut. Example: five unclipped lines give a
                                // line count of 5, so hasEllipsis is true and the toggle is shown,
                                // while showAll is set false because the ellipsis count is 0.
                                model.setHasEllipsis(tvContent.getLineCount() > 3 || ellipsisCount != 0);
                                if (model.getHasEllipsis()) {
                                    tvAddContentAction.setVisibility(View.VISIBLE);
                                } else {
                                    tvAddContentAction.setVisibility(View.GONE);
                                }
                                // showAll is true only when text was actually cut, so a text that
                                // is merely longer than three lines but not clipped leaves it
                                // false.
                                model.setShowAll(ellipsisCount > 0 ? true : false);
                            }
                        }
                    }
                });
    }

    /**
     * 获取当前item的位置
     *
     * @return 当前item的位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 根据位置获得动态id
     *
     * @param position 当前选中的item
     * @return long 动态id
     */
    public long getDynamicId(int position) {
        // Plain lookup by index with no bounds check, so an index outside mData throws
        // IndexOutOfBoundsException. The other position-based getters below work the same way.
        return mData.get(position).getDynamic_id();
    }

    /**
     * 将前 deletePositions.size() 条数据的动态id累加到传入值上
     *
     * @return 累加后的值
     */
    public long offsetDynamicId(long deletePosition) {
        // The loop takes its count from deletePositions but reads the first n rows of mData by
        // index, not the stored indices. Example: with two stored entries and rows 0 and 1 having
        // ids 10 and 20, an input of 5 returns 35. With no stored entries, the input is returned
        // as is.
        for (int i = 0; i < deletePositions.size(); i++) {
            if (i != deletePositions.size()) {
                deletePosition += mData.get(i).getDynamic_id();
            }
        }
        return deletePosition;
    }

    /**
     * 动态操作id
     *
     * @param position 位置
     * @return 动态操作id
     */
    public long getDynamicActionId(int position) {
        return mData.get(position).getDynamic_action_id();
    }

    /**
     * 根据位置获得评论id
     *
     * @param position 当前选中的item
     * @return long 评论id
     */
    public long getReviewId(int position) {
        return mData.get(position).getReview_id();
    }

    /**
     * 根据位置获得操作类型
     *
     * @param position 当前选中的item
     * @return 操作类型
     */
    public int getActionType(int position) {
        return mData.get(position).getAction_type();
    }

    /**
     * 根据位置获得mData中的数据
     *
     * @param position 传入的位置
     * @return mData里面getIs_dynamic的值
     */
    public int getIsDynamic(int position) {
        return mData.get(position).getIs_dynamic();
    }

    /**
     * 获得第一条的index
     *
     * @return index
     */
    public int getFirstIndex() {
        // Reads the server-side index of the first row. With an empty list, the get call throws
        // IndexOutOfBoundsException.
        return mData.get(0).getIndex();
    }

    /**
     * 获得最后一条的index
     *
     * @return index
     */
    public int getLastIndex() {
        // Same as getFirstIndex but for the last row, and it also throws when the list is empty.
        return mData.get(mData.size() - 1).getIndex();
    }

    /**
     * 获得对应位置对象
     *
     * @param position 位置
     * @return 条目的数据对象
     */
    public UserDynamicBean.DynamicListBean getDynamicListBean(int position) {
        return mData.get(position);
    }

    /**
     * 获取动态条目
     *
     * @param position 位置
     * @return 动态条目数据
     */
    public UserDynamicBean.DynamicListBean getDynamicItem(int position) {
        return mData.get(position);
    }

    /**
     * 移除当前条目
     *
     * @param position 条目位置
     * @return 列表是否已为空
     */
    public boolean removeItemAndCheckEmpty(int position) {
        // Shifts currentPosition down by one when an earlier row is removed, so it still points at
        // the same item. Example: with current at 4 and row 2 removed, current becomes 3. Removing
        // the current row itself leaves the value unchanged, so it then points at the following
        // row.
        if (position < currentPosition) {
            currentPosition--;
        }
        mData.remove(position);
        // notifyItemRemoved animates just this row instead of redrawing the whole list. It is
        // given the mData index, not an adapter position that counts headers.
        notifyItemRemoved(position);
        // true tells the caller that the last row is gone, so it can switch to an empty state.
        return mData.size() == 0;
    }

    /**
     * 移除当前的item
     */
    public void removeCurrentItem() {
        // Removes by index with no change notification, so the view shows the old rows until the
        // caller refreshes. With currentPosition still at -1, the call throws
        // IndexOutOfBoundsException.
        mData.remove(currentPosition);
    }

    /**
     * 设置用户认证类型
     *
     * @param authType 认证类型
     */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setDynamicList(List<UserDynamicBean.DynamicListBean> mData) {
        // The adapter keeps the caller's list object itself, not a copy, so later changes made to
        // that list by either side show up in both.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setLogin(boolean login) {
        // Takes effect on the next bind only. Rows already on screen keep their header and delete
        // button until they are redrawn.
        isLogin = login;
    }

    /**
     * 更新赞的列表信息
     *
     * @param dynamicId    id
     * @param isGiveThumbs 是否赞
     * @param count        赞的总数
     */
    public void updatePraise(long dynamicId, boolean isGiveThumbs, long count) {
        // If several rows share the id, all are updated in the data, and updatePosition ends as
        // the index of the last match.
        int updatePosition = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getDynamic_id() == dynamicId) {
                mData.get(i).setIs_praise(isGiveThumbs);
                // The count is narrowed to int to fit the bean's setter, so values above
                // Integer.MAX_VALUE wrap.
                mData.get(i).setPraise_count((int) count);
                updatePosition = i;
            }
        }
        // A match gets a payload refresh, so only the counters are redrawn and images are not
        // reloaded. Example: id 42 found at index 5 and liked leads to notifyItemChanged(5,
        // "addPraise"). With no match, the whole list is rebound.
        if (updatePosition >= 0) {
            notifyItemChanged(updatePosition, isGiveThumbs ? "addPraise" : "cancelPraise");
        } else {
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload, the full bind runs through the parent and ends in convert. Any payload,
        // such as the praise or read markers, takes the light path below, which redraws only the
        // comment count and praise state and leaves the rest of the row as is.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            UserDynamicBean.DynamicListBean item = mData.get(position);
            // Same rule as in the bind methods: a positive count is shown as a number, and 0 or
            // less shows the generic comment label instead.
            holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));
            LikeView lvPraise = holder.getView(R.id.lvPraise);
            // Subtracting the header count turns the adapter position into an mData index.
            // Example: with one header, adapter position 3 gives LikeView position 2.
            lvPraise.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
            lvPraise.setPraiseState(item.isIs_praise(), item.getPraise_count());
        }

    }

    /**
     * 用户动态
     *
     * @param holder BaseViewHolder
     * @param item   当前条目信息
     */
    public void bindDynamic(BaseViewHolder holder, UserDynamicBean.DynamicListBean item) {
        AuthHeaderView civPortrait = holder.getView(R.id.civPortrait);
        civPortrait.setAuthSmallSize();
        civPortrait.setHeaderAhthPic(authType);
        // Logged in, the session's avatar is used, which assumes the list belongs to the signed-in
        // user. Otherwise the setUserInfo value is used, and null becomes an empty string so the
        // default head drawable shows.
        String headImg = isLogin ? UserSession.getHeadImg()
                :
                headPic != null ? headPic : "";
        civPortrait.setHeaderPic(headImg, R.drawable.icon_head);
        String nickName = isLogin ? UserSession.getDisplayName()
                :
                this.nickName != null
                        ? this.nickName :
                        AppUtils.getString2(R.string.unknow_user);
        holder.setText(R.id.tvNickName, nickName);
        holder.setText(R.id.tvTime, TimeUtils.formatTime(item.getAction_timestamp()));

        TextView tvApproveStatus = holder.getView(R.id.tv_approve_status);
        // Hidden first because the holder may be reused from another row. The checks below show
        // the label only for the signed-in user's own posts, either under review or rejected.
        tvApproveStatus.setVisibility(View.GONE);
        if (isLogin) {
            // The two status checks are separate ifs, so if the values could ever be equal, the
            // fail branch would run last and win. setSelected switches the label's look between
            // the two states.
            if (item.getIsApprove() == ChannelListBean.CHECKING) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(false);
                tvApproveStatus.setText(R.string.news_checking);
            }
            if (item.getIsApprove() == ChannelListBean.CHECK_FAIL) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(true);
                tvApproveStatus.setText(R.string.news_checking_fail);
            }
        }

        TopicTextView ttvContent = holder.getView(R.id.ttvContent);
        String content = item.getDynamic_content();
        TextView tvAddContentAction = holder.getView(R.id.tvAllText);
        // Empty or null content hides both the text and the full-text toggle, so a reused row does
        // not keep the previous row's text.
        if (TextUtils.isEmpty(content)) {
            ttvContent.setVisibility(View.GONE);
            tvAddContentAction.setVisibility(View.GONE);
        } else {
            ttvContent.setVisibility(View.VISIBLE);
            long dynamicId = item.getDynamic_id();
            TextDataModel textModel;
            // The model is cached per dynamic id, so the ellipsis measurement and expand state
            // survive scrolling. On later binds the cached model's text is shown, which is the
            // content seen at the first bind for that id.
            if (textModelCache.containsKey(dynamicId)) {
                textModel = textModelCache.get(dynamicId);
            } else {
                // 初始化数据
                textModel = new TextDataModel(false, false, false, content);
                textModelCache.put(dynamicId, textModel);
            }
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            // Builds the mentioned users from the two forward lists, so TopicTextView can make
            // each @name clickable.
            List<AtUserModel> atUsers = item.getAtNameList(item.getForwardMemberList(),item.getForwardMemberNickNameList());
            // A null topic list is replaced by an empty one, so TopicTextView always receives a
            // list.
            ttvContent.setText(textModel.getTextContent(), item.getTopicList() == null ? new ArrayList<>() : item.getTopicList(), atUsers);
            // Must run after setText, so that the layout pass it waits for measures the new text.
            setupEllipsisToggle(ttvContent, textModel, tvAddContentAction);
            ttvContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {
                    // The uid is narrowed to int because the profile screen's launch takes an int
                    // id.
                    UserDynamicActivity2.launch(mContext, (int) uid, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    // Records the topic click with the dynamic id as the value and the topic id as
                    // the extra field.
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", dynamicId + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
            ttvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plain taps on the text, not on a link, go to the row's own click handler, so
                    // tapping text behaves like tapping the row.
                    holder.itemView.performClick();
                }
            });
        }

        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));
        LikeView lvPraise = holder.getView(R.id.lvPraise);
        lvPraise.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        lvPraise.setPraiseState(item.isIs_praise(), item.getPraise_count());
        RecyclerView rcvPhotos = holder.getView(R.id.rcvPhotos);
        // A null or empty thumb list hides the grid, so a reused row does not show the previous
        // row's images.
        if (item.getDynamic_thumbArr() != null && !item.getDynamic_thumbArr().isEmpty()) {
            rcvPhotos.setVisibility(View.VISIBLE);
            int span = 0;
            int imageHeight = 0;
            int imageWidth = 0;
            //判断列数设置RecyclerView展示样式
            int thumbSize = item.getDynamic_thumbArr().size();
            // Column count follows the image count up to 3: one image gives one column, two give
            // two, and three or more give three.
            if (thumbSize < 3) {
                if (item.getDynamic_thumbArr().size() == 1) {
                    // Only a single image passes its real height and width, taken from the first
                    // entry of the image list. Otherwise both stay 0.
                    if (item.getImageList() != null && item.getImageList().size() > 0) {
                        imageHeight = item.getImageList().get(0).getHeight();
                        imageWidth = item.getImageList().get(0).getWidth();
                    }
                }
                span = thumbSize;
            } else {
                span = 3;
            }
            // The old layout manager is removed before the new one is set, since each bind builds
            // a new grid for the current span.
            if (rcvPhotos.getLayoutManager() != null) {
                rcvPhotos.setLayoutManager(null);
            }
            rcvPhotos.setLayoutManager(new GridLayoutManager(mContext, span));
            // A new image adapter is made on each bind. It is given the grid's current measured
            // width, which is 0 before the grid has been measured.
            NewsImageAdapter imageAdapter = new NewsImageAdapter(rcvPhotos.getMeasuredWidth(), 28, thumbSize, imageHeight, imageWidth);
            rcvPhotos.setAdapter(imageAdapter);
            rcvPhotos.setNestedScrollingEnabled(false);
            //RecyclerView展示样式实体化
            boolean isThreeMore = thumbSize > 3;
            if (isThreeMore) {
                imageAdapter.setShowMore(true);
                imageAdapter.setTotalCount(thumbSize);
                imageAdapter.setNewData(item.getDynamic_thumbArr().subList(0, 3));
            } else {
                imageAdapter.setNewData(item.getDynamic_thumbArr());
            }
            imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Opens the gallery at the tapped image with the full thumb list, including images
                // beyond the three shown. It then records an image-click read event for this
                // dynamic.
                NewsDetailGalleryActivity.launchAtImage(mContext, imageAdapter.getItem(position), item.getDynamic_thumbArr().toArray(new String[]{}));
                DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.getDynamic_id(), "", -1, DynamicReadBehaviour.getACTION_CLICKIMAGE(), 6);
            });
        } else {
            rcvPhotos.setVisibility(View.GONE);
        }
        // Only the signed-in user can delete, so the delete button is shown only when isLogin is
        // true.
        holder.getView(R.id.ibtn_delete).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // Some layouts may not contain the divider, so it is looked up first and shown only if
        // present.
        if (holder.getView(R.id.v_line) != null) {
            holder.setVisible(R.id.v_line, true);
        }

        // Registers these child views with the adapter's child-click listener. The host's handler
        // tells them apart by view id.
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
        holder.addOnClickListener(R.id.ibtn_delete);
    }

    /**
     * Binds a reply to another post: the user's own text on top, then the original post's title,
     * topics, author and images in the quoted area.
     */
    private void bindDynamicReply(BaseViewHolder holder, UserDynamicBean.DynamicListBean item) {
        AuthHeaderView civPortrait = holder.getView(R.id.civPortrait);
        civPortrait.setAuthSmallSize();
        civPortrait.setHeaderAhthPic(authType);
        // Header source follows the same login rule as bindDynamic: session values when logged in,
        // otherwise setUserInfo values with fallbacks for null.
        String headImg = isLogin ? UserSession.getHeadImg()
                :
                headPic != null ? headPic : "";
        civPortrait.setHeaderPic(headImg, R.drawable.icon_head);
        String nickName = isLogin ? UserSession.getDisplayName()
                :
                this.nickName != null
                        ? this.nickName :
                        AppUtils.getString2(R.string.unknow_user);
        holder.setText(R.id.tvNickName, nickName);
        holder.setText(R.id.tvTime, TimeUtils.formatTime(item.getAction_timestamp()));

        TextView tvApproveStatus = holder.getView(R.id.tv_approve_status);
        // The status label is reset before the review checks, so a reused row does not show a
        // stale label.
        tvApproveStatus.setVisibility(View.GONE);
        if (isLogin) {
            if (item.getIsApprove() == ChannelListBean.CHECKING) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(false);
                tvApproveStatus.setText(R.string.news_checking);
            }
            if (item.getIsApprove() == ChannelListBean.CHECK_FAIL) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(true);
                tvApproveStatus.setText(R.string.news_checking_fail);
            }
        }

        TopicTextView ttvContent = holder.getView(R.id.ttvContent);
        String content = item.getDynamic_content();
        TextView tvAddContentAction = holder.getView(R.id.tvAllText);
        if (TextUtils.isEmpty(content)) {
            ttvContent.setVisibility(View.GONE);
            tvAddContentAction.setVisibility(View.GONE);
        } else {
            ttvContent.setVisibility(View.VISIBLE);
            long dynamicId = item.getDynamic_id();
            TextDataModel textModel;
            // Shares textModelCache with the other bind methods, so a dynamic id keeps one
            // measurement whichever layout draws it.
            if (textModelCache.containsKey(dynamicId)) {
                textModel = textModelCache.get(dynamicId);
            } else {
                // 初始化数据
                textModel = new TextDataModel(false, false, false, content);
                textModelCache.put(dynamicId, textModel);
            }
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            List<AtUserModel> atUsers = item.getAtNameList(item.getForwardMemberList(),item.getForwardMemberNickNameList());
            ttvContent.setText(textModel.getTextContent(), item.getTopicList() == null ? new ArrayList<>() : item.getTopicList(), atUsers);
            setupEllipsisToggle(ttvContent, textModel, tvAddContentAction);
            ttvContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {
                    UserDynamicActivity2.launch(mContext, (int) uid, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", dynamicId + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
            ttvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
        }

        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));
        LikeView lvPraise = holder.getView(R.id.lvPraise);
        lvPraise.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        lvPraise.setPraiseState(item.isIs_praise(), item.getPraise_count());
        // The quoted area shows the original post's title, with its own topic list made clickable.
        // An empty or null title hides it.
        TopicTextView ttvReplyContent = holder.getView(R.id.ttvReplyContent);
        if (item.getOriginalNewsTitle() != null && !item.getOriginalNewsTitle().equals("")) {
            ttvReplyContent.setVisibility(View.VISIBLE);
            ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyContent.setText(item.getOriginalNewsTitle(), item.getOriginalTopicList() == null ? new ArrayList<>() : item.getOriginalTopicList(), new ArrayList<>());
            ttvReplyContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {

                @Override
                public void onAtClick(@NotNull String name, long uid) {
                    UserDynamicActivity2.launch(mContext, (int) uid, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    // Topic clicks in the quoted area log the original post's id, not this reply's
                    // dynamic id.
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", item.getOriginalNewsId() + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
        } else {
            ttvReplyContent.setVisibility(View.GONE);
        }

        // Set even when the quote is hidden, so a tap on the quote always goes to the rlReply
        // click registered below.
        ttvReplyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.rlReply).performClick();
            }
        });

        // The author text is set with no empty check, so a null author shows as "@null".
        holder.<TextView>getView(R.id.tvAuthor).setText("@" + item.getOriginalNewsAuthor());
        RecyclerView rcvReplyPhotos = holder.getView(R.id.rcvReplyPhotos);
        // Called without a null check, so this layout expects the original thumb list to be
        // present.
        int thumbSize = item.getOriginalNewsThumbs().size();
        if (thumbSize > 0) {
            rcvReplyPhotos.setVisibility(View.VISIBLE);

            int span = 0;
            int imageHeight = 0;
            int imageWidth = 0;
            if (thumbSize < 3) {
                if (item.getOriginalNewsThumbs().size() == 1) {
                    if (item.getOriginalImageList() != null && item.getOriginalImageList().size() > 0) {
                        imageHeight = item.getOriginalImageList().get(0).getHeight();
                        imageWidth = item.getOriginalImageList().get(0).getWidth();
                    }
                }
                span = thumbSize;
            } else {
                span = 3;
            }

            if (rcvReplyPhotos.getLayoutManager() != null) {
                rcvReplyPhotos.setLayoutManager(null);
            }
            rcvReplyPhotos.setLayoutManager(new GridLayoutManager(mContext, span));
            // Unlike bindDynamic, this grid passes width 0 and the span, not the image count, as
            // the third argument.
            NewsImageAdapter imageAdapter = new NewsImageAdapter(0, 58, span, imageHeight, imageWidth);
            rcvReplyPhotos.setAdapter(imageAdapter);
            rcvReplyPhotos.setNestedScrollingEnabled(false);
            // Three or fewer images are shown as they are. Above three, the first three are shown
            // and the total is passed, as in bindDynamic.
            if (thumbSize <= 3) {
                imageAdapter.setNewData(item.getOriginalNewsThumbs());
            } else {
                imageAdapter.setShowMore(true);
                imageAdapter.setTotalCount(thumbSize);
                imageAdapter.setNewData(item.getOriginalNewsThumbs().subList(0, 3));
            }
            imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                NewsDetailGalleryActivity.launchAtImage(mContext, imageAdapter.getItem(position), item.getOriginalNewsThumbs().toArray(new String[]{}));
                // The image-click event is recorded against the original post's id.
                DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.getOriginalNewsId(), "", -1, DynamicReadBehaviour.getACTION_CLICKIMAGE(), 6);
            });
        } else {
            rcvReplyPhotos.setVisibility(View.GONE);
        }
        holder.getView(R.id.ibtn_delete).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (holder.getView(R.id.v_line) != null) {
            holder.setVisible(R.id.v_line, true);
        }

        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
        holder.addOnClickListener(R.id.ibtn_delete);
        // rlReply is registered only in the reply layouts, so tapping the quoted area can open the
        // original content.
        holder.addOnClickListener(R.id.rlReply);
    }

    /**
     * Binds a reply to a news article: the user's text plus a card for the original news, with its
     * title, topics, type label and cover.
     */
    private void bindNewsReply(BaseViewHolder holder, UserDynamicBean.DynamicListBean item) {
        AuthHeaderView civPortrait = holder.getView(R.id.civPortrait);
        civPortrait.setAuthSmallSize();
        civPortrait.setHeaderAhthPic(authType);
        String headImg = isLogin ? UserSession.getHeadImg()
                :
                headPic != null ? headPic : "";
        civPortrait.setHeaderPic(headImg, R.drawable.icon_head);
        String nickName = isLogin ? UserSession.getDisplayName()
                :
                this.nickName != null
                ? this.nickName :
                AppUtils.getString2(R.string.unknow_user);
        holder.setText(R.id.tvNickName, nickName);
        holder.setText(R.id.tvTime, TimeUtils.formatTime(item.getAction_timestamp()));
        // The author line is set only when non-empty, so an empty value leaves whatever text the
        // view already had.
        if (!TextUtils.isEmpty(item.getOriginalNewsAuthor())) {
            holder.setText(R.id.tvAuthor, "@" + item.getOriginalNewsAuthor());
        }

        TextView tvApproveStatus = holder.getView(R.id.tv_approve_status);
        tvApproveStatus.setVisibility(View.GONE);
        if (isLogin) {
            if (item.getIsApprove() == ChannelListBean.CHECKING) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(false);
                tvApproveStatus.setText(R.string.news_checking);
            }
            if (item.getIsApprove() == ChannelListBean.CHECK_FAIL) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(true);
                tvApproveStatus.setText(R.string.news_checking_fail);
            }
        }

        TopicTextView ttvContent = holder.getView(R.id.ttvContent);
        String content = item.getDynamic_content();
        TextView tvAddContentAction = holder.getView(R.id.tvAllText);
        if (TextUtils.isEmpty(content)) {
            ttvContent.setVisibility(View.GONE);
            tvAddContentAction.setVisibility(View.GONE);
        } else {
            ttvContent.setVisibility(View.VISIBLE);
            // Cached by dynamic id like the other rows, so the expand state is kept for this
            // reply's own text.
            long dynamicId = item.getDynamic_id();
            TextDataModel textModel;
            if (textModelCache.containsKey(dynamicId)) {
                textModel = textModelCache.get(dynamicId);
            } else {
                // 初始化数据
                textModel = new TextDataModel(false, false, false, content);
                textModelCache.put(dynamicId, textModel);
            }
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            List<AtUserModel> atUsers = item.getAtNameList(item.getForwardMemberList(),item.getForwardMemberNickNameList());
            ttvContent.setText(textModel.getTextContent(), item.getTopicList() == null ? new ArrayList<>() : item.getTopicList(), atUsers);
            setupEllipsisToggle(ttvContent, textModel, tvAddContentAction);
            ttvContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {
                    UserDynamicActivity2.launch(mContext, (int) uid, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", dynamicId + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
            ttvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
        }


        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));
        LikeView lvPraise = holder.getView(R.id.lvPraise);
        lvPraise.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        lvPraise.setPraiseState(item.isIs_praise(), item.getPraise_count());
        TopicTextView ttvReplyContent = holder.getView(R.id.ttvReplyContent);
        if (item.getOriginalNewsTitle() != null && !item.getOriginalNewsTitle().equals("")) {
            ttvReplyContent.setVisibility(View.VISIBLE);
            ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            // The title is shown without topics here, because the original's topics get their own
            // view below.
            ttvReplyContent.setText(item.getOriginalNewsTitle(), new ArrayList<>(), new ArrayList<>());
        } else {
            ttvReplyContent.setVisibility(View.GONE);
        }

        ttvReplyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.rlReply).performClick();
            }
        });

        // The original's topics are shown as text built by getTopicListStr. Mentions are ignored
        // here because onAtClick is empty.
        TopicTextView ttvReplyTopics = holder.getView(R.id.ttvReplyTopics);
        if (item.getOriginalTopicList() != null && !item.getOriginalTopicList().isEmpty()) {
            ttvReplyTopics.setVisibility(View.VISIBLE);
            ttvReplyTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyTopics.setText(item.getTopicListStr(item.getOriginalTopicList()), item.getOriginalTopicList(), new ArrayList<>());
            ttvReplyTopics.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {

                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    // Logged with the original news id, since the topic belongs to the original
                    // article.
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", item.getOriginalNewsId() + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
        } else {
            ttvReplyTopics.setVisibility(View.GONE);
        }


        // The type label text comes from the original news type.
        holder.setText(R.id.tvTypeName, TopNewsRecorder.getNewsTypeName(item.getOriginalNewsType()));
        ImageView ivCover = holder.getView(R.id.ivCover);
        ImageView ivType = holder.getView(R.id.ivType);
        RelativeLayout rlCover = holder.getView(R.id.rlCover);
        View vBottomMask = holder.getView(R.id.v_bottom_mask);
        TextView tvPhotoCount = holder.getView(R.id.tvPhotoCount);
        // Type 2 is drawn as a gallery card with the gallery icon and an optional photo count.
        // Every other type is drawn as an article card.
        if (item.getOriginalNewsType() == 2) {
            int thumbSize = item.getOriginalNewsThumbs().size();
            int galleryCount = 0;
            if (item.getOriginalNewsGalleryImageList() != null && item.getOriginalNewsGalleryImageList().size() > 0) {
                // The photo count is the number of gallery images, not of thumbs. A null or empty
                // gallery list leaves it at 0.
                galleryCount = item.getOriginalNewsGalleryImageList().size();
            }
            ivType.setImageResource(R.drawable.ic_gallery_l2);
            // The condition also passes when only gallery images exist. The cover then shows the
            // placeholder.
            if (galleryCount > 0 || thumbSize > 0) {
                if (thumbSize > 0) {
                    ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getOriginalNewsThumbs().get(0), ivCover, R.mipmap.ic_default_photo_news);
                } else {
                    ivCover.setImageResource(R.mipmap.ic_default_photo_news);
                }
                ivCover.setVisibility(View.VISIBLE);
                rlCover.setVisibility(View.VISIBLE);
                if (galleryCount > 0) {
                    tvPhotoCount.setVisibility(View.VISIBLE);
                    vBottomMask.setVisibility(View.VISIBLE);
                    // Example: six gallery images give "6" followed by the image unit string.
                    tvPhotoCount.setText(galleryCount + AppUtils.getString2(R.string.img_unit));
                } else {
                    tvPhotoCount.setVisibility(View.GONE);
                    vBottomMask.setVisibility(View.GONE);
                }
            } else {
                tvPhotoCount.setVisibility(View.GONE);
                vBottomMask.setVisibility(View.GONE);
                rlCover.setVisibility(View.GONE);
            }
        } else {
            // Article cards never show a photo count, and the cover area stays visible even when
            // the image inside is hidden.
            ivType.setImageResource(R.drawable.ic_article_l2);
            tvPhotoCount.setVisibility(View.GONE);
            vBottomMask.setVisibility(View.GONE);
            rlCover.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getThumb())) {
                // Only the cover view is hidden here. The other branch makes it visible again.
                ivCover.setVisibility(View.GONE);
            } else {
                ivCover.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumb(), ivCover, R.mipmap.ic_default_photo_news);
            }
        }
        // As in the other bind methods, only the signed-in user sees the delete button.
        holder.getView(R.id.ibtn_delete).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (holder.getView(R.id.v_line) != null) {
            holder.setVisible(R.id.v_line, true);
        }

        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
        holder.addOnClickListener(R.id.ibtn_delete);
        holder.addOnClickListener(R.id.rlReply);
    }

    /**
     * 视频
     *
     * @param holder BaseViewHolder
     * @param item   item数据
     */
    private void bindVideo(BaseViewHolder holder, UserDynamicBean.DynamicListBean item) {
        // Header steps match bindDynamic: session or setUserInfo values chosen by isLogin.
        AuthHeaderView civPortrait = holder.getView(R.id.civPortrait);
        civPortrait.setAuthSmallSize();
        civPortrait.setHeaderAhthPic(authType);
        String headImg = isLogin ? UserSession.getHeadImg()
                :
                headPic != null ? headPic : "";
        civPortrait.setHeaderPic(headImg, R.drawable.icon_head);
        String nickName = isLogin ? UserSession.getDisplayName()
                :
                this.nickName != null
                        ? this.nickName :
                        AppUtils.getString2(R.string.unknow_user);
        holder.setText(R.id.tvNickName, nickName);
        holder.setText(R.id.tvTime, TimeUtils.formatTime(item.getAction_timestamp()));

        TextView tvApproveStatus = holder.getView(R.id.tv_approve_status);
        tvApproveStatus.setVisibility(View.GONE);
        if (isLogin) {
            if (item.getIsApprove() == ChannelListBean.CHECKING) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(false);
                tvApproveStatus.setText(R.string.news_checking);
            }
            if (item.getIsApprove() == ChannelListBean.CHECK_FAIL) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(true);
                tvApproveStatus.setText(R.string.news_checking_fail);
            }
        }

        // The play count is formatted by CountFormatter, and its view is made visible because a
        // reused holder may have hidden it.
        holder.setText(R.id.tv_play_count, CountFormatter.format(item.getPlay_count(), null));
        holder.setVisible(R.id.tv_play_count, true);

        TopicTextView ttvContent = holder.getView(R.id.ttvContent);
        String content = item.getDynamic_content();
        TextView tvAddContentAction = holder.getView(R.id.tvAllText);
        if (TextUtils.isEmpty(content)) {
            ttvContent.setVisibility(View.GONE);
            tvAddContentAction.setVisibility(View.GONE);
        } else {
            ttvContent.setVisibility(View.VISIBLE);
            // The dynamic id keys the text cache and the value logged for topic clicks in this
            // row.
            long dynamicId = item.getDynamic_id();
            TextDataModel textModel;
            if (textModelCache.containsKey(dynamicId)) {
                textModel = textModelCache.get(dynamicId);
            } else {
                // 初始化数据
                textModel = new TextDataModel(false, false, false, content);
                textModelCache.put(dynamicId, textModel);
            }
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            List<AtUserModel> atUsers = item.getAtNameList(item.getForwardMemberList(),item.getForwardMemberNickNameList());
            ttvContent.setText(textModel.getTextContent(), item.getTopicList() == null ? new ArrayList<>() : item.getTopicList(), atUsers);
            setupEllipsisToggle(ttvContent, textModel, tvAddContentAction);
            ttvContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {
                    UserDynamicActivity2.launch(mContext, (int) uid, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", dynamicId + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
            ttvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
        }

        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));
        LikeView lvPraise = holder.getView(R.id.lvPraise);
        lvPraise.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        lvPraise.setPraiseState(item.isIs_praise(), item.getPraise_count());
        RelativeLayout rlCover = holder.getView(R.id.rlCover);
        ImageView ivCover = holder.getView(R.id.ivCover);
        TextView tvDuration = holder.getView(R.id.tvDuration);
        // With no thumb, the whole cover block is hidden, including the duration. The duration is
        // set only when a cover is shown.
        if (TextUtils.isEmpty(item.getThumb())) {
            rlCover.setVisibility(View.GONE);
        } else {
            rlCover.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumb(), ivCover, R.mipmap.ic_default_photo_news);
            // The duration is read in seconds and scaled to milliseconds for the formatter.
            // Example: 95 seconds becomes 95000 ms.
            tvDuration.setText(TimeUtils.formatDuration((int) item.getVideo_duration() * 1000L));
        }
        if (holder.getView(R.id.v_line) != null) {
            holder.setVisible(R.id.v_line, true);
        }
        holder.getView(R.id.ibtn_delete).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
        holder.addOnClickListener(R.id.ibtn_delete);
        // rlReply is registered here as well as in the reply layouts. The click listener only
        // fires if the layout contains that view.
        holder.addOnClickListener(R.id.rlReply);
    }

    /**
     * 视频评论
     *
     * @param holder BaseViewHolder
     * @param item   item数据
     */
    private void bindVideoReply(BaseViewHolder holder, UserDynamicBean.DynamicListBean item) {
        // Binds a reply to a video: the user's text plus a card for the original video with its
        // title, topics, cover and duration.
        AuthHeaderView civPortrait = holder.getView(R.id.civPortrait);
        civPortrait.setAuthSmallSize();
        civPortrait.setHeaderAhthPic(authType);
        String headImg = isLogin ? UserSession.getHeadImg()
                :
                headPic != null ? headPic : "";
        civPortrait.setHeaderPic(headImg, R.drawable.icon_head);
        String nickName = isLogin ? UserSession.getDisplayName()
                :
                this.nickName != null
                        ? this.nickName :
                        AppUtils.getString2(R.string.unknow_user);
        holder.setText(R.id.tvNickName, nickName);
        holder.setText(R.id.tvTime, TimeUtils.formatTime(item.getAction_timestamp()));
        // As in bindNewsReply, an empty author leaves the view's current text as it is.
        if (!TextUtils.isEmpty(item.getOriginalNewsAuthor())) {
            holder.setText(R.id.tvAuthor, "@" + item.getOriginalNewsAuthor());
        }

        TextView tvApproveStatus = holder.getView(R.id.tv_approve_status);
        tvApproveStatus.setVisibility(View.GONE);
        if (isLogin) {
            if (item.getIsApprove() == ChannelListBean.CHECKING) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(false);
                tvApproveStatus.setText(R.string.news_checking);
            }
            if (item.getIsApprove() == ChannelListBean.CHECK_FAIL) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(true);
                tvApproveStatus.setText(R.string.news_checking_fail);
            }
        }

        // Shows the play count, formatted the same way as in bindVideo.
        holder.setText(R.id.tv_play_count, CountFormatter.format(item.getPlay_count(), null));
        holder.setVisible(R.id.tv_play_count, true);

        TopicTextView ttvContent = holder.getView(R.id.ttvContent);
        TextView tvAddContentAction = holder.getView(R.id.tvAllText);
        String content = item.getDynamic_content();
        if (TextUtils.isEmpty(content)) {
            ttvContent.setVisibility(View.GONE);
            tvAddContentAction.setVisibility(View.GONE);
        } else {
            ttvContent.setVisibility(View.VISIBLE);
            // Same per-id cache lookup as in the other binds, so the full-text toggle state is
            // kept for this row.
            long dynamicId = item.getDynamic_id();
            TextDataModel textModel;
            if (textModelCache.containsKey(dynamicId)) {
                textModel = textModelCache.get(dynamicId);
            } else {
                // 初始化数据
                textModel = new TextDataModel(false, false, false, content);
                textModelCache.put(dynamicId, textModel);
            }
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            List<AtUserModel> atUsers = item.getAtNameList(item.getForwardMemberList(),item.getForwardMemberNickNameList());
            ttvContent.setText(textModel.getTextContent(), item.getTopicList() == null ? new ArrayList<>() : item.getTopicList(), atUsers);
            setupEllipsisToggle(ttvContent, textModel, tvAddContentAction);
            ttvContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {
                    UserDynamicActivity2.launch(mContext, (int) uid, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", dynamicId + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
            ttvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
        }

        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));
        LikeView lvPraise = holder.getView(R.id.lvPraise);
        lvPraise.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        lvPraise.setPraiseState(item.isIs_praise(), item.getPraise_count());
        TopicTextView ttvReplyContent = holder.getView(R.id.ttvReplyContent);
        if (item.getOriginalNewsTitle() != null && !item.getOriginalNewsTitle().equals("")) {
            ttvReplyContent.setVisibility(View.VISIBLE);
            ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            // The title is shown without links, and the topics go to ttvReplyTopics below.
            ttvReplyContent.setText(item.getOriginalNewsTitle(), new ArrayList<>(), new ArrayList<>());
        } else {
            ttvReplyContent.setVisibility(View.GONE);
        }

        ttvReplyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.rlReply).performClick();
            }
        });

        TopicTextView ttvReplyTopics = holder.getView(R.id.ttvReplyTopics);
        if (item.getOriginalTopicList() != null && !item.getOriginalTopicList().isEmpty()) {
            ttvReplyTopics.setVisibility(View.VISIBLE);
            ttvReplyTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            // Topic text is built from the original's topic list, and the same list makes each
            // topic clickable.
            ttvReplyTopics.setText(item.getTopicListStr(item.getOriginalTopicList()), item.getOriginalTopicList(), new ArrayList<>());
            ttvReplyTopics.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {

                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    // Logs the original video's id against the topic.
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", item.getOriginalNewsId() + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
        } else {
            ttvReplyTopics.setVisibility(View.GONE);
        }


        // The type label comes from the original content's type code.
        holder.setText(R.id.tvTypeName, TopNewsRecorder.getNewsTypeName(item.getOriginalNewsType()));
        ImageView ivCover = holder.getView(R.id.ivCover);
        TextView tvDuration = holder.getView(R.id.tvDuration);
        // Unlike bindVideo, only the cover image is hidden and the duration text is cleared, so
        // the cover container stays in place.
        if (TextUtils.isEmpty(item.getThumb())) {
            ivCover.setVisibility(View.GONE);
            tvDuration.setText("");
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumb(), ivCover, R.mipmap.ic_default_photo_news);
            // The duration in seconds is converted to milliseconds. tvDuration is cleared when
            // there is no thumb.
            tvDuration.setText(TimeUtils.formatDuration((int) item.getVideo_duration() * 1000L));
        }

        if (holder.getView(R.id.v_line) != null) {
            holder.setVisible(R.id.v_line, true);
        }
        holder.getView(R.id.ibtn_delete).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
        holder.addOnClickListener(R.id.ibtn_delete);
        holder.addOnClickListener(R.id.rlReply);
    }

    /**
     * Vlog评论
     *
     * @param holder BaseViewHolder
     * @param item   item数据
     */
    private void bindVlogReply(BaseViewHolder holder, UserDynamicBean.DynamicListBean item) {
        // Binds a reply to a vlog. Apart from the vlog placeholder cover and the extra tv_content
        // click, it follows bindVideoReply.
        AuthHeaderView civPortrait = holder.getView(R.id.civPortrait);
        civPortrait.setAuthSmallSize();
        civPortrait.setHeaderAhthPic(authType);
        String headImg = isLogin ? UserSession.getHeadImg()
                :
                headPic != null ? headPic : "";
        civPortrait.setHeaderPic(headImg, R.drawable.icon_head);
        String nickName = isLogin ? UserSession.getDisplayName()
                :
                this.nickName != null
                        ? this.nickName :
                        AppUtils.getString2(R.string.unknow_user);
        holder.setText(R.id.tvNickName, nickName);
        holder.setText(R.id.tvTime, TimeUtils.formatTime(item.getAction_timestamp()));
        // Author is shown with an @ prefix only when present.
        if (!TextUtils.isEmpty(item.getOriginalNewsAuthor())) {
            holder.setText(R.id.tvAuthor, "@" + item.getOriginalNewsAuthor());
        }

        TextView tvApproveStatus = holder.getView(R.id.tv_approve_status);
        tvApproveStatus.setVisibility(View.GONE);
        if (isLogin) {
            if (item.getIsApprove() == ChannelListBean.CHECKING) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(false);
                tvApproveStatus.setText(R.string.news_checking);
            }
            if (item.getIsApprove() == ChannelListBean.CHECK_FAIL) {
                tvApproveStatus.setVisibility(View.VISIBLE);
                tvApproveStatus.setSelected(true);
                tvApproveStatus.setText(R.string.news_checking_fail);
            }
        }

        // Play count of the original vlog, made visible on every bind.
        holder.setText(R.id.tv_play_count, CountFormatter.format(item.getPlay_count(), null));
        holder.setVisible(R.id.tv_play_count, true);

        TopicTextView ttvContent = holder.getView(R.id.ttvContent);
        String content = item.getDynamic_content();
        TextView tvAddContentAction = holder.getView(R.id.tvAllText);
        if (TextUtils.isEmpty(content)) {
            ttvContent.setVisibility(View.GONE);
            tvAddContentAction.setVisibility(View.GONE);
        } else {
            ttvContent.setVisibility(View.VISIBLE);
            // This row's own dynamic id keys the text cache and the logged topic clicks for its
            // content.
            long dynamicId = item.getDynamic_id();
            TextDataModel textModel;
            if (textModelCache.containsKey(dynamicId)) {
                textModel = textModelCache.get(dynamicId);
            } else {
                // 初始化数据
                textModel = new TextDataModel(false, false, false, content);
                textModelCache.put(dynamicId, textModel);
            }
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            List<AtUserModel> atUsers = item.getAtNameList(item.getForwardMemberList(),item.getForwardMemberNickNameList());
            ttvContent.setText(textModel.getTextContent(), item.getTopicList() == null ? new ArrayList<>() : item.getTopicList(), atUsers);
            setupEllipsisToggle(ttvContent, textModel, tvAddContentAction);
            ttvContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {
                    UserDynamicActivity2.launch(mContext, (int) uid, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", dynamicId + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
            ttvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
        }

        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));
        LikeView lvPraise = holder.getView(R.id.lvPraise);
        lvPraise.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        lvPraise.setPraiseState(item.isIs_praise(), item.getPraise_count());
        TopicTextView ttvReplyContent = holder.getView(R.id.ttvReplyContent);
        if (item.getOriginalNewsTitle() != null && !item.getOriginalNewsTitle().equals("")) {
            ttvReplyContent.setVisibility(View.VISIBLE);
            ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            // The original title is shown as plain text, since the topic list and the mention list
            // passed are both empty.
            ttvReplyContent.setText(item.getOriginalNewsTitle(), new ArrayList<>(), new ArrayList<>());
        } else {
            ttvReplyContent.setVisibility(View.GONE);
        }

        ttvReplyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.rlReply).performClick();
            }
        });

        TopicTextView ttvReplyTopics = holder.getView(R.id.ttvReplyTopics);
        if (item.getOriginalTopicList() != null && !item.getOriginalTopicList().isEmpty()) {
            ttvReplyTopics.setVisibility(View.VISIBLE);
            ttvReplyTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvReplyTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            // The original's topics are rendered and linked, and mentions do nothing here.
            ttvReplyTopics.setText(item.getTopicListStr(item.getOriginalTopicList()), item.getOriginalTopicList(), new ArrayList<>());
            ttvReplyTopics.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String name, long uid) {

                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.launch(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    // Topic clicks in the quoted card log the original vlog's id.
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(1, "", item.getOriginalNewsId() + ""), String.valueOf(topic.getId())).postBehaviour(mContext);
                }
            });
        } else {
            ttvReplyTopics.setVisibility(View.GONE);
        }


        holder.setText(R.id.tvTypeName, TopNewsRecorder.getNewsTypeName(item.getOriginalNewsType()));
        ImageView ivCover = holder.getView(R.id.ivCover);
        TextView tvDuration = holder.getView(R.id.tvDuration);
        // With no thumb, the cover is hidden and the duration cleared. Otherwise the cover loads
        // with the vlog placeholder, and the duration is converted from seconds to milliseconds.
        if (TextUtils.isEmpty(item.getThumb())) {
            ivCover.setVisibility(View.GONE);
            tvDuration.setText("");
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumb(), ivCover, R.mipmap.ic_default_photo_vlog);
            tvDuration.setText(TimeUtils.formatDuration((int) item.getVideo_duration() * 1000L));
        }

        if (holder.getView(R.id.v_line) != null) {
            holder.setVisible(R.id.v_line, true);
        }
        holder.getView(R.id.ibtn_delete).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
        holder.addOnClickListener(R.id.ibtn_delete);
        // Only this layout also registers tv_content for child clicks, so the host can handle taps
        // on that view.
        holder.addOnClickListener(R.id.tv_content);
        holder.addOnClickListener(R.id.rlReply);
    }

    /**
     * Supplies the header shown when isLogin is false. Either value may be null, and the bind
     * methods then fall back to the default avatar or the unknown-user name. Rows already drawn
     * change only when they are bound again.
     */
    public void setUserInfo(String nickName, String headImg) {
        this.nickName = nickName;
        this.headPic = headImg;
    }

}
