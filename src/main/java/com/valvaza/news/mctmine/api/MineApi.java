/*
 * Declares the Retrofit endpoints for the account area: profile and avatar, password and logout,
 * app version, favorites, interest tags, messages, user dynamics, reading history, praise and
 * system config. Retrofit builds the implementation, and each call returns an RxJava Observable
 * whose item is a BaseBean wrapping the typed payload. Relative paths resolve against the base URL
 * of the Retrofit instance that creates this interface. GET methods send every argument as a query
 * parameter. POST methods carry a @Body, a multipart part, or only query parameters.
 */
package com.valvaza.news.mctmine.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.entity.SystemConfig;
import com.valvaza.news.mctmine.model.GetMessageCodeBean;
import com.valvaza.news.mctmine.model.HeadImgBean;
import com.valvaza.news.mctmine.model.HistoryBean;
import com.valvaza.news.mctmine.model.MemberInformation;
import com.valvaza.news.mctmine.model.NotificationBean;
import com.valvaza.news.mctmine.model.NotificationLikeBean;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctmine.model.UserInforBean;
import com.valvaza.news.mctmine.model.VersionBean;
import com.valvaza.news.mctnews.list.model.NewsFavoritesBean;
import com.valvaza.news.mvvm.common.data.model.FacebookBindPhoneRequest;
import com.valvaza.news.mvvm.common.data.model.FacebookBindPhoneRsp;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;
import com.valvaza.news.mvvm.common.data.model.UserTag;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 我的（个人）API
 *
 */
public interface MineApi {


    // 用户相关
    @GET("user/get_member")
    Observable<BaseBean<UserInforBean>> getUserInfor(@Query("user_name") String user_name);// 获取用户信息
    //绑定手机号
    @GET("user/bind_mobile")
    Observable<BaseBean<String>> bindingPhone(@Query("mobile") String mobile,@Query("pwd") String pwd,
                                              @Query("verify_code") String verify_code, @Query("area_code") String area_code);
    //修改个人信息
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/update_member")
    Observable<BaseBean<String>> updateUser(@Query("nick_name") String nick_name,@Query("member_Introduction") String member_Introduction,
                                            @Query("member_gender") String member_gender,@Query("member_birthdate") String member_birthdate,
                                            @Query("country_id") Integer country_id);



    //修改个人信息
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/update_member")
    Observable<BaseBean> updateUser(
            @Body RequestBody userJson
    );

    //修改头像
    @Multipart
    @POST("user/update_head_img")
    Observable<BaseBean<HeadImgBean>> updateHeadImg(@Part MultipartBody.Part img);

    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/set_font_size")
    Observable<BaseBean<String>> setFontSize(@Query("font_size") int font_size); //设置字体风格

    //修改密码
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("user/update_pwd")
    Observable<BaseBean<String>> userChangePassword(@Query("verify_code") String verify_code, @Query("pwd") String pwd);

    //退出登录
    @GET("home/login_out")
    Observable<BaseBean<String>> userLoginOut();

    /**
     * Uses a relative path and so follows the configured base URL, unlike getTestVersion below.
     * Both decode into VersionBean.
     */
    @GET("common/get_app_update_version")
    Observable<BaseBean<VersionBean>> getVersion();
    @GET("http://apitest.newsapp.example/api/common/get_android_version")
    Observable<BaseBean<VersionBean>> getTestVersion();

    //收藏
    @GET("action/get_myfavories")
    Observable<BaseBean<NewsFavoritesBean>> getFavorise(@Query("page_index") int page_index);
    /**
     * All ids to cancel go in one favorite_ids string that the caller must assemble. This
     * interface does no joining.
     */
    @GET("action/cancel_favorites")
    Observable<BaseBean<String>> cancelFavorites(@Query("favorite_ids") String favorite_ids);

