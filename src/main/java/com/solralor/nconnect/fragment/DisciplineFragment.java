/*
 * Shows a student's discipline records for a chosen academic year, with a toolbar search that
 * filters them in memory. After the activity is created it reads the enrollment code and ids from
 * shared preferences, binds the views and requests the list of academic years over SOAP. The years
 * that fall between the joining year and the current year fill a spinner, and each spinner
 * selection stores the chosen year id and starts a second SOAP request for that year's records.
 * Both requests run as AsyncTasks sharing one progress dialog, and their JSON results are parsed
 * on the main thread. The parsed records are kept unfiltered for the search listener to filter
 * from.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.DisciplineRecyclerAdapter;
import com.solralor.nconnect.model.AcademicYearsModelClass;
import com.solralor.nconnect.model.DisciplineModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements the query listener so onCreateOptionsMenu can register the fragment itself with the
 * toolbar SearchView.
 */
public class DisciplineFragment extends Fragment implements SearchView.OnQueryTextListener {


    Context context;
    Spinner mAcademicYearSp;
    RecyclerView mListView;
    private TransparentProgressDialog mProgressbar;
    TextView mShowNodataText;
    private Activity activity;
    /**
     * Years kept after the range check, in the reverse of the server's order; spinner positions
     * index into this list, so it must stay aligned with spinnerYears.
     */
    private ArrayList<AcademicYearsModelClass> yearsModelClassList = new ArrayList<>();
    ArrayList<String> spinnerYears = new ArrayList<>();
    private Typeface mLatoFont;
    /**
     * Starts as the saved year id and is overwritten on each spinner selection; it is used both to
     * preselect the spinner and as the year argument of the records request.
     */
    String mAcademicYearId;
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    String mOrganizationId;
    String mStudentEnrollmentID;
    String studentEnrollmentCode;
    /**
     * Lower bound for listed academic years; for example, an enrollment code beginning with "19"
     * gives 2019.
     */
    int joinedYear;
    /**
     * Upper bound for listed academic years, taken from the device calendar.
     */
    int currentYear;
    SearchView searchView;
    DisciplineRecyclerAdapter adapter;
    /**
     * Full, unfiltered result of the last records request; null until one finishes, and handed
     * back to the adapter when the search text is cleared.
     */
    ArrayList<DisciplineModel> disciplineModelArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discipline, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context is used for preferences, system services, assets and toasts,
        // while the activity itself is kept for dialogs and finish().
        context = activity.getApplicationContext();

        mLatoFont = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Each lookup falls back to the field's current value, which is null on first creation, so
        // a missing key leaves the field null; the enrollment code must exist and start with two
        // digits for the parse below.
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", mAcademicYearId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);

