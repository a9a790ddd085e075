/*
 * Collects a delivery address in a form and saves it through a SOAP call, returning the saved
 * record to the caller. When an address id above -1 comes in the intent, the form is filled from
 * that intent's extras; otherwise it is filled from parent details in shared preferences. Picking
 * a locality suggestion fetches that place's coordinates into the static lat and lng fields, then
 * reverse-geocodes them to fill the pincode. Saving checks the required fields in order, runs
 * AddAddressResult in the background, and on success finishes with result code 200 and the first
 * returned address as extras.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.GooglePlacesAutocompleteAdapter;
import com.solralor.nconnect.model.AddressModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class AddDeliveryAddressActivity extends AppCompatActivity {

    /**
     * Static reference to the most recently created instance; onPostExecute uses it as the host
     * for the error alert.
     */
    public static Activity myActivity;
    private TransparentProgressDialog mProgressbar;

    public static final String TAG = AddDeliveryAddressActivity.class.getName();

    Typeface typeface;
    Context context;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    RadioGroup mTitleRGP;
    RadioButton mHomeRBtn, mWorkRBtn, mOtherBtn;
    TextInputLayout mAddressTitleTL;
    EditText mAddressTitle, mFirstName, mLastName, mMobileNo, mFlat, mStreet, mPincode;
    AutoCompleteTextView mLocality;


    /**
     * title starts as "Home" to match the default radio choice and the text set on the title field
     * in initializations.
     */
    String title = "Home", firstName, lastName, mobileNo = "", flat, street, pincode;
    String address1 = "", address2 = "", locality, city;
    String landmark="";

    /**
     * Stays -1 for a new address; any other value is sent to the server as the record to update,
     * and values at or below 0 make locality edits reset the coordinates.
     */
    int customerAddressDetailsId=-1;

    String userId = "0", studentEnrollmentId = "0";
    int isDefault;

    /**
     * Static, so these are shared by the text watcher, the place fetch callback and the background
     * save, and they keep their values from one instance to the next until reset.
     */
    static double lat, lng;

    /**
     * Suggestion labels handed to the autocomplete adapter; onItemClick reads this list and
     * placeIds at the same position, so the two must stay in step.
     */
    ArrayList<String> results = new ArrayList<String>();
    static String area = "";

    /**
     * Static list of place ids filled through the adapter; an empty list makes a suggestion tap do
     * nothing.
     */
    static ArrayList<String> placeIds = new ArrayList<String>();

    /**
     * True only right after a suggestion is picked or a saved locality is prefilled; any later
     * edit clears it.
     */
    boolean isValidLocality = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address);
        myActivity = this;
        context = getApplicationContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        getSupportActionBar().setTitle("Add Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getInt returns 0 when the key is absent, and 0 passes the greater-than -1 check in
        // initializations, so callers must pass -1 to get the new-address prefill.
        customerAddressDetailsId = getIntent().getExtras().getInt("addressId");


        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Both ids keep their default "0" when the keys are missing from preferences.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = (mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId));
        initializations();
    }

    private void initializations() {

        mProgressbar = new TransparentProgressDialog(AddDeliveryAddressActivity.this, R.drawable.spinner_loading_imag);
        mTitleRGP = (RadioGroup) findViewById(R.id.rgp_title_address);
        mHomeRBtn = (RadioButton) findViewById(R.id.rbtn_home);
        mWorkRBtn = (RadioButton) findViewById(R.id.rbtn_work);
        mOtherBtn = (RadioButton) findViewById(R.id.rbtn_other);
        mAddressTitleTL = (TextInputLayout) findViewById(R.id.fl_title_address);
        mAddressTitle = (EditText) findViewById(R.id.edt_title_address);
        mFirstName = (EditText) findViewById(R.id.edt_first_name_address);
        mLastName = (EditText) findViewById(R.id.edt_last_name_address);
        mMobileNo = (EditText) findViewById(R.id.edt_mobileno_address);
        mFlat = (EditText) findViewById(R.id.edt_flat_address);
        mStreet = (EditText) findViewById(R.id.edt_street_address);
        mLocality = (AutoCompleteTextView) findViewById(R.id.edt_location_address);

        // This watcher also fires on programmatic setText calls, not only on typing.
        mLocality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // For a new address, any edit zeroes the coordinates so that typed text is not
                // saved with an earlier place's position. Saved addresses keep their loaded
                // coordinates.
                if(customerAddressDetailsId<=0) {
                    lng = 0;
                    lat = 0;
                }
                isValidLocality = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPincode = (EditText) findViewById(R.id.edt_pincode_address);

        mAddressTitle.setTypeface(typeface);
        mFirstName.setTypeface(typeface);
        mLastName.setTypeface(typeface);
        mMobileNo.setTypeface(typeface);
        mFlat.setTypeface(typeface);
        mStreet.setTypeface(typeface);
        mLocality.setTypeface(typeface);
        mPincode.setTypeface(typeface);

        // The title field holds the title that gets saved; it stays hidden until "Other" is
        // chosen, so Home and Work fill it silently.
        mAddressTitle.setText("Home");
        mAddressTitleTL.setVisibility(View.GONE);

        if (customerAddressDetailsId > -1) {
            Bundle myBundle = getIntent().getExtras();
            // Every value here is read from the extras without a default, and title is
            // dereferenced below, so an edit launch must supply "title".
            title = myBundle.getString("title");
            firstName = myBundle.getString("firstName");
            lastName = myBundle.getString("lastName");
            mobileNo = myBundle.getString("mobileNo");
            address1 = myBundle.getString("address1");
            address2 = myBundle.getString("address2");
            locality = myBundle.getString("selectedLocation");
            lat = myBundle.getDouble("lat");
            // The longitude is read under the key "lang".
            lng = myBundle.getDouble("lang");
            pincode = myBundle.getString("pincode");


            mAddressTitle.setText(title);
            mFlat.setText(address1);
            mStreet.setText(address2);
            mFirstName.setText(firstName);
            mLastName.setText(lastName);
            mMobileNo.setText(mobileNo);


            // Home and Work map to their radio buttons. Any other title checks Other and shows the
            // title field, which keeps the custom text set just above.
            if (title.equalsIgnoreCase("Home")) {
                mHomeRBtn.setChecked(true);
                mAddressTitle.setText("Home");
            } else if (title.equalsIgnoreCase("Work")) {
                mWorkRBtn.setChecked(true);
                mAddressTitle.setText("Work");
            } else {
                mOtherBtn.setChecked(true);
                mAddressTitleTL.setVisibility(View.VISIBLE);
            }

            // A pincode stored as the text "null" is treated the same as a missing one.
            if (pincode != null && pincode.length() > 0 && !pincode.equalsIgnoreCase("null"))
                mPincode.setText(pincode);
            else mPincode.setText("");

            if (locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null")) {
                mLocality.setText(locality);
                // This must follow setText, because the watcher clears the flag during that
                // setText call.
                isValidLocality = true;
            } else  {
                mLocality.setText("");
                isValidLocality = false;
            }
        } else {
            lat = 0;
            lng = 0;
            getAddressOfStudent();
        }

        // The listener is attached after the prefill, so the setChecked calls above do not
        // overwrite the loaded custom title with "".
        mTitleRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                mAddressTitleTL.setVisibility(View.GONE);
                // Choosing Other clears the title, so next() reports "Enter Address Title" until
                // the user types one.
                switch (id) {
                    case R.id.rbtn_home:
                        mAddressTitle.setText("Home");
                        break;
                    case R.id.rbtn_work:
                        mAddressTitle.setText("Work");
                        break;
                    case R.id.rbtn_other:
                        mAddressTitleTL.setVisibility(View.VISIBLE);
                        mAddressTitle.setText("");
                        mAddressTitle.requestFocus();
                        break;
                }
            }
        });

        // The adapter receives the same placeIds and results lists that onItemClick reads.
        mLocality.setAdapter(new GooglePlacesAutocompleteAdapter(context, R.layout.item_textview, placeIds, results));

        mLocality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if (placeIds.size() > 0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mLocality.getWindowToken(), 0);
                        area = results.get(i);
                        // setText triggers the watcher, which for a new address zeroes lat and lng
                        // and clears the flag. That is why the flag is set again afterwards and
                        // the coordinates are fetched last.
                        mLocality.setText(area);
                        // Moves the cursor to the start of the chosen locality text.
                        mLocality.setSelection(0);
                        isValidLocality = true;
                        getLatLng(placeIds.get(i));
                    }
                } catch (Exception ex) {
                    // selection failures are ignored
                }
            }
        });
    }

    /**
     * Builds a new PlacesClient on each call and asks only for id, name and coordinates. On
     * success it writes the static lat and lng and then looks up the pincode. On failure it clears
     * the locality and its flag and shows a toast.
     */
    private void getLatLng(String placeID) {
        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        final FetchPlaceRequest request = FetchPlaceRequest.builder(placeID, placeFields).build();
        PlacesClient placesClient = Places.createClient(context);

        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                LatLng location = fetchPlaceResponse.getPlace().getLatLng();
                lat = location.latitude;
                lng = location.longitude;

                getAddressFromLocation(lat, lng);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "Unable to fetch place", e);
                mLocality.setText("");
                isValidLocality = false;
                Toast.makeText(getApplicationContext(), "Unable to get the location. Please choose the locality again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs a blocking Geocoder lookup on the thread that delivers the place callback and uses only
     * the first match. The pincode field is overwritten only when that match has a postal code. On
     * an IOException the error is logged and the field is left as the user typed it.
     */
    private void getAddressFromLocation(double latitude, double longitude) {//To get pincode
        Geocoder gCoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addressList = gCoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                if (address != null) {
                    String postalCode = address.getPostalCode();
                    if (postalCode != null) {
                        mPincode.setText(postalCode);
                    }
                }

            }
        } catch (IOException e) {
            Log.e(TAG, "Unable connect to Geocoder", e);
        }
    }


    /**
     * Prefills a new address from stored parent details. The stored address goes to the flat
     * field, the father's name and phone win over the mother's, and values that are empty or the
     * text "null" are skipped. Last name and street are left blank for the user.
     */
    private void getAddressOfStudent() {
        String FatherAddress = mSharedPref.getString("AddressKey", "");
        String FatherName = mSharedPref.getString("FatherNameKey", "");
        String MotherName = mSharedPref.getString("MotherNameKey", "");
        String FatherPhone = mSharedPref.getString("FatherPhoneKey", "");
        String MotherPhone = mSharedPref.getString("MotherPhoneKey", "");

        if (FatherAddress != null && FatherAddress.length() > 0 && !FatherAddress.equalsIgnoreCase("null")) {
            mFlat.setText(FatherAddress);
        } else {
            mFlat.setText("");
        }

        if (FatherName != null && FatherName.length() > 0 && !FatherName.equalsIgnoreCase("null")) {
            if (FatherName != null && FatherName.length() > 0 && !FatherName.equalsIgnoreCase("null"))
                mFirstName.setText(FatherName);
        } else if (MotherName != null && MotherName.length() > 0 && !MotherName.equalsIgnoreCase("null")) {
            mFirstName.setText(MotherName);
        } else {
            mFirstName.setText("");
        }


        if (FatherPhone != null && FatherPhone.length() > 0 && !FatherPhone.equalsIgnoreCase("null")) {
            mMobileNo.setText(FatherPhone);
        } else if (MotherPhone != null && MotherPhone.length() > 0 && !MotherPhone.equalsIgnoreCase("null")) {
            mMobileNo.setText(MotherPhone);
        } else {
            mMobileNo.setText("");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Dismisses the loading spinner so it does not stay up after the activity leaves the
        // screen.
        if (mProgressbar != null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes the screen without setting a result.
                finish();
                return true;

            case R.id.action_save:
                next();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads and trims every field. The first empty required field, checked in a fixed order, gets
     * a toast and stops the save. Locality is not required. For example, Other selected with an
     * empty title field gives "Enter Address Title" even when every other field is filled.
     */
    public void next() {
        title = mAddressTitle.getText().toString().trim();
        firstName = mFirstName.getText().toString().trim();
        lastName = mLastName.getText().toString().trim();
        mobileNo = mMobileNo.getText().toString().trim();
        flat = mFlat.getText().toString().trim();
        street = mStreet.getText().toString().trim();
        locality = mLocality.getText().toString().trim();
        pincode = mPincode.getText().toString().trim();

        if (title.length() > 0 && firstName.length() > 0 && lastName.length() > 0 && mobileNo.length() > 0 && flat.length() > 0 && street.length() > 0 && pincode.length() > 0) {
            // The background task reads these fields rather than flat and street, so they must be
            // set before addAddress runs.
            address1 = flat;
            address2 = street;


            addAddress();
        }
        else if (title.length() == 0) {
            Toast.makeText(getApplicationContext(),"Enter Address Title",Toast.LENGTH_SHORT).show();
        } else if (firstName.length() == 0) {
            Toast.makeText(getApplicationContext(),"Enter First Name",Toast.LENGTH_SHORT).show();
        } else if (lastName.length() == 0) {
            Toast.makeText(getApplicationContext(),"Enter Last Name",Toast.LENGTH_SHORT).show();
        } else if (mobileNo.length()== 0) {
            Toast.makeText(getApplicationContext(),"Enter Mobile Number",Toast.LENGTH_SHORT).show();
        } else if (flat.length()==0) {
            Toast.makeText(getApplicationContext(),"Enter Flat/House/Office No",Toast.LENGTH_SHORT).show();
        } else if (street.length()==0) {
            Toast.makeText(getApplicationContext(),"Enter Street/Society/Office Name",Toast.LENGTH_SHORT).show();
        } else if (pincode.length() == 0) {
            Toast.makeText(getApplicationContext(),"Enter Pincode",Toast.LENGTH_SHORT).show();
        }

    }

    private void addAddress() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves only when there is an active network that reports both available and connected;
        // otherwise it shows a toast and nothing is sent.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            new AddAddressResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // No null check here, because mProgressbar is created in initializations during onCreate,
        // which runs before any pause.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    /**
     * Sends the form values through SoapObjectProvider off the main thread and handles the reply
     * on the main thread. The spinner is shown before the request and dismissed when the reply
     * arrives.
     */
    public class AddAddressResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        ProgressDialog dialog = null;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Reads the enrollment id again from preferences with "0" as the default. A value
                // that is not a number makes parseInt throw, which leaves soapObject null.
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");

                // Sends the static lat and lng as they stand when the task runs. For a new address
                // whose locality was typed rather than picked, they are 0.
                soapObject = SoapObjectProvider.SaveSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId), address1,
                        address2, 0,0, pincode, mobileNo, firstName, lastName, "", isDefault, customerAddressDetailsId, "",
                        lat, lng, title, locality);


            } catch (Exception e) {
                // Any failure leaves soapObject null, and onPostExecute then shows the generic
                // alert.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String ss) {
            mProgressbar.dismiss();
            // The reply property decides the outcome. "0" or a missing property does nothing and
            // leaves the form open. "-1" clears the locality and reports that the area is not
            // served. Any other value is parsed as a JSON array of addresses.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("SAVE_SchoolStoreStudentAddress_NewResult") != null) {
                        String addressMsg = soapObject.getProperty("SAVE_SchoolStoreStudentAddress_NewResult").toString();
                        if (!addressMsg.equals("0")) {
                            if (addressMsg.equals("-1")) {
                                // Clearing the locality through setText also runs the watcher, so
                                // a new address loses its coordinates and must pick a locality
                                // again.
                                mLocality.setText("");
                                Toast.makeText(getApplicationContext(), "Sorry, we are not currently serving in this location. Please choose another delivery location.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            ArrayList<AddressModel> addressModels = new ArrayList<>();
                            Gson gson = new Gson();
                            // Only the first parsed address is used, and its fields become extras
                            // for the calling screen.
                            addressModels = gson.fromJson(addressMsg, new TypeToken<ArrayList<AddressModel>>() {
                            }.getType());

                            if (addressModels.size() > 0) {
                                Toast.makeText(getApplicationContext(), "Address Added Successfully", Toast.LENGTH_SHORT).show();
                                AddressModel addressModel = addressModels.get(0);
                                int addressId = addressModel.getAddressId();
                                String title = addressModel.getAddressTitle();
                                String name = addressModel.getFirstName() + " " + addressModel.getLastName();
                                String mobileNo = addressModel.getMobileNo();
                                String address1 = addressModel.getAddress1();
                                String address2 = addressModel.getAddress2();
                                String city = addressModel.getCityName();
                                String state = addressModel.getStateName();
                                String pincode = addressModel.getPincode();
                                // The coordinates are turned into text here and parsed back into
                                // doubles below for the extras.
                                String lat = addressModel.getLatitude() + "";
                                String lng = addressModel.getLangitude() + "";

                                Intent addAddressIntent = new Intent();
                                addAddressIntent.putExtra("addressId", addressId);
                                addAddressIntent.putExtra("title", title);
                                addAddressIntent.putExtra("name", name);
                                addAddressIntent.putExtra("mobileNo", mobileNo);
                                addAddressIntent.putExtra("address1", address1);
                                addAddressIntent.putExtra("address2", address2);
                                addAddressIntent.putExtra("city", city);
                                addAddressIntent.putExtra("state", state);
                                addAddressIntent.putExtra("pincode", pincode);
                                addAddressIntent.putExtra("latitude", Double.parseDouble(lat));
                                addAddressIntent.putExtra("langitude", Double.parseDouble(lng));
                                addAddressIntent.putExtra("SelectedLocality", addressModel.getSelectedLocality());
                                // The caller receives code 200 rather than RESULT_OK, so it must
                                // check for 200 to read this result.
                                setResult(200, addAddressIntent);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Address not saved", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply, such as JSON that does not parse, ends here and shows the
                    // alert using the static myActivity.
                    e.printStackTrace();
                    Utility.showAlertDialog(myActivity);
                }
            } else {
                Utility.showAlertDialog(myActivity);
            }
        }
    }
}
