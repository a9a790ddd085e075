/*
 * Stand-in for mCalendarView (sun.bob.mcalendarview), which no registry serves; written from the
 * app's calls.
 */
package sun.bob.mcalendarview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sun.bob.mcalendarview.vo.DateData;

/**
 * The marked days of a calendar view, each with the style it was marked in.
 */
public class MarkedDates {

    private final Map<DateData, MarkStyle> marks = new LinkedHashMap<DateData, MarkStyle>();

    public void add(DateData date, MarkStyle style) {
        marks.put(date, style);
    }

    public void remove(DateData date) {
        marks.remove(date);
    }

    public MarkStyle styleOf(DateData date) {
        return marks.get(date);
    }

    /** A copy, so the days can be unmarked while walking it. */
    public List<DateData> getAll() {
        return new ArrayList<DateData>(marks.keySet());
    }
}
