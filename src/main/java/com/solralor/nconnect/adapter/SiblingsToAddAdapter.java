/*
 * Shows a sibling list as cards with name, class-section, a round photo and a check mark, and lets
 * at most one sibling be selected at a time. Each getView call binds its UserModelClass to the
 * card's tag and hands the row's check ImageView to the model, so the click listener can reach
 * both from the tapped view. A tap flips the model's selected flag, reports the choice through
 * SelectSibling, clears every other model and calls notifyDataSetChanged, so getView repaints all
 * check marks from the flags.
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

import androidx.cardview.widget.CardView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.SelectSibling;
import com.solralor.nconnect.model.UserModelClass;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SiblingsToAddAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor stores the caller's list itself, and the click handler clears the selected
     * flag on every model in it.
     */
    private ArrayList<UserModelClass> mSiblingsList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Receives the enrolment id of the chosen sibling, or 0 when a tap clears the selection.
     */
    SelectSibling selectSibling;

    private Typeface fontMuseo;


    public SiblingsToAddAdapter(final Context context,
                                final ArrayList<UserModelClass> siblingsList,
                                final SelectSibling selectSibling) {

        this.mContext = context;
        this.mSiblingsList = siblingsList;
        this.selectSibling = selectSibling;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per adapter and applied to both text views only when a row view is first
        // inflated, since recycled rows already carry it.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");


    }

    @Override
    public int getCount() {
        return mSiblingsList.size();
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

            convertView = inflater.inflate(R.layout.list_item_siblings_to_add, null);

            holder.name = (TextView) convertView.findViewById(R.id.txv_name);
            holder.className = (TextView) convertView.findViewById(R.id.txv_class);
            holder.profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);
            holder.mCheck = (ImageView) convertView.findViewById(R.id.img_check);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);

            holder.name.setTypeface(fontMuseo);
            holder.className.setTypeface(fontMuseo);

            // Single selection: tapping a card toggles it and clears every other sibling
            holder.mCV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The listener is attached only when the row view is created, so it reads the
                    // model from the card tag, which getView resets on every bind; a recycled card
                    // therefore acts on its current row.
                    UserModelClass model = (UserModelClass) v.getTag();

                    Boolean selected = model.isSelected();

                    if (selected){
                        model.getmCheck().setImageResource(R.drawable.uncheck);
                        // Sending 0 tells the callback that no sibling is selected any more.
                        selectSibling.selectSibling(0);
                    }else{
                        model.getmCheck().setImageResource(R.drawable.check_box);
                        // The enrolment id must be a decimal integer string, or parseInt throws
                        // NumberFormatException; for example, tapping an unselected card whose id
                        // is "42" reports 42.
                        selectSibling.selectSibling(Integer.parseInt(model.getStudentEnrolmentId()));
                    }

                    // Clearing every model, the tapped one included, keeps at most one selected;
                    // the null check skips models whose rows were never drawn and so never
                    // received a check view.
                    for (UserModelClass mModel : mSiblingsList){

                        mModel.setSelected(false);
                        if (mModel.getmCheck() != null){
                            mModel.getmCheck().setImageResource(R.drawable.uncheck);
                        }

                    }

                    // Set after the loop so the loop cannot undo it: a tap on a selected card
                    // leaves nothing selected, and a tap on an unselected card leaves only that
                    // one selected.
                    model.setSelected(!selected);

                    // The redraw repaints each visible check mark from isSelected, so the tapped
                    // card ends with check_box even though the loop above reset its image to
                    // uncheck.
                    notifyDataSetChanged();

                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserModelClass model = mSiblingsList.get(position);
        // A recycled row view passes its check view to the new model here, while the model it
        // showed before keeps the same reference until it is drawn again.
        model.setmCheck(holder.mCheck);

        holder.mCV.setTag(model);

        holder.name.setText(model.getName());
        // A missing class or section name prints as the text null, for example 5-null.
        holder.className.setText(model.getClassName() + "-" + model.getSectionName());

        if (model.isSelected()){
            model.getmCheck().setImageResource(R.drawable.check_box);
        }else{
            model.getmCheck().setImageResource(R.drawable.uncheck);
        }

        String photo_path = model.getProfilePicPath();

        // Uses the nopicture drawable for a null or empty path, for the literal string null in any
        // case, or for a path containing NoPicture with exactly that capitalisation.
        if (photo_path != null && photo_path.length() > 0 &&
                !photo_path.equalsIgnoreCase("null") && !photo_path.contains("NoPicture")) {

            Picasso.get()
                    .load(photo_path)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(holder.profilePic);

        } else {

            Picasso.get()
                    .load(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(holder.profilePic);
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView name;
        TextView className;
        ImageView profilePic;
        ImageView mCheck;
        CardView mCV;
    }
}
