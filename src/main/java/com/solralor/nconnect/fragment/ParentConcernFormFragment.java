/*
 * Shows a parent's most recent concern and the list of concern categories, each fetched from a
 * SOAP web service in the background. The user, enrollment, organisation and branch IDs are read
 * from shared preferences when the activity is created, and the screen's views are bound with both
 * sections hidden. Every resume logs an analytics page event and starts the recent-concerns
 * request; only a successful response reveals the recent-concern section and then chains the
 * categories request, which fills and reveals the category list. Tapping a category, the recent
 * concern or the all-concerns link opens another activity with the matching extras. One progress
 * dialog is shared by all requests and is dismissed when the fragment stops.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ParentConcernRequestsActivity;
import com.solralor.nconnect.activity.ParentConcernsDetailsActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.activity.SubmitParentConcernFormActivity;
import com.solralor.nconnect.adapter.ParentConcernTypeCategoriesAdapter;
import com.solralor.nconnect.model.ParentConcernTypeCategoriesModelClass;
import com.solralor.nconnect.model.ParentConcernsModelClass;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Handles clicks on the recent-concern and all-concerns text views itself; category taps use a
 * separate list item listener.
 */
public class ParentConcernFormFragment extends Fragment implements View.OnClickListener {

    Activity activity;
    Context context;
    TextView mRecentConcern, mAllConcerns, mRecentConcernHeading, mIssueWithHeading;

    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    LinearLayout mRecentConcernLL, mConcernCategoriesLL;

    SharedPreferences mSharedPref;
    /**
     * The "0" defaults are used when a preference key is absent and are later passed to
     * Integer.parseInt, so a missing ID still parses to 0 instead of throwing.
     */
    String userId = "0";
    String studentEnrollmentId = "0";
    String organisationId = "0";
    String branchId = "0";
    NonScrollListView mConcernCategories;

    /**
     * Holds the parsed category response; list row positions index straight into it, because the
     * same list object is handed to the adapter.
     */
    ArrayList<ParentConcernTypeCategoriesModelClass> concernTypeCategories = new ArrayList<>();
    /**
     * Parsed concerns from the service; element 0 is shown and opened as the most recent concern.
     */
    ArrayList<ParentConcernsModelClass> concerns = new ArrayList<>();
    private Typeface mLatoFont;

