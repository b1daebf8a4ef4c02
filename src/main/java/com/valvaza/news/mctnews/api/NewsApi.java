/*
 * Declares Retrofit HTTP endpoints for channel news lists, article detail and gallery, related
 * lists, comments, praise, votes, channels, favorites, dislikes, read timing and vlog cards. Each
 * method returns an RxJava Observable, so no request goes out until it is subscribed. Paths are
 * resolved against the base URL of the Retrofit instance that builds the interface. Most responses
 * are parsed into BaseBean, or into BaseNewsBean for the channel lists that carry extra top-news
 * data.
 */
package com.valvaza.news.mctnews.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctchannel.bean.MyChannelBean;
import com.valvaza.news.mctchannel.bean.RecommendChannelBean;
import com.valvaza.news.mctchannel.bean.VlogCardDataEntity;
import com.valvaza.news.mctcomment.param.ParamAddReview;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctnews.bean.BaseNewsBean;
import com.valvaza.news.mctnews.bean.ReadTimer;
import com.valvaza.news.mctnews.detail.model.CommentResponseBean;
import com.valvaza.news.mctnews.detail.model.NewsDetailBean;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctnews.detail.model.NewsReviewBean;
import com.valvaza.news.mctnews.detail.model.NewsVoteBean;
import com.valvaza.news.mctnews.detail.model.VoteSubmitResultBean;
import com.valvaza.news.mctnews.gallery.bean.NewsGalleryBean;
import com.valvaza.news.mctnews.list.model.RefreshTipBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Query keys are sent exactly as written and differ between endpoints (news_id against newsId,
 * channel_id against channelId), so each must match what its endpoint reads. Retrofit leaves out a
 * query parameter whose value is null, so boxed arguments such as Long or Integer can be omitted
 * by passing null. The favorite, cancel-favorite and dislike POSTs carry their values in the query
 * string, not in a body. Booleans such as isCollect are sent as the text true or false.
 */
public interface NewsApi {

    /**
     * Parses the list as ChannelListBean inside a plain BaseBean. The first three overloads share
     * this path, and Java picks among them by argument count and types, which also fixes the
     * response type.
     */
    @GET("news/get_channel_list")
    Observable<BaseBean<List<ChannelListBean>>> getChannelList(@Query("channel_id") int nChannelId,
                                                               @Query("action") int nAction,
                                                               @Query("index") Long value,
                                                               @Query("need_top_news") int nNeedTopNews,
                                                               @Query("recommendType") int nRecommendType,
                                                               @Query("lastReleaseTime") long lastReleaseTime);

    /**
     * Adds topList and stickVersion. Here recommendType comes before need_top_news, the reverse of
     * the first overload, so arguments must follow this signature's order.
     */
    @GET("news/get_channel_list")
    Observable<BaseNewsBean<List<ChannelListBean3_5>>> getChannelList(@Query("channel_id") int nChannelId,
                                                                      @Query("action") int nAction,
                                                                      @Query("index") Long value,
                                                                      @Query("recommendType") int nRecommendType,
                                                                      @Query("lastReleaseTime") long lastReleaseTime,
                                                                      @Query("need_top_news") int nNeedTopNews,
                                                                      @Query("topList") String nTopList,
                                                                      @Query("stickVersion") int nStickVersion);

    /**
     * Takes the same six parameter kinds as the first overload in another order. A call passing
     * int for both the fifth and sixth arguments matches both overloads and fails to compile as
     * ambiguous, so pass a long for lastReleaseTime.
     */
    @GET("news/get_channel_list")
    Observable<BaseNewsBean<List<ChannelListBean3_5>>> getChannelList(@Query("channel_id") int nChannelId,
                                                                      @Query("action") int nAction,
                                                                      @Query("index") Long value,
                                                                      @Query("recommendType") int nRecommendType,
                                                                      @Query("lastReleaseTime") long lastReleaseTime,
                                                                      @Query("need_top_news") int nNeedTopNews);

