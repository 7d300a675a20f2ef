/*
 * Collects one contest entry whose media kind (image, audio or video) arrives in the launch
 * extras, and hands the chosen file to LaunchpadUploadFiles on submit. Audio and video come from a
 * system chooser and their path is stored in selectedPath. Images go through upload_image, a
 * minimum-size check in onActivityResult, a 4:5 crop via beginCrop and handleCrop, which keeps the
 * bitmap in photo and the crop data in cooridinate. The submit listener reads that shared state
 * later, so it only finds a file if these result callbacks ran first in the same activity
 * instance.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravirio.android.crop.Crop;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.FilePath;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.LaunchpadUploadFiles;

import java.io.File;

public class LaunchpadSubmitEntry extends Activity {

    /**
     * Request code for the image pick or capture started by upload_image; onActivityResult routes
     * it to the size check and crop.
     */
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;
    /**
     * Cropped bitmap set by handleCrop; submit saves it again to get the path it uploads for image
     * entries.
     */
    private Bitmap photo;
    private static final int SELECT_VIDEO = 3;
    private static final int SELECT_AUDIO = 4;

    LinearLayout videoInstructionLayout, stepsLayout;
    AppSettings appSettings;
    Bundle extras;
    Uri imageUri;
    TextView submitText, fileUrlText, recordText, contestRuleText;
    CheckBox contestRuleCheckBox;
    /**
     * Both start empty; addtoportfolio stays empty rather than "0" until the portfolio checkbox is
     * toggled at least once.
     */
    private String cover_media_type = "", addtoportfolio = "";
    /**
     * selectedPath holds the audio/video file (or a path passed in at launch), FilePaths the save
     * folder for the cropped image, and cooridinate the crop data sent only with image uploads.
     */
    private String file_path = "", FilePaths = "", title = "", contest_id = "", selectedPath = "", fname = "", cooridinate = "";
    SpannableString instructionText;
    /**
     * Toggle for the "read more" link: 0 means the steps layout is hidden, 1 means it is shown.
     */
    private int clivk = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launchpad_submit_entry);

        appSettings = new AppSettings(this);
        // Every extra is optional; a missing key leaves the field's empty-string default, so later
        // equalsIgnoreCase checks on cover_media_type cannot hit null.
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("contest_id")) {
                contest_id = extras.getString("contest_id");
            }
            if (extras.containsKey("cover_media_type")) {
                cover_media_type = extras.getString("cover_media_type");
            }

            if (extras.containsKey("filePath")) {
                selectedPath = extras.getString("filePath");
            }

        }

        submitText = (TextView) findViewById(R.id.submit_txt);
        TextView textView = (TextView) findViewById(R.id.upload_txt);
        TextView textmaxium = (TextView) findViewById(R.id.textmaxium_txt);
        fileUrlText = (TextView) findViewById(R.id.fileurl_txt);
        CheckBox addtoportfolioCheck = (CheckBox) findViewById(R.id.addtoport_chkbox);
        stepsLayout = (LinearLayout) findViewById(R.id.stepsrecord_txt);
        recordText = (TextView) findViewById(R.id.textrecord_txt);
        videoInstructionLayout = (LinearLayout) findViewById(R.id.insrt_for_video_layout);
        contestRuleText = (TextView) findViewById(R.id.contest_rule_txt);
        contestRuleCheckBox = (CheckBox) findViewById(R.id.contest_rule_chkbox);

        // Only recolors the submit button; the submit listener itself checks isChecked again.
        contestRuleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    submitText.setBackgroundResource(R.drawable.background_with_roundcorner_red);
                } else {
                    submitText.setBackgroundResource(R.drawable.background_with_roundcorner_darkgrey);
                }
            }
        });
        contestRuleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LaunchpadSubmitEntry.this, HowAboutPrivacy.class);
                in.putExtra("Contest", "contestRule");
                startActivity(in);
            }
        });

        // Must run after the views are looked up, because it writes into recordText and
        // videoInstructionLayout.
        setIntruction();
        // A launch that already carries a filePath extra shows "file selected" at once, so the
        // user can submit without picking again.
        if (selectedPath != null && !selectedPath.equals("")) {
            fileUrlText.setVisibility(View.VISIBLE);
            fileUrlText.setText("file selected");
        } else {
            fileUrlText.setVisibility(View.GONE);
            fileUrlText.setText("");
        }

        TextView camerra_txt = (TextView) findViewById(R.id.camerra_txt);
        // Hands the contest id and media type to the camera screen and closes this one, so any
        // title or selection typed here is dropped.
        camerra_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchpadEntryIntent = new Intent(LaunchpadSubmitEntry.this, TestCamera.class);
                launchpadEntryIntent.putExtra("launchpadPage", "LaunchpadEntry");
                launchpadEntryIntent.putExtra("contest_id", contest_id);
                launchpadEntryIntent.putExtra("cover_media_type", cover_media_type);
                startActivity(launchpadEntryIntent);
                finish();
            }
        });
        final EditText titleEdit = (EditText) findViewById(R.id.title_etd);

        // Only sets the hint text; the size limit that is enforced is the 60 MB check for audio
        // and video in the submit listener.
        if (cover_media_type.equalsIgnoreCase("image")) {
            textmaxium.setText("(image file size should be max 5MB)");
        } else if (cover_media_type.equalsIgnoreCase("audio")) {
            textmaxium.setText("(audio file size should be max 60MB)");
        } else if (cover_media_type.equalsIgnoreCase("video")) {
            textmaxium.setText("(video file size should be max 60MB)");
        }
        addtoportfolioCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addtoportfolio = "1";
                } else {
                    addtoportfolio = "0";
                }
            }
        });


        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap unless the rules box is ticked; no message is shown in
                // that case.
                if (contestRuleCheckBox.isChecked()) {
                    String msg = "Please select " + cover_media_type + " file.";
                    // Runs before the title check and even for audio/video entries; photo and
                    // FilePaths are only set once handleCrop has succeeded.
                    file_path = Utils.SaveImage(LaunchpadSubmitEntry.this, photo, FilePaths);
                    title = titleEdit.getText().toString().trim();
                    if (checkValidation(title)) {
                        if (cover_media_type.equalsIgnoreCase("image")) {
                            if (!file_path.isEmpty()) {
                                LaunchpadUploadFiles uploadFile = new LaunchpadUploadFiles(LaunchpadSubmitEntry.this);
                                uploadFile.uploadEntryOnServer(file_path, appSettings.getString("UserId"), contest_id, title, cover_media_type, addtoportfolio, cooridinate, false);
                            } else {
                                Toast.makeText(LaunchpadSubmitEntry.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For audio and video the upload uses selectedPath directly, and
                            // cooridinate is replaced by an empty string.
                            if (selectedPath != null && !selectedPath.isEmpty()) {
                                long fileSize = 0;
                                try {
                                    File file = new File(selectedPath);
                                    // Size is in kilobytes. For example, a 70,000,000-byte file
                                    // gives 68,359 KB, which is above the 61,440 KB limit, so the
                                    // toast shows. java.io.File.length returns 0 for a path that
                                    // does not exist, so such a path passes the check.
                                    fileSize = file.length() / 1024;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (fileSize <= 60 * 1024) {
                                    LaunchpadUploadFiles aui = new LaunchpadUploadFiles(LaunchpadSubmitEntry.this);
                                    aui.uploadEntryOnServer(selectedPath, appSettings.getString("UserId"), contest_id, title, cover_media_type, addtoportfolio, "", false);
                                } else {
                                    Toast.makeText(LaunchpadSubmitEntry.this, "file size should be max 60MB also try uploading on faster internet connection", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(LaunchpadSubmitEntry.this, msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        });


        // Picks a file according to cover_media_type; audio and video use a chooser with
        // ACTION_GET_CONTENT, images go to upload_image. Any other type does nothing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cover_media_type.equalsIgnoreCase("audio")) {
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "select a audio"), SELECT_AUDIO);
                } else if (cover_media_type.equalsIgnoreCase("video")) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "select a video"), SELECT_VIDEO);
                } else if (cover_media_type.equalsIgnoreCase("image")) {
                    upload_image();
                }
            }
        });


    }

    private void setIntruction() {

        // Both branches hide videoInstructionLayout; the video branch also fills recordText with
        // the clickable "read more" text.
        if (cover_media_type.equalsIgnoreCase("video")) {
            videoInstructionLayout.setVisibility(View.GONE);
            textColor();
            recordText.setText(instructionText);
            // LinkMovementMethod is what lets the ClickableSpan in instructionText receive taps.
            recordText.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            videoInstructionLayout.setVisibility(View.GONE);
        }

    }

    private void textColor() {
        // Index 19 is where "read more" begins, and 28 is the string length, so each span below
        // covers exactly "read more".
        instructionText = new SpannableString("For best results - read more");
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each tap flips stepsLayout between visible and gone and keeps clivk in step with
                // it.
                if (clivk == 0) {
                    stepsLayout.setVisibility(View.VISIBLE);
                    clivk = 1;
                } else if (clivk == 1) {
                    stepsLayout.setVisibility(View.GONE);
                    clivk = 0;
                }
            }
        };
        instructionText.setSpan(clickSpan, 19, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        instructionText.setSpan(colorSpan, 19, 28, 0);
        instructionText.setSpan(new UnderlineSpan(), 19, 28, 0);
    }

    /**
     * A title counts as valid only if Utils.isNotEmpty accepts it; on failure an error dialog is
     * shown and submit stops without uploading.
     */
    private boolean checkValidation(String title) {
        boolean ret = true;
        if (!Utils.isNotEmpty(title)) {
            ret = false;
            Utils.alertwith_image_dialog(this, "please enter title", "", R.drawable.cross);
        }
        return ret;
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before resultCode because handleCrop deals with both success and
        // Crop.RESULT_ERROR itself.
        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_VIDEO) {
                // FilePath.getPath turns the returned content Uri into a path; a null or empty
                // result falls through to hide fileUrlText and leaves selectedPath null or empty,
                // so submit asks the user to pick again.
                selectedPath = FilePath.getPath(LaunchpadSubmitEntry.this,
                        data.getData());
                if (null != selectedPath) {
                    if (!selectedPath.equals("")) {
                        fileUrlText.setVisibility(View.VISIBLE);
                        fileUrlText.setText("file selected");
                        return;
                    }
                }
            } else if (requestCode == SELECT_AUDIO) {

                selectedPath = FilePath.getPath(LaunchpadSubmitEntry.this,
                        data.getData());
                if (null != selectedPath) {
                    if (!selectedPath.equals("")) {
                        fileUrlText.setVisibility(View.VISIBLE);
                        fileUrlText.setText("file selected");
                        return;

                    }

                }
            } else {
                // Any other request code returns without changing fileUrlText.
                if (requestCode == YOUR_UPLOAD_PICTURE_EDIT_CODE) {

                    try {
                        Bitmap bitmap;
                        final boolean isCamera;
                        // A null intent or an ACTION_IMAGE_CAPTURE action means the camera wrote
                        // to imageUri, which prepareImageUri set before the picker opened;
                        // otherwise the gallery Uri comes from data.
                        if (data == null) {
                            isCamera = true;
                        } else {
                            final String action = data.getAction();
                            if (action == null) {
                                isCamera = false;
                            } else {
                                isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                            }
                        }
                        Uri selectedImageUri;
                        if (isCamera) {
                            selectedImageUri = imageUri;
                        } else {
                            selectedImageUri = data == null ? null : data.getData();
                        }
                        // Loads the full image only to read its size; a missing Uri or unreadable
                        // image ends in the catch and the toast.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);


                        // only rejected when both sides are below 700 pixels
                        if (bitmap.getWidth() >= 700 || bitmap.getHeight() >= 700) {
                            // For example, 800x500 passes and goes to cropping, while 650x690 gets
                            // the dialog.
                            beginCrop(selectedImageUri);
                        } else {
                            Utils.alertwith_image_dialog(this, "The image is too small. The dimension should be no less than 700x700 pixels.", "", R.drawable.cross);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Unable to load the selected picture.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returns so the image path never reaches the lines that hide fileUrlText.
                return;
            }
            fileUrlText.setVisibility(View.GONE);
            fileUrlText.setText("");
        }
    }

    // for image upload
    void prepareImageUri() {
        // Builds the folder under external storage and creates it if needed, so the camera has
        // somewhere to write the file named by Utils.createImageFile.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "talentrack" + File.separator);
        path.mkdirs();

        fname = Utils.createImageFile();

        File willbeSaved = new File(path, fname);
        // Stored in a field because onActivityResult needs this same Uri when the camera returns
        // no data.
        imageUri = Uri.fromFile(willbeSaved);
    }

    public void upload_image() {
        // Must run first: openImageIntent receives fname and imageUri, which this call fills in.
        prepareImageUri();

        Utils.openImageIntent(fname, imageUri, LaunchpadSubmitEntry.this, YOUR_UPLOAD_PICTURE_EDIT_CODE);
    }


    private void beginCrop(Uri source) {
        // The output always goes to the same "cropped" file in the cache directory, so each crop
        // overwrites the one before.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // Fixes the crop frame at 4:5; the result comes back to onActivityResult with
        // Crop.REQUEST_CROP.
        Crop.of(source, outputUri).withAspect(4, 5).start(LaunchpadSubmitEntry.this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Points submit at the temp folder, where it will save photo again.
            FilePaths = Constant.TEMP_FOLDER;
            Uri cus = null;
            try {
                // Reads the image Uri from the "SOURCE_IMAGE" extra rather than from outputUri; if
                // that extra or the bitmap load fails, the catch only logs, so photo and the "file
                // selected" text can stay unset.
                cus = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                // Kept in cooridinate and sent only with image uploads.
                cooridinate = result.getExtras().getString("EXTRA_DATA");
                photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cus);
                fileUrlText.setVisibility(View.VISIBLE);
                Utils.SaveImage(LaunchpadSubmitEntry.this, photo, FilePaths);
                fileUrlText.setText("file selected");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Shows the message from Crop.getError; a cancelled crop matches neither branch and
            // changes nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();

        }
    }


}
