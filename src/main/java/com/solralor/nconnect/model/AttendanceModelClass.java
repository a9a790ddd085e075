/*
 * Holds one attendance entry: morning and afternoon values for a date, a group of double figures,
 * month and year details, and an int flag for monthly attendance. The fields are package-private,
 * so code in the same package can change them without the setters. Unset doubles and ints read as
 * zero, and unset strings read as null.
 */
package com.solralor.nconnect.model;

public class AttendanceModelClass {
	String morning ,afternoon;
	String Date;
	/**
	 * These doubles start at 0.0, so an unset value looks the same as a real zero.
	 */
	double percentages,weekdays,pwp,twp,pwps,twps,substract;
	/**
	 * An int flag rather than a boolean; it starts at 0 until it is set.
	 */
	int isMonthlyAttendance ;
    String monthYear;
    String monthName;
	/**
	 * The numeric month, month name and monthYear text are separate fields that no setter keeps
	 * consistent with one another.
	 */
	int month  ;
    int Year;


	public int getIsMonthlyAttendance() {
		return isMonthlyAttendance;
	}
	public  void setIsMonthlyAttendance(int isMonthlyAttendance) {
		this.isMonthlyAttendance = isMonthlyAttendance;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getMorning() {
		return morning;
	}
	public void setMorning(String morning) {
		this.morning = morning;
	}
	public String getAfternoon() {
		return afternoon;
	}
	public void setAfternoon(String afternoon) {
		this.afternoon = afternoon;
	}
	

	public double getPercentages() {
		return percentages;
	}
	public void setPercentages(double percentages) {
		this.percentages = percentages;
	}
	public double getWeekdays() {
		return weekdays;
	}
	public void setWeekdays(double weekdays) {
		this.weekdays = weekdays;
	}
	public int getMonth() {
		return month;
	}

	public String getMonthName() {
		return monthName;
	}
	public void setMonth(int month) {
		this.month = month;
	}

	public String getMonthYear() {
		return monthYear;
	}
	public  void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}
	public  void setMonthName(String monthName) {
		this.monthName = monthName;
	}
	public double getPwp() {
		return pwp;
	}

	public void setPwp(double pwp) {
		this.pwp = pwp;
	}

	public double getTwp() {
		return twp;
	}

	public void setTwp(double twp) {
		this.twp = twp;
	}
	public int getYear() {
		return Year;
	}

	public void setYear(int year) {
		Year = year;
	}

	/**
	 * These accessors use lowercase names such as getpwps, unlike getPwp and getTwp above.
	 */
	public double getpwps() {
		return pwps;
	}

	public void setpwps(double pwps) {
		this.pwps = pwps;
	}

	public double gettwps() {
		return twps;
	}

	public void settwps(double twps) {
		this.twps = twps;
	}

	/**
	 * Reads the substract field; this class only stores the value and never computes it.
	 */
	public double getsubstract() {
		return substract;
	}

	public void setsubstract(double substract) {
		this.substract = substract;
	}
}
