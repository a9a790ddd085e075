/*
 * Shows the signed-in parent's messages in a pull-to-refresh list, cached in a local database and
 * refreshed from a SOAP web service. On resume the fragment reads the cache and shows any rows it
 * finds. With an empty cache, and on each pull down, GetMessagesResult calls the service with the
 * highest cached message id, replaces the cached rows for the user and enrollment, and reloads
 * them through getMessagesData. Two static lists hold the shown rows and an unfiltered copy, which
 * the search box filters. Tapping a row opens DetailMessagesActivity with that message's fields.
 */
package com.solralor.nconnect.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailMessagesActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.MessagesAdapter;
import com.solralor.nconnect.db.MyClassBoardDB;
import com.solralor.nconnect.model.MessagesModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)

public class MessagesFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

	public static final String TAG = MessagesFragment.class.getName();
	private TransparentProgressDialog mProgressbar;
	private PullToRefreshListView mPullRefreshListView;
	MessagesAdapter mMessageAdapter;
	private ListView mListView;
	Context context;
	private Activity activity;
	private Typeface fontMuseo;
	String mUserId, mStudentEnrollmentID;
	SharedPreferences mSharedPref;
	MyClassBoardDB db=null;
	/**
	 * Rows currently bound to the adapter; static, so it is shared by every instance of this
	 * fragment class. The search filter can replace it with a new list object.
	 */
	public static ArrayList<MessagesModelClass> mMessagesList=new ArrayList<MessagesModelClass>();
	/**
	 * Unfiltered copy of the loaded rows, used by the search filter to rebuild mMessagesList when
	 * the query changes or is cleared.
	 */
	public static ArrayList<MessagesModelClass> mMessagesListDup=new ArrayList<MessagesModelClass>();
	SearchView searchView;
	TextView mShowNodataText;
	/**
	 * Highest Message_id found in the cache, sent to the web service; it stays 0 until
	 * getMessagesData reads at least one row.
	 */
	long maxId = 0L;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_messages, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		activity = getActivity();
		// The application context, not the activity, is kept for preferences, fonts, the database
		// and adapters.
		context = activity.getApplicationContext();
		fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// The current field value is the default, so an absent key leaves mUserId null until a
		// later read sets it.
		mUserId = mSharedPref.getString("UseridKey",mUserId);
		mStudentEnrollmentID  = mSharedPref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);

		// setUpIds calls getView(), which only works once onCreateView has returned the inflated
		// layout.
		setUpIds();
		db = new MyClassBoardDB(context);
	}

	/**
	 * Starts a fetch only when there is an active, available and connected network; otherwise it
	 * just shows a toast and the list is left as it was.
	 */
	private void loadMessagesData() {

		final ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetMessagesResult().execute();
		}else {

			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Binds the views, wires pull-down refresh to loadMessagesData and row taps to onItemClick.
	 * Both the list and the no-data text start hidden until data has been loaded.
	 */
	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
		mShowNodataText=(TextView)getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setTypeface(fontMuseo);
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
		mPullRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				loadMessagesData();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

		});
		// Only pull-down is enabled, which is why onPullUpToRefresh does nothing.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(MessagesFragment.this);
		mPullRefreshListView.setVisibility(View.GONE);
		mShowNodataText.setVisibility(View.GONE);
	}

	/**
	 * The dialog cannot be dismissed by back or an outside tap; its only button closes the hosting
	 * activity.
	 */
	private void showAlertDialog(String alertMessage) {
		new AlertDialog.Builder(new ContextThemeWrapper(
				activity, R.style.MyDialogTheme))
		.setMessage(alertMessage)
		.setCancelable(false)
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				activity.finish();
			}
		}).show();
	}

	/**
	 * Rebuilds both lists from the cached rows for mUserId and mStudentEnrollmentID, records
	 * maxId, sorts by date, and shows either the list or the no-data text. Any exception,
	 * including a date that will not parse, lands in the catch and shows the no-data text.
	 */
	private void getMessagesData() {
		mMessagesList.clear();
		mMessagesListDup.clear();

		Cursor mMessagesCursor = null;
		try {
			mMessagesCursor = db.getMessagesDataBasedOnId(mUserId, mStudentEnrollmentID);
			if (mMessagesCursor.getCount() != 0) {
				List<Long> TeamsMsgIdList = new ArrayList<Long>();
				if (mMessagesCursor.moveToFirst()) {
					do {

						// Ids are collected separately so that maxId is the numeric maximum; for
						// ids 12, 40 and 7 the sorted list ends with 40.
						TeamsMsgIdList.add(Long.parseLong(mMessagesCursor.getString(mMessagesCursor
								.getColumnIndex("Message_id"))));

						MessagesModelClass mMessagesModel = new MessagesModelClass();

						mMessagesModel.setIDs(mMessagesCursor.getString(mMessagesCursor
								.getColumnIndex("Message_id")));

						mMessagesModel.setHeading(mMessagesCursor.getString(mMessagesCursor
								.getColumnIndex("Message_Heading")));

						mMessagesModel.setDescription(mMessagesCursor.getString(mMessagesCursor
								.getColumnIndex("Message_Description")));

						mMessagesModel.setDuration(mMessagesCursor.getString(mMessagesCursor
								.getColumnIndex("Message_Duration")));

						mMessagesModel.setStatus(mMessagesCursor.getInt(mMessagesCursor
								.getColumnIndex("Message_Status")));
						mMessagesList.add(mMessagesModel);
					} while (mMessagesCursor.moveToNext());
					Collections.sort(TeamsMsgIdList);
					maxId = TeamsMsgIdList.get(TeamsMsgIdList.size() - 1);
					
					// Sort by date, newest first
					Collections.sort(mMessagesList, new Comparator<MessagesModelClass>()
							{

						// The comparator parses with the "dd MMM yyyy" pattern in the US locale
						// and compares arg1 to arg0, so later dates sort first. A duration that
						// does not match throws IllegalArgumentException out of the sort.
						SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);
						@Override
						public int compare(MessagesModelClass arg0, MessagesModelClass arg1) {
							try {
								return f.parse(arg1.getDuration()).compareTo(
										f.parse(arg0.getDuration()));
							} catch (ParseException ex) {
								throw new IllegalArgumentException(ex);
							}
						}
							});
				}
			}
			
			// The cursor is closed on success here and on failure in the catch below.
			mMessagesCursor.close();
			db.close();
			if(mMessagesList.size()>0) {
				mMessagesListDup.clear();
				mMessagesListDup.addAll(mMessagesList);
				// A new adapter is built over the static list each time rather than refreshing the
				// old one.
				mMessageAdapter = new MessagesAdapter(context,mMessagesList);
				mListView.setAdapter(mMessageAdapter);
				mShowNodataText.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);


			}
			else
			{
				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
			}
		}
		catch (Exception e){
			if (mMessagesCursor != null && !mMessagesCursor.isClosed()) {
				mMessagesCursor.close();
			}
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is shifted down by one before indexing, so position 1 maps to index
		// 0 of mMessagesList.
		String heading = mMessagesList.get(position-1).getHeading();
		String description = mMessagesList.get(position-1).getDescription();
		String date = mMessagesList.get(position-1).getDuration();
		String  messageFrom= mMessagesList.get(position-1).getMessageFrom();
		String  messageTo= mMessagesList.get(position-1).getMessageTo();
		String  fromId= mMessagesList.get(position-1).getFromId();
		String  toId= mMessagesList.get(position-1).getToId();
		String  messageId= mMessagesList.get(position-1).getIds();
		String  replyId= mMessagesList.get(position-1).getReplyId();
		Intent intent = new Intent(activity, DetailMessagesActivity.class);
		intent.putExtra("heading", heading);
		intent.putExtra("description", description);
		intent.putExtra("date", date);
		intent.putExtra("messageFrom", messageFrom);
		intent.putExtra("messageTo", messageTo);
		intent.putExtra("fromId", fromId);
		intent.putExtra("toId", toId);
		intent.putExtra("messageId", messageId);
		intent.putExtra("replyId", replyId);
		startActivity(intent);
	}

	/**************************
	 * 
	 * Web Service Call for getting parent messages
	 *
	 **************************************/
	/********************************* Async Task ***********************************/
	public class GetMessagesResult extends AsyncTask<String, String, String> {
		/**
		 * Filled on the background thread and read in onPostExecute; it stays null if the call
		 * throws, for example when mUserId is null or not a number.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {

				// The second argument is always -1 and the last is maxId, the highest cached
				// message id.
				soapObject = SoapObjectProvider.getParentMessages(context,
						Integer.parseInt(mUserId), -1L, maxId);

			} catch (Exception w) {
				w.printStackTrace();
			}
			// The result string is unused; onPostExecute works only from soapObject.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// hide and cancel the progress dialog
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();

			// validate the result
			if (soapObject != null) {
				// Runs on the main thread. A missing result property or any exception shows the
				// alert that closes the activity.
				try {
					if (soapObject.getProperty("Parent_get_messagesResult") != null) {
						// Retrieve the JSON string where enables parsing it
						String mJsonString = soapObject
								.getProperty("Parent_get_messagesResult")
								.toString();

						// Both lists are cleared before parsing; if the JSON string does not
						// parse, the JSONException is only logged and the lists stay empty.
						mMessagesList.clear();
						mMessagesListDup.clear();
						JSONArray mJsonArray;
						JSONObject mJSONObj;
						try {
							mJsonArray = new JSONArray(mJsonString);

							// The user's cached rows are removed before the new array is inserted,
							// so the cache ends up holding only what this response returned.
							db.deleteMessagesTable(mUserId, mStudentEnrollmentID);

							for (int i = 0; i < mJsonArray.length(); i++) {

								mJSONObj = mJsonArray.getJSONObject(i);
								String mMessageBody = mJSONObj
										.getString("Message");
								String mMessageID = mJSONObj
										.getString("MessageID");
								String mMessageSubject = mJSONObj
										.getString("Subject");
								String mMeesageDate = mJSONObj
										.getString("CreatedDate");
								String mMessageFrom = mJSONObj
										.getString("MessageFROM");
								String mMessageTo = mJSONObj.getString("To");
								String mFromId = mJSONObj.getString("FROM");
								String mReplyForwardMessageId = mJSONObj.getString("ReplyOrForwardedMessageID");
								// Each message is stored with status 0; only id, subject, body and
								// created date are saved, the other fields read above are not
								// passed on.
								db.addMessagesData(mMessageID,  mMessageSubject, mMessageBody, mMeesageDate, 0,
										mUserId, mStudentEnrollmentID);
							}


							// Reloads from the database, so the list shows exactly what was just
							// cached.
							getMessagesData();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {

						showAlertDialog("A network error occurred while communicating with the server. Please try again!");
					}
				} catch (Exception e) {
					showAlertDialog("A network error occurred while communicating with the server. Please try again!");
					e.printStackTrace();

				}
			}else {
				showAlertDialog("A network error occurred while communicating with the server. Please try again!");

			}

		}
	}
	/********************************************** End Of Async Task **************************************************/

	@Override
	public void onPause() {
		// Dismissing here keeps the progress dialog from outliving the visible fragment.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The search item is looked up in the given menu and made visible; its text, hint and
		// cursor are coloured white.
		MenuItem mSearchItem=menu.findItem(R.id.action_search);
		mSearchItem.setVisible(true);
		searchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
		EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
		searchText.setTextColor(Utility.getColor(context, R.color.white));
		searchText.setHintTextColor(Utility.getColor(context, R.color.white));
		Utility.setCursorColor(searchText, ContextCompat.getColor(context, R.color.white));

		searchView.setOnQueryTextListener(this);

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Matching is case-insensitive over heading, description and duration; typing "mar" keeps
		// any row with that text in any of the three.
		if (newText.length() > 0) {
			ArrayList<MessagesModelClass> mMessagesSearchList = new ArrayList<MessagesModelClass>();
			for (int index = 0; index < mMessagesListDup.size(); index++) {
				MessagesModelClass mSearchList = mMessagesListDup.get(index);
				String heading = mSearchList.getHeading();
				String description = mSearchList.getDescription();
				String duration = mSearchList.getDuration();

				if (heading.toLowerCase().contains(newText.toLowerCase())
						|| description.toLowerCase().contains(newText.toLowerCase())
						|| duration.toLowerCase().contains(newText.toLowerCase())) {
					mMessagesSearchList.add(mSearchList);
				}
			}
			// The filtered result replaces the list reference, leaving mMessagesListDup untouched
			// for later queries.
			mMessagesList = mMessagesSearchList;
		} else {
			// An empty query restores every row from the unfiltered copy.
			mMessagesList.clear();
			mMessagesList.addAll(mMessagesListDup);
		}
		addAnnounsmentsToView();
		// Returning false leaves the SearchView to apply its default handling as well.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
	/**
	 * Sorts the current rows by numeric id, highest first, and binds a new adapter, or shows the
	 * no-data text when nothing matched.
	 */
	private void addAnnounsmentsToView() {
		if (mMessagesList.size() > 0) {


			// Sort by message id, highest first
			Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() 
					{
				public int compare(final MessagesModelClass object1, MessagesModelClass object2) 
				{
					int id2 = Integer.parseInt(object2.getIds());
					int id1 =Integer.parseInt(object1.getIds());
					// Subtracting gives a negative value when object1 has the larger id; for ids
					// 40 and 12 the result is 12 - 40 = -28, so 40 sorts first.
					return id2-id1;
				}
					});


			mMessageAdapter = new MessagesAdapter(context,mMessagesList);
			mMessageAdapter.notifyDataSetChanged();
			mListView.setAdapter(mMessageAdapter);
			mShowNodataText.setVisibility(View.GONE);
			mPullRefreshListView.setVisibility(View.VISIBLE);

		}  
		else {
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onResume() {

		super.onResume();
		SharedPreferences mSettings = context.getSharedPreferences("", Context.MODE_PRIVATE);
		String mUserName = mSettings.getString("usernamekey", "");

		Bundle params = new Bundle();
		params.putString("user_name", mUserName);
		// Logs a page view event tagged with the saved user name.
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_MESSAGES", params);

		// The cursor is used only for its row count: cached rows are shown directly, while an
		// empty cache triggers a network fetch.
		Cursor mMessagesCursor=db.getMessagesDataBasedOnId(mUserId,mStudentEnrollmentID);
		int mMessagesCount = mMessagesCursor.getCount();
		mMessagesCursor.close();
		if(mMessagesCount>0)
		{
			getMessagesData();
		}
		else
		{
			mMessagesList.clear();
			mMessagesListDup.clear();
			loadMessagesData();
		}
	}


}
