/*
 * Declares the Retrofit endpoints of the invite-friend feature. Each returns an RxJava Observable
 * of a BaseBean-wrapped entity: the reward method list, one page of the friend list, and the share
 * text.
 */
package com.valvaza.news.mctinvite.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctinvite.entity.InviteFriendDays;
import com.valvaza.news.mctinvite.entity.InviteFriendList;
import com.valvaza.news.mctinvite.entity.InviteFriendShare;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InviteFriendApi {
  @GET("mentor/relationship/methodList")
  Observable<BaseBean<InviteFriendDays>> getInviteFriendMethodList();

  /**
   * pageNum and pageSize are sent as query parameters.
   */
  @GET("mentor/relationship/friendList")
  Observable<BaseBean<InviteFriendList>> getInviteFriendList(@Query("pageNum") int pageNum,
      @Query("pageSize") int pageSize);

  @GET("mission/invitation/get_share_Copywriting")
  Observable<BaseBean<InviteFriendShare>> getInviteFriendShare();
}
