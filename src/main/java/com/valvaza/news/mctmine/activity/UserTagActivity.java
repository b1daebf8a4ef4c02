/*
 * Screen where the user picks interest tags from a two-column grid and saves them. initView
 * creates the adapter, and initListener and showUserTags use it, so initView must run before
 * either. initData asks the presenter to load tags, and the presenter answers through
 * showUserTags, showLoading, showError or onSubmitSuccess. The finish button is visible only after
 * a non-empty tag list arrives and enabled only while at least one tag is selected. Pressing it
 * sends the selected ids joined by commas, and a successful save posts an update event and closes
 * the screen.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mvvm.common.data.model.UserTag;
import com.valvaza.news.mvvm.module.channel.adapter.ChooseTagAdapter;
import com.valvaza.news.mine.presenter.InterestTagPresenter;
import com.valvaza.news.mine.view.InterestTagView;
import com.valvaza.news.event3.UpdateEvent;
import com.valvaza.newslite.R;

import java.util.List;

public class UserTagActivity extends BaseActivity<InterestTagPresenter> implements InterestTagView {

    /**
     * Returned by getStateViewContainer as the area in which stateView shows its loading, empty,
     * retry or content state.
     */
    @BindView(R.id.ll_user_tag_content)
    LinearLayout mLlUserTagConent;
    @BindView(R.id.rv_all_user_tag)
    RecyclerView mRvAllUserTag;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;


    /**
     * Holds the loaded tags and which tag ids are selected. Both the grid and the finish button
     * read from it.
     */
    private ChooseTagAdapter mTagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_tag;
    }

    @Override
    protected InterestTagPresenter createPresenter() {
        return new InterestTagPresenter(this);
    }

    @Override
    public void showUserTags(List<UserTag> result) {
        if (result == null || result.isEmpty()) {
            mTvFinish.setVisibility(View.GONE);
            stateView.showEmpty().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadInterestTags();
                }
            });
        } else {
            mTvFinish.setVisibility(View.VISIBLE);
            mTagAdapter.setTagsWithSelection(result);
            stateView.showContent();
            // Recomputed after loading from whatever selection the adapter now holds. For example,
            // three tags with none selected give a visible but disabled button.
            mTvFinish.setEnabled(!mTagAdapter.getSelectedIds().isEmpty());
        }
    }


    @Override
    public void initData() {
        super.initData();
        presenter.loadInterestTags();
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserTagActivity.this.finish();
            }
        });
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected ids are joined with commas, so ids 3 and 7 become "3,7". The button
                // is disabled when nothing is selected, so a click does not send an empty string.
                presenter.saveUserTags2(TextUtils.join(",", mTagAdapter.getSelectedIds()));
            }
        });
        mTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the clicked tag's selection by its id, then re-evaluates the button, so
                // deselecting the last tag disables finish.
                mTagAdapter.toggleSelection(mTagAdapter.getItem(position).getTagId());
                mTvFinish.setEnabled(!mTagAdapter.getSelectedIds().isEmpty());
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        // Two tags per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRvAllUserTag.setLayoutManager(layoutManager);
        mTagAdapter = new ChooseTagAdapter();
        mRvAllUserTag.setAdapter(mTagAdapter);
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public View getStateViewContainer() {
        return mLlUserTagConent;
    }

    @Override
    public void onSubmitSuccess() {
        UpdateEvent.postUpdate();
        finish();
    }

    @Override
    public void showError() {
        // Finish is hidden so nothing can be saved while the tag list failed to load. The retry
        // view reloads it.
        mTvFinish.setVisibility(View.GONE);
        stateView.showRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadInterestTags();
            }
        });
    }

    /**
     * Opens the screen with a plain intent carrying no extras.
     */
    public static void start (Context context) {
        Intent intent = new Intent(context, UserTagActivity.class);
        context.startActivity(intent);
    }
}
