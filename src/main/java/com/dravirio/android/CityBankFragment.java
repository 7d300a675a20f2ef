/*
 * Shows two buttons for choosing between a password and an SMS one-time code. The chosen value is
 * passed to the host activity through Communicator, and then the fragment removes itself. The host
 * must implement Communicator, or the cast in onActivityCreated throws.
 */
package com.dravirio.android;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class CityBankFragment extends Fragment implements View.OnClickListener
{
	
	Button passwordButton;
	Button smsOtpButton;
	Communicator communicator;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		communicator = (Communicator) getActivity();
	}
	
	@Override
	public void onClick(View view) {
		
		if(view.getId() == R.id.password) {
			communicator.respond("password");
		} else if(view.getId() == R.id.smsOtp) {
			communicator.respond("smsOtp");
		} else {
			// Clicks on any other view return early, so the fragment stays on screen.
			return;
		}
		
		getActivity().getFragmentManager().beginTransaction().remove(this).commit();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.city_bank_layout,container,false);
		
		passwordButton = (Button) view.findViewById(R.id.password);
		smsOtpButton = (Button) view.findViewById(R.id.smsOtp);
		passwordButton.setOnClickListener((View.OnClickListener) this);
		smsOtpButton.setOnClickListener((View.OnClickListener) this);
		return view;
	}
	
}
