/*
 * Binds a feed of ChannelListBean items into row layouts chosen by each item's type code. The list
 * constructor maps type codes to layouts. convert skips untitled rows (except dynamic rows),
 * applies the shared divider and text-size steps, then dispatches to one bind method per type.
 * Three pieces of state steer binding: reviewPosition, set by highlightReview and consumed once by
 * the text, image, gallery, video and ad binds; imageMode, which picks how thumbnails load and is
 * reloaded from preferences off Wi-Fi; and the application-wide read-id set that markAsRead fills.
 * Mutators change beans in place and then call notifyDataSetChanged so every visible row rebinds.
 */
package com.valvaza.news.base.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.adapter.UserLifeImageAdapter;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.ListUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TextSizeUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mvvm.common.widget.AvatarView;
import com.valvaza.newslite.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 新闻页 资讯列表
 */
public class NewsListAdapter extends BaseMultiItemQuickAdapter<ChannelListBean, BaseViewHolder> {
    /**
     * convert hides the divider of the row at adapter position dividerHiddenPosition - 1, so the
     * default -1 targets position -2, which no row has, and every divider stays visible.
     */
    private int dividerHiddenPosition = -1;     //隐藏的位置

    /**
     * Thumbnail loading mode read by the bind methods: 1 loads without cache, 2 and 3 load with a
     * placeholder, and any other value loads no thumbnail. Off Wi-Fi, convert overwrites it on
     * every bind from the "not_wifi_image_mode" preference, which defaults to 3.
     */
    protected int imageMode = 3;
    /**
     * Holds a single pending adapter position, or -1 for none. A bind method that meets this
     * position adds one to the bean's review count and resets the field, so the increment happens
     * once, not on every rebind.
     */
    private int reviewPosition = -1;      //待增加评论数的位置
    /**
     * Initial visibility of the per-row dismiss buttons (ivDelete, and ivClose on ad rows). With
     * false they start hidden.
     */
    private boolean showClose = false; //是否显示不喜欢
    /**
     * Passed to TextSizeUtils for titles and summaries on every bind. It starts at 0, and
     * bindDynamic applies it only when it is above 0.
     */
    private int fontSize;              //字体大小


    /**
     * Starts from an empty mutable list. Unlike the list constructor, it registers no
     * type-to-layout mappings.
     */
    public NewsListAdapter() {
        super(new ArrayList<>());
    }

    /**
     * The base adapter keeps the given list as its data; getData and every mutator below work on
     * that same list. Each addItemType call maps a bean type code to a row layout. Type 99 has no
     * case in convert, so its rows get only the shared divider and title-size steps.
     */
    public NewsListAdapter(List<ChannelListBean> data) {
        super(data);
        addItemType(2, R.layout.item_news_list_text_only);
        addItemType(1, R.layout.item_news_list_text_image);
        addItemType(9, R.layout.item_news_list_text_multi_image);
        addItemType(5, R.layout.item_news_list_gallery);
        addItemType(4, R.layout.item_news_list_video);
        addItemType(8, R.layout.item_news_list_ad);
        addItemType(6, R.layout.item_nykx_news_list_novel);
        addItemType(7, R.layout.item_life_history_favorite_dynamic);
        addItemType(99, R.layout.item_nykx_news_list_refresh_point);
    }

    /**
     * 标记为已读
     *
     * @param position 列表下标
     */
    public void markAsRead(int position) {
        // The id goes into the application-wide read set that every bind checks for the title
        // colour, and the full refresh recolours the row. An out-of-range position throws from the
        // list lookup.
        ValvazaApplication.Companion.getInstance().getReadIds().add(getData().get(position).getNews_id());
        notifyDataSetChanged();
    }

