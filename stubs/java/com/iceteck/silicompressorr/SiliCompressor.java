package com.iceteck.silicompressorr;

// Stand-in for SiliCompressor: "compresses" a video by copying it unchanged into the destination folder
// under a new name, so the result is as playable as the source.

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * videoFilePath may be a plain path, a file:// URI or a content:// URI. The width, height and
     * bitrate are not used. Returns the path of the new file in destinationDir.
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight,
                                int bitrate) throws URISyntaxException {
        String name = new File(videoFilePath).getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : ".mp4";
        File out = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + extension);
        try {
            InputStream in;
            if (videoFilePath.startsWith("content:")) {
                in = context.getContentResolver().openInputStream(Uri.parse(videoFilePath));
            } else if (videoFilePath.startsWith("file:")) {
                in = new FileInputStream(new File(new URI(videoFilePath)));
            } else {
                in = new FileInputStream(videoFilePath);
            }
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            } finally {
                in.close();
                os.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not copy " + videoFilePath, e);
        }
        return out.getAbsolutePath();
    }
}
