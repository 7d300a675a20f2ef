package com.dravirio.android;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dravirio.android.fragment.PlacementYesNoFragment;

/**
 * Placement tracking, opened by DashBoardNew while the saved isPlacementTracking is set. It hosts
 * PlacementYesNoFragment in R.id.frame_layout, where that fragment swaps in RecruiterListFragment
 * and then TestimonialFragment.
 */
public class ActivityPlacementss extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_placementss);

        // On a re-creation the fragment manager restores whichever fragment was showing.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_layout, new PlacementYesNoFragment());
            ft.commit();
        }
    }
}
