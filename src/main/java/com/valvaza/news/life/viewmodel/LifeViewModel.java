/*
 * Loads the life page's data through the API and exposes each piece as LiveData. That data covers
 * recommendations with a cache fallback, formatted exchange rates, a paged dynamic feed with its
 * own status, like results, ad icons, banners and hot events. Each request goes through
 * subscribeShowingErrors with a CancelableObserver, and results are pushed with setValue.
 * getRecommendations and getDynamics replace their LiveData and start a load on every call, so
 * callers must observe the returned instance, and the refresh methods publish into whichever
 * instance was created last. Cache reads and writes go through the CacheManager using fixed string
 * keys.
 */
package com.valvaza.news.life.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mcthotevent.entity.HotEvent;
import com.valvaza.news.mctlife.entity.LifeBannerEntity;
import com.valvaza.news.mctlife.entity.LifeRecommendation;
import com.valvaza.news.mctlife.entity.MoneyRate;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mvvm.common.manager.CacheManager;

import app.state.ResourceStatus;
import app.state.StateData;

import java.util.ArrayList;
import java.util.List;

public class LifeViewModel extends BasePresenter {

    private CacheManager cacheManager;
    /**
     * Null until getRecommendations runs, so refreshRecommendations must not be called before it.
     */
    private MutableLiveData<List<LifeRecommendation>> recommendations;
    private MutableLiveData<ResourceStatus> recommendationState = new MutableLiveData<>();
    private MutableLiveData<List<LifeBannerEntity>> bannerList = new MutableLiveData<>();
    private MutableLiveData<List<HotEvent.DataListBean>> hotEvents = new MutableLiveData<>();
    /**
     * Replaced by getDynamics, so observers of an older instance stop receiving pages.
     */
    private MutableLiveData<List<UserDynamicBean.DynamicListBean>> dynamicList = new MutableLiveData<>();
    private MutableLiveData<ResourceStatus> dynamicState = new MutableLiveData<>();
    private MutableLiveData<StateData<Integer, Boolean>> likeState = new MutableLiveData<>();
    private MutableLiveData<List<AdIconEntity>> adIcons = new MutableLiveData<>();

    public LifeViewModel(CacheManager cacheManager) {
        super(null);
        this.cacheManager = cacheManager;
    }

