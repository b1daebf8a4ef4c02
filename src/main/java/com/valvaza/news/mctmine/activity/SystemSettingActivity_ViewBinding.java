/*
 * Connects a SystemSettingActivity instance to the views of an already inflated layout and later
 * disconnects it. The constructor looks up twenty views in the source view by resource ID, casts
 * each to its declared widget type and stores it straight into the activity's fields. unbind()
 * reverses this by nulling each of those fields and dropping the held activity. Both are marked
 * for the UI thread, and a binding can be unbound only once.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It also acts as the bound flag: unbind() sets it to null and
   * refuses to run again when it is already null.
   */
  private SystemSettingActivity target;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.itemMyProfile = Utils.findRequiredViewAsType(source, R.id.itemMyProfile, "field 'itemMyProfile'", RelativeLayout.class);
    target.itemLanguage = Utils.findRequiredViewAsType(source, R.id.itemLanguage, "field 'itemLanguage'", RelativeLayout.class);
    target.itemAccountSetting = Utils.findRequiredViewAsType(source, R.id.itemAccountSetting, "field 'itemAccountSetting'", RelativeLayout.class);
    target.itemVersionUpdate = Utils.findRequiredViewAsType(source, R.id.itemVersionUpdate, "field 'itemVersionUpdate'", RelativeLayout.class);
    // The ID here is clear_cache while the field is clearCache, so renaming either side means
    // editing this line by hand.
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", RelativeLayout.class);
    target.fontSize = Utils.findRequiredViewAsType(source, R.id.fontSize, "field 'fontSize'", RelativeLayout.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.typeface = Utils.findRequiredViewAsType(source, R.id.typeface, "field 'typeface'", TextView.class);
    target.rlExit = Utils.findRequiredViewAsType(source, R.id.rlExit, "field 'rlExit'", RelativeLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.mTgbtnVideoAutoPlay = Utils.findRequiredViewAsType(source, R.id.tgbtn_video_auto_play, "field 'mTgbtnVideoAutoPlay'", ToggleButton.class);
    target.mTgbtnVideoAutoPlayWifi = Utils.findRequiredViewAsType(source, R.id.tgbtn_video_auto_play_wifi, "field 'mTgbtnVideoAutoPlayWifi'", ToggleButton.class);
    target.tb_display_summary = Utils.findRequiredViewAsType(source, R.id.tb_display_summary, "field 'tb_display_summary'", ToggleButton.class);
    target.rlImageMode = Utils.findRequiredViewAsType(source, R.id.rlImageMode, "field 'rlImageMode'", RelativeLayout.class);
    target.tvImageMode = Utils.findRequiredViewAsType(source, R.id.tvImageMode, "field 'tvImageMode'", TextView.class);
    target.mRlNowifiPlayTips = Utils.findRequiredViewAsType(source, R.id.rl_no_wifi_play_tips, "field 'mRlNowifiPlayTips'", RelativeLayout.class);
    target.mTvNoWifiPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_no_wifi_play_mode, "field 'mTvNoWifiPlayMode'", TextView.class);
    target.mRlUploadLog = Utils.findRequiredViewAsType(source, R.id.rl_upload_log, "field 'mRlUploadLog'", RelativeLayout.class);
    target.mTvLogFileId = Utils.findRequiredViewAsType(source, R.id.tv_log_file_id, "field 'mTvLogFileId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled. A second
    // call therefore hits the null check and throws IllegalStateException rather than nulling
    // twice.
    SystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to these views, and any later
    // access to these fields reads null.
    target.back = null;
    target.itemMyProfile = null;
    target.itemLanguage = null;
    target.itemAccountSetting = null;
    target.itemVersionUpdate = null;
    target.clearCache = null;
    target.fontSize = null;
    target.number = null;
    target.typeface = null;
    target.rlExit = null;
    target.tvUsername = null;
    target.mTgbtnVideoAutoPlay = null;
    target.mTgbtnVideoAutoPlayWifi = null;
    target.tb_display_summary = null;
    target.rlImageMode = null;
    target.tvImageMode = null;
    target.mRlNowifiPlayTips = null;
    target.mTvNoWifiPlayMode = null;
    target.mRlUploadLog = null;
    target.mTvLogFileId = null;
  }
}
