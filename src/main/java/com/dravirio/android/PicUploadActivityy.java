/*
 * Lets the user pick gallery images and upload them, in one of two modes chosen by an
 * "account_img" intent extra. In the default mode up to 10 picks are checked for size and pixel
 * dimensions, and the accepted paths are collected in filePaths. They are then sent in one batch
 * through FileUploader, and the per-file results in the JSON reply are matched back into
 * multipleImgs by file name for the adapter to show. In account-image mode a single pick is
 * checked against a 700px bound and the size limit, cropped, saved to a temp folder and uploaded
 * by BackgroundUploader. The returned "Path" is then posted to the account API, whose reply is
 * stored in AppSettings before the activity finishes with RESULT_OK. While a batch is running, the
 * uploading flag makes the close button, the back key and the next button show a wait toast
 * instead of acting.
 */
package com.dravirio.android;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.dravirio.android.adapter.MultiplteImgUploadingAdapter;
import com.dravirio.android.crop.Crop;
import com.dravirio.android.fragment.RatingFragment;
import com.dravirio.android.model.MultipleImg;
import com.dravirio.android.service.UploadPic;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.app.FileUploader;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.GridSpacingItemDecoration;
import com.dravirio.android.util.constant.SpacesItemDecoration;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the callback target for the bound UploadPic service, registered in the connection
 * below. It is also the callback target for APIHandler requests, which report back through
 * onTaskCompleteWithSuccess or onTaskCompleteWithError along with the res_type tag given when the
 * request was made.
 */
public class PicUploadActivityy extends AppCompatActivity implements UploadPic.CallBack, AsyncTaskDual<String, String> {
    RecyclerView recyclerView;
    MultiplteImgUploadingAdapter adapter;
    ImageView leftImageView;
    private TextView textView_hometitle;
    private LinearLayout menu_lin_layout;
    TextView noImageText;
    UploadPic uploadService;
    /**
     * Rows shown by the adapter; the code only clears and refills this same list and then calls
     * notifyDataSetChanged, so the adapter always works from one list instance.
     */
    List<MultipleImg> multipleImgs = new ArrayList<>();
    /**
     * Set once in onCreate from the intent extras; it switches the picker limit (1 vs 10), the
     * minimum dimension (700 vs 350), and whether a pick goes to cropping or to the batch upload.
     */
    boolean accountImageMode = false;
    /**
     * Passed to ImagePicker as its request code and matched in onActivityResult to recognise the
     * picker's result.
     */
    public static final int REQCODE = 100;
    /**
     * Last picker selection; it is cleared before each picker launch and replaced by the list
     * returned in onActivityResult.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Absolute paths queued for the batch upload; getImageFilePath fills it, uploadFiles turns it
     * into a File array in the same order, and the upload callbacks clear it.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    private JSONObject jsonObject;
    ArrayList<String> imageNames;
    /**
     * Set to true only when a FileUploader batch starts, and reset by onFinish, onError or
     * onOperationCompleted.
     */
    boolean uploading = false;
    boolean serviceBound = false;
    RelativeLayout fetchLayout;
    private ProgressBar progress;
    private TextView txt_per;
    private TextView txt_msg;
    AppSettings appSettings;
    public static final String urlUpload = "https://www.picapp.example/cronjobs/imageupload.php";
    public static final String imageName = "name";
    public static final String imageList = "imageList";

