/*
 * Holds one staff member's record: branch section and user identifiers, two staff codes, a name, a
 * photo reference, a subject, a type and a message count, all read and written through plain
 * accessors.
 */
package com.solralor.nconnect.model;

public class StaffModelClass {
    /**
     * The fields have no access modifier, so other classes in this package can read and write them
     * directly without going through the setters. Most names are capitalised, while staffname and
     * messageCount are lower case.
     */
    int BranchSectionID;
    String PhotoUpload;
    String StaffCode;
    String StaffCode1;
    String Type;
    String SubjectName;
    String staffname;
    /**
     * The message count is kept as a String, so a caller that needs a number must parse it and
     * handle null or non-numeric text.
     */
    String messageCount;
    int UserID;
    public String getStaffname() {
        return staffname;
    }

    public String getMessageCount(){
        return messageCount;
    }

    public void setMessageCount(String messageCount){
        this.messageCount = messageCount;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStaffCode1() {
        return StaffCode1;
    }

    public void setStaffCode1(String staffCode1) {
        StaffCode1 = staffCode1;
    }

    public String getStaffCode() {
        return StaffCode;
    }

    public void setStaffCode(String staffCode) {
        StaffCode = staffCode;
    }

    public String getPhotoUpload() {
        return PhotoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        PhotoUpload = photoUpload;
    }

    public int getBranchSectionID() {
        return BranchSectionID;
    }

    public void setBranchSectionID(int branchSectionID) {
        BranchSectionID = branchSectionID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
