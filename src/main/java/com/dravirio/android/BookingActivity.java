/*
 * Shows a BookAppintCalFragment inside frame_layout under the shared sliding menu, which
 * menu_lin_layout toggles. The title starts blank, and the fragment sets it through the showText
 * callback.
 */
package com.dravirio.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dravirio.android.fragment.BookAppintCalFragment;
import com.dravirio.android.interfaces.frageToAcrivity;

public class BookingActivity extends CommonSlidingMenuActivity  implements frageToAcrivity{
	
	
	private ImageView imageViewleft;
	BookAppintCalFragment bookingFragment;
	
	
	private LinearLayout menu_lin_layout;
	
	private TextView  textView_hometitle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_booking);

		getSlidingMenu();
		getid();
		addFragmnetBio();
		
		
		menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
		imageViewleft=(ImageView)findViewById(R.id.imageViewleft);
		textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
		textView_hometitle.setText("");

		menu_lin_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				slidingMenu.toggle();
			}
		});

		
		
	}
	
	
	/**
	 * Uses replace rather than add, so whatever fragment already sits in frame_layout is swapped
	 * out instead of stacked.
	 */
	private void addFragmnetBio() {
	    FragmentTransaction ft;

	    bookingFragment = new BookAppintCalFragment();
	    ft = getSupportFragmentManager().beginTransaction();
	    ft.replace(R.id.frame_layout, bookingFragment);
	    ft.commit();
	}



	/**
	 * Called from the hosted fragment to set the header text; fragmentName is not used.
	 */
	@Override
	public void showText(String textHeader, String fragmentName) {
		  textView_hometitle.setText(textHeader);
		
	}

}
