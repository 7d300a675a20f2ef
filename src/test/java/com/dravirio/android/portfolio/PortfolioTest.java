/*
 * Drives the portfolio screens end to end under Robolectric. Each test signs in, seeds or reads
 * user records in the backend as JSON, opens a screen, clicks its views and checks both what is
 * shown and what was stored. Small helpers write real files into the app cache, answer the result
 * requests that pickers, crop and form screens start, and pick items in the latest alert. Records
 * returned by backend.find are changed in place with put before a screen opens, so the screen
 * loads the seeded values. Most checks go through waitFor or idle the main looper instead of
 * asserting at once.
 */
package com.dravirio.android.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.textfield.TextInputLayout;

import com.dravirio.android.AddTagNew;
import com.dravirio.android.AppDriver;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HackyViewPager;
import com.dravirio.android.HeadlineSummary;
import com.dravirio.android.HeadlineSummaryNew;
import com.dravirio.android.HowAboutPrivacyNew;
import com.dravirio.android.MainActivity;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.PicUploadActivityy;
import com.dravirio.android.R;
import com.dravirio.android.ShowMorePortfolio;
import com.dravirio.android.WebViewPreview;
import com.dravirio.android.YoutubeVideoPlayActivity;
import com.dravirio.android.autolable.AutoLabelUI;
import com.dravirio.android.crop.CropImageActivity;
import com.dravirio.android.util.constant.Constant;
import com.nguyenhoanglam.imagepicker.model.Image;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The portfolio: header, gallery, photos, account image, videos, audio, documents, show more, tags. */
public class PortfolioTest extends AppDriver {

    /** A real image file; the stand-in decoder is told its size. */
    private static File image(String name, int width, int height) throws Exception {
        // Files go in the app cache dir under the given name, so reusing a name such as look.png
        // writes over the earlier file at the same path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A new BufferedImage is all zero pixels, so the PNG stays small on disk. Only its
        // dimensions differ between calls, and imageSizeChecks appends bytes when it needs a large
        // file.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        // Bitmap decoding under Robolectric reports these hinted sizes for this Uri, so the app's
        // dimension checks see exactly width by height.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), width, height);
        return file;
    }

