/*
 * Binds a RecyclerView list of video rows (types 1 and 2, the latter used for live streams),
 * native ad rows (type 5) and a refresh-point row (type 99), giving every video row player
 * callbacks that read and write shared adapter state. playingPosition records which row last
 * started playing and currentPosition records which row the more-dialog, praise, favorite and
 * autoplay actions act on; autoplay moves currentPosition forward by one and reuses the current
 * player. Ad placeholders are added by insertAd and insertRecommend, filled asynchronously through
 * onLoaded, and attached to their cards in bindAdView and onViewAttachedToWindow. prependData,
 * clearPrepended and insertRecommend keep prependCount and rpIndex in step with where the
 * prepended block and the "RP" marker sit in mData. On leave or end of playback the row's flags
 * are copied into BehaviourManager's video detail record and posted.
 */
package com.valvaza.news.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.socks.library.KLog;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.MoreDialog;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.news.mctutils.ClipboardUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.ScrollUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctvideo.entity.VideoLiveNewsStatus;
import com.valvaza.news.mctvideo.entity.VideoLiveStatus;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.entity.VideoNewsAD;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer;
import com.valvaza.news.mctvideo.widget.NewsVideoLiveJZVideoPlayer;
import com.valvaza.news.mctvideo.widget.VideoPlayVideoDialog;
import com.valvaza.news.mvvm.common.manager.ADManager;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VideoNewsAD.OnAdLoadListener because every ad placeholder is created with this
 * adapter as its listener, so loaded native ads come back through onLoaded.
 */
public class VideoNewsAdapter extends BaseMultiItemQuickAdapter<VideoNews, BaseViewHolder> implements VideoNewsAD.OnAdLoadListener {
    /**
     * Created lazily on the first share from either the more-dialog or the player's share bar,
     * then reused with only its request bean replaced.
     */
    private ShareDialog shareDialog;
    /**
     * Created lazily by the report or republish action and reused afterwards with a fresh
     * MoreDialogBean.
     */
    private MoreDialog moreDialog;

    private VideoItemListener listener;
    /**
     * Row that the more-dialog actions and the autoplay chain act on; set on each play start and
     * incremented by autoplay, -1 before any playback.
     */
    private int currentPosition = -1;
    /**
     * Row whose player last started; onPlayStart uses the old value to refresh that row, and
     * leave/end reporting and resetPlayingView read it.
     */
    private int playingPosition = -1;
    /**
     * Set true just before autoplay loads the next item and cleared by the next onPlayStart, so it
     * reports whether the current playback came from autoplay.
     */
    private boolean isAutoPlaying = false;
    /**
     * Passed to every player on bind; setTitleTextSize changes it and rebinds all rows.
     */
    private int titleTextSize = 2;
    private VideoPlayVideoDialog videoPlayDialog;
    private int screenWidth;
    /**
     * -1 until setChannelNo is called; it decides whether ads are inserted (home channel only) and
     * is written into the behaviour record.
     */
    private int channelNo = -1;
    /**
     * Number of items at the head of mData that came from prependData; 0 means none, and
     * updateLiveStatus and getPrependedNewsIds scan only this block.
     */
    private int prependCount = 0;
    /**
     * Index in mData of the last element inserted by insertRecommend, or -1 when none; shifted
     * whenever the prepended block grows or shrinks.
     */
    private int rpIndex = -1;

    private int contentWidth;
    private int coverHeight;
    /**
     * Ads inserted and not yet removed; insertAd and insertRecommend add one only while this is
     * below 5, removeAd lowers it and releaseAds resets it to 0.
     */
    private int adCount;

