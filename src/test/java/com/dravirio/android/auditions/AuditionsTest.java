/*
 * Drives the audition flow under Robolectric. Each test signs in, opens a job's detail page and
 * presses Apply to reach the audition brief, then sends a video by recording, a device upload, a
 * portfolio pick or a web link. It then checks the application that backend holds for the job, and
 * what the screens show. The helpers chain: detail loads the job page, brief presses Apply on it,
 * recording fills the intro and chooses Record, and record runs the camera screen. Two pieces of
 * state are shared and read after each step: the RETRYODITION setting, a JSON array of jobid/vpath
 * objects for takes not yet sent, and ResizableCameraPreview.vedioPath, the path of the latest
 * take.
 */
package com.dravirio.android.auditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.AudionControler;
import com.dravirio.android.Audition;
import com.dravirio.android.AuditionNew1;
import com.dravirio.android.DashBoard;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.PenditionAudition;
import com.dravirio.android.PickPortfolioVid;
import com.dravirio.android.R;
import com.dravirio.android.TestCamera;
import com.dravirio.android.util.constant.ResizableCameraPreview;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

/** Auditions: record, upload from the device, a portfolio video or a link; the brief's checks; pending retries. */
public class AuditionsTest extends AppDriver {

    /**
     * Opens the job detail for jobId with the two extras it is given, and returns only once its
     * WebView has been asked to load a URL. Callers such as brief press Apply only after that
     * point.
     */
    private static HowAboutPrivacy detail(String jobId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HowAboutPrivacy.class)
                .putExtra("job_id", jobId).putExtra("job_name", "job " + jobId);
        HowAboutPrivacy detail = start(HowAboutPrivacy.class, intent);
        WebView page = detail.findViewById(R.id.webView_data);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return detail;
    }

    /** The audition brief, as the job detail's Apply opens it. */
    private static AuditionNew1 brief(String jobId) throws Exception {
        HowAboutPrivacy detail = detail(jobId);
        click(detail, R.id.applycancel_jobs_btn);
        // Pressing Apply on the detail screen is expected to start AuditionNew1, and next hands
        // back that started screen.
        return next(detail, AuditionNew1.class);
    }

    /** The brief with the intro typed and Record chosen; Proceed opens the recording screen. */
    private static Audition recording(String jobId, String aboutMe) throws Exception {
        AuditionNew1 brief = brief(jobId);
        type(brief, R.id.aboutme_edt, aboutMe);
        click(brief, R.id.record_rd_btn);
        click(brief, R.id.proceedn_txt);
        return next(brief, Audition.class);
    }

    /**
     * Reads a view's current text by id. The cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Records a clip on the recorder (the device writes it where the recorder was told) and stops. */
    private static AudionControler record(Audition audition) throws Exception {
        // Tapping the bottom bar opens TestCamera. The first tap on the start layout begins
        // recording, which the label switching to "stop" confirms.
        click(audition, R.id.botum_layout_gopremium);
        TestCamera camera = next(audition, TestCamera.class);
        click(camera, R.id.plat_start_layout);
        assertEquals("stop", text(camera, R.id.play_txt));
        // The bytes "take" are what the upload checks later fetch back from video_url, so each
        // sent recording is compared against this content.
        Files.write(new File(ResizableCameraPreview.vedioPath).toPath(), "take".getBytes());
        // The second tap on the same layout stops recording and moves on to AudionControler.
        click(camera, R.id.plat_start_layout);
        return next(camera, AudionControler.class);
    }

    /** The Audition screen that the apply opens, showing the reply's message. */
    private static Audition applied(Activity from, String title) throws Exception {
        Audition done = next(from, Audition.class);
        // The expected message embeds the job title: for "Short film lead" it must read "Your
        // audition for Short film lead has been sent.".
        assertEquals("Your audition for " + title + " has been sent.", text(done, R.id.message_txt));
        return done;
    }

    /** Answers the video picker with the file. */
    private static void pickVideo(Activity brief, File video) {
        // Replies RESULT_OK, with a file Uri, to the intent the brief last started for a result.
        // The brief then handles the video as picked. The file need not exist:
        // uploadAVideoFromTheDevice first passes one that does not.
        shadowOf(brief).receiveResult(shadowOf(brief).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    private JSONObject application(String jobId) throws Exception {
        return backend.find("applications", "job_id", jobId);
    }

    private static String fetch(String url) throws Exception {
        // With the \A delimiter, Scanner returns the whole body as a single token, so it can be
        // compared with the exact bytes written.
        return new Scanner(new URL(url).openStream()).useDelimiter("\\A").next();
    }

    @Test
    public void recordRetakeAndSubmitUploadsAndApplies() throws Exception {
        signIn();
        Audition audition = recording("3003", "Trained in theatre.");
        // The Audition screen loads the same job's detail page for job 3003.
        assertTrue(shadowOf((WebView) audition.findViewById(R.id.webView_data)).getLastLoadedUrl().endsWith("jobs/detail?job_id=3003"));
        AudionControler first = record(audition);
        String firstTake = ResizableCameraPreview.vedioPath;
        // Right after the first take, the first retry entry points at its path, so an unsent take
        // can be found again later.
        assertEquals(firstTake, new JSONArray(settings.getString("RETRYODITION")).getJSONObject(0).getString("vpath"));
        // Building a second AudionControler from the same intent recreates the screen. The take
        // must survive that, which the next line checks.
        Robolectric.buildActivity(AudionControler.class, first.getIntent()).setup(); // as a rotation recreates it
        assertTrue(new File(firstTake).exists());
        click(first, R.id.retake_txt);
        // If two takes started in the same second they would share a path, and the check that the
        // first file is gone would then hit the new take too.
        Thread.sleep(1100); // a new take is named by the second it starts in
        AudionControler second = record(next(first, Audition.class));
        // A retake deletes the old file and replaces its retry entry rather than adding one, so
        // the list stays at length 1.
        assertFalse(new File(firstTake).exists());
        assertEquals(1, new JSONArray(settings.getString("RETRYODITION")).length());
        click(second, R.id.submit_txt);
        applied(second, "Short film lead");
        JSONObject sent = application("3003");
        assertEquals("take", fetch(sent.getString("video_url")));
        assertEquals("native", sent.getString("video_type"));
        assertEquals("Trained in theatre.", sent.getString("about_me"));
        // After a successful send, the entry is blanked to empty jobid and vpath instead of being
        // removed, so the array still holds one object.
        assertEquals("[{\"jobid\":\"\",\"vpath\":\"\"}]", settings.getString("RETRYODITION"));
        assertFalse(new File(ResizableCameraPreview.vedioPath).exists());
        // Reopening the job's detail now shows APPLIED on the Apply button.
        assertEquals("APPLIED", text(detail("3003"), R.id.applycancel_jobs_btn));
    }

    @Test
    public void uploadAVideoFromTheDevice() throws Exception {
        signIn();
        AuditionNew1 brief = brief("3007");
        click(brief, R.id.upload_rd_btn);
        click(brief, R.id.proceedn_txt);
        // The file is not created yet, so the first pick names a missing file.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dance.mp4");
        pickVideo(brief, video);
        // Uploading the missing file fails with this dialog, and nothing is applied.
        waitFor(() -> dialogText().contains("Unable to upload the file. Please try again."));
        // Once the file holds "steps", the same picker reply succeeds on a second Proceed.
        Files.write(video.toPath(), "steps".getBytes());
        click(brief, R.id.proceedn_txt);
        pickVideo(brief, video);
        applied(brief, "Contemporary dancers for a music video");
        assertEquals("steps", fetch(application("3007").getString("video_url")));
        // The picked device file is kept, unlike recorded takes, which are deleted after sending.
        assertTrue(video.exists());
    }

    @Test
    public void sendAPortfolioVideo() throws Exception {
        // Two portfolio videos for user 1001. They are stored before signIn so the picker grid
        // shows both.
        JSONArray videos = new JSONArray()
                .put(new JSONObject().put("id", "71").put("video_name", "Showreel").put("video_type", "youtube")
                        .put("video_url", "https://www.youtube.com/watch?v=reel1"))
                .put(new JSONObject().put("id", "72").put("video_name", "Solo").put("video_type", "native")
                        .put("video_url", "https://videos.example/solo.mp4"));
        backend.find("users", "user_id", "1001").put("videos", videos);
        signIn();
        AuditionNew1 brief = brief("3007");
        click(brief, R.id.choose_vid_rd_btn);
        click(brief, R.id.proceedn_txt);
        PickPortfolioVid pick = next(brief, PickPortfolioVid.class);
        GridView grid = pick.findViewById(R.id.video_portfolio_grdview);
        // The grid fills asynchronously, so the test waits for both cells before tapping.
        waitFor(() -> grid.getChildCount() == 2);
        click(pick, R.id.submit_txt);
        // Submitting with no video selected shows this prompt instead of applying.
        assertTrue(dialogText().contains("Please select any one video"));
        // Selects the second cell, "Solo", through its check layout.
        grid.getChildAt(1).findViewById(R.id.LayoutCheck).performClick();
        click(pick, R.id.submit_txt);
        Audition done = applied(pick, "Contemporary dancers for a music video");
        // The add-to-portfolio link is hidden because the sent video already comes from the
        // portfolio.
        assertEquals(View.GONE, done.findViewById(R.id.add_aud_port_txt).getVisibility());
        // The application carries the chosen video's url and type unchanged.
        assertEquals("https://videos.example/solo.mp4", application("3007").getString("video_url"));
        assertEquals("native", application("3007").getString("video_type"));
    }

    @Test
    public void sendALinkThenAddItToThePortfolio() throws Exception {
        signIn();
        AuditionNew1 brief = brief("3007");
        click(brief, R.id.weburl_rd_btn);
        // The typed text has prose before the link, yet the stored video_url is the bare link, so
        // the app extracts the URL from the text.
        type(brief, R.id.youtubeurl_edt, "my reel: https://www.youtube.com/watch?v=abc123");
        click(brief, R.id.proceedn_txt);
        Audition done = applied(brief, "Contemporary dancers for a music video");
        assertEquals("https://www.youtube.com/watch?v=abc123", application("3007").getString("video_url"));
        assertEquals("youtube", application("3007").getString("video_type"));
        // The add-to-portfolio dialog takes the title in the edittext_emailid field, and the title
        // is stored as video_name.
        click(done, R.id.add_aud_port_txt);
        Dialog title = ShadowDialog.getLatestDialog();
        ((TextView) title.findViewById(R.id.edittext_emailid)).setText("Dance reel");
        title.findViewById(R.id.textView_send).performClick();
        waitFor(() -> dialogText().contains("Video added successfully."));
        JSONObject added = backend.find("users", "user_id", "1001").getJSONArray("videos").getJSONObject(0);
        assertEquals("Dance reel", added.getString("video_name"));
        assertEquals("https://www.youtube.com/watch?v=abc123", added.getString("video_url"));

        // A second application, to job 3003, shows the intro field, so an intro is typed before
        // the link.
        AuditionNew1 song = brief("3003");
        type(song, R.id.aboutme_edt, "Singer.");
        click(song, R.id.weburl_rd_btn);
        type(song, R.id.youtubeurl_edt, "https://soundcloud.com/asha/demo");
        click(song, R.id.proceedn_txt);
        Audition sung = applied(song, "Short film lead");
        assertEquals("soundcloud", application("3003").getString("video_type"));
        click(sung, R.id.add_aud_port_txt);
        // A SoundCloud link is added to the user's audios, not videos, with the link carried as a
        // url= value inside stream_url.
        waitFor(() -> dialogText().contains("Audio added successfully."));
        assertTrue(backend.find("users", "user_id", "1001").getJSONArray("audios").getJSONObject(0)
                .getString("stream_url").contains("url=https://soundcloud.com/asha/demo"));
    }

    @Test
    public void briefChecksTheIntroTheOptionAndTheLink() throws Exception {
        // The user's saved about_me is prefilled into the brief's intro for jobs that show it.
        backend.find("users", "user_id", "1001").put("about_me", "Actor from Pune.");
        signIn();
        AuditionNew1 plain = brief("3007");
        // Job 3007 hides the intro, while job 3003 shows it. The checks then run in order: option
        // chosen, intro present, link present, link host.
        assertEquals(View.GONE, plain.findViewById(R.id.about_me_layout).getVisibility());
        click(plain, R.id.proceedn_txt);
        assertTrue(dialogText().contains("Please select an option"));
        AuditionNew1 brief = brief("3003");
        assertEquals(View.VISIBLE, brief.findViewById(R.id.about_me_layout).getVisibility());
        assertEquals("Actor from Pune.", text(brief, R.id.aboutme_edt));
        // An intro of only spaces counts as empty.
        type(brief, R.id.aboutme_edt, "  ");
        click(brief, R.id.weburl_rd_btn);
        click(brief, R.id.proceedn_txt);
        assertTrue(dialogText().contains("Brief introduction required"));
        type(brief, R.id.aboutme_edt, "Actor from Pune.");
        click(brief, R.id.proceedn_txt);
        assertTrue(dialogText().contains("YouTube or SoundCloud link required"));
        // A link without a scheme gets the same "required" message as an empty one. A link with a
        // scheme but another host gets "Please enter valid url".
        type(brief, R.id.youtubeurl_edt, "www.youtube.com/watch?v=abc123");
        click(brief, R.id.proceedn_txt);
        assertTrue(dialogText().contains("YouTube or SoundCloud link required"));
        type(brief, R.id.youtubeurl_edt, "https://vimeo.com/12345");
        click(brief, R.id.proceedn_txt);
        assertTrue(dialogText().contains("Please enter valid url"));
        settle();
        // None of the refused attempts created an application.
        assertEquals(0, backend.list("applications").length());
    }

    @Test
    public void aRecordingLeftUnsentIsRetriedFromThePendingList() throws Exception {
        File other = File.createTempFile("other", ".mp4");
        // Seeds a pending entry for another job that points at a temp file, so the dashboard later
        // counts two pending takes.
        settings.saveString("RETRYODITION", new JSONArray()
                .put(new JSONObject().put("jobid", "3007").put("vpath", other.getPath())).toString());
        signIn();
        AudionControler unsent = record(recording("3003", "Actor."));
        String take = ResizableCameraPreview.vedioPath;
        // Finishing without Submit leaves the take unsent, and a new brief for the same job warns
        // about it.
        unsent.finish();
        assertTrue(text(brief("3003"), R.id.mess_txt).contains("has not been uploaded yet"));

        Intent home = new Intent(RuntimeEnvironment.getApplication(), DashBoard.class).putExtra("signout", "signout")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The dashboard is built directly with these extras and flags. Cycling it from pause to
        // resume reruns its resume path, after which the pending count is awaited.
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class, home).setup();
        DashBoard dash = controller.get();
        controller.pause().stop().restart().start().resume();
        waitFor(() -> text(dash, R.id.pendind_aud_textview).equals("there are 2 pending auditions"));
        click(dash, R.id.pendind_aud_lay);
        PenditionAudition pending = next(dash, PenditionAudition.class);
        ListView rows = pending.findViewById(R.id.pending_audition_list);
        settle();
        // Row 1 is the 3003 take, because the seeded 3007 entry comes first in the retry array.
        rows.getChildAt(1).findViewById(R.id.uploadvid_imgview).performClick();
        applied(pending, "Short film lead");
        assertEquals("take", fetch(application("3003").getString("video_url")));
        assertFalse(new File(take).exists());
        // The sent entry is blanked in place while the seeded 3007 entry stays first. The count
        // below drops to 1, so blank entries are not counted.
        JSONArray left = new JSONArray(settings.getString("RETRYODITION"));
        assertEquals("3007", left.getJSONObject(0).getString("jobid"));
        assertEquals("", left.getJSONObject(1).getString("jobid"));
        controller.pause().stop().restart().start().resume();
        waitFor(() -> text(dash, R.id.pendind_aud_textview).equals("there is 1 pending audition"));
    }

    @Test
    public void theBannerPlaysTheTakeNotYetSent() throws Exception {
        // Writes a take under external storage at castingapp/auditionVideo and records it as
        // pending for job 3003.
        File take = new File(Environment.getExternalStorageDirectory(), "castingapp/auditionVideo/VID_unsent.mp4");
        take.getParentFile().mkdirs();
        Files.write(take.toPath(), "take".getBytes());
        settings.saveString("RETRYODITION", new JSONArray().put(new JSONObject().put("jobid", "3003").put("vpath", take.getPath())).toString());
        signIn();
        Audition banner = recording("3003", "Actor.");
        // The upload banner is visible because an unsent take exists for this job.
        assertEquals(View.VISIBLE, banner.findViewById(R.id.message_layoutwith_upload).getVisibility());
        click(banner, R.id.play_vid_txt);
        Intent play = shadowOf(banner).getNextStartedActivity();
        // Play starts an intent whose data Uri reads back "take", so the banner plays the pending
        // file.
        assertEquals("take", new Scanner(banner.getContentResolver().openInputStream(play.getData())).next());
    }
}