    /**
     * Writes exactly size zero bytes. For example, 10 * 1024 * 1024 + 1 gives a file one byte over
     * 10 MiB. The document checks depend only on the name and the length.
     */
    private static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /** Answers the latest request for a result, as the screen it started would. */
    private static void answer(Activity from, int code, Intent data) {
        // getNextStartedActivityForResult takes the oldest pending request off the queue, so each
        // call answers one request in the order they were started. There must be a pending
        // request, or reading its intent fails.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, code, data);
        // Idling delivers onActivityResult and any work it posts before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Relays whatever the child passed to setResult, such as the crop screen's output or a form's
     * saved entry, back to the screen that started it.
     */
    private static void returnTo(Activity from, Activity child) {
        answer(from, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * User 1001 is the signed-in user. The returned object is live, so put on it changes what
     * screens load afterwards.
     */
    private JSONObject asha() throws Exception {
        return backend.find("users", "user_id", "1001");
    }

    /**
     * Category "1" is passed with the user id. The wait ends once add_photo can be found, which is
     * the point the other helpers rely on to find views.
     */
    private MainActivityNew portfolio(String userId) throws Exception {
        MainActivityNew portfolio = start(MainActivityNew.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivityNew.class).putExtra("user_id", userId).putExtra("cat_id", "1"));
        waitFor(() -> portfolio.findViewById(R.id.add_photo) != null);
        return portfolio;
    }

    /** Clicks the view id of item i of the grid. */
    private static void tap(GridView grid, int i, int id) {
        // Asks the adapter for a fresh view of item i instead of an on-screen child, so this works
        // even when the grid has laid out nothing. The click reaches whatever listener the adapter
        // set on that view.
        grid.getAdapter().getView(i, null, grid).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the latest alert. */
    private static String alert() {
        // Throws if no alert has been shown yet, which is why galleryReplyBranches checks for null
        // before calling it.
        return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /** Picks item (or, for -1, the positive button) of the latest alert. */
    private static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Photo deletion shows a list dialog and uses item 0, while video, audio, document and
        // account-image removal confirm with the positive button, passed as -1.
        if (item < 0)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else
            shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Activity activity, int gridId) {
        GridView grid = activity.findViewById(gridId);
        // A hidden grid counts as 0 even if its adapter still holds items. This lets the delete
        // waits end when the screen hides an emptied grid.
        return grid.getAdapter() == null || grid.getVisibility() != View.VISIBLE ? 0 : grid.getAdapter().getCount();
    }

    /** Picks the files in PicUploadActivityy, started by from, through the picker. */
    private PicUploadActivityy pickPhotos(Activity from, File... files) throws Exception {
        // button_next is what starts the image picker, so it must be clicked before answer has a
        // pending request to reply to.
        PicUploadActivityy pic = next(from, PicUploadActivityy.class);
        click(pic, R.id.button_next);
        ArrayList<Image> picked = new ArrayList<>();
        for (File file : files)
            picked.add(new Image(picked.size(), file.getName(), file.getPath()));
        answer(pic, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        // Callers such as imageSizeChecks read the upload screen's list right after this returns,
        // without waiting.
        settle();
        return pic;
    }

    /** Fills HeadlineSummaryNew, started by from, saves and comes back. */
    private void addLink(Activity from, String title, String link) throws Exception {
        // The field ids say name and email, but this form uses them for the title and the link.
        HeadlineSummaryNew form = next(from, HeadlineSummaryNew.class);
        type(form, R.id.edittext_enter_name, title);
        type(form, R.id.edittext_enter_email, link);
        click(form, R.id.imageview_signin);
        // The form finishes itself after a successful save, and only then does its result hold
        // what returnTo forwards.
        waitFor(form::isFinishing);
        returnTo(from, form);
    }

    @Test
    public void viewMyPortfolio() throws Exception {
        signIn();
        // Tags are seeded before the screen opens. The name ACTING is expected back as " Acting ",
        // in title case with a space on each side.
        asha().put("tags", new JSONArray("[{\"id\":\"1\",\"name\":\"ACTING\"}]"));
        MainActivityNew portfolio = portfolio("1001");
        String shown = texts(portfolio.getWindow().getDecorView());
        // The header lines are the upper-cased name, then category and location joined by " | ",
        // then the view count.
        assertTrue(shown, shown.contains("ASHA RAO\nACTOR | MUMBAI\n0\n"));
        assertTrue(shown, shown.contains(" Acting "));
        assertEquals(1, ((ViewGroup) portfolio.findViewById(R.id.lnl_badges)).getChildCount());
        ImageView badge = (ImageView) ((ViewGroup) portfolio.findViewById(R.id.lnl_badges)).getChildAt(0);
        // The badge image loads after the header, so the test waits for its drawable instead of
        // asserting at once.
        waitFor(() -> badge.getDrawable() != null);
        for (int id : new int[]{R.id.edit_img, R.id.edit_tad_img, R.id.add_photo, R.id.add_video, R.id.add_document})
            assertEquals(View.VISIBLE, portfolio.findViewById(id).getVisibility());
        // Opening one's own portfolio leaves the view count at 0.
        assertEquals(0, asha().optInt("views"));
    }

    @Test
    public void viewAnotherTalentsPortfolio() throws Exception {
        signIn();
        // User 1002 has category 2, so the header shows a different category name, and has one
        // photo with no views field at first.
        backend.list("users").put(new JSONObject().put("user_id", "1002").put("name", "Ravi Kumar").put("cat_id", "2")
                .put("location", "Pune").put("gender", "male").put("images", new JSONArray(
                        "[{\"id\":\"9\",\"image_name\":\"a.png\",\"portfolio_image\":\"x\",\"portfolio_thumb_image\":\"x\",\"Message\":\"\"}]")));
        MainActivityNew portfolio = portfolio("1002");
        String shown = texts(portfolio.getWindow().getDecorView());
        // The count shown after the header is 1, because opening someone else's portfolio adds a
        // view before the count is displayed.
        assertTrue(shown, shown.contains("RAVI KUMAR\nMODEL | PUNE\n1\n"));
        assertEquals(1, count(portfolio, R.id.photo_gridview));
        GridView photos = portfolio.findViewById(R.id.photo_gridview);
        // On another user's photos the delete control is GONE.
        assertEquals(View.GONE, photos.getAdapter().getView(0, null, photos).findViewById(R.id.hotlist_hot).getVisibility());
        for (int id : new int[]{R.id.edit_img, R.id.edit_tad_img, R.id.edit_img_remove})
            assertEquals(View.GONE, portfolio.findViewById(id).getVisibility());
        // add_photo is INVISIBLE rather than GONE here, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, portfolio.findViewById(R.id.add_photo).getVisibility());
        assertEquals(1, backend.find("users", "user_id", "1002").getInt("views"));
    }

    @Test
    public void photos() throws Exception {
        signIn();
        MainActivityNew portfolio = portfolio("1001");
        click(portfolio, R.id.add_photo);
        // The two files are 400x500 and 600x300. Both pass the upload checks that imageSizeChecks
        // shows rejecting 300x340 and an oversized file.
        PicUploadActivityy pic = pickPhotos(portfolio, image("look.png", 400, 500), image("side.jpg", 600, 300));
        waitFor(() -> texts(pic.getWindow().getDecorView()).contains("Upload Complete"));
        // menu_lin_layout closes the upload screen with its result, which returnTo then relays to
        // the portfolio.
        click(pic, R.id.menu_lin_layout);
        returnTo(portfolio, pic);
        waitFor(() -> count(portfolio, R.id.photo_gridview) == 2);
        JSONArray stored = asha().getJSONArray("images");
        // The first stored image is the first one picked. Its stored name keeps the original file
        // name after an added prefix ending in "_".
        assertTrue(stored.getJSONObject(0).getString("portfolio_image").endsWith("_look.png"));

        GridView grid = portfolio.findViewById(R.id.photo_gridview);
        // Tapping the second photo opens a full-screen pager dialog holding all photos, with the
        // tapped index, 1, selected.
        tap(grid, 1, R.id.imageview_talent);
        HackyViewPager full = ShadowDialog.getLatestDialog().findViewById(R.id.imageView_single);
        assertEquals(2, full.getAdapter().getCount());
        assertEquals(1, full.getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();

        // Deleting a photo goes through item 0 of a list alert. A second alert then confirms the
        // deletion.
        tap(grid, 0, R.id.hotlist_hot);
        choose(0);
        waitFor(() -> count(portfolio, R.id.photo_gridview) == 1);
        assertTrue(alert().contains("Image deleted successfully."));
        assertEquals(1, asha().getJSONArray("images").length());
    }

    @Test
    public void accountImage() throws Exception {
        signIn();
        MainActivityNew portfolio = portfolio("1001");
        click(portfolio, R.id.edit_img);
        // 900x800 is above the 700x700 account minimum checked in imageSizeChecks, so the image
        // goes on to the crop screen.
        answer(portfolio, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("me.png", 900, 800))));
        CropImageActivity crop = next(portfolio, CropImageActivity.class);
        returnTo(portfolio, crop);
        waitFor(() -> alert().contains("Account image updated successfully."));
        settle();
        String url = asha().getString("profile_image");
        // The stored URL sits under the uploads path of the base URL and is mirrored into settings
        // as UserImage.
        assertTrue(url, url.startsWith(Constant.BASE_URL + "uploads/"));
        assertEquals(url, settings.getString("UserImage"));
        assertEquals(View.VISIBLE, portfolio.findViewById(R.id.edit_img_remove).getVisibility());

        click(portfolio, R.id.edit_img_remove);
        // Removal clears the backend field, sets UserImage to "" and sets IMAGE_INFO to "0".
        choose(-1);
        waitFor(() -> asha().getString("profile_image").isEmpty());
        settle();
        assertEquals("", settings.getString("UserImage"));
        assertEquals("0", settings.getString("IMAGE_INFO"));
    }

    @Test
    public void videosAndAudio() throws Exception {
        signIn();
        MainActivityNew portfolio = portfolio("1001");
        click(portfolio, R.id.add_video);
        // The watch link carries the video id in its v parameter, which the player later receives
        // on its own.
        addLink(portfolio, "Showreel", "https://www.youtube.com/watch?v=abc123XYZ");
        waitFor(() -> count(portfolio, R.id.video_gridview) == 1);
        click(portfolio, R.id.add_audio);
        addLink(portfolio, "Song", "https://soundcloud.com/asha/song");
        waitFor(() -> count(portfolio, R.id.audio_gridview) == 1);
        assertEquals("Showreel", asha().getJSONArray("videos").getJSONObject(0).getString("video_name"));

        tap(portfolio.findViewById(R.id.video_gridview), 0, R.id.imageview_talent);
        // Only the id abc123XYZ is passed to the player as "link", not the full URL.
        assertEquals("abc123XYZ", next(portfolio, YoutubeVideoPlayActivity.class).getIntent().getStringExtra("link"));
        tap(portfolio.findViewById(R.id.audio_gridview), 0, R.id.imageview_talent);
        // Audio playback gets the stored URL with a client_id query parameter appended.
        assertTrue(next(portfolio, HowAboutPrivacyNew.class).getIntent().getStringExtra("soundClurl").startsWith("https://soundcloud.com/asha/song?client_id="));

        tap(portfolio.findViewById(R.id.video_gridview), 0, R.id.hotlist_hot);
        choose(-1);
        waitFor(() -> count(portfolio, R.id.video_gridview) == 0);
        tap(portfolio.findViewById(R.id.audio_gridview), 0, R.id.hotlist_hot);
        choose(-1);
        waitFor(() -> count(portfolio, R.id.audio_gridview) == 0);
        assertEquals(0, asha().getJSONArray("videos").length() + asha().getJSONArray("audios").length());
    }

    @Test
    public void documents() throws Exception {
        signIn();
        MainActivityNew portfolio = portfolio("1001");
        click(portfolio, R.id.add_document);
        // The picker for add_document is answered with a 2000-byte PDF, which is under the size
        // limit tested in documentTypeChecks.
        answer(portfolio, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("resume.pdf", 2000))));
        waitFor(() -> count(portfolio, R.id.document_gridview) == 1);
        JSONObject stored = asha().getJSONArray("documents").getJSONObject(0);
        assertEquals("resume.pdf", stored.getString("file_name"));

        tap(portfolio.findViewById(R.id.document_gridview), 0, R.id.imageview_talent);
        WebViewPreview preview = next(portfolio, WebViewPreview.class);
        // The preview receives the stored file_path as fileUrl, not the local file picked.
        assertEquals(stored.getString("file_path"), preview.getIntent().getStringExtra("fileUrl"));
        tap(portfolio.findViewById(R.id.document_gridview), 0, R.id.hotlist_hot);
        choose(-1);
        waitFor(() -> count(portfolio, R.id.document_gridview) == 0);
        assertEquals(0, asha().getJSONArray("documents").length());
    }

    /**
     * One screen serves all four kinds, chosen by the type extra. Only Photos is given a user id,
     * and every kind gets showDElOrAdd set.
     */
    private ShowMorePortfolio showMore(String kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMorePortfolio.class).putExtra("type", kind);
        if (kind.equals("Photos"))
            intent.putExtra("user_id", "1001");
        return start(ShowMorePortfolio.class, intent.putExtra("showDElOrAdd", true));
    }

