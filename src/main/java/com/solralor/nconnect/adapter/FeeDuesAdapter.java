/*
 * Lists outstanding fee dues, each with a tappable check image, and keeps the payable totals in
 * FeeDueDetailsActivity in step with the selection. Each row shows the fee type, the installment
 * name, and balance plus fine plus GST. A tap updates the models' selection flags and their stored
 * check images. getFinalAmount then rebuilds the totals from every selected model and pushes them
 * to the activity, and notifyDataSetChanged redraws the list. The last adapter constructed is kept
 * in a static field for getInstance.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FeeDueDetailsActivity;
import com.solralor.nconnect.model.FeeDueDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDuesAdapter extends BaseAdapter {
    private static final String TAG = FeeDuesAdapter.class.getCanonicalName();
    ArrayList<FeeDueDetailsModelClass> feeDuesArrayList;

    /**
     * Both totals are reset to zero and rebuilt on each getFinalAmount call rather than carried
     * across calls.
     */
    private double totalCheckedAmt = 0.0, totalGStAmt = 0.0;

    Context context;
    private final Typeface mMuseoSlab500;
    private LayoutInflater mInflater;
    /**
     * Holds the adapter constructed last; each constructor call overwrites it.
     */
    public static FeeDuesAdapter feeDuesAdapter;
    MyViewHolder holder;

    public FeeDuesAdapter(Context context, ArrayList<FeeDueDetailsModelClass> feeDuesArrayList) {
        feeDuesAdapter = this;
        this.context = context;
        this.feeDuesArrayList = feeDuesArrayList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    public static FeeDuesAdapter getInstance() {
        return feeDuesAdapter;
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
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_fee_dues, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
            view.setTag(R.id.feeDueCheck_cb, holder.feeDueCheck_cb);
            holder.feeDueCheck_cb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is the row position written on every bind, so a recycled row acts on
                    // the model it currently shows.
                    int position = (Integer) v.getTag();
                    FeeDueDetailsModelClass model = feeDuesArrayList.get(position);
                    boolean isSelected = model.isSelected();
                    // Transport fees toggle on their own and leave every other row unchanged.
                    if (model.getFeeType().equalsIgnoreCase("TRANSPORT_FEE")) {
                        if (isSelected) {
                            model.setSelected(false);
                            // The model gets its image in getView, so this guard covers models
                            // whose row has not been bound. The image is restyled directly so the
                            // change shows before the redraw.
                            if (model.getCheckboxImg() != null)
                                model.getCheckboxImg().setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.uncheck));
                        } else {
                            model.setSelected(true);
                            if (model.getCheckboxImg() != null)
                                model.getCheckboxImg().setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.check_box));
                        }
                    } else {
                        if (isSelected) {  //Deselect all non-transport fee types from this one down the list
                            for (int i = position; i < feeDuesArrayList.size(); i++) {
                                if (!feeDuesArrayList.get(i).getFeeType().equalsIgnoreCase("TRANSPORT_FEE")) {
                                    feeDuesArrayList.get(i).setSelected(false);
                                    if (feeDuesArrayList.get(i).getCheckboxImg() != null)
                                        feeDuesArrayList.get(i).getCheckboxImg()
                                                .setImageDrawable(context.getResources()
                                                        .getDrawable(R.drawable.uncheck));
                                }
                            }
                        } else {
                            // Selecting a non-transport row also selects every non-transport row
                            // above it. Starting from a run of selected non-transport rows at the
                            // top, the two branches keep it such a run. With rows A, B and C,
                            // selecting C selects A and B, and then deselecting B clears B and C
                            // but keeps A.
                            for (int i = position; i >= 0; i--) {
                                if (!feeDuesArrayList.get(i).getFeeType().equalsIgnoreCase("TRANSPORT_FEE")) {
                                    feeDuesArrayList.get(i).setSelected(true);
                                    if (feeDuesArrayList.get(i).getCheckboxImg() != null)
                                        feeDuesArrayList.get(i).getCheckboxImg()
                                                .setImageDrawable(context.getResources()
                                                        .getDrawable(R.drawable.check_box));
                                }
                            }
                        }
                    }

                    // Totals are recomputed before the redraw so the activity's pay amount matches
                    // the new selection.
                    getFinalAmount();
                    notifyDataSetChanged();
                }
            });
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // Re-tagged on every bind so the listener created once per row reads the current position.
        holder.feeDueCheck_cb.setTag(position);
        holder.feeDueType_tv.setText(feeDuesArrayList.get(position).getFeeType() + "("
                + feeDuesArrayList.get(position).getInstallmentName() + ")");
        // Example: balance "1000", fine "50" and 18 percent GST give 1000 + 50 + 180 = 1230, shown
        // as "1230". GST is applied to the balance only, never to the fine.
        float bal = Float.parseFloat(feeDuesArrayList.get(position).getBalance().toString());
        float fine = Float.parseFloat(feeDuesArrayList.get(position).getFineAmount().toString());
        double TotalGst = bal * (feeDuesArrayList.get(position).getGstPercentage() / 100.0);

        double actualBal = bal + fine + TotalGst;
        // The "###.#" pattern keeps at most one decimal and drops a trailing zero, so 1230.0 shows
        // as "1230".
        DecimalFormat df = new DecimalFormat("###.#");
        holder.mBalance.setText(df.format(actualBal));

        // The model keeps the bound image so the click handler can restyle other visible rows
        // without waiting for a rebind.
        feeDuesArrayList.get(position).setCheckboxImg(holder.feeDueCheck_cb);//Storing the checkBox Image Referance
        if (feeDuesArrayList.get(position).isSelected())
            holder.feeDueCheck_cb.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.check_box));
        else
            holder.feeDueCheck_cb.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.uncheck));

        // Runs on every bind, so each redraw also pushes fresh totals to the activity.
        getFinalAmount();
        return view;
    }

    /**
     * Adds balance plus fine into totalCheckedAmt, and GST on the balance alone into totalGStAmt,
     * across all selected models. With only the example row selected, the totals are 1050 and 180.
     * Double.valueOf throws if a balance or fine string is not numeric.
     */
    private void getFinalAmount() {
        totalCheckedAmt = 0;
        totalGStAmt = 0;
        for (int i = 0; i < feeDuesArrayList.size(); i++) {
            if (feeDuesArrayList.get(i).isSelected()) {
                FeeDueDetailsModelClass modelClass = feeDuesArrayList.get(i);
                totalCheckedAmt = totalCheckedAmt + Double.valueOf(modelClass.getBalance());
                totalCheckedAmt = totalCheckedAmt + Double.valueOf(modelClass.getFineAmount());
                double GST_Amnt = (Double.valueOf(modelClass.getBalance())) *
                        ((modelClass.getGstPercentage() / 100.0));
                totalGStAmt = totalGStAmt + GST_Amnt;
            }
        }

        // If FeeDueDetailsActivity.getInstance() returns null, this line throws
        // NullPointerException, so the activity must exist whenever the adapter binds or handles a
        // tap.
        FeeDueDetailsActivity.getInstance().setPayAmount(totalCheckedAmt, totalGStAmt);
    }

    private class MyViewHolder {
        ImageView feeDueCheck_cb;
        TextView feeDueType_tv;
        TextView mBalance;
        TableLayout installlmentTable;

        public MyViewHolder(View v) {
            feeDueCheck_cb = (ImageView) v.findViewById(R.id.feeDueCheck_cb);
            feeDueType_tv = (TextView) v.findViewById(R.id.feeDueType_tv);
            mBalance = (TextView) v.findViewById(R.id.feeDueBalance_tv);
            installlmentTable = (TableLayout) v.findViewById(R.id.installments);
        }
    }
}
