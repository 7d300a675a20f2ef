/*
 * Shows a stepped confirmation after a job application and picks one of three layouts from the
 * stored premium flag and the static traction marker. A premium user with an empty marker sees the
 * applicant count and a browse-jobs button. A marker of "2" marks the account premium and shows
 * the upgraded steps. Everyone else is offered a premium account. The submit button reads its own
 * label to decide where to go: it sets traction to "1" before opening GoPremium, or clears it
 * before opening the job list. Because traction is static, its value outlives this activity and
 * steers the layout the next time the screen is created.
 */
package com.dravirio.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dravirio.android.fragment.RatingFragment;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;

public class ApplyJobOnSuccessNew extends CommonSlidingMenuActivity {

    Bundle extras;
    ImageView stepOneImage, stepTwoImage;
    LinearLayout stepTwoLayout, stepThreeLayout;
    SpannableString redLineMessage;
    String portfolioCompleteness = "";
    String applicantCount = "";
    String categoryName = "";
    String applicantCountTotal = "";
    /**
     * Static, so every instance shares it for the life of the process. Only "" and "2" select a
     * layout directly in getids, and "1" is set on leaving for GoPremium.
     */
    public static String traction = "";
    TextView getPremiumText, congratText, otherJobText, increaseText, sendText;

    private final String similarJob = "similarJobs";


    /**
     * Reads extras only when a "message" extra exists, finds the views, wires both buttons, then
     * picks the layout. Views must be found before redLineColor runs, because it writes into
     * getPremiumText.
     */
    private void getids() {

        extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("message")) {
            portfolioCompleteness = extras.getString("portfolio_completeness");
            applicantCount = extras.getString("job_applicant");
            categoryName = extras.getString("cat_name");
            applicantCountTotal = extras.getString("job_applicant_count");
        }
        stepOneImage = (ImageView) findViewById(R.id.step_one_img);
        stepTwoImage = (ImageView) findViewById(R.id.image_step_two_img);
        stepTwoLayout = (LinearLayout) findViewById(R.id.step_two_layout);
        stepThreeLayout = (LinearLayout) findViewById(R.id.step_three_lay);
        getPremiumText = (TextView) findViewById(R.id.get_pre_txt);
        congratText = (TextView) findViewById(R.id.congrat_txt);
        otherJobText = (TextView) findViewById(R.id.other_job_txt);
        increaseText = (TextView) findViewById(R.id.increase_txt);
        sendText = (TextView) findViewById(R.id.send_txt);

        redLineColor();


        LinearLayout slidingToggleLayout = (LinearLayout) findViewById(R.id.linear_for_slider);

        slidingToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();

            }
        });
        LinearLayout submit = findViewById(R.id.submit_lyt);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set by getids doubles as the mode, since only the non-premium layout
                // sets "get premium account".
                if (sendText.getText().toString().trim().equalsIgnoreCase("get premium account")) {
                    traction = "1";
                    startActivity(new Intent(ApplyJobOnSuccessNew.this, GoPremium.class));
                } else {
                    traction = "";
                    Intent intent = new Intent(ApplyJobOnSuccessNew.this, AppliedShortListedRecomendedJobs.class);
                    intent.putExtra("name", "jobs for you");
                    startActivity(intent);

                }
            }
        });

        // A premium user whose traction is "1" fails this test and, not being "2", falls through
        // to the premium offer.
        if (new AppSettings(this).getString("IS_PREMIMUM").equalsIgnoreCase("yes") && traction.equalsIgnoreCase("")) {

            stepTwoLayout.setVisibility(View.GONE);
            stepThreeLayout.setVisibility(View.GONE);
            sendText.setText("browse jobs");
            stepOneImage.setImageResource(R.drawable.success_apply);
            otherJobText.setText(applicantCount + " other artists have also applied for this job");


        } else if (traction.equalsIgnoreCase("2")) {
            // Persists the upgrade, so later reads of IS_PREMIMUM return "yes" and the premium
            // layout is chosen.
            new AppSettings(this).saveString("IS_PREMIMUM", "yes");
            stepTwoLayout.setVisibility(View.VISIBLE);
            stepThreeLayout.setVisibility(View.VISIBLE);
            sendText.setText("browse jobs");
            stepOneImage.setImageResource(R.drawable.success_apply_min);
            stepTwoImage.setImageResource(R.drawable.success_apply_min);
            stepTwoImage.setVisibility(View.VISIBLE);
            congratText.setVisibility(View.GONE);
            otherJobText.setVisibility(View.GONE);
            increaseText.setVisibility(View.GONE);
            // Overwrites the red-highlighted heading that redLineColor set earlier in getids.
            getPremiumText.setText("YOUR ACCOUNT IS UPGRADED TO PREMIUM");


        } else {

            stepTwoLayout.setVisibility(View.VISIBLE);
            stepThreeLayout.setVisibility(View.GONE);
            sendText.setText("get premium account");
            stepOneImage.setImageResource(R.drawable.success_apply);
            stepTwoImage.setVisibility(View.GONE);
            otherJobText.setText(applicantCount + " other artists have also applied for this job");
            redLineColor();


        }
    }


    /**
     * "GET A " is six characters long, so the span 6..13 colours only "PREMIUM" red.
     */
    private void redLineColor() {
        redLineMessage = new SpannableString("GET A PREMIUM ACCOUNT WITH US");
        redLineMessage.setSpan(new ForegroundColorSpan(Color.RED), 6, 13, 0);
        getPremiumText.setText(redLineMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_job_on_success_new);
        // getids runs before getSlidingMenu. Its toggle listener touches slidingMenu only when it
        // is clicked.
        getids();
        getSlidingMenu();
        getid();
        try {
            // Any exception while checking or showing the rating dialog is swallowed, so the
            // screen still opens.
            if (Utils.RatingPopCond(appSettings, true)) {
                FragmentManager fm = getSupportFragmentManager();
                RatingFragment alertDialog = RatingFragment.newInstance("Some Title", null);
                alertDialog.show(fm, "fragment_edit_name");
            }
        } catch (Exception e) {
        }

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
