/*
 * Edits a detail address and returns it to the caller. The type_address extra selects the mode.
 * 4097 is the estate form, which also carries a province name and id and shows the province row
 * unless is_china is set. Any other value, 4096 by default, shows only the address field. Saving
 * hides the keyboard and returns result 4100 with the trimmed address, the province pair in 4097
 * mode, and the mode itself. The back button finishes without setting a result.
 */
package com.valvaza.news.mctrelease.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class DetailAddressActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_detail_address)
    EditText mEditAddress;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rl_estate_province)
    RelativeLayout mRlEstateProvince;
    @BindView(R.id.edit_estate_province)
    TextView mEditEstateProvince;

    /**
     * Only read in 4097 mode, where true hides the province row.
     */
    private boolean isChina = false;
    /**
     * Copied from the intent in 4097 mode and returned unchanged on save, together with
     * provinceId.
     */
    private String province;
    private int provinceId;

    int addressType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_detail_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();

        isChina = getIntent().getBooleanExtra("is_china", false);
        String address = getIntent().getStringExtra("tag_address");

        addressType = getIntent().getIntExtra("type_address", 4096);
        if (addressType == 4097) {
            province = getIntent().getStringExtra("tag_province");
            provinceId = getIntent().getIntExtra("tag_province_id", 0);
            mTvTitle.setText(AppUtils.getString(R.string.release_estate_detail_address));
            mRlEstateProvince.setVisibility(isChina ? View.GONE : View.VISIBLE);
            mEditEstateProvince.setText(province);
            mEditAddress.setText(address);
            // Moves the cursor after the prefilled text; skipped when the text is null or empty.
            if (!TextUtils.isEmpty(address)) {
                mEditAddress.setSelection(address.length());
            }
        } else {
            mTvTitle.setText(AppUtils.getString(R.string.release_detail_address));
            mRlEstateProvince.setVisibility(View.GONE);
            mEditAddress.setText(address);
            if (!TextUtils.isEmpty(address)) {
                mEditAddress.setSelection(address.length());
            }
        }

    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.edit_estate_province})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppUtils.hideSoftInput(mEditAddress);
                finish();
                break;
            case R.id.tv_save:
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                AppUtils.hideSoftInput(mEditAddress);
                Intent intent = new Intent();
                if (addressType == 4097) {
                    intent.putExtra("tag_province", province);
                    intent.putExtra("tag_province_id", provinceId);
                    intent.putExtra("tag_address", mEditAddress.getText().toString().trim());
                } else {
                    intent.putExtra("tag_address", mEditAddress.getText().toString().trim());
                }
                // The mode is sent back so a single result handler can tell the two address kinds
                // apart.
                intent.putExtra("type_address", addressType);
                setResult(4100, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
