/*
 * Shows a user avatar with a certification badge laid over it, both inflated from one layout into
 * this frame. Callers choose the avatar through a setHeaderPic overload or a fixed drawable, and
 * choose the badge from a numeric type with setHeaderAhthPic. Both image views are also exposed
 * for direct use.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

public class AuthHeaderView extends FrameLayout {

    @BindView(R.id.iv_header_img)
    ImageView mIvHeaderImg;
    @BindView(R.id.iv_header_auth)
    protected ImageView mIvHeaderAuth;
    private Context mContext;

    public AuthHeaderView(Context context) {
        this(context, null);
    }

    public AuthHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public ImageView getIvHeaderAuth() {
        return mIvHeaderAuth;
    }

    public ImageView getIvHeaderImg() {
        return mIvHeaderImg;
    }

    protected void init() {
        // Inflating with attachToRoot true adds the layout's children to this frame and returns
        // this view. Binding against it fills both image fields before any setter can run.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_auth_header_view, this, true));
    }

    public void setAuthSmallSize(){
        // Width and height are both set to 12 dp, so the badge stays square. requestLayout is
        // needed because editing LayoutParams fields in place does not start a new layout.
        mIvHeaderAuth.post(() -> {
            mIvHeaderAuth.getLayoutParams().width = AppUtils.dpToPx(12);
            mIvHeaderAuth.getLayoutParams().height = mIvHeaderAuth.getLayoutParams().width;
            mIvHeaderAuth.requestLayout();
        });
    }

    public void setHeaderAhthPic(int authType) {
        mIvHeaderAuth.setVisibility(GONE);
        // Types 0 and 1 show no badge, and 2 to 6 map to their own drawables. Any other value,
        // such as 7 or -1, falls through to the personal badge and is shown.
        if (authType == 0 || authType == 1){
            mIvHeaderAuth.setVisibility(GONE);
            return;
        }
        int resId = R.drawable.ic_certification_personal_v;
        if (authType == 3){
            resId = R.drawable.ic_certification_enterprise_v;
        } else if (authType == 2){
            resId = R.drawable.ic_certification_personal_v;
        } else if (authType == 4){
            resId = R.drawable.ic_certification_official_v;
        } else if (authType == 6){
            resId = R.drawable.ic_certification_merchant_v;
        } else if (authType == 5){
            resId = R.drawable.ic_certification_real_estate_v;
        }
        mIvHeaderAuth.setImageResource(resId);
        mIvHeaderAuth.setVisibility(VISIBLE);
    }

    public void setHeaderPic(String headerPic){
        // TextUtils.isEmpty covers null as well as an empty string, and both set the default head
        // drawable at once. A non-empty URL is loaded with icon_head as its placeholder.
        if (!TextUtils.isEmpty(headerPic)) {
            ImageLoadUtils.loadWithPlaceholder(mContext, headerPic, mIvHeaderImg, R.drawable.icon_head);
        } else {
            mIvHeaderImg.setImageResource(R.drawable.ic_default_user_head);
        }
    }

    public void setHeaderPicOnlyByResId(int resId) {
        mIvHeaderImg.setImageResource(resId);
    }

    public void setHeaderPic(String headerPic, int placeHolderResId){
        // Same rule as the other overload, except that the loading placeholder is the caller's. An
        // empty or null URL still falls back to the default head drawable.
        if (!TextUtils.isEmpty(headerPic)) {
            ImageLoadUtils.loadWithPlaceholder(mContext, headerPic, mIvHeaderImg, placeHolderResId);
        } else {
            mIvHeaderImg.setImageResource(R.drawable.ic_default_user_head);
        }
    }
}
