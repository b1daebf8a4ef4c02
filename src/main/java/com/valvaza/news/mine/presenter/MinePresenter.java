/*
 * Loads data for the "mine" page (page info, ad icons and current amount) and posts a coin-use
 * recommendation for an activity. Page info and ad icons go through subscribeQuietly with a
 * CancelableObserver and are judged by isSuccess(). The amount and recommendation calls subscribe
 * directly, running the request on the io scheduler and delivering results on the Android main
 * thread. Each load has a paired success and failure callback on MineActionListener, whereas
 * recommendCoinUse only reports success, through onCoinChanged.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.mctmine.model.CurrentAmountBean;
import com.valvaza.news.mctmine.model.MinePageEntity;
import com.valvaza.news.mine.view.MineActionListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends BasePresenter<MineActionListener> {

    public MinePresenter(MineActionListener view) {
        super(view);
    }

    /**
     * A rejected reply and a transport error both map to onMinePageFailed.
     */
    public void loadMinePage() {
        subscribeQuietly(ApiClient.getInstance().getMineJavaApi().getMinePageInfo(), new CancelableObserver<BaseBean<MinePageEntity>>() {
            @Override
            public void onNext(BaseBean<MinePageEntity> baseModel) {
                if (baseModel.isSuccess()) {
                    view.onMinePage(baseModel.getResult());
                } else {
                    view.onMinePageFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onMinePageFailed();
            }
        });
    }

    /**
     * Same pattern for the ad-icon list; on success the list is passed through as it arrives.
     */
    public void loadAdIcons() {
        subscribeQuietly(ApiClient.getInstance().getMineJavaApi().getAdIcon(), new CancelableObserver<BaseBean<List<AdIconEntity>>>() {
            @Override
            public void onNext(BaseBean<List<AdIconEntity>> baseModel) {
                if (baseModel.isSuccess()) {
                    view.onAdIcons(baseModel.getResult());
                } else {
                    view.onAdIconsFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onAdIconsFailed();
            }
        });
    }

    /**
     * The activity id is wrapped as a JSON object with key "id", for example {"id":7} for
     * activityId 7. It is sent as an application/json request body with a UTF-8 charset.
     */
    public void recommendCoinUse(int activityId) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", activityId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
            Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineJavaApi().getCoinUseRecommend(requestBody);
            // Subscribes with two Consumers instead of the base helpers. subscribeOn moves the
            // call off the main thread, and observeOn brings the callback back so the view can be
            // touched.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseBean<String>>() {
                @Override
                public void accept(BaseBean<String> baseModel) throws Exception {
                    // Only a successful reply reaches the view; a rejected reply and an error both
                    // end without any view call.
                    if (baseModel.isSuccess()) {
                        view.onCoinChanged();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Judged by getState() == 1 rather than isSuccess(). Any other state, or an error after its
     * stack trace is printed, calls onCurrentAmountFailed.
     */
    public void loadCurrentAmount() {
        Observable<BaseBean<CurrentAmountBean>> observable = ApiClient.getInstance().getMineJavaApi().getCurrentAmount();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseBean<CurrentAmountBean>>() {
            @Override
            public void accept(BaseBean<CurrentAmountBean> baseModel) throws Exception {
                if (baseModel.getState() == 1) {
                    view.onCurrentAmount(baseModel.getResult());
                } else {
                    view.onCurrentAmountFailed();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                view.onCurrentAmountFailed();
            }
        });
    }
}
