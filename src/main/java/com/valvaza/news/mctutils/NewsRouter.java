/*
 * Maps list items from several feeds (channel lists, the 3.5 list, follow lists, like-helper lists
 * and forward lists) to the detail screen matching their numeric news type, launched from the
 * given Activity. Each open method switches on a type code: 1 and 4 open the article detail, 2 the
 * gallery and 3 the video detail. Other codes route to dynamics, live video, short video, or ad
 * and life pages. Type 6 items branch further on a show type and may parse a JSON link, then
 * re-enter openNewsByType or open the topic list. When no case matches, the switch opens nothing,
 * except that openChannelBeanItem hands such items to openChannelListItem.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.content.Intent;

import com.socks.library.KLog;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mcthotevent.activity.HotEventDetailActivity;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlife.entity.ForwardEntity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.gallery.activity.NewsGalleryActivity;
import com.valvaza.news.mctvideo.activity.VideoDetailActivity;
import com.valvaza.news.mctvideo.activity.VideoLiveDetailActivity;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.mvvm.module.hottopics.entity.ClickHelperEntity;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity;
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity;
import com.valvaza.news.mvvm.module.shortvideo.RecommendShortVideoActivity;

/**
 * 新闻分发路由
 */
public class NewsRouter {

    //根据item的news_type 跳转到相应的新闻详情页
    public static void openChannelBeanItem(ChannelListBean item, Activity context, boolean mToCustomLink, int source) {
        // Notification entry point: types 1, 2 and 3 use the notification variants of each screen,
        // and articles get channel "-1". Every other type, including 5, 6, 8 and 10001, is
        // delegated to openChannelListItem, where the outer-link check also applies.
        switch (item.getNews_type()) {
            //图文资讯
            case 4:
            case 1:
                NewsDetailActivity.startDetailFromNotification(context,
                        item.getNews_id(), item.getNews_type(), "-1",
                        mToCustomLink, source);
                break;
            //图集
            case 2:
                NewsGalleryActivity.launchFromNotification(context,
                        item.getNews_id(), mToCustomLink, source);
                break;
            //视频
            case 3:
                // When mToCustomLink is set, the current Activity is finished before the video
                // screen starts. The article and gallery launches instead receive the flag as an
                // argument.
                if (mToCustomLink)
                    context.finish();
                VideoDetailActivity.startFromNotification(context,
                        item.getNews_id(), null, -1, item.getAuthor(),
                        item.getTitle(), item.getRelease_timestamp(), -1, source);
                break;
            default :
                openChannelListItem(item, context, mToCustomLink, source);
                break;
        }
    }

