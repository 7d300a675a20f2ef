/*
 * Profile gallery screen with four horizontal strips (photos, videos, audio, documents), each
 * bound from the shared MainActivity.galleryData. On the user's own profile the add buttons open
 * the camera or picker, the HeadlineSummary screen, or a document chooser, and their results come
 * back through onActivityResult. Files go up through BackgroundUploader first, and then a JSON
 * request is sent through update_on_server with a tag. onTaskCompleteWithSuccess switches on that
 * tag; most successful results re-fetch the gallery, and the FETCH_DATA result rebinds only the
 * strip named in the static getClick. Adapters report delete taps through onSuccess(position,
 * label), which becomes the matching delete request.
 */
package com.dravirio.android.tabactivty;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravirio.android.HeadlineSummary;
import com.dravirio.android.MainActivity;
import com.dravirio.android.R;
import com.dravirio.android.adapter.AudioAdapter;
import com.dravirio.android.adapter.FileAdapter;
import com.dravirio.android.adapter.ImageAdapterNew;
import com.dravirio.android.adapter.YoutubeListAdapterGrid;
import com.dravirio.android.crop.Crop;
import com.dravirio.android.model.PortfoliaGallery;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.app.CenterLockHorizontalScrollview;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Callback so the adapters can report delete taps, and AsyncTaskDual so APIHandler can
 * return responses tagged with the request constant that started them.
 */
public class GellaryFragment extends BaseFragment implements Callback, AsyncTaskDual<String, String> {

    /**
     * Request tags for update_on_server, matched in onTaskCompleteWithSuccess; every value must
     * stay distinct because all of them share one switch.
     */
    private final static String ADDIMAGE = "ADDIMAGE";
    private final static String REMOVEIMAGE = "REMOVEIMAGE";
    private final static String FETCH_DATA = "FETCH_DATA";
    private final static String DELETE_AUDIO = "6";
    private final static String DELETE_VIDEO = "4";
    private final static String ADD_DOCUMENT = "7";
    private final static String DELETE_DOCUMENT = "8";
    /**
     * Request code for the image pick or capture intent; onActivityResult only accepts it together
     * with RESULT_OK.
     */
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;
    CenterLockHorizontalScrollview photoGallery, videoGallery, audioGallery, documentGallery;
    ImageView addPhotoButton, addVideoButton, addAudioButton, addDocumentButton;
    TextView noPhotoText, noVideoText, noAudioText, noDocumentText;
    AppSettings appSettings;
    boolean replaceImage = false;
    boolean imageTooSmall = true;
    public boolean addImage = false;
    boolean isOwnProfile = false;
    /**
     * Name of the strip to refresh, set by the add buttons and by successful deletes; the
     * FETCH_DATA branch reads it to choose which bind method runs, and when it is still empty no
     * strip is rebound. Being static, it is shared by every instance.
     */
    private static String getClick = "";
    LinearLayout photoLayout, videoLayout, audioLayout, documentLayout;
    RelativeLayout photoRelativeLayout, videoRelativeLayout, audioRelativeLayout, documentRelativeLayout;
    /**
     * Camera target chosen by prepareOutputFile; onActivityResult reads it back for camera
     * results, because those return no uri of their own.
     */
    public static Uri outputFileUri = null;
    private String fname;
    String userId = "";
    private ScrollView mScrollView;
    /**
     * Request code for the document chooser that openFileSelectorForMenuScript starts and
     * onActivityResult handles.
     */
    private static int ADD_MENU_SCRIPT = 3;

