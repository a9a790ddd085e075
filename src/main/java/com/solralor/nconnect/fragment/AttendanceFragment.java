/*
 * Shows a student's attendance as a month-by-month table and a present/absent pie chart, loaded
 * from a SOAP service. onActivityCreated reads the student's ids from SharedPreferences, binds the
 * views in setUpIds and, if a network is connected, starts GetAttendanceDetailsResult. That task
 * fetches the data off the main thread, then in onPostExecute parses the JSON result into
 * AttendanceModelClass objects kept in a static list. From that list it builds a header row, one
 * row per month and a total row, and sums days for the pie chart. The progress dialog it shows is
 * dismissed when the task ends and on pause or stop.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailAttendanceCalendarActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.AttendanceModelClass;
import com.solralor.nconnect.utils.Graph;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment that owns the views and state which GetAttendanceDetailsResult fills in; the public
 * no-argument constructor lets Android recreate it.
 */
public class AttendanceFragment extends Fragment {


    public AttendanceFragment() {
    }
    public String TAG = AttendanceFragment.class.getName();
    Activity activity;
    Context context;
    TableLayout mAttendance;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    /**
     * Ids read from SharedPreferences in onActivityCreated; the student enrollment and academic
     * year ids are parsed as integers for the service call.
     */
    String mUserId,mClassId,mStudentEnrollmentID,mAcadamicYearId;
    private ConnectivityManager conMgr;
    LinearLayout frmGraph;
    LinearLayout mainLL;
    LinearLayout graphLL;
    public static Typeface mMuseoSlab500;
    PieChart pieChart;
    TextView mShowNodataText;
    Calendar myCalendar = Calendar.getInstance();
    String acadamicYear,monthYear;
    /**
     * Static, so one list is shared by every instance and readable from other classes;
     * onPostExecute clears and refills it on each successful load.
     */
    public static ArrayList<AttendanceModelClass> mAttendanceDetailsList=new ArrayList<AttendanceModelClass>();
    /**
     * Rebuilt on each load as "All Months" followed by each month name, in server order.
     */
    ArrayList<String> monthYears=new ArrayList<String>();
    // Progress Dialog
    private TransparentProgressDialog mProgressbar;
    String spinnerMonth;
    /**
     * Pie chart figures: present days, non-working days and absent days, summed across the rows
     * chosen in onPostExecute.
     */
    double pwpsNew,weekDaysNew,subNew;
    /**
     * Raw pwp and twp sums over all months; they feed only the Total row.
     */
    double totalPresentDays,totalWorkingDays;
    Graph graph;
    String currentMonth,dayOfMonthStr,currentDay,yearStr;
    TextView monthName;
    /**
     * Mirrors the chart library's value-formatter method shape as a nested interface.
     */
    public static interface IValueFormatter
    {
        /**
         * Formats a chart value for display.
         *
         * @param value The value that is currently being drawn
         * @param entry The entry the value belongs to
         * @param yIndex The index of the data set of the entry
         * @param viewPortHandler provides information about the current chart state (scale, translation, ...)
         * @return The formatted label ready for being drawn
         */
        public String getFormattedValue(float value, Entry entry, int yIndex,ViewPortHandler viewPortHandler);
    }

    /**
     * Formats a value with grouping and one decimal, then a " $" suffix: 1234.56 gives "1,234.6
     * $".
     */
    public class MyValueFormatter implements IValueFormatter
    {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + " $"; // e.g. append a dollar-sign
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The order here matters: context must exist before preferences and assets are read, the
     * typeface must load before setUpIds applies it, and setUpIds must bind the views and dialog
     * before the task uses them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();

        // Needed so onCreateOptionsMenu is called, where the search action is hidden.
        setHasOptionsMenu(true);

        mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each default is the field's current value, which is null on first creation, so a missing
        // key leaves the field null.
        mUserId =  mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID=mSharedPref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);
        mAcadamicYearId=mSharedPref.getString("AcademicyearIdKey",mAcadamicYearId);

