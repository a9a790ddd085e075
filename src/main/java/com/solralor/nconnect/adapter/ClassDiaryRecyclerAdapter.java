/*
 * Shows one card per class-diary entry. Each card has sections for class work, home work, project
 * work, assignment, the title (shown in the general section) and the description, and each is
 * rendered as HTML in its own WebView. onBindViewHolder hides every section whose text is null or
 * empty, shows an attachment icon when file status is 1, and attaches two DetailAdapter lists, one
 * for files and one for videos or images. Links tapped in any WebView go through displayWebview,
 * which hands them to an external app. The font loaded in the constructor is read by each view
 * holder's constructor, so it must exist before the first onCreateViewHolder.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.DiaryModelClass;
import com.solralor.nconnect.utils.ExpandedListViewCustom;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ClassDiaryRecyclerAdapter extends RecyclerView.Adapter<ClassDiaryRecyclerAdapter.DiaryViewHolder> {

    Context mContext;
    /**
     * Handed on to each DetailAdapter; mContext is the one used for fonts, package lookups and
     * starting activities.
     */
    Activity activity;
    /**
     * Loaded once in the constructor and shared by all holders, rather than read from assets for
     * each row.
     */
    Typeface mLatoFont;

    /**
     * This is a non-static inner class, so its constructor can read the adapter's mLatoFont. One
     * holder is reused for many positions, so onBindViewHolder must reset every view it changes.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {

         CardView mCV;
        ImageView mAttachmentAvailable;
        TextView mSubject;
        TextView mClassWorkHeading;
        TextView mClassWork;
        TextView mHomeWorkHeading;
        TextView mHomeWork;
        TextView mProjectWorkHeading;
        TextView mProjectWork;
        TextView mAssignmentHeading;
        TextView mAssignment;
        TextView mRemarksHeading;
        TextView mRemarks;
        TextView mDescHeading;
        TextView mDesc;
        RelativeLayout mClassWorkLL;
        RelativeLayout mHomeWorkLL;
        RelativeLayout mProjectWorkLL;
        RelativeLayout mAssignmentLL;
        RelativeLayout mRemarksLL;
        RelativeLayout mDescLL;
        ExpandedListViewCustom mListViewFilePath;
        ExpandedListViewCustom mVideoOrImgListView;
        WebView classworkWv, homeworkWv, projectworkWv, assignmentWv, generalWv, descriptionWv;
        public DiaryViewHolder(View view) {
            super(view);
            mCV = view.findViewById(R.id.cv);
            mAttachmentAvailable = view.findViewById(R.id.img_attachment_available);
            mSubject = view.findViewById(R.id.txv_subject);
            mClassWorkHeading = view.findViewById(R.id.txv_class_work_heading);
            mClassWork = view.findViewById(R.id.txv_class_work);
            mHomeWorkHeading = view.findViewById(R.id.txv_home_work_heading);
            mHomeWork = view.findViewById(R.id.txv_home_work);
            mProjectWorkHeading = view.findViewById(R.id.txv_project_work_heading);
            mProjectWork = view.findViewById(R.id.txv_project_work);
            mAssignmentHeading = view.findViewById(R.id.txv_assignment_work_heading);
            mAssignment = view.findViewById(R.id.txv_assignment_work);
            mRemarksHeading = view.findViewById(R.id.txv_general_work_heading);
            mRemarks = view.findViewById(R.id.txv_general_work);
            mDescHeading = view.findViewById(R.id.txv_desc_heading);
            mDesc = view.findViewById(R.id.txv_desc);
            mClassWorkLL = view.findViewById(R.id.ll_class_work);
            mHomeWorkLL = view.findViewById(R.id.ll_home_work);
            mProjectWorkLL = view.findViewById(R.id.ll_project_work);
            mAssignmentLL = view.findViewById(R.id.ll_assignment_work);
            mRemarksLL = view.findViewById(R.id.ll_general_work);
            mDescLL = view.findViewById(R.id.ll_desc);
            mListViewFilePath = view.findViewById(R.id.lst_dairy_attachments);
            mVideoOrImgListView = view.findViewById(R.id.lst_dairy_video_attachments);
            classworkWv = view.findViewById(R.id.classwork_wv);
            homeworkWv = view.findViewById(R.id.homework_wv);
            projectworkWv = view.findViewById(R.id.projectwork_wv);
            assignmentWv = view.findViewById(R.id.assignment_wv);
            generalWv = view.findViewById(R.id.general_wv);
            descriptionWv = view.findViewById(R.id.description_wv);

            // Fonts are set once here rather than on each bind, because they never vary by row;
            // the subject is the only bold text.
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mClassWorkHeading.setTypeface(mLatoFont);
            mClassWork.setTypeface(mLatoFont);
            mHomeWorkHeading.setTypeface(mLatoFont);
            mHomeWork.setTypeface(mLatoFont);
            mProjectWorkHeading.setTypeface(mLatoFont);
            mProjectWork.setTypeface(mLatoFont);
            mAssignmentHeading.setTypeface(mLatoFont);
            mAssignment.setTypeface(mLatoFont);
            mRemarksHeading.setTypeface(mLatoFont);
            mRemarks.setTypeface(mLatoFont);
            mDescHeading.setTypeface(mLatoFont);
            mDesc.setTypeface(mLatoFont);

        }
    }

    /**
     * Replaced by the constructor argument. The adapter holds the caller's list, so positions
     * follow that list's current order and size.
     */
    ArrayList <DiaryModelClass>diaryList = new ArrayList<>();

    public ClassDiaryRecyclerAdapter(Context mContext, Activity activity, ArrayList<DiaryModelClass> diaryList) {
        this.mContext = mContext;
        this.activity = activity;
        this.diaryList = diaryList;
        // This must run before any holder is created, because DiaryViewHolder reads mLatoFont in
        // its constructor.
        mLatoFont = Typeface.createFromAsset(this.mContext.getAssets(),"Roboto-Regular.ttf");

    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_classdairy, parent, false);

        return new DiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {

        final DiaryModelClass dmc = diaryList.get(position);
        // Subject names may carry HTML markup or entities, which Html.fromHtml turns into styled
        // text.
        holder.mSubject.setText(Html.fromHtml(dmc.getSubjectName()));
        // File status 1 shows the attachment icon and any other value hides it, which also clears
        // an icon left by the holder's earlier binding.
        if(dmc.getFileStatus() == 1)
        {
            holder.mAttachmentAvailable.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mAttachmentAvailable.setVisibility(View.GONE);
        }
        String classWork = dmc.getClassWork();
        String homeWork = dmc.getHomeWork();
        String projectWork = dmc.getProjectWork();
        String assignment = dmc.getAssignment();
        String title = dmc.getTitle();
        String description = dmc.getDescription();
        // Each section follows the same pattern. Non-empty text shows the section and loads the
        // text as HTML; null or empty text hides it with GONE, so no text from an earlier binding
        // of this holder stays visible.
        if(classWork != null && classWork.length() > 0)
        {
            holder.mClassWorkLL.setVisibility(View.VISIBLE);
            try {
                // Base64 encoding means WebView.loadData needs no percent-escaping of characters
                // such as '#' or '%', and the charset in the mime type makes it decode the bytes
                // as UTF-8.
                String encodedHtml = Base64.encodeToString(classWork.getBytes("UTF-8"), Base64.DEFAULT);
               holder.classworkWv.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this catch only satisfies the checked
                // exception; if it did run, the section would stay visible without new content.
                e.printStackTrace();
            }
            // Base font size for text whose size the HTML does not set itself.
            holder.classworkWv.getSettings().setDefaultFontSize(12);
        }
        else
            holder.mClassWorkLL.setVisibility(View.GONE);

        if(homeWork != null && homeWork.length() > 0)
        {
            holder.mHomeWorkLL.setVisibility(View.VISIBLE);
            try {
                String encodedHtml = Base64.encodeToString(homeWork.getBytes("UTF-8"), Base64.DEFAULT);
                holder.homeworkWv.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.homeworkWv.getSettings().setDefaultFontSize(12);
        }
        else
            holder.mHomeWorkLL.setVisibility(View.GONE);

        if(projectWork != null && projectWork.length() > 0)
        {
            holder.mProjectWorkLL.setVisibility(View.VISIBLE);
            try {
                String encodedHtml = Base64.encodeToString(projectWork.getBytes("UTF-8"), Base64.DEFAULT);
                holder.projectworkWv.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.projectworkWv.getSettings().setDefaultFontSize(12);
        }
        else
            holder.mProjectWorkLL.setVisibility(View.GONE);

        if(assignment != null && assignment.length() > 0)
        {
            holder.mAssignmentLL.setVisibility(View.VISIBLE);
            try {
                String encodedHtml = Base64.encodeToString(assignment.getBytes("UTF-8"), Base64.DEFAULT);
                holder.assignmentWv.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.assignmentWv.getSettings().setDefaultFontSize(12);
        }
        else
            holder.mAssignmentLL.setVisibility(View.GONE);

        // The title fills the general section rather than getting a heading of its own.
        if(title != null && title.length() > 0)
        {
            holder.mRemarksLL.setVisibility(View.VISIBLE);
            try {
                String encodedHtml = Base64.encodeToString(title.getBytes("UTF-8"), Base64.DEFAULT);
                holder.generalWv.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.generalWv.getSettings().setDefaultFontSize(12);
        }
        else
            holder.mRemarksLL.setVisibility(View.GONE);

        if(description != null && description.length() > 0)
        {
            holder.mDescLL.setVisibility(View.VISIBLE);
            // The same section doubles as the attachments header, so its heading text must be set
            // in both branches.
            holder.mDescHeading.setText("Description");
            try {
                String encodedHtml = Base64.encodeToString(description.getBytes("UTF-8"), Base64.DEFAULT);
                holder.descriptionWv.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.descriptionWv.getSettings().setDefaultFontSize(12);
        }
        else if(dmc.getFileList().size() > 0 || dmc.getVideoOrImgList().size() > 0) //Change it to Attachments
        {
            // With no description but at least one file or video/image, the section stays visible
            // under an "Attachments" heading, and the WebView is reloaded with empty data so a
            // reused holder shows no old description.
            holder.mDesc.setText("");
            holder.descriptionWv.loadData("", "text/html; charset=utf-8", "base64");
            holder.mDescHeading.setText("Attachments");
            holder.mDescLL.setVisibility(View.VISIBLE);
        }
        else
            holder.mDescLL.setVisibility(View.GONE);

        // One client is created per bind and shared by all six WebViews. The deprecated String
        // overload is the one overridden, and its result decides whether the WebView follows the
        // link itself.
        WebViewClient wvcClient = new WebViewClient(){
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return displayWebview(url);
            }
        };

        holder.classworkWv.setWebViewClient(wvcClient);
        holder.homeworkWv.setWebViewClient(wvcClient);
        holder.projectworkWv.setWebViewClient(wvcClient);
        holder.assignmentWv.setWebViewClient(wvcClient);
        holder.generalWv.setWebViewClient(wvcClient);
        holder.descriptionWv.setWebViewClient(wvcClient);

        //adapters to populate the Attachments and the images.

        DetailAdapter fileEvaluateGalleryAdapter = new DetailAdapter(mContext, activity, dmc.getFileList(),"ClassDiary");
        // New DetailAdapters are built on every bind from this entry's own lists, so a reused
        // holder never shows another entry's files.
        holder.mListViewFilePath.setAdapter(fileEvaluateGalleryAdapter);

        DetailAdapter pictureAdapter = new DetailAdapter(mContext, activity, dmc.getVideoOrImgList(),"ClassDiary");
        holder.mVideoOrImgListView.setAdapter(pictureAdapter);

    }

    @Override
    public int getItemCount() {
        return diaryList.size();
    }

    /**
     * Returns false for URLs containing "android_asset", so the WebView loads those itself. For
     * any other URL it tries an external ACTION_VIEW app and returns true, so the WebView keeps
     * showing the diary text.
     */
    public boolean displayWebview(String url)
    {
        if(url.contains("android_asset"))
            return false;

        try {
            Intent n = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a context that is not an Activity requires NEW_TASK, and
            // mContext is only typed as Context.
            n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no installed app can handle the URL, nothing opens but true is still returned, so
            // the tap has no visible effect.
            if (n.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(n);
            }
        }
        catch (Exception e)
        {
            // A malformed URL or a failed start is only logged, and the method still returns true.
            e.printStackTrace();
        }

        return true;
    }
}
