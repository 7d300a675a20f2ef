/*
 * Shows contest entries in a paged list: drawing the last row starts a LoaderTask2 for the next
 * page, and a footer view reports loading or the end of data. Each row shows an entry's name,
 * views, like state, winning badge and thumbnail. Tapping the thumbnail opens
 * LaunchpadVideoFrmTalent, and each row also carries Facebook like and share widgets plus a
 * plain-text share chooser. Tapping the like text stores the row position and old like count in
 * fields, then sends an AddContestEntryLike request through APIHandler with request code "like".
 * onTaskCompleteWithSuccess later reads those fields to update that row's model and redraw the
 * list.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.squareup.picasso.Picasso;
import com.dravirio.android.LaunchpadVideoFrmTalent;
import com.dravirio.android.R;
import com.dravirio.android.model.LaunchpadDetailModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.LoaderTask2;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.List;

import org.json.JSONObject;

public class ContestDetailLazyLoadAdapter extends   ArrayAdapter<LaunchpadDetailModel> implements
        AsyncTaskDual<String, String> {
    /**
     * Static, so one value is shared by every instance; getView starts page loads only while it is
     * greater than counter, which makes it the page limit.
     */
    public static int no_of_hit;
    private final TextView mFooter;
    private final RelativeLayout footerRelative;
    /**
     * Number of the last page requested; it starts at 1, so the first load asks for page 2.
     */
    private int counter = 1;
    /**
     * Stays true until notifyNoMoreItems, after which getView starts no more loads.
     */
    private boolean mHasMoreItems;
    private List<LaunchpadDetailModel> getAudios;
    private Context context;
    AppSettings appSettings;
    /**
     * Copied into each LoaderTask2 before it runs.
     */
    public String Request = "";
    /**
     * Set by a like tap and read when the response arrives; only one pending like is held, so a
     * response is applied to the most recently tapped row.
     */
    int clickedPosition = -1;
    private String like_count = "";
    private ProgressBar progressBar;

    public ContestDetailLazyLoadAdapter(Context context, RelativeLayout footerView, List<LaunchpadDetailModel> getAudios) {
        // Rows never use this layout because getView inflates its own; items and count come from
        // ArrayAdapter's own storage, not from the getAudios list.
        super(context, android.R.layout.two_line_list_item);

        this.context = context;
        this.footerRelative = footerView;
        // The footer stays hidden until hideShowFooter(true) is called.
        footerRelative.setVisibility(View.GONE);
        mFooter = (TextView) footerView.findViewById(R.id.footerLabel);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
        mHasMoreItems = true;

        this.getAudios = getAudios;
        this.context=context;
        appSettings=new AppSettings(context);
    }

    /**
     * The given string, the entry's social URL at its call site, is appended to the share text.
     */
    private void shareIt(String codeString) {
        // Create the new Intent using the 'Send' action.
        Intent getIntentToShare = new Intent(Intent.ACTION_SEND);
        // Set the MIME type
        getIntentToShare.setType("text/plain");
        // Add the subject and text to the Intent.
        getIntentToShare.putExtra(Intent.EXTRA_SUBJECT, "Check out this cool video entry for fotodiaries on talentrack talkies");
        getIntentToShare.putExtra(Intent.EXTRA_TEXT, "Check out this cool video entry for fotodiaries on talentrack talkies " + codeString);
        // Show the share chooser.
        context.startActivity(Intent.createChooser(getIntentToShare, "Share via"));
    }

    /**
     * The request code "like" routes the reply to the like branch of onTaskCompleteWithSuccess; if
     * building the JSON throws, no request is sent.
     */
    public void callserviceforAddEntryLike(String entryId){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("apicall","AddContestEntryLike");
            jsonObject.put("user_id",appSettings.getString("UserId"));
            jsonObject.put("entry_id",entryId);

            update_on_server(jsonObject.toString(), "like");
        }catch (Exception e){

        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Example with no_of_hit 3: the first time the last row is drawn, counter goes from 1 to 2
        // and page 2 is loaded, the next time it goes to 3, and after that 3 > 3 fails, so no more
        // loads start.
        if ((no_of_hit > counter)
                && position == getCount() - 1
                && mHasMoreItems) {
            // The prefix increment updates counter before it is passed, so the task gets the new
            // page number.
            final LoaderTask2 bt = new LoaderTask2(++counter, getContext(), this);
            bt.request = Request;
            bt.execute();
            progressBar.setVisibility(View.VISIBLE);
            mFooter.setText("Loading . . .");
        }

        MyViewHolder2 holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.lncpad_containt_details_list_inflater, null);
            holder = new MyViewHolder2();
            // get the  view from lncpad_containt_details_list_inflater.xml
            holder.winningImageView = (ImageView) convertView.findViewById(R.id.wining_img);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_txt);
            holder.viewsText = (TextView) convertView.findViewById(R.id.view_txt);
            holder.likeText = (TextView) convertView.findViewById(R.id.like_txt);
            holder.shareButton=(ShareButton)convertView.findViewById(R.id.share_btn);
            // Each inflated row gets a new CallbackManager with a null callback, so share results
            // are not handled here.
            holder.shareButton.registerCallback(CallbackManager.Factory.create(), null);
            holder.likeView=(LikeView) convertView.findViewById(R.id.like_view);
            holder.shareLocalImageView=(ImageView)convertView.findViewById(R.id.share_local_img);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder2) convertView.getTag();
        }

        // Now get the lncpadDetailModel from position
        final LaunchpadDetailModel lncpadDetailModel = getItem(position);

        holder.nameText.setText(lncpadDetailModel.getName());
        holder.viewsText.setText(lncpadDetailModel.getViews());

        // if is_like==1, show the filled like icon, else the normal one.
        if(lncpadDetailModel.getIs_like().equalsIgnoreCase("1")){
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);

        }else {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like, 0, 0, 0);

        }
        // click handler for like
        holder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // store like count from it's model.
                like_count=lncpadDetailModel.getLike();
                //currently clicked positon.
                clickedPosition=position;
                //call api to add like.
                callserviceforAddEntryLike(lncpadDetailModel.getEntry_id());
            }
        });

        // on click handler for thumb nail
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String entry_id=lncpadDetailModel.getEntry_id();
                Intent intent=new Intent(context,LaunchpadVideoFrmTalent.class);
                intent.putExtra("entry_id",entry_id);
                context.startActivity(intent);
            }
        });

        // click handler for views
        holder.viewsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showLunchPadToast(context);
            }
        });

        //on click handler for sharing.
        holder.shareLocalImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt(lncpadDetailModel.getSocial_url());
            }
        });

        //set object for like button
        holder.likeView.setObjectIdAndType(
                lncpadDetailModel.getSocial_url(),
                LikeView.ObjectType.PAGE);

        // The share button shares the same social URL, parsed into a Uri.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(lncpadDetailModel.getSocial_url()))
                .build();
        holder.shareButton.setShareContent(content);


        //fun to show the winning position.
        String winingPostion=lncpadDetailModel.getWinning_position();

        // "0" hides the badge and "1" to "3" each pick a badge image; any other value leaves the
        // badge as the recycled row last had it.
        if(winingPostion.equalsIgnoreCase("0")){
            holder.winningImageView.setVisibility(View.GONE);
        }
        else {
            if(winingPostion.equalsIgnoreCase("1")){
                holder.winningImageView.setVisibility(View.VISIBLE);
                holder.winningImageView.setImageResource(R.drawable.first);
            }else        if(winingPostion.equalsIgnoreCase("2")){
                holder.winningImageView.setVisibility(View.VISIBLE);
                holder.winningImageView.setImageResource(R.drawable.second);
            }else        if(winingPostion.equalsIgnoreCase("3")){
                holder.winningImageView.setVisibility(View.VISIBLE);
                holder.winningImageView.setImageResource(R.drawable.third);
            }

        }

        // show thumbnail by loading
        Picasso.with(context)
                .load(lncpadDetailModel.getProfile_image())
                .error(R.drawable.no_img)
                .placeholder(R.drawable.loadingimgwatch)
                .noFade()
                .into(holder.imageView);
        return convertView;
    }

    public void hideShowFooter(boolean show){
        footerRelative.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Clearing mHasMoreItems makes the paging check in getView fail, even if no_of_hit is still
     * above counter.
     */
    public void notifyNoMoreItems(){
        mHasMoreItems = false;
        progressBar.setVisibility(View.GONE);
        mFooter.setText("No more Items");
    }

    @Override
    public void onTaskCompleteWithError(String result, String request_code) {
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String request_code) {
        JSONObject jobj;
        String message;
        // A null or empty result is ignored, and only the "like" request code is handled.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (request_code.equalsIgnoreCase("like")) {
                try {
                    jobj = new JSONObject(result);
                    message = jobj.getString("Message");
                    // On success the new like count from the reply is stored. Utils.checklike then
                    // compares it with the count saved at tap time to set is_like, and
                    // notifyDataSetChanged redraws the list so the icon switches.
                    if (jobj.getString("Error").equalsIgnoreCase("false")) {
                        LaunchpadDetailModel lncp=getItem(clickedPosition);
                        String netl=jobj.getString("likecount");
                        lncp.setLike(netl);

                        if(Utils.checklike(like_count,netl)){
                            lncp.setIs_like("1");
                        }else {
                            lncp.setIs_like("0");
                        }
                        notifyDataSetChanged();
                    } else {
                        // When Error is not "false", the server's Message is shown in a dialog.
                        Utils.alertwith_image_dialog_context(context, message, "", R.drawable.cross);

                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void update_on_server(String request,String request_code){
        // This adapter is passed as the callback along with request_code, which is how like
        // replies reach onTaskCompleteWithSuccess.
        APIHandler mhandler = new APIHandler(context, request, this, true, request_code, "Please wait...");
        String url = "https://www.talentrack.in/api/Va5";
        mhandler.execute(url);
        Handler handler1 = new Handler();
        // Closing the progress dialog is scheduled for 30000 ms later, whether or not the request
        // has finished by then.
        handler1.postDelayed(() -> {
            mhandler.close_progrsdialog();
        }, 30000);
    }
}
