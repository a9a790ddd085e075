/*
 * Serves files, links and videos with one class, because Gson's alternate names let different
 * reply shapes fill the same fields. For example, a link's LinkID, LinkDescription and Link land
 * in id, topicFileName and topicFilePath. typeName and downloaded have no annotations and are
 * meant to be set through their setters. The two transient view fields hold the widgets that show
 * download progress for the item while it is displayed.
 */
package com.solralor.nconnect.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One file, link or video of a learning topic (typeName "File", "Link" or "Video"). The views that
 * show its download state are kept here while it is on screen.
 */
public class LearningTopicContentModelClass {

    /**
     * When a reply holds more than one of these names, Gson keeps the value it reads last.
     */
    @SerializedName(value = "FileID", alternate = {"LinkID"})
    @Expose
    private int id;
    @SerializedName(value = "TopicFileName", alternate = {"LinkDescription", "FileName"})
    @Expose
    private String topicFileName;
    @SerializedName(value = "TopicFilePath", alternate = {"Link", "FilePath"})
    @Expose
    private String topicFilePath;
    /**
     * The key is spelled Viewcount with a lower-case c, and Gson matches keys case-sensitively.
     */
    @SerializedName("Viewcount")
    @Expose
    private int viewCount;
    private String typeName;
    private boolean downloaded;
    /**
     * transient makes Gson skip these views when reading or writing JSON. An object kept after its
     * row is gone still holds the same view references.
     */
    private transient ProgressBar pBar;
    private transient ImageView downloadImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopicFileName() {
        return topicFileName;
    }

    public void setTopicFileName(String topicFileName) {
        this.topicFileName = topicFileName;
    }

    public String getTopicFilePath() {
        return topicFilePath;
    }

    public void setTopicFilePath(String topicFilePath) {
        this.topicFilePath = topicFilePath;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public ProgressBar getpBar() {
        return pBar;
    }

    public void setpBar(ProgressBar pBar) {
        this.pBar = pBar;
    }

    public ImageView getDownloadImage() {
        return downloadImage;
    }

    public void setDownloadImage(ImageView downloadImage) {
        this.downloadImage = downloadImage;
    }
}