    /**
     * Starts with an empty list and maps each item type to its layout; items whose type matches
     * none of these cannot be bound.
     */
    public VideoNewsAdapter(Context context) {
        super(new ArrayList<>());
        this.mContext = context;
        this.addItemType(1, R.layout.item_video_list);
        this.addItemType(2, R.layout.item_video_live_list);
        this.addItemType(99, R.layout.item_nykx_news_list_refresh_point);
        this.addItemType(5, R.layout.item_google_ad);
        screenWidth = AppUtils.getScreenWidthPx(context);
        videoPlayDialog = new VideoPlayVideoDialog(context);

        // Cover width is the screen width minus a 28dp margin, and the 16:9 height is worked out
        // in integers; for a 1080px screen where dpToPx(28) returns 84, contentWidth is 996 and
        // coverHeight is 996*9/16 = 560.
        contentWidth = screenWidth - AppUtils.dpToPx(28);
        coverHeight = contentWidth * 9 / 16;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoNews item) {
        // Types 1 and 2 share the whole video binding, type 5 binds an ad, and every other type,
        // including the refresh-point row, needs nothing bound here.
        switch (helper.getItemViewType()) {
            case 1:
            case 2:
                //播放界面
                final NewsVideoJZVideoPlayer videoPlayer = helper.getView(R.id.video_player);
                // hideControlsForWifi resets the recycled player's controls before it is set up
                // for this item.
                videoPlayer.setTitleTextSize(titleTextSize);
                videoPlayer.hideControlsForWifi();
                ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
                // Height is written only when it differs, so an already sized recycled row does
                // not trigger a new layout pass.
                if (params.height != coverHeight) {
                    params.height = coverHeight;
                    videoPlayer.setLayoutParams(params);
                }

                final TextView durationTv = helper.getView(R.id.tv_duration);
                durationTv.setVisibility(View.VISIBLE);

                // getDuration is in seconds and formatDuration takes milliseconds, so 95 becomes
                // 95000.
                durationTv.setText(TimeUtils.formatDuration(((long) item.getDuration()) * 1000));
                final View bottomMask = helper.getView(R.id.v_bottom_mask);
                bottomMask.setVisibility(View.VISIBLE);

                final TextView playCountTv = helper.getView(R.id.tv_video_play_count);
                playCountTv.setVisibility(View.VISIBLE);
                // The raw count is also kept in the view tag so onPlayStart can increase it
                // without reformatting; a later tag is a String, which onPlayStart parses through
                // toString.
                playCountTv.setText(CountFormatter.format(item.getPlay_count(), 2));
                playCountTv.setTag(item.getPlay_count());

                // Live rows hide the play count; the later live branch also hides duration and
                // mask, and resetPlayingView relies on the live badge's visibility to tell the two
                // kinds apart.
                if (item.getVideoType() == VideoNews.VideoType.LIVE) {
                    helper.getView(R.id.tv_video_play_count).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_video_play_count).setVisibility(View.VISIBLE);
                }

                ImageView ivAuthor = helper.getView(R.id.ivAuthor);
                ImageLoadUtils.loadWithPlaceholder(mContext, item.getHead_img_url(), ivAuthor, R.drawable.icon_head);
                // Registers the avatar as a child view, so taps on it go to the adapter's child
                // click listener rather than the player.
                helper.addOnClickListener(R.id.ivAuthor);

                helper.setText(R.id.tv_author, item.getAuthor());

                helper.setText(R.id.tv_video_title, item.getTitle());
                TextView tvTitle = helper.getView(R.id.tv_video_title);

                // Only live rows show the status badge; WAIT and END share one background and
                // differ only in text, and updateLiveStatus repeats this same mapping when a
                // status changes later.
                if (item.getVideoType() == VideoNews.VideoType.LIVE) {
                    helper.getView(R.id.tv_live_status).setVisibility(View.VISIBLE);
                    switch (item.getVideoLiveStatus()) {
                        case LIVING:
                            helper.setText(R.id.tv_live_status, R.string.video_living);
                            helper.setBackgroundRes(R.id.tv_live_status, R.drawable.bg_video_live_status);
                            break;
                        case WAIT:
                            helper.setText(R.id.tv_live_status, R.string.live_wait);
                            helper.setBackgroundRes(R.id.tv_live_status, R.drawable.bg_video_wait_status);
                            break;
                        case END:
                            helper.setText(R.id.tv_live_status, R.string.live_end);
                            helper.setBackgroundRes(R.id.tv_live_status, R.drawable.bg_video_wait_status);
                            break;
                    }
                    helper.getView(R.id.tv_duration).setVisibility(View.GONE);
                    helper.getView(R.id.v_bottom_mask).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_live_status).setVisibility(View.GONE);
                    helper.getView(R.id.tv_duration).setVisibility(View.VISIBLE);
                    helper.getView(R.id.v_bottom_mask).setVisibility(View.VISIBLE);
                }

                //行为
                videoPlayer.setOnVideoPlayChangeListener(new NewsVideoJZVideoPlayer.PlayChangeListener() {
                    @Override
                    public void onPlayLeave() {
                        // Progress is read from the current player's progress bar only when it
                        // reports a positive duration; a missing player or any exception leaves it
                        // at 0, which is then reported for playingPosition.
                        JZVideoPlayer jzVideoPlayer = JZVideoPlayerManager.getCurrentJzvd();
                        int progress = 0;
                        if (jzVideoPlayer != null) {
                            try {
                                if (JZVideoPlayerManager.getCurrentJzvd().getDuration() > 0) {
                                    progress = JZVideoPlayerManager.getCurrentJzvd().progressBar.getProgress();
                                }
                            } catch (Exception e) {
                                //获取进度失败时按 0 上报
                            }
                        }
                        reportBehaviour(playingPosition, progress);
                    }

                    @Override
                    public void onPlayEnter() {
                        // Starts a fresh detail record keyed on the playing row's news id, so each
                        // playback is reported as its own record.
                        BehaviourManager.getInstance().resetVideoDetailBehaviour().setArticle_no(getItem(playingPosition).getNews_id());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setChanel_no(channelNo);
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setNews_type(NewsDetailBehaviour.NewsType.VIDEO.getType());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setEntry_datetime(TimeUtils.getCurrentTime());
                    }

                    @Override
                    public void onPlayEnd(int progress) {
                        // A progress value of 2 reports the currentPosition row as fully watched
                        // and, when the autoplay preference (default true) is on, opens a new
                        // record straight away for the next video; any other value reports
                        // playingPosition at 100.
                        if (progress == 2) {
                            reportBehaviour(currentPosition, 100);
                            if (PreferenceUtils.getNoClearBoolean(mContext, "isAutoVideoPlay", true)) {
                                this.onPlayEnter();
                            }
                        } else {
                            reportBehaviour(playingPosition, 100);
                        }
                    }

                    // Copies the row's praise, favorite, review count, share attempt, tread and
                    // batch number into the shared record, marks it as not reviewed, stamps leave
                    // time and source 8, then posts it; the same record object is reused until
                    // onPlayEnter resets it.
                    public void reportBehaviour(int position, int progress) {
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setReaded_percent(progress);
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_praise(getItem(position).isIs_praise());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_collect(getItem(position).isIs_favorite());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setReview_count(getItem(position).getReview_count());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_review(false);
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_try_share(getItem(position).isTryShare());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_tread(getItem(position).isIs_tread());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setBatch_no(getItem(position).getBatch_no());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setLeave_datetime(TimeUtils.getCurrentTime());
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setSource(8);
                        BehaviourManager.getInstance().getVideoDetailBehaviour().postBehaviour(mContext);
                    }
                });

