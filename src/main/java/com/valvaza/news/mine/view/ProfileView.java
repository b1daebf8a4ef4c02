/*
 * Callbacks a profile-editing screen receives: loaded member data and tags, success or failure of
 * each kind of update, and showing or hiding a progress dialog.
 */
package com.valvaza.news.mine.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.HeadImgBean;
import com.valvaza.news.mctmine.model.MemberInformation;
import com.valvaza.news.mvvm.common.data.model.UserTag;

import java.util.List;

/**
 * Profile edit callbacks.
 */
public interface ProfileView extends BaseView {

    void showMemberInformation(MemberInformation data);

    void showUserTags(List<UserTag> tags);

    void onUploadHeadImgSuccess(HeadImgBean data, String path);

    void onUpdateUserFieldSuccess(int type, String date);

    void onUpdateMediaInfoSuccess(String data);

    void onUpdateFailed(String msg);

    void onMediaInfoUpdated();

    void onMediaError(String msg);

    /**
     * Empty by default, so an implementer may ignore a failed tag load.
     */
    default void showUserTagsError() { }

    ProgressDialog showProgressDialog(int messageResId);

    void hideProgressDialog();

}
