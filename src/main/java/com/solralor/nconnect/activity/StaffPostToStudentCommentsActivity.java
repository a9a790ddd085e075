/*
 * Shows one staff-posted conversation topic with its description, attachments and comment thread,
 * and lets the user post a comment, optionally with one attached file. Each onResume runs
 * GetSchoolConversationTopicsViewResult. It fetches the topic over SOAP on a background thread,
 * parses the JSON result with Gson, keeps the first entry in mainModel and renders it through
 * updateUI. A post goes through saveSchoolConversationComment as a Retrofit multipart call that
 * carries the shared filePart. filePart is set when a file arrives through onFileCaptured or
 * onActivityResult. On HTTP 200 the call clears filePart, sets isComment and reloads, so the
 * refreshed view scrolls to the newest comment. A topic must have been loaded into mainModel
 * before a comment is sent, because its IDs go into the request.
 */
package com.solralor.nconnect.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DetailAdapter;
import com.solralor.nconnect.adapter.StudentCommentsListAdapter;
import com.solralor.nconnect.fragment.FileUploadFragmentDialog;
import com.solralor.nconnect.interfaces.OnImageCapturedInterface;
import com.solralor.nconnect.model.Commdatum;
import com.solralor.nconnect.model.DetailedConversionModel;
import com.solralor.nconnect.model.Doc;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.ExpandedListViewCustom;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.solralor.nconnect.utils.SmartTextView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the send and attach buttons. It is also the
 * OnImageCapturedInterface callback handed to FileUploadFragmentDialog, so picked files come back
 * through onFileCaptured.
 */
