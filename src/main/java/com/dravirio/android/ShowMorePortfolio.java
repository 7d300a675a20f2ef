/*
 * Shows one portfolio category in a grid: photos, videos, audios or documents, chosen by the
 * "type" intent extra. The grid is built from the shared MainActivityNew.galleryData, and the add
 * button and delete actions are enabled by the "showDElOrAdd" extra. Add actions start child
 * activities or pickers, and onActivityResult then uploads a file through BackgroundUploader,
 * starts a crop, or refetches the gallery. Each JSON API request goes through update_on_server
 * with a task name, and onTaskCompleteWithSuccess switches on that name. After a change succeeds,
 * fetchDataFromServer is called, and its FETCH_DATA reply replaces galleryData and rebinds the
 * grid chosen by the static getClick. onCreate must run init before initData, because initData
 * reads the galleryType and addButton that init sets.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dravirio.android.adapter.AudioAdapterPro;
import com.dravirio.android.adapter.FileAdapterPro;
import com.dravirio.android.adapter.ImageAdapterNewPort;
import com.dravirio.android.adapter.YoutubeListAdapterGridPort;
import com.dravirio.android.crop.Crop;
import com.dravirio.android.model.PortfoliaGallery;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the Callback for its grid adapters and for APIHandler.
 * Position-based grid events arrive in onSuccess(int, String) and API replies arrive in
 * onTaskCompleteWithSuccess.
 */
public class ShowMorePortfolio extends CommonSlidingMenuActivity implements Callback {
    GridView gridView;
    AppSettings settings;
    ImageView addButton;
    /**
     * Stays empty until init reads the "type" extra, and every equalsIgnoreCase branch in this
     * class compares against it.
     */
    String galleryType = "";
    /**
     * Passed unchanged to every adapter built here and also controls whether the add button is
     * visible.
     */
    boolean showDeleteOrAdd = false;
    boolean photoClickPending = false;
    /**
     * Task names passed to update_on_server and matched in onTaskCompleteWithSuccess. The numeric
     * ones are plain strings, so "8" here has no link to the int request code 8 used in
     * onActivityResult.
     */
    private static final String FETCH_DATA = "FETCH_DATA";
    String userId = "";
    private static final String REMOVEIMAGE = "REMOVEIMAGE";
    private static final String DELETE_VIDEO = "4";
    private static final String DELETE_AUDIO = "6";
    private static final String DELETE_DOCUMENT = "8";
    private static final String ADD_DOCUMENT = "7";
    private static final String ADDIMAGE = "ADDIMAGE";
    /**
     * Set by the size check on a picked image; false means the image was large enough to go on to
     * cropping.
     */
    boolean imageTooSmall = true;
    public boolean addImage = false;
    /**
     * imageName and imageId are captured from the album entry when an EDITIMAGE event arrives and
     * are read later by callservicefor_image_upload_edit after the crop returns.
     */
    String imageName = "";
    String imageId = "";
    /**
     * Request code for the camera or gallery chooser opened by upload_image and handled in
     * onActivityResult.
     */
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;

