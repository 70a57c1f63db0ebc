// Stand-in for CropImage of the Android-Image-Cropper library (com.theartofdev.edmodo.cropper, not served):
// a builder that starts CropImageActivity with the caller's settings, and the reader of its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String SOURCE = "crop.source", TITLE = "crop.title", GUIDELINES = "crop.guidelines",
            ASPECT_X = "crop.aspectX", ASPECT_Y = "crop.aspectY", BUTTON_ICON = "crop.buttonIcon",
            BUTTON_TITLE = "crop.buttonTitle", WIDTH = "crop.width", HEIGHT = "crop.height",
            SIZE_OPTIONS = "crop.sizeOptions", ERROR = "crop.error";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity handed back: its output uri, or the error that stopped it. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        // The uri comes from the intent's data and the error from a serializable extra. The
        // library instead reads one parcelled result object, a subclass of CropResult, from an
        // extra.
        if (data == null) return null;
        return new CropImageView.CropResult(data.getData(), (Exception) data.getSerializableExtra(ERROR));
    }

    public static final class ActivityBuilder {
        private final Intent extras = new Intent();

        ActivityBuilder(Uri uri) {
            extras.putExtra(SOURCE, uri);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            extras.putExtra(GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            extras.putExtra(TITLE, title);
            return this;
        }

        /**
         * Nothing checks x and y, here or in start. The library rejects a ratio part of zero or
         * less when the crop is started, while CropImageActivity here just falls back to the whole
         * image.
         */
        public ActivityBuilder setAspectRatio(int x, int y) {
            extras.putExtra(ASPECT_X, x).putExtra(ASPECT_Y, y);
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableRes) {
            extras.putExtra(BUTTON_ICON, drawableRes);
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            extras.putExtra(BUTTON_TITLE, title);
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            return setRequestedSize(width, height, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
        }

        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
            extras.putExtra(WIDTH, width).putExtra(HEIGHT, height).putExtra(SIZE_OPTIONS, options);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(intent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(intent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        private Intent intent(Context context) {
            return new Intent(extras).setClass(context, CropImageActivity.class);
        }
    }
}