    /**
     * Uses the version-two path with camelCase keys. The index is a primitive long, so it is
     * always sent, and isVideo and topicVersion are added.
     */
    @GET("news/v2/get_channel_list")
    Observable<BaseNewsBean<List<ChannelListBean3_5>>> getChannelList3_5(@Query("channelId") int nChannelId,
                                                                                    @Query("action") int nAction,
                                                                                    @Query("index") long index,
                                                                                    @Query("isVideo") int nIsVideo,
                                                                                    @Query("needTopNews") int nNeedTopNews,
                                                                                    @Query("recommendType") int nRecommendType,
                                                                                    @Query("lastReleaseTime") long lastReleaseTime,
                                                                                    @Query("topicVersion") int nTopicVersion);

    /**
     * Same v2 call with topList and stickVersion placed between lastReleaseTime and topicVersion.
     * The different argument count keeps it apart from the overload above.
     */
    @GET("news/v2/get_channel_list")
    Observable<BaseNewsBean<List<ChannelListBean3_5>>> getChannelList3_5(@Query("channelId") int nChannelId,
                                                                                    @Query("action") int nAction,
                                                                                    @Query("index") long index,
                                                                                    @Query("isVideo") int nIsVideo,
                                                                                    @Query("needTopNews") int nNeedTopNews,
                                                                                    @Query("recommendType") int nRecommendType,
                                                                                    @Query("lastReleaseTime") long lastReleaseTime,
                                                                                    @Query("topList") String nTopList,
                                                                                    @Query("stickVersion") int nStickVersion,
                                                                                    @Query("topicVersion") int nTopicVersion);

    /**
     * Shares its path and parameters with getNewsGallery. The two differ only in the bean the JSON
     * response is read into.
     */
    @GET("news/get_news_detail")
    Observable<BaseBean<NewsDetailBean>> getNewsDetail(@Query("news_id") long newsId,
                                                       @Query("news_type") int newsType);

    @GET("news/get_news_detail")
    Observable<BaseBean<NewsGalleryBean>> getNewsGallery(@Query("news_id") long newsId,
                                                         @Query("news_type") int newsType);

    /**
     * Related list for one article. Unlike the detail calls, it also sends is_change and batch_no
     * as ints chosen by the caller.
     */
    @GET("news/get_related_list")
    Observable<BaseBean<List<NewsRelatedBean>>> getNewsRelated(@Query("news_id") long newsId,
                                                               @Query("news_type") int newsType,
                                                               @Query("is_change") int isChange,
                                                               @Query("batch_no") int batchNo);

    /**
     * Comments for a target, paged by page_index. Here the target id and type are strings, while
     * the detail calls take a long id and an int type.
     */
    @GET("action/get_review_list")
    Observable<BaseBean<NewsReviewBean>> getNewsDetailReview(@Query("target_id") String targetId,
                                                             @Query("target_type") String targetType,
                                                             @Query("page_index") int pageIndex);

    /**
     * Praise and cancelPraise below are plain GET requests keyed by the same target_id and
     * target_type pair, and both answer with a String payload.
     */
    @GET("action/praise")
    Observable<BaseBean<String>> praiseNewsDetail(@Query("target_id") String targetId,
                                                  @Query("target_type") String targetType);

    @GET("action/cancel_praise")
    Observable<BaseBean<String>> cancelPraise(@Query("target_id") String targetId,
                                              @Query("target_type") String targetType);

    @GET
    Observable<String> getNewsDetailContent(@Url String contentUrl);

    /**
     * Fetches vote data for one article, keyed by its numeric id.
     */
    @GET("news/get_news_vote")
    Observable<BaseBean<NewsVoteBean>> getNewsVote(@Query("news_id") long newsId);

    /**
     * The vote payload arrives as a ready-built RequestBody, so the caller serializes the JSON
     * itself. The headers declare UTF-8 JSON.
     */
    @Headers({ "Content-type:application/json;charset=utf-8",
            "Accept:application/json" })
    @POST("news/submit_news_vote")
    Observable<BaseBean<VoteSubmitResultBean>> submitNewsVote(@Body RequestBody body);

    /**
     * 获取频道推荐数据
     */
    @GET("channel/get_recommend_channel_list")
    Observable<BaseBean<RecommendChannelBean>> getRecommendChannel();

