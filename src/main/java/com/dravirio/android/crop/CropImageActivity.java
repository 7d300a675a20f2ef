package com.dravirio.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The screen Crop starts. It has no UI: it takes the largest centred area of the source image
 * with the asked aspect, scales it down to the max size if one was given, writes it as a JPEG to
 * the output Uri and returns at once. RESULT_OK carries the output Uri (data and
 * MediaStore.EXTRA_OUTPUT), "SOURCE_IMAGE" (the source Uri), "EXTRA_DATA" (the crop box in source
 * pixels as JSON x1, y1, x2, y2) and, for withCropOnly, "CROP_SAVE_URL" (the output Uri).
 * Crop.RESULT_ERROR carries the cause for Crop.getError.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Rect box = cropBox(source, intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0), intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0));
            writeCrop(source, box, intent.getIntExtra(Crop.EXTRA_MAX_X, 0), intent.getIntExtra(Crop.EXTRA_MAX_Y, 0), output);

            JSONObject coordinates = new JSONObject();
            coordinates.put("x1", box.left);
            coordinates.put("y1", box.top);
            coordinates.put("x2", box.right);
            coordinates.put("y2", box.bottom);
            Intent result = new Intent();
            result.setData(output);
            result.putExtra(MediaStore.EXTRA_OUTPUT, output);
            result.putExtra("SOURCE_IMAGE", source.toString());
            result.putExtra("EXTRA_DATA", coordinates.toString());
            if (intent.getBooleanExtra(Crop.EXTRA_CROP_ONLY, false))
                result.putExtra("CROP_SAVE_URL", output.toString());
            setResult(RESULT_OK, result);
        } catch (Exception | OutOfMemoryError e) {
            Log.e("Error cropping image: " + e.getMessage(), e);
            setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** The largest centred rectangle of the source with aspect x:y (the whole image without one). */
    private Rect cropBox(Uri source, int aspectX, int aspectY) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(source);
        BitmapFactory.decodeStream(in, null, bounds);
        in.close();
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0)
            throw new IOException("Cannot read the image " + source);

        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) ((long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) ((long) width * aspectY / aspectX);
            }
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    /** Decodes box from source (subsampled when the output is smaller) and writes it as a JPEG. */
    private void writeCrop(Uri source, Rect box, int maxWidth, int maxHeight, Uri output) throws IOException {
        int outWidth = box.width();
        int outHeight = box.height();
        if (maxWidth > 0 && maxHeight > 0 && (outWidth > maxWidth || outHeight > maxHeight)) {
            float scale = Math.min(maxWidth / (float) outWidth, maxHeight / (float) outHeight);
            outWidth = Math.max(1, Math.round(outWidth * scale));
            outHeight = Math.max(1, Math.round(outHeight * scale));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (box.width() / (options.inSampleSize * 2) >= outWidth
                && box.height() / (options.inSampleSize * 2) >= outHeight) {
            options.inSampleSize *= 2;
        }
        InputStream in = getContentResolver().openInputStream(source);
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (decoded == null)
            throw new IOException("Cannot decode the image " + source);

        // The decoded bitmap may be subsampled: map the box onto it.
        int left = Math.min(box.left / options.inSampleSize, decoded.getWidth() - 1);
        int top = Math.min(box.top / options.inSampleSize, decoded.getHeight() - 1);
        int width = Math.max(1, Math.min(box.width() / options.inSampleSize, decoded.getWidth() - left));
        int height = Math.max(1, Math.min(box.height() / options.inSampleSize, decoded.getHeight() - top));
        Bitmap cropped = Bitmap.createBitmap(decoded, left, top, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);

        // A file Uri is written directly, with no file descriptor from the resolver.
        OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output);
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }
}
