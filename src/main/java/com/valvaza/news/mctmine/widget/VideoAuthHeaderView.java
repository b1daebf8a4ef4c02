/*
 * A FrameLayout that shows an avatar loaded from a url and a certification badge chosen by an
 * integer code. All three constructors lead to the three-argument one, which inflates the layout
 * into this view and binds both image fields. The getters expose those views so callers can style
 * them directly.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

public class VideoAuthHeaderView extends FrameLayout {

    private Context context;

    @BindView(R.id.iv_header_auth)
    ImageView mIvHeaderAuth;
    @BindView(R.id.iv_header_img)
    ImageView mIvHeaderImg;

    public VideoAuthHeaderView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VideoAuthHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAuthHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this as root and attach set to true adds the layout as a child; binding then
     * fills the fields from it.
     */
    protected void initView() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.layout_video_auth_header_view, this, true);
        ButterKnife.bind(this, view);
    }

    public ImageView getIvHeaderAuth() {
        return mIvHeaderAuth;
    }

    public ImageView getIvHeaderImg() {
        return mIvHeaderImg;
    }

    public void setHeaderAhthPic(int authPic) {
        // The badge starts hidden, and only branches that set an image show it again.
        mIvHeaderAuth.setVisibility(GONE);
        int defaultPic = R.drawable.ic_certification_personal_v;
        switch (authPic) {
            // no badge for these types
            case 0:
            case 1:
                mIvHeaderAuth.setVisibility(View.GONE);
                break;
            // Codes 2 to 6 each set and show a badge: 2 personal, 3 and 6 enterprise, 4 official,
            // 5 real estate. For example, 6 shows the enterprise badge.
            case 5:
                defaultPic = R.drawable.ic_certification_real_estate_v;
                mIvHeaderAuth.setImageResource(defaultPic);
                mIvHeaderAuth.setVisibility(View.VISIBLE);
                break;
            case 2:
                defaultPic = R.drawable.ic_certification_personal_v;
                mIvHeaderAuth.setImageResource(defaultPic);
                mIvHeaderAuth.setVisibility(View.VISIBLE);
                break;
            case 4:
                defaultPic = R.drawable.ic_certification_official_v;
                mIvHeaderAuth.setImageResource(defaultPic);
                mIvHeaderAuth.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 6:
                defaultPic = R.drawable.ic_certification_enterprise_v;
                mIvHeaderAuth.setImageResource(defaultPic);
                mIvHeaderAuth.setVisibility(View.VISIBLE);
                break;
            // Any code outside 0 to 6, such as 7 or -1, shows the personal badge.
            default:
                defaultPic = R.drawable.ic_certification_personal_v;
                mIvHeaderAuth.setImageResource(defaultPic);
                mIvHeaderAuth.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setHeaderPic(String imgUrl) {
        // icon_head is passed as the placeholder while the url loads into the avatar view.
        ImageLoadUtils.loadWithPlaceholder(context, imgUrl, mIvHeaderImg, R.drawable.icon_head);
    }
}
