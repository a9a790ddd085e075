/*
 * Shows a list of remote images, marking each one with a download icon unless a copy already
 * exists in a fixed folder on external storage. The local name is the model's file name cut at its
 * first dot, plus the extension taken from the URL. Tapping a row either downloads the file on a
 * background task or, when the copy exists, opens it in a viewer app through a FileProvider URI.
 * The fields heading and extension are shared by every row, and each bind and each call to
 * getElementImageView overwrites them. showPdf reads those fields, so the click handler must set
 * them for its own row before calling it.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.utils.Filename;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.GalleryViewHolder> {
    Context context;
    private String TAG = GalleryRecyclerViewAdapter.class.getSimpleName();
    ConnectivityManager conMgr;



    private List<FilePathModelClass> filePathModelClassList;
    Picasso myNewPicasso;
    /**
     * Written with the tapped row's position on each click.
     */
    int selectedIndex;
    String extension;
    DownloadFileAsync downlaodAsynck;
    int cacheSize;
    /**
     * filepath, filename and heading hold whatever row was bound last, not any one row's values.
     */
    String filepath;
    String filename;
    String heading;
    public GalleryRecyclerViewAdapter(Context context,List<FilePathModelClass> filePathModelClassList){
        this.context=context;
        this.filePathModelClassList =filePathModelClassList;
        // One eighth of the maximum heap, counted in KiB: a 256 MiB heap gives 262,144 / 8 =
        // 32,768, the size passed to Picasso's LruCache.
        cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        myNewPicasso = new Picasso.Builder(this.context).memoryCache(new LruCache(cacheSize)).build();

    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_gal_list_tiem,parent,false);
        return new GalleryViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {

        final FilePathModelClass filePathModelClass = filePathModelClassList.get(position);
        filepath = filePathModelClass.getFilePath();
        filename=filePathModelClass.getFileName();
        this.heading =filename;
        // The extension comes from the URL path, not from the display name.
        Filename fullFileName = new Filename(filepath, '/', '.');
        extension =fullFileName.extension();
                String imageHeading = this.heading;
                // Only the part before the first dot is kept, so a name "a.b.png" with a URL
                // ending ".jpg" maps to "a.jpg".
                if (imageHeading.contains(".")) {
                    int index = imageHeading.indexOf(".");
                    imageHeading = imageHeading.substring(0, index);
                }

                String imageFileName = imageHeading + "." + extension;
                File directory = new File(Environment.getExternalStorageDirectory()
                        + "/Myclassboard/Myclassboard Images/" + imageFileName);
                boolean exists = directory.exists();
                // The progress bar is hidden in both branches because a recycled holder may still
                // show a spinner from a download in another row.
                if(exists){
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.GONE);
                }
                else{
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.downloadProgress.setVisibility(View.GONE);
                }
                // getElementImageView also rewrites heading and extension, and it returns the same
                // holder.galImg it was given, so the listener lands on that view.
                ImageView imageViewOfDisplay=getElementImageView(context, filepath, filename, holder.galImg);
                imageViewOfDisplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click recomputes heading and extension from this row's model,
                        // because the shared fields may have been overwritten by later binds;
                        // showPdf reads those fields.
                        selectedIndex = position;
                        String url = filePathModelClass.getFilePath();
                        heading = filePathModelClass.getFileName();
                        Filename fullFileName = new Filename(url, '/', '.');
                        extension = fullFileName.extension();

                        String imageHeading = heading;
                        if (imageHeading.contains(".")) {
                            int index = imageHeading.indexOf(".");
                            imageHeading = imageHeading.substring(0, index);
                        }

                        String imageFileName = imageHeading + "." + extension;
                        String ImagePath = Environment.getExternalStorageDirectory()
                                + "/Myclassboard/Myclassboard Images/" + imageFileName;


                        File f1 = new File(ImagePath);
                        // A missing local copy starts a download; an existing one is opened
                        // directly.
                        if (!f1.exists()) {
                            holder.downloadIcon.setVisibility(View.GONE);
                            holder.downloadProgress.setVisibility(View.VISIBLE);

                            conMgr = (ConnectivityManager) context
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);

                            // Downloading needs an active, available and connected network;
                            // otherwise a toast is shown and the download icon is restored.
                            if (conMgr.getActiveNetworkInfo() != null
                                    && conMgr.getActiveNetworkInfo().isAvailable() &&
                                    conMgr.getActiveNetworkInfo().isConnected()) {

                               // The task holds this holder's views and updates them when it
                               // finishes, even if the holder has since been bound to another row.
                               downlaodAsynck = new DownloadFileAsync(context, filePathModelClass, holder.galImg, holder.downloadIcon, holder.downloadProgress);
                                        downlaodAsynck.execute(url);


                            } else {
                                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                                holder.downloadIcon.setVisibility(View.VISIBLE);
                                holder.downloadProgress.setVisibility(View.GONE);
                            }
                        } else {
                            showPdf();
                        }
                        // The scan broadcast is sent in both branches, including when the file has
                        // not been downloaded yet.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(f1);
                        mediaScanIntent.setData(contentUri);
                        context.sendBroadcast(mediaScanIntent);

                    }
                });
    }

    @Override
    public int getItemCount() {
        return filePathModelClassList.size();
    }

    /**
     * Holds the image, the download icon and the progress bar of one row.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder{
        ImageView galImg,downloadIcon;
        ProgressBar downloadProgress;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            galImg=itemView.findViewById(R.id.gal_list_img);
            downloadIcon=itemView.findViewById(R.id.download_icon_iv);
            downloadProgress=itemView.findViewById(R.id.download_progress_bar);
        }
    }

    /**
     * Both branches load the remote url, not the local copy. Without a local copy Glide also
     * requests a thumbnail at 1% of the target size, which it shows until the full image arrives.
     * Passing a null url leaves the view untouched.
     */
    public ImageView getElementImageView(Context context,String url,String heading, ImageView imageviewshow) {
        this.heading = heading;
        Filename fullFileName = new Filename(url, '/', '.');
        extension = fullFileName.extension();
        if (this.heading.contains(".")) {
            int index = this.heading.indexOf(".");
            // The parameter heading shadows the field: the field keeps the full name, and only the
            // local parameter is cut at the first dot.
            heading = this.heading.substring(0, index);
        }

        String imageFileName = heading + "." + extension;
        File directory = new File(Environment.getExternalStorageDirectory()
                + "/Myclassboard/Myclassboard Images/" + imageFileName);
        boolean exists = directory.exists();
        if (exists) {
            if (url != null) {
                Glide.with(context).load(url).into(imageviewshow);
            }
        } else {
            if (url != null) {
                Glide.with(context).load(url).thumbnail( 0.01f ).into(imageviewshow);
            }
        }
        return imageviewshow;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Appending the separator
     * stops a sibling such as "/x/Images2/a.jpg" from matching the base "/x/Images". It throws
     * IOException when a canonical path cannot be resolved.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Rebuilds the local path from the shared heading and extension, asks the media scanner to
     * index it, and starts an ACTION_VIEW intent for it.
     */
    public void showPdf() {

        try{
            String pathhh= heading;
            if (pathhh.contains(".")) {
                int index = pathhh.indexOf(".");
                pathhh = pathhh.substring(0, index);
            }

            String imageFileName = pathhh + "." + extension;
            String ImagePath = Environment.getExternalStorageDirectory()
                    + "/Myclassboard/Myclassboard Images/" + imageFileName;

            File f1 = new File(ImagePath);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f1);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);


            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // MimeTypeMap returns null for an extension it has no mapping for; the intent is still
            // sent with that type.
            String mimeType = myMime.getMimeTypeFromExtension(extension);
            // The authority must match a FileProvider declared for the package, and that
            // provider's paths must cover this folder; otherwise getUriForFile throws and the
            // outer catch shows the toasts.
            Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f1);
            // NEW_TASK is needed because context may not be an Activity, and the read grant lets
            // the viewer open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(photoURI, mimeType);
            // This inner catch covers the case where no installed app can handle the intent.
            try {
                context.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e) {

            Toast.makeText(context, "No handler for this type of file./ No file found", Toast.LENGTH_LONG).show();
            Toast.makeText(context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads one URL into the local image folder off the main thread, driving the row's icon
     * and progress bar before and after.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        Context context;
        ImageView mainImage,downloadicon;
        FilePathModelClass filePathModelClass;

        ProgressBar progressBar;

        DownloadFileAsync(Context context, FilePathModelClass filePathModelClass, ImageView mainImage, ImageView downloadicon, ProgressBar progressBar) {
            this.context = context;
            this.filePathModelClass = filePathModelClass;
            this.mainImage = mainImage;
            this.downloadicon =downloadicon;
            this.progressBar = progressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, switching the row from icon to
            // spinner.
            downloadicon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            int count;
            File partialFile = null;
            try {
                URL url = new URL(params[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // URLConnection reports -1 when the server sends no length.
                int lenghtOfFile = conexion.getContentLength();
                File root = new File(Environment.getExternalStorageDirectory()
                        + "/Myclassboard/" + "Myclassboard Images/");
                if (!root.exists()) {
                    root.mkdirs();
                }

                String fileHeading = filePathModelClass.getFileName();
                // The name and extension are rebuilt from this task's own model, so it never reads
                // the adapter's shared fields.
                String fileExtension = new Filename(params[0], '/', '.').extension();
                if (fileHeading.contains(".")) {
                    int index = fileHeading.indexOf(".");
                    fileHeading = fileHeading.substring(0, index);
                }

                File outputFile = new File(root, fileHeading + "." + fileExtension);
                // A name that resolves outside the folder, for example through "..", raises
                // IOException before any file is created.
                if (!isInsideFolder(root, outputFile)) {
                    throw new IOException("Invalid file name: " + outputFile.getName());
                }

                // Set only once the target is known to be inside the folder, so an earlier failure
                // deletes nothing.
                partialFile = outputFile;
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(outputFile)) {

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The progress value is computed but never published. With a reported length
                    // of 0 this division throws ArithmeticException, which reaches the general
                    // catch and deletes the partial file.
                    long progress = (total * 100) / lenghtOfFile;

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                }
                // Cleared after the streams close, so a later failure in the broadcast does not
                // delete a finished file.
                partialFile = null;


                // Asks the media scanner to index the new file so gallery apps can see it.
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(outputFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (partialFile != null) partialFile.delete();
            }
            catch (Exception e) {
                e.printStackTrace();
                if (partialFile != null) partialFile.delete();
            }
            // Errors are logged and any partial file is removed; onPostExecute still runs and hides the progress UI.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String fileCompletepath) {
            // Runs on the main thread even after a failed download, so the spinner always
            // disappears. The icon is hidden either way.
            downloadicon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            String filePath = filePathModelClass.getFilePath();
            if(filePath!=null){
                // Reloads the remote URL into the row's image, not the saved file.
                Glide.with(context).load(filePath).into(mainImage);
            }

        }
    }
}
