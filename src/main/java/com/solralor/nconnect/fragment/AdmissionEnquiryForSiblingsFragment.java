/*
 * Collects an admission enquiry for a sibling and posts it to the server. Once the activity
 * exists, the fragment reads the family's ids and parent details from shared preferences, wires
 * its views and requests the branch's academic years. Choosing a year or a date of birth then
 * fetches the grades open to that birth date, and the submit button checks the form before sending
 * one enquiry map. The year id, date-of-birth text, grade list and chosen class id are fields
 * shared by these callbacks, so a grade lookup always uses the year and date set most recently.
 * Each Retrofit call shows the one shared progress dialog and dismisses it in both callbacks.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.AcademicYear;
import com.solralor.nconnect.model.AcademicYearsModel;
import com.solralor.nconnect.model.ClassesModel;
import com.solralor.nconnect.model.GradesModelClass;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to the date picker as the listener, so the picked date comes back through
 * onDateSet.
 */
public class AdmissionEnquiryForSiblingsFragment extends Fragment  implements DatePickerDialog.OnDateSetListener{

    EditText dateOfBirthEt,firstNameEt,middleNameEt,lastNameEt,pointOfContactEt;
    Spinner genderSp,gradeSp,academicYearSp;
    /**
     * genderStr stays null until the gender spinner reports a selection; dobStr holds the date of
     * birth as "dd MMM yyyy" text.
     */
    String genderStr,dobStr ="";
    /**
     * Holds the last picked birth date and seeds the picker with it; it starts at the current
     * moment.
     */
    Calendar myCalendar = Calendar.getInstance();
    private ConnectivityManager conMgr;
    private DatePickerDialog dateOfBirthDialog;
    Button mSubmitBt;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Ids are kept as strings because they come from shared preferences; they are parsed to int
     * only where an API call needs them.
     */
    String mUserId = "0",mStudentEnrollmentID = "0",branchSectionId = "0",mBranchID = "",mOrganizationId = "", classOrGradeId = "";
    String branchName = "";
    private TransparentProgressDialog mProgressbar;
    /**
     * Null until the first grade response arrives; submit refuses to send while it is null or
     * empty.
     */
    List<GradesModelClass> gradeList;
    List<AcademicYear> academicYearList;
    /**
     * Stays 0 until the academic year spinner reports a selection.
     */
    int mAcadamicYearId;
    /**
     * Parent details are sent unchanged with the enquiry, except the father's mobile, which comes
     * from the editable point-of-contact field.
     */
    String fatherName = "",motherName = "",fatherPhone = "",motherPhone = "",fatherEmail = "",motherEmail = "";
    Context context;
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.admission_enquiry_form, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requests options-menu callbacks for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {

        // Views are looked up here because getView() is already set once onCreateView has
        // returned.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context is used for preferences, adapters and colours; the activity is
        // kept for dialogs.
        context = getActivity().getApplicationContext();
        mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // For each key that is missing, the field keeps its current default.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        branchName = mSharedPref.getString("branchnameKey", branchName);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = mSharedPref.getString("BranchIdKey", mBranchID);
        fatherName = mSharedPref.getString("FatherNameKey", "");
        fatherPhone = mSharedPref.getString("FatherPhoneKey", "");
        fatherEmail = mSharedPref.getString("FatherEmailKey", "");
        motherName = mSharedPref.getString("MotherNameKey","");
        motherPhone = mSharedPref.getString("MotherPhoneKey", "");
        motherEmail = mSharedPref.getString("MotherEmailKey", "");
        // Must run after the preference reads, since it fills the contact field and the heading
        // from fatherPhone and branchName.
        setUpIds();
    }

