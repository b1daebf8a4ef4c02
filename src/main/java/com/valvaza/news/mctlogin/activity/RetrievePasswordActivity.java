/*
 * Screen for resetting a password by phone number. The user picks a country, which sets the area
 * code, enters a number, asks for a verification code, then enters that code and a new password
 * and submits. Listeners set up in initListener enable the code button and the submit button only
 * while the fields they need have text. submit validates locally before passing the field values
 * to the presenter. The presenter calls back onVerifyCodeResult, which starts a countdown on the
 * code button, and onVerifyCodeError, which saves the number, area code and country id for
 * initView to read on the next visit, then closes the screen.
 */
package com.valvaza.news.mctlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvaza.news.event.RetrievePasswordEvent;
import com.valvaza.news.login.presenter.ForgetPasswordPresenter;
import com.valvaza.news.login.view.VerifyCodeView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctlogin.model.ContactModel;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctlogin.widget.CountDownButtonHelper;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PhoneUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;

public class RetrievePasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements VerifyCodeView {
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.et_country)
    TextView etCountry;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.input_verification)
    EditText inputVerification;
    @BindView(R.id.ib_back)
    ImageButton ivBack;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * A new helper is created on each onVerifyCodeResult. Only the instance held here when
     * resources are released gets cancelled.
     */
    private CountDownButtonHelper mCountDownButtonHelper;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.tv_areaCode)
    TextView tvAreaCode;
    @BindView(R.id.tv_getVerifyCode)
    TextView tvGetVerifyCode;
    /**
     * Passed unchanged to requestVerifyCode on every code request.
     */
    private int verifyCodeType = 3;
    /**
     * Tracks whether the password is shown as plain text. The eye button flips it after switching
     * the display.
     */
    private boolean isPwdVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public void onVerifyCodeResult(VerifyCodeBean verifyCodeBean) {
        this.mCountDownButtonHelper = new CountDownButtonHelper(this.tvGetVerifyCode);
        this.mCountDownButtonHelper.start();
    }

    /**
     * Hides the keyboard when a touch lands outside the listed views. The event is then always
     * passed on, so views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        AppUtils.hideKeyboardIfOutside(this, motionEvent, this.etCountry, this.etUserName, this.inputVerification, this.etPassword, this.tvGetVerifyCode);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: country, number
     * present, number format, code present, password present, password length. Passwords of 6 to
     * 20 characters pass: 5 characters fail the first length check and 21 fail the second.
     */
    private void submit() {
        String phone = this.etUserName.getText().toString();
        String verifyCode = this.inputVerification.getText().toString();
        String password = this.etPassword.getText().toString();
        String areaCode = this.tvAreaCode.getText().toString();
        if (this.etCountry.getText().toString().equals("")) {
            AppUtils.showToast(AppUtils.getString2(R.string.please_select_area));
        } else if (phone.equals("")) {
            AppUtils.showToast(AppUtils.getString2(R.string.input_user_name));
        } else {
            // Numbers with area code 855 are validated with a leading zero
            if (this.tvAreaCode.getText().toString().equals("855") && !phone.substring(0, 1).equals("0")) {
                // Reached only with a non-empty number, so the substring call above always has a
                // first character to read.
                phone = "0" + phone;
            }
            // Only area code 86 selects the second mode of isValidPhone. The zero-prefixed number
            // is used for this check alone.
            if (!PhoneUtils.isValidPhone(phone, this.tvAreaCode.getText().toString().equals("86"))) {
                AppUtils.showToast(AppUtils.getString2(R.string.input_phone_number_format));
            } else if (verifyCode.equals("")) {
                AppUtils.showToast(AppUtils.getString2(R.string.input_verification_code));
            } else if (!verifyCode.equals(verifyCode)) {
                AppUtils.showToast(AppUtils.getString2(R.string.input_verification_code_no_true));
            } else if (password.equals("")) {
                AppUtils.showToast(AppUtils.getString2(R.string.input_pwd));
            } else if (password.length() <= 5) {
                AppUtils.showToast(AppUtils.getString2(R.string.input_6_number_password));
            } else if (password.length() > 20) {
                AppUtils.showToast(AppUtils.getString2(R.string.input_6_number_password));
            } else {
                // Sends the field texts as typed, not the zero-prefixed number. For area 855 and
                // input 12345678, validation used 012345678, but the presenter receives 12345678.
                this.presenter.resetPassword(this.etUserName.getText().toString(), this.inputVerification.getText().toString(), this.etPassword.getText().toString(), areaCode.toString());
            }
        }
    }

    /**
     * Restores the saved country, area code and number only when both the area code and the number
     * were saved. Otherwise it falls back to the Cambodia label and area code 855. The country
     * name comes from the stored id, which defaults to 0.
     */
    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        this.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        int countryId = PreferenceUtils.getNoClearInt(this, "user_country_id", 0);
        String areaCode = PreferenceUtils.getNoClearString(this, "user_area_code");
        String userName = PreferenceUtils.getNoClearString(this, "user_user_name");
        String countryFromId = ContactModel.getCountryFromId(countryId);
        if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(userName)) {
            this.etCountry.setText(countryFromId);
            this.tvAreaCode.setText(areaCode);
            this.etUserName.setText(userName);
            this.ivDelete.setVisibility(View.VISIBLE);
        } else {
            this.etCountry.setText(AppUtils.getString2(R.string.Cambodia));
            this.tvAreaCode.setText("855");
        }
        // The code button's enabled state and colour follow whether a number is present, as the
        // number watcher does on later edits.
        if (this.etUserName.getText().toString().length() == 0) {
            this.tvGetVerifyCode.setEnabled(false);
            this.tvGetVerifyCode.setTextColor(AppUtils.getColor2(R.color.register_text));
        } else {
            this.tvGetVerifyCode.setEnabled(true);
            this.tvGetVerifyCode.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorPrimary));
        }
        // Submit starts disabled. The text watchers enable it once the number, the code and the
        // password all have text.
        this.btnRegister.setEnabled(false);
    }

    @Override
    public void initListener() {
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RetrievePasswordActivity.this.finish();
            }
        });
        // Submit is driven by a touch listener whose onViewClick runs the checks in submit.
        this.btnRegister.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                RetrievePasswordActivity.this.submit();
            }
        });
        // This button is enabled only while the number field has text, so the substring call below
        // has a character to read. The number is validated with the zero prefix for 855, but the
        // code is requested with the area code, a space and the number as typed, for example 855
        // 12345678.
        this.tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = RetrievePasswordActivity.this.etUserName.getText().toString();
                String areaCode = RetrievePasswordActivity.this.tvAreaCode.getText().toString();
                if (areaCode.equals("855") && !phone.substring(0, 1).equals("0")) {
                    phone = "0" + phone;
                }
                if (PhoneUtils.isValidPhone(phone, areaCode.equals("86"))) {
                    RetrievePasswordActivity.this.presenter.requestVerifyCode(areaCode + " " + RetrievePasswordActivity.this.etUserName.getText().toString(), RetrievePasswordActivity.this.verifyCodeType);
                    RetrievePasswordActivity.this.inputVerification.requestFocus();
                    return;
                }
                AppUtils.showToast(AppUtils.getString2(R.string.input_phone_number_format));
            }
        });
        // Opens the country picker with request code 100, which onActivityResult matches to read
        // the chosen country.
        this.rlCountry.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                RetrievePasswordActivity.this.startActivityForResult(new Intent(RetrievePasswordActivity.this, LettersActivity.class), 100);
            }
        });
        this.ivDelete.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                // Clearing the text fires the number watcher, which hides this button and disables
                // the code and submit buttons.
                RetrievePasswordActivity.this.etUserName.setText("");
            }
        });
        this.etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A non-empty name shows the clear button, enables the code button and enables
                // submit when the code and password fields also have text.
                if (RetrievePasswordActivity.this.etUserName.getText().toString().length() != 0) {
                    RetrievePasswordActivity.this.btnRegister.setEnabled(RetrievePasswordActivity.this.inputVerification.getText().toString().length() != 0 && RetrievePasswordActivity.this.etPassword.getText().toString().length() != 0);
                    RetrievePasswordActivity.this.ivDelete.setVisibility(View.VISIBLE);
                    RetrievePasswordActivity.this.tvGetVerifyCode.setEnabled(true);
                    RetrievePasswordActivity.this.tvGetVerifyCode.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorPrimary));
                } else {
                    // With an empty number, submit always ends up disabled whatever the other
                    // fields hold. The clear button is hidden and the code button is disabled and
                    // greyed.
                    if (RetrievePasswordActivity.this.etUserName.getText().toString().length() == 0 || RetrievePasswordActivity.this.inputVerification.getText().toString().length() == 0) {
                        RetrievePasswordActivity.this.btnRegister.setEnabled(false);
                    } else if (RetrievePasswordActivity.this.etPassword.getText().toString().length() == 0) {
                        RetrievePasswordActivity.this.btnRegister.setEnabled(false);
                    } else {
                        RetrievePasswordActivity.this.btnRegister.setEnabled(true);
                    }
                    RetrievePasswordActivity.this.ivDelete.setVisibility(View.GONE);
                    RetrievePasswordActivity.this.btnRegister.setEnabled(false);
                    RetrievePasswordActivity.this.tvGetVerifyCode.setEnabled(false);
                    RetrievePasswordActivity.this.tvGetVerifyCode.setTextColor(AppUtils.getColor2(R.color.register_text));
                }
            }
        });
        this.inputVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the same rule as the password watcher: submit is on only when the number,
                // the code and the password all have text.
                if (RetrievePasswordActivity.this.etUserName.getText().toString().length() == 0 || RetrievePasswordActivity.this.inputVerification.getText().toString().length() == 0) {
                    RetrievePasswordActivity.this.btnRegister.setEnabled(false);
                } else if (RetrievePasswordActivity.this.etPassword.getText().toString().length() == 0) {
                    RetrievePasswordActivity.this.btnRegister.setEnabled(false);
                } else {
                    RetrievePasswordActivity.this.btnRegister.setEnabled(true);
                }
            }
        });
        this.eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click shows the password as plain text at size 13, and the next click
                // hides it again at size 15. The flag flips only after the branch, so while the
                // branch runs it still describes the state before the click.
                if (!RetrievePasswordActivity.this.isPwdVisible) {
                    RetrievePasswordActivity.this.eye.setImageResource(R.drawable.ic_input_show);
                    RetrievePasswordActivity.this.eye.setImageResource(R.drawable.ic_input_show);
                    RetrievePasswordActivity.this.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    RetrievePasswordActivity.this.etPassword.setTextSize(13.0f);
                } else {
                    RetrievePasswordActivity.this.eye.setImageResource(R.drawable.ic_input_hide);
                    RetrievePasswordActivity.this.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    RetrievePasswordActivity.this.etPassword.setTextSize(15.0f);
                }
                RetrievePasswordActivity activity = RetrievePasswordActivity.this;
                activity.isPwdVisible = !activity.isPwdVisible;
                RetrievePasswordActivity.this.etPassword.postInvalidate();
            }
        });
        this.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (RetrievePasswordActivity.this.etUserName.getText().toString().length() == 0 || RetrievePasswordActivity.this.inputVerification.getText().toString().length() == 0) {
                    RetrievePasswordActivity.this.btnRegister.setEnabled(false);
                } else if (RetrievePasswordActivity.this.etPassword.getText().toString().length() == 0) {
                    RetrievePasswordActivity.this.btnRegister.setEnabled(false);
                } else {
                    RetrievePasswordActivity.this.btnRegister.setEnabled(true);
                }
            }
        });
    }

    /**
     * Only OK results for request code 100 are used. A missing contactModel extra leaves the
     * country and area code unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ContactModel contactModel = (ContactModel) intent.getSerializableExtra("contactModel");
            if (contactModel != null) {
                this.etCountry.setText(contactModel.getName());
                this.tvAreaCode.setText(contactModel.getCode());
            }
        }
    }

    /**
     * Requests a fresh layout of the find-password container each time the screen resumes, if the
     * layout contains that view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (findViewById(R.id.ll_find_password) != null) {
            findViewById(R.id.ll_find_password).requestLayout();
        }
    }

    /**
     * Stops the countdown if one was started. Otherwise this does nothing.
     */
    @Override
    protected void releaseResources() {
        CountDownButtonHelper countDownButtonHelper = this.mCountDownButtonHelper;
        if (countDownButtonHelper != null) {
            countDownButtonHelper.cancel();
        }
    }

    /**
     * Saves the number, the area code and the country id looked up from the country name and area
     * code, under the keys initView reads, so the next visit is prefilled. It then posts
     * RetrievePasswordEvent, shows the password-changed toast and closes the screen.
     */
    @Override
    public void onVerifyCodeError(String error) {
        PreferenceUtils.putNoClearString(this, "user_user_name", this.etUserName.getText().toString());
        PreferenceUtils.putNoClearString(this, "user_area_code", this.tvAreaCode.getText().toString());
        PreferenceUtils.putNoClearInt(this, "user_country_id", ContactModel.getIdFromNameAndCode(this.etCountry.getText().toString(), this.tvAreaCode.getText().toString()));
        EventBus.getDefault().post(new RetrievePasswordEvent());
        AppUtils.showToast(AppUtils.getString2(R.string.success_change_password));
        finish();
    }
}
