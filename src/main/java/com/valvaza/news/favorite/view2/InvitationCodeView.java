/*
 * Callbacks for showing a coin amount or its load error, and for tracking the progress of a
 * submission.
 */
package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;

public interface InvitationCodeView extends BaseView {

    void showInvitationCoin(int coin);

    void showCoinLoadError();

    void showSubmitProgress();

    void showSubmitSuccess();

    void hideSubmitProgress();

}
