/*
 * Shows the details of one assignment. onCreate reads its fields from the launching Intent's
 * extras, fills the text views and renders the description HTML in a web view. If a network is
 * connected, it also starts GetDetailAssignmentResult to fetch the attached files. That result is
 * a JSON array, split by file extension into two static lists: one for videos and images, one for
 * other files. Each list is bound to its own DetailAdapter list view. Pausing the activity, or
 * scrolling more than 150 pixels from the last recorded position, calls resetVideos, which stops
 * any VideoView held by the media entries.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DetailAdapter;
import com.solralor.nconnect.db.MyClassBoardDB;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.ExpandedListViewCustom;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.VideoEnabledWebChromeClient;
import com.solralor.nconnect.utils.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailAssignmentActivity extends BaseActivity {

	private ConnectivityManager conMgr;
	private Typeface fontMuseo;
	LinearLayout mMainLL;
	TextView mAssignementDueText, mAssignStartText, mSubject_Text,
			mHeadingText, mMaxmarksText, mAssgnStatusText, mAssgnCatgryTxt, mTeacherRemarks,
			mDownloadPDFText;
	ExpandedListViewCustom mListViewFilePath, mVideoOrImgListView;

	VideoEnabledWebView mWebView;
	String heading, description, subject, extension;
	/**
	 * Static, so these lists outlive this activity instance and are shared by every instance;
	 * onPostExecute clears both before refilling them, and resetVideos walks the media list.
	 */
	public static ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
	public static ArrayList<FilePathModelClass> mVideoOrImgPathList = new ArrayList<FilePathModelClass>();
	String mAssinId;
	private TransparentProgressDialog mProgressbar;
	String mExceptionString;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	MyClassBoardDB db = null;
	String mBranchName = "";
	String userId = "";
	String studentEnrolmentId = "";
	private String TAG = "DetailAssignmentActivity";
	ScrollView mScroll;
	private VideoEnabledWebChromeClient webChromeClient;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assignments_details);
		fontMuseo = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
		getSupportActionBar().setTitle("Assignments");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setUpIds();
		// The same preferences file name is opened again in onResume to read the user name for
		// analytics.
		mSharedPref = getSharedPreferences("", MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		db = new MyClassBoardDB(this);
		userId = mSharedPref.getString("UseridKey", userId);
		studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey",
				studentEnrolmentId);
		mBranchName = mSharedPref.getString("branchnameKey", mBranchName);
		if (mBranchName.length() == 0 || mBranchName == null) {
			mBranchName = getBranchName();
		}
		// Wrap long branch names onto a second line around the 27th character
		if (mBranchName.length() > 27) {
			String afterCHar27 = "" + mBranchName.charAt(27);
			String afterCHar26 = "" + mBranchName.charAt(26);
			// A break is placed before index 27 when index 26 or 27 holds a space; otherwise it
			// goes after the last space among the first 27 characters. With no space there,
			// lastSpaceIndex is -1 and the newline lands at the very start.
			if (afterCHar27.equalsIgnoreCase(" ")
					|| afterCHar26.equalsIgnoreCase(" ")) {
				mBranchName = mBranchName.substring(0, 27) + "\n"
						+ mBranchName.substring(27);
			} else {
				int lastSpaceIndex = mBranchName.substring(0, 27).lastIndexOf(" ");
				mBranchName = mBranchName.substring(0, lastSpaceIndex + 1) + "\n"
						+ mBranchName.substring(lastSpaceIndex + 1);
			}
		}

		// Every displayed value comes from the launching Intent's extras, so the launcher must
		// supply them; a null getExtras() throws here.
		mAssinId = getIntent().getExtras().getString("id");
		heading = getIntent().getExtras().getString("heading");
		String dueDate = getIntent().getExtras().getString("due");
		description = getIntent().getExtras().getString("description");
		subject = getIntent().getExtras().getString("subject");
		String startDate = getIntent().getExtras().getString("start");
		String status = getIntent().getExtras().getString("status");
		String maxMarks = getIntent().getExtras().getString("maxmarks");
		String category = getIntent().getExtras().getString("category");
		String marks = getIntent().getExtras().getString("marks");
		String teacherRemarks = getIntent().getExtras().getString("teacherRemarks");
		// A missing or empty value, or the literal text "null" in any case, becomes "--", so the
		// marks line reads "Obtained Marks : --".
		if (marks == null || marks.length() == 0 || marks.equalsIgnoreCase("null")) {
			marks = "--";
		}

		// onPostExecute runs on the main thread, so it cannot run before onCreate finishes filling
		// the views below.
		loadDetailAssignmentData();
		mHeadingText.setText(Html.fromHtml(heading));
		mAssignementDueText.setText("Submission Last Date : "
				+ Html.fromHtml(dueDate).toString());
		mSubject_Text.setText("Subject : " + Html.fromHtml(subject).toString());
		mAssignStartText.setText("Assignment Date : "
				+ Html.fromHtml(startDate).toString());
		mAssgnStatusText.setText("Status : "
				+ Html.fromHtml(status).toString());
		mMaxmarksText.setText("MaxMarks : "
				+ Html.fromHtml(maxMarks).toString()+"  Obtained Marks : "+ Html.fromHtml(marks).toString());
		mAssgnCatgryTxt.setText("Assignment Category Type : "
				+ Html.fromHtml(category).toString());
		// Remarks follow the same rule as marks: null, empty or "null" shows "--".
		if(teacherRemarks != null && teacherRemarks.length() > 0 && !teacherRemarks.equalsIgnoreCase("null")){
			mTeacherRemarks.setText(Html.fromHtml(teacherRemarks));
		}else{
			mTeacherRemarks.setText("--");
		}

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultFontSize(16);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		// URLs containing "android_asset" load inside the web view. Any other link is handed to
		// another app through ACTION_VIEW, and returning true stops the web view from navigating.
		// If no app can open it, the exception is only printed and the tap does nothing.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.contains("android_asset")) {
					return false;
				}

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		try {
			// Sending the HTML as Base64 keeps characters such as '#' and '%' from being read as
			// URL syntax by loadData.
			byte[] data = description.getBytes("UTF-8");
			String base64 = Base64.encodeToString(data, Base64.DEFAULT);
			mWebView.loadData(base64, "text/html; charset=utf-8", "base64");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Runtime permission requests exist only from API 23; the inherited getMultiplePermissions
		// is not called on older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getMultiplePermissions();
		}
	}

	private String getBranchName(){
		return mSharedPref.getString("branchnameKey", "");
	}

	/**
	 * Relies on fontMuseo being loaded first, which onCreate does before calling this; called
	 * earlier, every setTypeface would get null.
	 */
	private void setUpIds() {
		mMainLL = (LinearLayout) findViewById(R.id.ll_main);
		mAssignementDueText = (TextView) findViewById(R.id.assignment_due_detail);
		mSubject_Text = (TextView) findViewById(R.id.assignment_subject_detail);
		mHeadingText = (TextView) findViewById(R.id.assignment_heading_detail);
		mWebView = (VideoEnabledWebView) findViewById(R.id.assignment_description_detail);
		mAssignStartText = (TextView) findViewById(R.id.assignment_start_date);
		mAssgnStatusText = (TextView) findViewById(R.id.assignment_status);
		mMaxmarksText = (TextView) findViewById(R.id.assignment_maxmarks);

		mAssgnCatgryTxt = (TextView) findViewById(R.id.assignment_category);
		mTeacherRemarks = (TextView) findViewById(R.id.txv_remarks);

		// The category view is hidden here even though onCreate still sets its text.
		mAssgnCatgryTxt.setVisibility(View.GONE);

		mScroll = (ScrollView) findViewById(R.id.scrl);
		//setting fonts for textviews
		mAssignementDueText.setTypeface(fontMuseo);
		mSubject_Text.setTypeface(fontMuseo);
		mHeadingText.setTypeface(fontMuseo);
		mAssignStartText.setTypeface(fontMuseo);
		mAssgnStatusText.setTypeface(fontMuseo);
		mMaxmarksText.setTypeface(fontMuseo);
		mTeacherRemarks.setTypeface(fontMuseo);
		mAssgnCatgryTxt.setTypeface(fontMuseo);
		mProgressbar = new TransparentProgressDialog(this,
				R.drawable.spinner_loading_imag);
		mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_assignments_filepath);
		mVideoOrImgListView = (ExpandedListViewCustom) findViewById(R.id.listview_video_assignments_filepath);

		// Setting the flag before registering makes resetVideos skip its own registration, so
		// scroll changes are handled by one listener.
		mScrollListenerAdded = true;
		// Stop playing videos once the page has scrolled far enough
		mScroll.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						int scrollY = mScroll.getScrollY();
						int dy = 0;

						// dy is the absolute distance from the last recorded position. Example:
						// last 0, scroll to 120 gives dy 120, nothing happens; scroll on to 160
						// gives dy 160, so last becomes 160 and videos reset.
						if (lastScrollPosition > scrollY) {
							dy = lastScrollPosition - scrollY;
						}

						if (scrollY > lastScrollPosition) {
							dy = scrollY - lastScrollPosition;
						}

						if (dy > 150) {
							lastScrollPosition = scrollY;
							resetVideos();
						}
					}
				});
	}

	/**
	 * Starts at 0 and only moves when a scroll passes the 150-pixel threshold, so slow scrolling
	 * accumulates until it crosses it.
	 */
	int lastScrollPosition;
	private boolean mScrollListenerAdded;

	/**
	 * For each media entry that holds a VideoView, playback stops, the download and thumbnail
	 * images reappear and the video is hidden. Entries without a VideoView are skipped. The web
	 * view is then configured again, with a fresh client and chrome client.
	 */
	private void resetVideos() {

		for (FilePathModelClass fpmc : mVideoOrImgPathList) {

			if (fpmc.getVideoView() != null) {
				fpmc.getVideoView().stopPlayback();
				fpmc.getDownloadImage().setVisibility(View.VISIBLE);
				fpmc.getImage().setVisibility(View.VISIBLE);
				fpmc.getVideoView().setVisibility(View.GONE);
			}
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultFontSize(16);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		// Unlike the client set in onCreate, this one has no android_asset case. Every URL is
		// offered to other apps, but only when resolveActivity finds a handler, and it always
		// returns true.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					if (intent.resolveActivity(getPackageManager()) != null) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}
		});

		ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
		View loadingView = getLayoutInflater().inflate(
				R.layout.view_loading_video, null);
		// The chrome client is given the main layout, the video container and a loading view so it
		// can switch the web view's video to fullscreen; progress updates are ignored by the empty
		// override.
		webChromeClient = new VideoEnabledWebChromeClient(mMainLL, videoLayout,
				loadingView, mWebView)
		{
			@Override
			public void onProgressChanged(WebView view, int progress) {
			}
		};

		webChromeClient
				.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

					@Override
					@SuppressWarnings("NewApi")
					public void toggledFullscreen(boolean fullscreen) {
						if (fullscreen) {
							android.view.WindowManager.LayoutParams attrs = getWindow()
									.getAttributes();
							// Using |= turns on only these two bits, keeping the screen on and
							// hiding the status bar while other window flags stay as they were.
							attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
							attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
							getWindow().setAttributes(attrs);
							if (android.os.Build.VERSION.SDK_INT >= 14) {
								getWindow()
										.getDecorView()
										.setSystemUiVisibility(
												View.SYSTEM_UI_FLAG_LOW_PROFILE);
							}
						} else {
							android.view.WindowManager.LayoutParams attrs = getWindow()
									.getAttributes();
							// Clearing with &= ~ removes just the fullscreen and keep-screen-on
							// bits set above.
							attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
							attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
							getWindow().setAttributes(attrs);
							if (android.os.Build.VERSION.SDK_INT >= 14) {
								getWindow().getDecorView().setSystemUiVisibility(
										View.SYSTEM_UI_FLAG_VISIBLE);
							}
						}

					}
				});
		mWebView.setWebChromeClient(webChromeClient);

		// A new dialog is created only when none is showing, so a spinner shown by the fetch keeps
		// the reference onPostExecute later dismisses.
		if (mProgressbar == null || !mProgressbar.isShowing())
			mProgressbar = new TransparentProgressDialog(this,
					R.drawable.spinner_loading_imag);


		mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_assignments_filepath);
		mVideoOrImgListView = (ExpandedListViewCustom) findViewById(R.id.listview_video_assignments_filepath);

		// Skipped whenever setUpIds has already run, since it sets mScrollListenerAdded to true.
		if (!mScrollListenerAdded) mScroll.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						int scrollY = mScroll.getScrollY();
						int dy = 0;

						if (lastScrollPosition > scrollY) {
							dy = lastScrollPosition - scrollY;
						}

						if (scrollY > lastScrollPosition) {
							dy = scrollY - lastScrollPosition;
						}

						if (dy > 150) {
							lastScrollPosition = scrollY;
							resetVideos();
						}
					}
				});
	}

	/**
	 * A fetch starts only when active network info exists and is both available and connected.
	 * Otherwise a toast is shown and both file lists stay without an adapter.
	 */
	private void loadDetailAssignmentData() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetDetailAssignmentResult().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * onPreExecute shows the spinner on the main thread. doInBackground makes the SOAP call off it
	 * and keeps the response in soapObject. It returns null, so onPostExecute reads the field, not
	 * its argument.
	 */
	public class GetDetailAssignmentResult extends
			AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		};

		@Override
		protected String doInBackground(String... params) {
			try {
				// A null or non-numeric id makes parseInt throw; the catch leaves soapObject null,
				// which leads to the alert dialog in onPostExecute.
				soapObject = SoapObjectProvider.GetAssignmentDetails(getApplicationContext(), Integer.parseInt(mAssinId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed first so the spinner is gone even when parsing fails and finish() is
			// called.
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			if (soapObject != null) {
				try {
					if (soapObject
							.getProperty("get_assignmentFilesByIDResult") != null) {
						String jsonStr = soapObject.getProperty(
								"get_assignmentFilesByIDResult").toString();
						// Both lists are cleared before parsing so a repeated fetch does not
						// duplicate entries.
						mFilePathList.clear();
						mVideoOrImgPathList.clear();
						try {
							JSONArray mainObject = new JSONArray(jsonStr);

							for (int i = 0; i < mainObject.length(); i++) {
								JSONObject jsonObj = mainObject
										.getJSONObject(i);
								// Each element must have DirectoryPath and FileName; getString
								// throws JSONException if either is missing, which shows a toast
								// and closes the activity.
								String mFilePath = jsonObj.getString("DirectoryPath");
								jsonObj.getString("FileName");
								String fileIntenalName = jsonObj.getString("FileName");
								// Example: "Files\Unit 1\sheet.pdf" becomes "Files/Unit
								// 1/sheet.pdf", then "Files/Unit%201/sheet.pdf", and fileName is
								// "sheet.pdf". The display name stays the raw FileName value.
								String TempPath = mFilePath.replace("\\", "/");
								String Path = TempPath.replace(" ", "%20");
								String fileName = Path.substring(Path
										.lastIndexOf("/") + 1);

								FilePathModelClass filePathModelClass = new FilePathModelClass();
								filePathModelClass.setFileName(fileName);
								filePathModelClass.setFilePath(Path);
								filePathModelClass.setDisplayFileName(fileIntenalName);
								// The extension is compared case-insensitively. For example,
								// "clip.MP4" goes to the media list and "sheet.pdf" to the file
								// list.
								String extension = new Filename(Path, '/', '.')
										.extension();
								// Videos and images go to their own list
								if (extension
										.equalsIgnoreCase("AVI")
										|| extension
												.equalsIgnoreCase("MP4")
										|| extension
												.equalsIgnoreCase("M4P")
										|| extension
												.equalsIgnoreCase("M4V")
										|| extension
												.equalsIgnoreCase("WMV")
										|| extension
												.equalsIgnoreCase("MOV")
										|| extension
												.equalsIgnoreCase("WEBM")
										|| extension
												.equalsIgnoreCase("MPG")
										|| extension
												.equalsIgnoreCase("MP2")
										|| extension
												.equalsIgnoreCase("MPEG")
										|| extension
												.equalsIgnoreCase("MPE")
										|| extension
												.equalsIgnoreCase("MPV")
										|| extension
												.equalsIgnoreCase("OGG")
										|| extension
												.equalsIgnoreCase("FLV")
										|| extension
												.equalsIgnoreCase("MKV")
										|| extension
												.equalsIgnoreCase("png")
										|| extension
												.equalsIgnoreCase("jpg")
										|| extension
												.equalsIgnoreCase("jpeg")
										|| extension
												.equalsIgnoreCase("heic")
										|| extension
												.equalsIgnoreCase("heif")
										) {
									mVideoOrImgPathList
											.add(filePathModelClass);
								} else {
									mFilePathList.add(filePathModelClass);
								}

							}

							// Setting new adapters replaces any from an earlier fetch; both
							// receive this activity twice and the label "Assignments".
							DetailAdapter assignmentPathsAdapter = new DetailAdapter(
									DetailAssignmentActivity.this,
									DetailAssignmentActivity.this,
									mFilePathList, "Assignments");
							mListViewFilePath
									.setAdapter(assignmentPathsAdapter);

							DetailAdapter videoOrImgPathsAdapter = new DetailAdapter(
									DetailAssignmentActivity.this,
									DetailAssignmentActivity.this,
									mVideoOrImgPathList, "Assignments");
							mVideoOrImgListView
									.setAdapter(videoOrImgPathsAdapter);

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"Something went wrong, Try again",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					} else {
						// A response without the files property shows the alert dialog but keeps
						// the activity open.
						Constants.showAlertDialog(DetailAssignmentActivity.this);
					}
				} catch (Exception e) {
					// Any other failure while reading the response shows a toast and closes the
					// activity.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Constants.showAlertDialog(DetailAssignmentActivity.this);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getAction();

		// Only the key-down half of Back is handled: it sets result code 565 with an empty Intent,
		// finishes and plays the left_in/right_out animation. Other keys return false without
		// calling the superclass handler.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (action == KeyEvent.ACTION_DOWN) {
				Intent returnIntent = new Intent();
				setResult(565, returnIntent);
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
				return true;
			}
		}

		return false;
	}

	@Override
	public void onPause() {
		// Called before super so any playing video stops as soon as the activity leaves the
		// foreground.
		resetVideos();
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			// The shared text is the subject, heading and description with HTML stripped. It ends
			// with the store URL resource followed by this app's package name. After the break,
			// the superclass handler still runs.
			case R.id.action_share:
				try {
					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					sharingIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									"\nUsing Campusdesk : Sunrise Academy Parent Portal Mobile App\n"
											+ Html.fromHtml(subject).toString()
											+ "\n"
											+ Html.fromHtml(heading).toString()
											+ "\n"
											+ Html.fromHtml(description)
													.toString()
											+ "\n"
											+ "App available at \n "
											+ getResources().getString(
													R.string.playstore_url)
											+ getApplicationContext()
													.getPackageName());
					sharingIntent.setType("text/plain");
					sharingIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									"Using Campusdesk : Sunrise Academy Parent Portal Mobile App");
					startActivity(Intent.createChooser(sharingIntent,
							"Share via..."));
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Show icons in the overflow menu
		if (menu != null) {
			// Runs only when the menu's class simple name is MenuBuilder. It calls the non-public
			// setOptionalIconsVisible(true) by reflection; a missing method is ignored, and any
			// other reflection failure is rethrown as a RuntimeException.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (NoSuchMethodException e) {
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		return super.onMenuOpened(featureId, menu);
	}

	// Share via..another way
	public boolean share(MenuItem item) {
		try {
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"\n Using CampusDesk : Sunrise Academy Parent Portal Mobile App\n"
									+ Html.fromHtml(heading).toString()
									+ "\n"
									+ Html.fromHtml(description).toString()
									+ "\n"
									+ " App available at \n "
									+ getResources().getString(
											R.string.playstore_url)
									+ getApplicationContext().getPackageName());
			sharingIntent.setType("text/plain");
			sharingIntent
					.putExtra(
							android.content.Intent.EXTRA_SUBJECT,
							"Using CampusDesk : Sunrise Academy Parent Portal Mobile App");
			startActivity(Intent.createChooser(sharingIntent, "Share via..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs the PAGE_DETAIL_ASSIGNMENT event on every resume, including the first; the user
		// name is empty when the key is absent.
		SharedPreferences sp = getSharedPreferences("", MODE_PRIVATE);
		String UserName = sp.getString("usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", UserName);
		FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_ASSIGNMENT", params);
	}
}
