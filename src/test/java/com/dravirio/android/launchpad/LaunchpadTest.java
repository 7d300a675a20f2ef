/*
 * Robolectric tests for contests: the home list, a contest's entry grid, an entry's detail and the
 * entry submit screen, each checked against records in the AppDriver backend. Likes are checked
 * both in the screen models and in each backend record's "likes" array, where the signed-in user
 * 1001 is added or removed. The submission tests answer the file pickers themselves through
 * receiveResult and make files of exact sizes, so the size check and the uploaded byte counts can
 * be asserted. Helpers at the end find views, models and backend data for the tests.
 */
package com.dravirio.android.launchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.AudionControler;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.LancpdContestDetail;
import com.dravirio.android.LaunchpadHome;
import com.dravirio.android.LaunchpadSubmitEntry;
import com.dravirio.android.LaunchpadVideoFrmTalent;
import com.dravirio.android.LcpadContEntSuc;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.R;
import com.dravirio.android.TestCamera;
import com.dravirio.android.crop.CropImageActivity;
import com.dravirio.android.model.LaunchpadDetailModel;
import com.dravirio.android.model.LaunchpadHomeModel;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.ResizableCameraPreview;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Launchpad: contests on the home screen, a contest's entries, an entry, and submitting an entry. */
public class LaunchpadTest extends AppDriver {

    @Test
    public void homeShowsFeaturedLiveAndPastContestsAndLikes() throws Exception {
        signIn();
        LaunchpadHome home = start(LaunchpadHome.class);
        ListView list = home.findViewById(R.id.competition_listview);
        // The live list starts with 6 contests.
        waitFor(() -> list.getCount() == 6);
        assertEquals("Dance Like Nobody's Watching", text(home, R.id.contest_title));
        click(home, R.id.past_comptn_layout);
        // The wait needs both conditions, because the count alone could briefly match while the
        // past contests are still loading.
        waitFor(() -> list.getCount() == 5 && contest(list, 4).getContest_id().equals("205"));
        // This text helper accepts a row View as well as an Activity.
        assertEquals("ENDED", text(list.getChildAt(0), R.id.txt_end_head));

        click(home, R.id.frsh_comptn_layout);
        click(home, R.id.like_txt);
        waitFor(() -> icon(home.findViewById(R.id.like_txt)) == R.drawable.tt_like_fill);
        // The like appends the signed-in user 1001 after the users already in contest 101's list.
        assertEquals("[\"3001\",\"3002\",\"1001\"]", likes("contests", "contest_id", "101"));
        assertEquals("3", contest(list, 0).getLike());
        // Row 0 holds the same contest as the header. Unliking it from the row drops the count
        // from 3 to 2, resets the header icon and removes 1001 from the backend.
        list.getChildAt(0).findViewById(R.id.like_txt).performClick();
        waitFor(() -> contest(list, 0).getIs_like().equals("0"));
        assertEquals("2", contest(list, 0).getLike());
        assertEquals(R.drawable.tt_like, icon(home.findViewById(R.id.like_txt)));
        assertEquals("[\"3001\",\"3002\"]", likes("contests", "contest_id", "101"));
    }

    @Test
    public void contestDetailPagesEntriesLikesAndSubmits() throws Exception {
        signIn();
        LancpdContestDetail detail = openContest();
        GridView grid = detail.findViewById(R.id.grid_listview);
        waitFor(() -> grid.getCount() == 6);
        assertEquals("submit your entry", text(detail, R.id.submit_entry_txt));
        grid.getChildAt(0).findViewById(R.id.like_txt).performClick();
        waitFor(() -> entry(grid, 0).getIs_like().equals("1"));
        assertEquals("2", entry(grid, 0).getLike());
        // Liking entry 2001 adds 1001 after the one existing like, which raises the count to 2.
        assertEquals("[\"3002\",\"1001\"]", likes("entries", "entry_id", "2001"));

        // With no payment status set, the submit tap opens the submit screen, carrying contest 101
        // and its "video" media type.
        click(detail, R.id.submit_lyt);
        Intent submit = started(detail, LaunchpadSubmitEntry.class);
        assertEquals("101", submit.getStringExtra("contest_id"));
        assertEquals("video", submit.getStringExtra("cover_media_type"));

        backend.find("users", "user_id", "1001").put("payment_status", "1");
        // Starting the home screen again reloads the user, and the detail reads the result from
        // the static checkPaymentstatus. With status "1", the next submit tap opens GoPremium.
        start(LaunchpadHome.class);
        waitFor(() -> "1".equals(LancpdContestDetail.checkPaymentstatus));
        click(detail, R.id.submit_lyt);
        started(detail, GoPremium.class);
    }

