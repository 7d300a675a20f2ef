package com.dravirio.android.delegate;

import android.view.View;
import android.widget.AbsListView;

/**
 * ViewDelegate for an AbsListView: it is ready for a pull when the list is scrolled to its top.
 */
public class AbsListViewDelegate implements ViewDelegate {

    @Override
    public boolean isReadyForPull(View mView, float touchX, float touchY) {
        AbsListView listView = (AbsListView) mView;
        if (listView.getCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() == 0) {
            View firstChild = listView.getChildAt(0);
            return firstChild != null && firstChild.getTop() >= listView.getPaddingTop();
        }
        return false;
    }
}
