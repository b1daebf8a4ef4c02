/*
 * Shows a self-media earnings summary and opens related pages. loadData puts the StateView into
 * its loading state and asks the MediaBalancePresenter, built with this fragment as its
 * MediaBalanceView, to load the balance. showMediaBalance fills five value fields and shows
 * content. showErrorState shows a retry view, and clicking it calls loadData again. Clicks on the
 * record, rule, withdraw and contract views go through one shared SingleClickListener, which picks
 * the destination by view id.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctmine.activity.IncomeRecordActivity;
import com.valvaza.news.mctmine.model.MediaBalanceBean;
import com.valvaza.news.mine.presenter.MediaBalancePresenter;
import com.valvaza.news.mine.view.MediaBalanceView;
import com.valvaza.newslite.R;

public class DataFragment extends BaseFragment3<MediaBalancePresenter> implements MediaBalanceView {
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.tv_month_income_value)
    TextView tvMonthIncome;
    @BindView(R.id.tv_total_income_value)
    TextView tvTotalIncome;
    @BindView(R.id.tv_withdraw_money_value)
    TextView tvBalance;
    @BindView(R.id.tv_today_like_value)
    TextView tvTodayLike;
    @BindView(R.id.tv_today_readed_value)
    TextView tvTodayReaded;
    @BindView(R.id.rl_record)
    RelativeLayout mRlRecord;
    @BindView(R.id.rl_rule)
    RelativeLayout mRlRule;
    @BindView(R.id.rl_contract)
    RelativeLayout mRlContract;
    @BindView(R.id.tv_withdraw_money)
    TextView mTvWithdrawMoney;
    @BindView(R.id.tv_click_copy)
    TextView mTvClickCopy;

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    @Override
    protected MediaBalancePresenter createPresenter() {
        return new MediaBalancePresenter(this);
    }


    @Override
    public void showMediaBalance(MediaBalanceBean mediaBalanceBean) {
        // The bean must be non-null, because each getter is called on it directly.
        stateView.showContent();
        // The getter's value is appended as text after a dollar sign, so a month income that
        // converts to 12.5 shows as $12.5.
        tvMonthIncome.setText("$" + mediaBalanceBean.getMonthIncome());
        tvTotalIncome.setText("$" + mediaBalanceBean.getTotalIncome());
        tvBalance.setText("$" + mediaBalanceBean.getBalance());

        // If the count is an int, passing it bare would pick TextView.setText(int), which treats
        // the number as a string resource id. Concatenating turns it into a String first.
        tvTodayLike.setText(mediaBalanceBean.getTodayLike() + "");
        tvTodayReaded.setText(mediaBalanceBean.getTodayRead() + "");
    }

    @Override
    public View getRootView() {
        return mLlParent;
    }

    @Override
    public void showErrorState() {
        stateView.showRetry();
    }

    @Override
    public void initListeners() {
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry goes back through loadData, so the loading state shows again before the
                // presenter is asked anew.
                loadData();
            }
        });

        // clickListener is assigned by its field initializer when the fragment is constructed, so
        // it is never null when these registrations run.
        mRlRecord.setOnClickListener(clickListener);
        mRlRule.setOnClickListener(clickListener);
        mTvWithdrawMoney.setOnClickListener(clickListener);
        mRlContract.setOnClickListener(clickListener);
        mTvClickCopy.setOnClickListener(clickListener);
    }

    @Override
    protected void loadData() {
        stateView.showLoading();
        presenter.loadMediaBalance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // Routing is by view id, and ids without a case are ignored. Three of the destinations
            // are web pages opened in LifeItemActivity, each with a path appended to
            // LinkRouter.getBaseUrl(). The record view opens IncomeRecordActivity instead.
            switch (v.getId()) {
                case R.id.rl_record:
                    IncomeRecordActivity.start(getContext());
                    break;
                case R.id.rl_rule:
                    ///收益规则
                    LifeItemActivity.start2(getContext(), LinkRouter.getBaseUrl() + "/selfMedia/earingRule");
                    break;
                case R.id.tv_withdraw_money:
                    ///提现
                    LifeItemActivity.start2(getContext(), LinkRouter.getBaseUrl() + "/selfMedia/money/selfMediaCashWithdrawal");
                    break;
                case R.id.rl_contract:
                    ///合同条款
                    LifeItemActivity.start2(getContext(), LinkRouter.getBaseUrl() + "/selfMedia/contractTerms");
                    break;
            }
        }
    };
}
