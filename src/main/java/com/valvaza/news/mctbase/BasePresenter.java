/*
 * Base presenter that runs Rx requests on the io scheduler, delivers results on the main thread
 * and tracks their disposables so that detachView can cancel them. subscribe and subscribe2 hand
 * the disposable set straight to a CancelableObserver. subscribeInternal instead wraps the
 * observer and reads the BaseBean state of each result and error: it shows toasts and logs each
 * callback through EventLogger. For some error states it clears the session and asks the view to
 * log in again, or it refreshes the session or token and replays the original observable into the
 * same observer.
 */
package com.valvaza.news.mctbase;

import android.text.TextUtils;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiException;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;
import com.valvaza.newslite.R;
import com.wbtech.ums.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter<V extends BaseView> {
    /**
     * Null after detachView, so every use must check it, as the login branch does.
     */
    protected V view;
    /**
     * Created lazily by the subscribe methods and set to null by clearDisposables, so a subscribe
     * after detach starts a fresh set.
     */
    protected CompositeDisposable disposables;

    public BasePresenter(V view) {
        attachView(view);
    }

    /** Same as {@link #subscribe2(Observable, CancelableObserver)}. */
    public void subscribe(Observable observable, CancelableObserver observer) {
        subscribe2(observable, observer);
    }

    public void subscribe2(Observable observable, CancelableObserver observer) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // The observer is handed the shared set itself, and this method adds nothing to it; this
        // path has no state checks, toasts or logging.
        observer.setCompositeDisposable(disposables);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 订阅事件, 安静地。
     * 如果遇到错误，本订阅者处理。
     *
     * @param observer   会主动获取token 等，然后下发请求，重新下发之前的powder
     */
    public void subscribeQuietly(Observable observable, CancelableObserver observer) {
        subscribeInternal(observable, observer, false);
    }

    /**
     * 订阅事件， 显示错误信息 。
     * 会弹出一个toast 显示错误信息。
     */
    public void subscribeShowingErrors(Observable observable, CancelableObserver observer) {
        subscribeInternal(observable, observer, true);
    }

    /**
     * @param showError  true 出错的时候，会显示toast
     */
    public void subscribeInternal(Observable observable, CancelableObserver observer, final boolean showError) {
        // Created lazily in the same way as in subscribe2; here each disposable is added in
        // onSubscribe below, so clearDisposables can cancel it.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The real observer receives the disposable first, and only then is it
                        // tracked in the shared set.
                        observer.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        if (value instanceof BaseBean) {
                            BaseBean baseBean = (BaseBean) value;

                            // States 1 and 0 count as success; state 0 also toasts the server's
                            // client_msg first. Any other state still reaches onNext, after a
                            // toast, and is logged as a failure.
                            if (baseBean.getState() == 1 || baseBean.getState() == 0) {
                                if (baseBean.getState() == 0) {
                                    AppUtils.showToast(baseBean.getClient_msg());
                                }
                                observer.onNext(value);
                                EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), true,
                                        observer.toString(), ""));
                                return;
                            }

                            // A localized message is looked up by the resource name code_<state>.
                            // For example, state 5 looks for a string named code_5; if none
                            // exists, getIdentifier returns 0 and the server's client_msg is shown
                            // instead.
                            int resId = AppUtils.getResources2().getIdentifier("code_" + baseBean.getState(),
                                    "string", AppUtils.getPackageName2());
                            if (resId > 0) {
                                AppUtils.showToastRes(resId);
                            } else {
                                AppUtils.showToast(baseBean.getClient_msg());
                            }
                            observer.onNext(value);
                            EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                                    observer.toString(), resId > 0 ? AppUtils.getString2(resId) : baseBean.getClient_msg()));
                            return;
                        }

                        // Values that are not a BaseBean pass straight through and are logged as
                        // successes.
                        observer.onNext(value);
                        EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), true,
                                observer.toString(), ""));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException carries a BaseBean. Any other error goes to the final
                        // else branch, which shows a toast only when showError is set and the app
                        // config allows error toasts.
                        if (e instanceof ApiException) {

                            BaseBean baseBean = ((ApiException) e).getBaseBean();
                            if (baseBean != null) {
                                // With a server message present, states 1010 and 1302 clear the
                                // session and toast it, and 40003 only toasts it. These toasts
                                // appear whether or not showError is set.
                                if (!TextUtils.isEmpty(baseBean.getClient_msg())) {

                                    if (baseBean.getState() == 1010 || baseBean.getState() == 1302) {
                                        UserSession.clear();
                                        AppUtils.showToast(baseBean.getClient_msg());
                                    } else if (baseBean.getState() == 40003) {
                                        AppUtils.showToast(baseBean.getClient_msg());
                                    }

                                    // States listed in isHandledAfterError skip onError here,
                                    // because the branches below either deliver a value or retry
                                    // and report the outcome later.
                                    if (!isHandledAfterError(baseBean.getState())) {
                                        observer.onError(e);
                                    }
                                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                                            observer.toString(), e.getLocalizedMessage()));
                                } else {
                                    // Without a message, the generic network error toast appears
                                    // only when the caller asked for errors and the config enables
                                    // error toasts.
                                    if (showError && AppConfigManager.getInstance().isShowErrorToast()) {
                                        AppUtils.showToastRes(R.string.network_service_error);
                                    }
                                    if (!isHandledAfterError(baseBean.getState())) {
                                        observer.onError(e);
                                    }
                                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                                            observer.toString(), AppUtils.getString2(R.string.network_service_error)));
                                }

                                // Observer.onError has already run at this point unless the state
                                // is handled below; for state 0, onNext and onComplete are
                                // delivered instead of the error.
                                if (baseBean.getState() == 1010 || baseBean.getState() == 1302) {
                                    // The session is cleared here whether or not a message came
                                    // with the error; then the view, if still attached, starts the
                                    // login flow.
                                    UserSession.clear();
                                    if (view != null) {
                                        view.onLoginRequired();
                                    }
                                } else if (baseBean.getState() == 0) {
                                    observer.onNext(baseBean);
                                    observer.onComplete();
                                } else if (baseBean.getState() == 1201 || baseBean.getState() == 1016 || baseBean.getState() == 1202) {
                                    // 执行同步， 并执行原事件
                                    ApiSession.syncInBackground(new ApiSession.SyncListener() {
                                        // After a successful background sync, the original
                                        // observable is subscribed again with the bare observer.
                                        // This replay bypasses the wrapper, so no state checks,
                                        // toasts, logging or further retries apply to its results.
                                        @Override
                                        public void onSyncComplete() {
                                            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(observer);
                                        }

                                        @Override
                                        public void onSyncFailed(Throwable t) {
                                            // A failed sync reports the original error to the
                                            // observer, not the sync failure.
                                            observer.onError(e);
                                        }
                                    });
                                } else if (baseBean.getState() == 1703 || baseBean.getState() == 1701 || baseBean.getState() == 1702) { //重新获取token
                                    // The token is cleared and a new one fetched from the welcome
                                    // call, and then the original request is replayed. A failure
                                    // of the token fetch is passed to the observer.
                                    ApiSession.token = "";
                                    // Unlike the replay, the welcome request is tracked in
                                    // disposables, so detachView cancels it; the replay that
                                    // follows it also bypasses the wrapper.
                                    ApiClient.getInstance().getApiService().getWelcome(ApiSession.registrationId, ApiSession.deviceType,
                                            DeviceInfo.getResolution(),
                                            "YOUR_APP_ID",
                                            "YOUR_SECRET_KEY", JumpUtils.getUmengChannel(AppApplication.getAppContext()),
                                            JumpUtils.getVersionName(AppApplication.getAppContext()))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<WelcomeBean>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposables.add(d);
                                        }

                                        @Override
                                        public void onNext(BaseBean<WelcomeBean> value) {
                                            // The new token is saved before the replay, so the
                                            // replay runs only after it is stored.
                                            AppState.missionActived = value.getResult().isMission_actived();
                                            ApiSession.saveToken(AppApplication.getAppContext(), value.getResult().getToken());
                                            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(observer);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            observer.onError(e);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }
                            } else {
                                // An ApiException without a BaseBean is passed on unchanged, with
                                // no toast and no log entry.
                                observer.onError(e);
                            }

                        } else {
                            if (showError && AppConfigManager.getInstance().isShowErrorToast()) {
                                AppUtils.showToastRes(R.string.network_service_error);
                            }
                            observer.onError(e);
                            EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                                    observer.toString(), AppUtils.getString2(R.string.network_service_error)));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion passes through unchanged and is not logged.
                        observer.onComplete();
                    }
                });
    }

    /**
     * Lists the states whose outcome the later branches deliver instead of onError: 0 as a value,
     * 1201, 1016 and 1202 after a sync, and 1703, 1701 and 1702 after a token refresh. 1010 and
     * 1302 are not listed, so those errors reach both onError and the login flow.
     */
    private static boolean isHandledAfterError(int state) {
        return state == 0 || state == 1201 || state == 1016 || state == 1202
                || state == 1703 || state == 1701 || state == 1702;
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Sets the view to null first, then disposes every tracked subscription.
     */
    public void detachView() {
        this.view = null;
        clearDisposables();
    }

    public V getView() {
        return view;
    }

    public void clearDisposables() {
        if (disposables != null) {
            // clear disposes the tracked subscriptions, and the field is set to null so the next
            // subscribe creates a new set.
            disposables.clear();
            disposables = null;
        }
    }
}
