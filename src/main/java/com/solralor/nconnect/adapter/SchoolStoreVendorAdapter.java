/*
 * Shows one row per vendor of a school store sale: the vendor name, plus a nested list of that
 * vendor's categories built by SchoolStoreVendorCatsAdapter, which in turn lists items through
 * SchoolStoreVendorCatItemsAdapter. The constructor reads the academic year from shared
 * preferences once. A pay-now listener is attached once per inflated row and reads its position
 * from the button's tag at click time. It then builds a one-entry fee JSON array from that
 * vendor's sale and starts SelectPaymentGateWayActivity with it and the transaction id given at
 * construction.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SelectPaymentGateWayActivity;
import com.solralor.nconnect.model.SchoolStoreItemsVendorsModelClass;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolStoreVendorAdapter extends BaseAdapter {

    private Context mContext;
    private Activity activity;
    private ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    private int pos;
    private boolean isKit;
    /**
     * Passed as the fallback to the preference lookup, so it stays "0" when "AcademicyearIdKey"
     * has never been stored.
     */
    private String academicYearId = "0";
    private String transactionId;

    public SchoolStoreVendorAdapter(Context context, Activity activity,
                                    ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList,
                                    boolean isKit, String txnId) {
        this.mContext = context;
        this.activity = activity;
        this.itemVendorsList = itemVendorsList;
        this.isKit = isKit;
        this.transactionId = txnId;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(context);

        academicYearId = Utility.getSharedPrefs(mContext).getString("AcademicyearIdKey", academicYearId);
    }

    @Override
    public int getCount() {
        return itemVendorsList.size();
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

        // Stored in the field and read back below for this bind; the click listener shadows it
        // with its own local read from the tag.
        pos = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_school_store_vendors, null);
            holder.mVendorName = (TextView) convertView.findViewById(R.id.txv_vendor_name);
            holder.mInvoiceAmount = (TextView) convertView.findViewById(R.id.txv_invoice_amount);
            holder.mPayNow = (TextView) convertView.findViewById(R.id.txv_pay_now);
            holder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_payment_mode);
            holder.mItemsList = (NonScrollListView) convertView.findViewById(R.id.lst_item);

            holder.mVendorName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mInvoiceAmount.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mPayNow.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mPaymentMode.setTypeface(fontMuseo, Typeface.BOLD);
            // The listener is created once per inflated view, but the view is reused for other
            // positions, so it must not capture a position; the tag refreshed on each bind gives
            // the current one.
            holder.mPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the Integer boxed from pos; toString and parseInt turn it
                    // back, so a tag of 3 selects vendor index 3.
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsVendorsModelClass itemVendor = itemVendorsList.get(pos);

                    // If any put below throws, the object never reaches the array and the payment
                    // screen receives "[]" as the fee list.
                    JSONArray jsonFeesArray = new JSONArray();
                    try {
                        JSONObject jsonfeeobject = new JSONObject();

                        // The keys map a store sale onto the fee payment format: sale total as
                        // paid amount, sale id as AssignFeeTypeID and payment id as
                        // FeeInstallmentID, with fine, quantity and group fields fixed at 0 and a
                        // fixed payment type of 12.
                        jsonfeeobject.put("FeeAccountID", itemVendor.getFeeAccountId());
                        jsonfeeobject.put("PaidAmount", itemVendor.getTotalSaleAmount());
                        jsonfeeobject.put("FineAmount", 0);
                        jsonfeeobject.put("PaymentTypeID", 12);
                        jsonfeeobject.put("AssignFeeTypeID", itemVendor.getSchoolStoreSaleId());
                        jsonfeeobject.put("FeeInstallmentID", itemVendor.getSchoolStorePaymentId());
                        jsonfeeobject.put("Quantity", 0);
                        jsonfeeobject.put("IsGroupWise", 0);
                        jsonfeeobject.put("StudentMiscFeeDetailsID", 0);
                        jsonFeesArray.put(jsonfeeobject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent in = new Intent(mContext, SelectPaymentGateWayActivity.class);
                    // Needed because mContext may be a non-Activity context, and starting an
                    // activity from one without NEW_TASK throws.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("AcademicYearId", String.valueOf(academicYearId));
                    in.putExtra("transactionId", transactionId);
                    in.putExtra("jsonarray", jsonFeesArray.toString());
                    in.putExtra("array", "[]");
                    // Sent as the unformatted string of the sale total, not the "Rs." text built
                    // for display.
                    in.putExtra("payingAmount", String.valueOf(itemVendor.getTotalSaleAmount()));
                    mContext.startActivity(in);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind so a recycled row's button points at the vendor now shown, not
        // the one it was first inflated for.
        holder.mPayNow.setTag(pos);

        SchoolStoreItemsVendorsModelClass itemVendor = itemVendorsList.get(pos);
        // Names that are null, empty or the literal text "null" in any case hide the name view
        // instead of showing a blank or "null".
        if (itemVendor.getVendorName() != null && itemVendor.getVendorName().length() > 0 && !itemVendor.getVendorName().equalsIgnoreCase("null")) {
            holder.mVendorName.setText(itemVendor.getVendorName());
            holder.mVendorName.setVisibility(View.VISIBLE);
        } else {
            holder.mVendorName.setVisibility(View.GONE);
        }

        // "##.##" keeps at most two decimals and drops trailing zeros: a total of 1250.5 shows
        // "Rs.1250.5", 1250.0 shows "Rs.1250", and 99.999 rounds to "Rs.100".
        DecimalFormat formatter = new DecimalFormat("##.##");
        holder.mInvoiceAmount.setText("Rs." + formatter.format(itemVendor.getTotalSaleAmount()));

        // Every bind hides these three views whatever the data, so a row shows at most the vendor
        // name and its category list.
        holder.mPayNow.setVisibility(View.GONE);
        holder.mPaymentMode.setVisibility(View.GONE);
        holder.mInvoiceAmount.setVisibility(View.GONE);

        // A new child adapter is built on every bind so a recycled row switches to the vendor now
        // shown; isKit is passed down to the item level, where it hides prices.
        SchoolStoreVendorCatsAdapter itemsVendorCatItemsAdapter = new SchoolStoreVendorCatsAdapter(mContext, activity, itemVendor.getSchoolStoreItemVendorCats(), isKit);
        holder.mItemsList.setAdapter(itemsVendorCatItemsAdapter);

        return convertView;
    }

    /**
     * Kept in the row's tag so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        TextView mVendorName, mInvoiceAmount, mPayNow, mPaymentMode;
        NonScrollListView mItemsList;
    }
}
