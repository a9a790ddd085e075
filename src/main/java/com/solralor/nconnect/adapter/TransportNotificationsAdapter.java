/*
 * Lists transport notifications, each row showing a date and a message rendered through
 * Html.fromHtml in the Calibri asset font. getView inflates the row only when no recycled view is
 * offered, keeps its two text views in a ViewHolder set as the view's tag, and then binds the item
 * at the requested position.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.TransportNotificationsModelClass;

import java.util.ArrayList;

public class TransportNotificationsAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * The constructor stores the caller's list itself, so getCount reflects that list's current
     * size.
     */
    ArrayList<TransportNotificationsModelClass> notifications = new ArrayList<>();
    public LayoutInflater inflater;
    int pos;
    Typeface fontMuseo;


    public TransportNotificationsAdapter(final Context context,
                                         final ArrayList<TransportNotificationsModelClass> arrlist) {

        this.mContext = context;
        this.notifications = arrlist;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both branches load the same asset, so the typeface is the same on every SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");

        } else {

            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");

        }

    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // pos holds the position of the latest getView call, and the binding below reads the row
        // from it.
        pos = position;

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_transport_notifications, null);

            holder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            holder.mMessage = (TextView) convertView.findViewById(R.id.txv_message);

            holder.mDate.setTypeface(fontMuseo);
            holder.mMessage.setTypeface(fontMuseo);

            // Storing the holder as the tag lets the else branch reuse the cached text views.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Markup in the date and message is rendered as formatting rather than shown as tags.
        holder.mDate.setText(Html.fromHtml(notifications.get(pos).getDate()));
        holder.mMessage.setText(Html.fromHtml(notifications.get(pos).getMessage()));

        return convertView;

    }

    public static class ViewHolder {

        TextView mDate;
        TextView mMessage;

    }
}
