/*
 * Shows and edits the eight server and page addresses the app uses, as read from the UrlManager
 * singleton. On start it fills eight text rows with the current values and records each as a
 * default UrlConfigRecord under a type number from 1 to 8. Tapping a row opens
 * UrlConfigDetailActivity with that number as both request code and extra. The chosen address
 * comes back in onActivityResult, which shows it and passes it to UrlManager.openPage under a
 * fixed key. The reopen action wipes channel records and caches, schedules a relaunch and ends the
 * process.
 */
package com.valvaza.news.mctmine.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctdb.ChannelRecord;
import com.valvaza.news.mctdb.UrlConfigRecord;
import com.valvaza.news.mctnews.detail.activity.WelcomeActivity2;
import com.valvaza.news.mctutils.ScreenUtils;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.newslite.R;

import org.litepal.LitePal;

/**
 * Type numbers 1 to 8 must mean the same address in onClick, onActivityResult and
 * saveDefaultUrlRecords, because they travel through the detail screen as request code and record
 * type.
 */
public class UrlConfigActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Row order matters: tvDotNet through tvCustomerService correspond to type numbers 1 through 8
	 * in every switch below.
	 */
	@BindView(R.id.tvDotNet) TextView tvDotNet;
	@BindView(R.id.tvJava) TextView tvJava;
	@BindView(R.id.tvLife) TextView tvLife;
	@BindView(R.id.tvBehaviour) TextView tvBehaviour;
	@BindView(R.id.tvUpload) TextView tvUpload;
	@BindView(R.id.tvThirdCode) TextView tvThirdCode;
	@BindView(R.id.tvInviteFriend) TextView tvInviteFriend;
	@BindView(R.id.tvCustomerService) TextView tvCustomerService;

	/**
	 * Starts the screen from any Context without extras; all of its data comes from UrlManager in
	 * initView.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, UrlConfigActivity.class);
		context.startActivity(starter);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_url_config;
	}

	/**
	 * Calls the same UrlManager getters as saveDefaultUrlRecords, so each row shows the value
	 * stored as that type's default.
	 */
	@Override public void initView() {
		tvDotNet.setText(UrlManager.getInstance().getApiPathUrl());
		tvJava.setText(UrlManager.getInstance().getRestUrl());
		tvLife.setText(UrlManager.getInstance().getLifeUrl());
		tvBehaviour.setText(UrlManager.getInstance().getCollectUrl());
		tvUpload.setText(UrlManager.getInstance().getUploadUrl());
		tvThirdCode.setText(UrlManager.getInstance().getAuthCodeUrl());
		tvInviteFriend.setText(UrlManager.getInstance().getInviteShareUrl());
		tvCustomerService.setText(UrlManager.getInstance().getCustomerServiceUrl());
		// The defaults saved here are what the detail screen later lists through
		// UrlConfigRecord.getAll for each type.
		saveDefaultUrlRecords();
	}

	@Override public void initListener() {
	}

	/**
	 * No presenter is used; the screen works with UrlManager and the database directly.
	 */
	@Override protected BasePresenter createPresenter() {
		return null;
	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled detail screen or a missing result Intent leaves the rows and UrlManager
		// unchanged.
		if (resultCode == RESULT_OK && data != null) {
			String resultValue = data.getStringExtra("result_value");
			// The request code is the type number sent by openUrlDetail. Each case updates the
			// matching row and passes the row's text, read back from the view, to openPage under
			// that type's key. For example, code 2 passes the chosen value with key_rest_url. An
			// unknown code does nothing.
			switch (requestCode) {
				case 1:
					tvDotNet.setText(resultValue);
					UrlManager.openPage(AppApplication.getAppContext(), "key_api_url", tvDotNet.getText().toString());
					break;
				case 2:
					tvJava.setText(resultValue);
					UrlManager.openPage(AppApplication.getAppContext(), "key_rest_url", tvJava.getText().toString());
					break;
				case 3:
					tvLife.setText(resultValue);
					UrlManager.openPage(AppApplication.getAppContext(), "key_h5_url", tvLife.getText().toString());
					break;
				case 4:
					tvBehaviour.setText(resultValue);
					UrlManager.openPage(AppApplication.getAppContext(), "key_behaviour_url", tvBehaviour.getText().toString());
					break;
				case 5:
					tvUpload.setText(resultValue);
					UrlManager.openPage(AppApplication.getAppContext(), "key_upload_url", tvUpload.getText().toString());
					break;
				case 6:
					tvThirdCode.setText(resultValue);
					UrlManager.openPage(AppApplication.getAppContext(), "key_third_h5_url", tvThirdCode.getText().toString());
					break;
				case 7:
					tvInviteFriend.setText(resultValue);
					UrlManager.openPage(AppApplication.getAppContext(), "key_invite_friend_share_url", tvInviteFriend.getText().toString());
					break;

				case 8:
					tvCustomerService.setText(resultValue);
					UrlManager.openPage(AppApplication.getAppContext(), "key_online_service_url", tvCustomerService.getText().toString());
					break;
			}
		}
	}

	/**
	 * Back closes the screen. Each ll row opens the detail list for its type, passing the row's
	 * current text so that entry can start out selected.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.llDotNet:
				openUrlDetail(1, tvDotNet.getText().toString());
				break;
			case R.id.llJava:
				openUrlDetail(2, tvJava.getText().toString());
				break;
			case R.id.llLife:
				openUrlDetail(3, tvLife.getText().toString());
				break;
			case R.id.llBehaviour:
				openUrlDetail(4, tvBehaviour.getText().toString());
				break;
			case R.id.llUpload:
				openUrlDetail(5, tvUpload.getText().toString());
				break;
			case R.id.llThirdCode:
				openUrlDetail(6, tvThirdCode.getText().toString());
				break;
			case R.id.llInviteFriend:
				openUrlDetail(7, tvInviteFriend.getText().toString());
				break;
			case R.id.llCustomerService:
				openUrlDetail(8, tvCustomerService.getText().toString());
				break;

			case R.id.reopen:
				// 清除频道和缓存，3秒后重新启动应用并退出当前进程
				LitePal.deleteAll(ChannelRecord.class);
				ScreenUtils.getDefault(this).clear();
				WebViewUtil.clearWebCache(this);
				// The relaunch is handed to AlarmManager because this process ends at System.exit
				// below and cannot start the activity itself.
				AlarmManager alarmManager = (AlarmManager) v.getContext().getSystemService(Context.ALARM_SERVICE);
				try {
					Intent intent = new Intent(v.getContext(), WelcomeActivity2.class);
					// NEW_TASK is needed because the intent fires outside any activity, and
					// CLEAR_TASK makes WelcomeActivity2 the only activity of the new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// FLAG_ONE_SHOT lets this PendingIntent be sent only once.
					PendingIntent restartIntent = PendingIntent.getActivity(v.getContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
					// RTC schedules the launch 3000 ms after the current wall-clock time and does
					// not wake a sleeping device.
					alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, restartIntent);
					((ValvazaApplication) AppApplication.getAppContext()).getActivityCallbacks().finishAllActivities();
				} catch (Exception e) {
					// A failure while scheduling or finishing activities is only logged. The
					// process still exits below, and if the failure came before alarmManager.set,
					// no relaunch was scheduled.
					Log.e("", "first class error:" + e);
				}
				// Exit comes after the channel and cache wipes, so the relaunched app starts
				// without stored channel records.
				System.exit(0);
				break;
		}
	}

	/**
	 * requestAction plays three roles: request code for onActivityResult, plus the extra the
	 * detail screen uses to pick its title and record type. currentUrl marks which entry starts
	 * out selected.
	 */
	private void openUrlDetail(int requestAction, String currentUrl) {
		Intent intent = new Intent(this, UrlConfigDetailActivity.class);
		intent.putExtra("request_action", requestAction);
		intent.putExtra("current_url", currentUrl);
		startActivityForResult(intent, requestAction);
	}

	/**
	 * 保存默认地址到数据库中
	 */
	private void saveDefaultUrlRecords() {
		// Each type number gets a record built from the current UrlManager value. It is saved only
		// when exist() reports it absent, so repeated visits skip records that are already
		// present.
		UrlConfigRecord apiUrl = new UrlConfigRecord(1, UrlManager.getInstance().getApiPathUrl());
		if (!apiUrl.exist()) {
			apiUrl.save();
		}

		UrlConfigRecord restUrl = new UrlConfigRecord(2, UrlManager.getInstance().getRestUrl());
		if (!restUrl.exist()) {
			restUrl.save();
		}

		UrlConfigRecord liteUrl = new UrlConfigRecord(3, UrlManager.getInstance().getLifeUrl());
		if (!liteUrl.exist()) {
			liteUrl.save();
		}

		UrlConfigRecord collectUrl = new UrlConfigRecord(4, UrlManager.getInstance().getCollectUrl());
		if (!collectUrl.exist()) {
			collectUrl.save();
		}

		UrlConfigRecord uploadUrl = new UrlConfigRecord(5, UrlManager.getInstance().getUploadUrl());
		if (!uploadUrl.exist()) {
			uploadUrl.save();
		}

		UrlConfigRecord authCodeUrl = new UrlConfigRecord(6, UrlManager.getInstance().getAuthCodeUrl());
		if (!authCodeUrl.exist()) {
			authCodeUrl.save();
		}

		UrlConfigRecord inviteFriendUrl = new UrlConfigRecord(7, UrlManager.getInstance().getInviteShareUrl());
		if (!inviteFriendUrl.exist()) {
			inviteFriendUrl.save();
		}

		UrlConfigRecord customerServiceUrl = new UrlConfigRecord(8, UrlManager.getInstance().getCustomerServiceUrl());
		if (!customerServiceUrl.exist()) {
			customerServiceUrl.save();
		}
	}
}
