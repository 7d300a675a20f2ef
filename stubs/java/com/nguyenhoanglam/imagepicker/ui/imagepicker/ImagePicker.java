package com.nguyenhoanglam.imagepicker.ui.imagepicker;

// Stand-in for nguyenhoanglam ImagePicker: a builder that starts ImagePickerActivity for a result holding
// the picked images under "ImagePickerImages".

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {

    public static final String EXTRA_IMAGES = "ImagePickerImages";

    static final String EXTRA_SELECTED = "selectedImages";
    static final String EXTRA_MAX_SIZE = "maxSize";
    static final String EXTRA_MULTIPLE = "multipleMode";
    static final String EXTRA_TITLE = "imageTitle";
    static final String EXTRA_DONE_TITLE = "doneTitle";
    static final String EXTRA_LIMIT_MESSAGE = "limitMessage";
    static final String EXTRA_BACKGROUND = "backgroundColor";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * The toolbar, status bar, progress bar, folder, camera and screen-on settings are accepted
     * but the plain picker has nothing to apply them to.
     */
    public static class Builder {

        private final Activity activity;
        private final Intent intent;
        private int requestCode;

        Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, ImagePickerActivity.class);
        }

        public Builder setToolbarColor(String color) {
            return this;
        }

        public Builder setStatusBarColor(String color) {
            return this;
        }

        public Builder setToolbarTextColor(String color) {
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            return this;
        }

        public Builder setProgressBarColor(String color) {
            return this;
        }

        public Builder setBackgroundColor(String color) {
            intent.putExtra(EXTRA_BACKGROUND, Color.parseColor(color));
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            intent.putExtra(EXTRA_MULTIPLE, multipleMode);
            return this;
        }

        public Builder setFolderMode(boolean folderMode) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setFolderTitle(String title) {
            return this;
        }

        public Builder setImageTitle(String title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public Builder setDoneTitle(String title) {
            intent.putExtra(EXTRA_DONE_TITLE, title);
            return this;
        }

        public Builder setLimitMessage(String message) {
            intent.putExtra(EXTRA_LIMIT_MESSAGE, message);
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            intent.putExtra(EXTRA_MAX_SIZE, maxSize);
            return this;
        }

        public Builder setSelectedImages(ArrayList<Image> images) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED, images);
            return this;
        }

        public Builder setAlwaysShowDoneButton(boolean show) {
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setKeepScreenOn(boolean keepScreenOn) {
            return this;
        }

        public void start() {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
