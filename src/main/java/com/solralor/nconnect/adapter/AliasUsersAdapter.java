/*
 * Binds a list of alias user records to list rows, one row per record. The constructor keeps the
 * caller's list and loads one typeface from the app's assets a single time, and every inflated row
 * reuses it. getView reuses a recycled row through the ViewHolder stored in its tag. It then fills
 * in the name, the class and section, the branch, and a round profile image that Picasso loads.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.AliasUserModel;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AliasUsersAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The constructor replaces this empty list with the caller's list. The adapter therefore reads
     * whatever that shared list holds each time the list widget asks for rows.
     */
    private ArrayList<AliasUserModel> aliasUsers=new ArrayList<AliasUserModel>();
    private Typeface fontMuseo;

    public AliasUsersAdapter(Context context, ArrayList<AliasUserModel> aliasUserModelArrayList)
    {
        mContext = context;
        aliasUsers=aliasUserModelArrayList;
        inflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

       // The typeface is loaded once here and not per row, so binding a row never reads the font
       // file from the assets again.
       fontMuseo=Typeface.createFromAsset(mContext.getAssets(),"Lato-Regular.ttf");

    }

    @Override
    public int getCount() {
        return aliasUsers.size();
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
        final ViewHolder holder;

        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag skips the findViewById
        // calls.
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_alias_users, null);
            holder.name = (TextView) convertView.findViewById(R.id.txv_name);
            holder.className = (TextView) convertView.findViewById(R.id.txv_class);
            holder.branchName=(TextView) convertView.findViewById(R.id.txv_branch_name);
            holder.profilePic=(ImageView)convertView.findViewById(R.id.img_profile_pic);

            // Fonts are set only when a row is created. They are the same for every record, and
            // they stay on the views when the row is recycled.
            holder.name.setTypeface(fontMuseo);
            holder.className.setTypeface(fontMuseo);
            holder.branchName.setTypeface(fontMuseo,Typeface.BOLD);

            convertView.setTag(holder);

        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        AliasUserModel aliasUserModel=aliasUsers.get(position);

        holder.name.setText(aliasUserModel.getStudentName());
        // Class and section are joined with " >> ". For example, class "5" and section "A" show as
        // "5 >> A".
        holder.className.setText(aliasUserModel.getClassName() + " >> " + aliasUserModel.getSectionName());
        holder.branchName.setText(aliasUserModel.getBranchName());

        String profileURL=aliasUserModel.getPhotoUrl();
        //load Profile Pic
        if(profileURL == null || profileURL.length() == 0 || profileURL.equalsIgnoreCase("null") || profileURL.contains("NoPicture")){

            // The placeholder drawable is used when the URL is null, empty, the literal text
            // "null" in any case, or contains "NoPicture". Both branches load into the image view,
            // crop it to 100 by 100 and round it. A recycled row's earlier picture is therefore
            // always replaced.
            Picasso.get()
                    .load(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100,2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(holder.profilePic);

        }else{
            Picasso.get()
                    .load(profileURL)
                    .transform(new RoundedTransformation(100,2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(holder.profilePic);
        }

        return convertView;
    }

    /**
     * Holds the four views found once per inflated row. The row keeps the holder through setTag.
     */
    public static class ViewHolder{

        TextView name;
        TextView className;
        TextView branchName;
        ImageView profilePic;


    }
}
