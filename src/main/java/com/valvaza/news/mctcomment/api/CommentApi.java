/*
 * Declares the Retrofit HTTP endpoints for comments, replies, likes and dislikes on news, live
 * streams and short videos, plus a separate set of news-feed comment calls. Each method returns an
 * RxJava Observable that sends the request when subscribed and emits the parsed response wrapped
 * in BaseBean. Most endpoints use a fixed path relative to the Retrofit base URL. The news-feed
 * methods at the end take the request address as their first argument instead, so the caller
 * decides where they go. @Query values become URL parameters, @Path values fill the braces in the
 * path, and @Body objects are written by whatever converter the Retrofit instance uses.
 */
package com.valvaza.news.mctcomment.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.entity.NewsFeedChildComment;
import com.valvaza.news.mctcomment.entity.NewsFeedComment;
import com.valvaza.news.mctcomment.param.ParamAddReview;
import com.valvaza.news.mctcomment.param.ParamNewsFeedAddComment;
import com.valvaza.news.mctcomment.param.ParamNewsFeedDeleteComment;
import com.valvaza.news.mctcomment.param.ParamNewsFeedPraiseComment;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 评论api
 */
public interface CommentApi {

    /**
     * 添加评论
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("action/add_review")
    Observable<BaseBean<Comment.ReviewListBean>> addReview(@Body ParamAddReview addReview);

    /**
     * 新增用户直播评论
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("live/add_live_review")
    Observable<BaseBean<Comment.ReviewListBean>> addLiveReview(@Body ParamAddReview addReview);

    /**
     * 小视频评论
     */
    @POST("small_video/add_small_video_review")
    Observable<BaseBean<Comment.ReviewListBean>> addShortVideoComment(@Body ParamAddReview addReview);

