/*
 * Loads one page of launchpad contests from the web service in the background and appends them to
 * a LaunchpadLazyLodingAdapter. The caller assigns request a JSON object string before execute(),
 * and listType chooses which contest array of the reply is read. doInBackground fills the fields
 * getAudios and error, which onPostExecute reads on the UI thread, because the returned list is
 * always empty. The footer is shown in onPreExecute and hidden once results are applied.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.dravirio.android.adapter.LaunchpadLazyLodingAdapter;
import com.dravirio.android.model.LaunchpadHomeModel;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoaderTask1 extends AsyncTask<Void, Void, List<LaunchpadHomeModel>> {
	private final LaunchpadLazyLodingAdapter mAdapter;
	private final Context mContext;
	public ProgressBar progressBar;
	private final int offSet;
	private boolean mReachedLastPage;
	public String request;
	private List<LaunchpadHomeModel> getAudios;
	String error="";
	String listType;

	public LoaderTask1(int offSet, Context mContext,
                       LaunchpadLazyLodingAdapter mAdapter, String listType) {
		this.offSet = offSet;
		this.mContext = mContext;
		this.mAdapter = mAdapter;
		// Starting non-null lets onPostExecute iterate without a null check even when the request
		// fails before parsing.
		this.getAudios=new ArrayList<LaunchpadHomeModel>();
		this.mReachedLastPage = false;
		this.listType=listType;
	}

	@Override
	protected List<LaunchpadHomeModel> doInBackground(Void... voids) {
		List<LaunchpadHomeModel> prl = new ArrayList<LaunchpadHomeModel>();
		try {
			JSONObject json_item = new JSONObject(request);
			json_item.put("offset", offSet + "");
			String securedRequest = new AppSettings(mContext).addSecurityToken(mContext,
					json_item.toString());
			String response = (String) WebServiceHandler.getInstance().CallHTTP(
					securedRequest.toString(),
					"POST");

			if (Utils.isNotEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					AppSettings appsettingInstance = new AppSettings(mContext);
					appsettingInstance.saveString(
							"access_token",
							jsonObject.getString("accesstoken"));
					appsettingInstance.saveString(
							"ACCESS_TIME",
							jsonObject.getString("accesstime"));
				} catch (Exception e) {
					Log.d("error", "JsonExec");
				}

			}
			// Any failure in this block is swallowed, and getAudios keeps whatever entries were
			// added before it. For example, if the third item lacks "views", the first two are
			// still shown.
			if(!Utils.isStringEmpty(response)) {
				try {
					getAudios=new ArrayList<LaunchpadHomeModel>();
					JSONArray jsonArray = null;
					JSONObject jsonobj = new JSONObject(response);
					// error is set before the launchpad lookup, so a reply with Error "true" and
					// no launchpad object still blocks adding in onPostExecute.
					error = jsonobj.getString("Error");
					JSONObject contestObject = jsonobj.getJSONObject("launchpad");
					if (error.equalsIgnoreCase("false")) {
						// A listType other than fresh or past leaves jsonArray null, so length()
						// throws and no items are loaded.
						if (listType.equalsIgnoreCase("fresh")) {
							jsonArray = contestObject.getJSONArray("fershcontest");
						} else if (listType.equalsIgnoreCase("past")) {
							jsonArray = contestObject.getJSONArray("pastcontest");
						}
						if (jsonArray.length() > 0) {

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject json = jsonArray.getJSONObject(i);
								getAudios.add(new LaunchpadHomeModel(json.getString("contest_id"), json.getString("contest_title"), json.getString("cover_media_type"), json.getString("cover_media_file"), json.getString("like"), json.getString("views"), json.getString("showday"), json.getString("showmonth"), json.getString("showtime"), json.getString("social_url"), json.getString("is_like")));
							}


						}
					}
				}catch (Exception e) {

				}

			}
		}
			catch (Exception e) {
			Log.e("EA_DEMO", "Error fetching product list", e);
		}
		return prl;
	}

	@Override
	protected void onPostExecute(final List<LaunchpadHomeModel > prl) {
		super.onPostExecute(prl);
		try {
			// Any value but "true", including the initial empty string, lets the collected items
			// through. An empty list still triggers notifyDataSetChanged.
			if(!error.equalsIgnoreCase("true")) {
			for (LaunchpadHomeModel plhm : getAudios) {
				mAdapter.add(plhm);
			}
				mAdapter.notifyDataSetChanged();
			}
			mAdapter.hideShowFooter(false);


			if (mReachedLastPage) {
				mAdapter.notifyNoMoreItems();
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mAdapter.hideShowFooter(true);
	}

}
