/*
 * Drives a screen for creating or editing a video post. The user picks a video from the device's
 * media store, and the file path goes to the presenter for upload. The screen then shows upload
 * progress, then a preview player, and finally saves the title, summary and upload details through
 * the presenter. The presenter answers through the view callbacks, while a weakly held handler
 * passes percent updates from the upload. videoParam is the shared draft: initData loads it or
 * creates it empty, upload success updates it, and submitVideo reads it. The upload area switches
 * between a pick prompt, an uploading panel and the player.
 */
package com.valvaza.news.mctmine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctmine.param.ParamVideo;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctutils.ActivityKeyboardAdjuster;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctvideo.widget.EditVideoJZVideoPlayerMore;
import com.valvaza.news.mine.presenter.VideoPresenter;
import com.valvaza.news.mine.view.AddEditVideoView;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.newslite.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

public class AddEditVideoActivity extends BaseActivity<VideoPresenter> implements AddEditVideoView {
    @BindView(R.id.tv_canel)
    TextView mTvCancel;
    @BindView(R.id.tv_post)
    TextView mTvPost;
    @BindView(R.id.tv_upload_desc)
    TextView mTvUploadDesc;
    @BindView(R.id.rl_upload_video_view)
    RelativeLayout mRlUploadVideoView;
    @BindView(R.id.ll_to_upload_video)
    LinearLayout mLlToUploadVideo;
    @BindView(R.id.ll_to_cancel_upload_video)
    LinearLayout mLlToCancelUploadVideo;
    @BindView(R.id.tv_uploading_percent)
    TextView mTvUploadingPercent;
    @BindView(R.id.tv_cancel_upload_desc)
    TextView mTvCancelUploadDesc;
    @BindView(R.id.upload_video_player)
    EditVideoJZVideoPlayerMore mNewsVideoJZVideoPlayerMore;
    @BindView(R.id.et_title)
    EditText mTitleEditText;
    @BindView(R.id.et_video_desc)
    EditText mDescEditText;
    /**
     * Both stay -1 for a new post. Only when both are positive does initData load an existing
     * post, and submitVideo's early return relies on the same test.
     */
    long newsId = -1;
    int newsType = -1;
    /**
     * Draft being edited. It is null between the load request for an existing post and
     * showVideoInfo; for a new post initData creates it.
     */
    ParamVideo videoParam;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddEditVideoActivity.class));
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_video;
    }

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    /**
     * ActivityHandler calls this with the percent from msg.arg1. It swaps in the uploading panel
     * and disables cancel and post until onUploadSuccess or onUploadError enables them again.
     */
    public void showUploadProgress(int percent) {
        showUploadingLayout();
        mTvUploadingPercent.setText(getString(R.string.edit_video_upload_percent, percent));
        mTvCancel.setEnabled(false);
        mTvPost.setEnabled(false);
    }

    @Override
    public void onSubmitError(String msg) {
        AppUtils.showToastRes(R.string.submit_article_error);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showVideoInfo(ParamVideo j) {
        // The loaded object itself becomes the draft, so the later upload details and the save act
        // on it.
        videoParam = j;
        mTitleEditText.setText(j.getTitle());
        mDescEditText.setText(j.getSummary());
        mDescEditText.requestFocus();
        // Puts the cursor at the end of the summary, so typing appends to the existing text.
        mDescEditText.setSelection(j.getSummary().length());
    }

    @Override
    public void onUploadSuccess(List<UploadResultEntity> results) {
        showVideoPlayer();

        // The pattern has no required integer digit, so a size of 512 gives 512 / 1024 = 0.5,
        // formatted as ".50", while 2048 gives "2.00".
        DecimalFormat df = new DecimalFormat("####.00");
        // Only the first upload result is used, for the thumbnail, the player and the draft alike.
        ImageLoadUtils.loadBitmapWithPlaceholder(this, results.get(0).getCompressionImage(),
                mNewsVideoJZVideoPlayerMore.thumbImageView, R.drawable.ic_shape_rectangle_default,
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A thumbnail taller than it is wide is shown whole with FIT_CENTER; a
                        // landscape or square one fills the frame with CENTER_CROP.
                        if (resource.getHeight() > resource.getWidth()) {//竖版
                            mNewsVideoJZVideoPlayerMore.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            mNewsVideoJZVideoPlayerMore.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        mNewsVideoJZVideoPlayerMore.thumbImageView.setImageBitmap(resource);
                    }
                });

        mNewsVideoJZVideoPlayerMore.setUpSingleUrl(results.get(0).getVideoPath(),
                "" + df.format(results.get(0).getSize() / 1024f), 0, "");
        mNewsVideoJZVideoPlayerMore.resetToNormal();

        // The draft takes the duration, thumbnail, formatted size and video path. submitVideo
        // later requires the video path to be non-empty.
        videoParam.setDuration(results.get(0).getVideoDuration());
        videoParam.setThumbs(results.get(0).getCompressionImage());
        videoParam.setVideoSize("" + df.format(results.get(0).getSize() / 1024f));
        videoParam.setVideoUrl(results.get(0).getVideoPath());

        // Re-enables the buttons that showUploadProgress disabled.
        mTvCancel.setEnabled(true);
        mTvPost.setEnabled(true);
    }

    @Override
    public void onUploadProgress(int progress) {
        // Progress that arrives through this callback goes to a progress dialog, not to the inline
        // percent text.
        showProgressDialogWithMessage(progress);
    }

    @Override
    public void onUploadError(Throwable t) {
        AppUtils.showToastRes(R.string.upload_video_error);
        // Goes back to the pick prompt so the user can choose a video again.
        showUploadLayout();
        mTvCancel.setEnabled(true);
        mTvPost.setEnabled(true);
    }

    @Override
    public void initData() {
        super.initData();
        // The extras are read as ints and widened to long; a missing extra leaves -1.
        newsId = getIntent().getIntExtra("newsId", -1);
        newsType = getIntent().getIntExtra("newsType", -1);
        if (newsId > 0 && newsType > 0) {
            // The presenter delivers the loaded post to showVideoInfo, which sets videoParam.
            presenter.loadVideo(newsId, newsType);
        } else {
            videoParam = new ParamVideo();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mTvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting passes 0 as the approval state; saving from the exit dialog passes 3.
                submitVideo(0);
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mTitleEditText.getText().toString();
                String desc = mDescEditText.getText().toString();
                // Leaves at once only when no title, summary or uploaded video exists; otherwise
                // it asks whether to save the draft first.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && (videoParam == null || TextUtils.isEmpty(videoParam.getVideoUrl()))) {
                    finish();
                } else {
                    ReleaseExitDialog exitDialog = new ReleaseExitDialog(v.getContext());
                    exitDialog.setTexts(getString(R.string.is_save_temp_article),
                            getString(R.string.to_exit),
                            getString(R.string.save));
                    exitDialog.setOnLeftOptionClickListener(new ReleaseExitDialog.LeftOptionClickListener() {
                        @Override
                        public void onLeftOptionClick() {
                            finish();
                        }
                    });
                    exitDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                        @Override
                        public void onRightOptionClick() {
                            submitVideo(3);
                        }
                    });
                    exitDialog.show();
                }
            }
        });
        mTvUploadDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after the storage permission check clears.
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsCleared() {
                        super.onWarnPermissionsCleared();
                        openVideoPicker();
                    }
                });
            }
        });
        mTvCancelUploadDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ReleaseExitDialog cancelDialog = new ReleaseExitDialog(v.getContext());
                cancelDialog.setTexts(
                        getString(R.string.cancel_upload_desc),
                        getString(R.string.cancel),
                        getString(R.string.confirm)
                );
                cancelDialog.setOnLeftOptionClickListener(new ReleaseExitDialog.LeftOptionClickListener() {
                    @Override
                    public void onLeftOptionClick() {
                        cancelDialog.dismiss();
                    }
                });
                cancelDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                    @Override
                    public void onRightOptionClick() {
                        // Confirming asks the presenter to reload and brings back the pick prompt.
                        presenter.reload();
                        showUploadLayout();
                        cancelDialog.dismiss();
                    }
                });
                cancelDialog.show();
            }
        });
        mNewsVideoJZVideoPlayerMore.setOnEditVideoJZVideoPlayerListener(new EditVideoJZVideoPlayerMore.OnEditVideoListener() {
            @Override
            public void onReuploadClick(View v) {
                // Pauses the current playback before a replacement video is chosen.
                JZVideoPlayer.goOnPlayOnPause();
                openVideoPicker();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        ActivityKeyboardAdjuster.assist(this);
        ViewGroup.LayoutParams layoutParams = mRlUploadVideoView.getLayoutParams();
        // Keeps a 16:9 frame: a screen 1080 pixels wide gives 1080 * 9 / 16 = 607 in integer
        // arithmetic.
        layoutParams.height = AppUtils.getScreenWidthPx(this) * 9 / 16;
        mRlUploadVideoView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams playersParams = mNewsVideoJZVideoPlayerMore.getLayoutParams();
        // The player gets the same height, so swapping between the placeholder and the player
        // keeps the layout steady.
        playersParams.height = AppUtils.getScreenWidthPx(this) * 9 / 16;
        mNewsVideoJZVideoPlayerMore.setLayoutParams(playersParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 matches the request code sent in openVideoPicker.
        if (requestCode == 66 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // The file path comes from the media store DATA column of the returned content
                // URI, because uploadVideo is given a path.
                String[] mediaProjection = new String[]{MediaStore.Video.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, mediaProjection, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    String videoPath = cursor.getString(cursor.getColumnIndex(mediaProjection[0]));
                    cursor.close();
                    // If a previous video is already shown, the screen returns to the placeholder
                    // and releases all players before the new upload starts.
                    if (mNewsVideoJZVideoPlayerMore.getVisibility() == View.VISIBLE) {
                        showUploadVideoView();
                        JZVideoPlayer.releaseAllVideos();
                    }
                    // A new weakly held handler per upload lets progress messages reach this
                    // activity only while it still exists.
                    presenter.uploadVideo(videoPath, new ActivityHandler(this));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppInitializer.prepareActivity(this);
        super.onConfigurationChanged(newConfig);
        // Only the listed cases change the padding, and any other value leaves it as it is. The
        // portrait case restores the status bar padding and the other cases remove it.
        switch (newConfig.orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                applyStatusBarPadding();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER:
                clearStatusBarPadding();
                break;
        }
    }

    /**
     * Checks and saves the draft. It needs an uploaded video URL and a title of 5 to 30 characters
     * ("Hello" passes, "Hi!!" with 4 fails), then hands the approval state and draft to the
     * presenter's save.
     */
    private void submitVideo(int isApprove) {
        // An existing post whose load has not returned yet cannot be submitted.
        if (newsId > 0 && newsType > 0 && videoParam == null) {
            return;
        }
        if (TextUtils.isEmpty(videoParam.getVideoUrl())) {
            AppUtils.showToastRes(R.string.upload_video);
            return;
        }

        String title = mTitleEditText.getText().toString();
        if (TextUtils.isEmpty(title) || title.length() < 5 || title.length() > 30) {
            AppUtils.showToast(getString(R.string.title_font_length, 30));
            return;
        }
        videoParam.setTitle(title);

        String desc = mDescEditText.getText().toString();
        // An empty summary only shows a hint toast, and the save goes on with an empty summary.
        if (TextUtils.isEmpty(desc)) {
            AppUtils.showToastRes(R.string.edit_video_summary_desc_font_length);
        }
        videoParam.setSummary(desc);

        if (newsId > 0 && newsType > 0 && videoParam == null) {
            return;
        }
        videoParam.setIsApprove(isApprove);
        presenter.saveVideo(videoParam);
    }

    /**
     * Opens the system video picker over external media; the chosen item returns to
     * onActivityResult.
     */
    private void openVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 66);
    }

    /**
     * Pick-prompt state: shows the upload prompt and hides the uploading panel.
     */
    private void showUploadLayout() {
        mLlToUploadVideo.setVisibility(View.VISIBLE);
        mLlToCancelUploadVideo.setVisibility(View.GONE);
    }

    /**
     * Uploading state: the reverse of showUploadLayout.
     */
    private void showUploadingLayout() {
        mLlToUploadVideo.setVisibility(View.GONE);
        mLlToCancelUploadVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Each view switch also resets the inner panel to the pick prompt.
     */
    private void showUploadVideoView() {
        mRlUploadVideoView.setVisibility(View.VISIBLE);
        showUploadLayout();
        mNewsVideoJZVideoPlayerMore.setVisibility(View.GONE);
    }

    private void showVideoPlayer() {
        mRlUploadVideoView.setVisibility(View.GONE);
        showUploadLayout();
        mNewsVideoJZVideoPlayerMore.setVisibility(View.VISIBLE);
    }

    /**
     * Portrait: the page content starts below the status bar (top padding = status bar height).
     */
    private void applyStatusBarPadding() {
        setStatusBarTopPadding(AppUtils.getStatusBarHeight(this));
    }

    /**
     * Landscape: the full-screen player takes the whole height, so the top padding goes.
     */
    private void clearStatusBarPadding() {
        setStatusBarTopPadding(0);
    }

    /**
     * Changes only the top padding of the content view's first child and keeps the other three
     * sides; with no child nothing happens.
     */
    private void setStatusBarTopPadding(int top) {
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (root != null) {
            root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /**
     * Passes upload progress messages to the activity through a weak reference, so a pending
     * message neither keeps a finished activity in memory nor reaches one that has been collected.
     */
    protected static class ActivityHandler extends Handler {
        private WeakReference<AddEditVideoActivity> activityRef;

        public ActivityHandler(AddEditVideoActivity activity) {
            activityRef = new WeakReference<AddEditVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddEditVideoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // arg1 carries the upload percent.
            activity.showUploadProgress(msg.arg1);
        }
    }
}
