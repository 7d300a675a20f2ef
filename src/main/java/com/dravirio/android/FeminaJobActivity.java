/*
 * Collects a job application: three states from a fixed list, body measurements from
 * server-supplied attribute lists, a citizenship choice and up to three photos, and posts it as
 * JSON. On create the screen requests the attribute lists. The reply fills portfolioData,
 * preselects items flagged as selected and sets how many photos are required. Dropdown popups
 * store choices in selectedIndexes, which saveAndApplyFeminaJob checks and turns into values.
 * Photos are picked through an image intent, saved locally, then uploaded one by one in a callback
 * chain driven by currentImageIndex before the application is sent.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravirio.android.adapter.GenricAdapter;
import com.dravirio.android.model.Displayable;
import com.dravirio.android.model.biodata.AttributeList;
import com.dravirio.android.model.biodata.Item;
import com.dravirio.android.model.biodata.PortfolioothersArrayList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeminaJobActivity extends Activity implements
		AsyncTaskDual<String, String> {

	TextView currentStateView, birthStateView, nativeStateView, heightView, weightView, bustView, waistView, hipsView;
	AppSettings appSettings;
	PortfolioothersArrayList portfolioData;
	RadioGroup nationalityGroup;
	LinearLayout photoLayout1, photoLayout2, photoLayout3;
	LinearLayout photoButton1, photoButton2, photoButton3;
	RelativeLayout applyButton;
	TextView photoLabel1, photoLabel2, photoLabel3;

	/**
	 * One slot per dropdown: 0 birth, 1 current, 2 native, 3 height, 4 weight, 5 waist, 6 bust, 7
	 * hips. Each holds the popup row position, where row 0 is the heading, so a stored value minus
	 * 1 is the index into the real items, and -1 means nothing chosen yet.
	 */
	ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();

	/**
	 * Local file paths of the picked photos, one per photo slot, with "" meaning not picked yet.
	 * onCreate sizes it to three entries.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Server-side paths returned by the upload of each slot, filled in slot order during the
	 * upload chain and sent as the "images" array.
	 */
	ArrayList<String> uploadedImagePaths = new ArrayList<String>();

	/**
	 * How many photo slots must be filled, counting from slot 0. It is reset from the server's
	 * imageCount when the attribute reply arrives.
	 */
	int requiredImageCount = 3;
	/**
	 * Shared by two flows. The photo buttons set it to say which slot a picked image fills, and
	 * the upload chain uses it as its cursor. It therefore must not change while uploadInProgress
	 * is true, which is why the click handler ignores photo buttons then.
	 */
	int currentImageIndex = 0;
	/**
	 * Set while the photo upload chain runs. Apply and photo clicks are ignored until it clears on
	 * success or on any upload error.
	 */
	boolean uploadInProgress = false;

	// ///////////////// For image upload/////////////
	private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;
	/**
	 * Target file for a camera capture, set by prepareOutputUri before the picker opens and read
	 * back in onActivityResult when the result looks like a camera shot.
	 */
	public static Uri outputFileUri;
	private String fname;

	/**
	 * Web-method tag for the final application post, used to route its reply in
	 * onTaskCompleteWithSuccess.
	 */
	public static final String FaminaJobApply = "FaminaJobApply";

	/**
	 * Web-method tag for the attribute-list request, used to route its reply.
	 */
	public static final String AttributeList = "attributeList";


	/**
	 * Routes every click on this screen. Each dropdown opens a popup preselected with its current
	 * slot in selectedIndexes. The three photo buttons pick the slot for the next image.
	 */
	private View.OnClickListener mclick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.currentStateSpinner:
				showPopup("current",
						getText(R.string.currentstate).toString(),
						currentStateView, true, selectedIndexes.get(1));
				break;
			case R.id.birthStateSpinner:

				showPopup("birth", getText(R.string.birthstate).toString(),
						birthStateView, true, selectedIndexes.get(0));
				break;

			case R.id.nativeStateSpinner:

				showPopup("native",
						getText(R.string.nativestate).toString(),
						nativeStateView, true, selectedIndexes.get(2));
				break;

			case R.id.heightSpinner:

				showPopup("height", getText(R.string.height).toString(),
						heightView, false, selectedIndexes.get(3));
				break;

			case R.id.WeightSpinner:

				showPopup("weight", getText(R.string.weight).toString(),
						weightView, false, selectedIndexes.get(4));
				break;

			case R.id.bustSpinner:

				showPopup("bust", getText(R.string.bust).toString(), bustView,
						false, selectedIndexes.get(6));
				break;

			case R.id.waistSpinner:

				showPopup("waist", getText(R.string.waist).toString(),
						waistView, false, selectedIndexes.get(5));
				break;

			case R.id.hipsSpinner:

				showPopup("hips", getText(R.string.hips).toString(), hipsView,
						false, selectedIndexes.get(7));
				break;
			case R.id.applybtn:
				if (!uploadInProgress)
					saveAndApplyFeminaJob();
				break;
			case R.id.photoBtn1:
				if (uploadInProgress)
					break;
				currentImageIndex = 0;
				upload_image();
				break;

			case R.id.photoBtn2:
				if (uploadInProgress)
					break;
				currentImageIndex = 1;
				upload_image();
				break;

			case R.id.photoBtn3:
				if (uploadInProgress)
					break;
				currentImageIndex = 2;
				upload_image();
				break;

			}
		}
	};

	/**
	 * Background used to flag a dropdown that failed validation.
	 */
	private void changeBackgroundColor(TextView view) {
		view.setBackgroundResource(R.drawable.buttonbackgroundcolor);

	}

	/**
	 * Background restored once a value is chosen from the popup.
	 */
	private void changeBackgroundColor2(TextView view) {
		view.setBackgroundResource(R.drawable.serch_job_btn_selector);
	}

	/**
	 * Linear, case-insensitive search of the loaded attribute lists by name. It returns null when
	 * no list matches. portfolioData must already be loaded.
	 */
	private AttributeList getAttruteWithName(String attrName) {
		AttributeList attr = null;
		int size = portfolioData.getAttributeList().size();
		for (int i = 0; i < size; i++) {
			attr = (AttributeList) portfolioData.getAttributeList().get(i);
			if (attr.getAttName().equalsIgnoreCase(attrName)) {
				return attr;
			}
		}

		return null;
	}

	/**
	 * Checks that each required photo slot has a local file. It stops at the first empty slot,
	 * marks its label "required" and returns false without sending anything. With
	 * requiredImageCount 0 the loop is skipped and the application is posted at once. Otherwise
	 * the upload chain starts at slot 0 and finishes the post itself.
	 */
	private boolean imageUpload(JSONObject jdata) {
		for (int i = 0; i < requiredImageCount; i++) {
			String imagePath = imagePaths.get(i);
			if (imagePath.isEmpty()) {
				if (i == 0) {
					photoLabel1.setText("required");
					photoLabel1.setTextColor(getResources().getColor(
							R.color.red_color));
				} else if (i == 1) {
					photoLabel2.setText("required");
					photoLabel2.setTextColor(getResources().getColor(
							R.color.red_color));
				} else if (i == 2) {
					photoLabel3.setText("required");
					photoLabel3.setTextColor(getResources().getColor(
							R.color.red_color));
				}
				return false;
			}
		}

		if (requiredImageCount == 0) {
			String jsonStr = jdata.toString();
			update_on_server(jsonStr, FaminaJobApply);
			return true;
		}

		// Start uploading images
		uploadInProgress = true;
		currentImageIndex = 0;
		uploadImageInServer(imagePaths.get(currentImageIndex), jdata);

		return true;
	}

	/**
	 * Binds the form views and attaches the shared click listener. It must run after
	 * setContentView and before any server reply touches these views.
	 */
	private void initValue() {
		currentStateView = (TextView) findViewById(R.id.currentStateSpinner);
		birthStateView = (TextView) findViewById(R.id.birthStateSpinner);
		nativeStateView = (TextView) findViewById(R.id.nativeStateSpinner);
		heightView = (TextView) findViewById(R.id.heightSpinner);
		weightView = (TextView) findViewById(R.id.WeightSpinner);
		bustView = (TextView) findViewById(R.id.bustSpinner);
		waistView = (TextView) findViewById(R.id.waistSpinner);
		hipsView = (TextView) findViewById(R.id.hipsSpinner);
		applyButton = (RelativeLayout) findViewById(R.id.applybtn);

		currentStateView.setOnClickListener(mclick);
		birthStateView.setOnClickListener(mclick);
		nativeStateView.setOnClickListener(mclick);

		heightView.setOnClickListener(mclick);
		weightView.setOnClickListener(mclick);
		bustView.setOnClickListener(mclick);
		waistView.setOnClickListener(mclick);
		hipsView.setOnClickListener(mclick);
		applyButton.setOnClickListener(mclick);

		nationalityGroup = (RadioGroup) findViewById(R.id.nationality);
		photoLayout1 = (LinearLayout) findViewById(R.id.photolay1);
		photoLayout2 = (LinearLayout) findViewById(R.id.photolay2);
		photoLayout3 = (LinearLayout) findViewById(R.id.photolay3);
		photoButton1 = (LinearLayout) findViewById(R.id.photoBtn1);
		photoButton2 = (LinearLayout) findViewById(R.id.photoBtn2);
		photoButton3 = (LinearLayout) findViewById(R.id.photoBtn3);

		photoButton1.setOnClickListener(mclick);
		photoButton2.setOnClickListener(mclick);
		photoButton3.setOnClickListener(mclick);

		photoLabel1 = (TextView) findViewById(R.id.photoLab1);
		photoLabel2 = (TextView) findViewById(R.id.photoLab2);
		photoLabel3 = (TextView) findViewById(R.id.photoLab3);
	}

	/**
	 * Returns the first item flagged "yes" with its 1-based position stored on it. For example, a
	 * flagged third item gets index 3, which matches the popup row position because row 0 is the
	 * heading. If nothing is flagged, a fresh empty Item is returned, and callers detect that by
	 * its null display value.
	 */
	private Item pickselectedValue(AttributeList attribute) {
		Item selectedItem = new Item();
		int selectedIndex = 0;
		for (Item item : attribute.getItem()) {
			boolean selected = item.getIsSelected().equalsIgnoreCase("yes");
			selectedIndex = selectedIndex + 1;
			if (selected) {
				selectedItem = item;
				item.setIndex(selectedIndex);
				break;
			}
		}
		;

		return selectedItem;
	}

	/**
	 * Validates the form in a fixed order: states, then each measurement whose attribute list
	 * exists, then citizenship. It stops at the first gap with a highlight and an alert. It then
	 * builds the request and hands it to imageUpload. Any exception clears uploadInProgress so the
	 * form can be retried.
	 */
	private void saveAndApplyFeminaJob() {
		int birthSelectedIndex, currentSelectedIndex, nativeSelectedIndex;
		int heightSelectedIndex;
		int weightSelectedIndex;
		int bustSelectedIndex;
		int waistSelectedIndex;
		int hipsSelectedIndex;
		JSONObject jdata = null;

		try {

			jdata = new JSONObject();
			jdata.put("apicall", "applyjobfemina");
			jdata.put("cat_id", appSettings.getString("MY_CAT_ID"));
			jdata.put("section_id", 6);

			// Converting popup positions to list indexes: a stored 3 gives index 2 into
			// FEMINA_STATE_LIST, and an unset -1 or the heading row 0 gives a negative value that
			// fails the checks below.
			birthSelectedIndex = selectedIndexes.get(0) - 1;
			currentSelectedIndex = selectedIndexes.get(1) - 1;
			nativeSelectedIndex = selectedIndexes.get(2) - 1;

			if (birthSelectedIndex < 0) {
				changeBackgroundColor(birthStateView);
				Utils.alertwith_image_dialog(FeminaJobActivity.this,
						"please select birth state", "", R.drawable.cross);
				return;
			} else if (currentSelectedIndex < 0) {
				changeBackgroundColor(currentStateView);
				Utils.alertwith_image_dialog(FeminaJobActivity.this,
						"please select current state", "", R.drawable.cross);
				return;
			} else if (nativeSelectedIndex < 0) {
				changeBackgroundColor(nativeStateView);
				Utils.alertwith_image_dialog(FeminaJobActivity.this,
						"please select native state", "", R.drawable.cross);
				return;
			}

			jdata.put("birth_state", Constant.FEMINA_STATE_LIST[birthSelectedIndex]);
			jdata.put("current_state", Constant.FEMINA_STATE_LIST[currentSelectedIndex]);
			jdata.put("native_state", Constant.FEMINA_STATE_LIST[nativeSelectedIndex]);

			// Height
			AttributeList heightAtt = getAttruteWithName("height");
			if (heightAtt != null) {
				heightSelectedIndex = selectedIndexes.get(3) - 1;
				if (heightSelectedIndex < 0) {
					changeBackgroundColor(heightView);
					Utils.alertwith_image_dialog(FeminaJobActivity.this,
							"please select height", "", R.drawable.cross);
					return;
				}
				// Position minus 1 indexes the attribute's own items because the popup inserted
				// the heading at row 0. The stored value is the item's id, not its display text.
				jdata.put("height", heightAtt.getItem().get(heightSelectedIndex)
						.getAttId());
			}

			// Weight
			AttributeList weightAtt = getAttruteWithName("weight");
			if (weightAtt != null) {
				weightSelectedIndex = selectedIndexes.get(4) - 1;
				if (weightSelectedIndex < 0) {
					changeBackgroundColor(weightView);
					Utils.alertwith_image_dialog(FeminaJobActivity.this,
							"please select weight", "", R.drawable.cross);
					return;
				}
				jdata.put("weight", weightAtt.getItem().get(weightSelectedIndex)
						.getAttId());
			}

			// Bust
			AttributeList bustAtt = getAttruteWithName("bust");
			if (bustAtt != null) {
				bustSelectedIndex = selectedIndexes.get(6) - 1;
				if (bustSelectedIndex < 0) {
					changeBackgroundColor(bustView);
					Utils.alertwith_image_dialog(FeminaJobActivity.this,
							"please select bust", "", R.drawable.cross);
					return;
				}
				jdata.put("bust", bustAtt.getItem().get(bustSelectedIndex)
						.getAttId());
			}

			// Waist
			AttributeList waistAtt = getAttruteWithName("waist");
			if (waistAtt != null) {
				waistSelectedIndex = selectedIndexes.get(5) - 1;
				if (waistSelectedIndex < 0) {
					changeBackgroundColor(waistView);
					Utils.alertwith_image_dialog(FeminaJobActivity.this,
							"please select waist", "", R.drawable.cross);
					return;
				}
				jdata.put("waist", waistAtt.getItem().get(waistSelectedIndex)
						.getAttId());
			}

			// Hips
			AttributeList hipsAtt = getAttruteWithName("hips");
			if (hipsAtt != null) {
				hipsSelectedIndex = selectedIndexes.get(7) - 1;
				if (hipsSelectedIndex < 0) {
					changeBackgroundColor(hipsView);
					Utils.alertwith_image_dialog(FeminaJobActivity.this,
							"please select hips", "", R.drawable.cross);
					return;
				}
				jdata.put("hips", hipsAtt.getItem().get(hipsSelectedIndex)
						.getAttId());
			}

			jdata.put("user_id", appSettings.getString("UserId"));

			String passport = "";
			// -1 is the RadioGroup value for no selection. Any other checked id that is neither
			// radio button leaves passport as "".
			int selectedId = nationalityGroup.getCheckedRadioButtonId();

			if (selectedId == -1) {
				Utils.alertwith_image_dialog(FeminaJobActivity.this,
						"please select citizenship status", "",
						R.drawable.cross);
				return;
			} else if (selectedId == R.id.indian) {
				passport = "indian citizen";
			} else if (selectedId == R.id.nonindian) {
				passport = "OCI";
			}

			jdata.put("passport", passport);
			// Takes over from here: it either posts jdata directly or starts the upload chain that
			// posts it later.
			imageUpload(jdata);

		} catch (Exception e2) {
			uploadInProgress = false;
			Utils.alertwith_image_dialog(FeminaJobActivity.this,
					"Unable to submit the application, please try again", "",
					R.drawable.cross);
		}

		try {
			System.out.print(jdata);
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}

	}

	/**
	 * Shows server-preselected measurement values and records their 1-based positions in the
	 * matching selectedIndexes slots. Then an untouched form already passes validation for them.
	 * Names are matched exactly after trimming, and the three states are never preselected.
	 */
	private void setSelectedValue() {
		int size = portfolioData.getAttributeList().size();

		for (int i = 0; i < size; i++) {
			AttributeList attr = (AttributeList) portfolioData
					.getAttributeList().get(i);
			Item selectedItem = new Item();
			switch (attr.getAttName().trim()) {

			case "height":
				selectedItem = pickselectedValue(attr);
				if (selectedItem.getDisplayValue() != null) {
					heightView.setText(selectedItem.getDisplayValue());
					selectedIndexes.set(3, selectedItem.getIndex());
				}
				break;

			case "weight":
				selectedItem = pickselectedValue(attr);
				if (selectedItem.getDisplayValue() != null) {
					weightView.setText(selectedItem.getDisplayValue());
					selectedIndexes.set(4, selectedItem.getIndex());
				}
				break;

			case "bust":
				selectedItem = pickselectedValue(attr);
				if (selectedItem.getDisplayValue() != null) {
					bustView.setText(selectedItem.getDisplayValue());
					selectedIndexes.set(6, selectedItem.getIndex());
				}
				break;

			case "waist":
				selectedItem = pickselectedValue(attr);
				if (selectedItem.getDisplayValue() != null) {
					waistView.setText(selectedItem.getDisplayValue());
					selectedIndexes.set(5, selectedItem.getIndex());
				}
				break;

			case "hips":
				selectedItem = pickselectedValue(attr);
				if (selectedItem.getDisplayValue() != null) {
					hipsView.setText(selectedItem.getDisplayValue());
					selectedIndexes.set(7, selectedItem.getIndex());
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Shows the items as a dropdown under the anchor view, with the list 290dp wide scaled by
	 * screen density. For example, at density 2.0 it is 580 pixels. A tap writes the tapped row
	 * position into the slot for popupKey, shows the item's text on the anchor and closes the
	 * popup.
	 */
	private void showPopup(final Activity context, final ArrayList<? extends Displayable> data, final TextView anchorControl, final String popupKey, final int position) {
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.dropdownmenu);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout,
				viewGroup);
		final PopupWindow pwindo = new PopupWindow(context);
		pwindo.setContentView(layout);
		pwindo.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		pwindo.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		pwindo.setFocusable(true);
		pwindo.showAsDropDown(anchorControl);

		ListView listview = (ListView) layout
				.findViewById(R.id.dropdown_menu_listview);

		final float scale = getResources().getDisplayMetrics().density;
		int dpAsPixels = (int) (290 * scale);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dpAsPixels, LinearLayout.LayoutParams.MATCH_PARENT);
		listview.setLayoutParams(params);

		GenricAdapter adaptor = new GenricAdapter(context, data);

		// An unset slot highlights row 0, the heading.
		if (position == -1)
			adaptor.setSelectedIndex(0);
		else
			adaptor.setSelectedIndex(position);

		listview.setAdapter(adaptor);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				// position here is the tapped row, not the method's position parameter, and it
				// includes the heading row. Tapping the heading stores 0, which still fails
				// validation later.
				Displayable selectedItem = data.get(position);
				switch (popupKey) {
				case "current":
					selectedIndexes.set(1, position);
					break;

				case "birth":
					selectedIndexes.set(0, position);
					break;

				case "native":
					selectedIndexes.set(2, position);
					break;

				case "height":
					selectedIndexes.set(3, position);
					break;

				case "weight":
					selectedIndexes.set(4, position);
					break;

				case "bust":
					selectedIndexes.set(6, position);
					break;

				case "waist":
					selectedIndexes.set(5, position);
					break;

				case "hips":
					selectedIndexes.set(7, position);
					break;

				}

				anchorControl.setText(selectedItem.getDisplayValue());
				changeBackgroundColor2(anchorControl);
				pwindo.dismiss();
			}
		});
	}

	/**
	 * Builds the rows for a dropdown. Row 0 is always a heading item carrying the popup title.
	 * Measurement popups copy the matching attribute's items, and do nothing if data is not loaded
	 * or no list has that exact name. State popups list FEMINA_STATE_LIST in order.
	 */
	private void showPopup(final String popupKey, final String heading,
			final TextView anchorControl, boolean isStatePopup, final int position) {

        ArrayList<Item> data = null;

		if (isStatePopup == false) {
			if (portfolioData == null)
				return;
			int size = portfolioData.getAttributeList().size();
			for (int i = 0; i < size; i++) {
				AttributeList attr = (AttributeList) portfolioData
						.getAttributeList().get(i);
				if (attr.getAttName().equals(popupKey)) {
					if (attr.getItem() != null) {

						// A shallow copy, so inserting the heading does not shift the stored
						// attribute list that saveAndApplyFeminaJob indexes.
						data = (ArrayList) attr.getItem().clone();
						Item header = new Item();
						header.setAttId("0");
						header.setAttName(heading);
						data.add(0, header);
						break;
					}
				}
			}
			// No matching attribute with items: nothing to show
			if (data == null) {
				return;
			}
		} else {
			data = new ArrayList<>();
			Item header = new Item();
			header.setAttId("");
			header.setAttName(heading);
			data.add(header);

			String[] stateList = Constant.FEMINA_STATE_LIST;

			for(String stateName : stateList){
				Item stateItem = new Item();
				stateItem.setAttId("");
				stateItem.setAttName(stateName);
				data.add(stateItem);
			}
		}

		showPopup(this, data, anchorControl, popupKey, position);
	}

	/**
	 * Uploads one file. On success it stores the returned "Path" in the current slot, then either
	 * starts the next slot or, after the last one, adds all slots as "images" and posts the
	 * application. Error callbacks and replies that are not JSON end the chain and show a message.
	 */
	final void uploadImageInServer(String imagePath, final JSONObject jdata) {

		BackgroundUploader uploader = new BackgroundUploader("https://www.jobportal.example/cronjobs/imageupload.php", new File(imagePath), this, new Callback() {
			@Override
			public void onSuccess(String response) {
				try{
				FeminaJobActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject json = new JSONObject(response);
							// The response is parsed on the UI thread. A reply without "Path", or
							// one that is not JSON, lands in the catch below, which ends the
							// chain.
							uploadedImagePaths.set(currentImageIndex, json.getString("Path"));

							// Advancing the cursor decides the next step. For example, with 2
							// required, slot 0 succeeds and the cursor becomes 1, which starts
							// slot 1. Slot 1 succeeds and the cursor becomes 2, which equals the
							// count, so the application is posted.
							currentImageIndex++;
							if (currentImageIndex < requiredImageCount) {
								uploadImageInServer(imagePaths.get(currentImageIndex), jdata);
							}

							if (currentImageIndex == requiredImageCount) {
								JSONArray jImages = new JSONArray();
								// All three slots are sent, so slots beyond requiredImageCount go
								// as empty strings.
								for (String image : uploadedImagePaths) {
									jImages.put(image);
								}

								jdata.put("images", jImages);

								String jsonStr = jdata.toString();
								// Cleared before posting so the form accepts clicks again while
								// the post runs.
								uploadInProgress = false;
								update_on_server(jsonStr, FaminaJobApply);
							}
						}catch(Exception ex){
							uploadInProgress = false;
							Utils.alertwith_image_dialog(FeminaJobActivity.this,
									"Image upload failed, please try again", "",
									R.drawable.cross);
						}
					}
				});
				}catch(Exception ex){
				}
			}

			@Override
			public void onSuccess(int responseCode, String responseMessage) {
			}

			@Override
			public void onError(String errorMessage) {
				FeminaJobActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						uploadInProgress = false;
						Utils.alertwith_image_dialog(FeminaJobActivity.this,
								"Image upload failed, please try again", "",
								R.drawable.cross);
					}
				});
			}
		});

		uploader.execute();
	}

	/**
	 * Creates the folder "jobportal" under external storage if needed and points outputFileUri at
	 * a new file name there. upload_image calls it before each picker launch so a camera shot has
	 * a destination.
	 */
	void prepareOutputUri() {
		String dest_File_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "jobportal"
				+ File.separator;
		File sdDir = new File(dest_File_path);
		sdDir.mkdirs();
		fname = Utils.createImageFile();
		outputFileUri = Uri
				.fromFile(new File(sdDir, fname));
	}

	/**
	 * Requests the attribute lists for this user and section. The reply arrives in
	 * onTaskCompleteWithSuccess under the AttributeList tag. Errors while building the request are
	 * swallowed, so nothing is sent then.
	 */
	public void getAttributeData() {
		JSONObject jdata = new JSONObject();

		try {

			jdata.put("apicall", "AttributeListFemina");
			jdata.put("section_id", 6);
			jdata.put("user_id", appSettings.getString("UserId"));

			String jsonStr = jdata.toString();

			update_on_server(jsonStr, AttributeList);
		} catch (Exception e) {

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// A result counts as a camera shot when there is no intent or its action is image capture,
		// and then the file at outputFileUri is read. Any other result uses the returned content
		// URI.
		if (requestCode == YOUR_UPLOAD_PICTURE_EDIT_CODE
				&& resultCode == Activity.RESULT_OK) {
			try {

				final boolean isCamera;
				if (data == null) {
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
				Uri selectedImageUri = null;
				if (isCamera) {
					selectedImageUri = outputFileUri;
				} else {
					selectedImageUri = data == null ? null : data.getData();
				}

				Bitmap bitmap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), selectedImageUri);

				// A picture is rejected only when both sides are under 700 pixels. For example,
				// 600x650 is rejected while 800x500 is accepted.
				if (bitmap.getWidth() < 700 && bitmap.getHeight() < 700) {
					Utils.alertwith_image_dialog(
							FeminaJobActivity.this,
							"The image is too small. The dimension should be no less than 700x700 pixels.",
							"", R.drawable.cross);

				} else {

					String fileName = Utils.SaveImage(this, bitmap,
							Constant.TEMP_FOLDER);

					// Fills the slot chosen by the photo button clicked before the picker opened.
					imagePaths.set(currentImageIndex, fileName);

					if (currentImageIndex == 0) {
						photoLabel1.setText("uploaded");
						photoLabel1
								.setTextColor(getResources().getColor(
										R.color.green));
					} else if (currentImageIndex == 1) {
						photoLabel2.setText("uploaded");
						photoLabel2
								.setTextColor(getResources().getColor(
										R.color.green));
					} else if (currentImageIndex == 2) {
						photoLabel3.setText("uploaded");
						photoLabel3
								.setTextColor(getResources().getColor(
										R.color.green));
					}
				}
			} catch (Exception alr) {
				Utils.alertwith_image_dialog(FeminaJobActivity.this,
						"Unable to load the selected image, please try again", "",
						R.drawable.cross);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_femina);

		appSettings = new AppSettings(this);

		// Eight unset slots, one per dropdown, with -1 meaning nothing chosen.
		for (int i = 0; i < 8; i++)
			selectedIndexes.add(-1);

		// Three empty photo slots in both lists, so the set calls by index in the picker result
		// and in the upload chain have an entry.
		for (int i = 0; i <= 2; i++) {
			imagePaths.add("");
			uploadedImagePaths.add("");
		}

		initValue();
		getAttributeData();
	}

	/**
	 * Routes replies by the tag passed to update_on_server. A null or empty reply only shows a
	 * toast.
	 */
	@Override
	public void onTaskCompleteWithSuccess(String response, String calledWebMethod) {
		if (response != null && !response.equalsIgnoreCase("")) {

			if (calledWebMethod.equalsIgnoreCase(AttributeList)) {
				try {

					portfolioData = new Gson().fromJson(response,
							PortfolioothersArrayList.class);

					JSONObject jsonRootObject = new JSONObject(response);

					// getString throws when "Error" or "imageCount" is absent. The catch then
					// skips both the image-count setup and the preselection.
					String isError = jsonRootObject.getString("Error");
					String count = jsonRootObject.getString("imageCount");
					// Maps the server count to photos still needed and hides the unused slots: 0
					// gives 3, 1 gives 2, 2 gives 1, and any other number gives 0 with all three
					// slots hidden.
					if(Utils.isNotEmpty(count)){
						int num = Integer.parseInt(count);
						if(num == 0){
							requiredImageCount = 3;
						}else if(num == 1){
							requiredImageCount = 2;
							photoLayout3.setVisibility(View.GONE);
						}else if(num == 2){
							requiredImageCount = 1;
							photoLayout2.setVisibility(View.GONE);
							photoLayout3.setVisibility(View.GONE);
						}else{
							requiredImageCount = 0;
							photoLayout1.setVisibility(View.GONE);
							photoLayout2.setVisibility(View.GONE);
							photoLayout3.setVisibility(View.GONE);
						}
					}

					if (!isError.equalsIgnoreCase("true")) {
						setSelectedValue();
					} else {
						String msg = jsonRootObject.getString("Message");
						Utils.alertwith_image_dialog(FeminaJobActivity.this,
								msg, "", R.drawable.cross);
					}

					Log.e("result", response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (calledWebMethod.equalsIgnoreCase(FaminaJobApply)) {
				try {
					// The reply's "Message" is shown in a dialog that also closes the screen. A
					// reply that is not JSON only logs the exception.
					JSONObject jsonObject = new JSONObject(response);
					String msg = jsonObject.getString("Message");

					Utils.alertwith_image_dialog_with_finish(
							FeminaJobActivity.this, msg, "jobportal",
							R.drawable.rights);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else {
			Toast.makeText(FeminaJobActivity.this, "Server not responding....",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onTaskCompleteWithError(String result, String calledWebMethod) {

	}

	/**
	 * Sends one JSON request when connected and tags it with webMethod so the reply can be routed.
	 * The progress dialog is closed after 30 seconds whether or not the reply has arrived. With no
	 * connection it shows an alert that offers the Wi-Fi settings.
	 */
	public void update_on_server(String json, String webMethod) {
		if (Utils.checkConnectivity(this)) {
			final String URL = "https://www.jobportal.example/api/Va5";
			APIHandler server = new APIHandler(getBaseContext(), json, this,
					true, webMethod, "Please wait...");
			server.execute(URL);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					server.close_progrsdialog();
				}
			}, 30000);
		} else {
			Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this,
					getString(R.string.no_internet), "", i, R.drawable.cross);
		}
	}

	/**
	 * Opens the image picker for the slot in currentImageIndex. Its result comes back to
	 * onActivityResult with the upload request code.
	 */
	public void upload_image() {
		prepareOutputUri();
		Utils.openImageIntent(fname, outputFileUri, this,
				YOUR_UPLOAD_PICTURE_EDIT_CODE);
	}

}