                //播放监听
                videoPlayer.setOnStateChangeListener(new NewsVideoJZVideoPlayer.StateChangeListener() {

                    @Override
                    public void onPlayStart() {
                        // A play started here clears the autoplay flag set by onAutoPlayNext.
                        isAutoPlaying = false;

                        // Stopping every player first keeps only one video playing; the previously
                        // playing row is then rebound so its cover, duration and mask come back.
                        JZVideoPlayer.releaseAllVideos();
                        if (helper.getAdapterPosition() != playingPosition && playingPosition >= 0) {
                            notifyItemChanged(playingPosition);
                        }
                        // Assigned after the comparison above, which needs the previous value to
                        // know which row to refresh.
                        playingPosition = helper.getAdapterPosition();

                        // Overlays are hidden while this row plays; resetPlayingView or a rebind
                        // restores them.
                        durationTv.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);

                        // A tag of 41 becomes 42 in the model and in the tag, the label is
                        // reformatted from 42, and the listener hears of the play; a negative tag
                        // skips both the increment and onItemPlay.
                        int tagPlayCount = Integer.valueOf(playCountTv.getTag().toString());
                        if (tagPlayCount >= 0) {
                            int count = tagPlayCount + 1;
                            item.setPlay_count(count);
                            playCountTv.setTag("" + count);
                            playCountTv.setText(CountFormatter.format(item.getPlay_count(), 2));

                            if (listener != null) {
                                listener.onItemPlay(helper.getAdapterPosition());
                            }
                        }

                        String listTag = getData().get(0).getList_tag();//有可能null但是不影响
                        // The list behaviour adopts the first row's list tag only when its own tag
                        // is empty, and this video counts as read only when it carries that same
                        // tag.
                        if (!TextUtils.isEmpty(listTag)) {
                            if (BehaviourManager.getInstance().getVideoListBehaviour().getList_tag().equals("")) {
                                BehaviourManager.getInstance().getVideoListBehaviour().setList_tag(listTag);
                            }
                            if (listTag.equals(item.getList_tag())) {

                                BehaviourManager.getInstance().getVideoListBehaviour().addReadedList(item.getNews_id());
                            }
                        }
                        // Later more-dialog actions and the autoplay chain start from this row.
                        currentPosition = helper.getAdapterPosition();
                    }

                    @Override
                    public void onStateChanged(int state) {
                        if (listener != null) {
                            listener.onPlayerStateChange(state, helper.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onAutoPlayNext() {
                        // The more-dialog belongs to the finished item, so it is closed before the
                        // player switches to the next one.
                        if (videoPlayDialog.isShowing()) {
                            videoPlayDialog.dismiss();
                        }

                        // With autoplay on and a listener set, the next row's URLs are loaded into
                        // the same full-screen player, a URL list taking priority over a single
                        // URL, and its first thumbnail is shown; a null item, an item without URLs
                        // or any exception leaves the player via backPress. With a null listener
                        // nothing happens, and with autoplay off the player is left at once.
                        if (PreferenceUtils.getNoClearBoolean(mContext, "isAutoVideoPlay", true)) {
                            try {
                                if (listener != null) {
                                    isAutoPlaying = true;
                                    currentPosition = currentPosition + 1;
                                    VideoNews item = getItem(currentPosition);
                                    if (item != null) {
                                        NewsVideoJZVideoPlayer jzvd = (NewsVideoJZVideoPlayer) JZVideoPlayerManager.getCurrentJzvd();
                                        if (item.getVideo_urls() != null && !item.getVideo_urls().isEmpty()) {
                                            jzvd.startPlayingUrlList(item.getVideo_urls(), item.getTitle());
                                            ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), jzvd.thumbImageView, R.mipmap.ic_default_photo_news);
                                            listener.onAutoPlayNext(currentPosition);
                                        } else if (item.getVideo_url() != null) {
                                            jzvd.startPlayingSingleUrl(item.getVideo_url(), item.getTitle());
                                            ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), jzvd.thumbImageView, R.mipmap.ic_default_photo_news);
                                            listener.onAutoPlayNext(currentPosition);
                                        } else {
                                            JZVideoPlayer.backPress();
                                        }
                                    } else {
                                        JZVideoPlayer.backPress();
                                    }
                                }
                            } catch (Exception e) {
                                KLog.e(e);
                                JZVideoPlayer.backPress();
                            }
                        } else {
                            JZVideoPlayer.backPress();
                        }
                    }

