/*
 * Collects a name, email, phone number and message and sends them to the help-desk client as a
 * leave-message ticket serialized with Gson. The submit button is enabled only while name, email
 * and message all contain non-blank text; phone is optional and not watched. Submitting disables
 * the button and builds a NewTicketBody with an empty subject and the creator's details. On
 * success a toast is shown and the screen closes; on failure the button is re-enabled and an error
 * toast is shown.
 */
package com.valvaza.news.mctOnlineService.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.domain.NewTicketBody;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.online.helpdesk.HelpdeskManager;
import com.valvaza.newslite.R;

/**
 * 留言Activity
 */
public class LeaveMsgActivity extends BaseActivity {

    @BindView(R.id.edit_name_content)
    EditText mEditNameContent;
    @BindView(R.id.edit_email_content)
    EditText mEditEmailContent;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.tv_leave_msg_commit)
    TextView mTvLeaveMsgCommit;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.edit_phone_content)
    EditText mEditPhoneContent;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter here; the screen calls the chat client directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_msg;
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
    }

    @Override
    public void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditNameContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name field rechecks in onTextChanged, while the other two use
                // afterTextChanged. Both run after the text has changed, so getText already holds
                // the new value in either case.
                if (checkInputFilled()) {
                    mTvLeaveMsgCommit.setEnabled(true);
                } else {
                    mTvLeaveMsgCommit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditEmailContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkInputFilled()) {
                    mTvLeaveMsgCommit.setEnabled(true);
                } else {
                    mTvLeaveMsgCommit.setEnabled(false);
                }
            }
        });
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkInputFilled()) {
                    mTvLeaveMsgCommit.setEnabled(true);
                } else {
                    mTvLeaveMsgCommit.setEnabled(false);
                }
            }
        });
        mTvLeaveMsgCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled as soon as it is tapped, so repeated taps cannot send
                // more tickets while a request is pending; only the error path enables it again.
                mTvLeaveMsgCommit.setEnabled(false);
                NewTicketBody ticketBody = new NewTicketBody();
                // Field text is sent as typed, untrimmed, even though checkInputFilled trims when
                // validating.
                ticketBody.setContent(mEditContent.getText().toString());
                // The subject is always empty; only content and creator details carry user input.
                ticketBody.setSubject("");
                NewTicketBody.CreatorBean creator = new NewTicketBody.CreatorBean();
                creator.setName(mEditNameContent.getText().toString());
                creator.setPhone(mEditPhoneContent.getText().toString());
                creator.setEmail(mEditEmailContent.getText().toString());
                ticketBody.setCreator(creator);
                // The ticket is sent as JSON together with the app and IM ids from
                // HelpdeskManager, and the result arrives through ValueCallBack.
                ChatClient.getInstance().leaveMsgManager().createLeaveMsg(new Gson().toJson(ticketBody), HelpdeskManager.getAppId(), HelpdeskManager.getImId(), new ValueCallBack<String>() {
                    @Override
                    public void onSuccess(String value) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the bound views have been cleared before the result arrives,
                                // the result is ignored rather than touching a null view.
                                if (mTvLeaveMsgCommit == null) {
                                    return;
                                }
                                AppUtils.showToastRes(R.string.online_service_leave_msg_success);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        // This runs in the client's callback thread, so, like onSuccess, it posts
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvLeaveMsgCommit == null) {
                                    return;
                                }
                                // Enabling the button again lets the user retry after a failed
                                // send.
                                mTvLeaveMsgCommit.setEnabled(true);
                                AppUtils.showToastRes(R.string.online_service_leave_msg_failed);
                            }
                        });
                        // Logged on the callback's own thread, separately from the UI work posted
                        // above.
                        Log.d("TAG", "errorMsg:" + errorMsg);
                    }
                });

            }
        });
    }

    /**
     * Returns true only when name, email and message are all non-blank after trimming; a field
     * holding only spaces counts as empty. Phone is not checked.
     */
    private boolean checkInputFilled() {
        if (mEditNameContent.getText().toString().trim().equals("") ||
                mEditEmailContent.getText().toString().trim().equals("") ||
                mEditContent.getText().toString().trim().equals("")) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is turned off for this screen.
        return false;
    }
}
