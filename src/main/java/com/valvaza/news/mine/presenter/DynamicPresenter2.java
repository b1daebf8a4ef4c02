/*
 * Drives a view that lists a user's life posts. It fetches the list for the current user or for
 * another member, deletes one entry, and refreshes one entry, passing each server reply on to
 * DynamicView2. Each method builds its request from ApiClient, subscribes through a method
 * inherited from BasePresenter, and handles the reply in an anonymous CancelableObserver. A reply
 * counts as successful only when its state is 1. The list position the caller passes in is handed
 * back unchanged, so the view can update that row.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.UserLifeListEntity;
import com.valvaza.news.mine.view.DynamicView2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicPresenter2 extends BasePresenter<DynamicView2> {

    public DynamicPresenter2(DynamicView2 view) {
        super(view);
    }

    /**
     * Fetches the life list for userId through subscribeQuietly. A state-1 reply is shown; any
     * other state, or a thrown error, calls onLoadError, so the view gets either the list or the
     * error callback.
     */
    public void loadUserLifeList(String userId) {
        subscribeQuietly(ApiClient.getInstance().getMineJavaApi().getUserLifeList(userId),
                new CancelableObserver<BaseBean<UserLifeListEntity>>() {

                    @Override
                    public void onNext(BaseBean<UserLifeListEntity> response) {
                        if (response.getState() == 1) {
                            if (response.getResult().getList() == null || response.getResult().getList().size() == 0) {

                            }
                            // The whole response is passed on, not only its list, and this happens
                            // even when the list is null or empty, so the view must cope with an
                            // empty result itself.
                            view.showUserLifeList(response);
                        } else {
                            view.onLoadError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadOtherUserLifeList(int targetMemberId, String targetUserId) {
        // Same handling as loadUserLifeList(String), but for another member, identified by both member id
        // and user id.
        subscribeQuietly(ApiClient.getInstance().getMineJavaApi().getOtherUserLifeList(targetMemberId, targetUserId),
                new CancelableObserver<BaseBean<UserLifeListEntity>>() {

                    @Override
                    public void onNext(BaseBean<UserLifeListEntity> response) {
                        if (response.getState() == 1) {
                            if (response.getResult().getList() == null || response.getResult().getList().size() == 0) {

                            }
                            view.showUserLifeList(response);
                        } else {
                            view.onLoadError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes an entry by id. type arrives as a string and is converted with Integer.valueOf, so a
     * non-numeric type such as "abc" throws NumberFormatException before any request is made.
     * position is only echoed back so the view knows which row to remove.
     */
    public void deleteLife(String id, String type, final int position) {
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().delete(id, Integer.valueOf(type)), new CancelableObserver<BaseBean<String>>() {

            @Override
            public void onNext(BaseBean<String> response) {
                if (response.getState() == 1) {
                    // The server's result string is forwarded together with position; a state
                    // other than 1 and a network error both end in showDeleteFailed.
                    view.onItemDeleted(response.getResult(), position);
                } else {
                    view.showDeleteFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showDeleteFailed();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Asks the server to refresh one entry by posting a JSON body such as
     * {"id":"42","sourceType":"1"}. Both values are sent as strings, exactly as given.
     */
    public void refreshDynamic3(String dynamicId, String sourceType, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", dynamicId);
            jsonObject.put("sourceType", sourceType);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            subscribeShowingErrors(ApiClient.getInstance().getMineApi().refreshDynamic(body),  new CancelableObserver<BaseBean<String>>() {
                @Override
                public void onNext(BaseBean<String> response) {
                    if (response.getState() == 1) {
                        // On state 1 the view receives the result and the row position; any other
                        // state sends the server's client message to onRequestError.
                        view.refreshAfterClear(response.getResult(), position);
                    } else {
                        view.onRequestError(response.getClient_msg());
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (JSONException e) {
            // If building the JSON body fails, the exception is only printed, no request is sent
            // and the view gets no callback.
            e.printStackTrace();
        }
    }

}
