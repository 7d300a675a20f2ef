/*
 * Lists document entries as icon-and-name cells, showing at most two unless showFull is set. The
 * flag passed in decides what each cell does. When flag is true, tapping the icon opens
 * WebViewPreview with the document's path and name. Tapping the second image asks through Utils
 * whether to delete that position, reporting to the shared callback with the tag
 * "deleteDocuments". When flag is false, the icon shows a short toast and the second image is
 * hidden.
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
import android.widget.Toast;

import com.dravirio.android.R;
import com.dravirio.android.WebViewPreview;
import com.dravirio.android.model.Documents;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class FileAdapterPro extends BaseAdapter
{
	private Context context;
	
	/**
	 * Backing list held by reference. getCount, getView and both click listeners index into it, so
	 * it must hold at least getCount() entries.
	 */
	private List<Documents> getFiles;
	Callback callback;
	int count;
	private boolean flag;
	private boolean showFull;
	public FileAdapterPro(Context context, List<Documents> getFiles, Callback callback, boolean flag , boolean showFull, int count)
	{
		this.callback = callback;
		this.flag = flag;
		this.context = context;
		this.getFiles = getFiles;
		this.showFull = showFull;
		this.count = count;
	}

	@Override
	public int getCount()
	{
		if(getFiles == null)
			return 0;

		// Collapsed mode caps the count at two: a list of five gives 2 and a list of one gives 1.
		// getView is only asked for positions below this count.
		if(showFull) { return getFiles.size(); } else{
			if(getFiles.size() > 2) { return 2; } else{ return getFiles.size(); }
		}
	}

	@Override
	public Object getItem(int arg0)
	{
		if(getFiles == null)
			return 0;
		
		return getFiles.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			MyViewHolder holder = null;
			if(convertView==null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=inflater.inflate(R.layout.inflate_gallery_audio_layout,null);
				holder = new MyViewHolder();
				convertView.setTag(holder);
			}else{
				holder = (MyViewHolder) convertView.getTag();
			}
			final Documents data = getFiles.get(position);
			// The three views are looked up on every bind, so the holder always points at this
			// convertView's own children, whether it is new or recycled.
			holder.iconImage = (ImageView)convertView.findViewById(R.id.imageview_talent);
			holder.hotImage = (ImageView)convertView.findViewById(R.id.hotlist_hot);
			holder.fileNameText = (TextView) convertView.findViewById(R.id.textView_grid_text);
			holder.fileNameText.setText(data.getFile_name());


			// Only a type of "pdf", in any letter case, gets the PDF icon; every other type,
			// including an empty one, gets the generic document icon. getType() must not be null
			// here.
			if(data.getType().equalsIgnoreCase("pdf"))
			{
				holder.iconImage.setImageResource(R.drawable.pdf);
			}else  {
				holder.iconImage.setImageResource(R.drawable.doc);
			}

			holder.iconImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is captured when the cell is bound, but the list is read again at
					// tap time, so the preview opens whatever entry then sits at that index.
					if(flag) {
						Intent intent = new Intent(context, WebViewPreview.class);
						intent.putExtra("fileUrl", getFiles.get(position).getFile_path());
						intent.putExtra("fileName", getFiles.get(position).getFile_name());
						context.startActivity(intent);
					} else {
						Toast.makeText(context, "Not for Artist", Toast.LENGTH_SHORT).show();
					}
				}
			});


			if(flag) {
				holder.hotImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Utils.alert_for_for_two_buttonss(context, false, "No", "Yes", "Do you want to delete this document ?", position, callback , "deleteDocuments");

					}
				});
			}else {

				// flag is fixed for the adapter's life, so a cell hidden here never needs to be
				// shown again when it is recycled.
				holder.hotImage.setVisibility(View.GONE);

			}

			return convertView;
		}
			class MyViewHolder {
				TextView fileNameText;
				ImageView iconImage;
				ImageView hotImage;
				
			}
	
}