    /**
     * The first page is requested with arguments (1, 0), while loadMoreDynamics uses (2, id). An
     * empty list reports FAILED, and a null list leaves the state untouched.
     */
    private void loadDynamics() {
        dynamicState.setValue(ResourceStatus.LOADING);
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().getDynamicList(1, 0),
                new CancelableObserver<BaseBean<UserDynamicBean>>() {
                    @Override
                    public void onNext(BaseBean<UserDynamicBean> result) {
                        if (result.getResult().getDynamic_list() != null) {
                            if (result.getResult().getDynamic_list().size() > 0) {
                                dynamicState.setValue(ResourceStatus.FINISH);
                                dynamicList.setValue(result.getResult().getDynamic_list());
                            } else {
                                dynamicState.setValue(ResourceStatus.FAILED);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                        dynamicState.setValue(ResourceStatus.FAILED);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * withCache only affects the error path. A non-null result reports FINISH even when the list
     * is empty and overwrites the cache. On success the state changes before the data does, while
     * the cache fallback sets data first.
     */
    private void loadRecommendations(boolean withCache) {
        recommendationState.setValue(ResourceStatus.LOADING);
        subscribeShowingErrors(ApiClient.getInstance().getLifeApi().getRecommendation(),
                new CancelableObserver<BaseBean<List<LifeRecommendation>>>() {
                    @Override
                    public void onNext(BaseBean<List<LifeRecommendation>> result) {
                        if (result.getResult() != null) {
                            recommendationState.setValue(ResourceStatus.FINISH);
                            // There's recommendations.
                            recommendations.setValue(result.getResult());
                            cacheManager.saveCacheToSP("life_recommendation_json_cache", result.getResult(), true);
                        } else {
                            recommendationState.setValue(ResourceStatus.FAILED);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (withCache) {
                            // The element class and List.class are passed together so the cache
                            // can rebuild a typed list.
                            List<LifeRecommendation> localData = (List<LifeRecommendation>) cacheManager.getCacheFromSP("life_recommendation_json_cache",
                                    LifeRecommendation.class, List.class, true);
                            if (localData != null) {
                                recommendations.setValue(localData);
                                recommendationState.setValue(ResourceStatus.FINISH);
                            } else {
                                recommendationState.setValue(ResourceStatus.FAILED);
                            }
                        } else {
                            recommendationState.setValue(ResourceStatus.FAILED);
                        }
                    }
                });
    }

    /**
     * Returns null for null or empty input. Otherwise one string is built per rate, then the
     * strings are joined two per line.
     */
    private List<String> formatRates(List<MoneyRate> rates) {
        if (rates == null || rates.size() == 0) {
            return null;
        }

        List<String> formattedRates = new ArrayList<>();
        List<String> newRates = new ArrayList<>();
        // Cambodian or English settings use the Kh currency names with two decimals. Other
        // settings add the English names, using two decimals when the source currency id is "1" or
        // "2" and four otherwise.
        if (cacheManager.isCambodia() || cacheManager.isEnglish()) {
            for (MoneyRate rate : rates) {
                // String.format uses the default locale, so the decimal separator follows the
                // device.
                formattedRates.add(String.format("1%s=%.2f%s", rate.getFromCurrencyNameKh(), Double.valueOf(rate.getRate()), rate.getToCurrencyNameKh()));
            }
            return formattedRates;
        } else {
            for (MoneyRate rate : rates) {
                if (rate.getFromCurrencyId().equals("2") || rate.getFromCurrencyId().equals("1")) {
                    formattedRates.add(String.format("1%s(%s)=%.2f%s(%s)",
                            rate.getFromCurrencyName(), rate.getFromCurrencyNameEn(), Double.valueOf(rate.getRate()), rate.getToCurrencyName(), rate.getToCurrencyNameEn()));
                } else {
                    formattedRates.add(String.format("1%s(%s)=%.4f%s(%s)",
                            rate.getFromCurrencyName(), rate.getFromCurrencyNameEn(), Double.valueOf(rate.getRate()), rate.getToCurrencyName(), rate.getToCurrencyNameEn()));
                }
            }
        }
        // Two rates per line, the last one alone when the count is odd
        if (formattedRates.size() % 2 == 0) {
            int rows = formattedRates.size() / 2;
            for (int i = 0; i < formattedRates.size(); i++) {
                if (i % 2 == 0) {
                    newRates.add(String.format("%s\n%s", formattedRates.get(i), formattedRates.get(i + 1)));
                }
            }
            return newRates;
        } else {
            int rows = formattedRates.size() / 2 + 1;
            for (int i = 0; i < formattedRates.size(); i++) {
                // The last index is handled before the pairing test, so with an odd count such as
                // a, b, c the result is ["a\nb", "c"] and i + 1 never passes the end.
                if (i == formattedRates.size() - 1) {
                    newRates.add(String.format("%s", formattedRates.get(i)));
                    continue;
                }
                if (i % 2 == 0) {
                    newRates.add(String.format("%s\n%s", formattedRates.get(i), formattedRates.get(i + 1)));
                }
            }
            return newRates;
        }
    }

    /**
     * Returns a new LiveData each call, filled at once from cache when a cache exists. The network
     * result is always saved, but it is shown only when no cache existed, so fresh rates appear
     * from the next call onward.
     */
    public LiveData<List<String>> getMoneyRates() {
        MutableLiveData<List<String>> result = new MutableLiveData<>();
        List<MoneyRate> cachedRates = (List<MoneyRate>) cacheManager.getCacheFromSP("money_rate_json_cache", MoneyRate.class, List.class, true);
        if (cachedRates != null) {
            result.setValue(formatRates(cachedRates));
        }
        subscribeShowingErrors(ApiClient.getInstance().getLifeApi().getMoneyRate(),
                new CancelableObserver<BaseBean<List<MoneyRate>>>() {
                    @Override
                    public void onNext(BaseBean<List<MoneyRate>> listBaseBean) {
                        if (listBaseBean.getResult() != null) {
                            if (cachedRates == null) {
                                result.setValue(formatRates(listBaseBean.getResult()));
                            }
                            cacheManager.saveCacheToSP("money_rate_json_cache", listBaseBean.getResult(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
        return result;
    }

    /**
     * Each call replaces the field and starts a load that may fall back to cache.
     */
    public LiveData<List<LifeRecommendation>> getRecommendations() {
        recommendations = new MutableLiveData<>();
        loadRecommendations(true);
        return recommendations;
    }

    public LiveData<ResourceStatus> getRecommendationState() {
        return recommendationState;
    }

    public void loadMoreDynamics(int id) {
        // Only an ongoing load-more blocks a new one; an initial load in progress does not.
        if (dynamicState.getValue() != null && dynamicState.getValue() == ResourceStatus.LOADING_MORE) {
            return;
        }
        dynamicState.setValue(ResourceStatus.LOADING_MORE);
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().getDynamicList(2, id),
                new CancelableObserver<BaseBean<UserDynamicBean>>() {
                    @Override
                    public void onNext(BaseBean<UserDynamicBean> result) {
                        if (result.getResult().getDynamic_list() != null) {
                            if (result.getResult().getDynamic_list().size() > 0) {
                                dynamicState.setValue(ResourceStatus.FINISH_MORE);
                                // dynamicList receives just the page fetched here, not the
                                // accumulated feed. An empty page reports NO_MORE and keeps the
                                // previous value.
                                dynamicList.setValue(result.getResult().getDynamic_list());
                            } else {
                                dynamicState.setValue(ResourceStatus.NO_MORE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicState.setValue(ResourceStatus.FAILED_MORE);
                        KLog.e(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void refreshDynamics() {
        loadDynamics();
    }

    public void refreshRecommendations() {
        loadRecommendations(false);
    }

    /**
     * type is used only for AppState.recordPraise, while like and like_type go to the API. A state
     * of 1 records the praise and emits success; any other state, or an error, emits create with
     * the same position and like flag.
     */
    public void likeDynamic(long id, int type, boolean like, int like_type, int position) {
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().doLike(id, like, like_type),
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> dataBase) {
                        if (dataBase.getState() == 1) {
                            AppState.recordPraise(id, type);
                            likeState.setValue(StateData.Companion.success(position, like));
                        } else {
                            likeState.setValue(StateData.Companion.create(position, like));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                        likeState.setValue(StateData.Companion.create(position, like));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts a request on every call but always returns the same LiveData. A failed or
     * unsuccessful response keeps the previous value.
     */
    public LiveData<List<AdIconEntity>> getAdIcons() {
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().getAdIcon(),
                new CancelableObserver<BaseBean<List<AdIconEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<AdIconEntity>> listBaseBean) {
                        if(listBaseBean.isSuccess()){
                            adIcons.setValue(listBaseBean.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                    }
                });
        return adIcons;
    }

    public LiveData<List<UserDynamicBean.DynamicListBean>> getDynamics() {
        dynamicList = new MutableLiveData<>();
        loadDynamics();
        return dynamicList;
    }

    public MutableLiveData<ResourceStatus> getDynamicState() {
        return dynamicState;
    }

    /** Like results: data is the row position, extra the like flag sent (same as getLikeState). */
    public MutableLiveData<StateData<Integer, Boolean>> getPraiseResult() {
        return likeState;
    }

    /** Exchange rates shown on the life page (same as getMoneyRates). */
    public LiveData<List<String>> getExchangeRates() {
        return getMoneyRates();
    }

    public MutableLiveData<StateData<Integer, Boolean>> getLikeState() {
        return likeState;
    }

    /**
     * Publishes only when state is 1, turning null or empty results into an empty list so
     * observers can tell an empty answer from no answer. getBanners does not trigger this load.
     */
    public void loadBanners() {
        subscribeShowingErrors(ApiClient.getInstance().getLifeApi().getLifeBanners(),
                new CancelableObserver<BaseBean<List<LifeBannerEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<LifeBannerEntity>> result) {
                        if (result.getState() == 1) {
                            if (result.getResult() != null && !result.getResult().isEmpty()) {
                                bannerList.setValue(result.getResult());
                            } else {
                                bannerList.setValue(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public MutableLiveData<List<LifeBannerEntity>> getBanners() {
        return bannerList;
    }

    /**
     * Same rules as loadBanners, but the request starts from the getter itself and every call
     * returns the same shared LiveData.
     */
    public MutableLiveData<List<HotEvent.DataListBean>> getHotEvents() {
        subscribeShowingErrors(ApiClient.getInstance().getLifeApi().getLifeHotRecommends(),
                new CancelableObserver<BaseBean<List<HotEvent.DataListBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<HotEvent.DataListBean>> result) {
                        if (result.getState() == 1) {
                            if (result.getResult() != null && !result.getResult().isEmpty()) {
                                hotEvents.setValue(result.getResult());
                            } else {
                                hotEvents.setValue(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.e(e);
                    }
                });
        return hotEvents;
    }
}
