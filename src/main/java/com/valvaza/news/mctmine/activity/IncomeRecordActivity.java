/*
 * Shows the user's income records in a vertical RecyclerView. Records are loaded through
 * MediaRecordPresenter, which reports back through onRecordsLoaded or onRecordsLoadFailed. A
 * StateView moves between the loading, empty, content and retry states, and the retry button calls
 * initData again to repeat the load.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.valvaza.news.adapter.IncomeRecordAdapter;
import com.valvaza.news.favorite.view2.MediaRecordView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctmine.model.RecordListBean;
import com.valvaza.news.mine.presenter.MediaRecordPresenter;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class IncomeRecordActivity extends BaseActivity<MediaRecordPresenter> implements MediaRecordView {

    @BindView(R.id.rv_income_record)
    RecyclerView mRvIncomeRecord;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private IncomeRecordAdapter adapter;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeRecordActivity.class));
    }


    @Override
    protected MediaRecordPresenter createPresenter() {
        return new MediaRecordPresenter(this);
    }

    @Override
    public void initData() {
        // Shows the loading state before asking the presenter, so the view is already in place if
        // the result comes back quickly.
        stateView.showLoading();
        presenter.loadMediaRecords();
    }

    @Override
    public void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retrying runs the same path as the first load: loading state first, then a new
                // request.
                initData();
            }
        });
    }

    @Override
    public void initView() {
        // Starts with an empty list, so nothing is displayed until records arrive through
        // setNewData.
        adapter = new IncomeRecordAdapter(new ArrayList<>());
        mRvIncomeRecord.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvIncomeRecord.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_record;
    }

    @Override
    public View getStateViewContainer() {
        // The StateView covers this container; the back button outside it stays usable during
        // loading and errors.
        return findViewById(R.id.ll_content);
    }

    @Override
    public void onRecordsLoaded(List<RecordListBean> data) {
        // A null list and an empty list are treated the same way and show the empty state; the
        // adapter keeps whatever it held before.
        if (data == null || data.isEmpty()) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
            adapter.setNewData(data);
        }
    }

    @Override
    public void onRecordsLoadFailed() {
        // A failure shows the retry state, whose listener is set up in initListener.
        stateView.showRetry();
    }
}
