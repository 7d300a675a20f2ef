package com.dravirio.android.util.constant;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * SurfaceView that opens one camera (android.hardware.Camera) and shows its preview. The view
 * sizes itself to the preview's aspect ratio: inside the parent (FitToParent) or covering it
 * (NoBlank).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    public enum LayoutMode {
        FitToParent,
        NoBlank
    }

    protected Activity mActivity;
    protected Camera mCamera;
    protected int mCameraId;
    protected LayoutMode mLayoutMode;
    /** Preview sizes the camera offers. */
    public List<Camera.Size> mPreviewSizeList;
    protected Camera.Size mPreviewSize;

    public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
        super(activity);
        mActivity = activity;
        mLayoutMode = mode;
        getHolder().addCallback(this);
        // An id the device does not have falls back to the first camera.
        mCameraId = cameraId < Camera.getNumberOfCameras() ? cameraId : 0;
        mCamera = Camera.open(mCameraId);
        mPreviewSizeList = mCamera.getParameters().getSupportedPreviewSizes();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "preview display: " + e.getMessage());
            stop();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        if (mPreviewSize == null) {
            mPreviewSize = mPreviewSizeList.get(0);
        }
        startPreview(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    /** Applies mPreviewSize to the camera, fits the view into width x height and starts the preview. */
    protected void startPreview(int width, int height) {
        mCamera.stopPreview();
        int degrees = getDisplayOrientation();
        mCamera.setDisplayOrientation(degrees);
        boolean portrait = degrees == 90 || degrees == 270;

        // The camera only knows its landscape sizes; a portrait entry is handed over swapped.
        int cameraWidth = Math.max(mPreviewSize.width, mPreviewSize.height);
        int cameraHeight = Math.min(mPreviewSize.width, mPreviewSize.height);
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewSize(cameraWidth, cameraHeight);
        mCamera.setParameters(parameters);

        if (width > 0 && height > 0) {
            if (portrait) {
                adjustLayoutSize(cameraHeight, cameraWidth, width, height);
            } else {
                adjustLayoutSize(cameraWidth, cameraHeight, width, height);
            }
        }
        mCamera.startPreview();
    }

    /** Sizes the view to the preview's aspect ratio within (or covering) the available area. */
    protected void adjustLayoutSize(int previewWidth, int previewHeight, int availableWidth, int availableHeight) {
        float widthScale = (float) availableWidth / previewWidth;
        float heightScale = (float) availableHeight / previewHeight;
        float scale;
        if (mLayoutMode == LayoutMode.FitToParent) {
            scale = Math.min(widthScale, heightScale);
        } else {
            scale = Math.max(widthScale, heightScale);
        }
        int layoutWidth = (int) (previewWidth * scale);
        int layoutHeight = (int) (previewHeight * scale);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && (params.width != layoutWidth || params.height != layoutHeight)) {
            params.width = layoutWidth;
            params.height = layoutHeight;
            setLayoutParams(params);
        }
    }

    /** Degrees the preview must turn to stand upright on the current screen rotation. */
    protected int getDisplayOrientation() {
        int screenDegrees = 0;
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                screenDegrees = 90;
                break;
            case Surface.ROTATION_180:
                screenDegrees = 180;
                break;
            case Surface.ROTATION_270:
                screenDegrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (mCameraId < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(mCameraId, info);
        } else {
            // No camera details reported: take a back camera mounted sideways, as on phones.
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + screenDegrees) % 360) % 360;
        }
        return (info.orientation - screenDegrees + 360) % 360;
    }

    /** True for the front camera. */
    protected boolean isFrontCamera() {
        if (mCameraId < Camera.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        return false;
    }

    /** Stops the preview and frees the camera. */
    public void stop() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
