/*
 * Binds LaunchpadHomeModel items into contest rows and loads further pages through LoaderTask1
 * when the last row is drawn. Each row's like control sends an AddContestLike JSON request through
 * update_on_server, and APIHandler reports back to onTaskCompleteWithSuccess under the tag "like".
 * The click listener stores clickedPosition, like_count and contestidds in adapter fields, and the
 * response handler reads them back, so these fields connect a tap to its reply. The footer's text
 * and progress bar are driven by getView, hideShowFooter and notifyNoMoreItems.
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
import com.dravirio.android.LancpdContestDetail;
import com.dravirio.android.LaunchpadHome;
import com.dravirio.android.R;
import com.dravirio.android.model.LaunchpadHomeModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.CallbackThr;
import com.dravirio.android.util.app.LoaderTask1;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.List;

import org.json.JSONObject;

public class LaunchpadLazyLodingAdapter extends ArrayAdapter<LaunchpadHomeModel> implements AsyncTaskDual<String, String> {
	/**
	 * Number of the page last requested; getView raises it before each new page request, so the
	 * first request asks for page 2.
	 */
	private int counter = 1;
	public static int no_of_hit;
	public String Request = "";
	String listType = "";
	private List<LaunchpadHomeModel> getAudios;
	private final TextView mFooter;
	private final RelativeLayout footerRelative;
	private boolean mHasMoreItems;
	Context context;
	private ProgressBar progressBar;
	/**
	 * Stays -1 until a like is tapped; the like response passes it to getItem, so it must be set
	 * before the request is sent.
	 */
	int clickedPosition;
	AppSettings appSettings;
	/**
	 * Like count as it was before the tap; Utils.checklike compares it with the server's new count
	 * to decide whether the contest is now liked.
	 */
	private  String like_count;
	private  String contestidds;
	CallbackThr callback;
	/**
	 * The footer starts hidden. footerRelative must contain R.id.footerLabel and R.id.progressBar,
	 * because both are looked up here and used without null checks.
	 */
	public LaunchpadLazyLodingAdapter(Context context, RelativeLayout footerRelative,
									  List<LaunchpadHomeModel> getAudios, String listType, CallbackThr callback) {
		super(context, android.R.layout.two_line_list_item);
		this.context = context;
		this.footerRelative = footerRelative;
		this.clickedPosition=-1;
		this.like_count="";
		this.contestidds="";
		footerRelative.setVisibility(View.GONE);
		mFooter = (TextView) footerRelative.findViewById(R.id.footerLabel);
		progressBar = (ProgressBar) footerRelative.findViewById(R.id.progressBar);
		mHasMoreItems = true;
		this.listType = listType;
		this.callback = callback;
		this.getAudios = getAudios;
		appSettings = new AppSettings(context);
	}

	/**
	 * The tag "like" sends the server reply to the like branch of onTaskCompleteWithSuccess. If
	 * building the JSON throws, the exception is swallowed and no request is sent.
	 */
	public void callserviceforAddContestLike(String aoffer_id) {
		JSONObject jsnoner = new JSONObject();
		try {
			jsnoner.put("apicall", "AddContestLike");
			jsnoner.put("user_id", appSettings.getString("UserId"));
			jsnoner.put("contest_id", aoffer_id);
			update_on_server(jsnoner.toString(), "like");
		} catch (Exception e) {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Paging rule: counter starts at 1 and no_of_hit is static, so every instance shares it.
		// When the last row is drawn, the next page is requested only while no_of_hit > counter.
		// Raising counter first stops the same page being requested twice. With no_of_hit = 3,
		// pages 2 and 3 are fetched, then loading stops.
		if (no_of_hit > counter) {
			if (position == getCount() - 1 && mHasMoreItems) {
				// next page at end number
				counter++;
				LoaderTask1 task = new LoaderTask1(counter, getContext(), LaunchpadLazyLodingAdapter.this, listType);
				task.request = Request;
				task.execute();
				progressBar.setVisibility(View.VISIBLE);
				mFooter.setText("Loading . . .");
			}
		}
		// Views of an inflated row are cached in its tag, so recycled rows skip findViewById. The
		// share callback is registered only when a row is inflated.
		MyViewHolder1 holder = null;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.lncpad_lan_list_inflater, null);
			holder = new MyViewHolder1();
			holder.image_name = (ImageView) convertView.findViewById(R.id.image_name);
			holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			holder.showday_txt = (TextView) convertView.findViewById(R.id.showday_txt);
			holder.showmonth_txt = (TextView) convertView.findViewById(R.id.showmonth_txt);
			holder.showtime_txt = (TextView) convertView.findViewById(R.id.showtime_txt);
			holder.view_txt = (TextView) convertView.findViewById(R.id.view_txt);
			holder.like_txt = (TextView) convertView.findViewById(R.id.like_txt);
			holder.txt_end_head = (TextView) convertView.findViewById(R.id.txt_end_head);
			holder.shareButton=(ShareButton)convertView.findViewById(R.id.share_btn);
			holder.shareButton.registerCallback(CallbackManager.Factory.create(), null);
			holder.likeView=(LikeView)convertView.findViewById(R.id.like_view);

			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder1) convertView.getTag();
		}
		LaunchpadHomeModel audio = getItem(position);
		holder.title_txt.setText(audio.getContest_title());
		holder.showday_txt.setText(audio.getShowday());
		holder.showmonth_txt.setText(audio.getShowmonth());
		holder.showtime_txt.setText(audio.getShowtime());
		holder.view_txt.setText(audio.getViews());
		// Both branches set the icon, so a recycled row never keeps the previous item's liked
		// state.
		if (audio.getIs_like().equalsIgnoreCase("1")) {
			holder.like_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0 , 0, 0);
		}
		else {
			holder.like_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like, 0 , 0, 0);
		}

		// Only listType "past", in any letter case, shows ENDED.
		if (listType.equalsIgnoreCase("past")) {
			holder.txt_end_head.setText("ENDED");
		}
		else {
			holder.txt_end_head.setText("ENDS");
		}

		// The listener is replaced on every bind, so a recycled row opens the contest it currently
		// shows.
		holder.image_name.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String contestid=audio.getContest_id();
				Intent cts=new Intent(context,LancpdContestDetail.class);
				cts.putExtra("contest_id",contestid);
				cts.putExtra("contesttype",LaunchpadHome.contestType);
				context.startActivity(cts);

			}
		});

		// A second tap before the reply arrives overwrites these three fields, so the reply is
		// applied to the most recent tap's row and counts.
		holder.like_txt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				like_count=audio.getLike();
				clickedPosition=position;
				contestidds=audio.getContest_id();
				callserviceforAddContestLike(contestidds);
			}
		});

		// The LikeView and the share button both use the item's social URL.
		holder.likeView.setObjectIdAndType(
				audio.getSocial_url(),
				LikeView.ObjectType.PAGE);

		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(audio.getSocial_url()))
				.build();

		holder.shareButton.setShareContent(content);

		Picasso.with(context).load(audio.getCover_media_file())
				.error(R.drawable.loadingimgwatch).placeholder(
				R.drawable.loadingimgwatch).noFade()
				.into(holder.image_name);
		return convertView;
	}


	/**
	 * Passing true makes the footer visible and false hides it.
	 */
	public void hideShowFooter(boolean hide) {
		footerRelative.setVisibility(hide ? View.VISIBLE : View.GONE);
	}

	/**
	 * Clearing mHasMoreItems stops getView from requesting more pages, even while no_of_hit >
	 * counter.
	 */
	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		progressBar.setVisibility(View.GONE);
		mFooter.setText("No more Items");
	}

	@Override
	public void onTaskCompleteWithError(String jsonString, String tag) {

	}

	/**
	 * An "Error" value of "false" means success. The new "likecount" is written to the item at
	 * clickedPosition, and checklike on the old and new counts sets Is_like to "1" or "0" and
	 * reports it through callback. notifyDataSetChanged then redraws the icon. Any other Error
	 * value shows "Message" in a dialog. Null or empty replies, other tags and parse failures
	 * change nothing.
	 */
	@Override
	public void onTaskCompleteWithSuccess(String jsonString, String tag) {
		if (null != jsonString && !jsonString.equalsIgnoreCase("")) {
			if(tag.equalsIgnoreCase("like"))
			{
				try {

					JSONObject mainobject = new JSONObject(jsonString);
					String controller = mainobject.getString("Message");
					if (mainobject.getString("Error").equalsIgnoreCase("false")) {
						LaunchpadHomeModel tcrrnt = getItem(clickedPosition);
						String newlkcnt= mainobject.getString("likecount");
						tcrrnt.setLike(newlkcnt);
						if(Utils.checklike(like_count,newlkcnt))
						{
							tcrrnt.setIs_like("1");
							callback.onSuceses(contestidds,newlkcnt,"1");
						}
						else {
							tcrrnt.setIs_like("0");
							callback.onSuceses(contestidds,newlkcnt,"0");
						}
						this.notifyDataSetChanged();
					} else {
						Utils.alertwith_image_dialog_context(context,controller,"", R.drawable.cross);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * APIHandler receives this adapter as its listener, together with the tag, and shows a "Please
	 * wait..." dialog. The Handler closes that dialog after 30000 ms (30 s) whether or not the
	 * reply has arrived. new Handler() binds to the calling thread's Looper, so this must be
	 * called from a thread that has one, such as the UI thread.
	 */
	public void update_on_server(String service_data, String tagss) {
		String url = "https://www.app-host.example/api/Va5";
		final APIHandler apihand = new APIHandler(context, service_data,
				this, true, tagss, "Please wait...");
		apihand.execute(url);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				apihand.close_progrsdialog();
			}
		}, 30000);
	}
}
