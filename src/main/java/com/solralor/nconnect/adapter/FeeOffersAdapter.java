/*
 * Lists fee offers, showing each offer's description (when it has one) and its expiry date, with a
 * proceed label that opens OfferFeeDueDetailsActivity for that offer. A click listener is attached
 * only when a row is first inflated, so it cannot hold a position itself. Instead getView writes
 * the current position into the proceed view's tag on every bind, and the listener reads it back,
 * which makes a recycled row open the offer it now shows. The list is held by reference.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.OfferFeeDueDetailsActivity;
import com.solralor.nconnect.model.FeeOffersModel;

import java.util.ArrayList;

public class FeeOffersAdapter extends BaseAdapter {

    private ArrayList<FeeOffersModel> feeOffersModelArrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public FeeOffersAdapter(Context context, ArrayList<FeeOffersModel> feeOffersModelArrayList){
        this.context = context;
        this.feeOffersModelArrayList = feeOffersModelArrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return feeOffersModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder {
        TextView offerNameTv;
        TextView proceedTv;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row uses its layout's default params instead of
            // those resolved against the list.
            view = inflater.inflate(R.layout.fee_offers_layout, null);
            holder.offerNameTv = (TextView) view.findViewById(R.id.txv_offer_name);
            holder.proceedTv = (TextView) view.findViewById(R.id.txv_offer_proceed);
            holder.proceedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the Integer set in getView; toString and parseInt turn it back
                    // into the row position.
                    int position = Integer.parseInt(view.getTag().toString());
                    Intent intent =  new Intent(context, OfferFeeDueDetailsActivity.class);
                    intent.putExtra("ConcessionSettingId", feeOffersModelArrayList.get(position).getFeeTotalPaidConcessionSettingID());
                    // Needed so startActivity works when the given context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // the click listener reads the current row position from this tag
        holder.proceedTv.setTag(i);
        String offerName = "Offer Expires on "+feeOffersModelArrayList.get(i).getExpiryDate();
        String descr = feeOffersModelArrayList.get(i).getDescription();
        // Null, empty or the literal text "null" in any case counts as no description; otherwise a
        // description of "Early bird" gives "Early bird Offer Expires on " followed by the date.
        if (descr != null && descr.length() > 0 && !descr.equalsIgnoreCase("null")) {
            offerName = descr+" Offer Expires on "+feeOffersModelArrayList.get(i).getExpiryDate();
        }
        holder.offerNameTv.setText(offerName);
        return view;
    }
}
