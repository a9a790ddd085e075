/*
 * Stand-in for mCalendarView (sun.bob.mcalendarview), which no registry serves; written from the
 * app's calls.
 */
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.MarkedDates;
import sun.bob.mcalendarview.vo.DateData;

/**
 * A month grid (weeks from Sunday) of the month travelTo moved to, the current month at first.
 * markDate marks a day in the style set last by setMarkedStyle (each day keeps the style it was
 * marked in); unMarkDate removes the mark.
 */
public class ExpCalendarView extends View {

    /**
     * Draws one month as a grid, with the weekday letters on top and each day's number below, and
     * fills or dots the cell of a marked day in the colour it was marked with. The shown month
     * changes only through travelTo, since this stub has no swipe paging between months or
     * expanding and shrinking between week and month, which the library's view has.
     */
    private static final String[] WEEK_DAYS = {"S", "M", "T", "W", "T", "F", "S"};

    private final MarkedDates markedDates = new MarkedDates();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkStyle markStyle = new MarkStyle(MarkStyle.BACKGROUND, Color.rgb(33, 150, 243));
    private int year;
    private int month;

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    /** Shows the month of the given day. */
    public void travelTo(DateData date) {
        year = date.getYear();
        month = date.getMonth();
        invalidate();
    }

    public void setMarkedStyle(int style, int color) {
        markStyle = new MarkStyle(style, color);
    }

    public void markDate(DateData date) {
        markedDates.add(date, markStyle);
        invalidate();
    }

    public void unMarkDate(DateData date) {
        markedDates.remove(date);
        invalidate();
    }

    public MarkedDates getMarkedDates() {
        return markedDates;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(cellWidth, cellHeight) * 0.4f);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], cellWidth * (i + 0.5f), cellHeight * 0.6f, paint);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int slot = offset + day - 1;
            float left = cellWidth * (slot % 7);
            float top = cellHeight * (1 + slot / 7);
            MarkStyle style = markedDates.styleOf(new DateData(year, month, day));
            if (style != null) {
                paint.setColor(style.getColor());
                if (style.getStyle() == MarkStyle.BACKGROUND) {
                    canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, paint);
                } else {
                    canvas.drawCircle(left + cellWidth / 2f, top + cellHeight * 0.82f, cellHeight * 0.07f, paint);
                }
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(day), left + cellWidth / 2f, top + cellHeight * 0.6f, paint);
        }
    }
}
