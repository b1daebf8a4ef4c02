/*
 * Lists choices for a release form and returns the tapped one to the caller as an activity result.
 * The intent picks the list: estate_type 1 or 2 loads first- or second-level estate types through
 * EstateParamsPresenter, and a type_key of 1, 2, 3, 4, 5 or 8 loads content types. A type_key of
 * 1000 shows a sale-mode list passed in the intent, and any other key shows the list without
 * loading anything. showEstateTypes refills the shared typeList behind TypeChoiceAdapter2, while
 * the two estate-params callbacks swap in a new TypeChoiceAdapter with its own click handler. Each
 * path reports its choice with its own result code and then finishes.
 */
package com.valvaza.news.mctrelease.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctrelease.entity.EstateParamsResponseEntity;
import com.valvaza.news.mctrelease.entity.TypeEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.release.adapter.TypeChoiceAdapter;
import com.valvaza.news.release.adapter.TypeChoiceAdapter2;
import com.valvaza.news.release.presenter.EstateParamsPresenter;
import com.valvaza.news.release.view.EstateParamsView;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceListActivity extends BaseActivity<EstateParamsPresenter> implements EstateParamsView, View.OnClickListener, TypeChoiceAdapter2.OnTypeClickListener {

    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycle_content)
    RecyclerView mRecycleContent;

    private TypeChoiceAdapter2 choiceAdapter;
    private List<TypeEntity> typeList = new ArrayList<>();
    /**
     * Stays 0 on the estate_type paths; otherwise it comes from the type_key extra and is sent
     * back in onTypeSelected's result.
     */
    int typeKey;

    /**
     * Result extra keys: showEstateParamsByType fills the TYPE1 pair and showEstateParams fills
     * the TYPE2 pair.
     */
    public static String RESULT_TYPE1_ID_KEY = "result_data_estate_type1_id"; // 一级类型的结果
    public static String RESULT_TYPE2_ID_KEY = "result_data_estate_type2_id"; // 二级类型的结果
    public static String RESULT_TYPE1_NAME_KEY = "result_data_estate_type1_name"; // 一级类型的结果
    public static String RESULT_TYPE2_NAME_KEY = "result_data_estate_type2_name"; // 二级类型的结果

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_choice_list;
    }

    @Override
    protected EstateParamsPresenter createPresenter() {
        return new EstateParamsPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();

        // The loading state stays until a show… callback, onFail or a local branch below replaces it.
        stateView.showLoading();

        // A missing extra gives -1, which sends control to the type_key branches.
        int typeNum = getIntent().getIntExtra("estate_type", -1);
        if (typeNum == 1) {
            mTvTitle.setText(AppUtils.getString(R.string.release_type1_choice_title));
            // The sale-mode id defaults to 0 when the caller passed none, and the first-level id
            // in the next branch defaults the same way.
            presenter.loadEstateType1(getIntent().getLongExtra("estate_sale_mode_id", 0));
        } else if (typeNum == 2) {
            mTvTitle.setText(AppUtils.getString(R.string.release_type2_choice_title));
            presenter.loadEstateType2(getIntent().getLongExtra("state_type1_id", 0));
        } else {
            typeKey = getIntent().getIntExtra("type_key", 0);
            if (typeKey == 5) {
                mTvTitle.setText(AppUtils.getString(R.string.release_salary_choice));
                presenter.loadContentTypes(typeKey);
            } else if (typeKey == 1000) {
                mTvTitle.setText(AppUtils.getString(R.string.release_estate_sale_mode_hint));
                // This list is read from the intent instead of being fetched, so content shows at
                // once; a missing extra leaves the list empty.
                List<TypeEntity> saleModeList = (List<TypeEntity>) getIntent().getSerializableExtra("sale_mode_key");
                if (saleModeList != null) {
                    typeList.addAll(saleModeList);
                }

                choiceAdapter.notifyDataSetChanged();
                stateView.showContent();
            } else if (typeKey == 8) {
                mTvTitle.setText(AppUtils.getString(R.string.release_title_seek_help));
                presenter.loadContentTypes(typeKey);
            } else if (typeKey == 1) {
                mTvTitle.setText(AppUtils.getString(R.string.release_title_second_hand));
                presenter.loadContentTypes(typeKey);
            } else if (typeKey == 3) {
                mTvTitle.setText(AppUtils.getString(R.string.release_title_job));
                presenter.loadContentTypes(typeKey);
            } else if (typeKey == 2) {
                mTvTitle.setText(AppUtils.getString(R.string.release_title_discount));
                presenter.loadContentTypes(typeKey);
            } else if (typeKey == 4) {
                mTvTitle.setText(AppUtils.getString(R.string.release_title_business));
                presenter.loadContentTypes(typeKey);
            } else {
                // Keys not listed above show an empty list instead of staying on the loading view.
                stateView.showContent();
            }
        }
    }

    @Override
    public void initListener() {
        // Retry reruns the whole of initData, including setting the title and showing the loading
        // state.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                initData();
            }
        });
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));

        mIvBack.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecycleContent.setLayoutManager(manager);
        // Built over typeList; later callbacks refill typeList and call notifyDataSetChanged on
        // this adapter.
        choiceAdapter = new TypeChoiceAdapter2(this, typeList);
        choiceAdapter.setOnItemClickListener(this);
        mRecycleContent.setAdapter(choiceAdapter);
    }

    /**
     * Opens the first-level list for the given sale mode id. Both starters use request code 1173,
     * so only the result code separates their outcomes.
     */
    public static void startForEstateType1(Activity context, long saleType) {
        Intent intent = new Intent(context, ChoiceListActivity.class);
        intent.putExtra("estate_type", 1); // 1代表一级类型,2代表二级类型
        intent.putExtra("estate_sale_mode_id", saleType);
        context.startActivityForResult(intent, 1173);
    }

    /**
     * Opens the second-level list for the chosen first-level id.
     */
    public static void startForEstateType2(Activity context, long type1) {
        Intent intent = new Intent(context, ChoiceListActivity.class);
        intent.putExtra("estate_type", 2); // 1代表一级类型,2代表二级类型
        intent.putExtra("state_type1_id", type1);
        context.startActivityForResult(intent, 1173);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onFail() {
        stateView.showRetry();
    }

    @Override
    public View getStateViewContainer() {
        return findViewById(R.id.rlStateRoot);
    }


    @Override
    public void showEstateTypes(List<TypeEntity> typeList) {
        stateView.showContent();

        // 标签赋值
        this.typeList.clear();
        if (typeList != null) {
            this.typeList.addAll(typeList);
        }
        choiceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEstateParams(List<EstateParamsResponseEntity> estateParamsList) {
        stateView.showContent();

        // A fresh TypeChoiceAdapter replaces TypeChoiceAdapter2 on the RecyclerView, so taps go to
        // this listener instead of onTypeSelected. A tap returns the style name and id under the
        // TYPE2 keys with result 34512.
        final TypeChoiceAdapter adapter = new TypeChoiceAdapter();
        adapter.setNewData(estateParamsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                EstateParamsResponseEntity estateType1 = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(RESULT_TYPE2_NAME_KEY, estateType1.getStyleName());
                intent.putExtra(RESULT_TYPE2_ID_KEY, estateType1.getId());
                setResult(34512, intent);
                finish();
            }
        });
        mRecycleContent.setAdapter(adapter);
    }

    @Override
    public void showEstateParamsByType(List<EstateParamsResponseEntity> estateParamsList) {
        stateView.showContent();

        // Same adapter swap as showEstateParams, but a tap returns the type name and id under the
        // TYPE1 keys with result 15322.
        final TypeChoiceAdapter adapter = new TypeChoiceAdapter(); // 物业地产使用类型选择
        adapter.setNewData(estateParamsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                EstateParamsResponseEntity estateType1 = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(RESULT_TYPE1_NAME_KEY, estateType1.getTypeName());
                intent.putExtra(RESULT_TYPE1_ID_KEY, estateType1.getId());
                setResult(15322, intent);
                finish();
            }
        });
        mRecycleContent.setAdapter(adapter);
    }

    @Override
    public void onTypeSelected(int position) {
        setResult(4098);
        Intent intent = new Intent();
        intent.putExtra("select_item", typeList.get(position));
        intent.putExtra("type_key",typeKey);
        setResult(4098, intent);
        finish();
    }
}
