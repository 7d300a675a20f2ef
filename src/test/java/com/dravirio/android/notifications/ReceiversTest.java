/*
 * Delivers broadcasts straight to the app's SMS and rate-app receivers, then drives two upload
 * services directly. UploadPic is bound with a photo file and reports through a callback.
 * FileUploader is started for an audition file path. The checks read the saved rate flag, the
 * uploaded image count on user 1001, and the notification posted for the failed upload, using
 * PushTest's helpers for posted notifications.
 */
package com.dravirio.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.dravirio.android.AppController;
import com.dravirio.android.AppDriver;
import com.dravirio.android.SmsReceiver;
import com.dravirio.android.service.FileUploader;
import com.dravirio.android.service.UploadPic;
import com.dravirio.android.util.constant.broadcast.RateAppReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The receivers and services the manifest declares, when the host delivers to them. */
public class ReceiversTest extends AppDriver {

    @Test
    public void theReceiversAndServicesDoTheirWorkWhenDeliveredTo() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Explicit Intents name each receiver class, so delivery does not depend on an action.
        // Only the rate receiver's effect, the NEED_RATE flag, is checked.
        app.sendBroadcast(new Intent(app, SmsReceiver.class));
        app.sendBroadcast(new Intent(app, RateAppReceiver.class));
        settle();
        assertTrue(settings.getBoolean("NEED_RATE"));

        // UploadPic uploads the photos it is bound with and reports the replies.
        File photo = File.createTempFile("look", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // The files extra holds a File array, and the same Intent is used both to build and to
        // bind the service.
        Intent bind = new Intent(app, UploadPic.class).putExtra("files", new File[]{photo});
        UploadPic service = Robolectric.buildService(UploadPic.class, bind).create().get();
        // Holds the completion result so the anonymous callback below can write it.
        final String[][] replies = new String[1][];
        ((UploadPic.LocalBinder) service.onBind(bind)).getService().setCallBack(new UploadPic.CallBack() {
            @Override
            public void onOperationCompleted(String[] result) {
                replies[0] = result;
            }

            @Override
            public void onOperationProgress(int percent) {
            }
        });
        // Progress calls are ignored and only completion is waited for. User 1001 must then hold
        // one image.
        waitFor(() -> replies[0] != null);
        assertTrue(replies[0][0], replies[0][0].contains("1 image(s) received."));
        assertEquals(1, backend.find("users", "user_id", "1001").getJSONArray("images").length());

        // An audition upload that fails away from the audition screen is reported by a notification.
        AppController.activityName = "";
        // The path /gone.mp4 names no file the test created. The resulting failure notification
        // must open the dashboard.
        Robolectric.buildService(FileUploader.class, new Intent(app, FileUploader.class).putExtra("file_path", "/gone.mp4")
                .putExtra("user_id", "1001").putExtra("job_id", "3001")).create().startCommand(0, 1);
        waitFor(() -> PushTest.posted().size() == 1);
        Notification failed = PushTest.posted().get(0);
        assertEquals("unable to upload Audition", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.dravirio.android.DashBoardNew", PushTest.target(failed).getComponent().getClassName());
    }
}
