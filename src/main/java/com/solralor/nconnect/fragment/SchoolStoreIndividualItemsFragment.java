/*
 * Shows the items of one store sub-category as a one-column list or a two-column grid, marking
 * items already in the student's cart. The category constructor stores the category id and the
 * item list in the arguments, and onActivityCreated reads them back, records this instance in a
 * static field, loads ids from preferences and finds the views. Every onResume starts
 * GetSchoolStoreCartItems, which fetches the cart JSON over SOAP and copies each matching cart
 * entry's selection onto its item. Then setDataToView rebuilds the adapter. The list/grid mode is
 * kept in the static isList flag of SchoolStoreIndividualItemCatsActivity.instance, so all pages
 * of this type share it, and the menu toggle redraws every page that has a view.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SchoolStoreIndividualItemCatsActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.SchoolStoreIndividualItemsAdapter;
import com.solralor.nconnect.model.SchoolStoreIndividualItemsCatsModelClass;
import com.solralor.nconnect.model.SchoolStoreIndividualItemsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("ValidFragment")
public class SchoolStoreIndividualItemsFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    /**
     * Replaced by each onActivityCreated, so with several pages getInstance returns the one
     * created most recently.
     */
    private static SchoolStoreIndividualItemsFragment fragment;

    private Activity activity;
    private Context context;

    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;

    /**
     * These "0" defaults are kept when a preference key is missing, so parseInt on them yields 0.
     */
    private String userId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    private String academicYearId = "0";
    private String  studentGUID = "";
    /**
     * Passed to the adapter on every redraw; it holds the raw cart JSON once the fetch returns.
     */
    private String cartItems = "[]";

    private GridView mIndividualData;
    private TextView mNoData;
    private ConnectivityManager conMgr;

    private int catId;
    private static final String TAG = SchoolStoreIndividualItemsFragment.class.getName();

    private ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems = new ArrayList<SchoolStoreIndividualItemsModelClass>();

    /**
     * Used when the system recreates the fragment; its saved arguments then supply the category id
     * and items.
     */
    public SchoolStoreIndividualItemsFragment() {

    }

    /**
     * The items list is taken straight from the category model, so cart selections written later
     * also change the objects held by that model. Both are also kept in the arguments, so a
     * fragment that the system recreates shows the same items.
     */
    public SchoolStoreIndividualItemsFragment(SchoolStoreIndividualItemsCatsModelClass schoolStoreIndividualItemsCatsModelClass) {
        this.catId = schoolStoreIndividualItemsCatsModelClass.getSchoolStoreSubCategoryId();
        this.schoolStoreItems = schoolStoreIndividualItemsCatsModelClass.getSchoolStoreItems();
        Bundle category = new Bundle();
        category.putInt("CatId", catId);
        category.putParcelableArrayList("Items", schoolStoreItems);
        setArguments(category);
    }

    public static SchoolStoreIndividualItemsFragment getInstance(){
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_school_store_individual, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read from the arguments rather than relying on the fields, so a recreated instance,
        // whose fields start at defaults, still gets its items; the fragment must have arguments
        // or this throws.
        catId = getArguments().getInt("CatId");
        schoolStoreItems = getArguments().getParcelableArrayList("Items");
        setHasOptionsMenu(true);
        fragment = this;
        activity = getActivity();
        context = activity.getApplicationContext();

        initializations();


    }

    @SuppressLint("NewApi")
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);

        mSharedPref = Utility.getSharedPrefs(context);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        studentGUID = mSharedPref.getString("StudentGUID", "");

        mNoData = getView().findViewById(R.id.txv_no_data);
        mIndividualData = getView().findViewById(R.id.lst_individual);

        // Both are hidden until setDataToView picks one based on the item count.
        mNoData.setVisibility(View.GONE);
        mIndividualData.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is fetched again on every resume, so changes made on other screens show when
        // the user returns.
        getSchoolStoreCartItems();
    }

    /**
     * Does nothing if the category activity's static instance is null. Otherwise it builds a new
     * adapter with the current mode, items and cartItems. An academicYearId that is not numeric
     * throws here.
     */
    public void setDataToView() {
        if (SchoolStoreIndividualItemCatsActivity.instance == null)
            return;

        if (SchoolStoreIndividualItemCatsActivity.instance.isList) {
            mIndividualData.setNumColumns(1);
        } else {
            mIndividualData.setNumColumns(2);
        }


        SchoolStoreIndividualItemsAdapter adapter = new SchoolStoreIndividualItemsAdapter(context, activity,
                schoolStoreItems, SchoolStoreIndividualItemCatsActivity.instance.isList, Integer.parseInt(academicYearId),
                cartItems);
        mIndividualData.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // For example, a category with zero items shows only the no-data text and hides the grid.
        if (schoolStoreItems.size() > 0) {
            mNoData.setVisibility(View.GONE);
            mIndividualData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mIndividualData.setVisibility(View.GONE);
        }
    }

    /**
     * To get the past added school store items to the cart
     */
    private void getSchoolStoreCartItems() {
        conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);

        if ((conMgr.getActiveNetworkInfo() != null)
                && (conMgr.getActiveNetworkInfo().isAvailable())
                && (conMgr.getActiveNetworkInfo().isConnected())) {
            new GetSchoolStoreCartItems().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The menu is not inflated here, so action_view_type must already be in it. The icon shows the
     * mode a tap switches to: list mode shows the grid icon.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        MenuItem menuItem = menu.findItem(R.id.action_view_type);
        if (SchoolStoreIndividualItemCatsActivity.instance.isList)
            menuItem.setIcon(R.drawable.ic_action_grid);
        else
            menuItem.setIcon(R.drawable.ic_action_list);

        // This can draw the items before the cart fetch returns, with cartItems still "[]".
        setDataToView();

        menuItem.setOnMenuItemClickListener(this);
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The icon is swapped before the flag flips. For example, when isList is true the icon
        // becomes the list icon, the flag becomes false, and the view redraws with two columns.
        if (menuItem.getItemId() == R.id.action_view_type) {
            if (SchoolStoreIndividualItemCatsActivity.instance.isList)
                menuItem.setIcon(R.drawable.ic_action_list);
            else
                menuItem.setIcon(R.drawable.ic_action_grid);

            SchoolStoreIndividualItemCatsActivity.instance.isList = !SchoolStoreIndividualItemCatsActivity.instance.isList;
            setDataToView();
            // Other attached pages share the static flag, so they are redrawn too; pages without a
            // view pick up the mode in their next setDataToView.
            for (Fragment page : getFragmentManager().getFragments()) {
                if (page != this && page instanceof SchoolStoreIndividualItemsFragment && page.getView() != null)
                    ((SchoolStoreIndividualItemsFragment) page).setDataToView();
            }
        }
        // Returns true for any item, so every click is treated as handled here.
        return true;
    }

    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {
        SoapObject result;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // A non-numeric enrollment id throws here; the catch leaves result null, which
                // leads to the alert dialog.
                result  = SoapObjectProvider.GetSchoolStoreCartItems(context, studentGUID, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            if(mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try{
                if(result!=null){
                    String resultStr;
                    // When this property is null, nothing else happens: no redraw and no message.
                    if(result.getProperty("Get_SchoolStore_CartItemsResult")!=null)
                    {
                        resultStr=result.getProperty("Get_SchoolStore_CartItemsResult").toString();
                        try {

                            cartItems = resultStr;

                            // "[]" has length 2 and passes this check, but its array is empty, so
                            // no item is updated.
                            if (cartItems != null && cartItems.length() > 1) {
                                JSONArray jsonCartItemsArray = new JSONArray(cartItems);

                                // Each item takes the first cart entry with the same name,
                                // ignoring case, and the same category id. For example, item "Tie"
                                // in category 5 matches the entry "TIE" with category 5, and its
                                // quantity, size, colour, prices, tax and image are copied. Items
                                // with no match keep whatever selection they already had.
                                for (SchoolStoreIndividualItemsModelClass itemModelClass : schoolStoreItems) {

                                    for (int i = 0; i < jsonCartItemsArray.length(); i++) {
                                        JSONObject cartObj = jsonCartItemsArray.getJSONObject(i);

                                        String itemName = cartObj.getString("ItemName");
                                        int schoolStoreItemCatId = cartObj.getInt("SchoolStoreItemCategoryID");

                                        if (itemName.equalsIgnoreCase(itemModelClass.getItemName()) && schoolStoreItemCatId == itemModelClass.getSchoolStoreItemCategoryId()) {
                                            itemModelClass.setSelectedItemQuantity(cartObj.getInt("Quantity"));
                                            itemModelClass.setSelectedSize(cartObj.getString("Size"));
                                            itemModelClass.setSelectedColour(cartObj.getString("Colour"));
                                            itemModelClass.setSelectedItemId(cartObj.getInt("ItemId"));
                                            itemModelClass.setSelectedSizePrice(cartObj.getDouble("Price"));
                                            itemModelClass.setSelectedSizeMrp(cartObj.getDouble("MRP"));
                                            itemModelClass.setSelectedSizeTaxValue(cartObj.getDouble("TaxValue"));
                                            itemModelClass.setSelectedSizeTaxType(cartObj.getInt("TaxType"));
                                            itemModelClass.setSelectedSizeImagePath(cartObj.getString("ImagePath"));
                                            break;
                                        }
                                    }
                                }
                            }


                        }catch(JSONException e){
                            // cartItems already holds the raw string, and setDataToView still runs
                            // after this catch, so the adapter receives it unchanged.
                            e.printStackTrace();
                        }
                        setDataToView();
                    }
                }else{
                    // A null result, whether from a failed call or a bad id, shows the shared
                    // alert from Utility.
                    Utility.showAlertDialog(activity);
                }}catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

            }
        }
    }
}
