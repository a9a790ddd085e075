/*
 * Shows each fee account as a row with its name, formatted balance, a nested non-scrolling list of
 * its fee types and a Make Payment link. getView reuses recycled rows through a ViewHolder. On
 * every bind it re-tags the payment link with the current model and builds a new FeeTypesAdapter
 * for that account's fee types. Tapping the link reads the model from its tag and opens
 * FeeDueDetailsActivity with the account's id.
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
import com.solralor.nconnect.activity.FeeDueDetailsActivity;
import com.solralor.nconnect.model.FeeAccountsModelClass;
import com.solralor.nconnect.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeAccountsAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    Activity activity;
    /**
     * The optional-digit pattern keeps at most two decimals and drops trailing zeros, e.g. 1500.0
     * formats as "1500" and 1234.567 as "1234.57".
     */
    DecimalFormat df=new DecimalFormat("###.##");
    ArrayList<FeeAccountsModelClass> feeAccounts=new ArrayList<>();

    /**
     * Static, so each new adapter reloads the asset and replaces the typeface shared by every
     * instance.
     */
    private static Typeface font;

    public FeeAccountsAdapter(Context context, Activity activity, ArrayList<FeeAccountsModelClass> feeAccounts) {
        this.context = context;
        this.activity=activity;
        this.feeAccounts = feeAccounts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font= Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");
    }

    @Override
    public int getCount() {
        return feeAccounts.size();
    }

    @Override
    public FeeAccountsModelClass getItem(int i) {
        return feeAccounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        ViewHolder holder;
        if(view==null){
            view=inflater.inflate(R.layout.list_item_fee_account,null);
            holder=new ViewHolder();

            holder.mFeeAccountName=(TextView)view.findViewById(R.id.txv_fee_account_name);
            holder.mFeeAccountBalance=(TextView)view.findViewById(R.id.txv_fee_account_balance);
            holder.mImmediateBalance=(TextView)view.findViewById(R.id.txv_immediate_balance);
            holder.mMakePayment=(TextView)view.findViewById(R.id.txv_make_payment);

            holder.mFeeTypes=(NonScrollListView)view.findViewById(R.id.lst_fee_types);

            holder.mFeeAccountName.setTypeface(font, Typeface.BOLD);
            holder.mFeeAccountBalance.setTypeface(font);
            holder.mImmediateBalance.setTypeface(font);
            holder.mMakePayment.setTypeface(font, Typeface.BOLD);

            // Created once per inflated row; the row it acts on is decided at click time from the
            // tag, not captured here.
            holder.mMakePayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the model set during the latest bind, so a recycled row opens
                    // the account it currently shows.
                    FeeAccountsModelClass item=(FeeAccountsModelClass)view.getTag();
                    Intent intent=new Intent(context,FeeDueDetailsActivity.class);
                    // Needed because context may be a context other than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("FeeAccountId",item.getFeeAccountId());
                    context.startActivity(intent);
                }
            });

            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        FeeAccountsModelClass item=getItem(i);
        holder.mMakePayment.setTag(item);
        holder.mFeeAccountName.setText(item.getFeeAccount());
        holder.mFeeAccountBalance.setText("Rs."+df.format(item.getFeeAccountBalance()));
        // The immediate-balance field is hidden on every row, whatever the model holds.
        holder.mImmediateBalance.setVisibility(View.GONE);
        // A new nested adapter is built on every bind, so after recycling the inner list shows
        // this row's fee types and not those of the row's previous account.
        FeeTypesAdapter adapter=new FeeTypesAdapter(context,activity,item.getFeeTypes());
        holder.mFeeTypes.setAdapter(adapter);

        return view;
    }

    class ViewHolder{
        TextView mFeeAccountName;
        TextView mFeeAccountBalance;
        TextView mImmediateBalance;
        TextView mMakePayment;
        NonScrollListView mFeeTypes;
    }
}