        // Stored in a static field and applied to the data cells and the no-data text.
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");

        setUpIds();

        loadAttendanceDetails();


    }

    /**
     * Checks that an active network exists, is available and is connected before starting the
     * task; otherwise it only shows a toast, and nothing retries.
     */
    private void loadAttendanceDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetAttendanceDetailsResult().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds views and prepares fixed state; it must run after the view is created, since each
     * lookup goes through getView().
     */
    private void setUpIds() {
        // Created here so that onPreExecute can show it and the lifecycle methods can dismiss it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAttendance = (TableLayout) getView().findViewById(R.id.tl_attendance);
        frmGraph=(LinearLayout) getView().findViewById(R.id.frmGraph);
        mainLL=(LinearLayout) getView().findViewById(R.id.ll_main);
        graphLL=(LinearLayout) getView().findViewById(R.id.ll_graph);
        mainLL.setVisibility(View.VISIBLE);
        pieChart = (PieChart) getView().findViewById(R.id.piechart);
        mShowNodataText=(TextView) getView().findViewById(R.id.alert_message_text);
        monthName=(TextView) getView().findViewById(R.id.month_name);
        monthName.setTypeface(Typeface.SERIF);
        mShowNodataText.setText("Attendance not Available");
        mShowNodataText.setTypeface(mMuseoSlab500);
        mShowNodataText.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        // The full month name in English, as the server's MonthName it is compared with later.
        currentMonth = c.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.ENGLISH);
        // Today's day number as text, parsed in onPostExecute to count elapsed days for the
        // current month.
        dayOfMonthStr=String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        currentDay = c.getDisplayName(Calendar.DATE, Calendar.LONG,
                Locale.getDefault());
        graph=new Graph(context);




    }


    
    /**
     * Fetches attendance in doInBackground and builds the whole screen in onPostExecute on the
     * main thread; the reply passes between the two through the soapObject field, not the result
     * string.
     */
    public class GetAttendanceDetailsResult extends AsyncTask<String, String, String> {

        /**
         * Stays null when the service call throws, which onPostExecute treats as a failed load.
         */
        org.ksoap2.serialization.SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {


                // Integer.parseInt throws NumberFormatException when an id is null or not numeric;
                // the catch below then leaves soapObject null.
                soapObject=SoapObjectProvider.GetAttendance(context,Integer.parseInt(mStudentEnrollmentID) ,Integer.parseInt(mAcadamicYearId),0,0);



            } catch (Exception e) {
                e.printStackTrace();
            }

            // The String result is unused; onPostExecute reads soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A reply that comes after the user has left the screen is dropped.
            if (!isAdded())
                return;

            try {
                // A failed or thrown call shows the shared alert dialog and builds nothing.
                if( soapObject== null)
                {
                    Utility.showAlertDialog(activity);
                    return;
                }

                // A reply without the expected result property is handled the same way as a failed
                // call.
                if(soapObject.getProperty("GetStudentAttendance_DayStatusResult")==null){
                    Utility.showAlertDialog(activity);
                    return;
                }

                // The property text is expected to be a JSON array with one object per month.
                String GetStudentAttendance_DayStatusResult = soapObject.getProperty("GetStudentAttendance_DayStatusResult").toString();

                try {
                    JSONArray AttendanceJsonArray=new JSONArray(GetStudentAttendance_DayStatusResult);


                    // The table, the shared static list and the totals are cleared before
                    // rebuilding, so rows and sums do not pile up across loads; the list is static
                    // and also visible to other classes.
                    mAttendance.removeAllViews();
                    mAttendanceDetailsList.clear();
                    totalPresentDays = 0;
                    totalWorkingDays = 0;
                    // An empty array skips the table and shows the "Attendance not Available" text
                    // instead.
                    if(AttendanceJsonArray.length()>0) {
                        // Header row with three columns, weighted 1.5 : 1 : 1 like the data rows
                        // so the columns line up.
                        TableRow tr1 = new TableRow(activity);
                        tr1.addView(getHeaderElementTextView("Month", 1.5f));
                        tr1.addView(getHeaderElementTextView("Present", 1f));
                        tr1.addView(getHeaderElementTextView("Percentage", 1f));
                        tr1.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
                        mAttendance.addView(tr1);
                        monthYears.clear();
                        monthYears.add("All Months");
                        // First pass: parses each month, adds its days to the totals, and stores a
                        // model; table rows are added in the second pass.
                        for(int i=0;i<AttendanceJsonArray.length();i++) {
                            JSONObject jsonObject = AttendanceJsonArray.getJSONObject(i);

                            // A value of 0 makes the month cell a link to the day-level calendar
                            // later on.
                            final int isMonthlyAttendance = jsonObject.getInt("IsMonthlyAtt");
                            final int month = jsonObject.getInt("Month");
                            final String monthName = jsonObject.getString("MonthName");
                            monthYear = jsonObject.getString("MonthYear");
                            yearStr=jsonObject.getString("Year");
                            // acadamicYear holds the month name; it becomes the row label and is
                            // what spinnerMonth is matched against.
                            acadamicYear = monthName;
                            monthYears.add(acadamicYear);
                            double pwp = jsonObject.getDouble("pwp");
                            double twp = jsonObject.getDouble("twp");
                            final int year = jsonObject.getInt("Year");
                            totalPresentDays = totalPresentDays + pwp;
                            totalWorkingDays = totalWorkingDays + twp;

                            // The percentage is rounded to two decimals: pwp 18 and twp 22 give
                            // 81.8181…, rounded from 8181.81 to 8182, then 81.82. With both values
                            // 0 the division yields NaN, which Math.round turns into 0.
                            double percentages = (pwp / twp) * 100;
                            percentages = Math.round(percentages * 100);
                            percentages = percentages / 100;

                            // Each value is split into whole and fractional parts so the text
                            // forms below drop a zero fraction.
                            long pwpL=(long)pwp;
                            long twpL=(long)twp;
                            double twpDou=twp-(double)twpL;
                            long percentagesL=(long)percentages;
                            double percentagesDou=percentages-(double)percentagesL;
                            double pwpDou=pwp-(double)pwpL;

                            String pwps = "";
                            String twps = "";
                            String percents = "";


                            // A whole value is written without a decimal and a fractional one is
                            // kept: pwp 20.0 gives "20", 20.5 gives "20.5". These strings are
                            // parsed back to doubles for the model.
                            if (pwpDou!=0.0) {
                                pwps = pwps + pwp;
                            } else {
                                pwps = pwps + pwpL;
                            }
                            if (twpDou!=0.0) {
                                twps = twps + twp;
                            } else {
                                twps = twps + twpL;

                            }


                            if (percentagesDou!=0.0) {
                                percents = percents + percentages;
                            } else {
                                percents = percents + percentagesL;
                            }

                            // Absent days are working days minus present days, e.g. 22 − 18 = 4.
                            double substract=Double.parseDouble(twps)-Double.parseDouble(pwps);
                            double weekdays=0.0;
                            // The server's month is 1-based and Calendar months are 0-based, so
                            // Month 2 becomes index 1; getActualMaximum then gives 28 or 29
                            // depending on the year.
                            Calendar mycal = new GregorianCalendar(year, (month - 1), 1);
                            int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

                            // Non-working days: in the current month, today's day number minus
                            // working days (day 15 with 10 working days gives 5); otherwise month
                            // length minus working days (30 − 22 = 8). Only the month name is
                            // compared, not the year.
                            if(monthName.equalsIgnoreCase(currentMonth)){
                                double dayOfMonth=Double.parseDouble(dayOfMonthStr);
                                double workingDays=Double.parseDouble(twps);

                                weekdays=dayOfMonth-workingDays;
                            }
                            else {
                                double monthDays=daysInMonth;
                                double workingDays=Double.parseDouble(twps);

                                weekdays=monthDays-workingDays;

                            }






                            // The model holds the raw pwp and twp values, and also their reparsed
                            // text forms, which the table and chart read back.
                            final AttendanceModelClass attendanceModel = new AttendanceModelClass();
                            attendanceModel.setMonth(month);
                            attendanceModel.setMonthName(monthName);
                            attendanceModel.setMonthYear(acadamicYear);
                            attendanceModel.setPwp(pwp);
                            attendanceModel.setTwp(twp);
                            attendanceModel.setYear(year);
                            attendanceModel.setPercentages(Double.parseDouble(percents));
                            attendanceModel.setpwps(Double.parseDouble(pwps));
                            attendanceModel.settwps(Double.parseDouble(twps));
                            attendanceModel.setsubstract(substract);
                            attendanceModel.setWeekdays(weekdays);
                            attendanceModel.setIsMonthlyAttendance(isMonthlyAttendance);
                            // Appended in server order, so index i in the next loop is the month's
                            // position in the response.
                            mAttendanceDetailsList.add(attendanceModel);

                        }
                        // Fixed to "All Months" here, so each model takes the first branch below:
                        // sums accumulate and every month gets a row.
                        spinnerMonth="All Months";
                        AttendanceModelClass attendanceModelClass=new AttendanceModelClass();
                        pwpsNew=0.0;weekDaysNew=0.0;subNew=0.0;
                        for(int i=0;i<mAttendanceDetailsList.size();i++){
                            AttendanceModelClass attendanceModel=mAttendanceDetailsList.get(i);
                            // Sets the caption on every pass and adds one striped row per month.
                            if(spinnerMonth.equalsIgnoreCase("All Months")){
                                pwpsNew=pwpsNew+attendanceModel.getpwps();
                                weekDaysNew=weekDaysNew+attendanceModel.getWeekdays();
                                subNew=subNew+attendanceModel.getsubstract();
                                monthName.setText("Attendance for "+spinnerMonth);
                                monthName.setVisibility(View.VISIBLE);
                                String acadamicYear = attendanceModel.getMonthYear();
                                double pwDays = attendanceModel.getpwps();
                                double tDays = attendanceModel.gettwps();
                                double percentage = Math.round(attendanceModel.getPercentages() * 100);
                                percentage = percentage / 100;

                                TableRow tr = new TableRow(activity);
                                TextView tv1 = getElementMonthTextView(acadamicYear, 1.5f, attendanceModel.getIsMonthlyAttendance());

                                // Dropping ".0" turns 18.0 and 22.0 into a cell reading "18/22".
                                TextView tv2 = getElementTextView(String.valueOf(pwDays).replace(".0", "") + "/" + String.valueOf(tDays).replace(".0", ""), 1f);
                                TextView tv3 = getElementTextView(String.valueOf(percentage), 1f);
                                tr.addView(tv1);
                                tr.addView(tv2);
                                tr.addView(tv3);
                                // Rows alternate by month index: even rows are white and odd rows
                                // grey; the header is not counted.
                                if (i % 2 == 0) {
                                    tr.setBackgroundColor(Color.WHITE);
                                } else {
                                    tr.setBackgroundColor(Color.parseColor("#D8D8D8"));
                                }
                                mAttendance.addView(tr);
                                // Only months flagged 0 get a listener, and
                                // getElementMonthTextView draws those same months underlined and
                                // blue, so link style and clickability follow one flag.
                                if (attendanceModel.getIsMonthlyAttendance() == 0) {
                                    tv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String monthName = attendanceModel.getMonthName();
                                            int month = attendanceModel.getMonth();
                                            int year = attendanceModel.getYear();
                                            // The listener captures this month's model and passes
                                            // its name, 1-based month, year and raw pwp/twp to the
                                            // calendar screen.
                                            Intent detailIntent = new Intent(activity, DetailAttendanceCalendarActivity.class);
                                            detailIntent.putExtra("MonthName", monthName);
                                            detailIntent.putExtra("MonthID", month);
                                            detailIntent.putExtra("YearId", year);
                                            detailIntent.putExtra("TotalPresentDays", attendanceModel.getPwp());
                                            detailIntent.putExtra("TotalWorkingDays", attendanceModel.getTwp());
                                            startActivity(detailIntent);
                                        }
                                    });
                                }
                            }
                            else if(attendanceModel.getMonthYear().equalsIgnoreCase(spinnerMonth)){
                                pwpsNew=attendanceModel.getpwps();
                                weekDaysNew=attendanceModel.getWeekdays();
                                subNew=attendanceModel.getsubstract();
                                monthName.setText("Attendance for the Month of "+spinnerMonth);
                                String acadamicYear = attendanceModel.getMonthYear();
                                double pwDays = attendanceModel.getpwps();
                                double tDays = attendanceModel.gettwps();
                                double percentage = Math.round(attendanceModel.getPercentages() * 100);
                                percentage=percentage/100;

                                TableRow tr = new TableRow(activity);
                                TextView tv1 = getElementMonthTextView(acadamicYear, 1.5f, attendanceModel.getIsMonthlyAttendance());

                                TextView tv2 = getElementTextView(String.valueOf(pwDays).replace(".0","") + "/" + String.valueOf(tDays).replace(".0",""), 1f);
                                TextView tv3 = getElementTextView(String.valueOf(percentage), 1f);
                                tr.addView(tv1);
                                tr.addView(tv2);
                                tr.addView(tv3);
                                tr.setBackgroundColor(Color.WHITE);
                                mAttendance.addView(tr);

                            }

                        }

                        // Total row, with a yellow background, after all month rows.
                        TableRow tr = new TableRow(activity);

                        tr.setBackgroundColor(getResources().getColor(R.color.yellow));
                        // The total percentage is the ratio of the summed days, not the mean of
                        // the monthly percentages: 18/22 and 20/20 give 38/42 = 90.48, where the
                        // mean would be 90.91.
                        double totalPercentages = (totalPresentDays/totalWorkingDays)*100;
                        totalPercentages=Math.round(totalPercentages*100);
                        totalPercentages=totalPercentages/100;

                        // Flag 1 keeps the "Total" cell plain black, with no listener.
                        TextView tv1tot = getElementMonthTextView("Total" , 1.5f,1);
                        TextView tv2tot = getElementTextView(String.valueOf(totalPresentDays).replace(".0","") + "/" + String.valueOf(totalWorkingDays).replace(".0",""), 1f);
                        TextView tv3tot = getElementTextView(String.valueOf(totalPercentages), 1f);
                        tr.addView(tv1tot);
                        tr.addView(tv2tot);
                        tr.addView(tv3tot);
                        mAttendance.addView(tr);
                        // Clears the previous data so a reload does not keep old slices.
                        pieChart.clear();
                        pieChart.setUsePercentValues(false);
                        pieChart.setDescription("");
                        int [] colors;
                        ArrayList<Entry> entries = new ArrayList<Entry>();
                        // The int casts truncate fractional days, e.g. 38.5 present days gives a
                        // slice of 38; entry 0 is Present and entry 1 is Absent, matching the
                        // label order below.
                        int pws=(int)pwpsNew;
                        int subs=(int)subNew;
                        entries.add(new Entry(pws, 0));
                        entries.add(new Entry(subs, 1));

                        PieDataSet dataset = new PieDataSet(entries, "");
                        // Slice labels show the value truncated to an integer, with no decimals or
                        // percent sign.
                        dataset.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                int temp = (int) value;
                                String tempVal = "" + temp;
                                return tempVal;
                            }
                        });
                        // When one count is zero only its slice is visible, so a single colour is
                        // used: red for all-absent, green for all-present; otherwise the two
                        // colours follow the Present/Absent entry order.
                        if(pws==0 && subs>0){
                            colors=new int[]{Color.RED};
                        }
                        else if(subs==0 && pws >0){
                            colors=new int[]{Color.rgb(139, 158, 109)};
                        }
                        else {
                            colors=new int[]{Color.rgb(139, 158, 109), Color.RED};
                        }
                        ArrayList<Integer> colorsList = new ArrayList<Integer>();

                        for (int c : colors) {
                            colorsList.add(c);
                        }
                        dataset.setColors(colorsList);
                        ArrayList<String> labels = new ArrayList<String>();
                        labels.add("Present");
                        labels.add("Absent");
                        dataset.setHighlightEnabled(true);
                        // Labels are given in the same order as the entry indices, so "Present"
                        // pairs with index 0 and "Absent" with index 1.
                        PieData data = new PieData(labels, dataset); // initialize Piedata
                        data.setValueTextSize(13f);
                        pieChart.setData(data);

                        pieChart.getData().setHighlightEnabled(true);
                        pieChart.highlightValue(new Highlight(1, 0));
                        pieChart.invalidate();

                        graph.getPieGraph(weekDaysNew, pwpsNew, subNew, true).removeZoomListener(null);
                        if(pwpsNew ==0.0 && subNew ==0.0){
                            graphLL.setVisibility(View.GONE);
                        }
                        else{
                            graphLL.setVisibility(View.VISIBLE);
                        }

                        frmGraph.setVisibility(View.GONE);
                        graphLL.setVisibility(View.GONE);

                        // With data, the table container is shown and the no-data text is hidden.
                        mShowNodataText.setVisibility(View.GONE);
                        mainLL.setVisibility(View.VISIBLE);
                    }
                    else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mainLL.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }

    }



    /**
     * Builds a data cell: zero width plus weight, so the cells share the row width by their weight
     * ratio; black centred text in the asset typeface with a border.
     */
    TextView getElementTextView(String Name, float weight) {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(params);
        textView.setText(Name);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(mMuseoSlab500);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 10, 0, 20);
        textView.setBackgroundResource(R.drawable.border);
        return textView;
    }
    /**
     * Same cell as getElementTextView, except that linkFlag 0 draws the text underlined and blue
     * to mark it as clickable, and any other value draws it black.
     */
    TextView getElementMonthTextView(String Name, float weight,int linkFlag) {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(params);
        textView.setText(Name);
        textView.setTextSize(16);
        if(linkFlag==0) {
            textView.setPaintFlags(textView.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            textView.setTextColor(Color.BLUE);
        }
        else
        {
            textView.setTextColor(Color.BLACK);
        }
        textView.setTypeface(mMuseoSlab500);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 10, 0, 20);
        textView.setBackgroundResource(R.drawable.border);
        return textView;
    }

    /**
     * Header cell: white serif text with tighter padding, drawn on the ColorPrimary background of
     * the header row.
     */
    TextView getHeaderElementTextView(String Name, float weight) {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(params);
        textView.setText(Name);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.SERIF);
        textView.setGravity(Gravity.CENTER);

        textView.setBackgroundResource(R.drawable.border);
        textView.setPadding(5, 7, 5, 7);
        return textView;
    }

    /**
     * Dismisses the dialog when the fragment pauses; onPostExecute checks isShowing, so a later
     * dismiss there does nothing.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Hides the host's search action on this screen; it relies on setHasOptionsMenu(true) from
     * onActivityCreated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    /**
     * Logs a PAGE_ATTENDANCE analytics event on each resume, with the saved user name.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reads the same preferences file as onActivityCreated; a missing user name is sent as an
        // empty string.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String Username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", Username);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_ATTENDANCE", bundle);
    }

    /**
     * Same dismissal as onPause, but with a null check on the dialog first.
     */
    @Override public void onStop() {
        if (mProgressbar != null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
        super.onStop();
    }
}
