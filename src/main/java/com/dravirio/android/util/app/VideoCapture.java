package com.dravirio.android.util.app;

/**
 * Placeholder type of CameraPriview's unused vCapture field.
 */
public class VideoCapture {
}
