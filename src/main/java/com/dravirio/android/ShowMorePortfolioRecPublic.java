/*
 * Lists one portfolio category (Photos, Videos, Audios or Documents, taken from the "type" extra)
 * in a grid and handles adding and deleting items in it. Photos go from camera or gallery through
 * a size check, a 4:5 crop, a file upload and then a JSON insert request. Documents go from a
 * content picker, sometimes through a local temp copy, to a file upload and then an insert
 * request. Videos and audios are added in another screen. Every JSON request goes through
 * update_on_server, and onTaskCompleteWithSuccess routes each reply by its task tag. After a
 * successful change it refetches the shared gallery data and rebinds the grid chosen by the static
 * getClick value.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravirio.android.adapter.AudioAdapterPro;
import com.dravirio.android.adapter.FileAdapterPro;
import com.dravirio.android.adapter.ImageAdapterRecPublic;
import com.dravirio.android.adapter.YoutubeListAdapterGridRecPublic;
import com.dravirio.android.crop.Crop;
import com.dravirio.android.model.PortfoliaGallery;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the full list of one portfolio type (Photos, Videos, Audios or Documents)
 * in the Recruiter public view and lets the user add or delete items.
 */
public class ShowMorePortfolioRecPublic extends CommonSlidingMenuActivity implements Callback {
    
