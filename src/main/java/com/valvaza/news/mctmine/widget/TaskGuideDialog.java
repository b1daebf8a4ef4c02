/*
 * Shows a dialog whose image is loaded from a local file, scaled to fit the screen, and whose tap
 * opens the target described by a LifeBannerEntity. The constructor starts the load, and Glide
 * hands a GifDrawable or a Bitmap to showGif or showBitmap, which size ivBackground before setting
 * the image. A tap on the image checks the network, jumps to the banner target, records the
 * logged-in member id in a persistent string set and may post a behaviour event, then dismisses.
 * The close button and a LoginEvent also dismiss.
 */
package com.valvaza.news.mctmine.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.socks.library.KLog;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.BaseDialog;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctlife.entity.LifeBannerEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mvvm.common.behaviour.DialogSpecialActionValue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskGuideDialog extends BaseDialog {
    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    private Activity activity;
    private LifeBannerEntity banner;

    public TaskGuideDialog(@NonNull Activity activity, LifeBannerEntity banner, File file, int height) {
        super(activity);
        this.activity = activity;
        this.banner = banner;
        // loadBackground hands ivBackground to Glide, so the field must already be bound when
        // super(activity) returns.
        this.loadBackground(file);
    }

    /**
     * Scales the GIF's intrinsic size by screen density and shrinks it when it does not fit the
     * screen less 40dp of width and 100dp of height.
     */
    private void showGif(@Nullable GifDrawable resource) {
        int screenWidth = AppUtils.getScreenWidthPx(activity) - AppUtils.dpToPx(40);
        int screenHeight = AppUtils.getScreenHeightPx(activity) - AppUtils.dpToPx(100);
        float density = AppUtils.getDensity(activity);
        int imgWidth = (int) (resource.getIntrinsicWidth() * density);
        int imgHeight = (int) (resource.getIntrinsicHeight() * density);
        // Both tests are strict, so an image exactly as wide as the area takes the else branch.
        // There its factor works out to 1.0 and the size stays the same.
        if (screenHeight > imgHeight && screenWidth > imgWidth) {
            ViewGroup.LayoutParams params = ivBackground.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;
            ivBackground.setLayoutParams(params);
            ivBackground.setImageDrawable(resource);
        } else {
            // The smaller ratio keeps the aspect ratio while fitting both sides. For example, a
            // 1080x1920 screen at density 3 gives a 960x1620 area, and a 400x600 GIF becomes
            // 1200x1800. The ratios are 0.9 and 0.8, and 0.8 yields 960x1440.
            double factor = Math.min(1.0 * screenHeight / imgHeight, 1.0 * screenWidth / imgWidth);
            // The compound assignment casts the double product back to int, dropping any fraction.
            imgWidth *= factor;
            imgHeight *= factor;
            ViewGroup.LayoutParams params = ivBackground.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;
            ivBackground.setLayoutParams(params);
            ivBackground.setImageDrawable(resource);
        }
    }

    /**
     * Uses the same fit rule as showGif, with the bitmap's pixel size in place of the GIF's
     * intrinsic size.
     */
    private void showBitmap(Bitmap resource) {
        int screenWidth = AppUtils.getScreenWidthPx(activity) - AppUtils.dpToPx(40);
        int screenHeight = AppUtils.getScreenHeightPx(activity) - AppUtils.dpToPx(100);
        float density = AppUtils.getDensity(activity);
        int imgWidth = (int) (resource.getWidth() * density);
        int imgHeight = (int) (resource.getHeight() * density);
        if (screenHeight > imgHeight && screenWidth > imgWidth) {
            ivBackground.setImageBitmap(resource);
            ViewGroup.LayoutParams params = ivBackground.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;
            ivBackground.setLayoutParams(params);
            ivBackground.setImageBitmap(resource);
        } else {
            double factor = Math.min(1.0 * screenHeight / imgHeight, 1.0 * screenWidth / imgWidth);
            imgWidth *= factor;
            imgHeight *= factor;
            ViewGroup.LayoutParams params = ivBackground.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;
            ivBackground.setLayoutParams(params);
            ivBackground.setImageBitmap(resource);
        }
    }

    private void loadBackground(File file) {
        // The file extension picks the decoder: .gif in any letter case loads as a GifDrawable,
        // and anything else loads as a Bitmap.
        if (FileUtils2.getImageExtension(file.getAbsolutePath()).equalsIgnoreCase(".gif")) {
            Glide.with(activity).asGif().load(file).into(new ImageViewTarget<GifDrawable>(ivBackground) {
                @Override
                protected void setResource(@Nullable GifDrawable resource) {
                    // A null resource leaves the view as it is. Any exception from sizing is
                    // logged instead of being thrown out of the Glide callback.
                    if (resource == null) {
                        return;
                    }
                    try {
                        showGif(resource);
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                }
            });
        } else {
            Glide.with(activity).asBitmap().load(file).into(new ImageViewTarget<Bitmap>(ivBackground) {
                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    if (resource == null) {
                        return;
                    }
                    try {
                        showBitmap(resource);
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                }
            });
        }
    }

    @Override
    protected void initListeners() {
        ivBackground.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Without a network, the tap only shows a toast and the dialog stays open.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppUtils.showToastRes(R.string.net_unavailable);
                    return;
                }
                // A banner of type 3 makes the tap do nothing and the dialog stays open. Every
                // other type jumps, records and dismisses.
                if (banner.getType() != 3) {
                    JumpUtils.jumpDefault(activity, banner.getNativeRedirect(), banner.getUrl(), banner.getPageType(), banner.getType(),
                            banner.getNewsType(), banner.getNewsId(), banner.getTitle(), banner.getTitle(), banner.getDescription(),
                            banner.getThumb(), false);
                    if (UserSession.isLoggedIn()) {
                        // Adds the current member id to the set stored under task_guide_phone_ids.
                        // A null or empty stored set starts a new one, and an id already present
                        // leaves the set unchanged.
                        Set<String> phoneIds = PreferenceUtils.getNoClearStringSet(context, "task_guide_phone_ids");
                        if (phoneIds != null && !phoneIds.isEmpty()) {
                            Set<String> phones = new HashSet<>(phoneIds);
                            phones.add(String.valueOf(UserSession.getMemberId()));
                            PreferenceUtils.putNoClearStringSet(context, "task_guide_phone_ids", phones);
                        } else {
                            Set<String> phones = new HashSet<>();
                            phones.add(String.valueOf(UserSession.getMemberId()));
                            PreferenceUtils.putNoClearStringSet(context, "task_guide_phone_ids", phones);
                        }
                    }

                    // 网址中 包含 special
                    if (banner.getNativeRedirect() == 0 && banner.getPageType() == 2 && !banner.getUrl().contains("indexType=1")
                            && banner.getUrl().contains("special")) {
                        // Reached only when native redirect is 0, page type is 2 and the url
                        // contains special but not indexType=1. The event carries value 4 with the
                        // banner id and the url's last path segment.
                        ClickActionBehaviour.postBehaviour(view.getContext(), "clickIntoSpecialDetail", new DialogSpecialActionValue(
                                4, banner.getId()), LinkRouter.getLastPathSegment(banner.getUrl()));
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_guide;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the activity reference after the base dismiss.
        activity = null;
    }

    /**
     * Clicks on rlRoot also arrive here but match no branch, so only ivClose dismisses.
     */
    @OnClick({R.id.rlRoot, R.id.ivClose})
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        dismiss();
    }
}
