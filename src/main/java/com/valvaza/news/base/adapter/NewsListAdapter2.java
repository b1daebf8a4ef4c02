/*
 * Binds a mixed news feed: the constructor maps numeric item types to layouts, and convert runs
 * shared setup (top-item recording, image mode, divider, text size) before dispatching on the view
 * type to one bind method per card style. resetData, refreshData, loadMoreData, addData and
 * removeItem change the list; they filter batches, clear or keep top flags and insert at most one
 * native ad placeholder per batch. Placeholders start loading through loadAd on first bind, and
 * their ad views move in and out of the card on bind, attach, detach and recycle. Update methods
 * find rows by news id and notify with a payload, which onBindViewHolder answers with a partial
 * refresh.
 */
package com.valvaza.news.base.adapter;

import android.content.Intent;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.socks.library.KLog;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.readtrack.NetworkChangeEvent;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelListAd;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.utils.NewsTopCache;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.ListUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TextSizeUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctvideo.behaviour.VideoDetailBehaviour;
import com.valvaza.news.mctvideo.widget.AutoPlayNewsVideoJZVideoPlayer;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer;
import com.valvaza.news.mvvm.common.data.model.CommonModel;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.common.data.model.Topic;
import com.valvaza.news.mvvm.common.manager.ADManager;
import com.valvaza.news.mvvm.common.widget.AvatarView;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.news.mvvm.common.widget.TopicTextView;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView;
import com.valvaza.news.mvvm.module.news.dynamic.NewsImageAdapter;
import com.valvaza.news.mvvm.module.news.entity.TextDataModel;
import com.valvaza.news.mvvm.module.shortvideo.RecommendShortVideoActivity;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Items are ChannelListBean3_5 beans, with ChannelListAd placeholders mixed in. The base
 * multi-item adapter picks each row's layout from the bean's item type, using the registrations
 * made in the constructor.
 */
public class NewsListAdapter2 extends BaseMultiItemQuickAdapter<ChannelListBean3_5, BaseViewHolder> {

    /**
     * These are payload tags passed to notifyItemChanged by the update methods. onBindViewHolder
     * only checks whether any payload is present, so both tags lead to the same partial refresh of
     * likes, comments and read counts.
     */
    public static String praisePayload = "payload_praise";
    public static String commentPayload = "payload_comment";
    /**
     * Passed to TextSizeUtils in convert when sizing the title and summary views of each non-ad
     * row.
     */
    private int textSizeLevel;

    private int lastItemIndex = -1;
    /**
     * Selects how cover images load. 1 loads without cache, and 2 and 3 load with a placeholder
     * image. Any other value leaves the image views untouched. convert overwrites it from the
     * not-wifi preference whenever the device is off Wi-Fi.
     */
    private int imageLoadMode = 3;
    /**
     * This pair is consumed by the bind methods. When a holder binds at reviewTargetPosition, its
     * item's review count is set to pendingReviewCount and both fields go back to -1 and 0, so the
     * override applies to one bind only.
     */
    private int reviewTargetPosition = -1;
    private int pendingReviewCount = 0;
    /**
     * Controls the delete icon on text, image, gallery and video rows. setDeleteType changes it
     * without notifying, so rows pick it up on their next bind.
     */
    private boolean showDelete = false;
    /**
     * Integer.valueOf parses this when recording top items and when posting video behaviour, so it
     * must be a decimal integer string; the default "-1" parses. It also decides home-channel ad
     * insertion and is passed to the short video screen.
     */
    private String channelId = "-1";

    /**
     * Holds per-item expansion state for post text, keyed by news id, or by item id when the news
     * id is 0. Entries outlive rebinds and resetData, so the ellipsis decision made on first
     * layout is reused when a row scrolls back into view.
     */
    private Map<Long, TextDataModel> textModels = new HashMap<>();

    /**
     * Counts ad loads started by loadAd, minus ads removed through removeItem, and releaseAds sets
     * it back to 0. insertAdHolder stops adding placeholders once it reaches 5.
     */
    private int adCount = 0;

    /**
     * Holds the row whose video overlay is currently hidden. hideOverlayAt sets it, and -1 means
     * no row has played yet.
     */
    private int playingPosition = -1;

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * A full refresh reloads already bound covers under the new mode. On a non-Wi-Fi connection,
     * the next convert replaces this value with the stored preference again.
     */
    public void setImageLoadMode(int imageLoadMode) {
        this.imageLoadMode = imageLoadMode;
        notifyDataSetChanged();
    }

    /**
     * Registers one layout per item type, including 99 for a refresh point and 88 for native ads,
     * then derives the shared card sizes from the screen width at construction time.
     */
    public NewsListAdapter2(List<ChannelListBean3_5> data, String channelId) {
        super(data);
        addItemType(2, R.layout.item_news_list_text_only);
        addItemType(1, R.layout.item_news_list_text_image);
        addItemType(9, R.layout.item_news_list_text_multi_image);
        addItemType(5, R.layout.item_news_list_gallery);
        addItemType(4, R.layout.item_news_list_video);
        addItemType(8, R.layout.item_news_list_ad);
        addItemType(10, R.layout.item_vlog_list);
        addItemType(11, R.layout.item_news_list_topic);
        addItemType(12, R.layout.item_news_list_draw);
        addItemType(17, R.layout.item_news_list_top);
        addItemType(16, R.layout.item_news_list_hot_topic);
        addItemType(7, R.layout.item_recommend_dynamic);
        addItemType(13, R.layout.item_news_list_big_img);
        addItemType(14, R.layout.item_news_list_gallery_big_img);
        addItemType(15, R.layout.item_news_list_video_big_image_video);
        addItemType(18, R.layout.item_news_list_vlog_big_image_video);
        addItemType(6, R.layout.item_nykx_news_list_novel);
        addItemType(99, R.layout.item_nykx_news_list_refresh_point);
        addItemType(88, R.layout.item_google_ad);
        // contentWidth is the screen width minus 28dp, and coverHeight is its 16:9 height. For
        // example, on a 1080px screen at density 3, 1080 - 84 = 996, and 996 * 9 / 16 = 560 after
        // integer division.
        contentWidth = AppUtils.getScreenWidthPx(AppApplication.getAppContext()) - AppUtils.dpToPx(28);
        coverHeight = contentWidth * 9 / 16;
    }

    /**
     * Both are computed once in the constructor. Every big cover, ad media card and inline player
     * is forced to coverHeight, and contentWidth sizes the photo grid cells in bindTextImage.
     */
    private int contentWidth, coverHeight;


    /**
     * Shows a native ad when the placeholder already holds both the loaded ad and its inflated
     * view. Otherwise it hides the row and starts loading, and loadAd's completion calls
     * notifyItemChanged, so this runs again with the ad ready.
     */
    private void bindGoogleAd(BaseViewHolder holder, ChannelListAd item){
        holder.addOnClickListener(R.id.iv_close_ad);

        // The height is reset only when it differs, which avoids a layout request on every bind of
        // a recycled ad row.
        ViewGroup.LayoutParams para = holder.getView(R.id.card_media).getLayoutParams();
        if(para.height != coverHeight){
            para.height = coverHeight;
            holder.getView(R.id.card_media).setLayoutParams(para);
        }
        int position = holder.getAdapterPosition() + getHeaderLayoutCount();
        UnifiedNativeAd unifiedNativeAd = item.getUnifiedNativeAd();
        UnifiedNativeAdView adView = item.getUnifiedNativeAdView();

        System.out.println("google ad log:       bindGoogleAdView " + position);
        if(unifiedNativeAd!=null && adView!=null){
            holder.setItemViewVisibility(true);
            MaterialCardView nativeCard_media = holder.getView(R.id.card_media);
            // The ad view belongs to the ChannelListAd, not the holder, and an Android View can
            // have only one parent. So the card is emptied before the view is added, and detach
            // and recycle empty it too, so the same ad view can move to another holder.
            nativeCard_media.removeAllViews();
            nativeCard_media.addView(adView);

            // The call-to-action text view comes from the row layout, not from the inflated ad
            // view. Registering it with the ad view lets the ad SDK count taps on it as ad clicks.
            adView.setCallToActionView(holder.getView(R.id.tv_action));
            holder.setText(R.id.tv_action, unifiedNativeAd.getCallToAction());
            holder.setText(R.id.tv_title, unifiedNativeAd.getHeadline());
            holder.setText(R.id.tv_author, unifiedNativeAd.getAdvertiser());

            CircleImageView iv_author = holder.getView(R.id.iv_author);
            if (unifiedNativeAd.getIcon() != null) {
                iv_author.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            } else {
                iv_author.setImageResource(R.drawable.ic_default_user_head);
            }

        }else{
            holder.setItemViewVisibility(false);
            // loadAd returns early once the placeholder has a loader, so repeated binds while a
            // request is pending do not issue more requests.
            loadAd(holder.itemView, item);
        }

    }

