/*
 * Shows one learning topic. The screen reads the user's ids from shared preferences and the topic
 * details from the launching intent. On every resume it fetches the topic content over SOAP,
 * parses the JSON reply into subtopic, file, link and video lists, and inflates one row per item.
 * Rows open description, viewer or link screens, and file rows either open a local copy in the
 * learning folder on external storage or download it first with DownloadFileAsync. The view log
 * tasks report each opening to the server using the same id fields, and assessmentAnswerCount from
 * the last load decides whether the test buttons show results or questions.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.folioreader.FolioReader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.LearningSubTopicModelClass;
import com.solralor.nconnect.model.LearningTopicContentModelClass;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The activity is its own click listener, so the four header buttons share onClick, which tells
 * them apart by comparing view identity.
 */
public class LearningTopicDetailsActivity extends AppCompatActivity implements View.OnClickListener {
	private Context context;
	private RelativeLayout mMainRL;
	private TextView mStartReading, mLastReadTime, mSubTopics, mSelfAssessment, mFiles, mLinks, mVideos, mFilesNoData, mLinksNoData, mVideosNoData, mTakeTest;

	private LinearLayout mSubTopicsLL, mFilesLL, mLinksLL, mVideosLL;
	/**
	 * Filled in setUpIds; the four id strings default to "0" and are later run through
	 * Integer.parseInt, so a stored non-numeric value makes every server call throw inside its own
	 * try block.
	 */
	private String topicName = "", subject = "", subjectGUID = "", desc = "", studentEnrollmentId = "0", userId = "0", organizationId = "0", classId = "0";
	/**
	 * chapterId, topicId and questionsCount come from the intent extras; assessmentAnswerCount is
	 * set only when a content reply is parsed and stays 0 before that, so a tap on the test
	 * buttons before loading opens the question screen.
	 */
	private int chapterId, topicId, questionsCount, assessmentAnswerCount;
	private TransparentProgressDialog mProgressbar;
	private Activity myActivity;
	private Typeface typeface;
	private SharedPreferences mSharedPref; // Shared preferences class

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learning_topic_details);

		// The application context is used for inflation, preferences and intents; because it is
		// not an activity, showFile must add FLAG_ACTIVITY_NEW_TASK when it starts viewers through
		// it.
		context = getApplicationContext();
		myActivity = this;
		mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

		// The home arrow enabled here is handled in onOptionsItemSelected as a back press.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Called once here, before onResume can start the content request, which relies on topicId
		// and studentEnrollmentId being set by it.
		setUpIds();
	}

	/**
	 * Retrieve the UI components references
	 */
	private void setUpIds() {
		// Picks the font by platform level, the museo asset from API 16 and the Roboto asset below
		// it; the one typeface is reused for every row built later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			typeface = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
		} else {
			typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		}
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// Accessing shared preferences values.
		studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
		userId = mSharedPref.getString("UseridKey", userId);
		organizationId = mSharedPref.getString("orgnizationIdKey", "0");
		classId = mSharedPref.getString("ClassidKey", "0");

		// get the extras
		Bundle b = getIntent().getExtras();
		// The launching intent must carry extras, since getExtras() returns null otherwise and
		// this first getInt throws; absent keys fall back to 0 or an empty string.
		chapterId = b.getInt("ChapterId", 0);
		subject = b.getString("SubjectName", "");
		subjectGUID = b.getString("SubjectGUID", "");
		topicId = b.getInt("TopicId", 0);
		questionsCount = b.getInt("QuestionsCount", 0);
		topicName = b.getString("TopicName", "");
		desc = b.getString("Description", "");

		// Set title
		getSupportActionBar().setTitle(topicName);

		mMainRL = (RelativeLayout) findViewById(R.id.rl_main);
		mSubTopicsLL = (LinearLayout) findViewById(R.id.ll_sub_topics);
		mFilesLL = (LinearLayout) findViewById(R.id.ll_files);
		mLinksLL = (LinearLayout) findViewById(R.id.ll_links);
		mVideosLL = (LinearLayout) findViewById(R.id.ll_videos);

		mStartReading = (TextView) findViewById(R.id.txv_start_reading);
		mLastReadTime = (TextView) findViewById(R.id.txv_last_reading_time);
		mSubTopics = (TextView) findViewById(R.id.txv_sub_topics);
		mFiles = (TextView) findViewById(R.id.txv_files);
		mLinks = (TextView) findViewById(R.id.txv_links);
		mVideos = (TextView) findViewById(R.id.txv_videos);
		mFilesNoData = (TextView) findViewById(R.id.txv_files_no_data);
		mLinksNoData = (TextView) findViewById(R.id.txv_links_no_data);
		mVideosNoData = (TextView) findViewById(R.id.txv_videos_no_data);
		mSelfAssessment = (TextView) findViewById(R.id.txv_assessment);
		mTakeTest = (TextView) findViewById(R.id.txv_take_test);

		// All four buttons route to onClick: start reading and the last read time open the
		// description, the assessment label and take test button start the test action.
		mStartReading.setOnClickListener(this);
		mLastReadTime.setOnClickListener(this);
		mSelfAssessment.setOnClickListener(this);
		mTakeTest.setOnClickListener(this);

		mLastReadTime.setTypeface(typeface);
		mFilesNoData.setTypeface(typeface);
		mLinksNoData.setTypeface(typeface);
		mVideosNoData.setTypeface(typeface);
		mTakeTest.setTypeface(typeface);

		// The reading entry points appear only when a description was passed; with an empty one
		// they are set GONE so they take no space.
		if(desc.length() > 0) {
			mStartReading.setVisibility(View.VISIBLE);
			mLastReadTime.setVisibility(View.VISIBLE);
		} else {
			mStartReading.setVisibility(View.GONE);
			mLastReadTime.setVisibility(View.GONE);
		}

		// The assessment actions likewise need at least one question, e.g. QuestionsCount 0
		// removes both.
		if(questionsCount > 0) {
			mSelfAssessment.setVisibility(View.VISIBLE);
			mTakeTest.setVisibility(View.VISIBLE);
		} else {
			mSelfAssessment.setVisibility(View.GONE);
			mTakeTest.setVisibility(View.GONE);
		}

		// Hidden until the content details are loaded
		mMainRL.setVisibility(View.GONE);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			// The action bar up arrow behaves exactly like the back button.
			case android.R.id.home:
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Opens the whole topic's description; SubTopic is sent as an empty string, whereas
		// subtopic rows send their own TopicPart.
		if(v == mStartReading || v == mLastReadTime) {
			intent = new Intent(context, LearningTopicDescriptionActivity.class);
			intent.putExtra("TopicId", topicId);
			intent.putExtra("TopicName", topicName);
			intent.putExtra("Description", desc);
			intent.putExtra("SubjectName", subject);
			intent.putExtra("SubjectGUID", subjectGUID);
			intent.putExtra("ChapterId", chapterId);
			intent.putExtra("SubTopic", "");
			startActivity(intent);
		} else if(v == mSelfAssessment || v == mTakeTest) {
			// assessmentAnswerCount holds TopicExerciseAnswerCount from the last reply: a count of
			// 1 or more opens the result screen, 0 the question screen, both with the same extras.
			if(assessmentAnswerCount > 0) {
				intent = new Intent(context, LearningAssessmentResultActivity.class);
				intent.putExtra("TopicId", topicId);
				intent.putExtra("TopicName", topicName);
				intent.putExtra("SubjectName", subject);
				intent.putExtra("SubjectGUID", subjectGUID);
				intent.putExtra("ChapterId", chapterId);
				startActivity(intent);
			} else {
				intent = new Intent(context, LearningAssessmentQuestionsActivity.class);
				intent.putExtra("TopicId", topicId);
				intent.putExtra("TopicName", topicName);
				intent.putExtra("SubjectName", subject);
				intent.putExtra("SubjectGUID", subjectGUID);
				intent.putExtra("ChapterId", chapterId);
				startActivity(intent);
			}
		}
	}

	/**
	 * Runs on every return to the screen, so content, view counts and the answer count are fetched
	 * again after coming back from a viewer or test, and the analytics event is logged each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// publish screen view
		SharedPreferences sharedpreferences = getSharedPreferences("", Context.MODE_PRIVATE);
		String logined_user_name = sharedpreferences.getString("usernamekey", "");
		Bundle bundle = new Bundle();
		bundle.putString("user_name", logined_user_name);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.logEvent("PAGE_LEARNING_TOPIC_CONTENT", bundle);
		// Offline, only a toast appears; mMainRL stays hidden from setUpIds, so a first visit
		// without network shows no content.
		if(Utility.hasNetworkConnection(context)) {
			new GetLearningContentDetails().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Generate the UI with the list of subtopics
	 */
	private void generateUI(final ArrayList<LearningSubTopicModelClass> subtopics) {
		// Remove all the views inside Linearlayout
		mSubTopicsLL.removeAllViews();
		// Repeated loads from onResume call this again, which is why the container is cleared
		// first and rows do not stack up.
		for(int i = 0; i < subtopics.size(); i++) {
			// Inflated without a parent, so the root's XML layout parameters are ignored and
			// addView gives the row the container's defaults.
			RelativeLayout relativelayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ll_subtopic_list, null);

			TextView mSubTopicName = (TextView) relativelayout.findViewById(R.id.txv_sub_topic_name);
			TextView mSubTopicLastReadingTime = (TextView) relativelayout.findViewById(R.id.txv_sub_topic_last_reading_time);

			mSubTopicName.setTypeface(typeface);
			mSubTopicLastReadingTime.setTypeface(typeface);

			relativelayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The row's position comes back from the tag set below, e.g. the third row
					// carries tag 2 and opens subtopics.get(2).
					int index = Integer.parseInt(view.getTag().toString().trim());
					LearningSubTopicModelClass lstmc = subtopics.get(index);
					// The description comes from SessionName; org.json's getString turns a JSON
					// null into the text "null", so that text counts as no content and only a
					// toast appears.
					if(lstmc.getDesc() != null && lstmc.getDesc().length() > 0 && !lstmc.getDesc().equalsIgnoreCase("null")) {
						Intent intent = new Intent(context, LearningTopicDescriptionActivity.class);
						intent.putExtra("TopicId", topicId);
						intent.putExtra("TopicName", topicName);
						intent.putExtra("Description", lstmc.getDesc());
						intent.putExtra("SubTopic", lstmc.getTopicPart());
						intent.putExtra("SubjectName", subject);
						intent.putExtra("SubjectGUID", subjectGUID);
						intent.putExtra("ChapterId", chapterId);
						startActivity(intent);
					} else {
						Toast.makeText(context, "Content not added", Toast.LENGTH_SHORT).show();
					}
				}
			});
			relativelayout.setTag(i);

			mSubTopicName.setText(subtopics.get(i).getTopicPart());
			// The per-subtopic reading time is always left blank.
			mSubTopicLastReadingTime.setText("");

			mSubTopicsLL.addView(relativelayout);
		}
	}

	/**
	 * Generate the UI with the list of topic contents (files, links or videos)
	 */
	private void generateUI(final ArrayList<LearningTopicContentModelClass> topicContents, LinearLayout llList) {
		// Remove all the views inside Linearlayout
		llList.removeAllViews();
		// One row per item, with a single layout shared by files, links and videos; the icon, view
		// count wording and download marker are chosen from the item's type name.
		for(int i = 0; i < topicContents.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.grid_item_learning_topic_content, null);

			TextView name = (TextView) view.findViewById(R.id.txv_topic);
			TextView mViewCount = (TextView) view.findViewById(R.id.txv_view_count);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			LinearLayout rlImage = (LinearLayout) view.findViewById(R.id.rl_img);
			ImageView downloadimage = (ImageView) view.findViewById(R.id.download_image);
			ProgressBar pBar = (ProgressBar) view.findViewById(R.id.progressBar1);
			RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
			View ivBottom = (View) view.findViewById(R.id.view_below);

			name.setTypeface(typeface);
			mViewCount.setTypeface(typeface);

			rlContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same tag scheme as the subtopic rows: the tag set after the listener is the
					// list index.
					int index = Integer.parseInt(view.getTag().toString().trim());
					LearningTopicContentModelClass ltcmc = topicContents.get(index);
					String fileType = ltcmc.getTypeName();
					// For files the local name is the item name, plus the extension Filename takes
					// from the URL when the name has no dot; e.g. Chapter1 with extension pdf is
					// looked up as Chapter1.pdf. The row setup, DownloadFileAsync and showFile
					// repeat this rule, and all four must match for a download to be found again.
					if(fileType.equalsIgnoreCase("File")) {
						String fileName = ltcmc.getTopicFileName();
						String fileUrl = ltcmc.getTopicFilePath();

						Filename filename = new Filename(fileUrl, '/', '.');
						String ext = filename.extension();

						if(!fileName.contains(".")) {
							fileName = fileName + "." + ext;
						}
						File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/" + fileName);
						// A local copy is opened only with network, because the view log is sent
						// first; epub files go to FolioReader, anything else to showFile.
						if(file.exists()) {
							if(Utility.hasNetworkConnection(context)) {
								new SaveFileViewLog(ltcmc.getId()).execute();
								if(ext.equalsIgnoreCase("epub")) {
									FolioReader folioReader = FolioReader.getInstance(myActivity);
									folioReader.openBook(file.getAbsolutePath());
								} else {
									showFile(ltcmc);
								}
							} else {
								Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
							}
						} else {
							// File not downloaded yet
							ProgressBar pbar = topicContents.get(index).getpBar();
							// These widgets were stored on the model during row setup, which is
							// how this listener and DownloadFileAsync reach this row's own marker
							// and bar.
							if(Utility.hasNetworkConnection(context)) {
								topicContents.get(index).getDownloadImage().setVisibility(View.GONE);
								pbar.setVisibility(View.VISIBLE);
								// The URL is the task parameter; the model supplies the file name
								// and progress bar.
								new DownloadFileAsync(ltcmc).execute(fileUrl);
							} else {
								Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
							}
						}
					} else if(fileType.equalsIgnoreCase("Video")) {
						// Videos and links are never downloaded: each logs the view, then passes
						// the stored path to its own screen, videos with the item name as title.
						if(Utility.hasNetworkConnection(context)) {
							new SaveVideoViewLog(ltcmc.getId()).execute();
							Intent mIntent = new Intent(context, LearningVideoWebViewActivity.class);
							mIntent.putExtra("URL", ltcmc.getTopicFilePath());
							mIntent.putExtra("Title", ltcmc.getTopicFileName());
							startActivity(mIntent);
						} else {
							Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
						}
					} else if(fileType.equalsIgnoreCase("Link")) {
						if(Utility.hasNetworkConnection(context)) {
							new SaveLinkViewLog(ltcmc.getId()).execute();
							Intent mIntent = new Intent(context, LearningLinkActivity.class);
							mIntent.putExtra("Path", ltcmc.getTopicFilePath());
							startActivity(mIntent);
						} else {
							Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			rlContent.setTag(i);
			ivBottom.setVisibility(View.GONE);

			// Attaching this row's bar and marker to the model is what later lets the click
			// listener and the download task update the right row.
			LearningTopicContentModelClass ltcmc = topicContents.get(i);
			ltcmc.setpBar(pBar);
			ltcmc.setDownloadImage(downloadimage);

			name.setText(ltcmc.getTopicFileName());

			String typeName = ltcmc.getTypeName();
			// A File with count 1 reads "(Viewed 1 time)", any other type with count 3 reads
			// "(Watched 3 times)", links included; a count of 0 hides the label.
			if(ltcmc.getViewCount() > 0) {
				String text = typeName.equalsIgnoreCase("File") ? "Viewed" : "Watched";
				String time = ltcmc.getViewCount() == 1 ? "time" : "times";
				mViewCount.setText("(" + text + " " + ltcmc.getViewCount() + " " + time + ")");
				mViewCount.setVisibility(View.VISIBLE);
			} else {
				mViewCount.setVisibility(View.GONE);
        	}

			// Both indicators start hidden; only File rows can show the download marker, and only
			// while no local copy exists.
			pBar.setVisibility(View.GONE);
			downloadimage.setVisibility(View.GONE);

			if(typeName.equalsIgnoreCase("File")) {
				img.setImageResource(R.drawable.file1);
				String fileUrl = ltcmc.getTopicFilePath();

				Filename filename = new Filename(fileUrl, '/', '.');
				String ext = filename.extension();

				String fileName = ltcmc.getTopicFileName();

				if(!fileName.contains(".")) {
					fileName = fileName + "." + ext;
				}

				// Checked when the row is built; once a download is started the click has already
				// hidden the marker, and the next reload checks the file again.
				File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/" + fileName);
				if(file.exists()) {
					downloadimage.setVisibility(View.GONE);
				} else {
					downloadimage.setVisibility(View.VISIBLE);
				}
			} else if(typeName.equalsIgnoreCase("Video")) {
				img.setImageResource(R.drawable.video1);
			} else if(typeName.equalsIgnoreCase("Link")) {
				img.setImageResource(R.drawable.link1);
			}

			llList.addView(view);
		}
	}

	/**
	 * Downloads one file item into the learning folder, moving the row's progress bar as bytes
	 * arrive, then hides the bar and flags the model as downloaded, or on failure shows the marker
	 * again.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		LearningTopicContentModelClass beenclass;

		public DownloadFileAsync(LearningTopicContentModelClass projBeen) {
			this.beenclass = projBeen;
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			InputStream input = null;
			OutputStream output = null;
			File target = null;
			boolean complete = false;
			try {
				// Only aurl[0] is used; this connection supplies the content length, and
				// url.openStream() below opens a second one for the bytes.
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a typical 0-100% progress bar
				int lenghtOfFile = conexion.getContentLength();
				// Creates the learning folder on first use; every local lookup on this screen
				// reads from this path.
				File out = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/");
				if(!out.exists())
					out.mkdirs();

				// download the file and update the progress bar
				input = new BufferedInputStream(url.openStream());
				String fileName = beenclass.getTopicFileName();
				String fileUrl = beenclass.getTopicFilePath();
				Filename filename = new Filename(fileUrl, '/', '.');
				String ext = filename.extension();
				if(!fileName.contains(".")) {
					fileName = fileName + "." + ext;
				}
				// The name comes from the server reply, so the resolved target must sit inside the
				// folder: a name like ../x.pdf resolves outside it and the task returns without
				// writing.
				target = new File(out, fileName);
				if(!target.getCanonicalPath().startsWith(out.getCanonicalPath() + File.separator)) {
					input.close();
					return null;
				}
				output = new FileOutputStream(target);

				// Copied in 1 KB chunks; progress is bytes so far as a percentage of the content
				// length, e.g. 512 of 2048 gives 25, with the secondary bar 5 points ahead at 30.
				byte data[] = new byte[1024];

				long total = 0;
				ProgressBar pbar = beenclass.getpBar();
				while((count = input.read(data)) != -1) {
					total += count;
					if(lenghtOfFile > 0) {
						pbar.setProgress((int) ((total * 100) / lenghtOfFile));
						pbar.setSecondaryProgress((int) ((total * 100) / lenghtOfFile) + 5);
					}
					// writing data to file
					output.write(data, 0, count);
				}
				if(total == 0 || (lenghtOfFile > 0 && total < lenghtOfFile)) {
					throw new IOException("Download incomplete");
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
				complete = true;
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if(output != null)
						output.close();
				} catch(Exception ce) {
					ce.printStackTrace();
				}
				try {
					if(input != null)
						input.close();
				} catch(Exception ce) {
					ce.printStackTrace();
				}
				if(!complete && output != null)
					target.delete();
			}
			return complete ? aurl[0] : null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			ProgressBar pbar = beenclass.getpBar();
			pbar.setVisibility(View.GONE);
			if(unused != null) {
				beenclass.setDownloaded(true);
			} else {
				beenclass.getDownloadImage().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fetches all content for topicId and the student's enrollment, then on the UI thread fills
	 * every section; the main layout appears only after a reply parses fully.
	 */
	public class GetLearningContentDetails extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... strings) {
			try {
				// studentEnrollmentId is parsed here; a non-numeric value throws, is caught,
				// leaves soapObject null and leads to the alert dialog.
				soapObject = SoapObjectProvider.GetLearningContentDetails(context, topicId, Integer.parseInt(studentEnrollmentId));
			} catch(Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			// Dismissed before any branch, so the spinner goes away on every outcome.
			if(mProgressbar.isShowing())
				mProgressbar.dismiss();
			if(soapObject != null) {
				try {
					// The reply carries JSON text in Get_TopicContentDetailsResult; a missing key
					// or wrong value type throws JSONException, caught below, which leaves mMainRL
					// hidden and shows the alert dialog.
					if(soapObject.getProperty("Get_TopicContentDetailsResult") != null) {
						String response = soapObject.getProperty("Get_TopicContentDetailsResult").toString();
						JSONObject jsonObject = new JSONObject(response);
						String lastViewedTime = jsonObject.getString("LastTopicViewTime");
						JSONArray subtopicsArray = jsonObject.getJSONArray("subtopics");
						JSONArray filesArray = jsonObject.getJSONArray("files");
						JSONArray linksArray = jsonObject.getJSONArray("links");
						JSONArray videosArray = jsonObject.getJSONArray("videos");
						// Kept in the field for onClick and for the button label set further down.
						assessmentAnswerCount = jsonObject.getInt("TopicExerciseAnswerCount");

						ArrayList<LearningSubTopicModelClass> subTopicsList = new ArrayList<>();

						for(int i = 0; i < subtopicsArray.length(); i++) {
							JSONObject mJsonObject = subtopicsArray.getJSONObject(i);
							LearningSubTopicModelClass lstmc = new LearningSubTopicModelClass();
							lstmc.setDesc(mJsonObject.getString("SessionName"));
							lstmc.setTopicPart(mJsonObject.getString("TopicPart"));
							lstmc.setSessionWiseTopicId(mJsonObject.getInt("SessionWiseTopicID"));
							subTopicsList.add(lstmc);
						}
						if(subTopicsList.size() > 0) {
							generateUI(subTopicsList);
							mSubTopics.setVisibility(View.VISIBLE);
							mSubTopicsLL.setVisibility(View.VISIBLE);
						} else {
							mSubTopics.setVisibility(View.GONE);
							mSubTopicsLL.setVisibility(View.GONE);
						}

						// All three arrays map to one model with different keys: files use
						// TopicFileName, TopicFilePath and FileID, links LinkDescription, Link and
						// LinkID, videos FileName, FilePath and FileID; the type name set here
						// drives every later branch on the row.
						ArrayList<LearningTopicContentModelClass> mFilesList = new ArrayList<>();
						ArrayList<LearningTopicContentModelClass> mLinksList = new ArrayList<>();
						ArrayList<LearningTopicContentModelClass> mVideosList = new ArrayList<>();

						for(int i = 0; i < filesArray.length(); i++) {
							JSONObject mJsonObject = filesArray.getJSONObject(i);
							LearningTopicContentModelClass ltcmc = new LearningTopicContentModelClass();
							ltcmc.setTopicFileName(mJsonObject.getString("TopicFileName"));
							ltcmc.setTopicFilePath(mJsonObject.getString("TopicFilePath"));
							ltcmc.setId(mJsonObject.getInt("FileID"));
							ltcmc.setViewCount(mJsonObject.getInt("Viewcount"));
							ltcmc.setTypeName("File");
							mFilesList.add(ltcmc);
						}

						for(int i = 0; i < linksArray.length(); i++) {
							JSONObject mJsonObject = linksArray.getJSONObject(i);
							LearningTopicContentModelClass ltcmc = new LearningTopicContentModelClass();
							ltcmc.setTopicFileName(mJsonObject.getString("LinkDescription"));
							ltcmc.setTopicFilePath(mJsonObject.getString("Link"));
							ltcmc.setId(mJsonObject.getInt("LinkID"));
							ltcmc.setViewCount(mJsonObject.getInt("Viewcount"));
							ltcmc.setTypeName("Link");
							mLinksList.add(ltcmc);
						}

						for(int i = 0; i < videosArray.length(); i++) {
							JSONObject mJsonObject = videosArray.getJSONObject(i);
							LearningTopicContentModelClass ltcmc = new LearningTopicContentModelClass();
							ltcmc.setTopicFileName(mJsonObject.getString("FileName"));
							ltcmc.setTopicFilePath(mJsonObject.getString("FilePath"));
							ltcmc.setId(mJsonObject.getInt("FileID"));
							ltcmc.setViewCount(mJsonObject.getInt("Viewcount"));
							ltcmc.setTypeName("Video");
							mVideosList.add(ltcmc);
						}

						mLastReadTime.setText(lastViewedTime);
						// Each section shows either its rows or its no data label, never both.
						if(mFilesList.size() > 0) {
							generateUI(mFilesList, mFilesLL);
							mFilesLL.setVisibility(View.VISIBLE);
							mFilesNoData.setVisibility(View.GONE);
						} else {
							mFilesLL.setVisibility(View.GONE);
							mFilesNoData.setVisibility(View.VISIBLE);
						}
						if(mLinksList.size() > 0) {
							generateUI(mLinksList, mLinksLL);
							mLinksLL.setVisibility(View.VISIBLE);
							mLinksNoData.setVisibility(View.GONE);
						} else {
							mLinksLL.setVisibility(View.GONE);
							mLinksNoData.setVisibility(View.VISIBLE);
						}
						if(mVideosList.size() > 0) {
							generateUI(mVideosList, mVideosLL);
							mVideosLL.setVisibility(View.VISIBLE);
							mVideosNoData.setVisibility(View.GONE);
						} else {
							mVideosLL.setVisibility(View.GONE);
							mVideosNoData.setVisibility(View.VISIBLE);
						}

						// The label follows the same rule onClick uses to pick the result or
						// question screen.
						if(assessmentAnswerCount > 0) {
							mTakeTest.setText("View Results");
						} else {
							mTakeTest.setText("Take Test");
						}

						// Revealed only after every section has been filled.
						mMainRL.setVisibility(View.VISIBLE);
					} else {
						// A reply without the result property is handled like a failed call.
						Utility.showAlertDialog(myActivity);
					}
				} catch(Exception e) {
					e.printStackTrace();
					Utility.showAlertDialog(myActivity);
				}
			} else {
				Utility.showAlertDialog(myActivity);
			}
		}
	}

	/**
	 * Records one file opening on the server in the background, sending the preference ids, the
	 * chapter, topic and subject, and the item id; nothing waits for it, and any failure is only
	 * printed.
	 */
	public class SaveFileViewLog extends AsyncTask<String, String, String> {
		SoapObject soapObject;
		int id;

		SaveFileViewLog(int id) {
			this.id = id;
		}

		@Override
		protected String doInBackground(String... voids) {
			try {
				soapObject = SoapObjectProvider.SaveFileViewLog(context, Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), Integer.parseInt(organizationId), Integer.parseInt(classId), chapterId, topicId, subjectGUID, id);
			} catch(Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Same as SaveFileViewLog but records a video view, started just before the video screen
	 * opens.
	 */
	public class SaveVideoViewLog extends AsyncTask<String, String, String> {
		SoapObject soapObject;
		int id;

		SaveVideoViewLog(int id) {
			this.id = id;
		}

		@Override
		protected String doInBackground(String... voids) {
			try {
				soapObject = SoapObjectProvider.SaveVideoViewLog(context, Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), Integer.parseInt(organizationId), Integer.parseInt(classId), chapterId, topicId, subjectGUID, id);
			} catch(Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Same as SaveFileViewLog but records a link view, started just before the link screen opens.
	 */
	public class SaveLinkViewLog extends AsyncTask<String, String, String> {
		SoapObject soapObject;
		int id;

		SaveLinkViewLog(int id) {
			this.id = id;
		}

		@Override
		protected String doInBackground(String... voids) {
			try {
				soapObject = SoapObjectProvider.SaveLinkViewLog(context, Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), Integer.parseInt(organizationId), Integer.parseInt(classId), chapterId, topicId, subjectGUID, id);
			} catch(Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Opens a downloaded file in another app, rebuilding the local path with the same name rule as
	 * the rows and the download task.
	 */
	public void showFile(LearningTopicContentModelClass ltcmc) {
		try {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String fileName = ltcmc.getTopicFileName();
			String fileUrl = ltcmc.getTopicFilePath();
			Filename filename = new Filename(fileUrl, '/', '.');
			String ext = filename.extension();
			if(!fileName.contains(".")) {
				fileName = fileName + "." + ext;
			}
			File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/" + fileName);

			if(ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V") || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG") || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") || ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("3G2")) {
				Uri videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
				newIntent = new Intent(Intent.ACTION_VIEW, videoUri);
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				newIntent.setDataAndType(videoUri, "video/*");
				context.startActivity(newIntent);
			} else {
				// Other types go through a FileProvider content Uri whose authority, package name
				// plus .fileprovider, must match the provider declared for the app, with the MIME
				// type looked up from the extension.
				String mimeType = myMime.getMimeTypeFromExtension(ext);

				Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

				// The read grant on the intent lets the receiving app open the content Uri.
				newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
				newIntent.setDataAndType(uri, mimeType);
				// With no app installed for the type, startActivity throws
				// ActivityNotFoundException, caught here to show the two toasts.
				try {
					context.startActivity(newIntent);
				} catch(Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
					Toast.makeText(context, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
		}
	}
}
