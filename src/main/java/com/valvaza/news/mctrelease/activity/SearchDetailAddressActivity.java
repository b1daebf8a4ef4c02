/*
 * Lets the user search for a place inside a chosen region, pick one of the predictions and pass
 * its coordinates on to ReleaseLocationActivity. The trimmed keyword goes to the PlacePresenter.
 * Predictions come back through showPlacePredictions. A tapped row is fetched by place id, and the
 * answer arrives in showPlace, which writes the coordinates into province and closes the screen.
 * While a search runs, CountdownHandler ticks once a second and gives up with a toast if no
 * predictions have come back. Past keywords are stored with LitePal and shown as tags while the
 * input is empty. The province, the countdown fields and hasHistory are shared by all the
 * listeners.
 */
package com.valvaza.news.mctrelease.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.valvaza.news.event.ProvinceCache;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctdb.LocationSearchHistoryRecord;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mvvm.common.helper.LocationHelper;
import com.valvaza.news.permission.ValueListener;
import com.valvaza.news.release.adapter.PlaceSearchAdapter;
import com.valvaza.news.release.presenter.PlacePresenter;
import com.valvaza.news.release.view.PlaceView;
import com.valvaza.newslite.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.litepal.LitePal;

public class SearchDetailAddressActivity extends BaseActivity<PlacePresenter> implements PlaceView {
    /**
     * Used both to launch ProvinceChoiceActivity and to recognise its result in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_REGION = 0x1111;

    /**
     * These view fields are filled in by SearchDetailAddressActivity_ViewBinding before initView
     * runs, so they are null until binding and again after unbind.
     */
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvResult)
    RecyclerView rvResult;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.flHistory)
    TagFlowLayout flHistory;
    @BindView(R.id.ivCleanEdit)
    ImageView ivCleanEdit;
    @BindView(R.id.rlSearchHint)
    RelativeLayout rlSearchHint;

    /**
     * Read from the launch intent in initView and replaced in onActivityResult. Its latitude and
     * longitude are strings, and "0.0" in either one makes initData ask for the device location.
     */
    private ProvinceEntity province;
    private PlaceSearchAdapter addressAdapter;
    /**
     * Holds the activity only through a weak reference, so a pending tick does not keep a finished
     * activity alive.
     */
    private CountdownHandler handler = new CountdownHandler(this);
    /**
     * Ticks left in the current countdown. Each performSearch call resets it to 16 before the
     * first tick is posted.
     */
    private int retryCount = 16;
    /**
     * Set by showPlacePredictions. The handler checks it on each tick and stops rescheduling once
     * it is true.
     */
    private boolean predictionsReceived = false;
    private LayoutInflater inflater;
    private LocationHelper locationHelper;
    /**
     * Set once the user picks a region, so that showPlace also saves that region to ProvinceCache.
     */
    private boolean provinceChanged = false;
    /**
     * When false, typing no longer toggles the history and hint views, so they stay as ivDelete or
     * initView left them.
     */
    private boolean hasHistory = false;

    private void clearSearch() {
        // Cancels any pending countdown tick first, so a stale tick cannot show the timeout toast
        // after the user has cleared the box.
        handler.removeMessages(1001);
        presenter.release();
        // Emptying the text also fires onTextChanged, which brings the history back when
        // hasHistory is true.
        etSearch.setText("");
        addressAdapter.clearData();
    }

    private List<String> toHistoryStrings(List<LocationSearchHistoryRecord> records) {
        List<String> histories = new ArrayList<>();
        // Walks the records from last to first, so the last stored keyword comes first. With ten
        // records r0 to r9, the result is r9 down to r2.
        for (int i = records.size() - 1; i >= 0; i--) {
            histories.add(records.get(i).getValue());
            // Stops at eight entries. A list with eight or fewer records is returned whole, and an
            // empty list gives an empty result.
            if (histories.size() == 8) {
                // 最多八个
                break;
            }
        }
        return histories;
    }

    // 执行搜索
    private void performSearch() {
        // The emptiness check uses the untrimmed text, while the keyword sent to the presenter is
        // trimmed.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            AppUtils.showToastRes(R.string.plz_input_content);
            return;
        }
        llHistory.setVisibility(View.GONE);
        final String keyword = etSearch.getText().toString().trim();
        // The counters are reset before the first tick is posted, so that tick already sees the
        // new search's state.
        retryCount = 16;
        predictionsReceived = false;
        // 开始倒计时
        handler.sendEmptyMessage(1001);
        // Region coordinates and name are passed along with the keyword. Results arrive later in
        // showPlacePredictions, and the progress dialog shown next is hidden either there or by
        // the countdown timeout.
        presenter.searchPlaces(keyword, province.getLatitude(), province.getLongitude(), province.getName());
        showProgressDialog();
    }

    public static void launchFor(Context context, ProvinceEntity provinceEntity) {
        Intent intent = new Intent(context, SearchDetailAddressActivity.class);
        intent.putExtra("intent_province_entity", provinceEntity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail_address;
    }

    @Override
    protected PlacePresenter createPresenter() {
        return new PlacePresenter(this, Places.createClient(this));
    }

    @Override
    public void showPlace(Place place) {
        // Copies the fetched place's coordinates into province as strings, overwriting any from
        // the device location or the region.
        double lat = place.getLatLng().latitude;
        double lng = place.getLatLng().longitude;
        province.setLatitude(String.valueOf(lat));
        province.setLongitude(String.valueOf(lng));
        if (provinceChanged) {
            // 设置最新地址
            ProvinceCache.saveProvince(this.province);
        }
        // The screen is finished after handing province to ReleaseLocationActivity, so pressing
        // back there does not return to this search.
        ReleaseLocationActivity.start(this, this.province);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch so that a tap outside etSearch closes the keyboard and is
        // still delivered to the view underneath.
        AppUtils.hideKeyboardIfOutside(this, ev, etSearch);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showPlacePredictions(List<AutocompletePrediction> predictions) {
        hideProgressDialog();
        // Setting this makes the next countdown tick stop, so the timeout toast is not shown once
        // any answer, even an empty one, has arrived.
        predictionsReceived = true;
        if (predictions == null || predictions.isEmpty()) {
            addressAdapter.clearData();
        } else {
            addressAdapter.setNewData(predictions);
        }
    }

    @Override
    public void initData() {
        // Relies on province having been read from the intent in initView already. locationHelper
        // is created unconditionally because onDestroy calls destroy on it.
        locationHelper = new LocationHelper(this);
        if (province.getLongitude().equals("0.0") || province.getLatitude().equals("0.0")) {
            // Only runs when a coordinate is "0.0". On success the callback overwrites both
            // values. onError does nothing, so they stay "0.0".
            locationHelper.getLocation(new LocationHelper.Callback() {
                @Override
                public void onSuccess(@Nullable String latitude, @Nullable String longitude) {
                    province.setLongitude(longitude);
                    province.setLatitude(latitude);
                }

                @Override
                public void onError() {
                }
            }, false);
        }
    }

    @Override
    public void initListener() {
        // Routes the keyboard's search key through the tvSearch click, so it goes down the same
        // onClick path as a tap on the button.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    findViewById(R.id.tvSearch).performClick();
                    AppUtils.hideKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The history panel and search hint swap only while stored history exists. Without
                // it, only the clear button follows the text.
                if (TextUtils.isEmpty(s.toString())) {  // 输入框为空时显示搜索历史
                    ivCleanEdit.setVisibility(View.INVISIBLE);
                    if (hasHistory) {
                        llHistory.setVisibility(View.VISIBLE);
                        rlSearchHint.setVisibility(View.GONE);
                    }
                } else {
                    ivCleanEdit.setVisibility(View.VISIBLE);
                    if (hasHistory) {
                        llHistory.setVisibility(View.GONE);
                        rlSearchHint.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Saves what the user typed, not the chosen prediction, as a history keyword, and skips it
        // when an equal record already exists. The place is then fetched by id, and the result
        // comes back through showPlace.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    LocationSearchHistoryRecord record = new LocationSearchHistoryRecord(etSearch.getText().toString().trim());
                    if (!LocationSearchHistoryRecord.isExist(record)) {
                        record.save();
                    }
                }
                presenter.fetchPlace(addressAdapter.getPlaceId2(position));
            }
        });
        // Reacts to changes in the result list's size. While the history panel is showing, the
        // hint is left hidden.
        addressAdapter.setDataSetChangedListener(new ValueListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onValueChanged(int value) {
                if (llHistory.getVisibility() == View.VISIBLE) {
                    return;
                }
                // With no rows, the hint is centred in the parent. Otherwise it is moved below
                // rvResult so it sits under the results.
                if (value == 0) {   // 没有结果
                    ((RelativeLayout.LayoutParams) rlSearchHint.getLayoutParams()).removeRule(RelativeLayout.BELOW);
                    ((RelativeLayout.LayoutParams) rlSearchHint.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                } else {
                    ((RelativeLayout.LayoutParams) rlSearchHint.getLayoutParams()).removeRule(RelativeLayout.CENTER_IN_PARENT);
                    ((RelativeLayout.LayoutParams) rlSearchHint.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rvResult);
                }
                rlSearchHint.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        inflater = LayoutInflater.from(this);
        // Must come before the lines that use province. initListener and initData also need
        // province and addressAdapter, both set here.
        province = (ProvinceEntity) getIntent().getSerializableExtra("intent_province_entity");
        focusSearchInput(this, etSearch);
        tvProvince.setText(TextUtils.isEmpty(province.getName()) ? "" : province.getName());
        addressAdapter = new PlaceSearchAdapter();
        rvResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvResult.setAdapter(addressAdapter);
        // With no stored history, hasHistory stays false and the history panel keeps its layout
        // visibility.
        final List<LocationSearchHistoryRecord> histories = LocationSearchHistoryRecord.getAll();
        if (histories != null && !histories.isEmpty()) {
            hasHistory = true;
            llHistory.setVisibility(View.VISIBLE);
            rlSearchHint.setVisibility(View.GONE);
            // flHistory 历史记录（按最新搜索时间显示）
            flHistory.setAdapter(new TagAdapter<String>(toHistoryStrings(histories)) {
                @Override
                public View getView(FlowLayout parent, int position, String val) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_search_location_history, flHistory, false);
                    tv.setText(val);
                    return tv;
                }
            });
            flHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Rebuilds the same list the tag adapter was built from, so position maps to
                    // the tapped tag.
                    String keyword = toHistoryStrings(histories).get(position);
                    etSearch.setText(keyword);
                    etSearch.setSelection(keyword.length());
                    // Fills the box and moves the cursor to the end before searching, so the
                    // search uses the tapped keyword.
                    performSearch();
                    return true;
                }
            });
        }
    }

    // 焦点聚焦，且加载键盘
    private void focusSearchInput(Activity context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Asks the window to open the keyboard as soon as the screen shows, together with the
        // focus requested above.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any result that carries data replaces the region. A
        // null data intent leaves the current region unchanged.
        if (requestCode == REQUEST_CHOOSE_REGION && data != null) {
            // Old predictions are cleared because they belonged to the previous region.
            addressAdapter.clearData();
            provinceChanged = true;
            province = (ProvinceEntity) data.getSerializableExtra("result_data_province_entity");
            tvProvince.setText(province.getName());
        }
    }

    /**
     * All six views reach this method through the debounced listeners set up in
     * SearchDetailAddressActivity_ViewBinding.
     */
    @OnClick({R.id.tvSearch, R.id.iv_back, R.id.ivDelete, R.id.llProvince, R.id.ivCleanEdit,
            R.id.btnGoMap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGoMap:
                // Goes to the map with province as it stands, which can still hold "0.0"
                // coordinates if location lookup failed.
                ReleaseLocationActivity.start(view.getContext(), province);
                finish();
                break;
            case R.id.tvSearch:
                performSearch();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ivDelete:
                // Clears stored keywords from the database and swaps in an empty tag adapter.
                // Because hasHistory is now false, typing no longer brings the panel back.
                hasHistory = false;
                LitePal.deleteAll(LocationSearchHistoryRecord.class);
                flHistory.setAdapter(new TagAdapter<String>(new ArrayList<String>()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        return null;
                    }
                });
                llHistory.setVisibility(View.GONE);
                rlSearchHint.setVisibility(View.VISIBLE);
                break;
            case R.id.llProvince:
                // The chosen region comes back through onActivityResult under
                // REQUEST_CHOOSE_REGION.
                ProvinceChoiceActivity.start(this, province, REQUEST_CHOOSE_REGION);
                break;
            case R.id.ivCleanEdit:
                clearSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending tick, so the countdown cannot run after the activity
        // is gone.
        locationHelper.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Drives the search timeout. Each tick, message 1001, either stops or posts the next tick one
     * second later.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<SearchDetailAddressActivity> activityRef;

        public CountdownHandler(SearchDetailAddressActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchDetailAddressActivity activity = activityRef.get();
            // The activity may already have been collected while a tick was pending, so the tick
            // is dropped.
            if (activity == null) {
                return;
            }
            if (msg.what == 1001) {
                // The count drops before the result check. With 16 ticks, the first is sent at
                // once and each later one a second apart, so zero is reached on the sixteenth
                // tick, about 15 seconds after the search began.
                activity.retryCount--;
                if (activity.predictionsReceived) {
                    // 已收到搜索结果，停止倒计时
                    return;
                }
                if (activity.retryCount == 0) {
                    activity.hideProgressDialog();
                    AppUtils.showToastIfNotEmpty(AppUtils.getString2(R.string.release_no_google), Toast.LENGTH_LONG);
                    // No further tick is posted here, and any pending duplicate is removed, so the
                    // toast appears once per timeout.
                    activity.handler.removeMessages(1001);
                } else {
                    activity.handler.sendEmptyMessageDelayed(1001, 1000);
                }
            }
        }
    }
}
