/*
 * Lets the user browse documents and images on shared external storage and pick file paths to hand
 * back to the launching screen. onCreate reads the already-selected paths and a multi-select flag
 * from the intent. A background task then runs two MediaStore queries: non-image, non-video rows
 * filtered by extension, and non-GIF images. It merges and sorts them and keeps an unfiltered copy
 * for search. The list adapter calls back through the selection interface to toggle paths, which
 * refreshes the count label and the save item. Search and sort rebuild the visible list, and save
 * returns the paths and finishes.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FilesInStorageAdapter;
import com.solralor.nconnect.interfaces.SetSelectedFileCountInterface;
import com.solralor.nconnect.model.FileInStorageModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FilePickerActivity extends AppCompatActivity implements SetSelectedFileCountInterface, SearchView.OnQueryTextListener{

    private ListView mFiles;
    /**
     * The list currently bound to the ListView; search may replace it with a filtered list and
     * sortFiles reorders it in place.
     */
    private ArrayList<FileInStorageModel> files = new ArrayList<>();
    /**
     * The full loaded set, written only by GetFiles, from which search rebuilds the visible list.
     */
    private ArrayList<FileInStorageModel> filesDup = new ArrayList<>();
    /**
     * Selected paths; the empty list is replaced in onCreate by the intent's list, which is then
     * mutated by taps and returned on save.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    private TextView mNoData;
    private TextView mNoFilesSelected;
    SetSelectedFileCountInterface setSelectedFileCountInterface;
    private Activity activity;
    /**
     * Checked index of the sort dialog: 0 sorts by the model's natural ordering, 1 by date added,
     * newest first.
     */
    private int selectedFilterPos = 0;
    /**
     * Null until onCreateOptionsMenu runs, which is why setSaveButtonVisibility checks it.
     */
    private MenuItem saveMenuItem;
    /**
     * When false, each tap replaces the previous selection, so at most one path is held.
     */
    private boolean allowMultiple = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        // The activity itself is the callback handed to every adapter built in addDataToView.
        setSelectedFileCountInterface = this;
        activity = this;
        getSupportActionBar().setTitle("Select Files");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFiles = findViewById(R.id.lst_files);
        mNoData = findViewById(R.id.txv_no_data);
        mNoFilesSelected = findViewById(R.id.txv_no_of_files_selected);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras holding this list, because both extras and filePaths are
        // dereferenced without null checks.
        filePaths = extras.getStringArrayList("AlreadySelectedFilePaths");
        allowMultiple = extras.getBoolean("ALLOW_MULTIPLE", false);
        // saveMenuItem is still null at this point, so this does nothing; onCreateOptionsMenu
        // repeats the call once the menu exists.
        setSaveButtonVisibility();
        mNoFilesSelected.setText(filePaths.size()+" Files Selected");
        new GetFiles().execute();
    }

    /**
     * Loads both queries off the main thread, then binds the result on the main thread, with the
     * progress dialog shown in between.
     */
    public class GetFiles extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ArrayList<FileInStorageModel> allFiles = getAllFiles();
                ArrayList<FileInStorageModel> allImages = getAllImages();
                // Clearing before adding keeps a repeated run from duplicating entries; sorting
                // uses the same natural ordering as sort position 0.
                files.clear();
                files.addAll(allFiles);
                files.addAll(allImages);
                Collections.sort(files);
                filesDup.clear();
                filesDup.addAll(files);
            } catch (Exception e) {
                // An exception leaves whatever was already added; onPostExecute still runs and
                // shows that, or the empty-state text.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog may already have been dismissed by onStop, hence the isShowing check.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            addDataToView();
        }
    }

    /**
     * Collects every external MediaStore row that is neither image nor video, keeping only
     * positive-size, existing, non-directory files whose path ends in a supported extension.
     */
    private ArrayList<FileInStorageModel> getAllFiles(){
        ArrayList<FileInStorageModel> fileInStorageModels = new ArrayList<>();
        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE};
            // Everything except images and videos
            String selection =  MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            // The DATE_ADDED DESC order is only provisional, since GetFiles re-sorts the merged
            // list.
            Cursor cursor = getContentResolver().query(uri, projection, selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                    if (filePath != null && size > 0) {
                        File file = new File(filePath);
                        // getSupportedPath returns its argument unchanged or null, so this is
                        // either the same path or null.
                        String supportedFilePath = getSupportedPath(filePath);
                        if (supportedFilePath != null && supportedFilePath.length() > 0 && !file.isDirectory() && file.exists()) {
                            long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                            // Example: "/sdcard/Docs/report.final.pdf" gives name
                            // "report.final.pdf" and extension "pdf"; only the last dot counts.
                            String name = supportedFilePath.substring(supportedFilePath.lastIndexOf("/") + 1);
                            String extension = name.substring(name.lastIndexOf(".") + 1);
                            FileInStorageModel fileInStorageModel = new FileInStorageModel();
                            fileInStorageModel.setFilePath(supportedFilePath);
                            fileInStorageModel.setFileName(name);
                            fileInStorageModel.setExtension(extension);
                            fileInStorageModel.setDateTime(dateTime);
                            fileInStorageModel.setSize(size);
                            fileInStorageModels.add(fileInStorageModel);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return fileInStorageModels;
    }

    // Returns the path if its extension is one of the supported formats, otherwise null
    private String getSupportedPath(String filePath) {

        // Matching is a case-insensitive suffix test, so "Notes.PDF" passes via ".pdf"; the video
        // suffixes can only match rows the query left in, i.e. ones not typed as video.
        String formats[] = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".avi", ".mp4", ".m4p", ".m4v", ".wmv",
                ".mov", ".webm", ".mpg", ".mp2", ".mpeg", ".mpe", ".mpv", ".ogg", ".flv", ".mkv", ".epub", ".ppt", ".pptx"};

        for (int i = 0; i < formats.length; i++ ) {
            String format = formats[i];

            if (filePath.toLowerCase().endsWith(format)) {
                return filePath;
            }
        }

        return null;
    }

    /**
     * Collects image rows, newest _ID first, skipping GIFs, missing files and directories.
     */
    private ArrayList<FileInStorageModel> getAllImages(){
        ArrayList<FileInStorageModel> fileInStorageModels = new ArrayList<>();

        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            String selection =  MediaStore.Files.FileColumns.MEDIA_TYPE+ "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            // A null projection returns all columns, so DATA, SIZE and DATE_ADDED can be read by
            // name below.
            Cursor cursor = getContentResolver().query(uri, null, selection, null, BaseColumns._ID + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                    if (filePath != null && size > 0) {
                        File file = new File(filePath);

                        // The test is on "gif" without a dot, so any path ending in those letters
                        // in any case, such as "photo.GIF", is skipped.
                        if (!filePath.toLowerCase().endsWith("gif") && !file.isDirectory() && file.exists()) {
                            long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                            String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                            // For a name with no dot, lastIndexOf gives -1 and the extension
                            // becomes the whole name.
                            String extension = name.substring(name.lastIndexOf(".") + 1);

                            FileInStorageModel fileInStorageModel = new FileInStorageModel();
                            fileInStorageModel.setFilePath(filePath);
                            fileInStorageModel.setFileName(name);
                            fileInStorageModel.setExtension(extension);
                            fileInStorageModel.setDateTime(dateTime);
                            fileInStorageModel.setSize(size);
                            fileInStorageModels.add(fileInStorageModel);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return fileInStorageModels;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the save item for later visibility changes and routes search text to
        // onQueryTextChange.
        getMenuInflater().inflate(R.menu.menu_search_save_sort, menu);
        saveMenuItem = menu.findItem(R.id.save_activity);
        setSaveButtonVisibility();
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Save is shown only while at least one path is selected.
     */
    private void setSaveButtonVisibility(){
        if(saveMenuItem != null){
            if(filePaths.size() > 0){
                saveMenuItem.setVisible(true);
            } else {
                saveMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_sort:
                onCreateDialogSingleChoice().show();
                break;
            case R.id.save_activity:
                uploadSelectedFiles();
                break;
        }
        // super is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog's list listener is null, so a tap only moves the check; sorting happens when
     * APPLY is pressed.
     */
    public Dialog onCreateDialogSingleChoice () {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity) ;
        final CharSequence [] sortBy = {"File Name", "Date Time"};
        builder.setTitle("Sort By")
                .setSingleChoiceItems(sortBy, selectedFilterPos , null)
                .setPositiveButton("APPLY FILTER", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        // If nothing is checked this is -1; sortFiles then matches neither branch
                        // and only rebinds the list.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        selectedFilterPos = selectedPosition;
                        sortFiles();
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    /**
     * Sorts only the current, possibly filtered, list; clearing the search restores filesDup's
     * load-time order.
     */
    private void sortFiles(){
        if(selectedFilterPos == 0){
            Collections.sort(files);
        } else if(selectedFilterPos == 1){
            Collections.sort(files, new Comparator<FileInStorageModel>() {

                @Override
                public int compare(FileInStorageModel fileInStorageModel, FileInStorageModel fileInStorageModel1) {
                    // Newest first by DATE_ADDED, e.g. 200, 500, 300 become 500, 300, 200; equal
                    // times keep their order because Collections.sort is stable.
                    if(fileInStorageModel.getDateTime() > fileInStorageModel1.getDateTime()) {
                        return -1;
                    } else if (fileInStorageModel.getDateTime() < fileInStorageModel1.getDateTime()){
                        return 1;
                    }
                    return 0;
                }
            });
        }
        addDataToView();
    }

    private void uploadSelectedFiles(){
        Intent returnIntent = new Intent();
        // The caller receives the list under "FilePaths" with result code 100, not RESULT_OK.
        returnIntent.putStringArrayListExtra("FilePaths", filePaths);
        setResult(100, returnIntent);
        finish();
    }

    @Override
    public void setSelectedFileCountInterface(String filePath) {
        if(allowMultiple){
            if(filePaths.contains(filePath)){
                filePaths.remove(filePath);
            } else {
                filePaths.add(filePath);
            }
        } else {
            filePaths.clear();
            filePaths.add(filePath);
        }
        setSaveButtonVisibility();
        mNoFilesSelected.setText(filePaths.size()+" Files Selected");
    }

    @Override
    public boolean isFileSelected(String filePath) {
        return filePaths.contains(filePath);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Case-insensitive substring match on the file name over the full set, so "REP" finds
        // "report.pdf".
        if(s.length() > 0){
            ArrayList<FileInStorageModel> newFileInStorageModels = new ArrayList<>();
            for(int i=0;i<filesDup.size();i++){
                FileInStorageModel fileInStorageModel = filesDup.get(i);
                String fileName = fileInStorageModel.getFileName();
                if(fileName.toLowerCase().contains(s.toLowerCase())){
                    newFileInStorageModels.add(fileInStorageModel);
                }
            }
            // Replacing the reference means a later sort reorders only the filtered list and
            // leaves filesDup untouched.
            files = newFileInStorageModels;
        } else {
            // files and filesDup are separate lists, so clearing one never empties the other.
            files.clear();
            files.addAll(filesDup);
        }
        addDataToView();
        // Returning false leaves SearchView's default handling in place.
        return false;
    }

    private void addDataToView(){
        // A new adapter is built over the current files reference, so it sees the list even after
        // search has replaced it.
        FilesInStorageAdapter filesInStorageAdapter = new FilesInStorageAdapter(getApplicationContext(), files, setSelectedFileCountInterface);
        mFiles.setAdapter(filesInStorageAdapter);
        filesInStorageAdapter.notifyDataSetChanged();

        // Shows the empty-state text instead of the list when nothing matches or nothing loaded.
        if(files.size() > 0){
            mFiles.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mFiles.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        // Dismisses the progress dialog if the screen stops while loading.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
