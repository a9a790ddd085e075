/*
 * Renders online class meeting records as colored cards. Binding works as in
 * OnlineZoomClassesAdapter, with three differences: each card's background and join text take a
 * color from a six-entry palette chosen by position, the staff name and the subject are shown in
 * separate views, and the attendance label changes only its text. getView inflates and caches
 * views only when no recycled row is given, and it rebinds every field, color and tag on each
 * call. The join listener is attached once per row and reads its model from the button's tag,
 * which each bind resets. It forwards the click to the ScheduledMeeting callback if one was given.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.OnlineZoomClassesModel;

import java.util.ArrayList;

public class OnlineZoomClassesOnDateAdapter extends BaseAdapter {
    private ArrayList<OnlineZoomClassesModel> messages = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface typeface;
    private Context context;
    /**
     * Receives join clicks; may be null, in which case tapping join does nothing.
     */
    ScheduledMeeting scheduledMeeting;
    /**
     * Six color resources; rows cycle through them by position.
     */
    private int[] bgs = {R.color.bg_color1,R.color.bg_color2,R.color.bg_color3,
    R.color.bg_color4,R.color.bg_color5,R.color.bg_color6};
    public OnlineZoomClassesOnDateAdapter(Context context,ArrayList<OnlineZoomClassesModel> messages,ScheduledMeeting scheduledMeeting) {
        this.context = context;
        this.messages = messages;
        this.scheduledMeeting = scheduledMeeting;
        inflater = (LayoutInflater) context.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        // Loaded once and shared by all cards.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "museo_sans_500.ttf");
    }

    @Override
    public int getCount() {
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
            view = inflater.inflate(R.layout.list_item_zoom_online_classes_no_date,null);
            holder = new ViewHolder();
            holder.mDate = (TextView)view.findViewById(R.id.txv_date_time);
            holder.mTopic = (TextView)view.findViewById(R.id.txv_topic);
            holder.mDesc = (TextView)view.findViewById(R.id.txv_desc);
            holder.mStaffName = (TextView)view.findViewById(R.id.txv_staff_name);
            holder.mSubject= (TextView)view.findViewById(R.id.txv_subject_name);
            holder.mStatus = (TextView)view.findViewById(R.id.txv_status);
            holder.mClassSection = (TextView)view.findViewById(R.id.txv_class_section);
            holder.mJoinMeeting = (TextView) view.findViewById(R.id.txv_join_meeting);
            holder.mCV = (CardView)view.findViewById(R.id.cv);
            holder.mDate.setTypeface(typeface);
            holder.mTopic.setTypeface(typeface, Typeface.BOLD);
            holder.mDesc.setTypeface(typeface);
            holder.mStaffName.setTypeface(typeface, Typeface.ITALIC);
            holder.mSubject.setTypeface(typeface, Typeface.BOLD);
            holder.mStatus.setTypeface(typeface);
            holder.mClassSection.setTypeface(typeface);
            holder.mJoinMeeting.setTypeface(typeface, Typeface.BOLD);
            // Attached only when a row is first inflated, so it must take the model from the tag
            // and not from the position that was current when it was created.
            holder.mJoinMeeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineZoomClassesModel tagObj = (OnlineZoomClassesModel) view.getTag();
                    if (scheduledMeeting != null){
                        scheduledMeeting.joinMeeting(tagObj);
                    }
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OnlineZoomClassesModel zoomModel = messages.get(position);
        // Reset on each bind so a recycled card joins the meeting it now shows, not its previous
        // one.
        holder.mJoinMeeting.setTag(zoomModel);
        int pos = position;
        // Positions 0 to 5 use their own index, and later ones wrap; for example position 8 gives
        // 8 % 6 = 2, the third color. For any non-negative position this equals position % 6.
        if (position >= 6){
            pos = position % 6;
        }
        // Both colors are set on every bind, so a recycled card takes the color of its new
        // position.
        holder.mCV.setCardBackgroundColor(ContextCompat.getColor(context,bgs[pos]));
        holder.mJoinMeeting.setTextColor(ContextCompat.getColor(context,bgs[pos]));
        String date = zoomModel.getStartTime();
        String topic = zoomModel.getTopic();
        String desc  = zoomModel.getDesc();
        String staffName = zoomModel.getStaffName();
        int status = zoomModel.getStatus();
        int duration = zoomModel.getDuration();
        zoomModel.getClassName();
        zoomModel.getSectionName();
        String subjectName = zoomModel.getSubjectName();

        // Each text field is shown only when non-null, non-empty and not the literal "null" in any
        // case, and otherwise set to GONE. Both branches set visibility because a recycled card
        // keeps its earlier state.
        if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")){
            holder.mDate.setText(date);
            holder.mDate.setVisibility(View.VISIBLE);
        } else{
            holder.mDate.setVisibility(View.GONE);
        }

        if (topic != null && topic.length() > 0 && !topic.equalsIgnoreCase("null")){
            // Example: topic "Physics" with duration 45 gives "Physics (45 min)".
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

        // The class and section view is hidden on every card.
        holder.mClassSection.setVisibility(View.GONE);

        if (staffName != null && staffName.length() > 0 && !staffName.equalsIgnoreCase("null")){
            // Only the staff name is shown here; the subject goes into its own view below.
            holder.mStaffName.setText(staffName);
            holder.mStaffName.setVisibility(View.VISIBLE);
        } else{
            holder.mStaffName.setVisibility(View.GONE);
        }

        if (subjectName != null && subjectName.length() > 0 && !subjectName.equalsIgnoreCase("null")){
            holder.mSubject.setText(subjectName);
            holder.mSubject.setVisibility(View.VISIBLE);
        } else{
            holder.mSubject.setVisibility(View.GONE);
        }

        // Hidden first, so the label appears only for status 0; status 1 shows the join action
        // instead, and any other status shows neither.
        holder.mStatus.setVisibility(View.GONE);
        if (status == 1){
            holder.mJoinMeeting.setVisibility(View.VISIBLE);
        } else {
            holder.mJoinMeeting.setVisibility(View.GONE);
            if (status == 0){
                int joinedId = zoomModel.getJoinedUserId();
                // A joined user id of -1 gives "Not Attended" and any other id gives "Attended".
                // No text color is set here, so the label keeps the color from its layout.
                if (joinedId == -1){
                    holder.mStatus.setVisibility(View.VISIBLE);
                    holder.mStatus.setText("Not Attended");
                } else{
                    holder.mStatus.setVisibility(View.VISIBLE);
                    holder.mStatus.setText("Attended");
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
     * Caches one card's text views and the CardView whose background is recolored on each bind.
     */
    private class ViewHolder {
        TextView mDate,mTopic,mDesc,mStaffName,mStatus,mClassSection,mJoinMeeting,mSubject;
        CardView mCV;
    }
}
