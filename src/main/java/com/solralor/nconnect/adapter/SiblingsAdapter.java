/*
 * Lists the user entries it is given, each with name, class, branch and a round profile picture
 * loaded through Picasso. A delete icon appears on every row except the one whose enrolment id
 * matches the id passed at construction. Tapping the icon opens a confirmation dialog; on Yes, the
 * row's enrolment id is handed as an int to the DeleteSibling callback. The icon carries its row's
 * model in its tag, so the one listener per inflated view acts on the entry currently shown.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.DeleteSibling;
import com.solralor.nconnect.model.UserModelClass;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SiblingsAdapter extends BaseAdapter {

    public static final String TAG = "SiblingsAdapter";

    private Context mContext;
    private Activity activity;
    private ArrayList<UserModelClass> mSiblingsList = new ArrayList<UserModelClass>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Receives the enrolment id of a confirmed deletion; the adapter itself does not remove the
     * row from its list.
     */
    DeleteSibling deleteSibling;
    /**
     * Turned into a string and compared with each row's enrolment id to pick the one row whose
     * delete icon is hidden.
     */
    private int loggedInStudentEnrollmentId;

    public SiblingsAdapter(Context mContext, Activity activity, ArrayList<UserModelClass> mSiblingsList,
                           DeleteSibling deleteSibling, int loggedInStudentEnrollmentId) {
        this.mContext = mContext;
        this.activity = activity;
        this.mSiblingsList = mSiblingsList;
        this.deleteSibling = deleteSibling;
        this.loggedInStudentEnrollmentId = loggedInStudentEnrollmentId;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is read from the app's assets here, unlike the store adapters, which take
        // theirs from Utility.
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
            convertView = inflater.inflate(R.layout.list_item_siblings, null);
            holder.name = (TextView) convertView.findViewById(R.id.txv_name);
            holder.className = (TextView) convertView.findViewById(R.id.txv_class);
            holder.branchName = (TextView) convertView.findViewById(R.id.txv_branch_name);
            holder.profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.img_delete);

            holder.name.setTypeface(fontMuseo);
            holder.className.setTypeface(fontMuseo);
            holder.branchName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is reset to the row's model on each bind, so after recycling the
                    // dialog names the entry now shown, not the one the view was inflated for.
                    UserModelClass model = (UserModelClass) view.getTag();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setMessage("Are you sure, you want to delete sibling : " + model.getName())
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The enrolment id is held as a string and parsed here; a
                                    // non-numeric value throws NumberFormatException before the
                                    // callback runs.
                                    deleteSibling.deleteSibling(Integer.parseInt(model.getStudentEnrolmentId()));
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false);

                    // Built with setCancelable(false), so a back press or outside touch does not
                    // close it; only Yes or No dismisses it.
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserModelClass umc = mSiblingsList.get(position);
        holder.mDelete.setTag(umc);
        // Ids are compared as text, so the icon hides only when the row's id string equals the
        // logged-in id's decimal form exactly, with no leading zeros or spaces.
        if (umc.getStudentEnrolmentId().equalsIgnoreCase(String.valueOf(loggedInStudentEnrollmentId))) {
            holder.mDelete.setVisibility(View.GONE);
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
        }

        // Name, class and branch pass through Html.fromHtml, so entities such as "&amp;" show as
        // "&" and markup is rendered rather than printed.
        holder.name.setText(Html.fromHtml(umc.getName()));
        holder.className.setText(Html.fromHtml(umc.getClassName()));
        holder.branchName.setText(Html.fromHtml(umc.getBranchName()));

        String links = umc.getProfilePicPath();
        // Besides null, empty and "null", any path containing "nopicture" in any case is treated
        // as having no picture and uses the local placeholder; failed remote loads also fall back
        // to it through error().
        if (links != null && links.length() > 0 && !links.equalsIgnoreCase("null")
                && !links.toLowerCase().contains("nopicture")) {
            Picasso.get().load(links).error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop().into(holder.profilePic);
        } else {
            // Uses the same transform, 100 by 100 resize and center crop as the remote branch, so
            // placeholder and real pictures are drawn alike.
            Picasso.get().load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100)
                    .centerCrop().into(holder.profilePic);
        }

        return convertView;
    }

    /**
     * Kept in the row's tag so recycled rows skip the lookups and the listener setup.
     */
    public static class ViewHolder {
        TextView name, className, branchName;
        ImageView profilePic, mDelete;
    }
}
