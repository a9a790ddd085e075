/*
 * Lists a parent's concerns as rows showing the date, reference number, type category, category,
 * details and the school's response. Tapping a row's view-response action opens
 * ParentConcernsDetailsActivity. getView writes the row's position into that action's tag on every
 * bind. The click listener, attached once per inflated row, parses the tag back to an index, reads
 * the concern from the adapter's list at click time and copies its fields into the intent as
 * extras. The response line is shown only when the concern has remarks.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ParentConcernsDetailsActivity;
import com.solralor.nconnect.model.ParentConcernsModelClass;

import java.util.ArrayList;

public class ParentConcernsAdapter extends BaseAdapter {
    public Context mContext;
    Typeface mLatoFont;
    int pos;
    public LayoutInflater inflater;
    /**
     * Held by reference; the click handler reads from it when tapped, not when bound, so the
     * caller's list must still contain that index then.
     */
    ArrayList<ParentConcernsModelClass> concerns = new ArrayList<>();

    public ParentConcernsAdapter(Context context, ArrayList<ParentConcernsModelClass>  concerns) {
        mContext = context;
        this.concerns = concerns;
        inflater = (LayoutInflater) mContext.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        // Loaded once and applied to each new row's text views.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(),
                "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return this.concerns.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_parent_concerns, null);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            holder.mReferenceNo = (TextView) convertView.findViewById(R.id.txv_reference_no);
            holder.mConcernTypeCategory = (TextView) convertView.findViewById(R.id.txv_concern_type_category);
            holder.mConcernCategory = (TextView) convertView.findViewById(R.id.txv_concern_category);
            holder.mConcernDetails = (TextView) convertView.findViewById(R.id.txv_details_of_concern);
            holder.mResponseFromSchool = (TextView) convertView.findViewById(R.id.txv_response_from_school);
            holder.mViewResponse = (TextView) convertView.findViewById(R.id.txv_view_details);
            holder.mDate.setTypeface(mLatoFont);
            holder.mReferenceNo.setTypeface(mLatoFont);
            holder.mConcernTypeCategory.setTypeface(mLatoFont);
            holder.mConcernCategory.setTypeface(mLatoFont);
            holder.mConcernDetails.setTypeface(mLatoFont);
            holder.mResponseFromSchool.setTypeface(mLatoFont);
            holder.mViewResponse.setTypeface(mLatoFont, Typeface.BOLD);
            // Attached only when the row is inflated; since the row may later be recycled for
            // another item, the listener takes the index from the tag instead of capturing a
            // position.
            holder.mViewResponse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds a boxed Integer, so toString then parseInt gets the index
                    // back; for example, tag 3 gives index 3.
                    int mPos = Integer.parseInt(view.getTag().toString().trim());
                    Intent intent = new Intent(mContext, ParentConcernsDetailsActivity.class);
                    // Starting an activity from a Context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, and without it the call throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // These extra keys are the names ParentConcernsDetailsActivity receives the
                    // values under; renaming one here changes what that screen gets.
                    intent.putExtra("CreatedDate",concerns.get(mPos).getCreatedDate());
                    intent.putExtra("TicketNumber",concerns.get(mPos).getTicketNumber());
                    intent.putExtra("ServiceName",concerns.get(mPos).getServiceName());
                    intent.putExtra("Message",concerns.get(mPos).getMessage());
                    intent.putExtra("FileName",concerns.get(mPos).getFileName());
                    intent.putExtra("Remarks",concerns.get(mPos).getRemarks());
                    intent.putExtra("IsSatisfied",concerns.get(mPos).isSatisfied());
                    intent.putExtra("IsZonal",concerns.get(mPos).isZonal());
                    intent.putExtra("Status",concerns.get(mPos).getStatus());
                    intent.putExtra("ServiceRequestTicketId",concerns.get(mPos).getServiceRequestTicketId());
                    mContext.startActivity(intent);

                }
            });
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, so a recycled row opens the concern it now shows and not the one it
        // showed before.
        holder.mViewResponse.setTag(pos);
        // Html.fromHtml renders markup in each field; the date, ticket number, type category and
        // service name are passed straight in.
        holder.mDate.setText(Html.fromHtml(concerns.get(pos).getCreatedDate()));
        holder.mReferenceNo.setText(Html.fromHtml(concerns.get(pos).getTicketNumber()));
        holder.mConcernTypeCategory.setText(Html.fromHtml(concerns.get(pos).getConcernTypeCategory()));
        holder.mConcernCategory.setText(Html.fromHtml(concerns.get(pos).getServiceName()));
        // The bold label is written in <b> markup, and the message is appended inside the same
        // HTML string, so markup in the message is rendered as well.
        holder.mConcernDetails.setText(Html.fromHtml("<b>Details of concern: </b>"+concerns.get(pos).getMessage()));
        String strResponse = concerns.get(pos).getRemarks();
        // The response is shown only when the remarks are non-null, non-empty and not the literal
        // "null" in any case. Both branches set visibility because a recycled row keeps its old
        // state.
        if (strResponse != null && strResponse.length() > 0 && !strResponse.equalsIgnoreCase("null")){
            holder.mResponseFromSchool.setText(Html.fromHtml("<b>Response from school: </b>"+concerns.get(pos).getRemarks()));
            holder.mResponseFromSchool.setVisibility(View.VISIBLE);
        } else{
            holder.mResponseFromSchool.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's seven text views, including the view-response action whose tag carries the
     * position.
     */
    public static class ViewHolder {
        TextView mDate,mReferenceNo,mConcernTypeCategory,mConcernCategory,mConcernDetails,
                mResponseFromSchool,mViewResponse;

    }
}
