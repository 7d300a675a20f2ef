package com.dravirio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.isseiaoki.simplecropview.CropImageView;
import com.dravirio.android.util.constant.Utils;

/**
 * Shows the image at MyAccount.uri1 in a crop view and passes the cropped bitmap back
 * through the static MyAccount.croppedBitmap. The result Intent carries no data.
 */
public class ImageCustomCrop extends Activity {


    Context context;
    private TextView cancel_crop_txt;
    private TextView image_crop_txt;
    private CropImageView mCropView;
    private AppController application;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_crop_custom);
        findViews();
        // Catches Throwable, so an OutOfMemoryError from a large bitmap is caught too. If the
        // bitmap cannot be loaded, the screen finishes with RESULT_CANCELED.
        try {
            Bitmap    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), MyAccount.uri1);
            mCropView.setImageBitmap(bitmap);
            mCropView.setMinFrameSizeInDp(500);
            mCropView.setInitialFrameScale(1.0f);

            try {

                application = (AppController) getApplication();
                mTracker = application.getDefaultTracker();
                String screenName = "ImageCustomCrop";
                Utils.gaVisitScreen(mTracker, screenName, screenName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }
        image_crop_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller has to read MyAccount.croppedBitmap after RESULT_OK. The
                // returned Intent is empty.
                MyAccount.croppedBitmap=mCropView.getCroppedBitmap();
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
        });
        cancel_crop_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                setResult(RESULT_CANCELED, i);
                finish();
            }
        });

    }

    private void findViews() {
        context = this;
        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        cancel_crop_txt=(TextView)findViewById(R.id.cancel_crop_txt);
        image_crop_txt=(TextView)findViewById(R.id.image_crop_txt);
    }

}
