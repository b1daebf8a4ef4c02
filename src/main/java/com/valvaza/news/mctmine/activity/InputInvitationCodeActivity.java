/*
 * Lets the user enter an invitation code after showing the coin reward it earns. On start, the
 * presenter loads the reward amount and the StateView stays in loading until showInvitationCoin or
 * showCoinLoadError answers. Confirm becomes usable only when the trimmed input is not empty.
 * Submitting first records a behaviour event and then calls the presenter; if no mobile number is
 * stored, a dialog first lets the user either submit anyway or go to bind a phone. After
 * showSubmitSuccess, the input area is hidden and the same confirm button closes the screen.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvaza.news.event.BindPhoneEvent;
import com.valvaza.news.favorite.view2.InvitationCodeView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mine.presenter.InvitationCodePresenter;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputInvitationCodeActivity extends BaseActivity<InvitationCodePresenter> implements InvitationCodeView {

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.tvCoinHint)
    TextView tvCoinHint;

    @BindView(R.id.tvCoin)
    TextView tvCoin;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @BindView(R.id.llInput)
    LinearLayout llInput;

    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InputInvitationCodeActivity.class));
    }

    @Override
    protected InvitationCodePresenter createPresenter() {
        return new InvitationCodePresenter(this);
    }

    @Override
    public void initData() {
        // Starts the reward request and puts the StateView into loading; the presenter's callback
        // replaces that state with content or retry.
        presenter.loadInvitationCodeCoin();
        stateView.showLoading();
    }

    @Override
    public void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the trimmed text, so input made only of spaces keeps confirm disabled,
                // but the untrimmed text is what gets submitted.
                tvConfirm.setEnabled(!TextUtils.isEmpty(editText.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        // Confirm starts disabled because the field is empty when the screen opens.
        tvConfirm.setEnabled(false);
    }

    @OnClick({R.id.ibBack, R.id.tvConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                finish();
                break;

            case R.id.tvConfirm:
                // llInput is visible only before a successful submission, so this branch chooses
                // between submitting and closing the finished screen.
                if (llInput.getVisibility() == View.VISIBLE) {

                    AppUtils.hideKeyboard(editText);
                    // An empty stored mobile number triggers the bind-phone prompt instead of
                    // submitting directly.
                    if (TextUtils.isEmpty(UserSession.getMobile())) {

                        //提示绑定手机号的dialog
                        final ReleaseExitDialog dialog = new ReleaseExitDialog(this);

                        dialog.setTexts(AppUtils.getString2(R.string.bind_phone_dialog_text2),
                                AppUtils.getString2(R.string.delete_comment_cancel),
                                AppUtils.getString2(R.string.delete_comment_ok));

                        // The left option still submits the code, recording the same behaviour
                        // event as the direct path first.
                        dialog.setOnLeftOptionClickListener(new ReleaseExitDialog.LeftOptionClickListener() {
                            @Override
                            public void onLeftOptionClick() {
                                dialog.dismiss();
                                BehaviourManager.getInstance().getMineBehaviour().initData(1,"我的/输入邀请码",editText.getText().toString());
                                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(InputInvitationCodeActivity.this);
                                presenter.submitInvitationCode(editText.getText().toString());
                            }
                        });

                        // The right option only opens the phone binding screen; the code is not
                        // submitted and the input stays as it is.
                        dialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                            @Override
                            public void onRightOptionClick() {
                                dialog.dismiss();
                                Intent intent = new Intent(InputInvitationCodeActivity.this,BinDingPhoneActivity.class);
                                startActivity(intent);
                            }
                        });

                        dialog.show();

                    } else {

                        // Records the behaviour with the fixed page label and the entered code
                        // before the presenter submits it.
                        BehaviourManager.getInstance().getMineBehaviour().initData(1,"我的/输入邀请码",editText.getText().toString());
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(this);
                        presenter.submitInvitationCode(editText.getText().toString());
                    }

                } else {
                    // After a successful submission, the button labelled complete just closes the
                    // screen.
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_invitation_code;
    }

    @Override
    public View getStateViewContainer() {
        return findViewById(R.id.llRoot);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBingDingEvent(BindPhoneEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes on every start and unsubscribes only in onDestroy.
        registerEventBus(this);
    }

    @Override
    public void showInvitationCoin(int coin) {
        stateView.showContent();
        // The same coin value fills both the hint shown before submitting and the text shown after
        // success.
        tvCoinHint.setText(AppUtils.getStringFormat(R.string.input_invitation_code_hint, coin));
        tvCoin.setText(AppUtils.getStringFormat(R.string.input_invitation_code_success_text3, coin));
    }

    @Override
    public void showCoinLoadError() {
        // showRetry returns the retry view, and its click repeats the reward load and shows
        // loading again.
        stateView.showRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadInvitationCodeCoin();
                stateView.showLoading();
            }
        });
    }

    @Override
    public void showSubmitProgress() {
        showProgressDialog();
    }

    @Override
    public void showSubmitSuccess() {
        // Switches from the input panel to the success panel and relabels confirm, which changes
        // what the next confirm click does.
        llInput.setVisibility(View.GONE);
        rlSuccess.setVisibility(View.VISIBLE);
        tvConfirm.setText(R.string.complete);
    }

    @Override
    public void hideSubmitProgress() {
        hideProgressDialog();
    }
}
