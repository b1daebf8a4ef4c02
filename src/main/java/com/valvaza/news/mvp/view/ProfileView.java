/*
 * Routes each callback of the parent ProfileView to a renamed method through default methods, so
 * an implementer writes the renamed ones plus the parent's progress-dialog pair; a failed tag load
 * ends in showUserTagDesc.
 */
package com.valvaza.news.mvp.view;

import com.valvaza.news.mctmine.model.HeadImgBean;
import com.valvaza.news.mctmine.model.MemberInformation;
import com.valvaza.news.mvvm.common.data.model.UserTag;

import java.util.List;

/**
 * The profile screen's names for the ProfilePresenter callbacks; the rename screen implements
 * com.valvaza.news.mine.view.ProfileView directly.
 */
public interface ProfileView extends com.valvaza.news.mine.view.ProfileView {

    void onMemberInfoLoaded(MemberInformation memberInformation);

    void onHeadImgUploaded(HeadImgBean headImgBean, String path);

    void onProfileUpdated(int type, String value);

    void showMessage(String message);

    void showTip(String message);

    void onUserTagsLoaded(List<UserTag> list);

    void showUserTagDesc();

    void onMediaNameSubmitted(String name);

    default void showMemberInformation(MemberInformation data) {
        onMemberInfoLoaded(data);
    }

    default void showUserTags(List<UserTag> tags) {
        onUserTagsLoaded(tags);
    }

    default void showUserTagsError() {
        showUserTagDesc();
    }

    default void onUploadHeadImgSuccess(HeadImgBean data, String path) {
        onHeadImgUploaded(data, path);
    }

    /**
     * The parent calls this second parameter date; here it is passed on as the updated field's
     * value.
     */
    default void onUpdateUserFieldSuccess(int type, String value) {
        onProfileUpdated(type, value);
    }

    default void onUpdateMediaInfoSuccess(String data) {
        onMediaNameSubmitted(data);
    }

    /**
     * Update failures go to showMessage, while media errors go to showTip.
     */
    default void onUpdateFailed(String msg) {
        showMessage(msg);
    }

    /**
     * Replaces the parent's abstract method with an empty body, so implementers need not handle
     * it.
     */
    default void onMediaInfoUpdated() {
    }

    default void onMediaError(String msg) {
        showTip(msg);
    }

}
