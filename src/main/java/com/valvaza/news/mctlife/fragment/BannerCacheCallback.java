/*
 * Runs on the UI thread after BannerCacheTask finishes its last banner, showing the task's list
 * and storing it.
 */
package com.valvaza.news.mctlife.fragment;

class BannerCacheCallback implements Runnable {
    final BannerCacheTask task;

    BannerCacheCallback(BannerCacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.homeFragment.showBanners(task.banners, true);
    }
}