    /**
     * On connect it takes the service instance from the LocalBinder and registers this activity as
     * the service's callback; serviceBound tracks whether that link is live.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            UploadPic.LocalBinder myLocalBinder = (UploadPic.LocalBinder) service;

            uploadService = myLocalBinder.getService();
            uploadService.setCallBack(PicUploadActivityy.this);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_upload_activityy);
        recyclerView = findViewById(R.id.recycle_img);
        leftImageView = findViewById(R.id.imageViewleft);
        menu_lin_layout = findViewById(R.id.menu_lin_layout);
        textView_hometitle = findViewById(R.id.textView_hometitle);
        txt_msg = findViewById(R.id.txt_msg);
        txt_per = findViewById(R.id.txt_per);
        fetchLayout = findViewById(R.id.rln_fetch);
        progress = findViewById(R.id.progress);

        appSettings = new AppSettings(PicUploadActivityy.this);

        leftImageView.setBackground(getResources().getDrawable(R.drawable.cancel_new));
        try {

            // getExtras() returns null for an intent with no extras, so containsKey throws and the
            // catch below falls back to the normal photo-upload mode.
            Bundle b = getIntent().getExtras();
            if (b.containsKey("account_img")) {
                accountImageMode = true;
                txt_msg.setText("(Maximum photo upload size is 10MB. The width and height of the image should be at least 700px.)");
                textView_hometitle.setText("Account Image");
            } else {
                txt_msg.setText("You can add 10 images at a time. (Maximum photo upload size is 10MB. The width and height of the image should be at least 350px.)");
                textView_hometitle.setText("Photo Upload");
            }
        }

        catch (Exception e){
            e.printStackTrace();
            textView_hometitle.setText("Photo Upload");
            accountImageMode = false;
        }

        // The close button returns RESULT_OK with an empty intent, but only when no batch is
        // uploading.
        menu_lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploading){
                    Toast.makeText(PicUploadActivityy.this, "Please wait images upload",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent1 = new Intent();
                    setResult(RESULT_OK, intent1);
                    finish();
                }
            }
        });
        jsonObject = new JSONObject();
        imageNames = new ArrayList<>();


        adapter = new MultiplteImgUploadingAdapter(multipleImgs,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_4);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10,false));

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Button btnNext = findViewById(R.id.button_next);

        noImageText = findViewById(R.id.noImage);

        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (uploading){
                    Toast.makeText(PicUploadActivityy.this, "Please wait images upload",Toast.LENGTH_SHORT).show();
                }else {
                    // The picker is launched first, and the old rows, progress text and cached row
                    // views are cleared right away, before any result comes back, so the list is
                    // empty while the picker is open.
                    ImagePic(accountImageMode ? 1 : 10);


                    setPercent(false, 0);
                    multipleImgs.clear();
                    recyclerView.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();

                }



            }
        });


    }







    /**
     * Only called from the account-image branch, so accountImageMode is true here; the crop always
     * writes to the same "cropped" file in the cache dir, so each crop overwrites the last one,
     * and the 5:5 aspect forces a square.
     */
    private void beginCrop(Uri source) {
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).withCropOnly(accountImageMode).withAspect(5, 5).start(this);
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content URI with the row _ID appended, e.g. id 57 gives EXTERNAL_CONTENT_URI plus "/57".
     * When no row exists but the file does, a new row is inserted and the URI from insert is
     * returned. A missing file yields null. The cursor is closed on both branches.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * Handles getting the data back from crop activity
     *
     * @param resultCode
     * @param result
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {


            String destination = Constant.TEMP_FOLDER;
            try {

                // A null result intent or null extras throws here and is reported by the catch as
                // "Something went wrong".
                Uri sourceUri = Uri.parse(result.getExtras().getString(
                        "SOURCE_IMAGE"));
                String output = result.getExtras().getString("EXTRA_DATA");

                Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), sourceUri);

