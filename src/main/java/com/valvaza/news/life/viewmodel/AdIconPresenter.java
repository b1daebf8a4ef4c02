/*
 * Fetches the list of ad icons from the mine API and passes the result to the attached AdIconView
 * only when the response reports success. An unsuccessful response makes no view call. A transport
 * error is only logged, so the view keeps whatever it already shows.
 */
package com.valvaza.news.life.viewmodel;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.welcome.view.AdIconView;

import java.util.List;

public class AdIconPresenter extends BasePresenter<AdIconView> {
    public AdIconPresenter(AdIconView view) {
        super(view);
    }

    public void loadAdIcons() {
        subscribeShowingErrors(
                ApiClient.getInstance().getMineJavaApi().getAdIcon(),
                new CancelableObserver<BaseBean<List<AdIconEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<AdIconEntity>> bean) {
                        if (bean.isSuccess()) {
                            view.showAdIcons(bean.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors never reach the view here, whereas the launch and welcome
                        // presenters also react in the UI.
                        KLog.e(e);
                    }
                }
        );
    }
}
