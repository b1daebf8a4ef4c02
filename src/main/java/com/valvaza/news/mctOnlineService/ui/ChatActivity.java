/*
 * Opens a help-desk chat screen once the user holds an online-service token and the chat client is
 * logged in. initData requires an app login, then asks the presenter for a token using the saved
 * member name, falling back to the session member; a token error closes the screen. When the token
 * arrives, the username is saved and the chat client logs in with it unless it is already logged
 * in. A ChatFragment is then added under a fixed tag with the activity's extras. Any login failure
 * shows a toast and finishes.
 */
package com.valvaza.news.mctOnlineService.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.socks.library.KLog;
import com.valvaza.news.mctOnlineService.bean.TokenEntity;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctutils.ActivityKeyboardAdjuster;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.online.presenter.OnlineTokenPresenter;
import com.valvaza.news.online.view.OnlineTokenView;
import com.valvaza.newslite.R;

/**
 * 聊天Activity
 */
public class ChatActivity extends BaseActivity<OnlineTokenPresenter> implements OnlineTokenView {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * The fixed tag lets an existing fragment be found again, for example after the activity is
     * recreated, instead of adding a second copy.
     */
    private String fragmentTag = "chatFragment";
    /**
     * Stays null until the token flow or onActivityResult finds or creates the fragment.
     */
    private ChatFragment fragment;

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected OnlineTokenPresenter createPresenter() {
        return new OnlineTokenPresenter(this);
    }

    @Override
    public void onTokenError() {
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // A saved name from an earlier token response takes priority over the session member.
        String onlineMemberName = PreferenceUtils.getNoClearString(this, "onlineMemberName");
        if (UserSession.isLoggedIn()) {
            // Both null and an empty string fall back to the logged-in member.
            if (null == onlineMemberName || onlineMemberName.equals("")) {
                onlineMemberName = UserSession.getMember();
            }
            presenter.requestOnlineToken(onlineMemberName);
        } else {
            // Without an app login, no token is requested and the screen closes at once.
            finish();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        ActivityKeyboardAdjuster.assist(this);
    }

    /**
     * Only request code 5 with RESULT_OK refreshes the messages; before login sets the field, a
     * fragment restored under its tag is used, and with none the result is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                if (fragment == null) {
                    fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                }
                if (fragment != null) {
                    fragment.messageList.refresh();
                }
            }
        }
    }

    @Override
    public void onTokenReceived(TokenEntity entity) {
        String password = entity.getAccessToken();
        final String username = entity.getUsername();
        // Saving the username means the next initData requests a token under this name rather than
        // the session member.
        PreferenceUtils.putNoClearString(this, "onlineMemberName", username);

        //使用IM账号登录
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            // The client reports the result through Callback. Both outcomes post their work
            // through runOnUiThread before touching fragments, toasts or finish.
            ChatClient.getInstance().loginWithToken(username, password, new Callback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Login is checked again after success; if the client still reports no
                            // prior login, this is treated as a login error.
                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                // Looks up the fragment by tag first, so an existing fragment is
                                // reused rather than added again.
                                fragment = (ChatFragment)
                                        getSupportFragmentManager().findFragmentByTag(fragmentTag);
                                if (fragment == null) {
                                    fragment = new ChatFragment();
                                    fragment.setArguments(getIntent().getExtras());
                                    // The commit is wrapped so that an exception such as the
                                    // IllegalStateException thrown after state has been saved is
                                    // logged instead of crashing.
                                    try {
                                        getSupportFragmentManager().beginTransaction().add(R.id.container,
                                                fragment, fragmentTag).commit();
                                    } catch (Exception e) {
                                        KLog.e(e);
                                    }

                                }
                            }
                            else {
                                AppUtils.showToastRes(R.string.online_service_login_error);
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    Log.d("TAG", "onError");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showToastRes(R.string.online_service_login_error);
                            ChatActivity.this.finish();
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });

        } else {
            // When the client was already logged in, the same fragment lookup and add run right
            // away on the current thread, without a login round trip.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                fragment = (ChatFragment)
                        getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new ChatFragment();
                    fragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction().add(R.id.container,
                            fragment, fragmentTag).commit();
                }
            } else {
                AppUtils.showToastRes(R.string.online_service_login_error);
                finish();
            }
        }
    }
}
