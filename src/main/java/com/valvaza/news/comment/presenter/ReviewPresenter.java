/*
 * Runs the actions a comment list offers (liking, unliking, deleting, loading replies and
 * gathering share data) against the backend for each content kind, and reports back to a
 * CommentView2. The comment methods branch on the same codes: 8 short video, 9 live, typeNewsFeed
 * for news-feed comments, and anything else for the article endpoints. List callbacks carry back
 * the position the caller passed in, so the view can update a single row. loadReviews reshapes
 * news-feed reply pages into a Comment. shareContent fills a ShareRequestBean from one of four
 * detail endpoints chosen by a separate set of type codes.
 */
package com.valvaza.news.comment.presenter;

import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.comment.view.CommentView2;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.entity.NewsFeedChildComment;
import com.valvaza.news.mctcomment.entity.NewsFeedComment;
import com.valvaza.news.mctcomment.param.ParamNewsFeedDeleteComment;
import com.valvaza.news.mctcomment.param.ParamNewsFeedPraiseComment;
import com.valvaza.news.mctnews.detail.model.NewsDetailBean;
import com.valvaza.news.mctnews.gallery.bean.NewsGalleryBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctvideo.entity.VideoDetail;
import com.valvaza.news.mctvideo.entity.VideoLiveDetail;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * comment presenter
 */

public class ReviewPresenter extends BasePresenter<CommentView2> {

    /**
     * Sent as the type string for article like and unlike requests. It is static and not final, so
     * each call reads its current value.
     */
    public static int typeArticle = 2;

    /**
     * Type code that routes comment actions to the news-feed endpoints; the request bodies
     * themselves carry the literal 5.
     */
    public static int typeNewsFeed = 5;

    public static int typeReply = 1;

    public static int typeChild = 2;

    public ReviewPresenter(CommentView2 view) {
        super(view);
    }

