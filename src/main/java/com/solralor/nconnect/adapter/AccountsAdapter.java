/*
 * List adapter that draws each UserModelClass in the given list as a row with name, class,
 * enrollment code and an optional rounded profile picture. Rows are inflated once and then reused
 * through a ViewHolder kept in the view's tag, so getView only rebinds text and image on recycled
 * rows. The list passed to the constructor is kept as the same object, not copied.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.UserModelClass;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AccountsAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context mContext;
    ArrayList<UserModelClass> mSiblingsList = new ArrayList<>();
    Typeface fontMuseo;

    public AccountsAdapter(Context context, ArrayList<UserModelClass> arralist) {
        mContext = context;
        mSiblingsList = arralist;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Calibri.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Calibri.ttf");
        }
    }

    @Override
    public int getCount() {
        return mSiblingsList.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers must read row data
     * from the list itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its text views get the Calibri typeface only once; recycled
        // rows reuse the holder from the tag.
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = inflater.inflate(R.layout.list_item_accounts, null);
            holder.name = (TextView) convertview.findViewById(R.id.txv_name);
            holder.className = (TextView) convertview
                    .findViewById(R.id.txv_class);
            holder.code = (TextView) convertview.findViewById(R.id.txv_code);
            holder.profilePic = (ImageView) convertview.findViewById(R.id.img_profile_pic);
            holder.name.setTypeface(fontMuseo);
            holder.className.setTypeface(fontMuseo);
            holder.code.setTypeface(fontMuseo);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();

        }
        // Html.fromHtml renders markup and entities in these fields rather than showing them
        // literally.
        holder.name.setText(Html.fromHtml(mSiblingsList.get(position).getName()));
        holder.className.setText(Html.fromHtml(mSiblingsList.get(position)
                .getClassName()));
        holder.code.setText(Html.fromHtml(mSiblingsList.get(position)
                .getEnrollmentCode()));
        // The profile pic path must be non-null; an empty path hides the image, so a recycled row
        // never keeps the previous row's picture visible.
        if (mSiblingsList.get(position).getProfilePicPath().length() > 0) {
            holder.profilePic.setVisibility(View.VISIBLE);
            Picasso.get().load(mSiblingsList.get(position).getProfilePicPath()).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(holder.profilePic);
        } else {
            holder.profilePic.setVisibility(View.GONE);
        }

        return convertview;

    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        TextView name, className, code;
        ImageView profilePic;
    }
}
