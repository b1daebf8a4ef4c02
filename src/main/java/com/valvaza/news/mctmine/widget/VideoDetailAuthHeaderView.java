/*
 * Shows the same avatar-and-badge header as VideoAuthHeaderView, but inflates the video detail
 * header layout. The three constructors lead to one that inflates the layout into this FrameLayout
 * and binds both image views. The getters return those views so callers can style them directly.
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

public class VideoDetailAuthHeaderView extends FrameLayout {

    private Context context;

    @BindView(R.id.iv_header_auth)
    ImageView mIvHeaderAuth;
    @BindView(R.id.iv_header_img)
    ImageView mIvHeaderImg;

    public VideoDetailAuthHeaderView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VideoDetailAuthHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailAuthHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this as root and attach set to true adds the layout as a child; binding then
     * fills both fields from it.
     */
    protected void initView() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.layout_video_detail_auth_header_view, this, true);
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
            // 5 real estate. For example, 3 shows the enterprise badge.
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
            // Any code outside 0 to 6, such as 9 or -1, shows the personal badge.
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
