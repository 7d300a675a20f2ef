/*
 * Collects the title and the YouTube link of a video entry and forwards every change to the host
 * activity through frageToAcrivity.showText, keyed "title" or "youtube". Both fields start from
 * the ShowcaseModel passed under "Showcasedata". The fragment keeps no copy of the values; each
 * edit goes straight to the host.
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

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.dravirio.android.R;
import com.dravirio.android.interfaces.frageToAcrivity;
import com.dravirio.android.model.ShowcaseModel;

public class FragmentYoutubeVideoInsert extends Fragment{
    EditText linkEditText;
    EditText titleEditText;
    View rootView;
    private ShowcaseModel showcaseModel;
    public TextInputLayout textInputLayouttitle,textInputLayoutyoutube;
    frageToAcrivity showcaseListener;
    /**
     * Attaching to a host that does not implement frageToAcrivity fails with a ClassCastException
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
        // The model must be in the arguments under "Showcasedata"; without arguments,
        // getArguments() returns null and this line throws.
        showcaseModel= (ShowcaseModel) getArguments().getSerializable("Showcasedata");
        rootView = inflater.inflate(R.layout.fragment_fragment_youtube_video_insert, container, false);
        titleEditText=rootView.findViewById(R.id.editText_title);
        textInputLayouttitle=rootView.findViewById(R.id.linerlayout_name);
        textInputLayoutyoutube=rootView.findViewById(R.id.linerlayout_link);
        linkEditText=rootView.findViewById(R.id.editText_link);
        // Both fields are filled before the watchers are added, so this starting text is not sent
        // to the host. A missing model is caught and printed.
        try {
            titleEditText.setText(showcaseModel.getVideoTitle());
            linkEditText.setText(showcaseModel.getVideoYoutubepath());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears any error on the link field, then sends the whole current link to the
                // host with the key "youtube".
                textInputLayoutyoutube.setError("");
                showcaseListener.showText(editable.toString(),"youtube");

            }
        });
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears any error on the title field, then sends the whole current title with the
                // key "title".
                textInputLayouttitle.setError("");
                showcaseListener.showText(editable.toString(),"title");

            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only the title is reset from the model on resume. The watcher is attached by then,
            // so the host is sent the title again, while the link keeps whatever text it has.
            titleEditText.setText(showcaseModel.getVideoTitle());

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showerror(String type) {

    }

}