    /**
     * Stores the colour argument in the fragment's bundle under "arg.Color".
     */
    public static GellaryFragment newInstance(int color) {
        GellaryFragment fragment = new GellaryFragment();

        Bundle b = new Bundle();
        b.putInt("arg.Color", color);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public String getSelfTag() {
        return null;
    }

    @Override
    public CharSequence getTitle(Resources r) {
        return null;
    }


    View rootView;

    /**
     * getides must run before the bind calls, because they use the views it looks up and the
     * isOwnProfile flag it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.windows_frag, container, false);
        getides();
        bindPhotos();
        bindVideos();
        bindAudios();
        bindDocuments();

        return rootView;
    }

    /**
     * Returns false until onCreateView has found the scroll view.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mScrollView != null && mScrollView.canScrollVertically(direction);
    }

    /**
     * Finds the views and decides whose profile is shown by comparing the host intent's "user_id"
     * extra with the stored UserId. Only the owner gets click listeners; visitors get INVISIBLE
     * add buttons, which keep their layout space.
     */
    private void getides() {
        appSettings = new AppSettings(getActivity());

        mScrollView = rootView.findViewById(R.id.scrollView);

        photoGallery = rootView.findViewById(R.id.galleryView);
        videoGallery = rootView.findViewById(R.id.galleryView_video);
        audioGallery = rootView.findViewById(R.id.galleryView_audio);
        documentGallery = rootView.findViewById(R.id.galleryView_document);

        addPhotoButton = rootView.findViewById(R.id.add_photo);
        addVideoButton = rootView.findViewById(R.id.add_video);
        addAudioButton = rootView.findViewById(R.id.add_audio);
        addDocumentButton = rootView.findViewById(R.id.add_document);

        // Requires the host intent to carry extras with a "user_id" string; the equals call on the
        // next line depends on it.
        userId = getActivity().getIntent().getExtras().getString("user_id");
        isOwnProfile = userId.equals(new AppSettings(getActivity()).getString("UserId"));
        if (isOwnProfile) {
            setClicklisnerss();
        } else {
            addPhotoButton.setVisibility(View.INVISIBLE);
            addVideoButton.setVisibility(View.INVISIBLE);
            addAudioButton.setVisibility(View.INVISIBLE);
            addDocumentButton.setVisibility(View.INVISIBLE);
        }

        noPhotoText = rootView.findViewById(R.id.message_no_photo_txt);
        noVideoText = rootView.findViewById(R.id.message_no_video_txt);
        noAudioText = rootView.findViewById(R.id.message_no_audio_txt);
        noDocumentText = rootView.findViewById(R.id.message_no_document_txt);

        photoLayout = rootView.findViewById(R.id.galery_layout);
        videoLayout = rootView.findViewById(R.id.galery_layout_video);
        audioLayout = rootView.findViewById(R.id.galery_layout_adiou);
        documentLayout = rootView.findViewById(R.id.galery_layout_document);

        photoRelativeLayout = rootView.findViewById(R.id.image_re_layout);
        videoRelativeLayout = rootView.findViewById(R.id.video_re_layout);
        audioRelativeLayout = rootView.findViewById(R.id.audio_re_layout);
        documentRelativeLayout = rootView.findViewById(R.id.doc_re_layout);
    }

    /**
     * Routes results by request code: crop results, image pick or capture, the video and audio
     * screen (code 2), and the document chooser (ADD_MENU_SCRIPT).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6709 is passed to handleCrop whatever the resultCode, and handleCrop
        // branches on that code itself.
        if (requestCode == 6709)
            handleCrop(resultCode, data);
        else if (requestCode == YOUR_UPLOAD_PICTURE_EDIT_CODE && resultCode == getActivity().RESULT_OK) {
            try {
                // camera results carry no data or the capture action; picker results carry the chosen uri
                boolean fromCamera = data == null
                        || (data.getAction() != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction()));
                // The camera case reads outputFileUri, which upload_image set before launching, so
                // it depends on that field still holding the same value.
                final Uri selectImageUri = fromCamera ? outputFileUri : data.getData();
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectImageUri);
                // The image is rejected only when both sides are under 700 px; for example 650x900
                // passes on to cropping because its height reaches 700.
                if ((bmp.getWidth() < 700) && (bmp.getHeight() < 700)) {
                    imageTooSmall = true;
                    Utils.alertwith_image_dialog(getActivity(), "The image is too small. The dimension should be no less than 700x700 pixels.", "", R.drawable.cross);
                } else {
                    imageTooSmall = false;
                    beginCrop(selectImageUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to load the selected image.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {

            // HeadlineSummary returns a MESSAGE extra, and only "audio" or "video" triggers a
            // re-fetch; the click that opened that screen has already set getClick, so the right
            // strip is rebound.
            if (data != null) {
                Bundle b = data
                        .getExtras();
                String message = b.getString("MESSAGE");
                if (message != null && (message.equals("audio") || message.equals("video"))) {
                    fetchDataFromServer();
                }
            }
        } else if (requestCode == ADD_MENU_SCRIPT && resultCode == Activity.RESULT_OK) {
            // The chosen document uri is handed to uploadDocument, which decides how to turn it
            // into a local path.
            Uri uri = data.getData();
            uploadDocument(uri);
        }
    }


    /**
     * Chooses between three states. A non-empty list whose first item has an empty message gets an
     * adapter. A non-empty first message is shown as the no-photo text instead. An empty list
     * hides the whole section for visitors and shows the no-photo text for the owner.
     */
    private void bindPhotos() {
        if (!MainActivity.galleryData.getGallery().getAlbum().isEmpty()) {
            String message;
            message = MainActivity.galleryData.getGallery().getAlbum().get(0).getMessage();
            // A non-empty message on the first album entry means the list holds a server notice,
            // not real photos.
            if (message.equalsIgnoreCase("")) {
                photoLayout.setVisibility(View.VISIBLE);
                noPhotoText.setVisibility(View.GONE);
                ImageAdapterNew adp = new ImageAdapterNew(getActivity(), MainActivity.galleryData.getGallery().getAlbum(), photoGallery, this, isOwnProfile);
                photoGallery.setAdapter(getActivity(), adp);
            } else {
                noPhotoText.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.GONE);
                noPhotoText.setText(message);
            }
        } else {
            if (!isOwnProfile) {
                noPhotoText.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
                photoRelativeLayout.setVisibility(View.GONE);
            } else {
                noPhotoText.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same three states as bindPhotos, for the video list with YoutubeListAdapterGrid.
     */
    private void bindVideos() {
        if (!MainActivity.galleryData.getGallery().getVideo().isEmpty()) {
            String message = MainActivity.galleryData.getGallery().getVideo().get(0).getMessage();
            if (message.equalsIgnoreCase("")) {
                noVideoText.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                YoutubeListAdapterGrid videoAdp = new YoutubeListAdapterGrid(getActivity(), MainActivity.galleryData.getGallery().getVideo(), this, isOwnProfile);
                videoGallery.setAdapter(getActivity(), videoAdp);
            } else {
                noVideoText.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                noVideoText.setText(message);
            }
        } else {
            if (!isOwnProfile) {
                noVideoText.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                videoRelativeLayout.setVisibility(View.GONE);
            } else {
                noVideoText.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same three states as bindPhotos, for the audio list with AudioAdapter.
     */
    private void bindAudios() {
        if (!MainActivity.galleryData.getGallery().getAudio().isEmpty()) {
            String message = MainActivity.galleryData.getGallery().getAudio().get(0).getMessage();
            if (message.equalsIgnoreCase("")) {
                noAudioText.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                AudioAdapter audioAdp = new AudioAdapter(getActivity(), MainActivity.galleryData.getGallery().getAudio(), this, isOwnProfile);
                audioGallery.setAdapter(getActivity(), audioAdp);
            } else {
                noAudioText.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                noAudioText.setText(message);
            }
        } else {
            if (!isOwnProfile) {
                noAudioText.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                audioRelativeLayout.setVisibility(View.GONE);
            } else {
                noAudioText.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same three states as bindPhotos, for the document list with FileAdapter.
     */
    private void bindDocuments() {
        if (!MainActivity.galleryData.getGallery().getDocuments().isEmpty()) {
            String message = MainActivity.galleryData.getGallery().getDocuments().get(0).getMessage();
            if (message.equalsIgnoreCase("")) {
                documentLayout.setVisibility(View.VISIBLE);
                noDocumentText.setVisibility(View.GONE);
                FileAdapter documentAdp = new FileAdapter(getActivity(), MainActivity.galleryData.getGallery().getDocuments(), this, isOwnProfile);
                documentGallery.setAdapter(getActivity(), documentAdp);
            } else {
                noDocumentText.setVisibility(View.VISIBLE);
                documentLayout.setVisibility(View.GONE);
                noDocumentText.setText(message);
            }
        } else {
            if (!isOwnProfile) {
                noDocumentText.setVisibility(View.GONE);
                documentLayout.setVisibility(View.GONE);
                documentRelativeLayout.setVisibility(View.GONE);
            } else {
                noDocumentText.setVisibility(View.VISIBLE);
                documentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each listener also records its strip in getClick, so the later FETCH_DATA response rebinds
     * that strip. Video and audio are started from the host activity with request code 2.
     */
    private void setClicklisnerss() {

        addPhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                replaceImage = false;

                upload_image();
                getClick = "addImage";


            }
        });

        addVideoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent mIntent = new Intent(getActivity(), HeadlineSummary.class);
                mIntent.putExtra("type", "video");
                getActivity().startActivityForResult(mIntent, 2);
                getClick = "addVideo";

            }
        });

        addAudioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent mIntent = new Intent(getActivity(), HeadlineSummary.class);
                mIntent.putExtra("type", "audio");
                getActivity().startActivityForResult(mIntent, 2);
                getClick = "addAudio";
            }
        });

        addDocumentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openFileSelectorForMenuScript();
                getClick = "adddocument";
            }
        });

    }

