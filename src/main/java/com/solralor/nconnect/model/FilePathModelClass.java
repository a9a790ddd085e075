/*
 * Carries one attachment between screens as a Parcelable and also holds, in transient fields, the
 * views that show it. Parcelling writes and reads only fileName, filePath, displayFileName,
 * attachmentType and downloaded, in that fixed order, so the two methods must change together. A
 * copy rebuilt from a Parcel has every view field null, and code that takes one back must set its
 * views again before use.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * One attachment (file, image or video) shown on a detail screen. The views that show it are kept
 * here while it is on screen; only the data fields are parcelled.
 */
public class FilePathModelClass implements Parcelable {

    private String fileName;
    private String filePath;
    private String displayFileName;
    /**
     * An int code stored as given; nothing here maps it to a kind of view.
     */
    private int attachmentType;
    /**
     * Written into the parcel, so a rebuilt copy still knows whether the file was fetched.
     */
    private boolean downloaded;
    /**
     * The transient keyword has no effect on Parcel writing; these views are left out only because
     * writeToParcel never writes them.
     */
    private transient ImageView image;
    private transient ImageView downloadImage;
    private transient VideoView videoView;
    private transient SimpleExoPlayerView playerView;
    private transient ProgressBar pBar;

    /**
     * No-argument constructor for building an item by hand; every field starts as null, 0 or
     * false.
     */
    public FilePathModelClass() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public ImageView getDownloadImage() {
        return downloadImage;
    }

    public void setDownloadImage(ImageView downloadImage) {
        this.downloadImage = downloadImage;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public SimpleExoPlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(SimpleExoPlayerView playerView) {
        this.playerView = playerView;
    }

    public ProgressBar getpBar() {
        return pBar;
    }

    public void setpBar(ProgressBar pBar) {
        this.pBar = pBar;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; view references are not parcelled.
     */
    protected FilePathModelClass(Parcel in) {
        // Each read must match the type and position of its write in writeToParcel; reading out of
        // order shifts every later value.
        fileName = in.readString();
        filePath = in.readString();
        displayFileName = in.readString();
        attachmentType = in.readInt();
        // The byte written as 1 or 0 turns back into a boolean here, and any nonzero byte reads as
        // true.
        downloaded = in.readByte() != 0;
    }

    /**
     * Android finds this field by name to rebuild items, including lists of them.
     */
    public static final Creator<FilePathModelClass> CREATOR = new Creator<FilePathModelClass>() {
        @Override
        public FilePathModelClass createFromParcel(Parcel in) {
            return new FilePathModelClass(in);
        }

        @Override
        public FilePathModelClass[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new FilePathModelClass[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(displayFileName);
        dest.writeInt(attachmentType);
        // A boolean goes as one byte, 1 for true and 0 for false, and the Parcel constructor reads
        // it back.
        dest.writeByte((byte) (downloaded ? 1 : 0));
    }
}
