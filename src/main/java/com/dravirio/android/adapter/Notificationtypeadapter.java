package com.dravirio.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.model.NotificationList;
import com.dravirio.android.model.NotificationListArraylist;

import java.util.List;

@SuppressWarnings("ALL")
public class Notificationtypeadapter extends BaseAdapter {

    private Context context;
    private NotificationListArraylist notificationArralist;
    private List<NotificationList> notificationchild;
    private boolean flag = false;

    private static final String logTag = "SwipeDetector";
    private static final int MIN_DISTANCE = 100;
    private float downX, downY, upX, upY;


    public Notificationtypeadapter(Context context, NotificationListArraylist notificationListArraylist, boolean flag) {
        this.flag = flag;
        this.context = context;
        this.notificationArralist = notificationListArraylist;
        // The child list reference is read once here. Count and rows use it rather than the
        // wrapper.
        this.notificationchild = notificationListArraylist.getNotificationList();

    }

    @Override
    public int getCount() {
        if (notificationArralist == null) {
            return 0;
        } else {

            return notificationchild.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (notificationArralist == null) {
            return 0;
        } else {

            return notificationchild.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A holder is created only for newly inflated rows. The views are still looked up on every
        // bind below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_notification_adapter, null);
            holder = new MyViewHolder();
            convertView.setTag(holder);
        } else {

            holder = (MyViewHolder) convertView.getTag();
        }

        final NotificationList msg = notificationchild.get(position);

        // Repeating the lookups per bind keeps the holder matched to this row's view.
        holder.typeImage = (ImageView) convertView.findViewById(R.id.imageview_categorytype);
        holder.thumbImage = (ImageView) convertView.findViewById(R.id.img_blank);
        holder.titleText = (TextView) convertView.findViewById(R.id.textview_title);
        holder.imageCard = (CardView) convertView.findViewById(R.id.card_img);
        holder.frameCard = (CardView) convertView.findViewById(R.id.card_frame_img);
        holder.messageText = (TextView) convertView.findViewById(R.id.textview_message);
        holder.timeText = (TextView) convertView.findViewById(R.id.textView_time);

        holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.relative_top);
        holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rln_cnt);

        holder.titleText.setText(msg.getNotifySubject());
        holder.messageText.setText(msg.getNotifyMessage());
        holder.timeText.setText(msg.getSendTime());

        // A status of "1", in any case, means read. Any other value styles the row as unread, and
        // a null status throws. Both branches set the same properties, so a recycled row never
        // keeps the other state's colours.
        if (msg.getNotifyReadStatus().equalsIgnoreCase("1")) {
            holder.typeImage.setImageResource(R.drawable.wellread);
            // The top background is white in both states. Only the content area changes.
            holder.topLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.messageText.setTextColor(context.getResources().getColor(R.color.title));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.title));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.title));
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_new));
            // Color.parseColor reads #AARRGGBB here: alpha 0x99 over F7F7F7.
            holder.contentLayout.setBackgroundColor(Color.parseColor("#99F7F7F7"));
        } else {
            holder.typeImage.setImageResource(R.drawable.wellunread);
            holder.topLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.messageText.setTextColor(context.getResources().getColor(R.color.dark_new_21));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.col_D10001));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.dark_new_21));
            // Unread rows use alpha 0x99 over 999999, which is darker than the read tint.
            holder.contentLayout.setBackgroundColor(Color.parseColor("#99999999"));

        }

        if (msg.getNotify_thumb_image().contains("")) {
            // noFade turns off Picasso's fade-in, so the image appears at once.
            Picasso.with(context).load(msg.getNotify_thumb_image())
                    .noFade()
                    .into(holder.thumbImage);
            holder.imageCard.setVisibility(View.GONE);
            holder.thumbImage.setVisibility(View.VISIBLE);
        } else {
            holder.imageCard.setVisibility(View.VISIBLE);
            holder.thumbImage.setVisibility(View.GONE);
            Picasso.with(context).load(msg.getNotify_thumb_image())
                    .noFade()
                    .into(holder.typeImage);
        }
        return convertView;
    }

    class MyViewHolder {
        RelativeLayout topLayout, contentLayout;
        TextView titleText, messageText;
        CardView frameCard, imageCard;
        TextView timeText;
        ImageView thumbImage, typeImage;
    }
}
