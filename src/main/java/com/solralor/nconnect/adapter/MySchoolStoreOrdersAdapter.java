/*
 * Lists a user's school store orders, one row per orderList entry, showing or hiding each field
 * and action button from the order's status, payment and delivery data. getView builds a row once
 * and wires its buttons. On every bind it writes the row position into the button tags, and each
 * click reads that tag back to find its order. Pay Now, View Items and Track start activities with
 * the order's details as extras. Cancel opens one shared dialog, and its cancel button passes the
 * recorded sale id and typed reason to the CancelSchoolStoreOrder callback.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.MySchoolStoreOrdersItemsActivity;
import com.solralor.nconnect.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.solralor.nconnect.activity.TrackOrderActivity;
import com.solralor.nconnect.adapter.interfaces.CancelSchoolStoreOrder;
import com.solralor.nconnect.model.MySchoolStoreOrdersModelClass;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MySchoolStoreOrdersAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<MySchoolStoreOrdersModelClass> orderList = new ArrayList<MySchoolStoreOrdersModelClass>();
    private Typeface fontMuseo;
    /**
     * When false, Pay Now stays hidden on every row whatever the order state.
     */
    private boolean hasPaymentGateways;
    /**
     * Single cancel dialog shared by all rows; it is built once by createCancelOrder and
     * afterwards only shown or dismissed.
     */
    private Dialog mCancelDialog;
    /**
     * Reason box inside mCancelDialog; a row clears it each time it opens the dialog, so an
     * earlier reason does not carry over.
     */
    private EditText mReason;
    private CancelSchoolStoreOrder cancelSchoolStoreOrder;
    /**
     * Sale id of the order whose Cancel was tapped last; the row listener writes it and the
     * dialog's cancel button reads it when pressed.
     */
    private int schoolStoreSaleId;
    /**
     * Position of the row that getView is binding right now; the tags and the data lookup in
     * getView read it.
     */
    private int pos;

    /**
     * Builds the cancel dialog at once, so activity must be able to host a Dialog when the adapter
     * is created.
     */
    public MySchoolStoreOrdersAdapter(Context context, Activity activity, ArrayList<MySchoolStoreOrdersModelClass> orderList, boolean hasPaymentGateways, CancelSchoolStoreOrder cancelSchoolStoreOrder) {
        this.mContext = context;
        this.activity = activity;
        this.orderList = orderList;
        this.hasPaymentGateways = hasPaymentGateways;
        this.cancelSchoolStoreOrder = cancelSchoolStoreOrder;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(context);
        createCancelOrder();
    }

    /**
     * Creates the shared dialog and its two listeners; the close icon only dismisses, while the
     * cancel button checks the reason first.
     */
    private void createCancelOrder() {
        mCancelDialog = new Dialog(activity);
        mCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCancelDialog.setContentView(R.layout.dialog_cancel_order);
        mCancelDialog.setCancelable(true);
        ImageView mClose = (ImageView) mCancelDialog.findViewById(R.id.img_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelDialog != null && mCancelDialog.isShowing())
                    mCancelDialog.dismiss();
            }
        });
        mReason = (EditText) mCancelDialog.findViewById(R.id.edt_comment);
        TextView mCancel = (TextView) mCancelDialog.findViewById(R.id.txv_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is trimmed, so input made only of spaces counts as empty and shows
                // the toast instead of sending a cancel request.
                String reason = mReason.getText().toString().trim();
                if (reason.length() > 0) {
                    if (mCancelDialog != null && mCancelDialog.isShowing())
                        mCancelDialog.dismiss();
                    // Runs after the dismiss and passes the id recorded by the most recent row
                    // Cancel tap.
                    cancelSchoolStoreOrder.cancelSchoolStoreOrder(schoolStoreSaleId, reason);
                } else {
                    Toast.makeText(mContext, "Please enter reason", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows fetch their order from orderList by position, so no item object or id is returned
        // here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        this.pos = position;
        ViewHolder viewHolder;
        // View lookups, fonts and listeners are set up only for a newly inflated row; a recycled
        // row gets them back from the ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_my_orders, null);
            viewHolder.mTransactionId = (TextView) convertView.findViewById(R.id.txv_transaction_id);
            viewHolder.mAmount = (TextView) convertView.findViewById(R.id.txv_amount);
            viewHolder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            viewHolder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_payment_mode);
            viewHolder.mPayNow = (TextView) convertView.findViewById(R.id.txv_pay_now);
            viewHolder.mViewItems = (TextView) convertView.findViewById(R.id.txv_view_items);
            viewHolder.mCancelOrder = (TextView) convertView.findViewById(R.id.txv_cancel_order);
            viewHolder.mOrderStatus = (TextView) convertView.findViewById(R.id.txv_status);
            viewHolder.mReceiptNo = (TextView) convertView.findViewById(R.id.txv_receipt_no);
            viewHolder.mKitName = (TextView) convertView.findViewById(R.id.txv_kit_name);
            viewHolder.mDeliveryAddressHeader = (TextView) convertView.findViewById(R.id.txv_delivery_address_header);
            viewHolder.mAddressTitle = (TextView) convertView.findViewById(R.id.txv_address_title);
            viewHolder.mobileNo = (TextView) convertView.findViewById(R.id.txv_personmobile);
            viewHolder.address = (TextView) convertView.findViewById(R.id.txv_address);
            viewHolder.nearestAddress = (TextView) convertView.findViewById(R.id.txv_nearest_locality);
            viewHolder.mTrackOrder = (TextView) convertView.findViewById(R.id.txv_track);

            viewHolder.mTransactionId.setTypeface(fontMuseo, Typeface.BOLD);
            viewHolder.mAmount.setTypeface(fontMuseo);
            viewHolder.mDate.setTypeface(fontMuseo);
            viewHolder.mPaymentMode.setTypeface(fontMuseo);
            viewHolder.mOrderStatus.setTypeface(fontMuseo);
            viewHolder.mReceiptNo.setTypeface(fontMuseo);
            viewHolder.mKitName.setTypeface(fontMuseo);

            viewHolder.mPayNow.setTypeface(fontMuseo, Typeface.BOLD);
            viewHolder.mTrackOrder.setTypeface(fontMuseo, Typeface.BOLD);
            viewHolder.mCancelOrder.setTypeface(fontMuseo, Typeface.BOLD);
            viewHolder.mViewItems.setTypeface(fontMuseo, Typeface.BOLD);
            viewHolder.mDeliveryAddressHeader.setTypeface(fontMuseo, Typeface.BOLD);
            viewHolder.mAddressTitle.setTypeface(fontMuseo);
            viewHolder.mobileNo.setTypeface(fontMuseo);
            viewHolder.address.setTypeface(fontMuseo);
            viewHolder.nearestAddress.setTypeface(fontMuseo);

            // Each listener is attached once per inflated row, so it finds its order from the tag
            // at click time rather than from the position of the bind that created it.
            viewHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the Integer set at bind time; toString and parseInt turn it
                    // back into an index into orderList.
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass mssomc = orderList.get(position);
                    // Clears the old reason and shows the dialog; the sale id is stored for the
                    // dialog's cancel button, which can only be pressed after this handler ends.
                    mReason.setText("");
                    if (mCancelDialog != null && !mCancelDialog.isShowing())
                        mCancelDialog.show();
                    schoolStoreSaleId = mssomc.getSchoolStoreSaleId();
                }
            });
            viewHolder.mPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass mssomc = orderList.get(position);
                    Intent mIntent = new Intent(mContext, MySchoolStoreOrdersItemsToPayActivity.class);
                    // NEW_TASK lets startActivity work when mContext is not an Activity.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("TransactionId", mssomc.getTransactionId());
                    // The academic year id is converted to a String before it is sent.
                    mIntent.putExtra("AcademicYearId", String.valueOf(mssomc.getAcademicYearId()));
                    mIntent.putExtra("SaleTotal", mssomc.getSaleTotal());
                    mIntent.putExtra("DeliveryCharges", mssomc.getDeliveryCharges());
                    mIntent.putExtra("DeliveryChargesDisplayName", mssomc.getDeliveryChargesDisplayName());
                    mIntent.putExtra("SchoolStoreSaleId", mssomc.getSchoolStoreSaleId());
                    mIntent.putExtra("Date", mssomc.getDate());
                    mIntent.putExtra("IsKit", mssomc.isKit());
                    mContext.startActivity(mIntent);
                }
            });
            viewHolder.mViewItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass mssomc = orderList.get(position);
                    Intent mIntent = new Intent(mContext, MySchoolStoreOrdersItemsActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("TransactionId", mssomc.getTransactionId());
                    mIntent.putExtra("ReceiptNo", mssomc.getReceiptNo());
                    mIntent.putExtra("PaidDate", mssomc.getPaidDate());
                    mIntent.putExtra("SaleTotal", mssomc.getSaleTotal());
                    mIntent.putExtra("DeliveryCharges", mssomc.getDeliveryCharges());
                    mIntent.putExtra("SchoolStoreSaleId", mssomc.getSchoolStoreSaleId());
                    mIntent.putExtra("Date", mssomc.getDate());
                    // IsPaid is sent as true for every order opened from this list.
                    mIntent.putExtra("IsPaid", true);
                    mIntent.putExtra("IsKit", mssomc.isKit());
                    mContext.startActivity(mIntent);
                }
            });
            viewHolder.mTrackOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass mssomc = orderList.get(position);
                    Intent mIntent = new Intent(mContext, TrackOrderActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("TransactionId", mssomc.getTransactionId());
                    mIntent.putExtra("SchoolStoreSaleId", mssomc.getSchoolStoreSaleId());
                    mContext.startActivity(mIntent);
                }
            });
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Tags are refreshed on every bind, recycled rows included; a row reused from position 2
        // for position 9 gets tag 9, so its clicks open order 9.
        viewHolder.mPayNow.setTag(pos);
        viewHolder.mViewItems.setTag(pos);
        viewHolder.mCancelOrder.setTag(pos);
        viewHolder.mTrackOrder.setTag(pos);
        MySchoolStoreOrdersModelClass mssomc = orderList.get(pos);
        viewHolder.mTransactionId.setText(mssomc.getTransactionId());
        // The ##.## pattern keeps all integer digits and at most two decimals, with no trailing
        // zeros: 1250.5 shows Rs.1250.5 and 300.0 shows Rs.300.
        viewHolder.mAmount.setText("Rs." + new DecimalFormat("##.##").format(mssomc.getSaleTotal()));
        viewHolder.mDate.setText(mssomc.getDate());

        // A payment type counts only if it is non-null, non-empty and not the literal text null.
        // In both branches cash on delivery replaces the text, and it makes the line visible even
        // when no type is given.
        if (mssomc.getPaymentTypeText() != null && mssomc.getPaymentTypeText().length() > 0 && !mssomc.getPaymentTypeText().equalsIgnoreCase("null")) {
            viewHolder.mPaymentMode.setVisibility(View.VISIBLE);
            viewHolder.mPaymentMode.setText(mssomc.getPaymentTypeText());
            if (mssomc.isCashDelivery())
                viewHolder.mPaymentMode.setText("Cash On Delivery");
        } else {
            viewHolder.mPaymentMode.setVisibility(View.GONE);
            if (mssomc.isCashDelivery()) {
                viewHolder.mPaymentMode.setText("Cash On Delivery");
                viewHolder.mPaymentMode.setVisibility(View.VISIBLE);
            }
        }

        // An orderStatusId above zero is an active order; zero or less is shown as Cancelled, with
        // Pay Now and Cancel hidden.
        if (mssomc.getOrderStatusId() > 0) {
            if (mssomc.getOrderStatus() != null && mssomc.getOrderStatus().length() > 0 && !mssomc.getOrderStatus().equalsIgnoreCase("null")) {
                viewHolder.mOrderStatus.setVisibility(View.VISIBLE);
                viewHolder.mOrderStatus.setText(mssomc.getOrderStatus());
                // A paymentModeId of 0 marks an unpaid order; unless it is cash on delivery, the
                // status text gets a / Payment Pending suffix.
                if (mssomc.getPaymentModeId() == 0 && !mssomc.isCashDelivery())
                    viewHolder.mOrderStatus.setText(mssomc.getOrderStatus() + " / Payment Pending");
            } else
                viewHolder.mOrderStatus.setVisibility(View.GONE);

            // An unpaid order always shows Cancel, but shows Pay Now only when gateways exist and
            // the order is not cash on delivery; a paid order shows neither.
            if (mssomc.getPaymentModeId() == 0) {
                if (hasPaymentGateways && !mssomc.isCashDelivery())
                    viewHolder.mPayNow.setVisibility(View.VISIBLE);
                else
                    viewHolder.mPayNow.setVisibility(View.GONE);
                viewHolder.mCancelOrder.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCancelOrder.setVisibility(View.GONE);
                viewHolder.mPayNow.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mOrderStatus.setVisibility(View.VISIBLE);
            viewHolder.mOrderStatus.setText("Cancelled");
            viewHolder.mCancelOrder.setVisibility(View.GONE);
            viewHolder.mPayNow.setVisibility(View.GONE);
        }


        // Track is offered only when the order has a waybill value that is present, with the same
        // non-null, non-empty, not-null-text test.
        if (mssomc.getWaybill() != null && mssomc.getWaybill().length() > 0 && !mssomc.getWaybill().equalsIgnoreCase("null"))
            viewHolder.mTrackOrder.setVisibility(View.VISIBLE);
        else
            viewHolder.mTrackOrder.setVisibility(View.GONE);

        if (mssomc.getReceiptNo() != null && mssomc.getReceiptNo().length() > 0 && !mssomc.getReceiptNo().equalsIgnoreCase("null")) {
            viewHolder.mReceiptNo.setVisibility(View.VISIBLE);
            viewHolder.mReceiptNo.setText(mssomc.getReceiptNo());
        } else
            viewHolder.mReceiptNo.setVisibility(View.GONE);

        // The kit name appears only for kit orders that carry a real name.
        if (mssomc.isKit()) {
            if (mssomc.getKitName() != null && mssomc.getKitName().length() > 0 && !mssomc.getKitName().equalsIgnoreCase("null")) {
                viewHolder.mKitName.setVisibility(View.VISIBLE);
                viewHolder.mKitName.setText(mssomc.getKitName());
            } else
                viewHolder.mKitName.setVisibility(View.GONE);
        } else
            viewHolder.mKitName.setVisibility(View.GONE);


        // mobileName joins the first and last names with a space; it is shown only as a prefix to
        // a present mobile number, as name - number.
        String addressTitle = mssomc.getAddressTitle(), nearestAddress = mssomc.getSelectedLocality(), completeAddress1 = mssomc.getAddress1(), completeAddress2 = mssomc.getAddress2(), mobileName = mssomc.getFirstName() + " " + mssomc.getLastName(), mobileNo = mssomc.getMobileNo();

        //delivery address
        if (addressTitle != null && addressTitle.length() > 0 && !addressTitle.equalsIgnoreCase("null")) {
            viewHolder.mAddressTitle.setText(addressTitle);
            viewHolder.mAddressTitle.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled row cannot keep the previous
            // order's title.
            viewHolder.mAddressTitle.setText("");
            viewHolder.mAddressTitle.setVisibility(View.GONE);
        }

        if ((mobileNo != null && mobileNo.length() > 0) && !mobileNo.equalsIgnoreCase("null")) {
            viewHolder.mobileNo.setText((mobileName + " - " + mobileNo));
            viewHolder.mobileNo.setVisibility(View.VISIBLE);
        } else
            viewHolder.mobileNo.setVisibility(View.GONE);

        // The locality also controls the Delivery Address header, so without a locality the header
        // stays hidden even if address lines exist.
        if ((nearestAddress != null && nearestAddress.length() > 0) && !nearestAddress.equalsIgnoreCase("null")) {
            // Keeps only the text before the first comma: Sector 5, North Zone becomes Sector 5.
            if (nearestAddress.indexOf(",") > -1)
                nearestAddress = nearestAddress.substring(0, nearestAddress.indexOf(","));
            viewHolder.nearestAddress.setText(nearestAddress);
            viewHolder.nearestAddress.setVisibility(View.VISIBLE);
            viewHolder.mDeliveryAddressHeader.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nearestAddress.setVisibility(View.GONE);
            viewHolder.mDeliveryAddressHeader.setVisibility(View.GONE);
        }

        if ((completeAddress1 != null && completeAddress1.length() > 0) && !completeAddress1.equalsIgnoreCase("null")) {
            // Address2 is added after a comma only when address1 is present; address2 on its own
            // is never shown.
            if (completeAddress2 != null && completeAddress2.length() > 0 && !completeAddress2.equalsIgnoreCase("null"))
                completeAddress1 = completeAddress1 + ", " + completeAddress2;
            viewHolder.address.setText(completeAddress1);
            viewHolder.address.setVisibility(View.VISIBLE);
        } else
            viewHolder.address.setVisibility(View.GONE);

        return convertView;

    }

    /**
     * Holds one row's views and is stored as the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView mPayNow, mTrackOrder, mViewItems, mTransactionId, mAmount, mDate, mPaymentMode, mOrderStatus, mReceiptNo, mKitName, mDeliveryAddressHeader, mAddressTitle, mobileNo, address, nearestAddress;
        TextView mCancelOrder;
    }
}