    /**
     * The choice follows choose: 0 picks the first list item for photos, and -1 presses the
     * positive button for the other kinds.
     */
    private static void deleteFirst(Activity activity, int gridId, int choice) throws Exception {
        tap(activity.findViewById(gridId), 0, R.id.hotlist_hot);
        choose(choice);
        waitFor(() -> count(activity, gridId) == 0);
    }

    @Test
    public void showMoreForEachKind() throws Exception {
        signIn();
        portfolio("1001");
        ShowMorePortfolio photos = showMore("Photos");
        click(photos, R.id.add_photo);
        PicUploadActivityy pic = pickPhotos(photos, image("look.png", 500, 500));
        waitFor(() -> texts(pic.getWindow().getDecorView()).contains("Upload Complete"));
        click(pic, R.id.menu_lin_layout);
        returnTo(photos, pic);
        waitFor(() -> count(photos, R.id.photo_gridview) == 1);
        deleteFirst(photos, R.id.photo_gridview, 0);

        // Each row holds the type extra, the link to add and the JSON key it is stored under. The
        // short video link is stored exactly as typed.
        String[][] links = {{"Videos", "https://youtu.be/abc123XYZ", "videos"}, {"Audios", "https://soundcloud.com/asha/song", "audios"}};
        for (String[] link : links) {
            ShowMorePortfolio more = showMore(link[0]);
            // Every kind of show-more screen uses the add_photo id for its add button.
            click(more, R.id.add_photo);
            addLink(more, "Mine", link[1]);
            waitFor(() -> count(more, R.id.photo_gridview) == 1);
            // Videos keep the link in video_url and audios keep it in stream_url.
            assertEquals(link[1], asha().getJSONArray(link[2]).getJSONObject(0).optString(link[2].equals("videos") ? "video_url" : "stream_url"));
            deleteFirst(more, R.id.photo_gridview, -1);
        }

        ShowMorePortfolio documents = showMore("Documents");
        click(documents, R.id.add_photo);
        // A 300-byte text file is accepted here, while documentTypeChecks shows a PNG being
        // refused.
        answer(documents, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("notes.txt", 300))));
        waitFor(() -> count(documents, R.id.photo_gridview) == 1);
        deleteFirst(documents, R.id.photo_gridview, -1);
        // After each kind is added and deleted once, all four arrays in the record are empty.
        for (String kind : new String[]{"images", "videos", "audios", "documents"})
            assertEquals(kind, 0, asha().getJSONArray(kind).length());
    }

    @Test
    public void tags() throws Exception {
        signIn();
        asha().put("tags", new JSONArray("[{\"id\":\"7\",\"name\":\"ACTING\"}]"));
        MainActivityNew portfolio = portfolio("1001");
        click(portfolio, R.id.edit_tad_img);
        AddTagNew tags = next(portfolio, AddTagNew.class);
        AutoLabelUI labels = tags.findViewById(R.id.label_view);
        waitFor(() -> labels.getChildCount() == 1);
        // Removed, added again and removed again, the tag is gone from the server too.
        ((ViewGroup) labels.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> asha().getJSONArray("tags").length() == 0);
        // The tag is typed in mixed case, and a removed tag can be added again.
        type(tags, R.id.textview_search, "Acting");
        click(tags, R.id.addtag_txt);
        waitFor(() -> labels.getChildCount() == 1 && asha().getJSONArray("tags").length() == 1);
        ((ViewGroup) labels.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> asha().getJSONArray("tags").length() == 0);
        type(tags, R.id.textview_search, "Acting");
        click(tags, R.id.addtag_txt);
        waitFor(() -> labels.getChildCount() == 1);
        AutoCompleteTextView search = tags.findViewById(R.id.textview_search);
        type(tags, R.id.textview_search, "dan");
        // Suggestions come back upper-cased. Typing "dan" leaves exactly one suggestion, DANCING.
        waitFor(() -> search.getAdapter().getCount() == 1 && search.getAdapter().getItem(0).equals("DANCING"));
        type(tags, R.id.textview_search, "Dancing");
        click(tags, R.id.addtag_txt);
        waitFor(() -> labels.getChildCount() == 2);
        ShadowToast.reset(); // the earlier removals showed the same text
        ((ViewGroup) labels.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> "Tag removed successfully.".equals(toast()));
        assertEquals("DANCING", asha().getJSONArray("tags").getJSONObject(0).getString("name"));
        assertEquals(1, asha().getJSONArray("tags").length());
        click(tags, R.id.submit_txt);
        // submit_txt finishes the tag screen at once, with no wait needed.
        assertTrue(tags.isFinishing());
        // Restarting the portfolio makes it show the tags again. The label text then reads "
        // Dancing ", with the spaces and a trailing newline.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(portfolio);
        waitFor(() -> texts(portfolio.findViewById(R.id.label_view)).equals(" Dancing \n"));
    }

    @Test
    public void olderPortfolioScreen() throws Exception {
        signIn();
        asha().put("images", new JSONArray("[{\"id\":\"9\",\"image_name\":\"a.png\",\"portfolio_image\":\"x\",\"portfolio_thumb_image\":\"x\",\"Message\":\"\"}]"));
        // The older screen takes the same extras as MainActivityNew.
        MainActivity old = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("user_id", "1001").putExtra("cat_id", "1"));
        waitFor(() -> old.findViewById(R.id.add_video) != null);
        // Unlike the newer screen, this one shows the name and the category line in their stored
        // case.
        assertTrue(texts(old.getWindow().getDecorView()).contains("Asha Rao\nActor | Mumbai\n"));
        click(old, R.id.share_local_img);
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the send intent carrying the
        // portfolio link text.
        Intent share = shadowOf(old).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/portfolio/1001"));
        ViewGroup photos = old.findViewById(R.id.galleryView);
        // The gallery holds the one seeded photo, so the first hotlist_hot found is its delete
        // control.
        photos.findViewById(R.id.hotlist_hot).performClick();
        choose(-1);
        // Once the last photo is deleted, the screen shows its no-photo message.
        waitFor(() -> old.findViewById(R.id.message_no_photo_txt).getVisibility() == View.VISIBLE);
        assertEquals(0, asha().getJSONArray("images").length());

        click(old, R.id.add_video);
        HeadlineSummary form = next(old, HeadlineSummary.class);
        type(form, R.id.edittext_enter_name, "Showreel");
        type(form, R.id.edittext_enter_email, "https://www.youtube.com/watch?v=abc123XYZ");
        click(form, R.id.imageview_signin);
        // The older form reports a save with result code 2, not RESULT_OK, so the test waits for
        // that code before relaying it.
        waitFor(() -> shadowOf(form).getResultCode() == 2);
        returnTo(old, form);
        ViewGroup videos = old.findViewById(R.id.galleryView_video);
        waitFor(() -> videos.findViewById(R.id.hotlist_hot) != null);
        videos.findViewById(R.id.hotlist_hot).performClick();
        choose(-1);
        waitFor(() -> asha().getJSONArray("videos").length() == 0);
    }

    @Test
    public void galleryReplyBranches() throws Exception {
        signIn();
        // User 9999 is not in the backend, so the screen shows an alert instead of a portfolio.
        start(MainActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class).putExtra("user_id", "9999"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && alert().contains("This portfolio is not available."));
        // With payment_status "1", opening the user's own portfolio finishes the screen and starts
        // GoPremium.
        asha().put("payment_status", "1");
        MainActivityNew unpaid = start(MainActivityNew.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivityNew.class).putExtra("user_id", "1001"));
        waitFor(unpaid::isFinishing);
        next(unpaid, GoPremium.class);
    }

    @Test
    public void imageSizeChecks() throws Exception {
        signIn();
        MainActivityNew portfolio = portfolio("1001");
        // The image is 2000x2000 pixels, and 10 MiB of extra bytes are appended, so the dimensions
        // pass while the file size is over the limit.
        File big = image("big.png", 2000, 2000);
        FileOutputStream grow = new FileOutputStream(big, true);
        grow.write(new byte[10 * 1024 * 1024]);
        grow.close();
        click(portfolio, R.id.add_photo);
        PicUploadActivityy pic = pickPhotos(portfolio, image("tiny.png", 300, 340), big);
        String listed = texts(pic.getWindow().getDecorView());
        // Rejected files are listed with a reason, and neither is uploaded: 300x340 is too small
        // and the grown file is too big.
        assertTrue(listed, listed.contains("tiny.png\nImage is too small for portfolio"));
        assertTrue(listed, listed.contains("big.png\nImage is too big for portfolio"));
        assertEquals(0, asha().getJSONArray("images").length());

        click(portfolio, R.id.edit_img);
        // 690x650 falls below the 700x700 minimum in both width and height.
        answer(portfolio, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("small.png", 690, 650))));
        assertTrue(alert().contains("The image is too small. The dimension should be no less than 700x700 pixels."));
        click(portfolio, R.id.edit_img);
        answer(portfolio, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        assertTrue(alert().contains("The image is too big. The size of the image should be less than 10 mb"));
        // Neither rejected image replaces the empty profile_image.
        assertEquals("", asha().getString("profile_image"));
    }

    @Test
    public void linkChecks() throws Exception {
        signIn();
        // Each row holds the form type, the title, the link and the expected error. A video link
        // from another site is refused.
        String[][] cases = {
                {"Add Video", "", "https://youtu.be/abc", "Video title is required"},
                {"Add Video", "Reel", "", "YouTube video link is required"},
                {"Add Video", "Reel", "https://vimeo.com/12345", "Enter the valid link from YouTube"},
                {"Add Audio", "", "https://soundcloud.com/a/b", "Audio title is required"},
                {"Add Audio", "Song", "", "Audio link is required"}};
        for (String[] check : cases) {
            HeadlineSummaryNew form = start(HeadlineSummaryNew.class, new Intent(RuntimeEnvironment.getApplication(),
                    HeadlineSummaryNew.class).putExtra("type", check[0]));
            type(form, R.id.edittext_enter_name, check[1]);
            type(form, R.id.edittext_enter_email, check[2]);
            click(form, R.id.imageview_signin);
            assertTrue(check[3], alert().contains(check[3]));
        }
        HeadlineSummaryNew audio = start(HeadlineSummaryNew.class, new Intent(RuntimeEnvironment.getApplication(),
                HeadlineSummaryNew.class).putExtra("type", "Add Audio"));
        TextInputLayout linkField = audio.findViewById(R.id.edittext_enter_email_txtinp);
        // The same form stays open after each refusal. A link without a scheme and one from an
        // unlisted site both get "Invalid url", and only the third link clears the error.
        for (String link : new String[]{"https://example.com/song", "soundcloud.com/asha/song", "https://www.smule.com/song/42"}) {
            type(audio, R.id.edittext_enter_name, "Song");
            type(audio, R.id.edittext_enter_email, link);
            click(audio, R.id.imageview_signin);
            assertEquals(link.contains("smule") ? null : "Invalid url", linkField.getError());
        }
        // The accepted link saves the entry and finishes the form.
        waitFor(audio::isFinishing);
        // None of the refused video forms stored anything, so the record has no videos key at all.
        assertFalse(asha().has("videos"));
        assertEquals("https://www.smule.com/song/42", asha().getJSONArray("audios").getJSONObject(0).getString("stream_url"));
        MainActivityNew portfolio = portfolio("1001");
        tap(portfolio.findViewById(R.id.audio_gridview), 0, R.id.imageview_talent);
        // An audio link of this kind opens in an ACTION_VIEW intent with the stored URL, instead
        // of the in-app player used in videosAndAudio.
        Intent viewer = shadowOf(portfolio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://www.smule.com/song/42", viewer.getDataString());
    }

    @Test
    public void documentTypeChecks() throws Exception {
        signIn();
        MainActivityNew portfolio = portfolio("1001");
        // The PNG is refused for its type despite being only 100 bytes, and the PDF is refused for
        // being one byte over 10 MiB. Both show the same message.
        for (File refused : new File[]{file("photo.png", 100), file("huge.pdf", 10 * 1024 * 1024 + 1)}) {
            click(portfolio, R.id.add_document);
            answer(portfolio, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(refused)));
            assertTrue(alert().contains("Invalid file. Please choose a supported file."));
            // Dismissing the alert lets the next iteration check the alert raised by its own file.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        assertEquals(0, asha().getJSONArray("documents").length());
    }
}
