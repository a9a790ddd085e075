/*
 * Stand-in for FolioReader (EPUB reader library), which no registry serves; written from the
 * app's calls. It has no reader screen of its own: openBook keeps the path and hands the file to
 * whatever app on the device views EPUB files.
 */
package com.folioreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens EPUB books. openBook keeps the path (getBookPath) and starts ACTION_VIEW on the file as
 * application/epub+zip; when no app takes it, or the platform refuses a file URI, nothing
 * visible happens.
 */
public class FolioReader {

    private static FolioReader instance;

    private final Context context;
    private String bookPath;

    private FolioReader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FolioReader getInstance(Context context) {
        if (instance == null) {
            instance = new FolioReader(context);
        }
        return instance;
    }

    public FolioReader openBook(String path) {
        bookPath = path;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/epub+zip");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no viewer for EPUB files, or file URIs not allowed: the path is kept only
        }
        return this;
    }

    public String getBookPath() {
        return bookPath;
    }
}
