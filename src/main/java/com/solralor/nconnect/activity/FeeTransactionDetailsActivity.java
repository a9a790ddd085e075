/*
 * Shows a student's fee payment transactions fetched from a SOAP service and opens a receipt
 * screen for a chosen payment. onCreate reads the student's identifiers from shared preferences
 * and sets up the views. loadFeeTransactionDetails then checks connectivity and starts
 * GetFeeDetailsResult, which calls the service off the main thread. In onPostExecute it parses the
 * JSON string carried in the response into model objects in the static mFeeDetailsList and binds
 * them to a FeeTransactionAdapter. The adapter gets this activity as its GetFeeReceipt callback,
 * so a tap reaches sendFeeReceipt, which builds a receipt URL and starts
 * FeeTransactionReceiptActivity.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.GetFeeReceipt;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FeeTransactionAdapter;
import com.solralor.nconnect.model.FeeChequeModelClass;
import com.solralor.nconnect.model.FeeTransactionDetailsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeTransactionDetailsActivity extends AppCompatActivity implements GetFeeReceipt {
	// LogCat tag
	public String TAG = FeeTransactionDetailsActivity.class.getName();
	/**
	 * Static, so the list outlives this activity instance; it is cleared before every successful
	 * parse so one load never appends to the previous one.
	 */
	public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<>();
	Context context;
	Activity activity;
	PullToRefreshListView mPullRefreshListView;
	GetFeeReceipt getFeeReceipt;
	ListView mListView;
	/**
	 * Each getString call passes the field's current value as the default; on first creation that
	 * is null, so a missing key leaves the field null.
	 */
	String mUserId, mStudentEnrollmentID, mBranchId;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	/**
	 * Read with getInt and the field as default; if a key is absent the value stays 0 and is still
	 * sent to the service.
	 */
	int mAcademicYearId, mClassId;
	String datePaid;
	TextView mShowNodataText;
	private TransparentProgressDialog mProgressbar;
	/**
	 * Static and assigned in onCreate; setUpIds applies it to the no-data text, so it must be
	 * created before setUpIds runs.
	 */
	public static Typeface mLatoFont;
	private ConnectivityManager conMgr;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_feetransactiondetails);

		activity = this;
		context = activity.getApplicationContext();

		getFeeReceipt = this;

		//to support toolbar action bar
		getSupportActionBar().setTitle("Fee Transactions");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// get user id
		mUserId = mSharedPref.getString("UseridKey",
				mUserId);

		// get student id
		mStudentEnrollmentID = mSharedPref.getString(
				"studentEnrollmentIdKey", mStudentEnrollmentID);

		//get branch id
		mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);

		//To get Academic Year Id
		mAcademicYearId= mSharedPref.getInt("AcademicYearId",mAcademicYearId);

		//To get klass id
		mClassId = mSharedPref.getInt("AcademicClassId",mClassId);

		// Created before setUpIds because that method reads mLatoFont for the no-data label.
		mLatoFont = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");

		// set up the Id's layout
		setUpIds();

		// setUpIds must have run first, since loading touches mShowNodataText and the progress
		// dialog it creates.
		loadFeeTransactionDetails();
	}

	//code to handle no network available
	private void loadFeeTransactionDetails() {
		// Hides any earlier "No Data Available" message before a new attempt; onPostExecute shows
		// it again if the result is empty.
		mShowNodataText.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A request starts only when an active network exists and reports both available and
		// connected; otherwise a toast is shown and the list keeps whatever it showed before.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetFeeDetailsResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	// code to implement the layout ids
	private void setUpIds() {
		// The dialog is shown in onPreExecute and dismissed in onPostExecute, so it must exist
		// before any load starts.
		mProgressbar = new TransparentProgressDialog(activity,
				R.drawable.spinner_loading_imag);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.tl_feepaiddetails);

		// show no data available message
		mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(mLatoFont);

		// Only the pull-down callback does work, and it only refreshes the "last updated" label;
		// no reload is started from here.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}
		});

		// Mode DISABLED turns pulling off, so the refresh listener above is not reached through
		// gestures; the view is used as a plain list container.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// mListView is the inner ListView wrapped by the pull-to-refresh view, kept for direct
		// access to it.
		mListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs one service call: onPreExecute shows the spinner, doInBackground fetches the SOAP
	 * response, and onPostExecute on the UI thread parses it and updates the views. The String
	 * type parameters carry nothing, since doInBackground always returns null.
	 */
	public class GetFeeDetailsResult extends AsyncTask<String, String, String> {
		/**
		 * Written in doInBackground and read in onPostExecute; it stays null when the call throws.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Integer.parseInt throws if the enrollment or branch id is null or not numeric,
				// for example when the preference key was never saved; the catch below swallows it
				// and soapObject stays null.
				soapObject = SoapObjectProvider.GetFeePaidDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId, Integer.parseInt(mBranchId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is passed back through the soapObject field, not through the return
			// value.
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			try {
				// The spinner is dismissed before any early return below, so it never stays up
				// after a failed or empty response.
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}

				// A null response covers both a failed call and an exception in doInBackground;
				// either way an alert is shown and the list is left untouched.
				if (soapObject == null) {
					Utility.showAlertDialog(activity);
					return;
				}
				mPullRefreshListView.onRefreshComplete();
				// The service result is a property of the SOAP response whose string value is a
				// JSON document.
				if (soapObject.getProperty("GetStudentFeeTransactions_AppResult") == null) {
					Utility.showAlertDialog(activity);
					return;
				}
				String jsonStr = soapObject.getProperty("GetStudentFeeTransactions_AppResult").toString();

				JSONObject jsonObject = new JSONObject(jsonStr);

				JSONArray jsonArray = jsonObject.getJSONArray("StudentFeeTransactionsData");

				// The list is cleared only after the response has been checked, so a failed call
				// keeps the previous entries.
				mFeeDetailsList.clear();
				// An empty array hides the list and shows "No Data Available" instead of binding
				// an empty adapter.
				if (jsonArray.length() <= 0) {
					mPullRefreshListView.setVisibility(View.GONE);
					mShowNodataText.setVisibility(View.VISIBLE);
					return;
				}

				// Every key is read with getString or getInt, which throw JSONException when a key
				// is absent; one incomplete record therefore aborts the whole parse and closes the
				// screen through the catch below.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);

					String mMCBTransactionID = jObj.getString("MCBTransactionID");

					String mPaymentMode = jObj.getString("PaymentMode");

					String mPaidDate = jObj.getString("PaidDate");

					String mReceiptNo = jObj.getString("ReceiptNo");

					String mPaidAmmount = jObj.getString("PaidAmmount");

					int mPType = jObj.getInt("PType");

					int mPaymentModeID = jObj.getInt("PaymentModeID");

					String mBankName = jObj.getString("BankName");

					String mChequeNo = jObj.getString("ChequeNo");

					String mChequeDate = jObj.getString("Date");

					String mSWBankName = jObj.getString("SWBankName");

					String mMID = jObj.getString("MID");

					String mTID = jObj.getString("TID");

					String mSWDate = jObj.getString("SWDate");

					String mNetDate = jObj.getString("NetDate");

					String mNetRemarks = jObj.getString("NetRemarks");

					String mTransactionID = jObj.getString("TransactionID");

					String mBranchGUID = jObj.getString("BranchGUID");

					//create a object for FeeTransactionDetailsModelClass
					FeeTransactionDetailsModelClass feeTransactionDetailsModelClass = new FeeTransactionDetailsModelClass();
					//set values
					feeTransactionDetailsModelClass.setMcbTransactionID(mMCBTransactionID);
					feeTransactionDetailsModelClass.setPaymentMode(mPaymentMode);
					feeTransactionDetailsModelClass.setPaidDate(mPaidDate);
					feeTransactionDetailsModelClass.setReceiptNo(mReceiptNo);
					feeTransactionDetailsModelClass.setPaidAmount(mPaidAmmount);
					feeTransactionDetailsModelClass.setpType(mPType);
					feeTransactionDetailsModelClass.setPaymentModeID(mPaymentModeID);
					feeTransactionDetailsModelClass.setBankName(mBankName);
					feeTransactionDetailsModelClass.setDdNo(mChequeNo);
					feeTransactionDetailsModelClass.setChequeDate(mChequeDate);
					feeTransactionDetailsModelClass.setSWBankName(mSWBankName);
					feeTransactionDetailsModelClass.setMID(mMID);
					feeTransactionDetailsModelClass.setaCode(mTID);
					feeTransactionDetailsModelClass.setSWDate(mSWDate);
					feeTransactionDetailsModelClass.setNetDate(mNetDate);
					feeTransactionDetailsModelClass.setNetRemarks(mNetRemarks);
					feeTransactionDetailsModelClass.setTransactionID(mTransactionID);
					feeTransactionDetailsModelClass.setBranchGUID(mBranchGUID);

					// Each transaction carries its own nested array of fee lines, such as period,
					// type and instalment amount, stored on the transaction as a list of
					// FeeChequeModelClass.
					JSONArray jsonArrays = jObj.getJSONArray("TransactionDetailsData");

					ArrayList<FeeChequeModelClass> feeChequeList = new ArrayList<FeeChequeModelClass>();
					for (int j = 0; j < jsonArrays.length(); j++) {

						JSONObject jobj = jsonArrays.getJSONObject(j);

						String mFeePeriod = jobj.getString("FeePeriod");

						String mFeeType = jobj.getString("FeeType");

						String mInstallmentAmount = jobj.getString("InstallmentAmount");

						//create a object for FeeChequeModelClass
						FeeChequeModelClass feeChequeModelClass = new FeeChequeModelClass();
						//set values
						feeChequeModelClass.setFeePeriod(mFeePeriod);
						feeChequeModelClass.setFeeType(mFeeType);
						feeChequeModelClass.setInstallmentAmount(mInstallmentAmount);

						feeChequeList.add(feeChequeModelClass);
					}
					feeTransactionDetailsModelClass.setChequeModelClasses(feeChequeList);

					//add the feeTransactionDetailsModelClass list
					mFeeDetailsList.add(feeTransactionDetailsModelClass);
				}

				// The adapter receives getFeeReceipt, which is this activity, so item actions call
				// back into sendFeeReceipt.
				FeeTransactionAdapter adapter = new FeeTransactionAdapter(context, mFeeDetailsList, getFeeReceipt);
				mPullRefreshListView.setAdapter(adapter);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				mShowNodataText.setVisibility(View.GONE);

				// newest paid date first
				Collections.sort(mFeeDetailsList, new Comparator<FeeTransactionDetailsModelClass>() {

					// Paid dates are parsed as day, short month name and four-digit year in US
					// English, e.g. "05 Mar 2021"; any other format makes parse throw.
					SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

					@Override
					public int compare(FeeTransactionDetailsModelClass suggestion1, FeeTransactionDetailsModelClass suggestion2) {
						try {
							// Comparing the second date against the first orders newest first:
							// with 05 Mar 2021 and 10 Jan 2021, the March entry sorts ahead.
							return f.parse(suggestion2.getPaidDate()).compareTo(f.parse(suggestion1.getPaidDate()));
						} catch (ParseException e) {
							// Wrapping the ParseException lets it escape compare; it is then
							// caught by the generic catch below, which shows the error toast and
							// finishes the activity.
							throw new IllegalArgumentException(e);
						}
					}
				});

			} catch (JSONException j) {
				// Malformed JSON and any other failure during parsing both show the same toast and
				// close the activity.
				j.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored user name is attached to the analytics event, with an empty string when none
		// is saved.
		String mUserName = mSharedPref.getString("usernamekey", "");
		Bundle firebaseBundle = new Bundle();
		firebaseBundle.putString("user_name", mUserName);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.logEvent("PAGE_FEE_TRANSACTIONS", firebaseBundle);

		// Reloading here means the list is fetched again each time the activity returns to the
		// foreground.
		loadFeeTransactionDetails();
	}

	//code to respond on selected action bar item
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's up arrow behaves the same as the back button.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called by the adapter for a chosen transaction; it builds the receipt address from the
	 * stored base URL plus query parameters and hands it to the receipt screen.
	 */
	@Override
	public void sendFeeReceipt(FeeTransactionDetailsModelClass feeTransactionDetailsModelClass) {
		// Both values default to an empty string when missing, and they are concatenated as is,
		// without any encoding.
		String sid = mSharedPref.getString("StudentGUID", "");
		String downloadLink = mSharedPref.getString("DatabaseURL", "");
		// The branch GUID, MCB transaction id, student GUID, academic year and payment mode id
		// identify the receipt; the other parameters are fixed values.
		String downloadPaymentReceiptUrl = downloadLink + "/Receipt/PrintReceipt_NewWeb?bid=" +
				feeTransactionDetailsModelClass.getBranchGUID() + "&mcbtransactionid=" +
				feeTransactionDetailsModelClass.getMcbTransactionID() + "&sid=" + sid + "&receipttype=1" +
				"&aid=" + mAcademicYearId+"&iscancel=false&PaymentModeID=" +
				feeTransactionDetailsModelClass.getPaymentModeID() + "&MainReceiptType=1&ismapp=1";

		// The full URL and the MCB transaction id are passed as extras under these keys, so the
		// receipt activity must read the same names.
		Intent receiptIntent = new Intent(context, FeeTransactionReceiptActivity.class);
		receiptIntent.putExtra("PaymentReceiptDownloadUrl", downloadPaymentReceiptUrl);
		receiptIntent.putExtra("TransactionId", feeTransactionDetailsModelClass.getMcbTransactionID());
		startActivity(receiptIntent);
	}
}
