/*
 * Binds a list of notification items to list rows, showing date, message and type text parsed as
 * HTML in one font. The type string passed to the constructor decides how every item is cast. It
 * is compared case-insensitively with the fully qualified class name of General or Attendance. Any
 * other value, null included, treats the items as Transport. Only General rows show the type line.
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
import com.solralor.nconnect.model.Attendance;
import com.solralor.nconnect.model.General;
import com.solralor.nconnect.model.Transport;

import java.util.List;

public class NotificationsTypesAdapter extends BaseAdapter {
   public Context mContext;
   public LayoutInflater inflater;
    /**
     * Raw list whose elements must all be of the class that type selects, or the cast in getView
     * throws ClassCastException.
     */
    List notificationItems;
    String type;
    /**
     * Holds the position most recently passed to getView. getView sets it before reading items, so
     * it means nothing between calls.
     */
    int pos;
    Typeface fontMuseo;

    public NotificationsTypesAdapter(Context mContext, String type, List notificationItems) {
        this.mContext = mContext;
        this.notificationItems = notificationItems;
        this.type = type;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is chosen once per adapter. API 16 (Jelly Bean) and above load the museo asset,
        // older versions load the Roboto asset, both from the app's assets folder.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
          fontMuseo=Typeface.createFromAsset(mContext.getAssets(),"museo_sans_500.ttf");
        }else{
            fontMuseo=Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

        }
    }

    @Override
    public int getCount() {
        return notificationItems.size();
    }

    @Override
    public Object getItem(int i) {
        return notificationItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int postn, View convertView, ViewGroup viewGroup) {
        this.pos = postn;
        ViewHolder holder;
        // A new row is inflated and has its three text views looked up and given the font once.
        // Its holder is then stored as the view's tag, so a recycled convertView skips the
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_notification_type, null);
            holder.mDate = convertView.findViewById(R.id.txv_date);
            holder.mMessage = convertView.findViewById(R.id.txv_message);
            holder.mNotificationType = convertView.findViewById(R.id.txv_notification_type);
            holder.mDate.setTypeface(fontMuseo);
            holder.mMessage.setTypeface(fontMuseo);
            holder.mNotificationType.setTypeface(fontMuseo);
            convertView.setTag(holder);
        }
        else {

            holder = (ViewHolder) convertView.getTag();
        }


        // For example, with type "com.solralor.nconnect.model.General" this branch casts each item
        // to General and makes the type line visible. Every branch sets the visibility, so a
        // recycled row never keeps the previous row's setting.
        if (type!=null && type.equalsIgnoreCase(General.class.getName())){
            holder.mDate.setText(Html.fromHtml(((General) notificationItems.get(pos)).getCreatedDate1()));
            holder.mMessage.setText(Html.fromHtml(((General) notificationItems.get(pos)).getNotificationMessage()));
            holder.mNotificationType.setText(Html.fromHtml(((General) notificationItems.get(pos)).getNotificationType()));
            holder.mNotificationType.setVisibility(View.VISIBLE);
        }else if (type!=null && type.equalsIgnoreCase(Attendance.class.getName())){
            holder.mDate.setText(Html.fromHtml(((Attendance) notificationItems.get(pos)).getCreatedDate1()));
            holder.mMessage.setText(Html.fromHtml(((Attendance) notificationItems.get(pos)).getNotificationMessage()));
            holder.mNotificationType.setText(Html.fromHtml(((Attendance) notificationItems.get(pos)).getNotificationType()));
            holder.mNotificationType.setVisibility(View.GONE);
        }else{
            holder.mDate.setText(Html.fromHtml(((Transport) notificationItems.get(pos)).getCreatedDate1()));
            holder.mMessage.setText(Html.fromHtml(((Transport) notificationItems.get(pos)).getNotificationMessage()));
            holder.mNotificationType.setText(Html.fromHtml(((Transport) notificationItems.get(pos)).getNotificationType()));
            holder.mNotificationType.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Caches a row's three text views between binds so findViewById runs only when a row is
     * inflated.
     */
    public static class ViewHolder {
        TextView mDate,
                 mMessage, mNotificationType;
    }
}
