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
import com.solralor.nconnect.model.StaffModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List adapter for staff rows showing name, type, subjects, unread count and photo.
 */
public class StaffAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<StaffModelClass> mStaffList = new ArrayList<>();
    private final LayoutInflater inflater;
    Typeface fontMuseo;

    public StaffAdapter(Context mContext ,ArrayList<StaffModelClass> mStaffList) {
        this.mContext = mContext;
        this.mStaffList = mStaffList;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");

    }

    @Override
    public int getCount() {
        return mStaffList.size();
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
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_staff, null);

            holder.mStaffName = (TextView)convertView.findViewById(R.id.staff_name);
            holder.mType = (TextView)convertView.findViewById(R.id.staff_type);
            holder.mSubject = (TextView)convertView.findViewById(R.id.staff_subject);
            holder.mMsgCount = (TextView)convertView.findViewById(R.id.message_count);
            holder.mImage = (ImageView) convertView.findViewById(R.id.staff_icon);

            holder.mStaffName.setTypeface(fontMuseo);
            holder.mType.setTypeface(fontMuseo);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String staffname = mStaffList.get(position).getStaffname();
        // The text "null" from the data is treated as missing and shown as "--".
        if (staffname != null && staffname.length() > 0 &&
                !staffname.equals("") && !staffname.equals("null")) {
            holder.mStaffName.setText(staffname);
        }
        else{
            holder.mStaffName.setText("--");
        }

        String type = mStaffList.get(position).getType();
        if (type != null && type.length() > 0 &&
                !type.equals("") && !type.equals("null")) {
            holder.mType.setText(type);
        } else {
            holder.mType.setText("--");
        }

        String subject = mStaffList.get(position).getSubjectName();
        // The label is HTML so "Subjects : " renders in blue while the value keeps the default
        // colour.
        if (subject != null && subject.length() > 0 && !subject.equals("") && !subject.equals("null")) {

            String subjectString = "<font color='#005be8'>Subjects : </font>";
            holder.mSubject.setText(Html.fromHtml(subjectString + subject));

        } else {

            String subjectString = "<font color='#005be8'>Subjects : </font>";
            holder.mSubject.setText(Html.fromHtml(subjectString + "--"));
        }

        String msgCount = mStaffList.get(position).getMessageCount();
        // A count of "0" hides the badge; INVISIBLE keeps its space so rows stay aligned.
        if (msgCount != null && msgCount.length() > 0 &&
                !msgCount.equals("") && !msgCount.equals("0") &&
                !msgCount.equals("null")) {

            holder.mMsgCount.setText(msgCount);
            holder.mMsgCount.setVisibility(View.VISIBLE);

        } else {
            // Cleared as well as hidden so a recycled row never shows an old count.
            holder.mMsgCount.setText("");
            holder.mMsgCount.setVisibility(View.INVISIBLE);
        }
        // Throws if getPhotoUpload returns null; only an empty string falls back to the default
        // icon.
        if (mStaffList.get(position).getPhotoUpload().length() > 0) {
            Picasso.get()
                    .load(mStaffList.get(position).getPhotoUpload())
                    .resize(100,100)
                    .centerCrop().into(holder.mImage);
        }
        else {
            holder.mImage.setImageResource(R.drawable.student);
        }

        return convertView;
    }

    public static class ViewHolder{
        TextView mStaffName;
        TextView mType;
        TextView mSubject;
        TextView mMsgCount;
        ImageView mImage;
    }
}
