/*
 * Manages a list of works for WorksView. It loads the works of one member or the full list, and
 * approves, re-drafts or deletes a single work by its news id. Loads use isSuccess and forward
 * only the list inside the result. Each of the three actions posts a JSON body holding only newsId
 * and reports back with the list position the caller passed in. An error in any action calls
 * resetRefreshState.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.WorksEntity;
import com.valvaza.news.mine.view.WorksView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WorksPresenter extends BasePresenter<WorksView> {

    public WorksPresenter(WorksView view) {
        super(view);
    }

    /**
     * The member's list goes to showMoreWorks, unlike loadAllWorks, which uses showWorks. A
     * non-success reply or an error calls showLoadError.
     */
    public void loadWorks(String memberId) {
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().getWorksList(memberId), new CancelableObserver<BaseBean<WorksEntity>>() {
            @Override
            public void onNext(BaseBean<WorksEntity> response) {
                if (response.isSuccess()) {
                    view.showMoreWorks(response.getResult().getList());
                } else {
                    view.showLoadError();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showLoadError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadAllWorks() {
        // Requests the works list with an empty member id and hands the result to showWorks
        // instead of showMoreWorks.
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().getWorksList(""), new CancelableObserver<BaseBean<WorksEntity>>() {
            @Override
            public void onNext(BaseBean<WorksEntity> response) {
                if (response.isSuccess()) {
                    view.showWorks(response.getResult().getList());
                } else {
                    view.showLoadError();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showLoadError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts a body such as {"newsId":1024}; position only tells onWorkApproved which row to
     * update.
     */
    public void releaseWorks2(final long newsId, final int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsId", newsId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().releaseWorks(body), new CancelableObserver<BaseBean<String>>() {
                @Override
                public void onNext(BaseBean<String> response) {
                    // Any reply that arrives calls onWorkApproved without checking its state, so
                    // only a thrown error takes the resetRefreshState path.
                    view.onWorkApproved(position);
                }

                @Override
                public void onError(Throwable e) {
                    view.resetRefreshState();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (JSONException e) {
            // A JSON failure is only printed; no request is sent and the view gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Sends the same body shape as releaseWorks2 to the re-draft endpoint. Any reply calls
     * onWorkRejected for the given position, whatever its state.
     */
    public void reDraftWorks2(long newsId, final int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsId", newsId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().reDraftWorks(body), new CancelableObserver<BaseBean<String>>() {
                @Override
                public void onNext(BaseBean<String> response) {
                    view.onWorkRejected(position);
                }

                @Override
                public void onError(Throwable e) {
                    view.resetRefreshState();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same newsId body to the delete endpoint. Any reply calls onWorkDeleted for the
     * given position, and an error calls resetRefreshState.
     */
    public void deleteWorks2(long newsId, final int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsId", newsId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());

            subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().deleteWorks(body), new CancelableObserver<BaseBean<String>>() {
                @Override
                public void onNext(BaseBean<String> response) {
                    view.onWorkDeleted(position);
                }

                @Override
                public void onError(Throwable e) {
                    view.resetRefreshState();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
