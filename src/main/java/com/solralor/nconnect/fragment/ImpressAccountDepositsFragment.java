/*
 * Shows a list of impress account deposits that the creating code passes in through the
 * constructor; it makes no network calls. Once the activity exists, onActivityCreated binds the
 * list view to an ImpressAccountDepositsAdapter over that list. onResume logs a page view with the
 * stored user name.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.ImpressAccountDepositsAdapter;
import com.solralor.nconnect.model.DepositsModelClass;

import java.util.ArrayList;

/**
 * Suppressed because the fragment takes its data through a constructor argument instead of an
 * arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class ImpressAccountDepositsFragment extends Fragment {
    ListView mDeposits;
    Context context;
    Activity activity;
    private static final String TAG = ImpressAccountDepositsFragment.class.getName();

    ArrayList<DepositsModelClass> depositList = new ArrayList<>();

    /**
     * The framework uses this constructor when it re-creates the fragment, so depositList keeps
     * its empty default and the list shows nothing.
     */
    public ImpressAccountDepositsFragment() {
    }

    public ImpressAccountDepositsFragment(ArrayList<DepositsModelClass> depositList) {
        // Keeps the caller's list reference, and the adapter is later built on this same object.
        this.depositList = depositList;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impress_account_deposits, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context, not the activity, is what the adapter receives and what
        // onResume reads preferences through.
        context = activity.getApplicationContext();
        mDeposits = (ListView) getView().findViewById(R.id.lst_deposits);

        ImpressAccountDepositsAdapter adapter = new ImpressAccountDepositsAdapter(context,depositList);
        mDeposits.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref;
        // Reads the stored user name, or an empty string if none is stored, and logs it with the
        // page-view event on every resume.
        mSharedPref= context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUserName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_IMPRESS_ACCOUNT_DEPOSITS", bundle);
    }
}
