/*
 * Shows a grid of documents, each tile an icon chosen by file type with the file name beneath it.
 * Tapping the icon opens WebViewPreview with the file's path and name. When flag is true, a second
 * icon starts a delete confirmation, passing the position and callback with the "deleteDocuments"
 * tag; when flag is false that icon is hidden. Child views are looked up on every bind rather than
 * cached in the holder.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.WebViewPreview;
import com.dravirio.android.model.Documents;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class FileAdapter extends BaseAdapter{
    private Context context;
    private List<Documents> getFiles;
    private boolean flag;
    Callback callback;

    public FileAdapter(Context context,List<Documents> getFiles,Callback callback,boolean flag){

        this.callback = callback;
        this.flag=flag;
        this.context=context;
        this.getFiles=getFiles;
    }

    @Override
    public int getCount() {
        return getFiles ==null ? 0 : getFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return getFiles ==null ? 0 : getFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder {
        ImageView talentImage,hotlistHot;
        TextView textGridText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       MyViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.inflate_gallery_audio_layout, null);
            holder = new MyViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Read by position for binding. The click handler below reads the list again when tapped.
        Documents mainmodel=getFiles.get(position);

        holder.talentImage = (ImageView) convertView.findViewById(R.id.imageview_talent);
        holder.hotlistHot = (ImageView) convertView.findViewById(R.id.hotlist_hot);
        holder.textGridText = (TextView) convertView.findViewById(R.id.textView_grid_text);

        holder.textGridText.setText(mainmodel.getFile_name());

        // Only a type of "pdf", in any case, gets the pdf icon. Every other type, such as "docx",
        // falls back to the doc icon.
        if(mainmodel.getType().equalsIgnoreCase("pdf")) {
            holder.talentImage.setImageResource(R.drawable.pdf);
        }
        else {
            holder.talentImage.setImageResource(R.drawable.doc);
        }

        holder.talentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The entry is read from the list at tap time, so the extras reflect whatever sits
                // at this position when the user clicks.
                Intent intent = new Intent(context, WebViewPreview.class);
                intent.putExtra("fileUrl", getFiles.get(position).getFile_path());
                intent.putExtra("fileName", getFiles.get(position).getFile_name());
                context.startActivity(intent);
            }
        });

        // flag is fixed for each adapter, so a reused row never needs its delete icon shown again
        // once it has been hidden.
        if (flag) {
            holder.hotlistHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  Utils.alert_for_for_two_buttonss(context, false, "no", "yes", "do you want to delete this document", position, callback,"deleteDocuments");
                }
            });
        } else {
            holder.hotlistHot.setVisibility(View.GONE);
        }

        return convertView;
    }
}
