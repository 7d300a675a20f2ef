/*
 * Shows one launchpad contest entry. getids reads the entry id from the intent and posts a
 * LaunchpadEntry request through callserviceforfetchdata and update_on_server; the reply comes
 * back to onTaskCompleteWithSuccess under the ENTRYDETAILS tag. That handler fills shared fields
 * (media type and file, social link, talent and contest ids, upload and expiry flags) that the
 * click listeners read later, so taps on the image, the submit bar or the profile only act once a
 * reply has set them. Tapping the like text posts AddContestEntryLike, which is answered under the
 * "like" tag, and onRestart fetches again so the screen shows changes made elsewhere.
 */
package com.dravirio.android;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.squareup.picasso.Picasso;
import com.dravirio.android.adapter.LaunchpadEntryDetailsLazyLodingAdapter;
import com.dravirio.android.model.LaunchpadDetailModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LaunchpadVideoFrmTalent extends CommonSlidingMenuActivity implements Callback {
    /**
     * Request tag shared by callserviceforfetchdata and the reply handler, which matches it
     * case-insensitively.
     */
    public static String ENTRYDETAILS = "ENTRYDETAILS";
    TextView like_txt, submit_entry_txt;
    GridView grid_listview;
    AppSettings appSettings;
    Context context;
    Bundle extras;
    ImageView main_img, right_img;
    /**
     * Last LaunchpadEntry request body, kept so the grid adapter can be given the same request as
     * its Request field.
     */
    String requestJson = "";
    ArrayList<LaunchpadDetailModel> entryDetails = new ArrayList<>();

    /**
     * Filled from the entry-details reply. mediaType and mediaFile decide what a tap on the main
     * image does, and noOfHit must parse as an integer for the grid to be built.
     */
    String noOfHit = "", imageLink = "", mediaType = "", mediaFile = "", entryId = "";
    LinearLayout submit_lyt;
    ScrollView scroll_idds;
    private LikeView likeView;
    private ShareButton shareButton;
    String socialUrl = "";
    /**
     * Starts at "1", so before any reply the submit bar is treated as open; the reply sets "0" for
     * an expired contest.
     */
    String isExpiry = "1";
    private String like_count = "";
    /**
     * Empty until a reply arrives. isentry_uploaded "0" enables the submit bar and "1" hides it,
     * while talent_id and talentcat_id feed the profile click.
     */
    private String talent_id = "", talentcat_id = "", isentry_uploaded = "", contest_id = "";

    /**
     * Binds views and starts the fetch. It runs before onCreate assigns likeView and shareButton,
     * so setValue relies on the reply arriving after onCreate has returned.
     */
    private void getids() {
        appSettings = new AppSettings(LaunchpadVideoFrmTalent.this);
        context = this;
        extras = getIntent().getExtras();
        // A missing extra leaves entryId empty, and the request is still sent with that empty id.
        if (extras != null) {
            if (extras.containsKey("entry_id")) {
                entryId = extras.getString("entry_id");
            }
        }
        like_txt = (TextView) findViewById(R.id.like_txt);
        main_img = (ImageView) findViewById(R.id.main_img);
        grid_listview = (GridView) findViewById(R.id.grid_listview);
        scroll_idds = (ScrollView) findViewById(R.id.scrroll_idds);
        right_img = (ImageView) findViewById(R.id.right_img);
        submit_entry_txt = (TextView) findViewById(R.id.submit_entry_txt);
        submit_lyt = (LinearLayout) findViewById(R.id.submit_lyt);
        callserviceforfetchdata();
        LinearLayout menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        menu_lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });
        submit_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first reply, or once an entry is uploaded, the flag is not "0" and
                // the tap does nothing.
                if (isentry_uploaded.equalsIgnoreCase("0")) {
                    Intent i = new Intent(LaunchpadVideoFrmTalent.this, LaunchpadSubmitEntry.class);
                    i.putExtra("cover_media_type", mediaType);
                    i.putExtra("contest_id", contest_id);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Creates a new player on every call and plays mediaFile on the music stream; playback starts
     * only when asynchronous preparation completes.
     */
    private void playAudioFile() {
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener, so a failed
                    // stream is still released there.
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // An empty or unreadable source throws here and is caught below, so nothing plays.
            mediaPlayer.setDataSource(mediaFile);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header, the like and share widgets and both images from one reply. Location shows
     * as "category | location", for example "Music | Delhi".
     */
    private void setValue(String title, String imgpath, String like, String views, String username, String profileImg, String location, String profileview, String category) {
        ((TextView) findViewById(R.id.title_txt)).setText(title);
        TextView view_txt = (TextView) findViewById(R.id.view_txt);
        view_txt.setText(views);
        ((TextView) findViewById(R.id.profile_name)).setText(username);
        ((TextView) findViewById(R.id.location_txt)).setText(category + " | " + location);
        ((TextView) findViewById(R.id.profileview_txt)).setText(profileview);

        // The like button and the share link both point at the entry's social URL, so socialUrl
        // must be set before this call.
        likeView.setObjectIdAndType(socialUrl, LikeView.ObjectType.PAGE);

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(socialUrl))
                .build();
        shareButton.registerCallback(CallbackManager.Factory.create(), null);
        shareButton.setShareContent(content);

        ImageView profile_img = (ImageView) findViewById(R.id.profile_img);
        // The avatar comes from profileImg, but the main picture uses the imageLink field rather
        // than a parameter. Both show a placeholder while loading and no_img on failure.
        Picasso.with(LaunchpadVideoFrmTalent.this).load(profileImg).error(R.drawable.no_img)
                .placeholder(R.drawable.loadingimgwatch).noFade().into(profile_img);
        Picasso.with(LaunchpadVideoFrmTalent.this).load(imageLink).error(R.drawable.no_img)
                .placeholder(R.drawable.loadingimgwatch).noFade().into(main_img);
        view_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showLunchPadToast(LaunchpadVideoFrmTalent.this);
            }
        });
    }

    /**
     * Posts a like request under the "like" tag. A JSON failure is swallowed and nothing is sent.
     */
    public void callserviceforAddEntryLike(String entryId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "AddContestEntryLike");
            jsonObject.put("user_id", appSettings.getString("UserId"));
            jsonObject.put("entry_id", entryId);
            String req = jsonObject.toString();
            update_on_server(req, "like");
        } catch (Exception e) {
        }
    }

    /**
     * Requests the entry and its first page of contest entries (offset "1"). It is called on first
     * load and again from onRestart.
     */
    public void callserviceforfetchdata() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "LaunchpadEntry");
            jsonObject.put("user_id", appSettings.getString("UserId"));
            jsonObject.put("entry_id", entryId);
            jsonObject.put("offset", "1");
            requestJson = jsonObject.toString();
            update_on_server(jsonObject.toString(), ENTRYDETAILS);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.launchpad_video_from_talent2);
        getids();
        getSlidingMenu();
        getid();
        // Assigned after getids has already sent the fetch; setValue uses them when the reply is
        // handled.
        likeView = (LikeView) findViewById(R.id.like_view);
        shareButton = (ShareButton) findViewById(R.id.share_btn);
        main_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the media type from the last reply: audio plays in place, video goes
                // to an external player, and image swaps the cover for the full media file. Any
                // other value, including the empty value before a reply, does nothing.
                if (mediaType.equalsIgnoreCase("audio")) {
                    playAudioFile();
                } else if (mediaType.equalsIgnoreCase("video")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.parse(mediaFile), "video/*");
                        startActivity(i);
                    } catch (Exception e) {e.printStackTrace();}
                } else if (mediaType.equalsIgnoreCase("image")) {
                    Picasso.with(LaunchpadVideoFrmTalent.this).load(mediaFile).error(R.drawable.loadingimgwatch)
                            .placeholder(R.drawable.loadingimgwatch).noFade().into(main_img);
                }
            }
        });
        like_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callserviceforAddEntryLike(entryId);
            }
        });
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onSuccess(int requestCode, String result) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again on return, for example after submitting an entry, so the submit bar,
        // counts and like icon are rebuilt from fresh data.
        callserviceforfetchdata();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes an open sliding menu so it is not left showing when the activity comes back.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        // A null or empty reply shows the resultnotcome toast whatever the tag is.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (tag.equalsIgnoreCase(ENTRYDETAILS)) {
                try {
                    // The list is replaced on every reply, so grid entries from an earlier fetch
                    // are not kept.
                    entryDetails = new ArrayList<>();
                    JSONObject commonObj = new JSONObject(result);
                    // Message and Error are required. If either is missing, getString throws and
                    // the catch below skips every UI update.
                    String Message = commonObj.getString("Message");
                    String Error = commonObj.getString("Error");
                    // "no_of_hit" and "entry" are read before Error is checked. A missing key
                    // leaves an empty or null value, so an error reply still reaches the dialog.
                    noOfHit = commonObj.optString("no_of_hit");

                    JSONObject entryObj = commonObj.optJSONObject("entry");

                    if (Error.equalsIgnoreCase("false")) {
                        JSONObject entryDetail = entryObj.getJSONObject("entrydetail");
                        String title = entryDetail.getString("title");
                        mediaType = entryDetail.getString("media_type");
                        mediaFile = entryDetail.getString("media_file");
                        imageLink = entryDetail.getString("image_link");
                        String like = entryDetail.getString("like");
                        String views = entryDetail.getString("views");
                        String name = entryDetail.getString("name");
                        String image = entryDetail.getString("image");
                        String location = entryDetail.getString("location");
                        String profile_views = entryDetail.getString("profile_views");
                        String cat_name = entryDetail.getString("cat_name");
                        socialUrl = entryDetail.getString("social_url");
                        talent_id = entryDetail.getString("talent_id");
                        talentcat_id = entryDetail.getString("cat_id");
                        isentry_uploaded = entryDetail.getString("is_entry_uploaded");
                        contest_id = entryDetail.getString("contest_id");
                        String is_like = entryDetail.getString("is_like");
                        isExpiry = entryDetail.getString("isExpiry");
                        // Expiry "0" hides the submit controls. The block after the error check
                        // can only show them again when isExpiry is "1".
                        if (isExpiry.equalsIgnoreCase("0")) {
                            submit_entry_txt.setVisibility(View.GONE);
                            submit_lyt.setVisibility(View.GONE);
                        }
                        like_count = like;
                        // Only sets the filled icon; any other is_like value leaves the current
                        // icon as it is.
                        if (is_like.equalsIgnoreCase("1")) {
                            like_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);
                        }
                        setValue(title, mediaFile, like, views, name, image, location, profile_views, cat_name);
                        JSONArray jsonArrayDetail = entryObj.getJSONArray("contestentry");
                        // An empty contestentry array leaves the grid's previous adapter in place.
                        if (jsonArrayDetail.length() > 0) {
                            for (int j = 0; j < jsonArrayDetail.length(); j++) {
                                JSONObject c = jsonArrayDetail.getJSONObject(j);
                                LaunchpadDetailModel detailModel = new LaunchpadDetailModel(c.getString("entry_id"), c.getString("profile_image"), c.getString("name"), c.getString("like"), c.getString("views"), c.getString("social_url"), c.getString("winning_position"), c.getString("is_like"));
                                entryDetails.add(detailModel);
                            }
                            RelativeLayout loadMoreView = (RelativeLayout) findViewById(R.id.footer);
                            // Sets a static count on the adapter class, so noOfHit must be
                            // numeric: "12" becomes 12, but an empty value throws
                            // NumberFormatException. That exception skips the grid, the scroll
                            // reset and the submit-bar update.
                            LaunchpadEntryDetailsLazyLodingAdapter.no_of_hit = Integer.parseInt(noOfHit);
                            LaunchpadEntryDetailsLazyLodingAdapter adapter = new LaunchpadEntryDetailsLazyLodingAdapter(this, loadMoreView, entryDetails);
                            adapter.Request = requestJson;
                            adapter.clear();
                            adapter.addAll(entryDetails);
                            grid_listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // Resets the scroll after a 100 ms delay, which lets the grid lay out
                        // first, so the page opens at the top.
                        scroll_idds.postDelayed(new Runnable() {
                            public void run() {
                                scroll_idds.scrollTo(0, 0);
                            }
                        }, 100);
                    } else {
                        Utils.alertwith_image_dialog(LaunchpadVideoFrmTalent.this, Message, "", R.drawable.cross);
                    }
                    // Runs for error replies too, using flags left from earlier replies. For
                    // example, uploaded "0" with expiry "1" shows the bar with its label, while
                    // uploaded "0" with expiry "0" matches neither branch, so the bar stays hidden
                    // as set above.
                    if (isentry_uploaded.equalsIgnoreCase("0") && isExpiry.equalsIgnoreCase("1")) {
                        submit_lyt.setVisibility(View.VISIBLE);
                        submit_entry_txt.setText("submit your entry");
                        right_img.setVisibility(View.GONE);
                    } else if (isentry_uploaded.equalsIgnoreCase("1")) {
                        submit_lyt.setVisibility(View.GONE);
                        right_img.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase("like")) {
                try {
                    // A malformed reply throws, and the empty catch leaves the icon and count as
                    // they were.
                    JSONObject object = new JSONObject(result);
                    String Message = object.getString("Message");
                    String Error = object.getString("Error");
                    if (Error.equalsIgnoreCase("false")) {
                        String likecount = object.getString("likecount");
                        // Utils.checklike decides whether the returned count replaces like_count.
                        // The icon is then chosen by the same check against the possibly updated
                        // value.
                        if (Utils.checklike(like_count, likecount)) {
                            like_count = likecount;
                        }
                        if (Utils.checklike(like_count, likecount)) {
                            like_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);
                        } else {
                            like_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like, 0, 0, 0);
                        }
                    } else {
                        Utils.alertwith_image_dialog_context(context, Message, "", R.drawable.cross);
                    }
                } catch (Exception e) {}
            }
        } else {
            Toast.makeText(LaunchpadVideoFrmTalent.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String error, String tag) {


    }

    /**
     * Sends data with the given tag through APIHandler, which reports back through this activity's
     * callbacks and shows a "Please wait..." dialog. The dialog is closed after 30 seconds whether
     * or not the reply has come.
     */
    public void update_on_server(String data, String tag) {
        APIHandler asyhand = new APIHandler(LaunchpadVideoFrmTalent.this, data, LaunchpadVideoFrmTalent.this, true, tag, "Please wait...");
        asyhand.execute("https://www.launchsite.example/api/Va5");
        // new Handler() binds to the calling thread's Looper, so this must run on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(asyhand::close_progrsdialog, 30 * 1000);
        // The profile click listener is bound again on every request. It reads talent_id and
        // talentcat_id when tapped, so before a reply both are empty.
        LinearLayout profile_view_layout = (LinearLayout) findViewById(R.id.profile_view_layout);
        profile_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LaunchpadVideoFrmTalent.this, MainActivityNew.class);
                i.putExtra("user_id", talent_id);
                i.putExtra("cat_id", talentcat_id);
                startActivity(i);
            }
        });
    }
}