    /**
     * Fills the hot topic card with a vertical list of card_data entries. The nested layout
     * manager and adapter are created once per holder, and later binds only swap the data. With
     * null or empty card_data, the nested list keeps whatever an earlier bind gave it.
     */
    private void bindTopicCard(BaseViewHolder baseViewHolder, ChannelListBean3_5 item) {
        baseViewHolder.addOnClickListener(R.id.ivClose);
        baseViewHolder.addOnClickListener(R.id.llMoreHotTopic);

        // 热门话题头像
        AvatarView civPortrait = baseViewHolder.getView(R.id.civPortrait);
        civPortrait.setHeaderPicOnlyByResId(R.drawable.ic_topic_header);

        // 热门话题
        TextView tvRecommendTopic = baseViewHolder.getView(R.id.tvRecommendTopic);

        RecyclerView rcvHotTopic = baseViewHolder.getView(R.id.rcvHotTopic);
        List<ChannelListBean3_5.CardData> recommendTopics = item.getCard_data();
        if (null != recommendTopics && !recommendTopics.isEmpty()) {
            if (rcvHotTopic.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayout.VERTICAL);
                rcvHotTopic.setLayoutManager(manager);
            }
            if (rcvHotTopic.getAdapter() == null) {
                RecommendTopicAdapter adapter = new RecommendTopicAdapter(mContext);
                adapter.setNewData(recommendTopics);
                rcvHotTopic.setAdapter(adapter);
            } else {
                ((RecommendTopicAdapter) rcvHotTopic.getAdapter()).setNewData(recommendTopics);
            }
        }
    }

    /**
     * Indexes mData directly with no header offset, so callers must pass a data index; an index
     * outside the list throws.
     */
    public ChannelListBean3_5 getItemAt(int position) {
        return mData.get(position);
    }

    /**
     * Binds the compact top-news row. An empty title or author hides that view, and the read
     * counter and its icon appear only for a positive click count. The divider is hidden when the
     * next data item is also a top item.
     */
    private void bindTopNews(BaseViewHolder baseViewHolder, ChannelListBean3_5 item) {
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        TextView tv_author = baseViewHolder.getView(R.id.tvAuthor);
        TextView tv_read_count = baseViewHolder.getView(R.id.tvReadCount);
        ImageView ivReading = baseViewHolder.getView(R.id.ivReading);
        if (item.getTitle() != null && !item.getTitle().equals("")) {
            tvTitle.setText(item.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (item.getAuthor() != null && !item.getAuthor().equals("")) {
            tv_author.setText(item.getAuthor());
            tv_author.setVisibility(View.VISIBLE);
        } else {
            tv_author.setVisibility(View.GONE);
        }

        // A non-zero release timestamp wins; otherwise the release time string is formatted. Every
        // card type except ads, topic headers and hot topic cards uses this same rule for its time
        // label.
        baseViewHolder.setText(R.id.tvTime, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));


        if (item.getClick_count() > 0) {
            tv_read_count.setVisibility(View.VISIBLE);
            ivReading.setVisibility(View.VISIBLE);
            tv_read_count.setText(CountFormatter.format((int) item.getClick_count(), 1));
        } else {
            tv_read_count.setVisibility(View.GONE);
            ivReading.setVisibility(View.GONE);
        }

        updateDividerLine(baseViewHolder.getAdapterPosition(), baseViewHolder.getView(R.id.viewLine));
        // Titles whose news id is in the application-wide read set (filled by markAsRead) use the
        // read color. Each bind sets one of the two colors, so a recycled row never keeps the
        // previous item's color.
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            baseViewHolder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            baseViewHolder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
    }

    /**
     * Returns the release timestamp of the last list entry. That entry may be an ad placeholder
     * appended by insertAdHolder when the last batch had fewer than four items. The list must not
     * be empty.
     */
    public long getLastReleaseTimestamp() {
        return mData.get(mData.size() - 1).getRelease_timestamp();
    }

    /**
     * 批量插入的时候只需要插入一条AD就行了
     */
    private List<ChannelListBean3_5> insertAdHolder(List<ChannelListBean3_5> data) {
        //如果开启了广告,并且频道为首页，才插入广告
        if (ADManager.INSTANCE.getNewsAdDeviceSetting() != null && ChannelUtils.isHomeChannelCode(channelId)) {
            // Adds a placeholder only when a news ad setting exists, the channel is the home
            // channel, the batch is non-empty and fewer than five ad loads are counted. The list
            // is changed in place and returned. With 10 items the placeholder becomes the fourth
            // entry (index 3); with 2 items it is appended as the third.
            if (data != null && !data.isEmpty() && adCount < 5){

                if(data.size()>=4){
                    data.add(3, ChannelListAd.adHolder());
                } else {
                    data.add(ChannelListAd.adHolder());
                }
            }
        }
        return data;
    }


    /**
     * 只保留置顶新闻的第一条
     */
    private List<ChannelListBean3_5> resetTopItems(List<ChannelListBean3_5> origin, boolean reverse) {
        // With reverse true, every is_top flag is cleared; with reverse false, only the first top
        // item keeps its flag. For example, flags [0,1,0,1] become [0,1,0,0], or all zeros when
        // reversed. The beans are changed in place and the same list is returned.
        int firstTopIndex = -1;
        for (int i = 0; i < origin.size(); i++) {
            if (origin.get(i).isIs_top()==1) {
                if (reverse) {
                    origin.get(i).setIs_top(0);
                } else {
                    if (firstTopIndex == -1) {
                        firstTopIndex = i;
                    } else if (i != firstTopIndex) {
                        origin.get(i).setIs_top(0);
                    }
                }
            }
        }
        return origin;
    }


    /**
     * Defers the ellipsis decision until the text has a layout. A one-shot global layout listener
     * removes itself, then either replays the decision cached on the model or measures once and
     * stores it. A text id therefore keeps the toggle state from its first measured layout on
     * every later bind.
     */
    private void setupEllipsisToggle(final TopicTextView textView, final TextDataModel model, final TextView ellipsisTextView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = textView.getViewTreeObserver();
                // removeGlobalOnLayoutListener is the older name of the same call, kept for API
                // levels before Jelly Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
                // The listener has already been removed, so a missing layout leaves this bind's
                // toggle visibility unchanged and the model uninitialized for the next bind.
                if (textView.getLayout() == null) {
                    return;
                }
                Layout layout = textView.getLayout();
                int lines = textView.getLineCount();
                int ellipsisCount = layout.getEllipsisCount(lines - 1);

                if (model.isInitialization()) {
                    if (model.getHasEllipsis()) {
                        ellipsisTextView.setVisibility(View.VISIBLE);
                    } else {
                        ellipsisTextView.setVisibility(View.GONE);
                    }
                } else {
                    model.setInitialization(true);
                    // Example: a post laid out on 5 lines, or on 3 lines with the last one
                    // ellipsized, gets hasEllipsis true and shows the toggle. Two lines without
                    // ellipsis hide it.
                    model.setHasEllipsis(textView.getLineCount() > 3 || ellipsisCount != 0);
                    if (model.getHasEllipsis()) {
                        ellipsisTextView.setVisibility(View.VISIBLE);
                    } else {
                        ellipsisTextView.setVisibility(View.GONE);
                    }
                    // showAll records whether the last visible line was actually cut, which can
                    // differ from hasEllipsis when the text simply runs past three lines.
                    model.setShowAll(ellipsisCount > 0);
                }
            }
        });
    }


    /**
     * Binds the promotional card: header picture, title, the author shown as the promotion title,
     * a cover forced to coverHeight, and child clicks on the close button, portrait, promotion
     * title and time.
     */
    private void bindPromotion(BaseViewHolder baseViewHolder, ChannelListBean3_5 item) {
        if (reviewTargetPosition == baseViewHolder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        AuthHeaderView headerView = (AvatarView) baseViewHolder.getView(R.id.civPortrait);
        headerView.setHeaderPic(item.getHead_img_url(), R.drawable.ic_default_user_head);
        headerView.setAuthSmallSize();
        baseViewHolder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tvPromotionTitle, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .addOnClickListener(R.id.ivClose);

        ViewGroup.LayoutParams para = baseViewHolder.getView(R.id.ivCover).getLayoutParams();
        if (para.height != coverHeight) {
            para.height = coverHeight;
            baseViewHolder.getView(R.id.ivCover).setLayoutParams(para);
        }

        // Only the first thumb is loaded. With no thumbs, the cover is not touched and keeps
        // whatever image the recycled view last held.
        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) baseViewHolder.getView(R.id.ivCover));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), baseViewHolder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
                }
            }
        }


        //设置已读
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            baseViewHolder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            baseViewHolder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }

        //事件
        baseViewHolder.addOnClickListener(R.id.civPortrait);
        baseViewHolder.addOnClickListener(R.id.tvPromotionTitle);
        baseViewHolder.addOnClickListener(R.id.tv_time);
    }

    /**
     * Binds a gallery row in one of two shapes chosen by is_top. A top item hides the cover, user
     * info and photo count and lets the info block wrap under the title. A normal item shows them,
     * with a 98dp info block aligned to the bottom.
     */
    public void bindGallery(final BaseViewHolder holder, ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        CircleImageView civPortrait = holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .setText(R.id.tvPhotoCount, item.getGallery_image_count() + AppUtils.getString2(R.string.img_unit));
        ((TextView) holder.getView(R.id.tvReadCount)).setText(CountFormatter.format((int) item.getClick_count(), 1));
        holder.setVisible(R.id.ivDelete, showDelete);

        //置顶的UI处理
        final ImageView ivTop = holder.getView(R.id.ivTop);
        final RelativeLayout rlCover = holder.getView(R.id.rlCover);
        final RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        final TextView tvAuthor = holder.getView(R.id.tvAuthor);
        final TextView tvPhotoCount = holder.getView(R.id.tvPhotoCount);
        final TextView tvTitle = holder.getView(R.id.tv_title);
        final LinearLayout llInfo = holder.getView(R.id.llInfo);
        // These params are built from getLayoutParams typed as ViewGroup.LayoutParams, so only
        // width and height carry over. Each branch below sets margins and rules fresh instead of
        // piling them onto a recycled view.
        RelativeLayout.LayoutParams llInfoParams = new RelativeLayout.LayoutParams(llInfo.getLayoutParams());
        final RelativeLayout rlBottomInfo = holder.getView(R.id.rlBottomInfo);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(tvTitle.getLayoutParams());
        RelativeLayout.LayoutParams rlBottomParams = new RelativeLayout.LayoutParams(rlBottomInfo.getLayoutParams());
        // The divider is made visible first. Only top items then go through updateDividerLine,
        // which may hide it again.
        holder.setVisible(R.id.viewLine, true);
        if (item.isIs_top()==1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            rlCover.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.GONE);
            tvPhotoCount.setVisibility(View.GONE);//置顶不显示图集数量
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the top layout sizes the info block to
            // its content.
            llInfoParams.height = -2;
            llInfo.setLayoutParams(llInfoParams);
            tvTitleParams.setMargins(0, 0, 0, 0);
            tvTitle.setLayoutParams(tvTitleParams);
            rlBottomParams.setMargins(0, AppUtils.dpToPx(8), 0, 0);
            rlBottomParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            rlBottomInfo.setLayoutParams(rlBottomParams);
            updateDividerLine(holder.getLayoutPosition(), holder.getView(R.id.viewLine));
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            rlCover.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.VISIBLE);
            tvPhotoCount.setVisibility(View.VISIBLE);
            // A normal row gets a fixed 98dp info block placed below the user info with a 5dp gap,
            // so titles of different lengths keep the row height stable.
            llInfoParams.height = AppUtils.dpToPx(98);
            llInfoParams.addRule(RelativeLayout.BELOW, R.id.rlUserInfo);
            llInfoParams.setMargins(0, AppUtils.dpToPx(5), 0, 0);
            llInfo.setLayoutParams(llInfoParams);
            tvTitleParams.setMargins(0, 0, AppUtils.dpToPx(12), 0);
            tvTitle.setLayoutParams(tvTitleParams);
            rlBottomParams.setMargins(0, 0, AppUtils.dpToPx(12), 0);
            rlBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlBottomInfo.setLayoutParams(rlBottomParams);
        }

        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
                }
            }
        }
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
    }

    /**
     * Binds the single-cover row dispatched for type 1. It uses the same top/normal switch as
     * bindGallery, with a 92dp info block and no photo count.
     */
    public void bindDynamic(final BaseViewHolder holder, ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        CircleImageView civPortrait = holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));
        ((TextView) holder.getView(R.id.tvReadCount)).setText(CountFormatter.format((int) item.getClick_count(), 1));
        // The delete icon follows showDelete; its click reaches the owner through the base
        // adapter's item-child click callback.
        holder.setVisible(R.id.ivDelete, showDelete);

        //置顶的UI处理
        final ImageView ivTop = holder.getView(R.id.ivTop);
        final ImageView ivCover = holder.getView(R.id.ivCover);
        final RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        final TextView tvAuthor = holder.getView(R.id.tvAuthor);
        final TextView tvTitle = holder.getView(R.id.tv_title);
        final LinearLayout llInfo = holder.getView(R.id.llInfo);
        RelativeLayout.LayoutParams llInfoParams = new RelativeLayout.LayoutParams(llInfo.getLayoutParams());
        final RelativeLayout rlBottomInfo = holder.getView(R.id.rlBottomInfo);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(tvTitle.getLayoutParams());
        RelativeLayout.LayoutParams rlBottomParams = new RelativeLayout.LayoutParams(rlBottomInfo.getLayoutParams());
        holder.setVisible(R.id.viewLine, true);
        if (item.isIs_top()==1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.GONE);
            llInfoParams.height = -2;
            llInfo.setLayoutParams(llInfoParams);
            tvTitleParams.setMargins(0, 0, 0, 0);
            tvTitle.setLayoutParams(tvTitleParams);
            rlBottomParams.setMargins(0, AppUtils.dpToPx(8), 0, 0);
            rlBottomParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            rlBottomInfo.setLayoutParams(rlBottomParams);
            updateDividerLine(holder.getAdapterPosition(), holder.getView(R.id.viewLine));
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.VISIBLE);
            llInfoParams.height = AppUtils.dpToPx(92);
            llInfoParams.addRule(RelativeLayout.BELOW, R.id.rlUserInfo);
            llInfoParams.setMargins(0, AppUtils.dpToPx(5), 0, 0);
            llInfo.setLayoutParams(llInfoParams);
            tvTitleParams.setMargins(0, 0, AppUtils.dpToPx(12), 0);
            tvTitle.setLayoutParams(tvTitleParams);
            rlBottomParams.setMargins(0, 0, AppUtils.dpToPx(12), 0);
            rlBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlBottomInfo.setLayoutParams(rlBottomParams);
        }

        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
                }
            }
        }
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
    }

    /**
     * Binds the three-cover row. Top items hide the cover strip and user info and may hide the
     * divider; other items show both.
     */
    public void bindMultiImage(final BaseViewHolder holder, ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        CircleImageView civPortrait = holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));
        ((TextView) holder.getView(R.id.tvReadCount)).setText(CountFormatter.format((int) item.getClick_count(), 1));
        holder.setVisible(R.id.ivDelete, showDelete);

        //置顶的UI处理
        final ImageView ivTop = holder.getView(R.id.ivTop);
        final LinearLayout llCover = holder.getView(R.id.llCover);
        final RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        final TextView tvAuthor = holder.getView(R.id.tvAuthor);
        holder.setVisible(R.id.viewLine, true);
        if (item.isIs_top()==1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            llCover.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.GONE);
            updateDividerLine(holder.getAdapterPosition(), holder.getView(R.id.viewLine));
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            llCover.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.VISIBLE);
        }
        // Only the thumbs the item carries are loaded, up to 3.
        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCoverFirst));
                    // Slots beyond the thumbs count are not loaded, so with one or two thumbs the
                    // remaining image views keep their earlier content.
                    if (item.getThumbs().size() > 1)
                        ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(1), (ImageView) holder.getView(R.id.ivCoverSecond));
                    if (item.getThumbs().size() > 2)
                        ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(2), (ImageView) holder.getView(R.id.ivCoverThird));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), holder.getView(R.id.ivCoverFirst), R.mipmap.ic_default_photo_news);
                    if (item.getThumbs().size() > 1)
                        ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(1), holder.getView(R.id.ivCoverSecond), R.mipmap.ic_default_photo_news);
                    if (item.getThumbs().size() > 2)
                        ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(2), holder.getView(R.id.ivCoverThird), R.mipmap.ic_default_photo_news);

                    break;
                }
            }
        }
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
    }

    /**
     * Binds the summary row dispatched for type 6. The formatted read count is inserted into the
     * read_count string resource, and modes 2 and 3 load the image with loadWithDefault rather
     * than an explicit placeholder.
     */
    public void bindArticleSummary(final BaseViewHolder holder, ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        int readCount = (int) item.getClick_count();
        String readCountText = CountFormatter.format(readCount, 1);
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_des, item.getSummary())
                .setText(R.id.tv_category, item.getCategory())
                .setText(R.id.tv_read_count, String.format(AppUtils.getString2(R.string.read_count), readCountText));

        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.iv_img));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithDefault(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.iv_img));
                    break;
                }
            }
        }
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
    }

    /**
     * Binds the text-only row. A top item hides the user info block and shows the inline author;
     * other items show the user info block instead.
     */
    public void bindTextOnly(final BaseViewHolder holder, ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }

        CircleImageView civPortrait = holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);

        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()))
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor());
        ((TextView) holder.getView(R.id.tvReadCount)).setText(CountFormatter.format((int) item.getClick_count(), 1));
        holder.setVisible(R.id.ivDelete, showDelete);

        //置顶的UI处理
        final ImageView ivTop = holder.getView(R.id.ivTop);
        final RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        final TextView tvAuthor = holder.getView(R.id.tvAuthor);

        holder.setVisible(R.id.viewLine, true);
        if (item.isIs_top()==1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.GONE);
            updateDividerLine(holder.getAdapterPosition(), holder.getView(R.id.viewLine));
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.VISIBLE);
        }

        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
    }

    /**
     * Binds the user post row dispatched for type 7: content text with mention and topic links, a
     * collapsible ellipsis toggle, a photo grid of up to three cells, like and comment counts, and
     * child clicks for the header and action bar.
     */
    public void bindTextImage(final BaseViewHolder holder, final ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }

        final AuthHeaderView civPortrait = (AvatarView) holder.getView(R.id.civPortrait);
        civPortrait.setHeaderPic(item.getHead_img_url(), R.drawable.icon_head);
        civPortrait.setHeaderAhthPic(item.getIs_certification());
        civPortrait.setAuthSmallSize();

        String content = item.getContent();

        TopicTextView ttvContent = holder.getView(R.id.ttvContent);
        TextView tvHideText = holder.getView(R.id.tvAllText);

        if (!TextUtils.isEmpty(content)) {
            ttvContent.setVisibility(View.VISIBLE);
            long id;
            // A news id of 0 falls back to the item id, so posts without a news id still get their
            // own entry in textModels.
            if (item.getNews_id() == 0) {
                id = item.getItem_id();
            } else {
                id = item.getNews_id();
            }

            //每条文字状态进行独立的管理
            TextDataModel model = null;
            // The text shown comes from the model, which is created from the content seen at the
            // first bind for this id, so later binds of the same id reuse that string and its
            // ellipsis state.
            if (!textModels.containsKey(id)) {
                model = new TextDataModel(false, false, false, content);
                textModels.put(id, model);
            } else {
                model = textModels.get(id);
            }
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setText(model.getTextContent(),
                    item.getTopicList() == null ? new ArrayList<Topic>() : item.getTopicList(), new ArrayList<>());
            setupEllipsisToggle(ttvContent, model, tvHideText);

            final long topicSourceId = id;
            // Tapping a mention opens that member's dynamic page. Tapping a topic opens its detail
            // list and posts a click behaviour carrying this post's id and the topic id.
            ttvContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String nickName, long memberID) {
                    UserDynamicActivity2.launch(mContext, (int) memberID, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.start(mContext, topic.getId(), "#" + topic.getTitle() + "#");
                    BehaviourManager.getInstance()
                            .getClickActionBehaviour().initData(
                                "clickIntoTopicDetail",
                                new ActionValueEntity(2, "", topicSourceId + ""),
                                String.valueOf(topic.getId()))
                            .postBehaviour(mContext);
                }
            });
            // A plain tap on the text is forwarded to the row, so it acts like tapping anywhere
            // else on the card.
            ttvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
        } else {
            ttvContent.setVisibility(View.GONE);
        }

        holder.setText(R.id.tvNickName, null != item.getAuthor() ? item.getAuthor() : "");
        holder.setText(R.id.tvTime, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));

        // A review count of 0 shows the word from the comment string resource instead of a number.
        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));

        LikeView likeView = holder.getView(R.id.lvPraise);
        // The LikeView receives the adapter position minus header rows, which is the item's index
        // in the data list.
        likeView.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        likeView.setPraiseState(item.isIs_praise(), (int) item.getPraise_count());

        //动态图
        RecyclerView rcvPhotos = holder.getView(R.id.rcvPhotos);
        if ((null != item.getThumbs() && !item.getThumbs().isEmpty())) {
            rcvPhotos.setVisibility(View.VISIBLE);
            // The column count is 3, or the thumb count when there are fewer: 2 thumbs give 2
            // columns. A single thumb also passes the first imageList entry's height and width so
            // NewsImageAdapter can size it; otherwise h and w stay 0.
            int imgCount = 3;
            int h = 0;
            int w = 0;
            if (item.getThumbs() != null && item.getThumbs().size() < 3) {
                // 项的个数
                imgCount = item.getThumbs().size();
                // 如果图片只有一张，使用图片原始宽高
                if (item.getThumbs().size() == 1 && item.getImageList() != null && item.getImageList().size() > 0) {
                    h = item.getImageList().get(0).getHeight();
                    w = item.getImageList().get(0).getWidth();
                }
            }

            // The layout manager is cleared and a new grid and adapter are created on every bind,
            // so the column count always matches this item rather than the recycled one.
            if (rcvPhotos.getLayoutManager() != null) {
                rcvPhotos.setLayoutManager(null);
            }

            rcvPhotos.setLayoutManager(new GridLayoutManager(mContext, imgCount));
            final NewsImageAdapter imageAdapter = new NewsImageAdapter(contentWidth, 28, item.getThumbs().size(), h, w);
            rcvPhotos.setAdapter(imageAdapter);
            rcvPhotos.setNestedScrollingEnabled(false);
            // Touches on the grid are passed to the row's own onTouchEvent, and its return value
            // decides whether the grid consumes them, so presses over photos act on the row.
            rcvPhotos.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return holder.itemView.onTouchEvent(event);
                }
            });

            // With more than three thumbs, the first three are shown with the show-more flag and
            // the real total. For example, 5 thumbs display 3 cells with a total of 5.
            if (item.getThumbs().size() > 3) {
                imageAdapter.setShowMore(true);
                imageAdapter.setTotalCount(item.getThumbs().size());
                imageAdapter.setNewData(item.getThumbs().subList(0, 3));
            } else {
                imageAdapter.setNewData(item.getThumbs());
            }
        } else {
            rcvPhotos.setVisibility(View.GONE);
        }

        //设置已读
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            // On this card the read state colors the content text, since the row has no title.
            holder.setTextColor(R.id.ttvContent, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.ttvContent, AppUtils.getColor2(R.color.cFF0C0C1C));
        }

        // These child clicks reach the owning screen through the base adapter's item-child click
        // callback, keyed by view id.
        holder.addOnClickListener(R.id.civPortrait);
        holder.addOnClickListener(R.id.tvNickName);
        holder.addOnClickListener(R.id.tvTime);
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
        holder.addOnClickListener(R.id.btn_follow_state);
        holder.addOnClickListener(R.id.ivMore);

    }

    /**
     * Empty payloads take the full bind through convert. Any payload, whatever its tag, refreshes
     * only the like view, the comment count and the read or play count. Each view is null-checked
     * because not every layout has it, and read and play counts change only when the click count
     * is positive.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ChannelListBean3_5 item = mData.get(position);
            final LikeView likeView = holder.getView(R.id.lvPraise);
            if (null != likeView) {
                likeView.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
                likeView.setPraiseState(item.isIs_praise(), (int) item.getPraise_count());
            }
            TextView tvCommentCount = (TextView) holder.getView(R.id.tvCommentCount);
            if (null != tvCommentCount) {
                tvCommentCount.setText(item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));
            }
            if (item.getClick_count() > 0) {
                TextView tvReadCount = (TextView) holder.getView(R.id.tvReadCount);
                if (null != tvReadCount) {
                    tvReadCount.setText(CountFormatter.format((int) item.getClick_count(), 1));
                }
                TextView tvPlayCount = (TextView) holder.getView(R.id.tvPlayCount);
                if (null != tvPlayCount)
                    tvPlayCount.setText(CountFormatter.format((int) item.getClick_count(), 1));
            }
        }
    }

    /**
     * Rows of type 7 destroy their follow button when leaving the window. Ad rows remove the ad
     * view from the card, freeing it to be added again by onViewAttachedToWindow or by another
     * holder's bind.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // 释放内存
        if (holder.getItemViewType() == 7) {
            FollowStateButton followStateButton = holder.getView(R.id.btn_follow_state);
            if (null != followStateButton) {
                followStateButton.destroy(false);
            }
        } else if(holder.getItemViewType() == 88) {
            MaterialCardView cardView = holder.getView(R.id.card_media);
            cardView.removeAllViews();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Shows the divider, then hides it when the next data item is a top item, so adjacent top rows
     * are not split. For example, position 2 with item 3 flagged top hides it; the last position
     * has no next item, so its divider stays.
     */
    private void updateDividerLine(int position, View divider) {
        divider.setVisibility(View.VISIBLE);
        if ((position + 1) <= getData().size() - 1 && getItemAt(position + 1).isIs_top() == 1) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Receives every state change of the inline players in big-image video and vlog rows, together
     * with the player that changed.
     */
    public interface OnVideoPlayStateListener {
        void onPlayStateChanged(NewsVideoJZVideoPlayer videoPlayer, int state);
    }

    /**
     * Stays null until setOnVideoPlayStateListener is called; the video binders check it before
     * each call.
     */
    OnVideoPlayStateListener videoPlayStateListener = null;

    /** Whether the channel carries the recommend flag (ChannelUtils.isEnabledFlag of its recommend type). */
    private boolean recommendFlag;

    public void setRecommendFlag(boolean recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public boolean isRecommendFlag() {
        return recommendFlag;
    }

    /**
     * Affects later ad insertion, top-item recording, behaviour posts and short video launches.
     * Rows that are already bound are not refreshed.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Replaces the whole list. Ads held by current placeholders are destroyed and adCount reset
     * first, then the batch is filtered, given at most one placeholder, and handed to setNewData.
     */
    public void resetData(List<ChannelListBean3_5> data) {
        System.out.println(" 11212121212121212121211212  addData");
        releaseAds();
        List<ChannelListBean3_5> data1 = ListUtils.filterList(data);
        insertAdHolder(data1);
        setNewData(data1);
    }

    public void setOnVideoPlayStateListener(OnVideoPlayStateListener listener) {
        videoPlayStateListener = listener;
    }

    /**
     * Takes effect on the next bind of each row, since no notify is issued here.
     */
    public void setDeleteType(boolean bDelete) {
        this.showDelete = bDelete;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
    }

    /**
     * Restores the play count, bottom mask and duration overlays on a row. Negative positions are
     * ignored, and rows that are off screen yield null views, so nothing changes for them.
     */
    public void showOverlayAt(int position) {
        if (position < 0) {
            return;
        }

        View overlayDuration = getViewByPosition(position, R.id.ll_play_count);
        if (null != overlayDuration) {
            overlayDuration.setVisibility(View.VISIBLE);
        }
        View overlayDurationMask = getViewByPosition(position, R.id.v_bottom_mask);
        if (null != overlayDurationMask) {
            overlayDurationMask.setVisibility(View.VISIBLE);
        }

        View tvDuration = getViewByPosition(position, R.id.tvDuration);
        if (null != tvDuration) {
            tvDuration.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay on the newly playing row after restoring it on the previous one, so one
     * row at a time has its overlay hidden. For example, with row 4 playing, hideOverlayAt(7)
     * shows row 4's overlay, sets playingPosition to 7 and hides row 7's.
     */
    public void hideOverlayAt(int position) {
        if (position < 0) {
            return;
        }

        if (playingPosition > -1 && playingPosition != position) {
            showOverlayAt(playingPosition);
        }
        playingPosition = position;

        View overlayDuration = getViewByPosition(position, R.id.ll_play_count);
        if (null != overlayDuration) {
            overlayDuration.setVisibility(View.GONE);
        }
        View overlayDurationMask = getViewByPosition(position, R.id.v_bottom_mask);
        if (null != overlayDurationMask) {
            overlayDurationMask.setVisibility(View.GONE);
        }

        View tvDuration = getViewByPosition(position, R.id.tvDuration);
        if (null != tvDuration) {
            tvDuration.setVisibility(View.GONE);
        }
    }


    /**
     * Comma-joins batch numbers for the given positions and skips indexes past the end of the
     * list. For example, positions [0, 2, 9] on a 5-item list join items 0 and 2.
     */
    public String joinBatchNos(List<Integer> positions) {
        List<String> batchNos = new ArrayList<>();

        for (int index : positions) {
            if (index < getData().size()) {
                batchNos.add(getItemAt(index).getBatch_no());
            }
        }
        return TextUtils.join(",", batchNos);
    }


    /**
     * Hot topic cards (type 16) contribute one "topic" plus id entry per card. Other rows add
     * their news id only when it is positive. For example, a topic card with ids 5 and 6 followed
     * by news item 42 gives topic5,topic6,42.
     */
    public String joinNewsIds(List<Integer> positions) {
        List<String> newsIds = new ArrayList<>();

        for (int index : positions) {
            if (index < getData().size()) {
                if (getItemViewType(index) == 16) {
                    if (getItemAt(index).getCard_data() != null && !getItemAt(index).getCard_data().isEmpty()) {
                        for (ChannelListBean3_5.CardData cardData : getItemAt(index).getCard_data()) {
                            newsIds.add("topic" + cardData.getId());
                        }
                    }
                } else {
                    long newsId = getItemAt(index).getNews_id();
                    if (newsId > 0) {
                        newsIds.add(newsId + "");
                    }
                }
            }
        }
        return TextUtils.join(",", newsIds);
    }

    /**
     * Sets both collect flags on every row with this news id. pos ends at the last match, and only
     * that row gets a payload rebind; no match at all triggers a full refresh.
     */
    public void updateCollectState(boolean isCollect, long newsId) {
        int pos = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getNews_id() == newsId) {
                mData.get(i).setCollect(isCollect);
                mData.get(i).setIs_favorite(isCollect);
                pos = i;
            }
        }
        if (pos != -1) {
            notifyItemChanged(pos, praisePayload);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same flag update as updateCollectState, but always refreshes the whole list.
     */
    public void updateFavoriteState(long newsId, boolean isCollect) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getNews_id() == newsId) {
                mData.get(i).setIs_favorite(isCollect);
                mData.get(i).setCollect(isCollect);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Updates praise flag and count on every matching row. As with collect, only the last match is
     * notified with a payload, or the whole list when nothing matched.
     */
    public void updatePraiseState(long newsId, boolean isPraise, long praiseCount) {
        int pos = -1;

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getNews_id() == newsId) {
                mData.get(i).setIs_praise(isPraise);
                mData.get(i).setPraise_count(praiseCount);
                pos = i;
            }
        }
        if (pos != -1) {
            notifyItemChanged(pos, praisePayload);
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * A readCount of 0 or less leaves the click count alone, so callers can update the review
     * count by itself.
     */
    public void updateReviewCount(long newsId, int reviewCount, int readCount) {
        int pos = -1;

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getNews_id() == newsId) {
                mData.get(i).setReview_count(reviewCount);
                if (readCount > 0){
                    mData.get(i).setClick_count(readCount);
                }
                pos = i;
            }
        }
        if (pos != -1) {
            notifyItemChanged(pos, commentPayload);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 同步短视频卡片中的收藏、点赞、播放和评论数据
     */
    public void syncShortVideoStates(List<ShortVideo> videos) {
        // Matches each short video to cards in type 10 rows by news id against card item id, and
        // copies favorite, praise, play count, praise count and review count. Every type 10 row
        // with cards is notified, matched or not, as a full rebind since no payload is passed.
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getItemType() == 10) {
                    List<ChannelListBean3_5.CardData> cardItems = mData.get(i).getCard_data();
                    if (cardItems != null && !cardItems.isEmpty()) {
                        for (ShortVideo video : videos) {
                            for (ChannelListBean3_5.CardData cardData : cardItems) {
                                if (video.getNewsId() == cardData.getItem_id()) {
                                    cardData.setIs_favorite(video.isFavorite());
                                    cardData.setIs_praise(video.isPraise());
                                    cardData.setPlay_count(video.getPlayCount());
                                    cardData.setPraise_count(video.getPraiseCount());
                                    cardData.setReview_count(video.getReviewCount());
                                }
                            }
                        }
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Adds one review to every matching row and notifies the last match with the comment payload.
     */
    public void incrementReviewCount(long newsId) {
        int pos = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getNews_id() == newsId) {
                mData.get(i).setReview_count(mData.get(i).getReview_count() + 1);
                pos = i;
            }
        }
        if (pos != -1) {
            notifyItemChanged(pos, commentPayload);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * The count never drops below zero: a count of 0 stays 0, and 3 becomes 2.
     */
    public void decrementReviewCount(long newsId) {
        int pos = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getNews_id() == newsId) {
                mData.get(i).setReview_count(mData.get(i).getReview_count() > 0 ? mData.get(i).getReview_count() - 1 : 0);
                pos = i;
            }
        }
        if (pos != -1) {
            notifyItemChanged(pos, commentPayload);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 标记为已读
     */
    public void markAsRead(int position) {
        // Adds the item's news id to the application-wide read set that every bind checks, then
        // refreshes everything. The catch logs any exception from the refresh, such as
        // RecyclerView rejecting a notify during layout or scrolling. position must be a valid
        // data index.
        ValvazaApplication.Companion.getInstance().getReadIds().add(Long.valueOf(mData.get(position).getNews_id()));
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    /**
     * Merges a refreshed batch. The first top item in the batch replaces the current first row,
     * the rest of the batch loses its top flags and is filtered, and it is appended after the
     * existing rows with at most one ad placeholder. When the batch has a top item, mData must
     * hold at least one row, since index 0 is removed.
     */
    public void refreshData(List<ChannelListBean3_5> data) {
        int topNewsPosition = -1;

        //新数据中有置顶的新闻时，用它替换旧数据的第一条
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isIs_top() == 1) {
                topNewsPosition = i;
                break;
            }
        }

        // Example: current [T, a, b] and batch [c, T2, d] give [T2, a, b, c, d], followed by a
        // placeholder when the ad conditions hold, since the two remaining items are fewer than
        // four.
        if (topNewsPosition != -1) {
            mData.remove(0);//移除旧的最顶部的新闻
            mData.add(0, data.get(topNewsPosition));//将新闻数据的最顶部的新闻置顶
            data.remove(topNewsPosition);//移除掉新数据中置顶的新闻
            resetTopItems(data, true);//过滤新数据中的所有置顶新闻
            data = ListUtils.filterList(data);
            resetTopItems(data, true);//再次过滤新数据中所有的置顶的新闻
        }

        List<ChannelListBean3_5> data1 = data;
        insertAdHolder(data1);
        mData.addAll(data1);
        notifyDataSetChanged();
    }


    /**
     * data 追加到尾部
     *
     * @param data
     */
    public void loadMoreData(List<ChannelListBean3_5> data) {
        // Appends a page: all top flags in the batch are cleared, the batch is filtered and given
        // at most one placeholder, then added to mData and the whole list refreshed.
        resetTopItems(data, true);
        data = ListUtils.filterList(data);
        List<ChannelListBean3_5> srcData = mData;
        List<ChannelListBean3_5> destData = insertAdHolder(data);
        srcData.addAll(destData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(ChannelListBean3_5 data) {
        // Null is ignored. Otherwise the item is appended as it is, without filtering, top
        // handling or ad insertion.
        if (data != null) {
            mData.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * A placeholder's ad is destroyed and adCount lowered before removal. Returns true when the
     * list has become empty; for example, removing the only row returns true.
     */
    public boolean removeItem(int position) {
        ChannelListBean3_5 item = getItemAt(position);
        if(item!=null && getItemAt(position) instanceof ChannelListAd){
            ChannelListAd ad = (ChannelListAd) getItemAt(position);
            ad.destory();
            adCount--;
        }
        mData.remove(position);
        notifyItemRemoved(position);
        return (mData.size() == 0);
    }


    @Override
    protected void convert(final BaseViewHolder holder, ChannelListBean3_5 item) {


        // Ad rows return here and skip top recording, the image mode check, divider and text
        // sizing.
        if(holder.getItemViewType() == 88){
            bindGoogleAd(holder, (ChannelListAd)item);
            return;
        }
        // Each bind of a top item records it for this channel in NewsTopCache, parsing channelId
        // on every call.
        if (item.isIs_top() == 1) {
            NewsTopCache.TopNewsRecorder.record(Integer.valueOf(channelId), item.getNews_id());
        }
        // Off Wi-Fi, the stored preference (default 3) replaces the mode. On Wi-Fi the field keeps
        // its current value, which may be one read from the preference earlier.
        if (!NetworkUtils.isWifi(mContext)) {
            imageLoadMode = PreferenceUtils.getInt(mContext, "not_wifi_image_mode", 3);
        }

        // The adapter position is compared with lastItemIndex - 1 to hide the divider on that row
        // and show it on every other row that has one.
        View viewLine = holder.getView(R.id.viewLine);
        if (viewLine != null) {
            if (holder.getAdapterPosition() == lastItemIndex - 1)
                viewLine.setVisibility(View.INVISIBLE);
            else
                viewLine.setVisibility(View.VISIBLE);
        }
        // Only layouts containing these ids are resized; the size comes from textSizeLevel.
        TextView tvTitle = holder.getView(R.id.tv_title);
        if (tvTitle != null) {
            TextSizeUtils.setTitleTextSize(tvTitle, textSizeLevel);
        }
        TextView tvInfo = holder.getView(R.id.tvSummary);
        if (tvInfo != null) {
            TextSizeUtils.setSummaryTextSize(tvInfo, textSizeLevel);
        }

        // Type 99 and any other unlisted type get only the shared setup above.
        switch (holder.getItemViewType()) {
            case 2: {
                bindTextOnly(holder, item);
                break;
            }
            case 1: {
                bindDynamic(holder, item);
                break;
            }
            case 9: {
                bindMultiImage(holder, item);
                break;
            }
            case 5: {
                bindGallery(holder, item);
                break;
            }
            case 4: {
                bindVideoItem(holder, item);
                break;
            }
            case 6: {
                bindArticleSummary(holder, item);
                break;
            }
            case 8: {
                bindPromotion(holder, item);
                break;
            }
            case 11: {
                bindTopicHeader(holder, item);
                break;
            }
            case 10: {
                bindHorizontalCards(holder, item);
                break;
            }
            case 12: {
                bindDraw(holder, item);
                break;
            }
            case 17: {
                bindTopNews(holder, item);
                break;
            }
            case 16: {
                bindTopicCard(holder, item);
                break;
            }
            case 13: {
                bindBigImage(holder, item);
                break;
            }
            case 14: {
                bindGalleryBigImage(holder, item);
                break;
            }
            case 15: {
                bindVideoBigImage(holder, item);
                break;
            }
            case 18: {
                bindVlogBigImage(holder, item);
                break;
            }
            case 7: {
                bindTextImage(holder, item);
                break;
            }
        }
    }

    /**
     * Binds the big-cover gallery card: the photo count is shown only when thumbs exist, the cover
     * is forced to coverHeight, like and comment counts are bound, and the header and action bar
     * get child clicks.
     */
    public void bindGalleryBigImage(BaseViewHolder holder, ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        AuthHeaderView headerView = (AvatarView) holder.getView(R.id.civPortrait);
        headerView.setHeaderPic(item.getHead_img_url(), R.drawable.ic_default_user_head);
        headerView.setHeaderAhthPic(item.getIs_certification());
        headerView.setAuthSmallSize();
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivMore)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));
        ((TextView) holder.getView(R.id.tvReadCount)).setText(CountFormatter.format((int) item.getClick_count(), 1));
        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));


        LikeView likeView = holder.getView(R.id.lvPraise);
        likeView.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        likeView.setPraiseState(item.isIs_praise(), (int) item.getPraise_count());

        TextView tvPhotoCount = (TextView) holder.getView(R.id.tvPhotoCount);
        if (tvPhotoCount != null) {
            List<String> tmp = item.getThumbs();
            if (tmp != null && tmp.size() > 0) {
                tvPhotoCount.setText(item.getGallery_image_count() + AppUtils.getString2(R.string.img_unit));
                tvPhotoCount.setVisibility(View.VISIBLE);
            } else {
                tvPhotoCount.setVisibility(View.GONE);
            }
        }

        ViewGroup.LayoutParams para = holder.getView(R.id.ivCover).getLayoutParams();
        if (para.height != coverHeight) {
            para.height = coverHeight;
            holder.getView(R.id.ivCover).setLayoutParams(para);
        }

        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
                }
            }
        }
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
        holder.addOnClickListener(R.id.civPortrait);
        holder.addOnClickListener(R.id.tvAuthor);
        holder.addOnClickListener(R.id.tv_time);
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
    }

    /**
     * Binds the big-cover article card. It is laid out like bindGalleryBigImage without a photo
     * count.
     */
    public void bindBigImage(BaseViewHolder holder, ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        AuthHeaderView headerView = (AvatarView) holder.getView(R.id.civPortrait);
        headerView.setHeaderPic(item.getHead_img_url(), R.drawable.ic_default_user_head);
        headerView.setHeaderAhthPic(item.getIs_certification());
        headerView.setAuthSmallSize();
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivMore)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));
        ((TextView) holder.getView(R.id.tvReadCount)).setText(CountFormatter.format((int) item.getClick_count(), 1));
        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));


        LikeView likeView = holder.getView(R.id.lvPraise);
        likeView.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        likeView.setPraiseState(item.isIs_praise(), (int) item.getPraise_count());

        ViewGroup.LayoutParams para = holder.getView(R.id.ivCover).getLayoutParams();
        if (para.height != coverHeight) {
            para.height = coverHeight;
            holder.getView(R.id.ivCover).setLayoutParams(para);
        }

        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
                }
            }
        }
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
        holder.addOnClickListener(R.id.civPortrait);
        holder.addOnClickListener(R.id.tvAuthor);
        holder.addOnClickListener(R.id.tv_time);
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);
    }

    /**
     * Binds an inline-playing video card. Listeners are registered again on every bind so they
     * capture this holder and item. The player is reset and set up only when it is not in state 3.
     */
    public void bindVideoBigImage(final BaseViewHolder holder, final ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        AuthHeaderView headerView = (AvatarView) holder.getView(R.id.civPortrait);
        headerView.setHeaderPic(item.getHead_img_url(), R.drawable.ic_default_user_head);
        headerView.setHeaderAhthPic(item.getIs_certification());
        headerView.setAuthSmallSize();

        TextView tvDuration = (TextView) holder.getView(R.id.tvDuration);
        if (tvDuration != null) {
            tvDuration.setVisibility(View.GONE);
            int duration = item.getDuration();
            if (duration > 0) {
                // Duration is multiplied by 1000 before formatting; for example, 75 becomes 75000.
                // A zero or negative duration keeps the label hidden.
                tvDuration.setText(TimeUtils.formatDuration(duration * 1000L));
                tvDuration.setVisibility(View.VISIBLE);
            }
        }
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivMore)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));
        ((TextView) holder.getView(R.id.tvPlayCount)).setText(CountFormatter.format((int) item.getClick_count(), 1));
        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));

        LikeView likeView = holder.getView(R.id.lvPraise);
        likeView.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        likeView.setPraiseState(item.isIs_praise(), (int) item.getPraise_count());

        final AutoPlayNewsVideoJZVideoPlayer videoPlayer = (AutoPlayNewsVideoJZVideoPlayer) holder.getView(R.id.video_player);
        videoPlayer.setOnVideoShareListener(new NewsVideoJZVideoPlayer.OnVideoShareListener() {
            @Override
            public void onShareTo(int type) {
            }
        });

        videoPlayer.setOnClickCallBack(new AutoPlayNewsVideoJZVideoPlayer.PlayerClickListener() {
            @Override
            public void onThumbClick() {
                holder.itemView.performClick();
            }

            @Override
            public void onPlayerClick() {
                holder.itemView.performClick();
            }
        });

        videoPlayer.setOnStateListener(new NewsVideoJZVideoPlayer.PlayerStateListener() {
            @Override
            public void onStateChanged(int currentState) {
                if (videoPlayStateListener != null) {
                    videoPlayStateListener.onPlayStateChanged(videoPlayer, currentState);
                }
                // States 1 and 3 hide this row's overlay through hideOverlayAt, which first
                // restores the overlay on the previously playing row.
                if (currentState == 3 || currentState == 1) {
                    hideOverlayAt(holder.getAdapterPosition());
                }
            }
        });

        videoPlayer.setOnAutoPlayListener(new NewsVideoJZVideoPlayer.AutoPlayListener() {
            @Override
            public void onAutoPlayProgress(long entryDuration, long multSeconds, long videoProgress, long duration) {
                VideoDetailBehaviour videoBehaviour = new VideoDetailBehaviour();
                videoBehaviour.setBatch_no(item.getBatch_no());
                videoBehaviour.setArticle_no(item.getNews_id());
                videoBehaviour.setChanel_no(Integer.valueOf(channelId));
                videoBehaviour.setIs_collect(item.isCollect());
                videoBehaviour.setIs_praise(item.isIs_praise());
                videoBehaviour.setIs_reply(false);
                videoBehaviour.setIs_review(false);
                videoBehaviour.setIs_tread(false);
                videoBehaviour.setIs_try_share(false);
                videoBehaviour.setNews_type(item.getNews_type());
                videoBehaviour.setReply_count(0);
                videoBehaviour.setReview_count(Integer.valueOf("" + item.getReview_count()));
                videoBehaviour.setSource(7);

                // Percent watched is capped at 100: multSeconds 30 of duration 120 gives 25. A
                // duration of 0 makes the float division infinite, or NaN when multSeconds is also
                // 0. These cast to Integer.MAX_VALUE, then capped to 100, or to 0.
                int percent = (int) (multSeconds * 100.0F / duration);
                if (percent > 100)
                    videoBehaviour.setReaded_percent(100);
                else
                    videoBehaviour.setReaded_percent(percent);
                long now = ApiSession.getServerTime();
                // Entry time is server time minus the span by which multSeconds exceeds
                // entryDuration. For example, now 1,000,000 with multSeconds 30,000 and
                // entryDuration 5,000 gives 975,000.
                videoBehaviour.setEntry_datetime(TimeUtils.formatDateTime(now - (multSeconds - entryDuration)));
                videoBehaviour.setLeave_datetime(TimeUtils.formatDateTime(now));

                videoBehaviour.postBehaviour(mContext);
            }
        });

        // While the player reports state 3, rebinding skips reset and setup and leaves the running
        // video alone. Otherwise the thumbnail, click forwarding, height and looping source are
        // applied fresh.
        if (videoPlayer.currentState != 3) {
            videoPlayer.resetState();
            if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
                ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), videoPlayer.thumbImageView, R.mipmap.ic_default_photo_news);
            }
            videoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });

            ViewGroup.LayoutParams para = videoPlayer.getLayoutParams();
            if (para.height != coverHeight) {
                para.height = coverHeight;
                videoPlayer.setLayoutParams(para);
            }
            videoPlayer.setUpWithLoop(item.getVideo_url(), item.getVideo_size(), 1, item.getTitle(), true);
        }

        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }

        holder.addOnClickListener(R.id.civPortrait);
        holder.addOnClickListener(R.id.tvAuthor);
        holder.addOnClickListener(R.id.tv_time);
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);

        //添加封面上的文字容器
        holder.addOnClickListener(R.id.llCoverInfo);
        // 封面点击事件：当前视频正在播放则进入详情，否则开始播放
        holder.getView(R.id.llCoverInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cover text opens the row when this player is the current one;
                // otherwise it starts playback.
                if(videoPlayer.isCurrentPlay()){
                    holder.itemView.performClick();
                }else{
                    videoPlayer.startVideo();
                }
            }
        });
    }


    /**
     * Vlog version of bindVideoBigImage. Thumbnails load through loadVlogImage with center crop, a
     * null release time shows an empty label, and the player height comes from the layout instead
     * of coverHeight.
     */
    public void bindVlogBigImage(final BaseViewHolder holder, final ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        AuthHeaderView headerView = (AvatarView) holder.getView(R.id.civPortrait);
        headerView.setHeaderPic(item.getHead_img_url(), R.drawable.ic_default_user_head);
        headerView.setHeaderAhthPic(item.getIs_certification());
        headerView.setAuthSmallSize();

        TextView tvDuration = (TextView) holder.getView(R.id.tvDuration);
        if (tvDuration != null) {
            tvDuration.setVisibility(View.GONE);
            int duration = item.getDuration();
            if (duration > 0) {
                tvDuration.setText(TimeUtils.formatDuration(duration * 1000L));
                tvDuration.setVisibility(View.VISIBLE);
            }
        }
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivMore)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : item.getRelease_time() != null ? TimeUtils.formatTime(item.getRelease_time()) : "");
        ((TextView) holder.getView(R.id.tvPlayCount)).setText(CountFormatter.format((int) item.getClick_count(), 1));
        holder.setText(R.id.tvCommentCount, item.getReview_count() > 0 ? item.getReview_count() + "" : AppUtils.getString2(R.string.comment));

        LikeView likeView = holder.getView(R.id.lvPraise);
        likeView.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        likeView.setPraiseState(item.isIs_praise(), (int) item.getPraise_count());

        final AutoPlayNewsVideoJZVideoPlayer videoPlayer = (AutoPlayNewsVideoJZVideoPlayer) holder.getView(R.id.video_player);
        videoPlayer.setOnVideoShareListener(new NewsVideoJZVideoPlayer.OnVideoShareListener() {
            @Override
            public void onShareTo(int type) {
            }
        });

        videoPlayer.setOnClickCallBack(new AutoPlayNewsVideoJZVideoPlayer.PlayerClickListener() {
            @Override
            public void onThumbClick() {
                holder.itemView.performClick();
            }

            @Override
            public void onPlayerClick() {
                holder.itemView.performClick();
            }

        });

        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        videoPlayer.setOnStateListener(new NewsVideoJZVideoPlayer.PlayerStateListener() {
            @Override
            public void onStateChanged(int currentState) {
                if (videoPlayStateListener != null) {
                    videoPlayStateListener.onPlayStateChanged(videoPlayer, currentState);
                }
                if (currentState == 3 || currentState == 1) {
                    hideOverlayAt(holder.getAdapterPosition());
                }
            }
        });

        videoPlayer.setOnAutoPlayListener(new NewsVideoJZVideoPlayer.AutoPlayListener() {
            @Override
            public void onAutoPlayProgress(long entryDuration, long multSeconds, long videoProgress, long duration) {
                VideoDetailBehaviour videoBehaviour = new VideoDetailBehaviour();
                videoBehaviour.setBatch_no(item.getBatch_no());
                videoBehaviour.setArticle_no(item.getNews_id());
                videoBehaviour.setChanel_no(Integer.valueOf(channelId));
                videoBehaviour.setIs_collect(item.isCollect());
                videoBehaviour.setIs_praise(item.isIs_praise());
                videoBehaviour.setIs_reply(false);
                videoBehaviour.setIs_review(false);
                videoBehaviour.setIs_tread(false);
                videoBehaviour.setIs_try_share(false);
                videoBehaviour.setNews_type(item.getNews_type());
                videoBehaviour.setReply_count(0);
                videoBehaviour.setReview_count(Integer.valueOf("" + item.getReview_count()));
                videoBehaviour.setSource(7);

                int percent = (int) (multSeconds * 100.0F / duration);
                if (percent > 100)
                    videoBehaviour.setReaded_percent(100);
                else
                    videoBehaviour.setReaded_percent(percent);
                long now = ApiSession.getServerTime();
                videoBehaviour.setEntry_datetime(TimeUtils.formatDateTime(now - (multSeconds - entryDuration)));
                videoBehaviour.setLeave_datetime(TimeUtils.formatDateTime(now));

                videoBehaviour.postBehaviour(mContext);
            }
        });

        if (videoPlayer.currentState != 3) {
            videoPlayer.resetState();
            if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
                ImageLoadUtils.loadVlogImage(mContext, item.getThumbs().get(0), videoPlayer.thumbImageView);
            }
            videoPlayer.setUpWithLoop(item.getVideo_url(), item.getVideo_size(), 1, item.getTitle(), true);
        }

        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }

        holder.addOnClickListener(R.id.civPortrait);
        holder.addOnClickListener(R.id.tvAuthor);
        holder.addOnClickListener(R.id.tv_time);
        holder.addOnClickListener(R.id.rlComment);
        holder.addOnClickListener(R.id.rlPraise);
        holder.addOnClickListener(R.id.rlShare);

        //添加封面上的文字容器
        holder.addOnClickListener(R.id.llCoverInfo);
        // 封面点击事件：当前视频正在播放则进入详情，否则开始播放
        holder.getView(R.id.llCoverInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoPlayer.isCurrentPlay()){
                    holder.itemView.performClick();
                }else{
                    videoPlayer.startVideo();
                }
            }
        });
    }

    /**
     * Binds the horizontal strip of short video cards (type 10). A trailing more card is added to
     * card_data once, since later binds find it already there; the nested adapter is reused when
     * present.
     */
    public void bindHorizontalCards(BaseViewHolder baseViewHolder, ChannelListBean3_5 item) {
        baseViewHolder.addOnClickListener(R.id.ivDelete);
        baseViewHolder.setText(R.id.tvTopTitle, item.getCard_label());

        RecyclerView rcvList = (RecyclerView) baseViewHolder.getView(R.id.rcvList);
        List<ChannelListBean3_5.CardData> cardItems = item.getCard_data();

        if (null != cardItems && !cardItems.isEmpty()) {
            boolean hasAllCard = false;
            for (int i = 0; i < cardItems.size(); i++) {
                if (cardItems.get(i).isMoreCard()) {
                    hasAllCard = true;
                }
            }

            if (!hasAllCard) {
                // This changes the item's own card_data list, so syncShortVideoStates and later
                // binds see the extra card as well.
                ChannelListBean3_5.CardData card = new ChannelListBean3_5.CardData();
                card.setMoreCard(true);
                cardItems.add(card);
            }


            if (rcvList.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayout.HORIZONTAL);
                rcvList.setLayoutManager(manager);
            }

            BaseQuickAdapter adapter;
            if (rcvList.getAdapter() != null) {
                adapter = (VlogAdapter) rcvList.getAdapter();
                adapter.setNewData(cardItems);
            } else {
                adapter = new VlogAdapter(mContext);
                adapter.setNewData(cardItems);
                rcvList.setAdapter(adapter);
            }

            // The handler is set again on each bind so it reads this item's cardItems. The more
            // card posts NetworkChangeEvent. Any other card is copied into a ShortVideo and opened
            // in RecommendShortVideoActivity with its JSON, source 7 and the channel id.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(cardItems.get(position).isMoreCard()){
                        NetworkChangeEvent.post();
                    }else{
                        CommonModel model = new ShortVideo(cardItems.get(position).getAuthor(), cardItems.get(position).getBatch_no(), cardItems.get(position).getDefinition(),
                                cardItems.get(position).getDuration(), cardItems.get(position).getFormat(), cardItems.get(position).getHead_img_url(),
                                (int)cardItems.get(position).getIndex(), cardItems.get(position).getIs_certification(), (int)cardItems.get(position).getMember_id(),
                                cardItems.get(position).getMember_name(), cardItems.get(position).getItem_id(), cardItems.get(position).getItem_type(), (int) cardItems.get(position).getPlay_count(),
                                cardItems.get(position).isIs_praise(), (int) cardItems.get(position).getPraise_count(), cardItems.get(position).getRelease_timestamp(),
                                (int) cardItems.get(position).getReview_count(), cardItems.get(position).getShare_link(), cardItems.get(position).getSummary(),
                                cardItems.get(position).getList_tag(), cardItems.get(position).getThumbs(), cardItems.get(position).getTitle(), cardItems.get(position).getVideo_size(), cardItems.get(position).getVideo_url(),
                                cardItems.get(position).getMember_id(), cardItems.get(position).getRelationship(), cardItems.get(position).isIs_favorite(), false, (int) cardItems.get(position).getShare_count(), -1, null,
                                cardItems.get(position).isIs_original());

                        Intent intent = new Intent();
                        intent.setClass(mContext, RecommendShortVideoActivity.class);
                        intent.putExtra("short_video_object", model.toJson());
                        intent.putExtra("source", 7);
                        intent.putExtra("CHANNEL_ID", channelId);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Binds the draw card: header picture, title, summary, author, time and first-thumb cover
     * under the current image mode.
     */
    public void bindDraw(BaseViewHolder baseViewHolder, ChannelListBean3_5 item) {
        AvatarView headerView = baseViewHolder.getView(R.id.civPortrait);
        headerView.setHeaderPic(item.getHead_img_url(), R.drawable.ic_default_user_head);
        baseViewHolder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tvSummary, item.getSummary())
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));

        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) baseViewHolder.getView(R.id.ivCover));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), baseViewHolder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
                }
            }
        }
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            baseViewHolder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            baseViewHolder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }
    }

    /**
     * Binds the topic header card with a fixed avatar, the first thumb as cover and the title.
     * Cover and title are null-checked, and the divider is always shown.
     */
    public void bindTopicHeader(BaseViewHolder holder, ChannelListBean3_5 item) {
        AvatarView avatarView = holder.getView(R.id.civPortrait);
        avatarView.setHeaderPicOnlyByResId(R.drawable.ic_special_header);

        holder.addOnClickListener(R.id.ivClose);
        ImageView cover = holder.getView(R.id.ivCover);
        if (null != cover) {
            if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
                ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), cover, R.mipmap.ic_default_photo_topic);
            }
        }
        TextView tvTitle = holder.getView(R.id.tvTitle);
        if (null != tvTitle) {
            tvTitle.setText(item.getTitle());
        }
        holder.setVisible(R.id.viewLine, true);
    }

    /**
     * Binds the list-style video row (type 4) with the same top/normal layout switch as
     * bindGallery. The counter shows play count rather than click count, and the duration appears
     * only when it is positive.
     */
    public void bindVideoItem(final BaseViewHolder holder, final ChannelListBean3_5 item) {
        if (reviewTargetPosition == holder.getAdapterPosition()) {
            item.setReview_count(pendingReviewCount);
            reviewTargetPosition = -1;
            pendingReviewCount = 0;
        }
        CircleImageView civPortrait = holder.getView(R.id.civPortrait);
        ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), civPortrait, R.drawable.ic_default_user_head);
        holder.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ivDelete)
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvAuthorTop, item.getAuthor())
                .setText(R.id.tv_time, item.getRelease_timestamp() != 0 ? TimeUtils.formatTimestamp(item.getRelease_timestamp()) : TimeUtils.formatTime(item.getRelease_time()));

        ((TextView) holder.getView(R.id.tvReadCount)).setText(CountFormatter.format((int) item.getPlay_count(), 1));

        TextView tvDuration = (TextView) holder.getView(R.id.tvDuration);
        if (tvDuration != null) {
            tvDuration.setVisibility(View.GONE);
            int duration = item.getDuration();
            if (duration > 0) {
                tvDuration.setText(TimeUtils.formatDuration(duration * 1000L));
                tvDuration.setVisibility(View.VISIBLE);
            }
        }

        holder.setVisible(R.id.ivDelete, showDelete);

        final ImageView ivTop = holder.getView(R.id.ivTop);
        final RelativeLayout rlCover = holder.getView(R.id.rlCover);
        final RelativeLayout rlUserInfo = holder.getView(R.id.rlUserInfo);
        final TextView tvAuthor = holder.getView(R.id.tvAuthor);
        final TextView tvTitle = holder.getView(R.id.tv_title);
        final LinearLayout llInfo = holder.getView(R.id.llInfo);
        RelativeLayout.LayoutParams llInfoParams = new RelativeLayout.LayoutParams(llInfo.getLayoutParams());
        final RelativeLayout rlBottomInfo = holder.getView(R.id.rlBottomInfo);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(tvTitle.getLayoutParams());
        RelativeLayout.LayoutParams rlBottomParams = new RelativeLayout.LayoutParams(rlBottomInfo.getLayoutParams());
        holder.setVisible(R.id.viewLine, true);
        if (item.isIs_top()==1) {
            ivTop.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            rlCover.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.GONE);
            llInfoParams.height = -2;
            llInfo.setLayoutParams(llInfoParams);
            tvTitleParams.setMargins(0, 0, 0, 0);
            tvTitle.setLayoutParams(tvTitleParams);
            rlBottomParams.setMargins(0, AppUtils.dpToPx(8), 0, 0);
            rlBottomParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            rlBottomInfo.setLayoutParams(rlBottomParams);
            updateDividerLine(holder.getAdapterPosition(), holder.getView(R.id.viewLine));
        } else {
            ivTop.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            rlCover.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.VISIBLE);
            llInfoParams.height = AppUtils.dpToPx(92);
            llInfoParams.addRule(RelativeLayout.BELOW, R.id.rlUserInfo);
            llInfoParams.setMargins(0, AppUtils.dpToPx(5), 0, 0);
            llInfo.setLayoutParams(llInfoParams);
            tvTitleParams.setMargins(0, 0, AppUtils.dpToPx(12), 0);
            tvTitle.setLayoutParams(tvTitleParams);
            rlBottomParams.setMargins(0, 0, AppUtils.dpToPx(12), 0);
            rlBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlBottomInfo.setLayoutParams(rlBottomParams);
        }

        if (null != item.getThumbs() && !item.getThumbs().isEmpty()) {
            switch (imageLoadMode) {
                case 1: {
                    ImageLoadUtils.loadWithoutCache(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover));
                    break;
                }
                case 2:
                case 3: {
                    ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) holder.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
                    break;
                }
            }
        }
        //设置已读
        if (ValvazaApplication.Companion.getInstance().getReadIds().contains(item.getNews_id())) {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            holder.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C));
        }

    }

    /**
     * For ad rows, the ad view is added back when the card came back empty after a detach, and its
     * assets are rebound. The native ad is then set on the view, and its video starts when the ad
     * has video content.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder.getItemViewType() == 88) {
            int position = holder.getAdapterPosition() + getHeaderLayoutCount();
            UnifiedNativeAd unifiedNativeAd = ((ChannelListAd) getItem(position)).getUnifiedNativeAd();
            UnifiedNativeAdView adView = ((ChannelListAd) getItem(position)).getUnifiedNativeAdView();
            System.out.println("google ad log:       onViewAttachedToWindow " + position);
            if (unifiedNativeAd != null && adView != null) {
                holder.setItemViewVisibility(true);
                MaterialCardView cardView = holder.getView(R.id.card_media);
                if(cardView.getChildCount()==0){
                    System.out.println("google ad log:       onViewAttachedToWindow " + position + "  cardView.getChildCount() == 0   ");


                    cardView.removeAllViews();
                    cardView.addView(adView);

                    adView.setCallToActionView(holder.getView(R.id.tv_action));
                    holder.setText(R.id.tv_action, unifiedNativeAd.getCallToAction());
                    holder.setText(R.id.tv_title, unifiedNativeAd.getHeadline());
                    holder.setText(R.id.tv_author, unifiedNativeAd.getAdvertiser());

                    CircleImageView iv_author = holder.getView(R.id.iv_author);
                    if (unifiedNativeAd.getIcon() != null) {
                        iv_author.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    } else {
                        iv_author.setImageResource(R.drawable.ic_default_user_head);
                    }


                }else{
                    System.out.println("google ad log:       onViewAttachedToWindow " + position + "  cardView.getChildCount() !!= 0   ");
                }
                // The native ad is set on every attach, whether or not the card still held the
                // view.
                adView.setNativeAd(unifiedNativeAd);
                if (unifiedNativeAd.getMediaContent().hasVideoContent()) {
                    unifiedNativeAd.getMediaContent().getVideoController().play();
                    unifiedNativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();

                        }

                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();

                        }
                    });
                }
            }
        }
    }

    /**
     * Recycled ad rows release the ad view so the placeholder's view can go to the next holder
     * that binds it.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder.getItemViewType() == 88) {
            MaterialCardView cardView = holder.getView(R.id.card_media);
            cardView.removeAllViews();
        }

    }

    /**
     * Starts one native ad request per placeholder, using the unit id from ADManager's news ad
     * setting. The loader is stored on the item, which makes later calls return early. adCount
     * rises when the request is issued, not when it succeeds.
     */
    public void loadAd(final View view, final ChannelListAd item){
        if(item.getAdLoader()!=null){
            System.out.println("12121212121    .getAdLoader() != null   ");
            return;
        }
        System.out.println(" 123123124141414134  getUnitId  " + ADManager.INSTANCE.getNewsAdDeviceSetting().getUnitId());
        AdLoader.Builder builder = new AdLoader.Builder(view.getContext(), ADManager.INSTANCE.getNewsAdDeviceSetting().getUnitId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // 广告项已不在列表中时直接销毁
                        if(getData()==null || getData().isEmpty() || getData().indexOf(item)<0){
                            unifiedNativeAd.destroy();
                            return;
                        }
                        item.setUnifiedNativeAd(unifiedNativeAd);
                        // The ad view is inflated without a parent; bindGoogleAd and
                        // onViewAttachedToWindow place it in the card.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(mContext).inflate(R.layout.view_google_ad_content, null);

                        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                        adView.getMediaView().setMediaContent(item.getUnifiedNativeAd().getMediaContent());
                        adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);

                        adView.setNativeAd(unifiedNativeAd);
                        item.setUnifiedNativeAdView(adView);

                        System.out.println("google ad log:       notifyItemChanged " + getData().indexOf(item));
                        // Rebinding this row sends it through bindGoogleAd, which now finds both
                        // the ad and its view.
                        notifyItemChanged(getData().indexOf(item));

                    }

                });


        AdListener listener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                System.out.println(" 1112121212121212    ffffffffff     " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println(" 1112121212121212    aaaa     ");
            }
        };

        builder.withAdListener(listener);
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setAdChoicesPlacement(3)
                .setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader loader = builder.build();
        loader.loadAd(new AdRequest.Builder().build());

        item.setAdLoader(loader);

        adCount++;
    }

    /**
     * Destroys the ads on every placeholder in the current list and resets adCount to 0; resetData
     * calls it before replacing the data.
     */
    public void releaseAds(){
        if(getData()!=null && !getData().isEmpty()){
            for (ChannelListBean3_5 item : getData()){
                if(item instanceof ChannelListAd){
                    ChannelListAd ad = (ChannelListAd) item;
                    ad.destory();
                }
            }
        }
        adCount=0;

    }
}
