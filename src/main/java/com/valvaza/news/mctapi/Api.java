package com.valvaza.news.mctapi;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctfeedback.model.FeedbackBean;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctlogin.model.Token;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctmine.model.HistoryBean;
import com.valvaza.news.mctmine.model.UploadLogFileResponse;
import com.valvaza.news.mctnews.detail.model.NewsDetailBean;
import com.valvaza.news.mctnews.detail.model.NewsReviewBean;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctnews.list.model.NewsFavoritesBean;
import com.valvaza.news.mctnews.list.model.NewsListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 后台接口声明
 */
public interface Api {

    /**
     * 开启应用
     */
    @GET("home/open_app")
    Observable<BaseBean<WelcomeBean>> getWelcome(
            @Header("jg_push_regid") String registrationId, @Header("jg_push_environment") String deviceType,
            @Header("resolution") String resolution,
            @Query("appid") String appId, @Query("appkey") String appKey,
            @Query("channelId") String channelId, @Query("clientName") String clientName
    );

    /**
     * 开启应用 同步
     */
    @GET("home/open_app")
    Call<BaseBean<WelcomeBean>> getSyncWelcome(
            @Header("jg_push_regid") String registrationId, @Header("jg_push_environment") String deviceType,
            @Header("resolution") String resolution,
            @Query("appid") String appId, @Query("appkey") String appKey,
            @Query("channelId") String channelId, @Query("clientName") String clientName
    );

    /**
     * 用户注册
     *
     * @param userName   用户名
     * @param pwd        密码
     * @param verifyCode 验证码
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("home/register")
    Observable<BaseBean<String>> userRegister(
            @Query("user_name") String userName, @Query("pwd") String pwd,
            @Query("verify_code") String verifyCode
    );

    /**
     * 用户登录
     *
     * @param userName 用户名
     * @param pwd      密码
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("home/login")
    Observable<BaseBean<LoginResultBean>> userLogin(
            @Query("user_name") String userName, @Query("pwd") String pwd
    );

    /**
     * 根据业务类型获取验证码
     *
     * @param sendNum 手机号码
     * @param bzType  业务类型
     */
    @GET("home/get_verify_code")
    Observable<BaseBean<VerifyCodeBean>> getVerifyCode(@Query("send_num") String sendNum, @Query("bz_type") int bzType);

    /**
     * 用户反馈(提交)
     *
     * @param userId  用户id
     * @param content 反馈内容
     * @param contact 联系方式
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/add_feedback")
    Observable<BaseBean<String>> addFeedback(
            @Query("user_id") String userId,
            @Query("content") String content,
            @Query("contact") String contact
    );

    /**
     * 用户反馈(列表)
     *
     * @param userId     用户id
     * @param pageIndex  页码
     * @param pageSize   每页数量
     */
    @GET("user/get_my_feedback")
    Observable<BaseBean<FeedbackBean>> getUserFeedback(
            @Query("user_id") String userId,
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize
    );

    /**
     * 获取新闻分类数据
     *
     * @param pageIndex  页码
     * @param categoryId 新闻类型
     * @param lan        语种id
     */
    @GET("article/get_article_list")
    Observable<BaseBean<NewsListBean>> getNewsCategoryList(
            @Query("page_index") int pageIndex,
            @Query("category_id") int categoryId,
            @Query("lan") String lan);

    /**
     * 获取新闻搜索结果
     *
     * @param pageIndex 页码
     * @param query     搜索词
     * @param lan       语种id
     */
    @GET("search/search_article")
    Observable<BaseBean<NewsListBean>> getNewsSearchResult(
            @Query("page_index") int pageIndex,
            @Query("q") String query,
            @Query("lan") String lan);

    /**
     * 获取新闻详情内容
     *
     * @param url     新闻详情的URL
     */
    @GET
    Observable<String> getNewsDetailContent(@Url String url);

