/*
 * Gathers one student account's profile into a single object. It holds names, class and section,
 * parents' contacts, organisation and branch details with their ids and guids, social links, and
 * two flags. Each value is a String or boolean in a private field, with a getter and setter that
 * only store or return it, so nothing is parsed, checked or derived. The selected flag and the
 * mCheck view let a list row mark which account is chosen. The class does not link them: setting
 * one leaves the other unchanged, so the code showing the row must keep both in step.
 */
package com.solralor.nconnect.model;

import android.widget.ImageView;

/**
 * One student account (the signed-in student or a sibling) with its profile and ids, and the check
 * mark view of the row that shows it.
 */
public class UserModelClass {

    /**
     * No constructor fills these fields, so each String is null until its setter runs. A getter
     * called earlier returns null.
     */
    private String name;
    private String locationName;
    private String locId;
    private String organisationName;
    /**
     * Ids such as orgId, locId and branchId are held as strings. Comparing two of them needs
     * equals rather than ==, and any numeric use needs a parse first.
     */
    private String orgId;
    private String branchName;
    private String branchId;
    private String branchAddress;
    private String sectionName;
    private String className;
    private String academicYear;
    private String enrollmentCode;
    /**
     * The date of birth is plain text in whatever form the setter received. No format is enforced,
     * so sorting or working out an age needs an explicit parse.
     */
    private String dob;
    private String gender;
    private String fatherName;
    private String motherName;
    /**
     * Each parent's phone and email are separate fields, so one parent's entry can be null while
     * the other's is set.
     */
    private String fatherPhone;
    private String motherPhone;
    private String fatherEmail;
    private String motherEmail;
    private String studentReferenceCode;
    private String classGroupName;
    private String address;
    private String profilePicPath;
    /**
     * These ids sit beside their display names (academicYear, className, sectionName), but nothing
     * checks that the id and the name describe the same record.
     */
    private String academicYearId;
    private String classId;
    private String branchSectionId;
    private String studentEnrolmentId;
    /**
     * userId and userTypeId are strings too. No type values are defined here, so what a given
     * value means comes from the code that sets it.
     */
    private String userId;
    private String clsTeacher;
    private String bloodGroup;
    private String aadharNo;
    private String userTypeId;
    /**
     * The course ids are kept separately from classId; the class stores both kinds without
     * choosing between them.
     */
    private String courseId;
    private String courseTypeId;
    private String courseYearId;
    /**
     * The three guid fields are independent of orgId, branchId and the other ids. Nothing keeps an
     * id and its guid in step.
     */
    private String studentGuid;
    private String branchGuid;
    private String orgGuid;
    /**
     * Links are stored as given, including null or empty values, so code that opens one must check
     * it first.
     */
    private String facebookURL;
    private String linkedInURL;
    private String instagramURL;
    private String tumblrUrl;
    private String twitterURL;
    private String youTubeURL;
    private String branchWebsiteURL;
    /**
     * Like selected, this is a primitive boolean and starts false rather than null until its
     * setter is called.
     */
    private boolean allMenus;
    /**
     * Marks whether this account is the chosen one. Changing it does not touch mCheck.
     */
    private boolean selected;
    /**
     * Holds a live ImageView, so this model keeps that view reachable for as long as the model is
     * referenced. It is null until setmCheck is called.
     */
    private ImageView mCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public String getEnrollmentCode() {
        return enrollmentCode;
    }

    public void setEnrollmentCode(String enrollmentCode) {
        this.enrollmentCode = enrollmentCode;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public String getFatherEmail() {
        return fatherEmail;
    }

    public void setFatherEmail(String fatherEmail) {
        this.fatherEmail = fatherEmail;
    }

    public String getMotherEmail() {
        return motherEmail;
    }

    public void setMotherEmail(String motherEmail) {
        this.motherEmail = motherEmail;
    }

    public String getStudentReferenceCode() {
        return studentReferenceCode;
    }

    public void setStudentReferenceCode(String studentReferenceCode) {
        this.studentReferenceCode = studentReferenceCode;
    }

    public String getClassGroupName() {
        return classGroupName;
    }

    public void setClassGroupName(String classGroupName) {
        this.classGroupName = classGroupName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returned exactly as set. Whether it holds a local path or a web address is not decided here,
     * so the loader has to handle both cases.
     */
    public String getProfilePicPath() {
        return profilePicPath;
    }

    public void setProfilePicPath(String profilePicPath) {
        this.profilePicPath = profilePicPath;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getBranchSectionId() {
        return branchSectionId;
    }

    public void setBranchSectionId(String branchSectionId) {
        this.branchSectionId = branchSectionId;
    }

    public String getStudentEnrolmentId() {
        return studentEnrolmentId;
    }

    public void setStudentEnrolmentId(String studentEnrolmentId) {
        this.studentEnrolmentId = studentEnrolmentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClsTeacher() {
        return clsTeacher;
    }

    public void setClsTeacher(String clsTeacher) {
        this.clsTeacher = clsTeacher;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public String getCourseYearId() {
        return courseYearId;
    }

    public void setCourseYearId(String courseYearId) {
        this.courseYearId = courseYearId;
    }

    public String getStudentGuid() {
        return studentGuid;
    }

    public void setStudentGuid(String studentGuid) {
        this.studentGuid = studentGuid;
    }

    public String getBranchGuid() {
        return branchGuid;
    }

    public void setBranchGuid(String branchGuid) {
        this.branchGuid = branchGuid;
    }

    public String getOrgGuid() {
        return orgGuid;
    }

    public void setOrgGuid(String orgGuid) {
        this.orgGuid = orgGuid;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public void setFacebookURL(String facebookURL) {
        this.facebookURL = facebookURL;
    }

    public String getLinkedInURL() {
        return linkedInURL;
    }

    public void setLinkedInURL(String linkedInURL) {
        this.linkedInURL = linkedInURL;
    }

    public String getInstagramURL() {
        return instagramURL;
    }

    public void setInstagramURL(String instagramURL) {
        this.instagramURL = instagramURL;
    }

    public String getTumblrUrl() {
        return tumblrUrl;
    }

    public void setTumblrUrl(String tumblrUrl) {
        this.tumblrUrl = tumblrUrl;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public void setTwitterURL(String twitterURL) {
        this.twitterURL = twitterURL;
    }

    public String getYouTubeURL() {
        return youTubeURL;
    }

    public void setYouTubeURL(String youTubeURL) {
        this.youTubeURL = youTubeURL;
    }

    public String getBranchWebsiteURL() {
        return branchWebsiteURL;
    }

    public void setBranchWebsiteURL(String branchWebsiteURL) {
        this.branchWebsiteURL = branchWebsiteURL;
    }

    /**
     * A plain accessor for the allMenus flag. No rule in this class ties it to userTypeId or any
     * other field.
     */
    public boolean isAllMenus() {
        return allMenus;
    }

    public void setAllMenus(boolean allMenus) {
        this.allMenus = allMenus;
    }

    /**
     * Returns only the stored flag and never looks at mCheck, so the check mark on screen and this
     * value can disagree.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Stores the flag only. To show the change, the caller must also update the view held in
     * mCheck.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns null if no row has attached its check view yet, so callers should test before using
     * it.
     */
    public ImageView getmCheck() {
        return mCheck;
    }

    public void setmCheck(ImageView mCheck) {
        this.mCheck = mCheck;
    }
}
