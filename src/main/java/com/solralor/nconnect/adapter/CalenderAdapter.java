/*
 * Shows calendar events as list rows with a title, description, date and event type, plus an
 * attachment link that opens an event detail screen. getView recycles rows through a ViewHolder in
 * the view tag. The attachment click listener is set once per inflated row and finds its record
 * through the position stored in the attachment view's tag at each bind. Each text field goes
 * through Utility.fromHtml and is shown only when it holds a real value; otherwise it is hidden.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailEventActivity;
import com.solralor.nconnect.model.CalenderModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

public class CalenderAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    Typeface mLatoFont;
    ArrayList<CalenderModelClass> mCalenderList = new ArrayList<>();

    public CalenderAdapter(Context context, ArrayList<CalenderModelClass> calenderList) {
        this.mContext = context;
        this.mCalenderList = calenderList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is loaded once from the asset file. Every inflated row applies it to four
        // text views, but not to the attachment view.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return mCalenderList.size();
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

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_calender, null);
            holder.heading = (TextView) convertView.findViewById(R.id.heading);
            holder.description = (TextView) convertView.findViewById(R.id.description_messages);
            holder.duration = (TextView) convertView.findViewById(R.id.time_duration);
            holder.attachment = (TextView) convertView.findViewById(R.id.attachment_tv);
            holder.eventType = (TextView) convertView.findViewById(R.id.txv_event_type);
            holder.heading.setTypeface(mLatoFont);
            holder.description.setTypeface(mLatoFont);
            holder.duration.setTypeface(mLatoFont);
            holder.eventType.setTypeface(mLatoFont);

            // The listener is attached once per inflated row. It reads the position from the
            // view's tag and not from getView's argument, because the row is later reused for
            // other positions.
            holder.attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    CalenderModelClass cmc = mCalenderList.get(position);

                    String id = cmc.getids();
                    String title = cmc.gettitles();
                    String description = cmc.getdescriptions();
                    String date = cmc.getdate();
                    String fileUrlPath = cmc.getFilePath();

                    Intent detailEventIntent = new Intent(mContext, DetailEventActivity.class);
                    detailEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detailEventIntent.putExtra("id", id);
                    // The description is sent under "className" and the title under "eventName".
                    // The "eventType" extra is always the literal "Event" here, whatever type the
                    // record itself holds.
                    detailEventIntent.putExtra("className", description);
                    detailEventIntent.putExtra("eventName", title);
                    detailEventIntent.putExtra("eventType", "Event");
                    detailEventIntent.putExtra("createdDate", date);
                    detailEventIntent.putExtra("filepath", fileUrlPath);

                    mContext.startActivity(detailEventIntent);
                }
            });
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This must run on every bind, before the row is returned, so that a click on a recycled
        // row opens the record the row now shows.
        holder.attachment.setTag(position);

        String date = mCalenderList.get(position).getdate();
        String title = mCalenderList.get(position).gettitles();
        String description = mCalenderList.get(position).getdescriptions();
        String eventType = mCalenderList.get(position).getEventType();
        String fileUrlPath = mCalenderList.get(position).getFilePath();

        // The attachment link is visible only for a non-empty path other than the text "null" in
        // any case. For example, a path of "" or "NULL" hides it, so events without a file show no
        // link.
        if (fileUrlPath != null && fileUrlPath.length() > 0 && !fileUrlPath.equalsIgnoreCase("null")) {
            holder.attachment.setVisibility(View.VISIBLE);

        } else {
            holder.attachment.setVisibility(View.GONE);
        }

        //Display date
        if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
            holder.duration.setText(Utility.fromHtml(date));
            // Each field sets its visibility explicitly in both branches. A recycled row that hid
            // this view for an earlier record shows it again, and GONE removes its space when the
            // value is missing.
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.duration.setVisibility(View.GONE);
        }

        //Display title
        if (title != null && title.length() > 0 && !title.equalsIgnoreCase("null")) {
            holder.heading.setText(Utility.fromHtml(title));
            holder.heading.setVisibility(View.VISIBLE);
        } else {
            holder.heading.setVisibility(View.GONE);
        }

        //Display description
        if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
            holder.description.setText(Utility.fromHtml(description));
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        //Display eventtype
        if (eventType != null && eventType.length() > 0 && !eventType.equalsIgnoreCase("null")) {
            holder.eventType.setText(Utility.fromHtml(eventType));
            holder.eventType.setVisibility(View.VISIBLE);
        } else {
            holder.eventType.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Holds the five views found once per inflated row. The row keeps the holder through setTag.
     */
    public static class ViewHolder {
        TextView heading;
        TextView description;
        TextView duration;
        TextView attachment;
        TextView eventType;
    }

}
