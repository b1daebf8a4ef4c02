/*
 * Supplies a ViewPager with one full-size image page per banner, loading each picture through
 * ImageLoadUtils with a default placeholder and forwarding taps to an optional listener set
 * through setOnBannerListener. With two or more banners the page count is Integer.MAX_VALUE and
 * positions wrap onto the list by modulo, so paging keeps cycling through the banners.
 */
package com.valvaza.news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctmine.model.MinePageEntity;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter{

    private List<MinePageEntity.BannerBean> banners;

    public BannerPagerAdapter (List<MinePageEntity.BannerBean> banners){
        this.banners = banners;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the ImageView itself (see isViewFromObject), so it can be removed
        // from the container directly.
        container.removeView((View) object);
    }

    // more than one banner loops endlessly
    @Override
    public int getCount() {
        // With zero banners the count is 0, so no page is built and the modulo in instantiateItem
        // is never asked to divide by zero.
        return banners.size()<=1?banners.size():Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the virtual position back onto the list; for example, position 7 with 3 banners
        // gives index 7 % 3 = 1.
        final int index = position % banners.size();
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadUtils.loadWithOptions(container.getContext(),banners.get(index).getImageUrl(),imageView, new RequestOptions().placeholder(R.drawable.task_ad_default_bg));
        imageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is read at tap time, so a listener set after the pages were built
                // still receives clicks.
                if (bannerListener!=null){
                    bannerListener.onBannerClick(banners.get(index));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private OnBannerClickListener bannerListener;

    public void setOnBannerListener(OnBannerClickListener onBannerClickListener){
        this.bannerListener = onBannerClickListener;
    }

    public interface OnBannerClickListener{
        void onBannerClick(MinePageEntity.BannerBean bannerBean);
    }
}
