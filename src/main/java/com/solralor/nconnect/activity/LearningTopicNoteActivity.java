/*
 * Lists, adds, edits and deletes a student's notes for one topic through SOAP calls, each run in
 * its own AsyncTask. setUpIds reads the topic ids from the intent and the enrollment id from
 * preferences, then fetches notes with GetLearningNotes, whose result picks the layout: the note
 * list, or the input box with its save button when there are none. Saving from the box, or an edit
 * coming back from the list adapter through the EditDeleteNote callback, runs SaveLearningNotes;
 * an edit with empty text runs DeleteLearningNotes. Both show the server's message and fetch the
 * list again once the user taps Ok.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.EditDeleteNote;
import com.solralor.nconnect.adapter.LearningNotesAdapter;
import com.solralor.nconnect.model.LearningNoteModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own EditDeleteNote, so the list rows built by LearningNotesAdapter can call
 * editDeleteNote back on this screen.
 */
public class LearningTopicNoteActivity extends AppCompatActivity implements View.OnClickListener, EditDeleteNote {

    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    /**
     * Holds this activity so the inner tasks can hand it to the adapter as the callback.
     */
    private EditDeleteNote editDeleteNote;

    private EditText mNoteEdt;
    private Button mSave;

    private ListView mNotes;

    private String studentEnrollmentId = "0", topicName = "", subjectGUID = "";
    private int topicId, chapterId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_note);
        // Keeps the keyboard hidden on entry, since the input box may be hidden behind the note
        // list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activity = this;
        context = getApplicationContext();
        editDeleteNote = this;
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setUpIds();
    }

    private void setUpIds() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Falls back to "0" when nothing is stored, so the Integer.parseInt calls in the tasks
        // still get a number.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        // Assumes the starting intent carries extras; with none, b is null and the reads below
        // throw.
        Bundle b = getIntent().getExtras();
        topicId = b.getInt("TopicId", 0);
        topicName = b.getString("TopicName", getResources().getString(R.string.app_name));
        subjectGUID = b.getString("SubjectGUID", "");
        chapterId = b.getInt("ChapterId", 0);

        getSupportActionBar().setTitle("Note");
        getSupportActionBar().setSubtitle(topicName);

        mNotes = (ListView) findViewById(R.id.lst_notes);
        mNoteEdt = (EditText) findViewById(R.id.edt_note);
        mSave = (Button) findViewById(R.id.btn_save);
        mSave.setOnClickListener(this);

        // Notes are loaded here in setUpIds, not in onResume, so coming back to this screen does
        // not reload them.
        if (Utility.hasNetworkConnection(context))
            new GetLearningNotes().execute();
        else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View v) {
        // trim makes input of only spaces count as empty, which is refused with a toast.
        String note = mNoteEdt.getText().toString().trim();
        if (note.isEmpty())
            Toast.makeText(context, "Please enter note", Toast.LENGTH_SHORT).show();
        else {
            // A note typed in the box goes out with a noteId of -1, while edits from the list pass
            // that row's own id; both use the same SaveLearningNotes task.
            if (Utility.hasNetworkConnection(context))
                new SaveLearningNotes(-1, note).execute();
            else
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    // An empty note means the note should be deleted, otherwise it is updated
    @Override
    public void editDeleteNote(int NoteId, String note) {
        // null is treated like empty text, so it also leads to a delete.
        if (note == null || note.isEmpty()) {
            if (Utility.hasNetworkConnection(context))
                new DeleteLearningNotes(NoteId).execute();
            else
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            if (Utility.hasNetworkConnection(context))
                new SaveLearningNotes(NoteId, note).execute();
            else
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the same preferences file as setUpIds, here through the activity rather than the
        // application context.
        String userName = getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_NOTES", params);
    }

    /**
     * Fetches every note for this enrollment and topic and chooses the layout from how many come
     * back; it is run on entry and after each save or delete.
     */
    public class GetLearningNotes extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored id makes parseInt throw here; the exception is caught,
                // soapObject stays null and onPostExecute shows the alert.
                soapObject = SoapObjectProvider.GetLearningNotes(context, Integer.parseInt(studentEnrollmentId), topicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is dismissed before any result check, so it closes even when parsing
            // later fails.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_LearningNotesResult") != null) {
                        String json = soapObject.getProperty("Get_LearningNotesResult").toString();

                        // The result is a JSON array parsed with Gson into LearningNoteModel rows;
                        // malformed text throws, is caught below and leaves the views as they
                        // were.
                        ArrayList<LearningNoteModel> notes = new Gson().fromJson(json, new TypeToken<ArrayList<LearningNoteModel>>() {
                        }.getType());

                        // With at least one note, say three, the list replaces the input box and
                        // save button; with zero, the box is cleared and shown alone, so a new
                        // note can be typed only while the list is empty.
                        if (notes.size() > 0) {
                            getSupportActionBar().setTitle("Notes");

                            LearningNotesAdapter adapter = new LearningNotesAdapter(context, activity, notes, editDeleteNote);
                            mNotes.setAdapter(adapter);
                            mNotes.setVisibility(View.VISIBLE);
                            mNoteEdt.setVisibility(View.GONE);
                            mSave.setVisibility(View.GONE);

                        } else {
                            getSupportActionBar().setTitle("Save Note");

                            mNoteEdt.setText("");
                            mNotes.setVisibility(View.GONE);
                            mNoteEdt.setVisibility(View.VISIBLE);
                            mSave.setVisibility(View.VISIBLE);
                        }
                    } else
                        Utility.showAlertDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null soapObject means the call failed or threw, so the generic alert from
                // Utility is shown.
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Serves both new notes and edits of existing ones; the text and id are fixed in the
     * constructor, so every save needs a new task.
     */
    public class SaveLearningNotes extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int noteId;
        String note;

        public SaveLearningNotes(int noteId, String note) {
            this.noteId = noteId;
            this.note = note;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends the subject, chapter and topic ids along with the text and noteId; the
                // enrollment id is parsed again on every call.
                soapObject = SoapObjectProvider.SaveLearningNotes(context, Integer.parseInt(studentEnrollmentId), subjectGUID, chapterId, topicId, note, noteId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Save_LearningNotesResult") != null) {
                        String msg = soapObject.getProperty("Save_LearningNotesResult").toString();

                        // The builder takes the activity itself, wrapped in MyDialogTheme, because
                        // showing a dialog needs an activity window rather than the application
                        // context.
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LearningTopicNoteActivity.this, R.style.MyDialogTheme));
                        builder.setMessage(msg);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The list is fetched again only from the Ok button; closing the
                                // dialog with back skips the refresh and leaves the old list on
                                // screen.
                                dialogInterface.dismiss();
                                if (Utility.hasNetworkConnection(context))
                                    new GetLearningNotes().execute();
                                else
                                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            }
                        });
                        builder.show();
                    } else
                        Utility.showAlertDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Deletes one note by id alone; unlike saving, it sends neither the enrollment id nor the
     * topic ids.
     */
    public class DeleteLearningNotes extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int noteId;

        public DeleteLearningNotes(int noteId) {
            this.noteId = noteId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.DeleteLearningNotes(context, noteId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    // Follows the same path as saving: the server's message is shown, then Ok
                    // reloads the list, which shows the input box again once the last note is
                    // gone.
                    if (soapObject.getProperty("Delete_LearningNotesResult") != null) {
                        String msg = soapObject.getProperty("Delete_LearningNotesResult").toString();

                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LearningTopicNoteActivity.this, R.style.MyDialogTheme));
                        builder.setMessage(msg);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (Utility.hasNetworkConnection(context))
                                    new GetLearningNotes().execute();
                                else
                                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            }
                        });
                        builder.show();
                    } else
                        Utility.showAlertDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the call failed or threw, leaving soapObject null.
                Utility.showAlertDialog(activity);
            }
        }
    }

}
