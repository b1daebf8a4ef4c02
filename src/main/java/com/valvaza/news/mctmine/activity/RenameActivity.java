/*
 * Lets the user edit their nickname. initData fills the field from the nickName intent extra. A
 * text watcher checks each edit against the allowed-character pattern and enables the confirm
 * button once more than one non-space character is present. Confirm checks the pattern again and
 * sends the change through ProfilePresenter. The success callbacks update UserSession, post a
 * UserInfoEvent so other screens refresh, and close the screen.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.valvaza.news.event.UserInfoEvent;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctmine.model.HeadImgBean;
import com.valvaza.news.mctmine.model.MemberInformation;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mine.presenter.ProfilePresenter;
import com.valvaza.news.mine.view.ProfileView;
import com.valvaza.news.mvvm.common.data.model.UserTag;
import com.valvaza.newslite.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 重命名
 */
public class RenameActivity extends BaseActivity<ProfilePresenter> implements ProfileView {


    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.et_content)
    EditText editContent;
    @BindView(R.id.bt_confirm)
    TextView tvConfirm;
    @BindView(R.id.tvErrorTips)
    TextView tvErrorTips;
    private String nickName;


    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rename;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        // The field is set before the empty check, so a missing extra just leaves the field blank
        // and the button in its layout state.
        editContent.setText(nickName);
        if (!TextUtils.isEmpty(nickName)) {
            editContent.setText(nickName);
            editContent.setSelection(nickName.length());
            // Here the raw length is counted, spaces included. For example, "a " enables the
            // button on open, while the text watcher would count it as 1 and disable it.
            if (nickName.length() > 1) {
                tvConfirm.setEnabled(true);
                tvConfirm.setTextColor(AppUtils.getColor2(R.color.dialog_mine_text_white));
            } else {
                tvConfirm.setEnabled(false);
                tvConfirm.setTextColor(AppUtils.getColor2(R.color.rename_count));
            }
            // matches() requires the whole string to use ASCII letters, digits, the CJK range
            // 4E00–9FA5 or the Khmer block 1780–17FF. "Ann1" passes, while "Ann_1" or "Ann 1"
            // fails.
            Pattern p = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\u1780-\\u17FF]+");
            Matcher m = p.matcher(nickName);
            if (!m.matches()) {
                tvErrorTips.setText(AppUtils.getString2(R.string.wrong_nickname));
            } else {
                tvErrorTips.setText("");
            }
        }
    }

    @Override
    public void initListener() {
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editText = editContent.getText().toString();
                Pattern p = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\u1780-\\u17FF]+");
                Matcher m = p.matcher(editText);
                // A nickname that fails the pattern is never sent; only the error tip is shown.
                if (m.matches()) {
                    // Only the nickname argument is given, so submitRename resolves the field type
                    // to 1.
                    submitRename(editContent.getText().toString(), null, null, null, null, null);
                } else {
                    tvErrorTips.setText(AppUtils.getString2(R.string.wrong_nickname));
                }

            }
        });
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editText = editContent.getText().toString();
                // An empty field leaves the previous error tip as it was.
                if (editText.length() > 0) {
                    Pattern p = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\u1780-\\u17FF]+");
                    Matcher m = p.matcher(editText);
                    if (!m.matches()) {
                        tvErrorTips.setText(AppUtils.getString2(R.string.wrong_nickname));
                    } else {
                        tvErrorTips.setText("");
                    }
                }

                // Spaces are removed before counting, so "a b" counts as 2 and enables confirm,
                // though the pattern check on submit still rejects the space.
                int length = editContent.getText().toString().replaceAll(" ", "").trim().length();// 去除输入框的空格和首尾空格
                if (length > 1) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setTextColor(AppUtils.getColor2(R.color.dialog_mine_text_white));
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setTextColor(AppUtils.getColor2(R.color.rename_count));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The field type comes from the first non-null argument, checked in parameter order, so later
     * arguments are ignored once one matches. With every argument null, type stays -1 and is sent
     * as is.
     */
    public void submitRename(String nickname, String introduction, String birthday, String  headImg, Integer gender, String countryName){
        // field type: 1 nickname, 2 introduction, 3 birthday, 4 head image, 5 gender, 6 gender with country
        int type = -1;
        if (nickname!=null){
            type = 1;
        }else if (introduction!=null){
            type = 2;
        }else if (birthday!=null){
            type = 3;
        }else if (headImg!=null){
            type = 4;
        }else if (gender!=null&&countryName==null){
            type = 5;
        }else if (gender!=null&&countryName!=null){
            type = 6;
        }

        // For media members a nickname change goes to updateMediaInfo instead of the general field
        // update.
        if (UserSession.isMediaMember()&&type==1){
            presenter.updateMediaInfo(nickname);
        }else {
            presenter.updateUserField(type,nickname,introduction,birthday,headImg,gender,countryName);
        }

    }

    @Override
    public void showUserTags(List<UserTag> tags) {

    }

    @Override
    public void onUploadHeadImgSuccess(HeadImgBean data, String path) {

    }

    /**
     * For type 1, the new nickname is stored in the session and announced before the screen
     * closes. Other types only show the toast and finish.
     */
    @Override
    public void onUpdateUserFieldSuccess(int type, String date) {
        AppUtils.showToast(AppUtils.getString2(R.string.success_edit));
        if (type == 1) {
            UserSession.setNickname(date);
            EventBus.getDefault().post(new UserInfoEvent());
        }
        finish();
    }

    @Override
    public void onUpdateMediaInfoSuccess(String data) {
        AppUtils.showToast(AppUtils.getString2(R.string.success_edit));
        // The media status is set to the fixed value 1 before the update is announced.
        UserSession.setMediaStatus(1);
        EventBus.getDefault().post(new UserInfoEvent());
        finish();
    }

    @Override
    public void onUpdateFailed(String msg) {

    }

    @Override
    public void onMediaInfoUpdated() {

    }

    @Override
    public void showMemberInformation(MemberInformation data) {

    }

    @Override
    public void onMediaError(String msg) {

    }
}
