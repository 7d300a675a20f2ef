/*
 * Shows the screen after a job application succeeds. It fills the job title and success message
 * from the launching Intent's extras. It builds styled, partly clickable messages about profile
 * strength or premium membership and about how many others applied. It also requests a list of
 * similar jobs. onCreate reads the count, completeness and category extras into fields before the
 * message builders run, because those builders splice the fields into their text. The similar-jobs
 * request is sent through APIHandler with the tag similarJobs, and onTaskCompleteWithSuccess
 * parses the reply into recommendedJobs, which both the list adapter and the row click handler
 * then read.
 */
package com.dravirio.android;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravirio.android.adapter.ApplieedShortlistedRecomendedAllAdapter;
import com.dravirio.android.delegate.BackActivityRefresh;
import com.dravirio.android.model.AppliedShortlistRecomendedArraylist;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

public class ApplyJobOnSuccess extends CommonSlidingMenuActivity implements BackActivityRefresh {
    TextView jobTitleView, successMessageView, descriptionSecondView, applicantCountView;
    LinearLayout slidingToggleLayout;
    /**
     * Null until a similar-jobs reply parses without an error flag; the row click handler indexes
     * its job list by row position.
     */
    AppliedShortlistRecomendedArraylist recommendedJobs;
    ListView similarJobsList;
    Bundle extras;
    SpannableString clickableMessage, applicantMessage;
    /**
     * Request tag sent with the similar-jobs call and compared again when a reply arrives, so
     * other replies are ignored.
     */
    private final String similarJob = "similarJobs";
    ApplieedShortlistedRecomendedAllAdapter recommendedAdapter;
    /**
     * Empty defaults stand whenever no "message" extra is present, so the emptiness check in
     * onCreate still has a value to test.
     */
    String portfolioCompleteness = "";
    String applicantCount = "";
    String categoryName = "";

