/*
 * Stand-in for Android Image Cropper's CropImageView (not served here): only the guidelines setting
 * and the crop result type that the app names.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    /** When the crop window shows its guidelines: ON is always. */
    public enum Guidelines {
        ON
    }

    public static class CropResult {
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;

        CropResult(Uri originalUri, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        /** The cropped picture's file. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
