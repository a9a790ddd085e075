/*
 * Stand-in for mCalendarView (sun.bob.mcalendarview), which no registry serves; written from the
 * app's calls.
 */
package sun.bob.mcalendarview.vo;

/**
 * A day: year, month (1 to 12) and day of the month.
 */
public class DateData {

    private final int year;
    private final int month;
    private final int day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DateData)) {
            return false;
        }
        DateData other = (DateData) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }
}
