/*
 * Binds a phone number to the signed-in user's account, using an SMS verification code and a new
 * password. The country row opens LettersActivity with request code 100, and onActivityResult
 * writes the chosen country name and area code; the defaults are Cambodia and 855. Text watchers
 * keep the submit button enabled only while the phone, code and password fields all have text. The
 * phone field also gates the get-code control. requestVerifyCode and submitBinding both normalize
 * and validate the number before calling the presenter, and the view callbacks startCountDown and
 * onBindSuccess finish the flow.
 */
package com.valvaza.news.mctmine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvaza.news.event.BindPhoneEvent;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctbase.entity.SystemConfig;
import com.valvaza.news.mctlogin.activity.LettersActivity;
import com.valvaza.news.mctlogin.model.ContactModel;
import com.valvaza.news.mctlogin.widget.CountDownButtonHelper;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PhoneUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mine.presenter.BindPhonePresenter;
import com.valvaza.news.mine.view.BindPhoneView;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;

public class BinDingPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneView {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.et_userName)
    EditText userName;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_getVerifyCode)
    TextView tvGetVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_country)
    TextView etCountry;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.tv_areaCode)
    TextView tvAreaCode;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * False means the password is masked. initView applies the masking transformation so the field
     * starts out matching this flag.
     */
    private boolean isPasswordVisible = false;
    /**
     * Replaced on each startCountDown. onDestroy cancels the latest one so the countdown stops
     * driving the get-code view after the screen is gone.
     */
    private CountDownButtonHelper verifyTimer;

    /**
     * Set in submitBinding and read in onBindSuccess, so it holds the area code that was actually
     * submitted.
     */
    private String areaCode;

    /**
     * Holds the submitted number after normalization, for example "012345678" for area 855.
     * onBindSuccess stores this value and sends it in the event.
     */
    private String phoneNumber;

    private String country;

    /**
     * Created in initView; submitBinding uses it only when isSpecialUser is true.
     */
    private ClickActionBehaviour clickBehaviour;
    /**
     * 判断是否是特殊用户, 同于录播传值
     */
    private boolean isSpecialUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindingphone;
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    /**
     * Hides the soft keyboard when a touch lands outside the listed views, then passes the event
     * on as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppUtils.hideKeyboardIfTouchOutside(this, ev, etCountry, etPassword, etVerification, userName, tvGetVerifyCode);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initListener() {
        ibBack.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                BinDingPhoneActivity.this.finish();
            }
        });
        btnSubmit.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                submitBinding();
            }
        });
        // The request code 100 must match the check in onActivityResult, or the picked country is
        // ignored.
        rlCountry.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                Intent intent = new Intent(BinDingPhoneActivity.this, LettersActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        // Flips between plain and masked text. The icon and transformation are chosen from the old
        // flag value, then the flag is inverted, then the field is redrawn.
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPasswordVisible) {
                    eye.setImageResource(R.drawable.ic_input_show);
                    eye.setImageResource(R.drawable.ic_input_show);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.ic_input_hide);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isPasswordVisible = !isPasswordVisible;
                etPassword.postInvalidate();
            }

        });
        tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
                // Focus moves to the code field even when requestVerifyCode returned early on an
                // invalid number.
                etVerification.requestFocus();
            }
        });
        ivDelete.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                userName.setText("");
            }
        });

        // onTextChanged shows the clear icon and enables the get-code control while the phone has
        // text. When the phone field becomes empty, it hides the icon, greys out the control and
        // leaves submit disabled. afterTextChanged then recomputes submit from all three fields.
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入文本之前的状态
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入文本中的状态
                if (userName.getText().toString().length() != 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                    tvGetVerifyCode.setEnabled(true);
                    tvGetVerifyCode.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorPrimary));
                } else {
                    if (userName.getText().toString().length() != 0 && etVerification.getText().toString().length() != 0 && etPassword.getText().toString().length() != 0) {
                        btnSubmit.setEnabled(true);
                    } else {
                        btnSubmit.setEnabled(false);
                    }
                    ivDelete.setVisibility(View.GONE);
                    tvGetVerifyCode.setEnabled(false);
                    tvGetVerifyCode.setTextColor(AppUtils.getColor2(R.color.register_text));
                    btnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入文本之后的状态
                if (userName.getText().toString().length() != 0 && etVerification.getText().toString().length() != 0 && etPassword.getText().toString().length() != 0) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
        // Button extends TextView, so this watcher fires when the button's own label text changes.
        // It re-applies the same three-field rule.
        btnSubmit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (userName.getText().toString().length() != 0 && etVerification.getText().toString().length() != 0 && etPassword.getText().toString().length() != 0) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Example: with phone "12345678" and password "abcdef" filled in, submit stays disabled
        // while the code is empty. Typing one digit into the code field enables it.
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (userName.getText().toString().length() != 0 && etVerification.getText().toString().length() != 0 && etPassword.getText().toString().length() != 0) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same rule as the other watchers. Clearing the password disables submit again.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (userName.getText().toString().length() != 0 && etVerification.getText().toString().length() != 0 && etPassword.getText().toString().length() != 0) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Sets the starting state: password masked, get-code and submit disabled while the phone field
     * is empty, and country Cambodia with area code 855.
     */
    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (userName.getText().toString().length() == 0) {
            tvGetVerifyCode.setEnabled(false);
            tvGetVerifyCode.setTextColor(AppUtils.getColor2(R.color.register_text));
            btnSubmit.setEnabled(false);
        }
        etCountry.setText(AppUtils.getString(R.string.Cambodia));
        tvAreaCode.setText("855");
        // A member type of 5 marks a special user. submitBinding reports an extra behaviour for
        // such users.
        isSpecialUser =UserSession.getMemberType() == 5;
        clickBehaviour = new ClickActionBehaviour();
    }

    /**
     * Acts only on request 100 with RESULT_OK. A null ContactModel leaves the current country and
     * code in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ContactModel contactModel = (ContactModel) data.getSerializableExtra("contactModel");
            if (contactModel != null) {
                etCountry.setText(contactModel.getName());
                tvAreaCode.setText(contactModel.getCode());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        country = etCountry.getText().toString();
        String phone = userName.getText().toString();
        if (tvAreaCode.getText().toString().equals("855") && !phone.substring(0, 1).equals("0")) {
            phone = "0" + phone;
        }
        // The second argument is true only when the area code is "86".
        if (!PhoneUtils.isValidPhone(phone, tvAreaCode.getText().toString().equals("86"))) {
            AppUtils.showToast(AppUtils.getString(R.string.input_phone_number_format));
            return;
        }
        if (isSpecialUser) {
            presenter.sendVerifyCode(tvAreaCode.getText() + " " + phone, 4);
        } else {
            presenter.sendVerifyCode(tvAreaCode.getText() + " " + phone, 4);
        }
    }

    /**
     * Binds a new countdown helper to the get-code view and starts it. Any earlier helper is no
     * longer referenced, and onDestroy cancels only this one.
     */
    @Override
    public void startCountDown(String phone) {
        verifyTimer = new CountDownButtonHelper(tvGetVerifyCode);
        verifyTimer.start();
    }

    /**
     * 绑定手机号
     */
    private void submitBinding() {
        phoneNumber = userName.getText().toString();
        String password = etPassword.getText().toString();
        String verificationCode = etVerification.getText().toString();
        areaCode = tvAreaCode.getText().toString();
        country = etCountry.getText().toString();
        if (country.equals("")) {
            AppUtils.showToast(AppUtils.getString(R.string.please_select_area));
            return;
        }
        // This empty check has to come before the prefix step, because that step reads the first
        // character of the number.
        if (phoneNumber.equals("")) {
            AppUtils.showToast(AppUtils.getString(R.string.input_user_name));
            return;
        }
        if (areaCode.equals("855") && !phoneNumber.substring(0, 1).equals("0")) {
            phoneNumber = "0" + phoneNumber;
        }
        if (PhoneUtils.isValidPhone(phoneNumber, areaCode.equals("86"))) {
            if (verificationCode.equals("")) {
                AppUtils.showToast(AppUtils.getString(R.string.input_verification_code));
                return;
            }
            if (password.equals("")) {
                AppUtils.showToast(AppUtils.getString(R.string.input_pwd));
                return;
            } else if (password.length() <= 5) {
                AppUtils.showToast(AppUtils.getString(R.string.input_6_number_password));
                return;
            } else if (password.length() > 20) {
                AppUtils.showToast(AppUtils.getString(R.string.input_6_number_password));
                return;
            }


            //若为特殊用户则上报param中的值
            if (isSpecialUser) {
                clickBehaviour
                        .initData("clickLogin",
                                new ActionValueEntity(23, "", ""), "")
                        .postBehaviour(this);
            }
            // The number goes without the area code and the area code is passed separately.
            // sendVerifyCode, by contrast, joins them into one string.
            presenter.bindPhone(isSpecialUser, phoneNumber,password,verificationCode,areaCode);

        } else {
            AppUtils.showToast(AppUtils.getString(R.string.input_phone_number_format));
        }

    }

    /**
     * Saves the number and area code under "mobile" and "mobile_area_code", then posts
     * BindPhoneEvent. Its extras come from startFromWeMediaApply and default to false and null for
     * other launches. When the bind-mobile task is active it also opens the success screen, and it
     * always closes this screen.
     */
    @Override
    public void onBindSuccess() {
        AppUtils.showToast(AppUtils.getString(R.string.bin_ding_phone_success));
        PreferenceUtils.putString(AppUtils.getContext(),"mobile",phoneNumber);
        PreferenceUtils.putString(AppUtils.getContext(),"mobile_area_code",areaCode);
        EventBus.getDefault().post(new BindPhoneEvent(phoneNumber,
                getIntent().getBooleanExtra("is_jump_from_weMedia_apply", false),
                getIntent().getStringExtra("is_jump_from_weMedia_apply_callback_method")));

        if (SystemConfig.TASK_BIND_MOBILE_ACTIVED) {
            // 绑定手机任务开启时跳转到绑定成功界面
            BindingPhoneSuccessActivity.start(BinDingPhoneActivity.this, phoneNumber);
        }
        finish();
    }

    /**
     * Launches this screen with the "is_jump_from_facebook_bind" flag extra.
     */
    public static void startFromFacebookBind(Activity activity, boolean isJump) {
        Intent intent = new Intent(activity, BinDingPhoneActivity.class);
        intent.putExtra("is_jump_from_facebook_bind", isJump);
        activity.startActivity(intent);
    }

    /**
     * Launches this screen with the two extras that onBindSuccess reads back and forwards in
     * BindPhoneEvent.
     */
    public static void startFromWeMediaApply(Activity activity, boolean isJump, String callBackKey) {
        Intent intent = new Intent(activity, BinDingPhoneActivity.class);
        intent.putExtra("is_jump_from_weMedia_apply", isJump);
        intent.putExtra("is_jump_from_weMedia_apply_callback_method", callBackKey);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the ll_binding container to lay itself out again on every resume.
        findViewById(R.id.ll_binding).requestLayout();
    }
}
