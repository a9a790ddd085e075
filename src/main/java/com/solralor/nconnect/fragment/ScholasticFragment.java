/*
 * Fetches one student's term-wise scholastic grades, caches them in the local database and shows
 * them as a table of subjects against evaluations. onActivityCreated reads ids from shared
 * preferences and from the host ReportCardActivity, sets the title by term, finds the views, then
 * starts GetAssessmentResult only when a network is connected. That task makes the SOAP call in
 * the background and, on the UI thread, parses the returned JSON array. It replaces the cached
 * evaluation rows with the new ones, and getEvaluations then rebuilds the table by reading those
 * rows back.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ReportCardActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.db.MyClassBoardDB;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ScholasticFragment extends Fragment {
	Activity _activity;
	public String TAG=ScholasticFragment.class.getName();
	private TransparentProgressDialog mProgressbar;
	Context _context;
	String mUserId, mClassId, mStudentEnrollmentID, mBranchSecionId,mAcadamicYearId;
	private TableLayout mAssessment;
	private ConnectivityManager conMgr;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	/**
	 * Static, so every instance shares it; it must be set before getElementTextView or
	 * getHeaderElementTextView build cells.
	 */
	public static Typeface mMuseoSlab500;
	TextView mShowNodataText;
	MyClassBoardDB db;

	/**
	 * Created once in onActivityCreated; getEvaluations fills them in database row order.
	 */
	ArrayList<String> evaluationsList = null;
	ArrayList<Integer> evaluationIdsList = null;
	ArrayList<String> subjectsList = null;
    /**
     * Copied from the host activity rather than read from preferences.
     */
    private String yearId;
    private int term;
    private int branchSectionId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_scholastic, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		_activity=getActivity();
		_context=_activity.getApplicationContext();
		mSharedPref=_context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// The current field is null at this point, so a missing key yields null; a null enrollment
		// id later fails Integer.parseInt in doInBackground and ends in the network-error dialog.
		mUserId=mSharedPref.getString("UseridKey", mUserId);
		mClassId=mSharedPref.getString("ClassidKey", mClassId);
		mStudentEnrollmentID=mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		// The cast requires the host to be a ReportCardActivity; any other host throws
		// ClassCastException here.
		yearId = ((ReportCardActivity) _activity).yearId;
        term = ((ReportCardActivity) _activity).term;
        branchSectionId = ((ReportCardActivity) _activity).branchSectionId;
        // Only term 1 gives "Term I"; any other value, such as 2 or 0, gives "Term II".
        if(term==1)
			((ReportCardActivity)_activity).getSupportActionBar().setTitle("Term I");
        else
			((ReportCardActivity)_activity).getSupportActionBar().setTitle("Term II");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
			mMuseoSlab500 = Typeface.createFromAsset(
					_context.getAssets(),
					"Calibri.ttf");
		 else {
			 mMuseoSlab500 = Typeface.createFromAsset(
					_context.getAssets(),
					"Calibri.ttf");
		}
		db = new MyClassBoardDB(_context);
		evaluationsList = new ArrayList<String>();
		evaluationIdsList = new ArrayList<Integer>();
		subjectsList = new ArrayList<String>();
		// Must run before loadAssessmentDetails, because the task's onPreExecute shows
		// mProgressbar and onPostExecute writes to the table and the no-data text.
		setUpIds();
			loadAssessmentDetails();
		
	}

	private void loadAssessmentDetails() {

		conMgr = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three checks must pass; otherwise only a toast is shown and the table stays empty,
		// with the no-data text still hidden.
		if ((conMgr.getActiveNetworkInfo() != null)
				&& (conMgr.getActiveNetworkInfo().isAvailable())
				&& (conMgr.getActiveNetworkInfo().isConnected())) {
            GetAssessmentResult getAssessmentResult=new GetAssessmentResult();
            getAssessmentResult.execute();
		} else {
			Toast.makeText(_context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}
	

	// Set up ids
	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(_activity,
				R.drawable.spinner_loading_imag);
		// getView() is available here because onActivityCreated runs after onCreateView has
		// returned the inflated layout.
		mAssessment = (TableLayout) ((View) getView().findViewById(R.id.tl_assessment));
		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_assessment);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
	}


	/**
	 * The dialog cannot be dismissed by back or outside touch; its only button closes it and
	 * finishes the host activity.
	 */
	private void showAlertDialog(String msg) {
		new AlertDialog.Builder(new ContextThemeWrapper(_activity, R.style.MyDialogTheme)).setMessage(msg).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
				_activity.finish();
			}
		}).show();
	}

	/**
	 * Reads the first column of every evaluation row and every subject row from the database, then
	 * builds the table. Example: evaluations [FA1, FA2] and subjects [English, Maths] give a
	 * header "Subject | FA1 | FA2" and two rows, each cell filled by db.getGrade(evaluation,
	 * subject).
	 */
	private void getEvaluations()
	{
		Cursor cursor=db.getEvaluations();
		// An empty cursor adds nothing, and the cursor is closed either way.
		if(cursor.getCount()!=0)
		{
			if(cursor.moveToFirst())
			{
				do{
					evaluationsList.add(cursor.getString(0));
				}while(cursor.moveToNext());
			}
		}
		cursor.close();
		Cursor cursor1=db.getSubjects();
		if(cursor1.getCount()!=0)
		{
			if(cursor1.moveToFirst())
			{
				do{
					subjectsList.add(cursor1.getString(0));
				}while(cursor1.moveToNext());
			}
		}
		cursor1.close();
		// With no evaluations, no rows are added at all, not even the header, whatever subjects
		// exist.
		if(evaluationsList.size()>0)
		{
			TableRow tr1 = new TableRow(_activity);
			tr1.addView(getHeaderElementTextView("Subject"));
			for(int i=0;i< evaluationsList.size();i++)
			{
				tr1.addView(getHeaderElementTextView(evaluationsList.get(i)));
			}
			tr1.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
			mAssessment.addView(tr1);

			for(int i=0;i< subjectsList.size();i++)
			{
				TableRow tr2 = new TableRow(_activity);
				tr2.addView(getElementTextView(subjectsList.get(i)));
				for(int ii=0;ii<evaluationsList.size();ii++)
				{
					tr2.addView(getElementTextView(db.getGrade(evaluationsList.get(ii), subjectsList.get(i))));
				}
				// Rows alternate by index: even rows are white and odd rows are grey.
				if(i%2==0)
					tr2.setBackgroundColor(Color.WHITE);
				else
					tr2.setBackgroundColor(Color.parseColor("#D8D8D8"));
				mAssessment.addView(tr2);
			}
		}

	}

	// Get Assessment result AsyncTask
	public class GetAssessmentResult extends
	AsyncTask<String, String, String> {
		/**
		 * Written on the background thread and read in onPostExecute; it stays null when the call
		 * throws.
		 */
		SoapObject result;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// A null or non-numeric enrollment id or year id throws here; the catch leaves
				// result null, so onPostExecute shows the alert dialog.
				result  = SoapObjectProvider.GetCCEEvalBestDetails(_context, Integer.parseInt(mStudentEnrollmentID), branchSectionId, Integer.parseInt(yearId), term);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String string) {
			if(mProgressbar.isShowing())
				mProgressbar.dismiss();
			try{
				if(result!=null){
					String resultStr=null;
					if(result.getProperty("GetCCEEvaluationResultsTermWise_AppResult")!=null)
					{
						resultStr=result.getProperty("GetCCEEvaluationResultsTermWise_AppResult").toString();
						try {
							JSONArray jsonarray=new JSONArray(resultStr);
							// Only a non-empty array clears and refills the cache; an empty array
							// leaves the database untouched and shows the no-data text.
							if(jsonarray.length()>0)
							{
								db.deleteCCEEvaluationTable();
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonobject = jsonarray.getJSONObject(i);

									String evaluationId=jsonobject.getString("CCEvaluationID");
									String evaluation=jsonobject.getString("CCEvaluationName");
									String subjectName=jsonobject.getString("SubjectName");
									String grade=jsonobject.getString("Grade");
									// Each row is stored with the current user and enrollment ids
									// next to the grade data.
									db.addCCEEvaluationData(evaluationId,evaluation,subjectName,grade,mUserId,mStudentEnrollmentID);
								}
								mAssessment.setVisibility(View.VISIBLE);
								mShowNodataText.setVisibility(View.GONE);
								// The table is built from the database just written, not from the
								// JSON directly.
								getEvaluations();
							}
							else{
								mAssessment.setVisibility(View.GONE);
								mShowNodataText.setVisibility(View.VISIBLE);
							}
						}catch(JSONException e){	
							e.printStackTrace();
							Toast.makeText(_context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
						}
					}else{

						showAlertDialog( "A network error occurred while communicating with the server. Please check your internet connection!");
					}
				}else{
					showAlertDialog( "A network error occurred while communicating with the server. Please check your internet connection!");
				}}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(_context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

				}
		}

	}

	TextView getElementTextView(String text)
	{
		TextView textView = new TextView(_activity);
		// Zero width with weight 1 gives every column an equal share of the row.
		TableRow.LayoutParams lp=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
		textView.setLayoutParams(lp);
		textView.setText(text);
		textView.setTextSize(16);
		textView.setTypeface(mMuseoSlab500);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(5, 10, 5, 10);
		textView.setBackgroundResource(R.drawable.border);
		return textView;
	}
	TextView getHeaderElementTextView(String text)
	{
		TextView textView = new TextView(_activity);
		TableRow.LayoutParams lp=new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
		textView.setLayoutParams(lp);
		textView.setText(text);
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(mMuseoSlab500);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.border);
		textView.setPadding(5, 7, 5, 7);
		return textView;
	}
	@Override
	public void onPause() {
		// Dismisses the spinner if the screen pauses before the task ends; onPostExecute checks
		// isShowing, so a second dismiss is not attempted.
		if(mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Logs a page event with the stored user name on every resume, not only on the first
		// display.
		SharedPreferences mSharedPrefs= _context.getSharedPreferences("", Context.MODE_PRIVATE);
		String name= mSharedPrefs.getString("usernamekey","");
		Bundle bundle = new Bundle();
		bundle.putString("user_name",name);
		FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(_activity);
		mFirebaseAnalytics.logEvent("PAGE_SCHOLASTIC_REPORT_CARD", bundle);
	}
}
