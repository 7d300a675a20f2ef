/*
 * Loads one page of entries for a contest from the web service in the background and appends them
 * to a ContestDetailLazyLoadAdapter. request must hold a JSON object string before execute(); the
 * page offset is added, the security token is applied and the body is sent by POST. The reply's
 * access token and time are saved. The contestentry array is then parsed into getAudios, which
 * onPostExecute adds on the UI thread, because the returned list is always empty.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.dravirio.android.adapter.ContestDetailLazyLoadAdapter;
import com.dravirio.android.model.LaunchpadDetailModel;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoaderTask2 extends AsyncTask<Void, Void, List<LaunchpadDetailModel>>
{
	private final ContestDetailLazyLoadAdapter mAdapter;
	private final Context mContext;
	public ProgressBar progressBar;
	private final int offSet;
	private boolean mReachedLastPage;
	public String request;
	/**
	 * Stays null until a non-empty reply is parsed, which is why onPostExecute checks it for null.
	 */
	private List<LaunchpadDetailModel> getAudios;
	/**
	 * Starts as an empty string so onPostExecute can compare it without a null check when no reply
	 * was parsed.
	 */
	String error="";


	public LoaderTask2(int offSet, Context mContext,
                       ContestDetailLazyLoadAdapter mAdapter)
	{
		this.offSet = offSet;
		this.mContext = mContext;
		this.mAdapter = mAdapter;
		this.mReachedLastPage = false;
	}
	@Override
	protected List<LaunchpadDetailModel>doInBackground(Void... voids)
	{
		List<LaunchpadDetailModel> prl = new ArrayList<LaunchpadDetailModel>();
		try
		{
			JSONObject json_item = new JSONObject(request);

			json_item.put("offset", offSet + "");

			String securedRequest = new AppSettings(mContext).addSecurityToken(mContext, json_item.toString());
			String response = (String) WebServiceHandler.getInstance().CallHTTP(securedRequest.toString(), "POST");
			if (Utils.isNotEmpty(response))
			{
				try
				{
					JSONObject jsonObject = new JSONObject(response);
					AppSettings appsettingInstance = new AppSettings(mContext);
					appsettingInstance.saveString("access_token", jsonObject.getString("accesstoken"));
					appsettingInstance.saveString("ACCESS_TIME", jsonObject.getString("accesstime"));
				}
				catch (Exception e)
				{
					Log.d("error", "JsonExec");
				}
			}

			if(!Utils.isStringEmpty(response))
			{
				try
				{
					getAudios=new ArrayList<LaunchpadDetailModel>();
					JSONArray jsonArray = null;
					JSONObject jsonobj = new JSONObject(response);
					// Reading Error first means a missing contest object below still leaves the
					// flag set for onPostExecute.
					error = jsonobj.getString("Error");
					JSONObject contestObject = jsonobj.getJSONObject("contest");


					// Only an Error of "false", in any letter case, is parsed; other values leave
					// getAudios empty.
					if (error.equalsIgnoreCase("false"))
					{
						jsonArray = contestObject.getJSONArray("contestentry");
						if (jsonArray.length() > 0)
						{
							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject json = jsonArray.getJSONObject(i);
								// All eight fields must be present. A missing one throws into the
								// silent catch, which keeps the entries already added before it.
								getAudios.add(new LaunchpadDetailModel(json.getString("entry_id"),
										json.getString("profile_image"),
										json.getString("name"), json.getString("like"),
										json.getString("views"),
										json.getString("social_url"),
										json.getString("winning_position"),
										json.getString("is_like")));
							}
						}
					}
				}catch (Exception e) {

				}
			}
		}
		catch (Exception e)
		{
			Log.e("EA_DEMO", "Error fetching product list", e);
		}
		return prl;
	}
	@Override
	protected void onPostExecute(final List<LaunchpadDetailModel > prl)
	{
		super.onPostExecute(prl);
		try
		{
			// Nothing is added or notified when error is "true" or the list is null or empty, but
			// the footer is still hidden whenever nothing throws.
			if(!error.equalsIgnoreCase("true"))
			{
				if(getAudios != null && !getAudios.isEmpty())
				{
					for (LaunchpadDetailModel pr : getAudios)
					{
						mAdapter.add(pr);
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			mAdapter.hideShowFooter(false);


			if (mReachedLastPage)
			{
				mAdapter.notifyNoMoreItems();
			}
		} catch (Exception e)
		{
		}
	}
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mAdapter.hideShowFooter(true);
	}

}
