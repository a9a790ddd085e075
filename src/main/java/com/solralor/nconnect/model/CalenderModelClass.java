/*
 * Holds one calendar entry as strings: title, description, ID, date, holiday, uploads, an attached
 * file's path and name, and an event type. Several accessor names differ from their fields.
 */
package com.solralor.nconnect.model;

public class CalenderModelClass
{
	/**
	 * Every field is a String that stays null until it is set.
	 */
	private String title,description,id,date,holiyday,uploads,
			filePath,fileName,eventType;

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String mFileName) {
		this.fileName = mFileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String mFilePath) {
		this.filePath = mFilePath;
	}

	public String getdate() {
		return date;
	}
	public void setdate(String date)
	{
		this.date=date;
	}
	/**
	 * getholiday and setholiday map to the field holiyday.
	 */
	public String getholiday() {
		return holiyday;
	}
	public void setholiday(String holiyday)
	{
		this.holiyday=holiyday;
	}
	public String getuploads() {
		return uploads;
	}
	public void setuploads(String uploads)
	{
		this.uploads=uploads;
	}
	/**
	 * getids and setids read and write id.
	 */
	public String getids() {
		return id;
	}
	public void setids(String id)
	{
		this.id=id;
	}
	public String getdescriptions() {
		return description;
	}
	/**
	 * The setter is spelled setdescriptionss while the getter is getdescriptions; both use the
	 * description field.
	 */
	public void setdescriptionss(String description)
	{
		this.description=description;
	}
	public String gettitles() {
		return title;
	}
	public void settitles(String title)
	{
		this.title=title;
	}
}
