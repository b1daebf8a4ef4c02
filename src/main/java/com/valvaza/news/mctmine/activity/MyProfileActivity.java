/*
 * Lets the user view and edit their profile fields (avatar, nickname, gender, birthday,
 * introduction and area) and shows their tags in a two-column grid. Each field editor ends in
 * updateProfile. That method turns the first non-null argument into a type code from 1 to 6 and
 * sends it to the ProfilePresenter. The presenter answers through the ProfileView callbacks,
 * mainly onProfileUpdated, which updates the matching label, stores the value in UserSession and,
 * for some fields, posts a UserInfoEvent. The avatar goes through a chain of activity results:
 * gallery or camera (request 0 or 1), then the system crop screen (request 2), then compression
 * and presenter.uploadHeadImg. UserSession is the shared state: it sets the first labels, is
 * overwritten by onMemberInfoLoaded, and for media members it sends nickname edits down a separate
 * path and puts some edits behind a confirmation dialog.
 */
package com.valvaza.news.mctmine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.socks.library.KLog;
import com.valvaza.news.event.UpdateHeadEvent;
import com.valvaza.news.event.UserInfoEvent;
import com.valvaza.news.event3.UpdateEvent;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctmine.model.HeadImgBean;
import com.valvaza.news.mctmine.model.MemberInformation;
import com.valvaza.news.mctmine.model.UserInfoBean;
import com.valvaza.news.mctmine.widget.doublePicker.DoublePickerDialog;
import com.valvaza.news.mctmine.widget.doublePicker.OnDoublePickedListener;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.ImageCompressor;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UriUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.data.model.UserTag;
import com.valvaza.news.mvvm.common.widget.dialog.ConfirmFragmentDialog;
import com.valvaza.news.mvvm.module.channel.adapter.ChooseTagAdapter;
import com.valvaza.news.mine.presenter.ProfilePresenter;
import com.valvaza.news.mvp.view.ProfileView;
import com.valvaza.newslite.R;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import id.zelory.compressor.Compressor;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ProfileView so the presenter built in createPresenter can push loaded data and the
 * results of edits back into the bound views below.
 */
