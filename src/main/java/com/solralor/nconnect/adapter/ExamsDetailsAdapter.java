/*
 * Binds a list of exam entries to card rows that show name, type and date, and opens a detail
 * screen when a card is tapped. The constructor loads one typeface that every row uses. getView
 * inflates a row only when no recycled view is given, and caches its text views in a ViewHolder.
 * Each bind stores the row position on the card as its tag, and the one click listener created
 * with the row reads that tag back at click time. So a recycled card opens the exam it currently
 * shows. typeId, fixed at construction, picks which detail screen opens and is passed on to it.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.solralor.nconnect.activity.IPEDetailActivity;
import com.solralor.nconnect.activity.ObjectiveDetailActivity;
import com.solralor.nconnect.model.MonthObjectiveExamsModelClass;

import java.util.ArrayList;

public class ExamsDetailsAdapter extends BaseAdapter {

    public Context mContext;
    ArrayList<MonthObjectiveExamsModelClass> mExamsList = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * pos holds the position of the latest getView call; every bind overwrites it, and it is read
     * only within that same call.
     */
    int pos,typeId;
    public static class ViewHolder {
        CardView mCV;
        TextView mExamName;
        TextView mExamType;
        TextView mExamDate;
    }
    Typeface fontMuseo;

    /**
     * typeId 1 sends taps to IPEDetailActivity; any other value sends them to
     * ObjectiveDetailActivity.
     */
    public ExamsDetailsAdapter(Context context, ArrayList<MonthObjectiveExamsModelClass> list,int typeId) {
        this.mContext = context;
        this.mExamsList = list;
        this.typeId=typeId;
        inflater = ((LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Devices at API level 16 or higher get the museo_sans_500 asset; older ones fall back to
        // Roboto-Regular.
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(
                    mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(
                    mContext.getAssets(), "Roboto-Regular.ttf");
        }
    }

    public int getCount() {
        return mExamsList.size();
    }

    /**
     * Returns null, and getItemId returns 0, so rows are reached through mExamsList directly
     * rather than through the adapter's item lookup.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        ViewHolder holder;
        this.pos=position;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.list_item_exam_details, null);
            holder.mExamName = (TextView) v.findViewById(R.id.txv_exam_name);
            holder.mExamType = (TextView) v.findViewById(R.id.txv_exam_type);
            holder.mExamDate = (TextView) v.findViewById(R.id.txv_exam_date);
            holder.mExamName.setTypeface(fontMuseo);
            holder.mExamType.setTypeface(fontMuseo);
            holder.mExamDate.setTypeface(fontMuseo);
            holder.mCV = (CardView) v.findViewById(R.id.cv);
            holder.mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer set on each bind; parsing its string form turns it
                    // back into an index into mExamsList.
                    int position=Integer.parseInt(view.getTag().toString().trim());
                    MonthObjectiveExamsModelClass moemc = mExamsList.get(position);
                    int examId = moemc.getExamId();
                    String examName = moemc.getExamName();
                    String examDate = moemc.getExamDate();
                    Intent intent;
                    if(typeId==1) {
                        intent = new Intent(mContext, IPEDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else{
                        intent = new Intent(mContext,ObjectiveDetailActivity.class);
                    }
                    // Applied on both branches; starting an activity from a context that is not an
                    // Activity requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ExaminationID", examId);
                    intent.putExtra("ExamName", examName);
                    intent.putExtra("Date", examDate);
                    intent.putExtra("TypeId", typeId);
                    mContext.startActivity(intent);
                }
            });
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Refreshed on every bind, not only on inflation, so the listener attached once per card
        // resolves the row now shown.
        holder.mCV.setTag(pos);
        // Each field is parsed as HTML, so markup in the model strings shows as styled text rather
        // than as literal tags.
        holder.mExamName.setText(Html.fromHtml(mExamsList.get(pos).getExamName()));
        holder.mExamType.setText(Html.fromHtml(mExamsList.get(pos).getExamType()));
        holder.mExamDate.setText(Html.fromHtml(mExamsList.get(pos).getExamDate()));
        return v;
    }

}
