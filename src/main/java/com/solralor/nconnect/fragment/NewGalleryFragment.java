/*
 * Photo gallery (menu "gallery", push type Event): the albums of the student's class for the
 * year from GET_StudentActivities, newest first as the school lists them, each with its cover,
 * date and number of pictures/videos. Tapping one opens DetailGalleryActivity with the album's id,
 * heading, date, description and its attachments as a JSON array ("AttachmentsStr").
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailGalleryActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

public class NewGalleryFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Application context taken in onActivityCreated; preferences, fonts, toasts, Glide loads and
     * the adapter's row inflater all use it.
     */
    Context context;
    Activity activity;
    private Typeface fontMuseo;
    private TransparentProgressDialog mProgressbar;
    private ListView mListView;
    private TextView mShowNodataText;
    /**
     * Each id starts as "0" and is replaced from preferences; doInBackground parses every one with
     * Integer.parseInt, so a non-numeric stored value leaves soapObject null and onPostExecute
     * shows Utility.showAlertDialog.
     */
    String orgId = "0", branchId = "0", classId = "0", branchSectionId = "0", studentEnrollmentId = "0", academicYearId = "0";
    /**
     * Rows of the last reply in reply order, shared by onItemClick and the adapter so a list
     * position indexes the same album in both; only onPostExecute clears and refills it.
     */
    private final ArrayList<JSONObject> albums = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_gallery, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, where the host's search item is hidden.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        classId = mSharedPref.getString("ClassidKey", classId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // getView() returns the layout from onCreateView, which exists by the time
        // onActivityCreated runs.
        mListView = (ListView) getView().findViewById(R.id.lst_gallery);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_gallery_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mListView.setOnItemClickListener(this);

        // Nothing else in this class loads albums, so without a connection the list keeps no
        // adapter until the fragment is created again.
        if (Utility.hasNetworkConnection(context)) {
            new GetStudentActivities().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into albums, because the adapter reads the same list by the
        // same index.
        JSONObject album = albums.get(position);
        Intent intent = new Intent(activity, DetailGalleryActivity.class);
        intent.putExtra("id", album.optString("ActivityID"));
        intent.putExtra("heading", album.optString("ActivityName"));
        intent.putExtra("date", album.optString("ActivityDate"));
        intent.putExtra("description", album.optString("Description"));
        JSONArray attachments = album.optJSONArray("Attachments");
        // A missing or non-array "Attachments" value is sent as "[]", so the detail screen always
        // receives a parseable JSON array.
        intent.putExtra("AttachmentsStr", attachments == null ? "[]" : attachments.toString());
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null when the host menu has no search item; the item is hidden, not
        // removed.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("user_name", context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", ""));
        // Logs a page view on every resume, tagged with the stored user name or "" when none is
        // stored.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_GALLERY", params);
    }

    @Override
    public void onStop() {
        // Dismissed here so the loading dialog does not outlive the visible screen; onPostExecute
        // checks isShowing again before its own dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Runs the SOAP call off the main thread and hands the reply over through the soapObject
     * field, not the return value; doInBackground always returns null.
     */
    public class GetStudentActivities extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetStudentActivities(context, Integer.parseInt(orgId), Integer.parseInt(branchId),
                        Integer.parseInt(classId), Integer.parseInt(branchSectionId), Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(academicYearId));
            } catch (Exception e) {
                // Any failure, including a NumberFormatException from parseInt or a failed call,
                // is only printed and leaves soapObject null for onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A null soapObject means the call failed; a null property means the reply has no
            // result, and both get the same alert.
            if (soapObject == null || soapObject.getProperty("GET_StudentActivitiesResult") == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                // Cleared before refilling so a second run of the task does not duplicate rows.
                albums.clear();
                String res = soapObject.getProperty("GET_StudentActivitiesResult").toString();
                // Only a reply that starts with "[" after trimming is parsed; any other reply
                // leaves albums empty, so the no-data text shows instead of an exception.
                if (res.trim().startsWith("[")) {
                    JSONArray rows = new JSONArray(res);
                    for (int i = 0; i < rows.length(); i++) {
                        albums.add(rows.getJSONObject(i));
                    }
                }
                // A new adapter on each load; it reads albums directly rather than keeping a copy
                // of its own.
                mListView.setAdapter(new GalleryAlbumsAdapter());
                // Exactly one of the no-data text and the list is visible: the text when albums is
                // empty, the list otherwise.
                mShowNodataText.setVisibility(albums.size() > 0 ? View.GONE : View.VISIBLE);
                mListView.setVisibility(albums.size() > 0 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                // A malformed array or row ends up here with a toast instead of updating the
                // views.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One row per album: the first picture as cover, heading, date and the number of items.
     */
    class GalleryAlbumsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused and only a missing one is inflated, so every field
            // below must be set on each bind.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_gallery, null);
            }
            ImageView cover = view.findViewById(R.id.img_gallery_cover);
            TextView heading = view.findViewById(R.id.txv_gallery_heading);
            TextView date = view.findViewById(R.id.txv_gallery_date);
            TextView count = view.findViewById(R.id.txv_gallery_count);
            heading.setTypeface(fontMuseo, Typeface.BOLD);
            date.setTypeface(fontMuseo);
            count.setTypeface(fontMuseo);

            JSONObject album = albums.get(position);
            // ActivityName may hold HTML markup, which Html.fromHtml renders instead of showing
            // tags; optString gives "" for a missing name.
            heading.setText(Html.fromHtml(album.optString("ActivityName")));
            date.setText(album.optString("ActivityDate"));
            JSONArray attachments = album.optJSONArray("Attachments");
            int items = attachments == null ? 0 : attachments.length();
            // Singular only for one: 0 gives "0 items", 1 gives "1 item", 3 gives "3 items".
            count.setText(items + (items == 1 ? " item" : " items"));

            String coverUrl = null;
            // The cover comes from the first attachment that is a JSON object; non-object entries
            // are skipped and the loop ends once coverUrl is set.
            for (int i = 0; i < items && coverUrl == null; i++) {
                JSONObject attachment = attachments.optJSONObject(i);
                if (attachment == null) {
                    continue;
                }
                // A path such as Uploads\My Pic.jpg becomes Uploads/My%20Pic.jpg, turning
                // backslashes into URL slashes and escaping spaces.
                String path = attachment.optString("FilePath").replace("\\", "/").replace(" ", "%20");
                // Type 2 entries are video links, so their path is turned into a thumbnail URL by
                // Utility.getThumbnailFromYoutubeURL; every other type uses the path as the image.
                coverUrl = attachment.optInt("AttachmentType") == 2 ? Utility.getThumbnailFromYoutubeURL(path) : path;
            }
            // With no attachments, or a missing FilePath that yields "", the row shows noimage,
            // which also replaces the cover a recycled row still showed.
            if (coverUrl != null && coverUrl.length() > 0) {
                // The noimage placeholder shows while Glide loads the cover.
                Glide.with(context).load(coverUrl).apply(new RequestOptions().placeholder(R.drawable.noimage)).into(cover);
            } else {
                cover.setImageResource(R.drawable.noimage);
            }
            return view;
        }
    }
}
