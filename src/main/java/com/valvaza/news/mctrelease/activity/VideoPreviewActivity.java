/*
 * Plays a local video full screen from the path passed in the "video_path" extra and keeps it
 * looping. Once the player is prepared, the VideoView is resized by the video's shape. A tap on
 * the mask layer shows or hides the header bar, which starts hidden. No presenter is used.
 */
package com.valvaza.news.mctrelease.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;

import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class VideoPreviewActivity extends BaseActivity {
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;
    @BindView(R.id.rlHead)
    RelativeLayout mRlHead;
    @BindView(R.id.view_mask)
    View mViewMask;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.video_preview)
    VideoView mVideoPreview;

    /**
     * Read once from the launch intent. A missing extra leaves it null, and that null is handed
     * straight to the VideoView.
     */
    private String videoPath;
    /**
     * The header starts GONE while this is false. The first mask tap shows the header and sets the
     * flag to true, so true means the header is currently visible.
     */
    private boolean headHidden = false;

    @Override
    public void initData() {
        super.initData();
        videoPath = getIntent().getStringExtra("video_path");
        mVideoPreview.setVideoPath(videoPath);
        mVideoPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A width or height of zero, meaning not yet known, skips both branches and leaves
                // the layout unchanged.
                int videoHeight = mp.getVideoHeight();
                int videoWidth = mp.getVideoWidth();
                // A portrait video fills the screen. Otherwise, if the width is known, the width
                // matches the screen and the height keeps the video's aspect ratio.
                if (videoHeight > videoWidth) {
                    // 视频高度大于宽度，满屏显示
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mVideoPreview.setLayoutParams(rl);
                } else if (videoWidth > 0) {
                    int screenWidth = AppUtils.getScreenWidth();
                    // Keeps the aspect ratio using integer division. For example, a 1920 by 1080
                    // video on a 1080-wide screen gives 1080 * 1080 / 1920 = 607 pixels high.
                    int screenHeight = videoHeight * screenWidth / videoWidth;
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mVideoPreview.setLayoutParams(rl);
                }
            }
        });
        mVideoPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The first end restarts playback by hand. Setting looping means later ends loop
                // without coming back here.
                mp.start();
                mp.setLooping(true);
            }
        });
        // Playback is started right after the path and listeners are set, and sizing waits for
        // onPrepared.
        mVideoPreview.start();
    }

    @Override
    public void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the header when the flag is true and shows it when false, then flips the
                // flag, so taps alternate.
                if (headHidden) {
                    mRlHead.setVisibility(View.GONE);
                } else {
                    mRlHead.setVisibility(View.VISIBLE);
                }
                headHidden = !headHidden;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setStatusBarColor(AppUtils.getColor2(R.color.video_preview_item_bg));
        // The header is hidden from the start, matching headHidden's initial false.
        mRlHead.setVisibility(View.GONE);
    }

    @Override
    protected boolean isBlackStatusBarTextColor() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, so nothing here may call presenter methods.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_preview;
    }
}
