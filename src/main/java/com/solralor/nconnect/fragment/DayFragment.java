/*
 * Renders one weekday's timetable as a table built in code, with time, subject and teacher
 * columns. The constructor stores the day number in the arguments, and onActivityCreated reads it
 * back and loads the font. SetUpUI then reads the whole timetable as JSON from shared preferences
 * and deserializes it with Gson, and getTable keeps only the entries for this day as rows. A
 * no-data text is shown when no row matches. Each resume logs an analytics event carrying the
 * stored username.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.TimeTableDayModelClass;
import com.solralor.nconnect.model.TimeTableModelClass;

import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DayFragment extends Fragment {
    public static final String TAG = "com.solralor.nconnect.fragment.DayFragment";
    private TableLayout t1;
    private Context context;
    /**
     * Replaced by the Gson result on each SetUpUI; when no JSON is stored it stays cleared and
     * empty, so getTable shows the no-data text.
     */
    private ArrayList<TimeTableModelClass> mTimetableList = new ArrayList<>();
    /**
     * Compared with each entry's getDay() using equals, so the stored day must be the identical
     * string, e.g. "3" matches only "3".
     */
    private String modifieddayStr;
    private TextView nodata;
    private Typeface fontMuseo;

    /**
     * The framework builds recreated fragments through this public no-argument constructor, so the
     * day must come from the arguments rather than from the field.
     */
    public DayFragment() {
    }

    /**
     * Only the day number is kept, as a string, so it can be compared with each entry's day field.
     * It is also kept in the arguments, so a fragment that the system recreates shows the same day.
     */
    public DayFragment(TimeTableDayModelClass timeTableDayModelClass) {
        this.modifieddayStr = String.valueOf(timeTableDayModelClass.getDayNo());
        Bundle day = new Bundle();
        day.putString("DayNo", modifieddayStr);
        setArguments(day);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_day, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments holding "DayNo", as the day constructor sets; a fragment built
        // without arguments gets null from getArguments().
        modifieddayStr = getArguments().getString("DayNo");
        context = getActivity().getApplicationContext();
        setHasOptionsMenu(true);
        // The font is loaded before SetUpUI because SetUpUI and the cell builders apply it to
        // every cell and to the no-data text.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // Runs here because getView() is only available after onCreateView, and context and font
        // are set just above.
        SetUpUI();

    }

    private void SetUpUI() {

        t1 = getView().findViewById(R.id.tl_attendance);
        nodata = (TextView) getView().findViewById(R.id.nodata_text);
        nodata.setVisibility(View.GONE);
        nodata.setTypeface(fontMuseo);
        mTimetableList.clear();
        Gson gson = new Gson();
        // The same preferences file is read again in onResume for the username.
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String timetableGson = prefs.getString("TimeTableKey", null);
        Type type = new TypeToken<ArrayList<TimeTableModelClass>>() {
        }.getType();
        if (timetableGson != null) {
            mTimetableList = gson.fromJson(timetableGson, type);
        }
        getTable();
    }

    private void getTable() {

        // Clears earlier rows so running the build again does not duplicate them.
        t1.removeAllViews();
        // Set once at least one row for this day is added; it alone decides the no-data visibility
        // at the end.
        boolean boolstatus = false;
        for (int j = 0; j < mTimetableList.size(); j++) {
            TimeTableModelClass timetablemodelclass = mTimetableList.get(j);
            TableRow tr = new TableRow(context);
            // The first iteration only adds the header row
            if (j == 0) {

                TextView time = getHeaderElementTextView("Time");
                TextView subject = getHeaderElementTextView("Subject");
                TextView teacher = getHeaderElementTextView("Teacher");
                tr.addView(time);
                tr.addView(subject);
                tr.addView(teacher);
                tr.setBackgroundColor(getResources().getColor(R.color.yellow));
                t1.addView(tr);
            } else {
                // Only entries whose day string equals this fragment's day produce a row; all
                // others are skipped silently.
                if (timetablemodelclass.getDay().equals(modifieddayStr)) {
                    String duration = timetablemodelclass.getDuration();
                    // Entries with a null, empty or literal "null" duration (any case) are skipped
                    // entirely and do not count towards boolstatus.
                    if (duration != null && duration.length() > 0 && !duration.equalsIgnoreCase("null")) {
                        // Keeps only the text before the first hyphen, e.g. "09:00-09:45" becomes
                        // "09:00"; a hyphen at index 0 fails the > 0 test and leaves the string
                        // whole.
                        if (duration.indexOf("-") > 0) {
                            duration = duration.substring(0, duration.indexOf("-"));
                        }
                        String subjectValue;
                        // A null, empty or "null" subject is shown as "--", and the same holds for
                        // the teacher below.
                        if (timetablemodelclass.getSubject() != null && timetablemodelclass.getSubject().length() > 0 && !timetablemodelclass.getSubject().equalsIgnoreCase("null")) {
                            subjectValue = timetablemodelclass.getSubject();
                        } else {
                            subjectValue = "--";
                        }

                        String subjectTeacherValue;
                        if (timetablemodelclass.getSubjectTeacher() != null && timetablemodelclass.getSubjectTeacher().length() > 0 && !timetablemodelclass.getSubjectTeacher().equalsIgnoreCase("null")) {
                            subjectTeacherValue = timetablemodelclass.getSubjectTeacher();
                        } else {
                            subjectTeacherValue = "--";
                        }
                        TextView time;
                        TextView subject;
                        TextView teacher;
                        // The row is red when the subject is "break" in any case, or is the "--"
                        // placeholder; every other row is black.
                        if (subjectValue != null && subjectValue.equalsIgnoreCase("break") || subjectValue.equalsIgnoreCase("--")) {
                            time = getElementTextView(duration, Color.RED);
                            subject = getElementTextView(subjectValue, Color.RED);
                            teacher = getElementTextView(subjectTeacherValue, Color.RED);
                        } else {
                            time = getElementTextView(duration, Color.BLACK);
                            subject = getElementTextView(subjectValue, Color.BLACK);
                            teacher = getElementTextView(subjectTeacherValue, Color.BLACK);
                        }

                        tr.addView(time);
                        tr.addView(subject);
                        tr.addView(teacher);
                        t1.addView(tr);
                        boolstatus = true;
                    }

                }
            }
        }
        // The no-data text is shown when no row matched, including when the list is empty and not
        // even the header was added.
        if(boolstatus) {
            nodata.setVisibility(View.GONE);
        }else{
            nodata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A width of 0 with weight 1 makes the three cells share the row width equally, and
     * MATCH_PARENT height stretches each cell to the row's tallest one.
     */
    TextView getElementTextView(String string, int color) {
        TextView text = new TextView(context);
        text.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        text.setText(string);
        text.setAllCaps(true);
        text.setTextSize(16);
        text.setTextColor(color);
        text.setTypeface(fontMuseo);
        text.setBackgroundResource(R.drawable.border);
        text.setGravity(Gravity.CENTER);
        text.setPadding(5, 10, 5, 10);
        return text;
    }

    /**
     * Differs from data cells in its WRAP_CONTENT height, bold red text and smaller vertical
     * padding.
     */
    TextView getHeaderElementTextView(String string) {
        TextView text = new TextView(context);
        text.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        text.setText(string);
        text.setAllCaps(true);
        text.setTextSize(16);
        text.setTextColor(Color.RED);
        text.setTypeface(fontMuseo, Typeface.BOLD);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundResource(R.drawable.border);
        text.setPadding(5, 7, 5, 7);
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set in onActivityCreated, which runs before onResume; a missing username is
        // logged as an empty string.
        SharedPreferences shared = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = (shared.getString("usernamekey", ""));
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_TIME_TABLE_DAY", params);
    }
}
