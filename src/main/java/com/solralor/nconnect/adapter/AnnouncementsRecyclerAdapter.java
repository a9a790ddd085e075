/*
 * Feeds announcement records to a RecyclerView as cards that show a heading and a date, and opens
 * a detail screen when a card is tapped. onBindViewHolder renders the heading and duration as HTML
 * and stores the whole record in the card's tag. The click listener is attached once per holder
 * and reads the record back from that tag, so a tap uses the item most recently bound to that
 * card. The typeface is loaded once in the constructor, and each holder applies it when it is
 * created.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailAnnouncementActivity;
import com.solralor.nconnect.model.MessagesModelClass;

import java.util.ArrayList;

public class AnnouncementsRecyclerAdapter extends RecyclerView.Adapter<AnnouncementsRecyclerAdapter.ViewHolder> {
    Context mContext;
    Activity activity;

    Typeface mLatoFont;
    ArrayList<MessagesModelClass> announcementList = new ArrayList<>();

    public AnnouncementsRecyclerAdapter(Context context, Activity activity, ArrayList<MessagesModelClass> announcementList) {
        this.mContext = context;
        this.activity = activity;
        this.announcementList = announcementList;
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Lato-Regular.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // The item is inflated against the parent with attachToRoot false. RecyclerView can then
        // use the parent's layout params and add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_announcements, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        MessagesModelClass mmc = announcementList.get(position);
        viewHolder.mSubject.setText(Html.fromHtml(mmc.getHeading()));
        viewHolder.mDate.setText(Html.fromHtml(mmc.getDuration()));
        // The tag is how the click listener learns which record the card currently shows. It must
        // be set on every bind because cards are reused for other positions.
        viewHolder.mCV.setTag(mmc);

    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }

    /**
     * This is a non-static inner class so it can read mLatoFont and mContext from the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mSubject, mDate, mViewMore;
        CardView mCV;

        public ViewHolder(View itemView) {
            super(itemView);
            mSubject = (TextView) itemView.findViewById(R.id.txv_subject);
            mDate = (TextView) itemView.findViewById(R.id.txv_date);
            mViewMore = (TextView) itemView.findViewById(R.id.txv_view_more);
            mCV = (CardView) itemView.findViewById(R.id.cv);
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDate.setTypeface(mLatoFont);
            mViewMore.setTypeface(mLatoFont, Typeface.BOLD);

            mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessagesModelClass mmc = (MessagesModelClass) view.getTag();

                    Intent detailEventIntent = new Intent(mContext, DetailAnnouncementActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that need not
                    // be an Activity.
                    detailEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The detail screen receives the id, date and heading under these keys. The
                    // date and heading are passed as raw strings, not as the HTML-rendered text
                    // shown on the card.
                    detailEventIntent.putExtra("AnnouncementId", mmc.getIds());
                    detailEventIntent.putExtra("Date", mmc.getDuration());
                    detailEventIntent.putExtra("Heading", mmc.getHeading());
                    mContext.startActivity(detailEventIntent);
                }
            });
        }
    }

}