    /**
     * Builds clickableMessage according to the stored premium flag. A premium user gets the
     * completeness value spliced in, and the words "update your portfolio" (62..83 for a two-digit
     * value) link to MainActivity. Everyone else gets two links: "premium member now" opens
     * GoPremium, and the email address opens an email helper.
     */
    private void clickableTextto() {
        if (appSettings.getString("IS_PREMIMUM").equalsIgnoreCase("yes")) {


            clickableMessage = new SpannableString("Your current profile strength is "+ portfolioCompleteness +"%. We highly recommend you update your portfolio and increase your chances of getting shortlisted.");
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent inton = new Intent(ApplyJobOnSuccess.this, MainActivity.class);
                    inton.putExtra("user_id", new AppSettings(ApplyJobOnSuccess.this).getString("UserId"));
                    inton.putExtra("cat_id", new AppSettings(ApplyJobOnSuccess.this).getString("MY_CAT_ID"));
                    startActivity(inton);
                    // Finishing here removes this screen, so Back from MainActivity does not
                    // return to it.
                    finish();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the superclass link styling, then forces the underline on.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            };


            // These offsets are counted for a two-digit completeness. With "75", the range 13..36
            // is "profile strength is 75%". Other lengths move every later range by the difference.
            int shift = String.valueOf(portfolioCompleteness).length() - 2;
            // Worked example: completeness "100" gives shift 1, so the red enlarged range becomes
            // 13..37; an empty value gives shift -2 and 13..34.
            clickableMessage.setSpan(new RelativeSizeSpan(1.2f), 13, 36 + shift, 0);//content size
            clickableMessage.setSpan(new ForegroundColorSpan(Color.RED), 13, 36 + shift, 0); // color red

            clickableMessage.setSpan(new StyleSpan(Typeface.BOLD), 62 + shift, 83 + shift, 0);//bold
            // Bold and click share one range; SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing
            // when text is inserted at its edges.
            clickableMessage.setSpan(clickableSpan2, 62 + shift, 83 + shift, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// clickable

        } else {
            clickableMessage = new SpannableString("You can increase your chances to get noticed by recruiters, by becoming a premium member now. Feel free to email us on contactus@stage.example to know more about our premium packages.");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    Utils.send_email_intentsJobApply(ApplyJobOnSuccess.this);

                }
            };

            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ApplyJobOnSuccess.this, GoPremium.class));
                }

            };

            // 119..142 covers exactly the email address. These offsets are fixed, so any wording
            // change before the address must update them.
            clickableMessage.setSpan(clickableSpan, 119, 142, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            clickableMessage.setSpan(new RelativeSizeSpan(1.1f), 119, 142, 0);//content size
            clickableMessage.setSpan(new ForegroundColorSpan(Color.BLUE), 119, 142, 0); // color blue
            clickableMessage.setSpan(new StyleSpan(Typeface.BOLD), 119, 142, 0);
            clickableMessage.setSpan(new UnderlineSpan(), 119, 142, 0);

            // 74..92 covers "premium member now". Tapping it opens GoPremium without finishing
            // this screen.
            clickableMessage.setSpan(clickableSpan1, 74, 92, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            clickableMessage.setSpan(new ForegroundColorSpan(Color.RED), 74, 92, 0); // color red
            clickableMessage.setSpan(new RelativeSizeSpan(1.1f), 74, 92, 0);//content size
            clickableMessage.setSpan(new StyleSpan(Typeface.BOLD), 74, 92, 0);
            clickableMessage.setSpan(new UnderlineSpan(), 74, 92, 0);// underline

        }
    }

    /**
     * Worked example: count "45" makes spanText 12, so 10..12 is bolded black. That is just the
     * number after the ten-character "There are ".
     */
    private void firstLineColor() {
        int spanText=10+ applicantCount.length();
        applicantMessage = new SpannableString("There are " + applicantCount + " other " +  categoryName + " who have also applied for this job.");
        applicantMessage.setSpan(new ForegroundColorSpan(Color.BLACK), 10, spanText, 0);
        applicantMessage.setSpan(new StyleSpan(Typeface.BOLD), 10, spanText, 0);
    }


    private void firstStringColor() {
        applicantMessage = new SpannableString("You must be receiving our periodic Job Alert mails, in case not, please check your spam folder and mark the mails from our portal 'Not Spam'. Also add our e-mail hello@stage.example to your contacts.");
        applicantMessage.setSpan(new ForegroundColorSpan(Color.RED), 161, 181, 0);
        applicantMessage.setSpan(new UnderlineSpan(), 161, 181, 0);
        applicantMessage.setSpan(new StyleSpan(Typeface.BOLD), 161, 181, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_job_on_success);
        extras = getIntent().getExtras();
        successMessageView = (TextView) findViewById(R.id.successmessgae);
        descriptionSecondView = (TextView) findViewById(R.id.descLabelsecont_txt);
        applicantCountView = (TextView) findViewById(R.id.descLabelper_txt);

        jobTitleView = (TextView) findViewById(R.id.jobtitle);
        similarJobsList = (ListView) findViewById(R.id.similarList);
        slidingToggleLayout = (LinearLayout) findViewById(R.id.linear_for_slider);
        getSlidingMenu();

        getid();

        // Every value is read only when a "message" extra exists; otherwise the views keep their
        // layout text and the fields stay empty.
        if (extras != null && extras.containsKey("message")) {
            successMessageView.setText(extras.getString("message"));
            jobTitleView.setText(extras.getString("jobName"));
            portfolioCompleteness = extras.getString("portfolio_completeness");
            applicantCount = extras.getString("job_applicant");
            categoryName = extras.getString("cat_name");
        }

        // The applicant line appears only above 30 applicants: "31" shows it and "30" hides it.
        // With no count, the view keeps its layout visibility.
        if (!applicantCount.isEmpty()) {
            int count = Integer.parseInt(applicantCount);
            if (count > 30) {
                firstLineColor();
                applicantCountView.setVisibility(View.VISIBLE);
                applicantCountView.setText(applicantMessage);
            } else {
                applicantCountView.setVisibility(View.GONE);

            }
        }

        // Must run after the extras are read, because the premium message splices in
        // portfolioCompleteness.
        clickableTextto();
        descriptionSecondView.setText(clickableMessage);
        // Without LinkMovementMethod, the ClickableSpans in the message would not receive taps.
        descriptionSecondView.setMovementMethod(LinkMovementMethod.getInstance());

        callServiceForfetchRecommended();


        slidingToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();

            }
        });


        // Row i maps to index i of recommendedJobs' job list, the same object handed to the
        // adapter. The row's job id and title go to HowAboutPrivacy.
        similarJobsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ApplyJobOnSuccess.this, HowAboutPrivacy.class);
                intent.putExtra("job_id", recommendedJobs.getJobList().get(i).getJobId());
                intent.putExtra("job_name", recommendedJobs.getJobList().get(i).getJobTitle());
                startActivity(intent);

            }
        });
    }


    /**
     * Builds the SimilarJobList request for the stored user id. If building the JSON throws, the
     * exception is swallowed and no request is sent.
     */
    public void callServiceForfetchRecommended() {

        JSONObject job = new JSONObject();
        try {
            job.put("apicall", "SimilarJobList");
            job.put("user_id", new AppSettings(this).getString("UserId"));
            update_on_server(job.toString(), similarJob);
        } catch (Exception ignored) {
        }
    }

    public void update_on_server(String str, String reqType) {
        APIHandler api = new APIHandler(this, str, this, true, reqType, "Please wait...");
        api.execute("https://www.stage.example/api/Va5");
        // The progress dialog is closed 30 seconds after sending, whether or not a reply has come,
        // so a slow reply does not keep it on screen past that.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                api.close_progrsdialog();
            }
        };
        handler.postDelayed(r, 30000);
    }


    @Override
    public void backData(boolean boo) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String reqType) {
        // A reply whose error field is "true" shows the server message in a dialog instead of
        // filling the list. Any exception while parsing is printed, and the list stays unfilled.
        if (reqType.equalsIgnoreCase(similarJob)) {
            try {
                Gson gson = new Gson();
                recommendedJobs = gson.fromJson(result, AppliedShortlistRecomendedArraylist.class);

                if(!recommendedJobs.getError().equalsIgnoreCase("true")) {
                    Constant.check_dashb=true;

                    recommendedAdapter = new ApplieedShortlistedRecomendedAllAdapter(this,this, recommendedJobs,true, "recommended jobs", this);
                    similarJobsList.setAdapter(recommendedAdapter);
                }

                else {
                    Utils.alertwith_image_dialog(ApplyJobOnSuccess.this,recommendedJobs.getMessage(),"",0);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onTaskCompleteWithError(String result,String taskTag) {

    }

    public void onGoBack() {

    }

    /**
     * Closes an open sliding menu when the screen leaves view, so it is not still open on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }
}
