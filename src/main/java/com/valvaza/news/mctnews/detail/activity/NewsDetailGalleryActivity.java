/*
 * Shows a swipeable full-screen gallery of image URLs and lets the user save the current image
 * into a pictures folder. Callers start it through launch or launchAtImage, which pass the URL
 * array and start index as intent extras. initView copies the URLs into a list, hands them to a
 * GalleryPagerAdapter, and tracks the visible page in pageIndex through the pager listener. Saving
 * goes through downloadImage, which checks storage permission and a LitePal record keyed by the
 * URL's MD5 hash, then starts an ImageDownloadTask thread that fetches with Glide, copies the file
 * and reports back on the UI thread.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.piasy.biv.BigImageViewer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctdb.ImageDownloadRecord;
import com.valvaza.news.gallery.adapter.GalleryPagerAdapter;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctnews.detail.widget.SwipeBackLayout;
import com.valvaza.news.mctnews.detail.widget.ViewPagerFixSwipeBackLayout;
import com.valvaza.news.mctnews.gallery.widget.SaveImageDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.HashUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.newslite.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.litepal.LitePal;

public class NewsDetailGalleryActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.norredor.mpaysdk.R.id.parent)
    RelativeLayout mRlParent;
    @BindView(R.id.vp_swipe)
    ViewPagerFixSwipeBackLayout mSwipeBackLayout;
    /**
     * Page last reported by the pager listener; both save paths read it to pick the URL. It stays
     * 0 until onPageSelected runs.
     */
    private int pageIndex;

    /**
     * Copy of the intent's URL array in pager order, filled once in initView.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private boolean positionVisible = true, saveVisible;

    /**
     * The three extra keys must match the ones read in initView. fail goes to the adapter as the
     * image shown when loading fails.
     */
    public static void launch(Context context, int pos, String[] images, int fail) {
        Intent intent = new Intent(context, NewsDetailGalleryActivity.class);
        intent.putExtra("image_array", images);
        intent.putExtra("index", pos);
        intent.putExtra("defaultFailImageResource",fail);
        context.startActivity(intent);
    }

    /**
     * Starts at the first entry equal to selectImageUrl: with allUrls {a, b, c} and b selected the
     * index is 1, and with no match it stays 0. Nothing is started for a null array or an empty
     * URL. No fail extra is put, so initView reads its default of -1.
     */
    public static void launchAtImage(Context context, String selectImageUrl, String[] allUrls) {
        if(allUrls == null || TextUtils.isEmpty(selectImageUrl)){
            return;
        }
        int index = 0;
        for(int i = 0; i < allUrls.length; i++) {
            if(selectImageUrl.equals(allUrls[i])) {
                index = i;
                break;
            }
        }

        Intent intent = new Intent(context, NewsDetailGalleryActivity.class);
        intent.putExtra("image_array", allUrls);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Turned off for Android 8.0 and 8.1 in onCreate, then passed to the swipe layout in initView.
     */
    private boolean backgroundChangeEnabled = true;

    @Override
    protected boolean isBlackStatusBarTextColor() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean isTranslucentThemeCallPrePageToStop() {
        return true;
    }

    /**
     * A theme affects only views created after setTheme, so the replacement style is set before
     * super.onCreate. The check matches API 26 and 27 exactly; every other version keeps the
     * default theme and background change.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 安卓8.0兼容透明主题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setTheme(R.style.SwipeDownActivity_fix_android8);
            backgroundChangeEnabled = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail_gallery;
    }

    @Override
    public void initView() {
        mSwipeBackLayout.setEnableBackgroundChange(backgroundChangeEnabled);
        mSwipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.TOP);

        String[] imageUrls = getIntent().getStringArrayExtra("image_array");
        int fail = getIntent().getIntExtra("defaultFailImageResource", -1);
        int index = getIntent().getIntExtra("index", 0);
        // The local array shadows the field of the same name, hence the explicit this.
        for(int i = 0; i < imageUrls.length; i++) {
            this.imageUrls.add(imageUrls[i]);
        }

        // The back icon is shown only after an image fails and hidden once one loads. A tap closes
        // with a fade, and a long press offers the save dialog for the page in pageIndex. The
        // related-news callbacks do nothing here.
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this.imageUrls, fail, new GalleryPagerAdapter.GalleryListener() {
            @Override
            public void onImageFail() {
                ivBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageLoaded() {
                ivBack.setVisibility(View.GONE);
            }

            @Override
            public void onImageLongPress(int position) {
                new SaveImageDialog(NewsDetailGalleryActivity.this, new SaveImageDialog.OnSaveListener() {
                    @Override
                    public void onSave(SaveImageDialog dialog) {
                        downloadImage(NewsDetailGalleryActivity.this.imageUrls.get(pageIndex));
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onClick() {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onRelatedClick(NewsRelatedBean bean) {

            }

            @Override
            public void onRelatedAreaClick() {

            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps pageIndex in step with the visible page. For position 2 of 5 images the
                // counter reads 3 / 5.
                pageIndex = position;
                tv_position.setText((position + 1) + " / " + NewsDetailGalleryActivity.this.imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_save.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                downloadImage(NewsDetailGalleryActivity.this.imageUrls.get(pageIndex));
            }
        });
        // Written before setCurrentItem, so it first shows 1 / n. When index is not 0, the page
        // change fires onPageSelected, which sets pageIndex and rewrites the counter.
        tv_position.setText(pageIndex + 1 + " / " + this.imageUrls.size());
        mViewPager.setCurrentItem(index);


        //是否显示保存
        saveVisible = getIntent().getBooleanExtra("save_visible", true);
        // launch and launchAtImage never put save_visible or position_visible, so galleries
        // started through them show both the save button and the counter.
        if(!saveVisible) {
            tv_save.setVisibility(View.GONE);
        }
        //是否显示页码
        positionVisible = getIntent().getBooleanExtra("position_visible", true);
        if(!positionVisible) {
            tv_position.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Does nothing for an empty URL. A stored row whose key is the URL's MD5 hash means an earlier
     * save finished, so the save_img_error toast is shown instead; the row is written only after a
     * successful copy. On Android 6.0 and later, without write permission, it requests the
     * permission with code 1 and downloads nothing in this call.
     */
    private void downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(NewsDetailGalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                String downloadedKey = HashUtils.md5(url);
                List<ImageDownloadRecord> imageDownloadRecordList = LitePal.where("downloaded_key = ?", downloadedKey).find(ImageDownloadRecord.class);
                if (!imageDownloadRecordList.isEmpty() && !TextUtils.isEmpty(imageDownloadRecordList.get(0).getDownloadedKey())) {
                    AppUtils.showToast(AppUtils.getString2(R.string.save_img_error));
                } else {
                    ImageDownloadRecord imageDownloadRecord = new ImageDownloadRecord(downloadedKey);
                    new ImageDownloadTask(imageDownloadRecord, url).start();
                }
            } else {
                ActivityCompat.requestPermissions(NewsDetailGalleryActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            // Below Android 6.0 permissions are granted at install time, so the runtime check is
            // skipped.
            String downloadedKey = HashUtils.md5(url);
            List<ImageDownloadRecord> imageDownloadRecordList = LitePal.where("downloaded_key = ?", downloadedKey).find(ImageDownloadRecord.class);
            if (!imageDownloadRecordList.isEmpty() && !TextUtils.isEmpty(imageDownloadRecordList.get(0).getDownloadedKey())) {
                AppUtils.showToast(AppUtils.getString2(R.string.save_img_error));
            } else {
                ImageDownloadRecord imageDownloadRecord = new ImageDownloadRecord(downloadedKey);
                new ImageDownloadTask(imageDownloadRecord, url).start();
            }
        }
    }

    /**
     * Runs the download on its own thread because the Glide request below blocks in get() until
     * the file is ready.
     */
    private class ImageDownloadTask extends Thread {
        private ImageDownloadRecord record;
        private String url;

        ImageDownloadTask(ImageDownloadRecord record, String url) {
            this.record = record;
            this.url = url;
        }

        /**
         * Passes Glide a URL object when the string parses, and falls back to the raw string when
         * it doesn't.
         */
        private Object resolveUrl() {
            try {
                return new URL(url);
            } catch (Exception e) {
                e.printStackTrace();
                return url;
            }
        }

        @Override
        public void run() {
            try {
                // Fetches the image at original size and returns a local file, which is then
                // copied to the pictures folder under a name made of the current milliseconds
                // followed by the suffix from getImageExtension.
                File source = Glide.with(AppUtils.getAppContext())
                        .download(resolveUrl())
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();

                String suffix = FileUtils2.getImageExtension(source.getPath());
                String fileName = System.currentTimeMillis() + suffix;
                File target = new File(FileUtils2.getPicturesDir("image"), fileName);
                FileUtils2.copyFile(source, target);

                // Saving the record here, only after the copy succeeded, blocks later saves of
                // this URL. The media scan broadcast asks the system to index the new file.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(AppUtils.getString2(R.string.save_success) + target.getParentFile().getAbsolutePath());
                        record.save();
                        AppUtils.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    }
                });
            } catch (InterruptedException e) {
                // Toasts go through showToastOnUi because this runs on the worker thread. No
                // record is saved, so the user can retry.
                AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                e.printStackTrace();
            } catch (ExecutionException e) {
                AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                e.printStackTrace();
            } catch (IOException e) {
                // A FileNotFoundException whose message mentions Permission denied gets the
                // permission toast. Any other I/O error is reported as a network error.
                if (e instanceof FileNotFoundException && e.getMessage().contains("Permission denied")) {
                    AppUtils.showToastOnUi(AppUtils.getString2(R.string.save_photo_need_permission));
                    return;
                } else {
                    AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending BigImageViewer loads when the screen is destroyed.
        BigImageViewer.imageLoader().cancelAll();
    }
}
