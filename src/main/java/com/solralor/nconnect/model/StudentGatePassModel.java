/*
 * Holds one student gate-pass record as Gson maps it to and from JSON, with each field's
 * @SerializedName giving the exact JSON key. Because of that, a Java field can be renamed freely,
 * but the quoted key must match the server's letters and casing. Gson fills the fields directly by
 * reflection, not through the setters, so the getters and setters serve only code that reads or
 * builds a record by hand. Every field is a wrapper type, String or Object, so a key that is
 * missing or sent as null leaves its field null rather than zero or false. No accessor checks or
 * derives anything; each one reads or writes a single field.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no declared constructor, so Java supplies a public no-argument one, which Gson can use
 * to create the instance before it sets fields.
 */
public class StudentGatePassModel {

    @SerializedName("AcademicYearID")
    @Expose
    private Integer academicYearID;
    /**
     * This is an Integer, so a non-whole JSON number such as 3.5 fails the whole parse instead of
     * being truncated; the same holds for every Integer field in the class.
     */
    @SerializedName("BranchID")
    @Expose
    private Integer branchID;
    @SerializedName("BranchSectionID")
    @Expose
    private Integer branchSectionID;
    @SerializedName("ClassID")
    @Expose
    private Integer classID;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("ClassSequenceNo")
    @Expose
    private Integer classSequenceNo;
    /**
     * CreatedDate, like Date and Time, is kept as the raw text the server sends, with no parsing
     * or format check, so any comparison or arithmetic on dates needs the caller to parse them
     * first.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("FatherEmailID")
    @Expose
    private String fatherEmailID;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("FatherOccupation")
    @Expose
    private String fatherOccupation;
    @SerializedName("FatherPhone")
    @Expose
    private String fatherPhone;
    /**
     * FullName and Name come from separate keys and are stored independently; nothing here builds
     * one from the other.
     */
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * This is kept as a String, apart from the Integer studentGatePassID, so the two can hold
     * unrelated values and neither is derived from the other.
     */
    @SerializedName("GatePassID")
    @Expose
    private String gatePassID;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Because this is a Boolean wrapper, an absent key gives null, and a test such as if
     * (getGoingWithParent()) then throws NullPointerException;
     * Boolean.TRUE.equals(getGoingWithParent()) treats null as false instead.
     */
    @SerializedName("GoingWithParent")
    @Expose
    private Boolean goingWithParent;
    @SerializedName("GurdianEmailID")
    @Expose
    private String gurdianEmailID;
    @SerializedName("GurdianName")
    @Expose
    private String gurdianName;
    @SerializedName("GurdianOccupation")
    @Expose
    private String gurdianOccupation;
    @SerializedName("GurdianPhone")
    @Expose
    private String gurdianPhone;
    /**
     * Declared Object, so Gson picks the Java type from the JSON value: a string arrives as
     * String, a number as Double, a JSON object as a map, an array as a list and null stays null.
     * Callers of getInTime must check the type before casting.
     */
    @SerializedName("InTime")
    @Expose
    private Object inTime;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("MotherEmailID")
    @Expose
    private String motherEmailID;
    @SerializedName("MotherName")
    @Expose
    private String motherName;
    @SerializedName("MotherOccupation")
    @Expose
    private String motherOccupation;
    @SerializedName("MotherPhone")
    @Expose
    private String motherPhone;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    @SerializedName("PermissionGivenBy")
    @Expose
    private String permissionGivenBy;
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUpload;
    /**
     * The four PointOfContact keys are stored as independent strings, so nothing here keeps
     * PointOfContact consistent with the Name, Num or Email values.
     */
    @SerializedName("PointOfContact")
    @Expose
    private String pointOfContact;
    @SerializedName("PointOfContactEmail")
    @Expose
    private String pointOfContactEmail;
    @SerializedName("PointOfContactName")
    @Expose
    private String pointOfContactName;
    @SerializedName("PointOfContactNum")
    @Expose
    private String pointOfContactNum;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Relationship")
    @Expose
    private String relationship;
    @SerializedName("Section")
    @Expose
    private String section;
    @SerializedName("StudentEnrollmentCode")
    @Expose
    private String studentEnrollmentCode;
    @SerializedName("StudentEnrollmentID")
    @Expose
    private Integer studentEnrollmentID;
    @SerializedName("StudentGatePassID")
    @Expose
    private Integer studentGatePassID;
    @SerializedName("StudentPhoto")
    @Expose
    private String studentPhoto;
    @SerializedName("StudentReferencesCode")
    @Expose
    private String studentReferencesCode;
    @SerializedName("Time")
    @Expose
    private String time;
    /**
     * ApprovedBy is a number and ApprovedByUser a separate text field, and neither is checked
     * against the other.
     */
    @SerializedName("ApprovedBy")
    @Expose
    private Integer approvedBy;
    @SerializedName("ApprovedByUser")
    @Expose
    private String approvedByUser;
    @SerializedName("ApprovedDate")
    @Expose
    private String approvedDate;
    /**
     * Unlike goingWithParent and isParentRequested, this is an Integer, so it keeps whatever whole
     * number the JSON sends. A JSON true or false under this key fails the parse.
     */
    @SerializedName("IsApproved")
    @Expose
    private Integer isApproved;
    /**
     * IsBulk is also an Integer and follows the same parse rules as IsApproved.
     */
    @SerializedName("IsBulk")
    @Expose
    private Integer isBulk;
    @SerializedName("IsParentRequested")
    @Expose
    private Boolean isParentRequested;

