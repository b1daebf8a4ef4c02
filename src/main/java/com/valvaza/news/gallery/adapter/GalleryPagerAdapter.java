/*
 * Supplies ViewPager pages for a list of image paths, one BigImageView page per entry, optionally
 * followed by one extra page with a two-column grid of related news. Each built page view is
 * stored in positionViews under its position. getItemPosition looks views up there, so removing an
 * entry makes notifyDataSetChanged rebuild that page; hideRelated and setRelatedMode refresh the
 * related page this way. Image load start, success and failure, taps and long presses are reported
 * through GalleryListener. setRelatedList must run before the related page is built, because that
 * page reads relatedList.
 */
package com.valvaza.news.gallery.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.GlideImageViewFactory;
import com.github.ybq.android.spinkit.SpinKitView;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.newslite.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryPagerAdapter extends PagerAdapter {

    /**
     * onImageLoaded and onImageFail come from the image loader callback, onImageLongPress receives
     * the page position, onRelatedAreaClick comes from the related page's ll_another area,
     * onRelatedClick receives the tapped bean, and onClick comes from a plain image tap.
     */
    public interface GalleryListener {
        void onImageLoaded();
        void onImageFail();
        void onImageLongPress(int position);
        void onRelatedAreaClick();
        void onRelatedClick(NewsRelatedBean relatedBean);
        void onClick();
    }

    /**
     * Null is tolerated by the image page handlers, which check it, but the related page handlers
     * call it without a check.
     */
    private GalleryListener callback;

    /**
     * When true, getCount adds one page at index imageUrls.size() for the related grid.
     */
    private boolean showRelated = false;
    /**
     * Passed to each RelatedGalleryAdapter built for the related page; it takes effect only when
     * that page is rebuilt.
     */
    private int relatedMode = 3;

    /**
     * Only values above zero are applied as the failure drawable; exactly -1 makes onFail show the
     * error layout instead.
     */
    private int failureRes = -1;

    private ArrayList<String> imageUrls;
    private List<NewsRelatedBean> relatedList;

    private GlideImageViewFactory imageViewFactory;

    /**
     * Maps page position to the view built for it, and is the lookup table for getItemPosition.
     */
    private Map<Integer, Object> positionViews;

    /**
     * imageUrls is kept by reference, so changes to the caller's list change what getCount and the
     * pages read.
     */
    public GalleryPagerAdapter(ArrayList<String> imageUrls, int failureRes, GalleryPagerAdapter.GalleryListener callback) {
        this.imageUrls = imageUrls;
        this.callback = callback;
        imageViewFactory = new GlideImageViewFactory();
        positionViews = new HashMap<>();
        this.failureRes = failureRes;
    }

    /**
     * Scans the entries linearly with equals and returns the first matching key or -1, for example
     * {0:A, 1:B} with B gives 1.
     */
    private static int findPosition(Map<Integer, Object> map, Object object) {
        Integer position = -1;
        for (Map.Entry<Integer, Object> entry : map.entrySet()) {
            if (object.equals(entry.getValue())) {
                position = entry.getKey();
                break;
            }
        }
        return position;
    }

    /**
     * Trims the given list in place to at most four items by removing indices above 3 from the
     * end; for example, six items lose indices 5 and 4, while four items are left unchanged.
     */
    public void setRelatedList(List<NewsRelatedBean> newslist) {
        showRelated = true;
        relatedList = newslist;
        if (relatedList.size() > 3) {
            for (int i = relatedList.size() - 1; i > 0; i--) {
                if (i > 3) {
                    relatedList.remove(i);
                }
            }
        }
        showRelated = true;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The positionViews entry is left in place and is overwritten when this position is built
        // again.
        container.removeView((View)object);
    }

    /**
     * Joins the related news ids with commas, for example ids 11 and 42 give "11,42"; returns an
     * empty string when there is no list or it is empty.
     */
    public String getRelatedIds() {
        if (relatedList == null || relatedList.isEmpty()) {
            return "";
        } else {
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < relatedList.size(); i ++) {
                ids.add(relatedList.get(i).getNews_id());
            }
            return TextUtils.join(",", ids);
        }
    }

    /**
     * Dropping the related page's entry makes getItemPosition return POSITION_NONE for that view,
     * so the pager removes it while getCount shrinks by one.
     */
    public void hideRelated() {
        showRelated = false;
        positionViews.remove(imageUrls.size());
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // For example, five image paths with related shown give six pages, the related page being
        // index 5.
        return showRelated ? imageUrls.size()+1:imageUrls.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View itself as the key object, so identity comparison
        // is enough.
        return view == o;
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Known views keep their slot across notifyDataSetChanged; views absent from the map are
        // destroyed and rebuilt.
        int position = findPosition(positionViews, object);
        return position < 0 ? POSITION_NONE: position;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        SpinKitView spinKitView;
        BigImageView bigImageView;
        final LinearLayout errorLayout;
        // The related page is only ever the last index, one past the final image.
        if (showRelated && position == imageUrls.size()) {
            View view = View.inflate(container.getContext(), R.layout.page_gallery_related, null);
            LinearLayout ll = view.findViewById(R.id.ll_another);
            // The area starts hidden, so its touch handler has effect only if the view is later
            // made visible.
            ll.setVisibility(View.GONE);
            ll.setOnTouchListener(new ViewClickTouchListener() {
                @Override
                protected void onViewClick(View v) {
                    callback.onRelatedAreaClick();
                }
            });
            RecyclerView recyclerView = view.findViewById(R.id.rl_related);
            // The grid adapter wraps relatedList directly, so it shows the same trimmed list set
            // by setRelatedList.
            RelatedGalleryAdapter relatedAdapter = new RelatedGalleryAdapter(relatedList);
            relatedAdapter.setMode(relatedMode);
            relatedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Here position is the grid item index, which shadows the page position of the
                    // enclosing method.
                    callback.onRelatedClick(relatedAdapter.getItem(position));
                }
            });
            // Two columns lay out the at most four related items as a 2x2 grid.
            recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 2));
            recyclerView.setAdapter(relatedAdapter);
            container.addView(view);
            positionViews.put(position, view);
            return view;
        } else {
            View view = View.inflate(container.getContext(), R.layout.layout_page_gallery_image, null);
            spinKitView = view.findViewById(R.id.spinKitView);
            errorLayout = view.findViewById(R.id.llError);
            bigImageView = view.findViewById(R.id.iv_big_gallery_pic);
            if (failureRes > 0) {
                bigImageView.setFailureImage(androidx.core.content.ContextCompat.getDrawable(view.getContext(), failureRes));
            }
            // Tapping the error layout retries the load with the same path rule as the first load
            // below.
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(imageUrls.get(position))) {
                        if (imageUrls.get(position).startsWith("http")) {
                            bigImageView.showImage(Uri.parse(imageUrls.get(position)));
                        } else {
                            bigImageView.showImage(Uri.parse("file://" + imageUrls.get(position)));
                        }
                    } else {
                        bigImageView.showImage(Uri.parse(""));
                    }
                }
            });
            bigImageView.setImageViewFactory(imageViewFactory);
            // Sets the pager container background to transparent each time an image page is built.
            container.setBackgroundColor(container.getContext().getResources().getColor(com.chaychan.uikit.R.color.transparent));
            bigImageView.setImageLoaderCallback(new ImageLoader.Callback() {

                @Override
                public void onCacheHit(int imageType, File image) {
                }

                @Override
                public void onCacheMiss(int imageType, File image) {
                }

                // Hiding the image and error layout while showing the spinner resets the page
                // before each load, including retries.
                @Override
                public void onStart() {
                    bigImageView.setVisibility(View.GONE);
                    spinKitView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(File image) {
                    spinKitView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    bigImageView.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.onImageLoaded();
                    }
                }

                @Override
                public void onFail(Exception error) {
                    spinKitView.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onImageFail();
                    }
                    if (failureRes == -1) {
                        bigImageView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Starts the first load once the callback is attached, so onStart and its visibility
            // reset apply to it.
            if (!TextUtils.isEmpty(imageUrls.get(position))) {
                if (imageUrls.get(position).startsWith("http")) {
                    bigImageView.showImage(Uri.parse(imageUrls.get(position)));
                } else {
                    bigImageView.showImage(Uri.parse("file://" + imageUrls.get(position)));
                }
            } else {
                bigImageView.showImage(Uri.parse(""));
            }
            bigImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onClick();
                    }
                }
            });
            // Returning true consumes the long press, so no click callback follows it.
            bigImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onImageLongPress(position);
                    }
                    return true;
                }
            });
            container.addView(view);
            // Records this view so later getItemPosition calls keep the page in its slot.
            positionViews.put(position, view);
            return view;
        }
    }

    /**
     * Removing the related page's entry forces it to be rebuilt with a new grid adapter that uses
     * the new mode; this has no effect while related is hidden.
     */
    public void setRelatedMode(int mode) {
        this.relatedMode = mode;
        positionViews.remove(imageUrls.size());
        notifyDataSetChanged();
    }

}