    /**
     * 更新点赞数据
     * @param news_id 点赞的资讯id
     * @param is_praise 是否点赞
     * @param num 点赞数量
     */
    public void updatePraise(long news_id, boolean is_praise, long num) {
        // Every bean with a matching id is updated, not just the first one. The count is cast to
        // int, so a value above Integer.MAX_VALUE wraps around.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getNews_id() == news_id) {
                getData().get(i).setIs_praise(is_praise);
                getData().get(i).setUp_count((int) num);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 评论回复计数加1
     *
     * @param newsId 资讯id
     */
    public void highlightReview(long newsId) {
        // No count changes here; only the index is recorded, and the increment happens in the next
        // bind of that row. The loop keeps the last match: with the id at indices 2 and 5,
        // reviewPosition becomes 5. With no match, any earlier pending position is kept. Example:
        // a row at index 4 with 10 reviews reads 11 after its rebind, and reviewPosition returns
        // to -1.
        List<ChannelListBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNews_id() == newsId) {
                reviewPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    /** A comment was added to newsId: its count goes up on the next bind (as highlightReview). */
    public void updateCommentCount(long newsId) {
        highlightReview(newsId);
    }

    /**
     * 评论回复计数减1
     *
     * @param newsId 资讯id
     */
    public void decrementReviewCount(long newsId) {
        // Unlike the increment, this changes the bean at once, on every bean with the id, and
        // floors at zero: 3 becomes 2, and 0 stays 0.
        List<ChannelListBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNews_id() == newsId) {
                data.get(i).setReview_count(data.get(i).getReview_count() > 0 ? data.get(i).getReview_count() - 1 : 0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置非wifi下的图片模式
     *
     * @param imageMode mode
     */
    public void setImageMode(int imageMode) {
        // Off Wi-Fi, convert replaces this value from preferences on the next bind, so a value set
        // here only lasts while on Wi-Fi.
        this.imageMode = imageMode;
        notifyDataSetChanged();
    }

    /**
     * 按下标获取新闻ID并拼接到一起
     *
     * @param nums 下标列表
     */
    public String joinNewsIds(List<Integer> nums) {

        // Indices at or past the end are skipped. A negative index still passes the size check, so
        // the lookup throws. Ids of 0 or below are dropped. Example: data ids [11, 0, 27] with
        // nums [2, 0, 1, 7] gives "27,11". An empty or fully filtered input gives an empty string.
        List<Long> news_id_list = new ArrayList<>();
        for (Integer num : nums) { //遍历所有下标

            if (num < getData().size()) {

                long id = getNewsItem(num).getNews_id();
                if (id > 0) {
                    news_id_list.add(id);
                }
            }
        }
        //使用逗号拼接起来
        return TextUtils.join(",", news_id_list);
    }

    public void appendNews(List<ChannelListBean> newsList) {
        // With preTop true, every incoming bean loses its pinned flag, so appended pages never
        // show a pinned row. The flags are cleared on the caller's list before
        // ListUtils.filterList chooses what is actually appended.
        resetTopFlags(newsList, true);
        List<ChannelListBean> channelListBeans = ListUtils.filterList(newsList);
        getData().addAll(channelListBeans);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelListBean item) {
        // Dynamic rows (type 7) go through without a title because bindDynamic hides its content
        // block instead. Every other type with a null or empty title is not bound.
        if (helper.getItemViewType() != 7 && TextUtils.isEmpty(item.getTitle()))
            return;

        // Checked on every bind, so a network change takes effect as rows rebind. It overwrites
        // any value given to setImageMode.
        if (!NetworkUtils.isWifi(mContext)) {
            imageMode = PreferenceUtils.getNoClearInt(mContext, "not_wifi_image_mode", 3);
        }

        //分割线
        View viewLine = helper.getView(R.id.viewLine);
        // Not every row layout has a divider, so a missing view is skipped.
        if (viewLine != null) {
            viewLine.setVisibility(helper.getAdapterPosition() == dividerHiddenPosition - 1 ? View.INVISIBLE : View.VISIBLE);
        }

        TextView title = helper.getView(R.id.tv_title);
        if (title != null) {
            TextSizeUtils.setTitleTextSize(title, fontSize);
        }

        TextView tvSummary = helper.getView(R.id.tvSummary);
        if (tvSummary != null) {
            TextSizeUtils.setSummaryTextSize(tvSummary, fontSize);
        }

        // Type 99 and any unregistered code fall through to default with no type-specific binding.
        switch (helper.getItemViewType()) {
            case 1:
                bindTextImage(helper, item);
                break;
            case 2:
                bindTextOnly(helper, item);
                break;
            case 4:
                bindVideo(helper, item);
                break;
            case 8:
                bindAd(helper, item);
                break;
            case 5:
                bindGallery(helper, item);
                break;
            case 9:
                bindMultiImage(helper, item);
                break;
            case 6:
                bindNovel(helper, item);
                break;
            case 7:
                bindDynamic(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 重置置顶标记，只允许一条置顶
     *
     * @param result 资讯列表
     * @param preTop 为true时清除所有置顶
     * @return 传入的列表
     */
    private List<ChannelListBean> resetTopFlags(List<ChannelListBean> result, boolean preTop) {
        // Works in place and returns the same list. With preTop true, every pinned flag is
        // cleared. With false, only the first pinned bean keeps its flag: flags [0,1,1,0,1] become
        // [0,1,0,0,0]. The only call shown passes true.
        int result_top_item_pos = -1;
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getIs_top() == 1) {
                if (preTop) {
                    result.get(i).setIs_top(0);
                } else {
                    if (result_top_item_pos == -1) {
                        result_top_item_pos = i;
                    } else if (i != result_top_item_pos) {
                        result.get(i).setIs_top(0);
                    }
                }
            }
        }
        return result;
    }

    public void bindTextOnly(BaseViewHolder holder, ChannelListBean item) {
        // Consumes the pending review increment from highlightReview for this row and resets it,
        // so a later rebind does not add again.
        if (reviewPosition == holder.getAdapterPosition()) {
            item.setReview_count(item.getReview_count() + 1);
            reviewPosition = -1;
        }
        CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        // Release time prefers the non-zero numeric timestamp and otherwise formats the
        // release_time field. addOnClickListener registers ivDelete as a child view whose clicks
        // go to the base adapter's child-click listener.
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ?
                        TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor());

        TextView tvReadCount = holder.getView(R.id.tvReadCount);
        // Text rows show the click count. The video row shows the play count instead.
        tvReadCount.setText(CountFormatter.format(item.getClick_count(), 1));

        holder.setVisible(R.id.ivDelete, showClose);
        ImageView ivTop = holder.getView(R.id.ivTop);
        RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        TextView tvAuthor = holder.getView(R.id.tvAuthor);
        // Both branches set every view because rows are recycled. Pinned rows show the pin icon
        // and an inline author and hide the user header. Unpinned rows do the reverse.
        if (item.getIs_top() == 1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.GONE);
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.VISIBLE);
        }

        // Titles of ids in the application-wide read set get the read colour. Others get the
        // normal colour, which also resets a recycled row.
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.cFF2a3c58));
        }
    }

    public void bindTextImage(BaseViewHolder holder, ChannelListBean item) {
        if (reviewPosition == holder.getAdapterPosition()) {
            item.setReview_count(item.getReview_count() + 1);
            reviewPosition = -1;
        }
        CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ?
                        TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor());

        TextView tvReadCount = holder.getView(R.id.tvReadCount);
        tvReadCount.setText(CountFormatter.format(item.getClick_count(), 1));

        holder.setVisible(R.id.ivDelete, showClose);
        ImageView ivTop = holder.getView(R.id.ivTop);
        ImageView ivCover = holder.getView(R.id.ivCover);
        RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        TextView tvAuthor = holder.getView(R.id.tvAuthor);
        TextView tvTitle = holder.getView(R.id.tv_title);
        LinearLayout llInfo = holder.getView(R.id.llInfo);
        // A new RelativeLayout.LayoutParams built from a plain ViewGroup.LayoutParams copies only
        // width and height. Rules and margins from an earlier bind of this recycled row therefore
        // do not carry over, and each branch sets the ones it needs.
        RelativeLayout.LayoutParams llInfoLp = new RelativeLayout.LayoutParams(llInfo.getLayoutParams());
        RelativeLayout rlBottomInfo = holder.getView(R.id.rlBottomInfo);
        RelativeLayout.LayoutParams tvTitleLp = new RelativeLayout.LayoutParams(tvTitle.getLayoutParams());
        RelativeLayout.LayoutParams rlBottomInfoLp = new RelativeLayout.LayoutParams(rlBottomInfo.getLayoutParams());
        // Pinned: the cover is hidden, the info block wraps its content, and the bottom line sits
        // 8dp below the title. Unpinned: the info block is 92dp tall below the user header, and
        // the bottom line is pinned to its bottom edge, with 12dp right margins beside the cover.
        if (item.getIs_top() == 1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.GONE);
            llInfoLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            llInfo.setLayoutParams(llInfoLp);
            tvTitleLp.setMargins(0, 0, 0, 0);
            tvTitle.setLayoutParams(tvTitleLp);
            rlBottomInfoLp.setMargins(0, AppUtils.dp2px(8), 0, 0);
            rlBottomInfoLp.addRule(RelativeLayout.BELOW, R.id.tv_title);
            rlBottomInfo.setLayoutParams(rlBottomInfoLp);
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.VISIBLE);
            llInfoLp.height = AppUtils.dp2px(92);
            llInfoLp.addRule(RelativeLayout.BELOW, R.id.rlUserInfo);
            llInfoLp.setMargins(0, AppUtils.dp2px(5), 0, 0);
            llInfo.setLayoutParams(llInfoLp);
            tvTitleLp.setMargins(0, 0, AppUtils.dp2px(12), 0);
            tvTitle.setLayoutParams(tvTitleLp);
            rlBottomInfoLp.setMargins(0, 0, AppUtils.dp2px(12), 0);
            rlBottomInfoLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlBottomInfo.setLayoutParams(rlBottomInfoLp);
        }

        // getThumbs must not be null. Only the first thumbnail is used here. Modes other than 1, 2
        // and 3 leave the cover unloaded.
        if (!item.getThumbs().isEmpty()) {
            switch (imageMode) {
                case 1:
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                case 2:
                case 3:
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
            }
        }

        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {

            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.cFF2a3c58));
        }
    }

    public void bindMultiImage(BaseViewHolder holder, ChannelListBean item) {
        if (reviewPosition == holder.getAdapterPosition()) {
            item.setReview_count(item.getReview_count() + 1);
            reviewPosition = -1;
        }
        CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ?
                        TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor());

        TextView tvReadCount = holder.getView(R.id.tvReadCount);
        tvReadCount.setText(CountFormatter.format(item.getClick_count(), 1));

        holder.setVisible(R.id.ivDelete, showClose);
        ImageView ivTop = holder.getView(R.id.ivTop);
        LinearLayout llCover = holder.getView(R.id.llCover);
        RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        TextView tvAuthor = holder.getView(R.id.tvAuthor);
        // Pinned multi-image rows hide the whole three-cover strip as well as the user header.
        if (item.getIs_top() == 1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            llCover.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.GONE);
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            llCover.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.VISIBLE);
        }

        // Reads up to the first three thumbnails for the three cover slots.
        if (!item.getThumbs().isEmpty()) {
            switch (imageMode) {
                case 1:
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCoverFirst));
                    // With fewer than three thumbnails, the remaining cover slots are not loaded
                    // in this bind.
                    if (item.getThumbs().size() > 1)
                        ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(1), (ImageView) holder.getView(R.id.ivCoverSecond));
                    if (item.getThumbs().size() > 2)
                        ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(2), (ImageView) holder.getView(R.id.ivCoverThird));

                    break;
                case 2:
                case 3:
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCoverFirst), R.mipmap.ic_default_photo_news);

                    if (item.getThumbs().size() > 1)
                        ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(1), (ImageView) holder.getView(R.id.ivCoverSecond), R.mipmap.ic_default_photo_news);

                    if (item.getThumbs().size() > 2)
                        ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(2), (ImageView) holder.getView(R.id.ivCoverThird), R.mipmap.ic_default_photo_news);
                    break;
            }
        }


        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {

            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.cFF2a3c58));
        }
    }

    private void bindAd(BaseViewHolder holder, ChannelListBean item) {
        if (reviewPosition == holder.getAdapterPosition()) {
            item.setReview_count(item.getReview_count() + 1);
            reviewPosition = -1;
        }
        // Ad rows use AvatarView for the head picture, and the author name fills the
        // promotion-title field.
        AvatarView civPortrait = holder.getView(R.id.civPortrait);
        civPortrait.setHeaderPic(item.getHead_img_url(), R.drawable.ic_default_user_head);
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tvPromotionTitle, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ?
                        TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .addOnClickListener(R.id.ivClose);
        // This sets ivClose from showClose first. In layouts that contain ivTop, the pinned block
        // below sets it again.
        holder.setVisible(R.id.ivClose, showClose);

        if (!item.getThumbs().isEmpty()) {
            switch (imageMode) {
                case 1:
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                case 2:
                case 3:
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
            }
        }

        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.cFF2a3c58));
        }
        //置顶
        ImageView ivTop = holder.getView(R.id.ivTop);
        // In ad layouts with ivTop, the close button ends up following the pinned flag, not
        // showClose: pinned rows hide it and the top-info block, and unpinned rows show both.
        if (ivTop != null) {
            if (item.getIs_top() == 1) {
                ivTop.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.ivClose, false);
                holder.getView(R.id.rlTopInfo).setVisibility(View.GONE);
            } else {
                ivTop.setVisibility(View.GONE);
                holder.setVisible(R.id.ivClose, true);
                holder.getView(R.id.rlTopInfo).setVisibility(View.VISIBLE);
            }
        }
    }

    public void bindGallery(BaseViewHolder holder, ChannelListBean item) {
        if (reviewPosition == holder.getAdapterPosition()) {
            item.setReview_count(item.getReview_count() + 1);
            reviewPosition = -1;
        }
        CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        // Photo count text is the number followed by the img_unit string resource, for example 12
        // followed by that unit.
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ?
                        TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .setText(R.id.tvPhotoCount, item.getGallery_image_count() + AppUtils.getString(R.string.img_unit));

        TextView tvReadCount = holder.getView(R.id.tvReadCount);
        tvReadCount.setText(CountFormatter.format(item.getClick_count(), 1));

        holder.setVisible(R.id.ivDelete, showClose);
        ImageView ivTop = holder.getView(R.id.ivTop);
        RelativeLayout rlCover = holder.getView(R.id.rlCover);
        RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        TextView tvAuthor = holder.getView(R.id.tvAuthor);
        TextView tvPhotoCount = holder.getView(R.id.tvPhotoCount);
        TextView tvTitle = holder.getView(R.id.tv_title);
        LinearLayout llInfo = holder.getView(R.id.llInfo);
        RelativeLayout.LayoutParams llInfoLp = new RelativeLayout.LayoutParams(llInfo.getLayoutParams());
        RelativeLayout rlBottomInfo = holder.getView(R.id.rlBottomInfo);
        RelativeLayout.LayoutParams tvTitleLp = new RelativeLayout.LayoutParams(tvTitle.getLayoutParams());
        RelativeLayout.LayoutParams rlBottomInfoLp = new RelativeLayout.LayoutParams(rlBottomInfo.getLayoutParams());
        // Same layout switch as bindTextImage, and the photo count is also hidden when pinned. The
        // unpinned info block is 98dp tall rather than 92dp.
        if (item.getIs_top() == 1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            rlCover.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.GONE);
            tvPhotoCount.setVisibility(View.GONE);
            llInfoLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            llInfo.setLayoutParams(llInfoLp);
            tvTitleLp.setMargins(0, 0, 0, 0);
            tvTitle.setLayoutParams(tvTitleLp);
            rlBottomInfoLp.setMargins(0, AppUtils.dp2px(8), 0, 0);
            rlBottomInfoLp.addRule(RelativeLayout.BELOW, R.id.tv_title);
            rlBottomInfo.setLayoutParams(rlBottomInfoLp);
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            rlCover.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.VISIBLE);
            tvPhotoCount.setVisibility(View.VISIBLE);
            llInfoLp.height = AppUtils.dp2px(98);
            llInfoLp.addRule(RelativeLayout.BELOW, R.id.rlUserInfo);
            llInfoLp.setMargins(0, AppUtils.dp2px(5), 0, 0);
            llInfo.setLayoutParams(llInfoLp);
            tvTitleLp.setMargins(0, 0, AppUtils.dp2px(12), 0);
            tvTitle.setLayoutParams(tvTitleLp);
            rlBottomInfoLp.setMargins(0, 0, AppUtils.dp2px(12), 0);
            rlBottomInfoLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlBottomInfo.setLayoutParams(rlBottomInfoLp);
        }

        if (!item.getThumbs().isEmpty()) {
            switch (imageMode) {
                case 1:
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                case 2:
                case 3:
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;

            }
        }

        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.cFF2a3c58));
        }
    }

    public void bindVideo(BaseViewHolder holder, ChannelListBean item) {
        if (reviewPosition == holder.getAdapterPosition()) {
            item.setReview_count(item.getReview_count() + 1);
            reviewPosition = -1;
        }
        CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        // Duration is hidden first so a recycled row never keeps a stale value. It is shown only
        // for a positive duration, which is treated as seconds and scaled by 1000 to milliseconds:
        // 75 becomes 75000 before formatting. Layouts without tvDuration skip this step.
        TextView tvDuration = holder.getView(R.id.tvDuration);
        if (tvDuration != null) {
            tvDuration.setVisibility(View.GONE);
            if (item.getDuration() > 0) {
                tvDuration.setText(TimeUtils.formatDuration(item.getDuration() * 1000L));
                tvDuration.setVisibility(View.VISIBLE);
            }
        }
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tvSummary, item.getSummary())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ?
                        TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor());

        TextView tvReadCount = holder.getView(R.id.tvReadCount);
        tvReadCount.setText(CountFormatter.format(item.getPlay_count(), 1));

        holder.setVisible(R.id.ivDelete, showClose);
        ImageView ivTop = holder.getView(R.id.ivTop);
        RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        RelativeLayout rlVideoCover = holder.getView(R.id.rlVideoCover);
        TextView tvAuthor = holder.getView(R.id.tvAuthor);
        // Pinned video rows also hide the video cover, in layouts that have one.
        if (item.getIs_top() == 1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.GONE);
            if (rlVideoCover != null) {
                rlVideoCover.setVisibility(View.GONE);
            }
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.VISIBLE);
            if (rlVideoCover != null) {
                rlVideoCover.setVisibility(View.VISIBLE);
            }
        }

        if (!item.getThumbs().isEmpty()) {
            switch (imageMode) {
                case 1:
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                case 2:
                case 3:
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
            }
        }

        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.cFF2a3c58));
        }
    }

    /* 小说显示模块
     * -----------------------------------------------------------------------------------------
     */
    public void bindNovel(BaseViewHolder holder, ChannelListBean item) {
        // Novel rows have no pinned or review-count handling. In modes 2 and 3 the cover loads
        // through loadWithDefault instead of the news placeholder.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_des, item.getSummary())
                .setText(R.id.tv_category, item.getCategory())
                .setText(R.id.tv_read_count, CountFormatter.format(item.getClick_count(), 1));
        if (!item.getThumbs().isEmpty()) {
            switch (imageMode) {
                case 1:
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.iv_img));
                    break;
                case 2:
                case 3:
                    ImageLoadUtils.loadWithDefault(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.iv_img));
                    break;
            }
        }
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.cFF2a3c58));
        }
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Plain list lookup; an out-of-range position throws.
     */
    public ChannelListBean getNewsItem(int position) {
        return getData().get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Poster's head picture (opens their dynamic page) and nickname; subclasses may decorate the name.
     */
    public void bindMediaInfo(BaseViewHolder holder, ChannelListBean item) {
        //头像
        AuthHeaderView auth = holder.getView(R.id.view_auth_header);
        // Certification value 4 uses the system-message head picture as the fallback image. Other
        // values use the one-argument overload. The certification badge is set from the same value
        // either way.
        if (item.getIs_certification() == 4) {
            auth.setHeaderPic(item.getHead_img(), R.drawable.ic_system_msg_header);
        } else {
            auth.setHeaderPic(item.getHead_img());
        }
        auth.setHeaderAhthPic(item.getIs_certification());
        // The listener is replaced on every bind, so the click opens the dynamic page of the
        // member in the row's current bean, not one from an earlier bind.
        auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDynamicActivity2.launch(v.getContext(), item.getMember_id(), 0);
            }
        });
        //昵称
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getNick_name());
    }

    /**
     * 生活，发现动态
     */
    public void bindDynamic(BaseViewHolder holder, ChannelListBean item) {
        // Dynamic rows reach here even with an empty title (see convert). They do not consume
        // reviewPosition.
        bindMediaInfo(holder, item);
        //时间
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(item.getRelease_timestamp() != 0 ?
                TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));

        //设置文字大小
        RelativeLayout rlContent = holder.getView(R.id.rlContent);
        //内容
        TextView tvContent = holder.getView(R.id.tv_content);
        // Only a positive font size is applied, so the default 0 leaves the layout's text size.
        if (getFontSize() > 0)
            TextSizeUtils.setTitleTextSize(tvContent, getFontSize());

        // An empty or null title hides the whole content block instead of showing empty text.
        if (TextUtils.isEmpty(item.getTitle())) {
            rlContent.setVisibility(View.GONE);
        } else {
            rlContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getTitle());
        }

        RecyclerView rvlife = holder.getView(R.id.rv_life_pics);
        // Hidden first so a recycled row without thumbnails shows no leftover grid.
        rvlife.setVisibility(View.GONE);
        if (item.getThumbs().size() > 0) {
            rvlife.setVisibility(View.VISIBLE);
            // Columns follow the thumbnail count up to three: 1 thumbnail gives 1 column, 2 give
            // 2, and 3 or more give 3.
            int spanCount = 3;
            if (item.getThumbs().size() > 0 && item.getThumbs().size() < 3) {
                spanCount = item.getThumbs().size();
            }
            // The layout manager is replaced on every bind so the column count matches this item.
            // It is cleared first, then the new grid is set.
            if (rvlife.getLayoutManager() != null) {
                rvlife.setLayoutManager(null);
            }
            rvlife.setLayoutManager(new GridLayoutManager(mContext, spanCount));

            UserLifeImageAdapter adapter;
            // A recycled row reuses its inner adapter and only updates the layout inputs. The cast
            // requires any existing adapter to be a UserLifeImageAdapter. Dynamic type 12 is
            // passed as a boolean flag along with duration and size.
            if (rvlife.getAdapter() == null) {
                adapter = new UserLifeImageAdapter(mContext, item.getThumbs().size(),
                        item.getDynamic_type() == 12, item.getDuration(),
                        item.getHeight(), item.getWidth());
                rvlife.setAdapter(adapter);
            } else {
                adapter = (UserLifeImageAdapter) rvlife.getAdapter();
                adapter.updateLayoutSize(item.getThumbs().size(),
                        item.getDynamic_type() == 12, item.getDuration(),
                        item.getHeight(), item.getWidth());
            }

            // Nested scrolling is turned off so the inner grid does not scroll on its own.
            rvlife.setNestedScrollingEnabled(false);
            ViewGroup.LayoutParams lp = rvlife.getLayoutParams();
            // Resulting width: 1 thumbnail wraps its content, and 2 or more match the parent,
            // because the branch below sets MATCH_PARENT for every count above 1. Height always
            // wraps.
            if (item.getThumbs().size() != 0 && item.getThumbs().size() <= 3) {
                if (item.getThumbs().size() == 1) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else if (item.getThumbs().size() > 3) {
                int remainder = item.getThumbs().size() % spanCount;
                int column = item.getThumbs().size() / spanCount;
            }
            if (item.getThumbs().size() <= 1) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // The new size is set before the thumbnail data, so the grid lays out the images at
            // its final size.
            rvlife.setLayoutParams(lp);
            // 图片列表的触摸交给整个条目处理
            rvlife.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns the row view's own touch result, so the grid consumes an event
                    // exactly when the row does.
                    return holder.itemView.onTouchEvent(event);
                }
            });
            // Thumbnails go in last, after the column count, size inputs and layout params for
            // this item are in place.
            adapter.setNewData(item.getThumbs());
        }

    }


}
