/*
 * Shows a reward amount passed under the "money" extra and offers two exits. The back button only
 * closes the screen. The other button opens the task center and then closes this screen. The
 * screen has no presenter, since createPresenter returns null.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvaza.news.mctTask.activity.TaskCenterActivity;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.newslite.R;

public class NoviceResultActivity extends BaseActivity {
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvTip1)
    TextView tvTip1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_novice_result;
    }

    /**
     * Puts the amount under the same "money" key that initView reads back.
     */
    public static void startWithMoney(Context context, String money) {
        Intent intent = new Intent(context, NoviceResultActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        String money = getIntent().getStringExtra("money");
        tvMoney.setText(money);

        // For language type 2 the tip text is set to size 14, in sp because setTextSize without a
        // unit uses sp.
        if (LanguageUtils.getLanguageType() == 2) {
            tvTip1.setTextSize(14);
        }

    }

    @OnClick({R.id.ib_back, R.id.ivBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ivBtn:
                startActivity(new Intent(this, TaskCenterActivity.class));
                // Finishing after starting the task center removes this screen from the back
                // stack, so going back from the task center does not return here.
                finish();
                break;
        }
    }
}
