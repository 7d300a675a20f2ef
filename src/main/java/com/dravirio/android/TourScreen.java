package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravirio.android.adapter.TourFragmentAdapter;

/**
 * Landing screen for a signed-out user (fresh install, or after sign-out with the "signout" extra):
 * a short tour pager, then sign in (SignActivity) or sign up (SignUpCatActivity).
 */
public class TourScreen extends Activity {

    ViewPager tourPager;
    TextView signInText, signUpText;
    boolean fromSignOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tour_screen);

        fromSignOut = getIntent().hasExtra("signout");

        tourPager = (ViewPager) findViewById(R.id.tour_pager);
        tourPager.setAdapter(new TourFragmentAdapter(this));
        signInText = (TextView) findViewById(R.id.tour_signin_txt);
        signUpText = (TextView) findViewById(R.id.tour_signup_txt);

        signInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras: SignActivity reads any extras as a notification to open after login.
                startActivity(new Intent(TourScreen.this, SignActivity.class));
            }
        });
        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TourScreen.this, SignUpCatActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After a sign-out the signed-in screens may still be below this one (MyAccount only
        // finishes itself), so Back closes the whole task instead of returning to them.
        if (fromSignOut) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}