public class MyProfileActivity extends BaseActivity<ProfilePresenter> implements ProfileView {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_prefect)
    TextView tvPrefect;
    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.ibtn_back)
    ImageButton ivback;
    @BindView(R.id.rl_userName)
    LinearLayout rlUserName;
    @BindView(R.id.rl_prefect)
    LinearLayout rlPrefect;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.tv_user_tag_desc)
    TextView mTvUserTagDesc;
    @BindView(R.id.rl_user_tag)
    RelativeLayout mRlUserTag;
    @BindView(R.id.rv_user_tag)
    RecyclerView mRvUserTag;

    @BindView(R.id.tv_user_name_status)
    TextView mTvUserNameStatus;
    /**
     * Created in initView and filled only through onUserTagsLoaded; the grid shows whatever list
     * the presenter last delivered.
     */
    ChooseTagAdapter userTagAdapter;

    /**
     * Kept as a field only so that onKeyDown can close an open area picker on back; each call to
     * showAreaPicker replaces it with a new dialog.
     */
    DoublePickerDialog countyPicker;
    /**
     * Set by launchCamera just before the capture intent starts, and read back in onActivityResult
     * for request 1, because the camera writes to this file instead of returning data.
     */
    protected Uri cameraUri;
    /**
     * Set by cropImage as the crop output target and read by handleCropResult for request 2. Like
     * cameraUri it points at a fixed file name, so each new crop overwrites the previous one.
     */
    protected Uri cropUri;

    /**
     * Runs the given action at once for ordinary users; media members must first confirm a warning
     * dialog, and cancelling it drops the action. Exceptions thrown by the action are caught and
     * only printed in both branches, so a failing action never reaches the caller.
     */
    private void withEditConfirm(Consumer<Void> consumer) {
        if (UserSession.isMediaMember()) {
            ConfirmFragmentDialog
                    dialog = ConfirmFragmentDialog.Companion.instance(getResources().getString(R.string.edit_tips_title), getResources().getString(R.string.alert_media_user_edit_tips), getResources().getString(R.string.cancel), getResources().getString(R.string.yes));
            dialog.setOnDialogClickListener(new ConfirmFragmentDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    try {
                        // The Void argument carries nothing, so null is passed; callers use the
                        // lambda only as a deferred block.
                        consumer.accept(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(getSupportFragmentManager());
        } else {
            try {
                consumer.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on first load through refreshProfile and again whenever an UpdateEvent arrives; the
     * result comes back later in onUserTagsLoaded.
     */
    private void reloadUserTags() {
        presenter.loadUserTags();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    // 选择生日
    private void showBirthdayPicker() {
        // Starts from today's date, which is both the default selection and the latest date the
        // picker allows, so no future birthday can be chosen.
        HashMap<String, Integer> timeMap = TimeUtils.getCurrentDate();
        int year = timeMap.get("year");
        int month = timeMap.get("month");
        int day = timeMap.get("day");
        int maxYear = timeMap.get("year");
        int maxMonth = timeMap.get("month");
        int maxDay = timeMap.get("day");
        String time = UserSession.getBirthdate();
        // A stored birthdate is expected as year-month-day with hyphens and a 1-based month; it
        // replaces today as the default. An empty value keeps today.
        if (!TextUtils.isEmpty(time)) {
            String[] timeInfo = time.split("-");
            year = Integer.valueOf(timeInfo[0]);
            month = Integer.valueOf(timeInfo[1]);
            day = Integer.valueOf(timeInfo[2]);
        }

        com.tsongkha.spinnerdatepicker.DatePickerDialog spinnerDatePickerDialog = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker reports a zero-based month, so one is added back. For
                        // example, 1990, 4, 7 becomes "1990-05-07", the same form the parse above
                        // reads.
                        String date = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        // Only the birthday argument is non-null, so updateProfile picks type 4.
                        updateProfile(null, null, null, date, null, null);
                    }
                })
                .spinnerTheme(R.style.DatePickerSpinner)
                .showTitle(true)
                .maxDate(maxYear, maxMonth, maxDay)
                .defaultDate(year, month - 1, day)
                .build();
        spinnerDatePickerDialog.show();
    }

    // 选择地区
    private void showAreaPicker() {
        // The listener gets the selected tab text and the selected list entry. It compares the tab
        // text with localized strings, so the matching depends on the current language resources.
        countyPicker = new DoublePickerDialog(
                AppUtils.getString(R.string.county_choice_title),
                this,
                new OnDoublePickedListener() {
                    @Override
                    public void onPicked(String currentTabText, String currentListText) {
                        String china = AppUtils.getString(R.string.china);
                        String cambodia = AppUtils.getString(R.string.cambodia);
                        String other = AppUtils.getString(R.string.other);
                        // An id of 0 is also the fallback when the tab text matches none of the
                        // three strings.
                        int id = 0;
                        if (china.equals(currentTabText)) {
                            id = 44;
                        } else if (cambodia.equals(currentTabText)) {
                            id = 36;
                        } else if (other.equals(currentTabText)) {
                            id = 0;
                        }
                        // Only the tab matching R.string.cambodia sends the list entry as a
                        // province, which leads to type 6. Every other tab sends a null province,
                        // which leads to type 5 with just the country id.
                        if (currentTabText.equals(AppUtils.getString(R.string.cambodia))) {
                            updateProfile(null, null, null, null, id, currentListText);
                        } else {
                            updateProfile(null, null, null, null, id, null);
                        }
                    }
                });
        countyPicker.show();
    }

    // 介绍弹窗
    private void showIntroductionDialog() {
        // Bottom-anchored, full-width input dialog for the introduction. Confirm sends the raw
        // text as type 2 and closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.inputDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_introduction, null);
        final EditText editText = (EditText) layout.findViewById(R.id.et_content);
        final TextView confirmButton = (TextView) layout.findViewById(R.id.bt_confirm);
        TextView countView = (TextView) layout.findViewById(R.id.tv_count);
        dialog.setContentView(layout);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile(null, editText.getText().toString(), null, null, null, null);
                dialog.dismiss();
            }
        });

        // The label shows a placeholder string while no introduction is set, so the field is
        // prefilled only when the label holds real text. The cursor is then placed at the end.
        String prefect = tvPrefect.getText().toString();
        if (!prefect.equals(AppUtils.getString(R.string.need_perfect))) {
            editText.setText(prefect);
            try {
                editText.setSelection(prefect.length());
            } catch (Exception e) {
                KLog.e(e);
            }
        }

        if (!tvPrefect.getText().toString().isEmpty()) {
            // The counter shows the text length capped at 60, so a 75-character text shows 60.
            countView.setText(String.format(AppUtils.getString(R.string.introduce_count_value), prefect.length() <= 60 ? prefect.length() : 60));
            confirmButton.setTextColor(AppUtils.getColor(R.color.dialog_mine_text_white));
        }

        // Confirm starts disabled when the prefilled field is empty; from then on the watcher
        // below controls it.
        confirmButton.setEnabled(!TextUtils.isEmpty(editText.getText().toString()));
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = editText.getText().toString();
                countView.setText(String.format(AppUtils.getString(R.string.introduce_count_value), temp.length() <= 60 ? temp.length() : 60));
                // Confirm is enabled only if at least one character is left after spaces are
                // removed, so a text of only spaces cannot be submitted.
                if (editText.getText().toString().replaceAll(" ", "").trim().length() > 0) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(AppUtils.getColor(R.color.dialog_mine_text_white));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(AppUtils.getColor(R.color.rename_count));
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // The window is pinned to the bottom at full screen width with a 0.7 dim behind it. show()
        // is called before showKeyboard so the edit text is attached when the keyboard is
        // requested.
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.x = 0;
        lp.y = 0;
        win.setAttributes(lp);
        win.setDimAmount(0.7f);
        dialog.show();

        AppUtils.showKeyboard(editText);
    }

    // 昵称弹窗
    private void showNicknameDialog() {
        // Bottom-anchored input dialog for the nickname; it is laid out like the introduction
        // dialog but uses a 20-character counter and a stricter confirm rule.
        final Dialog dialog = new Dialog(this, R.style.inputDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_uesename, null);
        final EditText editText = (EditText) layout.findViewById(R.id.et_content);
        final TextView confirmButton = (TextView) layout.findViewById(R.id.bt_confirm);
        TextView countView = (TextView) layout.findViewById(R.id.tv_count);
        dialog.setContentView(layout);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole trimmed text must consist of ASCII letters and digits, CJK ideographs
                // from U+4E00 to U+9FA5, Khmer characters from U+1780 to U+17FF, whitespace or
                // '*'. Any other character shows the wrong-nickname toast and leaves the dialog
                // open.
                Pattern p = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\u1780-\\u17FF\\s*]+");
                String ss = editText.getText().toString().trim();
                Matcher m = p.matcher(ss);
                if (m.matches()) {
                    // The check above runs on the trimmed text, but the untrimmed text is what
                    // gets sent as type 1.
                    updateProfile(editText.getText().toString(), null, null, null, null, null);
                    dialog.dismiss();
                } else {
                    AppUtils.showToast(AppUtils.getString(R.string.wrong_nickname));
                }
            }
        });

        // The current label is cut to its first 20 characters before prefilling, so the prefill
        // matches the counter's limit.
        String nickname = tvUserName.getText().toString().length() > 20 ? tvUserName.getText().toString().substring(0, 20) : tvUserName.getText().toString();
        if (!TextUtils.isEmpty(nickname)) {
            editText.setText(nickname);
            try {
                editText.setSelection(nickname.length());
            } catch (Exception e) {
                KLog.e(e);
            }
            countView.setText(String.format(AppUtils.getString(R.string.rename_count_value), nickname.length() <= 20 ? nickname.length() : 20));
            // A prefilled name needs at least two characters to allow confirm. This matches the
            // watcher below, which requires more than one non-space character.
            if (nickname.length() > 1) {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(AppUtils.getColor(R.color.dialog_mine_text_white));
            } else {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(AppUtils.getColor(R.color.rename_count));
            }
        }

        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = editText.getText().toString();
                countView.setText(String.format(AppUtils.getString(R.string.rename_count_value), temp.length() <= 20 ? temp.length() : 20));

                // Spaces are stripped before counting, so "a  " still counts as one character and
                // confirm stays disabled.
                if (temp.replaceAll(" ", "").trim().length() > 1) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(AppUtils.getColor(R.color.dialog_mine_text_white));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(AppUtils.getColor(R.color.rename_count));
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.x = 0;
        lp.y = 0;
        win.setAttributes(lp);
        if (win != null) {
            win.setDimAmount(0.7f);
        }
        dialog.show();
        AppUtils.showKeyboard(editText);
    }


    @Override
    public void initListener() {
        // Every row uses ViewClickTouchListener, so each handler runs from onViewClick and not
        // from a plain click listener.
        ivback.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                finish();
            }
        });

        rlAvatar.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                // The avatar flow starts only after the media-member confirmation, when present.
                // It then asks for storage and camera permissions, and the permission callback
                // receives the touched view.
                withEditConfirm(v1 -> {
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            new HeadPhotoPermissionCallback(MyProfileActivity.this, v));
                });
            }
        });

        rlGender.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
                final String genders[] = new String[]{
                        AppUtils.getString(R.string.male),
                        AppUtils.getString(R.string.female),
                        AppUtils.getString(R.string.gender_no)};

                int userGender = UserSession.getGender();
                // Maps the stored gender code to a list index: 1 gives 0 (male), 2 gives 1
                // (female), and any other code gives 2 (not set).
                int genderType = (userGender == 1) ? 0 : ((userGender == 2) ? 1 : 2);
                builder.setSingleChoiceItems(genders, genderType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The reverse mapping: index 0 sends "1", index 1 sends "2" and index 2
                        // sends "0". The result goes out as a string so updateProfile picks type
                        // 3.
                        int genderType = (which == 0) ? 1 : ((which == 1) ? 2 : 0);
                        updateProfile(null, null, genderType + "", null, null, null);
                    }
                });
                builder.setNegativeButton(AppUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });//取消按钮响应事件
                AlertDialog dialog = builder.create();
                if (null != dialog.getWindow()) {

                    dialog.getWindow().setDimAmount(0.7f);
                }
                dialog.show();
            }
        });

        rlBirthday.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                showBirthdayPicker();
            }
        });

        rlUserName.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                // Only the nickname and avatar rows go through withEditConfirm; the other rows
                // open their editors directly.
                withEditConfirm(v1 -> showNicknameDialog());
            }
        });

        rlPrefect.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                showIntroductionDialog();
            }
        });

        rlArea.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                showAreaPicker();
            }
        });

        mRlUserTag.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                // Tag editing happens in UserTagActivity; the list here is refreshed when that
                // activity posts an UpdateEvent.
                UserTagActivity.start(v.getContext());
            }
        });
    }

    /**
     * Both requests are asynchronous. Their results arrive through onUserTagsLoaded and
     * onMemberInfoLoaded, which overwrite the labels set in initView.
     */
    public void refreshProfile() {
        reloadUserTags();
        presenter.loadMemberInfo();
    }

    @Override
    public void initView() {
        if (PreferenceUtils.isNightMode(this)) {
            setSwipeBackStatusBarColor(AppUtils.getColor(R.color.color_434343));
        } else {
            setSwipeBackStatusBarColor(AppUtils.getColor(R.color.detail_status_bar));
        }
        refreshProfile();
        // Until member info loads, each label is filled from UserSession. Empty values show the
        // placeholder text, while set values only get the gray color so the layout's own text
        // stays in place.
        if (UserSession.getGender() != 1 && UserSession.getGender() != 2) {
            tvGender.setText(AppUtils.getString(R.string.need_perfect));
        } else {
            tvGender.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
        }
        if (UserSession.getIntroduction().equals("")) {
            tvPrefect.setText(AppUtils.getString(R.string.need_perfect));
        } else {
            tvPrefect.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
        }

        if (UserSession.getBirthdate().equals("")) {
            tvBirthday.setText(AppUtils.getString(R.string.need_perfect));
        } else {
            tvBirthday.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
        }

        if (UserInfoBean.getCountryName(UserSession.getCountryId()).equals("")) {
            tvArea.setText(AppUtils.getString(R.string.need_perfect));
        } else {
            tvArea.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
        }

        // Nested scrolling is turned off so the tag grid scrolls with the page instead of on its
        // own.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRvUserTag.setNestedScrollingEnabled(false);
        mRvUserTag.setLayoutManager(manager);
        userTagAdapter = new ChooseTagAdapter();
        mRvUserTag.setAdapter(userTagAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker, camera or crop returns early here, so no later step of the
        // avatar chain runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                // Request 0 is the gallery. The returned content uri is turned into a file path,
                // and the crop screen is given a file uri built from it. If no path can be found,
                // the user sees a toast instead.
                String realPathFromURI = UriUtils.getPath(MyProfileActivity.this, data.getData());
                if (TextUtils.isEmpty(realPathFromURI)) {
                    AppUtils.showToastRes(R.string.get_photo_fail);
                } else {
                    cropImage(Uri.fromFile(new File(realPathFromURI)));
                }
                break;
            case 1:
                // Request 1 is the camera, which returns no data. The photo is read from
                // cameraUri, set in launchCamera.
                cropImage(cameraUri);
                break;
            case 2:
                // Request 2 is the crop screen. The cropped image itself is read from cropUri, not
                // from the returned intent.
                if (data != null) {
                    handleCropResult();
                }
                break;
        }
    }

    private void launchCamera() {
        // The camera writes its full-size photo to image.jpg at the external storage root, which
        // leaves a file that request 1 can crop.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "image.jpg"));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(cameraIntent, 1);
    }

    protected void cropImage(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        // Uses the implicit crop action with a 500 by 500 ratio and output size, writing a JPEG to
        // small.jpg at the storage root. The result returns as request 2.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 500);
        intent.putExtra("aspectY", 500);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "small.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 2);
    }

    protected void handleCropResult() {
        try {
            // With no crop target recorded, nothing happens and no toast appears. Any failure
            // while opening or decoding lands in the catch and shows the get-photo-failed toast.
            if (null != cropUri) {
                InputStream in = getContentResolver().openInputStream(cropUri);
                final Bitmap bit = BitmapFactory.decodeStream(in);

                compressAndUploadAvatar(bit);
            }
        } catch (Exception e) {
            AppUtils.showToastRes(R.string.get_photo_fail);
        }
    }

    /**
     * The three items are album, camera and cancel. Cancel has no case in the switch, so picking
     * it just closes the dialog.
     */
    public void showAvatarSourceDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
        String[] rdoValue = new String[]{
                AppUtils.getString(R.string.local_album),
                AppUtils.getString(R.string.camera),
                AppUtils.getString(R.string.cancel)
        };
        builder.setItems(rdoValue,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 opens any image picker with request code 0; index 1 goes through
                        // launchCamera with request code 1.
                        switch (which) {
                            case 0:
                                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                galleryIntent.setType("image/*");
                                startActivityForResult(galleryIntent, 0);
                                break;
                            case 1:
                                launchCamera();
                                break;
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        if (null != dialog.getWindow()) {
            dialog.getWindow().setDimAmount(0.7f);
        }
        dialog.show();
    }

    private void compressAndUploadAvatar(Bitmap testImg) {
        File avatarFile = null;
        // The decoded bitmap is first written to the storage root under the current time in
        // milliseconds, then FileUtils2.getSuitableFile picks the file whose size is checked.
        String imgPath = ImageCompressor.saveBitmap(testImg, Environment.getExternalStorageDirectory().getAbsolutePath(), System.currentTimeMillis() + "");
        File file = new File(imgPath);
        File suitableFile = FileUtils2.getSuitableFile(file);

        // The size is in whole kilobytes, rounded down by integer division. A 300 KB file (307200
        // bytes) gives 300 and is compressed; 150 KB is uploaded as is.
        long suitableSize = suitableFile.length() / 1024;
        if (suitableSize > 200) {
            try {
                Compressor compressor = new Compressor(MyProfileActivity.this)
                        .setMaxWidth(500)
                        .setMaxHeight(500)
                        .setQuality(50)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(FileUtils2.getPhotoDir());
                // Compression fits the image within 500 by 500 at JPEG quality 50 into the photo
                // directory. The uncompressed file is then deleted. If compression throws, the
                // exception is only printed and nothing is uploaded.
                avatarFile = compressor.compressToFile(suitableFile);
                if (null != suitableFile && suitableFile.isFile()) {
                    suitableFile.delete();
                }
                presenter.uploadHeadImg(avatarFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            avatarFile = suitableFile;
            presenter.uploadHeadImg(avatarFile);
        }

    }

    @Override
    public void onError(String error) {
        // An empty message from the presenter falls back to the generic network-error text.
        if (TextUtils.isEmpty(error)) {
            AppUtils.showToast(AppUtils.getString(R.string.net_error));
        } else {
            AppUtils.showToast(error);
        }
    }

    @Override
    public void onMemberInfoLoaded(MemberInformation memberInformation) {
        // Copies the loaded member data into UserSession first, so the hint lookups and later
        // labels below read the fresh values.
        UserSession.setGender(memberInformation.getMemberGender());
        UserSession.setNickname(memberInformation.getNickName());
        UserSession.setIntroduction(memberInformation.getMemberIntroduction());
        UserSession.setBirthdate(UserSession.getBirthdate());
        UserSession.setCountryId(memberInformation.getCountryId());
        UserSession.setProvinceName(memberInformation.getProvinceName());
        UserSession.setHeadImg(memberInformation.getHeadImg());
        UserSession.setMediaStatus(memberInformation.getMediaStatus());
        tvGender.setText(UserInfoBean.getGenderName(memberInformation.getMemberGender()));
        tvUserName.setText(memberInformation.getNickName());
        // The status line under the name is hidden when UserSession has no media status hint.
        // Otherwise it shows the hint, in red when the status is 1 and in gray for any other
        // status.
        if (TextUtils.isEmpty(UserSession.getMediaStatusHint())) {
            mTvUserNameStatus.setVisibility(View.GONE);
        } else {
            mTvUserNameStatus.setText(UserSession.getMediaStatusHint());
            if (memberInformation.getMediaStatus() == 1) {
                mTvUserNameStatus.setTextColor(AppUtils.getColor(R.color.comment_text_red));
            } else {
                mTvUserNameStatus.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
            }
        }
        tvPrefect.setText(memberInformation.getMemberIntroduction());
        tvBirthday.setText(UserSession.getBirthdate());

        // The area label is the country name alone, or the country name followed by the localized
        // province when the member has a non-empty province.
        if (memberInformation.getProvinceName() != null && !memberInformation.getProvinceName().equals("")) {
            tvArea.setText(UserInfoBean.getCountryName(memberInformation.getCountryId()) + " " + LanguageUtils.getLocalizedProvince(this, memberInformation.getProvinceName()));
        } else {
            tvArea.setText(UserInfoBean.getCountryName(memberInformation.getCountryId()));
        }
        ImageLoadUtils.loadWithPlaceholder(MyProfileActivity.this, memberInformation.getHeadImg(), ivAvatar, R.drawable.icon_head);
    }

    @Override
    public void onHeadImgUploaded(HeadImgBean headImgBean, String path) {
        // Media members get a "please wait" toast and keep their current avatar on screen and in
        // the session. Other users see the new image at once, and its file name is saved to the
        // session.
        AppUtils.showToast(AppUtils.getString(UserSession.isMediaMember() ? R.string.edit_post_please_wait : R.string.update_headimg_success));
        if (!UserSession.isMediaMember()) {
            //上传成功加载图片
            ImageLoadUtils.loadWithPlaceholder(MyProfileActivity.this, headImgBean.getFile_name(), ivAvatar, R.drawable.ic_default_user_avatar);
            UserSession.setHeadImg(headImgBean.getFile_name());
        }
        // Posted for both kinds of user so other screens can reload the avatar. The local file
        // passed in as path is then deleted.
        EventBus.getDefault().post(new UpdateHeadEvent());
        //删除头像上传缓存
        FileUtils2.deletePath(path);
    }

    @Override
    public void onProfileUpdated(int type, String value) {
        // For media members an introduction change (type 2) only shows the "please wait" toast,
        // and the label and session stay unchanged.
        if (UserSession.isMediaMember() && type == 2) {
            AppUtils.showToast(AppUtils.getString(R.string.edit_post_please_wait));
            return;
        }
        AppUtils.showToast(AppUtils.getString(R.string.success_edit));
        // The type codes match those set in updateProfile. Each case updates the label, stores the
        // value in UserSession and resets the label color. Only nickname, introduction and area
        // changes post a UserInfoEvent.
        switch (type) {
            case 1:
                UserSession.setNickname(value);
                EventBus.getDefault().post(new UserInfoEvent());
                tvUserName.setText(value);
                break;
            case 2:
                tvPrefect.setText(value);
                UserSession.setIntroduction(value);
                EventBus.getDefault().post(new UserInfoEvent());
                tvPrefect.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
                break;
            case 3:
                int genderType = Integer.valueOf(value);
                tvGender.setText(UserInfoBean.getGenderName(genderType));
                tvGender.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
                UserSession.setGender(genderType);
                break;
            case 4:
                tvBirthday.setText(value);
                UserSession.setBirthdate(value);
                tvBirthday.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
                break;
            case 5:
                // Type 5 stores only the country, so any province saved before is cleared and the
                // label shows just the country name.
                int countyId = Integer.valueOf(value);
                tvArea.setText(UserInfoBean.getCountryName(countyId));
                UserSession.setCountryId(countyId);
                UserSession.setProvinceName("");
                tvArea.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
                EventBus.getDefault().post(new UserInfoEvent());
                break;
            case 6:
                // Type 6 expects the value as "countryId province" separated by a space. For "36
                // Name", 36 becomes the country id and "Name" the province; only the token after
                // the first space is used as the province.
                String values[] = value.split(" ");
                int countyId1 = Integer.valueOf(values[0]);
                String provinceName = values[1];
                tvArea.setText(UserInfoBean.getCountryName(countyId1) + " " + provinceName);
                UserSession.setCountryId(countyId1);
                UserSession.setProvinceName(provinceName);
                tvArea.setTextColor(AppUtils.getColor(R.color.profile_text_gray));
                EventBus.getDefault().post(new UserInfoEvent());
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showToast(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration starts here so a sticky UserInfoEvent already posted is delivered as soon
        // as the screen starts. Unregistration happens in onDestroy.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * Sticky, so the last posted UserInfoEvent is delivered on registration too. The name label
     * gets the session nickname with the current media status hint appended.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        tvUserName.setText(UserSession.getNickname() + UserSession.getMediaStatusHintFor(UserSession.getMediaStatus()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserTagEvent(UpdateEvent event) {
        reloadUserTags();
    }

    @Override
    public void showTip(String message) {
        AppUtils.showToast(message);
    }

    @Override
    public void onUserTagsLoaded(List<UserTag> list) {
        // Replaces the whole grid content with the loaded list.
        userTagAdapter.setNewData(list);
    }

    @Override
    public void showUserTagDesc() {
        mTvUserTagDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMediaNameSubmitted(String name) {
        // Called after a media member's nickname change was submitted. The status is set to 1
        // locally and the hint redrawn, and a UserInfoEvent is posted so the sticky handler
        // re-renders the name with the new hint.
        AppUtils.showToast(AppUtils.getString(R.string.edit_post_please_wait));
        UserSession.setMediaStatus(1);
        mTvUserNameStatus.setText(UserSession.getMediaStatusHint());
        EventBus.getDefault().post(new UserInfoEvent());
    }

    public void updateProfile(String nickName, String memberIntroduction, String memberGender, String birthday, Integer countryId, String proviceName) {
        // Callers pass exactly one field. The first non-null argument in this order decides the
        // type: nickname 1, introduction 2, gender 3, birthday 4, country only 5, country and
        // province 6. If all are null, the type stays -1.
        int type = -1;
        if (nickName != null) {
            type = 1;
        } else if (memberIntroduction != null) {
            type = 2;
        } else if (memberGender != null) {
            type = 3;
        } else if (birthday != null) {
            type = 4;
        } else if (countryId != null && proviceName == null) {
            type = 5;
        } else if (countryId != null && proviceName != null) {
            type = 6;
        }

        // A media member's nickname goes to updateMediaInfo and comes back in
        // onMediaNameSubmitted. Every other change goes to updateUserField and comes back in
        // onProfileUpdated.
        if (UserSession.isMediaMember() && type == 1) {
            presenter.updateMediaInfo(nickName);
        } else {
            presenter.updateUserField(type, nickName, memberIntroduction, memberGender, birthday, countryId, proviceName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces the profile container to be measured and laid out again each time the screen
        // returns to the foreground.
        findViewById(R.id.rl_profile_container).requestLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open area picker and consumes the key. The activity finishes
            // only on a later back press or when no picker is showing.
            if (countyPicker != null && countyPicker.isShowing()) {
                countyPicker.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
