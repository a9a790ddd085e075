/*
 * Binds handbook entries into a RecyclerView card with title, date, HTML description and one
 * inflated row per attachment, choosing each row's layout from the file extension. Video rows play
 * inline through ExoPlayer, image rows preview through Glide, and other files show a type icon.
 * Tapping a row opens a copy already saved in the handbook folder on external storage, or else
 * starts DownloadFileAsync to save it there. downloadFiles writes the adapter fields heading,
 * extension and selectedIndex, and showPdf and the task read them afterwards. The
 * FilePathModelClass entries hold references to their row's views so that listeners and the task
 * can update that row later.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.folioreader.FolioReader;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.model.HandBookDetailsModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.PicassoImageGetter;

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

public class HandBookRecyclerAdapter extends RecyclerView.Adapter<HandBookRecyclerAdapter.DiaryViewHolder> {
    /**
     * The adapter context is used for inflation, Glide, toasts, system services and starting
     * viewer activities.
     */
    Context mContext;
    Activity activity;
    /**
     * Backing list for the cards; the constructor replaces this empty list with the caller's list
     * and does not copy it.
     */
    ArrayList<HandBookDetailsModel> handBookList = new ArrayList<>();
    Typeface mLatoFont;
    /**
     * Holds only the most recently started download task; each tap creates a new one.
     */
    DownloadFileAsync downlaodAsynck;
    private ConnectivityManager conMgr;
    /**
     * heading and extension are overwritten by displayListItem, downloadFiles and the task's
     * onPostExecute, so showPdf sees whatever was written last. mExceptionString is set by the
     * download task.
     */
    private String heading,extension,mExceptionString;
    /**
     * Row index taken from the tapped view's tag; DownloadFileAsync copies it in onPreExecute.
     */
    int selectedIndex;

    private static final String TAG = HandBookRecyclerAdapter.class.getCanonicalName();

    public HandBookRecyclerAdapter(Context context, Activity activity,ArrayList<HandBookDetailsModel> handBookList)
    {
        mContext = context;
        this.activity =activity;
        this.handBookList = handBookList;
        // The font is loaded from assets once here; the inner view holder reads it for every row
        // it creates.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_full_announcements, viewGroup, false);
        return new DiaryViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(DiaryViewHolder holder, final int position) {
        // Text fields are passed through Html.fromHtml, so entities and simple tags in the name
        // and date are rendered rather than shown raw.
        HandBookDetailsModel handBookAnnouncmentModel = handBookList.get(position);
        holder.mSubject.setText(Html.fromHtml(handBookAnnouncmentModel.getHandBookName()));
        holder.mDate.setText(Html.fromHtml(handBookAnnouncmentModel.getHandBookDate()));
        String desc = handBookAnnouncmentModel.getHandBookDesc();
        // LinkMovementMethod makes links in the rendered description clickable.
        holder.mDesc.setMovementMethod(LinkMovementMethod.getInstance());
        if (desc != null && desc.length() > 0) {
            holder.mDescLL.setVisibility(View.VISIBLE);
            holder.mDescHeading.setText("Description");
            // The image getter loads inline images in the HTML into mDesc.
            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mDesc);
            Spannable html;
            // From API 24, the flags overload is used with legacy mode; older devices use the
            // two-argument overload. Both results are cast to Spannable for setText.
            if (Build.VERSION.SDK_INT >= 24) {
                html = (Spannable) Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(desc, imageGetter, null);
            }
            holder.mDesc.setText(html);
        } else {

            // With no description, the section is still shown with an "Attachments" heading and
            // empty body if either list has entries. It is hidden only when the description and
            // both lists are empty.
            if ((handBookAnnouncmentModel.getFileList() != null && handBookAnnouncmentModel.getFileList().size() > 0) ||
                    (handBookAnnouncmentModel.getVideoOrImgList() != null && handBookAnnouncmentModel.getVideoOrImgList().size() > 0)) {
                holder.mDesc.setText("");
                holder.mDescHeading.setText("Attachments");
                holder.mDescLL.setVisibility(View.VISIBLE);
            } else {
                holder.mDescLL.setVisibility(View.GONE);
            }
        }

        // Holders are recycled, so the previous item's attachment rows are removed before this
        // item's rows are added; otherwise they would pile up.
        holder.mListViewFilePath.removeAllViews();
        for(int i=0; i<handBookAnnouncmentModel.getFileList().size();i++)
        {
            // A fresh row view is inflated for each attachment and filled by displayListItem with
            // that list and index.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
            holder.mListViewFilePath.addView(displayListItem(view, handBookAnnouncmentModel.getFileList(), i));
        }

        holder.mVideoOrImgListView.removeAllViews();
        for(int i=0; i<handBookAnnouncmentModel.getVideoOrImgList().size();i++)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
            holder.mVideoOrImgListView.addView(displayListItem( view, handBookAnnouncmentModel.getVideoOrImgList(), i));
        }
    }

    @Override
    public int getItemCount() {
        return handBookList.size();

    }

    /**
     * Inner, non-static class, so it can use the adapter's font field when styling its views.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {
        TextView mSubject,mDesc,mDate,mDescHeading;
        RelativeLayout mDescLL;
        LinearLayout mListViewFilePath,mVideoOrImgListView;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            mSubject = itemView.findViewById(R.id.txv_subject);
            mDate = itemView.findViewById(R.id.txv_date);
            mDescHeading = itemView.findViewById(R.id.txv_desc_heading);
            mDesc = itemView.findViewById(R.id.txv_desc);
            mDescLL = itemView.findViewById(R.id.ll_desc);
            mListViewFilePath = itemView.findViewById(R.id.lst_dairy_attachments);
            mVideoOrImgListView = itemView.findViewById(R.id.lst_dairy_video_attachments);
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDescHeading.setTypeface(mLatoFont);
            mDesc.setTypeface(mLatoFont);
            mDate.setTypeface(mLatoFont);

        }
    }


    /**
     * Index of the row being built, set at the start of displayListItem and used for the view tags
     * and the model lookup below.
     */
    int pos;
    /**
     * Fills one inflated attachment row for filepathList.get(position) and returns it. It shows
     * exactly one of the video, image or file cards, chosen by extension. It also stores that
     * card's views in the model and tags every clickable view with the index so listeners can find
     * the entry later.
     */
    private View displayListItem(View intialView, final ArrayList<FilePathModelClass> filepathList, int position) {

        this.pos=position;
        View convertView = intialView;
        CardView cardFiles = convertView.findViewById(R.id.cv_files);
        CardView cardImages = convertView.findViewById(R.id.cv_images);
        CardView cardVideos = convertView.findViewById(R.id.cv_videos);
        ImageView imgFileIcon = convertView.findViewById(R.id.img_file_icon);
        ImageView imgFileDownload = convertView.findViewById(R.id.img_file_download);
        ImageView img = convertView.findViewById(R.id.img);
        ImageView imgDownload = convertView.findViewById(R.id.img_download);
        ImageView imgVideo = convertView.findViewById(R.id.img_video);
        ImageView imgPlay = convertView.findViewById(R.id.img_play);
        ProgressBar pbFile = convertView.findViewById(R.id.pb_file);
        ProgressBar pbImg = convertView.findViewById(R.id.pb_img);
        TextView txvFileName = convertView.findViewById(R.id.txv_file_name);
        VideoView videoView = convertView.findViewById(R.id.vv);
        SimpleExoPlayerView exoPlayerView = convertView.findViewById(R.id.exoplayer);



        // Image and file cards and their download icons all route to downloadFiles, which reads
        // the index back from the clicked view's tag.
        cardImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });

        imgFileDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        cardFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);



            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before starting a new video, every other video row in the same list is released
                // and returned to its thumbnail with the play icon, so only one player is visible
                // at a time.
                for (FilePathModelClass filePathModel : filepathList) {
                    if (filePathModel.getPlayerView() != null){


                        if (filePathModel.getPlayerView().getPlayer() != null) {
                            filePathModel.getPlayerView().getPlayer().release();
                            filePathModel.getPlayerView().setPlayer(null);
                        }

                    filePathModel.getDownloadImage().setVisibility(View.VISIBLE);
                    filePathModel.getImage().setVisibility(View.VISIBLE);
                    filePathModel.getVideoView().setVisibility(View.GONE);
                    filePathModel.getPlayerView().setVisibility(View.GONE);
                }
                }

                // The tag set below holds this row's index. The model holds the player and
                // thumbnail views registered in the video branch, so the tapped row switches to
                // showing only the player view.
                int position = Integer.parseInt(v.getTag().toString().trim());
                FilePathModelClass filePathModel = filepathList.get(position);
                String filePath = filePathModel.getFilePath();
                filePathModel.getDownloadImage().setVisibility(View.GONE);
                filePathModel.getImage().setVisibility(View.GONE);
                filePathModel.getVideoView().setVisibility(View.GONE);
                filePathModel.getPlayerView().setVisibility(View.VISIBLE);


                 // A fresh player is built on every tap; the ones above were released
                 // first.
                 DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                 // Adaptive track selection measures bandwidth through the meter so the selector
                 // can pick among tracks.
                 TrackSelection.Factory videoTrackSelectionFactory =
                         new AdaptiveTrackSelection.Factory(bandwidthMeter);

                 TrackSelector trackSelector =
                         new DefaultTrackSelector(videoTrackSelectionFactory);

                // Create the player
                  SimpleExoPlayer player =
                         ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);


                // With a null path, the player view is shown but no source is prepared and no
                // player is attached to it.
                if(filePath != null) {
                   DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                                Util.getUserAgent(mContext, mContext.getResources().getString(R.string.app_name)));
                        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        Uri contentUri = Uri.parse(filePath);
                        // The null handler and listener arguments mean no load events are reported
                        // back.
                        MediaSource videoSource = new ExtractorMediaSource(contentUri,
                                 dataSourceFactory, extractorsFactory, null, null);

                    // Initialize simple exoplayer view.
                     filePathModel.getPlayerView().setPlayer(player);

                    // Prepare the player with the source.
                    player.prepare(videoSource);
                    // REPEAT_MODE_ONE loops the clip; setPlayWhenReady starts playback as soon as
                    // the source is ready, without a further tap.
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    player.setPlayWhenReady(true);
                }

            }
        });

        // Every clickable view in the row carries the same index, so shared listener code can map
        // a click back to its entry. The tag is an Integer, and the handlers read it through
        // toString and parseInt.
        cardImages.setTag(pos);
        imgFileDownload.setTag(pos);
        imgDownload.setTag(pos);
        cardFiles.setTag(pos);
        imgPlay.setTag(pos);
        videoView.setTag(pos);
        cardVideos.setTag(pos);

        FilePathModelClass filePathModel = filepathList.get(pos);

        String fileName = filePathModel.getFileName();
        String filePath = filePathModel.getFilePath();

        // Extension comes from the remote path, not the display name, and drives every branch
        // below.
        extension = new Filename(filePath, '/', '.').extension();

        heading = fileName;

        // The local copy appends the extension when the name has none. For example, a file name of
        // "Report" with extension pdf becomes "Report.pdf", while "notes.txt" is left as is.
        String heading = this.heading;
        if (!heading.contains("."))
            heading = heading + "." + extension;

        // Local cache location checked to decide between "already downloaded" and "needs
        // download"; downloadFiles and the task build the same path.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/MyClassBoard/HandBook/" + heading);

        img.setImageResource(android.R.color.transparent);
        imgFileIcon.setImageResource(android.R.color.transparent);

        // All three cards are hidden first so that exactly one is made visible by the branch
        // chosen below.
        cardFiles.setVisibility(View.GONE);
        cardImages.setVisibility(View.GONE);
        cardVideos.setVisibility(View.GONE);

        // Video extensions get the inline player card. AVI, M4P, FLV and 3G2 are not in this list,
        // so they fall through to the file card and use the video icon.
        if (extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") ||
                extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") ||
                extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") ||
                extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("MKV")) {


            cardVideos.setVisibility(View.VISIBLE);
            // The row's views are registered in the model so the play listener can reset other
            // rows and show this row's player.
            filePathModel.setDownloadImage(imgPlay);
            filePathModel.setImage(imgVideo);
            filePathModel.setVideoView(videoView);
            filePathModel.setPlayerView(exoPlayerView);
            imgVideo.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.GONE);
            imgPlay.setVisibility(View.VISIBLE);



            try{
                RequestOptions options = new RequestOptions();
                // Glide's video frame time is in microseconds, so 5000000 asks for the frame at
                // the five-second mark as the thumbnail.
                options.frame(5000000);

                Glide.with(mContext)
                        .load(filePath)
                        .apply(options)
                        .into(imgVideo);

            }catch (Throwable throwable){
                // Any failure while building the thumbnail request is only printed; the row still
                // shows its play icon.
                throwable.printStackTrace();
            }

        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ||
                extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
            cardImages.setVisibility(View.VISIBLE);
            // The progress bar and download arrow are stored in the model so downloadFiles and
            // DownloadFileAsync can toggle them for this row.
            filePathModel.setpBar(pbImg);
            filePathModel.setDownloadImage(imgDownload);
            filePathModel.setImage(img);
            if (file.exists()) {
                pbImg.setVisibility(View.GONE);
                imgDownload.setVisibility(View.GONE);
                Glide.with(mContext).load(filePath).into(img);
            } else {
                pbImg.setVisibility(View.GONE);
                imgDownload.setVisibility(View.VISIBLE);

                // Returning false from both callbacks lets Glide handle the result normally. The
                // success callback just shows the download arrow again once the preview has
                // loaded.
                Glide.with(mContext).load(filePath).listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imgDownload.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(img);
            }

        } else {

            // Every other extension uses the generic file card with an icon chosen by type; an
            // unknown extension gets no icon.
            cardFiles.setVisibility(View.VISIBLE);
            filePathModel.setpBar(pbFile);
            filePathModel.setDownloadImage(imgFileDownload);
            filePathModel.setImage(imgFileIcon);
            String displayFileName  = filePathModel.getDisplayFileName();
            // A display name that is empty, null, or the literal text "null" falls back to the
            // local file name built above.
            if(displayFileName != null && displayFileName.length() > 0 && !displayFileName.equalsIgnoreCase("null"))
                txvFileName.setText(displayFileName);
            else
                txvFileName.setText(heading);


            // A saved file gets its plain type icon as a background and no download arrow.
            if (file.exists()) {
                pbFile.setVisibility(View.GONE);
                imgFileDownload.setVisibility(View.GONE);
                if (extension.equalsIgnoreCase("pdf"))
                    imgFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                else if (extension.equalsIgnoreCase("epub"))
                    imgFileIcon.setBackgroundResource(R.drawable.epub);
                else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
                    imgFileIcon.setBackgroundResource(R.drawable.excel_icon);
                else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
                    imgFileIcon.setBackgroundResource(R.drawable.doc_icon);
                else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
                    imgFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV")
                        || extension.equalsIgnoreCase("3G2"))
                    imgFileIcon.setBackgroundResource(R.drawable.video_icon);


            } else {
                pbFile.setVisibility(View.GONE);
                imgFileDownload.setVisibility(View.VISIBLE);

                // A file not yet downloaded gets a blurred copy of its type icon as the image,
                // next to the download arrow.
                Bitmap blurredBitmap = null;
                if (extension.equalsIgnoreCase("pdf")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV")
                        || extension.equalsIgnoreCase("3G2")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                }

                if (blurredBitmap != null)
                    imgFileIcon.setImageBitmap(Constants.applyGaussianBlur(blurredBitmap));
            }
        }
        return convertView;
    }

    /**
     * Opens the tapped entry's saved copy if it exists. Otherwise it starts a download, after
     * showing the progress bar and checking for an active network connection.
     */
    private void downloadFiles(View view, ArrayList<FilePathModelClass> filepathList) {

        // The index is kept in a field, which DownloadFileAsync captures when it starts.
        selectedIndex = Integer.parseInt(view.getTag().toString().trim());

        FilePathModelClass filePathModel = filepathList.get(selectedIndex);

        // These writes to the shared fields must happen before showPdf or DownloadFileAsync runs,
        // because both read heading and extension instead of taking parameters.
        heading = filePathModel.getFileName();
        String filePath = filePathModel.getFilePath();
        extension = new Filename(filePath, '/', '.').extension();

        if (!heading.contains("."))
            heading = heading + "." + extension;

        File file = new File(Environment.getExternalStorageDirectory()
                + "/MyClassBoard/HandBook/" + heading);

        // EPUB files open in FolioReader; every other saved file goes to showPdf, which picks a
        // viewer by extension.
        if (file.exists()) {
            if (extension.equalsIgnoreCase("epub")) {
                FolioReader.getInstance(mContext).openBook(file.getAbsolutePath());
            } else
                showPdf();

        } else {



            // Only image and file rows register a progress bar, and only their views call this
            // method.
            ProgressBar progressBar = filepathList.get(selectedIndex).getpBar();

            // The download arrow is hidden and the progress bar shown before the network check, and
            // with no network both are put back after the toast.
            filepathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);

            progressBar.setVisibility(View.VISIBLE);
            conMgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A download is attempted only when an active network exists and reports itself both
            // available and connected.
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {

                // AsyncTask.execute runs onPreExecute on this thread before returning, so the task
                // captures the current selectedIndex and heading right away.
                downlaodAsynck = new DownloadFileAsync(filepathList);
                downlaodAsynck.execute(filePath);

            } else {
                Toast.makeText(mContext, "Check your Network Connection",
                        Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                filepathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Opens the saved copy named by the shared heading and extension fields in an external viewer
     * activity, granting that app read access to it through FileProvider.
     */
    public void showPdf() {
        try {
             String heading = this.heading;
            if (!heading.contains("."))
                heading = heading + "." + extension;
             File file = new File(
                    Environment.getExternalStorageDirectory()
                            + "/MyClassBoard/HandBook/" + heading);

            // This video list includes AVI, M4P, FLV and 3G2, which display as file rows, so
            // tapping those after download reaches this branch with a generic video type.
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

                // The FileProvider authority is the package name plus ".fileprovider". If no
                // provider with that authority covers this path, getUriForFile throws and the
                // outer catch shows the toast.
                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName()
                        + ".fileprovider", file);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, videoUri);
                // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and
                // the read-permission flag lets the viewer open the content URI.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                myIntent.setDataAndType(videoUri, "video/*");
                mContext.startActivity(myIntent);

            } else {

                MimeTypeMap mime = MimeTypeMap.getSingleton();

                Intent intent = new Intent(Intent.ACTION_VIEW);

                // For an extension MimeTypeMap does not know, this is null and the intent carries
                // no type.
                String type = mime.getMimeTypeFromExtension(extension);
                Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName()
                        + ".fileprovider", file);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, type);

                // If no installed app handles the type, startActivity throws and both toasts are
                // shown one after the other.
                try {
                    mContext.startActivity(intent);
                } catch (Exception execption) {
                    Toast.makeText(mContext,"No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext,"Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(mContext,"Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * trailing separator stops a sibling such as "HandBook2/x" from passing as inside "HandBook".
     * For example, a heading of "../a.pdf" resolves outside the folder and returns false.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Downloads one URL into the handbook folder on a background thread, updating the row's
     * progress bar as bytes arrive. onPostExecute then either marks the row downloaded and sets
     * its icon, or deletes the partial file and restores the download arrow.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * This is the same list object the row's listeners use; mIndex selects the row within it.
         */
        private ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
        private int mIndex;
        private String mHeading;
        /**
         * Set only once the target path has passed the folder check, so onPostExecute deletes a
         * file only when one was opened for writing.
         */
        private File mOutputFile;

        DownloadFileAsync(ArrayList<FilePathModelClass> filePathList) {
            mFilePathList = filePathList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Copying the shared fields here pins this task to the row and file name that were
            // current when it started.
            mIndex = selectedIndex;
            mHeading = heading;
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {

                // aurl[0] is the entry's file path passed by downloadFiles, used as a URL.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // This connection is used only for the content length; url.openStream below opens
                // its own connection to read the bytes.
                int lenghtOfFile = conexion.getContentLength();

                File folder = new File(
                        Environment.getExternalStorageDirectory()
                                + "/MyClassBoard/HandBook/");
                if (!folder.exists()) {
                    // mkdirs creates the handbook folder and any missing parents on the first
                    // download.
                    folder.mkdirs();
                }

                // The target name comes from the heading captured when this task started, so a
                // second tap that changes the adapter-wide heading does not change where this
                // download is written.
                File outputFile = new File(folder, mHeading);
                // A heading that resolves outside the handbook folder is rejected through the
                // FileNotFoundException path, so the task returns null.
                if (!isInsideFolder(folder, outputFile)) {
                    throw new FileNotFoundException(mHeading);
                }
                mOutputFile = outputFile;

                // download this url
                try (InputStream input1 = new BufferedInputStream(url.openStream());
                     // Output stream to write file
                     OutputStream output1 = new FileOutputStream(outputFile)) {

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                ProgressBar progressBar = mFilePathList.get(mIndex).getpBar();
                while ((count = input1.read(data)) != -1) {
                    total += count;
                    // Percentage of the reported length, plus five for the secondary bar. For
                    // example, 512000 of 1024000 bytes gives 50 and 55.
                    int currentProgress = (int) ((total * 100) / lenghtOfFile);
                    progressBar.setProgress(currentProgress);
                    progressBar.setSecondaryProgress(currentProgress + 5);
                    // Write data to file
                    output1.write(data, 0, count);
                }

                // flushing output
                output1.flush();

                // closing streams
                output1.close();
                input1.close();
                }

                // A non-null result is the success signal; every exception path below falls
                // through to return null.
                mExceptionString = "Download has completed";
                return mExceptionString;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // mExceptionString records the reason, but the task still returns null, which
                // onPostExecute treats as failure.
                mExceptionString = "File not found";
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

        }

        @Override
        protected void onPostExecute(String unused) {

            // The row is the one captured when the task started, and it is marked downloaded only
            // when the download completed.
            FilePathModelClass filePathModel = mFilePathList.get(mIndex);
            filePathModel.getpBar().setVisibility(View.GONE);
            // On failure, the partial file is removed so the next bind or tap does not take it as
            // downloaded, and the download arrow comes back.
            if (unused == null) {
                if (mOutputFile != null)
                    mOutputFile.delete();
                filePathModel.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            filePathModel.setDownloaded(true);

            String filePath = filePathModel.getFilePath();

            Filename filename = new Filename(filePath, '/', '.');
            // This also overwrites the adapter-wide extension field that showPdf reads.
            extension = filename.extension();

            if(filePath != null) {

                // The row's image view is cleared before the matching type icon is set. Images are
                // instead reloaded from the remote path through Glide.
                filePathModel.getImage().setImageResource(android.R.color.transparent);

                if (extension.equalsIgnoreCase("pdf"))
                    filePathModel.getImage().setImageResource(R.drawable.pdf_icon);
                else if (extension.equalsIgnoreCase("epub"))
                    filePathModel.getImage().setImageResource(R.drawable.epub);
                else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
                    filePathModel.getImage().setImageResource(R.drawable.excel_icon);
                else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
                    filePathModel.getImage().setImageResource(R.drawable.doc_icon);
                else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
                    filePathModel.getImage().setImageResource(R.drawable.ppt_icon);
                else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P")
                        || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                        || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                        || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                        || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2"))
                    filePathModel.getImage().setImageResource(R.drawable.video_icon);
                else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ||
                        extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif"))
                    Glide.with(mContext).load(filePath).into(filePathModel.getImage());

            }
        }
    }
}
