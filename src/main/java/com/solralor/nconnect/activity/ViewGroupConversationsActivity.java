/*
 * Shows the conversation topics of one school group and lets the user filter them, open one, start
 * a new one, or change a topic's notification setting. The group arrives in the launching intent;
 * onResume then fetches either ordinary conversations or staff posts, depending on the isStaff
 * flag set by the radio group. Each fetch runs as an AsyncTask that calls SoapObjectProvider off
 * the UI thread and parses the JSON result with Gson in onPostExecute. That list is kept in two
 * fields for the search filter and drawn row by row into a LinearLayout. A notification switch on
 * each row updates its model and starts a third task that saves the setting.
 */
package com.solralor.nconnect.activity;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DetailAdapter;
import com.solralor.nconnect.model.Doc;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.model.GroupsConversationModel;
import com.solralor.nconnect.model.ViewGroupConversationModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.ExpandedListViewCustom;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.solralor.nconnect.utils.SmartTextView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements the SearchView query listener itself, so onCreateOptionsMenu registers the activity
 * as the search box listener.
 */
public class ViewGroupConversationsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Group received under "group_info". It may be null, in which case the title is not set and
     * the staff-post selector stays hidden.
     */
    private GroupsConversationModel groupInfoModel;
    private FloatingActionButton mNewConversionFab;
    private LinearLayout mGroupConversationsList;
    /**
     * Both IDs are read from shared preferences as strings and parsed to int only inside the
     * background tasks.
     */
    private String mStudentEnrollmentID, mOrgId;
    private int academicYearId;
    private TransparentProgressDialog mProgressbar;
    /**
     * Both lists hold the last successful fetch. The search filter reads the second one, and an
     * empty query redraws the first. Both stay null until the first result is parsed.
     */
    private ArrayList<ViewGroupConversationModel> groupConversationList1, groupConversationListDup;
    private RadioButton mStaffPost;
    /**
     * Chooses which fetch onResume runs, which task builds the rows, and how rows are drawn. It is
     * false until a radio button with a non-zero tag is checked.
     */
    private boolean isStaff = false;
    private RadioGroup mType;
    private TextView mNoDataTv;
    /**
     * Group list received under "groups". It is only forwarded to NewConversationActivity.
     */
    private ArrayList<GroupsConversationModel> groupsList;
    private SearchView searchView;
    /**
     * Reassigned before every connectivity check rather than obtained once.
     */
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_group_conversations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Read before setUpIds, because setUpIds uses the group's staff-post count to decide
        // whether the selector is shown.
        groupInfoModel = intent.getParcelableExtra("group_info");
        groupsList = intent.getParcelableArrayListExtra("groups");

        if (groupInfoModel != null) {
            setTitle(groupInfoModel.getGroupName());
        }
        // Only wires views and listeners. The first fetch comes from onResume, which Android calls
        // after onCreate.
        setUpIds();
    }

    private void setUpIds() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        // If the key is missing, the fallback is the field's current value, which is null on first
        // use. The background tasks then fail to parse it and take their null-result path.
        mStudentEnrollmentID = preferences.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = preferences.getString("orgnizationIdKey", mOrgId);
        // With no stored academic year the value falls back to "0", so academicYearId is 0 rather
        // than throwing.
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mNewConversionFab = findViewById(R.id.new_conversion_fab);
        mGroupConversationsList = findViewById(R.id.lst_conversations);
        mNoDataTv = findViewById(R.id.no_data_tv);
        mStaffPost = findViewById(R.id.rbtn_staff_posts);
        mType = findViewById(R.id.rgp_type_of_visitor);
        mType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // When the group is cleared, checkedId matches no button, so checkedRadioButton is
                // null and roleSeleted stays 0, which selects conversations.
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                int roleSeleted = 0;
                if (checkedRadioButton != null) {
                    // Each radio button carries its role as a numeric string tag. Tag "0" selects
                    // conversations and any other number selects staff posts; a non-numeric tag
                    // would throw here.
                    roleSeleted = Integer.parseInt(checkedRadioButton.getTag().toString().trim());
                }
                if (roleSeleted == 0) {
                    // The new-conversation button is offered only in conversation mode, and
                    // switching modes refetches immediately instead of waiting for onResume.
                    mNewConversionFab.setVisibility(View.VISIBLE);
                    isStaff = false;
                    getConversations();
                } else {
                    mNewConversionFab.setVisibility(View.GONE);
                    isStaff = true;
                    getStaffPosts();
                }
            }
        });
        mNewConversionFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity only when the button is tapped. getActiveNetworkInfo returns
                // null when there is no active network, which is why it is tested first.
                conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    Intent intent = new Intent(getApplicationContext(), NewConversationActivity.class);
                    intent.putParcelableArrayListExtra("groups", groupsList);
                    // The new conversation screen receives the group list and this group's id.
                    // When it closes, onResume refetches, so a topic added there appears in the
                    // list.
                    intent.putExtra("group_id", groupInfoModel.getGroupId());
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Shows the selector only when the group reports at least one staff post, and puts the
        // count in the label, for example "Staff Posts(3)". Otherwise isStaff stays false and only
        // conversations are fetched.
        if (groupInfoModel != null && groupInfoModel.getNoOfStaffPosts() > 0 ) {
            mStaffPost.setText("Staff Posts(" + groupInfoModel.getNoOfStaffPosts()+")");
            mType.setVisibility(View.VISIBLE);
        } else {
            mType.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the activity comes to the foreground, including its first start,
        // keeping the mode the user last chose.
        if (isStaff) {
            getStaffPosts();
        } else {
            getConversations();
        }
    }

    /**
     * Starts GetStaffPosts only when an active, connected network exists. Otherwise a toast is
     * shown and the list on screen is left unchanged.
     */
    private void getStaffPosts() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStaffPosts().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network gate as getStaffPosts, but it starts GetConversationsResult.
     */
    private void getConversations() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetConversationsResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the ordinary conversation topics of the group. doInBackground stores the SOAP
     * response in soapObject, and onPostExecute reads it on the UI thread.
     */
    public class GetConversationsResult extends AsyncTask<String, String, String> {
        /**
         * Stays null if the call throws, for example when an ID preference is missing and
         * Integer.parseInt fails. onPostExecute treats that like an empty response.
         */
        SoapObject soapObject;

        public GetConversationsResult() {
        }

        @Override
        protected void onPreExecute() {
            // The isShowing check keeps a dialog already shown by another running task from being
            // shown twice.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends the enrollment id, academic year, organisation id and group id. Any
                // exception is only printed, so the result is reported through soapObject alone.
                SoapObject provider = SoapObjectProvider.getSchoolConversationTopics(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID), academicYearId, Integer.parseInt(mOrgId), groupInfoModel.getGroupId());
                soapObject = provider;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any parsing, so every outcome below, including
            // finish(), leaves no spinner on screen.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    try {
                        // The response property holds a JSON array of topics as a string. A
                        // missing property shows the no-data text and a toast.
                        if (soapObject.getProperty("GET_SchoolConversationTopicsResult") != null) {
                            String responseFromServer = soapObject.getProperty("GET_SchoolConversationTopicsResult").toString();

                            if (responseFromServer != null) {
                                ArrayList<ViewGroupConversationModel> viewGroupListObj = new ArrayList<>();
                                Gson gson = new Gson();
                                // Parses the whole array into models. Malformed JSON throws, and
                                // the catch below shows a toast and closes the activity.
                                viewGroupListObj = gson.fromJson(responseFromServer, new TypeToken<ArrayList<ViewGroupConversationModel>>() {
                                }.getType());
                                // Both lists are replaced on each fetch, so a search typed later
                                // filters only this result. An empty result leaves them empty.
                                groupConversationList1 = new ArrayList<>();
                                groupConversationList1.clear();
                                groupConversationListDup = new ArrayList<>();
                                groupConversationListDup.clear();
                                // Only a non-empty result is drawn. On an empty result the
                                // container is hidden but not cleared, and the no-data text is
                                // shown.
                                if (viewGroupListObj.size() > 0) {
                                    groupConversationList1.addAll(viewGroupListObj);
                                    groupConversationListDup.addAll(viewGroupListObj);
                                    // Passes the mode current when the result arrives, which
                                    // decides how the rows are drawn.
                                    addDataToUI(viewGroupListObj, isStaff);
                                    mGroupConversationsList.setVisibility(View.VISIBLE);
                                    mNoDataTv.setVisibility(View.GONE);
                                } else {
                                    mGroupConversationsList.setVisibility(View.GONE);
                                    mNoDataTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mGroupConversationsList.setVisibility(View.GONE);
                                mNoDataTv.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            mGroupConversationsList.setVisibility(View.GONE);
                            mNoDataTv.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    mGroupConversationsList.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                    // Reached when the call failed or returned nothing. The list is hidden and the
                    // shared alert from Constants is shown.
                    Constants.showAlertDialog(ViewGroupConversationsActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the container from the given list, one inflated row per model. It is called after a
     * fetch and after each search change. The isStaff parameter shadows the field, so each row's
     * click listener keeps the mode in force when the row was drawn.
     */
    private void addDataToUI(ArrayList<ViewGroupConversationModel> groupconversationlist, boolean isStaff) {
        // Clearing first lets repeated calls, such as one per keystroke in search, replace the
        // rows instead of adding to them.
        mGroupConversationsList.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final ViewGroupConversationModel temp : groupconversationlist) {
            // Inflated with no parent. The row is attached by addView at the end of the loop.
            View rowView = inflater.inflate(R.layout.conversation_list_item, null);


            final ImageView img = (ImageView) rowView.findViewById(R.id.img);
            TextView txv_Name = (TextView) rowView.findViewById(R.id.txv_Name);
            TextView txv_class = (TextView) rowView.findViewById(R.id.txv_class);
            CardView main_Card = (CardView) rowView.findViewById(R.id.cv_main);
            TextView txv_topic = (TextView) rowView.findViewById(R.id.txv_topic);
            SmartTextView txv_desc = (SmartTextView) rowView.findViewById(R.id.txv_desc);
            TextView txv_like_count = (TextView) rowView.findViewById(R.id.txv_like_count);
            TextView txv_comments_count = (TextView) rowView.findViewById(R.id.txv_comments_count);
            TextView txv_date_time = (TextView) rowView.findViewById(R.id.txv_date_time);
            ExpandedListViewCustom list_docs = (ExpandedListViewCustom) rowView.findViewById(R.id.listview_files);
            ExpandedListViewCustom list_videos = (ExpandedListViewCustom) rowView.findViewById(R.id.listview_videos);
            Switch notification_Switch = rowView.findViewById(R.id.switch_notification);
            // The row's model travels as the view tag, so the shared listener code recovers it
            // from the clicked view instead of the loop variable.
            notification_Switch.setTag(temp);
            // The initial state is set before the listener is attached, so building a row sends
            // no save request.
            notification_Switch.setChecked(temp.isNotificationEnabled());
            notification_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewGroupConversationModel viewGroupModel = (ViewGroupConversationModel) buttonView.getTag();
                    // The model is updated in place. Both stored lists hold references to the same
                    // objects, so a later search redraw shows the new switch state.
                    viewGroupModel.setNotificationEnabled(isChecked);
                    saveSchoolConversationNotificationSettings(viewGroupModel, isChecked);
                }
            });
            txv_Name.setText(temp.getName());

            txv_class.setText(temp.getUserDetails());

            // A non-empty photo URL is loaded and shown as a rounded 40 by 40 image, with the
            // placeholder on error. An empty or null URL loads the placeholder directly, so every
            // row gets the same shape.
            if (temp.getPhoto() != null && temp.getPhoto().length() > 0) {
                Picasso.get()
                        .load(temp.getPhoto()).error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2)).resize(40, 40).centerCrop().into(img);
            } else {
                Picasso.get()
                        .load(R.drawable.nopicture).error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2)).resize(40, 40).centerCrop().into(img);
            }
            txv_date_time.setText(temp.getCreatedDate());

            // Topics whose author user type is 5 or 6 get the primary colour; every other type
            // gets red.
            if (temp.getUserTypeID() == 5 || temp.getUserTypeID() == 6) {
                txv_topic.setTextColor(getResources().getColor(R.color.ColorPrimary));
            } else {
                txv_topic.setTextColor(getResources().getColor(R.color.red));
            }

            // Splits this topic's attachments into the document list and the media list of this
            // row.
            addMainAttachmentsToUI(temp.getDocs(), list_docs, list_videos);
            txv_topic.setText(temp.getSchoolConversationTopicName());
            txv_desc.setSmartText(temp.getTopicDescription());
            // The description is shown as smart text with mention and hashtag detection turned
            // off.
            txv_desc.setDetectMentions(false);
            txv_desc.setDetectHashTags(false);

            txv_like_count.setText(temp.getNoOfLikes() + " Likes");
            txv_comments_count.setText(temp.getNoOfComments() + " Comments");
            // Staff-post rows hide the like count and the notification switch but keep the comment
            // count.
            if (isStaff) {
                txv_like_count.setVisibility(View.GONE);
                notification_Switch.setVisibility(View.GONE);
            } else {
                txv_like_count.setVisibility(View.VISIBLE);
                notification_Switch.setVisibility(View.VISIBLE);
            }
            main_Card.setTag(temp);
            txv_like_count.setTag(temp);
            txv_comments_count.setTag(temp);
            main_Card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Staff-post rows open the staff post comments screen, and conversation rows
                    // open the detailed conversation screen. Both receive the topic id, group id
                    // and group name.
                    ViewGroupConversationModel selectedmod = (ViewGroupConversationModel) v.getTag();
                    Intent intent;
                    if (isStaff) {
                        intent = new Intent(getApplicationContext(), StaffPostToStudentCommentsActivity.class);
                    } else {
                        intent = new Intent(getApplicationContext(), DetailedConversationActivity.class);
                    }
                    intent.putExtra("topic_id", selectedmod.getSchoolConversationTopicID());
                    intent.putExtra("group_id", groupInfoModel.getGroupId());
                    intent.putExtra("GroupName", groupInfoModel != null ? groupInfoModel.getGroupName() : "");
                    startActivity(intent);
                }
            });

            mGroupConversationsList.addView(rowView);
        }
    }

    /**
     * Builds two adapters per row: one for documents and one for videos and images. Each Doc path
     * is normalised into a URL-style path before it is sorted by extension.
     */
    private void addMainAttachmentsToUI(List<Doc> docs, ExpandedListViewCustom
    listdocs, ExpandedListViewCustom listviewcustom) {
        ArrayList<FilePathModelClass> DocsObj = new ArrayList<FilePathModelClass>();
        DocsObj.clear();
        final ArrayList<FilePathModelClass> VideosObj = new ArrayList<FilePathModelClass>();
        VideosObj.clear();
        for (Doc temp : docs) {
            final FilePathModelClass filemodobj = new FilePathModelClass();
            String filepath = temp.getFilePath();
            // An attachment without a path is skipped. Otherwise only surrounding whitespace is
            // trimmed here.
            if (filepath != null) {
                filepath = filepath.trim();
            } else {
                continue;
            }
            // Backslashes become slashes and spaces become %20. For example, "Files\\My Doc.pdf"
            // becomes "Files/My%20Doc.pdf" and the file name after the last slash is
            // "My%20Doc.pdf". A path without a slash keeps its whole text as the name.
            String change_name = filepath.replace("\\", "/");
            change_name = change_name.replace(" ", "%20");
            filemodobj.setFileName(change_name.substring(change_name.lastIndexOf("/") + 1));
            filemodobj.setFilePath(change_name);
            // The name shown to the user comes from the Doc's own file name, not from the path.
            filemodobj.setDisplayFileName(temp.getFileName());
            // Filename is given '/' as the path separator and '.' as the extension separator, so
            // the extension is taken from the normalised path.
            Filename filename = new Filename(change_name, '/', '.');
            String extension = filename.extension();

            // Videos and images go to the media list, everything else to the documents list
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V")
                    || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                    || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG")
                    || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG")
                    || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png")
                    || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")
                    || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
                VideosObj.add(filemodobj);
            } else {
                DocsObj.add(filemodobj);
            }
        }

        // Both adapters are always set, even for empty lists, so a row with no attachments gets
        // two empty lists.
        DetailAdapter validationAdapter = new DetailAdapter(getApplicationContext(), ViewGroupConversationsActivity.this, DocsObj, "Announcements");
        listdocs.setAdapter(validationAdapter);

        DetailAdapter videosadapter = new DetailAdapter(getApplicationContext(), ViewGroupConversationsActivity.this, VideosObj, "Announcements");
        listviewcustom.setAdapter(videosadapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar up arrow closes this screen. The item still falls through to the
            // superclass call.
            case android.R.id.home: {
                finish();
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search action and makes its text, hint and cursor white.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(Utility.getColor(getApplicationContext(), R.color.white));
        searchPlate.setHintTextColor(Utility.getColor(getApplicationContext(), R.color.white));
        Utility.setCursorColor(searchPlate, getResources().getColor(R.color.white));
        // Text changes now reach onQueryTextChange on this activity.
        searchView.setOnQueryTextListener(this);
        return true;

    }

    @Override
    public boolean onQueryTextSubmit(String query) {


        // Returning false leaves submit handling to the SearchView. Filtering happens as the text
        // changes, not on submit.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // A non-empty query filters the full copy of the last result, matching the topic name or
        // description and ignoring case. Clearing the query redraws the unfiltered list. Both
        // lists are null until the first fetch succeeds, and until then the query changes nothing.
        if (groupConversationListDup == null || groupConversationList1 == null) {
            return false;
        }
        // For example, the query "exam" keeps a topic named "Exam dates" and a topic whose
        // description contains "EXAM". The stored lists are not changed, so clearing the query
        // brings every row back.
        if (newText.length() > 0) {
            ArrayList<ViewGroupConversationModel> groupConversationList = new ArrayList<>();
            for (int i = 0; i < groupConversationListDup.size(); i++) {
                ViewGroupConversationModel viewGroupModel = groupConversationListDup.get(i);
                String topicName = viewGroupModel.getSchoolConversationTopicName();
                String topicDescription = viewGroupModel.getTopicDescription();

                if (topicName.toLowerCase().contains(newText.toLowerCase()) || topicDescription.toLowerCase().contains(newText.toLowerCase())) {
                    groupConversationList.add(viewGroupModel);
                }
            }
            // Filtered rows are drawn with the current mode. The no-data text and container
            // visibility are not changed here.
            addDataToUI(groupConversationList, isStaff);
        } else {
            addDataToUI(groupConversationList1, isStaff);
        }
        return false;
    }

    /**
     * Dismisses a progress dialog left showing by a running task when the activity stops. That
     * task's onPostExecute checks isShowing, so it does not dismiss the dialog a second time.
     */
    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Called from the row switch after the model already holds the new state. Without a network,
     * only a toast is shown and no request is sent.
     */
    private void saveSchoolConversationNotificationSettings(ViewGroupConversationModel temp, boolean isChecked) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolConversationNotificationSettings(temp, isChecked).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as GetConversationsResult, but it asks for the group's staff topics and reads a
     * different result property. Its rows are drawn in staff mode when isStaff is true.
     */
    public class GetStaffPosts extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        public GetStaffPosts() {
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses the same arguments as the conversation fetch, so a missing ID preference
                // leads to the null-result path in the same way.
                SoapObject provider = SoapObjectProvider.getSchoolConversationStaffTopics(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID), academicYearId, Integer.parseInt(mOrgId), groupInfoModel.getGroupId());
                soapObject = provider;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    try {
                        // A missing staff result property shows the no-data text and a toast, just
                        // as in the conversation task.
                        if (soapObject.getProperty("GET_SchoolConversationStaffTopicsResult") != null) {
                            String responseFromServer = soapObject.getProperty("GET_SchoolConversationStaffTopicsResult").toString();

                            if (responseFromServer != null) {
                                ArrayList<ViewGroupConversationModel> viewGroupListObj = new ArrayList<>();
                                Gson gson = new Gson();
                                viewGroupListObj = gson.fromJson(responseFromServer, new TypeToken<ArrayList<ViewGroupConversationModel>>() {
                                }.getType());
                                // Replaces both search lists, so after switching modes the search
                                // filters staff posts only.
                                groupConversationList1 = new ArrayList<>();
                                groupConversationList1.clear();
                                groupConversationListDup = new ArrayList<>();
                                groupConversationListDup.clear();
                                if (viewGroupListObj.size() > 0) {
                                    groupConversationList1.addAll(viewGroupListObj);
                                    groupConversationListDup.addAll(viewGroupListObj);
                                    addDataToUI(viewGroupListObj, isStaff);
                                    mGroupConversationsList.setVisibility(View.VISIBLE);
                                    mNoDataTv.setVisibility(View.GONE);
                                } else {
                                    mGroupConversationsList.setVisibility(View.GONE);
                                    mNoDataTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mGroupConversationsList.setVisibility(View.GONE);
                                mNoDataTv.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            mGroupConversationsList.setVisibility(View.GONE);
                            mNoDataTv.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } else {
                    mGroupConversationsList.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                    Constants.showAlertDialog(ViewGroupConversationsActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves one topic's notification choice. The model and the flag are captured when the task is
     * created, so later toggles start their own tasks with their own values.
     */
    public class SaveSchoolConversationNotificationSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        ViewGroupConversationModel viewGroupModel;
        boolean isChecked;

        /**
         * The model passed in is the row's tagged object, and its topic id identifies which
         * setting is saved.
         */
        public SaveSchoolConversationNotificationSettings(ViewGroupConversationModel viewGroupModel, boolean isChecked) {
            this.viewGroupModel = viewGroupModel;
            this.isChecked = isChecked;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends the enrollment id, academic year, group id, topic id, and 1 for enabled or
                // 0 for disabled. The organisation id is not part of this request.
                SoapObject provider = SoapObjectProvider.SaveSchoolConversationNotificationSettings(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID), academicYearId, groupInfoModel.getGroupId(), viewGroupModel.getSchoolConversationTopicID(), isChecked ? 1 : 0);
                soapObject = provider;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    try {

                        // Only the presence of the result is checked. Its text is read and not
                        // used, and the switch is not changed whatever the server returns.
                        if (soapObject.getProperty("SAVE_SchoolConversationNotificationSettingsResult") != null) {
                            soapObject.getProperty("SAVE_SchoolConversationNotificationSettingsResult").toString();

                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // A failure while reading the response closes the activity, the same as in
                        // the fetch tasks.
                        finish();
                    }

                } else {

                    // A null response shows the shared alert from Constants. The switch and the
                    // model keep the new state.
                    Constants.showAlertDialog(ViewGroupConversationsActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
