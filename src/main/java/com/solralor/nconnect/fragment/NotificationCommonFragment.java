/*
 * Shows one category of notifications, chosen by a TYPE string, from a parcelable model passed in
 * the fragment arguments. onActivityCreated picks the general, attendance or transport list from
 * that model and binds it through NotificationsTypesAdapter, or shows the no-data text in place of
 * the list when it is null or empty. The adapter receives the item model's class name so it knows
 * which kind of rows it holds.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.NotificationsTypesAdapter;
import com.solralor.nconnect.model.Attendance;
import com.solralor.nconnect.model.General;
import com.solralor.nconnect.model.NotificationsTypeModel;
import com.solralor.nconnect.model.Transport;

public class NotificationCommonFragment extends Fragment {

    private static final String TAG = "com.solralor.nconnect.fragment.NotificationCommonFragment";

    private Activity activity;
    private Context context;

    private ListView mNotifications;
    private TextView mNoData;
    private NotificationsTypesAdapter adapter;
    private String type;
    private NotificationsTypeModel notificationsTypeModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_transport_notifications, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        mNotifications = getView().findViewById(R.id.lst_notification);
        mNoData = getView().findViewById(R.id.txv_no_data);

        // The arguments must carry both TYPE and NOTIFICATION_MODEL, because every branch below
        // dereferences the model.
        Bundle bundle = getArguments();

        type = bundle.getString("TYPE");
        notificationsTypeModel = bundle.getParcelable("NOTIFICATION_MODEL");

        // Matching ignores case; a null TYPE or any value other than GENERAL or ATTENDANCE falls
        // through to the transport list.
        if (type != null && type.equalsIgnoreCase("GENERAL")) {
            if (notificationsTypeModel.getGeneral() != null && notificationsTypeModel.getGeneral().size() > 0) {
                adapter = new NotificationsTypesAdapter(context,
                        General.class.getName(), notificationsTypeModel.getGeneral());
                mNoData.setVisibility(View.GONE);
                mNotifications.setVisibility(View.VISIBLE);
            } else {
                // With no items the adapter is not created, so the list is hidden and later bound
                // to a null adapter.
                mNoData.setVisibility(View.VISIBLE);
                mNotifications.setVisibility(View.GONE);
            }
        } else if (type != null && type.equalsIgnoreCase("ATTENDANCE")) {
            if (notificationsTypeModel.getAttendance() != null && notificationsTypeModel.getAttendance().size() > 0) {
                adapter = new NotificationsTypesAdapter(context,
                        Attendance.class.getName(), notificationsTypeModel.getAttendance());
                mNoData.setVisibility(View.GONE);
                mNotifications.setVisibility(View.VISIBLE);
            } else {
                mNoData.setVisibility(View.VISIBLE);
                mNotifications.setVisibility(View.GONE);
            }
        } else {
            if (notificationsTypeModel.getTransport() != null && notificationsTypeModel.getTransport().size() > 0) {
                adapter = new NotificationsTypesAdapter(context,
                        Transport.class.getName(), notificationsTypeModel.getTransport());
                mNoData.setVisibility(View.GONE);
                mNotifications.setVisibility(View.VISIBLE);
            } else {
                mNoData.setVisibility(View.VISIBLE);
                mNotifications.setVisibility(View.GONE);
            }
        }

        // Runs for every branch, so with no data it binds null, which ListView accepts and shows
        // as empty.
        mNotifications.setAdapter(adapter);
    }

    /**
     * Logs a page-view event on every resume with the stored user name, or an empty string if none
     * is saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userName = context.getSharedPreferences("", Context.MODE_PRIVATE)
                .getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_NOTIFICATIONS", params);
    }
}
