/*
 * Sends follow and unfollow requests optimistically and loads paged search news for a
 * SearchResultView. toggleFollow marks the relation as changing, notifies the view, and sets the
 * new relationship before the request goes out. A success then notifies with true, while a failure
 * state or error restores the previous value. The changing flag blocks a second toggle while one
 * is pending. loadSearchResult fetches 20 items per page and reports either the result or the
 * empty state for the given type.
 */
package com.valvaza.news.search.presenter;

import app.event.LiveEventBus;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctsearch.entity.SearchResult;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mvvm.common.data.model.FollowRelation;
import com.valvaza.news.mvvm.common.data.model.FollowRequest;
import com.valvaza.news.search.view.SearchResultView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

public class FollowPresenter extends BasePresenter<SearchResultView> {

    public FollowPresenter(SearchResultView view) {
        super(view);
    }

    public void toggleFollow(FollowRelation relation) {
        if (relation != null && !relation.isChanging()) {
            boolean isFollow;
            int action;
            // Kept so every failure path can put the relationship back.
            int oldRelation = relation.getRelationship();
            int newRelation = relation.getRelationship();

            // 根据当前关系决定关注操作和新的关系
            switch (relation.getRelationship()) {
                case 0:
                    isFollow = true;
                    action = 1;
                    newRelation = 1;
                    break;
                case 1:
                    isFollow = false;
                    action = 0;
                    newRelation = 0;
                    break;
                case 2:
                    isFollow = true;
                    action = 1;
                    newRelation = 3;
                    break;
                case 3:
                    isFollow = false;
                    action = 0;
                    newRelation = 2;
                    break;
                default:
                    isFollow = false;
                    action = 0;
                    break;
            }

            // The changing flag is set before the first view update, while the relationship is
            // still the old one; the new value is applied only after that call.
            relation.setChanging(true);
            view.updateFollow(relation, false);

            relation.setRelationship(newRelation);

            // Posted as soon as the toggle starts, before the server has answered.
            LiveEventBus.INSTANCE.post2("follow_button_action", isFollow);

            subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().follow(
                    new FollowRequest(relation.getMemberId(), action)), new CancelableObserver<BaseBean<String>>() {
                        @Override
                        public void onNext(BaseBean<String> bean) {
                            relation.setChanging(false);
                            // Only state 1 counts as success. Each listed code shows its toast
                            // first; any other state restores the old relationship without a
                            // message.
                            if (bean.getState() == 1) {
                                view.updateFollow(relation, true);
                            } else {
                                switch (bean.getState()) {
                                    case 4051009:
                                        AppUtils.showToastRes(R.string.can_not_follow_myself);
                                        break;
                                    case 4051010:
                                        AppUtils.showToastRes(R.string.follow_again);
                                        break;
                                    case 4051012:
                                        AppUtils.showToastRes(R.string.follow_cancel_again);
                                        break;
                                    case 4051013:
                                        AppUtils.showToastRes(R.string.can_not_follow_with_ban);
                                        break;
                                    case 4051014:
                                        AppUtils.showToastRes(R.string.follow_ban_again);
                                        break;
                                }
                                relation.setRelationship(oldRelation);
                                view.updateFollow(relation, false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request clears the pending flag and rolls back exactly like
                            // a rejected state.
                            relation.setChanging(false);
                            relation.setRelationship(oldRelation);
                            view.updateFollow(relation, false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 获取搜索到的新闻结果
     */
    public void loadSearchResult(int type, String keyword, int lastId, int start) {
        // Page size is fixed at 20; start and lastId are passed through unchanged from the caller.
        Observable<BaseBean<SearchResult>> observable = ApiClient.getInstance().getSearchTypeApi()
                .getSearchTypeNews(keyword, start, lastId, 20);
        view.showError(type);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<SearchResult>>() {
            @Override
            public void onNext(BaseBean<SearchResult> bean) {
                if (bean.getState() == 1) {
                    view.showResult(type, bean.getResult());
                } else {
                    view.showEmpty(type);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty(type);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
