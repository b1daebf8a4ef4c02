/*
 * Declares the Retrofit endpoints for reward missions, wallet balance, invitation codes, life
 * dynamics with their favorites and history, and the media creator center with its works, drafts
 * and bulletins. Every method returns an RxJava Observable of BaseBean holding the typed payload.
 * Most POST endpoints send either a typed parameter object or list through @Body, which the
 * configured converter serializes, or a RequestBody the caller has already encoded. getEventInfo
 * and both getNoviceInfo2 overloads hard-code sourceType in the path; Retrofit appends any @Query
 * values after it. Several like and favorite calls reach the same paths as MineApi methods.
 */
package com.valvaza.news.mctmine.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctlife.entity.LifeBannerEntity;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.mctmine.model.ArticleEntity;
import com.valvaza.news.mctmine.model.BindPhoneCoinParam;
import com.valvaza.news.mctmine.model.BindingPhoneTaskParam;
import com.valvaza.news.mctmine.model.CommentLikeTaskParam;
import com.valvaza.news.mctmine.model.CountEntity;
import com.valvaza.news.mctmine.model.CurrentAmountBean;
import com.valvaza.news.mctmine.model.DeleteFavoriteBean;
import com.valvaza.news.mctmine.model.DynamicBeLikeTaskParam;
import com.valvaza.news.mctmine.model.InputInvitationCodeResultBean;
import com.valvaza.news.mctmine.model.LifeFavoriteEntity;
import com.valvaza.news.mctmine.model.LifeHistoryEntity;
import com.valvaza.news.mctmine.model.MediaBalanceBean;
import com.valvaza.news.mctmine.model.MemberMenuBean;
import com.valvaza.news.mctmine.model.MinePageEntity;
import com.valvaza.news.mctmine.model.NoticeDetailEntity;
import com.valvaza.news.mctmine.model.NoticeListEntity;
import com.valvaza.news.mctmine.model.NoviceInfoBean;
import com.valvaza.news.mctmine.model.PushArticle;
import com.valvaza.news.mctmine.model.RecordListBean;
import com.valvaza.news.mctmine.model.ShareNewsTaskParam;
import com.valvaza.news.mctmine.model.UserLifeListEntity;
import com.valvaza.news.mctmine.model.UserVideoEntity;
import com.valvaza.news.mctmine.model.WorksDetailBean;
import com.valvaza.news.mctmine.model.WorksEntity;
import com.valvaza.news.mctmine.param.DeleteArticleParam;
import com.valvaza.news.mctmine.param.ReadNewsTaskParam;
import com.valvaza.news.mctmine.param.UpdateMediaInfo;
import com.valvaza.news.mvvm.common.data.model.FollowRequest;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 我的API
 * java 使用
 */
public interface MineJavaApi {
    /**
     * Loads MinePageEntity from mission/mission_menu with no arguments. The mission calls below
     * report single task actions and mostly return an Integer payload.
     */
    @GET("mission/mission_menu")
    Observable<BaseBean<MinePageEntity>> getMinePageInfo();
    //获取去登录新人任务
    @GET("mission/red_packet/novice_info")
    Observable<BaseBean<NoviceInfoBean>> getNoviceInfo();

    //获取登录后的标书位置
    @GET("life/banner_list?sourceType=9")
    Observable<BaseBean<List<LifeBannerEntity>>> getNoviceInfo2();

    //获取广告位
    @GET("life/banner_list?sourceType=10")
    Observable<BaseBean<List<LifeBannerEntity>>> getEventInfo();

    //获取登录后的标书位置
    @GET("life/banner_list?sourceType=9")
    Observable<BaseBean<List<LifeBannerEntity>>> getNoviceInfo2(@Query("appLocation") int type, @Query("isFirstDownLoad") int isFirstDownLoad);

    //获取当前钱包余额
    @GET("mission/current_amount")
    Observable<BaseBean<CurrentAmountBean>> getCurrentAmount();

    //阅读，分享
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("mission/info_read")
    Observable<BaseBean<Integer>> readNewsTask(@Body ReadNewsTaskParam param);

