/*
 * Lists fee groups, one row per group, showing the group name, each fee in the group with its
 * amount, and the group total. getView reuses recycled rows through a ViewHolder tag and rebuilds
 * the fee text and total from the group's fees on every call.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.MiscellaneousFeeGroupModel;
import com.solralor.nconnect.model.MiscellaneousFeeModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MiscellaneousFeeDuesAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<MiscellaneousFeeGroupModel> offerFeeDuesList = new ArrayList<>();
    Context context;

    public MiscellaneousFeeDuesAdapter(Context context, ArrayList<MiscellaneousFeeGroupModel> offerFeeDuesList) {
        this.context = context;
        this.offerFeeDuesList = offerFeeDuesList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return offerFeeDuesList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_misc_fee, null);
            holder = new ViewHolder();
            holder.mFeeGroup = view.findViewById(R.id.txv_fee_group);
            holder.mFeeType = view.findViewById(R.id.txv_fee_type);
            holder.mPayableAmount = view.findViewById(R.id.txv_payable_amount);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        MiscellaneousFeeGroupModel model = offerFeeDuesList.get(position);
        double amount = 0;
        String feeType = "";
        MiscellaneousFeeModelClass mfmc;
        // Builds the fee lines and sums the amounts in one pass. Fees A 100.0 and B 50.5 give "A -
        // Rs.100", a blank line, "B - Rs.50.5", a blank line, and a total of Rs.150.5. A group
        // with no fees shows empty text and "Rs.0".
        for (int i = 0; i < model.getFees().size(); i++) {
            mfmc = model.getFees().get(i);
            // The "##.##" pattern prints at most two decimals and drops trailing zeros, so 50.50
            // becomes "50.5" and 100.0 becomes "100". Extra digits are rounded half-even,
            // DecimalFormat's default.
            feeType = feeType + mfmc.getFeeType() + " - " + "Rs." + new DecimalFormat("##.##").format(mfmc.getAmount()) + "\n" + "\n";
            amount += mfmc.getAmount();
        }
        holder.mFeeGroup.setText(model.getGroupName());
        holder.mFeeType.setText(feeType);
        holder.mPayableAmount.setText("Rs." + new DecimalFormat("##.##").format(amount));
        return view;
    }

    class ViewHolder {
        TextView mFeeGroup, mFeeType, mPayableAmount;
    }
}
