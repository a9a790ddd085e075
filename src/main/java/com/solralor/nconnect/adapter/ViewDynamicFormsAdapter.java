/*
 * Shows a list of form fields as rows, each with a bold name above either an HTML-rendered text
 * value or an image. The constructor keeps the caller's list by reference and prepares the
 * inflater and a typeface once. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag, then picks text or image by the item's data type. Images load through Glide, either
 * from the value as given or, for values containing "~", from a base URL read from shared
 * preferences.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ViewDynamicFormModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

public class ViewDynamicFormsAdapter extends BaseAdapter {


	/**
	 * Loaded once in the constructor and applied only when a row is first inflated, so recycled
	 * rows keep their typefaces.
	 */
	Typeface fontMuseo;
	public Context mContext;
	public LayoutInflater inflater;
	/**
	 * The empty list is replaced by the constructor argument, so the rows read the caller's own
	 * list object.
	 */
	ArrayList<ViewDynamicFormModelClass> formList = new ArrayList<ViewDynamicFormModelClass>();


	public ViewDynamicFormsAdapter(Context context,ArrayList<ViewDynamicFormModelClass> formList ) {
		mContext = context;
		this.formList = formList;
		inflater = (LayoutInflater) mContext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
		"Calibri.ttf");

	}

	/**
	 * Caches the row's three child views so a recycled row needs no findViewById lookups.
	 */
	public static class ViewHolder {
		TextView mColumnName;
		TextView mColumnValue;
		ImageView mImg;
	}


	@Override
	public int getCount() {
		return formList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, so item data can only be read from the list this
		// adapter was built with.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View newView;
		// Inflation and the holder setup happen only when there is no recycled view; a recycled
		// view brings its holder back through its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			newView = inflater.inflate(R.layout.list_item_view_dynamic_forms, null);
			holder.mColumnName = (TextView) newView
			.findViewById(R.id.txv_column_name);
			holder.mColumnValue = (TextView) newView
			.findViewById(R.id.txv_column_value);
			holder.mImg = (ImageView) newView
					.findViewById(R.id.img);
			holder.mColumnName.setTypeface(fontMuseo,Typeface.BOLD);
			holder.mColumnValue.setTypeface(fontMuseo);
			newView.setTag(holder);
		} else {
			newView = convertView;
			holder = (ViewHolder) newView.getTag();
		}

		// position must lie in 0..getCount()-1, which ArrayList.get enforces by throwing.
		ViewDynamicFormModelClass vdfmc = formList.get(position);
		holder.mColumnName.setText(Utility.fromHtml(vdfmc.getColumnName()));
		String columnData=vdfmc.getColumnData();

		// The match ignores case, so "IMAGE" and "image" both select the image branch; getDataType
		// must not return null.
		if(vdfmc.getDataType().equalsIgnoreCase("Image"))
		{

			// Empty values and the literal text "null" are treated as having no image. Then the
			// image view shows the default image.
			if(columnData!=null && columnData.length()>0 && !columnData.equalsIgnoreCase("null"))
			{
				// A "~" marks a path relative to the stored database URL
				if((columnData.contains("~" )))
				{
					// Example: "~\Uploads\a.jpg" becomes "//Uploads//a.jpg", which is then loaded
					// from "<base>///Uploads//a.jpg".
					columnData=columnData.replace("~","").replace("\\","//");

					SharedPreferences sPreferences = mContext.getSharedPreferences("",Context.MODE_PRIVATE);
					if(columnData!=null && columnData.length()>0 && !columnData.equalsIgnoreCase("null")){
						Glide.with(mContext).load(sPreferences.getString("DatabaseURL","")+"/"+columnData).into(holder.mImg);

					}else{
						holder.mImg.setImageResource(R.drawable.default_image);
					}
				}
				else
				{
					// No "~", so the value is loaded as a full address once backslashes become
					// "//".
					columnData=columnData.replace("\\","//");


					if(columnData!=null && columnData.length()>0 && !columnData.equalsIgnoreCase("null")){
						Glide.with(mContext).load(columnData).into(holder.mImg);
					}else{
						holder.mImg.setImageResource(R.drawable.default_image);
					}

				}
			}
			else
			{
				// Cancels any load still pending on this recycled view, so a late image from an
				// earlier row cannot cover the default image.
				Glide.with(mContext).clear(holder.mImg);
				holder.mImg.setImageResource(R.drawable.default_image);
			}
			// Both views get their visibility set on every call because a row last used for text
			// may be reused for an image.
			holder.mImg.setVisibility(View.VISIBLE);
			holder.mColumnValue.setVisibility(View.GONE);
			
		}
		else
		{
			holder.mColumnValue.setText(Utility.fromHtml(columnData));
			holder.mImg.setVisibility(View.GONE);
			holder.mColumnValue.setVisibility(View.VISIBLE);
			
		}
		return newView;
	}




}