    @Test
    public void entryDetailShowsEntryOthersLikeAndPortfolio() throws Exception {
        signIn();
        LancpdContestDetail detail = openContest();
        GridView contestGrid = detail.findViewById(R.id.grid_listview);
        waitFor(() -> contestGrid.getCount() == 6);
        contestGrid.getChildAt(0).findViewById(R.id.image_view).performClick();
        LaunchpadVideoFrmTalent entry = next(detail, LaunchpadVideoFrmTalent.class);
        GridView others = entry.findViewById(R.id.grid_listview);
        // The other entries grid holds 5 entries, starting with 2002, after the opened entry 2001.
        waitFor(() -> others.getCount() == 5);
        assertEquals("Dance entry 1", text(entry, R.id.title_txt));
        assertEquals("Ravi Kumar", text(entry, R.id.profile_name));
        assertEquals("Dancer | Delhi", text(entry, R.id.location_txt));
        assertEquals("2002", entry(others, 0).getEntry_id());

        click(entry, R.id.like_txt);
        waitFor(() -> icon(entry.findViewById(R.id.like_txt)) == R.drawable.tt_like_fill);
        assertEquals("[\"3002\",\"1001\"]", likes("entries", "entry_id", "2001"));
        click(entry, R.id.profile_view_layout);
        // The portfolio opens for the entry's author, user 3001, with category 4.
        Intent portfolio = started(entry, MainActivityNew.class);
        assertEquals("3001", portfolio.getStringExtra("user_id"));
        assertEquals("4", portfolio.getStringExtra("cat_id"));
    }

    @Test
    public void submitVideoFileUploadsAndAddsEntry() throws Exception {
        signIn();
        LaunchpadSubmitEntry submit = submitScreen("104", "video");
        click(submit, R.id.upload_txt);
        // A 2048-byte file is picked. The stored media URL is then read back to check that the
        // same number of bytes arrived.
        pick(submit, Uri.fromFile(file("dance.mp4", 2048)));
        assertEquals("file selected", text(submit, R.id.fileurl_txt));
        LcpadContEntSuc done = send(submit, "My monologue");

        JSONObject stored = backend.find("entries", "contest_id", "104");
        assertEquals("My monologue", stored.getString("title"));
        assertEquals(2048, new URL(stored.getString("media_file")).openStream().readAllBytes().length);
        // The share link is the base URL, then "showcase/entry?entry_id=", then the new entry's
        // id.
        assertEquals(Constant.BASE_URL + "showcase/entry?entry_id=" + stored.getString("entry_id"),
                done.getIntent().getStringExtra("shareUrl"));
    }

    @Test
    public void submitCroppedImageSendsTheCrop() throws Exception {
        signIn();
        LaunchpadSubmitEntry submit = submitScreen("105", "image");
        click(submit, R.id.upload_txt);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "look.jpg");
        ImageIO.write(new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Robolectric's MediaStore answers with a 100 x 100 bitmap unless told the picked image's size.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(photo), 1000, 1000);
        pick(submit, Uri.fromFile(photo));
        Intent cropIntent = started(submit, CropImageActivity.class);
        // Robolectric on Java 17 can't open a file Uri for writing: the crop is written to memory.
        shadowOf(submit.getContentResolver()).registerOutputStream(
                cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayOutputStream());
        Activity crop = start(CropImageActivity.class, cropIntent);
        shadowOf(submit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals("file selected", text(submit, R.id.fileurl_txt));
        send(submit, "Street look");

        JSONObject stored = backend.find("entries", "contest_id", "105");
        // On the 1000 × 1000 photo, the crop is an 800 wide by 1000 high box in the middle: x1 =
        // (1000 − 800) / 2 = 100 and x2 = 900.
        assertEquals("{\"x1\":100,\"y1\":0,\"x2\":900,\"y2\":1000}", stored.getJSONObject("crop").toString());
        assertTrue(stored.getString("media_file").endsWith(".jpg"));
    }

    @Test
    public void recordingComesBackToSubmit() throws Exception {
        signIn();
        LaunchpadSubmitEntry submit = submitScreen("104", "video");
        click(submit, R.id.camerra_txt);
        TestCamera camera = next(submit, TestCamera.class);
        assertEquals("LaunchpadEntry", camera.getIntent().getStringExtra("launchpadPage"));
        // The same control is clicked twice: the first click starts the recording and the second
        // ends it.
        click(camera, R.id.plat_start_layout);
        click(camera, R.id.plat_start_layout);
        // Robolectric's recorder writes nothing: the recording is put where it was told to write.
        Files.write(ResizableCameraPreview.mainFile.toPath(), new byte[4096]);
        AudionControler controler = next(camera, AudionControler.class);
        assertEquals("ok", text(controler, R.id.submit_txt));
        click(controler, R.id.submit_txt);
        LaunchpadSubmitEntry back = next(controler, LaunchpadSubmitEntry.class);
        assertEquals("file selected", text(back, R.id.fileurl_txt));
        send(back, "Recorded monologue");
        // The 4096 bytes written above are what the backend stores.
        assertEquals(4096, new URL(backend.find("entries", "contest_id", "104").getString("media_file"))
                .openStream().readAllBytes().length);
    }

