/*
 * Shows a user's bio profile screen: it fetches the profile from the server as JSON, parses it
 * into a BioModel and fills the contact, social link, optional field, description, education and
 * free-form detail sections. onCreateView finds the views, wires the click handlers and decides
 * whether the viewer may edit. It then either fetches through fetchDataFromServer and
 * update_on_server or binds a model it already holds. Server replies return through
 * onTaskCompleteWithSuccess tagged with a task type; a parsed fetch replaces bioModel and calls
 * bindData, which calls bindDetailsData and DisplayRow for each detail section. Edits happen in
 * other activities, and a return with request code 1 or 2, or a finished delete, triggers a
 * refetch.
 */
package com.dravirio.android.tabactivty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.AddAlternateEmailPhone;
import com.dravirio.android.AppController;
import com.dravirio.android.BioPersonalContact;
import com.dravirio.android.HeadlineSummaryNew;
import com.dravirio.android.InfluncerActivity;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.PortfolioDetailsOthers;
import com.dravirio.android.R;
import com.dravirio.android.adapter.EducationAdapter;
import com.dravirio.android.adapter.PortfolioOtherAdapter;
import com.dravirio.android.model.BioAnther;
import com.dravirio.android.model.BioModel;
import com.dravirio.android.model.Education;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the AsyncTaskDual listener for its own API requests and as the Callback handed to
 * EducationAdapter, whose edit and delete events arrive in onSuccess(int, String).
 */
public class BioFragmentNew extends Fragment implements AsyncTaskDual<String, String>, Callback {

    /**
     * Holds the single server-defined extra field; it is hidden when the model has no extra key
     * name or when binding that field fails.
     */
    LinearLayout optionalContainer;
    /**
     * Request code for the education add and edit screens and the detail-section add screen;
     * onActivityResult refetches for this code and for code 2, which the description editor uses.
     */
    private static final int ADD_RECORD = 1;
    /**
     * False until onCreateView decides it; it gates the add buttons here and in DisplayRow, and it
     * is passed to EducationAdapter.
     */
    boolean isEditable = false;
    /**
     * Task-type tags passed to APIHandler and matched case-insensitively in
     * onTaskCompleteWithSuccess to choose the follow-up step.
     */
    private static final String FETCH_DATA = "FETCH_DATA",
            DELETE_RECORD = "DELETE_RECORD";
    private AppController application;
    /**
     * Null until the first fetch parses; when it is already set, onCreateView binds it directly
     * instead of fetching again.
     */
    BioModel bioModel;
    TextView descriptionLabel;
    ListView educationListView;
    LinearLayout detailsLayout;
    LinearLayout galleryVideoLayout;
    /**
     * Profile owner and category, taken from the host activity's intent extras and sent as
     * talent_id and cat_id in the fetch request.
     */
    String talentId = "", categoryId = "";
    List<Education> educations = new ArrayList<>();
    TextView noEducationMessage;

