/*
 * Takes a student through a timed online exam of three questions, one of each answer kind: a
 * single choice from radio buttons, several choices from check boxes, and a typed answer. Once
 * submit is confirmed in a dialog and the success message appears, the test reads the service's
 * onlineExamAnswers table. The student's row for this exam must be finished and hold the answers
 * in question order, which answers renders as one comparable string.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start Exam on the online exams list: answer each kind of question and submit. */
@RunWith(AppRunner.class)
public class OnlineExamQuestionsActivityTest {

    @Test
    public void answersAndSubmitsTheTimedExam() throws Exception {
        // Enrollment 5003 is the student whose saved row is looked up below.
        StudentTestSupport.login(5003);
        // OnlineExamListAdapter passes the exam, its total minutes and the first subject's timing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineExamQuestionsActivity.class);
        intent.putExtra("OnlineExaminationId", 901);
        intent.putExtra("ExamName", "Science Unit Test");
        intent.putExtra("ExamDate", "20 Aug 2024");
        intent.putExtra("ExamDurationInMinutes", 30);
        intent.putExtra("IsTimeBased", true);
        OnlineExamQuestionsActivity screen = Robolectric.buildActivity(OnlineExamQuestionsActivity.class, intent).setup().get();
        TextView count = screen.findViewById(R.id.txv_oe_question_count);
        // The counter is checked only once it reads "Question", which shows the first question has
        // loaded.
        waitFor(() -> count.getText().toString().startsWith("Question"));

        assertEquals("Question 1 of 3", count.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.txv_oe_timer)).getText().toString().startsWith("Time left"));
        RadioGroup options = screen.findViewById(R.id.rg_oe_options);
        assertEquals(4, options.getChildCount());
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        screen.findViewById(R.id.btn_oe_next).performClick();

        // Several answers: check boxes.
        LinearLayout boxes = screen.findViewById(R.id.ll_oe_checkbox_options);
        assertEquals(View.VISIBLE, boxes.getVisibility());
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        // Boxes 0 and 2 are expected saved as "1,3", their one-based numbers joined by a comma.
        screen.findViewById(R.id.btn_oe_next).performClick();

        // A typed answer.
        ((EditText) screen.findViewById(R.id.edt_oe_answer)).setText("8");
        // On the last question, submit is pressed instead of next, and the typed text is expected
        // saved as typed.
        screen.findViewById(R.id.btn_oe_submit).performClick();
        // The confirm dialog is the latest one shown, and its positive button sends the answers.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Your answers have been submitted successfully.".equals(StudentTestSupport.dialogMessage()));

        JsonObject saved = null;
        // Every row is scanned and the last one matching both this student and this exam is kept.
        for (com.google.gson.JsonElement row : StudentTestSupport.serviceTable("onlineExamAnswers")) {
            JsonObject r = row.getAsJsonObject();
            if (r.get("StudentEnrollmentID").getAsInt() == 5003 && r.get("OnlineExaminationID").getAsInt() == 901) {
                saved = r;
            }
        }
        assertEquals(1, saved.get("IsFinished").getAsInt());
        assertEquals("[\"2\",\"1,3\",\"8\"]", answers(saved));
    }

    /**
     * Builds ["a","b"] from each answer's GivenAnswer in array order. A comma goes before every
     * item except the first, which is recognised because the builder then holds only "[" (length
     * 1). For example, "2", "1,3" and "8" give ["2","1,3","8"].
     */
    private static String answers(JsonObject saved) {
        StringBuilder sb = new StringBuilder("[");
        saved.getAsJsonArray("Answers").forEach(a -> sb.append(sb.length() > 1 ? "," : "")
                .append('"').append(a.getAsJsonObject().get("GivenAnswer").getAsString()).append('"'));
        return sb.append("]").toString();
    }
}
