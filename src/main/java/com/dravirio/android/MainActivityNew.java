/*
 * Shows one user's portfolio page, either the signed-in user's own or another's, chosen by the
 * "user_id" extra. onCreate binds the views and posts a "gallery" request through
 * update_on_server. The reply comes back to onTaskCompleteWithSuccess under the FETCH_DATA tag, is
 * parsed into the static galleryData, and loadData then fills the header and tags and opens a tab
 * fragment. The flags galBtn, bioBtn and experinceBtn record the open tab and decide which
 * fragment receives onActivityResult. An account image goes from the picker (request 6) through
 * size checks and Crop to handleCrop, BackgroundUploader and callservicefor_image_upload, and its
 * ACCOUNTIMAGEUPLOAD reply triggers a refetch. Static fields such as backPressvalue and adTagnew
 * carry state across screens and are used up in onRestart.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dravirio.android.autolable.AutoLabelUI;
import com.dravirio.android.crop.Crop;
import com.dravirio.android.model.ArrBadge;
import com.dravirio.android.model.PortfoliaGallery;
import com.dravirio.android.model.PortfoliaInfo;
import com.dravirio.android.model.TagItems;
import com.dravirio.android.tabactivty.BioFragmentNew;
import com.dravirio.android.tabactivty.ExperienceNew;
import com.dravirio.android.tabactivty.GellaryFragmentNew;
import com.dravirio.android.util.CustomTypefaceSpan;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ovelayp.GuideMain;
import ovelayp.hintClickListener;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivityNew extends CommonSlidingMenuActivity implements Alert_return_interface, hintClickListener, Callback {
    /**
     * Holds the Uri picked for request 6 in onActivityResult, taken from outputFileUri for a
     * camera capture or from the result data otherwise.
     */
    public static Uri uri1;
    /**
     * Parsed reply of the latest FETCH_DATA request, shared statically. It is null until the first
     * reply, so loadData, showTags, onRestart and removeImage read it inside try blocks and
     * silently skip their work while it is missing.
     */
    public static PortfoliaGallery galleryData;
    /**
     * Tab name ("gallery", "bio" or "experiense") stored just before AddTagNew is opened.
     * onRestart compares against these exact spellings to reopen that tab and then resets the
     * value to "".
     */
    public static String backPressvalue = "";
    /**
     * Checked in onRestart; when true it is cleared and the portfolio is fetched again.
     */
    public static boolean adTagnew;
    /**
     * Copied from each FETCH_DATA reply. Only "1" lets loadData run; any other value sends the
     * user to GoPremium and finishes this screen.
     */
    public static String is_editable = "";
    /**
     * Tag passed to update_on_server so onTaskCompleteWithSuccess can tell the portfolio reply
     * apart from the image replies.
     */
    private static final String FETCH_DATA = "FETCH_DATA";
    private static final int PERMISSION_AD = 86;
    /**
     * Camera output target built by prepareImageOutput. For request 6 it is used as the image
     * source whenever the result looks like a camera capture.
     */
    public static Uri outputFileUri;
    /**
     * Set to true right before the image picker opens. It is passed to Crop.withCropOnly and is
     * the only thing that lets handleCrop upload the cropped image.
     */
    public static boolean isAccountImage;
    /**
     * Bitmap read when request 5 returns OK. It is shown at once, then shrunk to 600x600 before
     * upload if either side is over 700.
     */
    static Bitmap selectedBitmap;
    ImageView shareImage;
    ImageView editTagImage;
    TextView profileName;
    TextView catLocText;
    TextView profileViewText;
    TextView galleryBtnText;
    TextView bioBtnText;
    TextView experienceBtnText;
    TextView addTagsText;
    TextView showMoreTagsText;
    TextView tagHelpText;
    ScrollView contentScrollView;
    LinearLayout tagsLayout;
    LinearLayout badgesLayout;
    ImageView profileImage3;
    ImageView editImage;
    GellaryFragmentNew galleryFragment;
    BioFragmentNew bioFragment;
    ExperienceNew experienceFragment;
    CardView paymentAlertCard;
    private LinearLayout lnl_red;
    private FrameLayout frame_red;
    private ImageView img_background;
    private TextView txt_offer_msg;
    private LinearLayout lnl_yellow;
    private TextView txt_yellow_head;
    private TextView txt_yellow_botom;
    private String special_offer_discount;
    private Tracker mTracker;
    private ImageView img_optional;
    /**
     * Texts for the guided tour. ClickListener picks one of these per step, and tagsMess or
     * addtagsMess is chosen by whether the add-tags prompt is visible.
     */
    private String imgMess = "YOU CAN CHANGE YOUR ACCOUNT IMAGE HERE";
    private String shareMess = "SHARE YOUR PORTFOLIO ON SOCIAL MEDIA";
    private String tagsMess = "ADD THE TAGS THAT BEST DESCRIBES YOUR SKILLS AND EXPERIENCE";
    private String addtagsMess = "ADD THE TAGS THAT BEST DEFINE YOURS SKILLS AND EXPERIENCE";
    private String galleryMess = "ADD PROFESSIONAL PHOTOS, VIDEOS AND AUDIO LINKS TO YOUR PORTFOLIO";
    private String bioMess = "COMPLETE YOUR BIO WITH EDUCATION AND SKILLS";
    private String expMess = "ADD YOUR PROFESSIONAL WORK EXPERIENCE";
    /**
     * Tab flags. Every tab switch sets exactly one of them to true. They choose which fragment
     * gets onActivityResult and which name backPressvalue records before AddTagNew opens.
     */
    private boolean galBtn;
    private boolean bioBtn;
    private boolean experinceBtn;
    /**
     * File name from Utils.createImageFile, set in prepareImageOutput and passed to
     * Utils.openImageIntent together with outputFileUri.
     */
    private String fname;
    private ArrayList<TagItems> tagItemsArray;
    /**
     * Share link taken from the loaded info. Until loadData runs, the share button sends an empty
     * text.
     */
    String shareUrl = "";
    /**
     * Value of the "typess" extra. "bio" makes loadData open the Bio tab once and then clears it,
     * so later reloads open Gallery.
     */
    String screenType = "";
    /**
     * Permissions checked in onCreate and requested with permissionRequestCode when Data receives
     * "continue".
     */
    String[] permissions = new String[]{
            WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE,
            CAMERA
    };
    int permissionRequestCode = 1;
    private ImageView edit_img_remove;
    /**
     * Running total of the scroll distances focusOnView has computed. It is never reset, so each
     * tour step scrolls to the sum of all earlier distances plus its own.
     */
    float scrollOffset = 0;
    /**
     * Image id of the current account picture. Empty means there is no picture to remove, and
     * loadData then hides edit_img_remove.
     */
    String imageId = "";
    /**
     * Span that opens the renewal screen. It is passed in the span array to makeLinks for the
     * yellow card's "Click here" text.
     */
    ClickableSpan renewalSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MainActivityNew.this, RenewalMemberActivityNew.class);
            startActivity(intent);
        }
    };

    /**
     * Opens the Gallery tab and sets the tab flags for it. commitAllowingStateLoss lets this run
     * from a network callback after the activity has saved its state without throwing.
     */
    private void addFragmnet() {
        galBtn = true;
        bioBtn = false;
        experinceBtn = false;
        galleryFragment = new GellaryFragmentNew();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_add_, galleryFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Swaps in the Bio fragment but leaves the tab flags alone; every caller sets bioBtn itself,
     * either before or after this call.
     */
    private void addFragmnetBio() {

        bioFragment = new BioFragmentNew();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_add_, bioFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Swaps in the Experience fragment. As with Bio, the callers set experinceBtn.
     */
    private void addFragmnetExperiance() {
        experienceFragment = new ExperienceNew();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_add_, experienceFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the job list with its title extra and finishes this screen, so Back does not return to
     * the portfolio.
     */
    private void allJobRequest() {

        Intent intent = new Intent(MainActivityNew.this, AppliedShortListedRecomendedJobs.class);
        intent.putExtra("name", "jobs for you");
        startActivity(intent);
        finish();
    }


    /**
     * Writes the crop into one fixed "cropped" file in the cache directory, so each crop
     * overwrites the last. The 5:5 aspect forces a square, and start(this) sends the result back
     * to onActivityResult, which hands it to handleCrop.
     */
    private void beginCrop(Uri sourceUri) {
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(sourceUri, outputUri).withCropOnly(isAccountImage).withAspect(5, 5).start(this);
    }

    /**
     * Wires the three tab buttons. Each one sets its flag, paints itself white on red and the
     * others black on white. Gallery calls loadData, which redraws the header and then opens
     * Gallery because screenType is empty by then. Bio and Experience only swap the fragment.
     */
    private void clickButton() {
        galleryBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galBtn = true;
                bioBtn = false;
                experinceBtn = false;
                galleryBtnText.setTextColor(getResources().getColor(R.color.white_color));
                galleryBtnText.setBackgroundColor(getResources().getColor(R.color.red_colors));
                bioBtnText.setTextColor(getResources().getColor(R.color.black_color));
                bioBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
                experienceBtnText.setTextColor(getResources().getColor(R.color.black_color));
                experienceBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
                loadData();
            }
        });
        bioBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galBtn = false;
                bioBtn = true;
                experinceBtn = false;
                galleryBtnText.setTextColor(getResources().getColor(R.color.black_color));
                galleryBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
                bioBtnText.setTextColor(getResources().getColor(R.color.white_color));
                bioBtnText.setBackgroundColor(getResources().getColor(R.color.red_colors));
                experienceBtnText.setTextColor(getResources().getColor(R.color.black_color));
                experienceBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
                addFragmnetBio();
            }
        });
        experienceBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galBtn = false;
                bioBtn = false;
                experinceBtn = true;
                galleryBtnText.setTextColor(getResources().getColor(R.color.black_color));
                galleryBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
                bioBtnText.setTextColor(getResources().getColor(R.color.black_color));
                bioBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
                experienceBtnText.setTextColor(getResources().getColor(R.color.white_color));
                experienceBtnText.setBackgroundColor(getResources().getColor(R.color.red_colors));
                addFragmnetExperiance();
            }
        });

    }

    /**
     * Sets up the shared bottom bar with Portfolio marked as the current item. Dashboard and Jobs
     * leave this screen through finish, and the menu icon opens or closes the sliding menu.
     */
    private void commonDashBord() {
        ImageView menuImage = (ImageView) findViewById(R.id.menu_common_img);
        LinearLayout dashboardLayout = (LinearLayout) findViewById(R.id.com_dashbord_lyt);
        LinearLayout beginJobLayout = (LinearLayout) findViewById(R.id.com_jobs_lyt);
        LinearLayout portfolioLayout = (LinearLayout) findViewById(R.id.com_portfolio_lyt);
        TextView dashboardText = (TextView) findViewById(R.id.com_dashbord_txt);
        TextView beginJobText = (TextView) findViewById(R.id.com_jobs_txt);
        TextView portfolioText = (TextView) findViewById(R.id.com_portfolio_txt);
        ImageView portfoliImage = (ImageView) findViewById(R.id.portfolio_img);
        ImageView beginJobImage = (ImageView) findViewById(R.id.job_img);
        ImageView dahbordImage = (ImageView) findViewById(R.id.dashbord_img);
        dashboardText.setTextColor(getResources().getColor(R.color.black_color));
        beginJobText.setTextColor(getResources().getColor(R.color.black_color));
        portfolioText.setTextColor(getResources().getColor(R.color.red_color));
        dahbordImage.setImageResource(R.drawable.dashboard_unsel);
        beginJobImage.setImageResource(R.drawable.job_unsel);
        portfoliImage.setImageResource(R.drawable.portfolio_sel);

        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingMenu.toggle();   //Slide Menu
            }
        });

        dashboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dashboardText.setTextColor(getResources().getColor(R.color.red_color));
                beginJobText.setTextColor(getResources().getColor(R.color.black_color));
                portfolioText.setTextColor(getResources().getColor(R.color.black_color));
                dahbordImage.setImageResource(R.drawable.dashboard_sel);
                beginJobImage.setImageResource(R.drawable.job_unsel);
                portfoliImage.setImageResource(R.drawable.portfolio_unsel);
                Intent i = new Intent(MainActivityNew.this, DashBoardNew.class);
                startActivity(i);
                finish();
            }
        });

        beginJobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dashboardText.setTextColor(getResources().getColor(R.color.black_color));
                beginJobText.setTextColor(getResources().getColor(R.color.red_color));
                portfolioText.setTextColor(getResources().getColor(R.color.black_color));
                dahbordImage.setImageResource(R.drawable.dashboard_unsel);
                beginJobImage.setImageResource(R.drawable.job_sel);
                portfoliImage.setImageResource(R.drawable.portfolio_unsel);
                allJobRequest();


            }
        });

        // Already on the portfolio, so this only repaints the bar and does not navigate.
        portfolioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dashboardText.setTextColor(getResources().getColor(R.color.black_color));
                beginJobText.setTextColor(getResources().getColor(R.color.black_color));
                portfolioText.setTextColor(getResources().getColor(R.color.red_color));
                dahbordImage.setImageResource(R.drawable.dashboard_unsel);
                beginJobImage.setImageResource(R.drawable.job_unsel);
                portfoliImage.setImageResource(R.drawable.portfolio_sel);
            }

        });


    }

    /**
     * Posting to the scroll view makes the measurement run after layout has placed the target.
     */
    private void focusOnView(final View target) {
        contentScrollView.post(new Runnable() {
            @Override
            public void run() {
                Display display = getWindowManager().getDefaultDisplay();
                float screen_height = display.getHeight();
                Log.e("distance height=", screen_height + "");
                // Despite its name, this is the target's top edge in window coordinates (see
                // getViewHeight), not its height.
                float target_height = getViewHeight(target);
                float distance = 0;
                // Three cases, using a 1920-pixel screen. A top of 2400 gives 960 + 480 = 1440. A
                // top of 800 is under half the screen, so it returns without scrolling. A top of
                // 1200 gives 1200 - 960 = 240. A top of exactly 960 leaves distance at 0.
                if (target_height > screen_height) {
                    distance = (screen_height / 2f) + (target_height - screen_height);
                } else {

                    if (target_height < (screen_height / 2f)) {
                        return;
                    }
                    if (target_height > (screen_height / 2f)) {
                        distance = (target_height - (screen_height / 2f));
                    }
                }
                Log.e("distance1 =", distance + "");
                // The offset is added to before the check below, so small distances still count
                // toward later tour steps even when no scroll happens now.
                scrollOffset += distance;
                // Scrolls only when the move is more than one pixel, which avoids a no-op
                // animation for targets already near the middle.
                if (distance > 1)
                    contentScrollView.smoothScrollTo(0, (int) scrollOffset);


                Log.e("distance =", distance + "");
            }
        });


    }

    /**
     * Returns true at most once per Constant.SESSION_TIME window and stores the current time in
     * LOG_TIME whenever it does. A stored 0 counts as a first visit and returns true. With
     * LOG_TIME 1000, SESSION_TIME 500 and now 1600, 1500 < 1600 gives true. Any exception leaves
     * the result false.
     */
    private boolean getVisitLog() {
        boolean is_log = false;
        try {
            long TimeStamp = z.getLong("LOG_TIME");
            if (TimeStamp == 0) {
                z.saveLong("LOG_TIME", System.currentTimeMillis());
                is_log = true;
            } else {
                long diffence = TimeStamp + Constant.SESSION_TIME;
                long current = System.currentTimeMillis();
                if (diffence < current) {
                    is_log = true;
                    z.saveLong("LOG_TIME", System.currentTimeMillis());
                } else
                    is_log = false;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return is_log;
    }

    /**
     * Only RESULT_OK or the code 404 is handled; any other result code is ignored.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                // Reads the source Uri and decodes it before anything else. If any extra or the
                // decode fails, the shared catch below ends the method and nothing is uploaded.
                final Uri resultUri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                result.getExtras().getString("EXTRA_DATA");
                MediaStore.Images.Media.getBitmap(MainActivityNew.this.getContentResolver(), resultUri);
                String folder_main = Constant.TEMP_FOLDER;

                // Only an account-image crop is uploaded. The cropped bitmap is saved into
                // Constant.TEMP_FOLDER, and delete=true removes that temp file once the upload
                // finishes either way.
                if (isAccountImage) {
                    final Uri cropeduri = Uri.parse(result.getExtras().getString("CROP_SAVE_URL"));
                    Bitmap bmcrop = MediaStore.Images.Media.getBitmap(MainActivityNew.this.getContentResolver(), cropeduri);
                    uploadImageInServer(Utils.SaveImage(MainActivityNew.this, bmcrop, folder_main), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == 404) {
            // Shows the crop library's own error message as a toast.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when every permission is granted. Below Android M, or with a null context or
     * array, it returns true without checking, and it stops at the first denied permission.
     */
    public static boolean hasPermissions(Context ctx, String... permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ctx != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills the header from galleryData, then opens a tab. Everything sits in one outer try, so an
     * unguarded step that throws, such as a null image URL or name, skips all the steps after it
     * without any message.
     */
    private void loadData() {
        try {
            PortfoliaInfo info = galleryData.getGallery().getInfo();
            int placeHolder = 0;
            try {
                // The gender is saved as a string, so a missing gender is stored as "null" and
                // picks the male placeholder.
                z.saveString("ismale", "" + info.getGender());
                placeHolder = ("" + info.getGender()).equalsIgnoreCase("female") ? R.drawable.no_image_female : R.drawable.no_image_male;
            } catch (Exception ignored) {
            }
            try {
                imageId = info.getImage_id();
            } catch (Exception e) {
                imageId = "";
            }
            if (imageId == null) {
                imageId = "";
            }
            // The remove button shows only when an image id exists and the viewed "user_id" extra
            // matches the signed-in UserId, that is, on the user's own portfolio.
            if (imageId.equalsIgnoreCase("")) {
                edit_img_remove.setVisibility(View.GONE);
            } else {

                if (getIntent().getExtras().getString("user_id").equalsIgnoreCase(new AppSettings(MainActivityNew.this).getString("UserId"))) {
                    edit_img_remove.setVisibility(View.VISIBLE);
                } else {
                    edit_img_remove.setVisibility(View.GONE);
                }

            }
            // A non-empty URL loads through Picasso, with the gender placeholder while loading and
            // on error. On the user's own profile the URL is also saved as UserImage.
            if (!info.getProtfolia_Image().equalsIgnoreCase("")) {
                Picasso
                        .with(MainActivityNew.this)
                        .load(info.getProtfolia_Image())
                        .error(placeHolder)
                        .placeholder(placeHolder)
                        .noFade()
                        .into(profileImage3);
                if (getIntent().getExtras().getString("user_id").equalsIgnoreCase(new AppSettings(MainActivityNew.this).getString("UserId"))) {

                    z.saveString("UserImage", info.getProtfolia_Image());

                }
            } else {

                // With no image URL, falls back to the gender stored under ismale.
                if (z.getString("ismale").equalsIgnoreCase("female")) {

                    profileImage3.setImageResource(R.drawable.no_image_female);
                } else {

                    profileImage3.setImageResource(R.drawable.no_image_male);

                }


            }


            profileName.setText(info.getName().toUpperCase());
            String catLoc;
            try {
                String caption = info.getLocation() != null ? info.getLocation() : "";
                String catname = info.getCategory() != null ? info.getCategory() : "";
                try {
                    // Commas in the category become slashes. For example, category "Actor,Model"
                    // and location "Paris" give "ACTOR/MODEL | PARIS", and a null field becomes an
                    // empty string on its side.
                    if (catname.contains(",")) {
                        catname = catname.replace(",", "/");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                catLoc = catname.toUpperCase() + " | " + caption.toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
                catLoc = "";
            }
            catLocText.setText(catLoc);
            profileViewText.setText(info.getNo_of_Views());
            shareUrl = info.getShare_url();
            // Tags always start collapsed after a load.
            showTags(false);
            // Starts the guided tour at step 1 (the edit-image icon) only the first time, and
            // saves the flag so it does not start again. Later steps are chained by ClickListener.
            if (!z.getBoolean("overlay_screen_my_account")) {
                showcase(editImage, imgMess, 1);
                z.saveBoolean("overlay_screen_my_account", true);
            }
            try {
                // A "bio" screenType opens the Bio tab in place of Gallery and is then cleared.
                if (screenType.equalsIgnoreCase("bio")) {
                    galBtn = false;
                    bioBtn = true;
                    experinceBtn = false;
                    galleryBtnText.setTextColor(getResources().getColor(R.color.black_color));
                    galleryBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
                    bioBtnText.setTextColor(getResources().getColor(R.color.white_color));
                    bioBtnText.setBackgroundColor(getResources().getColor(R.color.red_colors));
                    experienceBtnText.setTextColor(getResources().getColor(R.color.black_color));
                    experienceBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
                    addFragmnetBio();
                    screenType = "";

                    try {
                        if (getIntent().getExtras().containsKey("show_review")) {

                            long TimeStamp = z.getLong("REVIEW_TIME_KEY");
                            if (TimeStamp != 0) {
                                int APP_THRESHOLD = Constant.JOB_APPLY_COUNT;
                                long current_time = System.currentTimeMillis();
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                } else {
                    // Any other screenType, including empty, opens Gallery. If the try itself
                    // throws, the catch opens Gallery too.
                    addFragmnet();
                }
            } catch (Exception ignored) {
                addFragmnet();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sends the text to any app that accepts plain text through the system chooser, with an empty
     * subject.
     */
    private void shareIt(String shareBody) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Clears and rebuilds the tag labels. Expanded shows every tag. Collapsed shows at most the
     * first 3, so 5 tags show 3 plus a "SHOW MORE" toggle, while 2 tags show both with no toggle.
     * Each label is lower-cased, passed to Utils.getCapitalize and padded with spaces.
     */
    private void showTags(boolean isShowMore) {
        try {
            AutoLabelUI mLabelView = (AutoLabelUI) findViewById(R.id.label_view);
            mLabelView.setBackgroundResource(R.drawable.redwithroundcornertxt);
            mLabelView.clear();
            if (!galleryData.getGallery().getTagsList().isEmpty()) {
                tagsLayout.setVisibility(View.VISIBLE);
                addTagsText.setVisibility(View.GONE);
                tagHelpText.setVisibility(View.GONE);
                editTagImage.setVisibility(View.VISIBLE);

                if (galleryData.getGallery().getTagsList().size() > 3) {
                    showMoreTagsText.setVisibility(View.VISIBLE);
                    showMoreTagsText.setText(isShowMore ? "SHOW LESS" : "SHOW MORE");
                } else {
                    showMoreTagsText.setVisibility(View.GONE);
                }
                if (isShowMore) {
                    for (int i = 0; i < galleryData.getGallery().getTagsList().size(); i++) {
                        mLabelView.addLabel(" "
                                + Utils.getCapitalize(galleryData.getGallery()
                                .getTagsList().get(i).getName().toLowerCase()) + " ");
                    }
                } else {
                    int limit;
                    if (galleryData.getGallery().getTagsList().size() > 3) {
                        limit = 3;
                    } else {
                        limit = galleryData.getGallery().getTagsList().size();
                    }
                    for (int i = 0; i < limit; i++) {
                        mLabelView.addLabel(" "
                                + Utils.getCapitalize(galleryData.getGallery()
                                .getTagsList().get(i).getName().toLowerCase() + " ") );
                    }
                }
            } else {
                // With no tags, the user's own profile shows the add prompt and help text, while
                // another user's profile hides the whole tag section.
                if (getIntent().getExtras().getString("user_id").equalsIgnoreCase(new AppSettings(MainActivityNew.this).getString("UserId"))) {
                    showMoreTagsText.setVisibility(View.GONE);
                    addTagsText.setVisibility(View.VISIBLE);
                    tagHelpText.setVisibility(View.VISIBLE);
                    editTagImage.setVisibility(View.GONE);
                } else {
                    tagsLayout.setVisibility(View.GONE);
                }
            }
            // Runs last, so it overrides the earlier edit-icon choices: the icon shows only on the
            // user's own profile, whether or not tags exist.
            if (getIntent().getExtras().getString("user_id").equalsIgnoreCase(new AppSettings(MainActivityNew.this).getString("UserId"))) {
                editTagImage.setVisibility(View.VISIBLE);
            } else {
                editTagImage.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Uploads the local image file in the background. A reply holding JSON "Path" is forwarded on
     * the UI thread to callservicefor_image_upload. A reply that cannot be parsed shows a "no
     * result" toast. With delete=true, the local file is removed on both success and error.
     */
    private void uploadImageInServer(String imageUrl, final boolean delete) {
        final File imageFile = new File(imageUrl);

        BackgroundUploader uploadOnServer=new BackgroundUploader("https://www.showcase.example/cronjobs/imageupload.php",new File(imageUrl), this, new Callback() {
            @Override
            public void onSuccess(int statusCode, String s) {

            }

            @Override
            public void onSuccess(String uploadWebResponse) {
                try {
                    if (delete)
                        imageFile.delete();
                    // The uploader's callback may not run on the main thread, so the toast and the
                    // next request are posted to it here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(uploadWebResponse);
                                String mainImageUrl = object.getString("Path");
                                String image_url = mainImageUrl;
                                callservicefor_image_upload(image_url);
                            } catch (Exception ignored) {
                                Toast.makeText(MainActivityNew.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (delete)
                    imageFile.delete();

            }
        });
        uploadOnServer.execute();
    }

    /**
     * Moves the guided tour forward. The step number received selects the next target and message,
     * shown as step pos+1: step 1 leads to share, 2 to tags, 3 to gallery, 4 to bio and 5 to
     * experience. Any other value ends the tour.
     */
    @Override
    public void ClickListener(int pos) {
        boolean switchOn = true;
        View v;
        String msg;
        switch (pos) {
            case 1:
                v = shareImage;
                msg = shareMess;
                break;
            case 2:
                // Both branches target the tag block. Only the wording changes, depending on
                // whether the user has no tags yet (the add prompt is visible).
                if (addTagsText.getVisibility() == View.VISIBLE) {
                    v = tagsLayout;
                    msg = addtagsMess;
                } else {
                    v = tagsLayout;
                    msg = tagsMess;
                }

                break;
            case 3:
                v = galleryBtnText;
                msg = galleryMess;
                break;
            case 4:
                v = bioBtnText;
                msg = bioMess;
                break;
            case 5:
                v = experienceBtnText;
                msg = expMess;
                break;
            default:
                switchOn = false;
                v = null;
                msg = "";
                break;
        }
        if (switchOn)
            showcase(v, msg, pos + 1);

    }

    /**
     * Dialog callback. Only the "continue" choice requests the storage and camera permissions, and
     * it always returns null.
     */
    @Override
    public String Data(String call_from, String action) {

        if (call_from.equalsIgnoreCase("continue")) {
            ActivityCompat.requestPermissions(MainActivityNew.this, permissions,
                    permissionRequestCode);
        }
        return null;
    }

    /**
     * Asks the server to delete the current account image by its id, with an empty image name. The
     * reply is tagged imageRemoveRequest and ends in removeImage, and a failure while building the
     * JSON is silently ignored.
     */
    public void callservicefor_image_primary_or_delete() {

        JSONObject jsn = new JSONObject();

        try {

            jsn.put("apicall", "ImagePrimaryDel");
            jsn.put("action", "delete");

            jsn.put("image_id", galleryData.getGallery().getInfo().getImage_id());
            jsn.put("image_name", "");
            jsn.put("user_id", z.getString("UserId"));

            update_on_server(jsn.toString(), imageRemoveRequest);
        } catch (Exception e) {

        }
    }

    /**
     * Tag that routes the delete reply to its branch in onTaskCompleteWithSuccess.
     */
    String imageRemoveRequest = "Cons_IMAGEREMOVE";

    /**
     * Sends the same "AccountImageUpload" insert payload as callservicefor_image_upload, and its
     * reply goes to the same ACCOUNTIMAGEUPLOAD branch.
     */
    public void callservicefor_image_remove(String url) {

        JSONObject jsn = new JSONObject();

        try {

            jsn.put("apicall", "AccountImageUpload");
            jsn.put("portfolio_image", url);
            jsn.put("user_id", z.getString("UserId"));
            jsn.put("action", "insert");

            update_on_server(jsn.toString(), "ACCOUNTIMAGEUPLOAD");
        } catch (Exception e) {

        }
    }

    /**
     * Saves the uploaded file's server path as the account image. The reply is handled in the
     * ACCOUNTIMAGEUPLOAD branch, which then fetches the portfolio again.
     */
    public void callservicefor_image_upload(String pathurl) {

        JSONObject jsn = new JSONObject();

        try {

            jsn.put("apicall", "AccountImageUpload");
            jsn.put("portfolio_image", pathurl);
            jsn.put("user_id", z.getString("UserId"));
            jsn.put("action", "insert");

            update_on_server(jsn.toString(), "ACCOUNTIMAGEUPLOAD");
        } catch (Exception e) {

        }
    }

    /**
     * Requests the portfolio, with user_id as the signed-in viewer and talent_id as the profile
     * shown from the "user_id" extra. getVisitLog also moves the stored LOG_TIME forward, so only
     * the first fetch in a session window reports is_log true. Without extras, the call throws and
     * no request is sent.
     */
    public void fetchDataFromServer() {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("apicall", "gallery");
            mainObject.put("user_id", new AppSettings(MainActivityNew.this).getString("UserId"));
            mainObject.put("talent_id", getIntent().getExtras().getString("user_id"));
            try {
                mainObject.put("is_log", getVisitLog());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            update_on_server(mainObject.toString(), FETCH_DATA);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Returns the top y of the view's visible area in window coordinates. The second call
     * overwrites the rectangle from the first, so only the global result counts.
     */
    public int getViewHeight(View view) {
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        view.getGlobalVisibleRect(r);
        return r.top;
    }

    /**
     * Must run after setContentView, because every lookup here needs the inflated layout. Besides
     * binding views it sets the listeners, shows the edit-image icon only on the user's own
     * profile, and sets up the bottom bar.
     */
    public void initView(Bundle sdb) {
        shareImage = (ImageView) findViewById(R.id.share_img);
        edit_img_remove = (ImageView) findViewById(R.id.edit_img_remove);
        profileImage3 = (ImageView) findViewById(R.id.profile_img);
        profileName = (TextView) findViewById(R.id.profilename_txt);
        catLocText = (TextView) findViewById(R.id.cat_loc_txt);
        profileViewText = (TextView) findViewById(R.id.profile_view_txt);
        contentScrollView = (ScrollView) findViewById(R.id.cnt_scrollview);
        galleryBtnText = (TextView) findViewById(R.id.galary_btn_txt);
        bioBtnText = (TextView) findViewById(R.id.bio_btn_txt);
        experienceBtnText = (TextView) findViewById(R.id.experince_btn_txt);


        editImage = (ImageView) findViewById(R.id.edit_img);
        showMoreTagsText = (TextView) findViewById(R.id.showmore_tags_txt);
        tagHelpText = (TextView) findViewById(R.id.tag_help_txt);
        addTagsText = (TextView) findViewById(R.id.addtags_txt);
        editTagImage = (ImageView) findViewById(R.id.edit_tad_img);
        img_optional = (ImageView) findViewById(R.id.img_optional);
        tagsLayout = (LinearLayout) findViewById(R.id.tagshow_lyt);
        badgesLayout = (LinearLayout) findViewById(R.id.lnl_badges);
        paymentAlertCard = (CardView) findViewById(R.id.lnl_cnt_payemnt_alert);
        lnl_red = (LinearLayout) findViewById(R.id.lnl_red);
        frame_red = (FrameLayout) findViewById(R.id.frame_red);
        img_background = (ImageView) findViewById(R.id.img_background);
        txt_offer_msg = (TextView) findViewById(R.id.txt_offer_msg);
        lnl_yellow = (LinearLayout) findViewById(R.id.lnl_yellow);
        txt_yellow_head = (TextView) findViewById(R.id.txt_yellow_head);
        txt_yellow_botom = (TextView) findViewById(R.id.txt_yellow_botom);
        // Both payment cards clear the traction value, record which card was tapped in
        // Constant.ViaCard, and open the renewal screen.
        lnl_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyJobOnSuccessNew.traction = "";
                Constant.ViaCard = "redcard";
                startActivity(new Intent(MainActivityNew.this, RenewalMemberActivityNew.class));
            }
        });
        lnl_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyJobOnSuccessNew.traction = "";
                Constant.ViaCard = "yellowcard";
                startActivity(new Intent(MainActivityNew.this, RenewalMemberActivityNew.class));
            }
        });

        // The toggle's own label holds the expanded state. It is flipped first and then the tags
        // are rebuilt, and showTags writes the same label back.
        showMoreTagsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean showMore;
                if (showMoreTagsText.getText().toString().equalsIgnoreCase("SHOW MORE")) {
                    showMore = true;
                    showMoreTagsText.setText("SHOW LESS");
                } else {
                    showMore = false;
                    showMoreTagsText.setText("SHOW MORE");
                }
                showTags(showMore);
            }
        });
        // Records the open tab before AddTagNew opens, so onRestart can return to the same tab
        // when the user comes back.
        editTagImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (galBtn)
                    backPressvalue = "gallery";
                else if (bioBtn)
                    backPressvalue = "bio";
                else
                    backPressvalue = "experiense";
                Intent i = new Intent(MainActivityNew.this, AddTagNew.class);
                startActivity(i);
            }
        });
        addTagsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (galBtn)
                    backPressvalue = "gallery";
                else if (bioBtn)
                    backPressvalue = "bio";
                else
                    backPressvalue = "experiense";
                Intent i = new Intent(MainActivityNew.this, AddTagNew.class);
                startActivity(i);
            }
        });
        edit_img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before removing the display picture; the dialog reports
                // back with the "deleteImage" tag.
                Utils.alert_for_for_two_buttonss(MainActivityNew.this, false, "NO", "YES", "Are you sure you want to remove display picture ?", 1, MainActivityNew.this, "deleteImage");
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt(shareUrl);
            }
        });
        // With missing extras this throws and the icon keeps its layout default.
        try {
            if (new AppSettings(MainActivityNew.this).getString("UserId")
                    .equalsIgnoreCase(getIntent().getExtras().getString("user_id"))) {
                editImage.setVisibility(View.VISIBLE);

            } else {
                editImage.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Starts the account-image flow: mark it as an account image, prepare a camera output
        // file, and open the picker under request code 6, which onActivityResult checks.
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAccountImage = true;
                prepareImageOutput();
                Utils.openImageIntent(fname, outputFileUri, MainActivityNew.this, 6);

            }
        });

        commonDashBord();
    }

    /**
     * For each link string, finds its first occurrence in the view's text and gives that range a
     * red colour and a medium font. The whole TextView gets one click listener that opens the
     * renewal screen. If a string is absent, indexOf gives -1 and setSpan throws, and the caller's
     * catch then hides the payment cards.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            String link = links[i];
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.col_D10001)), startIndexOfLink,
                    startIndexOfLink + link.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT);
            Typeface typeface = ResourcesCompat.getFont(this, R.font.helveticaneueltstd_md);
            spannableString.setSpan(new CustomTypefaceSpan("", typeface),
                    startIndexOfLink, startIndexOfLink + link.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivityNew.this, RenewalMemberActivityNew.class);
                    startActivity(intent);
                }
            });
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Passes the result to the open tab's fragment first, then handles this screen's own request
     * codes. An open-tab flag whose fragment was never created would throw here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (galBtn)
            galleryFragment.onActivityResult(requestCode, resultCode, result);
        if (bioBtn)
            bioFragment.onActivityResult(requestCode, resultCode, result);
        if (experinceBtn)
            experienceFragment.onActivityResult(requestCode, resultCode, result);
        // Results from Crop.start are handled by handleCrop.
        if (requestCode == 6709) {
            handleCrop(resultCode, result);
        }
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {


            try {
                if (selectedBitmap != null) {


                    String folder_main = Constant.TEMP_FOLDER;

                    profileImage3.setImageBitmap(selectedBitmap);
                    int w = selectedBitmap.getWidth();
                    int h = selectedBitmap.getHeight();

                    // Shrinks to a fixed 600x600 without keeping the aspect ratio. A 1200x900
                    // bitmap becomes 600x600, and a 650x650 one is uploaded as it is.
                    if (w > 700 || h > 700) {
                        selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, 600, 600, true);
                    }
                    uploadImageInServer(Utils.SaveImage(MainActivityNew.this, selectedBitmap, folder_main), true);

                } else {
                    Toast.makeText(getApplicationContext(), "No Image Found       ", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e("", "" + e);
            }


        }
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {


            final boolean isCamera;
            // An empty result or one with no data Uri counts as a camera capture, whose image was
            // written to outputFileUri. Otherwise the action decides, and a null action means a
            // gallery pick.
            if (result == null || result.getData() == null) {
                isCamera = true;
            } else {
                final String action = result.getAction();
                if (action != null) {
                    isCamera = MediaStore.ACTION_IMAGE_CAPTURE.equals(action);
                } else {
                    isCamera = false;
                }
            }

            Uri selectedImageUri = isCamera ? outputFileUri : (result == null ? null : result.getData());
            try {
                uri1 = selectedImageUri;
                Bitmap bmFile;
                // Throwable is caught so that an OutOfMemoryError while decoding a huge image
                // shows the too-big dialog instead of crashing.
                try {
                    bmFile = MediaStore.Images.Media.getBitmap(MainActivityNew.this.getContentResolver(), uri1);
                } catch (Throwable e) {
                    Utils.alertwith_image_dialog(MainActivityNew.this, "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                    return;
                }
                int w = bmFile.getWidth();
                int h = bmFile.getHeight();
                // Rejects the image only when both sides are under 700. For example, 1000x500
                // passes and 600x650 is rejected.
                if (w < 700 &&h <700 ) {

                    Utils.alertwith_image_dialog(MainActivityNew.this, "The image is too small. The dimension should be no less than 700x700 pixels.", "", R.drawable.cross);
                    return;
                }
                // Utils.isgreter10Mb returning true is what lets the crop start; when it returns
                // false, the too-big dialog is shown.
                if (Utils.isgreter10Mb(MainActivityNew.this,selectedImageUri)) {
                    beginCrop(selectedImageUri);
                } else {
                    Utils.alertwith_image_dialog(MainActivityNew.this, "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);

                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * requestWindowFeature must come before setContentView, or Android throws, and initView must
     * come after it. The screen shows a placeholder by stored gender before the fetch, then
     * fetches only when connected, and otherwise offers the Wi-Fi settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.p_mainpage);

        initView(savedInstanceState);
        getSlidingMenu();
        getid();
        mTracker = ((AppController) getApplication()).getDefaultTracker();
        // If any permission is missing, a dialog is shown, and its "continue" answer reaches Data.
        if (!hasPermissions(this, permissions)) {
            Utils.AlertDialogforPermission(MainActivityNew.this, "", this);
        }
        try {
            screenType = getIntent().getExtras().getString("typess");
        } catch (Exception e) {
            screenType = "";
        }
        if (z.getString("ismale").equalsIgnoreCase("female")) {

            profileImage3.setImageResource(R.drawable.no_image_female);
        } else {
            profileImage3.setImageResource(R.drawable.no_image_male);
        }
        if (Utils.checkConnectivity(MainActivityNew.this)) {
            fetchDataFromServer();
        } else {
            Intent intent_wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(MainActivityNew.this, getString(R.string.no_internet), "", intent_wifi, R.drawable.cross);

        }
        clickButton();
        Utils.gaVisitScreen(mTracker, "My portfolio Open", "MainActivity");
    }

    @Override
    public void onError(String errorMessage) {

    }


    /**
     * Runs when returning from another screen. It refetches if adTagnew is set and reopens the tab
     * named in backPressvalue. It then rewrites the category line from
     * BioPersonalContact.cat_dual_type and MY_CAT_ID: dual "1" with id "14" gives "MODEL, ACTOR |
     * LOCATION", and any other combination leaves the text as it was.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (adTagnew) {
            adTagnew = false;
            fetchDataFromServer();

        }
        if (backPressvalue.equalsIgnoreCase("gallery")) {
            addFragmnet();
            backPressvalue = "";
            galBtn = true;
            bioBtn = false;
            experinceBtn = false;
            galleryBtnText.setTextColor(getResources().getColor(R.color.white_color));
            galleryBtnText.setBackgroundColor(getResources().getColor(R.color.red_colors));
            bioBtnText.setTextColor(getResources().getColor(R.color.black_color));
            bioBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
            experienceBtnText.setTextColor(getResources().getColor(R.color.black_color));
            experienceBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
        } else if (backPressvalue.equalsIgnoreCase("bio")) {
            addFragmnetBio();
            backPressvalue = "";
            galBtn = false;
            bioBtn = true;
            experinceBtn = false;
            galleryBtnText.setTextColor(getResources().getColor(R.color.black_color));
            galleryBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
            bioBtnText.setTextColor(getResources().getColor(R.color.white_color));
            bioBtnText.setBackgroundColor(getResources().getColor(R.color.red_colors));
            experienceBtnText.setTextColor(getResources().getColor(R.color.black_color));
            experienceBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
        } else if (backPressvalue.equalsIgnoreCase("experiense")) {
            addFragmnetExperiance();
            backPressvalue = "";
            galBtn = false;
            bioBtn = false;
            experinceBtn = true;
            galleryBtnText.setTextColor(getResources().getColor(R.color.black_color));
            galleryBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
            bioBtnText.setTextColor(getResources().getColor(R.color.black_color));
            bioBtnText.setBackgroundColor(getResources().getColor(R.color.white_color));
            experienceBtnText.setTextColor(getResources().getColor(R.color.white_color));
            experienceBtnText.setBackgroundColor(getResources().getColor(R.color.red_colors));
        }
        try {
            PortfoliaInfo info = galleryData.getGallery().getInfo();
            if (BioPersonalContact.cat_dual_type.equalsIgnoreCase("0")) {
                if (z.getString("MY_CAT_ID").equalsIgnoreCase("1")) {
                    catLocText.setText("ACTOR | " + info.getLocation().toUpperCase());
                } else if (z.getString("MY_CAT_ID").equalsIgnoreCase("14")) {
                    catLocText.setText("MODEL | " + info.getLocation().toUpperCase());
                }
            } else if (BioPersonalContact.cat_dual_type.equalsIgnoreCase("1")) {
                if (z.getString("MY_CAT_ID").equalsIgnoreCase("1")) {
                    catLocText.setText("ACTOR, MODEL | " + info.getLocation().toUpperCase());
                } else if (z.getString("MY_CAT_ID").equalsIgnoreCase("14")) {
                    catLocText.setText("MODEL, ACTOR | " + info.getLocation().toUpperCase());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes an open sliding menu so that the screen is not shown with the menu open on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }

    }

    /**
     * Any call starts the image delete request; the status code and body are ignored.
     */
    @Override
    public void onSuccess(int code, String result) {
        callservicefor_image_primary_or_delete();

    }

    @Override
    public void onSuccess(String result) {

    }


    @Override
    public void onTaskCompleteWithError(String reason, String call_from) {
    }

    /**
     * Dispatches on the call_from tag given to update_on_server. An empty or null reply shows a
     * toast and stops before any branch runs.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String call_from) {
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(MainActivityNew.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            return;
        }

        if (call_from.equalsIgnoreCase(FETCH_DATA)) {
            try {
                // Replaces the shared galleryData and saves the category id, which onRestart later
                // reads as MY_CAT_ID.
                galleryData = new Gson().fromJson(result, PortfoliaGallery.class);
                try {
                    z.saveString("MY_CAT_ID", galleryData.getGallery().getInfo().getCategory_id());
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                String checksn = galleryData.getError();
                is_editable = galleryData.getIs_editable();
                try {
                    JSONObject json = new JSONObject(result);
                    // A non-empty Message2 shows an app-update dialog, and force_update decides
                    // whether it is forced.
                    String reviewMessage = json.optString("Message2");
                    if (!reviewMessage.equalsIgnoreCase("")) {
                        if (json.optBoolean("force_update")) {
                            Utils.AlertDialogforAppUpdate(MainActivityNew.this, "" + json.optString("Message2"), true);
                        } else {
                            Utils.AlertDialogforAppUpdate(MainActivityNew.this, "" + json.optString("Message2"), false);
                        }
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Rebuilds the badge strip from scratch on every fetch so that badges do not
                    // pile up. Each badge is at least 170 pixels wide and loads its image through
                    // Picasso.
                    List<ArrBadge> arrBadge = galleryData.getGallery().getInfo().getArrBadge();
                    if (arrBadge != null && arrBadge.size() > 0) {
                        badgesLayout.setVisibility(View.VISIBLE);
                        badgesLayout.removeAllViews();
                        for (ArrBadge badge : arrBadge) {
                            ImageView badgeImage = new ImageView(this);
                            Picasso.with(MainActivityNew.this)
                                    .load(badge.getCertificateImage())
                                    .noFade()
                                    .into(badgeImage);
                            badgeImage.setMinimumWidth(170);
                            badgeImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            badgesLayout.addView(badgeImage);
                        }
                    } else {
                        badgesLayout.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                // An editable profile with an Error other than "true" is rendered. An Error of
                // "true" shows the server message. A non-editable profile opens GoPremium in a
                // cleared task and finishes this one.
                if (is_editable.equalsIgnoreCase("1")) {

                    if (!checksn.equalsIgnoreCase("true")) {

                        loadData();

                    } else {
                        Utils.alertwith_image_dialog(MainActivityNew.this, galleryData.getMessage(), "", R.drawable.cross);
                    }
                } else {
                    GoPremium.paidRegistrationValue = true;
                    Constant.actionMembership = "login";
                    Intent intent = new Intent(MainActivityNew.this, GoPremium.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

                Log.e("result", result);
                JSONObject paymentBanner;
                JSONObject redCard;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    paymentBanner = jsonObject.optJSONObject("PaymentBanner");
                    redCard = paymentBanner.optJSONObject("RedCard");
                } catch (Exception e) {
                    // no payment banner in the response: hide all cards
                    paymentAlertCard.setVisibility(View.GONE);
                    lnl_red.setVisibility(View.GONE);
                    lnl_yellow.setVisibility(View.GONE);
                    return;
                }
                // A missing RedCard makes the payment card visible; the block below decides what
                // it shows.
                try {
                    if (redCard == null) {
                        paymentAlertCard.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    paymentAlertCard.setVisibility(View.GONE);
                }
                // Without a RedCard the yellow card shows its message and a "Click here" link.
                // With one, the red banner image and message are shown. A missing YellowCard or
                // any failure hides all the cards.
                try {
                    JSONObject yellowCard = paymentBanner.optJSONObject("YellowCard");
                    if (redCard == null) {
                        txt_yellow_head.setText(yellowCard.optString("msg"));
                        lnl_red.setVisibility(View.GONE);
                        paymentAlertCard.setVisibility(View.VISIBLE);
                        lnl_yellow.setVisibility(View.VISIBLE);
                        makeLinks(txt_yellow_botom, new String[]{" Click here "}, new ClickableSpan[]{renewalSpan});
                    } else {
                        Picasso
                                .with(MainActivityNew.this)
                                .load(redCard.optString("banner_url"))
                                .noFade()
                                .into(img_background);
                        txt_offer_msg.setText(redCard.optString("msg"));
                        lnl_red.setVisibility(View.VISIBLE);
                        lnl_yellow.setVisibility(View.GONE);
                        paymentAlertCard.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    paymentAlertCard.setVisibility(View.GONE);
                    lnl_red.setVisibility(View.GONE);
                    lnl_yellow.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (call_from.equalsIgnoreCase(imageRemoveRequest)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.getString("Error").equalsIgnoreCase("true")) {
                    removeImage(true);
                }

            } catch (Exception ignored) {
            }
        } else if (call_from.equalsIgnoreCase("ACCOUNTIMAGEUPLOAD")) {
            try {
                JSONObject jsnobject = new JSONObject(result);
                String isError = jsnobject.getString("Error");
                if (isError.equalsIgnoreCase("true")) {
                    Utils.alertwith_image_dialog(MainActivityNew.this, jsnobject.getString("Message"), "showcase", R.drawable.rights);
                } else {
                String full_info = jsnobject.getString("full_info");
                z.saveString("FLAG_LOGIN", full_info);
                String image_info = jsnobject.getString("image_info");
                z.saveString("IMAGE_INFO", image_info);

                Utils.alertwith_image_dialog(MainActivityNew.this, jsnobject.getString("Message"), "showcase", R.drawable.rights);
                Constant.user_image_url = jsnobject.optString("portfolio_image");
                fetchDataFromServer();
                z.saveString("UserImage", Constant.user_image_url);
                z.saveBoolean("CheckImageUpdate",true);
                edit_img_remove.setVisibility(View.VISIBLE);

                }
            } catch (Exception ignored) {
                ignored.printStackTrace();

            }
        }
    }

    /**
     * Clears every local copy of the image URL and shows the gender placeholder at once, then
     * refetches so the header matches the server. isSuccess is not read.
     */
    public void removeImage(boolean isSuccess) {
        z.saveString("IMAGE_INFO", "0");
        galleryData.getGallery().getInfo().setProtfolia_Image("");
        Constant.user_image_url = "";
        z.saveString("UserImage", "");
        edit_img_remove.setVisibility(View.GONE);
        if (z.getString("ismale").equalsIgnoreCase("female")) {

            profileImage3.setImageResource(R.drawable.no_image_female);
        } else {
            profileImage3.setImageResource(R.drawable.no_image_male);
        }
        fetchDataFromServer();
    }

    /**
     * Shows img_optional when the flag is true and hides it otherwise. The catch also hides it if
     * the view was never bound.
     */
    public void showOptionalImg(boolean isOptional) {
        try {
            if (isOptional) {
                img_optional.setVisibility(View.VISIBLE);
            } else
                img_optional.setVisibility(View.GONE);

        } catch (Exception e) {
            img_optional.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls the target into view first, then shows the hint overlay, which can be dismissed by
     * tapping anywhere. This activity is the hint listener, so ClickListener continues the tour.
     */
    public void showcase(View view, String msg, int id) {
        focusOnView(view);
        GuideMain hint = new GuideMain.Builder(this)
                .setContentText(msg)
                .setTargetView(view)
                .setDismissType(GuideMain.DismissType.anywhere)
                .build();
        hint.show(id, (hintClickListener) this);
    }

    /**
     * Posts the JSON with a "Please wait..." dialog. The reply comes back to
     * onTaskCompleteWithSuccess or onTaskCompleteWithError carrying the given from tag.
     */
    public void update_on_server(String json, String from) {
        APIHandler _service;
        _service = new APIHandler(this, json, this, true, from, "Please wait...");
        _service.execute("https://www.showcase.example/api/Va5");
        // close the progress dialog after 30 secs.
        Handler h = new Handler();
        h.postDelayed(_service::close_progrsdialog, 30000);
    }

    /**
     * Builds a "showcase" folder under external storage and a fresh file name in it, and keeps
     * both the name and a file Uri for the picker's camera option.
     */
    void prepareImageOutput() {
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "showcase" + File.separator);
        dir.mkdirs();
        fname = Utils.createImageFile();
        File file = new File(dir, fname);
        outputFileUri = Uri.fromFile(file);
    }
}