    /**
     * Like readNewsTask, this posts a typed parameter object and gets back an Integer payload
     * rather than a bean. It differs only in path and parameter class.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("mission/info_share")
    Observable<BaseBean<Integer>> shareNewsTask(@Body ShareNewsTaskParam param);

    // 点赞
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("mission/dynamics_like")
    Observable<BaseBean<Integer>> dynamicBeLikeTask(@Body DynamicBeLikeTaskParam param);

    // 评论
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("mission/comment_like")
    Observable<BaseBean<Integer>> commentLikeTask(@Body CommentLikeTaskParam param);

    // 绑定手机号入口
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("mission/invitation/bind_mobile")
    Observable<BaseBean<Integer>> bindMobile(@Body BindingPhoneTaskParam param);
    // 绑定手机号获取金币

    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("mission/invitation/bind_mobile_income")
    Observable<BaseBean<InputInvitationCodeResultBean>> getBindPhoneCoin(@Body BindPhoneCoinParam param);

    /**
     * Unlike the neighbouring mission calls, this takes a raw RequestBody, so the caller builds
     * the JSON content and its media type itself. The server answers with a String payload.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("mission/recommend/get_coin")
    Observable<BaseBean<String>> getCoinUseRecommend(@Body RequestBody param);

    //获取红包具体数额,被邀请人送出去的monery
    @GET("mission/invitation/invitationCoin")
    Observable<BaseBean<InputInvitationCodeResultBean>> getInvitationCodeCoin();

    //输入邀请码
    @GET("mission/invitation/inputCode")
    Observable<BaseBean<String>> inputInvitationCode(@Query("code") String code);

    //发送验证码入口
    @GET("mission/invitation/get_verify_code")
    Observable<BaseBean<String>> getVerifyCode(@Query("send_num") String send_num, @Query("bz_type") int bz_type);

    //推送文章弹窗
    @GET("mission/popup/push_article")
    Observable<BaseBean<PushArticle>> getPushArticle();

    //是否存在播音员菜单， 返回 List<MemberMenuBean>
    @GET("mission/mission_member_menu")
    Observable<BaseBean<List<MemberMenuBean>>> getMineMenuStatus();

    //获取用户的动态
    @GET("life/dynamics/lifeDynamicsList")
    Observable<BaseBean<UserLifeListEntity>> getUserLifeList(@Query("releaseTime") String releaseTime);

    //获取用户动态数量
    @GET("member/articleCount")
    Observable<BaseBean<CountEntity>> getDynamicCount(@Query("memberId") int memberId);

    //获取用户媒体动态  动态是文章和视频+ 首页状态+发布成功的时间
    @GET("media/news/selfNewsList")
    Observable<BaseBean<ArticleEntity>> getUserArticleList(@Query("memberId") long memberId, @Query("releaseTime") String releaseTime, @Query("newsType") int newsType);

    //别人看动态
    @GET("life/dynamics/otherDynamicsList")
    Observable<BaseBean<UserLifeListEntity>> getOtherUserLifeList(@Query("memberId") int id, @Query("releaseTime") String releaseTime);

    //获取用户短视频
    @GET("small_video/get_my_video_list")
    Observable<BaseBean<List<UserVideoEntity>>> getUserVideoList(@Query("releaseTime") String releaseTime,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("memberId") String memberId);
    //修改动态文章
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/article/update_article")
    Observable<BaseBean<String>> updateArticle(@Body RequestBody comment);

    //获取用户收藏的动态
    @GET("life/lifeCollectList")
    Observable<BaseBean<LifeFavoriteEntity>> getUserLifeFavorite(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取用户浏览过的动态
    @GET("life/lifeVisitHistoryList")
    Observable<BaseBean<LifeHistoryEntity>> getUserLifeHistory(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //收藏和点赞状态
    @GET("life/isCollected")
    Observable<BaseBean<Integer>> isDynamicCollected(@Query("objectId") long newsId, @Query("sourceType") int sourceType);

    /**
     * Passes the target as objectId with its kind under the typeCode query name. Retrofit renders
     * the isCollect boolean as true or false in the query string, even though this call uses GET.
     */
    @GET("life/collect")
    Observable<BaseBean<String>> collectDynamic(@Query("typeCode") int sourceType, @Query("objectId") long objectId, @Query("isCollect") boolean collect);

