/*
 * Full-screen, portrait-only screen that hosts a JCameraView for taking a photo or recording a
 * video, and hands the outcome back to its caller as an activity result. The caller passes the
 * allowed capture features in the BUTTON_STATE extra. A photo returns result 101 with the saved
 * bitmap path, a video returns 102 with the first-frame path and the video url, and a camera error
 * returns 103. The left button finishes without setting a result. The camera view is paused and
 * resumed along with the activity.
 */
package com.valvaza.news.mctrelease.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.socks.library.KLog;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.newslite.R;

public class CameraActivity extends BaseActivity {

    @BindView(R.id.jc_camera)
    JCameraView jCameraView;

    public CameraActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * No presenter; this screen works only through the camera view's callbacks.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initBeforeSetContentView() {
        super.initBeforeSetContentView();
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void initView() {
        super.initView();

        // 259 is used when the extra is absent, and the value goes straight to setFeatures.
        setupCamera(getIntent().getIntExtra("BUTTON_STATE", 259));

        setStatusTranslucent();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * The video save path falls back to an empty string when FileUtils2 reports no camera
     * directory.
     */
    private void setupCamera(int buttonState) {
        //设置视频保存路径
        jCameraView.setSaveVideoPath(FileUtils2.getCameraDir() == null ? "" : FileUtils2.getCameraDir());
        jCameraView.setFeatures(buttonState);
        jCameraView.setTip("");
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                // Result 103 carries an empty intent, which lets the caller tell an error apart
                // from the left-button exit, where no result is set.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // A missing record permission only shows a toast, and the screen stays open.
                Toast.makeText(CameraActivity.this, AppUtils.getString(R.string.release_lack_record_permission), Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap("camera", bitmap);
                // The bitmap is saved under "camera" first, and the returned path goes back under
                // "path" with result 101.
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(101, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                String path = FileUtil.saveBitmap("camera", firstFrame);
                // Both the first-frame image path and the video url go back; result 102 separates
                // a video from a photo.
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("url", url);
                setResult(102, intent);
                finish();
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                CameraActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The camera is paused after the activity's own pause handling.
        jCameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Exceptions thrown while resuming the camera are logged and swallowed, so the activity
        // keeps running.
        try {
            jCameraView.onResume();
        }catch (Exception e){
            KLog.e(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // From KitKat on, sticky immersive mode hides both the status bar and the navigation bar,
        // and a swipe brings them back only for a moment. Older versions only hide the status bar.
        // Because this runs on every start, the flags are applied again whenever the activity
        // returns to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
