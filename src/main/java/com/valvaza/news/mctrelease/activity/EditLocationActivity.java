/*
 * Lets the user edit a province and an optional detail address, then returns both to the caller.
 * startForResult packs the starting province and flags into the intent, and initView reads them
 * once. After that, province and latLng change through ProvinceChoiceActivity's result, the
 * ProvinceCache event or a new intent handled by onNewIntent. Save copies the current state into a
 * RESULT_OK intent. The detail-address row opens one of two screens, which come back through
 * onNewIntent using the same extra keys that startWithLocation writes.
 */
package com.valvaza.news.mctrelease.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.valvaza.news.event.ProvinceCache;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EditLocationActivity 位置信息编辑
 */
public class EditLocationActivity extends BaseActivity {

    @BindView(R.id.rl_detail_location)
    RelativeLayout rl_detail_location;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_province_content)
    TextView tv_province_content;
    @BindView(R.id.tv_address_content)
    TextView tv_address_content;
    @BindView(R.id.ivProvinceArrow)
    ImageView ivProvinceArrow;

    private static final String DATA_PROVINCE_ENTITY = "province_entity";
    private static final String DATA_SHOW_DETAIL = "show_detail";
    private static final String DATA_DETAIL_ADDRESS = "detail_address";
    private static final String DATA_IS_CHINA = "is_china";
    private static final String DATA_CHOOSE_PROVINCE = "choose_province";
    /**
     * Current province; initView dereferences it without a null check, so callers must always pass
     * an entity.
     */
    private ProvinceEntity province;
    /**
     * Coordinates in "latitude_longitude" form; null until onNewIntent sets it, and emptied
     * whenever the province is replaced by a picker result.
     */
    private String latLng;
    /**
     * Reported on save; becomes true once the user picks a province through either the result path
     * or the event path.
     */
    private boolean chooseProvince = false;

    /**
     * The coordinates are stored under the detail-address key and the address text under the
     * lat-lng key; onNewIntent reads the keys the same way, so both methods must change together.
     * A failure to start is logged, not thrown.
     */
    public static void startWithLocation(final Context context, final String detailLocation, final String latLng) {
        try {
            Intent intent = new Intent(context, EditLocationActivity.class);
            intent.putExtra("result_data_detail_address", latLng);
            intent.putExtra("result_data_lat_lng", detailLocation);
            context.startActivity(intent);
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    /**
     * The five extras are read once in initView; the result reaches the caller's onActivityResult
     * under requestCode, with the keys written on save.
     */
    public static void startForResult(final Activity activity, final int requestCode,
                                      final ProvinceEntity entity, final boolean
                                              isShowDetail, final String detailAddress,
                                      final boolean isShowChina, final boolean chooseProvince) {
        Intent intent = new Intent(activity, EditLocationActivity.class);
        intent.putExtra(DATA_PROVINCE_ENTITY, entity);
        intent.putExtra(DATA_SHOW_DETAIL, isShowDetail);
        intent.putExtra(DATA_DETAIL_ADDRESS, detailAddress);
        intent.putExtra(DATA_IS_CHINA, isShowChina);
        intent.putExtra(DATA_CHOOSE_PROVINCE, chooseProvince);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_edit_location;
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));

        province = (ProvinceEntity) getIntent().getSerializableExtra(DATA_PROVINCE_ENTITY);

        // An empty province name falls back to the "choose province" hint string.
        tv_province_content.setText(TextUtils.isEmpty(province.getName())
                ? AppUtils.getString2(R.string.release_choose_province)
                : province.getName());

        boolean isShowDetail = getIntent().getBooleanExtra(DATA_SHOW_DETAIL, false);

        rl_detail_location.setVisibility(isShowDetail ? View.VISIBLE : View.GONE);
        // The address text is filled only when the row is visible and the extra is non-empty;
        // otherwise the layout's own text stays.
        if (isShowDetail && !TextUtils.isEmpty(getIntent().getStringExtra(DATA_DETAIL_ADDRESS))) {
            tv_address_content.setText(getIntent().getStringExtra(DATA_DETAIL_ADDRESS));
        }

        getIntent().getBooleanExtra(DATA_IS_CHINA, false);

        chooseProvince = getIntent().getBooleanExtra(DATA_CHOOSE_PROVINCE, false);

    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.rl_province, R.id.rl_detail_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                // Returns the province fields, the address text as shown and the raw latLng, which
                // may be null if no location was ever set.
                intent.putExtra("result_data_province_id2", province.getId());
                intent.putExtra("result_data_province_name2", province.getName());
                intent.putExtra("result_data_province_lat", province.getLatitude());
                intent.putExtra("result_data_province_lng", province.getLongitude());
                intent.putExtra("result_data_detail_address", tv_address_content.getText().toString());
                intent.putExtra("result_data_lat_lng", latLng);
                intent.putExtra("result_data_choose_province", chooseProvince);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_province:
                // The request code 4369 passed here is the one matched in onActivityResult.
                ProvinceChoiceActivity.start(this, province, 4369);
                break;
            case R.id.rl_detail_location:
                // Copies the province so the coordinate override below does not alter the province
                // that save returns.
                ProvinceEntity newEntity = new ProvinceEntity(province.getId(), province.getName(),
                        province.getLongitude(), province.getLatitude());
                if (!TextUtils.isEmpty(latLng)) {
                    // Example: "22.50_114.05" splits into latitude 22.5 and longitude 114.05;
                    // parsing and re-printing turns "22.50" into "22.5", and a string without "_"
                    // throws.
                    String latLng1[] = latLng.split("_");
                    newEntity.setLatitude("" + Double.parseDouble(latLng1[0]));
                    newEntity.setLongitude("" + Double.parseDouble(latLng1[1]));
                }
                // With no address yet a search screen opens; otherwise the location screen opens
                // on the current coordinates.
                if (TextUtils.isEmpty(tv_address_content.getText())) {
                    SearchDetailAddressActivity.launchFor(view.getContext(), newEntity);
                } else {
                    ReleaseLocationActivity.start(view.getContext(), newEntity);
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning intent with data is accepted, whatever the result code. The old address
        // and coordinates are cleared because they belonged to the previous province.
        if (requestCode == 4369 && data != null) {
            chooseProvince = true;
            province = (ProvinceEntity) data.getSerializableExtra("result_data_province_entity");
            tv_province_content.setText(province.getName());
            tv_address_content.setText("");
            latLng = "";
        }
    }

    /**
     * 接收选择完城市事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseProvinceEvent(ProvinceCache event) {
        // Delivered on the main thread, so the view can be updated directly; unlike the result
        // path, the address and latLng are kept.
        chooseProvince = true;
        province = event.getProvince();
        tv_province_content.setText(province.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart and removal only here, so events are received from the
        // first start until destruction.
        unregisterEventBus(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including those in onClick, see the new extras.
        setIntent(intent);
        latLng = intent.getStringExtra("result_data_detail_address");
        String locaion = intent.getStringExtra("result_data_lat_lng");
        // An empty address leaves the current text in place, while latLng is replaced even when it
        // is null.
        if (!TextUtils.isEmpty(locaion)) {
            tv_address_content.setText(locaion);
        }
    }
}
