/*
 * Runs a three-step password reset over one screen: the user enters an area code and phone number,
 * requests a verification code, checks that code, then sets a new password. Three view groups
 * stand for the steps, and showView keeps exactly one of them visible. The back button and the
 * hardware back key both step backward through these groups. Each step's button calls a method on
 * the view model, and initData observes that method's result LiveData to show progress, change the
 * step, or show a dialog. The three helper dialogs are built once in initView and later shown from
 * text watchers or result observers.
 */
package com.valvaza.news.mvvm.module.login

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import app.event.LiveEventBus
import app.state.ResourceStatus
import androidx.core.view.isVisible
import app.util.setVisible
import com.socks.library.KLog
import com.valvaza.news.event.RetrievePasswordEvent
import com.valvaza.news.mctlogin.activity.LettersActivity
import com.valvaza.news.mctlogin.model.ContactModel
import com.valvaza.news.mctlogin.widget.CountDownButtonHelper
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.PhoneUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.login.account.ResetPasswordViewModel
import com.valvaza.newslite.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also acts as the click listener for the area-code row, which opens LettersActivity; the picked
 * code comes back through onActivityResult.
 */
class ResetPasswordActivity : AbstractValvazaActivity<ResetPasswordViewModel>(), View.OnClickListener {
    companion object Launcher {
        // Verification code type sent when requesting a password reset
        private val resetPasswordType = 3

        /**
         * Starts the activity with a plain intent and no extras, so the screen always begins at
         * the phone step, prefilled from preferences.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ResetPasswordActivity::class.java))
        }
    }

    /**
     * Created lazily by showProgressDialog and reset to null by hideProgressDialog, so each
     * loading phase after a hide builds a new dialog.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned in initView; onDestroy reads it, so initView must have run first or the lateinit
     * access throws.
     */
    lateinit var smsCountDownButtonHelper: CountDownButtonHelper

    /**
     * These three dialogs are built in initView and stay null until then; every use goes through
     * the getters with a safe call, so a missing dialog is skipped rather than shown.
     */
    private var areaCodeDialog: AlertDialog? = null
    private var accountDenyDialog: AlertDialog? = null
    private var verifyCodeDialog: AlertDialog? = null

    override val viewModel: ResetPasswordViewModel by viewModel()

    /**
     * Marks the confirm button as selected each time the area-code dialog appears.
     */
    class AreaCodeDialogShowListener(private val dialogView: View) : DialogInterface.OnShowListener {
        override fun onShow(p0: DialogInterface?) {
            dialogView.findViewById<TextView>(R.id.btn_yes).isSelected = true
        }
    }

    /**
     * Marks the wait button as selected each time the verify-code help dialog appears.
     */
    class VerifyCodeDialogShowListener(private val dialogView: View) : DialogInterface.OnShowListener {
        override fun onShow(p0: DialogInterface?) {
            dialogView.findViewById<TextView>(R.id.btn_wait).isSelected = true
        }
    }

    /**
     * Used by the account-deny dialog; marks its copy button as selected on show.
     */
    class CopyPhoneDialogShowListener(private val dialogView: View) : DialogInterface.OnShowListener {
        override fun onShow(p0: DialogInterface?) {
            dialogView.findViewById<TextView>(R.id.btn_copy_phone).isSelected = true
        }
    }

    override fun showMessage(msg: String) {
        AppUtils.showToastText(msg)
    }

    override val layoutRes: Int = R.layout.activity_find_account

    /**
     * The dialogs are built first so the watchers and observers set up later can find them through
     * the getters.
     */
    override fun initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar))

        smsCountDownButtonHelper = CountDownButtonHelper(findViewById(R.id.tv_reload_code)).apply {
            setTexts(R.string.get_verify_code, R.string.re_get_verify_code)
        }

        showAreaCodeDialog()

        showVerifyCodeDialog()

        showAccountDenyDialog()

        // Moves one step back: code returns to phone, password returns to code, and the phone step
        // closes the activity.
        findViewById<ImageButton>(R.id.ibtn_back).setOnClickListener {
            if (findViewById<Group>(R.id.group_reset_code).isVisible) {
                showView(findViewById<Group>(R.id.group_reset_phone))
            } else if (findViewById<Group>(R.id.group_reset_password).isVisible) {
                showView(findViewById<Group>(R.id.group_reset_code))
            } else {
                finish()
            }
        }

        val areaCode = PreferenceUtils.getNoClearString(this, "user_area_code")

        val phoneNumber = PreferenceUtils.getNoClearString(this, "user_user_name")

        // With no saved area code, the field falls back to "855".
        if (TextUtils.isEmpty(areaCode)) {
            findViewById<TextView>(R.id.tv_area_code).text = "855"
        } else {
            findViewById<TextView>(R.id.tv_area_code).text = areaCode
        }

        // The saved number is set before the text watcher is attached on the next lines, so the
        // watcher does not run for it; that is why the delete button is shown here by hand.
        if (!TextUtils.isEmpty(phoneNumber)) {
            findViewById<EditText>(R.id.et_phone_num).setText(phoneNumber)

            findViewById<ImageButton>(R.id.ibtn_delete_phone).visibility = View.VISIBLE

        }

        findViewById<LinearLayout>(R.id.ll_phone_area_code).setOnClickListener(this)

        // On each edit, passes whether the field is non-empty to the delete button and enables the
        // next button only at 8 or more characters.
        findViewById<EditText>(R.id.et_phone_num).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                findViewById<ImageButton>(R.id.ibtn_delete_phone).setVisible(findViewById<EditText>(R.id.et_phone_num).text.length > 0)

                findViewById<Button>(R.id.btn_find_finish).isEnabled = findViewById<EditText>(R.id.et_phone_num).text.length >= 8

                if (p0 != null && p0.isNotEmpty()) {
                    val areaCode = findViewById<TextView>(R.id.tv_area_code).text.toString()
                    // For example, with the area code at "855", typing an eleventh character into
                    // a number that starts with "1" shows the area-code dialog; the let returns
                    // null while the dialog is already showing, so further keystrokes do not show
                    // it again.
                    if (areaCode != "86") {
                        // Offer switching to +86 when the number looks like a mainland China mobile number
                        if (p0.startsWith("1") && p0.length >= 11) {
                            getAreaCodeDialog()?.let {
                                if (!it.isShowing) {
                                    it
                                } else {
                                    null
                                }
                            }?.show()
                        }
                    }
                }
            }

        })

        findViewById<ImageButton>(R.id.ibtn_delete_phone).setOnClickListener {
            findViewById<EditText>(R.id.et_phone_num).setText("")
        }

        // Runs only after validatePhoneNumber passes. It copies "+area number", e.g. "+855
        // 12345678", into the label on the code step, then asks for a code of the reset type.
        findViewById<Button>(R.id.btn_find_finish).setOnClickListener {
            if (validatePhoneNumber()) {
                val phoneNumber = findViewById<EditText>(R.id.et_phone_num).text.toString()

                val areaCode = findViewById<TextView>(R.id.tv_area_code).text.toString()

                findViewById<TextView>(R.id.tv_send_code_num).text = "+$areaCode $phoneNumber"

                viewModel.sendVerifyCode(areaCode, phoneNumber, resetPasswordType)
            }
        }

        // Starts on the phone step; showView also recomputes the button states, because the
        // watchers only react to later edits.
        showView(findViewById<Group>(R.id.group_reset_phone))

        // Resends the code using the current field values; the observer on verifyCodeResult
        // handles the result in the same way as the first request.
        findViewById<TextView>(R.id.tv_reload_code).setOnClickListener {

            val phoneNumber = findViewById<EditText>(R.id.et_phone_num).text.toString()

            val areaCode = findViewById<TextView>(R.id.tv_area_code).text.toString()

            viewModel.sendVerifyCode(areaCode, phoneNumber, resetPasswordType)
        }

        // Tapping the shown number goes back to the phone step so the number can be edited.
        findViewById<TextView>(R.id.tv_send_code_num).setOnClickListener {
            showView(findViewById<Group>(R.id.group_reset_phone))
        }

        findViewById<TextView>(R.id.tv_check_verify_code).setOnClickListener {
            getVerifyCodeDialog()?.show()
        }

        // The same area code and phone fields used for sending are read again here, so a code is
        // checked against the number currently in the fields.
        findViewById<Button>(R.id.ibtn_check).setOnClickListener {
            val areaCode = findViewById<TextView>(R.id.tv_area_code).text.toString()
            val phoneNumber = findViewById<EditText>(R.id.et_phone_num).text.toString()
            val verifyCode = findViewById<EditText>(R.id.et_verify_code).text.toString()

            viewModel.validateCode(areaCode, verifyCode, phoneNumber)
        }

        findViewById<EditText>(R.id.et_verify_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Once the field has 4 or more characters, any further edit that leaves at least 4
            // characters triggers the check button again and calls validateCode.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<Button>(R.id.ibtn_check).isEnabled = findViewById<EditText>(R.id.et_verify_code).text.length >= 4

                if (findViewById<EditText>(R.id.et_verify_code).text.length >= 4) {
                    findViewById<Button>(R.id.ibtn_check).performClick()
                }
            }

        })

        findViewById<EditText>(R.id.et_new_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Enables the finish button at 6 or more characters; the click handler below also
            // enforces an upper limit.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<Button>(R.id.btn_reset_finish).isEnabled = findViewById<EditText>(R.id.et_new_password).text.length >= 6
            }

        })

        findViewById<Button>(R.id.btn_reset_finish).setOnClickListener {
            val areaCode = findViewById<TextView>(R.id.tv_area_code).text.toString()

            val phoneNumber = findViewById<EditText>(R.id.et_phone_num).text.toString()

            val verifyCode = findViewById<EditText>(R.id.et_verify_code).text.toString()

            val password = findViewById<EditText>(R.id.et_new_password).text.toString()

            // Accepts lengths 6 through 20: 5 characters fail here, 21 fail below, and both cases
            // show the same message.
            if (password.length <= 5) {
                AppUtils.showToastText(AppUtils.getString2(R.string.input_6_number_password))
                return@setOnClickListener
            }
            if (password.length > 20) {
                AppUtils.showToastText(AppUtils.getString2(R.string.input_6_number_password))
                return@setOnClickListener
            }
            viewModel.resetPassword(areaCode, verifyCode, password, phoneNumber)

        }

        // Shows the keyboard for the phone field on the main handler 300 ms after initView.
        AppUtils.getMainHandler().postDelayed({
            AppUtils.showKeyboard(findViewById<EditText>(R.id.et_phone_num))
        }, 300)

    }

    /**
     * No LiveEventBus subscriptions are made here.
     */
    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    /**
     * Each observer switches on the status in the resource's extra field; statuses not listed are
     * ignored.
     */
    override fun initData() {
        viewModel.validateResult.observe(this, Observer { data ->
            when (data.extra) {
                ResourceStatus.LOADING -> showProgressDialog()
                ResourceStatus.FINISH -> {
                    hideProgressDialog()
                    showView(findViewById<Group>(R.id.group_reset_password))
                }
                ResourceStatus.FAILED -> hideProgressDialog()
                // FAILED_MORE is handled apart from FAILED: it hides progress and also shows the
                // account-deny dialog.
                ResourceStatus.FAILED_MORE -> {
                    hideProgressDialog()
                    getAccountDenyDialog()?.show()
                }
                else -> {
                }
            }
        })

        viewModel.verifyCodeResult.observe(this, Observer { data ->
            when (data.extra) {
                // The resend text is hidden while a request is in flight, so it cannot be tapped
                // again.
                ResourceStatus.LOADING -> {
                    showProgressDialog()
                    findViewById<TextView>(R.id.tv_reload_code).visibility = View.GONE
                }
                ResourceStatus.FINISH -> {
                    hideProgressDialog()
                    findViewById<TextView>(R.id.tv_reload_code).visibility = View.VISIBLE
                    // FINISH resets the countdown helper for the resend text and moves the screen
                    // to the code step.
                    smsCountDownButtonHelper.reset()
                    showView(findViewById<Group>(R.id.group_reset_code))
                }
                // On failure the resend text is shown and enabled again with the retry label, so
                // the user can ask again without going back.
                ResourceStatus.FAILED -> {
                    hideProgressDialog()
                    findViewById<TextView>(R.id.tv_reload_code).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_reload_code).setText(R.string.re_get_verify_code)
                    findViewById<TextView>(R.id.tv_reload_code).isEnabled = true
                }
                else -> {
                }
            }
        })

        viewModel.resetPwdResult.observe(this, Observer { data ->
            when (data.extra) {
                ResourceStatus.LOADING -> showProgressDialog()
                ResourceStatus.FINISH -> {
                    hideProgressDialog()

                    // Saves the number and area code under the same keys initView reads, so the
                    // next visit starts prefilled with them.
                    PreferenceUtils.putNoClearString(this, "user_user_name",
                        findViewById<EditText>(R.id.et_phone_num).text.toString())
                    PreferenceUtils.putNoClearString(this, "user_area_code",
                        findViewById<TextView>(R.id.tv_area_code).text.toString())

                    // Other screens are notified of the new password through the greenrobot
                    // default bus, not the LiveEventBus passed to initEventSubscribe.
                    org.greenrobot.eventbus.EventBus.getDefault().post(RetrievePasswordEvent())

                    AppUtils.showToastText(AppUtils.getString2(R.string.success_change_password))

                    // The activity finishes right after the success toast, so the success path has
                    // no step after this one.
                    finish()

                }
                ResourceStatus.FAILED -> hideProgressDialog()
                else -> {
                }
            }
        })
    }

    /**
     * The getters return null until initView has built the dialogs.
     */
    fun getAreaCodeDialog() = areaCodeDialog

    fun getAccountDenyDialog() = accountDenyDialog

    fun getVerifyCodeDialog() = verifyCodeDialog

    /**
     * Hides all three step groups and then shows the given one. For a known group it focuses that
     * step's field, puts the cursor at the end, and recomputes its button state from the text
     * already there, since the text watchers only run on edits.
     */
    fun showView(view: View) {
        findViewById<Group>(R.id.group_reset_phone).visibility = View.GONE
        findViewById<Group>(R.id.group_reset_code).visibility = View.GONE
        findViewById<Group>(R.id.group_reset_password).visibility = View.GONE
        view.visibility = View.VISIBLE

        when (view.id) {
            R.id.group_reset_phone -> {
                findViewById<EditText>(R.id.et_phone_num).isFocusable = true
                findViewById<EditText>(R.id.et_phone_num).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_phone_num).requestFocus()
                findViewById<EditText>(R.id.et_phone_num).setSelection(findViewById<EditText>(R.id.et_phone_num).text.length)

                // On re-entry this enables the button for any non-empty number, while the phone
                // watcher requires 8 or more characters.
                findViewById<Button>(R.id.btn_find_finish).isEnabled = findViewById<EditText>(R.id.et_phone_num).text.isNotEmpty() ?: false
                findViewById<ImageButton>(R.id.ibtn_delete_phone).setVisible(findViewById<EditText>(R.id.et_phone_num).text.isNotEmpty() ?: false)
            }
            R.id.group_reset_code -> {
                findViewById<EditText>(R.id.et_verify_code).isFocusable = true
                findViewById<EditText>(R.id.et_verify_code).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_verify_code).requestFocus()
                findViewById<EditText>(R.id.et_verify_code).setSelection(findViewById<EditText>(R.id.et_verify_code).text.length)

                findViewById<Button>(R.id.ibtn_check).isEnabled = findViewById<EditText>(R.id.et_verify_code).text.length >= 4
            }
            R.id.group_reset_password -> {
                findViewById<EditText>(R.id.et_new_password).isFocusable = true
                findViewById<EditText>(R.id.et_new_password).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_new_password).requestFocus()
                findViewById<EditText>(R.id.et_new_password).setSelection(findViewById<EditText>(R.id.et_new_password).text.length)

                findViewById<Button>(R.id.btn_reset_finish).isEnabled = findViewById<EditText>(R.id.et_new_password).text.length >= 6
            }
        }

    }

    /**
     * Builds the dialog with the loading text and a custom content view only once per show cycle;
     * cancelable, so back can dismiss it without clearing the field.
     */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", AppUtils.getString2(R.string.loading))
            progressDialog!!.setCancelable(true)
            val contentView = View.inflate(this, R.layout.view_progress_bar_dialog, null)
            contentView.findViewById<TextView>(R.id.message).text = AppUtils.getString2(R.string.loading)
            progressDialog!!.setContentView(contentView)
        }
        progressDialog!!.show()
    }

    /**
     * Clears the field only when the dialog was showing; if it was already dismissed, for example
     * by cancel, the instance is kept and reused by the next show. Exceptions from dismiss are
     * logged and not thrown.
     */
    fun hideProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            KLog.e(e)
        }
    }

    /**
     * Only the area-code row is handled; request code 100 must match the check in
     * onActivityResult.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.ll_phone_area_code -> {
                startActivityForResult(Intent(view.context, LettersActivity::class.java), 100)
            }
        }
    }

    /**
     * Handles request code 100 with result code -1 (RESULT_OK) only; a missing intent, or an extra
     * that is not a ContactModel, leaves the area code unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == -1) {
                data?.let {
                    val contactModel = it.getSerializableExtra("contactModel") as? ContactModel
                    contactModel?.let {
                        findViewById<TextView>(R.id.tv_area_code).text = it.code
                    }
                }
            }
        }
    }

    /**
     * Builds the dialog that offers the 86 area code; the yes button writes "86" into the
     * area-code field, which also stops the phone watcher from offering it again.
     */
    private fun showAreaCodeDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_alter_area_code, null)
        dialogView!!.findViewById<TextView>(R.id.btn_no)
            .setOnClickListener { getAreaCodeDialog()?.dismiss() }
        dialogView!!.findViewById<TextView>(R.id.btn_yes).setOnClickListener {
            findViewById<TextView>(R.id.tv_area_code).text = "86"
            getAreaCodeDialog()?.dismiss()
        }
        areaCodeDialog = AlertDialog.Builder(this, R.style.TransparentDialog)
            .setView(dialogView)
            .create()
        areaCodeDialog?.setOnShowListener(AreaCodeDialogShowListener(dialogView))
    }

    /**
     * Builds the help dialog shown from the check-code link; its copy button puts a fixed number
     * string on the clipboard and closes the dialog.
     */
    private fun showVerifyCodeDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_alert_verify_code, null)
        dialogView!!.findViewById<TextView>(R.id.btn_wait)
            .setOnClickListener { getVerifyCodeDialog()?.dismiss() }
        dialogView!!.findViewById<TextView>(R.id.btn_copy_phone).setOnClickListener {
            AppUtils.copyToClipboard(this@ResetPasswordActivity, "855000000000")
            getVerifyCodeDialog()?.dismiss()
        }
        verifyCodeDialog = AlertDialog.Builder(this, R.style.TransparentDialog)
            .setView(dialogView)
            .create()
        verifyCodeDialog?.setOnShowListener(VerifyCodeDialogShowListener(dialogView))
    }

    /**
     * Builds the dialog that validateResult shows on FAILED_MORE; it has a confirm button and the
     * same copy-to-clipboard action as the help dialog.
     */
    private fun showAccountDenyDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_alert_account_deny, null)
        dialogView!!.findViewById<TextView>(R.id.btn_sure)
            .setOnClickListener { getAccountDenyDialog()?.dismiss() }
        dialogView!!.findViewById<TextView>(R.id.btn_copy_phone).setOnClickListener {
            AppUtils.copyToClipboard(this@ResetPasswordActivity, "855000000000")
            getAccountDenyDialog()?.dismiss()
        }
        accountDenyDialog = AlertDialog.Builder(this, R.style.TransparentDialog)
            .setView(dialogView!!)
            .create()
        accountDenyDialog?.setOnShowListener(CopyPhoneDialogShowListener(dialogView!!))
    }

    /**
     * Runs two checks in order. The first passes the number to PhoneUtils.isValidPhone, flagged by
     * whether the area code is "86". The second rejects a number that PhoneUtils treats as a China
     * number while the area code is "855". Each failure shows its own toast and returns false.
     */
    fun validatePhoneNumber(): Boolean {
        val areaCode = findViewById<TextView>(R.id.tv_area_code).text.toString()
        val phoneStr = findViewById<EditText>(R.id.et_phone_num).text.toString()
        if (!PhoneUtils.isValidPhone(phoneStr, areaCode == "86")) {
            AppUtils.showToastText(AppUtils.getString2(R.string.input_phone_number_format))
            return false
        } else if (areaCode == "855" && PhoneUtils.isChinaPhoneNumber(phoneStr)) {
            AppUtils.showToast(R.string.login_phone_area_error)
            return false
        }
        return true
    }

    /**
     * Sends the back key through the back button's handler, so back steps through the groups
     * instead of closing the activity right away.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            findViewById<ImageButton>(R.id.ibtn_back).performClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hides the keyboard through the phone field whenever the activity pauses.
     */
    override fun onPause() {
        super.onPause()
        AppUtils.hideKeyboard(findViewById<EditText>(R.id.et_phone_num))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels the countdown so it stops after the activity is destroyed.
        smsCountDownButtonHelper.cancel()
    }
}
