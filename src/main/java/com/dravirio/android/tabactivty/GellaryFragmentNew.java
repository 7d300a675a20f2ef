/*
 * Shows one user's portfolio gallery in four sections: photos, videos, audio and documents. The
 * sections are built from the shared MainActivityNew.galleryData, and the profile owner can add,
 * edit or delete items. The bind methods choose each section's visibility and adapter, and owner
 * taps open other screens or pickers whose results return through onActivityResult. Each JSON API
 * call goes through update_on_server with a tag, and onTaskCompleteWithSuccess switches on that
 * tag, usually by refetching the gallery. The static getClick records the section of the latest
 * action, so only that section is rebound when fresh gallery data arrives.
 */
package com.dravirio.android.tabactivty;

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
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dravirio.android.AppController;
import com.dravirio.android.HeadlineSummaryNew;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.PicUploadActivityy;
import com.dravirio.android.R;
import com.dravirio.android.ShowMorePortfolio;
import com.dravirio.android.adapter.AudioAdapterPro;
import com.dravirio.android.adapter.FileAdapterPro;
import com.dravirio.android.adapter.ImageAdapterNewPort;
import com.dravirio.android.adapter.YoutubeListAdapterGridPort;
import com.dravirio.android.crop.Crop;
import com.dravirio.android.fragment.RatingFragment;
import com.dravirio.android.model.Audio;
import com.dravirio.android.model.Documents;
import com.dravirio.android.model.PortfoliaGallery;
import com.dravirio.android.model.PortfolioImage;
import com.dravirio.android.model.Video;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The grid adapters receive this fragment as their Callback, and onSuccess(int, String) turns
 * their position-and-tag reports into server calls. As an AsyncTaskDual it gets each APIHandler
 * result in onTaskCompleteWithSuccess, together with the tag that update_on_server was given.
 */
public class GellaryFragmentNew extends Fragment implements Callback, AsyncTaskDual<String, String> {
    View rootView;
    private Tracker mTracker;
    private ScrollView mScrollView;
    AppSettings settings;
    private AppController application;
    ImageView addPhotoButton, addVideoButton, addAudioButton, addDocumentButton;
    TextView showMorePhotoText, noPhotoMessage, showMoreVideoText, noVideoMessage, showMoreAudioText, noAudioMessage, showMoreDocumentText, noDocumentMessage;
    RelativeLayout photoRelativeLayout, videoRelativeLayout, audioRelativeLayout, documentRelativeLayout;
    GridView photoGrid, videoGrid, audioGrid, documentGrid;
    RecyclerView photoRecycler;
    boolean isCameraUpload = false;
    /**
     * Records the outcome of the last image size check in onActivityResult: true after a too-small
     * or too-big alert, false once cropping has begun.
     */
    boolean imageRejected = true;
    /**
     * Set to true whenever an ADDIMAGE response arrives, whatever that response's Error flag says.
     */
    public boolean addImage = false;
    LinearLayout documentLayout, audioLayout, videoLayout, photoLayout;
    View photoView, videoView, audioView,documentView;

    private final static String FETCH_DATA = "FETCH_DATA";
    /**
     * Decides whether the add buttons, the empty-section messages and their click listeners are
     * active. It is also handed to every adapter and to each ShowMorePortfolio screen as
     * "showDElOrAdd".
     */
    boolean isOwner = false;
    /**
     * Id of the user whose gallery is shown. It starts as "0" and is replaced by the intent's
     * "user_id" in getides. It is sent as user_id when fetching and in the query of the image
     * upload URL.
     */
    String userId = "0";
    /**
     * Camera output location written by prepareOutputUri. It is read back in onActivityResult when
     * the picker returns no data. Because it is static, every instance shares the same value.
     */
    public static Uri outputFileUri;

    private String fname;

    private boolean firstVisit;
    /**
     * Section marker set by add, delete and picker actions. The FETCH_DATA branch compares it
     * case-insensitively against "addImage", "addVideo", "addAudio" and "adddocument". Any other
     * value, including the initial empty string, makes a refetch rebind no section.
     */
    private static String getClick = "";
    private final static String ADDIMAGE = "ADDIMAGE";
    private final static String REMOVEIMAGE = "REMOVEIMAGE";
    /**
     * Request code that upload_image passes to the image chooser; onActivityResult uses it to
     * choose the size-checking branch.
     */
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 15;
    /**
     * Tags handed to update_on_server that serve as case labels in onTaskCompleteWithSuccess, so
     * every tag constant must differ from the others.
     */
    private final static String DELETE_VIDEO = "4";
    private final static String DELETE_AUDIO = "6";
    private final static String ADD_DOCUMENT = "7";
    private final static String DELETE_DOCUMENT = "8";
    /**
     * The edit-image name and id are filled by the EDITIMAGE action and read only after the crop
     * screen returns, so they carry state across that round trip.
     */
    String editImageName = "";
    String editImageId = "";
    /**
     * Request code for the document picker, compared with an if chain in onActivityResult rather
     * than a switch.
     */
    private static int ADD_MENU_SCRIPT=3;