    private void uploadDocument(final Uri uri) {
        try {
            if (uri.toString().contains("content://com.google") || uri.toString().contains("content://com.microsoft")) {
                final Dialog progressDialog = Utils.ProgressDialog(getActivity());

                // The dialog is shown through runOnUiThread because dialogs must be shown on the
                // UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                });
                Thread thread = new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        String[] filePathColumn = {OpenableColumns.DISPLAY_NAME};
                        Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                        // Only the DISPLAY_NAME column of the first row is used, and it becomes
                        // the name of the local copy.
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (cursor.moveToFirst()) {
                            String displayName = cursor.getString(nameIndex);
                            // Names without a dot get ".doc" appended; for example "Report"
                            // becomes "Report.doc", while "notes.txt" keeps its name.
                            if (!displayName.contains(".")) {
                                displayName = displayName + ".doc";
                            }
                            String path = getDriveFileAbsolutePath(getActivity(), uri, displayName);
                            // Goes back to the UI thread because postDocumnet shows dialogs and
                            // starts the uploader.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    postDocumnet(path,false);
                                }
                            });
                        }
                        // The cursor is closed whether or not a row was found.
                        cursor.close();
                    }
                };

                thread.start();
            } else if (uri.toString().toLowerCase().startsWith("file://") || uri.toString().toLowerCase().startsWith("content://")) {
                String path = Utils.getPath(getActivity(), uri);
                // A null path means Utils.getPath could not map the uri to a file; the user is
                // asked to pick another file.
                if (path == null) {
                    Toast.makeText(getActivity(), " Selected file can't be accessable.Please pick file from download folder only.", Toast.LENGTH_LONG).show();
                } else {
                    postDocumnet(path,false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFileSelectorForMenuScript() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        getActivity().startActivityForResult(intent, ADD_MENU_SCRIPT);
    }

    /**
     * Uploads only files that Utils.isValidFileForUpload accepts; any other file gets the
     * invalid-file dialog. The user id goes into the upload URL's query string. hasValidFile
     * becomes UploadCallback's deleteFile flag, and both callers pass false, so the uploaded file
     * is kept.
     */
    private void postDocumnet(String path, boolean hasValidFile) {
        final File file = new File(path);
        boolean isZipFile = Utils.isValidFileForUpload(file);
        if (isZipFile) {
            String urlPath = "https://www.portfolio-host.example/cronjobs/upload_doc_file.php?user_id=" +
                    appSettings.getString("UserId");
            new BackgroundUploader(urlPath, new File(path), getActivity(), new UploadCallback(this, hasValidFile, file)).execute();
        } else {
            Utils.alertwith_image_dialog_context(getActivity(), getString(R.string.invalidFile), "", R.drawable.cross);
        }

    }

    // copies the content behind the uri into the temp folder and returns the local path
    private static String getDriveFileAbsolutePath(Activity context, Uri uri, String name) {
        // Returns null for a null uri and "" for any other failure, so callers receive one of
        // these instead of a path.
        if (uri == null) {
            return null;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        ParcelFileDescriptor pfd = null;
        ContentResolver contentResolver = context.getContentResolver();
        // Creates the temp folder if it is missing, so the copy has a parent directory to write
        // into.
        File tempFolder = new File(Constant.TEMP_FOLDER);
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }
        File dir = new File(tempFolder.getPath());
        // getName() drops any directory part of the display name; for example "a/b/report.pdf"
        // becomes "report.pdf" inside the temp folder.
        File file = new File(dir, new File(name).getName());
        String fullName = file.getAbsolutePath();
        try {
            // The canonical path must lie directly under the temp folder. A name of ".." resolves
            // to the folder's parent, fails this test and returns "".
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return "";
            }
            pfd = contentResolver.openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            input = new FileInputStream(fd);
            // Opening the output stream replaces any earlier file with the same name in the temp
            // folder.
            output = new FileOutputStream(fullName);
            // Copies in 4 KB chunks and writes only the bytes each read returned, so the last
            // partial chunk is not padded.
            byte[] buffer = new byte[4 * 1024];
            int read;

            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            return new File(fullName).getAbsolutePath();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            // All three handles are closed here on success or failure; after an IOException the
            // method goes on to return "".
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
                if (pfd != null)
                    pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Required by Callback; in this class only onSuccess(int, String) reacts to anything.
     */
    @Override
    public void onSuccess(String responce) {
    }

    @Override
    public void onError(String errorMessage) {

    }

    /**
     * Sends the JSON request through APIHandler with the given tag, and the response comes back to
     * onTaskCompleteWithSuccess or onTaskCompleteWithError with that tag. Without connectivity, an
     * alert offers the Wi-Fi settings instead.
     */
    public void update_on_server(String servicename, String numbercode) {

        if (Utils.checkConnectivity(getActivity())) {

            APIHandler apihandle = new APIHandler(getActivity(), servicename,
                    this, true, numbercode, "Please wait...");
            apihandle.execute("https://www.portfolio-host.example/api/Va5");

            // The no-argument Handler binds to the calling thread's Looper, so callers must be on
            // a thread that has one, such as the UI thread. The progress dialog is closed after
            // 30000 ms (30 s) whether or not the request has finished.
            android.os.Handler dialogdismiss = new android.os.Handler();
            dialogdismiss.postDelayed(new Runnable() {

                @Override
                public void run() {
                    apihandle.close_progrsdialog();

                }
            }, 30000);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", intent, R.drawable.cross);

        }
    }

    /**
     * position indexes the current album list, so it must match the list the photo adapter was
     * built from. Any exception, including an out-of-range position, ends the method without
     * sending a request.
     */
    public void callservicefor_image_primary_or_delete(String streetaction, int position) {

        JSONObject json1 = new JSONObject();
        try {
            json1.put("apicall", "ImagePrimaryDel");
            json1.put("action", streetaction);
            json1.put("image_id", MainActivity.galleryData.getGallery().getAlbum().get(position).getId());
            json1.put("image_name", MainActivity.galleryData.getGallery().getAlbum().get(position).getImageName());
            json1.put("user_id", appSettings.getString("UserId"));
            update_on_server(json1.toString(), REMOVEIMAGE);
        } catch (Exception e) {
        }

    }

    /**
     * prepareOutputFile must run first, because it sets fname and outputFileUri, and the picker
     * intent receives both.
     */
    public void upload_image() {
        prepareOutputFile();
        Utils.openImageIntent(fname, outputFileUri, getActivity(), YOUR_UPLOAD_PICTURE_EDIT_CODE);
    }

    /**
     * crop_object must be JSON text holding x1, x2, y1 and y2. These are copied next to the
     * uploaded image path; a parse error or a missing key means no request is sent.
     */
    public void callservicefor_image_upload(String imageName, String crop_object) {
        JSONObject json1 = new JSONObject();
        try {
            json1.put("apicall", "ImageUploadAndroid");
            json1.put("portfolio_image", imageName);
            JSONObject cropObject = new JSONObject(crop_object);
            json1.put("x1", cropObject.get("x1"));
            json1.put("x2", cropObject.get("x2"));
            json1.put("y1", cropObject.get("y1"));
            json1.put("y2", cropObject.get("y2"));
            json1.put("action", "insert");
            json1.put("user_id", appSettings.getString("UserId"));
            update_on_server(json1.toString(), ADDIMAGE);
        } catch (Exception e) {
        }

    }

    /**
     * Sends a video delete by id; the DELETE_VIDEO reply sets getClick to "addVideo" and
     * re-fetches the gallery.
     */
    public void callserviceforfetch_deleteYoutebe(String id) {

        JSONObject json1 = new JSONObject();
        try {
            json1.put("apicall", "AddDelVideo");
            json1.put("action", "delete");
            json1.put("id", id);
            update_on_server(json1.toString(), DELETE_VIDEO);
        } catch (Exception e) {
        }
    }

    /**
     * Sends an audio delete by id; the DELETE_AUDIO reply refreshes the audio strip the same way.
     */
    public void deleteAudioFile(String id) {

        JSONObject json1 = new JSONObject();
        try {
            json1.put("apicall", "AddDelAudio");
            json1.put("action", "delete");
            json1.put("id", id);
            update_on_server(json1.toString(), DELETE_AUDIO);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the document's id and stored path; the DELETE_DOCUMENT reply refreshes the document
     * strip.
     */
    public void deleteUserFileFromServer(String id, String path) {

        JSONObject json1 = new JSONObject();
        try {
            json1.put("apicall", "AddDelUserFile");
            json1.put("action", "delete");
            json1.put("id", id);
            json1.put("path", path);
            update_on_server(json1.toString(), DELETE_DOCUMENT);
        } catch (Exception e) {
        }
    }

    /**
     * user_id is the profile being viewed and talent_id is the logged-in user's stored UserId; the
     * reply is handled under FETCH_DATA.
     */
    public void fetchDataFromServer() {

        JSONObject json1 = new JSONObject();
        try {
            json1.put("apicall", "gallery");
            json1.put("user_id", userId);
            json1.put("talent_id", new AppSettings(getActivity()).getString("UserId"));
            update_on_server(json1.toString(), FETCH_DATA);
        } catch (Exception e) {
        }
    }

    /**
     * Adapters report delete taps as a label plus a list position; the position indexes the
     * matching galleryData list, and an unknown label is ignored.
     */
    @Override
    public void onSuccess(int position, String data) {
        switch (data) {
            case "deleteImage":
                // delete portfolio data
                callservicefor_image_primary_or_delete("delete", position);
                break;
            case "deleteVideo":
                // delete youtube video
                callserviceforfetch_deleteYoutebe(MainActivity.galleryData.getGallery().getVideo().get(position).getId());
                break;
            case "deleteAudio":
                deleteAudioFile(MainActivity.galleryData.getGallery().getAudio().get(position).getId());
                break;
            case "deleteDocuments":
                deleteUserFileFromServer(MainActivity.galleryData.getGallery().getDocuments().get(position).getId(), MainActivity.galleryData.getGallery().getDocuments().get(position).getFile_path());
                break;
        }

    }

    @Override
    public void onTaskCompleteWithError(String responce, String tag) {
    }

    /**
     * Each reply is JSON with string fields Error and Message. An Error of "true" (any case) shows
     * the cross icon; anything else shows the tick, and most branches then set getClick and
     * re-fetch.
     */
    @Override
    public void onTaskCompleteWithSuccess(String responce, String tag) {
        switch (tag) {
            // for add and REMOVE image
            case ADDIMAGE:
                try {
                    JSONObject result = new JSONObject(responce);
                    String error_msg = result.getString("Error");
                    String message = result.getString("Message");
                    // ADDIMAGE re-fetches whatever the Error value is; getClick already holds
                    // "addImage" from the add button.
                    addImage = true;
                    fetchDataFromServer();
                    if (!error_msg.equalsIgnoreCase("true"))
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.rights);
                    else
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REMOVEIMAGE:
                try {
                    JSONObject result = new JSONObject(responce);
                    String error_msg = result.getString("Error");
                    String message = result.getString("Message");
                    if (!error_msg.equalsIgnoreCase("true")) {
                        getClick = "addImage";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.rights);
                    } else
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FETCH_DATA:
                try {
                    // Replaces the shared galleryData outright, so the adapters in the strips that
                    // are not rebound still hold the lists from the previous data.
                    MainActivity.galleryData = new Gson().fromJson(responce, PortfoliaGallery.class);
                    if (!MainActivity.galleryData.getError().equalsIgnoreCase("true")) {
                        // Exactly one strip is rebound, chosen by getClick; for example after an
                        // audio delete, getClick is "addAudio", so only bindAudios runs.
                        if (getClick.equalsIgnoreCase("addImage"))
                            bindPhotos();
                        else if (getClick.equalsIgnoreCase("addVideo"))
                            bindVideos();
                        else if (getClick.equalsIgnoreCase("addAudio"))
                            bindAudios();
                        else if (getClick.equalsIgnoreCase("adddocument"))
                            bindDocuments();
                    } else
                        Utils.alertwith_image_dialog(getActivity(), MainActivity.galleryData.getMessage(), "", R.drawable.cross);
                    Log.e("result", responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE_VIDEO:
                try {
                    JSONObject result = new JSONObject(responce);
                    String error_msg = result.getString("Error");
                    String message = result.getString("Message");
                    if (!error_msg.equalsIgnoreCase("true")) {
                        getClick = "addVideo";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE_AUDIO:
                try {
                    JSONObject result = new JSONObject(responce);
                    String error_msg = result.getString("Error");
                    String message = result.getString("Message");
                    if (!error_msg.equalsIgnoreCase("true")) {
                        getClick = "addAudio";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ADD_DOCUMENT:
                try {
                    JSONObject result = new JSONObject(responce);
                    String error_msg = result.getString("Error");
                    String message = result.getString("Message");
                    if (!error_msg.equalsIgnoreCase("true")) {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE_DOCUMENT:
                try {
                    JSONObject result = new JSONObject(responce);
                    String error_msg = result.getString("Error");
                    String message = result.getString("Message");
                    if (!error_msg.equalsIgnoreCase("true")) {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * On RESULT_OK, the crop result's extras supply the source image uri (SOURCE_IMAGE) and the
     * crop box JSON (EXTRA_DATA). The bitmap is saved into the temp folder, and that copy is
     * uploaded and deleted afterwards. resultCode 404 shows Crop's error in a toast; other codes
     * are ignored.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == getActivity().RESULT_OK) {
            String filePath = Constant.TEMP_FOLDER;
            try {
                final Uri selectImageUri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                final String crop_object = result.getExtras().getString("EXTRA_DATA");
                Bitmap selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectImageUri);
                String imageName = Utils.SaveImage(getActivity(), selectedBitmap, filePath);
                uploadImageInServer(imageName, true, crop_object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 404)
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Crops to a 4:5 aspect into "cropped" in the cache dir. It is started from the host activity,
     * so the result comes back through the activity to onActivityResult.
     */
    private void beginCrop(Uri source) {
        Crop.of(source, Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"))).withAspect(4, 5).start(getActivity());
    }

    /**
     * Works in two steps: the file is uploaded first, then the returned Path and the crop box are
     * sent through callservicefor_image_upload on the UI thread. With deleteOnSuccess set, the
     * local file is removed after either outcome.
     */
    private void uploadImageInServer(String imageName, final boolean deleteOnSuccess, final String crop_object) {
        final File file = new File(imageName);
        new BackgroundUploader("https://www.portfolio-host.example/cronjobs/imageupload.php",
                new File(imageName), getActivity(), new Callback() {

            @Override
            public void onError(String errorMessage) {
                if (deleteOnSuccess)
                    file.delete();
            }

            @Override
            public void onSuccess(int pos, String tag) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (deleteOnSuccess)
                        file.delete();
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                JSONObject result = new JSONObject(response);
                                callservicefor_image_upload(result.getString("Path"), crop_object);
                            } catch (Exception ex) {
                            }
                        }
                    });


                } catch (Exception e) {
                }
            }
        }).execute();
    }

    /**
     * Builds the camera target in a "showcase" folder under external storage. mkdirs is harmless
     * when the folder already exists, and the file name comes from Utils.createImageFile.
     */
    void prepareOutputFile() {

        final String mainStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "showcase" + File.separator).toString();
        File fileDirectory = new File(mainStorage);
        fileDirectory.mkdirs();
        fname = Utils.createImageFile();
        outputFileUri = Uri.fromFile(new File(fileDirectory, fname));
    }

    /**
     * Runs on the UI thread through AddMenuScriptRunnable after a document upload. org.json's
     * getBoolean accepts a boolean or the strings "true" and "false". When Error is false the file
     * is recorded under the ADD_DOCUMENT tag, whose reply refreshes the document strip; otherwise,
     * or when parsing fails, nothing is sent.
     */
    final void addMenuScript(String response, File imgFile) {
        JSONObject json1 = new JSONObject();
        try {
            JSONObject result = new JSONObject(response);
            boolean is_error = result.getBoolean("Error");
            if (!is_error) {
                json1.put("user_id", appSettings.getString("UserId"));
                json1.put("apicall", "AddDelUserFile");
                json1.put("file_name", imgFile.getName());
                json1.put("file_type", "menuScript");
                json1.put("action", "insert");
                json1.put("file_path", result.getString("Path"));
                update_on_server(json1.toString(), ADD_DOCUMENT);
            }
        } catch (JSONException e) {
        }
    }
}
