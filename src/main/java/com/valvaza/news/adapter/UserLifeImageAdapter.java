/*
 * Shows a list of image URLs as fixed-size tiles for a post's picture grid, optionally with a
 * video icon and a duration. updateLayout or updateLayoutSize stores the picture count, video flag
 * and duration and builds one layout params object from the screen width. Each constructor calls
 * one of them, and convert applies that same object to every tile. convert also reads the image
 * mode again on each bind from the network state and a stored preference, then loads the URL.
 */
package com.valvaza.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.newslite.R;

/**
 * @Description 生活用Adapter
 */
public class UserLifeImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The number of pictures in the grid; it picks the tile size and the margins.
     */
    private int picType;
    private Context context;
    /**
     * One instance is shared by all tiles bound after an update. updateLayout builds a new
     * instance, so tiles bound earlier keep the old size.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    private boolean isVideo = false;
    private boolean useDefaultPlaceholder;
    /**
     * 3 is the mode used on Wi-Fi and the default when the preference has no value.
     */
    private int imageMode = 3;
    /**
     * -1 means no duration; the duration text then keeps the visibility set from the video flag.
     */
    private double duration = -1;

    public UserLifeImageAdapter(Context context, int picType, boolean isVideo, double duration) {
        super(R.layout.item_life_image);
        this.context = context;
        updateLayout(picType, isVideo, duration);
    }

    public UserLifeImageAdapter(Context context, int picType, boolean isVideo, double duration, int imgWidth, int imgHeight) {
        super(R.layout.item_life_image);
        this.context = context;
        updateLayoutSize(picType, isVideo, duration, imgWidth, imgHeight);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (!NetworkUtils.isWifi(context)) {
            // Off Wi-Fi the mode comes from the "not_wifi_image_mode" preference, which defaults
            // to 3.
            imageMode = PreferenceUtils.getNoClearInt(context, "not_wifi_image_mode", 3);
        } else {
            imageMode = 3;
        }
        helper.itemView.setLayoutParams(itemLayoutParams);
        ImageView view = helper.getView(R.id.iv_lift_pic);
        ImageView videoIcon = helper.getView(R.id.iv_video_play_icon);
        TextView durationTV = helper.getView(R.id.tv_duration);

        // With two pictures the first tile gets a 5 dp right margin to separate the pair. Grids of
        // more than three pictures get a 1 dp margin on all sides.
        if (picType == 2 && helper.getAdapterPosition() == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, AppUtils.dpToPx(5), 0);
            view.setLayoutParams(params);
        } else if (picType > 3) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(AppUtils.dpToPx(1), AppUtils.dpToPx(1), AppUtils.dpToPx(1), AppUtils.dpToPx(1));
            view.setLayoutParams(params);
        }
        if (isVideo) {
            videoIcon.setVisibility(View.VISIBLE);
            durationTV.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
            durationTV.setVisibility(View.GONE);
        }
        // A duration under 1000 hides the text even for a video. The value is passed to
        // TimeUtils.formatDuration as a long, so any fraction is dropped.
        if (duration != -1) {
            if (duration < 1000) {
                durationTV.setVisibility(View.GONE);
            } else {
                durationTV.setVisibility(View.VISIBLE);
            }
            durationTV.setText(TimeUtils.formatDuration((long) duration));
        }
        if (useDefaultPlaceholder) {
            // Modes 2 and 3 load with the dynamic placeholder and mode 1 loads a circular image;
            // any other mode loads nothing.
            switch (imageMode) {
                case 2:
                case 3:
                    ImageLoadUtils.loadWithPlaceholder(context, item, view, R.mipmap.ic_default_photo_dynamic);
                    break;
                case 1:
                    ImageLoadUtils.loadCircular(context, item, view, R.mipmap.ic_default_photo_dynamic);
                    break;
                default:
            }
        } else {
            ImageLoadUtils.loadWithDefault(context, item, view);
        }
    }

    /**
     * The tile size in pixels follows the screen width. For two pictures it is half the width less
     * 16 dp: on a 1080 px screen where 16 dp is 48 px, that gives 492 px. For three or more
     * pictures it is a third of the width less 36 dp, so (1080 - 108) / 3 = 324 px.
     */
    public void updateLayout(int picType, boolean isVideo, double duration) {
        this.picType = picType;
        this.isVideo = isVideo;
        this.duration = duration;
        int itemWidth;
        int itemHeight;
        if (picType == 2) {
            itemWidth = AppUtils.getScreenWidth() / 2 - AppUtils.dpToPx(16);
            itemHeight = AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(30);
        } else if (picType == 1) {
            if (isVideo) {
                itemWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(30);
                itemHeight = AppUtils.dpToPx(200);
            } else {
                itemWidth = AppUtils.getScreenWidth() / 2 + AppUtils.dpToPx(8);
                itemHeight = AppUtils.getScreenWidth() / 3 + AppUtils.dpToPx(15);
            }
        } else {
            itemWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(36)) / 3;
            itemHeight = AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(30);
        }
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        itemLayoutParams.setMargins(AppUtils.dpToPx(2), AppUtils.dpToPx(2), AppUtils.dpToPx(2), AppUtils.dpToPx(2));
    }

    /**
     * Works like updateLayout, except that a single video is sized from its own dimensions. A
     * video wider than it is tall gets a 177 dp height; any other gets a fixed 180 by 103 dp.
     */
    public void updateLayoutSize(int picType, boolean isVideo, double duration, int imgWidth, int imgHeight) {
        this.picType = picType;
        this.isVideo = isVideo;
        this.duration = duration;
        int itemWidth;
        int itemHeight;
        if (picType == 2) {
            itemWidth = AppUtils.getScreenWidth() / 2 - AppUtils.dpToPx(16);
            itemHeight = AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(30);
        } else if (picType == 1) {
            if (isVideo) {
                //按比例缩放
                if (imgWidth > imgHeight) {
                    itemHeight = AppUtils.dpToPx(177);
                    itemWidth = imgHeight * itemHeight / imgWidth;
                } else {
                    itemWidth = AppUtils.dpToPx(180);
                    itemHeight = AppUtils.dpToPx(103);
                }
            } else {
                itemWidth = AppUtils.getScreenWidth() / 2 + AppUtils.dpToPx(8);
                itemHeight = AppUtils.getScreenWidth() / 3 + AppUtils.dpToPx(15);
            }
        } else {
            itemWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(36)) / 3;
            itemHeight = AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(30);
        }
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        itemLayoutParams.setMargins(AppUtils.dpToPx(2), AppUtils.dpToPx(2), AppUtils.dpToPx(2), AppUtils.dpToPx(2));
    }
}
