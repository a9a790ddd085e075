/*
 * Binds a list of events to ListView rows. Each row shows the event name parsed as HTML, its
 * created date as plain text, and a download icon. Rows are reused through a ViewHolder stored in
 * the row's tag, and this adapter attaches no click handling to them.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.EventModelClass;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's list, which getCount and getView read
	 * on every call.
	 */
	ArrayList<EventModelClass> mList = new ArrayList<EventModelClass>();
	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	public EventsAdapter(Context context, ArrayList<EventModelClass> list) {
		this.mContext = context;
		this.mList = list;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The font is loaded once here and applied only to the heading of each row.
		fontMuseo = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With help of ViewHolder reuse view in List view
		ViewHolder holder = null;
		View vi = null;
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.listview_events, null);
			holder.heading = (TextView) vi.findViewById(R.id.heading_messages);
			holder.date = (TextView) vi.findViewById(R.id.time_duration);
			holder.mFileStatusImage = (ImageView) vi
					.findViewById(R.id.filestatus_image);
			holder.heading.setTypeface(fontMuseo);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (ViewHolder) vi.getTag();
		}

		// The name goes through Html.fromHtml so markup and entities render, while the date is set
		// as the raw string.
		holder.heading.setText(Html.fromHtml(mList.get(position).getEventName()));
		holder.date.setText(mList.get(position).getCreatedDate());

		holder.mFileStatusImage.setVisibility(View.VISIBLE);
		// The icon stays visible only when the event has a non-empty file path. Otherwise it is
		// GONE and takes no space in the row.
		if(mList.get(position).getFilePath()!= null && mList.get(position).getFilePath().length() >0)
			holder.mFileStatusImage.setVisibility(View.VISIBLE);
		else holder.mFileStatusImage.setVisibility(View.GONE);
		
		// Every row gets the same drawable, set again on each bind.
		holder.mFileStatusImage.setBackgroundResource(R.drawable.downloadnew);
		return vi;
	}

	public static class ViewHolder {
		TextView heading, date;
		ImageView mFileStatusImage;
	}

}
