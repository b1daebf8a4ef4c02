/*
 * Callers use start(), which passes the current province and starts this screen for a result.
 * initView builds the list, and tapping a row returns that ProvinceEntity with RESULT_OK. initData
 * shows loading and asks ProvincePresenter to load the list; the presenter answers through
 * showProvinces or showProvinceError, and retry runs initData again.
 */
package com.valvaza.news.mctrelease.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;
import com.valvaza.news.release.adapter.ProvinceAdapter;
import com.valvaza.news.release.presenter.ProvincePresenter;
import com.valvaza.news.release.view.ProvinceView;
import com.valvaza.newslite.R;

import java.util.List;

/**
 * Picks a province from rest/life/provinceList, the current one marked; the choice comes back as
 * "result_data_province_entity".
 */
public class ProvinceChoiceActivity extends BaseActivity<ProvincePresenter> implements ProvinceView {

    /**
     * Private, so the extra is only written through start().
     */
    private static final String KEY_PROVINCE = "intent_province_entity";

    private RecyclerView recyclerView;
    private ProvinceAdapter adapter;

    public static void start(Activity activity, ProvinceEntity province, int requestCode) {
        Intent intent = new Intent(activity, ProvinceChoiceActivity.class);
        // Stored as a Serializable extra; null is allowed and then no row is marked.
        intent.putExtra(KEY_PROVINCE, province);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_province_choice;
    }

    @Override
    protected ProvincePresenter createPresenter() {
        return new ProvincePresenter(this);
    }

    @Override
    public View getStateViewContainer() {
        // The state view's loading and retry screens replace the list itself.
        return findViewById(R.id.recycle_content);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycle_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProvinceAdapter();
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            Intent intent = new Intent();
            // Returns the adapter's item at the tapped position, so it must stay Serializable to
            // go into the extra.
            intent.putExtra("result_data_province_entity", adapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        stateView.showLoading();
        presenter.loadProvinces();
    }

    @Override
    public void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // Retry repeats the whole load, including the loading state.
        stateView.setOnRetryClickListener(() -> initData());
    }

    @Override
    public void showProvinces(List<ProvinceEntity> provinces) {
        stateView.showContent();
        adapter.setNewData(provinces);
        // Read again for every list that arrives, so the mark is set after a retry too.
        ProvinceEntity current = (ProvinceEntity) getIntent().getSerializableExtra(KEY_PROVINCE);
        if (current != null) {
            // A negative index, when the id isn't in the list, skips the scroll.
            int index = adapter.selectById(current.getId());
            if (index >= 0) {
                recyclerView.scrollToPosition(index);
            }
        }
    }

    @Override
    public void showProvinceError() {
        stateView.showRetry();
    }
}
