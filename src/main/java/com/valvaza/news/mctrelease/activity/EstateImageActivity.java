/*
 * Lets the user arrange the images of an estate listing. The first incoming path is the primary
 * image, shown on its own, and the remaining paths fill a three-column draggable grid together
 * with an "empty" entry. Tapping an item of type 1 opens the photo picker, whose selection is
 * compressed and then appended to the grid; tapping a child view removes that image; tapping the
 * primary area picks a single replacement. Complete returns the primary path followed by the
 * grid's paths under result code 44563. Pending compressions are held in a CompositeDisposable and
 * cleared when resources are released.
 */
package com.valvaza.news.mctrelease.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctrelease.entity.EstateImageEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageCompressor;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.release.adapter.EstateImageAdapter;
import com.valvaza.news.release.adapter.ItemDragCallback;
import com.valvaza.newslite.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.entity.PhotoParent;

/**
 * EstateImageActivity 楼盘图片上传
 */
public class EstateImageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ivPrimaryImage)
    ImageView ivPrimaryImage;

    /**
     * Built from every path except the first; its item count limits how many more photos can be
     * picked.
     */
    private EstateImageAdapter adapter;
    /**
     * Holds the compression subscriptions so they can be dropped along with the screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Path of the primary image; sent first on completion and replaced by the single-photo picker.
     */
    private String imagePath;

    /**
     * The caller receives the result under request code 42312 and result code 44563, not
     * RESULT_OK.
     */
    public static void start4(final Activity activity, final ArrayList<String> images) {
        Intent intent = new Intent(activity, EstateImageActivity.class);
        intent.putStringArrayListExtra("image", images);
        activity.startActivityForResult(intent, 42312);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_estate_image;
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));

        List<String> paths = getIntent().getStringArrayListExtra("image");

        // The list must hold at least one path, since the first one is read unconditionally as the
        // primary image.
        imagePath = paths.get(0);
        ImageLoadUtils.loadWithDefault(this, imagePath, ivPrimaryImage);

        // Attaching the touch helper lets grid items be dragged; the drag rules live in
        // ItemDragCallback.
        ItemDragCallback callback = new ItemDragCallback();
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);

        adapter = new EstateImageAdapter(buildEntities(paths));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter quickAdapter, final View view,
                                    final int position) {
                EstateImageEntity entity = adapter.getItem(position);
                // Only entries of item type 1 start the picker; taps on other entries do nothing.
                if (entity.getItemType() == 1) {
                    openPhotoPicker();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter quickAdapter, final View view,
                                         final int position) {
                // Any child-view click on a row removes that row's image, whichever child was
                // tapped.
                adapter.removeImage(position);
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.tvComplete, R.id.rlPrimaryImage})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvComplete:
                Intent intent = new Intent();
                intent.putExtra("result_data_images", collectImagePaths());
                // Callers must test for 44563, because no other result code is ever set here.
                setResult(44563, intent);
                finish();
                break;
            case R.id.rlPrimaryImage:
                // Single-photo picker for the primary image; its result returns with request code
                // 6431.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .setShowGif(true)
                        .setLanguage(this, LanguageUtils.getPickerLanguage())
                        .setPreviewEnabled(false)
                        .start(this, 6431);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5231 comes from openPhotoPicker. Chosen photos are compressed and added to the
        // grid only if compression succeeds; a failure adds nothing.
        if (requestCode == 5231) {
            if (resultCode == RESULT_OK && data != null) {
                PhotoParent parent = (PhotoParent) data.getSerializableExtra(
                        "SELECTED_PHOTOS");
                disposables.add(ImageCompressor.compressList(this, parent.getAllPaths(),
                        new ImageCompressor.CompressCallback() {
                    @Override
                    public void onSuccess(final List<String> imagePaths) {
                        adapter.addImagePaths(imagePaths);
                    }

                    @Override
                    public void onError() {
                        // do nothing
                    }
                }));
            }
        } else if (requestCode == 6431) {
            if (resultCode == RESULT_OK && data != null) {
                PhotoParent parent = (PhotoParent) data.getSerializableExtra(
                        "SELECTED_PHOTOS");
                if (parent != null && parent.getPhotos() != null) {
                    // Only the first chosen photo is used, matching the picker's limit of one.
                    imagePath = parent.getPhotos().get(0).getPath();
                    ImageLoadUtils.loadWithDefault(this, imagePath, ivPrimaryImage);
                }
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void releaseResources() {
        // Clearing disposes pending compressions so their callbacks do not reach the adapter after
        // the screen is gone.
        disposables.clear();
    }

    /**
     * Skips the first path, which is the primary image. Example: [a, b, c] gives [b, c, "empty"],
     * and [a] gives just ["empty"]; with one path or none the loop adds nothing, so the "empty"
     * entry is the only one.
     */
    private List<EstateImageEntity> buildEntities(final List<String> paths) {
        List<EstateImageEntity> entities = new ArrayList<>();
        if (paths.size() > 1) {
            for (int i = 0; i < paths.size(); i++) {
                if (i != 0) {
                    entities.add(new EstateImageEntity(paths.get(i)));
                }
            }
            entities.add(new EstateImageEntity("empty"));
        } else {
            entities.add(new EstateImageEntity("empty"));
            for (int i = 0; i < paths.size(); i++) {
                if (i != 0) {
                    entities.add(new EstateImageEntity(paths.get(i)));
                }
            }
        }
        return entities;
    }

    private ArrayList<String> collectImagePaths() {
        ArrayList<String> images = new ArrayList<>();
        // Primary first, then the grid's paths in the order the adapter reports them. Example:
        // primary p with grid b, c yields [p, b, c].
        images.add(imagePath);
        if (adapter.getImagePaths() != null && !adapter.getImagePaths().isEmpty()) {
            images.addAll(adapter.getImagePaths());
        }
        return images;
    }

    private void openPhotoPicker() {
        PhotoPicker.builder()
                .setPhotoCount(31 - adapter.getItemCount())
                .setShowCamera(false)
                .setShowGif(true)
                .setLanguage(this, LanguageUtils.getPickerLanguage())
                .setPreviewEnabled(false)
                .start(this, 5231);
    }
}
