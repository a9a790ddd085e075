/*
 * Shows fee dues as checkable rows and keeps the selection contiguous from the first row. Checking
 * a row selects it and every row above it, and unchecking a row clears it and every row below it.
 * Each row's balance is QTRAMT minus QUATERPAID. getFinalAmount adds up the balances of the
 * selected rows and passes the total to FeeStructureDueDetailsActivity.getInstance().setPayAmount.
 * It runs after each click and on each row bind, so that activity instance must exist before rows
 * are drawn. The selected flag and the row's checkbox image live on the model objects, and the
 * static field keeps the most recently built adapter for getInstance.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FeeStructureDueDetailsActivity;
import com.solralor.nconnect.model.CurserMCBViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeStructureDuesAdapter extends BaseAdapter {
    private static final String TAG = FeeStructureDuesAdapter.class.getCanonicalName();
    Context context;
    ArrayList<CurserMCBViewModel> feeDuesArrayList;
    ArrayList<CurserMCBViewModel> payingFeeDuesArrayList;
    ArrayList<ListItem> payingFeeDuesBalArrayList;
    ArrayList<CurserMCBViewModel> balArrayList;
    MyViewHolder holder;
    Double sum;
    private final Typeface mMuseoSlab500;
    private LayoutInflater mInflater;
    ArrayList<CurserMCBViewModel> feeDetails;
    ArrayList<ListItem> myBalItems = new ArrayList<ListItem>();
    /**
     * Overwritten by each construction, so getInstance returns the latest adapter and null before
     * the first one is built.
     */
    public static FeeStructureDuesAdapter feeDuesAdapter;
    boolean focus = true;

    /**
     * Both totals are reset to zero at the start of every getFinalAmount call before the selected
     * rows are summed.
     */
    private double totalCheckedAmt = 0, totalGStAmt = 0;

    public FeeStructureDuesAdapter(Context context, ArrayList<CurserMCBViewModel> feeDuesArrayList) {
        feeDuesAdapter = this;
        this.context = context;
        this.feeDuesArrayList = feeDuesArrayList;
        payingFeeDuesArrayList = new ArrayList();
        payingFeeDuesBalArrayList = new ArrayList();
        balArrayList = new ArrayList();
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");

    }

    public static FeeStructureDuesAdapter getInstance() {
        return feeDuesAdapter;
    }

    public class ListItem {
        public String bal;
    }

    @Override
    public int getCount() {
        return feeDuesArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return feeDuesArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // if it's not recycled, initialize some attributes
        if (view == null) {

            view = mInflater.inflate(R.layout.list_item_fee_dues,
                    viewGroup, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
            // The keyed tag keeps the checkbox next to the holder; the plain tag stays the holder,
            // so the recycling branch still finds it.
            view.setTag(R.id.feeDueCheck_cb, holder.feeDueCheck_cb);

            holder.feeDueCheck_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox's tag is reset to the bound position on every getView, so this
                    // is the row the user tapped.
                    int j = (int) v.getTag();
                    // Example with rows 0 to 3 where 0 and 1 are selected: tapping row 3 selects
                    // rows 3, 2, 1 and 0; tapping row 1 instead clears rows 1, 2 and 3, leaving
                    // only row 0.
                    if (feeDuesArrayList.get(j).isSelected()) {

                        for (int i = j; i < feeDuesArrayList.size(); i++) {
                            feeDuesArrayList.get(i).setSelected(false);
                            // A model's image is null until its row is first bound and, with
                            // recycling, may now show another row; the notifyDataSetChanged below
                            // redraws every visible row from the flags anyway.
                            if (feeDuesArrayList.get(i).getCheckboxImg() != null) {
                                feeDuesArrayList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                            }
                        }
                    } else {
                        for (int i = j; i >= 0; i--) {
                            feeDuesArrayList.get(i).setSelected(true);
                            if (feeDuesArrayList.get(i).getCheckboxImg() != null) {
                                feeDuesArrayList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.check_box));
                            }
                        }
                    }
                    // The total is refreshed from the new flags before the rows are rebound.
                    getFinalAmount();
                    notifyDataSetChanged();
                }
            });
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        holder.feeDueCheck_cb.setTag(i);
        String quarterType = feeDuesArrayList.get(i).getQUATER();
        // Any of the four spellings gets a tuition label, e.g. "Quarter 2" is shown as "Tuition
        // Fee - Quarter 2"; other values are shown unchanged.
        if (quarterType != null && (quarterType.contains("Quarter") || quarterType.contains("QUARTER") || quarterType.contains("QUATER") || quarterType.contains("Quater"))) {
            holder.feeDueType_tv.setText("Tuition Fee - " + quarterType);
        } else {
            holder.feeDueType_tv.setText(quarterType);
        }

        // For example, 5000 due with 2000 paid gives 3000, shown as "3000" by the pattern below.
        Double balAmount = (feeDuesArrayList.get(i).getQTRAMT() - feeDuesArrayList.get(i).getQUATERPAID());
        DecimalFormat df = new DecimalFormat("###.##");
        holder.feeDueBalance_tv.setText(df.format(balAmount));

        // Links the model to this row's image so the click handler can redraw its checkbox without
        // a rebind.
        feeDuesArrayList.get(i).setCheckboxImg(holder.feeDueCheck_cb);

        if (feeDuesArrayList.get(i).isSelected()) {
            holder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.check_box));
        } else {
            holder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
        }


        // Because this runs for each bound row, the activity's pay amount is pushed again every
        // time any row is drawn.
        getFinalAmount();
        return view;
    }

    /**
     * Computes the remaining balance of the selected rows; e.g. selected rows with 3000 and 1500.5
     * left give 4500.5.
     */
    private void getFinalAmount() {
        totalCheckedAmt = 0;
        totalGStAmt = 0;
        for (int i = 0; i < feeDuesArrayList.size(); i++) {
            if (feeDuesArrayList.get(i).isSelected()) {
                CurserMCBViewModel model = feeDuesArrayList.get(i);
                totalCheckedAmt = totalCheckedAmt + model.getQTRAMT() - model.getQUATERPAID();

            }
        }
        // Throws if the activity has not set its static instance, since the result is dereferenced
        // with no null check.
        FeeStructureDueDetailsActivity.getInstance().setPayAmount(totalCheckedAmt);
    }

    public ArrayList<CurserMCBViewModel> getFeeDetailsArray() {
        return payingFeeDuesArrayList;
    }

    private class MyViewHolder {
        TextView feeDueType_tv, feeDueBalance_tv;
        ImageView feeDueCheck_cb;

        public MyViewHolder(View view) {

            this.feeDueCheck_cb = (ImageView) view.findViewById(R.id.feeDueCheck_cb);
            this.feeDueType_tv = (TextView) view.findViewById(R.id.feeDueType_tv);
            this.feeDueBalance_tv = (TextView) view.findViewById(R.id.feeDueBalance_tv);


        }
    }

    /**
     * Builds a table cell whose horizontal share comes from sizeMultiplier as a layout weight;
     * cells weighted 1 and 2 split the row one third to two thirds.
     */
    TextView getElementTextView(String s, float sizeMultiplier) {
        TextView text = new TextView(context);

        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, sizeMultiplier);
        text.setLayoutParams(params);

        text.setText(s);
        text.setTextSize(14);
        text.setTextColor(context.getResources().getColor(R.color.black));
        text.setGravity(Gravity.LEFT);
        // Padding is in pixels, and text size 14 is in scaled pixels (the single-argument
        // setTextSize default).
        text.setPadding(10, 5, 10, 5);

        return text;
    }
}
