/*
 * Runs the screen shown after a job application succeeds: it shows success messages passed in the
 * launching intent, lists similar jobs below a header, and shows a red or yellow payment banner in
 * that header. It can also ask the user to confirm their mobile number and verify a new one by
 * OTP. Every request goes through update_on_server with a tag, and onTaskCompleteWithSuccess uses
 * that tag to pick how to handle the reply. The phone number dialog and the OTP dialog share the
 * popupDialog and phone fields, so the reply handlers act on whichever dialog is currently open.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dravirio.android.adapter.ApplieedShortlistedRecomendedAllAdapter;
import com.dravirio.android.delegate.BackActivityRefresh;
import com.dravirio.android.fragment.RatingFragment;
import com.dravirio.android.model.AppliedShortlistRecomendedArraylist;
import com.dravirio.android.util.CustomTypefaceSpan;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

public class ApplyJobOnSuccessNew2 extends CommonSlidingMenuActivity implements BackActivityRefresh, Alert_return_interface {

	/**
	 * Filled from the success_title and success_msg extras, but the Msg1 and Msg2 values read
	 * later in onCreate decide what the header finally shows.
	 */
	private String str_success_msg;
	private String str_succes_title;

	ListView similarJobListView;
	/**
	 * Holds the last parsed similar-jobs reply; the item click listener reads its job list to find
	 * which job was tapped.
	 */
	AppliedShortlistRecomendedArraylist recommendedJobs;
	ApplieedShortlistedRecomendedAllAdapter recommendedJobsAdapter;
	LinearLayout sliderLayout;
	Bundle intentExtras;
	TextView viewApplyText;
	/**
	 * Tag for the similar-jobs request, matched without case in onTaskCompleteWithSuccess.
	 */
	private final String similarJob = "similarJobs";

	private LinearLayout lnl_yellow;
	private TextView txt_yellow_head, txt_yellow_botom;
	private CardView lnl_cnt_payemnt;
	private LinearLayout redCardLayout;
	private FrameLayout frame_red;
	private ImageView img_background;
	private TextView txt_offer_msg, txt_success_msg, txt_succes_title;
	String portfolioCompleteness = "", jobApplicant = "";
	String categoryName = "";
	/**
	 * phone starts as the Phone extra and is replaced by the number saved in the edit dialog; the
	 * RESENDOTP reply passes it to the OTP dialog.
	 */
	private String verifyMobile = "",phone="";
	/**
	 * Public so the RESENDOTP handler can compare it with the open dialog's field and tell the OTP
	 * dialog apart from the contact dialog.
	 */
	public EditText otpEdittext;
	/**
	 * Only one dialog is kept: alertPopUp and alertforotp both overwrite this field, and the reply
	 * handlers cancel whatever it holds.
	 */
	Dialog popupDialog;
	String firstMessage = "";
	String secondMessage = "";
	String thirdMessage = "";
	private Tracker mTracker;
	/**
	 * Opens the membership renewal screen; it is the span handed to makeLinks for the yellow
	 * card's " Click here " text.
	 */
	ClickableSpan renewalClickSpan = new ClickableSpan() {
		@Override
		public void onClick(View textView) {
			Intent intent = new Intent(ApplyJobOnSuccessNew2.this, RenewalMemberActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Callback from Alert_return_interface; onCreate registers this activity through
	 * Utils.AlertDialog_for_premium. Only the "premium" type does anything: it clears
	 * ApplyJobOnSuccessNew.traction and opens GoPremium. The return value is always null.
	 */
	@Override
	public String Data(String tpye, String data) {

		if (tpye.equalsIgnoreCase("premium")){

			ApplyJobOnSuccessNew.traction="";
			startActivity(new Intent(ApplyJobOnSuccessNew2.this, GoPremium.class));
		}
		return null;
	}
	/**
	 * Shows the current mobile number read-only and offers two paths. Edit, then Save, sends a
	 * resend-OTP request for the typed number. "Do not change" sends a timestamp update instead.
	 */
	public void alertPopUp(Activity activity, String mobileNo) {

		popupDialog = new Dialog(activity);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(R.layout.chage_contact_popup);
		popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupDialog.setCancelable(true);
		// Back can close the dialog, but a touch outside it cannot.
		popupDialog.setCanceledOnTouchOutside(false);
		final TextView edittxt = (TextView) popupDialog.findViewById(R.id.edit_txt);

		final TextView donot_change_txt = (TextView) popupDialog.findViewById(R.id.donot_change_txt);
		final TextView textView1_heading = (TextView) popupDialog.findViewById(R.id.textView1_heading);
		TextView textView2_body = (TextView) popupDialog.findViewById(R.id.textView2_body);
		TextView textView_login = (TextView) popupDialog.findViewById(R.id.textView_login);
		textView1_heading.setText("Have you updated your contact details?");
		textView2_body.setText("Recruiters will try to reach you on the following number. If this is not your current number, please upadate now.");
		textView_login.setText("You can edit your contact details later by using your account page.");
		final EditText emailid = (EditText) popupDialog.findViewById(R.id.edittext_emailid);
		emailid.setHint("Mobile No");
		// The number stays locked until the user taps Edit, which makes the field editable and
		// turns the same control into Save.
		emailid.setEnabled(false);
		emailid.setText(mobileNo);
		edittxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (edittxt.getText().toString().trim().equalsIgnoreCase("Edit")) {
					emailid.setEnabled(true);
					edittxt.setText("Save");


				} else {
					String email = emailid.getText().toString();
					// Only length is checked. A 9-digit entry shows an error dialog; 10 or more
					// characters start the resend request.
					if ((email.length()<10)) {
						Utils.alertwith_image_dialog(ApplyJobOnSuccessNew2.this,"Please enter valid phone number","",R.drawable.cross);
					} else {
						callserviceForOtpReSend(email);
						// Remembered so that a successful RESENDOTP reply opens the OTP dialog for
						// this new number, not the one first shown.
						phone=email;
					}


				}

			}
		});
		// A successful reply to this request cancels the dialog and shows the server message as a
		// toast.
		donot_change_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callserviceFortimestampmobileupdate();
			}
		});

		popupDialog.show();
	}
	/**
	 * Replaces popupDialog with an OTP entry dialog for mobileno. okButton acts as the resend
	 * control and textcancel as the verify control, whatever their ids say.
	 */
	public void alertforotp(Activity activity, String msg,String mobileno) {

		popupDialog = new Dialog(activity);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		popupDialog.setContentView(R.layout.alertforotpend);
		popupDialog.setCancelable(true);
		popupDialog.setCanceledOnTouchOutside(false);
		final Button okButton = (Button) popupDialog
				.findViewById(R.id.textView_cancel);
		final Button textcancel = (Button) popupDialog.findViewById(R.id.textView_send);
		TextView headertxt = (TextView) popupDialog.findViewById(R.id.textView1);
		TextView bodytxt = (TextView) popupDialog.findViewById(R.id.textView2);
		final TextView textLogin = (TextView) popupDialog.findViewById(R.id.textView_login);
		headertxt.setText("jobhub");
		bodytxt.setText(msg);
		okButton.setText("resend OTP");
		textcancel.setText("verify");
		textLogin.setVisibility(View.INVISIBLE);
		otpEdittext = (EditText) popupDialog.findViewById(R.id.edittext_emailid);
		textLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
	                 Intent intent = new Intent(ApplyJobOnSuccessNew2.this, SignActivity.class);
	                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
	                 | Intent.FLAG_ACTIVITY_NEW_TASK
	                 | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	                 startActivity(intent);
                 }
		});

		ImageView close = popupDialog.findViewById(R.id.img_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupDialog.dismiss();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View view) {
				// Locks resend for 30 seconds (30000 ms) and greys the text so the user cannot
				// request OTPs back to back. The posted runnable then unlocks it and restores the
				// red text.
				okButton.setClickable(false);
				callserviceForOtpReSend(mobileno);

				okButton.setEnabled(false);
				okButton.invalidate(); /* render the button as disabled */
				okButton.setTextColor(Color.parseColor("#999999"));
				okButton.postDelayed(new Runnable() {
					public void run() {
						try {
							okButton.setEnabled(true);
							okButton.setClickable(true);
							okButton.invalidate(); /* render the button as enabled */
							okButton.setTextColor(Color.parseColor("#e6333b"));
						} catch (Exception e) {
						}
					}
				}, 30000);


			}
		});

		textcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// An empty field is refused with a toast. Otherwise the trimmed OTP is sent with
				// the number this dialog was opened for.
				if (otpEdittext.getText().toString().length() < 1) {
					Toast.makeText(ApplyJobOnSuccessNew2.this, "otp is required", Toast.LENGTH_LONG).show();
				} else {
					callserviceForOtpSend(otpEdittext.getText().toString().trim(),mobileno);
				}
			}
		});



		popupDialog.show();
	}

	@Override
	public void backData(boolean isrefresh) {

	}

	public void onGoBack() {

	}
	/**
	 * Asks for similar jobs for the stored UserId. If building the JSON throws, no request is sent
	 * and nothing is shown.
	 */
	public void callServiceForfetchRecommended() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("apicall", "SimilarJobList");
			jsonobject.put("user_id", new AppSettings(ApplyJobOnSuccessNew2.this).getString("UserId"));
			update_on_server(jsonobject.toString(), similarJob);
		} catch (Exception e) {

		}
	}

	/**
	 * Also the first step of changing the number: a successful reply opens the OTP dialog.
	 */
	public void callserviceForOtpReSend(String mobile) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("apicall", "resendOtp");
			jsonobject.put("user_id", new AppSettings(ApplyJobOnSuccessNew2.this).getString("UserId"));
			jsonobject.put("phone", mobile);
			update_on_server(jsonobject.toString(), "RESENDOTP");
		} catch (Exception e) {

		}
	}

	public void callserviceForOtpSend(String otp,String mobile) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("apicall", "verifyOtp");
			jsonobject.put("user_id", new AppSettings(ApplyJobOnSuccessNew2.this).getString("UserId"));
			jsonobject.put("otp", otp);
			jsonobject.put("phone", mobile);
			update_on_server(jsonobject.toString(), "VERIFYOTP");
		} catch (Exception e) {

		}
	}

	/**
	 * Sent when the user keeps the current number, so the server can record the confirmation.
	 */
	public void callserviceFortimestampmobileupdate() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("apicall", "timestampmobileupdate");
			jsonobject.put("user_id", new AppSettings(ApplyJobOnSuccessNew2.this).getString("UserId"));

			update_on_server(jsonobject.toString(), "TimeStampMobileUpdate");
		} catch (Exception e) {

		}
	}

	/**
	 * Sends each reply to the branch for its tag. Each branch catches its own exceptions, so a
	 * malformed reply never crashes the screen.
	 */
	@Override
	public void onTaskCompleteWithSuccess(String result, String apiType) {
		if (apiType.equalsIgnoreCase(similarJob)) {
			try {
				Gson gson = new Gson();
				recommendedJobs = gson.fromJson(result, AppliedShortlistRecomendedArraylist.class);
				// An error reply shows a dialog that finishes the activity; the banner parsing
				// below still runs either way.
				if (!recommendedJobs.getError().equalsIgnoreCase("true")) {
					Constant.check_dashb=true;
					// The header's view-apply text is hidden when the list is empty, which
					// overrides the visibility onCreate set from Msg3.
					if (recommendedJobs.getJobList().isEmpty()) {
						viewApplyText.setVisibility(View.GONE);
					} else {
						viewApplyText.setVisibility(View.VISIBLE);
					}
					recommendedJobsAdapter = new ApplieedShortlistedRecomendedAllAdapter(
							ApplyJobOnSuccessNew2.this, this, recommendedJobs, true, "recommended jobs", this);
					similarJobListView.setAdapter(recommendedJobsAdapter);
				} else {
					Utils.alertwith_image_dialog_with_finish(ApplyJobOnSuccessNew2.this, recommendedJobs.getMessage(), "", 0);

				}


				// The banner is parsed again from the raw JSON because the Gson model is not used
				// for it.
				try {

					JSONObject mJsonObject = new JSONObject(result);
					JSONObject mJsonObjectPaymentBanner = mJsonObject.optJSONObject("PaymentBanner");
					// If PaymentBanner is missing, optJSONObject gives null and this call throws,
					// so control lands in the catch that hides the banners.
					JSONObject mJsonObjectredcard = mJsonObjectPaymentBanner.optJSONObject("RedCard");

					// A RedCard wins over a YellowCard: the image and message are shown and the
					// yellow card is hidden.
					if (mJsonObjectredcard!= null){

						Picasso.with(ApplyJobOnSuccessNew2.this).load(mJsonObjectredcard.optString("banner_url")).noFade().into(img_background);
						txt_offer_msg.setText(mJsonObjectredcard.optString("msg"));
						redCardLayout.setVisibility(View.VISIBLE);
						lnl_yellow.setVisibility(View.GONE);

						lnl_cnt_payemnt.setVisibility(View.VISIBLE);

					}
					else {
						// A missing YellowCard throws here too, which also ends in the catch
						// below.
						JSONObject mJsonObjectyellocard = mJsonObjectPaymentBanner.optJSONObject("YellowCard");

						txt_yellow_head.setText(mJsonObjectyellocard.optString("msg"));
						redCardLayout.setVisibility(View.GONE);
						lnl_cnt_payemnt.setVisibility(View.VISIBLE);
						lnl_yellow.setVisibility(View.VISIBLE);
						// makeLinks looks for " Click here " inside the yellow bottom text. If the
						// text lacks it, setSpan throws and the catch hides every banner.
						String[] separated = new String[1];
						separated[0] =" Click here ";
						ClickableSpan[] clickableSpans = new ClickableSpan[1];
						clickableSpans[0] = renewalClickSpan;

						makeLinks(txt_yellow_botom, separated, clickableSpans);

					}
				}
				catch (Exception e){
					// no usable payment banner: hide all banner views
					lnl_cnt_payemnt.setVisibility(View.GONE);
					redCardLayout.setVisibility(View.GONE);
					lnl_yellow.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (apiType.equalsIgnoreCase("RESENDOTP")) {
			try {

				String error = "";
				JSONObject jsonObject = new JSONObject(result);
				error = jsonObject.getString("Error");

				if (error.equalsIgnoreCase("false")) {
					// On success, any open dialog is replaced by a fresh OTP dialog. A resend from
					// the OTP dialog itself keeps that dialog, with its resend button still locked.
					if (popupDialog.isShowing() && popupDialog.findViewById(R.id.edittext_emailid) == otpEdittext)
						return;
					if (popupDialog.isShowing())
						popupDialog.cancel();

					alertforotp(ApplyJobOnSuccessNew2.this, "we have sent you an SMS with a one time password. please enter the one time password below to verify and update your mobile number.", phone);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (apiType.equalsIgnoreCase("VERIFYOTP")) {
			try {

				String error = "";
				String message = "";
				JSONObject jsonObject = new JSONObject(result);
				error = jsonObject.getString("Error");

				if (error.equalsIgnoreCase("false")) {
					if (popupDialog.isShowing())
						popupDialog.cancel();
					message = jsonObject.optString("Message");
					Toast.makeText(ApplyJobOnSuccessNew2.this, message, Toast.LENGTH_LONG).show();


				} else {
					message = jsonObject.getString("Message");
					Toast.makeText(ApplyJobOnSuccessNew2.this, message, Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (apiType.equalsIgnoreCase("TimeStampMobileUpdate")) {
			try {

				String message = "", error = "";
				JSONObject jsonObject = new JSONObject(result);
				error = jsonObject.getString("Error");
				message = jsonObject.getString("Message");
				if (error.equalsIgnoreCase("false")) {
					if (popupDialog.isShowing())
						popupDialog.cancel();

					message = jsonObject.optString("Message");
					Toast.makeText(ApplyJobOnSuccessNew2.this, message, Toast.LENGTH_LONG).show();


				} else {

					message = jsonObject.getString("Message");
					Toast.makeText(ApplyJobOnSuccessNew2.this, message, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String apiType) {
	}

	/**
	 * Sends postData and reports back to this activity under tag, with a "Please wait..." progress
	 * dialog.
	 */
	public void update_on_server(String postData, String tag) {
		APIHandler handler = new APIHandler(ApplyJobOnSuccessNew2.this, postData, ApplyJobOnSuccessNew2.this, true, tag, "Please wait...");
		handler.execute("https://www.jobhub.example/api/Va5");
		final Handler stop = new Handler();
		// After 30 seconds the progress dialog is closed whether or not a reply has come.
		stop.postDelayed(handler::close_progrsdialog, 30 * 1000);
	}




	/**
	 * Colours each link string red and sets a medium font on it, in the text the view already
	 * holds. A click anywhere on the view opens the renewal screen.
	 */
	public void makeLinks(TextView textView,String[] links,ClickableSpan[] clickableSpans)
	{
		SpannableString spannableString= new SpannableString(textView.getText());
		for(int i=0;i< links.length;i++)
		{
			String link= links[i];
			// Only the first occurrence is styled. For " Click here " (12 characters) found at
			// index 20, the spans cover 20 to 32.
			int startIndexOfLink = textView.getText().toString().indexOf(link);
			spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.col_D10001)),
					startIndexOfLink, startIndexOfLink + link.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			textView.setHighlightColor(Color.TRANSPARENT);
			Typeface ubuntuTypeface = ResourcesCompat.getFont(this,R.font.helveticaneueltstd_md);
			spannableString.setSpan(new CustomTypefaceSpan("", ubuntuTypeface), startIndexOfLink, link.length()+startIndexOfLink,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			// The listener is on the whole TextView, so a tap outside the link text also opens
			// renewal.
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ApplyJobOnSuccessNew2.this, RenewalMemberActivity.class);
					startActivity(intent);
				}
			});
			// The spannable is set back on each pass, and it collects the spans of all earlier
			// links.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(spannableString, TextView.BufferType.SPANNABLE);
		}

	}

	/**
	 * Builds the list header from the intent extras, shows any mobile-number or premium prompt,
	 * and requests similar jobs. It then records the screen view and may offer the rating dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_job_on_success_new2);
		intentExtras = getIntent().getExtras();

		similarJobListView = (ListView) findViewById(R.id.similarjob_listview);

		// The header views are looked up in this inflated layout, not in the activity layout,
		// because they live in the list's header row.
		ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.application_status, similarJobListView, false);

		viewApplyText = (TextView) viewGroup.findViewById(R.id.viewapply_txt);
		txt_success_msg = (TextView) viewGroup.findViewById(R.id.txt_success_msg);
		txt_succes_title = (TextView) viewGroup.findViewById(R.id.txt_succes_title);
		lnl_cnt_payemnt = viewGroup.findViewById(R.id.lnl_cnt_payemnt_alert);
		redCardLayout = viewGroup.findViewById(R.id.lnl_red);
		frame_red = viewGroup.findViewById(R.id.frame_red);
		img_background = viewGroup.findViewById(R.id.img_background);
		txt_offer_msg = viewGroup.findViewById(R.id.txt_offer_msg);
		lnl_yellow = viewGroup.findViewById(R.id.lnl_yellow);
		txt_yellow_head = viewGroup.findViewById(R.id.txt_yellow_head);
		txt_yellow_botom = viewGroup.findViewById(R.id.txt_yellow_botom);

		// Both banner cards clear ApplyJobOnSuccessNew.traction before opening the renewal screen,
		// as the premium callback does.
		redCardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				ApplyJobOnSuccessNew.traction="";

				startActivity(new Intent(ApplyJobOnSuccessNew2.this, RenewalMemberActivity.class));
			}
		});

		lnl_yellow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				ApplyJobOnSuccessNew.traction="";

				startActivity(new Intent(ApplyJobOnSuccessNew2.this, RenewalMemberActivity.class));
			}
		});

		// The header is added here, before the similar-jobs reply sets the adapter. It is not
		// selectable, and it takes list position 0.
		similarJobListView.addHeaderView(viewGroup, null, false);

		sliderLayout = (LinearLayout) findViewById(R.id.linear_for_slider);

		getSlidingMenu();
		getid();

		try {
			mTracker = ((AppController) getApplication()).getDefaultTracker();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (intentExtras != null) {
				if (intentExtras.containsKey("message")) {

					portfolioCompleteness = intentExtras.getString("portfolio_completeness");

					str_succes_title = intentExtras.getString("success_title");
					str_success_msg = intentExtras.getString("success_msg");
					jobApplicant = intentExtras.getString("job_applicant");

					categoryName = intentExtras.getString("cat_name");
					// The apply message is a JSON string under the Constant.JOBAPPLYMSG key. Msg1,
					// Msg2 and Msg3 are required; if one is missing, getString throws and the rest
					// of this block is skipped.
					JSONObject mjsonObject = new JSONObject(intentExtras.getString("" + Constant.JOBAPPLYMSG));
					firstMessage = mjsonObject.getString("Msg1");
					secondMessage = mjsonObject.getString("Msg2");
					thirdMessage = mjsonObject.getString("Msg3");
					boolean isPremium = mjsonObject.optBoolean("isPremium");
					if (isPremium){
						Utils.AlertDialog_for_premium(ApplyJobOnSuccessNew2.this,ApplyJobOnSuccessNew2.this);
					}
				}
				// The confirmation dialog appears only when verifyMobile is "1". It shows the
				// Phone extra, or an empty number if that extra is absent.
				if (intentExtras.containsKey("verifyMobile")) {
					verifyMobile = intentExtras.getString("verifyMobile");
					if (intentExtras.containsKey("Phone")){
						phone =intentExtras.getString("Phone");
					}
					if (verifyMobile.equalsIgnoreCase("1")) {
						alertPopUp(ApplyJobOnSuccessNew2.this,phone);
					}
				}

			}

			if (str_succes_title.trim().equalsIgnoreCase("")) {
				txt_succes_title.setVisibility(View.GONE);
				txt_success_msg.setVisibility(View.GONE);
			} else {
				txt_succes_title.setText(str_succes_title);
				txt_success_msg.setText(str_success_msg);
			}

			// Msg1 and Msg2 replace the success title and message set just above. An empty value
			// hides that line even if a title was set.
			if (firstMessage.equalsIgnoreCase("")) {
				txt_succes_title.setVisibility(View.GONE);
			} else {
				txt_succes_title.setVisibility(View.VISIBLE);
				txt_succes_title.setText(firstMessage);
			}
			if (secondMessage.equalsIgnoreCase("")) {
				txt_success_msg.setVisibility(View.GONE);
			} else {
				txt_success_msg.setVisibility(View.VISIBLE);
				txt_success_msg.setText(secondMessage);
			}
			if (thirdMessage.equalsIgnoreCase("")) {
				viewApplyText.setVisibility(View.GONE);
			} else {
				viewApplyText.setVisibility(View.VISIBLE);
				viewApplyText.setText(thirdMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called after the header is filled, because the reply changes viewApplyText and the
		// banner views inside it.
		callServiceForfetchRecommended();

		sliderLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});

		similarJobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				Intent ino = new Intent(ApplyJobOnSuccessNew2.this, HowAboutPrivacy.class);
				// The header takes position 0, so position 1 maps to job index 0.
				ino.putExtra("job_id", recommendedJobs.getJobList().get(arg2 - 1).getJobId());
				ino.putExtra("job_name", recommendedJobs.getJobList().get(arg2 - 1).getJobTitle());
				startActivity(ino);
			}
		});
		try {
			Utils.gaVisitScreen(mTracker, getString(R.string.ga_job_apply_success),"ApplyJobOnSuccessNew2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		//for rating the application
		Utils.increaseCountermyartis(true,false,false,appSettings);
		// The counter is bumped on every visit to this screen. RatingPopCond then decides from the
		// stored settings whether to show the rating dialog this time.
		boolean isRateUsAvailable= Utils.RatingPopCond(appSettings,false);
		if(isRateUsAvailable){
			FragmentManager fm = getSupportFragmentManager();
			RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title", null);
			editNameDialogFragment.show(fm, "fragment_edit_name");


		}
	}

	/**
	 * Closes the sliding menu if it is open, so the screen is not left with the menu showing.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}
}
