/*
 * Binds mini forms to cards and keeps each form's answer until Submit. Each bind takes the form's
 * first control. It shows either a text field that writes straight into that control, or a value
 * list whose ticked ids sit in a per-form set held by the adapter. Submit copies that set onto the
 * values' selected flags, then reports the card position through RecycleItemClick. The per-form
 * sets outlive recycled holders, so a re-bound card gets its same set back.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.MiniFormControl;
import com.dravirio.android.model.MiniFormValue;
import com.dravirio.android.model.Miniform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One card per mini form of MiniFormFragment: logo, heading, description and the form's first
 * control, either its values as checkboxes (MiniformvalueAdatpter; a "checkbox" control takes
 * several, any other one) or, for the hint "type here", a text field. Submit copies the answer
 * into the control and reports the card's position to the fragment, which posts it.
 */
public class AdapterMiniforms extends RecyclerView.Adapter<AdapterMiniforms.MyViewHolder> {

    private final List<Miniform> miniforms;
    private final Context context;
    private final RecycleItemClick listener;
    /**
     * Ticked value ids of each form, kept while its card is scrolled away.
     */
    private final Map<Miniform, Set<String>> selections = new HashMap<Miniform, Set<String>>();

    public AdapterMiniforms(List<Miniform> miniforms, Context context, Activity activity, RecycleItemClick listener) {
        this.miniforms = miniforms;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards instead of failing.
        return miniforms == null ? 0 : miniforms.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_miniforms, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Miniform form = miniforms.get(position);
        // Each form needs at least one control, because get(0) throws on an empty list; only the
        // first control is shown and answered.
        final MiniFormControl control = form.getControls().get(0);
        holder.headingText.setText(form.getHeading());
        holder.descText.setText(form.getDesc());
        // Visibility is set in both branches because a recycled holder may still carry the
        // previous form's logo state.
        if (form.getLogourl() != null && !form.getLogourl().isEmpty()) {
            holder.logoImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(form.getLogourl()).into(holder.logoImage);
        } else {
            holder.logoImage.setVisibility(View.GONE);
        }

        // The set is created on a form's first bind; later binds of the same form reuse it.
        Set<String> selected = selections.get(form);
        if (selected == null) {
            selected = new HashSet<String>();
            selections.put(form, selected);
        }
        final Set<String> selectedIds = selected;

        // A recycled holder's watcher still writes to the control of the form it showed before. It
        // is removed before setText so the new text is not stored into that old control.
        holder.summaryEdit.removeTextChangedListener(holder.summaryWatcher);
        if ("type here".equalsIgnoreCase(control.getHint())) {
            holder.valuesList.setVisibility(View.GONE);
            holder.summaryEdit.setVisibility(View.VISIBLE);
            holder.summaryEdit.setHint(control.getHint());
            // selectedName starts as "Select" until something is typed.
            holder.summaryEdit.setText("Select".equals(control.getSelectedName()) ? "" : control.getSelectedName());
            // Every edit is stored on the control at once, so Submit has nothing to copy for a
            // text answer.
            holder.summaryWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    control.setSelectedName(s.toString());
                }
            };
            holder.summaryEdit.addTextChangedListener(holder.summaryWatcher);
        } else {
            holder.summaryEdit.setVisibility(View.GONE);
            holder.valuesList.setVisibility(View.VISIBLE);
            // Gives 2 for a "checkbox" control and 1 for any other type; "CheckBox" also gives 2,
            // since the match ignores case.
            int selectionMode = "checkbox".equalsIgnoreCase(control.getType()) ? 2 : 1;
            // The value list receives the form's own selection set, the same one Submit reads
            // back.
            holder.valuesList.setAdapter(new MiniformvalueAdatpter(control.getValues(), context, null,
                    selectionMode, selectedIds));
        }

        holder.submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the id set into flags. For values a, b and c with only b ticked, b becomes
                // selected and a and c are cleared, so no earlier flag lingers.
                if (control.getValues() != null) {
                    for (MiniFormValue value : control.getValues()) {
                        value.setSelected(selectedIds.contains(value.getId()));
                    }
                }
                // getAdapterPosition gives the card's current place even after items shift; it is
                // RecyclerView.NO_POSITION (-1) while the holder is not bound to data.
                listener.itemClick(holder.getAdapterPosition());
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView headingText, descText, submitText;
        RecyclerView valuesList;
        EditText summaryEdit;
        /**
         * The watcher now attached to summaryEdit, kept so the next bind can detach it.
         */
        TextWatcher summaryWatcher;

        public MyViewHolder(View view) {
            super(view);
            logoImage = (ImageView) view.findViewById(R.id.miniform_logo);
            headingText = (TextView) view.findViewById(R.id.miniform_heading);
            descText = (TextView) view.findViewById(R.id.miniform_desc);
            valuesList = (RecyclerView) view.findViewById(R.id.miniform_values);
            // Each holder's inner list gets its layout manager once here; binds only swap the
            // adapter.
            valuesList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            summaryEdit = (EditText) view.findViewById(R.id.miniform_summary);
            submitText = (TextView) view.findViewById(R.id.miniform_submit);
        }
    }
}
