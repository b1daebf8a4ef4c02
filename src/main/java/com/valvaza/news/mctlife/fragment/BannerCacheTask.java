/*
 * Downloads each banner image with Glide on whatever thread runs the task, copies the file into
 * the app's files directory under a millisecond-timestamp name with the original extension, and
 * stores the copy on the entity. Only the pass for the last index posts BannerCacheCallback to the
 * UI thread. A failure on any banner is logged and the loop moves on. If the last banner fails,
 * nothing is posted.
 */
package com.valvaza.news.mctlife.fragment;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.valvaza.news.mctlife.entity.LifeBannerEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;

import java.io.File;
import java.util.List;

class BannerCacheTask implements Runnable {
    final LifeHomeFragment homeFragment;
    final List banners;

    BannerCacheTask(LifeHomeFragment homeFragment, List banners) {
        this.homeFragment = homeFragment;
        this.banners = banners;
    }

    @Override
    public void run() {
        for (int i = 0; i < banners.size(); i++) {
            try {
                LifeBannerEntity entity = (LifeBannerEntity) banners.get(i);
                // Integer.MIN_VALUE for width and height is Glide's original-size value. get()
                // blocks this thread until the file is ready, or throws on failure.
                File file = Glide.with(homeFragment.activity).download(entity.getImageUrl()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                String fileName = System.currentTimeMillis() + FileUtils2.getImageExtension(file.getPath());
                File cacheFile = new File(homeFragment.getContext().getFilesDir(), fileName);
                FileUtils2.copyFile(file, cacheFile);
                entity.setFile(cacheFile);

                if (i == banners.size() - 1) {
                    //全部下载完成后显示
                    AppUtils.runOnUiThread(new BannerCacheCallback(BannerCacheTask.this));
                }
            } catch (Exception e) {
                KLog.e(e);
            }
        }
    }
}