    /**
     * Request code for the camera-or-gallery chooser started in upload_image; onActivityResult
     * handles its result.
     */
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;
    /**
     * Request code for the document picker. It is static but not final, so it is shared by every
     * instance and can be reassigned.
     */
    private static int ADD_MENU_SCRIPT = 3;
    /**
     * Task tags passed to update_on_server and returned in onTaskCompleteWithSuccess to pick the
     * reply handler. The values only need to differ from one another.
     */
    private static final String FETCH_DATA = "FETCH_DATA";
    private static final String REMOVEIMAGE = "REMOVEIMAGE";
    private static final String ADDIMAGE = "ADDIMAGE";
    private static final String DELETE_VIDEO = "4";
    private static final String DELETE_AUDIO = "6";
    private static final String ADD_DOCUMENT = "7";
    private static final String DELETE_DOCUMENT = "8";
    ImageView addPhotoButton;
    String portfolioType = "";
    GridView gridView;
    /**
     * Read from the "showDElOrAdd" extra and passed to every adapter, which decides from it
     * whether items can be deleted.
     */
    boolean showDeleteOrAdd = false;
    boolean uploadPending = false;
    String userId = "";
    /**
     * Set by the size check in onActivityResult: true when a picked image was rejected, false when
     * it went on to cropping.
     */
    boolean imageTooSmall = true;
    AppSettings appSettings13;
    /**
     * Static, so it outlives this instance. It records which category to rebind when a FETCH_DATA
     * reply arrives: "addImage", "addVideo", "addAudio" or "adddocument".
     */
    private static String getClick = "";
    /**
     * Camera output target set by prepareImageOutput. When the chooser result looks like a camera
     * capture, onActivityResult reads the photo back from here, because that result carries no
     * data URI.
     */
    public static Uri outputFileUri;
    public boolean addImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // init must run before initData, because initData reads portfolioType and addPhotoButton,
        // which init sets.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showmore_common_screen);
        init();
        getSlidingMenu();
        getid();
        initData();
    }
    
    /**
     * This method is for getting id of components
     */
    private void init() {
        addPhotoButton = (ImageView) findViewById(R.id.add_photo);
        gridView = (GridView) findViewById(R.id.photo_gridview);
        // getExtras() returns null when no extras were sent, so this screen must be started with a
        // "type" extra or it throws here.
        portfolioType = getIntent().getExtras().getString("type");
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Each category starts a different add flow. Photos open the image chooser, Videos
                // and Audios open HeadlineSummaryNew with request code 2, and Documents open the
                // file picker. getClick is set to match, so the later FETCH_DATA reply rebinds the
                // right grid.
                if (portfolioType.equalsIgnoreCase("Photos")) {
                    uploadPending = false;
                    upload_image();
                    getClick = "addImage";
                } else if (portfolioType.equalsIgnoreCase("Videos")) {
                    Intent iii = new Intent(ShowMorePortfolioRecPublic.this, HeadlineSummaryNew.class);
                    iii.putExtra("type", "video");
                    startActivityForResult(iii, 2);
                    getClick = "addVideo";
                } else if (portfolioType.equalsIgnoreCase("Audios")) {
                    Intent iii = new Intent(ShowMorePortfolioRecPublic.this, HeadlineSummaryNew.class);
                    iii.putExtra("type", "audio");
                    startActivityForResult(iii, 2);
                    getClick = "addAudio";
                } else if (portfolioType.equalsIgnoreCase("Documents")) {
                    openFileSelectorForMenuScript();
                    getClick = "adddocument";
                }
                
            }
        });
        LinearLayout lin_for_slider = (LinearLayout) findViewById(R.id.linear_for_slider);
        lin_for_slider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the four known categories close the screen. For any other type value, a tap
                // on the slider area does nothing.
                if (portfolioType.equalsIgnoreCase("Photos")
                        || portfolioType.equalsIgnoreCase("Videos")
                        || portfolioType.equalsIgnoreCase("Audios")
                        || portfolioType.equalsIgnoreCase("Documents")) {
                    // Marks the return target for the caller before the activity finishes.
                    MainActivityNew.backPressvalue = "gallery";
                    finish();
                }
            }
        });
    }
    
    /**
     * This method is for initialise all data
     */
    private void initData() {
        appSettings13 = new AppSettings(ShowMorePortfolioRecPublic.this);
        // getBoolean falls back to false when the extra is missing, so delete controls stay hidden
        // unless the caller asks for them.
        showDeleteOrAdd = getIntent().getExtras().getBoolean("showDElOrAdd");
        TextView textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        textView_hometitle.setText(portfolioType);
        
        TextView name = (TextView) findViewById(R.id.name_txt);
        name.setText(portfolioType);
        // The category picks both the add-button icon and which adapter fills the grid. An unknown
        // type leaves the grid empty and keeps the layout's default icon.
        if (portfolioType.equalsIgnoreCase("Photos")) {
            addPhotoButton.setImageResource(R.drawable.add_photo);
            bindPhotos();
        } else if (portfolioType.equalsIgnoreCase("Videos")) {
            addPhotoButton.setImageResource(R.drawable.add_video);
            bindVideos();
        } else if (portfolioType.equalsIgnoreCase("Audios")) {
            addPhotoButton.setImageResource(R.drawable.add_audio);
            bindAudios();
        } else if (portfolioType.equalsIgnoreCase("Documents")) {
            addPhotoButton.setImageResource(R.drawable.add_document);
            bindDocuments();
        }
        RelativeLayout rel = (RelativeLayout) findViewById(R.id.image_re_layout);
        // INVISIBLE keeps this layout's space in the layout while hiding it.
        rel.setVisibility(View.INVISIBLE);
    }
    
    /**
     * This method is for displayed Photo in adapter
     * It call in {@link ShowMorePortfolioRecPublic#initData()}
     */
    private void bindPhotos() {
        // Photos are read from RecruiterPublicPage.picArray, not from the gallery data refreshed
        // here. Passing this as the callback routes delete taps to onSuccess(int, String).
        ImageAdapterRecPublic recentAdapter = new ImageAdapterRecPublic(this, RecruiterPublicPage.picArray, this, showDeleteOrAdd, true);
        gridView.setAdapter(recentAdapter);
    }

    /**
     * This method is for displayed videos in adapter
     * It call in {@link ShowMorePortfolioRecPublic#initData()}
     */
    private void bindVideos() {
        // Videos likewise come from RecruiterPublicPage.vidArray. A delete, though, looks up the
        // id in MainActivityNew.galleryData by the same position.
        YoutubeListAdapterGridRecPublic recentAdapter = new YoutubeListAdapterGridRecPublic(this, RecruiterPublicPage.vidArray, this, showDeleteOrAdd, true);
        gridView.setAdapter(recentAdapter);
    }
    
    /**
     * This method is for displayed audios in adapter
     * It call in {@link ShowMorePortfolioRecPublic#initData()}
     */
    private void bindAudios() {
        // Audio items come from the shared gallery data that FETCH_DATA replaces, so a rebind
        // after a refetch shows the new list.
        AudioAdapterPro recentAdapter = new AudioAdapterPro(this, MainActivityNew.galleryData.getGallery().getAudio(), this, showDeleteOrAdd, true, Utils.getHeights(ShowMorePortfolioRecPublic.this));
        gridView.setAdapter(recentAdapter);
    }
    
    /**
     * This method is for displayed documents in adapter
     * It call in {@link ShowMorePortfolioRecPublic#initData()}
     */
    private void bindDocuments() {
        // Documents also come from the shared gallery data. The height from Utils.getHeights sizes
        // the grid cells.
        FileAdapterPro recentAdapter = new FileAdapterPro(this, MainActivityNew.galleryData.getGallery().getDocuments(), this, showDeleteOrAdd, true, Utils.getHeights(ShowMorePortfolioRecPublic.this));
        gridView.setAdapter(recentAdapter);
    }

    @Override
    public void onError(String errorMsg) {
        
    }
    
    @Override
    public void onSuccess(int position, String imagePath) {
        // Adapters report a tap through the imagePath argument, which names the action, and
        // position, which indexes the matching list in MainActivityNew.galleryData. A position
        // outside that list throws before any request is built.
        switch (imagePath) {
            case "deleteImage":
                String action = "delete";
                callservicefor_image_primary_or_delete(action, position);
                break;
            case "deleteVideo":
                callserviceforfetch_deleteYoutebe(MainActivityNew.galleryData.getGallery().getVideo().get(position).getId());
                break;
            case "deleteAudio":
                deleteAudioFile(MainActivityNew.galleryData.getGallery().getAudio().get(position).getId());
                break;
            case "deleteDocuments":
                // Documents need both the id and the stored path for the delete request.
                deleteUserFileFromServer(MainActivityNew.galleryData.getGallery().getDocuments().get(position).getId(), MainActivityNew.galleryData.getGallery().getDocuments().get(position).getFile_path());
                break;
        }
    }

    @Override
    public void onSuccess(String image) {
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 6709 come from the crop step and go to handleCrop whatever
        // their resultCode.
        if (requestCode == 6709) {
            handleCrop(resultCode, data);
        } else if (requestCode == YOUR_UPLOAD_PICTURE_EDIT_CODE && resultCode == RESULT_OK) {
            try {
                final boolean isCamera;
                // A null intent means a camera capture. An intent with no action means a gallery
                // pick. Otherwise the action is compared with ACTION_IMAGE_CAPTURE.
                if (data == null) {
                    isCamera = true;
                } else {
                    final String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }
                final Uri captureUri;
                if (isCamera) {
                    captureUri = outputFileUri;
                } else {
                    captureUri = data == null ? null : data.getData();
                }
                // If captureUri is null or cannot be decoded, the exception is caught, an error
                // dialog is shown and the crop step does not happen.
                Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), captureUri);
                int width = myBitmap.getWidth();
                int height = myBitmap.getHeight();
                // The image is rejected only when both sides are under 700. For example, 650x900
                // passes on to cropping, while 650x690 shows the too-small alert and stops.
                if (width < 700 && height < 700) {
                    imageTooSmall = true;
                    Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, "The image is too small. The dimension should be no less than 700x700 pixels.", "", R.drawable.cross);
                } else {
                    imageTooSmall = false;
                    beginCrop(captureUri);
                }
            } catch (Exception e) {
                Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, "The selected image could not be loaded.", "", R.drawable.cross);
                
            }
        } else if (requestCode == 2) {
            // HeadlineSummaryNew reports what was added in the "MESSAGE" extra. Only "audio" or
            // "video" triggers a refetch; a cancelled screen with no data does nothing.
            if (data != null) {
                String msgue = data.getExtras().getString("MESSAGE");
                if (msgue != null && (msgue.equals("audio") || msgue.equals("video"))) {
                    fetchDataFromServer();
                }
            }
        } else if (requestCode == ADD_MENU_SCRIPT && resultCode == RESULT_OK) {
            // The picker's data URI is read without a null check. The RESULT_OK check above lets
            // only completed picks reach this line.
            Uri uri = data.getData();
            uploadDocument(uri);
        }
    } //close the onActivity Result

    /**
     * Name of the camera image file, created in prepareImageOutput and handed to
     * Utils.openImageIntent.
     */
    private String fname;

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first; for the four known categories, the shared back-press
        // marker is set as well.
        super.onBackPressed();
        if (portfolioType.equalsIgnoreCase("Photos")
                || portfolioType.equalsIgnoreCase("Videos")
                || portfolioType.equalsIgnoreCase("Audios")
                || portfolioType.equalsIgnoreCase("Documents")) {
            MainActivityNew.backPressvalue = "gallery";
            finish();
        }
    } // close the Activity onBackPressed method
    
    /**
     * This method is for cropping selected image
     *
     * @param source : {@link Uri}
     * It is the source of image
     */
    private void beginCrop(Uri source) {
        // Every crop writes to the same "cropped" file in the cache folder, so each new crop
        // replaces the previous one.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // withAspect(4, 5) fixes the crop frame to four units wide by five high.
        Crop.of(source, outputUri).withAspect(4, 5).start(this);
    } // close the beginCrop private method
    
    /**
     * This method is handle crop image and call service for upload
     *
     * @param resultCode : {@link Integer}
     * @param result     : {@link Intent}
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            String tempFolder = Constant.TEMP_FOLDER;
            try {
                // The bitmap is decoded from the URI in the "SOURCE_IMAGE" extra. "EXTRA_DATA"
                // must hold JSON with the x1, x2, y1 and y2 keys that callservicefor_image_upload
                // copies into the insert request.
                Uri uri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                String extraData = result.getExtras().getString("EXTRA_DATA");
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // The decoded image is saved under Constant.TEMP_FOLDER. The true passed below
                // deletes that temporary copy once the upload ends.
                String path = Utils.SaveImage(ShowMorePortfolioRecPublic.this, bitmap, tempFolder);
                uploadImageInServer(path, true, extraData);
            } catch (Exception ex) {
                // Any failure here, such as a missing extra or an unreadable URI, is only printed,
                // and the user sees nothing.
                ex.printStackTrace();
            }
        } else if (resultCode == 404) {
            // Any resultCode other than RESULT_OK or 404, such as a cancel, is ignored.
            Toast.makeText(ShowMorePortfolioRecPublic.this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    } // close the handleCrop private method

    /**
     * This method is for uploading cropped image in server
     *
     * @param imagePath        : {@link String}
     * It is the path of image which we store in local
     * @param isDeleteOriginal : {@link boolean}
     * If true the local image file is deleted after the upload finishes
     * @param extraData        : {@link String}
     * It is the contain extra data of image
     */
    private void uploadImageInServer(String imagePath, final boolean isDeleteOriginal, final String extraData) {
        final File file = new File(imagePath);
        // The upload runs through BackgroundUploader. Its callbacks may not run on the UI thread,
        // which is why the success path moves its work onto runOnUiThread.
        new BackgroundUploader("https://www.castingapp.example/cronjobs/imageupload.php", new File(imagePath), ShowMorePortfolioRecPublic.this, new Callback() {
            @Override
            public void onError(String errorMsg) {
                // The temp file is removed on failure as well as on success, so a failed upload
                // leaves nothing behind. The user gets no message on this path.
                if (isDeleteOriginal) {
                    file.delete();
                }
            }

            @Override
            public void onSuccess(final String image) {
                try {
                    if (isDeleteOriginal) {
                        file.delete();
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // The upload reply must be JSON with a "Path" key. That name is
                                // then sent with the crop corners as the ADDIMAGE insert.
                                JSONObject mainjosn = new JSONObject(image);
                                String imagename = mainjosn.getString("Path");
                                callservicefor_image_upload(imagename, extraData);
                            } catch (Exception ex) {
                                Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, "The image could not be saved.", "castingapp", R.drawable.cross);
                                
                            }
                            
                        }
                    });
                } catch (Exception ex) {
                    
                }
            }

            @Override
            public void onSuccess(int position, String imagePath) {
                
            }
        }).execute();
    }


    /**
     * This method is for accessing camera for photo
     */
    public void upload_image() {
        // prepareImageOutput must run first, because the chooser needs fname and outputFileUri for
        // the camera target.
        prepareImageOutput();
        Utils.openImageIntent(fname, outputFileUri, ShowMorePortfolioRecPublic.this, YOUR_UPLOAD_PICTURE_EDIT_CODE);
    }

    /**
     * This method prepares the output file uri for the image which will be taken when user want to change
     * or upload profile photo
     */
    void prepareImageOutput() {
        final String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "castingapp" + File.separator;
        final File imagesFolder = new File(path);
        // mkdirs returns false when the folder already exists; the result is ignored, and the file
        // is placed there either way.
        imagesFolder.mkdirs();
        fname = Utils.createImageFile();
        final File sdImageMainDirectory = new File(imagesFolder, fname);
        // Stored in the static field, so the camera branch of onActivityResult can find the
        // captured file after the external activity returns.
        outputFileUri = Uri.fromFile(sdImageMainDirectory);
    } //close the prepareImageOutput method
    
    public void update_on_server(String jsonString, String tasktag) {
        // With no connection, no request is sent. An alert offers the Wi-Fi settings screen
        // instead.
        if (Utils.checkConnectivity(ShowMorePortfolioRecPublic.this)) {
            APIHandler baseAsync = null;
            baseAsync = new APIHandler(ShowMorePortfolioRecPublic.this,
                    jsonString, ShowMorePortfolioRecPublic.this, true, tasktag, "Please wait...");
            // The reply comes back through onTaskCompleteWithSuccess with the same tasktag, which
            // selects its handler.
            baseAsync.execute("https://www.castingapp.example/api/Va5");
            
            final Handler handller = new Handler();
            Runnable runnable = baseAsync::close_progrsdialog;
            // After 30000 ms (30 seconds) the progress dialog is closed whether or not the request
            // has finished, so a slow reply cannot keep it open longer.
            handller.postDelayed(runnable, 30000);
        } else {
            Intent callWifiSettingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(ShowMorePortfolioRecPublic.this, getString(R.string.no_internet), "", callWifiSettingIntent, R.drawable.cross);
        }
    }
    
    @Override
    public void onTaskCompleteWithSuccess(String response, String tasktag) {
        switch (tasktag) {
            case FETCH_DATA:
                try {
                    Gson gson = new Gson();
                    // The reply replaces the shared gallery data used by the audio and document
                    // adapters and by every delete lookup.
                    MainActivityNew.galleryData = gson.fromJson(response, PortfoliaGallery.class);
                    // Only a non-"true" Error value rebinds the grid. A "true" value shows the
                    // server's message instead.
                    if (!MainActivityNew.galleryData.getError().equalsIgnoreCase("true")) {
                        if (getClick.equalsIgnoreCase("addImage")) {
                            bindPhotos();
                        } else if (getClick.equalsIgnoreCase("addVideo")) {
                            bindVideos();
                        } else if (getClick.equalsIgnoreCase("addAudio")) {
                            bindAudios();
                        } else if (getClick.equalsIgnoreCase("adddocument")) {
                            bindDocuments();
                        }
                        
                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, MainActivityNew.galleryData.getMessage(), "", R.drawable.cross);
                    }
                    Log.e("result", response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case REMOVEIMAGE:
                
                try {
                    JSONObject joe = new JSONObject(response);
                    String error = joe.getString("Error");
                    String message = joe.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        // After a successful delete, getClick is set so the refetch below rebinds
                        // the photo grid.
                        getClick = "addImage";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.rights);
                        
                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ADDIMAGE:
                
                try {
                    JSONObject joe = new JSONObject(response);
                    String error = joe.getString("Error");
                    String message = joe.getString("Message");
                    // Unlike the other handlers, this one refetches whether or not Error is
                    // "true". getClick is not changed here, so it keeps the "addImage" set when
                    // the add button was tapped.
                    addImage = true;
                    fetchDataFromServer();
                    if (!error.equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.rights);
                        
                    } else {
                        
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.cross);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case DELETE_VIDEO:
                try {
                    JSONObject joe = new JSONObject(response);
                    String error = joe.getString("Error");
                    String message = joe.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "addVideo";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE_AUDIO:
                try {
                    JSONObject joe = new JSONObject(response);
                    String error = joe.getString("Error");
                    String message = joe.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "addAudio";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ADD_DOCUMENT:
                try {
                    JSONObject joe = new JSONObject(response);
                    String error = joe.getString("Error");
                    String message = joe.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.cross);
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
            // Shares getClick "adddocument" with ADD_DOCUMENT, so both rebind the document grid
            // after the refetch.
            case DELETE_DOCUMENT:
                try {
                    JSONObject joe = new JSONObject(response);
                    String error = joe.getString("Error");
                    String message = joe.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, message, "castingapp", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This method is for calling service for set primary or delete image from portfolio
     *
     * @param action
     * @param index
     */
    public void callservicefor_image_primary_or_delete(String action, int index) {
        JSONObject joe = new JSONObject();
        try {
            joe.put("apicall", "ImagePrimaryDel");
            joe.put("action", action);
            // index must be a valid position in the album list. If it is not, the exception is
            // swallowed below and no request is sent.
            joe.put("image_id", MainActivityNew.galleryData.getGallery().getAlbum().get(index).getId());
            joe.put("image_name", MainActivityNew.galleryData.getGallery().getAlbum().get(index).getImageName());
            joe.put("user_id", appSettings13.getString("UserId"));
            update_on_server(joe.toString(), REMOVEIMAGE);
        } catch (Exception e) {
        
        }
    }
    
    /**
     * This method is for calling service for adding image in portfolio
     *
     * @param imagename
     * @param extraData
     */
    public void callservicefor_image_upload(String imagename, String extraData) {
        JSONObject joe = new JSONObject();
        try {
            joe.put("apicall", "ImageUploadAndroid");
            joe.put("portfolio_image", imagename);
            String action = "insert";
            
            // extraData must be JSON with all four corner keys. If any key is missing, the
            // exception is swallowed and no insert is sent.
            JSONObject adv = new JSONObject(extraData);
            
            joe.put("x1", adv.get("x1"));
            joe.put("x2", adv.get("x2"));
            joe.put("y1", adv.get("y1"));
            joe.put("y2", adv.get("y2"));
            
            joe.put("action", action);
            joe.put("user_id", appSettings13.getString("UserId"));
            update_on_server(joe.toString(), ADDIMAGE);
        } catch (Exception ex) {
        
        }
    }
    
    /**
     * This method is for calling service for delete portfolio video from server
     *
     * @param video_id {@link String}
     *                 It id the id of video which is selected by user for delete
     */
    public void callserviceforfetch_deleteYoutebe(String video_id) {
        JSONObject gtm3 = new JSONObject();
        try {
            gtm3.put("apicall", "AddDelVideo");
            gtm3.put("action", "delete");
            // Only the video id is sent; the server reply is handled under DELETE_VIDEO.
            gtm3.put("id", video_id);
            update_on_server(gtm3.toString(), DELETE_VIDEO);
        } catch (Exception ex) {
            
        }
    }

    /**
     * This method is call for delte Audio file
     *
     * @param id : {@link String}
     */
    public void deleteAudioFile(String id) {
        JSONObject joe = new JSONObject();
        try {
            joe.put("apicall", "AddDelAudio");
            joe.put("action", "delete");
            // The reply is handled under DELETE_AUDIO, which refetches and rebinds the audio grid
            // on success.
            joe.put("id", id);
            update_on_server(joe.toString(), DELETE_AUDIO);
        } catch (Exception e) {
        
        }
    }

    /**
     * This method is for delete a document from server
     *
     * @param id   : {@link String}
     * @param path : {@link String}
     *             It is the path of Document which is store in sever
     */
    
    public void deleteUserFileFromServer(String id, String path) {
        JSONObject joe = new JSONObject();
        try {
            joe.put("apicall", "AddDelUserFile");
            joe.put("action", "delete");
            joe.put("id", id);
            // The stored path is sent with the id, taken from the same document entry in
            // onSuccess.
            joe.put("path", path);
            update_on_server(joe.toString(), DELETE_DOCUMENT);
        } catch (Exception e) {
            
        }
        
    }
    
    public void fetchDataFromServer() {
        JSONObject request = new JSONObject();
        try {
            // The gallery request carries two ids: user_id comes from the userId field, and
            // talent_id from the stored "UserId" setting. The reply is handled under FETCH_DATA.
            request.put("apicall", "gallery");
            request.put("user_id", userId);
            request.put("talent_id", appSettings13.getString("UserId"));
            update_on_server(request.toString(), FETCH_DATA);
        } catch (Exception e) {
            
        }
    }
    
    private void openFileSelectorForMenuScript() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, ADD_MENU_SCRIPT);
        
        
    }
    
    private void uploadDocument(Uri uri) {
        try {
            if (uri.toString().contains("content://com.google") || uri.toString().contains("content://com.microsoft")) {
                final Dialog pd = Utils.ProgressDialog(ShowMorePortfolioRecPublic.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.show();
                    }
                });
                // Cloud documents are copied to a local temp file first, off the UI thread
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String[] filePathColumn = {OpenableColumns.DISPLAY_NAME};
                        // The display name is read on this worker thread; the cursor is closed in
                        // the finally block even if reading fails.
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        String picturePath = null;
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        if (picturePath != null) {
                            // Names without a dot get ".doc" appended; for example, "Resume"
                            // becomes "Resume.doc".
                            if (!picturePath.contains(".")) {
                                picturePath = picturePath + ".doc";
                            }
                            // The copy runs on the worker thread. The dialog is dismissed and the
                            // upload started back on the UI thread.
                            String absolutePath = getDriveFileAbsolutePath(ShowMorePortfolioRecPublic.this, uri, picturePath);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    postDocumnet(absolutePath, false);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    // A URI with no readable display name shows the invalid-file
                                    // alert and uploads nothing.
                                    Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, getString(R.string.invalidFile), "", R.drawable.cross);
                                }
                            });
                        }
                    }
                }.start();
            } else if (uri.toString().toLowerCase().startsWith("file://") || uri.toString().toLowerCase().startsWith("content://")) {
                // For these URIs the picked file is uploaded from the path that Utils.getPath
                // returns.
                String path = Utils.getPath(ShowMorePortfolioRecPublic.this, uri);
                postDocumnet(path, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs after a document upload. The reply's boolean "Error" decides whether the insert is
     * sent: when it is true, nothing is sent and no message is shown.
     */
    final void addMenuScript(String result, File menuScriptFile) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            boolean error = jsonObject1.getBoolean("Error");
            if (!error) {
                jsonObject.put("user_id", appSettings13.getString("UserId"));
                jsonObject.put("apicall", "AddDelUserFile");
                jsonObject.put("file_name", menuScriptFile.getName());
                // Documents are stored with the fixed file type "menuScript"; the name is the
                // local file's name and the path comes from the upload reply.
                jsonObject.put("file_type", "menuScript");
                jsonObject.put("action", "insert");
                jsonObject.put("file_path", jsonObject1.getString("Path"));
                update_on_server(jsonObject.toString(), ADD_DOCUMENT);
            }
            
        } catch (JSONException e) {
        
        }
        
    }

    /**
     * Both callers in this class pass false for deleteAfterUpload, so the local file is kept after
     * upload.
     */
    private void postDocumnet(String path, final boolean deleteAfterUpload) {
        final File file = new File(path);
        // Files rejected by Utils.isValidFileForUpload are not uploaded, and the invalid-file
        // alert is shown instead.
        if (Utils.isValidFileForUpload(file)) {
            // The user id goes in the upload URL's query string, not in the body.
            new BackgroundUploader("https://www.castingapp.example/cronjobs/upload_doc_file.php?user_id=" + appSettings13.getString("UserId"), new File(path), ShowMorePortfolioRecPublic.this, new Callback() {
                @Override
                public void onError(final String errorMsg) {
                    // The error text from the uploader is shown on the UI thread, since this
                    // callback may arrive on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, errorMsg, "castingapp", R.drawable.cross);
                        }
                    });
                    if (deleteAfterUpload) {
                        file.delete();
                    }
                }

                @Override
                public void onSuccess(int position, String imagePath) {
                
                }

                @Override
                public void onSuccess(final String image) {
                    try {
                        if (deleteAfterUpload) {
                            file.delete();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // addMenuScript runs on the UI thread, so its request is started
                                // from there.
                                addMenuScript(image, file);
                                
                            }
                        });
                    } catch (Exception ignored) {
                    
                    }
                }
            }).execute();
        } else {
            Utils.alertwith_image_dialog_context(ShowMorePortfolioRecPublic.this, getString(R.string.invalidFile), "", R.drawable.cross);
        }
    }
    
    /**
     * This method is for convert URI path to absolute path for document
     *
     * @param context : {@link Activity}
     * @param uri     : {@link Uri}
     * It is the uri of document which we selected
     * @param docName : {@link String}
     * It is the name of document
     * @return absolute : {@link String}
     * It is the absolute path of document we stored in local
     */
    private static String getDriveFileAbsolutePath(Activity context, Uri uri, String docName) {
        // Returns null for a null URI and "" when the target check or the copy fails. Callers pass
        // the result to postDocumnet, where Utils.isValidFileForUpload decides what happens next.
        if (uri == null) {
            return null;
        }
        
        ContentResolver cr = context.getContentResolver();
        File file = new File(Constant.TEMP_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
        // getName() keeps only the last part of the display name, so the copy lands directly in
        // the temp folder. For example, "a/b.pdf" becomes "b.pdf".
        File target = new File(file.getPath(), new File(docName).getName());
        String absolute = target.getAbsolutePath();
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // The copy goes ahead only when the canonical parent of the target is the temp folder
            // itself; any other target returns "".
            if (!file.getCanonicalFile().equals(target.getCanonicalFile().getParentFile())) {
                return "";
            }
            parcelFileDescriptor = cr.openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            fileInputStream = new FileInputStream(fileDescriptor);
            fileOutputStream = new FileOutputStream(absolute);
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks until read returns -1 at end of stream, writing only the
            // bytes actually read.
            while ((read = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            return new File(absolute).getAbsolutePath();
            
        } catch (IOException e) {
            System.out.println(e.getMessage());
            // On an I/O error the message is printed and "" is returned. The finally block still
            // closes any streams and the descriptor that were opened.
            return "";
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
