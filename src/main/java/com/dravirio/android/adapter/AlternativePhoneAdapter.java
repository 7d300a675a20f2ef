/*
 * Lists a user's alternate mobile numbers in a ListView and passes each row action to the host as
 * a named CallbackString call. getView reuses rows through MyViewHolder, fills in the number and a
 * status label, and attaches delete, add and verify handlers. Delete asks for confirmation first
 * and then sends "DeleteMobile"; add sends "AddMobile" only for a ten-character entry; the label
 * sends "MobileVerify" or "MobileMakePrimary". The list itself is never modified here, so the host
 * must update and refresh it after acting on a callback.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.model.AlternatePhoneListModel;
import com.dravirio.android.util.app.CallbackString;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class AlternativePhoneAdapter extends BaseAdapter {


    /**
     * Receives each row action as an action name plus up to two string values.
     */
    CallbackString callback;
    private Context context;
    /**
     * Holds the AlternatePhoneListModel entries shown as rows.
     */
    private List<AlternatePhoneListModel> getEmail;
    private boolean flag;

    public AlternativePhoneAdapter(Context context, List<AlternatePhoneListModel> getEmail, CallbackString callback, boolean flagcheck) {

        this.callback = callback;
        this.flag = flagcheck;
        this.context = context;
        this.getEmail = getEmail;
    }

    /**
     * Builds a non-cancelable confirmation dialog whose labels are capitalised and then
     * uppercased; the message is treated as HTML only when the confirm label contains "con", which
     * "yes" does not.
     */
    private void alert_for_for_two_button(final Activity mContext, boolean check, String name1, String name2, String message, final String phone_id) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_with_two_button);
        dialog.setCancelable(false);
        Button cancel_dialog = (Button) dialog.findViewById(R.id.textView_cancel);
        Button textView_send = (Button) dialog.findViewById(R.id.textView_send);
        TextView html_string = (TextView) dialog.findViewById(R.id.textView1);

        cancel_dialog.setText(Utils.getCapitalize(name1).toUpperCase());

        if (name2.contains("con")) {
            html_string.setText(Html.fromHtml(Utils.getCapitalize(message)), TextView.BufferType.SPANNABLE);
        } else {
            html_string.setText(Utils.getCapitalize(message));
        }
        textView_send.setText(Utils.getCapitalize(name2).toUpperCase());

        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        textView_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host is told to delete the number with phone_id before the dialog is
                // dismissed.
                callback.onSuccess("DeleteMobile", phone_id, "");
                dialog.dismiss();

            }
        });

        dialog.show();


    }

    @Override
    public int getCount() {
        // Reports zero rows when no list was supplied.
        return getEmail == null ? 0 : getEmail.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed Integer 0, not a model, when the list is null.
        return getEmail == null ? 0 : getEmail.get(i);

    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A new row is inflated only when there is no view to recycle; the holder is then stored
        // in the view's tag for reuse.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.alternate_list_inflater, null);
            holder = new MyViewHolder();
            holder.verifyText = (TextView) view.findViewById(R.id.make_verify_txt);
            holder.phoneText = (TextView) view.findViewById(R.id.email_mobno_txt);
            holder.deleteImage = (ImageView) view.findViewById(R.id.delete_img);
            holder.addImage = (ImageView) view.findViewById(R.id.addemailno_img);
            holder.phoneEdit = (EditText) view.findViewById(R.id.addemailno_edt);
            // Set once at inflation, so recycled rows keep the numeric input type.
            holder.phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.alternateLayout = (LinearLayout) view.findViewById(R.id.addelternate_layout);

            view.setTag(holder);

        } else {
            holder = (MyViewHolder) view.getTag();
        }
        final AlternatePhoneListModel getPhoneModel = getEmail.get(position);
        // Statuses other than "Verified" or "Pending" leave the label text untouched.
        holder.phoneText.setText(getPhoneModel.getPhone());
        if (getPhoneModel.getActivation_status().equalsIgnoreCase("Verified")) {
            holder.verifyText.setText("Make primary");
        } else if (getPhoneModel.getActivation_status().equalsIgnoreCase("Pending")) {
            holder.verifyText.setText("Verify");
        }

        // Handlers are replaced on each bind so they act on the model now shown in this row.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the adapter's context to be an Activity because of this cast.
                alert_for_for_two_button((Activity) context, false, "no", "yes", "are you sure you want to delete ?", getPhoneModel.getId());
            }
        });
        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a trimmed entry of exactly 10 characters is sent: "9876543210" passes,
                // while "987654321" with 9 characters or "+919876543210" with 13 shows the error
                // dialog instead.
                if (holder.phoneEdit.getText().toString().trim().length() == 10) {
                    callback.onSuccess("AddMobile", holder.phoneEdit.getText().toString().trim(), "");

                } else {
                    Utils.alertwith_image_dialog((Activity) context, "please enter a valid mobile no.", "", R.drawable.cross);
                }
            }
        });

        holder.verifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text picks the action: "Verify" sends the id and the number, and any
                // other label requests making the number primary.
                if (holder.verifyText.getText().toString().trim().equalsIgnoreCase("verify")) {
                    callback.onSuccess("MobileVerify", getPhoneModel.getId(), getPhoneModel.getPhone());
                } else {
                    callback.onSuccess("MobileMakePrimary", getPhoneModel.getId(), "");
                }
            }
        });
        holder.alternateLayout.setVisibility((getCount() - 1 == position && position < 0) ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Cached view references for one row, kept in the row's tag.
     */
    class MyViewHolder {
        TextView verifyText, phoneText;
        ImageView deleteImage, addImage;
        LinearLayout alternateLayout;
        EditText phoneEdit;

    }
}
