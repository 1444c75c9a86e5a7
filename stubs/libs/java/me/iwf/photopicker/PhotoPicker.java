// Stand-in for the PhotoPicker library (me.iwf.photopicker:PhotoPicker), not served by the registry: only the members this app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the photo picker. The stand-in has no gallery scan: it offers the photo files a
 * run or a test hands it through {@link #setAvailablePhotos(List)}.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;

    /**
     * Result extra: ArrayList&lt;String&gt; of the picked (or, from the preview, remaining) paths.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    private static final List<String> availablePhotos = new ArrayList<>();

    /**
     * Hook for runs and tests: the photo files (absolute paths) the picker offers, in this order.
     */
    public static synchronized void setAvailablePhotos(List<String> paths) {
        availablePhotos.clear();
        if (paths != null) {
            availablePhotos.addAll(paths);
        }
    }

    static synchronized List<String> getAvailablePhotos() {
        return new ArrayList<>(availablePhotos);
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private final Intent extras = new Intent();

        PhotoPickerBuilder() {
            extras.putExtra(EXTRA_MAX_COUNT, 9);
        }

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            extras.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            extras.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            extras.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            extras.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /**
         * Opens {@link PhotoPickerActivity}; the picked paths come back to onActivityResult under
         * {@link #KEY_SELECTED_PHOTOS}.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(extras);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
