/*
 * Lists conversation groups as cards that show the name, the post count, the classes and, when
 * there are any, the staff posts. Each card and its notification switch carry the bound
 * GroupsConversationModel as a view tag. The click and check listeners, registered once per
 * holder, read the model back from that tag and report to a single GroupConversationListener. The
 * second argument of groupOnItemClick tells the two events apart: false for a card tap, true for a
 * switch change that comes with the new checked state.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.interfaces.GroupConversationListener;
import com.solralor.nconnect.model.GroupsConversationModel;

import java.util.ArrayList;

public class ConversationRecyclerAdapter extends RecyclerView.Adapter<ConversationRecyclerAdapter.MyViewHolder> {

    /**
     * Receives every card tap and switch change from all holders.
     */
    private GroupConversationListener listener;
    private Context context;
    private ArrayList<GroupsConversationModel> GroupsConversationModelsList;

    public ConversationRecyclerAdapter( Context context, ArrayList<GroupsConversationModel> GroupsConversationModelsList,GroupConversationListener listener) {
        this.context = context;
        this.GroupsConversationModelsList = GroupsConversationModelsList;
        this.listener = listener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView mCreatedByTv;
        private TextView mGroupNameTv;
        private TextView mNumOfPostsTv;
        private TextView mNoOfStaffPosts;
        private TextView mNoOfMembersTv;
        private CardView mGroupCv;
        private Switch notiSwitch;

        public MyViewHolder(final View view) {
            super(view);

            mCreatedByTv=(TextView)view.findViewById(R.id.txv_created_by);
            mGroupNameTv=(TextView)view.findViewById(R.id.txv_group_name);
            mNumOfPostsTv=(TextView)view.findViewById(R.id.txv_no_of_posts);
            mNoOfStaffPosts=(TextView)view.findViewById(R.id.txv_no_of_staff_posts);
            mNoOfMembersTv=(TextView)view.findViewById(R.id.txv_no_of_members);
            this.mGroupCv=(CardView)view.findViewById(R.id.group_cv);
            this.notiSwitch=(Switch)view.findViewById(R.id.switch_notification);

            // Registered once per holder, so it cannot capture a model; the current one comes from
            // the tag that onBindViewHolder sets.
            notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    Switch sw=(Switch)compoundButton;
                    GroupsConversationModel mrm= (GroupsConversationModel)sw.getTag();
                    // The true flag marks a switch event, and b is the switch's new checked state.
                    listener.groupOnItemClick(mrm,true, b);
                }
            });
            mGroupCv.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The view is the card, whose tag holds the model it was last bound to. The checked
            // flag is passed as false because a card tap carries no switch state.
            GroupsConversationModel mrm= (GroupsConversationModel)view.getTag();
            listener.groupOnItemClick(mrm,false, false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.groups_conversation_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        GroupsConversationModel mrm=GroupsConversationModelsList.get(position);
        holder.mGroupNameTv.setText(mrm.getGroupName());
        // Example: a post count of 12 shows "12 Posts".
        holder.mNumOfPostsTv.setText(mrm.getNoOfPosts()+" Posts");
        holder.mNoOfMembersTv.setText(mrm.getGroupClasses());
        // The staff line appears only for a positive count, for example 3 gives "3 Staff Posts";
        // otherwise it is GONE, so a reused holder shows no old count.
        if(mrm.getNoOfStaffPosts() > 0)
        {
            holder.mNoOfStaffPosts.setText(mrm.getNoOfStaffPosts()+" Staff Posts");
            holder.mNoOfStaffPosts.setVisibility(View.VISIBLE);
        }
        else
            holder.mNoOfStaffPosts.setVisibility(View.GONE);

        // Tags are set before setChecked, so a toggle reported while binding belongs to this model.
        holder.mGroupCv.setTag(mrm);
        holder.notiSwitch.setTag(mrm);
        holder.notiSwitch.setChecked(mrm.isNotificationEnabled());
    }

    @Override
    public int getItemCount() {
        return GroupsConversationModelsList.size();
    }


}
