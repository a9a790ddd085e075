/*
 * Shows the details of one announcement, fetched from a SOAP service and rendered as a heading, a
 * date, an HTML body in a video-capable web view and two attachment lists. onCreate reads the
 * stored user id and the intent extras, wires the views, and starts GetAnnouncementsDetails only
 * when a network is connected. That task calls the service off the UI thread and then parses the
 * JSON reply on the UI thread. It fills the views, splits attachments into a media list and a
 * files list, and only then reveals the main layout. The raw attachment paths are kept for the
 * share action. Back handling runs from fullscreen video, to web history, to leaving the screen.
 */
package com.solralor.nconnect.activity;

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
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DetailAdapter;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.utils.ExpandedListViewCustom;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.solralor.nconnect.utils.VideoEnabledWebChromeClient;
import com.solralor.nconnect.utils.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailAnnouncementActivity extends BaseActivity {

    private Context mContext;
    private SharedPreferences mSharedPref;
    /**
     * userId starts as "0" and is replaced by the stored "UseridKey" value; it and announcementId
     * are parsed as ints in the background task, while heading, date and description are HTML
     * strings that share() reuses.
     */
    private String userId = "0", description, date, announcementId, heading;
    private TextView mHeadingText, mMessageDate;
    private LinearLayout mMainLL;
    private VideoEnabledWebView mDescriptionText;
    private ExpandedListViewCustom mAttachedFiles, mAttachedImagesVideos;
    private AppCompatActivity myActivity;
    private TransparentProgressDialog mProgressbar;
    private Typeface mLatoFont;

    /**
     * Holds each attachment's FilePath exactly as the server sent it, before the slash and space
     * rewrite; it is cleared on every successful parse so repeated loads do not accumulate.
     */
    private ArrayList<String> pdfPathsList;
    /**
     * Kept as a field because onBackPressed asks it first whether it consumed the back press.
     */
    private VideoEnabledWebChromeClient webChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements_detail);
        mContext = getApplicationContext();
        getSupportActionBar().setTitle("Announcement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        pdfPathsList = new ArrayList<String>();

        // The font must be created before setUpIds, which applies it to the heading and date
        // views.
        mLatoFont = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);

        myActivity = this;

        // Views are looked up before the fetch starts, since onPostExecute writes into them.
        setUpIds();

        announcementId = getIntent().getExtras().getString("AnnouncementId");
        heading = getIntent().getExtras().getString("Heading");
        date = getIntent().getExtras().getString("Date");

        getAnnouncementsDetails();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
    }

    private void setUpIds() {
        mMainLL = findViewById(R.id.ll_main);
        mHeadingText = findViewById(R.id.announcements_heading_detail);
        mDescriptionText = findViewById(R.id.announcements_description_detail);
        mMessageDate = findViewById(R.id.announcements_date_detail);
        // The content stays hidden until a reply parses fully, so on any failure the user sees
        // only the alert dialog.
        mMainLL.setVisibility(View.GONE);

        mHeadingText.setTypeface(mLatoFont, Typeface.BOLD);
        mMessageDate.setTypeface(mLatoFont);

        mProgressbar = new TransparentProgressDialog(DetailAnnouncementActivity.this, R.drawable.spinner_loading_imag);

        mAttachedFiles = findViewById(R.id.listview_announcements_files);
        mAttachedImagesVideos = findViewById(R.id.listview_announcements_images_videos);
        mDescriptionText.getSettings().setJavaScriptEnabled(true);
        mDescriptionText.getSettings().setDefaultFontSize(16);
        mDescriptionText.setHorizontalScrollBarEnabled(false);
        mDescriptionText.setVerticalScrollBarEnabled(false);
        // Every link tapped in the description is handed to an external app via ACTION_VIEW;
        // returning true stops the web view from navigating itself, even when no app resolves or
        // the launch throws.
        mDescriptionText.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                return true;
            }
        });

        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The client receives the normal layout, the video container, a loading view and the web
        // view; onProgressChanged is overridden with an empty body, so progress updates do nothing
        // here.
        webChromeClient = new VideoEnabledWebChromeClient(mMainLL, videoLayout, loadingView, mDescriptionText) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen sets FULLSCREEN and KEEP_SCREEN_ON and dims the system bars;
                // leaving clears both flags with AND-NOT and restores normal system UI visibility.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        mDescriptionText.setWebChromeClient(webChromeClient);
    }

    private void getAnnouncementsDetails() {
        ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The task runs only when an active network is both available and connected; otherwise a
        // toast is shown and the layout stays hidden.
        if (check.getActiveNetworkInfo() != null && check.getActiveNetworkInfo().isAvailable() && check.getActiveNetworkInfo().isConnected()) {
            new GetAnnouncementsDetails().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The soapObject field carries the reply from doInBackground to onPostExecute; the String
     * result is always null and unused.
     */
    public class GetAnnouncementsDetails extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric id makes parseInt throw, which is caught here, leaving soapObject
                // null so onPostExecute shows the alert.
                soapObject = SoapObjectProvider.GetAnnouncementsDetails(getApplicationContext(), Integer.parseInt(announcementId), Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // This is guarded because onPause may already have dismissed the dialog.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {

                    // The reply property holds JSON text with an "AnnouncementMessage" string and
                    // an "attachments" array; if the property is absent, the alert is shown.
                    if (soapObject.getProperty("Get_AnnouncementMessageByIDResult") != null) {

                        String mResultHomeWorkDetail = soapObject.getProperty("Get_AnnouncementMessageByIDResult").toString();
                        pdfPathsList.clear();
                        JSONObject objDetailFinal = new JSONObject(mResultHomeWorkDetail);
                        description = objDetailFinal.getString("AnnouncementMessage");
                        mHeadingText.setText(Html.fromHtml(heading));
                        try {
                            // The UTF-8 bytes are base64-encoded so that loadData with "base64"
                            // passes characters such as '#', '%' and non-ASCII text through
                            // unchanged.
                            String data = Base64.encodeToString(description.getBytes("UTF-8"), Base64.DEFAULT);
                            mDescriptionText.loadData(data, "text/html; charset=utf-8", "base64");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        mMessageDate.setText(Html.fromHtml(date));

                        // A missing "attachments" key throws a JSONException, which leads to the
                        // alert; the heading, body and date are already set but stay hidden.
                        JSONArray mAttchmentsJarray = objDetailFinal.getJSONArray("attachments");

                        ArrayList<FilePathModelClass> listFiles = new ArrayList<>(), listImages = new ArrayList<>();

                        for (int i = 0; i < mAttchmentsJarray.length(); i++) {

                            JSONObject AttachJobj1 = mAttchmentsJarray.getJSONObject(i);
                            // FilePath is required and throws if absent; FileName is optional and
                            // defaults to "".
                            String filePath = AttachJobj1.getString("FilePath");
                            pdfPathsList.add(filePath);
                            String displayFileName = "";
                            if (AttachJobj1.has("FileName")) {
                                displayFileName = AttachJobj1.getString("FileName");
                            }
                            // For example, "Uploads\My File.mp4" becomes "Uploads/My%20File.mp4"
                            // and fileName becomes "My%20File.mp4"; with no slash, lastIndexOf
                            // gives -1, so the whole path is kept.
                            filePath = filePath.replace("\\", "/").replace(" ", "%20");
                            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                            FilePathModelClass mFilePathModel = new FilePathModelClass();
                            mFilePathModel.setFileName(fileName);
                            mFilePathModel.setFilePath(filePath);
                            mFilePathModel.setDisplayFileName(displayFileName);
                            String fileExtension = new Filename(filePath, '/', '.').extension();
                            // The comparison ignores case, so "Mp4" and "JPG" match; the listed
                            // video and image extensions go to the media list and anything else
                            // goes to the files list.
                            if (fileExtension.equalsIgnoreCase("AVI") || fileExtension.equalsIgnoreCase("MP4") || fileExtension.equalsIgnoreCase("M4P") || fileExtension.equalsIgnoreCase("M4V") || fileExtension.equalsIgnoreCase("WMV") || fileExtension.equalsIgnoreCase("MOV") || fileExtension.equalsIgnoreCase("WEBM") || fileExtension.equalsIgnoreCase("MPG") || fileExtension.equalsIgnoreCase("MP2") || fileExtension.equalsIgnoreCase("MPEG") || fileExtension.equalsIgnoreCase("MPE") || fileExtension.equalsIgnoreCase("MPV") || fileExtension.equalsIgnoreCase("OGG") || fileExtension.equalsIgnoreCase("FLV") || fileExtension.equalsIgnoreCase("MKV")
                                    || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg") ||
                                    fileExtension.equalsIgnoreCase("heic") ||
                                    fileExtension.equalsIgnoreCase("heif")) {
                                listImages.add(mFilePathModel);
                            } else {

                                listFiles.add(mFilePathModel);

                            }
                        }

                        // Both lists get their own adapter with the same "Announcements" label; an
                        // empty list simply yields an empty adapter.
                        DetailAdapter mDetailAdapterFiles = new DetailAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, listFiles, "Announcements");
                        mAttachedFiles.setAdapter(mDetailAdapterFiles);
                        DetailAdapter mDetailAdapterImages = new DetailAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, listImages, "Announcements");
                        mAttachedImagesVideos.setAdapter(mDetailAdapterImages);

                        mMainLL.setVisibility(View.VISIBLE);

                    } else {
                        // The reply arrived but lacks the result property.
                        Utility.showAlertDialog(myActivity);
                    }
                } else {
                    // The call failed or threw, so there is no reply.
                    Utility.showAlertDialog(myActivity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utility.showAlertDialog(myActivity);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here: result code 565 with an empty intent, finish,
        // then a slide animation; other keys return false without reaching super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent returnIntent = new Intent();
            setResult(565, returnIntent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_main, menu);
        return true;
    }

    /**
     * Uses reflection on a menu whose class is named MenuBuilder to call
     * setOptionalIconsVisible(true), so overflow items show their icons; a missing method is
     * ignored, and any other reflection failure is rethrown as a RuntimeException.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                // Show icons in the overflow menu
                try {
                    Method m = menu.getClass()
                            .getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Builds a plain-text share made of the heading, date, description and attachment paths, each
     * passed through Html.fromHtml to turn markup into text, followed by a store link built from a
     * string resource plus this package name; exceptions are swallowed and the method always
     * returns true.
     */
    public boolean share(MenuItem item) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            StringBuffer mStringBuffer = new StringBuffer();
            // Each raw path is followed by two <br /> tags, which fromHtml turns into line breaks
            // between entries.
            for (int k = 0; k < pdfPathsList.size(); k++) {
                mStringBuffer.append(pdfPathsList.get(k));
                mStringBuffer.append("<br />");
                mStringBuffer.append("<br />");
            }

            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n Using Sampleboard : Sample Schools Parent Portal Mobile App \n" + Html.fromHtml(heading)
                    + "\n" + Html.fromHtml(date) + "\n"
                    + Html.fromHtml(description) + "\n" + Html.fromHtml(mStringBuffer.toString()) + "\n" + " App available at " + "\n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Using Sampleboard : Sample Schools Parent Portal Mobile App");
            startActivity(Intent.createChooser(sendIntent, "Share via.."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the dialog from staying attached once the activity leaves the
        // foreground; the task itself keeps running.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up button goes through onBackPressed, unlike the hardware key, which
            // onKeyDown handles.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // When the chrome client reports that it handled the press, nothing else happens;
        // otherwise the web view steps back through its own history before the default finish.
        if (!webChromeClient.onBackPressed()) {
            if (mDescriptionText.canGoBack()) {
                mDescriptionText.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }
}
