/*
 * Loads a student's buy-books dues from a SOAP service, shows them in a grouped list with a
 * payable total, and hands them to payment gateway selection as JSON. onActivityCreated reads the
 * identifiers from shared preferences and binds the views, then every onResume checks connectivity
 * and starts an AsyncTask whose onPostExecute parses the reply, sums the amounts and updates the
 * list and visibility. miscGroupFeeDuesList and payingAmount are written by that task and read by
 * the proceed button's handler. The views must already be bound, which happens in
 * onActivityCreated before onResume runs.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SelectPaymentGateWayActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.MiscellaneousFeeDuesAdapter;
import com.solralor.nconnect.model.MiscellaneousFeeGroupModel;
import com.solralor.nconnect.model.MiscellaneousFeeModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MiscellaneousBuyBooksFeeDueDetailsFragment extends Fragment {

    private static final String TAG = MiscellaneousBuyBooksFeeDueDetailsFragment.class.getName();
    public static Typeface mMuseoSlab500;
    TextView mPay;
    SharedPreferences mSharedPref;
    TextView mShowNodataText;
    ListView mFeePaidDetails;
    TableRow mOfferFeeDuesHeader;
    TextView payingTotalAmount_tv;
    Button proceedToPay;
    String mUserId, mStudentEnrollmentID, studentEnrollmentCode, branchId, organisationId;
    Activity activity;
    Context context;
    int mAcademicYearId, mClassId;
    /**
     * Starts empty so the proceed handler has a list before the first load. Each successful load
     * replaces this reference with the list Gson returns.
     */
    ArrayList<MiscellaneousFeeGroupModel> miscGroupFeeDuesList = new ArrayList<MiscellaneousFeeGroupModel>();
    /**
     * The total last passed to setPayAmount, kept as a string because it is sent as an Intent
     * extra. Stays "0" until a load finishes.
     */
    String payingAmount = "0";
    private TransparentProgressDialog mProgressbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_misc_fee_due_details, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();

        // Each identifier falls back to its current field value, which is null on first creation.
        // The two integer ids fall back to "0" so parseInt does not fail when they are absent.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mAcademicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));
        mClassId = Integer.parseInt(mSharedPref.getString("ClassidKey", "0"));
        // Static, so the typeface is shared by every instance of this fragment and is reloaded
        // from assets on each onActivityCreated.
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        setUpIds();
    }

    /**
     * Needs getView() to be non-null, so it runs from onActivityCreated, after onCreateView. It
     * hides both the list and the no-data text until the first load decides which one to show.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mPay = (TextView) getView().findViewById(R.id.txv_pay);
        payingTotalAmount_tv = (TextView) getView().findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = (ListView) getView().findViewById(R.id.list_feepaiddetails);
        proceedToPay = (Button) getView().findViewById(R.id.proceed_pay_tv);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mPay.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        mOfferFeeDuesHeader = (TableRow) getView().findViewById(R.id.table_headers_offer);
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payOfferFee();
            }
        });
    }

    /**
     * Builds two parallel arrays with one entry per fee in each group. For example, groups holding
     * 3 and 1 fees give 4 entries in each array. Both arrays carry the fee's getFeeTypeId as
     * FeeInstallmentID, which pairs a payment entry with its display row.
     */
    private void payOfferFee() {

        JSONArray feeDue_array, fee_details_array;
        feeDue_array = new JSONArray();

        // The button is shown only for a non-empty list, but this check also stops an empty or
        // null list from reaching the gateway.
        if (miscGroupFeeDuesList != null && miscGroupFeeDuesList.size() > 0) {
            fee_details_array = new JSONArray();


            for (int i = 0; i < miscGroupFeeDuesList.size(); i++) {
                ArrayList<MiscellaneousFeeModelClass> feeModelClasses = miscGroupFeeDuesList.get(i).getFees();
                for (int j = 0; j < feeModelClasses.size(); j++) {
                    // A failing put is logged and skipped, so that fee is dropped from this array
                    // while the loop continues with the next fee.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("FeeAccountID", feeModelClasses.get(j).getFeeAccountId());
                        // Fine, concession and GST are sent as 0, and every entry uses payment
                        // type 2 and is marked as not group-wise.
                        json.put("FineAmount", 0);
                        json.put("PaymentTypeID", 2);
                        json.put("AssignFeeTypeID", miscGroupFeeDuesList.get(i).getGroupId());
                        json.put("FeeInstallmentID", feeModelClasses.get(j).getFeeTypeId());
                        // Amounts go out as strings through String.valueOf, for example 450.0
                        // becomes "450.0".
                        json.put("PaidAmount", String.valueOf(feeModelClasses.get(j).getAmount()));
                        json.put("Quantity", feeModelClasses.get(j).getQuantity());
                        json.put("IsGroupWise", 0);
                        json.put("StudentMiscFeeDetailsID", feeModelClasses.get(j).getStudentMiscFeeDetailsId());
                        feeDue_array.put(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                for (int j = 0; j < feeModelClasses.size(); j++) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("FeeType", feeModelClasses.get(j).getFeeType());
                        json.put("InstallmentName", miscGroupFeeDuesList.get(i).getGroupName());
                        json.put("Balance", String.valueOf(feeModelClasses.get(j).getAmount()));
                        json.put("FeeInstallmentID", feeModelClasses.get(j).getFeeTypeId());
                        json.put("Concession", 0);
                        json.put("GST", 0);
                        fee_details_array.put(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Intent i = new Intent(activity, SelectPaymentGateWayActivity.class);
            i.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
            i.putExtra("jsonarray", feeDue_array.toString());
            i.putExtra("array", fee_details_array.toString());
            // payingAmount holds whatever setPayAmount stored during the last load, not a sum
            // recomputed from the arrays built above.
            i.putExtra("payingAmount", payingAmount);
            startActivity(i);

        } else {
            Constants.showAlertDialog(activity, "Payment", "No dues are there");
        }
    }

    /**
     * With no active connected network, only a toast is shown, and the list keeps whatever the
     * previous load displayed.
     */
    private void getStudentFeeTypeOfferDetails() {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            GetStudentFeeTypeOfferDetails mGetStudentFeeTypeOfferDetails = new GetStudentFeeTypeOfferDetails();
            mGetStudentFeeTypeOfferDetails.execute();
        }else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentFeeTypeOfferDetails extends AsyncTask<String, String, String> {

        /**
         * Set on the background thread and read in onPostExecute. It stays null if the call
         * throws, and that leads to the alert dialog.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric stored enrollment id makes parseInt throw here. The
                // exception is caught and reported the same way as a failed call.
                soapObject = SoapObjectProvider.GetBuyBooks(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_BuyBooksResult") != null) {
                        // The property holds a JSON array of groups, each with its own fee list,
                        // which Gson maps onto MiscellaneousFeeGroupModel.
                        String result = soapObject.getProperty("Get_BuyBooksResult").toString();
                        miscGroupFeeDuesList.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<MiscellaneousFeeGroupModel>>() {
                        }.getType();
                        miscGroupFeeDuesList = gson.fromJson(result, type);

                        // Adds up every fee amount across all groups. For example, groups with
                        // fees {200, 50} and {1000} total 1250.0.
                        double total = 0;
                        for (int i = 0; i < miscGroupFeeDuesList.size(); i++) {
                            for (int j = 0; j < miscGroupFeeDuesList.get(i).getFees().size(); j ++) {
                                total += miscGroupFeeDuesList.get(i).getFees().get(j).getAmount();
                            }
                        }

                        // GST is passed as 0, so the GST text branch in setPayAmount is never
                        // reached from this call.
                        setPayAmount(total, 0);

                        MiscellaneousFeeDuesAdapter miscellaneousFeeDuesAdapter = new MiscellaneousFeeDuesAdapter(context, miscGroupFeeDuesList);
                        mFeePaidDetails.setAdapter(miscellaneousFeeDuesAdapter);

                        if (miscGroupFeeDuesList.size() > 0) {
                            mFeePaidDetails.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                            proceedToPay.setVisibility(View.VISIBLE);
                        } else {
                            mFeePaidDetails.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                            proceedToPay.setVisibility(View.GONE);
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores amount plus GST for the payment Intent and formats the displayed values with at most
     * two decimals and no trailing zeros. For example, 1250.5 shows as "1250.5" and 300.0 as
     * "300". A zero amount clears both labels. With a positive GST, amount 100 and GST 18 show
     * "Pay (100+GST(18))" on two lines and a total of "118".
     */
    public void setPayAmount(Double amount, double gstAmount){
        payingAmount = String.valueOf(amount + gstAmount);
        DecimalFormat df = new DecimalFormat("###.##");
        // Unboxes the Double, so a null amount would throw here. The only call in this class
        // passes a primitive sum.
        if (amount ==0) {
            payingTotalAmount_tv.setText("");
            mPay.setText("");
        }
        else{
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(df.format(amount));
            if(gstAmount > 0){
                String text = "Pay <br>(" + df.format(amount)+"+GST("+df.format(gstAmount)+"))";
                mPay.setText(Html.fromHtml(text));
                payingTotalAmount_tv.setText(df.format(amount+gstAmount));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event with the stored user name on every resume.
        SharedPreferences mPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mPref.getString("usernamekey","");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_MISCELLANEOUS_BUY_BOOKS", bundle);
        // Blanks the old total so a stale amount is not shown while the reload runs.
        payingTotalAmount_tv.setText(" ");
        // Reloading on each resume means that coming back from the payment activity refetches the
        // dues.
        getStudentFeeTypeOfferDetails();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Assumes the host activity's menu contains action_search. findItem returns null
        // otherwise, and this call would then throw.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onStop() {
        // Dismisses the progress dialog so it does not outlive the visible screen if the task is
        // still running when the fragment stops.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }
}
