/*
 * Binds layout config entries to mid-page icon cells, each with an image, a title and an optional
 * text badge. Images resolve the same way as the bottom icons: a packaged mipmap or drawable by
 * name, or a downloaded PNG cached under the layout config id. Badge texts arrive through
 * setBadgeTexts as a map from adapter position to text. Each bind looks up its own position,
 * creates or reuses a QBadgeView kept in the target view's tag, and hides that badge when no text
 * applies.
 */
package com.valvaza.news.life.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctdownload.entity.DownloadImageConfigUtils;
import com.valvaza.news.mctdownload.entity.LayoutConfigMore;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.io.File;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class LifeMidIconAdapter extends BaseQuickAdapter<LayoutConfigMore.LayoutCategoryListBean.LayoutListBean, BaseViewHolder> {

    /**
     * Keyed by adapter position rather than by item, so the map must be rebuilt whenever the list
     * order changes; null means no badges.
     */
    private Map<Integer, String> badgeTexts;
    private Activity activity;

    public LifeMidIconAdapter(Activity activity) {
        super(R.layout.item_life_mid_icon);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LayoutConfigMore.LayoutCategoryListBean.LayoutListBean item) {
        ImageView iconView = helper.getView(R.id.iv_mid_icon);
        TextView tvTitle = helper.getView(R.id.tv_mid_text);

        // The prefix picks the resource type, while the name passed to getIdentifier is the image
        // name.
        if (item.getImageUrl().startsWith("R.mipmap.") || item.getImageUrl().startsWith("R.drawable.")) {
            int imageResource = item.getImageUrl().startsWith("R.mipmap.") ? AppUtils.getResources2().getIdentifier(item.getImageName(), "mipmap", AppUtils.getPackageName2())
                    : AppUtils.getResources2().getIdentifier(item.getImageName(), "drawable", AppUtils.getPackageName2());

            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_default_photo_news);
            Glide.with(mContext)
                    .load(imageResource)
                    .apply(options)
                    .into(iconView);
        } else {
            File pngFile = new File(DownloadImageConfigUtils.getConfigFilePath(mContext) + File.separator + item.getImageName());
            // A missing downloaded file leaves the icon unloaded.
            if (pngFile.exists()) {
                RequestOptions options = new RequestOptions();
                options.signature(new ObjectKey(LayoutConfigMore.configLayoutListBeanId));      // 加此缓存 Key
                Glide.with(mContext).load(pngFile)
                        .apply(options)
                        .into(iconView);
            }
        }

        tvTitle.setText(item.getTitle());

        View badgeTarget = helper.getView(R.id.rl_mid_icon);
        QBadgeView badgeView = (QBadgeView) badgeTarget.getTag(R.id.rl_mid_icon);
        if (badgeTexts != null && badgeTexts.get(helper.getAdapterPosition()) != null) {
            String text = badgeTexts.get(helper.getAdapterPosition());
            // The badge's horizontal offset, in pixels, is derived from the cell width. Example
            // where dpToPx(n) is 2n on a 1080 px screen: 1080 − 40 = 1040, then 1040 / 5 − 50 =
            // 158, halved to 79. size = (79 − 8) / 18 = 3. A two-character text gives 79 / 3 × (3
            // − 2) = 26, while three or more characters give dpToPx(3) = 6.
            int screenWidth = AppUtils.getScreenWidthPx(mContext) - AppUtils.dpToPx(20);
            int itemWidth = (screenWidth / 5 - AppUtils.dpToPx(25)) / 2;
            int size = (itemWidth - AppUtils.dpToPx(4)) / AppUtils.dpToPx(9);
            int offsetX = text.length() < size ? (itemWidth / size * (size - text.length())) : AppUtils.dpToPx(3);

            // One badge view is kept per target and reused; it is hidden when the badge text is
            // later absent.
            if (badgeView == null) {
                badgeView = new QBadgeView(mContext);
                badgeView.bindTarget(badgeTarget);
                badgeTarget.setTag(R.id.rl_mid_icon, badgeView);
            }
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeTextSize(9f, true)
                    .setBadgeTextColor(Color.WHITE)
                    .setBadgeBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_ic_right_top_ad))
                    .setGravityOffset(offsetX, -5f, false);
            badgeView.setBadgeText(text);
            badgeView.setVisibility(View.VISIBLE);
        } else if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole map and redraws every row, so each badge follows the new texts on its
     * next bind.
     */
    public void setBadgeTexts(Map<Integer, String> badgeTexts) {
        this.badgeTexts = badgeTexts;
        notifyDataSetChanged();
    }
}
