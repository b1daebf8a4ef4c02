/*
 * Pages through a list of image URLs, building for each page a layout that stacks a zoomable
 * LongImageView, a centered loading GIF and an error view. loadImage hides the spinner once the
 * image loads. On failure, or if the spinner is still visible when the delayed check runs, it
 * swaps the spinner for the error view. Tapping the error view brings the spinner back and reloads
 * that position.
 */
package com.valvaza.news.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valvaza.news.mctnews.gallery.widget.longimgview.LongImageView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;

public class ImageGalleryAdapter extends PagerAdapter {

    private GalleryListener listener;

    private ArrayList<String> imageUrls;

    public ImageGalleryAdapter(ArrayList<String> imageUrls, GalleryListener listener) {
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root layout as its key, so a page matches only its
        // own layout, by identity.
        return view == o;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final LongImageView photoView = new LongImageView(container.getContext());
        photoView.setId(R.id.drop_photo_view);

        photoView.setOnClickListener(new View.OnClickListener() {    //  设置点击事件
            @Override
            public void onClick(View view) {
                listener.onClick();   // 屏幕点击
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {    // 设置长点击事件
            @Override
            public boolean onLongClick(View view) {
                listener.onLongClick();
                // Returning true marks the long tap as consumed, so no plain click fires after it.
                return true;
            }
        });

        // initView
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);   // 设置全屏幕充满

        photoView.setLayoutParams(params);
        photoView.setFitScreen(false);
        photoView.setMaxScale(6f);

        RelativeLayout layout = new RelativeLayout(container.getContext());
        layout.addView(photoView);   // 布局上展示照片;

        final ImageView loadingView = new ImageView(container.getContext());

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  // imgview真实尺寸充满;
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadingParams);
        Glide.with(container.getContext()).asGif().load(R.drawable.gif_loading_2).override(AppUtils.dpToPx(37), AppUtils.dpToPx(37)).into(loadingView);   // gif的加载

        layout.addView(loadingView);   // 布局上再展示加载的GIF图

        final View errorView = View.inflate(container.getContext(), R.layout.view_error, null);
        // Shares the photo view's match-parent params object, so the error view covers the whole
        // page.
        errorView.setLayoutParams(params);
        errorView.setOnClickListener(new View.OnClickListener() {    // 错误界面的点击
            @Override
            public void onClick(View view) {
                showLoading(loadingView, errorView);
                loadImage(position, photoView, loadingView, errorView);
            }
        });

        // Added last, so it draws above the image and the spinner and receives taps while it is
        // visible.
        layout.addView(errorView);   // 布局上再展现错误界面

        loadImage(position, photoView, loadingView, errorView);   // 加载图片

        container.addView(layout);
        container.setBackgroundColor(layout.getResources().getColor(com.chaychan.uikit.R.color.transparent));   // 设置背景

        return layout;
    }

    private void loadImage(int position, final LongImageView photoView, final ImageView loadingView, final View errorView) {

        // Success only hides the spinner; failure hides it and shows the error view.
        photoView.setImageUrl(imageUrls.get(position), new LongImageView.OnLoadListener() {

            @Override
            public void onLoadStart() {   // 加载开始
            }

            @Override
            public void onLoadComplete() {   // 加载完毕
                hideView(loadingView);
            }

            @Override
            public void onLoadFailed() {   // 加载错误
                showPhoto(loadingView, errorView);
            }
        });

        // Each call, including each retry, posts its own check through AppUtils.postDelayed2 with
        // 30000.
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                // A spinner that is still visible means no callback has hidden it, so the page
                // switches to the error view.
                if (loadingView.getVisibility() == View.VISIBLE) {   // 30秒之后
                    showPhoto(loadingView, errorView);
                }
            }
        },30000);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's root layout; revisiting the position runs instantiateItem again and
        // reloads the image.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as moved makes the pager discard and rebuild all pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    private void hideView(ImageView iv) {
        iv.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and shows the second view; every caller passes the error view there.
     */
    private void showPhoto(ImageView iv, View photoView) {
        iv.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
    }

    private void showLoading(ImageView iv, View photoView) {
        iv.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
    }

    /**
     * Receives taps and long taps from every page's image, with no position passed.
     */
    public interface GalleryListener {

        void onClick();   // 屏幕点击

        void onLongClick();   // 屏幕长点击
    }

}