    //标签相关
    @GET("user/get_interest_tags")
    Observable<BaseBean<List<UserTag>>> getInterestTags();   //获取新用户默认标签
    /**
     * Returns the user's saved tags, while getInterestTags returns the defaults. Both share the
     * List<UserTag> shape.
     */
    @GET("user/get_user_tags")
    Observable<BaseBean<List<UserTag>>> getUserTags();   //获取用户标签
    /**
     * tag_ids is a single caller-built string, so a tag list taken from getUserTags must be
     * flattened before saving.
     */
    @GET("user/save_user_tags")
    Observable<BaseBean<String>> saveUserTags(@Query("tag_ids") String tag_ids);  //保存用户标签
    //账号安全相关
    @GET("member/member_info")
    Observable<BaseBean<MemberInformation>> getMemberInfo(); //获取用户信息
    /**
     * The message count arrives typed as GetMessageCodeBean, not as a plain number.
     */
    @GET("user/get_message_count")
    Observable<BaseBean<GetMessageCodeBean>> getMessageCount();



    /**
     * Decodes into UserCountInfo, the same type that getUserInfoById uses for another member's
     * data.
     */
    @GET("user/my_info")
    Observable<BaseBean<UserCountInfo>> getMyUserInfo();

    //绑定手机号 facebook
    @POST("home/bind_facebook_mobile")
    Observable<BaseBean<FacebookBindPhoneRsp>> bindingPhoneForFacebook(@Body FacebookBindPhoneRequest bean);

    //小视频相关
    @GET("small_video/get_video_detail")
    Observable<BaseBean<ShortVideo>> getVideoDetail(@Query("id") long id);



    /**
     * Paged by page_index plus an explicit page_size, whereas getFavorise and getHistory send only
     * page_index.
     */
    @GET("user/get_user_message")
    Observable<BaseBean<NotificationBean>> getUserMessage(@Query("page_index") int page_index, @Query("page_size") int page_size);
    /**
     * Fetches a NotificationLikeBean for the given long id from action/get_review.
     */
    @GET("action/get_review")
    Observable<BaseBean<NotificationLikeBean>> getLike(@Query("id") long id);

    // 用户动态
    @GET("user/get_user_dynamic")
    Observable<BaseBean<UserDynamicBean>> getUserDynamic(@Query("addTime") String addTime);   // 获取动态

    /**
     * Same response type and addTime parameter as getUserDynamic. The int longId is sent under the
     * memberId query name.
     */
    @GET("user/get_user_dynamic_by_memberId")
    Observable<BaseBean<UserDynamicBean>> getUserDynamicByMemberId(@Query("memberId") int longId, @Query("addTime") String addTime);   // 获取用户动态

    /**
     * Takes a prebuilt RequestBody, so the caller must encode the JSON itself. The path lives
     * under life/ rather than user/ like the other dynamic calls.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("life/update_release_time")
    Observable<BaseBean<String>> refreshDynamic(@Body RequestBody comment);// 刷新动态

    /**
     * Deletes one dynamic per call, identified by a long dynamic_id sent in the query of a GET.
     */
    @GET("user/delete_dynamic")
    Observable<BaseBean<String>> deleteDynamic(@Query("dynamic_id") long dynamic_id); // 删除动态

    // 其他用户信息
    @GET("user/other_info")
    Observable<BaseBean<UserCountInfo>> getUserInfoById(@Query("id") int id);//获取其他用户信息

    // 阅读历史
    @GET("user/get_visit_history")
    Observable<BaseBean<HistoryBean>> getHistory(@Query("page_index") int page_index);//获取阅读历史

    /**
     * ids is a single caller-built string. MineJavaApi.deleteHistory instead posts a JSON list to
     * life/deleteHistory.
     */
    @GET("user/delete_visit_history")
    Observable<BaseBean<String>> deleteHistory(@Query("ids") String ids);//删除阅读历史

    // 点赞相关
    @GET("action/praise")
    Observable<BaseBean<String>> praiseNewsDetail(@Query("target_id") long target_id, @Query("target_type") int target_type);//点赞

    /**
     * Mirrors praiseNewsDetail with the same target_id and target_type pair.
     * MineJavaApi.doCancelLikeArticle calls this same path.
     */
    @GET("action/cancel_praise")
    Observable<BaseBean<String>> cancelPraise(@Query("target_id") long target_id, @Query("target_type") int target_type);//取消点赞

    /**
     * Takes no parameters, and the payload decodes into SystemConfig from the mctbase package.
     */
    @GET("system/config")
    Observable<BaseBean<SystemConfig>>querySystemConfig();// 获取系统配置
}
