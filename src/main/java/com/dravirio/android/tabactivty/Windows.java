/*
 * Fragment that only inflates the experience_frag layout and returns it, with no listeners, no
 * data loading and no state apart from a request-tag constant.
 */
package com.dravirio.android.tabactivty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dravirio.android.R;

public class Windows extends Fragment {
    private static final String FETCH_DATA = "FETCH_DATA";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.experience_frag, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
