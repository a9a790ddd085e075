package com.solralor.nconnect.model;

import android.view.View;

import java.io.Serializable;

/**
 * Holds one assignment's details as strings: its ID, heading, start, due, subject, status,
 * category, file status, marks, max marks and teacher remarks. It also keeps a reference to an
 * Android View. The accessor names differ from the field names, so the mapping below must be kept
 * when renaming.
 */
public class AssignmentModelClass implements Serializable{
	/**
	 * A reference to an Android View, kept next to the plain data fields.
	 */
	private View view;
	private String marks;
	private String teacherRemarks;
	/**
	 * All assignment details, including marks and max marks, are stored as strings, so numeric
	 * work needs parsing first.
	 */
	private String mId,mHeading,mStart,mDescription,mDue,mSubject,mStatus,mMAxmarks,mCategory,mFileStatus;

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	public String getTeacherRemarks() {
		return teacherRemarks;
	}

	public void setTeacherRemarks(String teacherRemarks) {
		this.teacherRemarks = teacherRemarks;
	}

	public View getView()
	{
		return view;
	}
	public void setView(View view)
	{
		this.view=view;
	}
	/**
	 * getIds and setIDs read and write mId.
	 */
	public String getIds() {
		return mId ;
	}
	public void setIDs(String mId)
	{
		this.mId=mId;
	}
	public String getHeading() {
		return mHeading;
	}
	public void setHeading(String mHeading)
	{
		this.mHeading=mHeading;
	}
	public String getDescription() {
		return mDescription;
	}
	public void setDescription(String mDescription)
	{
		this.mDescription=mDescription;
	}
	public String getDue() {
		return mDue;
	}
	public void setDue(String mDue)
	{
		this.mDue=mDue;
	}
	public String getSubject() {
		return mSubject;
	}
	public void setSubject(String mSubject)
	{
		this.mSubject=mSubject;
	}
	/**
	 * The "Assgnment" status accessors read and write mStatus.
	 */
	public String getAssgnmentStatus() {
		return mStatus;
	}
	public void setAssgnmentStatus(String mStatus)
	{
		this.mStatus=mStatus;
	}
	/**
	 * The "Assgnment" start accessors read and write mStart.
	 */
	public String getAssgnmentStart() {
		return mStart;
	}
	public void setAssgnmentStart(String mStart)
	{
		this.mStart=mStart;
	}
	/**
	 * Max marks are stored in mMAxmarks as a string, not as a number.
	 */
	public String getMaxMarks() {
		return mMAxmarks;
	}
	public void setMaxMarks(String mMAxmarks)
	{
		this.mMAxmarks=mMAxmarks;
	}
	/**
	 * The category accessors read and write mCategory.
	 */
	public String getAssgnmentCategory() {
		return mCategory;
	}
	public void setAssgnmentCategory(String mCategory)
	{
		this.mCategory=mCategory;
	}
	public String getFileStatus() {
		return mFileStatus;
	}
	public void setFileStatus(String mFileStatus)
	{
		this.mFileStatus=mFileStatus;
	}

}
