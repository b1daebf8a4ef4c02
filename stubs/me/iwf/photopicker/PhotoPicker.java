// Stand-in for PhotoPicker (me.iwf.photopicker.PhotoPicker, the app's fork), which no registry serves:
// its builder starts PhotoPickerActivity, which lets the system's picker choose the files.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PhotoPicker {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_INCLUDE_VIDEO = "INCLUDE_VIDEO";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_MAX_PHOTO_SIZE = "MAX_PHOTO_SIZE";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean includeVideo;
        private boolean showGif;
        private long maxPhotoSize;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** The system picker offers its own camera, or none. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** The system picker has no preview to turn off. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder includeVideo(boolean includeVideo) {
            this.includeVideo = includeVideo;
            return this;
        }

        /** The system picker speaks the device's language. */
        public PhotoPickerBuilder setLanguage(Context context, String language) {
            return this;
        }

        /** Files larger than this many bytes are left out (0: no limit). */
        public PhotoPickerBuilder setMaxPhotoSize(long maxPhotoSize) {
            this.maxPhotoSize = maxPhotoSize;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_INCLUDE_VIDEO, includeVideo);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            intent.putExtra(EXTRA_MAX_PHOTO_SIZE, maxPhotoSize);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
