/*
 * Exercises the showcase screen in two tests. Each opens the screen signed in and waits for the
 * six category chips. The link test steps through the category, title and link checks in turn,
 * then asserts the success text and that a short YouTube link is stored in its full watch form.
 * The upload test switches to the second tab, grants the camera and storage permissions by hand,
 * answers the capture intent with a written file, and reads the stored URL back to compare its
 * bytes. The helpers share only the screen and the backend's "showcases" list, which submitted
 * expects to hold exactly one entry.
 */
package com.dravirio.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.ActivityShowcase;
import com.dravirio.android.AppDriver;
import com.dravirio.android.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Submitting a showcase video: a YouTube link with its checks, or an uploaded video. */
public class ShowcaseTest extends AppDriver {

    ActivityShowcase open() throws Exception {
        signIn();
        ActivityShowcase screen = start(ActivityShowcase.class);
        RecyclerView chips = screen.findViewById(R.id.recycler_category);
        // Once the category list has its six chips, the rest of the screen is ready.
        waitFor(() -> chips.getAdapter() != null && chips.getAdapter().getItemCount() == 6);
        assertTrue(((TextView) screen.findViewById(R.id.txt_delhi_address)).getText().toString().contains("New Delhi"));
        return screen;
    }

    static void chip(ActivityShowcase screen, int position) throws Exception {
        RecyclerView chips = screen.findViewById(R.id.recycler_category);
        waitFor(() -> chips.findViewHolderForAdapterPosition(position) != null);
        // The click goes to chip_label inside the item, not to the item view itself.
        chips.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chip_label).performClick();
    }

    static CharSequence error(Activity screen, int id) {
        // Returns null while the layout shows no error.
        return ((TextInputLayout) screen.findViewById(id)).getError();
    }

    JSONObject submitted() throws Exception {
        // Fails unless exactly one showcase was stored.
        assertEquals(1, backend.list("showcases").length());
        return backend.list("showcases").getJSONObject(0);
    }

    @Test
    public void submitAYouTubeLink() throws Exception {
        ActivityShowcase screen = open();
        // Each check in turn: category, title, link.
        click(screen, R.id.button_next);
        assertTrue(screen.findViewById(R.id.txt_error_cat).isShown());
        chip(screen, 1);
        assertFalse(screen.findViewById(R.id.txt_error_cat).isShown());
        click(screen, R.id.button_next);
        assertEquals("Required", error(screen, R.id.linerlayout_name));
        type(screen, R.id.editText_title, "Kathak solo");
        // A link that is not a YouTube link is refused with the same "Required" error as an empty
        // one.
        type(screen, R.id.editText_link, "https://vimeo.com/12345");
        click(screen, R.id.button_next);
        assertEquals("Required", error(screen, R.id.linerlayout_link));
        type(screen, R.id.editText_link, "https://youtu.be/dQw4w9WgXcQ");
        click(screen, R.id.button_next);
        waitFor(() -> screen.findViewById(R.id.lnl_cnt_success).isShown());
        // Chip 1 is the Dance category; chip 0, used in the upload test, is Acting.
        assertEquals("Thank you! Your Dance video \"Kathak solo\" has been submitted.",
                ((TextView) screen.findViewById(R.id.txt_succes_msg)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.txt_media_msg)).getText().toString().contains("within 7 days"));
        JSONObject video = submitted();
        assertEquals("1001 youtube https://www.youtube.com/watch?v=dQw4w9WgXcQ", video.getString("user_id") + " "
                + video.getString("video_type") + " " + video.getString("video_url"));
    }

    @Test
    public void uploadAVideo() throws Exception {
        ActivityShowcase screen = open();
        chip(screen, 0);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        type(screen, R.id.editText_title, "Monologue");
        click(screen, R.id.button_next);
        // txt_error_file shows "Required" until a video is chosen, and then the chosen file's
        // name.
        assertEquals("Required", ((TextView) screen.findViewById(R.id.txt_error_file)).getText().toString());
        // The camera records a video (the permissions granted), which is compressed and uploaded.
        click(screen, R.id.btn_select_video);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The permission result is delivered directly with request code 1, because no system
        // dialog runs here.
        screen.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The next activity started for a result must be the video capture intent.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        File recorded = new File(screen.getCacheDir(), "monologue.mp4");
        // Writes known bytes so that the served upload can be compared with them.
        Files.write(recorded.toPath(), "a recorded video".getBytes());
        // Returns the capture result as a file Uri, the way a camera app would.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        assertEquals("monologue.mp4", ((TextView) screen.findViewById(R.id.txt_error_file)).getText().toString());
        click(screen, R.id.button_next);
        waitFor(() -> screen.findViewById(R.id.lnl_cnt_success).isShown());
        assertEquals("Thank you! Your Acting video \"Monologue\" has been submitted.",
                ((TextView) screen.findViewById(R.id.txt_succes_msg)).getText().toString());
        JSONObject video = submitted();
        assertEquals("native Monologue", video.getString("video_type") + " " + video.getString("video_title"));
        // Fetching video_url must return exactly the bytes that were written.
        try (InputStream served = new URL(video.getString("video_url")).openStream()) {
            assertEquals("a recorded video", new String(readAll(served)));
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; the 4096-byte buffer is never
        // empty, so read never returns 0.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
