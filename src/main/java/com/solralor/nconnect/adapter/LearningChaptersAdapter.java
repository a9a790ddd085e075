/*
 * Lists learning chapters as cards showing the chapter name, topic and question counts, an
 * HTML-rendered description, and a strip whose gradient marks whether the chapter has been viewed.
 * The constructor loads one typeface, which every inflated row applies to its text views. Rows are
 * recycled through a ViewHolder stored as the tag.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.LearningChapterModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

public class LearningChaptersAdapter extends BaseAdapter
{
	public Context mContext;
	ArrayList<LearningChapterModelClass> chapters=new ArrayList<LearningChapterModelClass>();
	Activity activity;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	String subject;
	
	
	public LearningChaptersAdapter(Context context,Activity activity,ArrayList<LearningChapterModelClass> chapters,String subject)
	{
		this.mContext=context;
		this.activity=activity;
		this.chapters=chapters;
		this.subject=subject;
		inflater=(LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Devices at SDK level 16 and above load the Museo Sans asset, and older ones load Roboto
		// Regular. Whichever file is chosen must be present in the app assets.
		if (Build.VERSION.SDK_INT >= 16)
		{
			fontMuseo=Typeface.createFromAsset(mContext.getAssets(),"museo_sans_500.ttf");
		}
		else
		{
			fontMuseo=Typeface.createFromAsset(mContext.getAssets(),"Roboto-Regular.ttf");
		}
	}
	
	public static class ViewHolder
	{
		CardView mCV;
		TextView mChapter;
		TextView mNoOfTopics;
		TextView mNoOfQuestions;
		TextView mDescription;
		View mView;
	}

	@Override
	public int getCount() 
	{
		return chapters.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		ViewHolder holder;
		// Typefaces are set only when a row is inflated, since a recycled row keeps the ones
		// already applied.
		if (convertView == null)
		{
			vi = inflater.inflate(R.layout.list_item_learning_chapters,null);
			holder = new ViewHolder();
			holder.mChapter = (TextView) vi.findViewById(R.id.txv_chapter);
			holder.mNoOfTopics = (TextView) vi.findViewById(R.id.txv_topic_count);
			holder.mNoOfQuestions = (TextView) vi.findViewById(R.id.txv_questions_count);
			holder.mDescription = (TextView) vi.findViewById(R.id.txv_desc);
			holder.mCV=(CardView)vi.findViewById(R.id.cv);
			holder.mView=(View)vi.findViewById(R.id.view);
			holder.mChapter.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mNoOfTopics.setTypeface(fontMuseo);
			holder.mNoOfQuestions.setTypeface(fontMuseo);
			holder.mDescription.setTypeface(fontMuseo);
			vi.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) vi.getTag();
		}
		LearningChapterModelClass lcmc=chapters.get(position);
		String chapterName=lcmc.getChapterName();
		Utility.setTextViewText(holder.mChapter,chapterName);
		holder.mNoOfTopics.setText(lcmc.getTopicsCount()+" "+"Topics");
		holder.mNoOfQuestions.setText(lcmc.getQuestionsCount()+" "+"Questions");
		// The description is parsed as HTML, so markup in it renders as formatting instead of
		// appearing as literal text.
		holder.mDescription.setText(Html.fromHtml(lcmc.getChapterDesc()));

		// A view count above zero shows the read gradient, and zero or less shows the unread one.
		// Both branches set a background, so a recycled row never keeps the previous chapter's
		// state.
		if(lcmc.getViewCount() > 0)
		{
			holder.mView.setBackgroundResource(R.drawable.read_gradient);
		}
		else
		{
			holder.mView.setBackgroundResource(R.drawable.unread_gradient);
		}
		return vi;
	}

}
