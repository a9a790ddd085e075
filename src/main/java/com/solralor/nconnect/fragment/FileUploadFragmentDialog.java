/*
 * "Attach" dialog of the answer and comment screens: take a photo with the camera app, choose a
 * picture from the gallery, or choose a file with FilePickerActivity (given the paths already
 * chosen and whether several may be). The chosen file's path comes back to the screen through
 * OnImageCapturedInterface.onFileCaptured, and the dialog closes.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FilePickerActivity;
import com.solralor.nconnect.interfaces.OnImageCapturedInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileUploadFragmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the camera, gallery and file picker results
     * apart.
     */
    private static final int REQUEST_CAMERA = 201;
    private static final int REQUEST_GALLERY = 202;
    private static final int REQUEST_FILES = 203;

    /**
     * Handed to FilePickerActivity as AlreadySelectedFilePaths; never null, because the
     * constructor swaps null for an empty list.
     */
    private ArrayList<String> selectedFilePaths;
    private boolean allowMultiple;
    private OnImageCapturedInterface onImageCaptured;
    /**
     * Where the pending photo is written; it is kept in the saved state so a recreated dialog can
     * still find it when the camera returns.
     */
    private File cameraFile;

    public FileUploadFragmentDialog() {
        // The no-argument form used when the system recreates the dialog: no prior paths, single
        // choice and no listener, so onAttach supplies the listener.
        this(new ArrayList<String>(), false, null);
    }

    public FileUploadFragmentDialog(ArrayList<String> selectedFilePaths, boolean allowMultiple, OnImageCapturedInterface onImageCaptured) {
        this.selectedFilePaths = selectedFilePaths == null ? new ArrayList<String>() : selectedFilePaths;
        this.allowMultiple = allowMultiple;
        this.onImageCaptured = onImageCaptured;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A dialog recreated by the system (a turn, or the process restarted while the camera or
        // gallery was open) hands the file to the screen that holds it, and finds the photo again.
        if (onImageCaptured == null && context instanceof OnImageCapturedInterface) {
            onImageCaptured = (OnImageCapturedInterface) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo target saved by onSaveInstanceState; without it a recreated dialog
        // would ignore the camera's result, because onActivityResult requires cameraFile.
        if (savedInstanceState != null && savedInstanceState.getString("CameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("CameraFile"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("CameraFile", cameraFile.getPath());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_file_upload, container, false);
        view.findViewById(R.id.txv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.txv_choose_picture).setOnClickListener(this);
        view.findViewById(R.id.txv_choose_file).setOnClickListener(this);
        view.findViewById(R.id.txv_upload_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txv_take_photo) {
            takePhoto();
        } else if (id == R.id.txv_choose_picture) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The gallery hands back a content URI, which onActivityResult copies into the cache.
            startForResult(Intent.createChooser(intent, "Choose Picture"), REQUEST_GALLERY);
        } else if (id == R.id.txv_choose_file) {
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            // The picker receives the paths already chosen and whether more than one file may be
            // chosen.
            intent.putStringArrayListExtra("AlreadySelectedFilePaths", selectedFilePaths);
            intent.putExtra("ALLOW_MULTIPLE", allowMultiple);
            startForResult(intent, REQUEST_FILES);
        } else {
            // Cancel, and any view not named above, closes the dialog.
            dismiss();
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            // A failure to start, such as no activity handling the intent, becomes a toast instead
            // of a crash.
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No app found to do this", Toast.LENGTH_SHORT).show();
        }
    }

    private void takePhoto() {
        try {
            File folder = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (folder == null) {
                // getExternalFilesDir returns null when external storage is unavailable, so the
                // app's private cache is used instead.
                folder = getActivity().getCacheDir();
            }
            folder.mkdirs();
            // A millisecond timestamp keeps each photo's file name distinct.
            cameraFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            // getUriForFile throws when no FileProvider with this authority covers the folder, and
            // the catch below then reports the camera as unavailable.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write the photo into the URI and read it.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Camera not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        // The camera writes its image through EXTRA_OUTPUT, so success is judged by the file
        // existing rather than by data.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && cameraFile != null && cameraFile.exists()) {
            paths.add(cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                paths.add(path);
            }
        } else if (requestCode == REQUEST_FILES && resultCode == 100 && data != null
                && data.getStringArrayListExtra("FilePaths") != null) {
            paths.addAll(data.getStringArrayListExtra("FilePaths"));
        }
        // A cancelled or empty pick keeps the dialog open; only a result with at least one path
        // reaches the listener and then dismisses the dialog.
        if (paths.size() > 0) {
            if (onImageCaptured != null) {
                onImageCaptured.onFileCaptured(paths);
            }
            dismiss();
        }
    }

    /**
     * The picked picture as a file of its own in the app's cache (a content URI has no path the
     * upload could read), under the picture's own name.
     */
    private String copyToCache(Uri uri) {
        // The fallback name, used when the provider gives no display name.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try (Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    // getName keeps only the last segment of the display name, so a/b.png becomes
                    // b.png and the copy stays inside dir.
                    name = new File(cursor.getString(index)).getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh folder for each pick stops two pictures with the same display name from
        // overwriting each other.
        File dir = new File(getActivity().getCacheDir(), "pick_" + System.nanoTime());
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Unable to read the picture", Toast.LENGTH_SHORT).show();
            // Any open, read or write failure returns null, so onActivityResult adds no path and
            // the dialog stays open.
            return null;
        }
    }
}
