/*
 * Shows one online assignment passed in through the launching intent. Subject, title, dates and
 * teacher remarks appear as text, the description and the student's answer as HTML in two
 * video-capable web views, and the attached, submitted and corrected files in lists split into
 * media and other files. onCreate reads the model and preferences, then setUpIds binds the views
 * and fills them from the model. After that, a background SOAP request fetches the marks into two
 * labels. Video players held by the three media lists are released after a long enough scroll, and
 * on pause and stop.
 */
package com.solralor.nconnect.activity;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DetailAdapter;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.model.OnlineAssignmentFilesModel;
import com.solralor.nconnect.model.OnlineAssignmentModel;
import com.solralor.nconnect.utils.ExpandedListViewCustom;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.solralor.nconnect.utils.VideoEnabledWebChromeClient;
import com.solralor.nconnect.utils.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailedOnlineAssignmentActivity extends BaseActivity {
    /**
     * Scroll offset, in pixels, at which videos were last reset. It moves only when a scroll
     * passes the 150-pixel threshold, so several small scrolls add up against it.
     */
    int lastScrollPosition;
    /**
     * Media items from the assignment attachments. Unlike the non-media lists, this is a field so
     * resetVideos can reach its players; it stays null when the model has no attachments.
     */
    private ArrayList<FilePathModelClass> videoOrImgList;
    /**
     * Media item for the submitted answer file; null unless the model carries an answer path.
     */
    private ArrayList<FilePathModelClass> ansVideoOrImgList;
    /**
     * Media item for the staff-corrected file; null unless the model carries a corrected path.
     */
    private ArrayList<FilePathModelClass> correctedVideoOrImgList;
    private Typeface mLatoFont;
    /**
     * Keeps "0" when the preferences hold no "UseridKey" entry.
     */
    private String userId = "0";
    /**
     * The activity itself, used for Utility.showAlertDialog inside the background task, where this
     * refers to the task instead.
     */
    private AppCompatActivity myActivity;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    TextView mSubject,mAssignmentDate,mDeadLineDate,mSubmittedDate,mTeacherRemarks,mHeading,maxMarksTv,ObtainedMarksTv;
    VideoEnabledWebView mDescWV;
    VideoEnabledWebView mQuestionWebview;
    ExpandedListViewCustom mListFiles,mListImgsVids,mAnsListFiles,mAnsListImgsVids,mCorrectedListFiles,mCorrectedListImgsVids;
    /**
     * Assignment read from the "data" parcelable extra; every displayed field and the request
     * parameters come from it.
     */
    OnlineAssignmentModel model;
    /**
     * Read in setUpIds with a default of "0" and sent as the first parameter of the marks request.
     */
    String mStudentEnrollmentID;
    /**
     * MaxMarks value taken from the last successful response.
     */
    int maxMarks;
    private LinearLayout mMainLL;
    /**
     * Raw attachment paths in the model's order, added before any slash or space rewriting.
     */
    private ArrayList<String> pdfPathsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_online_assignment);
        // Keeps the screen on for the whole life of the activity, not only while a video is
        // fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setTitle("Online Assignment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        pdfPathsList = new ArrayList<String>();
        mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        myActivity = this;
        // Must be read before setUpIds, which dereferences the model without a null check.
        model = getIntent().getParcelableExtra("data");

        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        pdfPathsList = new ArrayList<String>();
        pdfPathsList.clear();
        // Runtime permission requests only exist from API 23; earlier versions grant permissions
        // at install.
        if (Build.VERSION.SDK_INT >= 23) {
            getMultiplePermissions();
        }
        // setUpIds must run first because the request reads mStudentEnrollmentID and uses
        // mProgressbar and the marks labels, all assigned there.
        setUpIds();
        getAssignmentDetails();
    }

    /**
     * Binds every view, wires scrolling and both web views, then fills all text, HTML and file
     * lists from the model in one pass.
     */
    private void setUpIds() {
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        // Created here rather than in the task so onPreExecute and onPostExecute share one dialog.
        mProgressbar = new TransparentProgressDialog(DetailedOnlineAssignmentActivity.this, R.drawable.spinner_loading_imag);
        mSubject=findViewById(R.id.subject_assignments);
        mHeading=findViewById(R.id.heading_assignments);
        mMainLL = (LinearLayout) findViewById(R.id.ll_main);
        mDescWV = (VideoEnabledWebView) findViewById(R.id.webview);
        mQuestionWebview = (VideoEnabledWebView) findViewById(R.id.questionWebview);
        mListFiles = findViewById(R.id.list_files);
        mListImgsVids = (ExpandedListViewCustom) findViewById(R.id.list_images_videos);
        mAnsListFiles = findViewById(R.id.ans_list_files);
        mAnsListImgsVids = findViewById(R.id.ans_list_images_videos);
        mCorrectedListFiles = findViewById(R.id.corrected_list_files);
        mCorrectedListImgsVids = findViewById(R.id.corrected_list_images_videos);
        maxMarksTv=findViewById(R.id.max_marks_tv);
        ObtainedMarksTv=findViewById(R.id.obtained_marks_tv);
        mAssignmentDate=findViewById(R.id.assignment_date_tv);
        mDeadLineDate=findViewById(R.id.assignment_due);
        mSubmittedDate=findViewById(R.id.submitted_due);
        mTeacherRemarks=findViewById(R.id.txv_remarks);
        final ScrollView mScroll = (ScrollView) findViewById(R.id.scroll_view);

        // Stop playing videos once the user has scrolled far enough away
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Takes the absolute distance from the last reset point. For example, with
                // lastScrollPosition 0, reaching 160 gives 160 and resets videos; a later move to
                // 100 gives 60 and does nothing.
                int position = mScroll.getScrollY();
                int scrollDiff = 0;
                if (lastScrollPosition > position) {
                    scrollDiff = lastScrollPosition - position;
                }
                if (position > lastScrollPosition) {
                    scrollDiff = position - lastScrollPosition;
                }
                // Updating the position only inside this branch keeps slow scrolling from
                // resetting the baseline on every small step.
                if (scrollDiff > 150) {
                    lastScrollPosition = position;
                    resetVideos();

                }
            }
        });
        mQuestionWebview.getSettings().setJavaScriptEnabled(true);
        mQuestionWebview.getSettings().setDefaultFontSize(16);
        mQuestionWebview.setHorizontalScrollBarEnabled(false);
        mQuestionWebview.setVerticalScrollBarEnabled(false);
        // Links tapped in the question view open in an external app instead of inside the web
        // view.
        mQuestionWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no installed app can handle the URL, the tap is silently ignored.
                    if (launchBrowser.resolveActivity(getPackageManager()) != null) {
                        launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchBrowser);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true on every path stops the web view from ever navigating itself,
                // even when the external launch fails.
                return true;
            }
        });

        // Both web chrome clients share this container and the same loading view instance for
        // fullscreen video.
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        VideoEnabledWebChromeClient questionWebChromeClient = new VideoEnabledWebChromeClient(mMainLL,
                videoLayout, loadingView, mQuestionWebview) {
            // Overridden with an empty body, so page-load progress is ignored.
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };{
            // The braces around this call form a plain block in the method; the listener is
            // attached right after the client is built.
            questionWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    // Entering fullscreen sets the window fullscreen and keep-screen-on flags;
                    // leaving clears the fullscreen flag and keeps the keep-screen-on flag set in
                    // onCreate for the rest of the activity.
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        // LOW_PROFILE dims the system bars while the video fills the screen; the
                        // SDK check guards against older versions lacking the flag.
                        if (Build.VERSION.SDK_INT >= 14) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= 14) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }

                }
            });
        }
        mQuestionWebview.setWebChromeClient(questionWebChromeClient);

        mDescWV.getSettings().setJavaScriptEnabled(true);
        mDescWV.getSettings().setDefaultFontSize(16);
        mDescWV.setHorizontalScrollBarEnabled(false);
        mDescWV.setVerticalScrollBarEnabled(false);
        mDescWV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (launchBrowser.resolveActivity(getPackageManager()) != null) {
                        launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchBrowser);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        VideoEnabledWebChromeClient descWebChromeClient = new VideoEnabledWebChromeClient(mMainLL,
                videoLayout, loadingView, mDescWV) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };{
            // Same fullscreen handling as the question client, so either web view leaves the
            // window in the same state.
            descWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= 14) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= 14) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }

                }
            });
        }
        mDescWV.setWebChromeClient(descWebChromeClient);

        String encodeHTMLString = null;
        try {
            // Encoding the HTML as Base64 and passing "base64" to loadData avoids loadData
            // treating characters such as '#' or '%' in raw HTML as URL syntax.
            encodeHTMLString = Base64.encodeToString(model.getDescription().getBytes("UTF-8"), Base64.DEFAULT);
            // The question web view shows the model's description, not its answer.
            mQuestionWebview.loadData(encodeHTMLString, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            encodeHTMLString = Base64.encodeToString(model.getAnswer().getBytes("UTF-8"), Base64.DEFAULT);
            // The description web view shows the student's answer; encodeHTMLString is reused from
            // the step above.
            mDescWV.loadData(encodeHTMLString, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String assignmentDate=model.getAssignmentDate();
        String deadLineDate=model.getDeadlineDate();
        String submissionDate=model.getSubmissionDate();
        String teacherRemarks=model.getTeacherRemarks();
        // Html.fromHtml turns any markup and entities in the subject and title into styled text.
        mSubject.setText(Html.fromHtml(model.getSubjectName()));
        mHeading.setText(Html.fromHtml(model.getTitle()));

        // The assignment and submission dates are wrapped in parentheses; the deadline is shown as
        // is.
        mAssignmentDate.setText("("+assignmentDate+")");
        mDeadLineDate.setText(deadLineDate);
        mSubmittedDate.setText("("+submissionDate+")");
        // Empty, null and the literal text "null" from the server all show "--".
        if (teacherRemarks != null && teacherRemarks.length() > 0 && !teacherRemarks.equalsIgnoreCase("null")) {
            mTeacherRemarks.setText(Html.fromHtml(teacherRemarks));
        } else {
            mTeacherRemarks.setText("--");
        }

        List<OnlineAssignmentFilesModel> assignmentfiles = model.getAssignmentfiles();
        // With no attachments, neither attachment list gets an adapter and videoOrImgList stays
        // null.
        if (assignmentfiles.size() > 0) {
            ArrayList<FilePathModelClass>filesList=new ArrayList<>();
             videoOrImgList=new ArrayList<>();
            filesList.clear();
            videoOrImgList.clear();
            for (int i = 0; i < assignmentfiles.size(); i++) {
                OnlineAssignmentFilesModel data = assignmentfiles.get(i);
                String filePath = data.getDirectoryPath();
                // Stored before normalization, so this list keeps backslashes and spaces as
                // received.
                pdfPathsList.add(filePath);
                String displayName = data.getFileName();

                // Turns the path into URL form. For example, "Up\Week 1\a b.mp4" becomes
                // "Up/Week%201/a%20b.mp4" with file name "a%20b.mp4"; with no slash, lastIndexOf
                // gives -1 and the whole path is the name.
                filePath = filePath.replace("\\", "/");
                filePath = filePath.replace(" ", "%20");
                int start = filePath.lastIndexOf("/");
                String substring = filePath.substring(start + 1);
                FilePathModelClass filePathModelClass=new FilePathModelClass();
                filePathModelClass.setFileName(substring);
                filePathModelClass.setFilePath(filePath);
                // For attachments the shown name is the server's file name, not the encoded one
                // derived from the path.
                filePathModelClass.setDisplayFileName(displayName);
                // Videos and images go to the media list, everything else to the files list
                String extension = new Filename(filePath, '/', '.').extension();
                // Case-insensitive match on common video and image extensions; anything else, such
                // as pdf or doc, goes to the plain files list.
                if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4")
                        || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V")
                        || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                        || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG")
                        || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") ||
                        extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                        || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV")
                        || extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png")
                        || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")
                        || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
                    videoOrImgList.add(filePathModelClass);
                } else {
                    filesList.add(filePathModelClass);
                }
            }
            // Both adapters are always set after the loop, even when one of the two lists is
            // empty.
            DetailAdapter detailAdapter=new DetailAdapter(this,this,filesList,"Assignments");
            mListFiles.setAdapter(detailAdapter);
            DetailAdapter imageVideoAdapter=new DetailAdapter(this,this,videoOrImgList,"Assignments");
            mListImgsVids.setAdapter(imageVideoAdapter);
        }

        String ansFilePath = model.getAnsFilePath();
        // The answer is a single path, so each of its two lists holds at most one item.
        if (ansFilePath != null && ansFilePath.length() > 0 && !ansFilePath.equalsIgnoreCase("null")) {
            ArrayList<FilePathModelClass>filesList=new ArrayList<>();
            ansVideoOrImgList=new ArrayList<>();
            ansFilePath = ansFilePath.replace("\\", "/");
            ansFilePath = ansFilePath.replace(" ", "%20");
            int start = ansFilePath.lastIndexOf("/");
            String substring = ansFilePath.substring(start + 1);
            FilePathModelClass filePathModelClass=new FilePathModelClass();
            filePathModelClass.setFileName(substring);
            filePathModelClass.setFilePath(ansFilePath);
            // Unlike the attachments, the shown name here is the encoded last segment, so spaces
            // appear as %20.
            filePathModelClass.setDisplayFileName(substring);
            String extension = new Filename(ansFilePath, '/', '.').extension();
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") ||
                    extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") ||
                    extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") ||
                    extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") ||
                    extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") ||
                    extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") ||
                    extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg")
                    || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
                ansVideoOrImgList.add(filePathModelClass);
            } else {
                filesList.add(filePathModelClass);
            }

            DetailAdapter detailAdapter=new DetailAdapter(this,this,filesList,"Assignments");
            mAnsListFiles.setAdapter(detailAdapter);
            DetailAdapter imageVideoAdapter=new DetailAdapter(this,this,ansVideoOrImgList,"Assignments");
            mAnsListImgsVids.setAdapter(imageVideoAdapter);
        }
        String correctedFile = model.getStaffCorrectedFilePath();
        // Same rules as the answer file, with the same "null" text check.
        if (correctedFile != null && correctedFile.length() > 0 && !correctedFile.equalsIgnoreCase("null")) {
            ArrayList<FilePathModelClass>filesList=new ArrayList<>();
            correctedVideoOrImgList=new ArrayList<>();
            correctedFile = correctedFile.replace("\\", "/");
            correctedFile = correctedFile.replace(" ", "%20");
            int start = correctedFile.lastIndexOf("/");
            String substring = correctedFile.substring(start + 1);
            FilePathModelClass filePathModelClass=new FilePathModelClass();
            filePathModelClass.setFileName(substring);
            filePathModelClass.setFilePath(correctedFile);
            filePathModelClass.setDisplayFileName(substring);
            String extension = new Filename(correctedFile, '/', '.').extension();
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") ||
                    extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") ||
                    extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") ||
                    extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") ||
                    extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") ||
                    extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") ||
                    extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg")
                    || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
                correctedVideoOrImgList.add(filePathModelClass);
            } else {
                filesList.add(filePathModelClass);
            }

            DetailAdapter detailAdapter=new DetailAdapter(this,this,filesList,"Assignments");
            mCorrectedListFiles.setAdapter(detailAdapter);
            DetailAdapter imageVideoAdapter=new DetailAdapter(this,this,correctedVideoOrImgList,"Assignments");
            mCorrectedListImgsVids.setAdapter(imageVideoAdapter);
        }

    }

    @Override
    protected void onPause() {
        // Players are released before the activity pauses, so video audio stops when the screen is
        // left.
        resetVideos();
        super.onPause();
    }

    @Override
    protected void onStop() {
        resetVideos();
        super.onStop();
    }

    /**
     * Releases every active player across the three media lists and restores the thumbnail and
     * download icon in place of the video view. It is called from the scroll listener, onPause and
     * onStop.
     */
    private void resetVideos() {
        if (videoOrImgList!=null && videoOrImgList.size()>0){
            for (FilePathModelClass model:videoOrImgList) {
                // Items whose player view has no player are skipped, so calling this repeatedly
                // only touches videos that are playing or prepared.
                if (model.getPlayerView() != null && model.getPlayerView().getPlayer() != null) {
                    model.getPlayerView().getPlayer().release();
                    // Detaching the released player makes the check above fail next time, so no
                    // player is released twice.
                    model.getPlayerView().setPlayer(null);
                    model.getDownloadImage().setVisibility(View.VISIBLE);
                    model.getImage().setVisibility(View.VISIBLE);
                    model.getVideoView().setVisibility(View.GONE);
                }
            }
        }
        if (ansVideoOrImgList!=null && ansVideoOrImgList.size()>0){
            for (FilePathModelClass model:ansVideoOrImgList) {
                if (model.getPlayerView() != null && model.getPlayerView().getPlayer() != null) {
                    model.getPlayerView().getPlayer().release();
                    model.getPlayerView().setPlayer(null);
                    model.getDownloadImage().setVisibility(View.VISIBLE);
                    model.getImage().setVisibility(View.VISIBLE);
                    model.getVideoView().setVisibility(View.GONE);
                }
            }
        }
        if (correctedVideoOrImgList!=null && correctedVideoOrImgList.size()>0){
            for (FilePathModelClass model:correctedVideoOrImgList) {
                if (model.getPlayerView() != null && model.getPlayerView().getPlayer() != null) {
                    model.getPlayerView().getPlayer().release();
                    model.getPlayerView().setPlayer(null);
                    model.getDownloadImage().setVisibility(View.VISIBLE);
                    model.getImage().setVisibility(View.VISIBLE);
                    model.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the activity; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getAssignmentDetails() {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
        // The request is sent only when an active network exists and reports itself both available
        // and connected.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new getAssignmentDetails().execute();
        } else {
            // Without a connection nothing is requested, so the marks labels keep their layout
            // text.
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the marks for this assignment over SOAP, off the main thread. It then parses the
     * JSON inside the response on the main thread.
     */
    public class getAssignmentDetails extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; stays null if the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            // Shown on the main thread before the request starts and dismissed when the result
            // arrives.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Sends the enrollment id, assignment id and question bank question id. Any
                // exception is printed and swallowed, leaving soapObject null.
                soapObject=SoapObjectProvider.GetOnlineAssignmentsDetails(getApplicationContext(),mStudentEnrollmentID,model.getAssignmentID(),model.getQuestionBankQuestionID());
            }catch (Exception e){
                e.printStackTrace();
            }

            // The String result is unused; the response travels through the soapObject field
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed first, so the dialog closes whether parsing succeeds or fails.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // The SOAP result property holds a JSON string; a missing property leads to
                    // the generic alert instead.
                    if (soapObject.getProperty("get_StudentOnlineAssignmentResult") != null) {
                        String responseString = soapObject.getProperty("get_StudentOnlineAssignmentResult").toString();
                        JSONObject jsonObject = new JSONObject(responseString);
                         // A missing or non-numeric MaxMarks throws and ends in the catch below.
                         // For example, {"MaxMarks":20,"Answers":[{"Marks":"15"}]} shows "Max
                         // Marks : 20" and "Obtained Marks : 15".
                         maxMarks = jsonObject.getInt("MaxMarks");
                        maxMarksTv.setText("Max Marks : "+maxMarks);
                        JSONArray answersArray = jsonObject.getJSONArray("Answers");
                        // An empty Answers array leaves the obtained-marks label untouched; only
                        // the first answer is read otherwise.
                        if (answersArray.length() > 0) {
                            JSONObject obj = (JSONObject) answersArray.get(0);
                            String marks = obj.getString("Marks");
                            // A JSON null comes back from getString as the text "null", so
                            // ungraded answers show "--".
                            if (marks != null && marks.length() > 0 && !marks.equalsIgnoreCase("null")) {
                                ObtainedMarksTv.setText("Obtained Marks : " + marks);
                            }else {
                                ObtainedMarksTv.setText("Obtained Marks : "+"--");
                            }
                        }
                    } else {
                        // A response without the expected property gets the same alert as a failed
                        // call.
                        Utility.showAlertDialog(myActivity);
                    }
                } else {
                    // A null soapObject means the background call threw or returned nothing.
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any JSON error, such as a missing key or malformed text, also ends in the alert,
                // after the labels set so far.
                Utility.showAlertDialog(myActivity);
            }
        }
}
}
