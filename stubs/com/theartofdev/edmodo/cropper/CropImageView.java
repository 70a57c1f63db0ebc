// Stand-in for CropImageView of the Android-Image-Cropper library (not served): only the option enums and
// the crop result the callers use.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    /**
     * Only ON exists here; the library also has OFF and ON_TOUCH, which is its default.
     */
    public enum Guidelines { ON }

    /** RESIZE_INSIDE only shrinks a larger crop into the requested size; RESIZE_FIT also enlarges a smaller one. */
    public enum RequestSizeOptions { RESIZE_INSIDE, RESIZE_FIT }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
