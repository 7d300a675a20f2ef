/*
 * Base for tab fragments that report a tag, a title and whether they can scroll vertically, and
 * tint their root view with a color taken from their arguments.
 */
package com.dravirio.android.tabactivty;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravirio.android.scrollHeader.CanScrollVerticallyDelegate;

public abstract class BaseFragment extends Fragment implements
		CanScrollVerticallyDelegate {

	public abstract String getSelfTag();

	public abstract CharSequence getTitle(Resources res);

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(getBackgroundColor());
	}

	/**
	 * Reads the int that the newInstance factories store under "arg.Color"; a fragment created
	 * without arguments throws here.
	 */
	protected int getBackgroundColor() {
		return getArguments().getInt("arg.Color");
	}

}
