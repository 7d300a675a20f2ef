/*
 * Lets the user set the title of a native video entry and start choosing its file, passing both to
 * the host activity through frageToAcrivity.showText. The starting title comes from the
 * ShowcaseModel passed under "Showcasedata". Each title edit is sent to the host with the key
 * "title", while the select button sends empty text with the key "native".
 */
package com.dravirio.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.dravirio.android.R;
import com.dravirio.android.interfaces.frageToAcrivity;
import com.dravirio.android.model.ShowcaseModel;

public class FragmentNativeVideoInsert extends Fragment{
    public TextInputLayout linerlayout_name;
    View rootView;
    public TextView editText_title;
    public TextView txt_error_file;
    frageToAcrivity showcaseListener;
    ShowcaseModel showcaseModel;
    public TextView txt_select_video;
    /**
     * The host must implement frageToAcrivity; otherwise attaching fails with a ClassCastException
     * that names the host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            showcaseListener = (frageToAcrivity) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onSomeEventListener");
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showcaseModel= (ShowcaseModel) getArguments().getSerializable("Showcasedata");
        rootView = inflater.inflate(R.layout.fragment_fragment_native_video_insert, container, false);
        // The view is cast to EditText but kept in a TextView field, so only TextView methods are
        // used on it.
        editText_title=(EditText) rootView.findViewById(R.id.editText_title);
        txt_error_file=rootView.findViewById(R.id.txt_error_file);
        linerlayout_name=rootView.findViewById(R.id.linerlayout_name);
        // The title is set before the watcher is added, so this first value is not sent to the
        // host. A missing model or title is caught, and the view is still returned.
        try {
            editText_title.setText(showcaseModel.getVideoTitle());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        txt_select_video=rootView.findViewById(R.id.btn_select_video);
        txt_select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host handles the file choice, and the file error text is hidden as soon as
                // the user starts choosing again.
                showcaseListener.showText("","native");
                txt_error_file.setVisibility(View.GONE);
            }
        });
        editText_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Setting an empty error clears any message on the layout before the new title
                // goes to the host.
                linerlayout_name.setError("");
                showcaseListener.showText(editable.toString(),"title");

            }
        });

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resetting the text on resume also fires the watcher, so the host receives the
            // model's title again with the key "title".
            editText_title.setText(showcaseModel.getVideoTitle());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
