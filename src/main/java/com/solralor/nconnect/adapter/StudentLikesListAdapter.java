/*
 * Lists students who liked a conversation, one row each with full name, class and section, the
 * date of the like and a round photo resized to 40 by 40 pixels, taken from
 * ConversationLikesStudentModel items. Recycled rows are reused through a ViewHolder kept as the
 * view's tag, and each getView call binds the item at the requested position.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ConversationLikesStudentModel;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StudentLikesListAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * The constructor keeps the caller's list itself, and getCount follows its current size.
     */
    ArrayList<ConversationLikesStudentModel> mstudentList = new ArrayList<>();
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public StudentLikesListAdapter(final Context context,
                                   final ArrayList<ConversationLikesStudentModel> studentList) {

        this.mContext = context;
        this.mstudentList = studentList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here and applied only when a row is first inflated, so recycled rows keep
        // the typeface.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");

    }

    @Override
    public int getCount() {
        return mstudentList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            // Uses the same row layout and ids as StudentCommentsListAdapter.
            convertView = inflater.inflate(R.layout.list_item_conversation_likes, null);

            holder.name = (TextView) convertView.findViewById(R.id.txv_Name);
            holder.studentCode = (TextView) convertView.findViewById(R.id.txv_student_code);
            holder.dateTime = (TextView) convertView.findViewById(R.id.txv_date_time);
            holder.profilePic = (ImageView) convertView.findViewById(R.id.img);

            holder.name.setTypeface(fontMuseo);
            holder.studentCode.setTypeface(fontMuseo);
            holder.dateTime.setTypeface(fontMuseo);

            // With the holder in the tag, recycled rows are bound without repeating the
            // findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(Html.fromHtml(mstudentList.get(position).getFullName()));
        // Passing the class name through Html.fromHtml and then joining it with strings yields
        // plain text, so any markup styling is dropped; the section is added unparsed and a null
        // class name appears as null.
        holder.studentCode.setText(Html.fromHtml(mstudentList.get(position).getClassName() + "") + "  " + mstudentList.get(position).getSection());
        // Markup in the date string is rendered rather than shown as raw tags.
        holder.dateTime.setText(Html.fromHtml(mstudentList.get(position).getCreatedDate()));

        String photo_path = mstudentList.get(position).getPhotoUpload();

        // The placeholder is chosen for a null or empty path, for null written in any case, or for
        // any path containing nopicture whatever its case.
        if (photo_path != null && photo_path.length() > 0 &&
                !photo_path.equalsIgnoreCase("null") && !photo_path.toLowerCase().contains("nopicture")) {

            // Only this branch sets visibility; the placeholder branch does not touch it.
            holder.profilePic.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(photo_path)
                    .transform(new RoundedTransformation(40, 2))
                    .resize(40, 40)
                    .centerCrop()
                    .into(holder.profilePic);

        } else {

            // The placeholder doubles as the error image, so the row shows it even if loading the
            // drawable fails.
            Picasso.get()
                    .load(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(40, 2))
                    .resize(40, 40)
                    .centerCrop()
                    .into(holder.profilePic);
        }

        return convertView;
    }

    /**
     * Caches the four row views so each is found once per inflated row.
     */
    public static class ViewHolder {

        TextView name;
        TextView studentCode;
        TextView dateTime;
        ImageView profilePic;

    }

}