    @Test
    public void submitChecksRulesTitleFileSizeAndEndedContest() throws Exception {
        signIn();
        LaunchpadSubmitEntry submit = submitScreen("104", "video");
        click(submit, R.id.contest_rule_txt);
        HowAboutPrivacy rules = next(submit, HowAboutPrivacy.class);
        String rulesPage = shadowOf((WebView) rules.findViewById(R.id.webView_data)).getLastLoadedUrl();
        // The rules page URL is fetched directly to check its content.
        assertTrue(new String(new URL(rulesPage).openStream().readAllBytes()).contains("One entry per talent"));
        click(submit, R.id.submit_txt);
        settle();
        // With the rules box unticked, submit shows no dialog at all.
        assertEquals("", dialogText());

        click(submit, R.id.contest_rule_chkbox);
        click(submit, R.id.submit_txt);
        assertTrue(dialogText().contains("Please enter title"));
        type(submit, R.id.title_etd, "Monologue");
        click(submit, R.id.submit_txt);
        assertEquals("Please select video file.", toast());

        click(submit, R.id.upload_txt);
        // 60 × 1024 × 1024 + 1024 = 62,915,584 bytes, just over the 60 MB limit.
        pick(submit, Uri.fromFile(file("big.mp4", 60L * 1024 * 1024 + 1024)));
        click(submit, R.id.submit_txt);
        assertEquals("file size should be max 60MB also try uploading on faster internet connection", toast());

        click(submit, R.id.upload_txt);
        pick(submit, Uri.fromFile(file("small.mp4", 100)));
        // An end date in the past makes the submit fail with the ended message, and no entry is
        // stored.
        backend.find("contests", "contest_id", "104").put("end_date", "2001-01-01 10:00");
        click(submit, R.id.submit_txt);
        waitFor(() -> dialogText().contains("This contest has ended."));
        assertEquals(null, backend.find("entries", "contest_id", "104"));
    }

    // ---- helpers ----

    /** The featured contest, opened from the home screen's main image. */
    private LancpdContestDetail openContest() throws Exception {
        LaunchpadHome home = start(LaunchpadHome.class);
        waitFor(() -> text(home, R.id.contest_title).length() > 0);
        click(home, R.id.main_image);
        return next(home, LancpdContestDetail.class);
    }

    /** LaunchpadSubmitEntry as the contest detail starts it. */
    private static LaunchpadSubmitEntry submitScreen(String contestId, String type) {
        return start(LaunchpadSubmitEntry.class, new Intent(RuntimeEnvironment.getApplication(), LaunchpadSubmitEntry.class)
                .putExtra("cover_media_type", type).putExtra("contest_id", contestId));
    }

    /** Answers the picker the screen opened last with the file. */
    private static void pick(Activity screen, Uri picked) throws Exception {
        // Takes the next intent started for a result and answers it with RESULT_OK and the picked
        // Uri as its data.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Types the title, ticks the rules box, submits, and waits for the success screen. */
    private static LcpadContEntSuc send(LaunchpadSubmitEntry submit, String title) throws Exception {
        type(submit, R.id.title_etd, title);
        click(submit, R.id.contest_rule_chkbox);
        click(submit, R.id.submit_txt);
        return next(submit, LcpadContEntSuc.class);
    }

    /** The intent from started for the screen (the intents started before it are passed over). */
    private static File file(String name, long size) throws Exception {
        // setLength gives the file its exact size without writing content, and reading it returns
        // zero bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        RandomAccessFile data = new RandomAccessFile(file, "rw");
        data.setLength(size);
        data.close();
        return file;
    }

    private String likes(String key, String field, String id) throws Exception {
        return backend.find(key, field, id).getJSONArray("likes").toString();
    }

    private static String text(Object in, int id) {
        // Searches either an Activity or a View, so the same helper reads screen text and list row
        // text.
        TextView view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((android.view.View) in).findViewById(id);
        return view.getText().toString();
    }

    private static int icon(TextView view) {
        // Index 0 is the left compound drawable. The id of the resource it was created from is
        // compared against R.drawable values.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static LaunchpadHomeModel contest(ListView list, int position) {
        return (LaunchpadHomeModel) list.getItemAtPosition(position);
    }

    private static LaunchpadDetailModel entry(GridView grid, int position) {
        return (LaunchpadDetailModel) grid.getItemAtPosition(position);
    }
}
