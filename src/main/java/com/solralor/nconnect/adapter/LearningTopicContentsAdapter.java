/*
 * Lists a topic's learning items as rows and acts on a tap according to the item's type. A "File"
 * is opened from a Learning folder on external storage, or downloaded there first; a "Video" or
 * "Link" is passed to its own screen with the stored path. getView binds each row, gives the row's
 * progress bar and download icon to the item's model so the click handler and the download task
 * can reach them by index, and shows the download icon only when the file is not on disk. A tap
 * records the selected index, heading and extension in fields. showFile reads those fields, and
 * DownloadFileAsync copies them when it is constructed. Both resolve file names through
 * learningFile, which rejects names that resolve outside the Learning folder.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.folioreader.FolioReader;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.LearningLinkActivity;
import com.solralor.nconnect.activity.LearningVideoWebViewActivity;
import com.solralor.nconnect.model.LearningTopicContentModelClass;
import com.solralor.nconnect.utils.Filename;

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

public class LearningTopicContentsAdapter extends BaseAdapter {

    public static final String TAG = "com.solralor.nconnect.adapter.LearningTopicContentsAdapter";

    private int[] bgs = {R.drawable.timetable_bg_gradient1, R.drawable.timetable_bg_gradient2, R.drawable.timetable_bg_gradient3, R.drawable.timetable_bg_gradient4};
    /**
     * The constructor replaces this empty list with the caller's list; rows, clicks and the
     * download task all index into it.
     */
    ArrayList<LearningTopicContentModelClass> topicContents = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    Activity activity;

    /**
     * selectedIndex, heading and extension are set by each click; a download takes its own copies
     * when it is created, so a second tap does not retarget a running one.
     */
    int pos, selectedIndex;
    /**
     * heading comes from the item's file name and extension from its file path. showFile reads
     * both fields, so it depends on a click having set them first.
     */
    private String heading, extension;
    /**
     * Fetched again on each tap that needs a download, just before the connectivity check.
     */
    private ConnectivityManager conMgr;
    /**
     * Holds only the most recently started download task.
     */
    DownloadFileAsync downlaodAsynck;

    public LearningTopicContentsAdapter(Context mContext, Activity activity, ArrayList<LearningTopicContentModelClass> topicContents) {
        this.mContext = mContext;
        this.activity = activity;
        this.topicContents = topicContents;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");
        }
    }

    @Override
    public int getCount() {
        return topicContents.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        this.pos = pos;

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.grid_item_learning_topic_content, null);
            holder.mTopic = view.findViewById(R.id.txv_topic);
            holder.mImg = view.findViewById(R.id.img);
            holder.mRLImg = view.findViewById(R.id.rl_img);
            holder.mDownloadImage = view.findViewById(R.id.download_image);
            holder.pBar = view.findViewById(R.id.progressBar1);
            holder.mContentRL = view.findViewById(R.id.rl_content);
            holder.mBelowView = view.findViewById(R.id.view_below);
            holder.mTopic.setTypeface(fontMuseo);

            // Made once per inflated row. The item is found through the row's tag, which every
            // bind refreshes, so a recycled row acts on the item it currently shows.
            holder.mContentRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer set during binding, so its string form is plain
                    // digits and parses back to the same position.
                    int pos = Integer.parseInt(view.getTag().toString().trim());

                    selectedIndex = pos;

                    LearningTopicContentModelClass topicContent = topicContents.get(pos);
                    String typeName = topicContent.getTypeName();
                    // Type names are compared without regard to case; an item whose type is none
                    // of File, Video or Link does nothing when tapped.
                    if (typeName.equalsIgnoreCase("File")) {
                        heading = topicContent.getTopicFileName();
                        String topicFilePath = topicContent.getTopicFilePath();

                        // The extension comes from the file path, not from the displayed name, so
                        // a heading with no extension still gets one on disk.
                        Filename filename = new Filename(topicFilePath, '/', '.');
                        extension = filename.extension();

                        String fileNameWithCategory = heading;
                        // A heading with no dot gets the extension added, so "Chapter 1" with
                        // extension pdf becomes "Chapter 1.pdf". A heading that contains a dot
                        // anywhere, such as "Ch. 1", is used as it stands. getView, showFile and
                        // the download build the name the same way, so they agree on which file
                        // stands for an item.
                        if (!heading.contains(".")) {
                            fileNameWithCategory = heading + "." + extension;
                        }
                        File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/" + fileNameWithCategory);
                        boolean exists = file.exists();
                        if (exists) {
                            // Any letter case of "epub" opens in FolioReader by absolute path;
                            // every other existing file goes to showFile.
                            if (extension.equalsIgnoreCase("epub")) {
                                FolioReader.getInstance(activity).openBook(file.getAbsolutePath());
                            } else {
                                showFile();
                            }
                        } else {
                            // The bar and icon are the views getView last stored on this item's
                            // model. The bar is shown before the network check. When there is no
                            // connection only a toast follows, and the next getView for the row
                            // hides the bar again.
                            ProgressBar pBar = topicContents.get(selectedIndex).getpBar();
                            topicContents.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                            pBar.setVisibility(View.VISIBLE);

                            conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // A download starts only when there is an active network that reports
                            // itself both available and connected.
                            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                                downlaodAsynck = new DownloadFileAsync();
                                // The item's file path is used as the download URL.
                                downlaodAsynck.execute(new String[]{topicFilePath});
                            } else {
                                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else if (typeName.equalsIgnoreCase("Video")) {
                        // Videos are not downloaded; the stored path goes to the video screen as
                        // "URL", with the file name as "Title".
                        Intent intent = new Intent(mContext, LearningVideoWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("URL", topicContent.getTopicFilePath());
                        intent.putExtra("Title", topicContent.getTopicFileName());
                        mContext.startActivity(intent);
                    } else if (typeName.equalsIgnoreCase("Link")) {
                        // Links go to the link screen, with the stored path passed as "Path".
                        Intent intent = new Intent(mContext, LearningLinkActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Path", topicContent.getTopicFilePath());
                        mContext.startActivity(intent);
                    }
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mContentRL.setTag(pos);
        if (pos >= 4) {
            int index = (pos % 4);
        }

        // The divider under a row is hidden only for the last item in the list.
        if (pos == topicContents.size() - 1) {
            holder.mBelowView.setVisibility(View.INVISIBLE);
        } else {
            holder.mBelowView.setVisibility(View.VISIBLE);
        }

        LearningTopicContentModelClass topicContent = topicContents.get(pos);
        // Rows are recycled, so these are the views of the row that last bound this item. The
        // click handler and the download task reach the bar through the model, not through the
        // holder.
        topicContent.setpBar(holder.pBar);
        topicContent.setDownloadImage(holder.mDownloadImage);
        holder.mTopic.setText(topicContent.getTopicFileName());
        // Both views are reset on every bind so a recycled row carries nothing over; only File
        // rows can show the download icon again.
        holder.pBar.setVisibility(View.GONE);
        holder.mDownloadImage.setVisibility(View.GONE);

        String typeName = topicContent.getTypeName();
        if (typeName.equalsIgnoreCase("File")) {
            holder.mImg.setImageResource(R.drawable.file1);
            String topicFilePath = topicContent.getTopicFilePath();

            Filename filename = new Filename(topicFilePath, '/', '.');
            String extension = filename.extension();

            String heading = topicContent.getTopicFileName();
            String fileNameWithCategory = heading;
            if (!heading.contains(".")) {
                fileNameWithCategory = heading + "." + extension;
            }
            // The same folder and naming as the click handler, so the icon is hidden exactly when
            // a tap would open the file instead of downloading it.
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/" + fileNameWithCategory);
            boolean exists = file.exists();
            if (exists) {
                holder.mDownloadImage.setVisibility(View.GONE);
            } else {
                holder.mDownloadImage.setVisibility(View.VISIBLE);
            }

        } else if (typeName.equalsIgnoreCase("Video")) {
            holder.mImg.setImageResource(R.drawable.video1);
        } else if (typeName.equalsIgnoreCase("Link")) {
            holder.mImg.setImageResource(R.drawable.link1);
        }
        return view;
    }

    public void showFile() {
        try {
            String fileNameWithCategory = heading;
            if (!heading.contains(".")) {
                fileNameWithCategory = heading + "." + extension;
            }
            // learningFile throws an IOException when the name resolves outside the folder; the
            // outer catch turns that into a toast.
            File file = learningFile(new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/"), fileNameWithCategory);
            // The extension is compared without regard to case, so "Mp4" and "mp4" both count as
            // video.
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                    || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV")
                    || extension.equalsIgnoreCase("3G2")) {

                // The video goes to the viewer through the package's file provider, with read
                // access, as the other files below do.
                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(videoUri, "video/*");
                mContext.startActivity(intent);

            } else {
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                // MimeTypeMap returns null for an extension it does not know, and the intent then
                // carries the URI with no type.
                String mimeType = myMime.getMimeTypeFromExtension(extension);

                Uri apkURI = FileProvider.getUriForFile(
                        mContext,
                        mContext.getPackageName() + ".fileprovider",
                        file);

                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.setDataAndType(apkURI, mimeType);
                // When no installed app handles the intent, startActivity throws; this inner catch
                // shows two toasts and the method returns normally.
                try {
                    mContext.startActivity(newIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the file inside folder and checks that it stays there. Canonical paths resolve ".."
     * and symbolic links, so a name such as "../x.pdf" resolves to the parent folder and throws.
     * The separator added to base keeps a sibling folder whose name starts with "Learning" from
     * passing the prefix test.
     */
    private static File learningFile(File folder, String name) throws IOException {
        File file = new File(folder, name);
        String base = folder.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("File name outside the Learning folder: " + name);
        }
        return file;
    }

    /**
     * Caches a row's child views; the progress bar and download icon are also handed to the item's
     * model on each bind.
     */
    public static class ViewHolder {
        View mBelowView;
        TextView mTopic;
        ImageView mImg;
        LinearLayout mRLImg;
        ImageView mDownloadImage;
        ProgressBar pBar;
        RelativeLayout mContentRL;
    }

    /**
     * Downloads one file into the Learning folder. doInBackground runs off the UI thread and
     * returns the saved path, or null on failure; onPostExecute then runs on the UI thread with
     * that result.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        // The tapped row and its file name, copied on the UI thread when the task is created.
        private final int selectedIndex = LearningTopicContentsAdapter.this.selectedIndex;
        private final String heading = LearningTopicContentsAdapter.this.heading, extension = LearningTopicContentsAdapter.this.extension;

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected String doInBackground(String... strings) {

            int count;
            File outputFile = null;
            try {
                URL url = new URL(strings[0]);
                URLConnection conexion = url.openConnection();
                // The connection is opened first only to read the content length, which the
                // progress percentage uses as its denominator.
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();

                try {
                    File folder = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/");
                    // have the object build the directory structure, if needed.
                    if (!folder.exists()) {
                        // mkdirs creates any missing parent folders as well as the Learning folder
                        // itself.
                        folder.mkdirs();
                    }
                    String fileNameWithCategory = heading;
                    if (!heading.contains(".")) {
                        fileNameWithCategory = heading + "." + extension;
                    }
                    // When the name resolves outside the folder, learningFile throws before
                    // anything is written. outputFile is still null at that point, so the outer
                    // catch deletes nothing.
                    outputFile = learningFile(folder, fileNameWithCategory);

                    InputStream input = new BufferedInputStream(url.openStream());

                    OutputStream output = new FileOutputStream(outputFile);

                    // The file is copied in chunks of up to 1024 bytes.
                    byte data[] = new byte[1024];

                    long total = 0;

                    ProgressBar pBar = topicContents.get(selectedIndex).getpBar();

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total is a long, so total * 100 does not overflow int for large files.
                        // For example, 4096 bytes read of 8192 gives 409600 / 8192 = 50.
                        int progress = (int) ((total * 100) / lenghtOfFile);

                        pBar.setProgress(progress);
                        // The secondary bar runs 5 points ahead of the main one.
                        pBar.setSecondaryProgress(progress + 5);

                        output.write(data, 0, count);
                    }

                    output.flush();

                    output.close();
                    input.close();
                    return outputFile.getPath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A download that breaks off leaves no partial file behind.
                if (outputFile != null)
                    outputFile.delete();
            }

            // null tells onPostExecute that the download failed, so the item is not marked as
            // downloaded.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The bar is hidden either way; the item is marked downloaded only when the whole
            // file was written.
            LearningTopicContentModelClass topicContent = topicContents.get(selectedIndex);
            // This is the bar most recently stored on the item's model by getView, not necessarily
            // the one shown when the download began.
            ProgressBar pBar = topicContent.getpBar();
            pBar.setVisibility(View.GONE);
            if (result != null)
                topicContent.setDownloaded(true);
        }
    }

}