    /**
     * Sends an un-like for a comment. Short-video and live endpoints get -1 where praiseReview
     * sends 1, and article comments go to cancel_praise. News-feed comments go to the same praise
     * endpoint that praiseReview uses, with newsId used only to build its URL. A state of 1
     * reports onLikeChanged; any other state or a stream error reports onLikeFailed, both for the
     * given position.
     */
    @SuppressWarnings("unchecked")
    public void togglePraise(int position, long id, int type, long newsId) {
        Observable observable;

        if (type == 8) {
            observable = ApiClient.getInstance().getCommentApi().praiseShortVideoComment(Long.valueOf(id), -1);
        } else if (type == 9) {
            observable = ApiClient.getInstance().getCommentApi().praiseLiveVideoComment(Long.valueOf(id), -1);
        } else if (type == typeNewsFeed) {
            observable = ApiClient.getInstance().getCommentApi().praiseNewsFeedComment(CommentDialogs.clickPraiseUrl(newsId), new ParamNewsFeedPraiseComment("" + id, 5));
        } else {
            // Article comments use typeArticle as the type, so with its initial value the request
            // carries "2".
            observable = ApiClient.getInstance().getCommentApi().cancel_praise("" + id, "" + typeArticle);
        }

        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> value) {
                if (value.getState() == 1) {
                    view.onLikeChanged(position);
                } else {
                    view.onLikeFailed(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLikeFailed(position);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Deletes one comment and calls onDeleteResult with the position only when state is 1. Other
     * states and stream errors produce no view callback. sourceId is used only for news-feed
     * deletes.
     */
    @SuppressWarnings("unchecked")
    public void deleteReview2(long review_id, Integer position, int type, long sourceId) {
        Observable observable;
        if (type == 8) {
            // The body is JSON text built by concatenation, so review_id 17 yields {"id":17}.
            observable = ApiClient.getInstance().getCommentApi().deleteShortVideoComment("{\"id\":" + review_id + "}");
        } else if (type == 9) {
            observable = ApiClient.getInstance().getCommentApi()
                    .deleteLiveReview("{\"id\":" + review_id + "}");
        } else if (type == typeNewsFeed) {
            observable = ApiClient.getInstance().getCommentApi()
                    .deleteNewsFeedComment(CommentDialogs.deletePraiseUrl(), new ParamNewsFeedDeleteComment("" + review_id, 5, "" + sourceId));
        } else {
            observable = ApiClient.getInstance().getCommentApi().deleteReview(review_id);
        }
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> value) {
                if (value.getState() == 1) {
                    view.onDeleteResult(position);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Likes a comment. On state 1 the view is told, and only then are id and s passed to
     * AppState.recordPraise. Any other state or a stream error reports onLikeFailed for the
     * position.
     */
    @SuppressWarnings("unchecked")
    public void praiseReview(int position, long id, int s, int type, long sourceId) {
        Observable observable;

        if (type == 8) {
            observable = ApiClient.getInstance().getCommentApi().praiseShortVideoComment(id, 1);
        } else if (type == 9) {
            observable = ApiClient.getInstance().getCommentApi().praiseLiveVideoComment(id, 1);
        } else if (type == typeNewsFeed) {
            observable = ApiClient.getInstance().getCommentApi().praiseNewsFeedComment(CommentDialogs.clickPraiseUrl(sourceId), new ParamNewsFeedPraiseComment("" + id, 5));
        } else {
            observable = ApiClient.getInstance().getCommentApi().praise("" + id, "" + typeArticle);
        }

        subscribeShowingErrors(observable,
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> value) {
                        if (value.getState() == 1) {
                            view.onLikeChanged(position);
                            AppState.recordPraise(id, s);
                        } else {
                            view.onLikeFailed(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLikeFailed(position);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads one page of the list for the row at position, requested by article_id. articleId is
     * sent as well on every path except the news-feed one. The short-video, live and fallback
     * endpoints also receive a literal 2.
     */
    @SuppressWarnings("unchecked")
    public void loadReviews(final int position, long article_id, int page, long articleId, int type) {
        Observable observable;
        if (type == 8) {
            observable = ApiClient.getInstance().getCommentApi().getShortVideoReviewList(article_id, 2, page, articleId);
        } else if (type == 9) {
            observable = ApiClient.getInstance().getCommentApi().getLiveReviewList("" + article_id, "2", page, Long.valueOf(articleId));
        } else if (type == typeNewsFeed) {
            // The news-feed page size is fixed at 20. Failures become a state-0 bean, so the view
            // hears onLoadError through onNext rather than onError.
            observable = ApiClient.getInstance().getCommentApi().newsFeedChildComment(CommentDialogs.childCommentUrl(), ""+article_id, page, 20)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(new Function<Throwable, BaseBean<NewsFeedChildComment>>() {
                        @Override
                        public BaseBean<NewsFeedChildComment> apply(Throwable throwable) throws Exception {
                            BaseBean<NewsFeedChildComment> newsFeedChildCommentBaseBean = new BaseBean<>();
                            newsFeedChildCommentBaseBean.setState(0);

                            return newsFeedChildCommentBaseBean;
                        }
                    })
                    .flatMap(new Function<BaseBean<NewsFeedChildComment>, Observable<BaseBean<Comment>>>() {
                        @Override
                        public Observable<BaseBean<Comment>> apply(BaseBean<NewsFeedChildComment> childCommentBaseBean) throws Exception {
                            // Only the state is copied; no client message is carried over.
                            BaseBean<Comment> commentBaseBean = new BaseBean<>();
                            commentBaseBean.setState(childCommentBaseBean.getState());

                            if (childCommentBaseBean.getState() == 1) {
                                NewsFeedChildComment childComment = childCommentBaseBean.getResult();

                                Comment comment = new Comment();
                                // The count adds the page total to the sizes of the two extra
                                // lists: a total of "12" with 2 hot comments and 1 own comment
                                // gives 15. Integer.valueOf throws on a non-numeric total, and
                                // RxJava routes that to onError, which also reports onLoadError.
                                comment.setRecord_count(Integer.valueOf(childComment.getChildComment().getTotal()) + childComment.getHotCommentList().size() + childComment.getMyCommentList().size());

                                // The order is the user's own comments, then hot ones, then the
                                // page list. addAll keeps any comment that appears in more than
                                // one list.
                                List<NewsFeedComment.ListBean> tempList = new ArrayList<>();
                                tempList.addAll(childComment.getMyCommentList());
                                tempList.addAll(childComment.getHotCommentList());
                                tempList.addAll(childComment.getChildComment().getList());

                                List<Comment.ReviewListBean> reviewList = new ArrayList<>();

                                for (NewsFeedComment.ListBean listBean: tempList) {
                                    Comment.ReviewListBean reviewListBean = NewsFeedComment.newsFeedCommentToNewsComment(listBean);
                                    reviewList.add(reviewListBean);
                                }

                                comment.setReview_list(reviewList);

                                commentBaseBean.setResult(comment);
                            }

                            return Observable.just(commentBaseBean);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = ApiClient.getInstance().getCommentApi().getReviewList("" + article_id, "2", page, Long.valueOf(articleId));
        }

        // The view enters its loading-more state for this position before the request starts.
        view.onLoadMoreState(position);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<Comment>>() {
            @Override
            public void onNext(BaseBean<Comment> value) {
                if (value.getState() == 1) {
                    view.onCommentsLoaded(position, value.getResult());
                } else {
                    view.onLoadError(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadError(position);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches details of the item to share and copies title, summary, first image and share link
     * into requestBean, which the callbacks fill after this method returns. Type 2 reads a
     * gallery, 3 a video, 9 a live stream, and any other type a news article. onShareReady fires
     * only on state 1, with the bean left unfilled when the result is null. A stream error reports
     * onNewsInfoError, and any other state gives no callback.
     */
    public void shareContent(long id, int type) {
        final ShareRequestBean requestBean = new ShareRequestBean();
        // The loading indicator is shown once for whichever request follows.
        view.showLoading();
        if (type == 2) {
            subscribeQuietly(ApiClient.getInstance().getNewsApi().getNewsGallery(id, type), new CancelableObserver<BaseBean<NewsGalleryBean>>() {
                @Override
                public void onNext(BaseBean<NewsGalleryBean> value) {
                    if (value.getState() == 1) {
                        NewsGalleryBean galleryBean = value.getResult();
                        if (galleryBean != null) {
                            // The first gallery image supplies the picture; with a null or empty
                            // list the image URL is null.
                            String url = (galleryBean.getImages() != null && !galleryBean.getImages().isEmpty()) ?
                                    galleryBean.getImages().get(0).getImage_url() : null;

                            requestBean.setTitle(galleryBean.getTitle());
                            requestBean.setText(galleryBean.getSummary());
                            requestBean.setImageUrl(url);
                            requestBean.setLink(galleryBean.getShare_link());
                        }
                        view.onShareReady(requestBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.onNewsInfoError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (type == 3) {
            subscribeQuietly(ApiClient.getInstance().getVideoApi().getVideoNewsDetail(id, type), new CancelableObserver<BaseBean<VideoDetail>>() {
                @Override
                public void onNext(BaseBean<VideoDetail> value) {
                    if (value.getState() == 1) {
                        VideoDetail videoDetail = value.getResult();
                        if (videoDetail != null) {
                            // The first thumbnail supplies the picture, or null when there is
                            // none.
                            String url = (videoDetail.getThumbs() != null && !videoDetail.getThumbs().isEmpty()) ?
                                    videoDetail.getThumbs().get(0) : null;
                            requestBean.setTitle(videoDetail.getTitle());
                            requestBean.setText(videoDetail.getSummary());
                            requestBean.setImageUrl(url);
                            requestBean.setLink(videoDetail.getShare_link());
                        }
                        view.onShareReady(requestBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.onNewsInfoError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (type == 9) {
            subscribeQuietly(ApiClient.getInstance().getVideoApi().getVideoLiveDetail(id), new CancelableObserver<BaseBean<VideoLiveDetail>>() {
                @Override
                public void onNext(BaseBean<VideoLiveDetail> value) {
                    if (value.getState() == 1) {
                        VideoLiveDetail liveBen = value.getResult();
                        if (liveBen != null) {
                            requestBean.setTitle(liveBen.getTitle());
                            requestBean.setText(liveBen.getSummary());
                            // Live details expose a single cover image instead of a list, so it is
                            // copied directly.
                            requestBean.setImageUrl(liveBen.getCoverImg());
                            requestBean.setLink(liveBen.getShareLink());
                        }
                        view.onShareReady(requestBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.onNewsInfoError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Any other type is fetched as a news detail, with the type passed through unchanged.
            subscribeQuietly(ApiClient.getInstance().getNewsApi().getNewsDetail(id, type), new CancelableObserver<BaseBean<NewsDetailBean>>() {
                @Override
                public void onNext(BaseBean<NewsDetailBean> value) {
                    if (value.getState() == 1) {

                        NewsDetailBean newsDetailBean = value.getResult();
                        if (newsDetailBean != null) {
                            String imageUrl = (newsDetailBean.getThumbs() != null && !newsDetailBean.getThumbs().isEmpty()) ?
                                    newsDetailBean.getThumbs().get(0) : null;
                            requestBean.setTitle(newsDetailBean.getTitle());
                            requestBean.setText(newsDetailBean.getSummary());
                            requestBean.setImageUrl(imageUrl);
                            requestBean.setLink(newsDetailBean.getShare_link());

                        }
                        view.onShareReady(requestBean);

                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.onNewsInfoError();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

}
