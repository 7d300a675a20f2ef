/*
 * Runs the screen where a user submits a showcase video, either as a YouTube link or as a recorded
 * video that is compressed and uploaded. On create it asks the server for the banner, studio
 * addresses and categories. Two tabs swap in fragments that report the title, link or recording
 * choice back through showText into the shared showcaseModel. The Next button checks the model
 * field by field, then either posts the link as JSON or compresses the recording on a worker
 * thread before FileUploader sends it. A successful save or upload hides the form panel and shows
 * the success panel with the server's messages.
 */
package com.dravirio.android;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.SiliCompressor;
import com.squareup.picasso.Picasso;
import com.dravirio.android.adapter.adapterShowcaseCategory;
import com.dravirio.android.fragment.FragmentNativeVideoInsert;
import com.dravirio.android.fragment.FragmentYoutubeVideoInsert;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.interfaces.frageToAcrivity;
import com.dravirio.android.model.ShowcaseModel;
import com.dravirio.android.util.app.FileUploader;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets both callbacks as an interface: frageToAcrivity delivers fragment input to showText, and
 * RecycleItemClick delivers category taps to itemClick.
 */
public class ActivityShowcase extends CommonSlidingMenuActivity implements frageToAcrivity, RecycleItemClick {

    TabLayout tabLayout;
    FrameLayout frameContainer;
    /**
     * These two tags go to APIHandler with each request and come back in
     * onTaskCompleteWithSuccess, which uses them to tell a fetch reply from a save reply.
     */
    String fetchDataRequest="FETCHDATA";
    String saveDataRequest="SAVEDATA";

    private RecyclerView recyclerCategory;
    private Button buttonNext;
    private ImageView imgBanner;
    private LinearLayout lnlCntBanner;
    private TextView txtBanerHead;
    private TextView txtBanerBody;
    private TextView txtTerm;
    private TextView txtMumbaiAddress;
    private TextView txtDelhiAddress;

    TextView successMessage;
    TextView mediaMessage;
    private Button button_premium;
    private LinearLayout lnl_cnt_success;
    private LinearLayout lnl_cnt_form;
    private WebView webview_tc;
    private AppController application;
    private Tracker mTracker;
    private CardView cardBanner;
    /**
     * Request codes must differ: 2 marks the capture intent result in onActivityResult, while
     * baseRequestCode 1 marks the permission result.
     */
    int videoRequestCode = 2;
    private String selectedVideoPath;
    private String setSelectedVideoName;
    // selected video paths
    final int baseRequestCode = 1;
    /**
     * Holds the video to upload. The shown flows keep at most one entry: the recorded path, then
     * the compressed path once compression has finished.
     */
    ArrayList<String> selectedVideoPaths = new ArrayList<>();
    private boolean isUploaded = false;
    /**
     * One progress dialog is shared by the compression step and the upload; whichever finishes or
     * fails last dismisses it.
     */
    private Dialog pDialog;
    FragmentYoutubeVideoInsert youtubeVideoFragment;
    FragmentNativeVideoInsert nativeVideoFragment;

