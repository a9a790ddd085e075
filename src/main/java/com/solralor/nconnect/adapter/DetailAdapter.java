/*
 * Builds one attachment row per FilePathModelClass and picks a video, image or file card from the
 * extension of the file's URL. getView stores the row's views on the model. The click handlers
 * play and openOrDownload, and DownloadFileAsync, later reach the row only through those stored
 * views. Whether an attachment counts as downloaded depends on whether the path from localFile
 * exists, so a tap either opens the local copy or starts a download. A download writes to a
 * ".part" file and renames it only after a full copy, so an existing target file is a complete
 * one.
 */
package com.solralor.nconnect.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Attachment rows of a detail screen (announcement, assignment, event, diary, conversation): one
 * card per file by its extension. Videos show a thumbnail and play in place (one at a time);
 * images and other files are downloaded on tap into /MyClassBoard/&lt;kind&gt;/ on external
 * storage (kind = "Announcements", "Assignments", "EventCalendar" or "ClassDiary") and opened with
 * an outside app once there.
 */
public class DetailAdapter extends BaseAdapter {

    private Context mContext;
    private Activity mActivity;
    private ArrayList<FilePathModelClass> mFilePathList;
    private String mKind;
    private LayoutInflater inflater;

    public DetailAdapter(Context context, Activity activity, ArrayList<FilePathModelClass> filePathList, String kind) {
        this.mContext = context;
        this.mActivity = activity;
        // A null list becomes an empty one so getCount and getItem work. Any other list is kept by
        // reference.
        this.mFilePathList = filePathList == null ? new ArrayList<FilePathModelClass>() : filePathList;
        this.mKind = kind;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The match ignores case, so "mp4" and "Mp4" both count. AVI, M4P, FLV and 3G2 are absent
     * here, so they get a file card with the video icon from fileIcon instead of a player.
     */
    static boolean isVideo(String extension) {
        String[] videos = {"MP4", "M4V", "WMV", "MOV", "WEBM", "MPG", "MP2", "MPEG", "MPE", "MPV", "OGG", "MKV"};
        for (String video : videos) {
            if (video.equalsIgnoreCase(extension)) return true;
        }
        return false;
    }

    static boolean isImage(String extension) {
        String[] images = {"png", "jpg", "jpeg", "gif", "heic", "heif"};
        for (String image : images) {
            if (image.equalsIgnoreCase(extension)) return true;
        }
        return false;
    }

    /**
     * Any extension not listed, including an empty one, gets the unknown-file icon.
     */
    private static int fileIcon(String extension) {
        if (extension.equalsIgnoreCase("pdf")) return R.drawable.pdf_icon;
        if (extension.equalsIgnoreCase("epub")) return R.drawable.epub;
        if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) return R.drawable.excel_icon;
        if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) return R.drawable.doc_icon;
        if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) return R.drawable.ppt_icon;
        if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV")
                || extension.equalsIgnoreCase("3G2")) return R.drawable.video_icon;
        return R.drawable.icon_file_unknown;
    }

    /**
     * The folder sits under the external storage root, named by the kind given to the constructor;
     * "Assignments", for example, gives <root>/MyClassBoard/Assignments/. It is created only when
     * a download starts.
     */
    private File folder() {
        return new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + mKind + "/");
    }

    /**
     * The local copy of an attachment: its file name (with the URL's extension added when it has
     * none) in the kind's folder.
     */
    private File localFile(FilePathModelClass model) {
        String filePath = model.getFilePath() == null ? "" : model.getFilePath();
        String extension = new Filename(filePath, '/', '.').extension();
        String name = model.getFileName();
        if (name == null || name.length() == 0) {
            // Without a file name, the last URL segment is used. For example, ".../docs/notes.pdf"
            // gives "notes.pdf". A path with no "/" gives lastIndexOf -1, so the whole path is
            // used.
            name = filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        // A name without a dot gets the URL's extension appended, so "Homework" becomes
        // "Homework." plus that extension. The local path therefore matches what open and
        // DownloadFileAsync expect.
        if (!name.contains(".")) {
            name = name + "." + extension;
        }
        return new File(folder(), name);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, with no reuse. The views stored on the model
        // therefore belong to the row built most recently for that position.
        View view = inflater.inflate(R.layout.list_item_detail_diary, null);
        CardView cardFiles = view.findViewById(R.id.cv_files);
        CardView cardImages = view.findViewById(R.id.cv_images);
        CardView cardVideos = view.findViewById(R.id.cv_videos);
        ImageView imgFileIcon = view.findViewById(R.id.img_file_icon);
        ImageView imgFileDownload = view.findViewById(R.id.img_file_download);
        ImageView img = view.findViewById(R.id.img);
        ImageView imgDownload = view.findViewById(R.id.img_download);
        ImageView imgVideo = view.findViewById(R.id.img_video);
        ImageView imgPlay = view.findViewById(R.id.img_play);
        ProgressBar pbFile = view.findViewById(R.id.pb_file);
        ProgressBar pbImg = view.findViewById(R.id.pb_img);
        TextView txvFileName = view.findViewById(R.id.txv_file_name);
        VideoView videoView = view.findViewById(R.id.vv);
        SimpleExoPlayerView exoPlayerView = view.findViewById(R.id.exoplayer);

        final FilePathModelClass model = mFilePathList.get(position);
        String filePath = model.getFilePath() == null ? "" : model.getFilePath();
        String extension = new Filename(filePath, '/', '.').extension();
        File file = localFile(model);

        // All three cards are hidden first, and exactly one is shown by the branch below.
        cardFiles.setVisibility(View.GONE);
        cardImages.setVisibility(View.GONE);
        cardVideos.setVisibility(View.GONE);

        // One listener serves both the card and its download icon, so tapping either one opens or
        // downloads the file.
        View.OnClickListener openOrDownload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrDownload(model);
            }
        };

        if (isVideo(extension)) {
            cardVideos.setVisibility(View.VISIBLE);
            // For video rows the play button fills the model's download-image slot. play() relies
            // on that slot to show and hide the button.
            model.setDownloadImage(imgPlay);
            model.setImage(imgVideo);
            model.setVideoView(videoView);
            model.setPlayerView(exoPlayerView);
            imgVideo.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.GONE);
            try {
                // The frame at 5 seconds (Glide takes microseconds) is the thumbnail.
                Glide.with(mContext).load(filePath).apply(new RequestOptions().frame(5000000)).into(imgVideo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(model);
                }
            });
        } else if (isImage(extension)) {
            cardImages.setVisibility(View.VISIBLE);
            model.setpBar(pbImg);
            model.setDownloadImage(imgDownload);
            model.setImage(img);
            pbImg.setVisibility(View.GONE);
            // The arrow is hidden once a local copy exists. The preview itself is always loaded
            // from the remote URL.
            imgDownload.setVisibility(file.exists() ? View.GONE : View.VISIBLE);
            Glide.with(mContext).load(filePath).apply(new RequestOptions().placeholder(R.drawable.loadingbar2)).into(img);
            cardImages.setOnClickListener(openOrDownload);
            imgDownload.setOnClickListener(openOrDownload);
        } else {
            cardFiles.setVisibility(View.VISIBLE);
            model.setpBar(pbFile);
            model.setDownloadImage(imgFileDownload);
            model.setImage(imgFileIcon);
            pbFile.setVisibility(View.GONE);
            String displayFileName = model.getDisplayFileName();
            // A missing, empty or literal "null" display name falls back to the local file name.
            if (displayFileName != null && displayFileName.length() > 0 && !displayFileName.equalsIgnoreCase("null")) {
                txvFileName.setText(displayFileName);
            } else {
                txvFileName.setText(file.getName());
            }
            // A downloaded file shows its type icon sharp; one still to download shows it blurred
            // with the download arrow.
            if (file.exists()) {
                imgFileDownload.setVisibility(View.GONE);
                imgFileIcon.setImageResource(fileIcon(extension));
            } else {
                imgFileDownload.setVisibility(View.VISIBLE);
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), fileIcon(extension));
                if (icon != null) {
                    // A resource that fails to decode leaves the icon view as the layout set it.
                    imgFileIcon.setImageBitmap(Constants.applyGaussianBlur(icon));
                }
            }
            cardFiles.setOnClickListener(openOrDownload);
            imgFileDownload.setOnClickListener(openOrDownload);
        }
        return view;
    }

    /**
     * Releases every player of this list and plays the tapped video in a new player, looping.
     */
    private void play(FilePathModelClass model) {
        // Only video rows get a player view, so only they are reset. Each one's player is detached
        // before it is released, and its thumbnail and play button come back.
        for (FilePathModelClass other : mFilePathList) {
            if (other.getPlayerView() != null) {
                if (other.getPlayerView().getPlayer() != null) {
                    Player oldPlayer = other.getPlayerView().getPlayer();
                    other.getPlayerView().setPlayer(null);
                    ((SimpleExoPlayer) oldPlayer).release();
                }
                other.getDownloadImage().setVisibility(View.VISIBLE);
                other.getImage().setVisibility(View.VISIBLE);
                other.getVideoView().setVisibility(View.GONE);
                other.getPlayerView().setVisibility(View.GONE);
            }
        }
        model.getDownloadImage().setVisibility(View.GONE);
        model.getImage().setVisibility(View.GONE);
        model.getPlayerView().setVisibility(View.VISIBLE);

        // Each tap builds a new player with adaptive track selection; the previous one was
        // released by the loop above.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(mContext,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, mContext.getResources().getString(R.string.app_name)));
        // The null handler and listener mean no load events are reported for this source.
        MediaSource videoSource = new ExtractorMediaSource(Uri.parse(model.getFilePath()),
                dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        model.getPlayerView().setPlayer(player);
        player.prepare(videoSource);
        // The video loops until another video is tapped. It starts as soon as it is prepared.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(true);
    }

    private void openOrDownload(FilePathModelClass model) {
        File file = localFile(model);
        // An existing local copy always wins over the network: tapping a downloaded row opens it
        // even when offline.
        if (file.exists()) {
            open(file);
        } else if (Utility.hasNetworkConnection(mContext)) {
            // The download arrow gives way to the spinner. onPostExecute reverses this.
            model.getDownloadImage().setVisibility(View.GONE);
            model.getpBar().setVisibility(View.VISIBLE);
            // The remote URL reaches doInBackground as urls[0], and the local target is fixed
            // here.
            new DownloadFileAsync(model, file).execute(model.getFilePath());
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a downloaded file with an outside app through the app's file provider.
     */
    private void open(File file) {
        try {
            String extension = new Filename(file.getName(), '/', '.').extension();
            // MimeTypeMap expects lower-case extensions, so "PDF" becomes "pdf". An unknown
            // extension gives a null type.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            // The authority must match the provider declared in the app manifest. A file outside
            // the provider's configured paths throws and falls through to the toasts.
            Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the outside app open the content URI. The new-task flag starts
            // it in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, type);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // The separator is appended so a sibling folder sharing the prefix does not match. For
        // example, ".../Assignments2/x" is not inside ".../Assignments".
        return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
    }

    /**
     * Downloads one attachment into the kind's folder, then marks the row downloaded.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private FilePathModelClass model;
        private File outputFile;

        DownloadFileAsync(FilePathModelClass model, File outputFile) {
            this.model = model;
            this.outputFile = outputFile;
        }

        @Override
        protected String doInBackground(String... urls) {
            // Bytes go to "<name>.part" first, so an interrupted transfer never leaves a file at
            // the final path that would later count as downloaded.
            File partFile = new File(outputFile.getPath() + ".part");
            try {
                File folder = folder();
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The file is refused before any network access when its canonical path leaves the
                // kind's folder, for example when a name contains "../" segments.
                if (!isInsideFolder(folder, outputFile)) {
                    return "File not found";
                }
                InputStream input = new BufferedInputStream(new URL(urls[0]).openStream());
                try {
                    OutputStream output = new FileOutputStream(partFile);
                    try {
                        byte[] data = new byte[1024];
                        int count;
                        // Copies in 1 KB chunks until read returns -1 at end of stream. Each write
                        // uses only the count actually read.
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } finally {
                        output.close();
                    }
                } finally {
                    input.close();
                }
                // renameTo reports failure by returning false, so failure is turned into an
                // exception to reach the same cleanup.
                if (!partFile.renameTo(outputFile)) {
                    throw new IOException("Rename failed");
                }
                return "Download has completed";
            } catch (Exception e) {
                e.printStackTrace();
                // Both files are removed on any failure, so the row stays in the not-downloaded
                // state and the next tap retries.
                partFile.delete();
                outputFile.delete();
                return "File not found";
            }
        }

        @Override
        protected void onPostExecute(String message) {
            model.getpBar().setVisibility(View.GONE);
            // Success is judged by whether the file exists, not by the message string.
            boolean done = outputFile.exists();
            model.setDownloaded(done);
            model.getDownloadImage().setVisibility(done ? View.GONE : View.VISIBLE);
            if (done) {
                String extension = new Filename(outputFile.getName(), '/', '.').extension();
                // Images keep the picture Glide loaded. Other files swap the blurred icon for the
                // sharp type icon.
                if (!isImage(extension)) {
                    model.getImage().setImageResource(fileIcon(extension));
                }
            }
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