                if (accountImageMode) {
                    // The cropped image is read from the "CROP_SAVE_URL" extra, re-saved into
                    // Constant.TEMP_FOLDER by Utils.SaveImage, and the saved path is uploaded.
                    Uri path = Uri.parse(result.getExtras().getString(
                            "CROP_SAVE_URL"));

                    Bitmap myInCb = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                    String mm = Utils.SaveImage(PicUploadActivityy.this,
                            myInCb, destination);

                    // Passing true makes both uploader callbacks delete the temp file once the
                    // server has answered, whether or not the upload succeeded.
                    uploadImageInServer(mm, true);

                }






            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }


        } else if (resultCode == 404) {
            // A 404 result code carries a Crop error, whose message is shown; other non-OK codes,
            // such as a cancelled crop, do nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the file at mm to urlUpload in the background; b decides whether the local file is
     * deleted after the reply. On success the server's "Path" value is forwarded to
     * callservicefor_image_upload.
     */
    private void uploadImageInServer(final String mm, final boolean b) {
        final File file = new File(mm);
        BackgroundUploader backgroundUploader;



        backgroundUploader = new BackgroundUploader(urlUpload, new File(mm), PicUploadActivityy.this, new Callback() {
            @Override
            public void onSuccess(int connection, String url) {


            }

            @Override
            public void onSuccess(final String response) {
                try {


                    if (b){
                        file.delete();}

                    // Parsing and the follow-up account request are posted to the UI thread, so
                    // the toast and the APIHandler are created there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject mInfo = null;
                            try {
                                mInfo = new JSONObject(response);

                                // The reply must hold a "Path" field. A parse failure shows a message
                                // and no account request is sent.
                                String ChatViewEnt = mInfo.getString("Path");

                                callservicefor_image_upload(ChatViewEnt);

                            } catch (Exception e) {
                                Toast.makeText(PicUploadActivityy.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String error) {
                if (b){
                file.delete();
                }

            }
        });
        backgroundUploader.execute();
    }






    /**
     * images is cleared before it is passed as the preselection, so the picker always opens with
     * nothing ticked. Multiple mode stays on even for account images, and the one-image cap comes
     * from setMaxSize together with the matching limit message. The selection comes back through
     * onActivityResult under REQCODE.
     */
    public void ImagePic(final int maxSize) {
        String localfolderPath = Environment.getExternalStorageDirectory()
                .toString();
        File folderPath = new File(localfolderPath + "/picapp");
        images.clear();


        String limitMessage = "You can select upto 10 images in one go";

        if (maxSize == 1){
            limitMessage = "You can select only 1 image in one go";
        }

        ImagePicker.with(this)
                .setToolbarColor("#D20C0D")
                .setStatusBarColor("#d10001")
                .setToolbarTextColor("#FFFFFF")
                .setToolbarIconColor("#FFFFFF")
                .setProgressBarColor("#D20C0D")
                .setBackgroundColor("#ffffff")
                .setMultipleMode(true)
                .setFolderMode(false)
                .setShowCamera(false)
                .setFolderTitle("Albums")
                .setImageTitle("Gallery")
                .setDoneTitle("Done")
                .setLimitMessage(limitMessage)
                .setMaxSize(maxSize)
                .setSelectedImages(images)
                .setAlwaysShowDoneButton(true)
                .setRequestCode(REQCODE)
                .setKeepScreenOn(true)


                .start();


    }

    public void ImagePic1() {
    }








    /**
     * Treats the text after the last ':' of the URI path as a MediaStore _ID; for example
     * "/document/image:1234" queries _ID "1234". The DATA path of that row is then appended to
     * filePaths. A path with no ':' is used whole as the ID.
     */
    public void getImageFilePath(Uri uri) {
        String path = uri.getPath();
        File file = new File(path);
        String imagePath = file.getPath();

        String[] imageId = imagePath.split(":");
        int imageIdLast = imageId.length - 1;
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ? ",
                new String[]{imageId[imageIdLast]}, null);

        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(columnIndex);
            filePaths.add(imagePath);
            cursor.close();

        }
    }

    // Builds the upload list from the images picked in the gallery
    public void getImageFilePath(ArrayList<Image> imagePath) {

        // Only the rows are reset here; filePaths is emptied by the upload callbacks, not by this
        // method.
        multipleImgs.clear();
        for (Image uri : imagePath) {
            MultipleImg multipleImg  = new MultipleImg();
            // Each new row starts with upload percent "1" and uploaded flag "0" until the server
            // reply updates it.
            multipleImg.setUpload_per("1");
            multipleImg.setImg_Name(uri.getPath());

            multipleImg.setImg_uploded("0");
            try {
                Uri uri1 =   Uri.fromFile(new File(uri.getPath()));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri1);

                try {
                    // An image is rejected only when both sides are under 350px: 300x800 passes,
                    // while 300x300 is refused and its path is kept out of filePaths.
                    if (bitmap.getWidth()<350 && bitmap.getHeight()<350)
                    {
                        multipleImg.setUpload_error(true);
                        multipleImg.setError_msg("Image is too small for portfolio");
                        this.filePaths.remove("" + multipleImg.getImg_Name());

                    }else {
                        // isgreter10Mb is true when the image is within the size limit
                        if (Utils.isgreter10Mb(getApplicationContext(),Utils.getImageContentUris(PicUploadActivityy.this,new File(uri.getPath())))){
                            this.filePaths.add(uri.getPath());
                            multipleImg.setError_msg("");
                            multipleImg.setUpload_error(true);
                        }else {
                            multipleImg.setUpload_error(true);
                            multipleImg.setError_msg("Image is too big for portfolio");
                            this.filePaths.remove("" + multipleImg.getImg_Name());

                        }
                    }
                }catch (Exception e){
                    this.filePaths.add(uri.getPath());
                    multipleImg.setError_msg("");
                    multipleImg.setUpload_error(true);
                }
            }
            catch (
                    IOException e)


            {
                this.filePaths.add(uri.getPath());
                multipleImg.setError_msg("");
                multipleImg.setUpload_error(true);
            }

            multipleImgs.add(multipleImg);
        }


    }


    /**
     * Applies the same checks as the Image-list overload, reading each Uri's path as a local file
     * path.
     */
    public void getImageFilePath(List<? extends Uri> imagePath) {

        multipleImgs.clear();
        for (Uri uri : imagePath) {
            MultipleImg multipleImg  = new MultipleImg();
            multipleImg.setUpload_per("1");
            multipleImg.setImg_Name(uri.getPath());

            multipleImg.setImg_uploded("0");
            try {
                Uri uri1 =   Uri.fromFile(new File(uri.getPath()));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri1);

                try {
                    if (bitmap.getWidth()<350 && bitmap.getHeight()<350)
                    {
                        multipleImg.setUpload_error(true);
                        multipleImg.setError_msg("Image is too small for portfolio");
                        this.filePaths.remove("" + multipleImg.getImg_Name());

                    }else {
                        if (Utils.isgreter10Mb(getApplicationContext(),Utils.getImageContentUris(PicUploadActivityy.this,new File(uri.getPath())))){
                            this.filePaths.add(uri.getPath());
                            multipleImg.setError_msg("");
                            multipleImg.setUpload_error(true);
                        }else {
                            multipleImg.setUpload_error(true);
                            multipleImg.setError_msg("Image is too big for portfolio");
                            this.filePaths.remove("" + multipleImg.getImg_Name());

                        }
                    }
                }catch (Exception e){
                    this.filePaths.add(uri.getPath());
                    multipleImg.setError_msg("");
                    multipleImg.setUpload_error(true);
                }
            }
            catch (
                    IOException e)


            {
                this.filePaths.add(uri.getPath());
                multipleImg.setError_msg("");
                multipleImg.setUpload_error(true);

            }

            multipleImgs.add(multipleImg);
        }
    }


    public void hideProgress() {
    }

    public void showProgress(String str) {
    }

    public void updateProgress(int per, String str, String textViewPer) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == REQCODE) {
                if (requestCode == REQCODE && resultCode == RESULT_OK && data != null) {
                    // The picker returns its selection under "ImagePickerImages"; a null list
                    // throws on isEmpty and lands in the outer catch's toast.
                    images = data.getParcelableArrayListExtra("ImagePickerImages");

                    if (!images.isEmpty()) {

                        // upload multiple images
                        if (!accountImageMode) {
                            getImageFilePath(images);
                            adapter.notifyDataSetChanged();
                            uploadFiles();
                        } else {
                            Bitmap myBitmap = null;

                            images.get(0).getId();

                            getResources();

                            // The picked file is turned into a MediaStore content URI so that
                            // getBitmap and Utils.isgreter10Mb can read it through the content
                            // resolver.
                            Uri uri = getImageContentUri(PicUploadActivityy.this, new File(images.get(0).getPath()));
                            try {
                                try {
                                    // Catching Throwable also covers an OutOfMemoryError from
                                    // decoding a very large image, which is reported with the
                                    // too-big dialog.
                                    myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                } catch (Throwable e) {
                                    Utils.alertwith_image_dialog(PicUploadActivityy.this, "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                                    return;
                                }
                                // As in batch mode, rejection needs both sides under the bound:
                                // 650x900 passes, while 650x650 is refused.
                                if (myBitmap.getWidth()< 700 && myBitmap.getHeight()<700){
                                    Utils.alertwith_image_dialog(PicUploadActivityy.this, "The image is too small. The dimension should be no less than 700x700 pixels.", "", R.drawable.cross);
                                    return;
                                }

                                if (Utils.isgreter10Mb(this, uri) == false) {
                                    Utils.alertwith_image_dialog(PicUploadActivityy.this, "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                                    return;
                                }

                                beginCrop(uri);
                            } catch (Exception e) {
                                // failures while checking the picked image are ignored
                            }

                        }
                    } else {
                        Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
                        return;

                    }

                }
            }

            if (requestCode == 6709) {
                handleCrop(resultCode, data);
            }

        }
        catch (Exception e)
        {
            Toast.makeText(this,"Something went wrong",Toast.LENGTH_LONG).show();

        }
        // The early returns above, taken for the validation dialogs and for an empty pick, leave
        // the method before this call.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds a File array from filePaths in list order and hands it to FileUploader in one call.
     * With no queued paths no request is made, the bar is hidden, and uploading stays false.
     */
    public void uploadFiles() {
        progress.setVisibility(View.VISIBLE);

        File[] files = new File[filePaths.size()];
        for (int j = 0; j < filePaths.size(); j++) {
            files[j] = new File(filePaths.get(j));
        }
        showProgress("Uploading media ...");
        if (files.length != 0) {

            FileUploader fileUploader = new FileUploader(this);
            uploading = true;
            fileUploader.uploadFiles("MultiImageUpload", "/", "file", files, new FileUploader.FileUploaderCallback() {
                @Override
                public void onError() {
                    hideProgress();
                    uploading = false;
                    // On failure only the queue is dropped; the rows keep whatever state
                    // getImageFilePath gave them.
                    filePaths.clear();
                }

                @Override
                public void onFinish(String[] responses) {

                    hideProgress();
                    uploading = false;
                    progress.setProgress(100);

                    txt_per.setText("Upload Complete");

                    try {
                        // Only the first response is read. It must hold an "images" array of
                        // objects with "name", "Error" and "Message". A parse failure is printed
                        // and skipped, and the rows keep their local state.
                        JSONObject jsonObject = new JSONObject(responses[0]);
                        JSONArray jsonArrayResult = jsonObject.getJSONArray("images");
                        for (int x = 0; x < jsonArrayResult.length(); x++) {
                            JSONObject jsonObject1 = jsonArrayResult.getJSONObject(x);
                            for (int p = 0; p < multipleImgs.size(); p++) {
                                String mystri = multipleImgs.get(p).getImg_Name();
                                // Rows are matched by the part of the local path after the last
                                // '/', ignoring case, so "/sdcard/DCIM/a.jpg" matches a server
                                // name of "A.JPG".
                                int myIdx = mystri.lastIndexOf("/");
                                mystri = mystri.substring(myIdx + 1);
                                if (mystri.equalsIgnoreCase(jsonObject1.getString("name"))) {
                                    multipleImgs.get(p).setUpload_error(jsonObject1.getBoolean("Error"));
                                    multipleImgs.get(p).setError_msg(jsonObject1.getString("Message"));
                                }
                            }
                            // Each server entry with Error false bumps a counter in AppSettings,
                            // whether or not a local row matched it.
                            if (!jsonObject1.getBoolean("Error")) {
                                Utils.increaseCountermyartis(false, false, true, appSettings);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        filePaths.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    // Once the rows are refreshed, Utils.RatingPopCond decides from AppSettings
                    // whether to show the rating dialog.
                    if (Utils.RatingPopCond(appSettings, false)) {
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        RatingFragment.newInstance("Some Title", null).show(supportFragmentManager, "fragment_edit_name");
                    }
                }

                @Override
                public void onProgressUpdate(int currentpercent, int totalpercent, int filenumber) {
                    // The bar follows the total percent across the batch, while the text shows the
                    // current file's percent.
                    updateProgress(totalpercent, "Uploading file " + filenumber, "");
                    progress.setProgress(totalpercent);
                    setPercent(true, currentpercent);

                }
            });
        }
        else {
            progress.setVisibility(View.GONE);
        }

    }

    @Override
    public void onOperationCompleted(String[] responses) {
        hideProgress();
        uploading = false;
        progress.setProgress(100);
        txt_per.setText("Upload Complete");
        try {
            JSONArray jsonArrayResult = new JSONObject(responses[0]).getJSONArray("images");
            for (int x = 0; x < jsonArrayResult.length(); x++) {
                JSONObject jsonObject1 = jsonArrayResult.getJSONObject(x);
                for (int p = 0; p < multipleImgs.size(); p++) {
                    String mystri = multipleImgs.get(p).getImg_Name();
                    if (mystri.substring(mystri.lastIndexOf("/") + 1).equalsIgnoreCase(jsonObject1.getString("name"))) {
                        multipleImgs.get(p).setUpload_error(jsonObject1.getBoolean("Error"));
                        multipleImgs.get(p).setError_msg(jsonObject1.getString("Message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filePaths.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOperationProgress(int percent) {
        setPercent(true, percent);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: it is blocked during a batch, and otherwise returns
        // RESULT_OK with an empty intent.
        if (uploading){
            Toast.makeText(PicUploadActivityy.this, "Please wait images upload",Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    /**
     * With status true, value 42 shows "42% Uploaded"; this only shows the text, and the bar is
     * made visible by uploadFiles. With status false both the bar and the text are hidden.
     */
    public void setPercent(boolean status,int value  ){
        if (status){
            txt_per.setText(value + "% Uploaded");
            txt_per.setVisibility(View.VISIBLE);
        }else {
            progress.setVisibility(View.GONE);
            txt_per.setVisibility(View.GONE);

        }

    }

    @Override
    public void onTaskCompleteWithError(String value, String res_type) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String value, String res_type) {

        // Only replies tagged ACCOUNTIMAGEUPLOAD are handled. An "Error" value of "true", compared
        // ignoring case, shows the server's Message and stops. An unparsable reply returns
        // silently, leaving the activity open.
        if (res_type.equalsIgnoreCase("ACCOUNTIMAGEUPLOAD")) {
            JSONObject msg = null;
            try {
                msg = new JSONObject(value);
                if (msg.getString("Error").equalsIgnoreCase("true")) {

                    Utils.alertwith_image_dialog(PicUploadActivityy.this, msg.getString("Message"), "picapp", R.drawable.rights);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // A missing "full_info" or "image_info" throws into the empty catch, so nothing is
                // saved after that point and the activity stays open.
                String acc_flag = msg.getString("full_info");
                appSettings.saveString("FLAG_LOGIN", acc_flag);
                acc_flag = msg.getString("image_info");
                appSettings.saveString("IMAGE_INFO", acc_flag);
                Intent intent = new Intent();
                intent.putExtra("result", value);
                setResult(RESULT_OK, intent);
                // finish() only schedules the close, so the portfolio image saves below still run;
                // optString stores "" when "portfolio_image" is absent.
                finish();

                acc_flag = msg.optString("portfolio_image");
                Constant.user_image_url = acc_flag;
                appSettings.saveString("UserImage", acc_flag);
                appSettings.saveBoolean("CheckImageUpdate", true);

            } catch (Exception e) {

            }

        }

    }

    /**
     * Builds the account update request from the uploaded server path and the stored UserId. The
     * ACCOUNTIMAGEUPLOAD tag routes the reply back to onTaskCompleteWithSuccess. A JSON build
     * failure is swallowed, and then no request is sent.
     */
    public void callservicefor_image_upload(String imgFrompath) {
        JSONObject jobj = new JSONObject();

        try {
            jobj.put("apicall", "AccountImageUpload");

            jobj.put("portfolio_image", imgFrompath);
            jobj.put("user_id", appSettings.getString("UserId"));
            jobj.put("action", "insert");


            update_on_server(jobj.toString(), "ACCOUNTIMAGEUPLOAD");
        } catch (Exception e) {
        }
    }


    /**
     * Sends details to the API with this activity as both context and callback, and res_type as
     * the tag echoed back in the result.
     */
    public void update_on_server(String details, String res_type) {
        APIHandler getEmployeeDetails = new APIHandler(
                PicUploadActivityy.this, details,PicUploadActivityy.this, true, res_type, "Please wait...");
        getEmployeeDetails.execute("https://www.picapp.example/api/Va5");
        // 30000 ms (30 s) after the request starts, close_progrsdialog is called on the handler,
        // whether or not the request has finished by then.
        new Handler().postDelayed(getEmployeeDetails::close_progrsdialog, 30000);
    }

}