    /**
     * Builds a fresh image file name inside a folder at the external storage root and stores its
     * file URI in outputFileUri, ready for a camera capture.
     */
    void prepareOutputUri() {
        File mediaDir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + "showcase" + File.separator);
        // The result of mkdirs is not checked, so a folder that already exists does not stop a
        // second call.
        mediaDir.mkdirs();
        // The name is kept in fname because upload_image passes both fname and outputFileUri to
        // Utils.openImageIntent, so the two must be prepared together.
        fname = Utils.createImageFile();
        outputFileUri = Uri.fromFile(new File(mediaDir, fname));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getides must run before the bind methods: it finds the views they touch and sets
        // isOwner, which each bind method reads to choose between showing a message and hiding a
        // section.
        rootView = inflater.inflate(R.layout.p_gallary, container, false);
        getides();
        bindPhotos();
        bindVideos();
        bindAudios();
        bindDocuments();
        firstVisit = true;
        // Analytics runs inside its own try, so a failing application cast or tracker lookup is
        // only printed and the view is still returned.
        try {
            application = (AppController) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_gallery), "GellaryFragmentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Looks up every view, then works out ownership from the intent's "user_id". Listeners are
     * wired afterwards, so they see the final isOwner.
     */
    private void getides() {
        settings = new AppSettings(getActivity());
        mScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        photoGrid = (GridView) rootView.findViewById(R.id.photo_gridview);
        photoRecycler = (RecyclerView) rootView.findViewById(R.id.recycle_photo);
        videoGrid = (GridView) rootView.findViewById(R.id.video_gridview);
        audioGrid = (GridView) rootView.findViewById(R.id.audio_gridview);
        documentGrid = (GridView) rootView.findViewById(R.id.document_gridview);

        addPhotoButton = (ImageView) rootView.findViewById(R.id.add_photo);
        addVideoButton = (ImageView) rootView.findViewById(R.id.add_video);
        addAudioButton = (ImageView) rootView.findViewById(R.id.add_audio);
        addDocumentButton = (ImageView) rootView.findViewById(R.id.add_document);

        showMoreVideoText = (TextView) rootView.findViewById(R.id.showmore_video_txt);
        showMorePhotoText = (TextView) rootView.findViewById(R.id.showmore_photo_txt);
        showMoreAudioText = (TextView) rootView.findViewById(R.id.showmore_audio_txt);
        showMoreDocumentText = (TextView) rootView.findViewById(R.id.showmore_document_txt);
        noPhotoMessage = (TextView) rootView.findViewById(R.id.message_no_photo_txt);
        noVideoMessage = (TextView) rootView.findViewById(R.id.message_no_video_txt);
        noAudioMessage = (TextView) rootView.findViewById(R.id.message_no_audio_txt);
        noDocumentMessage = (TextView) rootView.findViewById(R.id.message_no_document_txt);

        photoRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.image_re_layout);
        videoRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.video_re_layout);
        audioRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.audio_re_layout);
        documentRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.doc_re_layout);

        photoView = (View) rootView.findViewById(R.id.galeryy_view);
        videoView = (View) rootView.findViewById(R.id.video_view);
        audioView = (View) rootView.findViewById(R.id.audio_view);
        documentView = (View) rootView.findViewById(R.id.doc_view);

        documentLayout = (LinearLayout) rootView.findViewById(R.id.doc_lin_lay);
        audioLayout = (LinearLayout) rootView.findViewById(R.id.audio_lin_lay);
        videoLayout = (LinearLayout) rootView.findViewById(R.id.video_lin_lay);
        photoLayout = (LinearLayout) rootView.findViewById(R.id.photo_lin_lay);

        // When editing is allowed, the viewer is the owner only if the intent's user_id equals the
        // stored UserId. If the extras or the user_id are missing, the exception branch sets
        // isOwner to true.
        if (MainActivityNew.is_editable.equalsIgnoreCase("1")) {
            try {
                userId = getActivity().getIntent().getExtras().getString("user_id");
                isOwner = userId.equals(new AppSettings(getActivity()).getString("UserId"));
            } catch (Exception e) {
                e.printStackTrace();
                isOwner = true;
            }
        } else {
            // This branch has no try, so the starting intent must carry extras with a "user_id".
            userId = getActivity().getIntent().getExtras().getString("user_id");
            isOwner = false;
        }
        // Non-owners get INVISIBLE add buttons, which keep their layout space, and GONE empty
        // messages. Only owners get the add-button listeners from setClicklisnerss.
        if (!isOwner) {
            addPhotoButton.setVisibility(View.INVISIBLE);
            addVideoButton.setVisibility(View.INVISIBLE);
            addAudioButton.setVisibility(View.INVISIBLE);
            addDocumentButton.setVisibility(View.INVISIBLE);
            noPhotoMessage.setVisibility(View.GONE);
            noVideoMessage.setVisibility(View.GONE);
            noAudioMessage.setVisibility(View.GONE);
            noDocumentMessage.setVisibility(View.GONE);
        } else {
            setClicklisnerss();
        }
        // Runs for owners and non-owners alike. Empty messages hidden with GONE cannot be tapped,
        // so for non-owners only the show-more links react.
        btnClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisit) {
            firstVisit = false;
        }
    }

    /**
     * Each bind method handles three cases. A non-empty list whose first entry has a blank message
     * fills the grid. A first entry that carries a message is treated as "no items", and the owner
     * sees that message. An empty list shows the owner the layout's default message. In the last
     * two cases a non-owner has the whole section hidden.
     */
    private void bindPhotos() {
        try {
            // Only the first entry's message is checked. A null message throws, and the catch at
            // the end then leaves the section as it was laid out.
            if (!MainActivityNew.galleryData.getGallery().getAlbum().isEmpty()) {
                String message = MainActivityNew.galleryData.getGallery().getAlbum().get(0).getMessage();
                if (message.equalsIgnoreCase("")) {
                    photoGrid.setVisibility(View.VISIBLE);
                    noPhotoMessage.setVisibility(View.GONE);
                    // getHeights, which is half the screen width minus padding, is passed as the
                    // item size. isOwner decides what the adapter may offer for each item.
                    ImageAdapterNewPort imageAdapterNew = new ImageAdapterNewPort(getActivity(), MainActivityNew.galleryData.getGallery().getAlbum(), this, isOwner, false, getHeights());
                    photoGrid.setAdapter(imageAdapterNew);
                    photoRecycler.setVisibility(View.GONE);
                    // The show-more link appears from seven photos upward. For example, an album
                    // of 7 shows it, while 6 keeps it hidden.
                    if (MainActivityNew.galleryData.getGallery().getAlbum().size() >= 7) {
                        showMorePhotoText.setVisibility(View.VISIBLE);
                    } else {
                        showMorePhotoText.setVisibility(View.GONE);
                    }
                } else {
                    // For a non-owner, the header layout, the divider view, the linear container
                    // and the show-more link are all hidden, so the section disappears.
                    if (!isOwner) {
                        noPhotoMessage.setVisibility(View.GONE);
                        photoRelativeLayout.setVisibility(View.GONE);
                        showMorePhotoText.setVisibility(View.GONE);
                        photoLayout.setVisibility(View.GONE);
                        photoView.setVisibility(View.GONE);
                    } else {
                        noPhotoMessage.setVisibility(View.VISIBLE);
                        noPhotoMessage.setText(message);
                        showMorePhotoText.setVisibility(View.GONE);
                        photoGrid.setVisibility(View.GONE);
                        photoRecycler.setVisibility(View.GONE);
                    }
                }
            } else {
                // The show-more link is hidden for both owners and non-owners, because an empty
                // list has nothing more to show.
                showMorePhotoText.setVisibility(View.GONE);
                if (!isOwner) {
                    noPhotoMessage.setVisibility(View.GONE);
                    photoRelativeLayout.setVisibility(View.GONE);
                    photoView.setVisibility(View.GONE);
                    photoLayout.setVisibility(View.GONE);
                } else {
                    noPhotoMessage.setVisibility(View.VISIBLE);
                    photoGrid.setVisibility(View.GONE);
                    photoRecycler.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three-case layout as bindPhotos, applied to the video list with
     * YoutubeListAdapterGridPort.
     */
    private void bindVideos() {
        try {
            if (!MainActivityNew.galleryData.getGallery().getVideo().isEmpty()) {

                String message = MainActivityNew.galleryData.getGallery().getVideo().get(0).getMessage();
                if (message.equalsIgnoreCase("")) {
                    noVideoMessage.setVisibility(View.GONE);
                    videoGrid.setVisibility(View.VISIBLE);

                    YoutubeListAdapterGridPort youtubeListAdapterGrid = new YoutubeListAdapterGridPort(getActivity(), MainActivityNew.galleryData.getGallery().getVideo(), this, isOwner, false, getHeights());
                    videoGrid.setAdapter(youtubeListAdapterGrid);
                    // Videos use a lower threshold than photos: 5 videos show the link, and 4 do
                    // not.
                    if (MainActivityNew.galleryData.getGallery().getVideo().size() >= 5) {
                        showMoreVideoText.setVisibility(View.VISIBLE);
                    } else {
                        showMoreVideoText.setVisibility(View.GONE);
                    }

                } else {
                    if (!isOwner) {
                        noVideoMessage.setVisibility(View.GONE);
                        videoRelativeLayout.setVisibility(View.GONE);
                        showMoreVideoText.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                    } else {
                        noVideoMessage.setVisibility(View.VISIBLE);
                        noVideoMessage.setText(message);
                        showMoreVideoText.setVisibility(View.GONE);
                        videoGrid.setVisibility(View.GONE);
                    }
                }
            } else {
                showMoreVideoText.setVisibility(View.GONE);
                if (!isOwner) {
                    noVideoMessage.setVisibility(View.GONE);
                    videoRelativeLayout.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                } else {
                    noVideoMessage.setVisibility(View.VISIBLE);
                    videoGrid.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three-case layout as bindPhotos, applied to the audio list with AudioAdapterPro.
     */
    private void bindAudios() {
        try {
            if (!MainActivityNew.galleryData.getGallery().getAudio().isEmpty()) {
                String message = MainActivityNew.galleryData.getGallery().getAudio().get(0).getMessage();
                if (message.equalsIgnoreCase("")) {
                    noAudioMessage.setVisibility(View.GONE);
                    audioGrid.setVisibility(View.VISIBLE);
                    AudioAdapterPro audioAdapterNew = new AudioAdapterPro(getActivity(), MainActivityNew.galleryData.getGallery().getAudio(), this, isOwner, false, getHeights());
                    audioGrid.setAdapter(audioAdapterNew);

                    // Audio shows the link from 3 entries upward; 2 entries keep it hidden.
                    if (MainActivityNew.galleryData.getGallery().getAudio().size() >= 3) {
                        showMoreAudioText.setVisibility(View.VISIBLE);
                    } else {
                        showMoreAudioText.setVisibility(View.GONE);
                    }
                } else {
                    if (!isOwner) {
                        noAudioMessage.setVisibility(View.GONE);
                        audioRelativeLayout.setVisibility(View.GONE);
                        showMoreAudioText.setVisibility(View.GONE);
                        audioLayout.setVisibility(View.GONE);
                        audioView.setVisibility(View.GONE);
                    } else {
                        noAudioMessage.setVisibility(View.VISIBLE);
                        noAudioMessage.setText(message);
                        showMoreAudioText.setVisibility(View.GONE);
                        audioGrid.setVisibility(View.GONE);
                    }
                }
            } else {
                showMoreAudioText.setVisibility(View.GONE);
                if (!isOwner) {
                    noAudioMessage.setVisibility(View.GONE);
                    audioRelativeLayout.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                    audioView.setVisibility(View.GONE);
                } else {
                    noAudioMessage.setVisibility(View.VISIBLE);
                    audioGrid.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three-case layout as bindPhotos, applied to the document list with FileAdapterPro.
     */
    private void bindDocuments() {
        try {
            if (!MainActivityNew.galleryData.getGallery().getDocuments().isEmpty()) {
                String message = MainActivityNew.galleryData.getGallery().getDocuments().get(0).getMessage();
                if (message.equalsIgnoreCase("")) {
                    noDocumentMessage.setVisibility(View.GONE);
                    documentGrid.setVisibility(View.VISIBLE);
                    FileAdapterPro fileAdapterPro = new FileAdapterPro(getActivity(), MainActivityNew.galleryData.getGallery().getDocuments(), this, isOwner, false, getHeights());
                    documentGrid.setAdapter(fileAdapterPro);

                    // Documents share the audio threshold of 3.
                    if (MainActivityNew.galleryData.getGallery().getDocuments().size() >= 3) {
                        showMoreDocumentText.setVisibility(View.VISIBLE);
                    } else {
                        showMoreDocumentText.setVisibility(View.GONE);
                    }
                } else {
                    if (!isOwner) {
                        noDocumentMessage.setVisibility(View.GONE);
                        documentRelativeLayout.setVisibility(View.GONE);
                        showMoreDocumentText.setVisibility(View.GONE);
                        documentView.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.GONE);
                    } else {
                        noDocumentMessage.setVisibility(View.VISIBLE);
                        noDocumentMessage.setText(message);
                        showMoreDocumentText.setVisibility(View.GONE);
                        documentGrid.setVisibility(View.GONE);
                    }
                }
            } else {
                showMoreDocumentText.setVisibility(View.GONE);
                if (!isOwner) {
                    noDocumentMessage.setVisibility(View.GONE);
                    documentRelativeLayout.setVisibility(View.GONE);
                    documentView.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else {
                    noDocumentMessage.setVisibility(View.VISIBLE);
                    documentGrid.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wired only for owners. The photo button is started from the fragment, while the other three
     * are started from the host activity, and that choice decides which onActivityResult receives
     * the result.
     */
    private void setClicklisnerss() {

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCameraUpload = false;
                getClick = "addImage";
                Intent intent = new Intent(getActivity(), PicUploadActivityy.class);
                // Because the fragment starts this, the result with code 10 comes back to this
                // fragment's onActivityResult, which refetches with getClick set to "addImage".
                startActivityForResult(intent, 10);
            }
        });

        addVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), HeadlineSummaryNew.class);
                    intent.putExtra("type", "Add Video");
                    // Started with the activity's startActivityForResult, so the result with code
                    // 2 reaches this fragment's onActivityResult only if the host activity passes
                    // it on. getClick is set after the launch, which is fine because the result
                    // always arrives later.
                    getActivity().startActivityForResult(intent, 2);
                    getClick = "addVideo";
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        addAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HeadlineSummaryNew.class);
                intent.putExtra("type", "Add Audio");
                getActivity().startActivityForResult(intent, 2);
                getClick = "addAudio";
            }
        });
        addDocumentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started from the activity with ADD_MENU_SCRIPT; setting getClick
                // afterwards still comes before the result returns.
                openFileSelectorForMenuScript();
                getClick = "adddocument";
            }
        });
    }

    /**
     * Tapping an empty-section message starts the same flows as the matching add button. The
     * show-more links open ShowMorePortfolio with a section type and isOwner; only the photo link
     * also passes userId.
     */
    private void btnClick() {
        noPhotoMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCameraUpload = false;
                getClick = "addImage";
                Intent intent = new Intent(getActivity(), PicUploadActivityy.class);
                startActivityForResult(intent, 10);
            }
        });

        noVideoMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HeadlineSummaryNew.class);
                intent.putExtra("type", "Add Video");
                getActivity().startActivityForResult(intent, 2);
                getClick = "addVideo";
            }
        });

        noAudioMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HeadlineSummaryNew.class);
                intent.putExtra("type", "Add Audio");
                getActivity().startActivityForResult(intent, 2);
                getClick = "addAudio";
            }
        });
        noDocumentMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileSelectorForMenuScript();
                getClick = "adddocument";
            }
        });
        showMorePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowMorePortfolio.class);
                intent.putExtra("type", "Photos");
                intent.putExtra("user_id", userId);
                intent.putExtra("showDElOrAdd", isOwner);
                startActivity(intent);
            }
        });
        showMoreVideoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowMorePortfolio.class);
                intent.putExtra("type", "Videos");
                intent.putExtra("showDElOrAdd", isOwner);
                startActivity(intent);
            }
        });
        showMoreAudioText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowMorePortfolio.class);
                intent.putExtra("type", "Audios");
                intent.putExtra("showDElOrAdd", isOwner);
                startActivity(intent);
            }
        });
        showMoreDocumentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowMorePortfolio.class);
                intent.putExtra("type", "Documents");
                intent.putExtra("showDElOrAdd", isOwner);
                startActivity(intent);
            }
        });
    }

    /**
     * Routes results by request code. Crop, image-pick and document results return early on their
     * own paths. Codes 2 and 10 can fall through to a single gallery refetch at the end, and
     * unknown codes return untouched.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // Results with code 6709 are handled as an edit crop only while
        // MainActivityNew.isAccountImage is false; either way the method returns here.
        if (requestCode == 6709) {
            if (!MainActivityNew.isAccountImage) {
                handleCrop_edit_image(resultCode, intent);
            }
            return;
        } else if (requestCode == YOUR_UPLOAD_PICTURE_EDIT_CODE) {
            // Results from the image chooser go through size checks only on RESULT_OK, and only
            // when the account-image flag is clear.
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri selectedImageUri = null;
                    if (MainActivityNew.isAccountImage) {
                        return;
                    }
                    boolean isCamera;
                    // With no returned intent or data, the picture is taken to come from the
                    // camera, and the URI saved by prepareOutputUri is used instead.
                    if (intent == null || intent.getData() == null) {
                        isCamera = true;
                    } else {
                        isCamera = intent.getAction() != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
                    }
                    if (isCamera) {
                        selectedImageUri = outputFileUri;
                    } else if (intent != null) {
                        selectedImageUri = intent.getData();
                    }
                    // A true result from Utils.isgreter10Mb lets the image continue, and false
                    // shows the too-big alert. The bitmap is decoded only after this check passes.
                    if (Utils.isgreter10Mb(getActivity().getApplicationContext(), selectedImageUri)) {
                        Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                        // An image is rejected only when both sides are under 350 pixels. For
                        // example, 300x300 is rejected, while 300x400 passes because its height is
                        // not under 350.
                        if (photo.getWidth() < 350 && photo.getHeight() < 350) {
                            imageRejected = true;
                            Utils.alertwith_image_dialog(getActivity(), "The image is too small. The dimension should be no less than 350x350 pixels.", "", R.drawable.cross);
                            return;
                        }
                        if (Utils.isgreter10Mb(getActivity().getApplicationContext(), selectedImageUri)) {
                            imageRejected = false;
                            // imageRejected is cleared before cropping starts, so it reflects the
                            // image that is now being cropped.
                            beginCrop(selectedImageUri);
                        } else {
                            imageRejected = true;
                            Utils.alertwith_image_dialog(getActivity(), "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                        }
                    } else {
                        imageRejected = true;
                        Utils.alertwith_image_dialog(getActivity(), "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        } else if (requestCode == 2) {
            // For code 2 the returned intent must carry extras. A missing intent or a missing
            // "MESSAGE" extra ends handling without a refetch.
            if (intent == null) {
                return;
            }
            String message = intent.getExtras().getString("MESSAGE");
            if (message == null) {
                return;
            }
            // "video" and "audio" bump the counter and break out, falling through to the single
            // refetch below. "Add Video" and "Add Audio" refetch here, show the update dialog and
            // return, so they also fetch only once. Any other message stops here.
            switch (message) {
                case "video":
                case "audio":
                    Utils.increaseCountermyartis(false, true, false, settings);
                    break;
                case "Add Video":
                case "Add Audio":
                    Utils.increaseCountermyartis(false, true, false, settings);
                    fetchDataFromServer();
                    show_app_update_dilog();
                    return;
                default:
                    return;
            }
        } else if (requestCode == ADD_MENU_SCRIPT) {
            // Only RESULT_OK starts the upload. There is no refetch here, because the ADD_DOCUMENT
            // response triggers its own refetch once the document is registered.
            Activity activity = getActivity();

            if (resultCode == Activity.RESULT_OK)
                uploadDocument(intent.getData());

            return;
        } else if (requestCode == 10) {
            // Code 10 reaches the refetch whatever resultCode says, and getClick makes the refetch
            // rebind the photo section.
            getClick = "addImage";
        } else {
            return;
        }
        // Only codes 2 and 10 reach this line; every other branch returns earlier.
        fetchDataFromServer();
    }

    /**
     * Starts the crop screen from the host activity with a 4:5 aspect and a maximum size of
     * 240x350.
     */
    private void beginCrop(Uri source) {
        // Every crop writes to the same "cropped" file in the cache folder, so each crop replaces
        // the previous one.
        Uri outputFile = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        Crop.of(source, outputFile).withAspect(4, 5).withMaxSize(240, 350).start(getActivity());
    }

    /**
     * On success, decodes the original image named in "SOURCE_IMAGE" and saves a copy to the temp
     * folder. It then uploads that copy with deletion on error, passing the "EXTRA_DATA" crop box
     * along.
     */
    private void handleCrop(int resultCode, Intent result) {
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            String path = Constant.TEMP_FOLDER;
            try {
                Uri sourceUri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                String cropData = result.getExtras().getString("EXTRA_DATA");
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), sourceUri);
                uploadImageInServer(Utils.SaveImage(getActivity(), bitmap, path), true, cropData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 404) {
            // A result code of 404 is the error case; Crop.getError supplies the message for the
            // toast.
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes the edit flow. Nothing is uploaded again: the request reuses editImageName and
     * editImageId, stored when EDITIMAGE was tapped, together with the new crop box.
     */
    private void handleCrop_edit_image(int resultCode, Intent result) {
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            int applyCount = Constant.JOB_APPLY_COUNT;
            try {
                Uri sourceUri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                String cropData = result.getExtras().getString("EXTRA_DATA");
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), sourceUri);
                // getBitmap runs before this call, so an unreadable source URI throws first and no
                // update request is sent.
                callservicefor_image_upload_edit(editImageName, cropData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 404) {
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads in two steps. The file is first posted to the upload endpoint with userId in the
     * query. The "Path" from the JSON reply is then registered through callservicefor_image_upload
     * with the crop box.
     */
    private void uploadImageInServer(String path, final boolean deleteOn_error, final String cropData) {
        final File image = new File(path);
        String uploadurl = "https://www.showcase.example/cronjobs/portfolio_imageupload.php" + "?user_id=" + userId;
        new BackgroundUploader(uploadurl, new File(path), getActivity(), new Callback() {
            @Override
            public void onError(String error) {
                // When asked to, onError deletes the local copy; a successful upload keeps it.
                if (deleteOn_error) {
                    image.delete();
                }
            }

            @Override
            public void onSuccess(int what, String message) {
            }

            @Override
            public void onSuccess(final String body) {
                try {
                    // The follow-up call is posted to the UI thread because update_on_server
                    // creates a Handler and a progress dialog, and both need the main looper.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject(body);
                                String path = obj.getString("Path");
                                callservicefor_image_upload(path, cropData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Turns a file into a MediaStore content URI. It looks up an existing row by its DATA path
     * and, if there is none, inserts a new row for a file that exists. It returns null when the
     * file is missing.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // A row found with id 42 yields EXTERNAL_CONTENT_URI followed by "/42". The cursor is
        // closed on every path before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * position indexes the album in galleryData as it stands at call time, so the list must not
     * have been replaced since the tap. Any failure, including a bad index, is swallowed and no
     * request is sent.
     */
    public void callservicefor_image_primary_or_delete(String action, int position) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "ImagePrimaryDel");
            json.put("action", action);
            json.put("image_id", MainActivityNew.galleryData.getGallery().getAlbum().get(position).getId());
            json.put("image_name", MainActivityNew.galleryData.getGallery().getAlbum().get(position).getImageName());
            json.put("user_id", settings.getString("UserId"));
            update_on_server(json.toString(), REMOVEIMAGE);
        } catch (Exception e) {

        }
    }

    /**
     * The crop JSON must contain x1, x2, y1 and y2. If any is missing, or the string is not JSON,
     * the exception is swallowed and nothing is sent.
     */
    public void callservicefor_image_upload(String portfoliaImage, String cropDAta) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "ImageUploadAndroid");
            json.put("portfolio_image", portfoliaImage);
            JSONObject cropData = new JSONObject(cropDAta);
            json.put("x1", cropData.get("x1"));
            json.put("x2", cropData.get("x2"));
            json.put("y1", cropData.get("y1"));
            json.put("y2", cropData.get("y2"));
            json.put("action", "insert");
            json.put("user_id", settings.getString("UserId"));
            update_on_server(json.toString(), ADDIMAGE);
        } catch (Exception ex) {

        }
    }

    /**
     * Uses the same request shape as callservicefor_image_upload, with an empty image_name and the
     * stored editImageId added. portfolio_image carries the existing image name rather than a
     * newly uploaded path.
     */
    public void callservicefor_image_upload_edit(String portfoliaImage, String cropDAta) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "ImageUploadAndroid");
            json.put("portfolio_image", portfoliaImage);
            JSONObject cropData = new JSONObject(cropDAta);
            json.put("x1", cropData.get("x1"));
            json.put("x2", cropData.get("x2"));
            json.put("y1", cropData.get("y1"));
            json.put("y2", cropData.get("y2"));
            json.put("action", "insert");
            json.put("image_name", "");
            json.put("image_id", "" + editImageId);
            json.put("user_id", settings.getString("UserId"));
            update_on_server(json.toString(), ADDIMAGE);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a video delete by id. The DELETE_VIDEO response handler then refetches and rebinds the
     * video section.
     */
    public void callserviceforfetch_deleteYoutebe(String videoId) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "AddDelVideo");
            json.put("action", "delete");
            json.put("id", videoId);
            update_on_server(json.toString(), DELETE_VIDEO);
        } catch (Exception e) {

        }
    }

    /**
     * Starts the edit flow. Picasso loads the current image into pictureTarget, and editBitmap
     * then saves it and opens the crop screen.
     */
    public void editImage(String url) {
        Picasso.with(getActivity())
                .load(url)
                .into(pictureTarget);
    }

    /**
     * Kept in a field because Picasso holds its Target only weakly. A target held only in a local
     * variable could be collected before the bitmap arrives.
     */
    Target pictureTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
           editBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable arg0) {
            // A failed load and the pre-load step only log, so a failed download ends the edit
            // flow silently.
            Log.e("failed","");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.e("failed","");
        }
    };

    /**
     * Saves the bitmap to the temp folder and starts cropping through its MediaStore content URI.
     * The crop result later comes back through onActivityResult, where the edit branch sends the
     * request.
     */
    public void editBitmap(Bitmap bitmap) {
        File _orginalImageFile;
        try {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            String path = Constant.TEMP_FOLDER;
            // If saving fails, the method returns before cropping, so no crop screen opens.
            String orginalImagePath = Utils.SaveImage(getActivity(), bitmap, path);
            _orginalImageFile = new File(orginalImagePath);
        } catch (Exception e) {
            e.printStackTrace();
            _orginalImageFile = null;
            return;
        }
        // The content URI comes from getImageContentUri, which looks up or inserts the MediaStore
        // row for the saved file.
        beginCrop(getImageContentUri(getActivity(), _orginalImageFile));
    }

    /**
     * Deletes a user document by id and stored path. A successful response sets getClick to the
     * document section and refetches.
     */
    public void deleteUserFileFromServer(String id, String path) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "AddDelUserFile");
            json.put("action", "delete");
            json.put("id", id);
            json.put("path", path);
            update_on_server(json.toString(), DELETE_DOCUMENT);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes an audio entry by id. A successful response rebinds the audio section through a
     * refetch.
     */
    public void deleteAudioFile(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "AddDelAudio");
            json.put("action", "delete");
            json.put("id", id);
            update_on_server(json.toString(), DELETE_AUDIO);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the whole gallery. The result replaces MainActivityNew.galleryData in the FETCH_DATA
     * branch, and getClick decides which section is rebound.
     */
    public void fetchDataFromServer() {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "gallery");
            // user_id is the gallery being viewed, while talent_id is the signed-in user read from
            // settings; the two are equal only when the owner views their own gallery.
            json.put("user_id", userId);
            json.put("talent_id", new AppSettings(getActivity()).getString("UserId"));
            update_on_server(json.toString(), FETCH_DATA);
        } catch (Exception ex) {

        }
    }

    /**
     * Sends a JSON body to the API with a progress dialog when the device is online. The tag comes
     * back unchanged in onTaskCompleteWithSuccess. When offline, it shows an alert that links to
     * the Wi-Fi settings.
     */
    public void update_on_server(String json, String tag) {
        if (Utils.checkConnectivity(getActivity())) {
            APIHandler ah = new APIHandler(getActivity(), json, GellaryFragmentNew.this, true, tag, "Please wait...");
            ah.execute("https://www.showcase.example/api/Va5");
            // The progress dialog is closed after 30000 ms, which is 30 seconds, whether or not
            // the request has finished. The no-argument Handler binds to the calling thread's
            // looper, so this must run on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ah.close_progrsdialog();
                }
            }, 30000);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", intent, R.drawable.cross);
        }
    }

    @Override
    public void onError(String tag) {

    }

    @Override
    public void onSuccess(String tag) {

    }

    /**
     * Handles each API response by its tag. Most success branches refetch the gallery, and the
     * refetch result in FETCH_DATA rebinds the section named by getClick.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        switch (tag) {
            case FETCH_DATA:
                try {
                    // Replaces the shared gallery object, which every bind method and every
                    // position lookup in onSuccess read.
                    MainActivityNew.galleryData = new Gson().fromJson(result, PortfoliaGallery.class);
                    String error = MainActivityNew.galleryData.getError();
                    // The category id is saved in its own try, so a response without info still
                    // goes on to rebinding.
                    try {
                        settings.saveString("MY_CAT_ID", MainActivityNew.galleryData.getGallery().getInfo().getCategory_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The response must contain an error field; if it is null, the outer catch
                    // skips both the rebinding and the rating check.
                    if (!error.equalsIgnoreCase("true")) {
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
                        Utils.alertwith_image_dialog(getActivity(), MainActivityNew.galleryData.getMessage(), "", R.drawable.cross);
                    }
                    Log.e("result", result);
                    try {
                        // The rating dialog is shown after each successful parse whenever
                        // Utils.RatingPopCond agrees, and any failure there is swallowed.
                        if (Utils.RatingPopCond(settings,false)) {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title", null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }
                    } catch (Exception e) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // On success, getClick is pointed at photos before the refetch, so the removed image
            // disappears from the photo grid.
            case REMOVEIMAGE:
                try {
                    JSONObject obj = new JSONObject(result);
                    String error = obj.getString("Error");
                    String message = obj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "addImage";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The refetch happens even when Error is "true". getClick is left unchanged, so the
            // rebind follows the section recorded by the last action.
            case ADDIMAGE:
                try {
                    JSONObject obj = new JSONObject(result);
                    String error = obj.getString("Error");
                    String message = obj.getString("Message");
                    addImage = true;
                    fetchDataFromServer();
                    if (!error.equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.rights);
                        show_app_update_dilog();
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // On success, the video section is marked for rebinding, then the gallery is refetched
            // and a success alert is shown.
            case DELETE_VIDEO:
                try {
                    JSONObject obj = new JSONObject(result);
                    String error = obj.getString("Error");
                    String message = obj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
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

            // On success, the audio section is marked for rebinding, then the gallery is refetched
            // and a success alert is shown.
            case DELETE_AUDIO:
                try {
                    JSONObject obj = new JSONObject(result);
                    String error = obj.getString("Error");
                    String message = obj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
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

            // On success, the document section is marked for rebinding, then the gallery is
            // refetched and a success alert is shown.
            case DELETE_DOCUMENT:
                try {
                    JSONObject obj = new JSONObject(result);
                    String error = obj.getString("Error");
                    String message = obj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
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

            // A successful document registration refetches and shows the update dialog with no
            // success alert; only an error is announced.
            case ADD_DOCUMENT:
                try {
                    JSONObject obj = new JSONObject(result);
                    String error = obj.getString("Error");
                    String message = obj.getString("Message");
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        show_app_update_dilog();
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "showcase", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }

    public void show_app_update_dilog() {
    }

    /**
     * Turns adapter actions into server calls. Each position indexes the current galleryData list
     * for the tag's section, so it must match the data the adapter was built from.
     */
    @Override
    public void onSuccess(int position, String tag) {
        switch (tag) {
            case "deleteImage":
                callservicefor_image_primary_or_delete("delete", position);
                break;

            // The name and id are stored before the image load starts, because the crop result,
            // which arrives much later, reads them to build the edit request.
            case "EDITIMAGE":
                editImageName = MainActivityNew.galleryData.getGallery().getAlbum().get(position).getImageName();
                editImageId = MainActivityNew.galleryData.getGallery().getAlbum().get(position).getId();
                editImage(MainActivityNew.galleryData.getGallery().getAlbum().get(position).getPortfolioImage());
                break;

            case "deleteVideo":
                callserviceforfetch_deleteYoutebe(MainActivityNew.galleryData.getGallery().getVideo().get(position).getId());
                break;

            case "deleteAudio":
                deleteAudioFile(MainActivityNew.galleryData.getGallery().getAudio().get(position).getId());
                break;

            case "deleteDocuments":
                deleteUserFileFromServer(MainActivityNew.galleryData.getGallery().getDocuments().get(position).getId(), MainActivityNew.galleryData.getGallery().getDocuments().get(position).getFile_path());
                break;
        }
    }

    /**
     * Item size is half the screen width in pixels minus 16 dp. For example, a 1080-pixel screen
     * where 16 dp converts to 42 pixels gives 540 - 42 = 498.
     */
    public int getHeights() {
        DisplayMetrics metrics1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics1);
        float padding = Utils.convertDpToPixel(16f, getActivity());
        // widthPixels / 2 is integer division done before the float subtraction, so a 1081-pixel
        // width also starts from 540.
        int desiredWidth = (int) ((metrics1.widthPixels / 2) - padding);
        return desiredWidth;
    }

    /**
     * Opens the image chooser with request code 15; the result goes through the size checks in
     * onActivityResult.
     */
    public void upload_image() {
        // The flag is cleared first because the code-15 branch returns early while isAccountImage
        // is true.
        MainActivityNew.isAccountImage = false;
        prepareOutputUri();
        Utils.openImageIntent(fname, outputFileUri, getActivity(), YOUR_UPLOAD_PICTURE_EDIT_CODE);
    }

    private void openFileSelectorForMenuScript() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/txt", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
        getActivity().startActivityForResult(intent, ADD_MENU_SCRIPT);
    }

    /**
     * Turns a picked document URI into a local file path for postDocumnet. URIs containing either
     * of two cloud-provider prefixes are copied into the temp folder on a background thread. Other
     * file or content URIs are resolved by Utils.getPath, and URIs with any other scheme are
     * ignored.
     */
    private void uploadDocument(Uri uri) {
        try {
            String filePath = "";

            //if file is uploaded from google drive/sync drive
            if (uri.toString().contains("content://com.google") || uri.toString().contains("content://com.microsoft")) {

                // The dialog is created and shown on the UI thread, and later dismissed there,
                // while the query and copy run on the new thread.
                final Dialog progressDialog = Utils.ProgressDialog(getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                });
                // The provider query and the stream copy run off the UI thread. Only the final
                // postDocumnet call is posted back, since it creates uploaders and dialogs.
                new Thread() {
                    public void run() {
                        super.run();

                        String[] filePathColumn = {MediaStore.MediaColumns.DISPLAY_NAME};

                        ContentResolver contentResolver = getActivity().getContentResolver();

                        Cursor cursor = contentResolver.query(uri, filePathColumn,
                                null, null, null);
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        // Only the first row is used; if there is no row, nothing is uploaded.
                        if (cursor.moveToFirst()) {

                            String imgDecodableString = cursor.getString(columnIndex);

                            String name;
                            // A display name without a dot gets ".doc" appended, so "Resume"
                            // becomes "Resume.doc" while "cv.pdf" is kept as it is.
                            if (!imgDecodableString.contains(".")) {
                                name = imgDecodableString + ".doc";
                            } else {
                                name = imgDecodableString;
                            }
                            // The copy returns "" if an IO error occurs or if the name would place
                            // the file outside the temp folder.
                            final String filePath = getDriveFileAbsolutePath(getActivity(), uri, name);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    postDocumnet(filePath, false);
                                }
                            });
                        }
                        cursor.close();
                    }
                }.start();
            } else if (uri.toString().toLowerCase().startsWith("file://") || uri.toString().toLowerCase().startsWith("content://")) { // downloads
                //if file is uploaded from downloads

                filePath = Utils.getPath(getActivity(), uri);
                // A null result from Utils.getPath means the path could not be resolved; the user
                // is then told to move the file into Downloads, and nothing is uploaded.
                if (filePath == null) {
                    Toast.makeText(getActivity(), " Only the files located in the 'Downloads' folder can be selected for uploading. Kindly move your document to the 'Downloads' folder and try uploading again", Toast.LENGTH_LONG).show();
                    return;
                }

                postDocumnet(filePath, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an uploaded document with the API. It runs only when the upload reply's "Error" is
     * false, and uses the reply's "Path" together with the local file name.
     */
    final void addMenuScript(String result, File file) {
        JSONObject json = new JSONObject();
        try {
            JSONObject item = new JSONObject(result);
            // getBoolean accepts a JSON boolean or the strings "true" and "false". Any other value
            // throws, and the JSONException is swallowed with no request sent.
            if (!item.getBoolean("Error")) {
                json.put("user_id", settings.getString("UserId"));
                json.put("apicall", "AddDelUserFile");
                json.put("file_name", file.getName());
                json.put("file_type", "menuScript");
                json.put("action", "insert");
                json.put("file_path", item.getString("Path"));
                update_on_server(json.toString(), ADD_DOCUMENT);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Posts the file to the document upload endpoint if Utils accepts it. A successful reply is
     * passed to addMenuScript on the UI thread, and an invalid file shows an alert instead.
     */
    private void postDocumnet(String path, final boolean deleteOn_error) {
        final File file = new File(path);

        //Condition to check if file is valid for upload or not
        if (Utils.isValidFileForUpload(file)) {

            // This URL uses the signed-in UserId from settings, whereas the image upload uses the
            // viewed userId.
            String uploadurl = "https://www.showcase.example/cronjobs/upload_doc_file.php" + "?user_id=" + settings.getString("UserId");
            new BackgroundUploader(uploadurl, new File(path), getActivity(), new Callback() {
                @Override
                public void onError(String error) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.alertwith_image_dialog(activity, error, "showcase", R.drawable.rights);
                            }
                        });
                    }
                    // The deleteOn_error flag removes the local file after a failed upload.
                    if (deleteOn_error)
                        file.delete();
                }

                @Override
                public void onSuccess(int what, String message) {
                }

                @Override
                public void onSuccess(final String response) {
                    try {

                        // The same flag also removes the file after a successful upload. Both
                        // callers shown pass false, so their copies are kept.
                        if (deleteOn_error)
                            file.delete();
                        // addMenuScript calls update_on_server, which needs the UI thread for its
                        // Handler and progress dialog.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addMenuScript(response, file);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).execute();
        } else {
            Utils.alertwith_image_dialog_context(getActivity(), getString(R.string.invalidFile), "", R.drawable.cross);
        }
    }

    /**
     * Copies a content URI's bytes into a file named fileName inside Constant.TEMP_FOLDER and
     * returns that file's absolute path. It returns null for a null URI, and "" on an IO error or
     * when the name would resolve outside the folder.
     */
    private static String getDriveFileAbsolutePath(Activity context, Uri uri, String fileName) {
        if (uri == null) {
            return null;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        ParcelFileDescriptor pfd = null;
        ContentResolver resolver = context.getContentResolver();

        File cacheDir = new File(Constant.TEMP_FOLDER);

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // getName drops any directory parts, so "a/b.pdf" becomes "b.pdf" inside the temp folder.
        File target = new File(cacheDir.getPath(), new File(fileName).getName());
        String filePath = target.getAbsolutePath();
        try {
            // The canonical-path check rejects names such as "..", which would resolve to the temp
            // folder's parent and fail the prefix test.
            if (!target.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                return "";
            }
            // The descriptor opened here is closed in the finally block together with both
            // streams.
            pfd = resolver.openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            input = new FileInputStream(fd);
            output = new FileOutputStream(filePath);
            int read;
            byte[] bytes = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1, writing only the bytes that were
            // actually read.
            while ((read = input.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }
            return new File(filePath).getAbsolutePath();
        } catch (IOException ignore) {
            System.out.println(ignore.getMessage());
            // IO failures are reported as an empty string rather than null, so callers get "" for
            // both a failed copy and a rejected name.
            return "";
        } finally {
            // The closes run in order, and if one throws, the ones after it are skipped.
            try {
                if (input != null) input.close();
                if (output != null) output.close();
                if (pfd != null) pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