    /**
     * The inflated view is what getView() returns later in initializations, so this must run
     * before onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_parent_concern_form, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets up the context, font, progress dialog and IDs before initializations binds views;
     * onResume and every request rely on the context and dialog assigned here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets onCreateOptionsMenu run so the fragment can hide the search action.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Loads the font once so all four headings share the same Typeface instance.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context
                .getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup keeps the field's current value ("0") as the fallback when the key is
        // missing.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);


        initializations();
    }

    /**
     * Both sections start GONE and only become visible after their requests return data, so a
     * failed or empty load never shows stale or blank sections.
     */
    private void initializations() {
        mRecentConcern = (TextView) getView().findViewById(R.id.txv_recent_concern);
        mAllConcerns = (TextView) getView().findViewById(R.id.txv_all_concerns);
        mRecentConcernHeading = (TextView) getView().findViewById(R.id.txv_recent_concern_heading);
        mIssueWithHeading = (TextView) getView().findViewById(R.id.txv_issue_with_heading);
        mRecentConcernLL = (LinearLayout) getView().findViewById(R.id.ll_recent_concern);
        mConcernCategoriesLL = (LinearLayout) getView().findViewById(R.id.ll_concern_categories);
        mRecentConcernLL.setVisibility(View.GONE);
        mConcernCategoriesLL.setVisibility(View.GONE);
        mRecentConcern.setTypeface(mLatoFont);
        mAllConcerns.setTypeface(mLatoFont, Typeface.BOLD);
        mRecentConcernHeading.setTypeface(mLatoFont);
        mIssueWithHeading.setTypeface(mLatoFont);

        mConcernCategories = (NonScrollListView) getView().findViewById(R.id.lst_concern_categories);
        // The clicked position is used as an index into concernTypeCategories; this stays correct
        // only while the adapter is built from that same list.
        mConcernCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String serviceCategory = concernTypeCategories.get(position).getConcernTypeCategory();
                int serviceCategoryId = concernTypeCategories.get(position).getConcernTypeCategoryId();
                Intent k = new Intent(context, SubmitParentConcernFormActivity.class);
                // The submit form receives the category's id and display name under these two
                // extra keys.
                k.putExtra("ConcernTypeCategoryId", serviceCategoryId);
                k.putExtra("ConcernTypeCategory", serviceCategory);
                startActivity(k);

            }
        });
        mRecentConcern.setOnClickListener(this);
        mAllConcerns.setOnClickListener(this);

    }

    /**
     * Runs on every return to the screen, so the recent concern and the categories are reloaded
     * each time, for example after the user submits a new concern.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the stored user name is sent with the analytics event, under the key "user_name".
        SharedPreferences mUserPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUserName = mUserPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_PARENT_CONCERN_FORM", bundle);

        getRecentConcerns();
    }

    @Override
    public void onClick(View v) {
        // Compares view identity, so only the two text views registered in initializations trigger
        // navigation.
        if (v == mAllConcerns) {
            Intent i = new Intent(context, ParentConcernRequestsActivity.class);
            startActivity(i);
        } else if (v == mRecentConcern) {
            // Ignores taps while the list is empty, such as before the first response or when the
            // service returned no concerns; the text then reads "No Recent Concerns".
            if (concerns.size() > 0) {
                Intent j = new Intent(context, ParentConcernsDetailsActivity.class);
                j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Copies every field of the newest concern into extras so the details screen can
                // show it without another request.
                j.putExtra("CreatedDate", concerns.get(0).getCreatedDate());
                j.putExtra("TicketNumber", concerns.get(0).getTicketNumber());
                j.putExtra("ServiceName", concerns.get(0).getServiceName());
                j.putExtra("Message", concerns.get(0).getMessage());
                j.putExtra("FileName", concerns.get(0).getFileName());
                j.putExtra("Remarks", concerns.get(0).getRemarks());
                j.putExtra("IsSatisfied", concerns.get(0).isSatisfied());
                j.putExtra("IsZonal", concerns.get(0).isZonal());
                j.putExtra("Status", concerns.get(0).getStatus());
                j.putExtra("ServiceRequestTicketId", concerns.get(0).getServiceRequestTicketId());
                startActivity(j);
            }
        }
    }

    /**
     * A request starts only when active network info exists, is available and is connected;
     * otherwise a toast is shown and the screen keeps its current contents.
     */
    private void getRecentConcerns() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetRecentConcernsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connectivity check as getRecentConcerns; it is called only from the recent-concerns
     * task after a successful response.
     */
    private void getServiceCategories() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetServiceCategoriesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connectivity check, passing the service id and name through to the owner lookup task.
     */
    private void getServiceRequestOwner(int serviceRequestId, String serviceName) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetServiceRequestOwner(serviceRequestId, serviceName).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search action in the options menu while this fragment is shown.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    /**
     * Dismisses any progress dialog still showing so it does not stay on screen after the fragment
     * stops while a request is in flight.
     */
    @Override
    public void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Asks the service who owns a service request; a result of "1" opens the submit form for that
     * service, and any other value shows a "Coming soon..." dialog.
     */
    public class GetServiceRequestOwner extends AsyncTask<String, String, String> {
        SoapObject so;
        int serviceRequestId;
        String serviceName;

        GetServiceRequestOwner(int serviceRequestId, String serviceName) {
            this.serviceRequestId = serviceRequestId;
            this.serviceName = serviceName;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // If branchId does not parse or the call throws, the exception is only logged and
                // so stays null, which onPostExecute reports with the standard alert dialog.
                so = SoapObjectProvider.GetServiceRequestOwner(context, Integer.parseInt(branchId), serviceRequestId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (so != null) {
                    if (so.getProperty("Get_ServiceRequestOwnerResult") != null) {
                        String mServiceRequestOwner = so.getProperty("Get_ServiceRequestOwnerResult").toString();
                        // The comparison ignores case, so only the text "1" (or "1" with different
                        // casing, which is the same) leads to the form.
                        if (mServiceRequestOwner.equalsIgnoreCase("1")) {
                            Intent k = new Intent(context, SubmitParentConcernFormActivity.class);
                            k.putExtra("ServiceRequestId", serviceRequestId);
                            k.putExtra("ServiceName", serviceName);
                            startActivity(k);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("Coming soon...")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        Utility.showAlertDialog(getActivity());
                    }
                } else {
                    Utility.showAlertDialog(getActivity());
                }
            } catch (Exception e) {
                // Any exception while reading the response shows a toast and finishes the host
                // activity, closing this screen entirely.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }


    /**
     * Loads the concern categories for the organisation and binds them to the non-scrolling list.
     */
    public class GetServiceCategoriesResult extends AsyncTask<String, String, String> {
        SoapObject so;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // organisationId is parsed here; a parse failure is caught and leaves so null.
                so = SoapObjectProvider.GetConcernTypeCategories(context, Integer.parseInt(organisationId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (so != null) {
                    if (so.getProperty("Get_ConcernTypeCategoriesResult") != null) {
                        String categoriesResponse = so.getProperty("Get_ConcernTypeCategoriesResult").toString();
                        // The field is then replaced by the freshly parsed list, and a new adapter
                        // is built on that list, so click positions and rows stay aligned.
                        concernTypeCategories.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ParentConcernTypeCategoriesModelClass>>() {
                        }.getType();
                        concernTypeCategories = gson.fromJson(categoriesResponse, type);
                        ParentConcernTypeCategoriesAdapter adapter = new ParentConcernTypeCategoriesAdapter(context, concernTypeCategories);
                        mConcernCategories.setAdapter(adapter);
                        // Shows the category section only when at least one category came back; an
                        // empty array keeps it hidden.
                        if (concernTypeCategories.size() > 0) {
                            mConcernCategoriesLL.setVisibility(View.VISIBLE);
                        } else {
                            mConcernCategoriesLL.setVisibility(View.GONE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the recent-concerns task, a parsing failure here only shows an alert and
                // keeps the activity open.
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Loads the user's concern tickets for the stored user and enrollment IDs; on success it
     * updates the recent-concern row and then starts the categories request.
     */
    public class GetRecentConcernsResult extends AsyncTask<String, String, String> {
        SoapObject so;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Both IDs are parsed from their stored strings; with the defaults the call
                // receives user 0 and enrollment 0.
                so = SoapObjectProvider.GetServiceTicketsRaisings(context, Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (so != null) {
                    if (so.getProperty("Get_ServiceTicketsRaisingsResult") != null) {
                        String concernResponse = so.getProperty("Get_ServiceTicketsRaisingsResult").toString();
                        concerns.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ParentConcernsModelClass>>() {
                        }.getType();
                        // The Gson TypeToken keeps the element type, so the JSON array becomes a
                        // list of ParentConcernsModelClass objects.
                        concerns = gson.fromJson(concernResponse, type);
                        if (concerns.size() > 0) {
                            // With items, the first concern's message is shown with a right-hand
                            // arrow drawable; the arrow is removed when there are none, matching
                            // the fact that onClick ignores taps on an empty list.
                            mRecentConcern.setText(concerns.get(0).getMessage());
                            mRecentConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                        } else {
                            mRecentConcern.setText("No Recent Concerns");
                            mRecentConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        // The recent-concern section is shown even when there are no concerns, so
                        // the "No Recent Concerns" text is visible.
                        mRecentConcernLL.setVisibility(View.VISIBLE);
                        // Categories are requested only after this success path, so any failure in
                        // the recent-concerns call leaves the category section hidden until the
                        // next resume.
                        getServiceCategories();

                    } else {
                        // A response without the expected property shows the standard alert and
                        // skips the categories request.
                        Utility.showAlertDialog(getActivity());
                    }
                } else {
                    Utility.showAlertDialog(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parsing or UI exception shows a toast and finishes the host activity.
                Toast.makeText(context, "Something went wrong, Try again",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