    public Integer getAcademicYearID() {
        return academicYearID;
    }

    public void setAcademicYearID(Integer academicYearID) {
        this.academicYearID = academicYearID;
    }

    public Integer getBranchID() {
        return branchID;
    }

    public void setBranchID(Integer branchID) {
        this.branchID = branchID;
    }

    public Integer getBranchSectionID() {
        return branchSectionID;
    }

    public void setBranchSectionID(Integer branchSectionID) {
        this.branchSectionID = branchSectionID;
    }

    public Integer getClassID() {
        return classID;
    }

    public void setClassID(Integer classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * This returns null when ClassSequenceNo was absent, so code that sorts records by it must
     * handle null before unboxing or it gets a NullPointerException.
     */
    public Integer getClassSequenceNo() {
        return classSequenceNo;
    }

    public void setClassSequenceNo(Integer classSequenceNo) {
        this.classSequenceNo = classSequenceNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFatherEmailID() {
        return fatherEmailID;
    }

    public void setFatherEmailID(String fatherEmailID) {
        this.fatherEmailID = fatherEmailID;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherOccupation() {
        return fatherOccupation;
    }

    public void setFatherOccupation(String fatherOccupation) {
        this.fatherOccupation = fatherOccupation;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGatePassID() {
        return gatePassID;
    }

    public void setGatePassID(String gatePassID) {
        this.gatePassID = gatePassID;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Boolean getGoingWithParent() {
        return goingWithParent;
    }

    public void setGoingWithParent(Boolean goingWithParent) {
        this.goingWithParent = goingWithParent;
    }

    public String getGurdianEmailID() {
        return gurdianEmailID;
    }

    public void setGurdianEmailID(String gurdianEmailID) {
        this.gurdianEmailID = gurdianEmailID;
    }

    public String getGurdianName() {
        return gurdianName;
    }

    public void setGurdianName(String gurdianName) {
        this.gurdianName = gurdianName;
    }

    public String getGurdianOccupation() {
        return gurdianOccupation;
    }

    public void setGurdianOccupation(String gurdianOccupation) {
        this.gurdianOccupation = gurdianOccupation;
    }

    public String getGurdianPhone() {
        return gurdianPhone;
    }

    public void setGurdianPhone(String gurdianPhone) {
        this.gurdianPhone = gurdianPhone;
    }

    public Object getInTime() {
        return inTime;
    }

    /**
     * Any object is accepted here; if Gson later writes this record to JSON, the value is
     * serialized according to its runtime type.
     */
    public void setInTime(Object inTime) {
        this.inTime = inTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMotherEmailID() {
        return motherEmailID;
    }

    public void setMotherEmailID(String motherEmailID) {
        this.motherEmailID = motherEmailID;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public void setMotherOccupation(String motherOccupation) {
        this.motherOccupation = motherOccupation;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public String getPermissionGivenBy() {
        return permissionGivenBy;
    }

    public void setPermissionGivenBy(String permissionGivenBy) {
        this.permissionGivenBy = permissionGivenBy;
    }

    public String getPhotoUpload() {
        return photoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        this.photoUpload = photoUpload;
    }

    public String getPointOfContact() {
        return pointOfContact;
    }

    public void setPointOfContact(String pointOfContact) {
        this.pointOfContact = pointOfContact;
    }

    public String getPointOfContactEmail() {
        return pointOfContactEmail;
    }

    public void setPointOfContactEmail(String pointOfContactEmail) {
        this.pointOfContactEmail = pointOfContactEmail;
    }

    public String getPointOfContactName() {
        return pointOfContactName;
    }

    public void setPointOfContactName(String pointOfContactName) {
        this.pointOfContactName = pointOfContactName;
    }

    public String getPointOfContactNum() {
        return pointOfContactNum;
    }

    public void setPointOfContactNum(String pointOfContactNum) {
        this.pointOfContactNum = pointOfContactNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getStudentEnrollmentCode() {
        return studentEnrollmentCode;
    }

    public void setStudentEnrollmentCode(String studentEnrollmentCode) {
        this.studentEnrollmentCode = studentEnrollmentCode;
    }

    public Integer getStudentEnrollmentID() {
        return studentEnrollmentID;
    }

    public void setStudentEnrollmentID(Integer studentEnrollmentID) {
        this.studentEnrollmentID = studentEnrollmentID;
    }

    public Integer getStudentGatePassID() {
        return studentGatePassID;
    }

    public void setStudentGatePassID(Integer studentGatePassID) {
        this.studentGatePassID = studentGatePassID;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public String getStudentReferencesCode() {
        return studentReferencesCode;
    }

    public void setStudentReferencesCode(String studentReferencesCode) {
        this.studentReferencesCode = studentReferencesCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(Integer approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getApprovedByUser() {
        return approvedByUser;
    }

    public void setApprovedByUser(String approvedByUser) {
        this.approvedByUser = approvedByUser;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    /**
     * The raw Integer is returned, and comparing two such values with == compares references
     * outside the small cached range of -128 to 127, so use equals or intValue instead.
     */
    public Integer getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public Integer getIsBulk() {
        return isBulk;
    }

    public void setIsBulk(Integer isBulk) {
        this.isBulk = isBulk;
    }

    /**
     * As with getGoingWithParent, this is null when the key was absent, so check for null before
     * using it in a condition.
     */
    public Boolean getIsParentRequested() {
        return isParentRequested;
    }

    public void setIsParentRequested(Boolean isParentRequested) {
        this.isParentRequested = isParentRequested;
    }

}