        // The enrollment code starts with the two-digit joining year
        joinedYear = Integer.parseInt(studentEnrollmentCode.substring(0, 2)) + 2000;
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);

        int yearStart = currentYear;
        int yearEnd = joinedYear;

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        setUpIds();

    }

    private void loadAcademicYears() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The years request starts only when there is an active network that is both available and
        // connected; otherwise a toast is shown and the spinner stays empty.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new DisciplineFragment.GetAcademicYearsDetails().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds views and the shared progress dialog, registers the spinner listener, then requests
     * the years, so the listener is already in place when the loaded years are selected.
     */
    private void setUpIds() {
        mAcademicYearSp = getView().findViewById(R.id.academic_year_sp);
        mListView = getView().findViewById(R.id.discipline_rv);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = getView().findViewById(R.id.no_data_tv);

        mAcademicYearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes yearsModelClassList, which is valid because spinnerYears is
                // built from it in the same order.
                mAcademicYearId = yearsModelClassList.get(position).getAcademicYearId();
                // The id is also saved as an int under a separate key; a non-numeric id throws
                // NumberFormatException here.
                mEditor.putInt("Sel_Acedmic_Year_Id", Integer.parseInt(mAcademicYearId));
                mEditor.commit();
                loadDiscipline();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        loadAcademicYears();
    }

    private void loadDiscipline() {
        // Resets the label and list so an earlier empty result does not stay on screen while the
        // next year loads.
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new DisciplineFragment.GetDisciplineResult().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }


    }

    @SuppressLint("RestrictedApi")
    private void showAlertDialog(String mes) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(mes)
                .setCancelable((false))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                        activity.finish();
                    }
                }).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item belongs to a menu inflated elsewhere; this screen makes it visible,
        // colors its text, hint and cursor white, and listens to it.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context,R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context,R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);


    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; filtering already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Non-empty text is lower-cased before filtering, so typing "Late" searches for "late";
        // empty text restores the full list.
        if (newText.length() > 0) {
            filter(newText.toString().toLowerCase());

        } else {
            if (adapter != null) {
                adapter.updateList(disciplineModelArrayList);
            }
        }
        return false;
    }

    void filter(String newText) {
        // Nothing to filter before the first result has been loaded
        if (disciplineModelArrayList == null) {
            return;
        }
        ArrayList<DisciplineModel> dummyList = new ArrayList<>();
        for (DisciplineModel model : disciplineModelArrayList) {
            // Matching is a case-insensitive substring test over category name, issue details and
            // created date; for example, "misc" keeps a record whose category is "Minor
            // Misconduct".
            if (model.getMainCategoryName().toLowerCase().contains(newText) || model.getIssueDetails().toLowerCase().contains(newText) || model.getCreatedDate().toLowerCase().contains(newText)) {
                dummyList.add(model);
            }
        }
        if (adapter != null) {
            // Only the adapter's content changes; disciplineModelArrayList keeps the full result
            // for later searches.
            adapter.updateList(dummyList);
        }
    }

    /**
     * Fetches the records for the current organization, year and enrollment ids; any exception in
     * the background leaves soapObject null, which onPostExecute reports as a server error.
     */
    public class GetDisciplineResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The ids are parsed from preference strings here, so a missing or non-numeric id
                // lands in the catch below.
                soapObject = SoapObjectProvider.getDesciplan(context, Integer.parseInt(mOrganizationId),
                        Integer.parseInt(mAcademicYearId), Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // A response without the result property shows the no-data label and the error
                    // dialog.
                    if (soapObject.getProperty("GET_StudentCodeOfConductResult") != null) {
                        String jsonText = soapObject.getProperty("GET_StudentCodeOfConductResult").toString();
                        disciplineModelArrayList = new ArrayList<>();
                        disciplineModelArrayList.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<DisciplineModel>>() {
                        }.getType();
                        // Gson builds the typed list from the JSON text using the captured generic
                        // type, replacing the empty list created above.
                        disciplineModelArrayList = gson.fromJson(jsonText, type);


                        // A non-empty result gets a fresh adapter, which the search filter then
                        // updates; an empty one shows only the no-data label.
                        if (disciplineModelArrayList.size() > 0) {
                            adapter = new DisciplineRecyclerAdapter(activity, disciplineModelArrayList);
                            mListView.setAdapter(adapter);
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);

                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }

                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        showAlertDialog("Error while fetching data from server.Please try again later.");
                    }
                } else {
                    showAlertDialog("Error while fetching data from server.Please try again later.");
                }
            } catch (Exception e) {
                // Any exception while parsing or binding, such as malformed JSON, shows a toast
                // and finishes the activity instead of showing the dialog.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }


    /**
     * Fetches every academic year without any ids; the range check against joinedYear and
     * currentYear happens in onPostExecute.
     */
    public class GetAcademicYearsDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Showing is guarded so that an already visible dialog is not shown a second time.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetAcademicYearsDetails(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            // Each failure in this method, whether a null response, a missing property or bad
            // JSON, ends in the same dialog, which finishes the activity.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_AcademicYearsResult") != null) {
                        String jsonText = soapObject.getProperty("get_AcademicYearsResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonText);
                            yearsModelClassList.clear();

                            // Walks the array from last to first, so the spinner lists years in
                            // reverse server order; each AcademicYear must split on "-" into parts
                            // whose first one is numeric.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                JSONObject innerJsonObj = jsonArray.getJSONObject(i);
                                String academicYear = innerJsonObj.getString("AcademicYear");
                                String academicId = innerJsonObj.getString("AcademicYearID");


                                String[] years = academicYear.split("-");
                                int yearStart = Integer.parseInt(years[0]);
                                int yearEnd = Integer.parseInt(years[0]);

                                // With joinedYear 2019 and currentYear 2023, "2021-2022" has start
                                // 2021 and is kept, while "2018-2019" has start 2018 and is
                                // dropped.
                                if (yearStart >= joinedYear && yearEnd <= currentYear) {
                                    AcademicYearsModelClass yrObj = new AcademicYearsModelClass();
                                    yrObj.setAcademicYear(academicYear);
                                    yrObj.setAcademicYearId(academicId);
                                    yearsModelClassList.add(yrObj);
                                }
                            }

                            // Clears spinnerYears before appending, so spinnerYears
                            // lines up index for index with yearsModelClassList.
                            spinnerYears.clear();
                            for (int i = 0; i < yearsModelClassList.size(); i++) {
                                spinnerYears.add(yearsModelClassList.get(i).getAcademicYear());
                            }

                            // Each spinner row uses the app's custom layout.
                            ArrayAdapter<String> spinnerYearsAdapter = new ArrayAdapter<String>(context, R.layout.customlayout, spinnerYears);
                            mAcademicYearSp.setAdapter(spinnerYearsAdapter);

                            // Preselects the year whose id matches the saved mAcademicYearId,
                            // which fires the listener and loads its records; if none matches, no
                            // explicit selection is made.
                            for (int i = 0; i < spinnerYears.size(); i++) {
                                if (mAcademicYearId.equalsIgnoreCase(yearsModelClassList.get(i).getAcademicYearId())) {
                                    mAcademicYearSp.setSelection(i);
                                    break;
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                        }
                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                } catch (Exception ex) {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    ex.printStackTrace();

                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }
    }

    @Override
    public void onStop() {
        // Dismisses the shared dialog when the fragment stops; running tasks still finish, and
        // their onPostExecute checks isShowing before dismissing.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

}
