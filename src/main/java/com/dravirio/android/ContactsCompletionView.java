/*
 * Shows each TalentLocation in a token text field as a small view: getViewForObject inflates
 * contact_token and puts the object's name in it, and defaultObject builds a TalentLocation from
 * raw completion text. The three constructors only pass through to TokenCompleteTextView, so the
 * view can be created from code or from XML.
 */
package com.dravirio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravirio.android.multiautocompleted.TalentLocation;
import com.dravirio.android.multiautocompleted.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView<TalentLocation> {
    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(TalentLocation person) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed with attachToRoot false, so the token gets layout params from the
        // parent without being added to it.
        LinearLayout view = (LinearLayout) l.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        ((TextView)view.findViewById(R.id.name)).setText(person.getName());

        return view;
    }

    @Override
    protected TalentLocation defaultObject(String completionText) {
        //Text with an '@' is taken as an email; the part before it becomes the name
        int index = completionText.indexOf('@');
        // Text without @ gives a TalentLocation with two empty strings; ab@cd gives ab as the name
        // and ab@cd as the second value.
        if (index == -1) {
            return new TalentLocation("", "");
        } else {
            return new TalentLocation(completionText.substring(0, index), completionText);
        }
    }
}
