/*
 * Renders a list of online class meeting records as rows. Each row shows the start time, the topic
 * with its duration, the description, the staff and subject, and either a join action or an
 * attendance label. getView inflates a row only when no recycled view is given, caches its text
 * views in a ViewHolder kept as the row's tag, and then rebinds every field from the model at that
 * position. The join action's listener is attached once at inflation, so it reads its model from
 * the button's own tag, which every bind resets. It forwards the click to the ScheduledMeeting
 * callback given to the constructor.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.OnlineZoomClassesModel;

import java.util.ArrayList;

public class OnlineZoomClassesAdapter extends BaseAdapter {
    private ArrayList<OnlineZoomClassesModel> messages = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface typeface;
    private Context context;
    /**
     * Receives join clicks; it may be null, and then a tap on the join action does nothing.
     */
    ScheduledMeeting scheduledMeeting;
    public OnlineZoomClassesAdapter(Context context,ArrayList<OnlineZoomClassesModel> messages,ScheduledMeeting scheduledMeeting) {
        this.context = context;
        this.messages = messages;
        this.scheduledMeeting = scheduledMeeting;
        inflater = (LayoutInflater) context.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        // Created once here and shared by every row, so getView never reloads the asset.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "museo_sans_500.ttf");
    }

    @Override
    public int getCount() {
        // The list is stored by reference, so items the caller adds or removes are counted here
        // once the list is asked to refresh.
        return messages.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null){
            view = inflater.inflate(R.layout.list_item_zoom_online_classes,null);
            holder = new ViewHolder();
            holder.mDate = (TextView)view.findViewById(R.id.txv_date_time);
            holder.mTopic = (TextView)view.findViewById(R.id.txv_topic);
            holder.mDesc = (TextView)view.findViewById(R.id.txv_desc);
            holder.mStaffName = (TextView)view.findViewById(R.id.txv_staff_name);
            holder.mStatus = (TextView)view.findViewById(R.id.txv_status);
            holder.mClassSection = (TextView)view.findViewById(R.id.txv_class_section);
            holder.mJoinMeeting = (TextView) view.findViewById(R.id.txv_join_meeting);
            holder.mDate.setTypeface(typeface);
            holder.mTopic.setTypeface(typeface, Typeface.BOLD);
            holder.mDesc.setTypeface(typeface);
            holder.mStaffName.setTypeface(typeface);
            holder.mStatus.setTypeface(typeface);
            holder.mClassSection.setTypeface(typeface);
            holder.mJoinMeeting.setTypeface(typeface, Typeface.BOLD);
            // Set only once per inflated row, so it must not capture a position or model; rows are
            // recycled, and the current model is read from the tag instead.
            holder.mJoinMeeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineZoomClassesModel tagObj = (OnlineZoomClassesModel) view.getTag();
                    if (scheduledMeeting != null){
                        scheduledMeeting.joinMeeting(tagObj);
                    }
                }
            });
            // Keeping the holder on the row lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OnlineZoomClassesModel zoomModel = messages.get(position);
        // Must run on every bind, not only at inflation, or a recycled row's join button would
        // pass the model of the item the row showed before.
        holder.mJoinMeeting.setTag(zoomModel);
        String date = zoomModel.getStartTime();
        String topic = zoomModel.getTopic();
        String desc  = zoomModel.getDesc();
        String staffName = zoomModel.getStaffName();
        int status = zoomModel.getStatus();
        int duration = zoomModel.getDuration();
        zoomModel.getClassName();
        zoomModel.getSectionName();
        String subjectName = zoomModel.getSubjectName();

        // Each text field follows the same rule: it is shown only when non-null, non-empty and not
        // the literal text "null" in any letter case, and otherwise set to GONE so it takes no
        // space. Both branches set visibility because a recycled row keeps its old state.
        if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")){
            holder.mDate.setText(date);
            holder.mDate.setVisibility(View.VISIBLE);
        } else{
            holder.mDate.setVisibility(View.GONE);
        }

        if (topic != null && topic.length() > 0 && !topic.equalsIgnoreCase("null")){
            // Example: topic "Maths" with duration 40 gives "Maths (40 min)".
            String str = topic+" ("+duration+" min)";
            holder.mTopic.setText(str);
            holder.mTopic.setVisibility(View.VISIBLE);
        } else{
            holder.mTopic.setVisibility(View.GONE);
        }

        if (desc != null && desc.length() > 0 && !desc.equalsIgnoreCase("null")){
            holder.mDesc.setText(desc);
            holder.mDesc.setVisibility(View.VISIBLE);
        } else{
            holder.mDesc.setVisibility(View.GONE);
        }

        // Hidden for every row in this list.
        holder.mClassSection.setVisibility(View.GONE);

        if (staffName != null && staffName.length() > 0 && !staffName.equalsIgnoreCase("null")){
            // No space goes before the parenthesis, so staff S with subject P shows "S(P)"; a null
            // subject is concatenated as "(null)".
            String staffSubject = staffName+"("+subjectName+")";
            holder.mStaffName.setText(staffSubject);
            holder.mStaffName.setVisibility(View.VISIBLE);
        } else{
            holder.mStaffName.setVisibility(View.GONE);
        }

        // Hidden first so that only the status 0 branch shows it; status 1 shows the join action,
        // and any other value shows neither.
        holder.mStatus.setVisibility(View.GONE);
        if (status == 1){
            holder.mJoinMeeting.setVisibility(View.VISIBLE);
        } else {
            holder.mJoinMeeting.setVisibility(View.GONE);
            if (status == 0){
                int joinedId = zoomModel.getJoinedUserId();
                // A joined user id of -1 gives "Not Attended" in the mcb_red color, and any other
                // id gives "Attended" in green. Both set the color, so a recycled row never keeps
                // the wrong one.
                if (joinedId == -1){
                    holder.mStatus.setVisibility(View.VISIBLE);
                    holder.mStatus.setText("Not Attended");
                    holder.mStatus.setTextColor(ContextCompat.getColor(context,R.color.mcb_red));
                } else{
                    holder.mStatus.setVisibility(View.VISIBLE);
                    holder.mStatus.setText("Attended");
                    holder.mStatus.setTextColor(Color.GREEN);
                }
            }
        }
        return view;
    }

    /**
     * Called with the model whose join action was tapped.
     */
    public interface ScheduledMeeting{
        void joinMeeting(OnlineZoomClassesModel model);
    }

    /**
     * One instance per inflated row, holding that row's text views.
     */
    private class ViewHolder {
        TextView mDate,mTopic,mDesc,mStaffName,mStatus,mClassSection,mJoinMeeting;
    }
}
