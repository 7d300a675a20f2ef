/*
 * Lets the user edit their influencer details for one social platform, such as the profile URL,
 * per-format prices and up to three areas of expertise. onCreate reads the platform from the
 * launching intent and asks the server for the saved record. The response fills a shared
 * ModelInfluncer, and every later step reads that model: the expertise picker, the price fields
 * and the save request. The model holds two expertise lists: the committed selection, which is
 * saved and shown, and a draft copy that the picker dialog edits until OK or Cancel. Fetch and
 * save go through update_on_server, and the replies come back through onTaskCompleteWithSuccess,
 * told apart by their tag strings.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.dravirio.android.interfaces.frageToAcrivity;
import com.dravirio.android.model.Medium;
import com.dravirio.android.model.ModelInfluncer;
import com.dravirio.android.model.ShowExperty;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the callback for its own network requests and as the listener that the expertise dialog
 * notifies when the user presses OK.
 */
public class InfluncerActivity extends Activity implements AsyncTaskDual<String, String>, frageToAcrivity {


    private ImageView  cancelImg;
    private LinearLayout cancelLayout;

    private TextInputLayout inputLayoutUrl, inputLayout1, inputLayout2, inputLayout3, inputLayout4, inputLayoutExperties;
    private EditText edit_url, edit1, edit2, edit3, edit4, editExperties;
    private TextView saveLayout, typeText;

    /**
     * Supplies the stored "UserId" for both the fetch request and the navigation intent.
     */
    AppSettings appSettings;

    /**
     * Stays null until the first successful fetch response is parsed. Code that runs before then
     * either guards against null or relies on a catch block.
     */
    private ModelInfluncer modelInfluncer;
    /**
     * Container for the price and expertise inputs. The influencer checkbox shows or hides it.
     */
    private LinearLayout lnl_cnt;
    private CheckBox check_isinflunce;
    /**
     * Tags passed to update_on_server. onTaskCompleteWithSuccess compares them, ignoring case, to
     * decide whether a reply is a fetch result or a save result.
     */
    String fetchDataTag="FetchData";
    String updateTag="UPDATE";
    private ScrollView scrollView;
    /**
     * mediaType is the platform name shown on screen and sent in lowercase. origin is "bio" unless
     * the launching intent carried a "from" extra, and it decides where the screen goes after
     * closing.
     */
    String mediaType,origin="";
    TextView hintText;

