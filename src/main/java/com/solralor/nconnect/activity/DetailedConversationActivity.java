/*
 * Shows one school conversation topic with its author, description, attachments, like count and
 * comments, and lets the student like the topic, like single comments, post a comment with an
 * optional file, and switch notifications for the topic. Each onResume runs a SOAP request on an
 * AsyncTask; Gson parses the reply into DetailedConversionModel, which is kept in mainModel and
 * drawn by updateUI. Liking the topic changes mainModel and the views in place, while liking a
 * comment or posting one reloads the whole topic. Comments go out through Retrofit as a multipart
 * request, and filePart is shared state between the attachment picker, the attachment dialog and
 * the send. One progress dialog is shown and dismissed by every request.
 */
package com.solralor.nconnect.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.solralor.nconnect.adapter.StudentLikesListAdapter;
import com.solralor.nconnect.fragment.FileUploadFragmentDialog;
import com.solralor.nconnect.interfaces.OnImageCapturedInterface;
import com.solralor.nconnect.model.Commdatum;
import com.solralor.nconnect.model.ConversationLikesStudentModel;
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
 * Serves as the click listener for the like label, the send button and the attachment icon. It
 * also receives picked file paths from FileUploadFragmentDialog through OnImageCapturedInterface.
 */
public class DetailedConversationActivity extends AppCompatActivity implements View.OnClickListener, OnImageCapturedInterface {
    /**
     * These IDs are kept as the strings read from SharedPreferences and parsed to int inside each
     * background task. A value that does not parse makes that task's SOAP call throw, and it then
     * ends in the alert branch.
     */
    private String mUserId, mStudentEnrollmentID, mOrgId;
    /**
     * topicId and groupId come from intent extras and default to 0. academicYearId is parsed once
     * in setUpIds.
     */
    private int academicYearId, groupId, topicId;
    private Switch notiSwitch;
    private TextView mTopicTv, mLikesCountTv, mCommentsCountTv, mLikeTv;
    private SmartTextView mDescTv;
    private LinearLayout mCommentsListLl;
    private EditText mCommentEt;
    /**
     * Set only when a topics-view load returns a non-empty list. The topic-like task reads and
     * changes it, and comment posting reads the topic ID from it.
     */
    private DetailedConversionModel mainModel;
    private ImageView mAttachmentsIv;
    private ImageButton mSendIb;
    /**
     * A single progress dialog is shared by every request. Each onPreExecute shows it only if it
     * is hidden, and each result handler dismisses it, so with two requests running at once the
     * first to finish hides it for both.
     */
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * Built once in setUpIds and reused for every attachment. Its views are looked up once and
     * kept in the two fields below.
     */
    Dialog mAttachmentDialog;
    ImageView mDialogAttachmentIv;
    EditText messageEt;
    /**
     * Holds the first path from the latest pick and keeps that value until a later pick replaces
     * it.
     */
    private String filePath = "";
    ApiInterface apiService;
    /**
     * The pending attachment for the next comment, where null means none. getFileNameByPath sets
     * it. Cancelling the dialog, tapping the attachment icon and a successful post each clear it.
     */
    MultipartBody.Part filePart = null;
    /**
     * Points at this activity and is passed to FileUploadFragmentDialog so picked paths come back
     * through onFileCaptured.
     */
    private OnImageCapturedInterface onImageCaptured;
    private ScrollView mScrollView;