    /**
     * 赞
     *
     * @param target_id   目标id
     * @param target_type 目标类型
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("action/praise")
    Observable<BaseBean<String>> praise(@Query("target_id") String target_id, @Query("target_type") String target_type);


    /**
     * 踩
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("action/add_tread")
    Observable<BaseBean<String>> addTread(@Query("news_id") long news_id);

    /**
     * 取消踩
     */
    @Headers( {"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("action/cancel_tread")
    Observable<BaseBean<String>> cancelTread(@Query( "news_id" ) long news_id);

    /**
     * 取消赞
     *
     * @param target_id   目标id
     * @param target_type 目标类型 0：新闻，1：评论
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("action/cancel_praise")
    Observable<BaseBean<String>> cancel_praise(@Query("target_id") String target_id, @Query("target_type") String target_type);


    /**
     * 删除评论
     *
     * @param review_id 评论id
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("action/delete_review")
    Observable<BaseBean<String>> deleteReview(@Query("review_id") long review_id);


    /**
     * 删除用户直播评论
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("live/delete_live_review")
    Observable<BaseBean<String>> deleteLiveReview(@Body String deleteLiveReviewParam);

    /**
     * 删除短视频评论
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("small_video/delete_small_video_review")
    Observable<BaseBean<String>> deleteShortVideoComment(@Body String deleteShortVideoReviewParm);

    /**
     * 获取评论列表
     *
     * @param target_id   目标id(资讯、帖子和直播)
     * @param target_type 0 :新闻、帖子 1：直播
     * @param page_index  分页id
     */
    @GET("action/get_review_list")
    Observable<BaseBean<Comment>> getReviewList(@Query("target_id") String target_id, @Query("target_type") String target_type, @Query("page_index") int page_index, @Query("newsId") Long newsId);

    /**
     * 获取评论带排序列表
     *
     * @param target_id   目标id(资讯、帖子和直播)
     * @param target_type 0 :新闻、帖子 1：直播
     * @param page_index  分页id
     */
    @GET("action/get_review_list")
    Observable<BaseBean<Comment>> getReviewListWithSort( @Query( "target_id" ) String target_id, @Query( "target_type" ) String target_type, @Query( "page_index" ) int page_index, @Query( "order_type") int order_type );

    /**
     * @param liveId 直播id
     * 获取直播评论列表
     *
     * @param target_id   直播间id
     * @param target_type 0 :新闻、帖子 1：直播
     * @param page_index  分页id
     */
    @GET("live/get_live_review_list")
    Observable<BaseBean<Comment>> getLiveReviewList(@Query("target_id") String target_id, @Query("target_type") String target_type, @Query("page_index") int page_index, @Query("liveId") Long liveId);

    /**
     * 获取直播评论带排序列表
     *
     * @param target_id   直播间id
     * @param target_type 0 :新闻、帖子 1：直播
     * @param page_index  分页id
     */
    @GET("live/get_live_review_list")
    Observable<BaseBean<Comment>> getLiveReviewListWithSort( @Query( "target_id" ) String target_id, @Query( "target_type" ) String target_type, @Query( "page_index" ) int page_index, @Query( "order_type") int order_type );

    /**
     * 获取短视频评论列表
     */
    @GET("small_video/get_small_video_review_list")
    Observable<BaseBean<Comment>> getShortVideoReviewList(@Query("target_id") long target_id, @Query("target_type") int target_type, @Query("page_index") int page_index, @Query("objectId") long objectId);

    /**
     * 直播评论点赞操作
     *
     * @param reviewId 评论id
     * @param type     点赞还是取消点赞
     */
    @POST("live/review/praise/{reviewId}/{type}")
    Observable<BaseBean<String>> praiseLiveVideoComment(@Path("reviewId") long reviewId, @Path("type") int type);

    /**
     * 短视屏评论点赞操作
     *
     * @param reviewId 评论id
     * @param type     点赞还是取消点赞
     */
    @POST("small_video/review/praise/{reviewId}/{type}")
    Observable<BaseBean<String>> praiseShortVideoComment(@Path("reviewId") long reviewId, @Path("type") int type);

    /**
     * Fetches one page of top-level news-feed comments for objectId. url replaces the relative
     * path, and pageNum, pageSize and sortType travel as query parameters. Because these are
     * primitives, Retrofit always sends them, including when they are zero.
     */
    @GET
    Observable<BaseBean<NewsFeedComment>> newsFeedParentComment(@Url String url, @Query("objectId") String objectId,
                                                                @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("sortType") int sortType);

    /**
     * Fetches one page of replies under parentId. The response holds the paged replies in
     * childComment and two further lists beside it. Unlike the parent-comment call, no sort
     * parameter is sent.
     */
    @GET
    Observable<BaseBean<NewsFeedChildComment>> newsFeedChildComment(@Url String url, @Query("parentId") String parentId,
                                                                    @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Fetches a single news-feed comment by id. The result is one ListBean rather than a page
     * wrapper, so no paging fields come back.
     */
    @GET
    Observable<BaseBean<NewsFeedComment.ListBean>> currentNewsFeedChildComment(@Url String url, @Query("id") String id);

    /**
     * Posts a new news-feed comment or reply as a JSON body built from ParamNewsFeedAddComment.
     * The response data is parsed as a single ListBean, not as a list.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST
    Observable<BaseBean<NewsFeedComment.ListBean>> addNewsFeedComment(@Url String url, @Body ParamNewsFeedAddComment paramNewsFeedAddComment);

    /**
     * Deletes a news-feed comment. The identifying fields travel in the JSON body rather than the
     * query string, and the response data is read only as a String.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST
    Observable<BaseBean<String>> deleteNewsFeedComment(@Url String url, @Body ParamNewsFeedDeleteComment param);

    /**
     * Likes or unlikes a news-feed comment through the body object. As with the other news-feed
     * calls, the address comes from url, and a relative value is resolved against the Retrofit
     * base URL.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST
    Observable<BaseBean<String>> praiseNewsFeedComment(@Url String url, @Body ParamNewsFeedPraiseComment paramNewsFeedPraiseComment);

}
