/*
 * Binds each subject in the given list to a grid cell that shows its name, its chapter and
 * question counts, and an icon picked from the name. Tapping a cell that has chapters opens the
 * chapters screen. getView inflates a cell only when no recycled view is passed in, and keeps the
 * cell's child views in a ViewHolder stored as the view's tag. Each bind then re-tags the card
 * with the current position, which the cell's one click listener reads back to find its subject.
 * The subjects JSON given to the constructor goes to the chapters screen unchanged, together with
 * that position.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.LearningSubjectChaptersActivity;
import com.solralor.nconnect.model.LearningSubjectsModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

public class LearningSubjectsAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, and getCount and getView
     * read it directly, so its size and order decide the cells.
     */
    ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    Activity activity;
    String subjectsJson;

    public LearningSubjectsAdapter(Context context, Activity activity, ArrayList<LearningSubjectsModelClass> subjectsList, String subjectsJson) {
        this.mContext = context;
        this.activity = activity;
        this.subjects = subjectsList;
        this.subjectsJson = subjectsJson;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // On JELLY_BEAN and later a different font asset is loaded than on older releases; all
        // three text views of a cell use the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        }
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.grid_item_learning_subjects, null);
            holder.mSubject = view.findViewById(R.id.txv_subject);
            holder.mNoOfChapters = view.findViewById(R.id.txv_chapters_count);
            holder.mNoOfQuestions = view.findViewById(R.id.txv_questions_count);
            holder.mImg = view.findViewById(R.id.img);
            holder.mCV = view.findViewById(R.id.cv);
            // Style 1 is Typeface.BOLD, so the subject name is drawn in a bold variant of the
            // chosen font.
            holder.mSubject.setTypeface(fontMuseo, 1);
            holder.mNoOfChapters.setTypeface(fontMuseo);
            holder.mNoOfQuestions.setTypeface(fontMuseo);

            // The listener is made once per inflated cell and does not capture the bind position.
            // It reads the position from the card's tag instead, which every bind refreshes, so a
            // recycled cell opens the subject it currently shows.
            holder.mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(view.getTag().toString());

                    LearningSubjectsModelClass subject = subjects.get(pos);
                    int chaptersCount = subject.getChaptersCount();
                    // A subject with zero chapters does nothing when tapped.
                    if (chaptersCount > 0) {
                        Intent intent;
                        intent = new Intent(mContext, LearningSubjectChaptersActivity.class);
                        // NEW_TASK lets startActivity succeed when mContext is not an Activity
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("SubjectsJson", subjectsJson);
                        intent.putExtra("SubjectPos", pos);
                        mContext.startActivity(intent);
                    }

                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // This must run on every bind, not only on inflation, because the click listener depends
        // on it.
        holder.mCV.setTag(pos);

        LearningSubjectsModelClass subject = subjects.get(pos);
        String subjectName = subject.getSubjectName();
        Utility.setTextViewText(holder.mSubject, subjectName);
        holder.mNoOfChapters.setText(subject.getChaptersCount() + " Chapters");
        holder.mNoOfQuestions.setText(subject.getQuestionsCount() + " Questions");

        // The checks run in order on the lower-cased name and the first match wins. For example,
        // "English Language" gets the English icon and not the language one, and "Computer
        // Science" gets the science icon because "science" is tested before "computer". A subject
        // with isLanguage set gets the language icon unless its name contains "english".
        if (subjectName.toLowerCase().contains("english")) {
            holder.mImg.setImageResource(R.drawable.english);
        } else if (subjectName.toLowerCase().contains("language") || subject.isLanguage()) {
            holder.mImg.setImageResource(R.drawable.language);
        } else if (subjectName.toLowerCase().contains("social")) {
            holder.mImg.setImageResource(R.drawable.social);
        } else if (subjectName.toLowerCase().contains("math")) {
            holder.mImg.setImageResource(R.drawable.maths);
        } else if (subjectName.toLowerCase().contains("science")) {
            holder.mImg.setImageResource(R.drawable.science);
        } else if (subjectName.toLowerCase().contains("computer")) {
            holder.mImg.setImageResource(R.drawable.computer);
        } else {
            holder.mImg.setImageResource(R.drawable.random);
        }
        return view;
    }

    /**
     * Caches a cell's child views so a recycled cell is rebound without repeating the findViewById
     * lookups.
     */
    public static class ViewHolder {
        TextView mSubject;
        TextView mNoOfChapters;
        TextView mNoOfQuestions;
        ImageView mImg;
        CardView mCV;
    }
}
