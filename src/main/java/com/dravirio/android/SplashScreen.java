/*
 * Shows a full-screen splash, resets two static flags, and after 5000 ms routes to the next screen
 * based on values stored in AppSettings. It finishes itself on every path that starts an activity.
 * The delayed task runs on splashHandler, and onDestroy clears it so no routing happens once the
 * splash is gone.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dravirio.android.model.ParentalModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;

/**
 * This is splash screen class. When program will be started it is the first
 * activity which will be called
 */
public class SplashScreen extends AppCompatActivity {
    AppSettings appSettings;

    String logTag = "SplashScreen_exampleapp";

    private final Handler splashHandler = new Handler();

    private void checkDensity() {
        try {
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            System.out.println("error in checkDensity " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar while the splash is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        Intent i = new Intent(SplashScreen.this, ActivityPlacementss.class);
        i.putExtra("type", "" + getString(R.string.instagram));

        Intent i1 = new Intent(SplashScreen.this, HeadlineSummaryNew.class);
        i1.putExtra("type", "Add Audio");

        // These static flags are set to false at every launch of the splash.
        Constant.check_update = false;
        GoPremium.isOpenDailog = false;
        appSettings = new AppSettings(this);
        try {
            if (appSettings.getString("Update").equalsIgnoreCase("")) {

            }
        } catch (Exception e1) {

        }
        checkDensity();
        splashHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    // Branches are checked in order. A stored user id plus a saved parental flag
                    // wins and opens ParentalActivity with a fresh ParentalModel. Otherwise
                    // FLAG_LOGIN "0" goes to BioPersonalContact, FLAG_LOGIN "1" with IMAGE_INFO
                    // "0" goes to MainActivityNew with the user id, and anything else depends on
                    // login_or_not. Example: user id "42", PARENTAL_SAVED false, FLAG_LOGIN "1",
                    // IMAGE_INFO "1" and login_or_not true reach DashBoardNew.
                    if (!appSettings.getString("UserId").equalsIgnoreCase("") && appSettings.getBoolean("PARENTAL_SAVED")) {
                        Constant.parentalModel = new ParentalModel();
                        Intent mainAcc = new Intent(SplashScreen.this, ParentalActivity.class);
                        mainAcc.putExtra("SplashScreen", "SplashScreen");
                        startActivity(mainAcc);
                        finish();
                    } else if (appSettings.getString("FLAG_LOGIN")
                            .equalsIgnoreCase("0")) {
                        Intent mainAcc = new Intent(SplashScreen.this, BioPersonalContact.class);
                        startActivity(mainAcc);
                        finish();
                    } else if (appSettings.getString("FLAG_LOGIN")
                            .equalsIgnoreCase("1")
                            && appSettings.getString("IMAGE_INFO")
                            .equalsIgnoreCase("0")) {

                        Intent mainAcc = new Intent(SplashScreen.this, MainActivityNew.class);
                        mainAcc.putExtra("user_id", appSettings.getString("UserId"));
                        startActivity(mainAcc);
                        finish();
                    } else {
                        if (appSettings
                                .getBoolean("login_or_not")) {
                            if (appSettings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
                                Intent mainAcc = new Intent(SplashScreen.this, BioPersonalContact.class);
                                startActivity(mainAcc);
                                finish();
                            } else {
                                Intent mainAcc = new Intent(SplashScreen.this, DashBoardNew.class);
                                startActivity(mainAcc);
                                finish();
                            }

                        } else {
                            // Users not marked as logged in are sent to TourScreen.
                            Intent mainAcc = new Intent(SplashScreen.this, TourScreen.class);
                            startActivity(mainAcc);
                            finish();
                        }
                        finish();
                    }
                } catch (Exception e) {
                    // A failing read leaves the splash open with no route taken.
                    e.printStackTrace();
                }
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        // Drops the pending 5000 ms task, so backing out of the splash doesn't open the next
        // screen afterwards.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
