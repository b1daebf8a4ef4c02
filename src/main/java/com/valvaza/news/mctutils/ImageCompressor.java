/*
 * Compresses, rescales, size-checks and saves images. compressSingle and compressList put the
 * paths in a list and hand it to compress, which runs Luban on an RxJava io thread, writes the
 * output into the photo directory, and reports the resulting paths or an error through
 * CompressCallback on the main thread. getOversizeFlag checks files against a fixed byte limit and
 * returns one of the three int codes declared here. scaleBitmap and saveBitmap work on in-memory
 * bitmaps independently of the compression path.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 图片压缩工具类
 */
public class ImageCompressor {

    /**
     * onSuccess receives the output file paths in the order Luban returns them; onError reports
     * empty input or a failed compression.
     */
    public static interface CompressCallback {
        public void onSuccess(List<String> fileList);

        public void onError();
    }

    public static int sizeOk = 0;

    public static int sizeGifOver = 1;

    public static int sizeImageOver = 2;

    /**
     * 压缩图片
     */
    public static Disposable compressSingle(Context ctx, String filePath, final CompressCallback callback) {
        // A null path returns null without ever invoking the callback, whereas compress reports an
        // empty list through onError.
        if (null == filePath) {
            return null;
        }

        List<String> paths = new ArrayList<>(1);
        paths.add(filePath);

        return compress(ctx, paths, FileUtils2.getPhotoDir(), callback);
    }

    /**
     * 压缩多个图片
     */
    public static Disposable compressList(Context ctx, List<String> fileList, final CompressCallback callback) {
        return compress(ctx, fileList, FileUtils2.getPhotoDir(), callback);
    }

    /**
     * 压缩
     * @param path 保存路径
     */
    public static Disposable compress(Context ctx, List<String> fileList, final String path, final CompressCallback callback) {
        // An empty or null list calls onError synchronously on the caller's thread and returns
        // null. Otherwise the returned Disposable can be disposed to stop delivery. Luban leaves
        // files under the 300 KB ignoreBy size uncompressed.
        if(fileList == null || fileList.size() == 0){
            callback.onError();
            return null;
        }
        return Flowable.just(fileList)
                .subscribeOn(Schedulers.io())
                .map(list ->
                        Luban.with(ctx)
                                .load(list)
                                .ignoreBy(300)
                                .setTargetDir(path)
                                .get()
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    // On success a null callback is tolerated and the result is simply dropped.
                    if (null != callback) {
                        List<String> list = new ArrayList<>(files.size());
                        for (File file : files) {
                            list.add(file.getPath());
                        }
                        callback.onSuccess(list);
                    }
                }, error -> {
                    callback.onError();
                });
    }

    /**
     * 缩放bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, boolean recycleOld) {
        // Fits the bitmap inside 200×200 and keeps the aspect ratio by taking the smaller scale
        // factor. Example: 800×400 gives x = 0.25 and y = 0.5, so the scale is 0.25 and the result
        // is 200×100. A bitmap that already fits is returned as the same instance and is never
        // recycled.
        int w1 = bitmap.getWidth();
        int h1 = bitmap.getHeight();
        int rate = 200;
        if (w1 > rate || h1 > rate) {
            float x = (float)rate / w1;
            float y = (float)rate / h1;
            float scale = Math.min(x, y);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w1, h1, matrix, true);
            if (recycleOld) {
                bitmap.recycle();
            }
            return newBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * 图片是否超过规定限制
     * @param fileList 文件列表
     * @return 是否超过规定限制
     * 5M
     */
    public static int getOversizeFlag(List<String> fileList) {
        // The limit is 5 × 1024 × 1000 = 5,120,000 bytes. Missing files are skipped. Each
        // oversized file overwrites the result, so the code reflects the last oversized file in
        // list order; for example, a big GIF followed by a big JPEG gives sizeImageOver.
        int result = sizeOk;
        if (null != fileList && !fileList.isEmpty()) {
            for(String path : fileList) {
                File file = new File(path);
                if (isGif(path)) {
                    if (file.exists() && file.length() > 5 * 1024 * 1000) {
                        result = sizeGifOver;
                    }
                } else {
                    if (file.exists() && file.length() > 5 * 1024 * 1000) {
                        result = sizeImageOver;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 简单判断是否为gif图片
     * @param path 文件路径
     * @return 是否为gif图片
     */
    public static boolean isGif(String path) {
        // Only the text from the last dot onward is checked for "gif", ignoring case, so both
        // "a.GIF" and "x.gifv" count.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        int last = path.lastIndexOf(".");
        if (last < 0) {
            return false;
        }
        String suffix = path.substring(last);

        return suffix.toLowerCase().contains("gif");
    }

    public static String saveBitmap(Bitmap bitmap, String path , String imageName){
        //判断sdcard是否挂载
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filepath = path;
            File file = new File(filepath);
            if (!file.exists()){
                file.mkdirs();
            }
            file = new File(filepath,imageName + ".png");
            // 保存成功后才返回文件路径
            filepath = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                if(bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)){
                    filepath = file.getPath();
                    fos.flush();
                }
            }  catch (FileNotFoundException e) {
                file.delete();
                filepath = null;
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                filepath = null;
                e.printStackTrace();
            }
            finally {
                if (fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return filepath;
        }
        return null;
    }
}
