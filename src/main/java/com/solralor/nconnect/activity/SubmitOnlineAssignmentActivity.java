/*
 * Lets a student read an online assignment question, write a rich-text answer, optionally attach
 * one file, and submit it. On creation it reads the assignment model from the intent extra "data"
 * and loads the question HTML into a video-capable WebView. It splits the assignment's own files
 * into a media list and a document list, then fetches details over SOAP in a background task to
 * set the max marks and the editor's character limit. A picked file arrives through the picker
 * dialog callback or an activity result and becomes a multipart part held in filePart. The save
 * menu item sends that part with the URL-encoded HTML answer and ids through a Retrofit call, and
 * closes the screen on a 200 response with a body; videos in the media list are released on large
 * scrolls, pause and stop.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DetailAdapter;
import com.solralor.nconnect.fragment.FileUploadFragmentDialog;
import com.solralor.nconnect.interfaces.OnImageCapturedInterface;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.model.OnlineAssignmentFilesModel;
import com.solralor.nconnect.model.OnlineAssignmentModel;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.ExpandedListViewCustom;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.solralor.nconnect.utils.VideoEnabledWebChromeClient;
import com.solralor.nconnect.utils.VideoEnabledWebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SubmitOnlineAssignmentActivity extends AppCompatActivity implements OnImageCapturedInterface {
    TextView mAttachFile, maxMarksTv, mCharLimitTv;
    TextView mAttachedFileName;
    /**
     * Path of the chosen attachment, empty until a file is picked; written by onFileCaptured or
     * onActivityResult and read by getFileNameByPath.
     */
    String filePath = "";
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    OnlineAssignmentModel model;
    /**
     * Holds this activity so the upload dialog's picked file comes back through onFileCaptured.
     */
    private OnImageCapturedInterface onImageCaptured;
    AREditText mDescription;
    /**
     * HTML of the answer, captured in onOptionsItemSelected just before saving; both save paths
     * URL-encode it, so it must be set before they run.
     */
    String description;
    String mStudentEnrollmentID, orgId;
    private IARE_Toolbar mToolbar;
    ExpandedListViewCustom mListFiles, mListImgsVids;
    /**
     * Media entries shown in mListImgsVids; stays null when the assignment has no files, which
     * resetVideos checks for.
     */
    ArrayList<FilePathModelClass> videoOrImgList;
    /**
     * Zero means no limit; set from "Wordslimitation" of the first question in the details
     * response.
     */
    int charLimit = 0;

    private ARE_ToolItem_Image insertImageView;
    /**
     * Whether the formatting toolbar is scrolled to its right end; updated by the toolbar scroll
     * listener and flipped by the arrow click.
     */
    private boolean scrollerAtEnd;
    /**
     * The one attached file as a multipart part; null means no attachment is sent.
     */
    private MultipartBody.Part filePart = null;
    /**
     * Raw directory paths of every assignment file, kept before the slash and space rewriting done
     * for display.
     */
    private ArrayList<String> pdfPathsList;
    private LinearLayout mMainLL;
    VideoEnabledWebView mQuestionWebview;
    /**
     * Scroll Y at which videos were last reset; the scroll listener compares against it.
     */
    int lastScrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_online_assignment);
        onImageCaptured = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setTitle("Submit Answer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The intent must carry a parcelable "data" extra, because setUpIds and the details task
        // read model without a null check.
        model = getIntent().getParcelableExtra("data");
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // setUpIds must run before getAssignmentDetails: it reads the enrollment id and creates
        // the progress dialog and the views the task writes to.
        setUpIds();
        getAssignmentDetails();
    }

    private void setUpIds() {
        pdfPathsList = new ArrayList<>();
        pdfPathsList.clear();
        // Both ids fall back to "0" when the keys are absent and are sent as-is to both services.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        orgId = mSharedPref.getString("orgnizationIdKey", "0");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mAttachFile = (TextView) findViewById(R.id.txv_attach_file);
        mAttachedFileName = (TextView) findViewById(R.id.txv_attached_file_name);
        mAttachedFileName.setVisibility(View.GONE);
        mAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the part first means a dialog closed without a pick leaves no earlier
                // file to be sent.
                filePart = null;
                mAttachedFileName.setVisibility(View.GONE);
                ArrayList<String> filePaths = new ArrayList<>();
                // The dialog reports the picked file back through onFileCaptured on this activity.
                FileUploadFragmentDialog fileUploadFragmentDialog = new FileUploadFragmentDialog(filePaths, false, onImageCaptured);
                fileUploadFragmentDialog.show(getSupportFragmentManager(), fileUploadFragmentDialog.getTag());
            }
        });
        mDescription = (AREditText) findViewById(R.id.edt_description);
        maxMarksTv = findViewById(R.id.max_marks_tv);
        mToolbar = (IARE_Toolbar) findViewById(R.id.areToolbar);
        mQuestionWebview = findViewById(R.id.questio_tv);
        mMainLL = findViewById(R.id.ll_main);
        mListFiles = findViewById(R.id.list_files);
        mListImgsVids = findViewById(R.id.list_images_videos);
        mCharLimitTv = findViewById(R.id.char_limit_tv);
        final ScrollView mScroll = findViewById(R.id.scroll_view);
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mScroll.getScrollY();
                // These two lines give the absolute distance from the last reset point. Example:
                // last 100, now 320, diff 220, over 150, so videos reset and 320 is stored; then
                // scrolling back to 200 gives diff 120 and nothing happens.
                int diff = (lastScrollPosition > scrollY) ? (lastScrollPosition - scrollY) : 0;
                diff = scrollY > lastScrollPosition ? (scrollY - lastScrollPosition) : diff;
                if (diff > 150) {
                    // The reference moves only when the threshold is crossed, so slow scrolling
                    // adds up until it is 150 pixels from the last reset.
                    lastScrollPosition = scrollY;
                    resetVideos();
                }
            }
        });

        mQuestionWebview.getSettings().setJavaScriptEnabled(true);
        mQuestionWebview.getSettings().setDefaultFontSize(16);
        mQuestionWebview.setHorizontalScrollBarEnabled(false);
        mQuestionWebview.setVerticalScrollBarEnabled(false);
        mQuestionWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (i.resolveActivity(SubmitOnlineAssignmentActivity.this.getPackageManager()) != null) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }

            }
        });

        ViewGroup nonVideoLayout = (ViewGroup) findViewById(R.id.videoLayout);

        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        VideoEnabledWebChromeClient mWebChromeClient = new VideoEnabledWebChromeClient(mMainLL,
                nonVideoLayout, loadingView, mQuestionWebview) {
            // The empty override means the client does nothing on load progress.
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        mWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen adds the fullscreen and keep-screen-on flags and dims the
                // system bars. Leaving clears the fullscreen flag but keeps the keep-screen-on
                // flag, since onCreate added it for the whole screen and it is the same window flag.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    SubmitOnlineAssignmentActivity.this.getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        SubmitOnlineAssignmentActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        SubmitOnlineAssignmentActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        mQuestionWebview.setWebChromeClient(mWebChromeClient);
        String summary;
        try {
            // The question HTML is base64-encoded so loadData with the "base64" encoding shows
            // characters such as # and % without percent-escaping them.
            summary = Base64.encodeToString(model.getDescription().getBytes("UTF-8"), Base64.DEFAULT);
            mQuestionWebview.loadData(summary, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The returned image tool item is kept so onActivityResult can get its style and insert a
        // picked picture into the answer.
        insertImageView = Utility.initToolbar(mToolbar, mDescription, false);
        initToolbarArrow();
        List<OnlineAssignmentFilesModel> fileNames = model.getAssignmentfiles();
        // With no files, neither list gets an adapter and videoOrImgList stays null.
        if (fileNames != null && fileNames.size() > 0) {
            ArrayList<FilePathModelClass> attachedFilesList = new ArrayList<>();
            videoOrImgList = new ArrayList<>();
            attachedFilesList.clear();
            videoOrImgList.clear();
            for (int i = 0; i < fileNames.size(); i++) {
                OnlineAssignmentFilesModel onlineAssignmentFilesModel = fileNames.get(i);
                String filePath = onlineAssignmentFilesModel.getDirectoryPath();
                pdfPathsList.add(filePath);
                String displayFileName = onlineAssignmentFilesModel.getFileName();
                // Backslashes become slashes and spaces become %20 for a URL-style path. Example:
                // "Files\My Doc.pdf" becomes "Files/My%20Doc.pdf", and the stored file name is
                // "My%20Doc.pdf".
                filePath = filePath.replace("\\", "/");
                filePath = filePath.replace(" ", "%20");

                String str = filePath.substring(filePath.lastIndexOf("/") + 1);
                FilePathModelClass filePathModelClass = new FilePathModelClass();
                filePathModelClass.setFileName(str);
                filePathModelClass.setFilePath(filePath);
                filePathModelClass.setDisplayFileName(displayFileName);
                Filename fileNameObj = new Filename(filePath, '/', '.');
                String extension = fileNameObj.extension();
                // Case-insensitive match: listed video extensions and png, jpg, jpeg go to the
                // media list; anything else, such as pdf, doc or gif, goes to the files list.
                if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") ||
                        extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") ||
                        extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") ||
                        extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") ||
                        extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("MKV") ||
                        extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                    videoOrImgList.add(filePathModelClass);
                } else {
                    attachedFilesList.add(filePathModelClass);
                }
            }
            DetailAdapter detailAdapter = new DetailAdapter(SubmitOnlineAssignmentActivity.this, this, attachedFilesList, "Assignments");
            mListFiles.setAdapter(detailAdapter);
            DetailAdapter detailAdapter1 = new DetailAdapter(SubmitOnlineAssignmentActivity.this, this, videoOrImgList, "Assignments");
            mListImgsVids.setAdapter(detailAdapter1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled. With the editor's image request code, the first path is
        // inserted into the answer; any other request with data makes the first path the
        // attachment.
        if (resultCode == 100 && ARE_Style_Image.REQUEST_CODE == requestCode) {
            ARE_Style_Image are_style_image = (ARE_Style_Image) insertImageView.getStyle();
            if (data != null) {
                ArrayList<String> filePaths = data.getStringArrayListExtra("FilePaths");
                if (filePaths.size() > 0) {
                    ImageStrategy imageStrategy = mDescription.getImageStrategy();
                    if (imageStrategy != null) {
                        // With an image strategy, the strategy uploads the picture and inserts it;
                        // without one, it is inserted as a local URI span.
                        imageStrategy.uploadAndInsertImage(filePaths.get(0), are_style_image);
                    } else {
                        are_style_image.insertImage(filePaths.get(0), AreImageSpan.ImageType.URI);
                    }
                }
            }

        } else if (resultCode == 100 && data != null) {
            ArrayList<String> filePaths = data.getStringArrayListExtra("FilePaths");
            // If the list is empty, filePath keeps its previous value, and that earlier path is
            // processed again below.
            if (filePaths.size() > 0) {
                filePath = filePaths.get(0);
            }
            if (filePath != null && filePath.length() > 0) {
                getFileNameByPath();
            }
        }
    }

    @Override
    public void onFileCaptured(ArrayList<String> filePaths) {
        if (filePaths != null && filePaths.size() > 0) {
            filePath = filePaths.get(0);
            if (filePath != null && filePath.length() > 0) {
                getFileNameByPath();
            }
        }

    }

    private void getFileNameByPath() {
        File file = new File(filePath);
        // The part is built with a wildcard media type and form field "file" before the extension
        // check below, which decides whether the part is kept, whether the name label shows and
        // whether the toast appears.
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Filename fileNameObj = new Filename(filePath, '/', '.');
        String fileName = fileNameObj.filename();
        String extension = fileNameObj.extension().toLowerCase();
        mAttachedFileName.setText(fileName);

        // The extension is lower-cased and contains matches substrings, while heic and heif use an
        // exact match. Example: "report.docx" passes because "docx" contains "doc", and so does
        // "scan.PDF", while "notes.zip" gets the toast.
        if (extension.contains("doc") || extension.contains("pdf") || extension.contains("png") || extension.contains("jpg") ||
                extension.contains("jpeg") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
            mAttachedFileName.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "Only files with extension .doc,.pdf,.jpg,.png are allowed", Toast.LENGTH_SHORT).show();
            mAttachedFileName.setVisibility(View.GONE);
            filePart = null;
        }
    }

    //for scrolling the toolbar
    private void initToolbarArrow() {
        final ImageView imageView = findViewById(R.id.arrow);

        // Only the default toolbar type gets the listener that swaps the arrow between pointing
        // right and left.
        if (mToolbar instanceof ARE_ToolbarDefault) {
            ((ARE_ToolbarDefault) mToolbar).getViewTreeObserver()
                    .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            // Example: toolbar width 400, content width 1000. At scrollX 300, 700
                            // is less than 1000, so the arrow points right; at scrollX 600, 1000
                            // is not less, so the toolbar counts as at its end.
                            if (((ARE_ToolbarDefault) mToolbar).getScrollX() + ((ARE_ToolbarDefault) mToolbar).getWidth()
                                    < ((ARE_ToolbarDefault) mToolbar).getChildAt(0).getWidth()) {
                                imageView.setImageResource(R.drawable.arrow_right);
                                scrollerAtEnd = false;
                            } else {
                                imageView.setImageResource(R.drawable.arrow_left);
                                scrollerAtEnd = true;
                            }
                        }
                    });
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the end, scrolling by the most negative int moves back to the start;
                // otherwise scrolling by the full content width moves to the end. The flag is
                // flipped at once here, and the scroll listener then sets it again as the scroll
                // moves.
                if (scrollerAtEnd) {
                    ((ARE_ToolbarDefault) mToolbar).smoothScrollBy(-Integer.MAX_VALUE, 0);
                    scrollerAtEnd = false;
                } else {
                    int totalOffset = ((ARE_ToolbarDefault) mToolbar).getChildAt(0).getWidth();

                    ((ARE_ToolbarDefault) mToolbar).smoothScrollBy(totalOffset, 0);

                    scrollerAtEnd = true;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Playing videos are stopped whenever the screen leaves the foreground.
        resetVideos();
        super.onPause();
    }

    @Override
    protected void onStop() {
        resetVideos();
        super.onStop();
    }

    private void resetVideos() {
        // Entries whose player view or player is null, such as rows never bound, are skipped. Each
        // released entry shows its download icon and image again and hides its video view.
        if (videoOrImgList != null && videoOrImgList.size() > 0) {
            for (FilePathModelClass filePathModelClass : videoOrImgList) {
                if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                    filePathModelClass.getPlayerView().getPlayer().release();
                    filePathModelClass.getPlayerView().setPlayer(null);
                    filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save_icon_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                // Videos are stopped before the upload starts.
                resetVideos();
                // Emptiness is checked on the trimmed plain text, but the HTML form is what gets
                // sent.
                if (mDescription.getText().toString().trim().length() > 0) {
                    description = mDescription.getHtml().trim();
                    saveOnlineAssignmentsData();
                } else {
                    Toast.makeText(SubmitOnlineAssignmentActivity.this, "Enter Answer", Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveOnlineAssignmentsData() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or one not available or not connected, gives a toast and no request.
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable()
                || !cm.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            saveOnlineAssignmentAnswer();
        }
    }


    private void saveOnlineAssignmentAnswer() {
        // The spinner is shown only if not already visible, and every outcome below dismisses it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        Call<String> mCall;
        try {
            // Each field goes as a text/plain part; numeric ids are turned into strings with
            // String.valueOf.
            RequestBody assignmentId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(model.getAssignmentID()));
            RequestBody questionId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(model.getQuestionBankQuestionID()));
            RequestBody mStudEnrollmnetId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mStudentEnrollmentID));
            RequestBody orgIdbody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(orgId));
            // The answer HTML is URL-encoded before sending, so the server receives
            // percent-encoded text; an encoding error lands in the outer catch.
            RequestBody mDescriptionAsHTML = RequestBody.create(MediaType.parse("text/plain"), URLEncoder.encode(description, "UTF-8"));
            // The access token is read from the static SoapObjectProvider.accesToken.
            RequestBody accessToken = RequestBody.create(MediaType.parse("text/plain"), SoapObjectProvider.accesToken);

            // The base URL comes from the "DatabaseURL" preference, with a fixed fallback when it
            // is absent.
            Retrofit apiClient = ApiClient.getClient1(mSharedPref.getString("DatabaseURL", "https://portal.example"));
            ApiInterface mAPI = apiClient.create(ApiInterface.class);
            // filePart is null when no file was picked, the pick was cleared by the attach
            // button, or the extension check rejected it.
            mCall = mAPI.saveOnlineAssignmentAnswer(filePart, assignmentId, questionId, mStudEnrollmnetId, mDescriptionAsHTML, orgIdbody, accessToken);
            mCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    try {
                        // Only a 200 with a non-null body shows the body text and closes the
                        // screen. A 200 with a null body only dismisses the spinner and stays, and
                        // other codes show the HTTP status message.
                        if (response != null && response.code() == 200) {
                            if (response.body() != null) {
                                Toast.makeText(getApplicationContext(), response.body(), Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network failure, the spinner is dismissed and a retry message is shown.
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If building the request throws, the spinner is dismissed so the screen does not stay
            // blocked.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getAssignmentDetails() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network, the task is never run, so max marks and the character limit stay
        // unset.
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable()
                || !cm.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            new SubmitOnlineAssignmentActivity.getAssignmentDetails().execute();
        }
    }


    /**
     * Fetches the assignment details on a background thread. The SOAP result is kept in the
     * soapObject field rather than returned, so doInBackground always returns null and
     * onPostExecute reads the field.
     */
    public class getAssignmentDetails extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // Exceptions are swallowed here, leaving soapObject null, which onPostExecute
                // turns into an alert.
                soapObject = SoapObjectProvider.GetOnlineAssignmentsDetails(getApplicationContext(), mStudentEnrollmentID,
                        model.getAssignmentID(), model.getQuestionBankQuestionID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // The property holds a JSON string. Example:
                    // {"MaxMarks":10,"QuestionBankQuestions":[{"Wordslimitation":500}]} shows "Max
                    // Marks : 10" and limits the editor to 500 characters, since LengthFilter
                    // counts characters, not words.
                    if (soapObject.getProperty("get_StudentOnlineAssignmentResult") != null) {
                        String jsonResponse = soapObject.getProperty("get_StudentOnlineAssignmentResult").toString();
                        JSONObject mJsonObject = new JSONObject(jsonResponse);
                        int maxMarks = mJsonObject.getInt("MaxMarks");
                        maxMarksTv.setText("Max Marks : " + maxMarks);
                        JSONArray questionBankQuestions = mJsonObject.getJSONArray("QuestionBankQuestions");
                        // Only the first question is read; an empty array leaves charLimit at 0,
                        // so no filter is set.
                        if (questionBankQuestions.length() > 0) {
                            JSONObject nestedJsonObject = (JSONObject) questionBankQuestions.get(0);
                            charLimit = nestedJsonObject.getInt("Wordslimitation");
                        }
                        if (charLimit > 0) {
                            // setFilters replaces whatever filters the editor had.
                            mDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLimit)});
                            mCharLimitTv.setText("Character Limit : " + charLimit);
                        }
                    } else {
                        // A missing result property, a null response, or any JSON parsing error
                        // all end in the same alert.
                        Utility.showAlertDialog(SubmitOnlineAssignmentActivity.this);
                    }
                } else {
                    Utility.showAlertDialog(SubmitOnlineAssignmentActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(SubmitOnlineAssignmentActivity.this);
            }
        }
    }

    /**
     * Saves the answer through SOAP instead of Retrofit, sending only the enrollment id,
     * assignment and question ids, and the URL-encoded answer, with no file, organisation id or
     * token.
     */
    public class SaveOnlineAssignmentsResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // description must be set before execute, since it is encoded here.
                soapObject = SoapObjectProvider.saveOnlineAssignments(getApplicationContext(), mStudentEnrollmentID,
                        model.getAssignmentID(), model.getQuestionBankQuestionID(), URLEncoder.encode(description, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A non-null result is shown as a toast and the screen closes; a null property
                    // does nothing beyond dismissing the spinner.
                    if (soapObject.getProperty("Save_OnlineAssignmentsResult") != null) {
                        String saveResult = soapObject.getProperty("Save_OnlineAssignmentsResult").toString();
                        Toast.makeText(getApplicationContext(), "" + saveResult, Toast.LENGTH_LONG).show();

                        finish();

                    }
                } catch (Exception e) {
                    // A failure while reading the result shows a generic toast and still closes
                    // the screen.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }

            } else {
                // A null SOAP response, from a failed call, shows the alert and keeps the screen
                // open.
                Utility.showAlertDialog(SubmitOnlineAssignmentActivity.this);
            }
        }

    }


}
