package com.dravirio.android.util.constant;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Camera preview whose size can be picked from mPreviewSizeList, and which records the camera
 * with a MediaRecorder into an mp4 under ROOT_FOLDER/auditionVideo. The last recording's file is
 * kept in mainFile and vedioPath for the screen that uploads it.
 */
public class ResizableCameraPreview extends CameraPreview {

    public static File mainFile;
    public static String vedioPath = "";

    public MediaRecorder mediaRecorder;

    /**
     * With addReversedSizes every preview size is also offered with width and height swapped,
     * for portrait layouts.
     */
    public ResizableCameraPreview(Activity activity, int cameraId, LayoutMode mode, boolean addReversedSizes) {
        super(activity, cameraId, mode);
        if (addReversedSizes) {
            List<Camera.Size> sizes = new ArrayList<Camera.Size>(mPreviewSizeList);
            for (Camera.Size size : mPreviewSizeList) {
                if (size.width != size.height) {
                    sizes.add(mCamera.new Size(size.height, size.width));
                }
            }
            mPreviewSizeList = sizes;
        }
    }

    /** Shows the preview in mPreviewSizeList[index], fitted into width x height pixels. */
    public void setPreviewSize(int index, int width, int height) {
        mPreviewSize = mPreviewSizeList.get(index);
        startPreview(width, height);
    }

    /** Sets up the recorder on this camera and a new output file; false when it can't be prepared. */
    public boolean prepareMediaRecorder(Context context) {
        if (mPreviewSize == null) {
            mPreviewSize = mPreviewSizeList.get(0);
        }
        // Order matters: camera, sources, output format, encoders and sizes, file, then prepare.
        mediaRecorder = new MediaRecorder();
        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoSize(Math.max(mPreviewSize.width, mPreviewSize.height),
                Math.min(mPreviewSize.width, mPreviewSize.height));
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoEncodingBitRate(2000000);

        File folder = new File(Constant.ROOT_FOLDER, "auditionVideo");
        folder.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        mainFile = new File(folder, "VID_" + timeStamp + ".mp4");
        vedioPath = mainFile.getPath();
        mediaRecorder.setOutputFile(vedioPath);
        mediaRecorder.setPreviewDisplay(getHolder().getSurface());
        // 270 for the front camera and 90 for the back, matching the portrait preview.
        mediaRecorder.setOrientationHint(isFrontCamera() ? 270 : 90);
        try {
            mediaRecorder.prepare();
            return true;
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        }
    }

    /** Frees the recorder and hands the camera back to the preview. */
    public void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    @Override
    public void stop() {
        releaseMediaRecorder();
        super.stop();
    }
}
