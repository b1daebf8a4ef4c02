/*
 * Callbacks for the invite-friend screen: one success method per data set, one shared loading
 * method, and separate error methods for the days, list and share loads. Only the list result
 * carries a position.
 */
package com.valvaza.news.invite.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctinvite.entity.InviteFriendDays;
import com.valvaza.news.mctinvite.entity.InviteFriendList;
import com.valvaza.news.mctinvite.entity.InviteFriendShare;

/**
 * 邀请好友View
 */
public interface InviteFriendView extends BaseView {
    void showInviteFriendDays(InviteFriendDays result);
    void showInviteFriendList(int position, InviteFriendList result);
    void showInviteFriendShare(InviteFriendShare result);
    void showLoading();
    void showDaysError();
    void showListError();
    void showShareError();
}