    //根据item的类型 跳转到相应的新闻详情页
    public static void openChannelListItem(ChannelListBean item, Activity context, boolean mToCustomLink, int source) {
        // An item whose show type is 2 on either getter opens as an external page through
        // OuterChainActivity and returns early. News type 6 is the exception: its own case handles
        // show type 2.
        if (item.getShow_type() == 2 || item.getShowType() == 2) {
            if (item.getNews_type() != 6) {
                OuterChainActivity.Companion.start(context, item.getSourceUrl(), item.getNews_id(), item.getNews_type(),
                        item.getNews_id(), item.getThumb(), item.getTitle(), item.getSummary(),
                        item.getReview_count(), -1, -1, item.getChannelId());
                return;
            }
        }

        // Channel-list variant: article and gallery launches carry the item's channel id as a
        // string, so channel 7 becomes "7".
        switch (item.getNews_type()) {
            //图文资讯
            case 4:
            case 1:
                NewsDetailActivity.startDetailReplacing(context,
                        item.getNews_id(), item.getNews_type(), String.valueOf(item.getChannelId()),
                        mToCustomLink, source);
                break;
            //图集
            case 2:
                NewsGalleryActivity.launchWithChannel(context, item.getNews_id(), item.getChannelId() + "",
                        mToCustomLink, source);
                break;
            //视频
            case 3:
                if (mToCustomLink)
                    context.finish();
                VideoDetailActivity.startVideoDetail(context,
                        item.getNews_id(), null, item.getChannelId(), item.getAuthor(),
                        item.getTitle(), item.getRelease_timestamp(), -1, source);
                break;
            // 10001 opens the live video screen with the same argument layout as the ordinary
            // video case.
            case 10001:
                if (mToCustomLink)
                    context.finish();
                VideoLiveDetailActivity.start(context,
                        item.getNews_id(), null, item.getChannelId(), item.getAuthor(),
                        item.getTitle(), item.getRelease_timestamp(), -1, source);
                break;
            // 5 为动态
            case 5:
                // Dynamic type 12 opens the video player. Type 11 and every other value open the
                // dynamic by its id as a string key, so the first and last branches behave the
                // same.
                if (item.getDynamic_type() == 11/*0xb*/) {
                    LinkRouter.openDynamicByKey(context, item.getNews_id() + "", false);
                } else if (item.getDynamic_type() == 12/*0xc*/) {
                    // openVertical is the negation of height > width. An item 720 wide and 1280
                    // high gives false, while a 1280-wide or square item gives true.
                    boolean openVertical = true ^ (item.getHeight() > item.getWidth() ? true : false);
                    LinkRouter.openVideoDefault(context, item.getNews_id() + "", false, openVertical);
                } else {
                    LinkRouter.openDynamicByKey(context, item.getNews_id() + "", false);
                }
                break;
            // Type 6 picks its target by show type: 2 with open method 1 shows a hot-event page,
            // and with open method 2 the browser; 1 opens a life page. Show types 3 and 4 parse
            // the ad link as JSON.
            case 6:
                if (mToCustomLink)
                    context.finish();
                // Show type 2 can reach this case because the early outer-link return skips news
                // type 6.
                if (item.getShow_type() == 2) {
                    if (item.getAd_open_method() == 1) {
                        HotEventDetailActivity.start(context,
                                item.getTitle(), item.getSummary(), item.getAd_share_pic(),
                                item.getAd_link(), item.getTitle());
                    } else if (item.getAd_open_method() == 2) {
                        JumpUtils.openInBrowser(context, item.getAd_link());
                    }
                } else if (item.getShow_type() == 1) {
                    // Show type 1 hands the raw ad link to the life item page without parsing it.
                    LifeItemActivity.start2(context, item.getAd_link());
                } else if (item.getShow_type() == 3) {
                    try {
                        // Show type 3 reads the ad link as JSON for a ShareLinkNews and reopens
                        // that news through openNewsByType with empty author, title and link, time
                        // -1 and source 99. Parse or launch exceptions are only logged, so a
                        // malformed link opens nothing.
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            openNewsByType(context, shareLinkEntity.getNewsType(), shareLinkEntity.getNewsId(),
                                    "", "", -1, "", 99);
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                } else if (item.getShow_type() == 4) {
                    try {
                        // Show type 4 reads a topic id and title from the same JSON and opens the
                        // topic list with the title wrapped in hash marks, so "News" becomes
                        // "#News#".
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            TopicDetailListActivity.Companion.start(context,
                                    shareLinkEntity.getTopicId(), "#" + shareLinkEntity.getTitle() + "#");
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                }
                break;
            // Short videos go to the recommendation screen through an explicit Intent carrying
            // news_id, source and CHANNEL_ID extras; the channel id is sent as a string.
            case 8:
                Intent intent = new Intent();
                intent.setClass(context, RecommendShortVideoActivity.class);
                intent.putExtra("news_id", item.getNews_id());
                intent.putExtra("source", source);
                intent.putExtra("CHANNEL_ID", String.valueOf(item.getChannelId()));
                context.startActivity(intent);
                break;
        }
    }

    //3.5 新闻跳转逻辑
    public static void openChannelListItem3_5(ChannelListBean3_5 item, Activity context, String channel_id,
                                              int source, boolean go_top) {
        // 3.5 list: the caller supplies channel_id, articles also get the preload page URL and
        // author avatar, and go_top reaches both article and video screens. The caller is never
        // finished here, and the gallery always gets false.
        switch (item.getNews_type()) {
            case 4:
            case 1:
                NewsDetailActivity.startDetailToComment(context,
                        item.getNews_id(), item.getNews_type(), channel_id,
                        item.getTitle(), item.getPreload_page_url(), item.getAuthor(), item.getHead_img_url(),
                        source, go_top);
                break;
            //图集
            case 2:
                NewsGalleryActivity.launchWithChannel(context, item.getNews_id(), channel_id,
                        false, source);
                break;
            //视频
            case 3:
                // channel_id must parse as an int; a non-numeric value makes Integer.valueOf throw
                // NumberFormatException, which this method does not catch.
                VideoDetailActivity.startToComment(context,
                        item.getNews_id(), null, Integer.valueOf(channel_id), item.getAuthor(),
                        item.getTitle(), item.getRelease_timestamp(), -1, "-", source, go_top);
                break;
            // Same type 6 dispatch as openChannelListItem, without finishing the calling Activity
            // first.
            case 6:
                if (item.getShow_type() == 2) {
                    if (item.getAd_open_method() == 1) {
                        HotEventDetailActivity.start(context,
                                item.getTitle(), item.getSummary(), item.getAd_share_pic(),
                                item.getAd_link(), item.getTitle());
                    } else if (item.getAd_open_method() == 2) {
                        JumpUtils.openInBrowser(context, item.getAd_link());
                    }
                } else if (item.getShow_type() == 1) {
                    LifeItemActivity.start2(context, item.getAd_link());
                } else if (item.getShow_type() == 3) {
                    try {
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            openNewsByType(context, shareLinkEntity.getNewsType(), shareLinkEntity.getNewsId(),
                                    "", "", -1, "", 99);
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                } else if (item.getShow_type() == 4) {
                    try {
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            TopicDetailListActivity.Companion.start(context,
                                    shareLinkEntity.getTopicId(), "#" + shareLinkEntity.getTitle() + "#");
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                }
                break;
        }
    }


    //    关注列表打开
    public static void openFollowChannelItem(FollowChannelListEntity item, Activity context, String channel_id, int source) {
        // Follow-list items switch on the original news type and open that original news by its
        // id, title and author.
        switch (item.getOriginalNewsType()) {
            //图文资讯
            case 1:
                NewsDetailActivity.startDetail(context,
                        item.getOriginalNewsId(), item.getOriginalNewsType(), channel_id,
                        item.getOriginalNewsTitle(), "", item.getOriginalNewsAuthor(), item.getHead_img_url(),
                        source);
                break;
            case 4:
                // Type 4 repeats the type 1 launch exactly, so both open the article detail with
                // an empty preload URL.
                NewsDetailActivity.startDetail(context,
                        item.getOriginalNewsId(), item.getOriginalNewsType(), channel_id,
                        item.getOriginalNewsTitle(), "", item.getOriginalNewsAuthor(), item.getHead_img_url(),
                        source);
                break;
            //图集
            case 2:
                NewsGalleryActivity.launchWithChannel(context, item.getOriginalNewsId(), channel_id,
                        false, source);
                break;
            //视频
            case 3:
                // As in the 3.5 path, channel_id must be numeric for Integer.valueOf to succeed.
                VideoDetailActivity.startWithChannelName(context,
                        item.getOriginalNewsId(), null, Integer.valueOf(channel_id), item.getOriginalNewsAuthor(),
                        item.getOriginalNewsTitle(), item.getRelease_timestamp(), -1, "-", source);
                break;
            // Short videos here use getNews_id, not the original news id the other cases use, and
            // open the short video detail with false.
            case 8:
                MyShortVideoDetailActivity.start(context,
                        item.getNews_id(), false);
                break;
            case 6:
                // Type 6 follows the channel-list dispatch but reads getShowType and passes
                // getContent as the hot-event summary.
                if (item.getShowType() == 2) {
                    if (item.getAd_open_method() == 1) {
                        HotEventDetailActivity.start(context,
                                item.getOriginalNewsTitle(), item.getContent(), item.getAd_share_pic(),
                                item.getAd_link(), item.getOriginalNewsTitle());
                    } else if (item.getAd_open_method() == 2) {
                        JumpUtils.openInBrowser(context, item.getAd_link());
                    }
                } else if (item.getShowType() == 1) {
                    LifeItemActivity.start2(context, item.getAd_link());
                } else if (item.getShowType() == 3) {
                    try {
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            openNewsByType(context, shareLinkEntity.getNewsType(), shareLinkEntity.getNewsId(),
                                    "", "", -1, "", 99);
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                } else if (item.getShowType() == 4) {
                    try {
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            TopicDetailListActivity.Companion.start(context,
                                    shareLinkEntity.getTopicId(), "#" + shareLinkEntity.getTitle() + "#");
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                }
                break;
        }
    }

    public static void openFollowChannelItemWithFlag(FollowChannelListEntity item, Activity context, String channel_id,
                                                     int source, boolean go_top) {
        // Unlike openFollowChannelItem, this variant switches on the item's own news type and id.
        // It forwards go_top to the article and video screens and sends short videos to the
        // recommendation screen.
        switch (item.getNews_type()) {
            case 4:
            case 1:
                NewsDetailActivity.startDetailToComment(context,
                        item.getNews_id(), item.getNews_type(), channel_id,
                        item.getTitle(), "", item.getAuthor(), item.getHead_img_url(),
                        source, go_top);
                break;
            //图集
            case 2:
                NewsGalleryActivity.launchWithChannel(context, item.getNews_id(), channel_id,
                        false, source);
                break;
            //视频
            case 3:
                VideoDetailActivity.startToComment(context,
                        item.getNews_id(), null, Integer.valueOf(channel_id), item.getAuthor(),
                        item.getTitle(), item.getRelease_timestamp(), -1, "-", source, go_top);
                break;
            case 6:
                if (item.getShowType() == 2) {
                    if (item.getAd_open_method() == 1) {
                        HotEventDetailActivity.start(context,
                                item.getTitle(), item.getSummary(), item.getAd_share_pic(),
                                item.getAd_link(), item.getTitle());
                    } else if (item.getAd_open_method() == 2) {
                        JumpUtils.openInBrowser(context, item.getAd_link());
                    }
                } else if (item.getShowType() == 1) {
                    LifeItemActivity.start2(context, item.getAd_link());
                } else if (item.getShowType() == 3) {
                    try {
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            openNewsByType(context, shareLinkEntity.getNewsType(), shareLinkEntity.getNewsId(),
                                    "", "", -1, "", 99);
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                } else if (item.getShowType() == 4) {
                    try {
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            TopicDetailListActivity.Companion.start(context,
                                    shareLinkEntity.getTopicId(), "#" + shareLinkEntity.getTitle() + "#");
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                }
                break;
            case 8:
                Intent intent = new Intent();
                intent.setClass(context, RecommendShortVideoActivity.class);
                intent.putExtra("news_id", item.getNews_id());
                // The source extra is the constant 13 here, not the source argument.
                intent.putExtra("source", 13);
                intent.putExtra("CHANNEL_ID", channel_id);
                context.startActivity(intent);
                break;
        }
    }


    //点赞小助手打开
    public static void openClickHelperItem(ClickHelperEntity item, Activity context, String channel_id,
                                           int source) {
        // An empty channel_id becomes "0" so the video case's Integer.valueOf has a number to
        // parse; a null channel_id throws on equals.
        String channelId = channel_id.equals("") ? "0" : channel_id;

        switch (item.getNews_type()) {
            case 4:
            case 1:
                NewsDetailActivity.startDetail(context,
                        item.getNews_id(), item.getNews_type(), channelId,
                        item.getTitle(), "", item.getAuthor(), item.getHead_img_url(),
                        source);
                break;
            //图集
            case 2:
                NewsGalleryActivity.launchWithChannel(context, item.getNews_id(), channelId,
                        false, source);
                break;
            //视频
            case 3:
                // channelId is at least "0" here, so only a non-numeric channel_id makes
                // Integer.valueOf throw.
                VideoDetailActivity.startWithChannelName(context,
                        item.getNews_id(), null, Integer.valueOf(channelId), item.getAuthor(),
                        item.getTitle(), item.getRelease_timestamp(), -1, "-", source);
                break;
            case 8:
                MyShortVideoDetailActivity.start(context,
                        item.getNews_id(), false);
                break;
            case 6:
                if (item.getShowType() == 2) {
                    if (item.getAd_open_method() == 1) {
                        HotEventDetailActivity.start(context,
                                item.getTitle(), item.getSummary(), item.getAd_share_pic(),
                                item.getAd_link(), item.getTitle());
                    } else if (item.getAd_open_method() == 2) {
                        JumpUtils.openInBrowser(context, item.getAd_link());
                    }
                } else if (item.getShowType() == 1) {
                    LifeItemActivity.start2(context, item.getAd_link());
                } else if (item.getShowType() == 3) {
                    try {
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            openNewsByType(context, shareLinkEntity.getNewsType(), shareLinkEntity.getNewsId(),
                                    "", "", -1, "", 99);
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                } else if (item.getShowType() == 4) {
                    try {
                        ChannelListBean.ShareLinkNews shareLinkEntity = JsonUtils.fromJson(item.getAd_link(), ChannelListBean.ShareLinkNews.class);
                        if (shareLinkEntity != null) {
                            TopicDetailListActivity.Companion.start(context,
                                    shareLinkEntity.getTopicId(), "#" + shareLinkEntity.getTitle() + "#");
                        }
                    } catch (Exception ex) {
                        KLog.e(ex);
                    }
                }
                break;
        }
    }


    //转发列表打开
    public static void openForwardItem(ForwardEntity item, Activity context, boolean mToCustomLink, int source) {
        // Forward items open by their original news id and type; the article channel is "-1" and
        // the video screens get channel -1.
        long newsId = item.getOriginalNewsId();
        switch (item.getOriginalNewsType()) {
            case 1:
            case 4:
                NewsDetailActivity.startDetailReplacing(context,
                        newsId, item.getOriginalNewsType(), "-1",
                        mToCustomLink, source);
                break;
            case 3:
                if (mToCustomLink)
                    context.finish();
                VideoDetailActivity.startVideoDetail(context,
                        newsId, null, -1, item.getAuthorName(),
                        item.getTitle(), item.getReleaseTime(), -1, source);
                break;
            case 2:
                NewsGalleryActivity.launch(context, newsId, mToCustomLink, source);
                break;
            // Dynamics open through LinkRouter.openDynamic with the numeric id, unlike
            // openChannelListItem, which passes a string key to openDynamicByKey.
            case 5:
                LinkRouter.openDynamic(context, item.getOriginalNewsId(), false);
                break;
            // Short videos open with true here, where the follow and like-helper lists pass false.
            case 8:
                MyShortVideoDetailActivity.start(context,
                        newsId, true);
                break;
            case 10001:
                if (mToCustomLink)
                    context.finish();
                VideoLiveDetailActivity.start(context,
                        newsId, null, -1, item.getAuthorName(),
                        item.getTitle(), item.getReleaseTime(), -1, source);
                break;
            default:
                break;
        }

    }


    //根据新闻类型 打开新闻
    public static void openNewsByType(Activity context, int type, long newsId, String author,
                                      String title, long time, String link, int source) {
        // Shared target of the JSON share links above. It never finishes the caller, and it passes
        // channel "-1" or -1 with mToCustomLink false. Type 100 opens a life page from link, and
        // any type without a case opens nothing.
        switch (type) {
            //图文资讯
            case 4:
            case 1:
                NewsDetailActivity.startDetailReplacing(context,
                        newsId, type, "-1", false, source);
                break;
            //图集
            case 2:
                NewsGalleryActivity.launch(context, newsId, false, source);
                break;
            //视频
            case 3:
                // time becomes the video's release timestamp; the share-link callers send -1 along
                // with empty author and title.
                VideoDetailActivity.startVideoDetail(context, newsId, null, -1,
                        author, title, time, -1, source);
                break;
            case 8:
                MyShortVideoDetailActivity.start(context,
                        newsId, true);
                break;
            case 100:
                LifeItemActivity.start2(context, link);
                break;
        }
    }


}
