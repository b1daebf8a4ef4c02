package com.valvaza.news.mctfeedback.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctfeedback.model.FeedbackBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface with two feedback endpoints, each returning an RxJava Observable of a
 * BaseBean wrapper around the payload.
 */
public interface FeedbackApi {
    /**
     * Content and contact travel as URL query parameters, and the POST has no body parameter, even
     * though a JSON content type is declared.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("action/add_feedback")
    Observable<BaseBean<String>> addFeedBack(@Query("content") String content,
                                             @Query("contact") String contact);

    /**
     * Paged read of the user's own feedback, selected by page_index and page_size.
     */
    @GET("action/get_my_feedback")
    Observable<BaseBean<FeedbackBean>> getFeedBack(@Query("page_index") int pageIndex,
                                                   @Query("page_size") int pageSize);
}
