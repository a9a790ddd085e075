/*
 * Shows a student's assignments for one academic year in a pull-to-refresh list, read from a JSON
 * array carried in a SOAP result that SoapObjectProvider returns. Pulling down passes maxId to the
 * request and pulling up passes minId. Each response is merged with copies of mAssignmentListdup,
 * keeping only rows whose QuestionBankQuestionID is 0, then sorted by descending id and bound to a
 * new AssignmentsAdapter. A search box filters mAssignmentListdup into mAssignmentList, and a long
 * click opens a contextual action bar whose copy and share items use the fields filled by the last
 * click. onActivityCreated must call setUpIds before the first load, and both pull handlers use
 * the search view created in onCreateOptionsMenu.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.ActionMode;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.AssignmentsAdapter;
import com.solralor.nconnect.model.AssignmentModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Serves as its own search-text listener, registered in onCreateOptionsMenu, and as its own click
 * and long-click listener on the inner ListView, registered in setUpIds.
 */
public class AssignmentsFragment extends Fragment implements
    SearchView.OnQueryTextListener,
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * List bound to the adapter: either the full merged list or a filtered subset built by
	 * onQueryTextChange. It is static, so every instance shares it, which is why onActivityCreated
	 * clears it.
	 */
	public static ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<>();
	/**
	 * Full merged list that searches filter from and that each load copies before adding new rows.
	 * After a non-empty load it is the same list object as mAssignmentList.
	 */
	public static ArrayList<AssignmentModelClass> mAssignmentListdup= new ArrayList<>();
	private ListView mListView;
	Context context;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	AssignmentsAdapter mAssignmentAdapter;
	private TransparentProgressDialog mProgressbar;
	private Typeface fontMuseo;
	private ConnectivityManager conMgr;
	private static final String TAG = "com.solralor.nconnect.fragment.AssignmentsFragment";
	TextView mShowNodataText;
	String mUserId, mStudentEnrollmentId;
	long minId = 0;//lowest loaded assignment id, used to page older items
	long maxId = 0;//highest loaded assignment id, used to fetch newer items
	/**
	 * True only from onActivityCreated until the first GetAssignmentResult finishes. While it is
	 * true, that task shows the progress dialog and also sets minId.
	 */
	private boolean isFirstHit = false;
	Activity activity;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Stays 0 when no "academic_year_id" argument was supplied, and is passed unchanged to every
	 * request.
	 */
	int mAcademicYearId = 0;
	private SearchView searchView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_assignments, container,
				false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mAcademicYearId = bundle.getInt("academic_year_id", 0); //Values received from caller activity
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		activity = getActivity();
		context = activity.getApplicationContext();
		fontMuseo = Typeface.createFromAsset(context.getAssets(),
				"museo_sans_500.ttf");
		// mUserId and mStudentEnrollmentId are still null at this point, so a missing key leaves
		// them null.
		mSharedPref = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentId = mSharedPref.getString(
				"studentEnrollmentIdKey", mStudentEnrollmentId);
		// Must run before loadAssignmentData, which uses mShowNodataText and mPullRefreshListView
		// set in setUpIds.
		setUpIds();
		isFirstHit = true;
		// Both lists are static and may still hold rows from an earlier instance, so they are
		// emptied before the first load merges into them.
		mAssignmentList.clear();
		mAssignmentListdup.clear();
		loadAssignmentData();
	}

	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(activity,
				R.drawable.spinner_loading_imag);
		// The list is looked up through the activity, while the no-data text below is found
		// through getView(). Both require the fragment's view to exist already.
		mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.listview_assignments);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Puts the current date and time, abbreviated, in the header as the
						// last-updated label.
						String label = DateUtils.formatDateTime(context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Clears and collapses the search box so the reloaded list is shown
						// without a filter. searchView is only set once onCreateOptionsMenu has
						// run.
						searchView.setQuery("",false);
						searchView.clearFocus();
						searchView.onActionViewCollapsed();
						loadAssignmentData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Load older assignments
						searchView.setQuery("",false);
						searchView.clearFocus();
						searchView.onActionViewCollapsed();
						// Asks the server for rows older than the loaded ones, using minId.
						loadOldAssignmentData();
					}
				});
		// BOTH enables pull-down (newer rows) and pull-up (older rows) on the same list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The refreshable view is the inner ListView. Click listeners go on it so that positions
		// come from its adapter.
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mShowNodataText.setTypeface(fontMuseo);
	}

	private void loadAssignmentData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		// Both loaders start a task only when an active network is available and connected.
		// Otherwise they show a toast and close the refresh header so it does not stay spinning.
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both loads check for an active, connected network first; with none, a toast is
		// shown and the refresh header is completed.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			// A new task is created on every load because an AsyncTask instance can be executed
			// only once.
			new GetAssignmentResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	private void loadOldAssignmentData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			// Same network gate as loadAssignmentData, but it runs the older-rows task.
			new GetOldAssignmentResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes mAssignmentList at position minus one. Because a search may have filtered it,
		// this is the list the adapter currently shows. The values are copied into the fields that
		// the action-mode callback reads.
		AssignmentModelClass mAssignments = mAssignmentList.get(position - 1);
		ids = mAssignments.getIds();
		due = mAssignments.getDue();
		heading = mAssignments.getHeading();
		description = mAssignments.getDescription();
		subject = mAssignments.getSubject();
		start = mAssignments.getAssgnmentStart();
		status = mAssignments.getAssgnmentStatus();
		maxmarks = mAssignments.getMaxMarks();
		category = mAssignments.getAssgnmentCategory();
		fileStatus = mAssignments.getFileStatus();
		// A plain click while the contextual bar is open clears the highlighted row and closes the
		// bar.
		if (mActionMode != null) {
			mView.setBackgroundColor(0);
			mActionMode.finish();
		}
	}

	/**
	 *
	 * <p>
	 * If Long clicked selects Assignment
	 *
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Clears the highlight on every item that holds a view reference before a new row is
		// highlighted.
		for (int i = 0; i < mAssignmentList.size(); i++) {
			if (mAssignmentList.get(i).getView() != null) {
				mAssignmentList.get(i).getView()
						.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		mView = view;

		// Fills the same shared fields as onItemClick, so copy and share act on this row.
		AssignmentModelClass mAssignments = mAssignmentList
				.get(position - 1);
		ids = mAssignments.getIds();
		due = mAssignments.getDue();
		heading = mAssignments.getHeading();
		description = mAssignments.getDescription();
		subject = mAssignments.getSubject();
		start = mAssignments.getAssgnmentStart();
		status = mAssignments.getAssgnmentStatus();
		maxmarks = mAssignments.getMaxMarks();
		category = mAssignments.getAssgnmentCategory();
		fileStatus = mAssignments.getFileStatus();
		// If a bar is already open, no new one starts and false is returned, leaving the long
		// click unconsumed.
		if (mActionMode != null) {
			view.setBackgroundColor(0);
			return false;
		}

		// Highlights the row, then starts the action mode. mView keeps the row so its highlight
		// can be removed later.
		view.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
		// Start the CAB using mActionModeCallback
		mActionMode = activity.startActionMode(mActionModeCallback);
		view.setSelected(true);
		return true;
	}

	@Override
	public void onPause() {
		// Dismisses the progress dialog if a load is still running when the fragment pauses.
		if (mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}

	/**
	 * Context menu action mode bar on long click on Assignment
	 */

	ActionMode mActionMode;
	View mView;
	/**
	 * Values of the last clicked or long-clicked assignment, read by mActionModeCallback. They
	 * stay null until the first click.
	 */
	String ids, due, heading, description, subject, start, status, maxmarks, category, fileStatus;

	/**
	 * Defines the contextual bar's copy and share items. onDestroyActionMode resets mActionMode to
	 * null so the next long click can start a new bar.
	 */
	private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
		// Called when the action mode is created; startActionMode() was called
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Inflate a menu resource providing context menu items
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.contextual_menu, menu);
			return true;
		}

		// Called each time the action mode is shown. Always called after onCreateActionMode, but
		// may be called multiple times if the mode is invalidated.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu was not changed, even though the title
			// is set.
			mode.setTitle("Selected");
			return false; // Return false if nothing is done
		}

		// Called when the user selects a contextual menu item
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			int itemId = item.getItemId();
			if (itemId == R.id.item_copy) {
				// Copies heading, due and description, each rendered from HTML to text and joined
				// by newlines. When ids is empty nothing is copied, but the toast below still
				// appears.
				if (ids.length() > 0) {
					// Below API 11 only the older text-only clipboard service exists. From API 11
					// on, a ClipData with a label is set as the primary clip.
					if (Build.VERSION.SDK_INT < 11) {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(Html.fromHtml(heading) + "\n" + Html.fromHtml(due) + "\n"
								+ Html.fromHtml(description));

					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData
								.newPlainText("Copied text",
										Html.fromHtml(heading) + "\n" + Html.fromHtml(due) + "\n"
												+ Html.fromHtml(description));

						clipboard.setPrimaryClip(clip);
					}
				}
				// Both copy and share return true. Only copy clears the highlight and finishes the
				// mode itself.
				Toast.makeText(activity, "Assignment Copied", Toast.LENGTH_SHORT).show();
				mView.setBackgroundColor(Color.TRANSPARENT);
				mode.finish();
				return true;
			} else if (itemId == R.id.item_share) {
				try {
					// Builds plain-text share content from the same three fields plus the store
					// URL string resource followed by the package name, and shows a chooser.
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT,
							"\n Using Myclassboard :Narayana Schools Parent Portal Mobile App \n"
									+ Html.fromHtml(heading) + "\n" + Html.fromHtml(due) + "\n"
									+ Html.fromHtml(description) + "\n App available at \n "
									+ getResources().getString(R.string.playstore_url)
									+ activity.getPackageName());
					sendIntent.setType("text/plain");
					sendIntent
							.putExtra(Intent.EXTRA_SUBJECT,
									"Using Myclassboard :Narayana Schools Parent Portal Mobile App");
					Intent chooser = Intent.createChooser(sendIntent,
							"Share via..");
					startActivity(chooser);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			} else {
				return false;
			}
		}

		// Called when the user exits the action mode
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Runs whenever the bar closes, whether from copy, a click in onItemClick, or the back
			// key, and releases mActionMode.
			mView.setBackgroundColor(Color.TRANSPARENT);
			mActionMode = null;
		}
	};

	public boolean onQueryTextChange(String query) {
		// Matches the query case-insensitively as a substring of heading, description, subject or
		// start. For example, "sci" matches a subject "Science". An empty query restores the full
		// list, as the same object.
		if (query.length() > 0) {
			ArrayList<AssignmentModelClass> temp_filtered_exams = new ArrayList<>();
			for (int loop = 0; loop < mAssignmentListdup.size(); loop++) {
				AssignmentModelClass custom_exam_obj = mAssignmentListdup.get(loop);
				String heading,assignmentsdescription,subject,date;
				heading=custom_exam_obj.getHeading();
				assignmentsdescription=custom_exam_obj.getDescription();
				subject=custom_exam_obj.getSubject();
				date=custom_exam_obj.getAssgnmentStart();
				if (heading.toLowerCase().contains(query.toLowerCase())
						|| assignmentsdescription.toLowerCase().contains(query.toString().toLowerCase())
						|| subject.toLowerCase().contains(query.toLowerCase())
						|| date.toLowerCase().contains(query.toLowerCase()))
					temp_filtered_exams.add(custom_exam_obj);
			}
			// Replaces the bound list. mAssignmentListdup is untouched, so later searches still
			// filter everything loaded.
			mAssignmentList = temp_filtered_exams;
		} else
			mAssignmentList = mAssignmentListdup;
		addAssignmentsToView();
		// Returning false lets the SearchView keep its default handling of the text change.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting does nothing extra, because filtering already happens on every text change.
		return false;
	}

	/**
	 * Parsing the Retrieving Assignment list
	 * <p>AsyncTask to get the Assignment
	 */

	public class GetAssignmentResult extends AsyncTask<String, String, String> {
		/**
		 * Set on the background thread and read in onPostExecute. It stays null if the call
		 * throws, for example when mStudentEnrollmentId is null or not numeric, and that case ends
		 * in the alert dialog.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// The progress dialog appears only on the first load. Later pull-downs rely on the
			// pull header's own indicator.
			if (isFirstHit)
				mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// Passes 0 and maxId as the two paging arguments. On the first load maxId is still
				// 0.
				soapObject = SoapObjectProvider
						.GetAssignmentDetailsBasedOnAcademicYearId(context, Integer
								.parseInt(mStudentEnrollmentId), 0, maxId, mAcademicYearId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				try {
					// The refresh header is completed before parsing, so it closes even if parsing
					// fails below.
					mPullRefreshListView.onRefreshComplete();

					// A missing result property is treated like a failed call and shows the alert
					// dialog.
					if (soapObject.getProperty("Parent_get_assignments_byayidResult") == null) {
						Constants.showAlertDialog(activity);
					} else {
						String mAllvalues = soapObject.getProperty("Parent_get_assignments_byayidResult").toString();
						JSONArray json = null;
						try {
							json = new JSONArray(mAllvalues);
							if (json.length() > 0) {
								// A non-empty response rebuilds the list: new objects copied field
								// by field from mAssignmentListdup, followed by the parsed rows.
								mAssignmentList = null;
								mAssignmentList = new ArrayList<>();
								for (int loop = 0; loop < mAssignmentListdup.size();
	                                 loop++) {
									AssignmentModelClass objCustAssgnlist = new AssignmentModelClass();
									objCustAssgnlist.setIDs(mAssignmentListdup.get(loop).getIds());
									objCustAssgnlist.setHeading(mAssignmentListdup.get(loop).getHeading());
									objCustAssgnlist.setDescription(mAssignmentListdup.get(loop).getDescription());
									objCustAssgnlist.setDue(mAssignmentListdup.get(loop).getDue());
									objCustAssgnlist.setSubject(mAssignmentListdup.get(loop).getSubject());
									objCustAssgnlist.setAssgnmentStart(mAssignmentListdup.get(loop).getAssgnmentStart());
									objCustAssgnlist.setAssgnmentStatus(mAssignmentListdup.get(loop).getAssgnmentStatus());
									objCustAssgnlist.setMaxMarks(mAssignmentListdup.get(loop).getMaxMarks());
									objCustAssgnlist.setAssgnmentCategory(mAssignmentListdup.get(loop).getAssgnmentCategory());
									objCustAssgnlist.setFileStatus(mAssignmentListdup.get(loop).getFileStatus());
									objCustAssgnlist.setMarks(mAssignmentListdup.get(loop).getMarks());
									objCustAssgnlist.setTeacherRemarks(mAssignmentListdup.get(loop).getTeacherRemarks());
									mAssignmentList.add(objCustAssgnlist);
								}

								for (int i = 0; i < json.length(); i++) {
									JSONObject details = json.getJSONObject(i);
									String ids = "", due = "", heading = "", description = "", subject = "", start = "",
	                                        status = "", maxmarks = "", category = "", fileStatus = "", marks = "",teacherRemarks="";
									// Any key that is absent leaves its value as "", so the model
									// never receives an unset field from this loop.
									if (details.has("AssignmentID")) {
										ids = details.getString("AssignmentID");
									}
									if (details.has("Title")) {
										if (details.getString("Title") != null)
											heading = details.getString("Title");

									}
									if (details.has("Description")) {

										description = details.getString("Description");
									}
									// The "D" key fills due and the "A" key fills start. Start is
									// also one of the fields a search matches.
									if (details.has("D")) {
										due = details.getString("D");

									}
									if (details.has("SubjectName")) {
										subject = details.getString("SubjectName");

									}
									if (details.has("A")) {

										start = details.getString("A");
									}
									if (details.has("Status1")) {
										status = details.getString("Status1");

									}
									if (details.has("MaxMarks")) {

										maxmarks = details.getString("MaxMarks");
									}
									if (details.has("AssignmentCategoryName")) {
										category = details.getString("AssignmentCategoryName");

									}
									if (details.has("FileStatus")) {
										if (details.getString("FileStatus") != null)
											fileStatus = details.getString("FileStatus");

									}
									if (details.has("Marks")) {
										marks = details.getString("Marks");

									}
									if (details.has("TeacherRemarks"))
										teacherRemarks = details.getString("TeacherRemarks");

									AssignmentModelClass objCustAssgnlist = new AssignmentModelClass();
									objCustAssgnlist.setIDs(ids);
									objCustAssgnlist.setHeading(heading);
									objCustAssgnlist.setDescription(description);
									objCustAssgnlist.setDue(due);
									objCustAssgnlist.setSubject(subject);
									objCustAssgnlist.setAssgnmentStart(start);
									objCustAssgnlist.setAssgnmentStatus(status);
									objCustAssgnlist.setMaxMarks(maxmarks);
									objCustAssgnlist.setAssgnmentCategory(category);
									objCustAssgnlist.setFileStatus(fileStatus);
									objCustAssgnlist.setMarks(marks);
									objCustAssgnlist.setTeacherRemarks(teacherRemarks);

									// A row is kept only if it has QuestionBankQuestionID and that
									// value is 0. Rows without the key are dropped as well.
									if (details.has("QuestionBankQuestionID")) {
										if (details.getInt("QuestionBankQuestionID") == 0)
											mAssignmentList.add(objCustAssgnlist);
									}
								}

								// From here on, mAssignmentListdup and mAssignmentList are one
								// list, so the sort orders both. The comparator returns id2 minus
								// id1, which gives descending order. For example, ids 9, 15, 12
								// become 15, 12, 9.
								if (mAssignmentList.size() > 0) {
									mAssignmentListdup = mAssignmentList;
									// Sort assignment list, newest first
									Collections.sort(mAssignmentList,
											new Comparator<AssignmentModelClass>() {
												@Override
												public int compare(AssignmentModelClass assigobj1,
	                                                               AssignmentModelClass assigobj2) {
													return Integer.parseInt(assigobj2.getIds())
															- Integer.parseInt(assigobj1.getIds());
												}
											});
									// With that order, maxId becomes the first id, 15. minId
									// becomes the last id, 9, but only on the first load, because
									// pull-down does not change how far back the list reaches.
									maxId = Integer.parseInt(mAssignmentList.get(0).getIds());
									if (isFirstHit)
										minId = Integer.parseInt(mAssignmentList.get(
												mAssignmentList.size() - 1).getIds());

									mAssignmentAdapter = new AssignmentsAdapter(
											context, mAssignmentList);
									mListView.setAdapter(mAssignmentAdapter);
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);

								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
							}

							// Runs even when the response array was empty. In that case the
							// existing list decides between showing rows at the top and showing
							// the no-data text.
							if (mAssignmentList != null && mAssignmentList.size() > 0) {
								mListView.setSelection(0);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);

							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							// An unparseable result, or a bad value such as a non-integer
							// QuestionBankQuestionID, shows a toast and closes the hosting
							// activity.
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
							activity.finish();

						}
					}

				} catch (Exception e) {
					// Any other failure while handling the response, such as a non-numeric
					// AssignmentID during sorting, also ends the activity.
					e.printStackTrace();
					Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
					activity.finish();
				}

			} else {
				// A null soapObject means the request threw or returned nothing. The header is
				// closed and the alert dialog is shown.
				mPullRefreshListView.onRefreshComplete();
				Constants.showAlertDialog(activity);
			}
			// Cleared whatever the outcome, so later loads neither show the dialog nor reset
			// minId.
			if (isFirstHit)
				isFirstHit = false;

			// Dismisses the progress dialog opened by onPreExecute, if it is still showing.
			if (mProgressbar != null)
				if (mProgressbar.isShowing())
					mProgressbar.dismiss();
		}
	}

	/**
	 * Fetches rows older than the loaded ones for pull-up. Its merging, parsing and filtering
	 * match GetAssignmentResult, but it shows no progress dialog and updates only minId.
	 */
	public class GetOldAssignmentResult extends
			AsyncTask<String, String, String> {

		Dialog dia;
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// Passes minId and 0 as the two paging arguments, the reverse of
				// GetAssignmentResult.
				soapObject = SoapObjectProvider
						.GetAssignmentDetailsBasedOnAcademicYearId(context, Integer
								.parseInt(mStudentEnrollmentId), minId, 0, mAcademicYearId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismisses any progress dialog left by a first load still in progress before the
			// response is handled.
			if (mProgressbar != null)
				if (mProgressbar.isShowing())
					mProgressbar.dismiss();

			if (soapObject != null) {
				try {
					mPullRefreshListView.onRefreshComplete();

					// Returns early, after closing the header, when the result property is
					// missing.
					if (soapObject.getProperty("Parent_get_assignments_byayidResult") == null) {
						Constants.showAlertDialog(activity);
						return;
					}

					String mAllvalues = soapObject.getProperty("Parent_get_assignments_byayidResult").toString();
					JSONArray json = null;
					// Records how many rows existed before the merge so the list can scroll to
					// where new rows begin.
					int previousCount = mAssignmentListdup.size();
					try {
						json = new JSONArray(mAllvalues);
						if (json.length() > 0) {
							mAssignmentList = null;
							mAssignmentList = new ArrayList<>();
							for (int loop = 0; loop < mAssignmentListdup.size();
                                 loop++) {
								AssignmentModelClass objCustAssgnlist = new AssignmentModelClass();
								objCustAssgnlist.setIDs(mAssignmentListdup
										.get(loop).getIds());
								objCustAssgnlist.setHeading(mAssignmentListdup
										.get(loop).getHeading());
								objCustAssgnlist.setDescription(mAssignmentListdup
										.get(loop).getDescription());
								objCustAssgnlist.setDue(mAssignmentListdup.get(
										loop).getDue());
								objCustAssgnlist.setSubject(mAssignmentListdup
										.get(loop).getSubject());
								objCustAssgnlist
										.setAssgnmentStart(mAssignmentListdup.get(
												loop).getAssgnmentStart());
								objCustAssgnlist.setAssgnmentStatus(mAssignmentListdup
										.get(loop).getAssgnmentStatus());
								objCustAssgnlist.setMaxMarks(mAssignmentListdup
										.get(loop).getMaxMarks());
								objCustAssgnlist
										.setAssgnmentCategory(mAssignmentListdup
												.get(loop).getAssgnmentCategory());
								objCustAssgnlist.setFileStatus(mAssignmentListdup
										.get(loop).getFileStatus());
								objCustAssgnlist.setMarks(mAssignmentListdup
										.get(loop).getMarks());
								objCustAssgnlist.setTeacherRemarks(mAssignmentListdup
										.get(loop).getTeacherRemarks());
								mAssignmentList.add(objCustAssgnlist);
							}

							for (int i = 0; i < json.length(); i++) {
								JSONObject details = json.getJSONObject(i);
								String ids = "";
								String due = "";
								String heading = "";
								String description = "";
								String subject = "";
								String start = "";
								String status = "";
								String maxmarks = "";
								String category = "";
								String fileStatus = "";
								String marks = "";
								String teacherRemarks = "";
								// Absent keys leave "", exactly as in GetAssignmentResult.
								if (details.has("AssignmentID"))
									ids = details.getString("AssignmentID");

								if (details.has("Title")) {
									if (details.getString("Title") != null)
										heading = details.getString("Title");

								}
								if (details.has("Description"))

									description = details.getString("Description");

								if (details.has("D")) {
									due = details.getString("D");

								}
								if (details.has("SubjectName"))
									subject = details.getString("SubjectName");


								if (details.has("A")) {

									start = details.getString("A");
								}
								if (details.has("Status1")) {
									status = details.getString("Status1");

								}
								if (details.has("MaxMarks")) {

									maxmarks = details.getString("MaxMarks");
								}
								if (details.has("AssignmentCategoryName")) {
									category = details
											.getString("AssignmentCategoryName");

								}
								if (details.has("FileStatus")) {
									if (details.getString("FileStatus") != null)
										fileStatus = details.getString("FileStatus");

								}
								if (details.has("Marks")) {
									marks = details.getString("Marks");

								}
								if (details.has("TeacherRemarks")) {
									teacherRemarks = details.getString("TeacherRemarks");

								}

								AssignmentModelClass objCustAssgnlist = new AssignmentModelClass();
								objCustAssgnlist.setIDs(ids);
								objCustAssgnlist.setHeading(heading);
								objCustAssgnlist.setDescription(description);
								objCustAssgnlist.setDue(due);
								objCustAssgnlist.setSubject(subject);
								objCustAssgnlist.setAssgnmentStart(start);
								objCustAssgnlist.setAssgnmentStatus(status);
								objCustAssgnlist.setMaxMarks(maxmarks);
								objCustAssgnlist.setAssgnmentCategory(category);
								objCustAssgnlist.setFileStatus(fileStatus);
								objCustAssgnlist.setMarks(marks);
								objCustAssgnlist.setTeacherRemarks(teacherRemarks);
								// Applies the same QuestionBankQuestionID rule: a row is kept only
								// if the key is present and equal to 0.
								if (details.has("QuestionBankQuestionID")) {
									if (details.getInt("QuestionBankQuestionID") == 0)
										mAssignmentList.add(objCustAssgnlist);
								}
							}

							if (mAssignmentList.size() > 0) {

								// Aliases the two lists again and sorts them in descending id
								// order.
								mAssignmentListdup = mAssignmentList;
								// Sort assignment list
								Collections.sort(mAssignmentList,
										new Comparator<AssignmentModelClass>() {
											@Override
											public int compare(AssignmentModelClass assigobj1,
                                                               AssignmentModelClass assigobj2) {
												return Integer.parseInt(assigobj2.getIds())
														- Integer.parseInt(assigobj1.getIds());
											}
										});
								// Only minId moves, to the lowest id now loaded. maxId stays as
								// set by GetAssignmentResult.
								minId = Integer.parseInt(mAssignmentList.get(
										mAssignmentList.size() - 1).getIds());

								mAssignmentAdapter = new AssignmentsAdapter(
										context, mAssignmentList);
								mListView.setAdapter(mAssignmentAdapter);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);

							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}
						}

						// With 10 rows loaded and 5 older rows arriving, the sorted list has 15
						// rows and selection 10 is the first of the older rows. This holds when
						// every new id is lower than every existing id.
						if (mAssignmentList != null && mAssignmentList.size() > 0)
							mListView.setSelection(previousCount);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
						activity.finish();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
					activity.finish();
				}

			} else {
				mPullRefreshListView.onRefreshComplete();
				Constants.showAlertDialog(activity);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs a PAGE_ASSIGNMENTS analytics event with the stored user name, or "" when none is
		// stored, each time the fragment resumes.
		SharedPreferences sharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
		String parentname = sharedPref.getString("usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", parentname);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		mFirebaseAnalytics.logEvent("PAGE_ASSIGNMENTS", params);
	}

	private void addAssignmentsToView() {
		// Re-sorts the current list, which may be a filtered subset, by descending id and binds a
		// new adapter to it.
		if (mAssignmentList.size() > 0) {
			Collections.sort(mAssignmentList,
					new Comparator<AssignmentModelClass>() {
						@Override
						public int compare(AssignmentModelClass assignmentModelClass1,
                                           AssignmentModelClass assignmentModelClass2) {
							return Integer.parseInt(assignmentModelClass2.getIds())
									- Integer.parseInt(assignmentModelClass1.getIds());
						}
					});
			mListView.setVisibility(View.VISIBLE);
			mAssignmentAdapter = new AssignmentsAdapter(context, mAssignmentList);
			// Notifying a freshly built adapter before it is attached has no visible effect. The
			// setAdapter call below is what refreshes the list.
			mAssignmentAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAssignmentAdapter);
		} else {
			// An empty filter result hides only the inner ListView. The no-data text keeps
			// whatever visibility it already had.
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Expects the menu to already contain action_search and makes that item visible. Its
		// action view becomes the searchView that the pull handlers use.
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(true);
		searchView = (SearchView) MenuItemCompat.getActionView(item);

		// Finds the SearchView's inner text field and sets its text, hint and cursor to white.
		EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
		searchEditText.setTextColor(Utility.getColor(context, R.color.white));
		searchEditText.setHintTextColor(Utility.getColor(context,R.color.white));
		Utility.setCursorColor(searchEditText,getResources().getColor(R.color.white));
		// Registers this fragment so that each text change runs onQueryTextChange.
		searchView.setOnQueryTextListener(this);
	}

}
