/*
 * Shows a list of impress account transactions that the creating code passes in through the
 * constructor; it makes no network calls. When the activity is ready, onActivityCreated binds the
 * list view to an ImpressAccountTransactionsAdapter over that list. onResume logs a page view with
 * the stored user name.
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
import com.solralor.nconnect.adapter.ImpressAccountTransactionsAdapter;
import com.solralor.nconnect.model.TransactionsModelClass;

import java.util.ArrayList;

/**
 * Suppressed because the data arrives through a constructor argument instead of an arguments
 * Bundle.
 */
@SuppressLint("ValidFragment")
public class ImpressAccountTransactionsFragment extends Fragment {
    ListView mTransactions;
    Context context;
    Activity activity;
    private static final String TAG = ImpressAccountTransactionsFragment.class.getName();
    ArrayList<TransactionsModelClass> transactionList = new ArrayList<>();
    /**
     * Stores the caller's list reference, which becomes the adapter's data in onActivityCreated.
     */
    public ImpressAccountTransactionsFragment(ArrayList<TransactionsModelClass> transactionList) {
        this.transactionList = transactionList;
    }

    /**
     * The framework uses this constructor when it re-creates the fragment, so transactionList
     * keeps its empty default and the list shows nothing.
     */
    public ImpressAccountTransactionsFragment() {
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impress_account_transactions, container, false);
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
        // The application context is what the adapter receives and what onResume reads preferences
        // through.
        context = activity.getApplicationContext();
        mTransactions = (ListView) getView().findViewById(R.id.lst_transactions);
        ImpressAccountTransactionsAdapter adapter = new ImpressAccountTransactionsAdapter(context,transactionList);
        mTransactions.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref;
        // Sends the stored user name, or an empty string if none is stored, with the page-view
        // event on every resume.
        mSharedPref= context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUserName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_IMPRESSACCOUNT_TRANSACTIONS", bundle);
    }
}
