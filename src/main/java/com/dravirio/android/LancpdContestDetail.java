/*
 * Shows one contest: its details, a grid of entries, a web page for the contest, like and share
 * controls, and a button to submit an entry. getids reads the contest id and type from the intent
 * extras and sends a LaunchpadContest request, and onRestart sends it again. Results reach
 * onTaskCompleteWithSuccess and are routed by status tag: LAUNCHPADHOMEDETAILS fills the views
 * through setValue, builds the entry grid and loads contest_url, while ADDCONTEXTLIKE updates the
 * like icon. The static isentry_uploaded and checkPaymentstatus decide where the submit button
 * leads.
 */
package com.dravirio.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.dravirio.android.adapter.ContestDetailLazyLoadAdapter;
import com.dravirio.android.model.LaunchpadDetailModel;
import com.dravirio.android.model.WinnerColorModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LancpdContestDetail extends CommonSlidingMenuActivity implements Callback {
    /**
     * Status tags handed to update_on_server; onTaskCompleteWithSuccess compares its status
     * argument against them to choose how to parse the result.
     */
    public static String LAUNCHPADHOMEDETAILS="LAUNCHPADHOMEDETAILS",ADDCONTEXTLIKE="ADDCONTEXTLIKE";
    /**
     * lastRequest keeps the JSON of the latest detail request so it can be given to the entry
     * adapter; hitCount holds the raw "no_of_hit" text, parsed to an int when the grid is built.
     */
    String lastRequest = "",hitCount = "",contestId="",imageLink="",contestType="",coverMediaFile="",uploadState="",offset="0",winnerText="",resultText="";

    LinearLayout webviewLayout;
    ArrayList<LaunchpadDetailModel>contestEntries;
    GridView gridView;
    Context context2;
    Bundle extras;
    TextView endHeadText;
    AppSettings settings;
    private ArrayList<WinnerColorModel>winnerArray;
    private WebView textwinner_webview;
    ImageView mainImage;
    TextView likeText,submitEntryText;
    ScrollView scrollView;
    Bitmap bitmap=null;
    CallbackManager callbackManager;
    LikeView likeView;
    private ShareButton shareButton;
    String shareText="",socialUrl="";
    private String like_count="";
    /**
     * Static, so one value is shared by every instance. It is set from "is_entry_uploaded" on each
     * detail response: "0" lets the submit button open the entry screen and "1" shows the uploaded
     * state.
     */
    public static String isentry_uploaded="";
    public static String checkPaymentstatus;
    ImageView rightImage;
    LinearLayout submitLayout;

    /**
     * Forwards each result to the CallbackManager so the like and share widgets registered with it
     * get their dialog results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Also sends the first detail request, which reads settings and contestId; both are assigned
     * above the callserviceforfetchdata call, so that call must stay after them.
     */
    private void getids() {
        context2=this;
        endHeadText=(TextView)findViewById(R.id.txt_end_head);
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("contest_id")) {
                contestId = extras.getString("contest_id");
            }
            if (extras.containsKey("contesttype")) {
                String contestValue = extras.getString("contesttype");
                final TextView contschk = (TextView) findViewById(R.id.contest_type_txt);
                contschk.setText(contestValue);
                // Only "PAST CONTEST" and "past", in any letter case, give "ENDED"; any other
                // value, such as "UPCOMING", shows "ENDS".
                if (contestValue.equalsIgnoreCase("LIVE CONTEST")
                        || !contestValue.equalsIgnoreCase("PAST CONTEST") && !contestValue.equalsIgnoreCase("past")) {
                    endHeadText.setText("ENDS");
                } else {
                    endHeadText.setText("ENDED");
                }
            }
        }
        settings = new AppSettings(this);
        rightImage=(ImageView)findViewById(R.id.right_img);
        gridView = (GridView) findViewById(R.id.grid_listview);
        mainImage = (ImageView)findViewById(R.id.main_image);
        likeText=(TextView)findViewById(R.id.like_txt);
        scrollView=(ScrollView)findViewById(R.id.detail_scroll);
        submitEntryText=(TextView)findViewById(R.id.submit_entry_txt);
        submitLayout=(LinearLayout)findViewById(R.id.submit_lyt);
        // Payment status is checked first: "1" opens GoPremium with paidRegistrationValue set.
        // Otherwise only isentry_uploaded "0" opens LaunchpadSubmitEntry with the contest id and
        // cover media type; any other value, such as "1" after an upload, makes the tap do
        // nothing.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (checkPaymentstatus.equalsIgnoreCase("1")) {
                    GoPremium.paidRegistrationValue = true;
                    intent = new Intent(LancpdContestDetail.this, GoPremium.class);
                    startActivity(intent);
                } else if (isentry_uploaded.equalsIgnoreCase("0")) {
                    intent = new Intent(LancpdContestDetail.this, LaunchpadSubmitEntry.class);
                    intent.putExtra("cover_media_type", contestType);
                    intent.putExtra("contest_id", contestId);
                    startActivity(intent);
                }

            }
        });
        callserviceforfetchdata();

        LinearLayout menuLayout=(LinearLayout)findViewById(R.id.menu_lin_layout);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });
    }

    /**
     * Streams coverMediaFile without blocking the UI: prepareAsync returns at once and the
     * prepared listener starts playback. Returning false from the error listener lets MediaPlayer
     * go on to the completion listener, so the player is released after an error as well as after
     * normal playback.
     */
    private void playAudioFile(){

        try {
            MediaPlayer mp=new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.setDataSource(coverMediaFile);
            mp.prepareAsync();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static Uri outputFileUri ;
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;

    /**
     * Fills the title, views and date fields and points the like and share widgets at socialUrl,
     * so socialUrl must already hold the response value before this is called. imageSrc is loaded
     * with Picasso, which shows the same drawable while loading and on failure.
     */
    private void setValue(String title,String imageSrc,String likes,String views,String showday,String showmonth,String showtime,String about){

        ((TextView)findViewById(R.id.contest_title)).setText(title);

        ((TextView)findViewById(R.id.views_txt)).setText(views);

        ((TextView)findViewById(R.id.showday_txt)).setText(showday);

        ((TextView)findViewById(R.id.showmonth_txt)).setText(showmonth);

        ((TextView)findViewById(R.id.showtime_txt)).setText(showtime);

        likeView.setObjectIdAndType(socialUrl, LikeView.ObjectType.PAGE);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(socialUrl))
                .build();
        shareButton.registerCallback(callbackManager, null);
        shareButton.setShareContent(content);

        Picasso.with(this).load(imageSrc).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(mainImage);
    }

    private String fname;

    private String selectedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else so it exists before any widget is registered with it or any
        // result is forwarded to it.
        callbackManager = CallbackManager.Factory.create();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.launchpad_constant_detail3);
        getids();
        getSlidingMenu();
        getid();
        // setValue uses likeView and shareButton, which are found here, after getids has already
        // sent the detail request.
        likeView = (com.facebook.share.widget.LikeView) findViewById(R.id.like_view);
        shareButton = (ShareButton) findViewById(R.id.share_btn);
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callserviceforAddContestLike(contestId);
            }
        });

    }


    @Override
    public void onSuccess(String responseString) {

    }

    @Override
    public void onSuccess(int status, String errorMsg) {

    }

    @Override
    public void onError(String errorMsg) {

    }
    private boolean loadingFinished = false;
    private boolean redirect = false;
    private String contest_url="";

    /**
     * Runs after each successful detail response, so every refresh attaches a new MyBrowser with
     * its own progress dialog and reloads contest_url with JavaScript enabled.
     */
    private void showWebView(){

        textwinner_webview=(WebView) findViewById(R.id.textwinner_webview);
        webviewLayout=(LinearLayout)findViewById(R.id.webview_layout);
        (textwinner_webview).setWebViewClient(new MyBrowser());
        textwinner_webview.getSettings().setLoadsImagesAutomatically(true);
        textwinner_webview.getSettings().setJavaScriptEnabled(true);
        textwinner_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        textwinner_webview.loadUrl(contest_url);
    }

    /**
     * loadingFinished and redirect are activity fields shared with this client; together they keep
     * the progress dialog up across redirects and close it only when the last page finishes.
     */
    private class MyBrowser extends WebViewClient {
        final Dialog progressDialog = Utils.ProgressDialog(LancpdContestDetail.this);

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            loadingFinished = false;
            progressDialog.show();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


        /**
         * Loads every link inside this web view instead of handing it on. A link followed before
         * the current page has finished is flagged as a redirect.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String urlNewString) {
            if (!loadingFinished) {
                redirect = true;
            }
            loadingFinished = false;
            view.loadUrl(urlNewString);
            return true;
        }



        /**
         * Trace: page A starts, then redirects to B before finishing, so redirect is true. When
         * A's finish arrives, the else branch only clears redirect and the dialog stays. B then
         * starts and finishes with redirect false, so loadingFinished becomes true and the dialog
         * closes.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            if (!redirect) {
                loadingFinished = true;
            }

            if (loadingFinished && !redirect) {
                //HIDE LOADING IT HAS FINISHED
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } else {
                redirect = false;
            }

        }
    }
    /**
     * Runs when the screen comes back after being stopped, for example from the submit or premium
     * screen, and reloads the contest so fields such as is_entry_uploaded match the server again.
     */
    @Override
    protected void onRestart(){
        super.onRestart();
        callserviceforfetchdata();
    }
    public void callserviceforAddContestLike(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "AddContestLike");
            jsonObject.put("user_id", settings.getString("UserId"));
            jsonObject.put("contest_id", id);
            update_on_server(jsonObject.toString(), ADDCONTEXTLIKE);

        } catch (Exception e) {
        }

    }

    /**
     * The request JSON is stored in lastRequest before sending so the adapter later gets the same
     * request text. If building it throws, nothing is sent.
     */
    public void callserviceforfetchdata() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "LaunchpadContest");
            jsonObject.put("user_id", settings.getString("UserId"));
            jsonObject.put("contest_id", contestId);
            jsonObject.put("offset", "1");
            lastRequest = jsonObject.toString();
            update_on_server(jsonObject.toString(), LAUNCHPADHOMEDETAILS);
        } catch (Exception e) {
        }

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String status) {
        String Message = "";

        // A null or empty result for either request kind shows the resultnotcome toast and closes
        // the whole screen.
        if (result != null && !result.equalsIgnoreCase("")) {


            if (status.equalsIgnoreCase(LAUNCHPADHOMEDETAILS)) {

                // Message, Error, no_of_hit and contest are read with getters that throw when a
                // key is missing; the catch below only logs, so a partial response leaves the
                // screen partly updated.
                try {
                    contestEntries=new ArrayList<>();

                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    Message = jsonObject.getString("Message");
                    String Error = jsonObject.getString("Error");
                    hitCount = jsonObject.getString("no_of_hit");
                    JSONObject object2 = jsonObject.getJSONObject("contest");

                    // Only an Error of "false", in any letter case, counts as success; any other
                    // value shows Message in a dialog.
                    if (Error.equalsIgnoreCase("false")) {
                        JSONObject object3 = object2.getJSONObject("contestdetail");
                        String contestTitle=object3.getString("contest_title");
                        contestType=object3.getString("contest_type");
                        coverMediaFile=object3.getString("cover_media_file");
                        imageLink=object3.getString("image_link");
                        String likes=object3.getString("like");
                        String views=object3.getString("views");
                        String showday=object3.getString("showday");
                        String showmonth=object3.getString("showmonth");
                        String showtime=object3.getString("showtime");
                        isentry_uploaded=object3.getString("is_entry_uploaded");
                        socialUrl=object3.getString("social_url");
                        String about=object3.getString("description");
                        // isExpiry "0" hides the submit button; any other value leaves its
                        // visibility unchanged.
                        if (object3.getString("isExpiry").equalsIgnoreCase("0")){
                            submitLayout.setVisibility(View.GONE);
                        }

                        contest_url=object3.getString("contest_url");
                        like_count = likes;

                        // Only sets the filled icon; a value other than "1" does not reset it to
                        // the empty one.
                        if (object3.getString("is_like").equalsIgnoreCase("1")){
                            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);
                        }


                        setValue(contestTitle,coverMediaFile,likes,views,showday,showmonth,showtime,about);
                        JSONArray array=object2.getJSONArray("contestentry");
                        if(array.length()>0){
                            for(int i=0;i<array.length();i++){
                                JSONObject jsonObject1=array.getJSONObject(i);
                                LaunchpadDetailModel model=new LaunchpadDetailModel(jsonObject1.getString("entry_id"),jsonObject1.getString("profile_image"),jsonObject1.getString("name"), jsonObject1.getString("like"), jsonObject1.getString("views"), jsonObject1.getString("social_url"),jsonObject1.getString("winning_position"),jsonObject1.getString("is_like"));
                                contestEntries.add(model);
                            }
                        }

                        RelativeLayout foParent = (RelativeLayout) findViewById(R.id.footer);
                        // parseInt throws if no_of_hit is not a whole number, and the catch then
                        // skips the grid, web view and submit text below. no_of_hit is static, so
                        // the count is shared by all adapter instances.
                        ContestDetailLazyLoadAdapter.no_of_hit = Integer.parseInt(hitCount);
                        ContestDetailLazyLoadAdapter adapter = new ContestDetailLazyLoadAdapter(LancpdContestDetail.this, foParent, contestEntries);
                        adapter.Request = lastRequest;
                        adapter.clear();
                        adapter.addAll(contestEntries);
                        gridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        showWebView();

                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, 0);
                            }
                        }, 100);
                    } else {

                        Utils.alertwith_image_dialog(LancpdContestDetail.this, Message, "", R.drawable.cross);

                    }
                    // Runs after the error branch too, so on an error it uses the value left by
                    // the last successful response. Values other than "0" and "1" leave the text
                    // and icon as they were.
                    if (isentry_uploaded.equalsIgnoreCase("0")){
                        submitEntryText.setText("submit your entry");
                        rightImage.setVisibility(View.GONE);}

                    else if
                            (isentry_uploaded.equalsIgnoreCase("1")){
                        submitEntryText.setText("entry uploaded");
                        rightImage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(status.equalsIgnoreCase(ADDCONTEXTLIKE)){
                // Any parse failure here is swallowed without a message, leaving the icon
                // unchanged.
                try{
                    JSONObject object=new JSONObject(result);
                    Message=object.getString("Message");
                    String Error=object.getString("Error");
                    if (Error.equalsIgnoreCase("false")){
                        String likecountf=object.getString("likecount");

                        // When the first checklike call passes, like_count becomes the server
                        // count before the second call, so the second call compares likecountf
                        // with itself and picks the icon from that result.
                        if (Utils.checklike(like_count,likecountf))
                            like_count=likecountf;
                        if (Utils.checklike(like_count,likecountf)){
                            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);}
                        else {
                            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like, 0, 0, 0);                     }
                    }else{
                        Utils.alertwith_image_dialog(LancpdContestDetail.this,
                                Message, "", R.drawable.cross);
                    }
                }catch (Exception e)
                {
                }
            }
        }
        else
        {
            Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            finish();

        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String status) {

    }

    /**
     * Closes an open sliding menu when the screen stops, so the menu is closed when the screen is
     * shown again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    /**
     * Sends the JSON body with a status tag and a "Please wait..." progress text; 30 seconds later
     * the progress dialog is closed whether or not a response has come.
     */
    public void update_on_server(String url, String status) {
        APIHandler apiHandler = new APIHandler(LancpdContestDetail.this, url, this, true,
                status, "Please wait...");
        apiHandler.execute("https://www.jobportal.example/api/Va5");
        new Handler().postDelayed(apiHandler::close_progrsdialog,30*1000);
    }
}
