/*
 * Binds the grid of top icons, each with a title and an optional corner badge. The icon source
 * depends on the image URL prefix: an "R.mipmap." or "R.drawable." URL resolves getImageName as a
 * resource of that type, and any other URL loads a file of that name from the downloaded config
 * directory. Badge texts are keyed by adapter position, and setBadges swaps the whole map and
 * rebinds every row. A badge view is created once per icon container, stored in its tag, and
 * reused or hidden on later binds.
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
import com.bumptech.glide.request.BaseRequestOptions;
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

public class LifeTopIconAdapter extends BaseQuickAdapter<LayoutConfigMore.LayoutCategoryListBean.LayoutListBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Maps adapter position to badge text. It is null until setBadges is called, and positions
     * without an entry show no badge.
     */
    private Map<Integer, String> badges;

    public LifeTopIconAdapter(Activity activity) {
        super(R.layout.item_life_top_icon);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, LayoutConfigMore.LayoutCategoryListBean.LayoutListBean bean) {
        ImageView iconView = holder.getView(R.id.iv_top_icon);
        TextView textView = holder.getView(R.id.tv_top_text);
        // getImageUrl must be non-null. Only its prefix picks the resource type; the lookup name
        // comes from getImageName.
        if (bean.getImageUrl().startsWith("R.mipmap.") || bean.getImageUrl().startsWith("R.drawable.")) {
            int resId = 0;
            if(bean.getImageUrl().startsWith("R.mipmap.")){
                resId = AppUtils.getAppResources().getIdentifier(bean.getImageName(), "mipmap", AppUtils.getAppPackageName());
            } else {
                resId = AppUtils.getAppResources().getIdentifier(bean.getImageName(), "drawable", AppUtils.getAppPackageName());
            }
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.ic_default_photo_news);
            Glide.with(mContext).load(resId).apply(options).into(iconView);
        } else {
            // When the file is missing, nothing is loaded into the icon view on this bind.
            File file = new File(DownloadImageConfigUtils.getConfigFilePath(mContext) + File.separator + bean.getImageName());
            if (file.exists()) {
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                // The signature ties Glide's cache entry to the config id, so a new id makes Glide
                // reload a file at an unchanged path.
                options.signature(new ObjectKey(LayoutConfigMore.configLayoutListBeanId));
                Glide.with(mContext).load(file).apply(options).into(iconView);
            }
        }
        textView.setText(bean.getTitle());
        if (badges != null && badges.get(holder.getAdapterPosition()) != null) {
            String text = badges.get(holder.getAdapterPosition());
            // Width per icon is the screen minus 20dp, split into four columns, minus 35dp.
            // Example at density 1 on a 360px screen: (360 - 20) / 4 - 35 = 50.
            int itemWidth = (AppUtils.getScreenWidthPx(mContext) - AppUtils.dpToPx(20)) / 4 - AppUtils.dpToPx(35);

            // The badge is shifted by the room the text leaves in half of the item width
            int oneIn = itemWidth / 2;
            // Number of 9dp characters that fit in half the width after 4dp padding. For 50: oneIn
            // = 25 and textCount = (25 - 4) / 9 = 2.
            int textCount = (oneIn - AppUtils.dpToPx(4)) / AppUtils.dpToPx(9);
            int move;
            // With textCount 2, a one-character text gives move = 25 / 2 * (2 - 1) = 12px. Longer
            // texts, or textCount 0 or below, take the fixed 3dp branch, so this division never
            // sees zero.
            if (text.length() < textCount) {
                move = oneIn / textCount * (textCount - text.length());
            } else {
                move = AppUtils.dpToPx(3);
            }
            // The badge view is bound once per target and reused on later binds.
            View target = holder.getView(R.id.rl_top_icon);
            QBadgeView badge;
            if (target.getTag() instanceof QBadgeView) {
                badge = (QBadgeView) target.getTag();
            } else {
                badge = new QBadgeView(mContext);
                badge.bindTarget(target);
                target.setTag(badge);
            }
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(9, true);
            badge.setBadgeTextColor(Color.WHITE);
            badge.setBadgeBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_ic_right_top_ad));
            // The false flag means move is applied as pixels, not dp.
            badge.setGravityOffset(move, 0, false);
            badge.setBadgeText(text);
            badge.setVisibility(View.VISIBLE);
        } else if (holder.getView(R.id.rl_top_icon).getTag() instanceof QBadgeView) {
            ((QBadgeView) holder.getView(R.id.rl_top_icon).getTag()).setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds every row because any position's badge may have changed.
     */
    public void setBadges(Map<Integer, String> badges) {
        this.badges = badges;
        notifyDataSetChanged();
    }
}
