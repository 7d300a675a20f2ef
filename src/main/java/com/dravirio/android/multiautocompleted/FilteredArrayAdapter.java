/*
 * Subclasses supply matches(), and getFilter() lazily builds one Filter and reuses it. The filter
 * tests a snapshot of the starting items off the UI thread, then swaps the adapter's shown items
 * for the kept ones on the UI thread.
 */
package com.dravirio.android.multiautocompleted;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter whose filter keeps the items that the subclass's matches() accepts for the typed
 * text (lower-cased).
 */
public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {

    private final List<T> originalObjects;
    private Filter filter;

    public FilteredArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        // A copy is needed because clear() and addAll() edit the adapter's own list, and without
        // the copy filtering would search a shrinking set.
        originalObjects = new ArrayList<T>(objects);
    }

    protected abstract boolean matches(T obj, String constraint);

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Null becomes empty and text is lower-cased, so typing "Del" passes "del" to
                    // matches(); subclasses must compare lower-cased values.
                    String typed = constraint == null ? "" : constraint.toString().toLowerCase();
                    List<T> kept = new ArrayList<T>();
                    for (T obj : originalObjects) {
                        if (matches(obj, typed)) {
                            kept.add(obj);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = kept;
                    results.count = kept.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Turns off auto-notify so clear() and addAll() don't each fire a refresh; one
                    // notify follows.
                    setNotifyOnChange(false);
                    clear();
                    addAll((List<T>) results.values);
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        // When nothing is kept, views are told the data is invalid rather than
                        // merely changed.
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;
    }
}
