/*
 * Shows the logged-in student's library book log as a list. Once the host activity exists,
 * onActivityCreated reads the student, year and organisation IDs from shared preferences and wires
 * the views in setUpIds. If a network connection is up, it then starts GetLibraryResult. That task
 * fetches a SOAP result off the UI thread, then on the UI thread parses its JSON array into the
 * static mLibraryDetailsList and binds it to the list, or shows a no-data message or an alert.
 * Tapping a row opens DetailLibraryActivity with that book's fields, while lifecycle callbacks
 * dismiss the progress dialog and log a page-view analytics event.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailLibraryActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.LibraryAdapter;
import com.solralor.nconnect.model.LibraryModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LibraryClassFragment extends Fragment
		implements AdapterView.OnItemClickListener {

	private static final String TAG = LibraryClassFragment.class.getName();
	Activity activity;
	Context context;
	TextView mShowNodataText;
    private LibraryAdapter adapter;
	SharedPreferences mSharedPref;
	private PullToRefreshListView mPullRefreshListView;
	private TransparentProgressDialog mProgressbar;
	private ConnectivityManager conMgr;
	
	private ListView listView;
	String mUserId;
	String mClassId;
	String mStudentEnrollmentID;
	String mAcademicYearId;
	String organisationId;
	/**
	 * Static, so the rows outlive this fragment instance; it is cleared and refilled only when a
	 * response parses as a JSON array.
	 */
	public static ArrayList<LibraryModelClass> mLibraryDetailsList = new ArrayList<LibraryModelClass>();
	/**
	 * Public and static, so it is reachable without a fragment reference; it is set from the
	 * Calibri.ttf asset in onActivityCreated.
	 */
	public static Typeface mMuseoSlab500; 
	SharedPreferences.Editor mEditor;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		rootView = inflator.inflate(R.layout.fragment_library, container,
				false);
		return rootView;
	}

	public void onStart() {
		super.onStart();
	}

	/**
	 * Runs after the view from onCreateView exists, which setUpIds needs because it calls
	 * getView().findViewById; the load therefore starts once per view creation.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		// Enables onCreateOptionsMenu for this fragment so it can hide the search item.
		setHasOptionsMenu(true);

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// Each read passes the field's current value as the default, so a missing key leaves the
		// field unchanged, which is null on a fresh fragment.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mClassId = mSharedPref.getString("ClassidKey", mClassId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
				mStudentEnrollmentID);
		mAcademicYearId = mSharedPref.getString("AcademicyearIdKey",
				mAcademicYearId);
		organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mMuseoSlab500 = Typeface
                .createFromAsset(context.getAssets(), "Calibri.ttf");
		setUpIds();
		loadLibraryDetails();
	}

	private void setUpIds() {
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview_library);
		mProgressbar = new TransparentProgressDialog(this.activity,
				R.drawable.spinner_loading_imag);

		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);

		// With pull-to-refresh disabled, the list loads only when onActivityCreated runs; clicks
		// are taken from the wrapped ListView, not the pull-to-refresh wrapper.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(listView);
		mPullRefreshListView.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(this);

	}

	/**
	 * Hides the no-data message first so a stale one does not linger; without an active,
	 * available, connected network it only shows a toast and leaves the list as it was.
	 */
	private void loadLibraryDetails()
	{
		mShowNodataText.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetLibraryResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * Takes no parameters and returns null; the fetched SoapObject travels from doInBackground to
     * onPostExecute through the phantomSoap field instead.
     */
    public class GetLibraryResult extends AsyncTask<String, String, String> {

		SoapObject phantomSoap;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background fetch; onPostExecute dismisses this
			// dialog after its try/catch on every path.
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Any failure here is printed and swallowed, including a NumberFormatException from a
			// null or non-numeric preference ID. That leaves phantomSoap null, so onPostExecute
			// shows the alert dialog.
			try {
				phantomSoap = SoapObjectProvider.getLibraryResult(context,
						Integer.parseInt(mStudentEnrollmentID),
						Integer.parseInt(mAcademicYearId),
                    Integer.parseInt(organisationId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (phantomSoap != null) {
					// The property value is the JSON text; a null property, like a null
					// SoapObject, leads to Constants.showAlertDialog rather than an empty list.
					if (phantomSoap.getProperty("GetBooksLog_AppResult") != null) {
						String jsonData = phantomSoap.getProperty(
								"GetBooksLog_AppResult")
								.toString();
						try {
							JSONArray jArray = new JSONArray(jsonData);
                            // Cleared only after the text parses as an array, so a malformed
                            // response keeps the previous rows in the static list.
                            mLibraryDetailsList.clear();

							if (jArray.length() > 0) {

								for (int i = 0; i < jArray.length(); i++) {

									// getString throws JSONException if any of the seven keys is
									// missing, which abandons the rest of the array, shows a toast
									// and finishes the host activity.
									JSONObject jsonResponse = jArray
											.getJSONObject(i);
									String mBookTitle = jsonResponse
											.getString("BookTitle");
									String mAuthor = jsonResponse
											.getString("Author");
									String mBookStatus = jsonResponse
										.getString("LibraryBookStatus");
									String mIssueDate = jsonResponse
											.getString("BooksReserveDate");
									String mDueDate = jsonResponse
											.getString("DueDate");
									String mReturnDate = jsonResponse
											.getString("DateOfreturn");
									String mAccessNum = jsonResponse
											.getString("AccessNo");

									LibraryModelClass lmc = new LibraryModelClass();
                                    lmc.setBookTitle(mBookTitle);
                                    lmc.setAuthor(mAuthor);
                                    lmc.setBookStatus(mBookStatus);
                                    lmc.setIssueDate(mIssueDate);
									lmc.setDueDate(mDueDate);
                                    lmc.setReturnDate(mReturnDate);
                                    lmc.setAccessNum(mAccessNum);
                                    mLibraryDetailsList.add(lmc);

								}

                                // For example, a response of three book objects adds three rows
                                // and installs a fresh LibraryAdapter, while an empty array []
                                // takes the outer else and hides the list behind the no-data text.
                                if (mLibraryDetailsList.size() > 0) {
									adapter = new LibraryAdapter(context,
                                            mLibraryDetailsList);
									listView.setAdapter(adapter);

									mShowNodataText.setVisibility(View.GONE);
								}else {
									mPullRefreshListView.setVisibility(View.GONE);
									mShowNodataText.setVisibility(View.VISIBLE);
								}

							} else {
								mPullRefreshListView.setVisibility(View.GONE);
								mShowNodataText.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again",
									Toast.LENGTH_SHORT).show();
							// Finishing the activity closes the whole screen, not just this
							// fragment, when the response is not valid JSON.
							activity.finish();
						}
					} else {
						Constants.showAlertDialog(activity);
					}

				} else {
					Constants.showAlertDialog(activity);
				}
			} catch (Exception e) {
				// Any other exception in this method gets the same toast-and-finish handling as a
				// JSON error.
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			// Placed after the try/catch so the dialog closes on the success, alert and error
			// paths alike.
			if (mProgressbar != null) {
				if (mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Hides the dialog if the fragment pauses mid-load; the task keeps running, and its own
		// dismissal in onPostExecute is guarded by isShowing.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// list positions are offset by one from the data list
		LibraryModelClass lmc = mLibraryDetailsList.get(position-1);
		// Passes the row's title, author, status, issue date, return date and access number as
		// string extras keyed by name.
		Intent intent = new Intent(context, DetailLibraryActivity.class);
		intent.putExtra("BookTitle", lmc.getBookTitle());
		intent.putExtra("Author", lmc.getAuthor());
		intent.putExtra("BookStatus", lmc.getBookStatus());
		intent.putExtra("IssueDate", lmc.getIssueDate());
		intent.putExtra("ReturnDate", lmc.getReturnDate());
		intent.putExtra("AccessNumber", lmc.getAccessNum());
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the same preference file as onActivityCreated; an absent user name is logged as an
		// empty string with the PAGE_LIBRARY event each time the fragment resumes.
		SharedPreferences mSharedPref = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		String userName = mSharedPref.getString("usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", userName);
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_LIBRARY", params);

	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The inflated menu must already contain action_search, since findItem returns null for an
        // absent ID; the item is only hidden while this fragment contributes to the menu.
        menu.findItem(R.id.action_search).setVisible(false);
    }

	@Override
	public void onStop() {
		// Repeats the onPause dismissal with a null check so the dialog is gone before the
		// fragment stops.
		if (mProgressbar != null) {
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
		}
		super.onStop();
	}

}
