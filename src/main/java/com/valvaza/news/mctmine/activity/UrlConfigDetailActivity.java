/*
 * Lists the saved addresses of one type and returns the one the user picks. The type number
 * arrives as the request_action extra and chooses both the title and the UrlConfigRecord rows
 * shown. The entry equal to the current_url extra starts out selected. Tapping a row, or
 * confirming a new address in the add dialog, sets the selection through UrlConfigAdapter. The
 * screen then finishes with RESULT_OK and the selected value under result_value, which
 * UrlConfigActivity reads.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.adapter.UrlConfigAdapter;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctdb.UrlConfigRecord;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.List;

public class UrlConfigDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

	@BindView(R.id.ib_back) ImageButton ib_back;
	@BindView(R.id.tvTitle) TextView tvTitle;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.ivAdd) ImageView ivAdd;

	private UrlConfigAdapter adapter;
	private int requestAction;
	private AlertDialog addUrlDialog;

	@Override protected int getLayoutId() {
		return R.layout.activity_url_config_detail;
	}

	@Override public void initView() {
		// A missing request_action falls back to type 1. requestAction must be set before
		// updateTitle and getAll use it.
		requestAction = getIntent().getIntExtra("request_action", 1);
		String currentUrl = getIntent().getStringExtra("current_url");
		updateTitle();
		List<UrlConfigRecord> urlConfigRecords = UrlConfigRecord.getAll(requestAction);
		setupAdapter(urlConfigRecords, currentUrl);
	}

	@Override public void initListener() {
		ivAdd.setOnTouchListener(new ViewClickTouchListener() {
			@Override protected void onViewClick(View view) {
				showAddUrlDialog();
			}
		});
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
	}

	@Override protected BasePresenter createPresenter() {
		return null;
	}

	private void setupAdapter(List<UrlConfigRecord> urlConfigRecords, String currentUrl) {
		int selectedIndex = findSelectedIndex(urlConfigRecords, currentUrl);
		adapter = new UrlConfigAdapter(urlConfigRecords, selectedIndex);
		adapter.setOnItemClickListener(this);
		// A one-column grid, so the rows lay out as a vertical list.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Scans all records and keeps the last index whose value equals currentUrl, defaulting to 0
	 * when nothing matches or the list is empty. Example: values a, b, a with currentUrl a give 2;
	 * with currentUrl c they give 0.
	 */
	private int findSelectedIndex(List<UrlConfigRecord> urlConfigRecords, String currentUrl) {
		int result = 0;
		for (int i = 0; i < urlConfigRecords.size(); i++) {
			if (urlConfigRecords.get(i).getValue().equals(currentUrl)) {
				result = i;
			}
		}
		return result;
	}

	private void updateTitle() {
		// Only types 1 to 4 set a title; for 5 to 8 the title keeps the layout's text.
		switch (requestAction) {
			case 1:
				tvTitle.setText(".Net地址");
				break;
			case 2:
				tvTitle.setText("Java地址");
				break;
			case 3:
				tvTitle.setText("生活地址");
				break;
			case 4:
				tvTitle.setText("行为收集地址");
				break;
		}
	}

	/**
	 * Uses the adapter field rather than the parameter, so the returned value comes from the
	 * UrlConfigAdapter built in setupAdapter.
	 */
	@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		this.adapter.setSelectedIndex(position);
		Intent intent = new Intent();
		intent.putExtra("result_value", this.adapter.getSelectedValue());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void showAddUrlDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View frameView = View.inflate(this, R.layout.dialog_config_add_url, null);
		final EditText editText = (EditText) frameView.findViewById(R.id.editText);
		TextView tvOk = (TextView) frameView.findViewById(R.id.tvOk);
		TextView tvCancel = (TextView) frameView.findViewById(R.id.tvCancel);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				String url = editText.getText().toString().trim();
				if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
					AppUtils.showToast("url必须已http://或者https://开头");
					return;
				}
				// The result is read from getSelectedValue after addUrlConfig, so what is returned
				// depends on which entry the adapter has selected once the new one is added.
				adapter.addUrlConfig(url, requestAction);
				addUrlDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("result_value", adapter.getSelectedValue());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				addUrlDialog.dismiss();
			}
		});
		builder.setView(frameView);
		// builder.show() returns the dialog, which is stored so the OK and Cancel handlers can
		// dismiss it.
		addUrlDialog = builder.show();
	}

}
