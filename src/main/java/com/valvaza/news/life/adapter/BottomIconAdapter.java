/*
 * Binds each layout config entry to a bottom icon row that shows an image, a bold title and a
 * description. The image source depends on the entry's image URL prefix. It is either a packaged
 * mipmap or drawable resource looked up by name, or a PNG in the downloaded config folder. Glide
 * loads whichever source applies into the icon view, and the title and description are set on
 * every bind.
 */
package com.valvaza.news.life.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctdownload.entity.DownloadImageConfigUtils;
import com.valvaza.news.mctdownload.entity.LayoutConfigMore;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.newslite.R;

import java.io.File;

public class BottomIconAdapter extends BaseQuickAdapter<LayoutConfigMore.LayoutCategoryListBean.LayoutListBean, BaseViewHolder> {

    private Activity activity;

    public BottomIconAdapter(Activity activity) {
        super(R.layout.item_life_bottom_icon);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LayoutConfigMore.LayoutCategoryListBean.LayoutListBean item) {
        ImageView iconView = helper.getView(R.id.iv_bottom_icon);
        TextView tvTitle = helper.getView(R.id.tv_bottom_icon_title);
        TextViewUtils.setBoldText(tvTitle, true);
        TextView tvDesc = helper.getView(R.id.tv_bottom_icon_desc);

        // The prefix only picks the resource type, while the lookup uses getImageName. An entry
        // with image URL "R.mipmap.x" and image name "ic_a" resolves the mipmap named "ic_a".
        // getIdentifier returns 0 when no resource has that name.
        if (item.getImageUrl().startsWith("R.mipmap.") || item.getImageUrl().startsWith("R.drawable.")) {
            int imageResource = item.getImageUrl().startsWith("R.mipmap.") ? AppUtils.getResources2().getIdentifier(item.getImageName(), "mipmap", AppUtils.getPackageName2())
                    : AppUtils.getResources2().getIdentifier(item.getImageName(), "drawable", AppUtils.getPackageName2());

            // The placeholder is shown until Glide has the resource ready.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_default_photo_news);
            Glide.with(mContext)
                    .load(imageResource)
                    .apply(options)
                    .into(iconView);
        } else {
            // Any other URL is treated as already downloaded: the file name is the image name
            // inside the config directory, and nothing is loaded when that file does not exist.
            File pngFile = new File(DownloadImageConfigUtils.getConfigFilePath(mContext) + File.separator + item.getImageName());
            if (pngFile.exists()) {
                RequestOptions options = new RequestOptions();
                // The signature ties Glide's cache entry to the current configLayoutListBeanId. A
                // new id therefore makes Glide decode the file again instead of reusing a cached
                // image stored under the same path.
                options.signature(new ObjectKey(LayoutConfigMore.configLayoutListBeanId));      // 加此缓存 Key
                Glide.with(mContext).load(pngFile)
                        .apply(options)
                        .into(iconView);
            }
        }

        tvTitle.setText(item.getTitle());
        tvDesc.setText(item.getDescription());
    }
}
