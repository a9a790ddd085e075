/*
 * Lists other exams by name and tracks a selection flag stored on each model object. getView binds
 * only the exam name, rendered from HTML, into a recycled row. selectAll and unSelectAll set the
 * flag on every model and then ask the list to refresh. getSelectedIds reads the flags back into a
 * comma-joined string of examination IDs, in list order.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.OtherExamsDetailsModel;

import java.util.ArrayList;

public class OtherExamsListAdapter extends BaseAdapter {
    /**
     * Built from the package and simple class name, giving
     * "com.solralor.nconnect.adapter.OtherExamsListAdapter".
     */
    private static final String TAG = OtherExamsListAdapter.class.getPackage().getName()+ "."+ OtherExamsListAdapter.class.getSimpleName();

    public Context mContext;
    Typeface mLatoFont;
    int pos;
    public LayoutInflater inflater;
    ArrayList<OtherExamsDetailsModel> mOtherExamsList = new ArrayList<>();
    ArrayList<Boolean> checkBoxList;

    /**
     * The list is kept by reference, so the selection flags set here live on the caller's model
     * objects.
     */
    public OtherExamsListAdapter(Context context, ArrayList<OtherExamsDetailsModel>  otherExamsList) {
        mContext = context;
        this.mOtherExamsList = otherExamsList;
        checkBoxList = new ArrayList<>();
        inflater = (LayoutInflater) mContext.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(),
                "Tahoma.ttf");
    }

    @Override
    public int getCount() {
        return this.mOtherExamsList.size();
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
        // The view lookup and typeface run only when a row is first inflated; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_term, null);
            holder.otherExamName = (TextView) convertView.findViewById(R.id.txv_term_name);
            holder.otherExamName.setTypeface(mLatoFont);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Html.fromHtml renders any markup in the exam name as styled text.
        holder.otherExamName.setText(Html.fromHtml(mOtherExamsList.get(pos).getExamName()));

        return convertView;
    }

    public void unSelectAll(){
        int intStrSize = mOtherExamsList.size();
        for(int i=0;i<intStrSize;i++){
            mOtherExamsList.get(i).setSelected(false);
        }
        // Tells the list to rebind its visible rows now that every flag has changed.
        notifyDataSetChanged();
    }

    public void selectAll(){
        int intStrSize = mOtherExamsList.size();
        for(int i=0;i<intStrSize;i++){
            mOtherExamsList.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public String getSelectedIds(){
        // Each selected ID is followed by a comma, so IDs 4 and 9 give "4,9,", with a trailing
        // comma, and no selection gives an empty result.
        String strSelectedIds="";
        int intStrSize = mOtherExamsList.size();
        for (int i=0;i<intStrSize;i++){
            if(mOtherExamsList.get(i).isSelected()){
                strSelectedIds+=mOtherExamsList.get(i).getExaminationID()+",";
            }
        }

        return strSelectedIds;
    }



    /**
     * Holds the one text view each row needs.
     */
    public static class ViewHolder {
        TextView otherExamName;

    }
}
