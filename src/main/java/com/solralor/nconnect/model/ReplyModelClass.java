/*
 * Pairs one message's data with the views of the row that shows it. The data covers the IDs,
 * sender and recipient text, subject, body, reply text, and attachment name and path. No Gson
 * annotations appear here, so the fields are filled through the setters, and every getter returns
 * its field as stored. The downloaded flag and the three view references are row state: code that
 * holds the model can reach the row's progress bar and icons directly through it. Those views must
 * be set before their getters are used, and they stay null otherwise.
 */
package com.solralor.nconnect.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One message of a conversation with a staff member, with its attachment and the views that show
 * its download state.
 */
public class ReplyModelClass {

    /**
     * messageID is an int but replyOrForwardedMessageID is a String, so linking a reply to its
     * parent needs a conversion on one side.
     */
    private int messageID;
    private String from;
    /**
     * isReply is a String, not a boolean, so callers compare its text; it is null if it was never
     * set.
     */
    private String isReply;
    private String message;
    private String messageFrom;
    private String replyOrForwardedMessageID;
    private String subject;
    private String to;
    private String createdDate;
    private String replyMessage;
    /**
     * The file name and path are separate fields, and nothing checks that they agree. Both stay
     * null for a message set up without an attachment.
     */
    private String fileName;
    private String filePath;
    private int fromId;
    private int staffUserId;
    /**
     * Starts false for every new object and changes only through setDownloaded.
     */
    private boolean downloaded;
    /**
     * Each view setter overwrites the stored reference, so the getters return whichever row view
     * was set last.
     */
    private ProgressBar pBar;
    private ImageView downloadImage;
    private ImageView image;

    public int getMessageID() {
        return messageID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public String getReplyOrForwardedMessageID() {
        return replyOrForwardedMessageID;
    }

    public void setReplyOrForwardedMessageID(String replyOrForwardedMessageID) {
        this.replyOrForwardedMessageID = replyOrForwardedMessageID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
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

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getStaffUserId() {
        return staffUserId;
    }

    public void setStaffUserId(int staffUserId) {
        this.staffUserId = staffUserId;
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

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }
}