    /**
     * Same path and query names as MineApi.cancelPraise, so both calls reach one endpoint with a
     * target_id and target_type pair.
     */
    @GET("action/cancel_praise")
    Observable<BaseBean<String>> doCancelLikeArticle(@Query("target_id") long objectId, @Query("target_type") int source_type);

    /**
     * Unlike the praise pair, which uses separate paths for doing and undoing, this life endpoint
     * takes a boolean isLike alongside objectId and sourceType.
     */
    @GET("life/like")
    Observable<BaseBean<String>> doLike(@Query("objectId") long objectId, @Query("isLike") boolean isLike, @Query("sourceType") int source_type);

    /**
     * Calls the same action/praise endpoint as MineApi.praiseNewsDetail. doCancelLikeArticle is
     * its counterpart with identical arguments.
     */
    @GET("action/praise")
    Observable<BaseBean<String>> doLikeArticle(@Query("target_id") long objectId, @Query("target_type") int source_type);


    /*
     * 批量删除动态 使用
     * */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("life/deleteCollect")
    Observable<BaseBean<String>> deleteFavorite(@Body List<DeleteFavoriteBean> list);

    /**
     * The List<String> is serialized as a JSON array body. MineApi.deleteHistory instead uses a
     * GET to user/delete_visit_history with one ids string.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("life/deleteHistory")
    Observable<BaseBean<String>> deleteHistory(@Body List<String> list);

    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("life/comment/delete")
    Observable<BaseBean<String>> delete(@Query("id") String id, @Query("type") int type);


    //片子，媒体创作中心
    @GET("media/wallet/withdraw/balance")
    Observable<BaseBean<MediaBalanceBean>> getMediaBalance();

    /**
     * Takes no paging arguments and returns the statement records as a plain list, unlike
     * getNoticeList below, which pages.
     */
    @GET("media/wallet/statement/list")
    Observable<BaseBean<List<RecordListBean>>> getMediaRecordList();

    //作品申请修改
   @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
   @POST("media/user/applyModification")
   Observable<BaseBean> applyModification(@Body UpdateMediaInfo info);


    /**
     * Paged by pageNum and pageSize, and the response wraps the page in NoticeListEntity.
     */
    @GET("media/bulletin/list")
    Observable<BaseBean<NoticeListEntity>> getNoticeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Fetches one bulletin per call, keyed by a long id, and returns a NoticeDetailEntity.
     */
    @GET("media/bulletin/detail")
    Observable<BaseBean<NoticeDetailEntity>> getNoticeDetail(@Query("id") long id);

    //作品相关 获取作品列表
    @GET("media/works/works_list")
    Observable<BaseBean<WorksEntity>> getWorksList(@Query("approveTime") String approveTime);

    //批量删除作品
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/works/delete_works")
    Observable<BaseBean<String>> deleteWorks(@Body RequestBody comment);

    //作品预览
    @GET("media/works/preview")
    Observable<BaseBean<WorksDetailBean>> getWorksPreview(@Query("newsId") long newsId, @Query("newsType") int newsType);

    //发布草稿
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/works/release")
    Observable<BaseBean<String>> releaseWorks(@Body RequestBody comment);

    //查看草稿详情
    @GET("media/works/view_detail")
    Observable<BaseBean<WorksDetailBean>> getWorksDetail(@Query("newsId") long newsId, @Query("newsType") int newsType);

    //重新编辑（滚到草稿箱里）
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/works/roll_to_draft")
    Observable<BaseBean<String>> reDraftWorks(@Body RequestBody comment);

    //删除动态 文章，视频，动态

    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/news/deleteNews")
    Observable<BaseBean<String>>deleteDynamicArticle(@Body DeleteArticleParam param);

    // 关注
    @POST("relationship/follow")
    Observable<BaseBean<String>> follow(@Body FollowRequest request);


    //获取文章的广告位

    @GET("life/icon_advertise")
    Observable<BaseBean<List<AdIconEntity>>> getAdIcon();

}