    @GET("user/get_my_channel_list")
    Observable<BaseBean<MyChannelBean>> getMyChannel();

    /**
     * 动态接口， 获取已经关注频道和用户列表数据
     */
    @GET("user/get_user_dynamic_channel")
    Observable<BaseBean<UserDynamicBean>> getDynamicList(@Query("action") int action,
                                                         @Query("index") Integer index);

    /**
     * 编辑我的频道接口
     *
     * @param body 参数 with string
     */
    @Headers({ "Content-type:application/json;charset=utf-8",
            "Accept:application/json" })
    @POST("user/update_my_channel_list")
    Observable<BaseBean<String>> updateChannel(@Body RequestBody body);

    /**
     * Unlike the other JSON POSTs, the comment is passed as a ParamAddReview object, which the
     * Retrofit converter turns into the request body.
     */
    @Headers({ "Content-type:application/json;charset=utf-8",
            "Accept:application/json" })
    @POST("action/add_review")
    Observable<BaseBean<CommentResponseBean>> addReview(@Body ParamAddReview body);


    /**
     * 获取定投更新列表提示
     */
    @GET("news/get_refresh_tip")
    Observable<BaseBean<RefreshTipBean>> getRefreshTipCount();

    /**
     * 判断资讯详情/热点专辑详情是否已经收藏
     */
    @GET("news/is_collection")
    Observable<BaseBean<Boolean>> getFavorites(@Query("newsId") long newsId);

    /**
     * 添加短视频收藏
     *
     * @param newsId 短视频收藏id
     */
    @GET("small_video/action/add_collection")
    Observable<BaseBean<String>> addShortVideoFavorite(@Query("news_id") long newsId,@Query("author_id") long authorId);

    /**
     * 取消短视频收藏
     */
    @GET("small_video/action/cancel_collection")
    Observable<BaseBean<String>> cancelShortVideoFavorite(@Query("news_id") long newsId);

    /**
     *  动态收藏
     * @param typeCode  收藏类型
     */
    @GET("life/collect")
    Observable<BaseBean<String>> collectDynamic(@Query("typeCode") int typeCode, @Query("objectId") long objectId,@Query("isCollect") boolean isCollect);

    /**
     * 判断动态是否收藏
     */
    @GET("life/isCollected")
    Observable<BaseBean<Integer>> isDynamicCollected(@Query("objectId") long objectId, @Query("sourceType")int sourceType);

    /**
     * 新增收藏
     */
    @Headers({ "Content-type:application/json;charset=utf-8", "Accept:application/json" })
    @POST("action/add_favorite")
    Observable<BaseBean<String>> addNewsFavorite(@Query("news_id") String newsId, @Query("news_type") String newsType);

    /**
     * 取消收藏
     */
    @Headers({ "Content-type:application/json;charset=utf-8", "Accept:application/json" })
    @POST("action/cancel_favorite")
    Observable<BaseBean<String>> deleteNewsFavorite(@Query("news_id") String newsId, @Query("news_type") String newsType);
    /**
     * 标记已读
     */
    @GET("mission/readTimer")
    Observable<BaseBean<ReadTimer>> readTimer(@Query("objectId") long objectId);


    /**
     * 添加不喜欢       add_like_no
     * news_id  long  新闻唯一标识
     * nolike_types  string  不喜欢原因
     */
    @Headers({ "Content-type:application/json;charset=utf-8", "Accept:application/json" })
    @POST("action/add_like_no")
    Observable<BaseBean<String>> dislikeNewsDetail(@Query("news_id") long newsId , @Query("nolike_types")String dislikes );

    /**
     * Uses the v2 path and sends the mock flag as the given int. The result is a single
     * VlogCardDataEntity rather than a list.
     */
    @GET("news/v2/get_recommend_vlogs")
    Observable<BaseBean<VlogCardDataEntity>> getVlogCardData(@Query("channelId") int nChannelId,
                                                             @Query("recommendType") int nRecommendType,
                                                             @Query("mock") int nMock);
}
