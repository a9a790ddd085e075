/*
 * Stand-in for WeekCalendar (noman.weekcalendar), which no registry serves; written from the
 * app's calls.
 */
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

/**
 * Told when another week is shown: its first day, and whether it lies after the previous one.
 */
public interface OnWeekChangeListener {

    void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
