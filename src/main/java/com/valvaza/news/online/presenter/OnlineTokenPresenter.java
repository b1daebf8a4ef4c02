/*
 * Fetches the online customer service token for a user and reports the outcome to an
 * OnlineTokenView. requestOnlineToken posts a JSON body with the language code and the username
 * through the login API. The observer passes a successful response's result to onTokenReceived and
 * reports every failure through onTokenError.
 */
package com.valvaza.news.online.presenter;

import com.valvaza.news.mctOnlineService.bean.TokenEntity;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.online.view.OnlineTokenView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTokenPresenter extends BasePresenter<OnlineTokenView> {
    public OnlineTokenPresenter(OnlineTokenView mView) {
        super(mView);
    }

    /**
     * 获取在线客服token
     *
     * @param userName 用户名
     */
    public void requestOnlineToken(String userName) {
        // The body has exactly two fields, lan and username. If building it throws, the catch
        // below runs, the request is never sent, and the view gets no callback.
        JSONObject map = new JSONObject();
        try {
            map.put("lan", LanguageUtils.getLanguageCode());
            map.put("username", userName);


            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    map.toString());
            subscribeShowingErrors(
                    ApiClient.getInstance().getLoginApi().getOnlineServiceToken(body),
                    new CancelableObserver<BaseBean<TokenEntity>>() {
                        // Transport and parsing errors reach the view as the same onTokenError
                        // used for a server-side failure.
                        @Override
                        public void onError(Throwable e) {
                            view.onTokenError();
                        }

                        @Override
                        public void onNext(BaseBean<TokenEntity> entity) {
                            // A response that arrives but is flagged unsuccessful is also reported
                            // as an error, so each response produces exactly one of the two view
                            // callbacks.
                            if (entity.isSuccess()) {
                                view.onTokenReceived(entity.getResult());
                            } else {
                                view.onTokenError();
                            }
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
