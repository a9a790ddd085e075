package com.solralor.nconnect.model;

/**
 * One file found on the device for the file picker; the natural order is by file name.
 */
public class FileInStorageModel implements Comparable<FileInStorageModel> {

    private String filePath;
    private String fileName;
    private String extension;
    private long dateTime;
    private long size;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Orders by file name, ignoring case; a missing name sorts first.
     */
    @Override
    public int compareTo(FileInStorageModel other) {
        String a = fileName == null ? "" : fileName;
        String b = other.fileName == null ? "" : other.fileName;
        return a.compareToIgnoreCase(b);
    }
}
