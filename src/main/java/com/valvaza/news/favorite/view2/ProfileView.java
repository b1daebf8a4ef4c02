package com.valvaza.news.favorite.view2;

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

    void onFieldUpdated(int field, String value);   // 字段更新

    void showMemberInfo(MemberInformation memberInformation);   // 显示会员信息

    void onProfileSaved();   // 保存资料

    void onProfileError(String error);   // 保存资料错误

    void onUpdateSuccess(String message);   // 更新成功

    /**
     * Gives back the upload result together with the file path it was for.
     */
    void onHeadImgUploaded(HeadImgBean headImgBean, String filePath);   // 上传头像

    void onUploadError(String error);   // 上传头像错误

    /**
     * Takes a progress type and returns the dialog shown; hideProgressDialog is its counterpart.
     */
    ProgressDialog showProgressDialog(int mProgressType);   // 显示加载弹出框

    void hideProgressDialog();   // 隐藏加载弹出框

    void showUserTags(List<UserTag> userTagList);   // 显示用户标签

}
