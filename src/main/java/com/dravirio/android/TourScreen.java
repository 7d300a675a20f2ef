package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Landing screen for a signed-out user (fresh install, or after sign-out): sign in (SignActivity)
 * or sign up (SignUpCatActivity).
 */
public class TourScreen extends Activity {

    TextView signInText, signUpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tour_screen);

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
}
