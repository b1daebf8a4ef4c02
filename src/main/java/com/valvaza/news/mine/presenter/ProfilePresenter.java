/*
 * Backs the profile screen. It loads member information and the user's interest tags, uploads a
 * new avatar image, and sends edits to media info and personal fields, reporting each result
 * through ProfileView. The two loads go through subscribeQuietly with no progress dialog. Each
 * upload or edit opens a progress dialog before subscribing and closes it on the reply or on
 * error. Edits report back the value that was sent, not a value read back from the server.
 */
package com.valvaza.news.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.HeadImgBean;
import com.valvaza.news.mctmine.model.MemberInformation;
import com.valvaza.news.mctmine.model.UserInfoBean;
import com.valvaza.news.mctmine.param.UpdateMediaInfo;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.data.model.UserTag;
import com.valvaza.news.mine.view.ProfileView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for loading the user's profile information from the server and sending profile updates.
 */
public class ProfilePresenter extends BasePresenter<ProfileView> {

    public ProfilePresenter(ProfileView view) {
        super(view);
    }

    /**
     * Loads the member information the user has previously entered in their profile.
     */
    public void loadMemberInfo() {
        subscribeQuietly(ApiClient.getInstance().getMineApi().getMemberInfo(),
                new CancelableObserver<BaseBean<MemberInformation>>() {
            @Override
            public void onNext(BaseBean<MemberInformation> response) {
                // This load tests isSuccess, while the other methods here compare the state with
                // 1.
                if (response.isSuccess()) {
                    view.showMemberInformation(response.getResult());
                } else {
                    view.onMediaError(response.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error carries no server text, so the view gets an empty string in
                // place of the client message.
                view.onMediaError("");
            }
        });
    }

    /** Loads the user tags representing their interests. */
    public void loadUserTags() {
        subscribeQuietly(ApiClient.getInstance().getMineApi().getUserTags(), new CancelableObserver<BaseBean<List<UserTag>>>() {
            @Override
            public void onNext(BaseBean<List<UserTag>> response) {
                if (response.getState() == 1) {
                    //Only add tags that the user has selected:
                    List<UserTag> selectedTags = new ArrayList<>();
                    // Filtering keeps the server's order. If no tag is selected, the view receives
                    // an empty list rather than the error callback.
                    for (UserTag tag : response.getResult()) {
                        if (tag.isSelect()) selectedTags.add(tag);
                    }
                    view.showUserTags(selectedTags);
                } else {
                    view.showUserTagsError();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showUserTagsError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Wraps the chosen image as the multipart field uploaded_file, named after the file's own
     * name, and posts it. The File is rebuilt from headImgFile's path string, so it points at the
     * same location.
     */
    public void uploadHeadImg(final File headImgFile) {
       File file = new File(String.valueOf(headImgFile));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part headImg = MultipartBody.Part.createFormData("uploaded_file", file.getName(), requestFile);

        Observable<BaseBean<HeadImgBean>> observable = ApiClient.getInstance().getMineApi().updateHeadImg(headImg);
        view.showProgressDialog(R.string.uploading_header);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<HeadImgBean>>() {
            @Override
            public void onNext(BaseBean<HeadImgBean> response) {
                // The dialog is closed before branching, so every reply dismisses it, successful
                // or not.
                view.hideProgressDialog();
                if (response.getState() == 1) {
                    // On success the view gets the server result together with the local file path
                    // as a string.
                    view.onUploadHeadImgSuccess(response.getResult(), String.valueOf(headImgFile));
                } else if (response.getState() == 4050202) {
                    view.onUpdateFailed(response.getClient_msg());
                } else {
                    view.onUpdateFailed(AppUtils.getString2(R.string.update_headimg_fail));
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
            }

        });
    }

    /** Updates the user's media info. */
    public void updateMediaInfo(final String mediaInfo) {
        // The request carries the media user id and member id from UserSession plus the new text.
        // mediaInfo itself is echoed to onUpdateMediaInfoSuccess, so the view shows what was sent.
        UpdateMediaInfo param = new UpdateMediaInfo(UserSession.getMediaUserId(), UserSession.getMemberId(), mediaInfo);
        Observable<BaseBean> observable = ApiClient.getInstance().getMineJavaApi().applyModification(param);
        view.showProgressDialog(R.string.update_loading);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean response) {
                view.hideProgressDialog();
                if (response.getState() == 1) {
                    view.onUpdateMediaInfoSuccess(mediaInfo);
                } else {
                    view.onError(response.getClient_msg());
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
            }
        });
    }

    /** Updates the location/age/interests etc. of the user. */
    public void updateUserField(final int field, final String userAreaId, final String degree, final String profession, final String constellation,
                                final Integer age, final String hobby) {

        // All values go into one UserInfoBean, so each call sends the whole set, not only the
        // field being edited, and the fifth argument is always the empty string. age becomes text
        // through age + "", so a null age is sent as "null".
        UserInfoBean userInfoBean = new UserInfoBean(userAreaId, degree, profession, constellation, "", age + "", hobby);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(userInfoBean));
        Observable<BaseBean> observable = ApiClient.getInstance().getMineApi().updateUser(body);
        view.showProgressDialog(R.string.update_loading);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean>() {

            @Override
            public void onNext(BaseBean response) {
                view.hideProgressDialog();
                if (response.getState() == 1) {
                    String updateValue = "";
                    // field chooses which value the view redisplays: 1 area id, 2 degree, 3
                    // profession, 4 constellation, 5 age, 6 age and hobby joined by a space. For
                    // example, age 30 and hobby "chess" give "30 chess". Any other number leaves
                    // updateValue empty but still calls onUpdateUserFieldSuccess.
                    switch (field) {
                        case 1:
                            updateValue = userAreaId;
                            break;
                        case 2:
                            updateValue = degree;
                            break;
                        case 3:
                            updateValue = profession;
                            break;
                        case 4:
                            updateValue = constellation;
                            break;
                        case 5:
                            updateValue = "" + age;
                            break;
                        case 6:
                            updateValue = "" + age + " " + hobby;
                            break;
                    }
                    view.onUpdateUserFieldSuccess(field, updateValue);
                } else {
                    view.onError(response.getClient_msg());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
            }
        });
    }
}
