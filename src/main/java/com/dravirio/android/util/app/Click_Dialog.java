package com.dravirio.android.util.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The buttons of a choice dialog: positive gets the chosen id maps, negative the chosen values.
 */
public interface Click_Dialog {

    String positive_Click(ArrayList<HashMap<String, String>> ids);

    String negative_Click(List<String> values);
}
