/*
 * Holds one month entry: a display name, a year kept as text, and a numeric month, with plain
 * getters and setters.
 */
package com.solralor.nconnect.model;

public class AcademicMonthsModelClass {
	String MonthName;
	String Year;
	int Month;

	public String getMonthName() {
		return MonthName;
	}

	public void setMonthName(String monthName) {
		MonthName = monthName;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public int getMonth() {
		return Month;
	}

	public void setMonth(int month) {
		Month = month;
	}



}
