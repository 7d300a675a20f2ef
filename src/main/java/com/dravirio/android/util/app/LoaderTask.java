/*
 * Fetches one page of talent entries from the web service on a background thread and appends them
 * to a LazyLoadingAdapter. The caller sets request to a JSON object string and then runs the task.
 * onPreExecute shows the adapter footer. doInBackground sends the request with the page offset
 * added and stores the parsed reply in talentListResponse, and onPostExecute adds its items and
 * hides the footer. The returned list is always empty, so results reach the UI thread only through
 * that field.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.dravirio.android.adapter.LazyLoadingAdapter;
import com.dravirio.android.model.TalentList;
import com.dravirio.android.model.TalentListArraylist;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoaderTask extends AsyncTask<Void, Void, List<TalentList>> {
	private final LazyLoadingAdapter mAdapter;
	private final Context mContext;
	public ProgressBar progressBar;
	private final int offSet;
	private boolean mReachedLastPage;
	public String request;
	TalentListArraylist talentListResponse;

	public LoaderTask(int offSet, Context mContext,
                      LazyLoadingAdapter mAdapter) {
		this.offSet = offSet;
		this.mContext = mContext;
		this.mAdapter = mAdapter;
		this.mReachedLastPage = false;
	}

	@Override
	protected List<TalentList> doInBackground(Void... voids) {
		List<TalentList> prl = new ArrayList<TalentList>();
		try {
			// request is replaced by its token-added form before parsing, so addSecurityToken must
			// return JSON object text here; the token is then added again to the final body.
			request = new AppSettings(mContext).addSecurityToken(mContext,
					request);
			JSONObject json_item = new JSONObject(request);
			// The offset is sent as a string, so 20 becomes "20".
			json_item.put("offset", offSet + "");
			String securedRequest = new AppSettings(mContext).addSecurityToken(mContext,
					json_item.toString());
			String response = (String) WebServiceHandler.getInstance().CallHTTP(
					securedRequest.toString(),
					"POST");
			// A failure to save the token is only logged and does not stop the list parse below.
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
			if (!Utils.isStringEmpty(response)) {
				talentListResponse = (TalentListArraylist) new Gson()
						.fromJson(response, TalentListArraylist.class);
			}
		} catch (Exception e) {
			Log.e("EA_DEMO", "Error fetching product list", e);
		}
		return prl;
	}

	@Override
	protected void onPostExecute(final List<TalentList> prl) {
		super.onPostExecute(prl);

		try {

			// An Error value of "true" in any letter case skips adding items. A null getError()
			// throws into the catch, which still hides the footer.
			if (talentListResponse != null && !talentListResponse.getError().equalsIgnoreCase("true")) {
				for (TalentList pr : talentListResponse.getTalentList()) {
					mAdapter.add(pr);
				}
				mAdapter.notifyDataSetChanged();
			}
			mAdapter.hideShowFooter(false);

			if (mReachedLastPage) {
				mAdapter.notifyNoMoreItems();
			}
		} catch (Exception e) {
			Log.e("EA_DEMO", "Error adding talent list", e);
			mAdapter.hideShowFooter(false);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mAdapter.hideShowFooter(true);
	}

}
