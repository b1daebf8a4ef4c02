/*
 * Header for the profile screen that switches between a signed-in block (avatar, nickname, badge)
 * and a sign-in block with a login button and a horizontally scrolling row of login-method icons.
 * refreshLoginState reads all of this from UserSession and must be called to bring the views in
 * line with the session. It then waits for the next layout to measure the icon row, and shows the
 * edge arrows and cover images only where more icons lie out of view. Taps on the phone icon,
 * avatar, page label and user-info block go to the HeaderClickListener, and arrow taps scroll the
 * row to an end. The bind-phone tip hides itself after either of its buttons is tapped.
 */
package com.valvaza.news.mctmine.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctmine.activity.BinDingPhoneActivity;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

public class MineHeadLayout extends RelativeLayout {

    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.iv_mine_auth)
    ImageView mIvMineAuth;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.rlLogin)
    RelativeLayout rlLogin;
    @BindView(R.id.hsv_login_mode)
    ObservableHorizontalScrollView hsvLoginMode;
    @BindView(R.id.iv_login_left_arrow)
    ImageView ivLoginLeftArrow;
    @BindView(R.id.iv_right_cover)
    ImageView ivRightCover;
    @BindView(R.id.iv_left_cover)
    ImageView ivLeftCover;
    @BindView(R.id.iv_login_right_arrow)
    ImageView ivLoginRightArrow;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.iv_google)
    ImageView iv_google;
    @BindView(R.id.iv_facebook)
    ImageView iv_facebook;
    @BindView(R.id.iv_twitter)
    ImageView iv_twitter;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.iv_qq)
    ImageView iv_qq;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tvMinePage)
    TextView tvMinePage;
    @BindView(R.id.tv_login_btn)
    TextView btnLogin;
    @BindView(R.id.cl_bind_phone_tip)
    ConstraintLayout mClBindPhoneTip;
    @BindView(R.id.tv_bind_label)
    TextView mTvBindLabel;
    @BindView(R.id.tv_cancel_bind)
    TextView mTvDelayBind;
    @BindView(R.id.tv_go_bind_phone)
    TextView mTvGoBindNow;

    /**
     * Last horizontal offset reported by the login row. It is kept across refreshes so that a
     * later refreshLoginState shows the arrows for the row's current position. It starts at 0, the
     * left end.
     */
    private int scrollX = 0;

    /**
     * The touch listener and the user-info click call this without a null check, so it must be set
     * before those views can be tapped.
     */
    private HeaderClickListener clickListener;

    private ViewClickTouchListener touchListener = new ViewClickTouchListener() {
        @Override
        protected void onViewClick(View v) {
            // Only the phone icon, avatar, page label and the two arrows carry this listener. The
            // phone icon goes to onPhoneClick; the avatar and the label both go to onProfileClick.
            switch (v.getId()) {
                case R.id.iv_phone:
                    clickListener.onPhoneClick();
                    break;
                case R.id.ivUser:
                case R.id.tvMinePage:
                    clickListener.onProfileClick();
                    break;
                case R.id.iv_login_left_arrow:
                    // fullScroll moves to the very start or end of the row rather than by one
                    // page.
                    hsvLoginMode.fullScroll(FOCUS_LEFT);
                    break;
                case R.id.iv_login_right_arrow:
                    hsvLoginMode.fullScroll(FOCUS_RIGHT);
                    break;
            }
        }
    };

    public MineHeadLayout(Context context) {
        this(context, null);
    }

    public MineHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }


    private void initView(Context context) {
        // Inflating with this as root attaches the children, which the following bind needs to
        // find every bound id.
        LayoutInflater.from(context).inflate(R.layout.view_mine_head_layout, this);
        ButterKnife.bind(this);

        TextViewUtils.setBoldText(mTvBindLabel, true);

        // These five views use the touch listener instead of a click listener. llUserInfo below
        // uses a plain click listener for the same profile action.
        findViewById(R.id.iv_phone).setOnTouchListener(touchListener);
        findViewById(R.id.ivUser).setOnTouchListener(touchListener);
        findViewById(R.id.tvMinePage).setOnTouchListener(touchListener);
        findViewById(R.id.iv_login_left_arrow).setOnTouchListener(touchListener);
        findViewById(R.id.iv_login_right_arrow).setOnTouchListener(touchListener);
        llUserInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onProfileClick();
            }
        });

        mTvDelayBind.setOnClickListener(v -> {
            setBindPhoneTipVisible(false);
   });
        // getContext() is cast to Activity, so this layout must be created with an Activity
        // context. The tip is hidden once the binding screen has been started.
        mTvGoBindNow.setOnClickListener(v -> {
            BinDingPhoneActivity.startFromFacebookBind(
                    (Activity)getContext(), true);
            setBindPhoneTipVisible(false);
        });
    }

    public void setBindPhoneTipVisible(boolean visible) {
        mClBindPhoneTip.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getBtnLogin() {
        return btnLogin;
    }

    public ImageView getButtonFacebook() {
        return iv_facebook;
    }

    public ImageView getButtonGoogle() {
        return iv_google;
    }

    public ImageView getButtonLine() {
        return iv_line;
    }

    public ImageView getButtonQq() {
        return iv_qq;
    }

    public ImageView getButtonTwitter() {
        return iv_twitter;
    }

    public ImageView getButtonWechat() {
        return iv_wechat;
    }

    public ImageView getIvMineAuth() {
        return mIvMineAuth;
    }

    public ImageView getIvUser() {
        return ivUser;
    }

    public TextView getTvUsername() {
        return tvUsername;
    }

    public void refreshLoginState() {

        // Every visibility here follows UserSession.isLoggedIn(). Signed in shows llUserInfo and
        // the username; signed out shows the login button, the tv_login label and rlLogin.
        btnLogin.setVisibility(UserSession.isLoggedIn() ? GONE : VISIBLE);
        tvLogin.setVisibility(UserSession.isLoggedIn() ? GONE : VISIBLE);
        llUserInfo.setVisibility(UserSession.isLoggedIn() ? VISIBLE : GONE);
        rlLogin.setVisibility(UserSession.isLoggedIn() ? GONE : VISIBLE);
        // The username text is the nickname followed by the hint for the current media status. The
        // avatar load and the badge call run even when signed out.
        tvUsername.setText(UserSession.getNickname()+UserSession.getMediaStatusHintFor(UserSession.getMediaStatus()));
        tvUsername.setVisibility(UserSession.isLoggedIn() ? VISIBLE : GONE);
        ImageLoadUtils.loadWithPlaceholder(getContext(), UserSession.getHeadImg(), ivUser, R.drawable.ic_default_user_head);
        UserSession.showCertificationBadge(mIvMineAuth, UserSession.getCertification());

        // Widths are only known after layout, so the check waits for the next global layout. The
        // listener removes itself first, so it runs once per refresh.
        hsvLoginMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hsvLoginMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int scrollViewWidth = hsvLoginMode.getWidth();
                // Reads the scroll view's single child as the full icon row; scrollViewWidth is
                // the part that is visible.
                final int contentWidth = hsvLoginMode.getChildAt(0).getWidth();

                if (!UserSession.isLoggedIn()) {
                    // The row fits entirely, for example 280 px of icons in a 300 px view. There
                    // is nothing to scroll, so all four indicators hide. INVISIBLE keeps their
                    // space in the layout.
                    if (contentWidth <= scrollViewWidth) {
                        ivLoginLeftArrow.setVisibility(INVISIBLE);
                        ivLeftCover.setVisibility(INVISIBLE);
                        ivLoginRightArrow.setVisibility(INVISIBLE);
                        ivRightCover.setVisibility(INVISIBLE);
                    } else {
                        // Example with a 300 px view and a 500 px row: at scrollX 0 the left pair
                        // hides and the right pair shows. At scrollX 200, 200 + 300 equals 500, so
                        // the right pair hides.
                        if (scrollX > 0) {
                            ivLoginLeftArrow.setVisibility(VISIBLE);
                            ivLeftCover.setVisibility(VISIBLE);
                        } else {
                            ivLoginLeftArrow.setVisibility(INVISIBLE);
                            ivLeftCover.setVisibility(INVISIBLE);
                        }
                        if (scrollX + scrollViewWidth == contentWidth) {
                            ivLoginRightArrow.setVisibility(INVISIBLE);
                            ivRightCover.setVisibility(INVISIBLE);
                        } else {
                            ivLoginRightArrow.setVisibility(VISIBLE);
                            ivRightCover.setVisibility(VISIBLE);
                        }

                        // Installed only when signed out and the row overflows. It compares
                        // against the widths captured at this layout, detects the right end by
                        // exact equality, and stores each x in scrollX for the next refresh.
                        hsvLoginMode.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
                            @Override
                            public void onScrollChanged(ObservableHorizontalScrollView view, int x, int y, int oldX, int oldY) {
                                scrollX = x;
                                if (x > 0) {
                                    ivLoginLeftArrow.setVisibility(VISIBLE);
                                    ivLeftCover.setVisibility(VISIBLE);
                                } else {
                                    ivLoginLeftArrow.setVisibility(INVISIBLE);
                                    ivLeftCover.setVisibility(INVISIBLE);
                                }
                                if (x + scrollViewWidth == contentWidth) {
                                    ivLoginRightArrow.setVisibility(INVISIBLE);
                                    ivRightCover.setVisibility(INVISIBLE);
                                } else {
                                    ivLoginRightArrow.setVisibility(VISIBLE);
                                    ivRightCover.setVisibility(VISIBLE);
                                }
                            }
                        });
                    }
                }

            }
        });
    }

    public void setClickListener(HeaderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface HeaderClickListener {
        void onPhoneClick();
        void onProfileClick();
    }
}
