/*
 * Shows the kit items for one store group and sub-category, grouped by vendor, and lets the
 * student pick items and sizes before going on to the bill summary. On creation it reads the
 * stored user, branch, enrollment, year and class ids and the launch extras, wires the views, and
 * starts an AsyncTask. That task calls a SOAP service and parses its JSON into
 * catVendorWiseItemList, which the list adapter, the cart count and the proceed handler all share.
 * A language link loads language and subject choices into a dialog, and its update button sends
 * the chosen pairs back. When the service answers, the kit items are reloaded.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.SchoolStoreCatVendorsAdapter;
import com.solralor.nconnect.model.SchoolStoreItemSizesModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsModelClass;
import com.solralor.nconnect.model.SchoolStoreKitCatVendorsModelClass;
import com.solralor.nconnect.model.SchoolStoreLanguagesModelClass;
import com.solralor.nconnect.model.SchoolStoreSubjectModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The AsyncTasks are inner classes, so their doInBackground reads the ids held in these fields,
 * and their onPostExecute updates the views and lists held here on the UI thread.
 */
public class SchoolStoreKitCatVendorWiseItemsActivity extends AppCompatActivity
{
    private static final String TAG="com.solralor.nconnect.activity.SchoolStoreKitCatVendorWiseItemsActivity";
    /**
     * These static handles are set in onCreate so other classes can reach the live screen;
     * onDestroy resets myActivity to null, while activity keeps its last value.
     */
    public static SchoolStoreKitCatVendorWiseItemsActivity myActivity;
    public static Activity activity;
    ListView mCatWiseItems;
    TextView mProceed;
    TextView mCartCount;
    /**
     * The ids default to "0" and 0 so the preference reads have a fallback. The String ids later
     * go through Integer.parseInt, so a stored value that is not numeric makes the service call
     * fail, which shows up as the alert dialog.
     */
    String userId = "0";
    String organizationId = "0";
    String branchId = "0";
    String studentEnrollmentId = "0";
    int academicYearId;
    int classId;
    int assignedLevel;
    int schoolStoreItemGroupId;
    int kitCatId;
    String kitCatName="";
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * True means list layout and false means grid; the value is passed to every new adapter and
     * flipped by the view-type menu action.
     */
    boolean isList=true;
    public static SharedPreferences mSharedPref;
    /**
     * Vendors with their item lists as parsed from the kit service. The adapter, updateCartCount
     * and the proceed handler all read this same list, and each reload clears and refills it in
     * place.
     */
    ArrayList<SchoolStoreKitCatVendorsModelClass> catVendorWiseItemList=new ArrayList<>();
    private Dialog mLanguageSelectionDialog;
    /**
     * Holds one entry per row shown in the language dialog, each keeping that row's Spinner, so
     * the update handler reads the choices back in the order the rows were added.
     */
    private  ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();
    private LinearLayout mLanguagesTL;
    /**
     * mUpdate lives in the dialog and the other three on the screen; which of the last three are
     * visible depends on assignedLevel.
     */
    TextView mUpdate;
    TextView mLanguage;
    TextView mSizeNote;
    TextView mHashtricNote;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cat_vendor_wise_items);
        activity=this;
        myActivity=this;
        getSupportActionBar().setTitle("Kit Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = Utility.getSharedPrefs(this);
        // These session values were written elsewhere under these keys; a missing key keeps the
        // defaults above.
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // The launching Intent must carry extras, because getExtras() returns null otherwise and
        // the calls below would throw. A missing key falls back to the current field value, which
        // is 0.
        Bundle extras=getIntent().getExtras();
        assignedLevel=extras.getInt("AssignedLevel",assignedLevel);
        schoolStoreItemGroupId=extras.getInt("SchoolStoreItemGroupId",schoolStoreItemGroupId);
        kitCatId=extras.getInt("SchoolStoreSubCategoryId",kitCatId);
        kitCatName=extras.getString("SchoolStoreSubCategoryName","");
         // Replaces the title set above with the group name and shows the sub-category as the
         // subtitle.
         getSupportActionBar().setTitle(extras.getString("SchoolStoreItemGroupName",""));
         getSupportActionBar().setSubtitle(kitCatName);
        // Runs last because it starts the first load, which needs the ids and extras read above.
        initializations();
    }

    /**
     * Binds views, builds the language dialog once for reuse, sets the click handlers, and finally
     * starts the kit item load.
     */
    private void initializations() {
        mCatWiseItems=(ListView)findViewById(R.id.lst_cat_wise_items);
        mProceed=(TextView)findViewById(R.id.txv_proceed);
        mCartCount=(TextView) findViewById(R.id.txv_cartcount);
        // The dialog is built once here; later language loads refill its row container instead of
        // creating a new dialog.
        mLanguageSelectionDialog = new Dialog(this);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);
        mLanguagesTL=(LinearLayout)mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate=(TextView)mLanguageSelectionDialog.findViewById(R.id.txv_update);
        mLanguage=(TextView)findViewById(R.id.txv_languages);
        mSizeNote=(TextView)findViewById(R.id.txv_note);
        mHashtricNote=(TextView)findViewById(R.id.txv_hashtric_note);
        // Level 4 hides the language link and the other note and shows the size note; every other
        // level does the reverse. The value comes from the AssignedLevel extra.
        if(assignedLevel==4)
        {
            mLanguage.setVisibility(View.GONE);
            mSizeNote.setVisibility(View.VISIBLE);
            mHashtricNote.setVisibility(View.GONE);
        }
        else
        {
            mLanguage.setVisibility(View.VISIBLE);
            mSizeNote.setVisibility(View.GONE);
            mHashtricNote.setVisibility(View.VISIBLE);
        }
        // Each tap fetches the languages from the service again rather than reusing the last
        // dialog content.
        mLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                getSchoolStoreLanguages();
            }
        });
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String selectedSubjects="";
                // Builds languageTypeId,subjectId pairs joined by slashes, in row order. For
                // example, language 3 with subject 12 and language 5 left on the placeholder give
                // "3,12/5,0". An empty languageList sends an empty string.
                for(SchoolStoreLanguagesModelClass s:languageList)
                {
                    // The placeholder at spinner index 0 has subject id 0, so a row with no choice
                    // still yields a pair.
                    SchoolStoreSubjectModelClass subject=(SchoolStoreSubjectModelClass)s.getSubjectSpn().getSelectedItem();
                    String item=s.getLanguageTypeId()+","+subject.getSubjectId();
                    if(selectedSubjects.length()==0)
                    {
                        selectedSubjects=item;
                    }
                    else
                    {
                        selectedSubjects=selectedSubjects+"/"+item;
                    }
                }
                // The dialog closes whether or not the update later succeeds. On failure, the user
                // reopens it through the language link, which reloads the choices from the
                // service.
                if(mLanguageSelectionDialog!=null && mLanguageSelectionDialog.isShowing())
                {
                    mLanguageSelectionDialog.dismiss();
                }
                updateSchoolStoreStudentLanguages(selectedSubjects);
            }
        });

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Collects every selected item across all vendors. Unselected items are skipped,
                // so a gender-specific item without a size (selectedItemId 0) stops the scan only
                // when it is selected.
                ArrayList<SchoolStoreItemsModelClass> selectedItems=new ArrayList<SchoolStoreItemsModelClass>();
                boolean isAllSized=true;
                for(SchoolStoreKitCatVendorsModelClass s:catVendorWiseItemList)
                {
                    ArrayList<SchoolStoreItemsModelClass> items=s.getSchoolStoreItems();
                    for(SchoolStoreItemsModelClass i:items)
                    {
                        if(!i.isSelected())continue;
                        if(i.isGenderSpecific() && i.getSelectedItemId()==0)
                        {
                            isAllSized=false;
                            // This break leaves only the inner loop; the check below also leaves
                            // the vendor loop, so selectedItems is then incomplete but no longer
                            // used.
                            break;
                        }
                        else
                        {
                            selectedItems.add(i);
                        }
                    }
                    if(isAllSized==false)break;
                }
                // There are three outcomes: any unsized gender-specific pick shows the size
                // prompt, no picks shows the select prompt, and otherwise the picks go to the bill
                // summary.
                if(isAllSized)
                {
                    if(selectedItems.size()>0)
                    {
                        Intent intent=new Intent(getApplicationContext(), SchoolStoreBillSummaryActivity.class);
                        // The items travel as a Parcelable list together with the year, class and
                        // level read at start, plus IsKit true and the fixed SaleTypeId 2.
                        intent.putParcelableArrayListExtra("SelectedItems",selectedItems);
                        intent.putExtra("IsKit",true);
                        intent.putExtra("AcademicYearId",academicYearId);
                        intent.putExtra("ClassId",classId);
                        intent.putExtra("SaleTypeId",2);
                        intent.putExtra("AssignedLevel",assignedLevel);
                        startActivity(intent);
                    }
                    else
                    {
                        Utility.showInfoDialog(activity,"Please select items");
                    }
                }
                else
                {
                    Utility.showInfoDialog(activity,"Please select size of item");
                }
            }
        });

        getSchoolStoreItemsByKit();
    }

    /**
     * Recounts the cart from the shared vendor list into mCartCount. It runs after each load and
     * is public, so code holding this activity can refresh the count after changing selections.
     */
    public void updateCartCount()
    {
        Utility.updateCatVendorCartCount(catVendorWiseItemList,mCartCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the view-type toggle action, which onOptionsItemSelected handles.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.view_type_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.action_view_type:
                // The icon shows the layout the user can switch to: leaving list mode shows the
                // list icon, and leaving grid mode shows the grid icon.
                if(isList)
                {
                    item.setIcon(R.drawable.ic_action_list);
                }
                else
                {
                    item.setIcon(R.drawable.ic_action_grid);
                }
                isList=!isList;
                // Sets a new adapter over the same vendor list so the rows are redrawn in the new
                // layout. Selections stored in the items stay, because the list itself is not
                // rebuilt.
                SchoolStoreCatVendorsAdapter kitCatVendorWiseAdapter=new SchoolStoreCatVendorsAdapter(getApplicationContext(),SchoolStoreKitCatVendorWiseItemsActivity.this,catVendorWiseItemList,"Kit",isList,academicYearId);
                mCatWiseItems.setAdapter(kitCatVendorWiseAdapter);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With no active, available and connected network, shows a toast and skips the request;
     * otherwise starts the load. The same check guards the other two requests.
     */
    private void getSchoolStoreItemsByKit()
    {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable()
                || !conMgr.getActiveNetworkInfo().isConnected())
        {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
        else
        {
                new GetSchoolStoreItemsByKit().execute();
        }
    }

    /**
     * Loads the vendor-wise kit items. The params and result are unused, and the SOAP response is
     * kept in soapObject for onPostExecute.
     */
    public class GetSchoolStoreItemsByKit extends AsyncTask<String, String, String>
    {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            // Shown here and dismissed first in onPostExecute, so every path through the task
            // closes it.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                // Any exception, including parseInt on the stored ids, is only printed and leaves
                // soapObject null, which onPostExecute reports with the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreItemsByKitCategory(getApplicationContext(),Integer.parseInt(organizationId),
                        Integer.parseInt(branchId),Integer.parseInt(studentEnrollmentId),classId,academicYearId,academicYearId,assignedLevel,schoolStoreItemGroupId,kitCatId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
                if (mProgressbar != null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }
                try
                {
                    if(soapObject!=null)
                    {
                        // A response without this property changes nothing and shows no message.
                        if(soapObject.getProperty("GET_SchoolStoreItemsByKitCategoryResult")!=null)
                        {
                            String result = soapObject.getProperty("GET_SchoolStoreItemsByKitCategoryResult").toString();
                            // Cleared in place rather than replaced, because the adapter and the
                            // proceed handler hold this same list object.
                            catVendorWiseItemList.clear();
                            // The result is a JSON array of vendors; each vendor has
                            // schoolStoreItems, and each item has schoolStoreItemSizes. A missing
                            // required key throws and lands in the catch below, which shows the
                            // retry toast.
                            JSONArray mainArray=new JSONArray(result);
                            for(int i=0;i<mainArray.length();i++)
                            {
                                JSONObject jsonObject=mainArray.getJSONObject(i);
                                SchoolStoreKitCatVendorsModelClass vendor=new SchoolStoreKitCatVendorsModelClass();
                                vendor.setVendorId(jsonObject.getInt("VendorID"));
                                vendor.setVendorName(jsonObject.getString("VendorName"));
                                JSONArray subArray=jsonObject.getJSONArray("schoolStoreItems");
                                ArrayList<SchoolStoreItemsModelClass> items=new ArrayList<>();
                                for(int j=0;j<subArray.length();j++)
                                {
                                    JSONObject jsonObject1=subArray.getJSONObject(j);
                                    SchoolStoreItemsModelClass item=new SchoolStoreItemsModelClass();
                                    item.setIsEnableQtyModification(jsonObject1.getInt("IsEnableQtyModification"));
                                    item.setIsEnableItemSelection(jsonObject1.getInt("IsEnableItemSelection"));
                                    item.setFeeAccountId(jsonObject1.getInt("FeeAccountID"));
                                    item.setSchoolStoreId(jsonObject1.getInt("SchoolStoreID"));
                                    item.setItemDeliverySourceId(jsonObject1.getInt("ItemDeliverySourceID"));
                                    item.setIsKit(jsonObject1.getInt("IsKit"));
                                    item.setSchoolStoreItemGroupId(jsonObject1.getInt("SchoolStoreItemGroupID"));
                                    item.setImagePath(jsonObject1.getString("ImagePath"));
                                    item.setTaxValue(jsonObject1.getDouble("TaxValue"));
                                    item.setTaxType(jsonObject1.getInt("TaxType"));
                                    item.setSchoolStoreItemCategoryName(jsonObject1.getString("SchoolStoreItemCategoryName"));
                                    item.setSchoolStoreItemCategoryId(jsonObject1.getInt("SchoolStoreItemCategoryID"));
                                    item.setItemName(jsonObject1.getString("ItemName"));
                                    item.setAssignedItemPrice(jsonObject1.getDouble("AssignedItemPrice"));
                                    item.setAssignedItemQuantity(jsonObject1.getInt("AssignedItemQuantity"));
                                    item.setGenderSpecific(jsonObject1.getBoolean("IsGenderSpecific"));
                                    item.setAssignedLevel(jsonObject1.getInt("AssignedLeval"));
                                    item.setLanguage(jsonObject1.getBoolean("IsLanguage"));
                                    item.setVendorName(jsonObject1.getString("VendorName"));
                                    // IsDuringAcademicYear and MRP are optional; when absent, the
                                    // item keeps its model defaults.
                                    if(jsonObject1.has("IsDuringAcademicYear"))
                                    {
                                        item.setIsDuringAcademicYear(jsonObject1.getInt("IsDuringAcademicYear"));
                                    }
                                    if(jsonObject1.has("MRP"))
                                    {
                                        item.setMrp(jsonObject1.getDouble("MRP"));
                                    }
                                    item.setSchoolStoreSizeTypeId(jsonObject1.getInt("SchoolStoreSizeTypeID"));
                                    JSONArray subArray1=jsonObject1.getJSONArray("schoolStoreItemSizes");
                                    ArrayList<SchoolStoreItemSizesModelClass> sizes=new ArrayList<>();
                                    for(int k=0;k<subArray1.length();k++)
                                    {
                                        JSONObject jsonObject2=subArray1.getJSONObject(k);
                                        int isAssigned=0;
                                        // IsAssigned is optional and counts as 0 when absent.
                                        if(jsonObject2.has("IsAssigned"))
                                        {
                                            isAssigned=jsonObject2.getInt("IsAssigned");
                                        }
                                        SchoolStoreItemSizesModelClass size=new SchoolStoreItemSizesModelClass();
                                        size.setSchoolStoreItemId(jsonObject2.getInt("SchoolStoreItemID"));
                                        size.setSize(jsonObject2.getString("Size"));
                                        size.setIsKitPrice(jsonObject2.getInt("IsKitPrice"));
                                        size.setItemPrice(jsonObject2.getDouble("ItemPrice"));
                                        size.setItemDescription(jsonObject2.getString("ItemDescription"));
                                        size.setBrandName(jsonObject2.getString("ItemBrandName"));
                                        size.setColour(jsonObject2.getString("Colour"));
                                        size.setIsAssigned(isAssigned);
                                        // Every size parsed here is flagged as a kit size.
                                        size.setKit(true);
                                        sizes.add(size);
                                        // A size the service marks as assigned becomes the item's
                                        // preselected size, item id, kit-price flag and price.
                                        // sizes.get(k) is the size just added, since sizes grows
                                        // in step with k, and if several sizes are assigned the
                                        // last one wins.
                                        if(isAssigned==1)
                                        {
                                            item.setSelectedSize(sizes.get(k).getSize());
                                            item.setSelectedItemId(sizes.get(k).getSchoolStoreItemId());
                                            item.setIsKitPrice(sizes.get(k).getIsKitPrice());
                                            item.setSelectedSizePrice(sizes.get(k).getItemPrice());
                                        }
                                    }
                                    item.setSchoolStoreItemSizes(sizes);
                                    // Items whose selection is disabled are fixed parts of the
                                    // kit. They are forced selected, their quantity is raised to
                                    // at least the assigned quantity, and their total and tax are
                                    // computed now. Items the user can select are added without a
                                    // computed total here.
                                    if(item.getIsEnableItemSelection()==0)
                                    {
                                        if(item.getSelectedItemQuantity()<item.getAssignedItemQuantity())
                                        {
                                            item.setSelectedItemQuantity(item.getAssignedItemQuantity());
                                        }
                                        item.setSelected(true);
                                        if(item.getSelectedSize()==null||item.getSelectedSize().length()>0)
                                        {
                                            // With exactly one size on offer, that size is copied
                                            // into the selection in the same way as an assigned
                                            // size.
                                            if(sizes.size()==1)
                                            {
                                                item.setSelectedSize(sizes.get(0).getSize());
                                                item.setSelectedItemId(sizes.get(0).getSchoolStoreItemId());
                                                item.setIsKitPrice(sizes.get(0).getIsKitPrice());
                                                item.setSelectedSizePrice(sizes.get(0).getItemPrice());
                                            }
                                        }
                                        // Runs after the size is settled, because the unit price
                                        // may come from the selected size.
                                        calculatePrices(item);
                                    }
                                    items.add(item);
                                }
                                vendor.setSchoolStoreItems(items);
                                catVendorWiseItemList.add(vendor);
                            }
                            // A new adapter is set after every load so the list shows the freshly
                            // parsed vendors in the current layout.
                            SchoolStoreCatVendorsAdapter kitCatVendorWiseAdapter=new SchoolStoreCatVendorsAdapter(getApplicationContext(),SchoolStoreKitCatVendorWiseItemsActivity.this,catVendorWiseItemList,"Kit",isList,academicYearId);
                            mCatWiseItems.setAdapter(kitCatVendorWiseAdapter);
                            updateCartCount();
                        }
                    }
                    else
                    {
                        // A null response, from a failed call or an exception in doInBackground,
                        // shows the shared alert dialog.
                        Utility.showAlertDialog(activity);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                }

        }
    }

    /**
     * Sets the item's total and GST from quantity, unit price and tax settings. Quantity is the
     * selected quantity when above 0, else the assigned quantity. Price is the assigned price,
     * unless the kit-price flag is 0 and the selected size has a positive price.
     */
    private void calculatePrices(SchoolStoreItemsModelClass item)
    {
        int qty=item.getAssignedItemQuantity();
        if(item.getSelectedItemQuantity()>0)
        {
            qty=item.getSelectedItemQuantity();
        }
        double price=item.getAssignedItemPrice();
        if(item.getIsKitPrice()==0 && item.getSelectedSizePrice()>0)
        {
            price=item.getSelectedSizePrice();
        }
        // Example: a price of 59 and a quantity of 2 give a total of 118.
        double total=price*qty;
        double gst=0;
        // Tax type 0 leaves gst at 0, type 1 treats the total as tax-inclusive, and any other type
        // adds tax on top.
        if(item.getTaxType()!=0)
        {
            if(item.getTaxType()==1)
            {
                // tax is already included in the price
                double taxable=total;
                if(item.getTaxValue()>0)
                {
                    // Backs the tax out of an inclusive total: with total 118 and TaxValue 18,
                    // taxable = 118 / 118 * 100 = 100, so gst = 18. A TaxValue of 0 or less leaves
                    // taxable equal to total and gst at 0.
                    taxable=(total/(item.getTaxValue()+100))*100;
                }
                gst=total-taxable;
            }
            else if(item.getTaxValue()>0)
            {
                // Exclusive tax: a total of 100 with TaxValue 18 gives gst 18. The total itself is
                // not raised, so gst is stored apart from it.
                gst=item.getTaxValue()*total/100;
            }
        }
        item.setTotal(total);
        item.setGst(gst);
    }

    @Override
    protected void onDestroy()
    {
        // Cleared so the static handle does not outlive the screen; activity is left as it is.
        myActivity=null;
        super.onDestroy();
    }

    /**
     * Called from the language link; the dialog opens only after the languages arrive.
     */
    private void getSchoolStoreLanguages()
    {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable()
                || !conMgr.getActiveNetworkInfo().isConnected())
        {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
        else
        {
                new GetSchoolStoreLanguages().execute();
        }
    }
    /**
     * Loads the languages and subjects the student can choose and builds one dialog row per
     * language.
     */
    public class GetSchoolStoreLanguages extends AsyncTask<String, String, String>
    {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... params)
        {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreLanguages(getApplicationContext(),Integer.parseInt(organizationId),Integer.parseInt(studentEnrollmentId),classId,academicYearId);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
                if (mProgressbar!=null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }
               try
               {
                   if(soapObject!=null)
                   {
                       if(soapObject.getProperty("GET_Language_SchoolStoreResult")!=null)
                       {
                           String result=soapObject.getProperty("GET_Language_SchoolStoreResult").toString();
                           JSONArray mainArray=new JSONArray(result);
                           // Old rows and entries are removed together, so languageList stays
                           // aligned one to one with the rows in the dialog.
                           mLanguagesTL.removeAllViews();
                           languageList.clear();
                           if(mainArray.length()>0)
                           {
                               LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                               for(int i=0;i<mainArray.length();i++)
                               {
                                   JSONObject language=mainArray.getJSONObject(i);
                                   TableRow row = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                                   TextView languageName = (TextView) row.findViewById(R.id.txv_language);
                                   Spinner subjectSpn=(Spinner) row.findViewById(R.id.spn_subjects);
                                   languageName.setText(language.getString("LanguageTypeName"));
                                   JSONArray subjectsArray=language.getJSONArray("subs");
                                   int selectedSubject =0;
                                   ArrayList<SchoolStoreSubjectModelClass> subjectsList=new ArrayList<>();
                                   // The placeholder at index 0 has subject id 0, so each spinner
                                   // starts on Select Subject when nothing is preselected.
                                   SchoolStoreSubjectModelClass select =new SchoolStoreSubjectModelClass();
                                   select.setSubjectId(0);
                                   select.setSubjectName("Select Subject");
                                   select.setSelected(0);
                                   subjectsList.add(select);
                                   for(int j=0;j<subjectsArray.length();j++)
                                   {
                                       JSONObject subject=subjectsArray.getJSONObject(j);
                                       SchoolStoreSubjectModelClass subjectModel=new SchoolStoreSubjectModelClass();
                                       subjectModel.setSubjectId(subject.getInt("SubjectID"));
                                       subjectModel.setSubjectName(subject.getString("SubjectName"));
                                       subjectModel.setSelected(subject.getInt("Selected"));
                                       // Each subject also stores its language id, although the
                                       // update handler reads the id from the language entry
                                       // instead.
                                       subjectModel.setLanguageTypeId(language.getInt("LanguageTypeID"));
                                       subjectsList.add(subjectModel);
                                       if(subject.getInt("Selected")==1)
                                       {
                                           // Offset by one for the placeholder: the third subject
                                           // marked Selected (j = 2) becomes spinner position 3.
                                           // If several are marked the last one wins, and if none
                                           // are marked position 0 remains.
                                           selectedSubject=j+1;
                                       }
                                   }
                                   ArrayAdapter<SchoolStoreSubjectModelClass> languagesAdapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_item,subjectsList);
                                   languagesAdapter.setDropDownViewResource(R.layout.spinner_item);
                                   subjectSpn.setAdapter(languagesAdapter);
                                   subjectSpn.setSelection(selectedSubject);
                                   SchoolStoreLanguagesModelClass l =new SchoolStoreLanguagesModelClass();
                                   l.setLanguageTypeId(language.getInt("LanguageTypeID"));
                                   l.setLanguageTypeName(language.getString("LanguageTypeName"));
                                   l.setSubjects(subjectsList);
                                   // The Spinner itself is stored so the update handler reads the
                                   // live choice rather than the parsed Selected flags.
                                   l.setSubjectSpn(subjectSpn);
                                   languageList.add(l);
                                   mLanguagesTL.addView(row);
                               }
                               // The dialog opens only when at least one language came back; an
                               // empty array gives a toast instead.
                               if(mLanguageSelectionDialog!=null && !mLanguageSelectionDialog.isShowing())
                               {
                                   mLanguageSelectionDialog.show();
                               }
                           }
                           else
                           {
                               Toast.makeText(getApplicationContext(),"There are no languages",Toast.LENGTH_LONG).show();
                           }
                       }
                   }
                   else
                   {
                       Utility.showAlertDialog(activity);
                   }
               }
               catch(Exception e)
               {
                   e.printStackTrace();
                   Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
               }

        }
    }

    /**
     * Guards the update request with the same network check; the dialog is already closed at this
     * point.
     */
    private void updateSchoolStoreStudentLanguages(String selectedSubjects)
    {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable()
                || !conMgr.getActiveNetworkInfo().isConnected())
        {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
        else
        {
                new UpdateSchoolStoreStudentLanguages(selectedSubjects).execute();
        }
    }

    /**
     * Sends the selected language and subject pairs for the enrollment and year, and reloads the
     * kit items when the service answers.
     */
    public class UpdateSchoolStoreStudentLanguages extends AsyncTask<String, String, String>
    {
        SoapObject soapObject;
        String selectedSubjects;
        UpdateSchoolStoreStudentLanguages(String selectedsubjects)
        {
            selectedSubjects=selectedsubjects;
        }
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... params)
        {
            try {
                // selectedSubjects is the slash-separated string built by the update handler.
                soapObject = SoapObjectProvider.UpdateSchoolStoreStudentLanguages(getApplicationContext(),Integer.parseInt(studentEnrollmentId),academicYearId,selectedSubjects);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
                if (mProgressbar!=null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }
                try
                {
                    if(soapObject!=null)
                    {
                        // Only a present result triggers the reload; its content is not inspected,
                        // so any returned value counts as done.
                        if(soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult")!=null)
                        {
                            String result=soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult").toString();
                            // Reloading rebuilds catVendorWiseItemList and the adapter, so
                            // selections made before the update are replaced by what the service
                            // now returns.
                            getSchoolStoreItemsByKit();

                        }
                    }
                    else
                    {
                        // Shows the same null-response alert as the other tasks.
                        Utility.showAlertDialog(activity);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                }

        }
    }
}
