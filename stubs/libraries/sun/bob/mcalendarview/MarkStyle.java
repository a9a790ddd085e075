/*
 * Stand-in for mCalendarView (sun.bob.mcalendarview), which no registry serves; written from the
 * app's calls.
 */
package sun.bob.mcalendarview;

/**
 * How a marked day is shown: its background filled (BACKGROUND) or a dot under it (DOT), in a
 * colour.
 */
public class MarkStyle {

    public static final int BACKGROUND = 1;
    public static final int DOT = 2;

    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }
}
