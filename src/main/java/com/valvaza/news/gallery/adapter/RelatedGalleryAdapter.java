/*
 * Binds each related news item into item_gallery_related, putting the title into textView and the
 * first thumbnail into imageView. The mode field selects which ImageLoadUtils call loads the
 * image, and setMode rebinds everything.
 */
package com.valvaza.news.gallery.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

import java.util.List;

public class RelatedGalleryAdapter extends BaseQuickAdapter<NewsRelatedBean, BaseViewHolder> {

    /**
     * Mode 1 loads without cache and modes 2 and 3 load with a default; any other value binds only
     * the title.
     */
    private int mode = 3;

    public RelatedGalleryAdapter(@Nullable List<NewsRelatedBean> data) {
        super(R.layout.item_gallery_related, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsRelatedBean bean) {
        helper.setText(R.id.textView, bean.getTitle());
        switch (mode) {
            case 1: {
                // Reads getThumbs().get(0), so each bean needs at least one thumbnail.
                ImageLoadUtils.loadWithoutCache(mContext, bean.getThumbs().get(0), (ImageView)helper.getView(R.id.imageView));
            }
            break;
            case 2:
            case 3: {
                ImageLoadUtils.loadWithDefault(mContext, bean.getThumbs().get(0), (ImageView)helper.getView(R.id.imageView));
            }
            break;
        }
    }

    /**
     * notifyDataSetChanged rebinds every item, so the new image loading path applies at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