    /**
     * Set to true after a comment posts, and read and reset by the next updateUI so that only that
     * refresh scrolls to the bottom.
     */
    boolean isComment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_conversation);
        // Assigned here, before any click can open the picker, because the attachment click hands
        // this reference to the dialog.
        onImageCaptured = DetailedConversationActivity.this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Comments");

        // Only views and listeners are set up here. The data itself is loaded in onResume, so it
        // is fetched on first display and again each time the screen returns to the foreground.
        setUpIds();


    }

    /**
     * Reads the intent extras and stored preferences, builds the Retrofit service, finds the
     * views, attaches listeners and builds the attachment dialog. It has to finish before onResume
     * because the load task and the click handlers use these fields.
     */
    private void setUpIds() {
        Intent intent = getIntent();
        topicId = intent.getIntExtra("topic_id", 0);
        groupId = intent.getIntExtra("group_id", 0);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("", MODE_PRIVATE);
        String url = pref.getString("DatabaseURL", "https://school.example");

        // The base URL for the Retrofit comment upload comes from the stored DatabaseURL
        // preference, so posts go to the server saved for this school.
        apiService = ApiClient.getClient1(url).create(ApiInterface.class);
        mUserId = pref.getString("UseridKey", "0");
        // The fallback here is the field's current value, which is still null at this point. A
        // missing key leaves the ID null, Integer.parseInt(null) then throws inside each task's
        // try block, and the user sees the alert dialog.
        mStudentEnrollmentID = pref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = pref.getString("orgnizationIdKey", mOrgId);
        // The preference must hold an integer string. A non-numeric value throws
        // NumberFormatException here, during onCreate.
        academicYearId = Integer.parseInt(pref.getString("AcademicyearIdKey", "0"));
        mProgressbar = new TransparentProgressDialog(DetailedConversationActivity.this, R.drawable.spinner_loading_imag);
        mScrollView = findViewById(R.id.scroll_view);

        mTopicTv = (TextView) findViewById(R.id.txv_topic);
        mDescTv = (SmartTextView) findViewById(R.id.txv_desc);
        mLikesCountTv = (TextView) findViewById(R.id.txv_like_count);
        mCommentsCountTv = (TextView) findViewById(R.id.txv_comments_count);
        mLikeTv = (TextView) findViewById(R.id.txv_like);
        mLikeTv.setOnClickListener(this);
        mCommentsListLl = (LinearLayout) findViewById(R.id.lst_comments);
        notiSwitch = (Switch) findViewById(R.id.switch_notification);
        mCommentEt = (EditText) findViewById(R.id.edt_comment);
        mAttachmentsIv = (ImageView) findViewById(R.id.img_attachment);
        mAttachmentsIv.setOnClickListener(this);
        mSendIb = (ImageButton) findViewById(R.id.img_send);
        mSendIb.setOnClickListener(this);

        // Every toggle is sent to the server. setChecked in updateUI also fires this listener when
        // the loaded value differs from the switch's current state, so a load can send a save
        // carrying the value it just read.
        notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                saveSchoolConversationNotificationSettings(isChecked);
            }
        });

        // The dialog is built once and reused for every attachment. getFileNameByPath only
        // refreshes its preview and text before showing it.
        createAttachmentDialog();

    }

    private void createAttachmentDialog() {
        mAttachmentDialog = new Dialog((DetailedConversationActivity.this), android.R.style.Theme_Dialog);
        mAttachmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mAttachmentDialog.getWindow().setGravity(Gravity.CENTER);
        // requestWindowFeature has to run before setContentView on the next line, because Android
        // rejects feature requests once content has been set.
        mAttachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAttachmentDialog.setContentView(R.layout.dialog_chat_attachement);
        mDialogAttachmentIv = (ImageView) mAttachmentDialog.findViewById(R.id.img_attached);
        mDialogAttachmentIv.setImageBitmap(null);
        messageEt = (EditText) mAttachmentDialog.findViewById(R.id.edt_message);
        // Back or an outside touch cancels the dialog and drops the pending file, so a later send
        // from the main box carries text only. dismiss() from the send path does not call this
        // listener.
        mAttachmentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                filePart = null;
            }
        });
        ImageButton sendIb = (ImageButton) mAttachmentDialog.findViewById(R.id.imgb_send);
        sendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's own text is trimmed both for the empty check and for what is sent,
                // unlike the main box, which sends its text untrimmed.
                String messageEtStr = messageEt.getText().toString().trim();
                if (messageEtStr.length() > 0) {
                    if (Utility.hasNetworkConnection(getApplicationContext())) {
                        Constants.hideKeyboard(DetailedConversationActivity.this);
                        // The main box is cleared because its text was copied into this dialog
                        // when the dialog opened, so leaving it would duplicate the message.
                        mCommentEt.setText("");
                        // filePart is still set at this point, so this posts the text together
                        // with the attached file. saveSchoolConversationComment also dismisses the
                        // dialog.
                        saveSchoolConversationComment(messageEtStr);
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
        if (item.getItemId() == android.R.id.home) {
            // Up navigation just closes the screen. The item is still passed to the superclass,
            // which handles any other menu items.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_like:
                saveSchoolConversationLikes();
                break;
            case R.id.img_send:
                // The trimmed text is used only to reject blank input. The next line re-reads the
                // raw text, so "  hi " passes the check and is sent with its spaces.
                String messageStr = mCommentEt.getText().toString().trim();
                if (messageStr.length() > 0) {
                    messageStr = mCommentEt.getText().toString();
                    // The box and the keyboard are cleared before the network check, so the
                    // offline branch shows its toast with the box already empty.
                    mCommentEt.setText("");
                    Constants.hideKeyboard(DetailedConversationActivity.this);
                    conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                        saveSchoolConversationComment(messageStr);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_attachment:
                // Any earlier attachment is discarded before the picker opens, so a new pick or a
                // cancel never sends a stale file.
                filePart = null;
                ArrayList<String> filePaths = new ArrayList<>();
                // The picker gets an empty list and reports its selection through onImageCaptured,
                // that is onFileCaptured on this activity.
                FileUploadFragmentDialog fd1 = new FileUploadFragmentDialog(filePaths, false, onImageCaptured);
                fd1.show(getSupportFragmentManager(), fd1.getTag());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data is handled, and the paths are read from the "FilePaths"
        // extra. An empty list leaves filePath at its previous value, which is still previewed if
        // it is non-empty.
        if (resultCode == 100 && data != null) {
            ArrayList<String> filePaths = data.getStringArrayListExtra("FilePaths");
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
        // Only the first picked path is used. A null or empty list, or an empty first path,
        // changes nothing.
        if (filePaths != null && filePaths.size() > 0) {
            filePath = filePaths.get(0);
            if (filePath != null && filePath.length() > 0) {

                getFileNameByPath();
            }
        }
    }

    /**
     * Builds the multipart "file" part from the chosen path, shows a preview in the attachment
     * dialog, and opens the dialog. The part is held in filePart until a comment is sent or the
     * dialog is cancelled.
     */
    private void getFileNameByPath() {
        File file = new File(filePath);
        // The part goes out under form field "file" with a wildcard media type. OkHttp reads the
        // file when the request body is written, so the file must still exist when the comment is
        // sent.
        filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("*/*"), file));
        Filename filename;
        // The path is split with '/' as the directory separator and '.' as the extension
        // separator, and the extension chooses the preview.
        filename = new Filename(filePath, '/', '.');
        filename.filename();
        String strpath = filename.extension();
        // The old bitmap is cleared first so an icon shown for a document does not sit under a
        // leftover image preview.
        mDialogAttachmentIv.setImageBitmap(null);
        // The extension match ignores case, so "Report.PDF" gets the PDF icon. Office formats get
        // fixed icons as background, and any other extension is treated as an image and decoded in
        // full.
        if (strpath.equalsIgnoreCase("pdf")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.pdf_icon);
        } else if (strpath.equalsIgnoreCase("xls") || strpath.equalsIgnoreCase("xlsx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.excel_icon);
        } else if (strpath.equalsIgnoreCase("doc") || strpath.equalsIgnoreCase("docx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.doc_icon);
        } else if (strpath.equalsIgnoreCase("ppt") || strpath.equalsIgnoreCase("pptx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.ppt_icon);
        } else {
            // getBitmap returns null when the file cannot be read or decoded, and Glide then loads
            // null into the view.
            Bitmap bitmap = getBitmap(filePath);
            Glide.with(DetailedConversationActivity.this)
                    .load(bitmap)
                    .into(mDialogAttachmentIv);
        }

        try {
            if (mAttachmentDialog != null) {
                // The dialog is shown only when it is not already open, so a second pick while it
                // is visible just updates the preview and filePart.
                if (!mAttachmentDialog.isShowing()) {
                    // Text already typed in the main box is carried into the dialog with the caret
                    // at its end, so the user can send text and file together.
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
     * Decodes the whole file at full size in ARGB_8888 with no down-sampling, and
     * try-with-resources closes the stream. It returns null when BitmapFactory cannot decode the
     * data or when any exception is thrown, such as a missing file.
     */
    public Bitmap getBitmap(String path) {
        try {
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the file picker, so the topic, counts
        // and comments are reloaded each time.
        getSchoolConversationTopicsView();
    }

    private void getSchoolConversationTopicsView() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This check, repeated before every request, goes on only when an active network exists
        // and reports itself both available and connected. Otherwise only a toast is shown and
        // nothing is sent.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolConversationTopicsViewResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fills the header, photo, topic text, counts, like icon, attachments and comments from one
     * loaded model. A null model leaves the screen unchanged, and the listeners are set again on
     * each call so they capture the newest model.
     */
    private void updateUI(final DetailedConversionModel model) {
        if (model != null) {
            ImageView photoIv = (ImageView) findViewById(R.id.img);
            TextView nameTv = (TextView) findViewById(R.id.txv_Name);
            TextView classTv = (TextView) findViewById(R.id.txv_class);
            TextView dateTv = (TextView) findViewById(R.id.txv_date_time);

            notiSwitch.setChecked(model.isNotificationEnabled());
            nameTv.setText(model.getName());
            classTv.setText(model.getUserDetails());
            dateTv.setText(model.getCreatedDate());

            if (model.getPhoto() != null && model.getPhoto().length() > 0) {
                // Both branches use the same rounded 40x40 transform, so a missing photo and a
                // real one look alike in size and shape. A failed load shows the placeholder
                // image.
                Picasso.get()
                        .load(model.getPhoto())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            } else {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            }


            mTopicTv.setText(model.getSchoolConversationTopicName());

            mDescTv.setSmartText(model.getTopicDescription());
            mDescTv.setDetectMentions(false);
            mDescTv.setDetectHashTags(false);

            // The count is joined to a fixed plural, so 1 shows as "1 Likes".
            mLikesCountTv.setText(model.getNoOfLikes() + " Likes");
            mCommentsCountTv.setText(model.getNoOfComments() + " Comments");

            // Tapping the comment count opens the comments already in the model without a network
            // call, and only when the count is above zero.
            mCommentsCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.getNoOfComments() > 0) {
                        showConversationCommentStudentDialog(model.getCommdata());
                    }
                }
            });

            // Tapping the like count fetches the list of likers from the server, and only when the
            // model reports at least one like.
            mLikesCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.getNoOfLikes() > 0) {
                        getConversionLikesStudents();
                    }
                }
            });

            // The icon follows the server's flag for whether this student liked the topic.
            if (!model.getIsStudentLiked()) {
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            } else {
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
            }

            // Both sections are rebuilt from the fresh model on every load, so nothing from an
            // earlier load stays.
            addMainAttachmentsToUI(model.getDocs());
            addCommentsToUI(model.getCommdata());

            // After posting a comment, scroll down to show it
            if (isComment) {
                try {
                    // post() delays the scroll until the comment rows just added have been laid
                    // out. Scrolling at once would use the old content height and stop above the
                    // new comment.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                isComment = false;
            }

        }
    }

    /**
     * Splits the topic's documents into a media list (video and image extensions) and a file list,
     * and gives each list view a new adapter. Documents with a null path are skipped.
     */
    private void addMainAttachmentsToUI(final List<Doc> docs) {
        ExpandedListViewCustom filesListView = (ExpandedListViewCustom) findViewById(R.id.listview_files);
        ExpandedListViewCustom videosListView = (ExpandedListViewCustom) findViewById(R.id.listview__videos);

        ArrayList<FilePathModelClass> fPathMClass = new ArrayList<FilePathModelClass>();
        fPathMClass.clear();
        ArrayList<FilePathModelClass> videoPathMClass = new ArrayList<FilePathModelClass>();
        videoPathMClass.clear();

        for (Doc doc : docs) {
            String filePath = doc.getFilePath();
            if (filePath != null) {
                filePath = filePath.trim();
            } else {
                continue;
            }
            // Backslashes become slashes and spaces become %20, so "Uploads\My File.pdf" turns
            // into "Uploads/My%20File.pdf" and the name taken below is "My%20File.pdf".
            filePath = filePath.replace("\\", "/");
            filePath = filePath.replace(" ", "%20");

            // lastIndexOf returns -1 when there is no slash, giving index 0, so the whole path
            // becomes the file name.
            int index = filePath.lastIndexOf("/") + 1;
            String fileName = filePath.substring(index);

            FilePathModelClass fpmc = new FilePathModelClass();
            fpmc.setFileName(fileName);
            fpmc.setFilePath(filePath);
            fpmc.setDisplayFileName(doc.getFileName());

            // The extension is taken from the raw server path, not the normalized one, and the
            // list choice below depends only on that extension.
            Filename filename = new Filename(doc.getFilePath(), '/', '.');
            String strpath = filename.extension();

            // Videos and images go to the media list, everything else to the files list
            if (strpath.equalsIgnoreCase("AVI")
                    || strpath.equalsIgnoreCase("MP4")
                    || strpath.equalsIgnoreCase("M4P")
                    || strpath.equalsIgnoreCase("M4V")
                    || strpath.equalsIgnoreCase("WMV")
                    || strpath.equalsIgnoreCase("MOV")
                    || strpath.equalsIgnoreCase("WEBM")
                    || strpath.equalsIgnoreCase("MPG")
                    || strpath.equalsIgnoreCase("MP2")
                    || strpath.equalsIgnoreCase("MPEG")
                    || strpath.equalsIgnoreCase("MPE")
                    || strpath.equalsIgnoreCase("MPV")
                    || strpath.equalsIgnoreCase("OGG")
                    || strpath.equalsIgnoreCase("FLV")
                    || strpath.equalsIgnoreCase("MKV")
                    || strpath.equalsIgnoreCase("png")
                    || strpath.equalsIgnoreCase("jpg")
                    || strpath.equalsIgnoreCase("jpeg")
                    || strpath.equalsIgnoreCase("heic")
                    || strpath.equalsIgnoreCase("heif")) {
                videoPathMClass.add(fpmc);
            } else {
                fPathMClass.add(fpmc);
            }
        }
        // Each list view gets a new adapter on every load, which replaces the previous list
        // contents.
        DetailAdapter fileAdapter = new DetailAdapter(getApplicationContext(), DetailedConversationActivity.this, fPathMClass, "Announcements");
        filesListView.setAdapter(fileAdapter);

        DetailAdapter videoAdapter = new DetailAdapter(getApplicationContext(), DetailedConversationActivity.this, videoPathMClass, "Announcements");
        videosListView.setAdapter(videoAdapter);
    }

    /**
     * Checks the network, then starts the toggle task, which reads the current like state from
     * mainModel to choose between like and unlike.
     */
    private void saveSchoolConversationLikes() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolConversationLikesResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the attachment dialog, builds the text parts, and posts them with filePart through
     * Retrofit without blocking. The callbacks hide the progress dialog, and a success reloads the
     * topic so the new comment shows and the page scrolls to it.
     */
    private void saveSchoolConversationComment(String message) {
        try {
            if (mAttachmentDialog != null) {
                if (mAttachmentDialog.isShowing()) {
                    mAttachmentDialog.dismiss();
                }
            }

            // This needs mainModel to be loaded. If a comment is sent before the first load
            // finishes, this throws and the outer catch hides the progress and shows a toast.
            RequestBody topicId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mainModel.getSchoolConversationTopicID()));
            // The message is sent as given: trimmed when it comes from the dialog, untrimmed when
            // it comes from the main box.
            RequestBody comments = RequestBody.create(MediaType.parse("text/plain"), message);
            RequestBody userDetailsId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mUserId));
            RequestBody organizationID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mOrgId));
            RequestBody studentEnrollmentIDs = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mStudentEnrollmentID));
            // The API key is read from the static accesToken field on SoapObjectProvider, the same
            // class that makes the SOAP calls.
            RequestBody APIKey = RequestBody.create(MediaType.parse("text/plain"), SoapObjectProvider.accesToken);

            if (mProgressbar != null) {
                mProgressbar.show();
            }
            // filePart is whatever the attachment flow left and is null when no file was picked.
            // The callbacks below run after the request finishes, not inside this try block.
            apiService.saveSchoolConversationComment(filePart, userDetailsId, organizationID,
                    topicId, studentEnrollmentIDs, comments, APIKey).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    try {
                        // Only HTTP 200 counts as success. Any other code, 201 included, shows the
                        // server's status message and keeps filePart.
                        if (response.code() == 200) {
                            mCommentEt.setText("");
                            // Clearing filePart here keeps the next comment from sending the same
                            // file again. Setting isComment makes the coming reload scroll down to
                            // the new comment.
                            filePart = null;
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
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                }

            });

        } catch (
                Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

        }
    }

    /**
     * Removes all old rows, then inflates one row per comment in list order. Each row shows the
     * author, class, comment text, at most one attachment and a like toggle.
     */
    private void addCommentsToUI(List<Commdatum> commentList) {
        mCommentsListLl.removeAllViews();

        for (final Commdatum model : commentList) {
            // Inflating with a null parent means the row's root layout parameters from XML are not
            // applied.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_conversation_comment, null);
            ImageView photoIv = (ImageView) view.findViewById(R.id.img);

            if (model.getPhotoUpload() != null && model.getPhotoUpload().length() > 0) {
                Picasso.get()
                        .load(model.getPhotoUpload())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            } else {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            }

            TextView nameTv = (TextView) view.findViewById(R.id.txv_Name);
            // Concatenating with "" turns a null name or date into the text "null" instead of
            // throwing.
            nameTv.setText(model.getStudentName() + "");

            TextView dateTv = (TextView) view.findViewById(R.id.txv_date_time);
            dateTv.setText(model.getCommentCreatedDate() + "");

            TextView classTv = (TextView) view.findViewById(R.id.txv_student_code);
            // Class and section are joined with two spaces, for example "8  B".
            classTv.setText(model.getClassName() + "  " + model.getSection());

            SmartTextView commentTv = (SmartTextView) view.findViewById(R.id.txv_desc);
            commentTv.setSmartText(model.getComments() + "");
            commentTv.setDetectMentions(false);
            commentTv.setDetectHashTags(false);

            ExpandedListViewCustom filesListView = (ExpandedListViewCustom) view.findViewById(R.id.listview_files);
            ExpandedListViewCustom videosListView = (ExpandedListViewCustom) view.findViewById(R.id.listview__videos);

            ArrayList<FilePathModelClass> fPathMClass = new ArrayList<FilePathModelClass>();
            fPathMClass.clear();
            ArrayList<FilePathModelClass> videoPathMClass = new ArrayList<FilePathModelClass>();
            videoPathMClass.clear();

            // A null path becomes empty, which yields an empty file name below, so the row sets no
            // attachment adapters.
            String filePath = model.getFilePath();
            if (filePath != null) {
                filePath = filePath.trim();
            } else {
                filePath = "";
            }
            filePath = filePath.replace("\\", "/");
            filePath = filePath.replace(" ", "%20");

            int index = filePath.lastIndexOf("/") + 1;
            String fileName = filePath.substring(index);

            // The name is skipped when it is empty or is the literal text "null" in any case, so a
            // path of "null" shows no attachment.
            if (fileName != null && !fileName.equalsIgnoreCase("null") && fileName.length() > 0) {
                FilePathModelClass fpmc = new FilePathModelClass();
                fpmc.setFileName(fileName);
                fpmc.setFilePath(filePath);
                fpmc.setDisplayFileName(model.getFileName());

                // As for topic documents, the extension comes from the raw path, not the
                // normalized one.
                Filename filename = new Filename(model.getFilePath(), '/', '.');
                String strpath = filename.extension();

                // Videos and images go to the media list, everything else to the files list
                if (strpath.equalsIgnoreCase("AVI")
                        || strpath.equalsIgnoreCase("MP4")
                        || strpath.equalsIgnoreCase("M4P")
                        || strpath.equalsIgnoreCase("M4V")
                        || strpath.equalsIgnoreCase("WMV")
                        || strpath.equalsIgnoreCase("MOV")
                        || strpath.equalsIgnoreCase("WEBM")
                        || strpath.equalsIgnoreCase("MPG")
                        || strpath.equalsIgnoreCase("MP2")
                        || strpath.equalsIgnoreCase("MPEG")
                        || strpath.equalsIgnoreCase("MPE")
                        || strpath.equalsIgnoreCase("MPV")
                        || strpath.equalsIgnoreCase("OGG")
                        || strpath.equalsIgnoreCase("FLV")
                        || strpath.equalsIgnoreCase("MKV")
                        || strpath.equalsIgnoreCase("png")
                        || strpath.equalsIgnoreCase("jpg")
                        || strpath.equalsIgnoreCase("jpeg")
                        || strpath.equalsIgnoreCase("heic")
                        || strpath.equalsIgnoreCase("heif")) {
                    videoPathMClass.add(fpmc);
                } else {
                    fPathMClass.add(fpmc);
                }

                // A comment has at most one file, so one list gets it and the other gets an empty
                // adapter.
                DetailAdapter fileAdapter = new DetailAdapter(getApplicationContext(), DetailedConversationActivity.this, fPathMClass, "Announcements");
                filesListView.setAdapter(fileAdapter);

                DetailAdapter videoAdapter = new DetailAdapter(getApplicationContext(), DetailedConversationActivity.this, videoPathMClass, "Announcements");
                videosListView.setAdapter(videoAdapter);
            }

            final TextView mIsLikeTv = (TextView) view.findViewById(R.id.txv_like);
            if (!model.getIsStudentLikedComment()) {
                mIsLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            } else {
                mIsLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
            }

            final TextView mCommentLikesCountTv = (TextView) view.findViewById(R.id.txv_like_count);
            mCommentLikesCountTv.setText(model.getNoOfCommentLikes() + " Likes");

            // The row's model is stored in the view's tag so the listener reads the comment for
            // the tapped row.
            mCommentLikesCountTv.setTag(model);
            mCommentLikesCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Commdatum model = (Commdatum) v.getTag();
                    if (model.getNoOfCommentLikes() > 0) {
                        getConversionCommentLikesStudents(model.getSchoolConversationCommentID());
                    }
                }
            });

            mIsLikeTv.setTag(model);
            // The icon and count change before the request is sent. The count is the loaded value
            // plus or minus one, so 4 likes not yet liked shows "5 Likes" and sends isLike 1. The
            // model is not changed here; a successful save reloads the topic and rebuilds the rows
            // from server data.
            mIsLikeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Commdatum likeModel = (Commdatum) v.getTag();
                    boolean isLiked = likeModel.getIsStudentLikedComment();
                    int isLike = 0;
                    if (!isLiked) {
                        mIsLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
                        isLike = 1;
                        mCommentLikesCountTv.setText((model.getNoOfCommentLikes() + 1) + " Likes");
                    } else {
                        mIsLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                        isLike = 0;
                        mCommentLikesCountTv.setText((model.getNoOfCommentLikes() - 1) + " Likes");
                    }

                    saveSchoolConversationCommentLikes(isLike, likeModel.getSchoolConversationCommentID());
                }
            });

            // Rows are added in the order the server returned them.
            mCommentsListLl.addView(view);
        }
    }

    /**
     * Sends one comment's like or unlike after the network check. The count already shown is
     * replaced when the task's success reloads the topic.
     */
    private void saveSchoolConversationCommentLikes(int isLike, int schoolConversationCommentID) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolConversationCommentLikesResult(isLike, schoolConversationCommentID).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches who liked the topic, using the topic ID from the intent, and shows the result in a
     * dialog.
     */
    private void getConversionLikesStudents() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetConversionLikesStudentsResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches who liked one comment, identified by its comment ID, and shows the result in the
     * same kind of dialog.
     */
    private void getConversionCommentLikesStudents(int schoolConversationCommentID) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetConversionCommentLikesStudentsResult(schoolConversationCommentID).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new dialog is built for each call from the shared list layout with a "Likes" title. An
     * exception from show() is logged and not rethrown.
     */
    private void showConversationLikeStudentDialog(ArrayList<ConversationLikesStudentModel> likesList) {
        final Dialog mDialog = new Dialog(DetailedConversationActivity.this);
        View view = getLayoutInflater().inflate(R.layout.comment_list_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.txv_title);
        titleTv.setText("Likes");
        ListView mListLv = (ListView) view.findViewById(R.id.lst_list);
        mListLv.setAdapter(new StudentLikesListAdapter(getApplicationContext(), likesList));
        mDialog.setContentView(view);
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the comments already loaded, with no network request, in the same list-dialog layout
     * under a "Comments" title.
     */
    private void showConversationCommentStudentDialog(List<Commdatum> commentList) {
        final Dialog mDialog = new Dialog(DetailedConversationActivity.this);
        View view = getLayoutInflater().inflate(R.layout.comment_list_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.txv_title);
        titleTv.setText("Comments");
        ListView mListLv = (ListView) view.findViewById(R.id.lst_list);
        mListLv.setAdapter(new StudentCommentsListAdapter(getApplicationContext(), commentList));
        mDialog.setContentView(view);
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the topic. The SOAP call runs on a background thread and stores its reply in
     * soapObject, which onPostExecute then reads on the main thread. The String parameter and the
     * result are not used.
     */
    public class GetSchoolConversationTopicsViewResult extends AsyncTask<String, String, String> {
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
                // A failed ID parse or a failed call is caught here, which leaves soapObject null
                // and leads to the alert dialog in onPostExecute.
                soapObject = SoapObjectProvider.getSchoolConversationTopicsView(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID),
                        academicYearId, Integer.parseInt(mOrgId), topicId);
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
                    try {
                        // The property holds a JSON array as text. Gson turns it into a list, and
                        // only the first element is treated as the topic.
                        if (soapObject.getProperty("GET_SchoolConversationTopics_ViewResult") != null) {
                            String resultJsonString = "" + soapObject.getProperty("GET_SchoolConversationTopics_ViewResult").toString();
                            if (resultJsonString != null) {
                                ArrayList<DetailedConversionModel> cList = new ArrayList<>();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<DetailedConversionModel>>() {
                                }.getType();
                                cList = gson.fromJson(resultJsonString, listType);
                                // An empty array leaves mainModel and the screen as they were,
                                // with no message.
                                if (cList.size() > 0) {
                                    mainModel = cList.get(0);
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
                        finish();
                    }
                } else {
                    // A null reply, from a failed call or an unparsable ID, shows the shared alert
                    // from Constants.
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the student's like on the topic. On success it updates mainModel, the icon and the
     * count locally instead of reloading.
     */
    public class SaveSchoolConversationLikesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        ProgressDialog dialog;
        int isLike = 0;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Not liked gives isLike 1 (like). Already liked keeps the default 0 (unlike).
                // mainModel must be loaded, or this throws and the alert is shown.
                if (!mainModel.getIsStudentLiked()) {
                    isLike = 1;
                }
                soapObject = SoapObjectProvider.saveSchoolConversationLikes(getApplicationContext(),
                        Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mUserId),
                        Integer.parseInt(mOrgId), mainModel.getSchoolConversationTopicID(), isLike);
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
                    try {
                        if (soapObject.getProperty("SAVE_SchoolConversationLikesResult") != null) {

                            // The reply's content is not checked: any non-null property counts as
                            // success. With 7 likes and not yet liked, the model becomes liked
                            // with 8 and the label shows "8 Likes".
                            if (soapObject.getProperty("SAVE_SchoolConversationLikesResult").toString() != null) {
                                if (isLike == 1) {
                                    mainModel.setIsStudentLiked(true);
                                    mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
                                    mainModel.setNoOfLikes(mainModel.getNoOfLikes() + 1);
                                } else {
                                    mainModel.setIsStudentLiked(false);
                                    mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                                    mainModel.setNoOfLikes(mainModel.getNoOfLikes() - 1);
                                }
                                mLikesCountTv.setText(mainModel.getNoOfLikes() + " Likes");


                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves a like or unlike for one comment. The direction and comment ID are fixed when the task
     * is built, and a success reloads the whole topic.
     */
    public class SaveSchoolConversationCommentLikesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        ProgressDialog dialog;
        int isLike = 0;
        int conversationCommentID = 0;

        SaveSchoolConversationCommentLikesResult(int isLike, int schoolConversationCommentID) {
            this.isLike = isLike;
            this.conversationCommentID = schoolConversationCommentID;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The topic is sent using the intent's topicId, while the topic-like task sends
                // the ID from mainModel.
                soapObject = SoapObjectProvider.saveSchoolConversationCommentLikes(getApplicationContext(),
                        Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mUserId),
                        Integer.parseInt(mOrgId), topicId, conversationCommentID, isLike);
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
                    try {
                        if (soapObject.getProperty("SAVE_SchoolConversationCommentLikesResult") != null) {

                            if (soapObject.getProperty("SAVE_SchoolConversationCommentLikesResult").toString() != null) {
                                // Reloading replaces the count and icon the row set before the
                                // request with the server's values.
                                getSchoolConversationTopicsView();
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the students who liked one comment, by academic year and comment ID, and shows them
     * in the likes dialog.
     */
    public class GetConversionCommentLikesStudentsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int schoolConversationCommentID = 0;

        GetConversionCommentLikesStudentsResult(int schoolConversationCommentID) {
            this.schoolConversationCommentID = schoolConversationCommentID;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.getSchoolConversationCommentLikes(getApplicationContext(), academicYearId, schoolConversationCommentID);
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
                    try {
                        if (soapObject.getProperty("GET_SchoolConversationCommentLikesResult") != null) {
                            String resultJsonString = "" + soapObject.getProperty("GET_SchoolConversationCommentLikesResult").toString();
                            if (resultJsonString != null) {
                                ArrayList<ConversationLikesStudentModel> cList = new ArrayList<>();
                                cList.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ConversationLikesStudentModel>>() {
                                }.getType();
                                // The JSON array becomes a list of liker models. A reply that is
                                // not a valid array ends in the catch below, which closes the
                                // screen.
                                cList = gson.fromJson(resultJsonString, listType);
                                showConversationLikeStudentDialog(cList);
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the students who liked the topic, by academic year and the intent's topicId, and
     * shows them in the same likes dialog.
     */
    public class GetConversionLikesStudentsResult extends AsyncTask<String, String, String> {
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
                soapObject = SoapObjectProvider.getSchoolConversationLikes(getApplicationContext(), academicYearId, topicId);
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
                    try {
                        if (soapObject.getProperty("GET_SchoolConversationLikesResult") != null) {
                            String resultJsonString = "" + soapObject.getProperty("GET_SchoolConversationLikesResult").toString();
                            if (resultJsonString != null) {
                                ArrayList<ConversationLikesStudentModel> cList = new ArrayList<>();
                                cList.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ConversationLikesStudentModel>>() {
                                }.getType();
                                cList = gson.fromJson(resultJsonString, listType);
                                showConversationLikeStudentDialog(cList);
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        // Hides the shared progress dialog when the screen stops. Running tasks still finish
        // later, and their dismiss calls are guarded by isShowing.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Checks the network and starts a save with the switch's new state. groupId is sent only by
     * this request.
     */
    private void saveSchoolConversationNotificationSettings(boolean isChecked) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolConversationNotificationSettings(isChecked).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the notification preference for this topic. Nothing on screen changes on success; the
     * switch keeps the position the user set.
     */
    public class SaveSchoolConversationNotificationSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        boolean isChecked;

        public SaveSchoolConversationNotificationSettings(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The boolean is sent as an int: checked gives 1, unchecked gives 0.
                soapObject = SoapObjectProvider.SaveSchoolConversationNotificationSettings(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID),
                        academicYearId, groupId, topicId, (isChecked ? 1 : 0));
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
                    try {
                        if (soapObject.getProperty("SAVE_SchoolConversationNotificationSettingsResult") != null) {
                            // The returned value is read but not compared to anything. Only a
                            // missing property triggers the toast, and the switch is not reverted
                            // in any branch.
                            soapObject.getProperty("SAVE_SchoolConversationNotificationSettingsResult").toString();
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