    /**
     * Must run before setupTabLayout, because adding the first tab as selected fires onTabSelected
     * at once, and that is what puts the YouTube fragment on screen.
     */
    private void bindWidgetsWithAnEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }
    /**
     * Only positions 0 and 1 exist; any other position leaves the container unchanged.
     */
    private void setCurrentTabFragment(int tabPosition)
    {
        switch (tabPosition)
        {
            case 0 :
                replaceFragment(youtubeVideoFragment,"youtube");
                break;
            case 1 :
                replaceFragment(nativeVideoFragment,"native");
                break;
        }
    }


    /**
     * The two fragments are created before the tabs are added, because the selected first tab
     * calls replaceFragment with youtubeVideoFragment at once.
     */
    private void setupTabLayout() {
        youtubeVideoFragment = new FragmentYoutubeVideoInsert();
        nativeVideoFragment = new FragmentNativeVideoInsert();
        tabLayout.addTab(tabLayout.newTab().setText("YouTube Link"),true);
        tabLayout.addTab(tabLayout.newTab().setText("Upload Video"));
    }

    String imageFileName;
    Uri imageUri;

    ShowcaseModel showcaseModel = new ShowcaseModel();


    /**
     * Asks the server for the screen data for the stored user id; the reply comes back tagged
     * fetchDataRequest. Any exception while building the JSON is swallowed, so no request is sent.
     */
    public void callserviceforfetchdata() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "getShowCaseWorkData");
            jsonObject.put("user_id", appSettings.getString("UserId"));

            update_on_server(jsonObject.toString(), fetchDataRequest);


        } catch (Exception e) {

        }


    }

    /**
     * Sends only the YouTube case: video_type is fixed to youtube. The title, category and link
     * come from whatever showText and itemClick have stored in showcaseModel.
     */
    public void callserviceforsavedata() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "saveShowCaseWorkData");
            jsonObject.put("video_title", showcaseModel.getVideoTitle());
            jsonObject.put("cat_name", showcaseModel.getSelectedCategoryName());
            jsonObject.put("video_url", showcaseModel.getVideoYoutubepath());
            jsonObject.put("video_type", "youtube");
            update_on_server(jsonObject.toString(), saveDataRequest);

        } catch (Exception e) {

        }


    }


    /**
     * Starts the request with the given tag and "Please wait..." text. Thirty seconds later (30000
     * ms) it closes that progress dialog whether or not the reply has arrived.
     */
    public void update_on_server(String jsonObject, String Request) {
        APIHandler cu = new APIHandler(this, jsonObject, this, true, Request, "Please wait...");
        cu.execute("https://www.stagehub.example/api/Va5");
        // The no-argument Handler binds to the calling thread's looper, so callers must be on the
        // main thread, as onCreate and the button handler are.
        new Handler().postDelayed(() -> {
            cu.close_progrsdialog();
        }, 30000);
    }


    /**
     * Each call attaches the current showcaseModel as the "Showcasedata" argument, then replaces
     * whatever is in frame_container. The tag passed here is what the Next button and
     * onActivityResult later look up.
     */
    public void replaceFragment(Fragment fragmentClass,String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Showcasedata", showcaseModel);
        fragmentClass.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Replace removes the previous fragment, so once the transaction has run only the current
        // tab's tag is found by findFragmentByTag.
        ft.replace(R.id.frame_container, fragmentClass,tag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }

    /**
     * Fragments call this with a source key: "title" stores the title, "youtube" stores the link
     * and clears the native flag, and "native" sets the flag and starts the permission request
     * that leads to the camera. Any other key is ignored.
     */
    @Override
    public void showText(String text, String isFrom) {
        if (isFrom.equalsIgnoreCase("title")) {
            showcaseModel.setVideoTitle(text);
        } else if (isFrom.equalsIgnoreCase("youtube")) {
            showcaseModel.setNative(false);
            showcaseModel.setVideoYoutubepath(text);
        } else if (isFrom.equalsIgnoreCase("native")) {
            showcaseModel.setNative(true);
            videoPicker_per();
        }
    }

    //region video
    // permissions
    public void videoPicker() {
        prepareOutputFile();
        Utils.openVideoIntent(this, videoRequestCode, MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /**
     * Requests camera and both storage permissions under baseRequestCode either way. The answer is
     * handled in onRequestPermissionsResult, which alone opens the capture screen.
     */
    public void videoPicker_per() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, baseRequestCode);

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, baseRequestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denied permission blocks the camera. An empty grant array, which the platform
        // delivers when the request is interrupted, leaves allgranted true.
        if(requestCode == baseRequestCode)
        {
            boolean allgranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allgranted = false;
                }
            }
            if(allgranted)
                videoPicker();
        }
    }

    // file location
    void prepareOutputFile() {
        String auth1 = Environment.getExternalStorageDirectory().getAbsolutePath();
        File files = new File(auth1 + File.separator + "stagehub" + File.separator);
        files.mkdirs();
        imageFileName = Utils.createImageFile();
        imageUri = Uri.fromFile(new File(files, imageFileName));
    }

    /**
     * Only logs the outcome of the delete; a missing file is skipped without any message.
     */
    public void deletefile(String filename) {
        File file = new File(filename);
        if (file.exists()) {
            if (file.delete())
                System.out.println("file Deleted :" + filename);
            else
                System.out.println("file not Deleted :" + filename);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled captures fall through untouched. data is read without
        // a null check, so a successful capture must return an Intent.
        if (resultCode == RESULT_OK && requestCode == videoRequestCode) {
            selectedVideoPath = Utils.getPath(this, data.getData());
            File file = new File(selectedVideoPath);
            setSelectedVideoName = file.getName();
            // Clears first, so a second recording replaces the first one instead of being queued
            // behind it.
            selectedVideoPaths.clear();
            selectedVideoPaths.add(selectedVideoPath);
            showcaseModel.setVideoNativePath(selectedVideoPath);
            try {
                FragmentNativeVideoInsert nativeVideoInsert = (FragmentNativeVideoInsert) getSupportFragmentManager().findFragmentByTag("native");
                if (nativeVideoInsert != null) {
                    // The light color shows the chosen file name, while the same view turns red
                    // with "Required" when the Next button finds no file.
                    nativeVideoInsert.txt_error_file.setTextColor(ContextCompat.getColor(this, R.color.light));
                    nativeVideoInsert.txt_error_file.setText(setSelectedVideoName);
                    nativeVideoInsert.txt_error_file.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When executed, shows the shared dialog before the work and then treats the returned string
     * as the compressed file path, which it stores and uploads.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        Context context;

        public VideoCompressAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... paths) {
            return "";

        }


        @Override
        protected void onPostExecute(String compressedFilePath) {
            try {
                super.onPostExecute(compressedFilePath);
                File imageFile = new File(compressedFilePath);

                // Bytes to KB, and then to MB at 1024 KB or more: 5,242,880 bytes gives 5120 KB
                // and so "5.0 MB", while 512,000 bytes gives "500.0 KB".
                float length = imageFile.length() / 1024f; // Size in KB

                String value;
                if (length >= 1024)
                    value = length / 1024f + " MB";
                else
                    value = length + " KB";

                Log.i("apicall", "Silicompressor Path: value  " + compressedFilePath);

                // Swaps the list and the model to the compressed path, so uploadFiles sends that
                // file.
                selectedVideoPaths.clear();
                selectedVideoPaths.add(compressedFilePath);
                showcaseModel.setVideoNativePath(compressedFilePath);
                uploadFiles();

            } catch (Exception e) {
                // A failure anywhere above only closes the dialog; the nested try keeps a dialog
                // that was never shown from raising a second exception.
                try {
                    pDialog.dismiss();
                } catch (Exception dialogE) {
                    dialogE.printStackTrace();
                }
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            pDialog = Utils.ProgressDialog(ActivityShowcase.this);
            pDialog.show();
            super.onPreExecute();
        }
    }


    /**
     * Returns null if compression throws; the caller then stops without changing
     * selectedVideoPaths.
     */
    private String Compress(String videoPath, String destinationDir) {
        // Stays null when compression throws. The Next button handler checks for null and then
        // only closes the dialog.
        String filePath = null;
        try {
            Uri videoFileUri = Uri.parse(videoPath);
            // Writes the compressed copy into destinationDir and returns its path, passing 0 for
            // each of the three numeric arguments.
            filePath = SiliCompressor.with(context).compressVideo(videoPath, destinationDir, 0, 0, 0);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase);
        getSlidingMenu();
        // The sliding menu and getid are set up before the views are looked up; the menu toggle
        // listener below relies on slidingMenu.
        getid();


        cardBanner = (CardView) findViewById(R.id.card_banner);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        tabLayout = findViewById(R.id.tabs);
        imgBanner = (ImageView) findViewById(R.id.img_banner);
        lnlCntBanner = (LinearLayout) findViewById(R.id.lnl_cnt_banner);
        txtBanerHead = (TextView) findViewById(R.id.txt_baner_head);
        txtBanerBody = (TextView) findViewById(R.id.txt_baner_body);
        recyclerCategory = (RecyclerView) findViewById(R.id.recycler_category);
        buttonNext = (Button) findViewById(R.id.button_next);
        txtTerm = (TextView) findViewById(R.id.txt_term);
        txtMumbaiAddress = (TextView) findViewById(R.id.txt_mumbai_address);
        txtDelhiAddress = (TextView) findViewById(R.id.txt_delhi_address);
        txt_error_cat = (TextView) findViewById(R.id.txt_error_cat);
        successMessage = (TextView) findViewById(R.id.txt_succes_msg);
        mediaMessage = (TextView) findViewById(R.id.txt_media_msg);
        button_premium = (Button) findViewById(R.id.button_premium);
        lnl_cnt_success = (LinearLayout) findViewById(R.id.lnl_cnt_success);
        lnl_cnt_form = (LinearLayout) findViewById(R.id.lnl_cnt_form);

        webview_tc = (WebView) findViewById(R.id.webview_tc);
        webview_tc = (WebView) findViewById(R.id.webview_tc);

        webview_tc.setWebViewClient(new ActivityShowcase.MyBrowser());
        // Cache is cleared so the terms page is loaded from the network each time the screen
        // opens.
        webview_tc.clearCache(true);
        /** enable javascript code to run */
        webview_tc.getSettings().setLoadsImagesAutomatically(true);
        webview_tc.getSettings().setJavaScriptEnabled(true);
        webview_tc.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webview_tc.getSettings();




        /** Load the terms page */
        webview_tc.loadUrl(Constant.BASE_URL + "cms/appshowcaseterms");


        // Leaves this screen for the membership renewal screen and finishes it, so Back does not
        // return here.
        button_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityShowcase.this, RenewalMemberActivityNew.class));
                finish();

            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("", "" + showcaseModel.getVideoTitle());
                // Only the fragment on screen is found, so the branch taken below follows the
                // selected tab.
                FragmentYoutubeVideoInsert youtubeVideoInsert = (FragmentYoutubeVideoInsert) getSupportFragmentManager().findFragmentByTag("youtube");
                FragmentNativeVideoInsert nativeVideoInsert = (FragmentNativeVideoInsert) getSupportFragmentManager().findFragmentByTag("native");
                // Checks run in a fixed order: category, title, link, then link format. Only the
                // first failing one shows its error, and the request is sent only when all pass.
                if (youtubeVideoInsert != null) {
                    if (!showcaseModel.getSelectedCategoryName().equalsIgnoreCase("")) {
                        if (!showcaseModel.getVideoTitle().equalsIgnoreCase("")) {
                            if (!showcaseModel.getVideoYoutubepath().equalsIgnoreCase("")) {
                                // The pattern looks behind for the usual YouTube URL forms, such
                                // as watch?v=, youtu.be/, embed/, /v/ or shorts, and then takes
                                // the id up to #, &, ? or a newline.
                                if (Utils.YoutubeUrlValidation(showcaseModel.getVideoYoutubepath(), "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|shorts|%2Fv%2F)[^#\\&\\?\\n]*")) {

                                    callserviceforsavedata();
                                } else {
                                    youtubeVideoInsert.textInputLayoutyoutube.setError("Required");
                                }
                            } else {
                                youtubeVideoInsert.textInputLayoutyoutube.setError("Required");
                            }
                        } else {
                            youtubeVideoInsert.textInputLayouttitle.setError("Required");
                        }
                    } else {
                        txt_error_cat.setVisibility(View.VISIBLE);
                    }
                } else if (nativeVideoInsert != null) {
                    if (!showcaseModel.getSelectedCategoryName().equalsIgnoreCase("")) {
                        if (!showcaseModel.getVideoTitle().equalsIgnoreCase("")) {
                            if (!showcaseModel.getVideoNativePath().equalsIgnoreCase("")) {
                                // Nothing happens here unless showText has set the native flag,
                                // which the "native" key does before the camera opens.
                                if (showcaseModel.isNative()) {
                                    // Compressed copies go to a temp folder under the app's own
                                    // external files directory, which is created if missing.
                                    File destinationDir = new File(getBaseContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "stagehubtemp" + File.separator);
                                    destinationDir.mkdirs();
                                    Utils.createImageFile();

                                    // Keeps the file name after the last slash:
                                    // "/storage/x/clip.mp4" gives "clip.mp4".
                                    String name = selectedVideoPath.substring(selectedVideoPath.lastIndexOf("/") + 1);
                                    File toFile = new File(destinationDir, name);
                                    Uri fileUri = Uri.fromFile(toFile);
                                    String destinationPath = fileUri.getPath();
                                    try {
                                        ExecutorService executor = Executors.newSingleThreadExecutor();
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        // Compression runs off the main thread, and every UI step
                                        // is posted back through the main-looper handler, because
                                        // dialogs and uploadFiles touch views.
                                        executor.execute(() -> {
                                            handler.post(() -> {
                                                //UI Thread work here
                                                pDialog = Utils.ProgressDialog(ActivityShowcase.this);
                                                pDialog.show();
                                            });
                                            int file_size = Integer.parseInt(String.valueOf(selectedVideoPaths.get(0).length() / 1024));
                                            System.out.println(" main file size =" + file_size);
                                            String resluts = Compress(selectedVideoPaths.get(0), destinationDir.getAbsolutePath());
                                            if (resluts == null) {
                                                handler.post(() -> pDialog.dismiss());
                                                return;
                                            }
                                            // On success the recorded path is replaced by the
                                            // compressed one, so uploadFiles sends the smaller
                                            // file.
                                            selectedVideoPaths.remove(0);
                                            selectedVideoPaths.add(resluts);
                                            handler.post(() -> {
                                                uploadFiles();
                                                //UI Thread work here
                                            });


                                        });
                                        // Lets the one queued task finish, then releases the
                                        // single worker thread instead of keeping it alive.
                                        executor.shutdown();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                nativeVideoInsert.txt_error_file.setTextColor(ContextCompat.getColor(ActivityShowcase.this, R.color.col_D10001));
                                nativeVideoInsert.txt_error_file.setText("Required");
                                nativeVideoInsert.txt_error_file.setVisibility(View.VISIBLE);
                            }
                        } else {
                            nativeVideoInsert.linerlayout_name.setError("Required");
                        }
                    } else {
                        txt_error_cat.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        try {

            // Analytics setup failures are only logged, so the screen still opens without a
            // tracker.
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_change_password), "ChangePassword");

        } catch (Exception e) {
            e.printStackTrace();
        }

        View menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        ImageView imageViewleft = (ImageView) findViewById(R.id.imageViewleft);
        TextView textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        textView_hometitle.setText("Submit your audition");

        menu_lin_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });
        // The given phrase must occur in txtTerm's text, because makeLinks finds it with indexOf.
        makeLinks(txtTerm, new String[]{
                "Terms of use and privacy policy for stagehub talkies"
        }, new ClickableSpan[]{
                toggleTermsSpan
        });

        // The fetch is sent before the tabs exist, and its reply later fills the category list and
        // banner.
        callserviceforfetchdata();
        bindWidgetsWithAnEvent();
        setupTabLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the side menu when the screen is hidden, so it is not left open on return.
        if (slidingMenu.isMenuShowing())
            slidingMenu.toggle();
    }

    /**
     * Stores the tapped category's name in the model, then refreshes the adapter so the selection
     * is drawn. INVISIBLE hides the error but keeps its space in the layout.
     */
    @Override
    public void itemClick(int pos) {
        String result = showcaseModel.getMediaCategory().get(pos);

        showcaseModel.setSelectedCategoryName(result);
        mAdapter.notifyDataSetChanged();
        txt_error_cat.setVisibility(View.INVISIBLE);
    }

    /**
     * Each tap on the terms phrase folds the WebView in or out depending on whether it is visible
     * now. The underline is removed; the color comes from the ForegroundColorSpan added in
     * makeLinks.
     */
    ClickableSpan toggleTermsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            if (webview_tc.getVisibility() == View.VISIBLE)
                Utils.collapse(webview_tc);
            else
                Utils.expand(webview_tc);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * Returning true after loading the URL in the same view keeps followed links inside the terms
     * WebView instead of handing them to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String url) {
            /** During this loading of the page */

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            /** After the page was loaded */
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    private TextView txt_error_cat;
    private adapterShowcaseCategory mAdapter;

    @Override
    public void onTaskCompleteWithSuccess(String result, String Request) {

        // A null or empty reply of either kind only shows the toast.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (Request.equalsIgnoreCase(saveDataRequest)) {
                //Showcase saved
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when "Error" is missing, and the catch then leaves the form
                    // showing.
                    if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                        successMessage.setText(jsonObject.optString("Message"));
                        mediaMessage.setText(jsonObject.optString("media_status"));
                        lnl_cnt_form.setVisibility(View.GONE);
                        lnl_cnt_success.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
            if (Request.equalsIgnoreCase(fetchDataRequest)) {

                //Showcase fetched data
                Gson gson = new Gson();
                // Replaces the whole model object, so values set through showText or itemClick
                // before this reply arrives are not kept.
                showcaseModel = gson.fromJson(result, ShowcaseModel.class);


                // Banner and addresses are filled only when "Error" is "false", but the category
                // adapter below is built from the parsed model either way.
                if (showcaseModel.getError().equalsIgnoreCase("false")) {
                    Picasso.with(this).load(showcaseModel.getBannerUrl()).noFade().fit().into(imgBanner);
                    txtDelhiAddress.setText(showcaseModel.getAddressStudioDelhi());
                    txtMumbaiAddress.setText(showcaseModel.getAddressStudioMumbai());

                }
                //set data in category adapter

                mAdapter = new adapterShowcaseCategory(showcaseModel, this, this);
                // Lays out the categories as a single horizontal strip.
                LinearLayoutManager lManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerCategory.setLayoutManager(lManager);
                recyclerCategory.setItemAnimator(new DefaultItemAnimator());
                recyclerCategory.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }
        } else {
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String RequestCode) {

    }

    //region upload files
    public void uploadFiles() {
        // With nothing selected there is nothing to send, and the dialog opened by the caller
        // stays up.
        if (selectedVideoPaths.size() == 0) {
            return;
        }

        File[] fileUploads = new File[selectedVideoPaths.size()];
        for (int i = 0; i < selectedVideoPaths.size(); i++) {
            fileUploads[i] = new File(selectedVideoPaths.get(i));
            // Logs each file's size in KB: 3,145,728 bytes gives 3072.
            int file_size = Integer.parseInt(String.valueOf(fileUploads[i].length() / 1024));
            System.out.println(" reduce file size =" + file_size);
        }
        FileUploader fileUploader = new FileUploader(this);
        // FileUploader reads the model from this static field, so it must be set before
        // uploadFiles is called.
        FileUploader.uploadOpject = showcaseModel;
        isUploaded = true;

        fileUploader.uploadFiles("saveShowCaseWorkData", "/", "file", fileUploads, new FileUploader.FileUploaderCallback() {
            @Override
            public void onFinish(String[] responses) {
                // Runs when the upload ends. It closes the dialog, then reads only the first
                // response.
                isUploaded = false;

                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }

                }
                try {

                    try {
                        JSONObject resobj = new JSONObject(responses[0]);
                        if (resobj.optString("Error").equalsIgnoreCase("false")) {
                            successMessage.setText(resobj.optString("Message"));
                            mediaMessage.setText(resobj.optString("media_status"));
                            lnl_cnt_form.setVisibility(View.GONE);
                            lnl_cnt_success.setVisibility(View.VISIBLE);

                            // On success the uploaded file, the compressed copy on the native
                            // path, is deleted from disk.
                            deletefile(selectedVideoPaths.get(0));
                            selectedVideoPaths.clear();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared after every finished upload, successful or not, so the user must
                    // record again before the next try.
                    selectedVideoPaths.clear();
                    showcaseModel.setVideoNativePath("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // An error resets the same state as a finished upload, and the dialog is closed
                // last.
                isUploaded = false;
                selectedVideoPaths.clear();
                showcaseModel.setVideoNativePath("");


                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onProgressUpdate(int currentFilePercentage, int totalPercentage, int fileNumber) {

            }
        });


    }
    //endregion

    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        // Builds one spannable from the current text and adds a click span and a color span for
        // each phrase, pairing links[i] with clickableSpans[i]. The two arrays must be the same
        // length.
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            // indexOf returns -1 when the phrase is absent, and setSpan rejects that negative
            // start.
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), 33);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_color_starmeter)),
                    startIndexOfLink, startIndexOfLink + link.length(), 33);
            textView.setHighlightColor(0);
            // LinkMovementMethod is what passes taps on to the ClickableSpan; without it the
            // phrase would be colored but not clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

}
