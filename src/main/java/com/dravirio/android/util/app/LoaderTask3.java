/*
 * Fetches one page of launchpad contest entries in the background and appends them to a
 * lazy-loading adapter. The caller sets the public request field to JSON object text and then
 * executes the task. onPreExecute shows the adapter footer. doInBackground adds the offset and a
 * security token, posts the request, saves the refreshed access token and parses the entries.
 * onPostExecute then runs on the UI thread, adds the entries to the adapter and hides the footer.
 * The parsed entries travel through the getAudios and errorFlag fields, not through the returned
 * list.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.dravirio.android.adapter.LaunchpadEntryDetailsLazyLodingAdapter;
import com.dravirio.android.model.LaunchpadDetailModel;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoaderTask3 extends AsyncTask<Void, Void, List<LaunchpadDetailModel>> {



	private final int offSet;
	private final Context mContext;
	private final LaunchpadEntryDetailsLazyLodingAdapter mAdapter;
	public ProgressBar progressBar;
	private boolean mReachedLastPage;
	/**
	 * Filled by doInBackground on the worker thread and read by onPostExecute on the UI thread. It
	 * is replaced with a new list before parsing, so it holds only this task's entries.
	 */
	private  List<LaunchpadDetailModel> getAudios = new ArrayList<LaunchpadDetailModel>();
	public String request;
	/**
	 * Holds the reply's Error value. It stays empty when the reply cannot be parsed, and
	 * onPostExecute treats anything other than "true" as success.
	 */
	String errorFlag="";

	public LoaderTask3(int offSet, Context context,
			LaunchpadEntryDetailsLazyLodingAdapter adapter) {
		this.offSet = offSet;
		this.mContext = context;
		this.mAdapter = adapter;
		mReachedLastPage = false;
	}

	@Override
	protected List<LaunchpadDetailModel> doInBackground(Void... params) {
		List<LaunchpadDetailModel> audios = new ArrayList<LaunchpadDetailModel>();
		String response;

		try
		{
			JSONObject jo=null;
			JSONObject jo1=null;

			// A null or malformed request throws here, and the outer catch returns an empty list
			// with getAudios still empty.
			jo=new JSONObject(request);

			// The offset is sent as a string, so 20 becomes "20". It is added before the token, so
			// the secured text includes it.
			jo.put("offset", offSet + "");
			
			String securedRequest=new AppSettings(mContext).
					addSecurityToken(mContext,
							jo.toString());

			response = (String) WebServiceHandler
					.getInstance().CallHTTP(securedRequest.toString(), "POST");

			
			if(Utils.isNotEmpty(response))
			{
				try
				{
				jo1 = new JSONObject(response);
				
				
				AppSettings appSettings = new AppSettings(mContext);
				// access_token is saved before accesstime is read, so a reply missing only
				// accesstime still updates the token. Either missing key lands in the catch below,
				// and parsing of the reply goes on.
				appSettings.saveString("access_token", jo1.getString("accesstoken"));
				appSettings.saveString("ACCESS_TIME", jo1.getString("accesstime")); 
					
					
				}
				catch(Exception e)
				{
					Log.d("error","JsonExec");
				}

			}
			
			// An empty reply stops here, before getAudios is reset, so onPostExecute adds nothing.
			if (Utils.isStringEmpty(response))
				return audios;
		}
		catch (Exception e) {
			Log.e("EA_DEMO", "Error fetching product list", e);
			return audios;
		}

		try
		{
			getAudios=new ArrayList<LaunchpadDetailModel>();
			JSONObject json2 = new JSONObject(response);
			errorFlag=json2.getString("Error");
			// The entry object is read before Error is checked, so a reply without it throws and
			// no entries are parsed.
			JSONObject entryJson = json2.getJSONObject("entry");
			// Only an Error of "false", in any case, parses entries. Any other value leaves
			// getAudios empty, so onPostExecute adds nothing even though it only rejects "true".
			if(errorFlag.equalsIgnoreCase("false"))
			{

				JSONArray	contestant_entry = entryJson.getJSONArray("contestentry");

				if(contestant_entry.length()>0)
				{

					for (int i = 0; i < contestant_entry.length(); i++) {

						JSONObject verDetail = contestant_entry.getJSONObject(i);

						// All eight fields must be present, because a missing one throws out of
						// the loop.
						LaunchpadDetailModel verDetailPojo = new LaunchpadDetailModel(verDetail.getString("entry_id"),verDetail.getString("profile_image"),verDetail.getString("name"),
								verDetail.getString("like"),verDetail.getString("views"),verDetail.getString("social_url"),
								verDetail.getString("winning_position"),verDetail.getString("is_like"));

						getAudios.add(verDetailPojo);
					}


				}	
			}
		}
		catch (Exception e) {
			// parse errors are ignored; entries read so far are still shown
		}
		return audios;
	}

	@Override
	protected void onPostExecute(List<LaunchpadDetailModel> result) {
		super.onPostExecute(result);
		try
		{
			if(!errorFlag.equalsIgnoreCase("true"))
			{
				for (LaunchpadDetailModel audio : getAudios) {
					mAdapter.add(audio);
				}

				mAdapter.notifyDataSetChanged();
			}

			mAdapter.hideShowFooter(false);

			if (mReachedLastPage)
				mAdapter.notifyNoMoreItems();
		}
		catch(Exception e)
		{

		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The footer shows while loading, and onPostExecute hides it again.
		mAdapter.hideShowFooter(true);
	}
}