public class StaffPostToStudentCommentsActivity extends AppCompatActivity implements View.OnClickListener,
        OnImageCapturedInterface {
    /**
     * Read from the "topic_id" extra, with 0 when the extra is absent, and passed to both SOAP
     * calls.
     */
    private int topicId;
    /**
     * Read from the "group_id" extra and used only by the notification-settings request.
     */
    private int groupId;
    private int academicYearId;
    private TextView mTopicTv, mCommentsCountTv;
    private SmartTextView mDescTv;
    private LinearLayout mCommentsListLl;
    private EditText mCommentEt, messageEt;
    private ImageView mAttachmentsIv, mDialogAttachmentIv;
    private ImageButton mSendIb;
    private ScrollView mScrollView;
    private TransparentProgressDialog mProgressbar;
    private String mUserId;
    private String mOrgId;
    /**
     * Kept as a String and parsed to int inside the background tasks. A null or non-numeric value
     * makes that parse throw there, which leaves soapObject null.
     */
    private String mStudentEnrollmentID;
    private ConnectivityManager conMgr;
    private Dialog mAttachmentDialog;
    /**
     * Path of the most recently picked file. It starts empty and is replaced on each pick.
     */
    private String filePath = "";
    private Switch notiSwitch;
    /**
     * Last topic parsed from the server. It stays null until the first successful load.
     */
    private DetailedConversionModel mainModel;
    /**
     * Multipart attachment sent with the next comment, where null means no file. It is reset when
     * the attach button is tapped and after a post succeeds.
     */
    MultipartBody.Part filePart = null;
    private ApiInterface apiService;
    /**
     * Set only after a successful post, so that the next updateUI scrolls to the bottom once and
     * then clears it.
     */
    private boolean isComment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_to_student_comments);
        // This is the reference given to FileUploadFragmentDialog, so it must be assigned before
        // any attach click can happen.
        onImageCaptured = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Temporary title. setUpIds replaces it with the "GroupName" extra.
        setTitle("Staff Post");
        setUpIds();
    }

    /**
     * Reads the intent extras and saved session values, binds the views and builds the reusable
     * attachment dialog. It runs once from onCreate, before onResume starts the first load.
     */
    private void setUpIds() {

        Intent intent = getIntent();
        topicId = intent.getIntExtra("topic_id", 0);
        groupId = intent.getIntExtra("group_id", 0);
        String title = intent.getStringExtra("GroupName");
        setTitle(title);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        // The Retrofit base URL comes from the "DatabaseURL" preference, with a fixed fallback
        // when the key is missing.
        apiService = ApiClient.getClient1(preferences.getString("DatabaseURL",
                        "https://school.example"))
                .create(ApiInterface.class);
        mUserId = preferences.getString("UseridKey", "0");
        // When the key is absent the fallback is the field's current value, which is still null
        // here. The same applies to mOrgId on the next line. A null value surfaces later as a
        // failed parse in the background task.
        mStudentEnrollmentID = preferences.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = preferences.getString("orgnizationIdKey", mOrgId);
        // The stored value must be a decimal integer string. The default "0" gives 0.
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mScrollView = findViewById(R.id.scroll_view);
        mTopicTv = findViewById(R.id.txv_topic);
        mDescTv = findViewById(R.id.txv_desc);
        mCommentsCountTv = findViewById(R.id.txv_comments_count);
        mCommentsListLl = findViewById(R.id.lst_comments);
        notiSwitch = findViewById(R.id.switch_notification);
        mCommentEt = findViewById(R.id.edt_comment);
        mAttachmentsIv = findViewById(R.id.img_attachment);
        mAttachmentsIv.setOnClickListener(this);
        mSendIb = findViewById(R.id.img_send);
        mSendIb.setOnClickListener(this);
        // The switch is hidden, but its listener still exists and can still be triggered from
        // code.
        notiSwitch.setVisibility(View.GONE);

        // The listener also fires when updateUI calls setChecked with a value that differs from
        // the current state. Loading a topic whose notifications are enabled therefore sends a
        // save request with 1.
        notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveSchoolConversationNotificationSettings(isChecked);

            }


        });

        // Built once here and reused for every attachment. getFileNameByPath fills it and shows
        // it.
        createAttachmentDialog();
    }


    /**
     * Builds the attachment preview dialog with an image, a message box and its own send button.
     * It is only configured here and shown later by getFileNameByPath.
     */
    private void createAttachmentDialog() {
        mAttachmentDialog = new Dialog(this, android.R.style.Theme_Dialog);
        mAttachmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mAttachmentDialog.getWindow().setGravity(Gravity.CENTER);
        // Android requires requestWindowFeature to be called before setContentView. Otherwise it
        // throws.
        mAttachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAttachmentDialog.setContentView(R.layout.dialog_chat_attachement);
        mDialogAttachmentIv = mAttachmentDialog.findViewById(R.id.img_attached);
        mDialogAttachmentIv.setImageBitmap(null);
        messageEt = mAttachmentDialog.findViewById(R.id.edt_message);

        // The dialog's send button checks the trimmed message and sends the trimmed text. The main
        // send button sends the untrimmed text.
        ImageButton mDialogSendIb = (ImageButton) mAttachmentDialog.findViewById(R.id.imgb_send);
        mDialogSendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = messageEt.getText().toString().trim();
                if (str.length() > 0) {
                    if (Utility.hasNetworkConnection(getApplicationContext())) {
                        Constants.hideKeyboard(StaffPostToStudentCommentsActivity.this);


                        // The main box is cleared because getFileNameByPath copied its text into
                        // messageEt. Without this, the same text would still be waiting there
                        // after sending.
                        mCommentEt.setText("");
                        // saveSchoolConversationComment dismisses this dialog itself and sends
                        // whatever filePart currently holds.
                        saveSchoolConversationComment(str);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. The super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Dispatches by view id to either posting a plain comment or opening the file picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_send:

                // Whitespace-only input counts as empty, but the text actually sent is untrimmed.
                // For example, "  hi " is sent as "  hi ".
                if (mCommentEt.getText().toString().trim().length() > 0) {
                    String str = mCommentEt.getText().toString();
                    // Clear message box, hide keyboard
                    mCommentEt.setText("");
                    Constants.hideKeyboard(StaffPostToStudentCommentsActivity.this);
                    // This is the same three-part connectivity test used by
                    // getSchoolConversationTopicsView and
                    // saveSchoolConversationNotificationSettings.
                    conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        // If a picked file's dialog was closed without sending, filePart still
                        // holds that file, and it goes out with this comment.
                        saveSchoolConversationComment(str);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.img_attachment:
                // Dropped first so that a cancelled pick cannot resend an older attachment.
                filePart = null;
                /*--> Open Attachment Dialog*/
                ArrayList<String> imageList = new ArrayList<>();
                // Picked paths come back through onFileCaptured on the onImageCaptured reference.
                FileUploadFragmentDialog dialog = new FileUploadFragmentDialog(imageList, false, onImageCaptured);
                dialog.show(getSupportFragmentManager(), dialog.getTag());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            if (data != null) {
                ArrayList<String> attachments = data.getStringArrayListExtra("FilePaths");
                if (attachments.size() > 0)
                    filePath = attachments.get(0);
                if (filePath != null && filePath.length() > 0)
                    getFileNameByPath();
            }
        }

    }

    /**
     * Callback passed to FileUploadFragmentDialog. It is assigned to this activity in onCreate.
     */
    private OnImageCapturedInterface onImageCaptured;


    @Override
    public void onFileCaptured(ArrayList<String> imageList) {
        if (imageList != null && imageList.size() > 0) {
            filePath = imageList.get(0);
            if (filePath != null && filePath.length() > 0)
                getFileNameByPath();
        }
    }

    /**
     * Turns filePath into the pending multipart part, picks a preview by extension and opens the
     * attachment dialog. Any text already typed is carried into the dialog.
     */
    private void getFileNameByPath() {

        File file = new File(filePath);
        filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
        Filename filename = new Filename(filePath, '/', '.');
        filename.filename();
        String str_FileExtension = filename.extension();

        // Clears the previous bitmap so that an icon set as the background is not hidden behind an
        // old preview image.
        mDialogAttachmentIv.setImageBitmap(null);
        // Extension matching ignores case, so "PDF" and "pdf" both get the PDF icon.
        if (str_FileExtension.equalsIgnoreCase("pdf")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.pdf_icon);
        } else if (str_FileExtension.equalsIgnoreCase("xls") || str_FileExtension.equalsIgnoreCase("xlsx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.excel_icon);
        } else if (str_FileExtension.equalsIgnoreCase("doc") || str_FileExtension.equalsIgnoreCase("docx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.doc_icon);
        } else if (str_FileExtension.equalsIgnoreCase("ppt") || str_FileExtension.equalsIgnoreCase("pptx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.ppt_icon);
        } else {
            // Every other extension is treated as an image. getBitmap returns null when the file
            // cannot be read or decoded.
            Bitmap bitmap = getBitmap(filePath);

            Glide.with(this)
                    .load(bitmap)
                    .into(mDialogAttachmentIv);
        }

        // The dialog is only shown when it is not already up. That way a second pick while it is
        // open only updates the preview and the pending part.
        try {
            if (mAttachmentDialog != null) {
                if (!mAttachmentDialog.isShowing()) {

                    // For example, if "hello" is typed in the main box, the dialog opens with
                    // "hello" and the cursor after the last letter.
                    if (mCommentEt.getText().toString().trim().length() > 0) {
                        messageEt.setText("" + mCommentEt.getText().toString());
                        messageEt.setSelection(messageEt.getText().length());
                    } else {
                        messageEt.setText("");
                    }
                    mAttachmentDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file at full resolution with 4 bytes per pixel. A 4000 by 3000 photo therefore
     * needs 48,000,000 bytes. It returns null on any exception, and also when BitmapFactory cannot
     * decode the data.
     */
    public Bitmap getBitmap(String path) {
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream in = new FileInputStream(f)) {
                Bitmap b = BitmapFactory.decodeStream(in, null, options);
                return b;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSchoolConversationTopicsView();
    }

    /**
     * Checks connectivity and starts the background load. With no connection it only shows a toast
     * and leaves the current view as it is.
     */
    private void getSchoolConversationTopicsView() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolConversationTopicsViewResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Fills the header, description, attachment lists and comment rows from the model, and does
     * nothing for null. It is called on the main thread from onPostExecute.
     */
    private void updateUI(final DetailedConversionModel model) {

        if (model != null) {
            ImageView userImageIV = (ImageView) findViewById(R.id.img);
            TextView nameTv = findViewById(R.id.txv_Name);

            TextView classTv = findViewById(R.id.txv_class);
            TextView dateTimeTv = findViewById(R.id.txv_date_time);
            notiSwitch.setChecked(model.isNotificationEnabled());
            nameTv.setText(model.getName());
            classTv.setText(model.getUserDetails());
            dateTimeTv.setText(model.getCreatedDate());
            // A missing or empty photo URL loads the placeholder through the same round 40 by 40
            // transformation, so both cases look the same size.
            if (model.getPhoto() != null && model.getPhoto().length() > 0) {
                Picasso.get().load(model.getPhoto())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(userImageIV);
            } else {
                Picasso.get().load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(userImageIV);
            }

            mTopicTv.setText(model.getSchoolConversationTopicName());

            mDescTv.setSmartText(model.getTopicDescription());
            mDescTv.setDetectMentions(false);
            mDescTv.setDetectHashTags(false);
            // The count comes from the server field, not from the size of the comment list. For
            // example, 3 shows "3 Comments".
            mCommentsCountTv.setText(model.getNoOfComments() + " Comments");
            // The listener is replaced on every reload and captures the newest model. The dialog
            // opens only when the count is above zero.
            mCommentsCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.getNoOfComments() > 0)
                        showConversationCommentStudentDialog(model.getCommdata());
                }
            });

            addMainAttachmentsToUI(model.getDocs());

            addCommentsToUI(model.getCommdata());

            // The scroll is posted to the view's queue so it runs after the freshly added rows are
            // laid out. Scrolling immediately would stop short of the new comment.
            if (isComment) {
                try {
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared so that later reloads, such as from onResume, do not jump to the bottom
                // again.
                isComment = false;
            }
        }

    }

    /**
     * Splits the topic's documents into two lists by extension and gives each list view a new
     * DetailAdapter. The lists are rebuilt from scratch on every call.
     */
    private void addMainAttachmentsToUI(List<Doc> docs) {
        ExpandedListViewCustom docsLV = (ExpandedListViewCustom) findViewById(R.id.listview_files);
        ExpandedListViewCustom videosLV = (ExpandedListViewCustom) findViewById(R.id.listview__videos);
        ArrayList<FilePathModelClass> fileList = new ArrayList<>();
        fileList.clear();
        ArrayList<FilePathModelClass> videoList = new ArrayList<>();
        videoList.clear();
        for (Doc item : docs) {
            String filePath = item.getFilePath();
            if (filePath == null) continue;
            filePath = filePath.trim();
            // Paths are normalised before use. For example, "Docs\My File.pdf" becomes
            // "Docs/My%20File.pdf", and the name after the last slash becomes "My%20File.pdf".
            filePath = filePath.replace("\\", "/");
            filePath = filePath.replace(" ", "%20");
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

            FilePathModelClass fpmc = new FilePathModelClass();
            fpmc.setFileName(fileName);
            fpmc.setFilePath(filePath);
            fpmc.setDisplayFileName(item.getFileName());
            // The extension is taken from the path exactly as received, not from the normalised
            // one.
            Filename filename = new Filename(item.getFilePath(), '/', '.');

            String str_FileExtension = filename.extension();
            // Videos and images go to the media list, everything else to the files list
            if (str_FileExtension.equalsIgnoreCase("AVI") ||
                    str_FileExtension.equalsIgnoreCase("MP4") ||
                    str_FileExtension.equalsIgnoreCase("M4P") ||
                    str_FileExtension.equalsIgnoreCase("M4V") ||
                    str_FileExtension.equalsIgnoreCase("WMV") ||
                    str_FileExtension.equalsIgnoreCase("MOV") ||
                    str_FileExtension.equalsIgnoreCase("WEBM") ||
                    str_FileExtension.equalsIgnoreCase("MPG") ||
                    str_FileExtension.equalsIgnoreCase("MP2") ||
                    str_FileExtension.equalsIgnoreCase("MPEG") ||
                    str_FileExtension.equalsIgnoreCase("MPE") ||
                    str_FileExtension.equalsIgnoreCase("MPV") ||
                    str_FileExtension.equalsIgnoreCase("OGG") ||
                    str_FileExtension.equalsIgnoreCase("FLV") ||
                    str_FileExtension.equalsIgnoreCase("MKV") ||
                    str_FileExtension.equalsIgnoreCase("png") ||
                    str_FileExtension.equalsIgnoreCase("jpg") ||
                    str_FileExtension.equalsIgnoreCase("jpeg") ||
                    str_FileExtension.equalsIgnoreCase("heic") ||
                    str_FileExtension.equalsIgnoreCase("heif")) {
                videoList.add(fpmc);
            } else {
                fileList.add(fpmc);
            }

        }
        // Both lists always get an adapter, so an empty category shows an empty list instead of
        // stale rows from an earlier load.
        DetailAdapter adapter = new DetailAdapter(getApplicationContext(), this, fileList, "Announcements");
        docsLV.setAdapter(adapter);
        adapter = new DetailAdapter(getApplicationContext(), this, videoList, "Announcements");
        videosLV.setAdapter(adapter);

    }

    /**
     * Wraps each field as a text/plain part and posts them with filePart as a single multipart
     * request. createdBy stays 0 when no topic is loaded.
     */
    private void saveSchoolConversationComment(String comment) {
        int createdBy = 0;
        try {
            if (mainModel != null)
                createdBy = mainModel.getCreatedBy();
            // The dialog is dismissed before the request, whichever send button started it.
            if (mAttachmentDialog != null)
                if (mAttachmentDialog.isShowing())
                    mAttachmentDialog.dismiss();

            // The topic ID comes from the loaded model, not from the "topic_id" extra. mainModel
            // must therefore be set before this runs.
            RequestBody topicId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mainModel.getSchoolConversationTopicID()));
            RequestBody commentRB = RequestBody.create(MediaType.parse("text/plain"), comment);
            RequestBody userIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mUserId));
            RequestBody createdByRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(createdBy));
            RequestBody orgIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mOrgId));
            RequestBody enrollmentIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(
                    mStudentEnrollmentID));
            RequestBody tokenIdRB = RequestBody.create(MediaType.parse("text/plain"),
                    "API_TOKEN_PLACEHOLDER");


            // The progress dialog is shown before enqueue. Every callback path below, and the
            // outer catch, hides it again.
            if (mProgressbar != null)
                mProgressbar.show();
            // filePart is null when no file is attached.
            Call<String> backCall = apiService.saveSchoolConversationCommentToStaff(
                    filePart,
                    userIdRB,
                    createdByRB,
                    orgIdRB,
                    topicId,
                    enrollmentIdRB,
                    commentRB,

                    tokenIdRB);
            // On Android, Retrofit delivers these callbacks on the main thread, so the view and
            // toast calls inside them run on the UI thread.
            backCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mProgressbar != null)
                        if (mProgressbar.isShowing())
                            mProgressbar.dismiss();
                    try {
                        int resultCode = response.code();
                        // Only 200 counts as success. Any other code, such as 500, shows the
                        // server's status message, and filePart is kept, so a retry sends the same
                        // attachment.
                        if (resultCode == 200) {

                            mCommentEt.setText("");
                            filePart = null;
                            // Setting isComment before the reload makes the refreshed updateUI
                            // scroll down to the new comment.
                            isComment = true;
                            getSchoolConversationTopicsView();
                        } else {
                            Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (mProgressbar != null)
                        if (mProgressbar.isShowing())
                            mProgressbar.dismiss();
                    Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgressbar != null)
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Checks connectivity and then starts the settings task with the switch state. With no
     * connection it shows a toast, and the switch keeps its new position.
     */
    private void saveSchoolConversationNotificationSettings(boolean val) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolConversationNotificationSettings(val).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Clears the container and inflates one row per comment, in list order. Each row can show at
     * most one attachment, taken from the comment's single path.
     */
    private void addCommentsToUI(List<Commdatum> commentLst) {
        mCommentsListLl.removeAllViews();
        for (Commdatum item : commentLst) {
            // Inflated without a parent, so the layout parameters on the XML root are not applied
            // when the row is added.
            View rowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_staff_post_to_student_comment, null);
            ImageView imageUserImageIV = (ImageView) rowView.findViewById(R.id.img);
            if (item.getPhotoUpload() != null && item.getPhotoUpload().length() > 0) {
                Picasso.get().load(item.getPhotoUpload())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(imageUserImageIV);
            } else {
                Picasso.get().load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(imageUserImageIV);
            }

            TextView nameTv = rowView.findViewById(R.id.txv_Name);
            nameTv.setText(item.getStudentName());
            TextView dateTimeTv = rowView.findViewById(R.id.txv_date_time);
            dateTimeTv.setText(item.getCommentCreatedDate());
            TextView classTv = rowView.findViewById(R.id.txv_student_code);
            // Class and section are joined with two spaces. For example, "10" and "A" become "10
            // A".
            classTv.setText(item.getClassName() + "  " + item.getSection());

            SmartTextView commendTv = rowView.findViewById(R.id.txv_desc);
            commendTv.setSmartText(item.getComments());
            commendTv.setDetectMentions(false);
            commendTv.setDetectHashTags(false);
            ExpandedListViewCustom docsLV = (ExpandedListViewCustom) rowView.findViewById(R.id.listview_files);
            ExpandedListViewCustom videosLV = (ExpandedListViewCustom) rowView.findViewById(R.id.listview__videos);
            ArrayList<FilePathModelClass> fileList = new ArrayList<>();
            fileList.clear();
            ArrayList<FilePathModelClass> videoList = new ArrayList<>();
            videoList.clear();

            String filePath = item.getFilePath();
            filePath = filePath != null ? filePath.trim() : "";
            // Uses the same normalisation as the topic documents: backslashes become slashes and
            // spaces become %20.
            filePath = filePath.replace("\\", "/");
            filePath = filePath.replace(" ", "%20");
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            // An empty name or the literal text "null" means the comment has no file. In that case
            // both list views in the row get no adapter.
            if (fileName != null && !fileName.equalsIgnoreCase("null") && fileName.length() > 0) {
                FilePathModelClass fpmc = new FilePathModelClass();
                fpmc.setFileName(fileName);
                fpmc.setFilePath(filePath);
                fpmc.setDisplayFileName(item.getFileName());
                Filename filename = new Filename(item.getFilePath(), '/', '.');

                String str_FileExtension = filename.extension();
                if (str_FileExtension.equalsIgnoreCase("AVI") ||
                        str_FileExtension.equalsIgnoreCase("MP4") ||
                        str_FileExtension.equalsIgnoreCase("M4P") ||
                        str_FileExtension.equalsIgnoreCase("M4V") ||
                        str_FileExtension.equalsIgnoreCase("WMV") ||
                        str_FileExtension.equalsIgnoreCase("MOV") ||
                        str_FileExtension.equalsIgnoreCase("WEBM") ||
                        str_FileExtension.equalsIgnoreCase("MPG") ||
                        str_FileExtension.equalsIgnoreCase("MP2") ||
                        str_FileExtension.equalsIgnoreCase("MPEG") ||
                        str_FileExtension.equalsIgnoreCase("MPE") ||
                        str_FileExtension.equalsIgnoreCase("MPV") ||
                        str_FileExtension.equalsIgnoreCase("OGG") ||
                        str_FileExtension.equalsIgnoreCase("FLV") ||
                        str_FileExtension.equalsIgnoreCase("MKV") ||
                        str_FileExtension.equalsIgnoreCase("png") ||
                        str_FileExtension.equalsIgnoreCase("jpg") ||
                        str_FileExtension.equalsIgnoreCase("jpeg") ||
                        str_FileExtension.equalsIgnoreCase("heic") ||
                        str_FileExtension.equalsIgnoreCase("heif")) {
                    videoList.add(fpmc);
                } else {
                    fileList.add(fpmc);
                }
                // Adapters are created only for rows with an attachment. One of the two lists
                // receives the file, and the other stays empty.
                DetailAdapter adapter = new DetailAdapter(getApplicationContext(), this, fileList, "Announcements");
                docsLV.setAdapter(adapter);
                adapter = new DetailAdapter(getApplicationContext(), this, videoList, "Announcements");
                videosLV.setAdapter(adapter);
            }
            mCommentsListLl.addView(rowView);
        }
    }

    /**
     * Builds a new dialog on every tap that lists the comments through StudentCommentsListAdapter.
     * It is shown once and is not kept afterwards.
     */
    private void showConversationCommentStudentDialog(List<Commdatum> commentList) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.comment_list_dialog, null);
        TextView TitleTv = dialogView.findViewById(R.id.txv_title);
        TitleTv.setText("Comments");

        ListView commentsLV = dialogView.findViewById(R.id.lst_list);
        StudentCommentsListAdapter adapter = new StudentCommentsListAdapter(getApplicationContext(), commentList);
        commentsLV.setAdapter(adapter);

        dialog.setContentView(dialogView);
        // Failures from show() are logged instead of ending the activity.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        if (mProgressbar != null)
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
        super.onStop();
    }


    /**
     * Loads the topic off the main thread. It is an inner class so it can read the activity's IDs
     * and call updateUI. The result is passed through the soapObject field, not through the return
     * value.
     */
    public class GetSchoolConversationTopicsViewResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The isShowing check avoids a second show when another request's progress dialog is
            // already up.
            if (mProgressbar != null)
                if (!mProgressbar.isShowing())
                    mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The enrollment and organisation IDs are parsed here inside the try. A null or
                // non-numeric value is caught, leaves soapObject null, and leads to the alert
                // dialog in onPostExecute.
                soapObject = SoapObjectProvider.getSchoolConversationStaffTopicsView(getApplicationContext(),
                        Integer.parseInt(mStudentEnrollmentID),
                        academicYearId,
                        Integer.parseInt(mOrgId),
                        topicId);
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Always returns null, because onPostExecute reads soapObject instead of this value.
            return null;

        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null)
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    try {

                        // The property name must match the server's result field exactly. Any
                        // other shape ends in the error toast.
                        if (soapObject.getProperty("GET_SchoolConversationStaffTopics_ViewResult") != null) {
                            String response = soapObject.getProperty("GET_SchoolConversationStaffTopics_ViewResult")
                                    .toString();
                            if (response != null) {

                                ArrayList<DetailedConversionModel> list = new ArrayList<>();
                                Gson gson = new Gson();
                                Type collectionType = new TypeToken<ArrayList<DetailedConversionModel>>() {
                                }.getType();
                                // A response of "[]" gives an empty list, and the screen is left
                                // unchanged. Malformed JSON throws, and the inner catch turns that
                                // into a toast and closes the screen.
                                list = (ArrayList<DetailedConversionModel>) gson.fromJson(response, collectionType);
                                if (list.size() > 0) {
                                    // Only the first topic in the array is used.
                                    mainModel = list.get(0);
                                    updateUI(mainModel);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // Any parsing or rendering error closes the screen after the toast.
                        finish();
                    }
                } else {
                    // A null soapObject means the call failed or threw before returning a
                    // response.
                    Constants.showAlertDialog(StaffPostToStudentCommentsActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Saves the notification choice for this enrollment, academic year, group and topic on a
     * background thread, with the same progress and error handling as the view loader.
     */
    public class SaveSchoolConversationNotificationSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        /**
         * Captured at construction, so later toggles do not change a request that is already
         * running.
         */
        boolean  isChecked;

        public SaveSchoolConversationNotificationSettings(boolean  val) {
            this.isChecked  = val;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null)
                if (!mProgressbar.isShowing())
                    mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                soapObject = SoapObjectProvider.SaveSchoolConversationNotificationSettings(getApplicationContext(),
                        Integer.parseInt(mStudentEnrollmentID),
                        academicYearId,
                        groupId,
                        topicId,
                        isChecked?1:0);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null)
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    try {

                        // Only the presence of this property decides between staying silent and
                        // showing the error toast.
                        if (soapObject.getProperty("SAVE_SchoolConversationNotificationSettingsResult") != null) {
                            soapObject.getProperty("SAVE_SchoolConversationNotificationSettingsResult")
                                    .toString();

                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // As in the view loader, an error while reading the response closes the
                        // screen.
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(StaffPostToStudentCommentsActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
