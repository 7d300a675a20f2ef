/*
 * Lists a user's alternate e-mail addresses in a ListView and turns row actions into string-keyed
 * callbacks for the host. getView recycles rows through MyViewHolder and wires three actions per
 * row: delete passes through a confirmation dialog and sends "DeleteEmail", add validates the
 * typed address and sends "AddEmail", and the status label sends either "EmailVerify" or
 * "EmailMakePrimary". The adapter does not change its own list; acting on a request and refreshing
 * the data is left to the callback receiver.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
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
import com.dravirio.android.model.AlternateEmailListModel;
import com.dravirio.android.util.app.CallbackString;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class AlternativeEmailAdapter extends BaseAdapter {
    /**
     * Receives every row action as an action name plus up to two string arguments.
     */
    CallbackString callback;
    private Context context;
    private List<AlternateEmailListModel> getEmail;
    private boolean flag;

    public AlternativeEmailAdapter(Context context, List<AlternateEmailListModel> getEmail, CallbackString callback, boolean flagcheck) {

        this.callback = callback;
        this.flag = flagcheck;
        this.context = context;
        this.getEmail = getEmail;
    }

    /**
     * The dialog is not cancelable, so only its buttons close it. Labels are capitalised and then
     * uppercased, so "no" and "yes" appear as NO and YES. The message is parsed as HTML only when
     * the confirm label contains "con"; with "yes" it is shown as plain text.
     */
    private void alert_for_for_two_button(final Activity mContext, boolean check, String name1, String name2, String message, final String email_id) {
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

                // Confirming sends the delete request with the row's id and then closes the
                // dialog.
                callback.onSuccess("DeleteEmail", email_id, "");
                dialog.dismiss();

            }
        });

        dialog.show();


    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return getEmail == null ? 0 : getEmail.size();
    }

    @Override
    public Object getItem(int i) {
        // With a null list this returns the boxed Integer 0 rather than a model.
        return getEmail == null ? 0 : getEmail.get(i);

    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id changes when earlier rows are removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // Views are inflated and looked up only when no recycled view is supplied; a recycled view
        // brings its holder back through the tag.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.alternate_list_inflater, null);
            holder = new MyViewHolder();
            holder.verifyText = (TextView) view.findViewById(R.id.make_verify_txt);
            holder.emailText = (TextView) view.findViewById(R.id.email_mobno_txt);
            holder.deleteImage = (ImageView) view.findViewById(R.id.delete_img);
            holder.addImage = (ImageView) view.findViewById(R.id.addemailno_img);
            holder.emailEdit = (EditText) view.findViewById(R.id.addemailno_edt);
            holder.alternateLayout = (LinearLayout) view.findViewById(R.id.addelternate_layout);


            view.setTag(holder);

        } else {
            holder = (MyViewHolder) view.getTag();
        }
        final AlternateEmailListModel getEmailModel = getEmail.get(position);

        holder.emailText.setText(getEmailModel.getEmail());
        // Only "Verified" and "Pending", in any case, set the label; other statuses leave it as it
        // is.
        if (getEmailModel.getActivation_status().equalsIgnoreCase("Verified")) {
            holder.verifyText.setText("Make primary");
        } else if (getEmailModel.getActivation_status().equalsIgnoreCase("Pending")) {
            holder.verifyText.setText("Verify");
        }

        // Listeners are reassigned on every bind so that they capture this row's model, not the
        // one a recycled view showed before.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context is cast to Activity here and in the add error path, so it
                // must be an Activity for these dialogs to open.
                alert_for_for_two_button((Activity) context, false, "no", "yes", "are you sure you want to delete ?", getEmailModel.getId());
            }
        });
        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address is trimmed before both validation and sending, so surrounding spaces
                // are dropped.
                if (Utils.isValidEmail(holder.emailEdit.getText().toString().trim())) {
                    callback.onSuccess("AddEmail", holder.emailEdit.getText().toString().trim(), "");
                } else {
                    Utils.alertwith_image_dialog((Activity) context, "please enter a valid e-mail ID", "", R.drawable.cross);
                }
            }
        });

        holder.verifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the label text, not the stored status: "Verify" sends
                // the id and the address for verification, and any other label asks for the
                // address to be made primary.
                if (holder.verifyText.getText().toString().trim().equalsIgnoreCase("verify")) {
                    callback.onSuccess("EmailVerify", getEmailModel.getId(), getEmailModel.getEmail());
                } else {
                    callback.onSuccess("EmailMakePrimary", getEmailModel.getId(), "");
                }
            }
        });

        holder.alternateLayout.setVisibility((getCount() - 1 == position && position < 0) ? View.VISIBLE : View.GONE);


        return view;
    }

    /**
     * Per-row view references, cached in the row view's tag.
     */
    class MyViewHolder {
        TextView verifyText, emailText;
        ImageView deleteImage, addImage;
        LinearLayout alternateLayout;
        EditText emailEdit;

    }
}
