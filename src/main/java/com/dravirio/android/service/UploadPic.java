/*
 * Bound service that starts uploading the File array from the binding intent's "files" extra as
 * soon as a client binds, handing it to the app's util FileUploader with the "MultiImageUpload"
 * name. A client reaches the service through LocalBinder, registers a CallBack for progress and
 * the final result, and can poll the latest percent with getUploadPer. An upload error finishes
 * with an empty result array.
 */
package com.dravirio.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

public class UploadPic extends Service {

	/**
	 * Holds the last percent reported by the upload callback; getUploadPer reads it.
	 */
	int uploadPer=0;
	private CallBack mCallBack;

	public int getUploadPer() {
		return uploadPer;
	}

	final IBinder binder = new LocalBinder();

	public class LocalBinder extends Binder {
		public UploadPic getService() {
			return UploadPic.this;
		}
	}

	public interface CallBack {
		void onOperationCompleted(String[] result);
		void onOperationProgress(int percent);
	}



	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The extra must hold a File[], since any other type fails this cast, and the upload
		// starts before the binder is handed back to the client.
		File[] files=(File[]) intent.getExtras().get("files");
		Log.e("", files+"");
		startUpload(files);
		return binder;
	}

	public void setCallBack(CallBack c) {
		mCallBack = c;
	}

	/**
	 * setCallBack should be called before the first progress or finish callback; callbacks that
	 * arrive while mCallBack is null are not delivered.
	 */
	public void startUpload(File[] files) {

		(new com.dravirio.android.util.app.FileUploader(getApplicationContext())).uploadFiles("MultiImageUpload","/", "file", files,
				(new  com.dravirio.android.util.app.FileUploader.FileUploaderCallback() {
					
					@Override
					public void onProgressUpdate(int percent, int completed, int total) {

						uploadPer=percent;
						if (mCallBack != null) mCallBack.onOperationProgress(percent);
						Log.e("Progress Status",  percent + " " + completed
								+ " " + total);
					}
					
					@Override
					public void onFinish(String[] info) {
						Log.e("responses",""+info);

						if (mCallBack != null) mCallBack.onOperationCompleted(info);
					}
					@Override
					public void onError() {
						Log.e("responses","erroe");
						// An error is delivered as a completion with an empty array, so a client
						// can tell failure apart from success by a length of zero.
						if (mCallBack != null) mCallBack.onOperationCompleted(new String[0]);
					}
				}));
	}

}