    ClickableSpan emptySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }
    };
    TextView accountEmailText;
    TextView accountMobileText;
    TextView alternateNoText;
    TextView accountDobText;
    TextView accountPublicUrlText;
    TextView accountGenderText;

    LinearLayout publicUrlLayout;

    LinearLayout personalDetailLayout;
    View personalDetailView;

    private Tracker mTracker;
    private ScrollView mScrollView;

    /**
     * Copies bioModel into the views, so it must run after onCreateView has found them and only
     * with a non-null bioModel. Each section has its own try block so that one bad field does not
     * stop the others, except in the case noted further down.
     */
    private void bindData() {
        try {
            // Stores the category id where DisplayRow's add handler reads it back as the id extra
            // for PortfolioDetailsOthers.
            AppSettings settings = new AppSettings(getActivity());
            settings.saveString("MY_CAT_ID", bioModel.category_id);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // An empty extra key name means the profile has no optional field, so the whole
            // container is hidden.
            if (bioModel.extraKeyname.equalsIgnoreCase("")) {
                this.optionalContainer.setVisibility(View.GONE);
            } else {
                this.txt_optiona_placeholder.setHint("" + bioModel.extraPlaceHolder);
                this.txt_optionl_value.setText("" + bioModel.extraValue);
                this.optionalContainer.setVisibility(View.VISIBLE);
                // A status equal to verified, ignoring case, gives green text and tells
                // MainActivityNew to show its optional image; any other status gives red text and
                // hides the image. Both forms render the value followed by the status in small
                // text, e.g. value 123 with status pending shows as 123 (pending).
                if (bioModel.extraStatus.equalsIgnoreCase("verified")) {
                    try {
                        ((MainActivityNew) getActivity()).showOptionalImg(true);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    this.txt_optionl_value.setText(Html.fromHtml(bioModel.extraValue + "<font color=#1c8a24><b></b><small> (" + bioModel.extraStatus + ")</small>"));
                } else {
                    this.txt_optionl_value.setText(Html.fromHtml(bioModel.extraValue + "<font color=#e6333b><b></b><small> (" + bioModel.extraStatus + ")</small>"));
                    try {
                        ((MainActivityNew) getActivity()).showOptionalImg(false);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                this.txt_optiona_placeholder.setText("" + bioModel.extraPlaceHolder);
                // With no value, the row switches to the Add link, whose handler opens
                // BioPersonalContact; the status view stays hidden in both branches.
                if (bioModel.extraValue.equalsIgnoreCase("")) {
                    this.txt_optionl_value.setVisibility(View.GONE);
                    this.txt_optionl_status.setVisibility(View.GONE);
                    this.txt_optionl_add.setVisibility(View.VISIBLE);
                    this.txt_optionl_add.setText(Html.fromHtml("<b><font color='#D20C0D'> Add </font> </b>"));
                } else {
                    this.txt_optionl_value.setVisibility(View.VISIBLE);
                    this.txt_optionl_status.setVisibility(View.GONE);
                    this.txt_optionl_add.setVisibility(View.GONE);
                }
            }
        } catch (Exception e4) {
            // A failure anywhere in the optional block hides the container; if even that throws,
            // the method returns and skips all the remaining sections.
            try {
                this.optionalContainer.setVisibility(View.GONE);
            } catch (Exception e5) {
                e5.printStackTrace();
                return;
            }
        }
        try {
            accountEmailText.setText(bioModel.acontEmail);
            accountMobileText.setText(bioModel.acontPhone + " ");
            if (bioModel.acontalternatePhone.equalsIgnoreCase("")) {
                alternateNoText.setText(Html.fromHtml("<b><font color='#D20C0D'>" + "Add More" + "</font> </b>"));
            } else {
                alternateNoText.setText(Html.fromHtml("<b><font color='#D20C0D'>" + "Add More" + "</font> </b>"));
            }
            accountDobText.setText(bioModel.acontDob);
            accountGenderText.setText(Utils.getCapitalize(bioModel.gender));

            txt_instagram.setText(bioModel.instagram);
            txt_facebook.setText(bioModel.facebook);
            txt_twitter.setText(bioModel.twitter);
            txt_youtube.setText(bioModel.youtube);
            txt_smule.setText(bioModel.smule);
            txt_other.setText(bioModel.other);
            // Empty social fields get an HTML Add label whose plain text is " Add ". The click
            // handlers trim that text and compare it to Add to choose between opening the editor
            // and opening the link.
            if (txt_youtube.getText().toString().equalsIgnoreCase("")) {
                txt_youtube.setText(Html.fromHtml("<b><font color='#D20C0D'> " + "Add" + " </font></b>"));
            }
            if (txt_other.getText().toString().equalsIgnoreCase("")) {
                txt_other.setText(Html.fromHtml("<b><font color='#D20C0D'> " + "Add" + " </font></b>"));
            }
            if (txt_smule.getText().toString().equalsIgnoreCase("")) {
                txt_smule.setText(Html.fromHtml("<b><font color='#D20C0D'> " + "Add" + " </font></b>"));
            }
            if (txt_twitter.getText().toString().equalsIgnoreCase("")) {
                txt_twitter.setText(Html.fromHtml("<b><font color='#D20C0D'> " + "Add" + " </font></b>"));
            }
            if (txt_facebook.getText().toString().equalsIgnoreCase("")) {
                txt_facebook.setText(Html.fromHtml("<b><font color='#D20C0D'> " + "Add" + " </font></b>"));
            }
            if (txt_instagram.getText().toString().equalsIgnoreCase("")) {
                txt_instagram.setText(Html.fromHtml("<b><font color='#D20C0D'> " + "Add" + " </font></b>"));
            }
            // Only the Add More label launches AddAlternateEmailPhone, and it is started without a
            // request code, so returning from it does not refetch here.
            alternateNoText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alternateNoText.getText().toString().trim().equalsIgnoreCase("Add More")) {
                        Intent i1 = new Intent(getActivity(), AddAlternateEmailPhone.class);
                        i1.putExtra("fromact", "bio");
                        startActivity(i1);
                    }
                }
            });

            try {
                // Without a public profile URL the row is hidden; a non-empty URL is shown as
                // plain text.
                if (bioModel.acontpublic_profile.equalsIgnoreCase("")) {
                    publicUrlLayout.setVisibility(View.GONE);
                } else {
                    accountPublicUrlText.setText(bioModel.acontpublic_profile);
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            // When descriptionMessage is empty, the description itself is shown in the light
            // color; otherwise the message replaces it and uses the placeholder color.
            if (bioModel.descriptionMessage.equalsIgnoreCase("")) {
                descriptionLabel.setText(Utils.getCapitalize(bioModel.description));
                descriptionLabel.setTextColor(getResources().getColor(R.color.light));
            } else {
                descriptionLabel.setText(Utils.getCapitalize(bioModel.descriptionMessage));
                descriptionLabel.setTextColor(getResources().getColor(R.color.light_place_holder));
            }
            // The first education entry's message decides the mode: if it is empty the list is
            // shown through EducationAdapter; if not, the message is shown instead, and the owner
            // sees neither, leaving only the add button. The list needs at least one entry,
            // because an exception here is caught below and also skips bindDetailsData.
            if (bioModel.educations.get(0).message.equalsIgnoreCase("")) {
                EducationAdapter adapter = new EducationAdapter(getActivity(), bioModel.educations, this, isEditable);
                educationListView.setVisibility(View.VISIBLE);
                educationListView.setAdapter(adapter);
                noEducationMessage.setVisibility(View.GONE);
                noEducationMessage.setText(bioModel.educations.get(0).message);
            } else {
                noEducationMessage.setVisibility(View.VISIBLE);
                noEducationMessage.setTextColor(getResources().getColor(R.color.light_place_holder));
                noEducationMessage.setText(bioModel.educations.get(0).message);

                if (isEditable) {
                    noEducationMessage.setVisibility(View.GONE);
                    educationListView.setVisibility(View.GONE);
                }
            }
            // Detail sections are rebuilt last, so they appear only when every earlier step in
            // this try block has succeeded.
            bindDetailsData();
        } catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    private TextView txt_optiona_placeholder, txt_optionl_add, txt_optionl_value, txt_optionl_status;

    private TextView txt_instagram, txt_facebook, txt_twitter, txt_youtube, txt_smule, txt_other, txt_desc_header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bio_fragment_pnew, container, false);
        descriptionLabel = view.findViewById(R.id.descLabel);
        noEducationMessage = (TextView) view.findViewById(R.id.message_no_education_txt);
        accountEmailText = (TextView) view.findViewById(R.id.accont_email_txt);
        accountMobileText = (TextView) view.findViewById(R.id.accont_mobile_txt);
        alternateNoText = (TextView) view.findViewById(R.id.txt_alternate_no);
        accountDobText = (TextView) view.findViewById(R.id.account_dob_txt);
        accountPublicUrlText = (TextView) view.findViewById(R.id.account_publicurl_txt);
        accountGenderText = (TextView) view.findViewById(R.id.account_gender_txt);
        txt_desc_header = (TextView) view.findViewById(R.id.txt_desc_header);

        txt_instagram = (TextView) view.findViewById(R.id.txt_instagram);
        txt_facebook = (TextView) view.findViewById(R.id.txt_facebook);
        txt_twitter = (TextView) view.findViewById(R.id.txt_twitter);
        txt_youtube = (TextView) view.findViewById(R.id.txt_youtube);
        txt_smule = (TextView) view.findViewById(R.id.txt_smule);
        txt_other = (TextView) view.findViewById(R.id.txt_other);
        optionalContainer = view.findViewById(R.id.cnt_lnl_otional);

        txt_optiona_placeholder = view.findViewById(R.id.txt_optiona_placeholder);
        txt_optionl_add = view.findViewById(R.id.txt_optionl_add);
        txt_optionl_value = view.findViewById(R.id.txt_optionl_value);
        txt_optionl_status = view.findViewById(R.id.txt_optionl_status);

        // Adding the optional value opens BioPersonalContact with social_url set to optionl; it is
        // not started for a result, so new data appears only after a later fetch.
        txt_optionl_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(getActivity(), BioPersonalContact.class);
                i1.putExtra("social_url", "optionl");
                startActivity(i1);
            }
        });

        // Every social row follows the same pattern: the Add label opens InfluncerActivity with
        // that network's type string, and any other text is parsed as a URI and opened with
        // ACTION_VIEW. If no app can open that URI, startActivity throws, and the exception is
        // only logged.
        txt_instagram.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (txt_instagram.getText().toString().trim().equalsIgnoreCase("Add")) {
                    Intent i1 = new Intent(getActivity(), InfluncerActivity.class);
                    i1.putExtra("type", "" + getString(R.string.instagram));
                    startActivity(i1);
                } else {
                    try {
                        String url = "" + txt_instagram.getText().toString();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        txt_facebook.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (txt_facebook.getText().toString().trim().equalsIgnoreCase("Add")) {
                    Intent i1 = new Intent(getActivity(), InfluncerActivity.class);
                    i1.putExtra("type", "" + getString(R.string.facebook));
                    startActivity(i1);
                } else {

                    try {
                        String url = "" + txt_facebook.getText().toString();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        txt_twitter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (txt_twitter.getText().toString().trim().equalsIgnoreCase("Add")) {
                    Intent i1 = new Intent(getActivity(), InfluncerActivity.class);
                    i1.putExtra("type", "" + getString(R.string.twitter));
                    startActivity(i1);
                } else {
                    try {
                        String url = "" + txt_twitter.getText().toString();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        txt_youtube.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (txt_youtube.getText().toString().trim().equalsIgnoreCase("Add")) {
                    Intent i1 = new Intent(getActivity(), InfluncerActivity.class);
                    i1.putExtra("type", "" + getString(R.string.youtube));
                    startActivity(i1);
                } else {
                    try {
                        String url = "" + txt_youtube.getText().toString();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Follows the same pattern as the rows above, passing the other type string.
        txt_other.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (txt_other.getText().toString().trim().equalsIgnoreCase("Add")) {
                    Intent i1 = new Intent(getActivity(), InfluncerActivity.class);
                    i1.putExtra("type", "" + getString(R.string.other));
                    startActivity(i1);
                } else {
                    try {
                        String url = "" + txt_other.getText().toString();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        txt_smule.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (txt_smule.getText().toString().trim().equalsIgnoreCase("Add")) {
                    Intent i1 = new Intent(getActivity(), InfluncerActivity.class);
                    i1.putExtra("type", "" + getString(R.string.smule));
                    startActivity(i1);
                } else {
                    try {
                        String url = "" + txt_smule.getText().toString();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);

        detailsLayout = (LinearLayout) view.findViewById(R.id.details_Layout);
        galleryVideoLayout = (LinearLayout) view.findViewById(R.id.galery_layout_video);
        personalDetailLayout = (LinearLayout) view.findViewById(R.id.personal_detail_lyt);
        personalDetailView = (View) view.findViewById(R.id.pers_det_view);
        publicUrlLayout = (LinearLayout) view.findViewById(R.id.publicurl_lyt);
        // A static flag on MainActivityNew equal to 1 allows editing, but only when the intent's
        // user_id equals the stored UserId, e.g. user_id 42 with UserId 42 is editable and user_id
        // 43 is not. If the extras are missing or user_id is null, the catch makes the screen
        // editable.
        if (MainActivityNew.is_editable.equalsIgnoreCase("1")) {
            try {
                talentId = getActivity().getIntent().getExtras().getString("user_id");
                categoryId = getActivity().getIntent().getExtras().getString("cat_id");
                isEditable = talentId.equals(new AppSettings(getActivity()).getString("UserId"));
            } catch (Exception e) {
                e.printStackTrace();
                isEditable = true;
            }
            txt_desc_header.setText("About me");
        } else {
            // Outside edit mode the extras are read without a guard, so the host intent must carry
            // them or onCreateView throws.
            talentId = getActivity().getIntent().getExtras().getString("user_id");
            categoryId = getActivity().getIntent().getExtras().getString("cat_id");
            txt_desc_header.setText("About me");
            isEditable = false;
        }

        ImageView addOther = (ImageView) view.findViewById(R.id.add_desc);
        // The host activity starts the description editor with request code 2, which
        // onActivityResult also treats as a refetch trigger when the result is forwarded.
        addOther.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(getActivity(), HeadlineSummaryNew.class);
                    in.putExtra("type", "About me");
                    in.putExtra("id", "0");
                    getActivity().startActivityForResult(in, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        educationListView = (ListView) view.findViewById(R.id.edu_listview);
        TextView addEducation = (TextView) view.findViewById(R.id.add_edu);
        // New education entries use id 0 and request code ADD_RECORD; edits of existing entries go
        // through onSuccess with the course id instead.
        addEducation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(getActivity(), HeadlineSummaryNew.class);
                    in.putExtra("type", "Education");
                    in.putExtra("id", "0");
                    getActivity().startActivityForResult(in, ADD_RECORD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView addpersonalDetails = (ImageView) view.findViewById(R.id.add_pdetails);
        // Opens BioPersonalContact with constant extras and no request code, so this fragment does
        // not refetch on return.
        addpersonalDetails.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(getActivity(), BioPersonalContact.class);
                    in.putExtra("name", "Sample");
                    in.putExtra("Mobile", "0000000000");
                    in.putExtra("category", "actor");
                    in.putExtra("location", "mumbai");
                    in.putExtra("gender", "male");
                    in.putExtra("email", "sample.user@mail.example");
                    in.putExtra("dob", "01-12-1524");
                    in.putExtra("publicurl", "0");
                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Viewers who are not the owner lose every add control and the personal detail section;
        // INVISIBLE keeps the description button's space, while GONE collapses the other views.
        if (!isEditable) {
            addOther.setVisibility(View.INVISIBLE);
            addEducation.setVisibility(View.GONE);
            personalDetailLayout.setVisibility(View.GONE);
            personalDetailView.setVisibility(View.GONE);
        }
        // A model kept from an earlier view is rebound without a network call; otherwise the first
        // fetch fills it.
        if (bioModel == null) {
            fetchDataFromServer();
        } else {
            bindData();
        }
        try {
            // Reports the screen visit to analytics through the application's shared tracker; a
            // failure is logged and does not affect the returned view.
            application = (AppController) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_bio), "BioFragmentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inflates one details section and appends it to mainDetailArrayLayout. replacePos must be a
     * valid index into bioModel.details, because the header message and the add button's
     * section_id are read from that entry. Any exception drops this section and is logged.
     */
    public void DisplayRow(JSONArray Mydata, LinearLayout mainDetailArrayLayout, String DetailsTypeName, int replacePos) {

        try {
            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View MynewArray = li.inflate(R.layout.list_bio_details_adapter, mainDetailArrayLayout, false);
            // The section name becomes the row's tag, and the add button carries replacePos so
            // that its handler can find its own section.
            MynewArray.setTag(DetailsTypeName);

            ListView dateList = (ListView) MynewArray.findViewById(R.id.other_listview);
            TextView titleText = (TextView) MynewArray.findViewById(R.id.add_other_txt);
            TextView namemessage = (TextView) MynewArray.findViewById(R.id.message_no_listv_txt);
            titleText.setText(Utils.getCapitalize(DetailsTypeName.toLowerCase()));

            titleText.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_color));

            if (DetailsTypeName.equalsIgnoreCase("work preference")) {
            } else if (DetailsTypeName.equalsIgnoreCase("skills")) {
            }

            ImageView addOther = (ImageView) MynewArray.findViewById(R.id.add_other);
            addOther.setTag(replacePos);

            // A non-empty Message from the section's JSON is shown above the list, lowercased and
            // passed through Utils.getCapitalize; an empty one hides the message view.
            String namemessage_text = bioModel.details.get(replacePos).getString("Message");
            if (namemessage_text.equalsIgnoreCase("")) {
                namemessage.setVisibility(View.GONE);
            } else {
                namemessage.setVisibility(View.VISIBLE);
                namemessage.setText(Utils.getCapitalize(namemessage_text.toLowerCase()));
                namemessage.setTextColor(getResources().getColor(R.color.light_place_holder));
            }

            if (!isEditable) {
                addOther.setVisibility(View.INVISIBLE);
            } else {
                addOther.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The position is read back from the view tag rather than from a loop
                            // variable, so it always matches the section index given to
                            // DisplayRow.
                            int pos = Integer.parseInt(v.getTag().toString());
                            String section_id = bioModel.details.get(pos).getString("section_id");
                            Intent in = new Intent(getActivity(), PortfolioDetailsOthers.class);
                            in.putExtra("section_id", section_id);
                            in.putExtra("id", new AppSettings(getActivity()).getString("MY_CAT_ID"));
                            in.putExtra("name", DetailsTypeName);
                            // Because the activity starts the request, the result reaches the
                            // host activity; this fragment's onActivityResult runs only if the
                            // activity forwards it.
                            getActivity().startActivityForResult(in, ADD_RECORD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            List<BioAnther> bioAnthers = new ArrayList<>();

            // Each object in the array is flattened into one key/value row per property, e.g.
            // [{"a":"1","b":"2"},{"c":"3"}] yields three rows, a=1, b=2 and c=3, in a single list.
            for (int i = 0; i < Mydata.length(); i++) {
                JSONObject object = new JSONObject(Mydata.getJSONObject(i).toString());
                Iterator<?> keys = object.keys();
                while (keys.hasNext()) {
                    BioAnther bioAnther = new BioAnther();
                    String key = (String) keys.next();
                    bioAnther.Key = key;
                    bioAnther.value = object.getString(key);
                    bioAnthers.add(bioAnther);
                }
            }

            PortfolioOtherAdapter adapter = new PortfolioOtherAdapter(getActivity(), bioAnthers);
            adapter.types = DetailsTypeName;
            dateList.setAdapter(adapter);
            // The row is attached only after its adapter is set, so any earlier exception leaves
            // this section out entirely.
            mainDetailArrayLayout.addView(MynewArray);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Rebuilds every detail section from bioModel.details; removeAllViews stops a refetch from
     * stacking duplicate sections. An entry with no key other than section_id, Message and Error
     * is skipped, but the loop index is still passed, so replacePos stays aligned with
     * bioModel.details. If the chosen key's value is not an array, getJSONArray throws and the
     * catch ends the whole loop.
     */
    public void bindDetailsData() {
        try {
            detailsLayout.removeAllViews();
            for (int i = 0; i < bioModel.details.size(); i++) {
                JSONObject jsonObject = bioModel.details.get(i);
                JSONArray subJSONArray = null;
                Iterator<?> keys = jsonObject.keys();
                String key = "";
                // The first key that is not metadata names the section and holds its rows
                while (keys.hasNext()) {
                    key = (String) keys.next();
                    if (!key.equalsIgnoreCase("section_id") && !key.equalsIgnoreCase("Message") && !key.equalsIgnoreCase("Error")) {
                        subJSONArray = jsonObject.getJSONArray(key);
                        break;
                    }
                }
                if (subJSONArray != null) {
                    DisplayRow(subJSONArray, detailsLayout, key, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a DeleteCourse request for the education entry at position, using its course_id and
     * the signed-in UserId. The DELETE_RECORD reply triggers a full refetch rather than removing
     * the row locally. JSON errors are swallowed, so nothing is sent when building the request
     * fails.
     */
    public void deleteDataFromService(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "DeleteCourse");
            jsonObject.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            jsonObject.put("id", bioModel.educations.get(position).course_id);
            update_on_server(jsonObject.toString(), DELETE_RECORD);
        } catch (Exception e) {
        }
    }

    /**
     * Requests the bio of talentId in categoryId on behalf of the stored UserId; the FETCH_DATA
     * reply is parsed in onTaskCompleteWithSuccess.
     */
    public void fetchDataFromServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "bio");
            jsonObject.put("talent_id", talentId);
            jsonObject.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            jsonObject.put("cat_id", categoryId);
            update_on_server(jsonObject.toString(), FETCH_DATA);
        } catch (Exception e) {
        }
    }

    /**
     * Puts each clickableSpans[i] over the first occurrence of links[i] in the current text. The
     * arrays must be the same length, and every link must occur in the text, because indexOf
     * otherwise returns -1 and setSpan throws for that range. The spannable is built once before
     * the loop, so each pass sets the same text again with one more span.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Empty, so callback errors leave the screen unchanged.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * Empty; adapter events arrive through the position-based onSuccess further down.
     */
    @Override
    public void onSuccess(String taskType) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String taskType) {
        // The model is replaced only when a fetch parses, so empty results and delete responses
        // keep the loaded data, and a failed first fetch leaves bioModel null for a later refetch.
        BioModel model = new BioModel();
        // A null or empty result counts as no response and only shows a toast, whatever the task
        // type.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
        } else if (taskType.equalsIgnoreCase(FETCH_DATA)) {
            try {
                // doParse fills the new model; a false return keeps the old model and shows the
                // parser's Message in an alert.
                if (model.doParse(result)) {
                    bioModel = model;
                    bindData();
                } else {
                    Utils.alertwith_image_dialog(getActivity(), model.Message, "", R.drawable.cross);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (taskType.equalsIgnoreCase(DELETE_RECORD)) {
            fetchDataFromServer();
        }
    }

    /**
     * Empty: a failed request leaves the current model and views as they were.
     */
    @Override
    public void onTaskCompleteWithError(String error, String taskType) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 trigger a refetch whatever the resultCode, so a cancelled editor
        // also reloads the profile.
        if (requestCode == ADD_RECORD || requestCode == 2) {
            fetchDataFromServer();
        }
    }

    public void update_on_server(String data, String taskType) {
        // APIHandler receives this fragment as listener together with the task type, which comes
        // back unchanged to onTaskCompleteWithSuccess to choose the follow-up.
        APIHandler asyncTask = new APIHandler(getActivity(), data, BioFragmentNew.this, true, taskType, "Please wait...");
        // The delayed close is posted through a Handler built with no arguments, which uses the
        // calling thread's Looper, so update_on_server must run on a thread that has one, such as
        // the main thread.
        asyncTask.execute("https://api.example/api/Va5");
        // Close the progress dialog after 30 seconds
        new Handler().postDelayed(() -> asyncTask.close_progrsdialog(), 30000);
    }

    @Override
    public void onSuccess(int position, String type) {
        // The edit type opens the education editor for the entry's course_id under ADD_RECORD; any
        // other type deletes the entry, e.g. a delete at position 2 sends the course_id of
        // bioModel.educations.get(2).
        if (type.equalsIgnoreCase("edit")) {
            Intent intent = new Intent(getActivity(), HeadlineSummaryNew.class);
            intent.putExtra("type", "Education");
            intent.putExtra("id", bioModel.educations.get(position).course_id);
            getActivity().startActivityForResult(intent, ADD_RECORD);
        } else {
            deleteDataFromService(position);
        }
    }
}