    /**
     * Binds every view and attaches all click and checkbox listeners. It must run after
     * setContentView and before any field is read, because every later method uses these
     * references.
     */
    private void findViews() {
        // Created here rather than at field declaration because the activity context only becomes
        // usable once the activity is running.
        appSettings = new AppSettings(InfluncerActivity.this);
        lnl_cnt = (LinearLayout) findViewById(R.id.lnl_cnt);
        cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        cancelImg = (ImageView) findViewById(R.id.cancel_img);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        inputLayoutUrl = (TextInputLayout) findViewById(R.id.input_layout_url);
        edit_url = (EditText) findViewById(R.id.edit_url);
        inputLayoutExperties = (TextInputLayout) findViewById(R.id.input_layout_experties);
        editExperties = (EditText) findViewById(R.id.edit_experties);
        inputLayout1 = (TextInputLayout) findViewById(R.id.input_layout_1);
        edit1 = (EditText) findViewById(R.id.edit_1);
        inputLayout2 = (TextInputLayout) findViewById(R.id.input_layout_2);
        edit2 = (EditText) findViewById(R.id.edit_2);


        inputLayout3 = (TextInputLayout) findViewById(R.id.input_layout_3);
        edit3 = (EditText) findViewById(R.id.edit_3);

        inputLayout4 = (TextInputLayout) findViewById(R.id.input_layout_4);
        edit4 = (EditText) findViewById(R.id.edit_4);


        saveLayout = (TextView) findViewById(R.id.save_layout);
        typeText = (TextView) findViewById(R.id.txt_type);
        check_isinflunce = (CheckBox) findViewById(R.id.check_isinflunce);
        editExperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the fetched model. Until a fetch response with the expertise list has
                // arrived, the tap is ignored. The 3 is the most
                // expertise entries the dialog lets the user pick.
                if (modelInfluncer == null || modelInfluncer.getShowExperties() == null) {
                    return;
                }
                // Passing this activity as the listener means that pressing OK calls showText,
                // which rewrites the expertise field from the committed selection.
                AlertDialog_for_choice(InfluncerActivity.this, "Select Expertise", modelInfluncer, 3, InfluncerActivity.this);
            }
        });
        hintText = (TextView) findViewById(R.id.txt_hint);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the bio flow starts MainActivityNew as the root of a new, cleared
                // task with sign-out and user extras. In every case the current screen then
                // finishes.
                if (origin.equalsIgnoreCase("bio")){
                    Intent intent = new Intent(InfluncerActivity.this, MainActivityNew.class);
                    intent.putExtra("signout", "signout");
                    intent.putExtra("typess", "bio");
                    intent.putExtra("user_id", appSettings.getString("UserId"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All validation and request building happen in callUpdate. An invalid field
                // leaves the screen open with an error shown under that field.
                callUpdate();
            }
        });
        check_isinflunce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only shows or hides the section. The chosen expertise and prices are kept while
                // hidden, but callUpdate only requires an expertise when the box is checked.
                if (isChecked) {
                    lnl_cnt.setVisibility(View.VISIBLE);

                } else {
                    lnl_cnt.setVisibility(View.GONE);
                }
            }
        });


    }


    /**
     * Holds the adapter of the dialog that was opened most recently. Each time the picker opens, a
     * new adapter replaces it.
     */
    ChoiceListAdapter choiceAdapter;

    /**
     * Draws the expertise list as checkbox rows and toggles ids in the draft selection list. Rows
     * are addressed only by position in experties, which is why getItem and getItemId return
     * placeholders.
     */
    class ChoiceListAdapter extends BaseAdapter {

        class MyViewHolder {
            ImageView checkImage;
            TextView nameText;
            LinearLayout cellLayout;
        }

        Context context;
        List<ShowExperty> experties;
        /**
         * Comes from getSelectedExpertiesByUser when the adapter is built. Row taps add ids to it
         * and remove ids from it.
         */
        List<String> selectedIds;
        /**
         * Stored but never read by the adapter. Multi-selection always applies, and only
         * maxSelection limits it.
         */
        boolean multiple;
        int maxSelection;

        /**
         * Leaves the lists null, so getCount would throw. Only the four-argument constructor is
         * used here.
         */
        public ChoiceListAdapter(Context context) {
            this.context = context;
        }

        public ChoiceListAdapter(Context context, ModelInfluncer modelInfluncer, boolean multiple, int maxSelection) {
            this.experties = modelInfluncer.getShowExperties();
            this.selectedIds = modelInfluncer.getSelectedExpertiesByUser();
            this.context = context;
            this.multiple = multiple;
            this.maxSelection = maxSelection;
        }

        @Override
        public int getCount() {
            // Requires a non-null experties list, which the dialog's caller guarantees by checking
            // getShowExperties before opening the dialog.
            return experties.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            View row = convertView;

            MyViewHolder holder;
            if (row == null) {
                // There is no view at this position, so create a new one !
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.list_choice_on_profile_page,
                        null);

                holder = new MyViewHolder();
                // The holder is stored so recycled rows can reach it, but its three view fields
                // are looked up again below for every bind.
                row.setTag(holder);
            } else
                holder = (MyViewHolder) row.getTag();

            final ShowExperty experty = experties.get(position);

            holder.checkImage = (ImageView) row.findViewById(R.id.imageView_check);
            holder.nameText = (TextView) row.findViewById(R.id.textView_name);
            holder.cellLayout = (LinearLayout) row.findViewById(R.id.linearlayout_cell);

            holder.nameText.setText(experty.getName());
            String id = experty.getId();
            try {
                // A null draft list makes contains throw. That case falls into the catch and shows
                // the red unchecked icon instead of crashing the list.
                if (isSelected(selectedIds, id)) {
                    holder.checkImage
                            .setImageResource(R.drawable.checkbox_checked);
                } else {
                    holder.checkImage
                            .setImageResource(R.drawable.checkbox_unchecked);
                }

            } catch (Exception e) {
                holder.checkImage
                        .setImageResource(R.drawable.red_uncheck);
            }


            // Toggles the item, adding it only while under the selection limit
            holder.cellLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the id again by position at click time. Example with maxSelection 3
                    // and ids {2,5,7} selected: tapping 5 removes it, but tapping a fourth
                    // unselected id changes nothing, because the size is not below 3.
                    if (isSelected(selectedIds, experties.get(position).getId())) {
                        selectedIds.remove(experties.get(position).getId());
                    } else {
                        if (selectedIds.size() < maxSelection) {
                            selectedIds.add(experties.get(position).getId());
                        }
                    }
                    // Redraws every visible row so the check icons match the updated draft list.
                    notifyDataSetChanged();
                }
            });

            return row;
        }

        /**
         * Plain membership test on ids, compared with String.equals. A null choiceIds makes it
         * throw rather than return false.
         */
        public boolean isSelected(List<String> choiceIds, String findId) {
            if (choiceIds.contains(findId)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Builds and shows a modal picker for maxSelection expertise ids. Toggles only touch the draft
     * list. OK copies the draft into the committed list and notifies the listener, while Cancel
     * and Back copy the committed list back over the draft, throwing away the toggles. The caller
     * must pass a model whose expertise list is already loaded.
     */
    public void AlertDialog_for_choice(Context context, String mainTitle, final ModelInfluncer modelInfluncer, int maxSelection, final frageToAcrivity listener) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        List<ShowExperty> experties = new ArrayList<ShowExperty>();
        List<String> selection = new ArrayList<String>();


        dialog.setContentView(R.layout.alert_dialog_for_select_choice);
        // Touching outside the dialog does not close it, so the only ways out are Cancel, OK and
        // the Back key that the key listener handles.
        dialog.setCancelable(false);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back is seen on both key-down and key-up. The first event resets the draft and
                // dismisses the dialog, and it consumes the event so the activity itself does not
                // react. A null committed list throws inside the try, and the dialog then stays
                // open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        List<String> selctedString = new ArrayList<String>();
                        selctedString.addAll(modelInfluncer.getSelectedExperties());
                        modelInfluncer.setselectedExpertiesByUser(selctedString);
                        arg0.dismiss();
                    } catch (Exception e) {
                    }
                    return true;
                }
                // Back behaves like Cancel and resets the draft list. Other keys are not consumed.
                return false;
            }
        });

        TextView cancel = (TextView) dialog.findViewById(R.id.imageViewleft);
        TextView okButton = (TextView) dialog.findViewById(R.id.imageViewright);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.textView_hometitle);

        TextView txtLimit = (TextView) dialog.findViewById(R.id.txt_limit);

        // Makes the selection-limit label visible. Its text comes from the dialog layout, not from
        // maxSelection.
        txtLimit.setVisibility(View.VISIBLE);

        titleTextView.setText(Utils.getCapitalize(mainTitle));
        titleTextView.setVisibility(View.VISIBLE);
        ListView choiceListView = (ListView) dialog.findViewById(R.id.listView_choice);


        cancel.setOnClickListener(new View.OnClickListener() {
            private int[] convert(String[] arr) {
                int[] nums = new int[arr.length];
                for (int i = 0; i < arr.length; ++i) {
                    if (!arr[i].equalsIgnoreCase("")) {
                        nums[i] = Integer.parseInt(arr[i]);
                    }
                }
                return nums;
            }

            @Override
            public void onClick(View v) {
                // A fresh copy is stored, so the draft and the committed list never become the
                // same list object through this step.
                List<String> selctedString = new ArrayList<String>();
                selctedString.addAll(modelInfluncer.getSelectedExperties());
                modelInfluncer.setselectedExpertiesByUser(selctedString);
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then copies the draft into a new list and sets it as the
                // committed selection. Later toggles in a reopened dialog therefore cannot change
                // what is committed until OK is pressed again.
                dialog.dismiss();
                List<String> selctedIndex = new ArrayList<String>();
                selctedIndex.addAll(modelInfluncer.getSelectedExpertiesByUser());
                modelInfluncer.setSelectedExperties(selctedIndex);
                // Both arguments are ignored by this activity's showText, which only refreshes the
                // expertise text.
                listener.showText("", "");
            }
        });

        // Built with multiple set to true and the caller's limit, which is 3 when the expertise
        // field opens the picker.
        choiceAdapter = new ChoiceListAdapter(context, modelInfluncer, true, maxSelection);

        choiceListView.setAdapter(choiceAdapter);



        AnimationUtils.loadAnimation(context, R.anim.bottom_up);

        overridePendingTransition(R.anim.left_to_right_activity,
                R.anim.right_to_left_activity);

        // The adapter is already attached, so the list appears filled with the current draft
        // state.
        dialog.show();

        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // Row selection is handled by the cell click listener inside getView. This handler
                // only asks the list to redraw.
                choiceAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Checks the URL against the selected platform, requires at least one committed expertise when
     * the influencer box is checked, then builds the save JSON and sends it with the update tag.
     * Any failed check sets an error on its input layout and returns without sending. An
     * exception, such as a null model before the fetch finishes, is printed and nothing is sent.
     */
    public void callUpdate() {

        try {
            // Each known platform name is matched against mediaType, ignoring case. The URL must
            // pass a host-specific pattern and then the general URL pattern below it. How a
            // pattern is applied, as a full match or a search, is up to Utils.regXUrlValidation.
            if (mediaType.equalsIgnoreCase(getString(R.string.instagram))) {
                String validRegex =  "(?:(?:http|https):\\/\\/)?(?:www.|m)?(?:instagram.com|instagr.am)\\/([A-Za-z0-9-_\\.]+)";
                if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                    inputLayoutUrl.setErrorEnabled(true);
                    inputLayoutUrl.setError("" + "Please enter valid" + " Instagram" + " URL");
                    return;
                } else {
                    validRegex = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";
                    if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                        inputLayoutUrl.setErrorEnabled(true);
                        inputLayoutUrl.setError("" + "Please enter valid" + " Instagram" + " URL");
                        return;
                    }
                }

            }

            if (mediaType.equalsIgnoreCase(getString(R.string.facebook))) {
                String validRegex =  "(?:(?:http|https):\\/\\/)?(?:www.)?facebook.com\\/(?:(?:\\w)*#!\\/)?(?:pages\\/)?([\\w\\-]*)?";
                if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                    inputLayoutUrl.setErrorEnabled(true);
                    inputLayoutUrl.setError("" + "Please enter valid" + " Facebook" + " URL");
                    return;
                } else {
                    validRegex = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";
                    if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                        inputLayoutUrl.setErrorEnabled(true);
                        inputLayoutUrl.setError("" + "Please enter valid" + " Facebook" + " URL");
                        return;
                    }
                }
            }

            if (mediaType.equalsIgnoreCase(getString(R.string.twitter))) {
                String validRegex =  "(?:(?:http|https):\\/\\/)?(?:www.|m)?(?:twitter.com|twitter.am)\\/([A-Za-z0-9-_?\\.]+)";
                if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                    inputLayoutUrl.setErrorEnabled(true);
                    inputLayoutUrl.setError("" + "Please enter valid" + " Twitter" + " URL");
                    return;
                } else {
                    validRegex = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";
                    if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                        inputLayoutUrl.setErrorEnabled(true);
                        inputLayoutUrl.setError("" + "Please enter valid" + " Twitter" + " URL");
                        return;
                    }
                }
            }
            if (mediaType.equalsIgnoreCase(getString(R.string.youtube))) {
                // The check for this platform looks only for a video-path marker rather than a
                // host. The second, general check that follows still requires host-style text.
                String validRegex =  "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|shorts|%2Fv%2F)[^#\\&\\?\\n]*";

                if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                    inputLayoutUrl.setErrorEnabled(true);
                    inputLayoutUrl.setError("" + "Please enter valid" + " Youtube" + " URL");
                    return;
                } else {
                    validRegex = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";
                    if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                        inputLayoutUrl.setErrorEnabled(true);
                        inputLayoutUrl.setError("" + "Please enter valid" + " Youtube" + " URL");
                        return;
                    }
                }
            }

            if (mediaType.equalsIgnoreCase(getString(R.string.tiktok))) {
                String validRegex =  "(?:(?:http|https):\\/\\/)?(?:www.|vm|m)?(?:tiktok.com)\\/([A-Za-z0-9-_?\\.]+)";
                if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                    inputLayoutUrl.setErrorEnabled(true);
                    inputLayoutUrl.setError("" + "Please enter valid" + " TikTok" + " URL");
                    return;
                } else {
                    validRegex = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";
                    if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                        inputLayoutUrl.setErrorEnabled(true);
                        inputLayoutUrl.setError("" + "Please enter valid" + "  TikTok" + " URL");
                        return;
                    }
                }
            }

            // The generic type has no host rule and only the general URL pattern applies. A
            // platform name outside the listed ones skips every URL check.
            if (mediaType.equalsIgnoreCase(getString(R.string.other))) {
                String validRegex = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";
                if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                    inputLayoutUrl.setErrorEnabled(true);
                    inputLayoutUrl.setError("" + "Please enter valid" + " URL");
                    return;
                }
            }

            if (mediaType.equalsIgnoreCase(getString(R.string.smule))) {
                String validRegex =  "(?:(?:http|https):\\/\\/)?(?:www.|vm|m)?(?:smule.com)\\/([A-Za-z0-9-_?\\.]+)";
                if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                    inputLayoutUrl.setErrorEnabled(true);
                    inputLayoutUrl.setError("" + "Please enter valid" + " Smule" + " URL");
                    return;
                } else {
                    validRegex = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";
                    if (!Utils.regXUrlValidation(edit_url.getText().toString(), validRegex)) {
                        inputLayoutUrl.setErrorEnabled(true);
                        inputLayoutUrl.setError("" + "Please enter valid" + "  Smule" + " URL");
                        return;
                    }
                }
            }

            // Clearing the error text and turning error display off both happen only once the URL
            // has passed.
            inputLayoutUrl.setError("");
            inputLayoutUrl.setErrorEnabled(false);

            if (check_isinflunce.isChecked()) {
                // Reads the committed list, not the draft, so toggles left in a cancelled dialog
                // never count here.
                if (modelInfluncer.getSelectedExperties().size() == 0) {
                    inputLayoutExperties.setErrorEnabled(true);
                    inputLayoutExperties.setError("*Required");
                    return;
                }
            }

            inputLayoutExperties.setError("");
            inputLayoutExperties.setErrorEnabled(false);




            // senfArray carries the committed expertise ids. mediaarray and priceArray are
            // parallel lists: index i holds the format name taken from a field's hint and the
            // price typed into that field.
            JSONArray senfArray = new JSONArray();
            JSONArray priceArray = new JSONArray();
            JSONArray mediaarray = new JSONArray();
            JSONObject child = new JSONObject();
            try {
                List<Medium> list = modelInfluncer.getMedia();
                // At most four formats are sent, because only indices 0 to 3 have fields. Example:
                // with three media entries both arrays get three items from fields 1 to 3. A null
                // hint throws here and leaves both arrays partly filled, but the request is still
                // sent.
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        mediaarray.put("" + inputLayout1.getHint().toString());
                        priceArray.put("" + edit1.getText().toString());
                    }
                    if (i == 1) {
                        mediaarray.put("" + inputLayout2.getHint().toString());
                        priceArray.put("" + edit2.getText().toString());
                    }
                    if (i == 2) {
                        mediaarray.put("" + inputLayout3.getHint().toString());
                        priceArray.put("" + edit3.getText().toString());
                    }
                    if (i == 3) {
                        mediaarray.put("" + inputLayout4.getHint().toString());
                        priceArray.put("" + edit4.getText().toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The server receives "yes" or "no" whatever the visibility of the price section.
            child.put("influ_check", (check_isinflunce.isChecked()) ? "yes" : "no");
            for (int i = 0; i < modelInfluncer.getSelectedExperties().size(); i++) {
                senfArray.put(modelInfluncer.getSelectedExperties().get(i));
            }
            child.put("price", priceArray);
            child.put("media", mediaarray);
            child.put("expertise", senfArray);
            child.put("url", "" + edit_url.getText().toString());
            // The platform name is sent in lowercase, the same as in the fetch request, so both
            // requests refer to the same record.
            child.put("type", "" + mediaType.toLowerCase());
            child.put("apicall", "SaveInfluencerDetail");
            update_on_server(child.toString(), updateTag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the stored record for one platform for the signed-in user. The reply arrives in
     * onTaskCompleteWithSuccess under fetchDataTag. JSON build errors are ignored, and in that
     * case no request is sent.
     */
    public void  callserviceforfetchdata(String  mediatype)
    {     JSONObject child = new JSONObject();
        try {
            child.put("apicall", "getInfluencerDetail");
            child.put("user_id", appSettings.getString("UserId"));
            child.put("type", "" + mediatype.toLowerCase());
            child.put("os_type", "2");
            update_on_server(child.toString(), fetchDataTag);
        }catch (Exception e)
        {

        }
    }

    /**
     * Shows as many price fields as there are media entries, one to four, and then fills each
     * field's price and uses the media type as its hint. Any other count leaves field visibility
     * as the layout set it.
     */
    public void  checkpackage()
    {
        if (modelInfluncer.getMedia().size() == 1) {
            inputLayout1.setVisibility(View.VISIBLE);

            inputLayout2.setVisibility(View.GONE);

            inputLayout3.setVisibility(View.GONE);

            inputLayout4.setVisibility(View.GONE);


        } else if (modelInfluncer.getMedia().size() == 2) {
            inputLayout1.setVisibility(View.VISIBLE);
            inputLayout2.setVisibility(View.VISIBLE);

            inputLayout3.setVisibility(View.GONE);

            inputLayout4.setVisibility(View.GONE);

        } else if (modelInfluncer.getMedia().size() == 3) {
            inputLayout1.setVisibility(View.VISIBLE);
            inputLayout2.setVisibility(View.VISIBLE);
            inputLayout3.setVisibility(View.VISIBLE);

            inputLayout4.setVisibility(View.GONE);

        } else if (modelInfluncer.getMedia().size() == 4) {
            inputLayout1.setVisibility(View.VISIBLE);
            inputLayout2.setVisibility(View.VISIBLE);
            inputLayout3.setVisibility(View.VISIBLE);
            inputLayout4.setVisibility(View.VISIBLE);

        }

        try {
            // Fills the fields in order until the first missing index throws. Example: with two
            // media entries, fields 1 and 2 are filled, get(2) throws into the catch, and fields 3
            // and 4 keep their old text and hints.
            edit1.setText(modelInfluncer.getMedia().get(0).getPrice());
            inputLayout1.setHint(modelInfluncer.getMedia().get(0).getType());

            edit2.setText(modelInfluncer.getMedia().get(1).getPrice());
            inputLayout2.setHint(modelInfluncer.getMedia().get(1).getType());

            edit3.setText(modelInfluncer.getMedia().get(2).getPrice());
            inputLayout3.setHint(modelInfluncer.getMedia().get(2).getType());

            edit4.setText(modelInfluncer.getMedia().get(3).getPrice());
            inputLayout4.setHint(modelInfluncer.getMedia().get(3).getType());
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Builds the comma-separated names of the committed expertise, in the order of the full
     * expertise list rather than the order they were picked. Example: committed ids ["5","2"] with
     * shown entries 1:A, 2:B, 5:C gives "B,C". No selection, or an exception while collecting,
     * gives an empty string.
     */
    public String getSelectedExper() {
        String str = "";
        List<String> exp = new ArrayList<>();
        try {
            for (ShowExperty ex : modelInfluncer.getShowExperties()) {
                String eci = ex.getId();

                if (modelInfluncer.getSelectedExperties().contains(eci)) {

                    exp.add(ex.getName());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            for (String s : exp) {
                str += s + ",";
            }
            // Only the single trailing separator is removed, so a name that itself ends in a comma
            // could lose that character too.
            if (str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str.trim();
    }
    /**
     * Sets up the window and views, reads the platform and origin from the intent extras, adjusts
     * the screen for the platform and starts the fetch. Field values arrive later through the
     * fetch callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_influncer);
        findViews();
        // Prefixing "" turns a missing "type" extra into the text "null" rather than a null
        // reference, so later equalsIgnoreCase calls do not throw.
        mediaType = "" + getIntent().getExtras().getString("type");
        // Only the presence of the "from" key matters, not its value.
        origin=getIntent().getExtras().containsKey("from") ? "personal" : "bio";

        inputLayoutUrl.setHint(mediaType + " " + "URL");
        typeText.setText(mediaType);
        try {
            // For this platform the hint text is shown and the influencer checkbox hidden, and the
            // fetch handler also skips filling the price fields.
            if (mediaType.equalsIgnoreCase(getString(R.string.smule))) {
                hintText.setVisibility(View.VISIBLE);
                check_isinflunce.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent last, once every view is bound and mediaType is set, because the response handler
        // writes to those views.
        callserviceforfetchdata(mediaType);


    }

    /**
     * Request errors reported through this callback are not acted on, and the screen stays as it
     * was.
     */
    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }

    /**
     * Handles both request kinds on the UI side. Each tag is checked with its own if, but the two
     * tags differ, so a reply goes through only one branch. Any parsing or null error is printed
     * and leaves the screen unchanged.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        Log.e("apicall","" + result);
        try {

            if (tag.equalsIgnoreCase("" + fetchDataTag)) {
                // Replaces the whole model. Any draft and committed lists from an earlier fetch
                // are dropped.
                modelInfluncer = new Gson().fromJson(result, ModelInfluncer.class);

                if (modelInfluncer.getError().equalsIgnoreCase("false")) {

                    edit_url.setText(modelInfluncer.getUrl());
                    try {
                        // Starts the draft from a copy of the committed list so the picker opens
                        // with the saved choices already checked.
                        List<String> selctedString = new ArrayList<String>();
                        selctedString.addAll(modelInfluncer.getSelectedExperties());
                        modelInfluncer.setselectedExpertiesByUser(selctedString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any value ending in "yes" counts as checked. Visibility is also set here
                    // directly, in addition to what the checkbox listener does.
                    if (modelInfluncer.getInfluCheck().endsWith("yes")) {
                        check_isinflunce.setChecked(true);
                        lnl_cnt.setVisibility(View.VISIBLE);
                    } else {
                        lnl_cnt.setVisibility(View.GONE);
                        check_isinflunce.setChecked(false);
                    }
                    if (!mediaType.equalsIgnoreCase(getString(R.string.smule))){
                        checkpackage();
                    }

                    // Runs after the model is set, so the field shows the names of the saved
                    // selection.
                    editExperties.setText(getSelectedExper());



                } else {

                    Utils.alertwith_image_dialog(this, modelInfluncer.getMessage(), "stagehub", R.drawable.rights);
                }

            }
            if (tag.equalsIgnoreCase("" + updateTag)) {

                // The save reply is read as raw JSON. A missing "Error" key throws into the outer
                // catch, and then no message is shown.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                    if (origin.equalsIgnoreCase("bio")) {
                        Intent intent = new Intent(InfluncerActivity.this, MainActivityNew.class);
                        intent.putExtra("signout", "signout");
                        intent.putExtra("typess", "bio");
                        intent.putExtra("user_id", appSettings.getString("UserId"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                } else {

                    // On failure the same body is parsed again with Gson only to read its message.
                    Utils.alertwith_image_dialog(this, new Gson().fromJson(result, ModelInfluncer.class).getMessage(), "stagehub", R.drawable.rights);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by the dialog's OK handler after the committed list changes. It ignores both
     * arguments.
     */
    @Override
    public void showText(String str1, String str2) {
        editExperties.setText(getSelectedExper());
    }
    /**
     * Sends one JSON body to the fixed endpoint with a progress message. The result comes back to
     * this activity's callbacks with the given tag.
     */
    public void update_on_server(String data, String apicall) {
        APIHandler handleServerData = new APIHandler(InfluncerActivity.this, data, this, true, apicall, "Please wait...");
        handleServerData.execute("https://www.stagehub.example/api/Va5");
        // The no-argument Handler posts to the current thread's looper. After 30000 ms, or 30
        // seconds, the progress dialog is closed even if the request is still running.
        new Handler().postDelayed(() -> {
            handleServerData.close_progrsdialog();
        }, 30000);
    }
}
