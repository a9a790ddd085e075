/*
 * Binds one conversation's messages to a pull-to-refresh list, drawing the user's own messages on
 * the right and other senders' messages on the left with a reply button. Rows with an attachment
 * show a blurred icon and a download button until a file of that name exists in the Announcements
 * folder on external storage. Tapping an attachment either opens the saved file, EPUB through
 * FolioReader and other types through a FileProvider view intent, or starts DownloadFileAsync,
 * which writes the file and swaps in the plain icon. A reply copies the chosen row into adapter
 * fields, sendReplyResult sends it through SoapObjectProvider, and GetInBoxMessagesResult then
 * rebuilds mReplyList sorted by creation time. Much state passes through fields: heading,
 * extension and selectedIndex are set by binds and clicks and read later by showPdf and the
 * download task, and each model item keeps its row's views so background tasks can update them.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.folioreader.FolioReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.ReplyModelClass;
import com.solralor.nconnect.utils.BlurTransformation;
import com.solralor.nconnect.utils.ConvolutionMatrix;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ReplyMessageAdapter extends BaseAdapter {
    private static final String TAG = ReplyMessageAdapter.class.getName();
    /**
     * Fetched again before each network check; the same field is reused by every caller.
     */
    private ConnectivityManager conMgr;
    /**
     * Created by sendReplyResult.onPreExecute and dismissed by whichever task finishes next, so
     * all three tasks check it for null and visibility before dismissing.
     */
    private TransparentProgressDialog mProgressbar;
    public Context mContext;
    Activity activity;
    PullToRefreshListView listView;
    /**
     * Replaced by the constructor argument, and replaced again by a fresh list after every inbox
     * refresh, so code must always read the field rather than keep an older reference.
     */
    ArrayList<ReplyModelClass> mReplyList = new ArrayList<ReplyModelClass>();
    ArrayList<ReplyModelClass> mReplyListDup = new ArrayList<ReplyModelClass>();
    EditText userInput;
    Dialog dialog;
    public LayoutInflater inflater;
    ListView mListView;
    /**
     * Details of the row last chosen for reply, read later by sendReplyResult; heading and
     * extension are the file name and extension last bound or clicked, read by showPdf and
     * DownloadFileAsync.
     */
    String from, isReply, message, messageFrom, replyOrForwardedMessageID, subject, to, heading, extension;
    /**
     * Both come from the row chosen for reply; staffUserId is also sent with the inbox refresh and
     * copied onto each rebuilt row.
     */
    int messageID, staffUserId;

    /**
     * Sends the update-message request for staffUserId with isRead on a worker thread, then on the
     * UI thread closes the shared progress dialog and alerts the user when no reply or no
     * UpdateMessage_AppResult property comes back.
     */
    private class GetUpdateMessageResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // do nothing
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception is printed and leaves soapObject null, which onPostExecute treats
                // as a network error.
                soapObject = SoapObjectProvider.GetUpdateMessage(mContext, staffUserId, isRead);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog may belong to a reply still in progress, so it is dismissed only if
            // present and showing.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                if (soapObject.getProperty("UpdateMessage_AppResult") != null) {
                    soapObject.getProperty("UpdateMessage_AppResult").toString().equals("1");
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }

        }
    }

    /**
     * Passed as the read flag to the update-message service; nothing in this class changes it.
     */
    int isRead = 1;

    /**
     * Starts GetUpdateMessageResult only when a default network exists and reports itself both
     * available and connected; otherwise a toast is shown and nothing is sent.
     */
    private void GetUpdateMessage() {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before the other two calls.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetUpdateMessageResult().execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Stored ids kept as strings and parsed with Integer.parseInt when used, so each must hold a
     * plain integer by then.
     */
    String orgId, mUserID, academicYearId, locId, branchId, classId, sectionid;
    Typeface fontMuseo;


    /**
     * The list passed in is kept by reference until the first inbox refresh, which clears it and
     * then swaps in a new list.
     */
    public ReplyMessageAdapter(Context context, Activity activity, ArrayList<ReplyModelClass> mReplyList, PullToRefreshListView listView) {
        mContext = context;
        this.activity = activity;
        this.mReplyList = mReplyList;
        this.listView = listView;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Typeface for message and time text, loaded once here and applied when each row view is
        // inflated.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");
        mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each field is still null when passed as the default, so a missing key leaves it null and
        // a later Integer.parseInt on it throws NumberFormatException.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        mUserID = mSharedPref.getString("UseridKey", mUserID);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        locId = mSharedPref.getString("locationid", locId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        classId = mSharedPref.getString("ClassidKey", classId);
        sectionid = mSharedPref.getString("BranchSectionIDKey", sectionid);
        // The inner ListView of the pull-to-refresh view; used after a refresh to scroll to the
        // newest message.
        mListView = listView.getRefreshableView();
    }

    /**
     * Row count follows whichever list mReplyList holds now, so after a refresh it reflects the
     * rebuilt list.
     */
    public int getCount() {
        return mReplyList.size();
    }

    /**
     * Always null; getView and the click handlers read rows from mReplyList by index instead.
     */
    public Object getItem(int i) {
        return null;
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Builds or recycles a row, chooses the left or right bubble by sender, sets texts and links,
     * and sets up the attachment preview. Because row views are recycled, every bind first resets
     * visibility and tags, and stores the row's views on its model item so background downloads
     * can reach them.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ReplyMessageAdapter.ViewHolder holder = null;
        // Children are looked up and click listeners attached only when a row view is inflated;
        // later binds reuse them through the holder.
        if (convertView == null) {
            holder = new ReplyMessageAdapter.ViewHolder();
            vi = inflater.inflate(R.layout.list_item_reply, null);
            holder.leftLayout = (LinearLayout) vi.findViewById(R.id.left);
            holder.rightLayout = (LinearLayout) vi.findViewById(R.id.right);
            holder.left_duration = (TextView) vi.findViewById(R.id.from_time_duration);
            holder.right_duration = (TextView) vi.findViewById(R.id.to_time_duration);
            holder.left_msg = (TextView) vi.findViewById(R.id.from_messages);
            holder.right_msg = (TextView) vi.findViewById(R.id.to_messages);
            holder.left_replyMessage = (TextView) vi.findViewById(R.id.from_reply_messages);
            holder.right_replyMessage = (TextView) vi.findViewById(R.id.to_reply_messages);
            holder.mReply = (ImageButton) vi.findViewById(R.id.reply_chat);
            holder.mDownloadImage = (ImageView) vi.findViewById(R.id.download_image);
            holder.mImage = (ImageView) vi.findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
            holder.mAttachment = (RelativeLayout) vi.findViewById(R.id.rl_attachment);
            // Hidden by default; the bind below shows it again only for rows that have a file
            // path.
            holder.mAttachment.setVisibility(View.GONE);

            holder.left_msg.setTypeface(fontMuseo);
            holder.right_msg.setTypeface(fontMuseo);
            holder.left_duration.setTypeface(fontMuseo);
            holder.right_duration.setTypeface(fontMuseo);

            // Tapping the preview opens the local copy when it exists and otherwise downloads it;
            // the row comes from the view's tag, not from the position captured at inflation.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer position set during bind, so toString gives for
                    // example "3" and parseInt gives 3.
                    selectedIndex = Integer.parseInt(v.getTag().toString().trim());
                    ReplyModelClass currentDocument = mReplyList.get(selectedIndex);
                    heading = currentDocument.getFileName();
                    String imagepath = currentDocument.getFilePath();
                    Filename baseFile = new Filename(imagepath, '/', '.');
                    extension = baseFile.extension();
                    // The local copy is looked up by file name only, so two attachments with the
                    // same file name map to the same local file.
                    File file = new File(Environment.getExternalStorageDirectory()
                            + "/MyClassBoard/Announcements/" + heading);
                    // An existing file opens without any network use; showPdf reads the heading
                    // and extension just set here.
                    if (file.exists()) {
                        // open direct
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.getInstance(mContext).openBook(file.getAbsolutePath());
                        } else {
                            showPdf();
                        }
                    } else {
                        // Swaps the download button for the progress bar;
                        // DownloadFileAsync.onPostExecute or the offline branch below swaps them
                        // back.
                        ProgressBar pBar = mReplyList.get(selectedIndex).getpBar();
                        mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);
                        // check network connection available or not
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                            //download from network and save it in sd card
                            downlaodAsynck = new DownloadFileAsync();
                            // The task captures heading and selectedIndex when it is created, both
                            // set just above, and downloads from the remote file path.
                            downlaodAsynck.execute(new String[]{imagepath});

                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pBar.setVisibility(View.GONE);
                            mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
            // Same behaviour as tapping the preview image, so either control opens or downloads
            // the attachment.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = Integer.parseInt(v.getTag().toString().trim());
                    ReplyModelClass currentDocument = mReplyList.get(selectedIndex);
                    heading = currentDocument.getFileName();
                    String imagepath = currentDocument.getFilePath();
                    Filename baseFile = new Filename(imagepath, '/', '.');
                    extension = baseFile.extension();
                    File file = new File(Environment.getExternalStorageDirectory()
                            + "/MyClassBoard/Announcements/" + heading);
                    if (file.exists()) {
                        // open direct
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.getInstance(mContext).openBook(file.getAbsolutePath());
                        } else {
                            showPdf();
                        }
                    } else {
                        ProgressBar pBar = mReplyList.get(selectedIndex).getpBar();
                        mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);
                        // check network connection available or not
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                            //download from network and save it in sd card
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(new String[]{imagepath});
                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pBar.setVisibility(View.GONE);
                            mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
            // Keeps the holder on the row view so recycled rows skip the view lookups above.
            vi.setTag(holder);
        } else {
            // A recycled row keeps the listeners attached when it was inflated; they stay correct
            // because the tags are rewritten below on every bind.
            holder = (ReplyMessageAdapter.ViewHolder) vi.getTag();
        }
        // Replaces the matched text with group 1, the handle without its '@', before Linkify
        // builds the link using the "http" scheme given below.
        Linkify.TransformFilter filter = new Linkify.TransformFilter() {
            public final String transformUrl(final Matcher match, String url) {
                return match.group(1); //groups refer to regex expressions in ($)s on the pattern string.
            }
        };
        // Matches '@' followed by letters, digits, underscore or hyphen; for "@ann_1" group 1 is
        // "ann_1".
        Pattern pattern = Pattern.compile("@([A-Za-z0-9_-]+)");

        // Rows sent by the current user go on the right. For example FromId 12 with a stored user
        // id of "12" gives a right bubble; the stored id must parse as an integer or this throws.
        if (mReplyList.get(position).getFromId() == Integer.parseInt(mUserID)) {

            // Message and date are treated as HTML, so tags in the server text become formatting.
            holder.right_msg.setText(Html.fromHtml(mReplyList.get(position).getMessage()));
            holder.right_duration.setText(Html.fromHtml(mReplyList.get(position).getCreatedDate()));

            String tempReplyMsg = mReplyList.get(position).getReplyMessage();
            // The literal "null" is checked because org.json getString turns a JSON null into the
            // text "null".
            if (tempReplyMsg != null && !"null".equals(tempReplyMsg)) {
                holder.right_replyMessage.setVisibility(View.VISIBLE);
                holder.right_replyMessage.setText(Html.fromHtml(tempReplyMsg));
            } else {
                holder.right_replyMessage.setVisibility(View.GONE);
            }
            // Only one side is shown per row; the other is hidden so a recycled row does not show
            // both bubbles.
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);

        } else {

            holder.left_msg.setText(Html.fromHtml(mReplyList.get(position).getMessage()));
            holder.left_duration.setText(Html.fromHtml(mReplyList.get(position).getCreatedDate()));

            String tempReplyMsg = mReplyList.get(position).getReplyMessage();
            if (tempReplyMsg != null && !"null".equals(tempReplyMsg)) {
                holder.left_replyMessage.setVisibility(View.VISIBLE);
                holder.left_replyMessage.setText(Html.fromHtml(tempReplyMsg));
            } else {
                holder.left_replyMessage.setVisibility(View.GONE);
            }
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            // Only rows from other senders get a reply listener, created anew on each bind.
            holder.mReply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the position from the tag set during bind so the dialog uses the row
                    // currently shown.
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    ReplyModelClass mReplyD = mReplyList.get(pos);
                    from = mReplyD.getFrom();
                    isReply = mReplyD.getIsReply();
                    message = mReplyD.getMessage();
                    messageFrom = mReplyD.getMessageFrom();
                    replyOrForwardedMessageID = mReplyD.getReplyOrForwardedMessageID();
                    subject = mReplyD.getSubject();
                    messageID = mReplyD.getMessageID();
                    to = mReplyD.getTo();
                    staffUserId = mReplyD.getStaffUserId();
                    // The dialog is built on the root view's context, the activity window, rather
                    // than on mContext.
                    dialog = new Dialog(v.getRootView().getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_reply);
                    TextView mReplySubject = (TextView) dialog.findViewById(R.id.message);
                    userInput = (EditText) dialog.findViewById(R.id.chat_edit_text_reply);

                    ImageButton enterButton = (ImageButton) dialog.findViewById(R.id.enter_chat_reply);
                    // The dialog shows the original message being answered.
                    mReplySubject.setText(message);
                    enterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The message field, set from the row a few lines up, is overwritten
                            // by the typed text, so sendReplyResult sends the user's reply.
                            message = userInput.getText().toString().trim();
                            // Both the row's subject and the trimmed typed text must be non-empty;
                            // an empty subject shows "Enter Subject" even when text was typed.
                            if (subject.length() > 0 && message.length() > 0) {
                                // The dialog is closed right after starting the send;
                                // sendReplyResult reads messageID, subject, message and
                                // messageFrom from the fields set above.
                                replyMessage();
                                dialog.cancel();
                            } else {
                                if (subject.length() == 0) {
                                    Toast.makeText(mContext, "Enter Subject", Toast.LENGTH_SHORT).show();
                                } else if (message.length() == 0) {
                                    Toast.makeText(mContext, "Enter Message", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    });
                    dialog.show();
                }
            });
        }

        // Web links are added only when the message contains "http"; this runs after setText above,
        // so the links apply to the current contents.
        if (mReplyList.get(position).getMessage().contains("http")) {
            // Both text views get links although only one is visible, so a recycled row stays
            // consistent when it changes side.
            Linkify.addLinks(holder.left_msg, Linkify.WEB_URLS);
            Linkify.addLinks(holder.right_msg, Linkify.WEB_URLS);
        }

        // Runs on every bind, whatever the message contains, turning each @handle into a link.
        Linkify.addLinks(holder.left_msg, pattern, "http", null, filter);
        Linkify.addLinks(holder.right_msg, pattern, "http", null, filter);

        // Tags are rewritten on every bind so listeners attached at inflation act on the row now
        // shown.
        holder.mReply.setTag(position);
        holder.mImage.setTag(position);
        holder.mDownloadImage.setTag(position);
        holder.pBar.setTag(position);
        ReplyModelClass currentDocument = mReplyList.get(position);
        // The model item keeps this row's views so DownloadFileAsync can update them after the
        // download; a later bind for the same item replaces them.
        currentDocument.setpBar(holder.pBar);
        currentDocument.setDownloadImage(holder.mDownloadImage);
        currentDocument.setImage(holder.mImage);
        String imagepath = currentDocument.getFilePath();

        Filename baseFile = new Filename(imagepath, '/', '.');
        // Overwrites the shared extension field on every bind, so click handlers recompute it
        // before calling showPdf.
        extension = baseFile.extension();
        // Resets the attachment views because a recycled row may still show a previous row's
        // preview or progress.
        holder.pBar.setVisibility(View.GONE);
        holder.mDownloadImage.setVisibility(View.GONE);
        holder.mImage.setVisibility(View.GONE);

        holder.mAttachment.setVisibility(View.GONE);

        // An attachment is shown only for a path that is non-null, non-empty and not the text
        // "null"; a JSON null path therefore shows no attachment.
        if (imagepath != null && imagepath.length() > 0 && !imagepath.equalsIgnoreCase("null")) {
            holder.mAttachment.setVisibility(View.VISIBLE);
            holder.mImage.setVisibility(View.VISIBLE);
            heading = currentDocument.getFileName();

            File file = new File(Environment.getExternalStorageDirectory()
                    + "/MyClassBoard/Announcements/" + heading);

            if (file.exists()) {

                // Marks the item as downloaded because its file already exists locally.
                mReplyList.get(position).setDownloaded(true);
                if (imagepath != null) {
                    // Extensions are compared without regard to case, so "PDF" and "pdf" both get
                    // the PDF icon.
                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.mImage.setImageResource(R.drawable.pdf_icon);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        holder.mImage.setImageResource(R.drawable.epub);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        holder.mImage.setImageResource(R.drawable.excel_icon);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        holder.mImage.setImageResource(R.drawable.doc_icon);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        holder.mImage.setImageResource(R.drawable.ppt_icon);
                    } else {
                        // Any other extension is treated as an image and loaded from the remote
                        // path, even though a local copy exists.
                        Picasso.get().load(
                                imagepath).into(holder.mImage);
                    }
                }

            } else {
                // No local copy yet: the type icon is shown blurred with the download button over
                // it.
                if (imagepath != null) {
                    if (extension.equalsIgnoreCase("pdf")) {

                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.pdf_icon);

                        // A new blurred bitmap is decoded and computed on the UI thread on each
                        // bind of such a row.
                        Bitmap blurredImage = applyGaussianBlur(icon);
                        holder.mImage.setImageBitmap(blurredImage);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("epub")) {

                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.epub);

                        Bitmap blurredImage = applyGaussianBlur(icon);
                        holder.mImage.setImageBitmap(blurredImage);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.excel_icon);

                        Bitmap blurredImage = applyGaussianBlur(icon);
                        holder.mImage.setImageBitmap(blurredImage);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.doc_icon);

                        Bitmap blurredImage = applyGaussianBlur(icon);
                        holder.mImage.setImageBitmap(blurredImage);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.ppt_icon);

                        Bitmap blurredImage = applyGaussianBlur(icon);
                        holder.mImage.setImageBitmap(blurredImage);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else {
                        // Copied into a local that does not change so the anonymous callback can
                        // use it.
                        ViewHolder finalHolder = holder;
                        Picasso.get().load(
                                imagepath).transform(new BlurTransformation(mContext, 20))
                                .into(holder.mImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The download button appears only after the blurred image
                                        // loads; on error it stays hidden and tapping the image
                                        // still starts the download.
                                        finalHolder.mDownloadImage.setVisibility(View.VISIBLE);

                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });
                    }

                }
            }

        }

        return vi;
    }

    /**
     * Returns a new bitmap blurred by ConvolutionMatrix.computeConvolution3x3 with a 3x3 kernel
     * that weights the centre 8, the edges 4 and the corners 2, which sum to 32; the Factor of 64
     * and Offset of 0 are passed along with those weights.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(ConvolutionMatrix.SIZE);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 64;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Starts sendReplyResult only while the device reports a connected network; offline, the typed
     * reply is not kept, since the dialog is already closed.
     */
    private void replyMessage() {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new sendReplyResult().execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a spinner, sends the reply built from the adapter fields on a worker thread, and on
     * the UI thread reloads the inbox after success or after the user dismisses the error alert.
     */
    public class sendReplyResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The spinner uses the activity, not mContext, so it can attach to a window.
            mProgressbar = new TransparentProgressDialog(activity,
                    R.drawable.spinner_loading_imag);
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // mUserID and orgId must be integer strings; a parse failure is caught and leaves
                // soapObject null, which shows "Try again!!".
                soapObject = SoapObjectProvider.GetReplyMessage(mContext, messageID, Integer.parseInt(mUserID), subject, message, messageFrom, Integer.parseInt(orgId));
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
                    // The property access is inside the try so a reply without it, or any other
                    // runtime error here, ends in a toast instead of a crash.
                    if (soapObject.getProperty("ReplyMessageResult") != null) {

                        String resultValue;

                        resultValue = soapObject.getProperty("ReplyMessageResult").toString();
                        // "1" means the server accepted the reply; the input is cleared and the
                        // inbox reloaded so the new message appears.
                        if (resultValue.equals("1")) {
                            userInput.setText("");
                            dialog.cancel();
                            GetInBoxMessages();
                        } else {

                            // Any other result shows a modal error that cannot be dismissed except
                            // with OK, which still reloads the inbox.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("ERROR");
                            builder.setMessage("Message sending error.Try again !!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface paramDialogInterface,
                                                                    int paramInt) {
                                                    GetInBoxMessages();
                                                }
                                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        Toast.makeText(mContext, "Try again!!", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // Handling errors are printed and reported with a toast; the inbox is not
                    // reloaded in this case.
                    e.printStackTrace();
                    Toast.makeText(mContext,
                            "Error While saving activity, Try again",
                            Toast.LENGTH_SHORT).show();

                }

            } else
                Toast.makeText(mContext, "Try again!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the inbox for the user and staffUserId on a worker thread, then on the UI thread
     * replaces mReplyList with the parsed rows sorted oldest first, scrolls to the end and
     * refreshes the list.
     */
    private class GetInBoxMessagesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // staffUserId is the value copied from the row last chosen for reply; all seven
                // ids are parsed here, so any null or non-numeric stored id is caught and treated
                // as a network error.
                soapObject = SoapObjectProvider.GetInBoxMessages(mContext, Integer.parseInt(mUserID), staffUserId, Integer.parseInt(branchId), Integer.parseInt(orgId), Integer.parseInt(classId), Integer.parseInt(sectionid));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closes the spinner left open by sendReplyResult, if any.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {

                if (soapObject.getProperty("GetInBoxMessagesResult") != null) {
                    String jasonResult = soapObject.getProperty("GetInBoxMessagesResult").toString();
                    try {
                        // The result property is expected to be a JSON array of message objects;
                        // any other text throws JSONException, caught below, leaving the list
                        // untouched.
                        JSONArray jsonArray = new JSONArray(jasonResult);
                        // An empty array leaves the current rows as they are.
                        if (jsonArray.length() != 0) {
                            if (jsonArray.length() > 0) {
                                // Clearing empties the list passed to the constructor as well,
                                // since the adapter still holds that same list on the first
                                // refresh.
                                mReplyList.clear();
                                mReplyListDup.clear();
                                mReplyList = null;
                                // After this the adapter holds its own list, no longer shared with
                                // the caller.
                                mReplyList = new ArrayList<ReplyModelClass>();
                                // A missing key or wrong type throws JSONException, caught below
                                // after the list was already cleared and partly rebuilt;
                                // notifyDataSetChanged is then not called.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // These locals shadow the adapter fields of the same names, so
                                    // parsing does not change the reply state.
                                    String from = jsonObject.getString("From");
                                    String isReply = jsonObject.getString("IsReply");
                                    String message = jsonObject.getString("Message");
                                    String messageFrom = jsonObject.getString("MessageFrom");
                                    int messageID = jsonObject.getInt("MessageID");
                                    String replyOrForwardedMessageID = jsonObject.getString("ReplyOrForwardedMessageID");
                                    String subject = jsonObject.getString("Subject");
                                    String to = jsonObject.getString("To");
                                    String createdDate = jsonObject.getString("CreatedDate");
                                    int fromId = jsonObject.getInt("FromId");
                                    String replyMessage = jsonObject.getString("ReplyMessage");
                                    String fileName = jsonObject.getString("FileName");
                                    String filePath = jsonObject.getString("FilePath");
                                    // FilePath may pack the name and path as "name,path"; for
                                    // "report.pdf,/files/report.pdf" the name becomes "report.pdf"
                                    // and the path "/files/report.pdf". With no comma both values
                                    // stay as sent.
                                    String[] paths = filePath.split(",");
                                    if (paths.length >= 2) {
                                        fileName = paths[0];
                                        filePath = paths[1];
                                    }
                                    // create the object of model class and set the attributes
                                    ReplyModelClass mReply = new ReplyModelClass();
                                    mReply.setFrom(from);
                                    mReply.setIsReply(isReply);
                                    mReply.setMessage(message);
                                    mReply.setMessageFrom(messageFrom);
                                    mReply.setMessageID(messageID);
                                    mReply.setReplyOrForwardedMessageID(replyOrForwardedMessageID);
                                    mReply.setSubject(subject);
                                    mReply.setTo(to);
                                    mReply.setCreatedDate(createdDate);
                                    mReply.setFromId(fromId);
                                    mReply.setReplyMessage(replyMessage);
                                    // Every rebuilt row gets the same staffUserId, the one used
                                    // for this request.
                                    mReply.setStaffUserId(staffUserId);
                                    mReply.setFileName(fileName);
                                    mReply.setFilePath(filePath);
                                    mReplyList.add(mReply);
                                }

                                // sorting the array from old date to latest
                                Collections.sort(mReplyList, new Comparator<ReplyModelClass>() {
                                    // Locale.US keeps English month abbreviations parsing the same
                                    // on any device language; the pattern is day, short month,
                                    // year and 24-hour time.
                                    SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);

                                    @Override
                                    public int compare(ReplyModelClass lhs, ReplyModelClass rhs) {
                                        try {
                                            // Ascending order puts the oldest message first and
                                            // the newest last.
                                            return f.parse(lhs.getCreatedDate()).compareTo(f.parse(rhs.getCreatedDate()));
                                        } catch (ParseException e) {
                                            // A date not in that pattern aborts the sort with
                                            // IllegalArgumentException, which the JSONException
                                            // handler below does not catch.
                                            throw new IllegalArgumentException(e);
                                        }

                                    }
                                });

                                if (mReplyList != null && mReplyList.size() > 0) {
                                    // With 8 rows the first call selects 8 - 8 = 0, and the second
                                    // selects the last row reported by the list view's adapter,
                                    // bringing the newest message into view.
                                    mListView.setSelection(mReplyList.size() - jsonArray.length());
                                    mListView.setSelection(mListView.getAdapter().getCount() - 1);
                                }
                                // Redraws the rows from the new list; getCount now reads its size.
                                notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed; the user sees no message.
                        e.printStackTrace();
                    }
                } else {

                    // A reply without the result property is shown as a network error, like a
                    // missing reply.
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }

    }

    /**
     * Starts GetInBoxMessagesResult only when a connected network is reported; otherwise a toast
     * is shown and the current rows stay.
     */
    private void GetInBoxMessages() {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetInBoxMessagesResult().execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a modal alert themed with MyDialogTheme whose only button closes it; the activity, not
     * mContext, provides the window.
     */
    private void showAlertDialog(String myMessage) {

        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(myMessage)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Holds one row's child views so findViewById runs only when a row is inflated.
     */
    public static class ViewHolder {
        TextView left_msg, left_duration, right_msg, right_duration;
        LinearLayout leftLayout, rightLayout;
        ImageButton mReply;
        ImageView mImage, mDownloadImage;
        ProgressBar pBar;
        RelativeLayout mAttachment;
        TextView left_replyMessage, right_replyMessage;

    }

    /**
     * Download the document from server
     */
    DownloadFileAsync downlaodAsynck;
    /**
     * Position of the attachment last tapped; set by the click handlers and copied by each new
     * DownloadFileAsync.
     */
    int selectedIndex;

    /**
     * Downloads the file at the given URL into the Announcements folder under the heading name
     * captured when the task is created; doInBackground returns the URL on success and null on
     * failure.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Both values are copied at construction, so later taps that change heading or
         * selectedIndex do not affect a download already running.
         */
        private final String fileName = heading;
        private final int index = selectedIndex;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... aurl) {
            InputStream input = null;
            OutputStream output = null;
            File outputFile = null;
            try {
                int count;
                try {
                    // aurl[0] is the remote file path from the model item; a malformed URL throws
                    // and ends with a null result.
                    URL url = new URL(aurl[0]);
                    URLConnection conexion = url.openConnection();

                    // The first connection is used only for the content length; the bytes are read
                    // through a second stream opened by url.openStream.
                    conexion.connect();
                    // this will be useful so that you can show a tipical 0-100%
                    // progress bar
                    int lenghtOfFile = conexion.getContentLength();

                    // input stream to read file - with 8k buffer
                    // output stream to write file

                    File file = new File(Environment.getExternalStorageDirectory()
                            + "/MyClassBoard/Announcements/");
                    // Creates the Announcements folder on first use; mkdirs also creates missing
                    // parents.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // fileName was captured from heading when the task was created, so later
                    // clicks or binds do not change which name is written.
                    outputFile = new File(file, fileName);
                    // The canonical path resolves ".." and links, so a name such as "../x" that
                    // leads outside the folder throws FileNotFoundException before any file is
                    // opened, and the task returns null.
                    if (!outputFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                        throw new FileNotFoundException(fileName);
                    }

                    // Buffered input is read in 1024-byte chunks into the output file.
                    input = new BufferedInputStream(url.openStream());
                    // Output stream
                    output = new FileOutputStream(outputFile);

                    byte data[] = new byte[1024];

                    long total = 0;
                    // The progress bar stored on the model item by the latest bind of this row.
                    ProgressBar pBar = mReplyList.get(index).getpBar();
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // lenghtOfFile is -1 when the server sends no Content-Length and 0 for an
                        // empty body; -1 gives negative progress and 0 throws ArithmeticException,
                        // which the outer catch swallows, and the partly written file is deleted.
                        // Example: 300 of 1200 bytes read gives 300*100/1200 = 25.
                        int progress = (int) ((total * 100) / lenghtOfFile);
                        pBar.setProgress(progress);
                        // The secondary bar runs five points ahead of the main one; at 25 percent
                        // it is at 30.
                        pBar.setSecondaryProgress(progress + 5);
                        output.write(data, 0, count);
                    }
                    // On success the streams are closed here and the finally block below closes
                    // them once more before the URL is returned.
                    output.flush();
                    output.close();
                    input.close();
                    // A non-null result tells onPostExecute the file was written completely.
                    return aurl[0];
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } finally {
                    // Nested finally blocks make sure the input is closed even if closing the
                    // output throws.
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } finally {
                        if (input != null) {
                            input.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reaching here means the download failed; a partly written file is removed so it is
            // not later opened as complete.
            if (output != null) {
                // A non-null output means the file was already created; when the failure happened
                // before that, there is nothing to remove.
                outputFile.delete();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the UI thread for the captured row index: a null result restores the download
         * button, a URL marks the item downloaded and replaces the blurred preview with the plain
         * icon or the unblurred image.
         */
        @Override
        protected void onPostExecute(String unused) {
            // hide progress bar and replace the placeholder with the downloaded document icon
            ReplyModelClass currentDocument = mReplyList.get(index);
            currentDocument.getpBar().setVisibility(View.GONE);
            // Null covers every failure, from bad URLs and path checks to read or write errors.
            if (unused == null) {
                currentDocument.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            currentDocument.setDownloaded(true);
            String imagepath = currentDocument.getFilePath();

            Filename baseFile = new Filename(imagepath, '/', '.');
            // Writes the shared extension field, which a later showPdf call would then read.
            extension = baseFile.extension();
            if (imagepath != null) {
                // Clears the blurred bitmap first so it does not stay visible if the new image
                // loads slowly.
                currentDocument.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    currentDocument.getImage().setImageResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    currentDocument.getImage().setImageResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    currentDocument.getImage().setImageResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    currentDocument.getImage().setImageResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    currentDocument.getImage().setImageResource(R.drawable.ppt_icon);
                } else {
                    // Non-document types are reloaded from the remote path, now without the blur
                    // transformation.
                    Picasso.get().load(
                            imagepath)
                            .into(currentDocument.getImage());
                }

            }
        }
    }

    /**
     * Open the pdf file
     */
    public void showPdf() {
        // Opens the file named by the shared heading using the shared extension, both set by the
        // caller just before. FileProvider.getUriForFile needs a provider declared with the
        // package name plus ".fileprovider" that covers this folder; otherwise it throws
        // IllegalArgumentException, which the outer catch turns into a toast.
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/MyClassBoard/Announcements/" + heading);
            // Video extensions are matched without regard to case and opened as "video/*"; every
            // type goes through the FileProvider.
            if (extension.equalsIgnoreCase("AVI")
                    || extension.equalsIgnoreCase("MP4")
                    || extension.equalsIgnoreCase("M4P")
                    || extension.equalsIgnoreCase("M4V")
                    || extension.equalsIgnoreCase("WMV")
                    || extension.equalsIgnoreCase("MOV")
                    || extension.equalsIgnoreCase("WEBM")
                    || extension.equalsIgnoreCase("MPG")
                    || extension.equalsIgnoreCase("MP2")
                    || extension.equalsIgnoreCase("MPEG")
                    || extension.equalsIgnoreCase("MPE")
                    || extension.equalsIgnoreCase("MPV")
                    || extension.equalsIgnoreCase("OGG")
                    || extension.equalsIgnoreCase("FLV")
                    || extension.equalsIgnoreCase("3G2")) {

                // A content URI is used instead of a file path so the receiving app can read the
                // file.
                Uri videoUri = FileProvider.getUriForFile(
                        mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent target = new Intent(Intent.ACTION_VIEW, videoUri);
                // NEW_TASK is needed because mContext may not be an activity; an unhandled video
                // type throws to the outer catch.
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                target.setDataAndType(videoUri, "video/*");
                mContext.startActivity(target);
            } else {
                // Non-video files get their MIME type from the platform's extension map.
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                // Returns null for an extension the map does not know, leaving the intent with no
                // type.
                String mimeType = myMime.getMimeTypeFromExtension(extension);
                Uri fileUri = FileProvider.getUriForFile(
                        mContext, mContext.getPackageName() + ".fileprovider", file);
                // Read access for the viewer comes from the read flag set on the intent.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setDataAndType(fileUri, mimeType);
                try {
                    mContext.startActivity(newIntent);
                } catch (Exception e) {
                    // No app could open the file; two toasts are queued and shown one after the
                    // other.
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Reached when the URI cannot be built or a video viewer fails to start.
            Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

}
