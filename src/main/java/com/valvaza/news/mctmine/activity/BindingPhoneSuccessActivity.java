/*
 * Screen shown after a successful phone bind. It asks the mine API how many coins the bind earned
 * and shows the amount in tvCoin. The request is built from the "phone_num" extra and the current
 * member id. The base class's state view shows loading while the call runs, content on success,
 * and a retry prompt otherwise; tapping retry repeats the request through initData.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.BindPhoneCoinParam;
import com.valvaza.news.mctmine.model.InputInvitationCodeResultBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BindingPhoneSuccessActivity extends BaseActivity {

    @BindView(R.id.tvCoin)
    TextView tvCoin;

    /**
     * Callers must use this method, because loadBindCoin reads the "phone_num" extra it sets.
     */
    public static void start(Context context, String phoneNum) {
        Intent intent = new Intent(context, BindingPhoneSuccessActivity.class);
        intent.putExtra("phone_num", phoneNum);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        loadBindCoin();
    }

    @Override
    public View getStateViewContainer() {
        return findViewById(R.id.rlRoot);
    }

    /**
     * No presenter is used. loadBindCoin calls ApiClient directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                initData();
            }
        });
        // Language type 1 gets 18-point coin text and every other language gets 16.
        if (LanguageUtils.getLanguageType() == 1) {
            tvCoin.setTextSize(18);
        } else {
            tvCoin.setTextSize(16);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone_success;
    }

    /**
     * The back button and the complete button both just close the screen.
     */
    @OnClick({R.id.ib_back, R.id.tvComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
            case R.id.tvComplete:
                finish();
                break;
        }
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, so the
     * callbacks can update views. Content is shown only when the state is 1 and both the result
     * and its coin are non-null. Any other response, and any error, shows retry.
     */
    private void loadBindCoin() {
        stateView.showLoading();
        ApiClient.getInstance().getMineJavaApi().getBindPhoneCoin(new BindPhoneCoinParam(getIntent().getStringExtra("phone_num"), String.valueOf(UserSession.getMemberId())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<InputInvitationCodeResultBean>>() {
                    @Override
                    public void accept(BaseBean<InputInvitationCodeResultBean> responseBean) throws Exception {
                        if (responseBean.getState() == 1 && responseBean.getResult() != null && responseBean.getResult().getCoin() != null) {
                            stateView.showContent();

                            tvCoin.setText(AppUtils.getStringFormat(R.string.binding_success_tip3, String.valueOf(responseBean.getResult().getCoin())));
                        } else {
                            stateView.showRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        stateView.showRetry();
                    }
                });
    }
}