    /**
     * Turns the document uploader's reply into an AddDelUserFile insert request. Only when the
     * reply's "Error" is false is the request sent, using the server's "Path" and the local file
     * name. For example, {"Error":false,"Path":"docs/a.pdf"} for local file a.pdf sends file_path
     * "docs/a.pdf" and file_name "a.pdf" under ADD_DOCUMENT. Unparseable JSON or a missing key is
     * swallowed, so nothing is sent.
     */
    final void addMenuScript(String data, File file) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject postResult = new JSONObject(data);
            boolean error = postResult.getBoolean("Error");
            if (!error) {
                jsonObject.put("user_id", settings.getString("UserId"));
                jsonObject.put("apicall", "AddDelUserFile");
                jsonObject.put("file_name", file.getName());
                jsonObject.put("file_type", "menuScript");
                jsonObject.put("action", "insert");
                jsonObject.put("file_path", postResult.getString("Path"));
                update_on_server(jsonObject.toString(), ADD_DOCUMENT);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Starts the crop screen on the given image. The output goes to a file named "cropped" in the
     * app cache, with a 4:5 aspect ratio and a cap of 240x350 pixels. The result comes back
     * through onActivityResult.
     */
    private void beginCrop(Uri source) {

        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withAspect(4, 5).withMaxSize(240, 350).start(ShowMorePortfolio.this);

    }

    /**
     * Records which category to rebind when a FETCH_DATA reply arrives. Because it is static, the
     * value is shared by every instance and outlives a single screen, so a stale value can pick
     * the rebind until a click or a delete reply overwrites it.
     */
    private static String getClick = "";
    /**
     * Static so the camera result branch of onActivityResult can read the target Uri that
     * prepareOutputFile set before the chooser was opened.
     */
    public static Uri outputFileUri;

    /**
     * Builds a fresh adapter from the current video list each time, so a rebind after a refetch
     * shows the new data. Cell height comes from getHeights.
     */
    private void bindVideos() {
        YoutubeListAdapterGridPort youtubeListAdapterGrid = new YoutubeListAdapterGridPort(ShowMorePortfolio.this, MainActivityNew.galleryData.getGallery().getVideo(), ShowMorePortfolio.this, showDeleteOrAdd, true,getHeights());
        gridView.setAdapter(youtubeListAdapterGrid);
    }


    /**
     * An exception here, for example when galleryData or its album is null, is printed and the
     * grid keeps its previous adapter.
     */
    private void bindPhotos() {

        try {
            ImageAdapterNewPort imageAdapter = new ImageAdapterNewPort(ShowMorePortfolio.this, MainActivityNew.galleryData.getGallery().getAlbum(), ShowMorePortfolio.this, showDeleteOrAdd, true,getHeights());
            gridView.setAdapter(imageAdapter);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * A list with exactly one entry whose id is null is treated as an empty placeholder rather
     * than a real track. On the Audios screen that closes the activity and tells MainActivityNew
     * to show the gallery. Any exception while checking also closes the screen.
     */
    private void bindAudios() {
        if (MainActivityNew.galleryData.getGallery().getAudio().size() == 1) {
            try {
                if (MainActivityNew.galleryData.getGallery().getAudio().get(0).getId() == null) {
                    if (galleryType.equalsIgnoreCase("Audios")) {
                        MainActivityNew.backPressvalue = "gallery";
                        ShowMorePortfolio.this.finish();
                    }
                } else {
                    AudioAdapterPro audioAdapter = new AudioAdapterPro(ShowMorePortfolio.this, MainActivityNew.galleryData.getGallery().getAudio(), ShowMorePortfolio.this, showDeleteOrAdd, true,getHeights());
                    gridView.setAdapter(audioAdapter);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                finish();
            }
        } else {
            AudioAdapterPro audioAdapter = new AudioAdapterPro(ShowMorePortfolio.this, MainActivityNew.galleryData.getGallery().getAudio(), ShowMorePortfolio.this, showDeleteOrAdd, true,getHeights());
            gridView.setAdapter(audioAdapter);
        }
    }


    /**
     * Cell height here comes from Utils.getHeights rather than the local getHeights used by the
     * other binders.
     */
    private void bindDocuments() {
        FileAdapterPro fileAdapter = new FileAdapterPro(ShowMorePortfolio.this, MainActivityNew.galleryData.getGallery().getDocuments(), ShowMorePortfolio.this, showDeleteOrAdd, true, Utils.getHeights(this));
        gridView.setAdapter(fileAdapter);

    }

    /**
     * Request code for the document picker opened by openFileSelectorForMenuScript.
     */
    private static int ADD_MENU_SCRIPT = 3;

    /**
     * The order is required: init reads the type extra and finds the views, getSlidingMenu sets up
     * the menu, and initData then relies on galleryType and addButton being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android only accepts requestWindowFeature before setContentView, so these two lines
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showmore_common_screen);

        init();
        getSlidingMenu();
        getid();
        initData();
    }

    /**
     * The activity must be started with extras; without them getExtras() returns null and reading
     * "type" throws before any listener is attached.
     */
    private void init() {
        addButton = (ImageView) findViewById(R.id.add_photo);
        gridView = (GridView) findViewById(R.id.photo_gridview);
        galleryType = getIntent().getExtras().getString("type");
        // The add action depends on the type. Photos start PicUploadActivityy with request code 8,
        // videos and audios start HeadlineSummaryNew with request code 2 and a "type" extra, and
        // documents open the file picker. getClick is set first so the later FETCH_DATA reply
        // rebinds the right grid. Any other type does nothing.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galleryType.equalsIgnoreCase("Photos")) {
                    photoClickPending = false;
                    getClick = "addImage";
                    Intent photoIntent = new Intent(ShowMorePortfolio.this, PicUploadActivityy.class);
                    startActivityForResult(photoIntent, 8);
                } else if (galleryType.equalsIgnoreCase("Videos")) {
                    getClick = "addVideo";
                    Intent i = new Intent(ShowMorePortfolio.this, HeadlineSummaryNew.class);
                    i.putExtra("type", "Add Video");
                    startActivityForResult(i, 2);
                }
                else if (galleryType.equalsIgnoreCase("Audios")) {
                    getClick = "addAudio";
                    Intent i = new Intent(ShowMorePortfolio.this, HeadlineSummaryNew.class);
                    i.putExtra("type", "Add Audio");
                    startActivityForResult(i, 2);
                }
                else if(galleryType.equalsIgnoreCase("Documents")){
                    getClick="adddocument";
                    openFileSelectorForMenuScript();
                }
            }
        });
        // on back pressed slider menu
        LinearLayout linear_for_slider = (LinearLayout) findViewById(R.id.linear_for_slider);
        // Mirrors onBackPressed: for the four known types it asks MainActivityNew to show the
        // gallery and closes this screen.
        linear_for_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galleryType.equalsIgnoreCase("Photos") || galleryType.equalsIgnoreCase("Videos")
                        || galleryType.equalsIgnoreCase("Audios") || galleryType.equalsIgnoreCase("Documents")){
                    MainActivityNew.backPressvalue = "gallery";
                    ShowMorePortfolio.this.finish();
                }
            }
        });
    }

    private String fname;

    /**
     * Creates the app folder on external storage if needed and keeps the generated name in fname,
     * because upload_image passes both fname and outputFileUri to the chooser.
     */
    void prepareOutputFile() {
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "brightstage"
                + File.separator);
        root.mkdirs();
        fname = Utils.createImageFile();
        outputFileUri = Uri.fromFile(new File(root, fname));
    }

    /**
     * Reads the viewed profile's user_id, the add or delete flag and the titles, then binds the
     * grid for the type. Only Photos sets getClick here. For the other types getClick keeps
     * whatever value it already had until an add click or a delete reply sets it.
     */
    private void initData() {
        try {
            settings = new AppSettings(ShowMorePortfolio.this);
            userId = getIntent().getExtras().getString("user_id");
            showDeleteOrAdd = getIntent().getExtras().getBoolean("showDElOrAdd");
            if (showDeleteOrAdd) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }

            TextView title = (TextView) findViewById(R.id.textView_hometitle);
            title.setText(galleryType);

            TextView titleTop = (TextView) findViewById(R.id.name_txt);
            titleTop.setText(galleryType);

            if (galleryType.equalsIgnoreCase("Photos")) {

                addButton.setImageResource(R.drawable.add_photo);

                bindPhotos();
                getClick = "addImage";
            } else if (galleryType.equalsIgnoreCase("Videos")) {
                addButton.setImageResource(R.drawable.add_video);

                bindVideos();
            } else if (galleryType.equalsIgnoreCase("Audios")) {
                addButton.setImageResource(R.drawable.add_audio);
                bindAudios();
            } else if (galleryType.equalsIgnoreCase("Documents")) {
                addButton.setImageResource(R.drawable.add_document);
                bindDocuments();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openFileSelectorForMenuScript() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");

        startActivityForResult(intent, ADD_MENU_SCRIPT);
    }

    /**
     * Uploads a local file as a document when Utils.isValidFileForUpload accepts it; otherwise it
     * shows the invalid-file dialog. The upload URL carries the logged-in user id from settings.
     * On success the reply is handed to addMenuScript on the UI thread. On error a dialog is
     * shown. In both cases the file is deleted only when deleteAfterUpload is true, and both
     * callers in this class pass false.
     */
    private void postDocumnet(String pathh, final boolean deleteAfterUpload) {

        final File file = new File(pathh);
        if (Utils.isValidFileForUpload(file)) {

            String urlMenuScript = "https://www.brightstage.example/cronjobs/upload_doc_file.php?user_id=";
            BackgroundUploader backgroundUploader = new BackgroundUploader(urlMenuScript + settings.getString("UserId") , new File(pathh), this, new Callback() {

                @Override
                public void onSuccess(String data) {
                    try {
                        if (deleteAfterUpload) {
                            file.delete();
                        }

                        final String dataFinal = data;
                        ShowMorePortfolio.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addMenuScript(dataFinal, file);
                            }
                        });
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSuccess(int responseCode, String data) {
                }

                @Override
                public void onError(final String message) {

                    ShowMorePortfolio.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.rights);
                        }
                    });

                    if (deleteAfterUpload) {
                        file.delete();
                    }
                }


            });
            backgroundUploader.execute();
        } else {
            Utils.alertwith_image_dialog_context(this, getString(R.string.invalidFile), "", R.drawable.cross);
        }
    }

    /**
     * Uploads a cropped image for the viewed profile (the userId field), then registers it through
     * callservicefor_image_upload using the "Path" from the reply and the crop box. The temporary
     * file is deleted on success and on error when deleteOnSuccess is true. A reply without "Path"
     * is swallowed, so nothing is registered.
     */
    private void uploadImageInServer(String path, final boolean deleteOnSuccess, final String cropData) {

        final File file = new File(path);
        String url = "https://www.brightstage.example/cronjobs/portfolio_imageupload.php?user_id=" + userId;
        BackgroundUploader backgroundUploader = new BackgroundUploader(url, new File(path), this, new Callback() {

            @Override
            public void onSuccess(String data) {
                try {
                    if (deleteOnSuccess) {
                        file.delete();
                    }

                    final String dataFinal = data;
                    ShowMorePortfolio.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(dataFinal);
                                callservicefor_image_upload(jsonObject.getString("Path"), cropData);
                            } catch (Exception e) {

                            }
                        }
                    });

                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(int responseCode, String data) {
            }

            @Override
            public void onError(String message) {
                if (deleteOnSuccess) {
                    file.delete();
                }
            }


        });
        backgroundUploader.execute();


    }

    /**
     * Expects the crop result's extras "SOURCE_IMAGE" (a Uri string) and "EXTRA_DATA" (the crop
     * box JSON). The source is reloaded, saved into Constant.TEMP_FOLDER and uploaded with
     * deleteOnSuccess true, so the saved copy is removed whatever the outcome. A result code of
     * 404 carries a crop error, which is shown as a toast.
     */
    private void handleCrop(int resultCode, Intent result) {

        if (resultCode == Activity.RESULT_OK) {

            String filePath = Constant.TEMP_FOLDER;

            try {
                Uri imgUri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                String cropData = result.getExtras().getString("EXTRA_DATA");


                Bitmap bitmapSrc = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), imgUri);


                String path = Utils.SaveImage(this, bitmapSrc, filePath);
                uploadImageInServer(path, true, cropData);


            } catch (Exception e) {

                e.printStackTrace();
            }


        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(String taskType) {
    }

    /**
     * Maps a grid position and a task name to a server request. Positions index the current
     * galleryData lists, so they are only correct while those lists are unchanged since the grid
     * was bound. For example, "deleteVideo" at position 2 sends the id of the third video.
     */
    @Override
    public void onSuccess(int position, String taskType) {
        switch (taskType) {
            case "deleteImage":
                callservicefor_image_primary_or_delete("delete", position);
                break;
            case "deleteAudio":

                deleteAudioFile(MainActivityNew.galleryData.getGallery().getAudio().get(position).getId());
                break;
            case "deleteVideo":
                callserviceforfetch_deleteYoutebe(MainActivityNew.galleryData.getGallery().getVideo().get(position).getId());
                break;
            // Stores the album entry's name and id for the later edit request, then loads its
            // image so it can be cropped again.
            case "EDITIMAGE": {
                imageName = MainActivityNew.galleryData.getGallery().getAlbum().get(position).getImageName();
                imageId = MainActivityNew.galleryData.getGallery().getAlbum().get(position).getId();
                editImage(MainActivityNew.galleryData.getGallery().getAlbum().get(position).getPortfolioImage());
            }
            break;
            case "deleteDocuments":
                deleteUserFileFromServer(MainActivityNew.galleryData.getGallery().getDocuments().get(position).getId(), MainActivityNew.galleryData.getGallery().getDocuments().get(position).getFile_path());

                break;
        }
    }

    @Override
    public void onSuccess(String taskType) {
    }

    /**
     * Builds an ImagePrimaryDel request for the album entry at the given position. In this class
     * the only caller passes "delete", and the reply is handled under REMOVEIMAGE.
     */
    public void callservicefor_image_primary_or_delete(String action, int position) {
        JSONObject sendupdateData = new JSONObject();
        try {

            sendupdateData.put("apicall", "ImagePrimaryDel");
            sendupdateData.put("action", action);
            sendupdateData.put("image_id", MainActivityNew.galleryData.getGallery().getAlbum().get(position).getId());
            sendupdateData.put("image_name", MainActivityNew.galleryData.getGallery().getAlbum().get(position).getImageName());
            sendupdateData.put("user_id", settings.getString("UserId"));

            update_on_server(sendupdateData.toString(), REMOVEIMAGE);
        } catch (Exception e) {
        }
    }

    /**
     * cropData must be a JSON object holding x1, x2, y1 and y2. If it does not parse or a key is
     * missing, the exception is swallowed and no request is sent.
     */
    public void callservicefor_image_upload(String portfolioImage, String cropData) {
        JSONObject sendupdateData = new JSONObject();
        try {

            sendupdateData.put("apicall", "ImageUploadAndroid");
            sendupdateData.put("portfolio_image", portfolioImage);
            JSONObject crop = new JSONObject(cropData);
            sendupdateData.put("x1",  crop.get("x1"));
            sendupdateData.put("x2",  crop.get("x2"));
            sendupdateData.put("y1",  crop.get("y1"));
            sendupdateData.put("y2",  crop.get("y2"));
            sendupdateData.put("action", "insert");
            sendupdateData.put("user_id", settings.getString("UserId"));

            update_on_server(sendupdateData.toString(), ADDIMAGE);
        } catch (Exception e) {
        }
    }

    /**
     * Re-crops an image already on the server, so no file is uploaded. The stored imageName goes
     * in as portfolio_image and imageId as image_id, with image_name sent empty. The reply shares
     * the ADDIMAGE handling.
     */
    public void callservicefor_image_upload_edit(String portfolioImage, String cropData) {
        JSONObject sendupdateData = new JSONObject();
        try {

            sendupdateData.put("apicall", "ImageUploadAndroid");
            sendupdateData.put("portfolio_image", portfolioImage);
            JSONObject crop = new JSONObject(cropData);
            sendupdateData.put("x1",  crop.get("x1"));
            sendupdateData.put("x2",  crop.get("x2"));
            sendupdateData.put("y1",  crop.get("y1"));
            sendupdateData.put("y2",  crop.get("y2"));
            sendupdateData.put("action", "insert");
            sendupdateData.put("image_name", "");
            sendupdateData.put("image_id", ""+imageId);
            sendupdateData.put("user_id", settings.getString("UserId"));

            update_on_server(sendupdateData.toString(), ADDIMAGE);
        } catch (Exception e) {
        }
    }

    /**
     * Builds an AddDelVideo delete request for the given video id, handled under DELETE_VIDEO.
     */
    public void callserviceforfetch_deleteYoutebe(String id) {
        JSONObject sendupdateData = new JSONObject();
        try {

            sendupdateData.put("apicall", "AddDelVideo");
            sendupdateData.put("action", "delete");
            sendupdateData.put("id", id);
            update_on_server(sendupdateData.toString(), DELETE_VIDEO);
        } catch (Exception e) {
        }
    }

    /**
     * Builds an AddDelAudio delete request for the given audio id, handled under DELETE_AUDIO.
     */
    public void deleteAudioFile(String id) {
        JSONObject sendupdateData = new JSONObject();
        try {

            sendupdateData.put("apicall", "AddDelAudio");
            sendupdateData.put("action", "delete");
            sendupdateData.put("id", id);
            update_on_server(sendupdateData.toString(), DELETE_AUDIO);
        } catch (Exception e) {
        }
    }
    /**
     * Builds an AddDelUserFile delete request that sends both the document id and its stored path,
     * handled under DELETE_DOCUMENT.
     */
    public void deleteUserFileFromServer(String id, String path) {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("apicall", "AddDelUserFile");
            jsonObject.put("action", "delete");
            jsonObject.put("id", id);
            jsonObject.put("path", path);

            update_on_server(jsonObject.toString(), DELETE_DOCUMENT);
        } catch (Exception ex) {

        }
    }

    /**
     * user_id is the profile being viewed, taken from the intent, and talent_id is the logged-in
     * user from settings. The reply replaces galleryData under FETCH_DATA.
     */
    public void fetchDataFromServer() {
        JSONObject sendupdateData = new JSONObject();
        try {
            sendupdateData.put("apicall", "gallery");
            sendupdateData.put("user_id", userId);
            sendupdateData.put("talent_id", settings.getString("UserId"));

            update_on_server(sendupdateData.toString(), FETCH_DATA);
        } catch (Exception e) {
        }
    }
    /**
     * Picasso holds a Target only weakly, so bitmapTarget is kept in a field; that keeps it
     * reachable until the load ends.
     */
    public void editImage(String url) {
        Picasso.with(this).load(url).into(bitmapTarget);

    }

    /**
     * A successful load continues the edit flow through editBitmap. The other two callbacks only
     * log.
     */
    Target bitmapTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            editBitmap(bitmap);

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.e("failed", "");

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Log.e("failed", "");
        }
    };

    /**
     * Saves the loaded bitmap into Constant.TEMP_FOLDER, turns that file into a MediaStore content
     * Uri and starts the crop on it.
     */
    public void editBitmap(Bitmap bitmap){

        File file=null;
        ByteArrayOutputStream stream=null;
        try {

            stream = new ByteArrayOutputStream();
            String path = Utils.SaveImage(this, bitmap,  Constant.TEMP_FOLDER);
            file = new File(path);

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        Uri i = getImageContentUri(this, file);
        beginCrop(i);
    }

    /**
     * Looks up a MediaStore image row whose DATA column equals the file's absolute path. If a row
     * is found, its id is appended to EXTERNAL_CONTENT_URI; for example, id 42 gives that Uri
     * followed by "/42". If there is no row but the file exists, a new row is inserted and its Uri
     * returned. Otherwise the method returns null. The cursor is closed on each branch.
     */
    public static Uri getImageContentUri(Context context,
                                         File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor
                    .getInt(cursor
                            .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""
                            + id);
        } else if (imageFile.exists()) {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    /**
     * The api_name becomes the task type that onTaskCompleteWithSuccess switches on. Without
     * connectivity no request is sent or queued, and a dialog offers the Wi-Fi settings instead.
     */
    public void update_on_server(String settings_data, String api_name) {
        if (Utils.checkConnectivity(this)) {
            APIHandler objAPIHandlerlogin = new APIHandler(this, settings_data, ShowMorePortfolio.this, true, api_name, "Please wait...");
            objAPIHandlerlogin.execute("https://www.brightstage.example/api/Va5");
            // Closes the progress dialog after 30 seconds, so a reply that never arrives cannot
            // leave the screen blocked behind it.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    objAPIHandlerlogin.close_progrsdialog();
                }
            }, 30000);
        } else {
            Intent settingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", settingsIntent, R.drawable.cross);

        }
    }

    /**
     * Every reply that is not a fetch is read for the string keys "Error" and "Message". A missing
     * key throws, the exception is only printed, and no refetch or dialog follows.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String taskType) {
        switch (taskType) {
            case FETCH_DATA:
                try {
                    // Replaces the gallery shared with MainActivityNew. Only an "Error" other than
                    // "true" triggers a rebind, and the category comes from getClick; if getClick
                    // matches none of the four values, nothing is rebound.
                    MainActivityNew.galleryData = new Gson().fromJson(result, PortfoliaGallery.class);

                    if (!MainActivityNew.galleryData.getError().equalsIgnoreCase("true")) {
                        if (getClick.equalsIgnoreCase("addImage")) {
                            bindPhotos();
                        } else if (getClick.equalsIgnoreCase("addVideo")) {
                            bindVideos();
                        }else if (getClick.equalsIgnoreCase("addAudio")) {
                            bindAudios();
                        }
                        else if (getClick.equalsIgnoreCase("adddocument")) {
                            bindDocuments();
                        }
                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, MainActivityNew.galleryData.getMessage(), "", R.drawable.cross);
                    }
                    Log.e("result", result);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                break;
            case DELETE_AUDIO:
                try {
                    JSONObject jobj = new JSONObject(result);
                    String error = jobj.getString("Error");
                    String message = jobj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        // Each successful change sets getClick before refetching, so the
                        // FETCH_DATA reply rebinds the category that changed.
                        getClick = "addAudio";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.rights);

                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case REMOVEIMAGE:
                try {
                    JSONObject jobj = new JSONObject(result);
                    String error = jobj.getString("Error");
                    String message = jobj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "addImage";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.rights);

                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Unlike the other cases, this one refetches whether or not the server reported an
            // error. It leaves getClick unchanged, so the rebind relies on the "addImage" value
            // set earlier by initData or the add click.
            case ADDIMAGE:
                try {
                    JSONObject jobj = new JSONObject(result);
                    String error = jobj.getString("Error");
                    String message = jobj.getString("Message");
                    addImage = true;
                    fetchDataFromServer();
                    if (!error.equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.cross);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case DELETE_VIDEO:
                try {
                    JSONObject jobj = new JSONObject(result);
                    String error = jobj.getString("Error");
                    String message = jobj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "addVideo";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.rights);

                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.cross);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case ADD_DOCUMENT:
                try {
                    JSONObject jobj = new JSONObject(result);
                    String error = jobj.getString("Error");
                    String message = jobj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.rights);

                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.cross);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case DELETE_DOCUMENT:
                try {
                    JSONObject jobj = new JSONObject(result);
                    String error = jobj.getString("Error");
                    String message = jobj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.rights);

                    } else {
                        Utils.alertwith_image_dialog(ShowMorePortfolio.this, message, "brightstage", R.drawable.cross);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * super.onBackPressed runs first; for the four known types the screen then asks
     * MainActivityNew to show the gallery and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (galleryType.equalsIgnoreCase("Photos") || galleryType.equalsIgnoreCase("Videos")
                || galleryType.equalsIgnoreCase("Audios") || galleryType.equalsIgnoreCase("Documents")){
            MainActivityNew.backPressvalue = "gallery";
            ShowMorePortfolio.this.finish();
        }

    }

    @Override
    public void onTaskCompleteWithError(String error, String taskType) {

    }

    /**
     * The chooser needs both the file name and the Uri that prepareOutputFile creates, so that
     * call must come first.
     */
    public void upload_image() {

        prepareOutputFile();

        Utils.openImageIntent(fname, outputFileUri,this, YOUR_UPLOAD_PICTURE_EDIT_CODE);
    }

    /**
     * Grid cells are as tall as half the display width; for example, a 1080-pixel-wide display
     * gives 540.
     */
    public int getHeights(){
        int height=0;
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        height = display.getWidth()/2;
        return height;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6709 is routed to handleCrop_edit_image, which recrops an image already on
        // the server using the stored imageName and imageId.
        if (requestCode == 6709) {
            handleCrop_edit_image(resultCode, data);
        }else if (requestCode == YOUR_UPLOAD_PICTURE_EDIT_CODE && resultCode == RESULT_OK) {
            try {
                final boolean isCamera;
                // No returned data, or data without a Uri, means the camera wrote to
                // outputFileUri. Data whose action is ACTION_IMAGE_CAPTURE is also treated as a
                // camera result, and anything else is a gallery pick.
                if (data == null || data.getData() == null) {
                    isCamera = true;
                } else {
                    final String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action
                                .equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                Uri selectedImageUri;
                if (isCamera) {
                    selectedImageUri = outputFileUri;
                } else {
                    selectedImageUri = data == null ? null : data.getData();
                }

                Bitmap bitmap = MediaStore.Images.Media
                        .getBitmap(getContentResolver(),
                                selectedImageUri);

                // An image is rejected only when both sides are under 350 pixels. For example,
                // 300x500 goes on to cropping while 300x300 is refused.
                if ((bitmap.getWidth()) < 350
                        && (bitmap.getHeight()) < 350) {
                    imageTooSmall = true;
                    Utils.alertwith_image_dialog(ShowMorePortfolio.this,
                            "The image is too small. The dimension should be no less than 350x350 pixels."
                            , "", R.drawable.cross);
                } else {
                    imageTooSmall = false;
                    beginCrop(selectedImageUri);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, "Unable to load the selected image.", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == 2) {
            // An audio or video was added
            if (data != null) {
                // The grid is reloaded only when the child screen returns MESSAGE "Add Audio" or
                // "Add Video". Any other result leaves the grid as it is.
                Bundle b = data.getExtras();
                String audio_data = b.getString("MESSAGE");
                if (audio_data != null) {
                    if (audio_data.equals("Add Audio") || audio_data.equals("Add Video")) {
                        fetchDataFromServer();
                    }
                }
            }

        }
        else if (requestCode == ADD_MENU_SCRIPT) {
            if (resultCode == RESULT_OK) {
                uploadDocument(data.getData());
            }
        }
        else if(requestCode == 8){

            addImage = true;
            fetchDataFromServer();
        }
    }

    /**
     * Needs the same "SOURCE_IMAGE" and "EXTRA_DATA" extras as handleCrop. If the source image
     * cannot be loaded, the exception skips the request. Otherwise only the crop box and the
     * stored image name are sent, and no file is uploaded.
     */
    private void handleCrop_edit_image(int resultCode, Intent result) {

        if (resultCode == Activity.RESULT_OK) {

            int applyCount = Constant.JOB_APPLY_COUNT;

            try {
                Uri imgUri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                String cropData = result.getExtras().getString("EXTRA_DATA");


                Bitmap bitmapSrc = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), imgUri);


                callservicefor_image_upload_edit(imageName, cropData);

            } catch (Exception e) {

                e.printStackTrace();
            }


        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void uploadDocument(Uri uri) {
        try {
            if (uri.toString().contains("content://com.google") || uri.toString().contains("content://com.microsoft")) {

                // Cloud providers: copy the content to a local temp file first
                final Dialog progressDialog = Utils.ProgressDialog(this);
                ShowMorePortfolio.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();

                    }
                });

                // The name lookup and the file copy run on a worker thread. Each path back,
                // whether the upload or the dialog dismissal, returns to the UI thread through
                // runOnUiThread.
                Thread tread = new Thread() {
                    public void run() {
                        super.run();

                        String[] proj = {MediaStore.Images.Media.DISPLAY_NAME};
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        if (cursor == null) {
                            dismissOnUiThread(progressDialog);
                            return;
                        }
                        int column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                        if (cursor.moveToFirst()) {
                            String name=cursor.getString(column_index);
                            cursor.close();

                            // Names without a dot get ".doc" appended; for example, "Report"
                            // becomes "Report.doc", while "a.pdf" stays unchanged.
                            if(!name.contains("."))
                                name=name+".doc";

                            final String pathh = getDriveFileAbsolutePath(ShowMorePortfolio.this, uri, name);
                            ShowMorePortfolio.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    postDocumnet(pathh, false);
                                }
                            });
                        } else {
                            cursor.close();
                            dismissOnUiThread(progressDialog);
                        }

                    }
                };
                tread.start();
            } else if (uri.toString().toLowerCase().startsWith("file://") ||
                    uri.toString().toLowerCase().startsWith("content://")) {
                String pathh = Utils.getPath(this, uri);
                postDocumnet(pathh, false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Copies the content behind the Uri into Constant.TEMP_FOLDER under fileName, creating the
     * folder if needed, and returns the new file's absolute path. It returns null for a null Uri.
     * It returns "" when the name would leave the folder or when an IOException occurs.
     */
    private static String getDriveFileAbsolutePath(Activity context, Uri uri, String fileName) {
        if (uri == null) return null;
        ContentResolver resolever=context.getContentResolver();
        FileInputStream input = null;
        FileOutputStream output = null;
        File file1 = new File(Constant.TEMP_FOLDER);

        if(!file1.exists()){
            file1.mkdirs();
        }

        String file2 =new File(file1.getPath(), fileName) .getAbsolutePath();
        ParcelFileDescriptor parcelFileDescriptor = null;

        try {
            // The provider supplies the display name, so a name like "../x" would resolve outside
            // the temp folder. The copy is refused in that case.
            if (!isInsideFolder(file1, new File(file2))) {
                return "";
            }
            parcelFileDescriptor =
                    resolever.openFileDescriptor(uri,
                            "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            input = new FileInputStream(fileDescriptor);
            output = new FileOutputStream(file2);
            // The copy runs in 4096-byte chunks until read returns -1, and all three handles are
            // closed in the finally block.
            byte[] buf = new byte[4096];

            int len;

            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
            return new File(file2).getAbsolutePath();

        } catch (IOException ex) {
            System.out.println(ex.getMessage());
            return "";
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
                if (parcelFileDescriptor != null)
                    parcelFileDescriptor.close();

            } catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths with a trailing separator added to the folder. Without the
     * separator, a folder "/tmp/a" would wrongly match a file at "/tmp/ab/x".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Lets the worker thread close the progress dialog. The isShowing check makes a second
     * dismissal harmless.
     */
    private void dismissOnUiThread(final Dialog dialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


}