    /**
     * 获取新闻详情
     *
     * @param articleId 该新闻ID
     * @param userId    用户ID
     */
    @GET("article/get_article_detail")
    Observable<BaseBean<NewsDetailBean>> getNewsDetail(
            @Query("article_id") String articleId,
            @Query("user_id") String userId);

    /**
     * 删除新闻收藏
     *
     * @param userId     用户id
     * @param targetId   收藏对象id
     * @param targetType   目标类型
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/cancel_favorite")
    Observable<BaseBean<String>> deleteNewsFavorite(@Query("user_id") String userId, @Query("target_id") String targetId, @Query("target_type") String targetType);

    /**
     * 获取收藏列表
     *
     * @param userId    用户id
     * @param pageIndex 页码
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/get_my_favorites")
    Observable<BaseBean<NewsFavoritesBean>> getFavorites(@Query("user_id") String userId, @Query("page_index") int pageIndex);

    /**
     * 添加新闻收藏
     *
     * @param userId     用户id
     * @param targetId   收藏对象id
     * @param targetType 目标类型
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/add_favorite")
    Observable<BaseBean<String>> addNewsFavorite(@Query("user_id") String userId, @Query("target_id") String targetId, @Query("target_type") String targetType);

    /**
     * 新闻详情下，点赞
     *
     * @param userId     用户id
     * @param targetId   点赞对象id
     * @param targetType 目标类型
     */
    @GET("user/praise")
    Observable<BaseBean<String>> praiseNewsDetail(@Query("user_id") String userId, @Query("target_id") String targetId, @Query("target_type") String targetType);

    /**
     * 新闻详情 获取评论列表
     *
     * @param targetId   目标id
     * @param targetType 目标类型
     * @param pageIndex  页数
     */
    @GET("review/get_review_list")
    Observable<BaseBean<NewsReviewBean>> getNewsDetailReview(@Query("target_id") String targetId, @Query("target_type") String targetType, @Query("page_index") int pageIndex);

    /**
     * 取消点赞
     *
     * @param userId     用户id
     * @param targetId   点赞对象id
     * @param targetType   目标类型
     */
    @GET("user/cancel_praise")
    Observable<BaseBean<String>> cancelPraise(@Query("user_id") String userId, @Query("target_id") String targetId, @Query("target_type") String targetType);

    /**
     * 删除收藏
     *
     * @param userId    用户id
     * @param ids       收藏id
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/cancel_favorites")
    Observable<BaseBean<String>> deleteFavorites(@Query("userid") String userId, @Query("ids") String ids);

    /**
     * 新闻详情 添加评论
     *
     * @param userId      用户id
     * @param targetId    目标id
     * @param reviewContent 评论内容
     * @param targetType  目标类型
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("review/add_review")
    Observable<BaseBean<String>> addNewsDetailReview(@Query("user_id") String userId, @Query("target_id") String targetId, @Query("review_content") String reviewContent, @Query("target_type") String targetType);

    /**
     * 小视频转发
     *
     * @param param 小视频转发请求体
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("small_video/action/forward_small_video")
    Observable<BaseBean<String>> forwardShortVideo(@Body RequestBody param);

    /**
     * 获取用户浏览记录列表
     *
     * @param userId    用户id
     * @param pageIndex 页数
     */
    @GET("user/get_visit_history")
    Observable<BaseBean<HistoryBean>> getHistory(@Query("user_id") String userId, @Query("page_index") int pageIndex);

    /**
     * 上传日志文件
     * @param logUrl 上传日志的服务器地址
     * @param parts 日志文件及参数
     */
    @Multipart
    @POST
    Observable<UploadLogFileResponse> uploadLogFile(@Url() String logUrl, @Part List<MultipartBody.Part> parts);


    /**
     * 获取token
     */
    @GET("home/get_token")
    Observable<BaseBean<Token>> getToken(
            @Query("appid") String appId, @Query("appkey") String appKey
    );
}
