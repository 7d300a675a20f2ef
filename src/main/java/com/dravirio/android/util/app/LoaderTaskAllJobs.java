/*
 * Loads a page of jobs in the background and appends them to a LazyLoadingShortlistJobAdapter. The
 * caller sets the public request field to JSON object text before executing. doInBackground
 * secures the request, sends it with the offset, saves the refreshed access token, and maps the
 * reply with Gson into the response field. onPostExecute then reads that field on the UI thread,
 * adds the jobs and hides the footer that onPreExecute showed.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.dravirio.android.adapter.LazyLoadingShortlistJobAdapter;
import com.dravirio.android.model.AppliedShortlistRecomendedArraylist;
import com.dravirio.android.model.JobList;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoaderTaskAllJobs extends AsyncTask<Void, Void, List<JobList>> {


	private final int offSet;
	private final Context mContext;
	private final LazyLoadingShortlistJobAdapter mAdapter;
	public ProgressBar progressBar;
	private boolean mReachedLastPage;
	public String request;
	/**
	 * Set by doInBackground from the Gson mapping and read in onPostExecute. It stays null when
	 * the reply is empty or the call fails.
	 */
	AppliedShortlistRecomendedArraylist	response;

	public LoaderTaskAllJobs(int offSet, Context context,
			LazyLoadingShortlistJobAdapter adapter) {
		this.offSet = offSet;
		this.mContext = context;
		this.mAdapter = adapter;
		mReachedLastPage = false;
	}

	@Override
	protected List<JobList> doInBackground(Void... params) {
		List<JobList> audios = new ArrayList<JobList>();

		try
		{
			JSONObject jo=null;
			JSONObject jo1=null;

			// The stored request goes through addSecurityToken and is overwritten. The offset is
			// then added, and the result goes through addSecurityToken again before sending.
			request=new AppSettings(mContext).
					addSecurityToken(mContext,
							request);
			jo=new JSONObject(request);
			jo.put("offset", offSet + "");
			
			String securedRequest=new AppSettings(mContext).
					addSecurityToken(mContext,
							jo.toString());

			// This local response shadows the field, which is set through this.response below.
			String response = (String) WebServiceHandler
					.getInstance().CallHTTP(securedRequest.toString(), "POST");


			if(Utils.isNotEmpty(response))
			{
				try
				{
					jo1 = new JSONObject(response);
		
					AppSettings appSettings = new AppSettings(mContext);
					// access_token is saved before accesstime is read, so a reply missing only
					// accesstime still updates the token. A missing key is only logged, and the
					// Gson mapping still runs.
					appSettings.saveString("access_token", jo1.getString("accesstoken"));
					appSettings.saveString("ACCESS_TIME", jo1.getString("accesstime")); 
				}
				catch(Exception e)
				{
					Log.d("error","JsonExec");
				}
			}
			
			if(!Utils.isStringEmpty(response))
			{
			Gson gson=new Gson();
			 // A reply that does not fit the model throws and is logged below, leaving the field
			 // null.
			 this.response=	gson.fromJson(response, AppliedShortlistRecomendedArraylist.class);

			}
		}
		catch (Exception e) {
			Log.e("EA_DEMO", "Error fetching product list", e);
		}

		// The jobs reach onPostExecute through the response field, so the returned list is empty.
		return audios;
	}

	@Override
	protected void onPostExecute(List<JobList> result) {
		super.onPostExecute(result);
		try
		{
			// Error is compared ignoring case. A null reply adds nothing. Any exception here, such
			// as a null job list, is swallowed.
			if(response != null && !response.getError().equalsIgnoreCase("true"))
			{
				for (JobList audio : response.getJobList()) {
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
