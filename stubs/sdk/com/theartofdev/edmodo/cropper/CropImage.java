// Stand-in for Android Image Cropper's CropImage (com.theartofdev.edmodo:android-image-cropper).
// The crop screen is the library's and is not rebuilt: the crop intent is started for a result,
// and the result intent carries the cropped picture's Uri (CROP_IMAGE_EXTRA_RESULT) or, with
// CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, the error (CROP_IMAGE_EXTRA_ERROR).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Starts the crop screen and reads its result.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    /** The action of the crop intent. */
    public static final String ACTION_CROP_IMAGE = "com.theartofdev.edmodo.cropper.CROP_IMAGE";
    /** The picture to crop, in the crop intent (a Uri). */
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    /** The crop shape's name, in the crop intent. */
    public static final String CROP_IMAGE_EXTRA_CROP_SHAPE = "CROP_IMAGE_EXTRA_CROP_SHAPE";
    /** Whether the aspect ratio is fixed, in the crop intent (boolean). */
    public static final String CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    /** The guidelines' name, in the crop intent. */
    public static final String CROP_IMAGE_EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    /** The cropped picture, in the result intent (a Uri). */
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    /** Why cropping failed, in the result intent (a Serializable Exception). */
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(@Nullable Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The crop screen's result carried by the result intent; null when there is no intent.
     */
    @Nullable
    public static ActivityResult getActivityResult(@Nullable Intent data) {
        if (data == null) {
            return null;
        }
        // The library keeps an ActivityResult parcelable under CROP_IMAGE_EXTRA_RESULT, not a bare
        // Uri and a separate error.
        return new ActivityResult(data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT), (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    /**
     * Builds the crop intent.
     */
    public static final class ActivityBuilder {
        /**
         * The library starts its own CropImageActivity by class; an action intent throws if no
         * activity handles it.
         */
        private final Intent intent = new Intent(ACTION_CROP_IMAGE);

        private ActivityBuilder(Uri source) {
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            intent.putExtra(CROP_IMAGE_EXTRA_CROP_SHAPE, cropShape.name());
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            intent.putExtra(CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(CROP_IMAGE_EXTRA_GUIDELINES, guidelines.name());
            return this;
        }

        /**
         * Starts the crop screen for CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        public void start(Activity activity) {
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * The cropped picture, or the error.
     */
    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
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