                    @Override
                    public void onPlayComplete() {
                        listener.onPlayerComplete(helper.getAdapterPosition());
                    }

                    @Override
                    public void onProgressChanged(int progress) {
                        if (listener != null) {
                            listener.onPlayProgress(progress, helper.getAdapterPosition());
                        }
                    }
                });

                // Rows without thumbnails get the placeholder image; otherwise the normal loader
                // is used on Wi-Fi or when the not_wifi_image_mode preference (default 3) is not
                // 1, and loadCircular in the remaining case.
                if (item.getThumbs() == null || item.getThumbs().isEmpty()) {
                    ImageLoadUtils.loadWithPlaceholder(mContext, "", videoPlayer.thumbImageView, R.mipmap.ic_default_photo_news);
                } else {
                    if (NetworkUtils.isWifi(mContext) || PreferenceUtils.getNoClearInt(mContext, "not_wifi_image_mode", 3) != 1) {
                        ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), videoPlayer.thumbImageView, R.mipmap.ic_default_photo_news);
                    } else {
                        ImageLoadUtils.loadCircular(mContext, item.getThumbs().get(0), videoPlayer.thumbImageView, R.mipmap.ic_default_photo_news);
                    }
                }
                // Setup failures are only logged, so a bad URL leaves the row bound without a
                // playable source instead of breaking the bind.
                if (item.getVideo_urls() != null && !item.getVideo_urls().isEmpty()) {
                    try {
                        videoPlayer.setUpWithUrlList(item.getVideo_urls(), JZVideoPlayer.SCREEN_WINDOW_LIST, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                } else {
                    try {
                        videoPlayer.setUpSingleUrl(item.getVideo_url(), item.getVideo_size(), JZVideoPlayer.SCREEN_WINDOW_LIST, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                    // The live player cast is reached only in the single-URL branch and only for
                    // live rows, whose layout is expected to hold a NewsVideoLiveJZVideoPlayer.
                    if (item.getVideoType() == VideoNews.VideoType.LIVE) {
                        ((NewsVideoLiveJZVideoPlayer) videoPlayer).setLiveStatus(item.getVideoLiveStatus(), item);
                    }
                }

                //分享监听
                videoPlayer.setOnVideoPlayMoreClickListener(new NewsVideoJZVideoPlayer.VideoMoreClickListener() {
                    @Override
                    public void onMoreClick() {
                        // Acts on the currentPosition item, not on the row that was bound, and is
                        // ignored while the dialog is already open; the item and share bean are
                        // captured when it opens, and the listener set below replaces any previous
                        // one.
                        if (!videoPlayDialog.isShowing()) {
                            final VideoNews currentItem = getItem(currentPosition);

                            //处理需要
                            videoPlayDialog.bindState(currentItem.isIs_praise(), currentItem.getPraise_count(), currentItem.isIs_favorite());

                            //屏蔽部分功能
                            if (helper.getItemViewType() == 2) {
                                // Type 2 rows hide all four share items and type 1 rows show them.
                                videoPlayDialog.setShareItemsVisible(false, false, false, false);
                            } else {
                                videoPlayDialog.setShareItemsVisible(true, true, true, true);
                            }

                            //根据需求 传递不同参数
                            String cover = currentItem.getThumbs() != null && !currentItem.getThumbs().isEmpty() ? currentItem.getThumbs().get(0) : null;

                            final ShareRequestBean bean = new ShareRequestBean(currentItem.getTitle(), currentItem.getSummary(), cover, currentItem.getShare_link());

                            videoPlayDialog.setOnButtonClickListener(new VideoPlayVideoDialog.OnButtonClickListener() {
                                @Override
                                public void onReportClick(TextView btn) {
                                    if (moreDialog == null) {
                                        moreDialog = new MoreDialog((Activity) mContext, new MoreDialogBean(bean, currentItem.getNews_id(), false), currentItem.getNews_id());
                                    } else {
                                        moreDialog.setBean(new MoreDialogBean(bean, currentItem.getNews_id(), false));
                                    }
                                    moreDialog.triggerReport();
                                }

                                @Override
                                public void onPraiseClick(TextView btn, boolean past) {
                                    //点赞
                                    if (getItem(currentPosition).isIs_tread()) {
                                        AppUtils.showToastRes(R.string.already_dislike);
                                    } else {
                                        if (listener != null) {
                                            listener.onPraiseClick(currentPosition, past);
                                        }
                                        getItem(currentPosition).setIs_praise(!past);
                                        if (past) {
                                            getItem(currentPosition).setPraise_count(getItem(currentPosition).getPraise_count() - 1);
                                        } else {
                                            getItem(currentPosition).setPraise_count(getItem(currentPosition).getPraise_count() + 1);
                                        }
                                    }
                                }

                                @Override
                                public void onFavoriteClick(TextView btn, boolean b) {
                                    // The listener receives the state before the tap, then the
                                    // local flag is flipped to match the new state.
                                    if (listener != null) {
                                        listener.onFavoriteClick(currentPosition, b);
                                    }
                                    getItem(currentPosition).setIs_favorite(!b);
                                }

                                @Override
                                public void onCopyLinkClick(TextView btn) {
                                    // Copies the link derived by ShareRequestBean.getShareLink
                                    // from the current item's raw share link.
                                    ClipboardUtils.copyToClipboard(mContext, ShareRequestBean.getShareLink(getItem(currentPosition).getShare_link()));
                                    CustomToast.showSuccessToast(mContext, R.string.copy_link_success);
                                }

                                @Override
                                public void onTreadClick(TextView btn) {
                                }

                                @Override
                                public void onRepublishClick(TextView btn) {
                                    // Uses the same dialog and bean handling as report, differing
                                    // only in the action triggered.
                                    if (moreDialog == null) {
                                        moreDialog = new MoreDialog((Activity) mContext, new MoreDialogBean(bean, currentItem.getNews_id(), false), currentItem.getNews_id());
                                    } else {
                                        moreDialog.setBean(new MoreDialogBean(bean, currentItem.getNews_id(), false));
                                    }
                                    moreDialog.triggerRepublish();
                                }

                                @Override
                                public void onShareClick(TextView btn, int target) {
                                    // The first creation fixes the news id of the row whose
                                    // convert built this listener; later calls only replace the
                                    // request bean before triggering the target.
                                    Activity activity = ((Activity) mContext);
                                    if (shareDialog == null) {
                                        shareDialog = new ShareDialog(activity, item.getNews_id(), bean, new ShareDialog.ShareCallback() {
                                            @Override
                                            public void onShow() {

                                            }
                                        });
                                    } else {
                                        shareDialog.setShareRequest(bean);
                                    }

                                    shareDialog.triggerShareTarget(target);
                                    // Recorded so the next behaviour report marks a share attempt
                                    // for this item.
                                    getItem(currentPosition).setTryShare(true);
                                }
                            });
                        }
                    }
                });

                videoPlayer.setOnVideoShareListener(new NewsVideoJZVideoPlayer.VideoShareListener() {
                    @Override
                    public void onShareTo(int target) {
                        // Builds the bean from the bound row's own item, with a null cover when it
                        // has no thumbnails, unlike the more-dialog path, which uses
                        // currentPosition.
                        String cover = item.getThumbs() != null && !item.getThumbs().isEmpty() ? item.getThumbs().get(0) : null;
                        ShareRequestBean bean = new ShareRequestBean(item.getTitle(), item.getSummary(), cover, item.getShare_link());

                        Activity activity = ((Activity) mContext);
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(activity, item.getNews_id(), bean, new ShareDialog.ShareCallback() {
                                @Override
                                public void onShow() {
                                }
                            });
                        } else {
                            shareDialog.setShareRequest(bean);
                        }

                        // Targets 1 to 4 pass through unchanged and 5 is sent as 9; any other
                        // value creates or updates the dialog but triggers nothing.
                        switch (target) {
                            case 1:
                                shareDialog.triggerShareTarget(1);//微信
                                break;
                            case 2:
                                shareDialog.triggerShareTarget(2);
                                break;
                            case 3:
                                shareDialog.triggerShareTarget(3);
                                break;
                            case 4:
                                shareDialog.triggerShareTarget(4);//邮件
                                break;
                            case 5:
                                shareDialog.triggerShareTarget(9);//copy
                                break;
                        }
                    }
                });
                break;
            case 5:
                // bindGoogleAdView
                bindAdView(helper, (VideoNewsAD) item);
                break;
            default:
                break;
        }
    }

    /**
     * Positions at or past the data size are skipped, as are ids that are not positive; for
     * positions [0, 1, 9] in a 5-item list with ids 11 and 0, the result is "11".
     */
    public String getNewsIds(List<Integer> visibleArray) {
        List<Long> new_id = new ArrayList<>();
        for (Integer x : visibleArray) {
            if (x < getData().size()) {
                long newsID = getData().get(x).getNews_id();
                if (newsID > 0) {
                    new_id.add(newsID);
                }
            }
        }
        return TextUtils.join(",", new_id);
    }

    /**
     * Unlike getNewsIds, ids are not filtered, so every in-range position adds one entry to the
     * comma-joined result.
     */
    public String getBatchNos(List<Integer> visibleArray) {
        List<String> list = new ArrayList<>();
        for (Integer x : visibleArray) {
            if (x < getData().size()) {
                list.add(getData().get(x).getBatch_no());
            }
        }
        return TextUtils.join(",", list);
    }

    public ShareDialog getShareDialog() {
        return shareDialog;
    }

    /**
     * Returns the comma-joined ids of the prepended block, or an empty string when nothing has
     * been prepended.
     */
    public String getPrependedNewsIds() {
        String str = "";
        if (prependCount > 0) {
            List<Long> list = new ArrayList<>();
            for (int i = 0; i < prependCount; i++) {
                list.add(getItem(i).getNews_id());
            }
            str = TextUtils.join(",", list);
        }
        return str;
    }

    public VideoPlayVideoDialog getVideoPlayDialog() {
        return videoPlayDialog;
    }

    /**
     * Restores the cover overlays on the last playing row if its views can still be found;
     * duration and mask come back only when the live badge is not visible, so live rows keep them
     * hidden.
     */
    public void resetPlayingView() {
        if (playingPosition >= 0) {
            View video_player = getViewByPosition(playingPosition, R.id.video_player);
            if (video_player != null) {
                NewsVideoJZVideoPlayer jzVideoPlayer = (NewsVideoJZVideoPlayer) video_player;
                jzVideoPlayer.hideControlsForWifi();
            }

            View durationView = getViewByPosition(playingPosition, R.id.tv_duration);
            View tv_live_status = getViewByPosition(playingPosition, R.id.tv_live_status);
            View bottom_mask = getViewByPosition(playingPosition, R.id.v_bottom_mask);
            if (durationView != null && tv_live_status != null) {
                if (tv_live_status.getVisibility() != View.VISIBLE) {
                    durationView.setVisibility(View.VISIBLE);
                    if (bottom_mask != null) {
                        bottom_mask.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void insertRecommend(List<VideoNews> list) {
        // Removes the element recorded by the previous call before the new batch goes in.
        if (rpIndex > 0) {
            mData.remove(rpIndex);
        }

        // A bare VideoNews titled "RP" is appended to the caller's list as the marker row for this
        // batch.
        VideoNews rpVideo = new VideoNews();
        rpVideo.setTitle("RP");

        list.add(rpVideo);

        // Same ad rule as insertAd, applied after the marker was added: with at least 4 elements
        // the ad goes to index 3 and the marker stays last.
        if (ADManager.INSTANCE.getVideosAdDeviceSetting() != null && ChannelUtils.isHomeChannelId(channelNo)) {
            if (!list.isEmpty() && adCount < 5) {
                if (list.size() >= 4) {
                    list.add(3, VideoNewsAD.adHolder(this, mContext, ADManager.INSTANCE.getVideosAdDeviceSetting().getUnitId()));
                } else {
                    list.add(VideoNewsAD.adHolder(this, mContext, ADManager.INSTANCE.getVideosAdDeviceSetting().getUnitId()));
                }
                adCount++;
            }
        }

        // With 5 news items plus marker and an ad, list size is 7; with prependCount 2 the marker
        // lands at mData index 2 + 7 - 1 = 8.
        rpIndex = list.size() + prependCount - 1;

        // The batch goes after the prepended block and before older content, and the whole list is
        // redrawn.
        mData.addAll(prependCount, list);

        notifyDataSetChanged();
    }

    /**
     * @return whether data has been prepended
     */
    public boolean hasPrepended() {
        return prependCount > 0;
    }

    /**
     * @return the isAutoPlaying
     */
    public boolean isAutoPlaying() {
        return isAutoPlaying;
    }

    /**
     * Only the prepended block is searched, each item against every status, so live rows further
     * down keep their bound status until rebound.
     */
    public void updateLiveStatus(List<VideoLiveNewsStatus> statuses) {
        if (statuses != null && !statuses.isEmpty()) {
            for (int i = 0; i < prependCount; i++) {
                VideoNews news = getItem(i);
                for (VideoLiveNewsStatus video_status : statuses) {
                    if (news.getNews_id() == video_status.getId()) {
                        //刷新live status & view
                        news.setVideoLiveStatus(VideoLiveStatus.Companion.getVideoLiveStatus(video_status.getStatus()));

                        View view = getViewByPosition(i, R.id.video_player);
                        VideoLiveStatus status = VideoLiveStatus.Companion.getVideoLiveStatus(video_status.getStatus());
                        // Visible rows get the new status on their live player and badge; views
                        // that are not currently laid out return null and are skipped.
                        if (view instanceof NewsVideoLiveJZVideoPlayer) {
                            ((NewsVideoLiveJZVideoPlayer) view).setLiveStatus(status, news);
                        }

                        View liveStatus = getViewByPosition(i, R.id.tv_live_status);
                        if (liveStatus != null && liveStatus.getVisibility() == View.VISIBLE) {
                            TextView statusTv = (TextView) liveStatus;
                            switch (news.getVideoLiveStatus()) {
                                case LIVING:
                                    statusTv.setText(R.string.video_living);
                                    statusTv.setBackgroundResource(R.drawable.bg_video_live_status);
                                    break;
                                case WAIT:
                                    statusTv.setText(R.string.live_wait);
                                    statusTv.setBackgroundResource(R.drawable.bg_video_wait_status);
                                    break;
                                case END:
                                    statusTv.setText(R.string.live_end);
                                    statusTv.setBackgroundResource(R.drawable.bg_video_wait_status);
                                    break;
                            }
                        }

                        // If a live player in full screen is showing this news's URL and the
                        // stream has ended, full screen is left; errors reading the URL are only
                        // logged.
                        if (JZVideoPlayerManager.getSecondFloor() != null) {
                            JZVideoPlayer second = JZVideoPlayerManager.getSecondFloor();
                            if (second instanceof NewsVideoLiveJZVideoPlayer && second.currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                                try {
                                    if (second.getCurrentUrl().toString().equals(news.getVideo_url()) && status == VideoLiveStatus.END) {
                                        JZVideoPlayer.backPress();
                                    }
                                } catch (Exception e) {
                                    KLog.e(e);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // A view can have only one parent, so the ad's shared UnifiedNativeAdView is detached from
        // the recycled card; otherwise adding it to another card would fail.
        if (holder.getItemViewType() == 5) {
            ((MaterialCardView) holder.getView(R.id.card_media)).removeAllViews();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detached for the same reason; onViewAttachedToWindow adds it back only when the card is
        // empty.
        if (holder.getItemViewType() == 5) {
            ((MaterialCardView) holder.getView(R.id.card_media)).removeAllViews();
        }
    }

    /**
     * Does nothing unless the element at pos is an ad; then the ad is destroyed, its row removed
     * and adCount lowered so another ad may be inserted later.
     */
    public void removeAd(int pos) {
        VideoNews currentAD = getData().get(pos);
        if (currentAD instanceof VideoNewsAD) {
            ((VideoNewsAD) currentAD).destory();
            remove(pos);
            adCount--;
        }
    }

    /**
     * Destroys every ad in the current data without removing its row and resets the counter;
     * setNewData calls it before replacing the list.
     */
    public void releaseAds() {
        if (getData() != null && !getData().isEmpty()) {
            for (VideoNews ad : getData()) {
                if (ad instanceof VideoNewsAD) {
                    ((VideoNewsAD) ad).destory();
                }
            }
        }
        adCount = 0;
    }

    /**
     * Removes the prepended block and shifts rpIndex back by its size without notifying the view;
     * callers such as prependData notify afterwards.
     */
    public void clearPrepended() {
        if (hasPrepended()) {
            mData.subList(0, prependCount).clear();
            if (rpIndex >= 0) {
                rpIndex -= prependCount;
            }
            prependCount = 0;
        }
    }

    /**
     * Reads the last element, so the list must not be empty.
     */
    public int getLastIndex() {
        int lastIndex = mData.size() - 1;
        return mData.get(lastIndex).getIndex();
    }

    /**
     * Same precondition as getLastIndex: the list must not be empty.
     */
    public long getLastReleaseTimestamp() {
        int lastIndex = mData.size() - 1;
        return mData.get(lastIndex).getRelease_timestamp();
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        notifyDataSetChanged();
    }

    public void setListener(VideoItemListener listener) {
        this.listener = listener;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setAutoPlaying(boolean autoPlaying) {
        isAutoPlaying = autoPlaying;
    }

    /**
     * At most one ad per call, only when an ad setting exists, the channel is the home channel,
     * the list is non-empty and adCount is below 5; a 10-item list gets the ad at index 3 and
     * grows to 11. The caller's list is modified in place and returned.
     */
    private List<VideoNews> insertAd(List<VideoNews> datas) {
        if (ADManager.INSTANCE.getVideosAdDeviceSetting() != null && ChannelUtils.isHomeChannelId(channelNo)) {
            if (datas != null && !datas.isEmpty() && adCount < 5) {
                if (datas.size() >= 4) {
                    datas.add(3, VideoNewsAD.adHolder(this, mContext, ADManager.INSTANCE.getVideosAdDeviceSetting().getUnitId()));
                } else {
                    datas.add(VideoNewsAD.adHolder(this, mContext, ADManager.INSTANCE.getVideosAdDeviceSetting().getUnitId()));
                }
                adCount++;
            }
        }
        return datas;
    }

    @Override
    public void setNewData(@Nullable List<VideoNews> data) {
        // Old ads are destroyed and the counter reset before the new list gets its ad, and rpIndex
        // is cleared because the marker leaves with the old data.
        releaseAds();
        rpIndex = -1;
        insertAd(data);
        super.setNewData(data);
    }

    public void appendData(@NonNull List<VideoNews> data) {
        // The ad is placed inside the new page before it is appended.
        insertAd(data);
        super.addData(data);
    }

    public void prependData(List<VideoNews> data) {
        // The new block replaces the previous one: with an old block of 3 and rpIndex 10, clearing
        // gives 7, and prepending 4 gives 11.
        clearPrepended();
        prependCount = data.size();
        if (prependCount > 0) {
            if (rpIndex >= 0) {
                rpIndex += prependCount;
            }
            mData.addAll(0, data);
            notifyDataSetChanged();
            // Scrolls to show the new items only when the list was already at the top.
            if (ScrollUtils.isAtTop(getRecyclerView())) {
                getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Ad rows are filled on attach as well as on bind because detach empties the card; the
        // content view is added back only when the card has no child.
        if (holder.getItemViewType() == 5) {
            int currentPosition = holder.getAdapterPosition() + getHeaderLayoutCount();
            UnifiedNativeAd ad = ((VideoNewsAD)getItem(currentPosition)).getUnifiedNativeAd();
            UnifiedNativeAdView contentView = ((VideoNewsAD)getItem(currentPosition)).getUnifiedNativeAdView();
            System.out.println("google ad log:       onViewAttachedToWindow " + currentPosition);
            if (ad != null && contentView != null) {

                holder.setItemViewVisibility(true);

                MaterialCardView cardView = holder.getView(R.id.card_media);
                if (cardView.getChildCount() == 0) {
                    System.out.println("google ad log:       onViewAttachedToWindow " + currentPosition + "  cardView.getChildCount() == 0   ");
                    cardView.removeAllViews();

                    cardView.addView(contentView);
                    contentView.setCallToActionView(holder.getView(R.id.tv_action));
                    holder.setText(R.id.tv_action, ad.getCallToAction());
                    holder.setText(R.id.tv_title, ad.getHeadline());
                    holder.setText(R.id.tv_author, ad.getAdvertiser());
                    CircleImageView authorIV = holder.getView(R.id.iv_author);
                    if (ad.getIcon() != null) {
                        System.out.println(" 121212121212  unifiedNativeAd.getIcon()!=null  ");
                        authorIV.setImageDrawable(ad.getIcon().getDrawable());
                    } else {
                        System.out.println(" 121212121212  unifiedNativeAd.getIcon()==null  44444444");
                        authorIV.setImageResource(R.drawable.ic_default_user_head);
                    }
                } else {
                    System.out.println("google ad log:       onViewAttachedToWindow " + currentPosition + "  cardView.getChildCount() !!= 0   ");
                }
                // The native ad is registered with the view on each attach, and an ad with video
                // content is told to play.
                contentView.setNativeAd(ad);

                if (ad.getMediaContent().hasVideoContent()) {
                    ad.getMediaContent().getVideoController().play();
                    VideoController.VideoLifecycleCallbacks callback = new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                        }

                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    };
                    ad.getMediaContent().getVideoController().setVideoLifecycleCallbacks(callback);
                }
            }
        }
    }


    @Override
    public void onLoaded(VideoNewsAD ad, UnifiedNativeAd unifiedNativeAd) {
        if (getData() != null && !getData().isEmpty()) {
            int index = getData().indexOf(ad);
            if (index >= 0) {
                ad.setUnifiedNativeAd(unifiedNativeAd);
                UnifiedNativeAdView contentView = (UnifiedNativeAdView) LayoutInflater.from(mContext).inflate(R.layout.view_google_ad_content, null);
                MediaView mediaView = contentView.findViewById(R.id.ad_media);
                contentView.setMediaView(mediaView);
                contentView.getMediaView().setMediaContent(ad.getUnifiedNativeAd().getMediaContent());
                contentView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                contentView.setNativeAd(unifiedNativeAd);
                ad.setUnifiedNativeAdView(contentView);
                System.out.println("google ad log:       notifyItemChanged " + getData().indexOf(ad));
                notifyItemChanged(getData().indexOf(ad));
            }else {
                unifiedNativeAd.destroy();
            }
        }else {
            unifiedNativeAd.destroy();
        }

    }

    /**
     * The close button is routed to the child click listener, and the card uses the same height as
     * video covers.
     */
    private void bindAdView(BaseViewHolder helper, VideoNewsAD item) {
        helper.addOnClickListener(R.id.iv_close_ad);

        ViewGroup.LayoutParams params = helper.getView(R.id.card_media).getLayoutParams();
        if (params.height != coverHeight) {
            params.height = coverHeight;
            helper.getView(R.id.card_media).setLayoutParams(params);
        }

        int bindViewPosition = helper.getAdapterPosition() + getHeaderLayoutCount();
        UnifiedNativeAd unifiedNativeAd = item.getUnifiedNativeAd();
        UnifiedNativeAdView contentView =  item.getUnifiedNativeAdView();
        System.out.println("google ad log:       bindGoogleAdView " + bindViewPosition);
        // Until onLoaded stores the ad and its view, the row is hidden; after that the content
        // view is moved into this card and the headline, advertiser, call-to-action and icon are
        // filled, with a default head image when no icon is given.
        if (unifiedNativeAd != null && contentView != null) {
            helper.setItemViewVisibility(true);


            MaterialCardView cardView = helper.getView(R.id.card_media);
            cardView.removeAllViews();
            cardView.addView(contentView);
            contentView.setCallToActionView(helper.getView(R.id.tv_action));
            helper.setText(R.id.tv_action, unifiedNativeAd.getCallToAction());
            helper.setText(R.id.tv_title, unifiedNativeAd.getHeadline());
            helper.setText(R.id.tv_author, unifiedNativeAd.getAdvertiser());
            CircleImageView authorIV = helper.getView(R.id.iv_author);
            if (unifiedNativeAd.getIcon() != null) {
                authorIV.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            } else {
                authorIV.setImageResource(R.drawable.ic_default_user_head);
            }
        }else {
            helper.setItemViewVisibility(false);
        }
    }

    /**
     * Positions passed to these callbacks are adapter positions; praise and favorite pass the
     * state before the tap, and onAutoPlayNext passes the row now playing.
     */
    public interface VideoItemListener {
        //点赞
        void onPraiseClick(int position, boolean isPraise);

        //收藏
        void onFavoriteClick(int position, boolean isFavorite);

        //进度监听
        void onPlayProgress(int progress, int position);

        //播放开始
        void onItemPlay(int postion);

        //播放下一个
        void onAutoPlayNext(int next);

        //播放状态
        void onPlayerStateChange(int state, int cur);

        //播放完成
        void onPlayerComplete(int position);
    }

}
