/*
 * Shows the items of one school-store kit grouped by sub-category, lets the student pick items and
 * sizes, and passes the chosen ones to the bill summary screen. onCreate reads the user,
 * organization, branch, enrollment, year and class ids from shared preferences and the kit group
 * and level from the launching intent. It then calls initializations, which wires the views and
 * starts the first item fetch. Three AsyncTasks follow one pattern: show the shared progress
 * dialog, call a SOAP service off the main thread, then parse its JSON string result on the main
 * thread. The items task rebuilds catWiseItemList, the languages task fills languageList and a
 * dialog of spinners, and the language update task triggers a fresh items fetch. catWiseItemList
 * is shared by the parser, the adapter, the cart badge and the proceed check, and it is cleared
 * and refilled in place on every refetch.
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
import com.solralor.nconnect.adapter.SchoolStoreKitCatWiseItemsAdapter;
import com.solralor.nconnect.model.SchoolStoreItemSizesModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsCatsModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsModelClass;
import com.solralor.nconnect.model.SchoolStoreLanguagesModelClass;
import com.solralor.nconnect.model.SchoolStoreSubjectModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SchoolStoreKitCatWiseItemsActivity extends AppCompatActivity {

    /**
     * Static reference to the latest instance, used as the context for the info and alert dialogs
     * shown from listeners and task callbacks.
     */
    public static Activity activity;

    /**
     * Static handle set in onCreate and reset to null in onDestroy.
     */
    public static SchoolStoreKitCatWiseItemsActivity myActivity;

    private static final String TAG = SchoolStoreKitCatWiseItemsActivity.class.getName();
    private SharedPreferences mSharedPref;
    /**
     * The string ids default to "0" so that, when a preference is missing, the later
     * Integer.parseInt calls in the tasks still get a parseable value.
     */
    private String userId="0", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    private ConnectivityManager conMgr;
    private ListView mCatWiseItems;
    private TextView mProceed, mCartCount, mLanguage, mSizeNote, mHashtricNote, mUpdate;
    /**
     * True for the list layout and false for the grid layout; the menu action toggles it and every
     * new adapter is built with the current value.
     */
    private boolean isList = true;
    private TransparentProgressDialog mProgressbar;

    /**
     * One entry per sub-category, each holding its items; the proceed handler reads isSelected and
     * getSelectedItemId from these same item objects, so selection state has to live on them.
     */
    private ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList = new ArrayList<>();

    private Dialog mLanguageSelectionDialog;
    /**
     * One entry per language row in the dialog; each entry keeps its Spinner so the update handler
     * can read the current choice after the dialog is built.
     */
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();
    private LinearLayout mLanguagesTL;

    /**
     * schoolStoreItemGroupId and assignedLevel come from intent extras, academicYearId and classId
     * from preferences; all of them stay 0 when absent.
     */
    private int schoolStoreItemGroupId, assignedLevel, academicYearId, classId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cat_wise_items);
        activity=this;
        myActivity=this;
        getSupportActionBar().setTitle("Kit Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mSharedPref = Utility.getSharedPrefs(this);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        // Integer preferences; the current field value, 0, is the fallback when a key is missing.
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // The launching intent is expected to carry extras; the getInt calls below are made on
        // this bundle directly.
        Bundle bundle = getIntent().getExtras();
        assignedLevel = bundle.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = bundle.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        // This replaces the "Kit Items" title set above with the group name plus " Items"; a
        // missing name leaves just " Items".
        getSupportActionBar().setTitle(bundle.getString("SchoolStoreItemGroupName", "") + " Items");

        // Must run after assignedLevel and the ids are loaded, because it picks which notes are
        // visible from the level and starts the fetch that sends the ids.
        initializations();
    }

    private void initializations() {

        // The language dialog is built once here and reused; each languages fetch empties and
        // refills its rows container.
        mLanguageSelectionDialog = new Dialog(this);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);

        mLanguagesTL = (LinearLayout) mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = (TextView) mLanguageSelectionDialog.findViewById(R.id.txv_update);

        mCatWiseItems = (ListView) findViewById(R.id.lst_cat_wise_items);
        mProceed = (TextView) findViewById(R.id.txv_proceed);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);
        mLanguage = (TextView) findViewById(R.id.txv_languages);
        mSizeNote = (TextView) findViewById(R.id.txv_note);
        mHashtricNote = (TextView) findViewById(R.id.txv_hashtric_note);

        // Level 4 hides the language selector and shows the size note; every other level shows the
        // language selector and the other note instead.
        if (assignedLevel == 4) {
            mLanguage.setVisibility(View.GONE);
            mSizeNote.setVisibility(View.VISIBLE);
            mHashtricNote.setVisibility(View.GONE);
        }
        else {
            mLanguage.setVisibility(View.VISIBLE);
            mSizeNote.setVisibility(View.GONE);
            mHashtricNote.setVisibility(View.VISIBLE);
        }

        mLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSchoolStoreLanguages();
            }
        });

        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds "languageTypeId,subjectId" pairs separated by "/"
                String subjects = "";
                // For example, two languages with type ids 2 and 3 whose spinners show subjects 15
                // and the placeholder give "2,15/3,0", since the placeholder entry carries subject
                // id 0.
                for (SchoolStoreLanguagesModelClass language : languageList) {
                    // The cast holds because every spinner is given an adapter over a
                    // SchoolStoreSubjectModelClass list in GetSchoolStoreLanguages.
                    SchoolStoreSubjectModelClass selectedSubject = (SchoolStoreSubjectModelClass) language.getSubjectSpn().getSelectedItem();
                    String subject = language.getLanguageTypeId() + "," + selectedSubject.getSubjectId();
                    if (subjects.length() == 0) {
                        subjects = subject;
                    }
                    else {
                        subjects += "/" + subject;
                    }
                }

                // The dialog is closed before the update task starts and shows its progress
                // dialog.
                if (mLanguageSelectionDialog != null && mLanguageSelectionDialog.isShowing()) {
                    mLanguageSelectionDialog.dismiss();
                }

                updateSchoolStoreStudentLanguages(subjects);
            }
        });

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the selected items of all categories, in category order and item order.
                ArrayList<SchoolStoreItemsModelClass> itemList = new ArrayList<>();
                boolean isValid = true;
                for (SchoolStoreItemsCatsModelClass category : catWiseItemList) {
                    for (SchoolStoreItemsModelClass item : category.getSchoolStoreItems()) {
                        if (!item.isSelected()) {
                            continue;
                        }
                        // A selected gender-specific item without a chosen size (selected item id
                        // 0) ends both loops at once, so the partly filled itemList is dropped and
                        // the size prompt is shown.
                        if (item.isGenderSpecific() && item.getSelectedItemId() == 0) {
                            isValid = false;
                            break;
                        }
                        itemList.add(item);
                    }
                    if (!isValid) {
                        break;
                    }
                }

                // Outcomes: a missing size gives the size message, no selected items give the
                // select-items message, otherwise the bill summary screen opens.
                if (isValid) {
                    if (itemList.size() > 0) {
                        Intent intent = new Intent(getApplicationContext(), SchoolStoreBillSummaryActivity.class);
                        // putParcelableArrayListExtra needs a list of Parcelable, so the item
                        // model must stay Parcelable; the sale type is always sent as 1 and IsKit
                        // as true from this screen.
                        intent.putParcelableArrayListExtra("SelectedItems", itemList);
                        intent.putExtra("IsKit", true);
                        intent.putExtra("AcademicYearId", academicYearId);
                        intent.putExtra("ClassId", classId);
                        intent.putExtra("SaleTypeId", 1);
                        intent.putExtra("AssignedLevel", assignedLevel);
                        startActivity(intent);
                    }
                    else {
                        Utility.showInfoDialog(activity, "Please select items");
                    }
                }
                else {
                    Utility.showInfoDialog(activity, "Please select size of item");
                }
            }
        });

        // The first item fetch starts only after every listener above has been attached.
        getSchoolStoreItemsByKit();
    }

    /**
     * Recounts the cart badge from the current catWiseItemList by delegating to
     * Utility.updateCartCount; the items task calls it after each rebuild.
     */
    public void updateCartCount() {
        Utility.updateCartCount(catWiseItemList, mCartCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_type_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The Up arrow goes back; the view type action switches between list and grid layouts.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                super.onBackPressed();
                break;

            case R.id.action_view_type:

                // The icon is set before the flag flips, so leaving list mode shows the list icon
                // and leaving grid mode shows the grid icon.
                if (isList) {
                    item.setIcon(R.drawable.ic_action_list);
                }
                else {
                    item.setIcon(R.drawable.ic_action_grid);
                }

                isList = !isList;

                // A new adapter is built over the same catWiseItemList objects, so anything stored
                // on the items is kept across the layout switch.
                SchoolStoreKitCatWiseItemsAdapter catWiseItemsAdapter = new SchoolStoreKitCatWiseItemsAdapter(getApplicationContext(), this, catWiseItemList, isList, academicYearId);
                mCatWiseItems.setAdapter(catWiseItemsAdapter);

                break;
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    private void getSchoolStoreItemsByKit()
    {
        // Each network call first checks the active network; without a connected one only a toast
        // is shown and no task starts.
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            GetSchoolStoreItemsByKit task = new GetSchoolStoreItemsByKit();
            task.execute();
        }
        else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the kit items: doInBackground only fills soapObject, and all parsing happens in
     * onPostExecute on the main thread because it touches views and catWiseItemList.
     */
    public class GetSchoolStoreItemsByKit extends AsyncTask<String, String, String>
    {
        /**
         * Stays null when the service call throws, which onPostExecute treats as a failure and
         * answers with the alert dialog.
         */
        SoapObject soapObject;
        @Override
        protected void onPreExecute ()
        {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground (String...strings)
        {
            try {
                // Integer.parseInt throws NumberFormatException for non-numeric ids; the catch
                // below then leaves soapObject null.
                soapObject = SoapObjectProvider.GetSchoolStoreItemsByKit(getApplicationContext(), Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), classId, academicYearId, academicYearId, assignedLevel, schoolStoreItemGroupId);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // The returned string is not used; onPostExecute reads the soapObject field instead.
            return null;
        }

        @Override
        protected void onPostExecute (String s)
        {
            // The progress dialog is dismissed before parsing, so it closes on every outcome,
            // including the error toast path.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // When the result property is absent nothing changes: the list and the current
                    // adapter are left as they were.
                    if (soapObject.getProperty("GET_SchoolStoreItemsByKitResult") != null) {
                        String json = soapObject.getProperty("GET_SchoolStoreItemsByKitResult").toString();

                        // The list is emptied only after a result has arrived, then refilled from
                        // the response.
                        catWiseItemList.clear();

                        // The result is a JSON array of sub-categories, each with a
                        // schoolStoreItems array, and each item with its own schoolStoreItemSizes
                        // array.
                        JSONArray categoryArray = new JSONArray(json);

                        for (int i=0; i<categoryArray.length(); i++) {
                            JSONObject categoryObj = categoryArray.getJSONObject(i);
                            SchoolStoreItemsCatsModelClass category = new SchoolStoreItemsCatsModelClass();

                            category.setSchoolStoreSubCategoryId(categoryObj.getInt("SchoolStoreSubCategoryID"));
                            category.setSchoolStoreSubCategoryName(categoryObj.getString("SchoolStoreSubCategoryName"));

                            JSONArray itemArray = categoryObj.getJSONArray("schoolStoreItems");
                            ArrayList<SchoolStoreItemsModelClass> itemList = new ArrayList<>();
                            for (int j=0; j<itemArray.length(); j++) {
                                JSONObject itemObj = itemArray.getJSONObject(j);
                                SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();

                                // getInt, getString, getDouble and getBoolean throw JSONException
                                // on a missing key, which aborts the whole parse into the catch;
                                // only IsDuringAcademicYear, MRP and the per-size IsAssigned are
                                // read as optional.
                                item.setIsEnableQtyModification(itemObj.getInt("IsEnableQtyModification"));
                                item.setIsEnableItemSelection(itemObj.getInt("IsEnableItemSelection"));
                                item.setFeeAccountId(itemObj.getInt("FeeAccountID"));
                                item.setSchoolStoreId(itemObj.getInt("SchoolStoreID"));
                                item.setItemDeliverySourceId(itemObj.getInt("ItemDeliverySourceID"));
                                item.setIsKit(itemObj.getInt("IsKit"));
                                item.setSchoolStoreItemGroupId(itemObj.getInt("SchoolStoreItemGroupID"));
                                item.setImagePath(itemObj.getString("ImagePath"));
                                item.setTaxValue(itemObj.getDouble("TaxValue"));
                                item.setTaxType(itemObj.getInt("TaxType"));
                                item.setSchoolStoreItemCategoryName(itemObj.getString("SchoolStoreItemCategoryName"));
                                item.setSchoolStoreItemCategoryId(itemObj.getInt("SchoolStoreItemCategoryID"));
                                item.setItemName(itemObj.getString("ItemName"));
                                item.setAssignedItemPrice(itemObj.getDouble("AssignedItemPrice"));
                                item.setAssignedItemQuantity(itemObj.getInt("AssignedItemQuantity"));
                                item.setGenderSpecific(itemObj.getBoolean("IsGenderSpecific"));
                                // The key spelling must match the JSON exactly as written here.
                                item.setAssignedLevel(itemObj.getInt("AssignedLeval"));
                                item.setLanguage(itemObj.getBoolean("IsLanguage"));
                                item.setVendorName(itemObj.getString("VendorName"));
                                if (itemObj.has("IsDuringAcademicYear")) {
                                    item.setIsDuringAcademicYear(itemObj.getInt("IsDuringAcademicYear"));
                                }
                                if (itemObj.has("MRP")) {
                                    item.setMrp(itemObj.getDouble("MRP"));
                                }
                                item.setSchoolStoreSizeTypeId(itemObj.getInt("SchoolStoreSizeTypeID"));

                                JSONArray sizeDetailsArray = itemObj.getJSONArray("schoolStoreItemSizes");
                                ArrayList<SchoolStoreItemSizesModelClass> sizeDetails=new ArrayList<>();
                                for (int k = 0; k < sizeDetailsArray.length(); k++) {
                                    JSONObject sizeDetailsObj = sizeDetailsArray.getJSONObject(k);
                                    SchoolStoreItemSizesModelClass sizeDetail = new SchoolStoreItemSizesModelClass();
                                    // A size entry without IsAssigned counts as not assigned.
                                    int isAssigned = 0;
                                    if(sizeDetailsObj.has("IsAssigned")) {
                                        isAssigned = sizeDetailsObj.getInt("IsAssigned");
                                    }

                                    sizeDetail.setSchoolStoreItemId(sizeDetailsObj.getInt("SchoolStoreItemID"));
                                    sizeDetail.setSize(sizeDetailsObj.getString("Size"));
                                    sizeDetail.setIsKitPrice(sizeDetailsObj.getInt("IsKitPrice"));
                                    sizeDetail.setItemPrice(sizeDetailsObj.getDouble("ItemPrice"));
                                    sizeDetail.setItemDescription(sizeDetailsObj.getString("ItemDescription"));
                                    sizeDetail.setBrandName(sizeDetailsObj.getString("ItemBrandName"));
                                    sizeDetail.setColour(sizeDetailsObj.getString("Colour"));
                                    sizeDetail.setIsAssigned(isAssigned);
                                    sizeDetail.setKit(true);

                                    sizeDetails.add(sizeDetail);
                                    // An assigned size becomes the item's preselected size, item
                                    // id, kit-price flag and price; if several sizes are marked,
                                    // the last one wins. get(k) is the entry just added, since
                                    // sizes are appended in JSON order.
                                    if (isAssigned == 1) {
                                        item.setSelectedSize(sizeDetails.get(k).getSize());
                                        item.setSelectedItemId(sizeDetails.get(k).getSchoolStoreItemId());
                                        item.setIsKitPrice(sizeDetails.get(k).getIsKitPrice());
                                        item.setSelectedSizePrice(sizeDetails.get(k).getItemPrice());
                                    }
                                }
                                item.setSchoolStoreItemSizes(sizeDetails);

                                // Items whose selection is disabled (0) are forced into the order:
                                // the quantity is raised to at least the assigned quantity, the
                                // item is marked selected and priced now, so it counts in the cart
                                // and passes the proceed check without user action. For example, a
                                // selected quantity of 0 with an assigned quantity of 2 becomes 2.
                                if (item.getIsEnableItemSelection() == 0) {

                                    if (item.getSelectedItemQuantity() < item.getAssignedItemQuantity()) {
                                        item.setSelectedItemQuantity(item.getAssignedItemQuantity());
                                    }

                                    item.setSelected(true);

                                    if (item.getSelectedSize() == null || item.getSelectedSize().length() > 0) {
                                        if (sizeDetails.size() == 1) {
                                            item.setSelectedSize(sizeDetails.get(0).getSize());
                                            item.setSelectedItemId(sizeDetails.get(0).getSchoolStoreItemId());
                                            item.setIsKitPrice(sizeDetails.get(0).getIsKitPrice());
                                            item.setSelectedSizePrice(sizeDetails.get(0).getItemPrice());
                                        }
                                    }

                                    // Only these forced items get their total and GST computed
                                    // during parsing.
                                    calculatePrices(item);
                                }

                                itemList.add(item);
                            }
                            category.setSchoolStoreItems(itemList);
                            catWiseItemList.add(category);
                        }

                        // The adapter is rebuilt with the current isList, so a refetch keeps the
                        // layout the user chose.
                        SchoolStoreKitCatWiseItemsAdapter catWiseItemsAdapter = new SchoolStoreKitCatWiseItemsAdapter(getApplicationContext(), SchoolStoreKitCatWiseItemsActivity.this, catWiseItemList, isList, academicYearId);
                        mCatWiseItems.setAdapter(catWiseItemsAdapter);
                        // The badge is recomputed after the list is rebuilt, so forced items are
                        // counted right away.
                        updateCartCount();
                    }
                }
                else
                {
                    // A null soapObject means the call failed or threw.
                    Utility.showAlertDialog(activity);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any parse error, including a missing key, ends here with a generic toast.
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void getSchoolStoreLanguages() {
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            GetSchoolStoreLanguages task = new GetSchoolStoreLanguages();
            task.execute();
        }
        else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's languages and their subjects, builds one dialog row per language with
     * a subject spinner, and opens the dialog.
     */
    public class GetSchoolStoreLanguages extends AsyncTask<String, String, String>
    {
        SoapObject soapObject;
        @Override
        protected void onPreExecute ()
        {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground (String...strings)
        {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreLanguages(getApplicationContext(), Integer.parseInt(organizationId), Integer.parseInt(studentEnrollmentId),
                        classId, academicYearId);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute (String s)
        {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_Language_SchoolStoreResult") != null) {
                        String json = soapObject.getProperty("GET_Language_SchoolStoreResult").toString();

                        JSONArray languageArray = new JSONArray(json);

                        // The rows and languageList are cleared together so every languageList
                        // entry matches exactly one row on screen.
                        mLanguagesTL.removeAllViews();
                        languageList.clear();

                        // An empty array shows a toast and leaves the dialog closed.
                        if (languageArray.length() > 0) {

                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            for (int i = 0; i < languageArray.length(); i++) {
                                JSONObject languageObj = languageArray.getJSONObject(i);

                                TableRow languageTR = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                                TextView languageName = (TextView) languageTR.findViewById(R.id.txv_language);
                                Spinner subjectSpn = (Spinner) languageTR.findViewById(R.id.spn_subjects);
                                languageName.setText(languageObj.getString("LanguageTypeName"));

                                JSONArray subjectsArray = languageObj.getJSONArray("subs");
                                ArrayList<SchoolStoreSubjectModelClass> subjectList = new ArrayList<>();
                                // A placeholder with id 0 sits at position 0, so each real
                                // subject's spinner position is its JSON index plus one.
                                SchoolStoreSubjectModelClass defSubject = new SchoolStoreSubjectModelClass();
                                defSubject.setSubjectId(0);
                                defSubject.setSubjectName("Select Subject");
                                defSubject.setSelected(0);
                                subjectList.add(defSubject);

                                // Stays 0, the placeholder, when no subject has Selected 1; if
                                // several are marked, the last wins. For example, Selected on the
                                // second subject (j = 1) gives position 2.
                                int selectedSubject = 0;
                                for (int j = 0; j < subjectsArray.length(); j++) {
                                    JSONObject subjectObj = subjectsArray.getJSONObject(j);
                                    SchoolStoreSubjectModelClass subject = new SchoolStoreSubjectModelClass();

                                    subject.setSubjectId(subjectObj.getInt("SubjectID"));
                                    subject.setSubjectName(subjectObj.getString("SubjectName"));
                                    subject.setSelected(subjectObj.getInt("Selected"));
                                    // Every subject also carries its language type id.
                                    subject.setLanguageTypeId(languageObj.getInt("LanguageTypeID"));

                                    subjectList.add(subject);

                                    if (subjectObj.getInt("Selected") == 1) {
                                        selectedSubject = j + 1;
                                    }
                                }

                                ArrayAdapter<SchoolStoreSubjectModelClass> adapter = new ArrayAdapter<SchoolStoreSubjectModelClass>(getApplicationContext(), R.layout.spinner_item, subjectList);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                subjectSpn.setAdapter(adapter);
                                subjectSpn.setSelection(selectedSubject);

                                SchoolStoreLanguagesModelClass language = new SchoolStoreLanguagesModelClass();
                                language.setLanguageTypeId(languageObj.getInt("LanguageTypeID"));
                                language.setLanguageTypeName(languageObj.getString("LanguageTypeName"));
                                language.setSubjects(subjectList);
                                // The spinner is kept on the model so the update handler reads the
                                // live choice rather than the initial one.
                                language.setSubjectSpn(subjectSpn);

                                languageList.add(language);
                                mLanguagesTL.addView(languageTR);
                            }

                            // The dialog is opened only when not already showing; a repeated fetch
                            // while it is open only refreshes its rows.
                            if (mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing()) {
                                mLanguageSelectionDialog.show();
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "There are no languages", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else
                {
                    Utility.showAlertDialog(activity);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void updateSchoolStoreStudentLanguages(String subjects)
    {
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            UpdateSchoolStoreStudentLanguages task = new UpdateSchoolStoreStudentLanguages(subjects);
            task.execute();
        }
        else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the "type,subject/..." string for this enrollment and year, then reloads the kit items
     * through getSchoolStoreItemsByKit.
     */
    public class UpdateSchoolStoreStudentLanguages extends AsyncTask<String, String, String>
    {
        SoapObject soapObject;
        /**
         * Fixed at construction, since the task is executed without parameters.
         */
        String selectedSubjects;
        UpdateSchoolStoreStudentLanguages(String selectedSubjects) {
            this.selectedSubjects = selectedSubjects;
        }
        @Override
        protected void onPreExecute ()
        {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground (String...strings)
        {
            try {
                soapObject = SoapObjectProvider.UpdateSchoolStoreStudentLanguages(getApplicationContext(), Integer.parseInt(studentEnrollmentId), academicYearId, selectedSubjects);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute (String s)
        {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // Only the presence of the result property decides whether the items are
                    // reloaded.
                    if (soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult") != null) {
                        soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult").toString();

                        // The reload checks the network again and starts a new items task, which
                        // shows the progress dialog once more.
                        getSchoolStoreItemsByKit();
                    }
                }
                else
                {
                    Utility.showAlertDialog(activity);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets total and GST on the item. The quantity is the selected quantity when above 0,
     * otherwise the assigned quantity. The unit price is the assigned price, unless the kit-price
     * flag is 0 and a selected size price above 0 exists, in which case that size price is used.
     */
    private void calculatePrices(SchoolStoreItemsModelClass item) {

        int qty = item.getAssignedItemQuantity();
        if (item.getSelectedItemQuantity() > 0) {
            qty = item.getSelectedItemQuantity();
        }

        double itemPrice = item.getAssignedItemPrice();
        if (item.getIsKitPrice() == 0) {
            if (item.getSelectedSizePrice() > 0) {
                itemPrice = item.getSelectedSizePrice();
            }
        }

        // For example, a unit price of 100 with a quantity of 3 gives a total of 300.
        double total = itemPrice * qty;
        double gst = 0d;

        // Tax type 0 leaves GST at 0, type 1 treats the tax as included in the total, and any
        // other type computes GST as a percentage on top of the total; a tax value of 0 or less
        // gives no GST in either case.
        if (item.getTaxType() != 0) {
            if (item.getTaxType() == 1) {

                // Tax is included in the price
                if (item.getTaxValue() > 0) {
                    // For example, a total of 300 at 18 gives 300 / 118 * 100 ≈ 254.24 before tax,
                    // so GST ≈ 45.76.
                    double withOutTax = total/(item.getTaxValue() + 100) * 100;
                    gst = total - withOutTax;
                }
            }
            else {
                if (item.getTaxValue() > 0) {
                    // For example, a total of 300 at 18 gives GST of 54.
                    gst = (total * item.getTaxValue())/100;
                }
            }
        }

        // The stored total is always price times quantity; GST is kept separately and never added
        // to it here.
        item.setTotal(total);
        item.setGst(gst);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handles before the instance is torn down.
        myActivity = null;
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
