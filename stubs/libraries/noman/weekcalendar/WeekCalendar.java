/*
 * Stand-in for WeekCalendar (noman.weekcalendar), which no registry serves; written from the
 * app's calls.
 */
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import java.util.Locale;

/**
 * A row of seven day cells, Monday to Sunday, for the week that holds the selected day; the
 * selected day is highlighted. Tapping a day selects it and tells the date-click listener.
 * setStartDate shows the week of the given day and selects that day; setSelectedDate does the
 * same and, when that means another week, tells the week-change listener.
 */
public class WeekCalendar extends LinearLayout {

    private static final int SELECTED_COLOR = Color.rgb(33, 150, 243);

    private final TextView[] cells = new TextView[7];
    private OnDateClickListener dateClickListener;
    private OnWeekChangeListener weekChangeListener;
    private DateTime firstDay;
    private DateTime selectedDate;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < cells.length; i++) {
            final int index = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTime day = firstDay.plusDays(index);
                    show(day);
                    if (dateClickListener != null) {
                        dateClickListener.onDateClick(day);
                    }
                }
            });
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        show(DateTime.now());
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setStartDate(DateTime date) {
        show(date);
    }

    public void setSelectedDate(DateTime date) {
        DateTime previousFirstDay = firstDay;
        show(date);
        if (weekChangeListener != null && !firstDay.equals(previousFirstDay)) {
            weekChangeListener.onWeekChange(firstDay, firstDay.isAfter(previousFirstDay));
        }
    }

    private void show(DateTime date) {
        selectedDate = date.withTimeAtStartOfDay();
        firstDay = selectedDate.withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < cells.length; i++) {
            DateTime day = firstDay.plusDays(i);
            boolean selected = day.equals(selectedDate);
            cells[i].setText(day.dayOfWeek().getAsShortText(Locale.getDefault()) + "\n" + day.getDayOfMonth());
            cells[i].setTextColor(selected ? Color.WHITE : Color.BLACK);
            cells[i].setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }
}