    private void setUpIds()
    {
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        dateOfBirthEt = (EditText) getView().findViewById(R.id.et_date_of_birth);
        firstNameEt = (EditText) getView().findViewById(R.id.et_first_name);
        middleNameEt = (EditText) getView().findViewById(R.id.et_middle_name);
        lastNameEt = (EditText) getView().findViewById(R.id.et_last_name);
        pointOfContactEt = (EditText) getView().findViewById(R.id.et_point_of_contact);
        // Prefilled with the father's phone; the user may replace it, and the typed value is what
        // gets sent.
        pointOfContactEt.setText(fatherPhone);
        gradeSp = (Spinner) getView().findViewById(R.id.sp_grade);
        genderSp = (Spinner) getView().findViewById(R.id.sp_gender);
        academicYearSp = (Spinner) getView().findViewById(R.id.sp_academic_year);
        TextView branchNameTv = (TextView) getView().findViewById(R.id.branch_name_tv);
        // The layout's heading is replaced only when a branch name was stored.
        if(branchName.length()>0)
        {
            branchNameTv.setText("Siblings Enquiry In "+branchName);
        }

        //set current date to dob
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // dobStr starts as today's date so that getGrades has text it can parse even if the picker
        // is never opened.
        String dateNow = simpleDateFormat.format(new Date().getTime());
        dobStr = dateNow;
        dateOfBirthEt.setText(dobStr);
        // With touch focus turned off, the keyboard never opens, so the date changes only through
        // the picker.
        dateOfBirthEt.setFocusableInTouchMode(false);
        dateOfBirthEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showDOBDialog();

            }
        });
        mSubmitBt = (Button) getView().findViewById(R.id.btn_submit);
        mSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Checks run in this order: contact number, grades loaded, first name, last name.
                // The first one that fails shows its toast and stops. The middle name is optional.
                if(pointOfContactEt.getText().length()>0)
                {

                    if(gradeList!=null && gradeList.size()>0)
                    {
                        if(firstNameEt.getText().length()>0)
                        {
                            if(lastNameEt.getText().length()>0)
                            {
                                saveEnquiry();
                            }
                            else
                                {
                                Toast.makeText(getActivity(),"Enter Last Name",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                            {
                            Toast.makeText(getActivity(),"Enter First Name",Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        // An empty grade list means no grade matched the chosen birth date and
                        // year.
                        Toast.makeText(getActivity(),"Select DOB To get Grades",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    {
                    Toast.makeText(getActivity(),"Please Enter Number",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Setting an adapter normally selects its first item, so each academic years response
        // leads here and triggers a grade lookup for that year.
        academicYearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

                if(academicYearList!=null && academicYearList.size()>0)
                {
                    // position indexes academicYearList directly, because the adapter was built
                    // from that same list.
                    mAcadamicYearId = academicYearList.get(position).getAcademicYearId();
                    getGrades();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        genderSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 maps to "true" and every other position to "false"; this text is
                    // sent as the Gender value.
                    if(position==0) {
                        genderStr = "true";
                    }
                    else {
                        genderStr = "false";
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        gradeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

                if(gradeList!=null && gradeList.size()>0)
                {
                    // The class id is turned into text by concatenation; it stays "" until a grade
                    // is selected.
                    classOrGradeId = gradeList.get(position).getClassID()+"";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called last, after every listener is attached, so the year selection caused by the
        // response reaches its listener.
        getAcademic();
    }

    private void showDOBDialog()
    {
        // The picker opens on the last picked date, which is today at first.
        dateOfBirthDialog = DatePickerDialog.newInstance(
                this,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
        );


        // The maximum is set to now so that a future birth date cannot be picked.
        dateOfBirthDialog.setMaxDate(Calendar.getInstance());
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(ContextCompat.getColor(context, R.color.ColorPrimary));
        dateOfBirthDialog.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, like Calendar.MONTH, so it is stored without adjustment.
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDOBLabel();
    }

    private void updateDOBLabel() {


        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        dateOfBirthEt.setText(sdf.format(myCalendar.getTime()));
        // dobStr is read back from the field so it always matches the displayed text; getGrades
        // then refreshes the grades for the new date under the current year.
        dobStr = dateOfBirthEt.getText().toString().trim();
        getGrades();
    }

    private void getAcademic() {

        // The dialog is shown only if it is not already up, so overlapping calls share one dialog,
        // and whichever response arrives first dismisses it.
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        ApiInterface apiInterface = ApiClient.getClient1(null).create(ApiInterface.class);
        // Both ids must be numeric strings; Integer.parseInt throws NumberFormatException
        // otherwise.
        Call<AcademicYearsModel> academicYearsModelCall = apiInterface.getAcademicYears(Integer.parseInt(mOrganizationId), Integer.parseInt(mBranchID));
        academicYearsModelCall.enqueue(new Callback<AcademicYearsModel>() {
            @Override
            public void onResponse(Call<AcademicYearsModel> call, Response<AcademicYearsModel> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A null body, as from a non-success status, leaves the spinner as it was and
                // shows no message.
                if (response.body() != null) {
                    academicYearList = response.body().getAcademicYears();
                    // ArrayAdapter displays each item's toString() text through the item_textview
                    // layout.
                    ArrayAdapter adapter = new ArrayAdapter(context,R.layout.item_textview,academicYearList);
                    academicYearSp.setAdapter(adapter);

                }

            }

            @Override
            public void onFailure(Call<AcademicYearsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // onFailure covers transport and conversion errors; the user sees the shared alert
                // dialog from Utility.
                Utility.showAlertDialog(activity);
            }
        });
    }


    private void getGrades() {

        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        ApiInterface apiInterface = ApiClient.getClient1(null).create(ApiInterface.class);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Parses the displayed "dd MMM yyyy" text back into a Date and reformats it as
        // "MM/dd/yyyy", the form passed to the grade lookup.
        String formattedDateDob = simpleDateFormat.format(new Date(dobStr));
        Call<ClassesModel> loginCall = apiInterface.getGradesByDob(Integer.parseInt(mBranchID),mAcadamicYearId,formattedDateDob);
        loginCall.enqueue(new Callback<ClassesModel>()
        {
            @Override
            public void onResponse(Call<ClassesModel> call, Response<ClassesModel> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response.body() != null) {
                    // A new adapter replaces the old grade list; when it has items, the resulting
                    // selection updates classOrGradeId through the grade listener.
                    gradeList = response.body().getClasses();
                    ArrayAdapter adapter = new ArrayAdapter(getActivity(),R.layout.item_textview,gradeList);
                    gradeSp.setAdapter(adapter);

                    // The empty list is still set on the spinner; the toast only tells the user to
                    // choose another birth date.
                    if(gradeList.size()==0)
                    {
                        Toast.makeText(getActivity(),"No grades Found,Please Choose another Dob!",Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ClassesModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void saveEnquiry()
    {
        // Uses the same date conversion as getGrades, so the DOB sent matches the one the grades
        // were fetched for.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String formattedDateDob = simpleDateFormat.format(new Date(dobStr));
        Map<String,String> eqnMap = new HashMap<>();
        // IsSibling is always "true"; every other value comes from fields or form input at the
        // moment of submit.
        eqnMap.put("IsSibling","true");
        eqnMap.put("OrganisationID",mOrganizationId);
        eqnMap.put("BranchID", mBranchID);
        eqnMap.put("AcademicYearID",String.valueOf(mAcadamicYearId));
        // The name is built as first, last and then middle, separated by spaces; an empty middle
        // name leaves a trailing space.
        eqnMap.put("StudentName",firstNameEt.getText() +" "+lastNameEt.getText() +" "+middleNameEt.getText());
        eqnMap.put("ClassID", classOrGradeId);
        eqnMap.put("Gender",genderStr);
        eqnMap.put("DOB",formattedDateDob);
        eqnMap.put("FatherMobile",pointOfContactEt.getText().toString());
        eqnMap.put("FatherName",fatherName);
        eqnMap.put("FatherEmailID",fatherEmail);
        eqnMap.put("MotherName",motherName);
        eqnMap.put("MotherMobile",motherPhone);
        eqnMap.put("MotherEmailID",motherEmail);


        // Unlike the lookups, this shows the dialog without first checking whether it is already
        // showing.
        if(mProgressbar != null){
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(null).create(ApiInterface.class);
        Call<String>  createFlagCall = apiInterface.saveEnquiry(eqnMap);
        createFlagCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                if(mProgressbar != null && mProgressbar.isShowing()){
                    mProgressbar.dismiss();
                }


                if(response != null)
                {

                      // The status is compared as text; only code 200 counts as success, and any
                      // other code shows the body in a toast.
                      if(String.valueOf(response.code()).equals("200"))
                        {
                            Utility.showInfoDialog(activity,""+response.body());
                            // Only the name fields are cleared, so birth date, grade and contact
                            // stay filled for another sibling enquiry.
                            firstNameEt.setText("");
                            middleNameEt.setText("");
                            lastNameEt.setText("");
                        }
                        else
                            {
                            Toast.makeText(getActivity(),""+response.body(),Toast.LENGTH_SHORT).show();
                        }
                }
                else {
                    Toast.makeText(getActivity(),"check your data connection!",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                    if(mProgressbar != null && mProgressbar.isShowing()){
                        mProgressbar.dismiss();
                    }
                    // The enquiry is not retried; the form keeps its values, so the user can
                    // submit again.
                    Utility.showAlertDialog(activity);
            }
        });
    }
}
