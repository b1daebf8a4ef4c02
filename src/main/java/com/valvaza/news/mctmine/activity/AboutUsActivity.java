/*
 * Shows the app name joined to its version name and closes on the back arrow. The screen uses no
 * presenter, so createPresenter returns null.
 */
package com.valvaza.news.mctmine.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.newslite.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity<BasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(v -> finish());
        TextView version = findViewById(R.id.tv_version);
        // The two parts are joined by one space, the name from resources first and then the value
        // from JumpUtils.getVersionName.
        version.setText(getString(R.string.app_name) + " " + JumpUtils.getVersionName(this));
    }
}
