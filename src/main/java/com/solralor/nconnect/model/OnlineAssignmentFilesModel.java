/*
 * Holds one file attached to an online assignment as four strings, which Gson fills from the JSON
 * keys named in the annotations. The class can also travel inside an Android Parcel. writeToParcel
 * writes the four strings in a fixed order, and the Parcel constructor reads them back in that
 * same order, so a field added to one must be added at the same position in the other.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineAssignmentFilesModel implements Parcelable {
    @SerializedName("DirectoryPath")
    @Expose
    private String directoryPath;
    @SerializedName("AssignmentFileID")
    @Expose
    private String assignmentFileID;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("UploadedBy")
    @Expose
    private String uploadedBy;

    /**
     * Reads directoryPath, assignmentFileID, fileName and uploadedBy in that order. Reordering
     * these lines without reordering writeToParcel would silently swap values, for example putting
     * the file name into the ID.
     */
    protected OnlineAssignmentFilesModel(Parcel in) {
        directoryPath = in.readString();
        assignmentFileID = in.readString();
        fileName = in.readString();
        uploadedBy = in.readString();
    }

    /**
     * Parcel calls this to rebuild instances, including each entry of the typed list that
     * OnlineAssignmentModel restores with createTypedArrayList.
     */
    public static final Creator<OnlineAssignmentFilesModel> CREATOR = new Creator<OnlineAssignmentFilesModel>() {
        @Override
        public OnlineAssignmentFilesModel createFromParcel(Parcel in) {
            return new OnlineAssignmentFilesModel(in);
        }

        @Override
        public OnlineAssignmentFilesModel[] newArray(int size) {
            return new OnlineAssignmentFilesModel[size];
        }
    };

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public String getAssignmentFileID() {
        return assignmentFileID;
    }

    public void setAssignmentFileID(String assignmentFileID) {
        this.assignmentFileID = assignmentFileID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these four writes is the contract with the Parcel constructor above.
        dest.writeString(directoryPath);
        dest.writeString(assignmentFileID);
        dest.writeString(fileName);
        dest.writeString(uploadedBy);
    }

}
