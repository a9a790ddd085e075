/*
 * Binds a list of AddressModel entries into address rows, and lets each row either return its
 * address to the hosting activity as a result or be edited or deleted through a popup menu.
 * Deleting runs DeleteAddressResult in the background, and on success that triggers
 * GetAddressesResult, which reloads the list from the server, replaces addressList and switches
 * between the ListView and the no-data layout. Both tasks share one progress dialog. The click
 * handlers of all rows share mLastClickTime for debouncing, and they share the index and addressId
 * fields that carry the chosen row from the menu to the delete confirmation.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.AddDeliveryAddressActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.AddressModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class AddressAdapter extends BaseAdapter {

    private static final String TAG = AddressAdapter.class.getCanonicalName();
    private Context mContext;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private Typeface typeface;
    private LayoutInflater inflater;
    private Activity myActivity;
    /**
     * Position of the row being bound by the latest getView call; it is overwritten on every call,
     * so it is only meaningful inside that call.
     */
    private int pos;
    /**
     * When true, rows show the action that returns the address as the activity result; otherwise
     * that action is hidden.
     */
    private boolean isAtDelivery;
    /**
     * Row picked from the popup menu, read later by the edit branch and by the delete
     * confirmation; opening another row's menu before confirming changes which row is deleted.
     */
    private int index;
    private ListView mAddress;
    private RelativeLayout mNoDataRL;
    /**
     * Id of the address to delete, set just before deleteCustomerAddress and read by
     * DeleteAddressResult on its background thread.
     */
    private int addressId;
    /**
     * One timestamp for both buttons of every row, so a click anywhere blocks further clicks on
     * any row for the debounce window.
     */
    private long mLastClickTime = 0L;

    /**
     * addressList is kept by reference; mAddress and mNoDataRL are the caller's views, and this
     * adapter switches their visibility after a reload.
     */
    public AddressAdapter(Context context, Activity activity, ArrayList<AddressModel> addressList, ListView mAddress, RelativeLayout mNoDataRL, boolean isAtDelivery) {
        mContext = context;
        myActivity = activity;
        this.addressList = addressList;
        this.mAddress = mAddress;
        this.mNoDataRL = mNoDataRL;
        this.isAtDelivery = isAtDelivery;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSharedPref = Utility.getSharedPrefs(context);
        mProgressbar = new TransparentProgressDialog(myActivity,
                R.drawable.spinner_loading_imag);
        typeface = Utility.getFontStyle(mContext);
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int i) {
        return addressList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        pos = position;

        // Listeners are attached only when a row is first inflated. They read the row position
        // from the view tags set on every bind, so a recycled row still acts on the entry it
        // currently shows.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_address, null);
            holder.personName = (TextView) view.findViewById(R.id.txv_personname);
            holder.mobileNo = (TextView) view.findViewById(R.id.txv_personmobile);
            holder.address = (TextView) view.findViewById(R.id.txv_address);
            holder.nearestAddress = (TextView) view.findViewById(R.id.txv_nearest_locality);
            holder.city = (TextView) view.findViewById(R.id.txv_city);
            holder.menu = (ImageView) view.findViewById(R.id.img_menu);
            holder.useThisAddress = (TextView) view.findViewById(R.id.txv_deliverthiaddress);
            holder.deliveringNotHere = (TextView) view.findViewById(R.id.txv_deliver_not_address);

            holder.personName.setTypeface(typeface);
            holder.mobileNo.setTypeface(typeface);
            holder.address.setTypeface(typeface);
            holder.nearestAddress.setTypeface(typeface);
            holder.city.setTypeface(typeface);
            holder.useThisAddress.setTypeface(typeface);
            holder.deliveringNotHere.setTypeface(typeface);
            holder.useThisAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores clicks that arrive within 1000 ms of the previous one; taps at 0 ms
                    // and 400 ms send only one result.
                    if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The tag holds the bound position as an Integer, and toString plus parseInt
                    // recover it.
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    AddressModel addressModel = addressList.get(index);
                    int addressId = addressModel.getAddressId();
                    String title = addressModel.getAddressTitle();
                    String name = addressModel.getFirstName() + " " + addressModel.getLastName();
                    String mobileNo = addressModel.getMobileNo();
                    String address1 = addressModel.getAddress1();
                    String address2 = addressModel.getAddress2();
                    String city = addressModel.getCityName();
                    String state = addressModel.getStateName();
                    String pincode = addressModel.getPincode();
                    // Latitude and longitude are turned into strings here and parsed back to
                    // double below, so the extras carry the model's values as doubles.
                    String lat = addressModel.getLatitude() + "";
                    String lang = addressModel.getLangitude() + "";
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("addressId", addressId);
                    intent.putExtra("title", title);
                    intent.putExtra("name", name);
                    intent.putExtra("mobileNo", mobileNo);
                    intent.putExtra("address1", address1);
                    intent.putExtra("address2", address2);
                    intent.putExtra("city", city);
                    intent.putExtra("state", state);
                    intent.putExtra("pincode", pincode);
                    intent.putExtra("latitude", Double.parseDouble(lat));
                    intent.putExtra("langitude", Double.parseDouble(lang));
                    intent.putExtra("SelectedLocality", addressModel.getSelectedLocality());
                    // Result code 200 and these extras go back to the activity that started this
                    // one, and finish closes the address list so that activity receives them.
                    myActivity.setResult(200, intent);
                    myActivity.finish();
                }
            });

            final ViewHolder finalHolder = holder;
            holder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu uses a shorter 500 ms window against the same shared timestamp, so
                    // a menu tap within 500 ms of any row click is dropped.
                    if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    index = Integer.parseInt(view.getTag().toString().trim());
                    // PopupMenu is used from Honeycomb up; older versions open the activity's
                    // options menu instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ContextThemeWrapper ctw = new ContextThemeWrapper(myActivity, R.style.PopupMenu);
                        PopupMenu popup = new PopupMenu(ctw, finalHolder.menu);
                        popup.getMenuInflater().inflate(R.menu.edit_delete_menu, popup.getMenu());
                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Items are matched by their displayed title, so the titles in
                                // edit_delete_menu must be exactly "Edit" and "Delete".
                                if (item.getTitle().equals("Edit")) {
                                    AddressModel addressModel = addressList.get(index);
                                    int addressId = addressModel.getAddressId();
                                    String title = addressModel.getAddressTitle();
                                    String firstName = addressModel.getFirstName();
                                    String lastName = addressModel.getLastName();
                                    String mobileNo = addressModel.getMobileNo();
                                    String address1 = addressModel.getAddress1();
                                    String address2 = addressModel.getAddress2();
                                    String selectedLocation = addressModel.getSelectedLocality();
                                    double lat = addressModel.getLatitude();
                                    double lang = addressModel.getLangitude();
                                    String pincode = addressModel.getPincode();
                                    // Passes the existing address fields, including its id, to
                                    // AddDeliveryAddressActivity; FLAG_ACTIVITY_NEW_TASK lets
                                    // startActivity work when mContext is not an Activity.
                                    Intent intent = new Intent(mContext, AddDeliveryAddressActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("addressId", addressId);
                                    intent.putExtra("title", title);
                                    intent.putExtra("firstName", firstName);
                                    intent.putExtra("lastName", lastName);
                                    intent.putExtra("mobileNo", mobileNo);
                                    intent.putExtra("address1", address1);
                                    intent.putExtra("address2", address2);
                                    intent.putExtra("selectedLocation", selectedLocation);
                                    intent.putExtra("lat", lat);
                                    intent.putExtra("lang", lang);
                                    intent.putExtra("pincode", pincode);
                                    mContext.startActivity(intent);
                                } else if (item.getTitle().equals("Delete")) {
                                    // Deletion runs only after the user confirms;
                                    // setCancelable(false) means the dialog closes only through
                                    // one of its two buttons.
                                    new AlertDialog.Builder(myActivity)
                                            .setTitle("Alert")
                                            .setMessage("Are you sure you want to delete?")
                                            .setCancelable(false)
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    dialog.dismiss();
                                                    // The id is read from index at confirmation time and
                                                    // stored in the field for the background task to
                                                    // use.
                                                    addressId = addressList.get(index).getAddressId();
                                                    deleteCustomerAddress();
                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                                return true;
                            }
                        });
                        popup.show();
                    } else {
                        myActivity.openOptionsMenu();
                    }
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Tags are refreshed on every bind because a recycled view still carries the previous
        // row's position.
        holder.useThisAddress.setTag(pos);
        holder.menu.setTag(pos);
        if (isAtDelivery) {
            holder.useThisAddress.setVisibility(View.VISIBLE);
        } else {
            holder.useThisAddress.setVisibility(View.GONE);
        }
        // This label is hidden on every row.
        holder.deliveringNotHere.setVisibility(View.GONE);
        String title, selectedLocality, address1, address2, city, pincode, name, mobileNo;
        title = addressList.get(pos).getAddressTitle();
        selectedLocality = addressList.get(pos).getSelectedLocality();
        address1 = addressList.get(pos).getAddress1();
        address2 = addressList.get(pos).getAddress2();
        city = addressList.get(pos).getCityName();
        pincode = addressList.get(pos).getPincode();
        name = addressList.get(pos).getFirstName() + " " + addressList.get(pos).getLastName();
        mobileNo = addressList.get(pos).getMobileNo();

        // Each field is shown only when it is non-null, non-empty and not the literal text "null"
        // in any case; otherwise it is hidden, so recycled rows never show stale text.
        if (title != null && title.length() > 0 && !title.equalsIgnoreCase("null")) {
            holder.personName.setText(title);
            holder.personName.setVisibility(View.VISIBLE);
        } else {
            holder.personName.setText("");
            holder.personName.setVisibility(View.GONE);
        }
        if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
            // The name is shown only together with the mobile number. For example, firstName "Jo",
            // lastName "Lee" and mobile "555" give "Jo Lee - 555".
            mobileNo = name + " - " + mobileNo;
            holder.mobileNo.setText(mobileNo);
            holder.mobileNo.setVisibility(View.VISIBLE);
        } else {
            holder.mobileNo.setVisibility(View.GONE);
        }
        if (selectedLocality != null && selectedLocality.length() > 0 && !selectedLocality.equalsIgnoreCase("null")) {
            // Only the text before the first comma is kept; "Main Road, Sector 5" becomes "Main
            // Road", and a value with no comma stays whole.
            int index = selectedLocality.indexOf(",");
            if (index > -1) {
                selectedLocality = selectedLocality.substring(0, selectedLocality.indexOf(","));
            }
            holder.nearestAddress.setText(selectedLocality);
            holder.nearestAddress.setVisibility(View.VISIBLE);
        } else {
            holder.nearestAddress.setVisibility(View.GONE);
        }
        // address2 is appended only when address1 is present; if address1 is missing, the line is
        // hidden even when address2 has text.
        if (address1 != null && address1.length() > 0 && !address1.equalsIgnoreCase("null")) {
            if (address2 != null && address2.length() > 0 && !address2.equalsIgnoreCase("null")) {
                address1 += ", " + address2;
            }
            holder.address.setText(address1);
            holder.address.setVisibility(View.VISIBLE);
        } else {
            holder.address.setVisibility(View.GONE);
        }
        // The pincode is appended only to a present city; "City" with "12345" gives "City, 12345",
        // and a missing city hides the line.
        if (city != null && city.length() > 0 && !city.equalsIgnoreCase("null")) {
            if (pincode != null && pincode.length() > 0 && !pincode.equalsIgnoreCase("null")) {
                city += ", " + pincode;
            }
            holder.city.setText(city);
            holder.city.setVisibility(View.VISIBLE);
        } else {
            holder.city.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Starts the delete request only when there is an active, available and connected network;
     * otherwise it shows a toast and nothing is sent.
     */
    private void deleteCustomerAddress() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            new DeleteAddressResult().execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Caches the row's child views so lookups happen only when a row is first inflated.
     */
    public static class ViewHolder {
        TextView personName, mobileNo, address, nearestAddress, city, useThisAddress, deliveringNotHere;
        ImageView menu;
    }

    /**
     * Deletes the address whose id is in addressId. The SOAP call runs off the UI thread, and the
     * result is handled back on the UI thread.
     */
    public class DeleteAddressResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        public DeleteAddressResult() {
            super();
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The enrollment id defaults to "0". A non-numeric value makes parseInt throw, the
                // catch leaves soapObject null, and onPostExecute then shows the alert dialog.
                String studentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.DeleteSchoolStoreAddressById(mContext, Integer.parseInt(studentId), addressId);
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
            // A null soapObject means the call failed or was skipped, so the generic alert is
            // shown.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("DeleteSchoolStoreStudentAddressResult") != null) {
                        String message = soapObject.getProperty("DeleteSchoolStoreStudentAddressResult").toString();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        // On success the list is reloaded from the server rather than trimmed
                        // locally, so the rows match the server's current data.
                        getAddresses();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(myActivity);
                }
            } else {
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    /**
     * Same network check as deleteCustomerAddress; without a connection, no reload happens.
     */
    private void getAddresses() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            new GetAddressesResult().execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the student's addresses as a JSON string inside the SOAP response and rebinds the
     * adapter to the parsed list.
     */
    public class GetAddressesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        public GetAddressesResult() {
            super();
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String studentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(mContext, Integer.parseInt(studentId));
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
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        String response = soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();
                        // "0" means no address is left (e.g. after deleting the last one).
                        if (response.equals("0"))
                            response = "[]";
                        // addressList is cleared and then reassigned to the Gson result, so the
                        // list the caller passed in ends up empty and the adapter no longer uses
                        // it.
                        addressList.clear();
                        Gson gson = new Gson();
                        Type accountList = new TypeToken<ArrayList<AddressModel>>() {
                        }.getType();
                        addressList = gson.fromJson(response, accountList);
                        // An empty result shows the no-data layout instead of the list, for
                        // example after the last address is deleted.
                        if (addressList.size() > 0) {
                            mAddress.setVisibility(View.VISIBLE);
                            mNoDataRL.setVisibility(View.GONE);
                        } else {
                            mAddress.setVisibility(View.GONE);
                            mNoDataRL.setVisibility(View.VISIBLE);
                        }
                        // Makes the ListView rebind its rows from the new addressList.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }
            } else {
                // The fetch failed or was skipped, so the generic alert is shown and the current
                // rows stay as they are.
                Utility.showAlertDialog(myActivity);
            }

        }
    }
}
