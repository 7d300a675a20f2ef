/*
 * Feeds an AdapterView with one row per MessageList entry taken from a MessagelistArralist
 * wrapper, reusing rows through a MyViewHolder kept as each row's tag. The constructor stores the
 * list that getMessageList() returns at that moment, and getCount, getItem and getView all read
 * that stored reference rather than asking the wrapper again.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravirio.android.R;
import com.dravirio.android.model.MessageList;
import com.dravirio.android.model.MessagelistArralist;

import java.util.List;

@SuppressWarnings("ALL")
public class MessageTypeAdapter extends BaseAdapter {

    private Context context;
    private MessagelistArralist messagelistArralist;
    private List<MessageList> messagelist;
    private boolean flag = false;


    private static final String logTag = "SwipeDetector";
    private static final int MIN_DISTANCE = 100;
    private float downX, downY, upX, upY;


    public MessageTypeAdapter(Context context, MessagelistArralist messagelistArralist, boolean flag) {
        this.flag = flag;
        this.context = context;
        this.messagelistArralist = messagelistArralist;
        this.messagelist = messagelistArralist.getMessageList();

    }

    @Override
    public int getCount() {
        // The null test is on the wrapper, not on messagelist; with a wrapper present the count is
        // the size of the list stored at construction.
        if (messagelistArralist == null) {
            return 0;
        } else {

            return messagelist.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // With no wrapper this returns the boxed Integer 0 rather than a MessageList, so a caller
        // that casts the result must allow for that case.
        if (messagelistArralist == null) {
            return 0;
        } else {

            return messagelist.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A recycled row already carries its MyViewHolder as its tag, so only brand-new rows are
        // inflated and tagged.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_notification_adapter, null);
            holder = new MyViewHolder();
            convertView.setTag(holder);
        }
        else {

            holder=(MyViewHolder)convertView.getTag();
        }

        MessageList msg = messagelist.get(position);


        // The image view is looked up again on every call, including for recycled rows whose
        // holder was set before.
        holder.typeImage=(ImageView) convertView.findViewById(R.id.imageview_categorytype);
        return convertView;
    }


    class MyViewHolder {
        ImageView typeImage;
    }
}
