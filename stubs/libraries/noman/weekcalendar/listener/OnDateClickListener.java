/*
 * Stand-in for WeekCalendar (noman.weekcalendar), which no registry serves; written from the
 * app's calls.
 */
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

/**
 * Told the day the user tapped.
 */
public interface OnDateClickListener {

    void onDateClick(DateTime dateTime);
}
