/*
 * Shows the chosen photo paths as a square grid for a release form, with a trailing add tile while
 * fewer than 9 paths are held. The add tile opens a MediaTypeChoiceDialog that leads either to
 * PhotoPicker (request code 233) or to CameraActivity (request code 100). Both are started from
 * the host activity, which receives the results, and new paths come back in through addPhotos.
 * Adding or deleting calls the OnDataChangeListener and then refreshes the whole grid. Permission
 * subscriptions go into the CompositeDisposable passed in by the caller, and pickerType decides
 * whether video and the camera item are offered.
 */
package com.valvaza.news.release.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import common.core.arch.permission.PermissionRequester;

import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctrelease.activity.CameraActivity;
import com.valvaza.news.mctrelease.widget.MediaTypeChoiceDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.iwf.photopicker.PhotoPicker;

/**
 * 图片选取功能的adpter
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor, held without copying; every add and delete edits it in
     * place, so the caller's list changes too.
     */
    private ArrayList<String> photoPaths;
    private final LayoutInflater inflater;
    /**
     * Replaced in the constructor, so this default is only seen before the constructor body runs.
     */
    private int itemSize = AppUtils.dpToPx(90);
    private Activity activity;
    private MediaTypeChoiceDialog menuDialog;
    /**
     * Set to 5 by the constructor and changed through setMaxCount; the values 9 and 10 allow video
     * on an empty grid and keep the camera item out of the dialog.
     */
    private int pickerType;
    private CompositeDisposable disposables;

    public PhotoGridAdapter(Activity activity, ArrayList<String> paths, CompositeDisposable disposables) {
        this.activity = activity;
        photoPaths = paths;
        this.disposables = disposables;
        inflater = LayoutInflater.from(activity);
        pickerType = 5;
        // Three tiles share the screen width minus AppUtils.dpToPx(30); e.g. on a 1080 px screen
        // where that call returns 90, each tile is (1080 - 90) / 3 = 330 px.
        this.itemSize = (AppUtils.getScreenWidthPx(activity) - AppUtils.dpToPx(30)) / 3;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<String> getDataList() {
        return photoPaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only produces 1 (add tile) and 2 (photo), so the null default is not
        // returned for those types.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new EmptyViewHolder(inflater.inflate(R.layout.item_release_empty, parent, false));
                break;
            case 2:
                viewHolder = new PhotoViewHolder(inflater.inflate(R.layout.item_release_photo, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            bindEmptyView((EmptyViewHolder) holder, position);
        } else if (holder instanceof PhotoViewHolder) {
            bindPhotoView((PhotoViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 9 photos there is no add tile, so every position is a photo.
        if (getPhotoCount() == 9) {
            return 2;
        }

        // Otherwise the last position is the add tile; e.g. 3 photos give 4 items, and position 3
        // returns 1.
        return position + 1 == getItemCount() ? 1 : 2;
    }

    private void bindEmptyView(EmptyViewHolder holder, int position) {
        // Hides the add button once the cap of 9 is reached.
        if (getPhotoCount() >= 9) {
            holder.addView.setVisibility(View.GONE);
        } else {
            holder.addView.setVisibility(View.VISIBLE);
        }
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
    }

    private void bindPhotoView(PhotoViewHolder holder, final int position) {
        // Paths ending in "gif" get the GIF badge and the loadRounded call; all other paths use
        // loadRoundedSmall.
        if (photoPaths.get(position).endsWith("gif")) {
            holder.gifTagView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadRounded(activity, photoPaths.get(position), holder.imageView);
        } else {
            holder.gifTagView.setVisibility(View.GONE);
            ImageLoadUtils.loadRoundedSmall(activity, photoPaths.get(position), holder.imageView);
        }
        // The listener captures the bind-time position; notifyDataSetChanged below rebinds every
        // item, so the captured positions match the list again after a removal.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPaths.remove(position);
                // The listener is told before the grid is redrawn.
                if (null != listener) {
                    listener.onDataChanged();
                }
                notifyDataSetChanged();
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies all paths into an array so the gallery opens on the full set at the
                // tapped index, with saving hidden.
                String[] transImgs = new String[photoPaths.size()];
                transImgs = photoPaths.toArray(transImgs);

                Intent intent = new Intent(activity, NewsDetailGalleryActivity.class);
                intent.putExtra("image_array", transImgs);
                intent.putExtra("index", position);
                intent.putExtra("save_visible", false);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * Appends every given path; the 9 cap is applied earlier, when the picker is asked for 9 minus
     * the current count.
     */
    public void addPhotos(List<String> paths) {
        photoPaths.addAll(paths);
        if (null != listener) {
            listener.onDataChanged();
        }
        notifyDataSetChanged();
    }

    public int getItemWidth() {
        return itemSize;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while under 9 photos; at 9 or more, the count equals the
        // number of paths.
        return getPhotoCount() >= 9 ? photoPaths.size() : photoPaths.size() + 1;
    }

    public int getPhotoCount() {
        return photoPaths.size();
    }

    /**
     * Stores the picker mode that onAddClick, isVideoIncluded and openCamera read.
     */
    public void setMaxCount(int pickerType) {
        this.pickerType = pickerType;
    }

    /**
     * Holder for the add tile at the end of the grid.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout addView;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            // Each tile is a square of itemSize, with a margin of AppUtils.dpToPx(1) on each side.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            params.setMargins(AppUtils.dpToPx(1), AppUtils.dpToPx(1), AppUtils.dpToPx(1), AppUtils.dpToPx(1));
            itemView.setLayoutParams(params);

            addView = itemView.findViewById(R.id.rl_add_photo);
        }
    }

    /**
     * Holder for one photo tile, with its delete button and GIF badge.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private ImageView deleteView;
        private TextView gifTagView;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            params.setMargins(AppUtils.dpToPx(1), AppUtils.dpToPx(1), AppUtils.dpToPx(1), AppUtils.dpToPx(1));
            itemView.setLayoutParams(params);

            imageView = itemView.findViewById(R.id.iv_photo);
            deleteView = itemView.findViewById(R.id.iv_delete_photo);
            gifTagView = itemView.findViewById(R.id.tvGifTag);
        }
    }

    /**
     * 点击入口，匹配图片选择器和相机选择
     */
    public void onAddClick() {
        // At 9 photos, a toast reports the limit and no dialog is shown.
        if (getPhotoCount() == 9) {
            AppUtils.showToast(activity.getString(R.string.__picker_over_max_count_tips, 9));
            return;
        }
        // Marks guide 4101 as shown each time the add flow starts.
        GuidePopManager.getInstance().markGuideShown(activity, 4101, false, "guide_pop_publish_news_feed");
        // The dialog is built once and reused, so pickerType is read for the camera item only on
        // the first tap; later setMaxCount calls do not change that dialog.
        if (menuDialog == null) {
            menuDialog = new MediaTypeChoiceDialog(activity);
            if (pickerType != 9 && pickerType != 10) {
                menuDialog.setupCameraItem();
            }
            menuDialog.setOnTypeSelectListener(new MediaTypeChoiceDialog.MediaTypeSelectListener() {
                @Override
                public void onMediaTypeSelected(int type) {
                    // Type 4098 opens the gallery picker; any other type opens the camera.
                    if (type == 4098) {
                        openPhotoPicker(activity);
                    } else {
                        openCamera(activity);
                    }
                }
            });
        }
        // Dismisses a dialog already on screen before showing it again.
        if (menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog.show();
    }

    /**
     * 打开图库选择器
     */
    private void openPhotoPicker(Activity activity) {
        // From Android M on, storage permission is requested at run time. The subscription is
        // added to disposables, so it is cleared with the caller's other work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            disposables.add(new PermissionRequester((FragmentActivity) activity)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // Asks for at most 9 minus the current count; e.g. with 4 photos held,
                            // 5 more can be picked. Results go to the activity under request code
                            // 233.
                            PhotoPicker.builder()
                                    .setPhotoCount(9 - getPhotoCount())
                                    .setShowCamera(false)
                                    .includeVideo(isVideoIncluded())  //仅在未选图片时允许选择视频
                                    .setShowGif(true)
                                    .setLanguage(activity, LanguageUtils.getAppLanguage())
                                    .setPreviewEnabled(false)
                                    .start(activity, 233);
                        } else if(!permission.shouldShowRequestPermissionRationale) {
                            // The toast appears only when permission is refused and no rationale
                            // should be shown; a refusal that still allows a rationale shows
                            // nothing.
                            AppUtils.showToast(activity.getString(R.string.picker_need_photo_permission));
                        }
                    }));
        } else {
            // Below M, permissions are granted at install time, so the picker opens directly.
            PhotoPicker.builder()
                    .setPhotoCount(9 - getPhotoCount())
                    .setShowCamera(false)
                    .includeVideo(isVideoIncluded())
                    .setShowGif(true)
                    .setLanguage(activity, LanguageUtils.getAppLanguage())
                    .setPreviewEnabled(false)
                    .start(activity, 233);
        }
    }

    /**
     * 判断图库预览列表是否包含视频
     */
    private boolean isVideoIncluded() {
        // Video is offered only for pickerType 9 or 10, and only while no photo has been chosen.
        if (pickerType == 10 || pickerType == 9) {
            if (photoPaths.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开摄像头
     */
    private void openCamera(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestEach emits one result per permission, so this counter reaches 2 only when
            // both storage and camera are granted; the camera opens once, on the second grant.
            AtomicInteger count = new AtomicInteger();
            disposables.add(new PermissionRequester((FragmentActivity) activity)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            count.getAndIncrement();
                            if (count.intValue() == 2) {
                                Intent intent = new Intent();
                                intent.setClass(this.activity, CameraActivity.class);
                                // BUTTON_STATE 257 is sent when photos already exist or pickerType
                                // is neither 9 nor 10; otherwise the extra is left out. The result
                                // comes back under request code 100.
                                if (photoPaths.size() > 0) {
                                    intent.putExtra("BUTTON_STATE", 257);
                                } else if (pickerType != 10
                                        && pickerType != 9) {
                                    intent.putExtra("BUTTON_STATE", 257);
                                }
                                this.activity.startActivityForResult(intent, 100);
                            }
                        } else if (!permission.shouldShowRequestPermissionRationale) {        //直接拒绝
                            AppUtils.showToast(activity.getString(R.string.picker_need_photo_permission));
                        }
                    }));
        } else {
            Intent intent = new Intent();
            intent.setClass(this.activity, CameraActivity.class);
            // Below M, the camera opens without a permission request; here 257 is sent when photos
            // exist or pickerType is none of 5, 10 and 9.
            if (photoPaths.size() > 0) {
                intent.putExtra("BUTTON_STATE", 257);
            } else if (pickerType != 5
                    && pickerType != 10
                    && pickerType != 9) {
                intent.putExtra("BUTTON_STATE", 257);
            }
            this.activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Callback fired after any add or delete, before the grid refresh.
     */
    public interface OnDataChangeListener {
        void onDataChanged();
    }

    /**
     * Optional; while null, changes are not reported.
     */
    private OnDataChangeListener listener;

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.listener = listener;
    }
}
