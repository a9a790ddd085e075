/*
 * Binds online exams to animated card rows, each with an expandable subject list and up to three
 * actions. Binding reformats the exam date and stores the row position in the tags of the
 * clickable views. It also hands the arrow and subject list views to the model, so the arrow
 * handler can reach them through the model. getIsValidExamDate decides which action or status text
 * is visible, and the model's expanded flag decides whether the subject list is filled and shown.
 * The start, results and syllabus handlers each re-read the item by tag and open a screen with its
 * id, name and reformatted date.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.OnlineExamQuestionsActivity;
import com.solralor.nconnect.activity.OnlineExamResultActivity;
import com.solralor.nconnect.activity.OnlineExamSyllabusActivity;
import com.solralor.nconnect.model.OnlineExamModelClass;
import com.solralor.nconnect.model.OnlineExamSubjectModelClass;
import com.solralor.nconnect.utils.ExpandedListViewCustom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OnlineExamListAdapter extends RecyclerView.Adapter<OnlineExamListAdapter.StudentListViewHolder> {
    /**
     * Held by reference. Positions stored in view tags index into it when a handler runs.
     */
    ArrayList<OnlineExamModelClass> examList = new ArrayList<>();
    Context mContext;
    Typeface fontMuseo;

    public OnlineExamListAdapter(Context c, ArrayList<OnlineExamModelClass> examList) {
        this.mContext = c;
        this.examList = examList;
        // Loaded from the assets folder once per adapter. Each holder's constructor applies it, so
        // it must be set before any holder is created.
        fontMuseo=Typeface.createFromAsset(mContext.getAssets(),"museo_sans_500.ttf");
    }

    @Override
    public OnlineExamListAdapter.StudentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_online_exam, parent, false);

        return new OnlineExamListAdapter.StudentListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OnlineExamListAdapter.StudentListViewHolder holder, int pos) {

        // A new animation is loaded on every bind so each card carries its own start offset.
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.materialdesignlistview);
        // The delay grows with the position, 300 ms per row, so row 10 starts its animation after
        // 3000 ms. Rows beyond row 10 wait no longer than that.
        animation.setStartOffset(Math.min(pos, 10) * 300);
        holder.mExamCV.startAnimation(animation);
        final OnlineExamModelClass oemc = examList.get(pos);
        // Input is parsed as month/day/year with 12-hour time and AM/PM marker, and output is day,
        // short month name and year. The US locale keeps month names and the AM/PM marker in
        // English whatever the device language.
        final SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",Locale.US);
        final SimpleDateFormat sdf1=new SimpleDateFormat("dd MMM yyyy",Locale.US);
        holder.mExamName.setText(oemc.getExamName());
        // On a parse failure the trace is printed and the date view is left with its earlier text.
        try {
            holder.mExamDate.setText(sdf1.format(sdf.parse(oemc.getExamDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Every clickable view gets the position as an Integer, and each handler casts it back
        // with (int) to look up the item when tapped.
        holder.mExamCV.setTag(pos);
        holder.mStartExam.setTag(pos);
        holder.mViewResults.setTag(pos);
        holder.mArrow.setTag(pos);
        holder.mSyllabus.setTag(pos);
        // Storing the views on the model lets the arrow handler toggle them. After recycling, the
        // model refers to whichever holder last bound it.
        oemc.setArrowImg(holder.mArrow);
        oemc.setSubjectsView(holder.mSubjects);
        holder.mStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos= (int) view.getTag();
                OnlineExamModelClass oemc=examList.get(pos);
                Intent intent=new Intent(OnlineExamListAdapter.this.mContext, OnlineExamQuestionsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId",oemc.getOnlineExaminationId());
                intent.putExtra("ExamName",oemc.getExamName());
                try {
                    // If parsing fails here, the trace is printed and the intent is sent without
                    // an ExamDate extra.
                    intent.putExtra("ExamDate",sdf1.format(sdf.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ArrayList<OnlineExamSubjectModelClass> subjects=oemc.getOnlineExamSubjects();
                // Duration is the sum of all subjects' minutes, so subjects of 30 and 45 minutes
                // give 75. IsTimeBased comes from the first subject only, and with no subjects the
                // values stay 0 and false.
                int duration=0;
                boolean isTimeBased=false;
                if(subjects!=null && subjects.size()>0) {
                    isTimeBased=subjects.get(0).isTimeBased();
                    for(OnlineExamSubjectModelClass oesmc:subjects){
                        duration=duration+oesmc.getExamDurationInMinutes();
                    }
                }
                intent.putExtra("ExamDurationInMinutes",duration);
                intent.putExtra("IsTimeBased",isTimeBased);
                mContext.startActivity(intent);
            }
        });
        holder.mViewResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos= (int) view.getTag();
                OnlineExamModelClass oemc=examList.get(pos);
                Intent intent=new Intent(OnlineExamListAdapter.this.mContext, OnlineExamResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId",oemc.getOnlineExaminationId());
                intent.putExtra("ExamName",oemc.getExamName());
                try {
                    intent.putExtra("ExamDate",sdf1.format(sdf.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent);
            }
        });
        holder.mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position=(int)view.getTag();
                OnlineExamModelClass oemc = examList.get(position);
                // Collapsing hides the list and shows the right arrow. Expanding builds a fresh
                // subject adapter each time before showing it. The flag is flipped last, so
                // isExpanded still holds the state from before the click.
                boolean isExpanded = oemc.isExpanded();
                if(isExpanded){
                    oemc.getSubjectsView().setVisibility(View.GONE);
                    oemc.getArrowImg().setImageResource(R.drawable.right_arrow);
                }else{
                    OnlineExamSubjectAdapter adapter = new OnlineExamSubjectAdapter(mContext,oemc.getOnlineExamSubjects());
                    oemc.getSubjectsView().setAdapter(adapter);
                    oemc.getSubjectsView().setVisibility(View.VISIBLE);
                    oemc.getArrowImg().setImageResource(R.drawable.down_arrow);
                }
                oemc.setExpanded(!isExpanded);
            }
        });
        holder.mSyllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos= (int) view.getTag();
                OnlineExamModelClass oemc=examList.get(pos);
                Intent intent=new Intent(OnlineExamListAdapter.this.mContext, OnlineExamSyllabusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId", oemc.getOnlineExaminationId());
                intent.putExtra("ExamName", oemc.getExamName());
                try {
                    intent.putExtra("ExamDate", sdf1.format(sdf.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent);
            }
        });
        // All three are hidden first, then exactly one is made visible, so a recycled row keeps
        // nothing from its previous item. Code 1 shows Start and -2 shows View Results. Any other
        // code shows the status view, with text set only for 0, -1 and -3.
        holder.mStartExam.setVisibility(View.GONE);
        holder.mViewResults.setVisibility(View.GONE);
        holder.mDueDateExpired.setVisibility(View.GONE);
        if(oemc.getIsValidExamDate()==1){
            holder.mStartExam.setVisibility(View.VISIBLE);
        }else if(oemc.getIsValidExamDate()==-2){
            holder.mViewResults.setVisibility(View.VISIBLE);
        } else{
            holder.mDueDateExpired.setVisibility(View.VISIBLE);
            if(oemc.getIsValidExamDate()==0){
                holder.mDueDateExpired.setText("Due Date Expired");
            } else if(oemc.getIsValidExamDate()==-1){
                holder.mDueDateExpired.setText("Exam Not Started");
            } else if(oemc.getIsValidExamDate()==-3){
                holder.mDueDateExpired.setText("Result Published as on "+oemc.getPublishedDate());
            }
        }
        // Re-applies the stored expanded state on every bind, so a recycled holder shows its
        // current item's list and arrow rather than the previous item's.
        if(oemc.isExpanded()){
            OnlineExamSubjectAdapter adapter = new OnlineExamSubjectAdapter(mContext,oemc.getOnlineExamSubjects());
            holder.mSubjects.setAdapter(adapter);
            holder.mSubjects.setVisibility(View.VISIBLE);
            holder.mArrow.setImageResource(R.drawable.down_arrow);
        }else{
            holder.mSubjects.setVisibility(View.GONE);
            holder.mArrow.setImageResource(R.drawable.right_arrow);
        }
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    /**
     * Finds the row's views once and applies the font, bold for the action and status labels.
     */
    class StudentListViewHolder extends RecyclerView.ViewHolder {
        TextView mExamName,mDueDateExpired;
        TextView mExamDate;
        TextView mStartExam, mViewResults,mSyllabus;
        ImageView mArrow;
        CardView mExamCV;
        ExpandedListViewCustom mSubjects;

        public StudentListViewHolder(View v) {
            super(v);
            mExamName = v.findViewById(R.id.txv_exam_name);
            mExamDate = v.findViewById(R.id.txv_date);
            mStartExam = v.findViewById(R.id.txv_start_exam);
            mViewResults = v.findViewById(R.id.txv_view_results);
            mDueDateExpired=v.findViewById(R.id.txv_due_date_expired);
            mSyllabus = v.findViewById(R.id.txv_syllabus);
            mArrow = v.findViewById(R.id.txv_arrow);
            mExamCV = v.findViewById(R.id.cv);
            mSubjects = v.findViewById(R.id.lst_subjects);
            mExamName.setTypeface(fontMuseo);
            mExamDate.setTypeface(fontMuseo);
            mStartExam.setTypeface(fontMuseo,Typeface.BOLD);
            mViewResults.setTypeface(fontMuseo,Typeface.BOLD);
            mDueDateExpired.setTypeface(fontMuseo,Typeface.BOLD);
            mSyllabus.setTypeface(fontMuseo,Typeface.BOLD);
        }
    }
}
