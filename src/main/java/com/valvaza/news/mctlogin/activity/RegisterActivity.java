/*
 * Phone-number registration screen. initView sets defaults (password hidden, buttons disabled,
 * Cambodia with area code 855), and initData loads the image captcha from buildVerifyCodeUrl. The
 * country row opens LettersActivity with request 100, and onActivityResult copies the picked name
 * and code back. "Get code" checks the image code and phone, then calls
 * presenter.checkVerifyCode2. The LoginView callbacks drive the rest: onLoginStart requests the
 * SMS code, onVerifyCodeResult starts the countdown, and the error callbacks reload the captcha.
 * submitRegister validates every field before presenter.register. onLoginError saves the account
 * locally, posts LoginSuccessEvent and finishes. EventBus is registered in onStart and
 * unregistered in releaseResources.
 */
package com.valvaza.news.mctlogin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvaza.news.event.LoginSuccessEvent;
import com.valvaza.news.event.RetrievePasswordEvent;
import com.valvaza.news.login.presenter.LoginPresenter;
import com.valvaza.news.login.view.LoginView;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctlogin.model.ContactModel;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctlogin.widget.CountDownButtonHelper;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.PhoneUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.WebUrls;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;
import com.valvaza.newslite.R;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity<LoginPresenter> implements LoginView , View.OnFocusChangeListener{
    @BindView(R.id.tv_getVerifyCode)
    TextView tvGetVerifyCode;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_pwd)
    EditText userPwd;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_haveAccount)
    TextView tvHaveAccount;
    /**
     * Tracks the eye toggle. It starts false to match the password transformation set in initView.
     */
    private boolean isPasswordVisible = false;
    /**
     * Passed with every SMS code request; nothing in this class changes it from 1.
     */
    private int accountType = 1;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.iv_verify_photo)
    ImageView ivVerifyPhoto;
    @BindView(R.id.llayout_photo_verify)
    LinearLayout llayoutPhotoVerify;
    @BindView(R.id.et_confirmation_code)
    EditText etConfirmationCode;


    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.et_country)
    TextView etCountry;
    @BindView(R.id.tv_areaCode)
    TextView tvAreaCode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * A new helper is created for each successful code request and cancelled in releaseResources.
     */
    private CountDownButtonHelper countDownHelper;
    /**
     * Kept in step with tvAreaCode, starting at "855". It decides the leading-zero rule for 855
     * numbers and passes true as isValidPhone's second argument only for "86".
     */
    private String countryCode;
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    /** 是否新用户注册 */
    private boolean isNoviceRegistration;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a touch falls outside all of the listed views.
        AppUtils.hideKeyboardIfOutside(this,ev,etCountry, userName, userPwd, tvGetVerifyCode, etConfirmationCode);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initBeforeSetContentView() {
        // Pan mode is set before the content view, so the focused field scrolls into view above
        // the keyboard instead of the window resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initData() {
        // The URL carries the current time, so every load fetches a fresh captcha image.
        ImageLoadUtils.loadWithDefault(this, buildVerifyCodeUrl(), ivVerifyPhoto);
    }

    @Override
    public void initListener() {
        rlCountry.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LettersActivity.class);
                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(intent, 100);
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });
        //复选框监听事件
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking re-enables register only when the name, password and get-code label are
                // all non-empty; unchecking always disables it.
                if (isChecked) {
                    if (userName.getText().toString().length() != 0 && userPwd.getText().toString().length() != 0 && tvGetVerifyCode.getText().toString().length() != 0) {
                        register.setClickable(true);
                        register.setEnabled(true);
                    }
                } else {
                    register.setClickable(false);
                    register.setEnabled(false);
                }
            }
        });
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty name enables the get-code button in the primary colour. In the
                // else branch the name is empty, so the inner test fails and both register and the
                // get-code button are disabled.
                if (userName.getText().toString().length() != 0) {
                    tvGetVerifyCode.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorPrimary));
                    tvGetVerifyCode.setEnabled(true);
                } else {
                    if (userName.getText().toString().length() != 0 && etConfirmationCode.getText().toString().length() != 0 && userPwd.getText().toString().length() != 0) {
                        register.setEnabled(true);
                    } else {
                        //验证到此处，表明需要禁用，就把注册按钮也禁用
                        register.setEnabled(false);
                        tvGetVerifyCode.setTextColor(AppUtils.getColor2(R.color.register_text));
                        tvGetVerifyCode.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is detached while it runs and reattached afterwards, so it cannot
                // re-enter itself if the text changes meanwhile.
                userName.removeTextChangedListener(this);
                // Register needs the agreement ticked plus non-empty name, SMS code and password.
                // The same rule is repeated in the code and password watchers, so an edit to any
                // of the three re-evaluates it.
                if (checkbox.isChecked() && userName.getText().toString().length() != 0 && etConfirmationCode.getText().toString().length() != 0 && userPwd.getText().toString().length() != 0) {
                    register.setEnabled(true);
                } else {
                    register.setEnabled(false);
                }
                userName.addTextChangedListener(this);
            }
        });
        etConfirmationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkbox.isChecked() && userName.getText().toString().length() != 0 && etConfirmationCode.getText().toString().length() != 0 && userPwd.getText().toString().length() != 0) {
                    register.setEnabled(true);
                } else {
                    register.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        userPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disabled at the start of every password edit; onTextChanged re-enables it if the
                // rule holds.
                register.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkbox.isChecked() && userPwd.getText().toString().length() != 0 && userName.getText().toString().length() != 0 && etConfirmationCode.getText().toString().length() != 0) {
                    register.setEnabled(true);
                } else {
                    register.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it again. The icon swaps to match.
                if (!isPasswordVisible) {
                    eye.setImageResource(R.drawable.ic_input_show);
                    userPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.ic_input_hide);
                    userPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isPasswordVisible = !isPasswordVisible;
                // Redraws the field so the new transformation shows at once.
                userPwd.postInvalidate();
            }
        });
        tvHaveAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, RetrievePasswordActivity.class);
                startActivity(intent);
            }
        });
        llayoutPhotoVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the captcha area reloads it with a new timestamp.
                ImageLoadUtils.loadWithDefault(RegisterActivity.this,buildVerifyCodeUrl(),ivVerifyPhoto);
            }
        });
        tvGetVerifyCode.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                // The checks run in order: image code, then phone, then phone format. An empty
                // phone returns with no toast.
                String imgVerity = etVerifyCode.getText().toString();
                if (TextUtils.isEmpty(imgVerity)) {
                    AppUtils.showToast(AppUtils.getString2(R.string.input_photo_code));
                    return;
                }
                String accountPhone = userName.getText().toString();
                String country = etCountry.getText().toString();
                if (TextUtils.isEmpty(accountPhone)) {
                    return;
                }
                // For 855, a number without a leading 0 and a country label other than "China" is
                // validated with a 0 prepended; for example 12345678 is checked as 012345678.
                // substring(0, 1) cannot fail because an empty phone already returned.
                boolean flag = PhoneUtils.isValidPhone(countryCode.equals("855") && !accountPhone.substring(0, 1).equals("0") && !country.equals("China") ? "0" + accountPhone : accountPhone, countryCode.equals("86"));
                if (!flag) {
                    AppUtils.showToast(AppUtils.getString2(R.string.input_phone_number_format));
                    return;
                }
                //跳到验证码框
                etConfirmationCode.requestFocus();
                //验证图片验证码
                presenter.checkVerifyCode2(imgVerity);
            }
        });
        // Opens the user agreement page with the localized title.
        agreement.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                UserProtocolActivity.start(v.getContext(), getString(R.string.cambodian_user_agreement), WebUrls.getUserProtocolUrl());
            }
        });
        // Clearing the name also fires both name watchers, which disable the buttons and hide this
        // icon.
        ivDelete.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                userName.setText("");
            }
        });
        // A second watcher on the same field. It only shows the clear icon while the name has
        // text.
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userName.getText().toString().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fields are checked in this order: area, name, phone format, image code, SMS code, password
     * presence and length. The first failure shows its toast and stops.
     */
    private void submitRegister() {
        String accountPhoneOrEmail = userName.getText().toString();
        String userpassword = userPwd.getText().toString();
        String verityPhone = etVerifyCode.getText().toString();
        String verityCode = etConfirmationCode.getText().toString();
        String selectArea = etCountry.getText().toString();
        String areaCode = tvAreaCode.getText().toString();
        if (TextUtils.isEmpty(selectArea)) {
            AppUtils.showToast(AppUtils.getString2(R.string.please_select_area));
            return;
        }
        if (TextUtils.isEmpty(accountPhoneOrEmail)) {
            AppUtils.showToast(AppUtils.getString2(R.string.input_user_name));
            return;
        }

        // 如果是电话账号，验证是否合法
        boolean isPhoneNumber;
        // substring(0, 1) is safe because an empty name returned above. Unlike the get-code check,
        // this prefix rule ignores the country label.
        if (countryCode.equals("855") && !accountPhoneOrEmail.substring(0, 1).equals("0")) {
            accountPhoneOrEmail = "0" + accountPhoneOrEmail;
            isPhoneNumber = PhoneUtils.isValidPhone(accountPhoneOrEmail, countryCode.equals("86"));
        } else {
            isPhoneNumber = PhoneUtils.isValidPhone(accountPhoneOrEmail, countryCode.equals("86"));
        }
        if (!isPhoneNumber) {
            AppUtils.showToast(AppUtils.getString2(R.string.input_phone_number_format));
            return;
        }
        if (TextUtils.isEmpty(verityPhone)) {
            AppUtils.showToast(AppUtils.getString2(R.string.input_photo_code));
            return;
        }
        if (TextUtils.isEmpty(verityCode)) {
            AppUtils.showToast(AppUtils.getString2(R.string.input_verification_code));
            return;
        }
        if (TextUtils.isEmpty(userpassword)) {
            AppUtils.showToast(AppUtils.getString2(R.string.input_pwd));
            return;
        }
        // The accepted password length is 6 to 20; for example 5 or 21 characters show the same
        // message.
        if (userpassword.length() <= 5) {
            AppUtils.showToast(AppUtils.getString2(R.string.input_6_number_password));
            return;
        }
        if (userpassword.length() > 20) {
            AppUtils.showToast(AppUtils.getString2(R.string.input_6_number_password));
            return;
        }
        //注册接口
        presenter.register(userName.getText().toString(), userPwd.getText().toString(), verityCode, areaCode);
    }

    @Override
    public void initView() {
        //状态栏颜色
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        userPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        register.setEnabled(false);
        tvGetVerifyCode.setEnabled(false);
        tvGetVerifyCode.setTextColor(AppUtils.getColor2(R.color.register_text));
        //设置默认的国家和区号
        etCountry.setText(AppUtils.getString2(R.string.Cambodia));
        // The label and countryCode are set together so validation matches what is shown.
        tvAreaCode.setText("855");
        countryCode = "855";
        // Read from the "is_novice" extra and passed on in LoginSuccessEvent after registration.
        isNoviceRegistration = getIntent().getBooleanExtra("is_novice", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // LettersActivity always attaches data when it returns RESULT_OK; a null model
                    // leaves the current country unchanged.
                    ContactModel model = (ContactModel) data.getSerializableExtra("contactModel");
                    if (model != null) {
                        etCountry.setText(model.getName());
                        tvAreaCode.setText(model.getCode());
                        countryCode = model.getCode();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新布局并绘制一次
        findViewById(R.id.ll_register).requestLayout();
    }

    /** 忘记密码结果回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrievePasswordEvent(RetrievePasswordEvent event) {
        finish();
    }

    @Override
    public void onPhoneError(String msg) {
        AppUtils.showToast(msg);
        // Shows the message and reloads the captcha so the user gets a new image to retry with.
        ImageLoadUtils.loadWithDefault(RegisterActivity.this, buildVerifyCodeUrl(), ivVerifyPhoto);
    }

    @Override
    public void onLoginSuccess(LoginResultBean bean) {

    }

    @Override
    public void onUserCountInfo(UserCountInfo value) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterEventBus in releaseResources, so onRetrievePasswordEvent only
        // arrives while registered.
        registerEventBus(this);
    }

    @Override
    public void onLoginStart() {
        //获取验证码
        presenter.requestVerifyCode(tvAreaCode.getText() + " " + userName.getText().toString(), accountType);
    }

    @Override
    public void onVerifyCodeResult(VerifyCodeBean data) {
        //开始计时
        countDownHelper = new CountDownButtonHelper(tvGetVerifyCode);
        // Runs the countdown on the get-code button itself.
        countDownHelper.start();
    }

    @Override
    protected void releaseResources() {
        // Unregisters from EventBus and stops any running countdown so it no longer updates the
        // button.
        unregisterEventBus(this);
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }

    @Override
    public void onVerifyCodeError(String msg) {
        // A failed code check reloads the captcha with a new image.
        ImageLoadUtils.loadWithDefault(RegisterActivity.this, buildVerifyCodeUrl(), ivVerifyPhoto);
    }

    @Override
    public void onLoginError(String error) {
        // The name, area code and the country id found from the shown name and code are stored
        // through the putNoClear methods.
        PreferenceUtils.putNoClearString(RegisterActivity.this, "user_user_name", userName.getText().toString());
        PreferenceUtils.putNoClearString(RegisterActivity.this, "user_area_code", tvAreaCode.getText().toString());
        PreferenceUtils.putNoClearInt(RegisterActivity.this, "user_country_id", ContactModel.getIdFromNameAndCode(etCountry.getText().toString(), tvAreaCode.getText().toString()));
        // A null or empty stored set becomes a new set holding only this number. Otherwise the
        // number is added to a copy, and a repeated number leaves the set unchanged.
        Set<String> phoneNumbers = PreferenceUtils.getNoClearStringSet(RegisterActivity.this, "novice_phone_numbers");
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            phoneNumbers = new HashSet<>();
            phoneNumbers.add(userName.getText().toString());
            //将手机号码以Set的形式保存在本地
            PreferenceUtils.putNoClearStringSet(RegisterActivity.this, "novice_phone_numbers", phoneNumbers);
        } else {
            // 复制一个副本
            phoneNumbers = new HashSet<>(phoneNumbers);
            // 修改副本
            phoneNumbers.add(userName.getText().toString());
            // 重新保存
            PreferenceUtils.putNoClearStringSet(RegisterActivity.this, "novice_phone_numbers", phoneNumbers);
        }
        // Posts LoginSuccessEvent with the novice flag, then toasts the passed message and closes
        // the screen.
        EventBus.getDefault().post(new LoginSuccessEvent(isNoviceRegistration));
        AppUtils.showToast(error);
        finish();
    }

    @Override
    public void onPasswordError(String password) {

    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
    /**
     * 动态获取验证码地址
     */
    private String buildVerifyCodeUrl() {
        // Built from the API base path plus uuid and deviceType from ApiSession. The millisecond t
        // parameter makes every URL different, so a reload never reuses the previous image.
        return UrlManager.getInstance().getApiPathUrl() + "home/verification_code?uuid=" + ApiSession.uuid +
                "&deviceType=" + ApiSession.platform +
                "&t=" + System.currentTimeMillis();
    }
}
