/*
 * Checks the student profile, the QR and ID screen, settings with review, and the app language for
 * a user logged in by AppTestSupport.login before each test. Each test builds its screen, then
 * uses waitFor on a visible sign of loaded data, such as the title text or a row turning visible,
 * and only then compares field texts. The data arrives from service calls after setup, so checking
 * earlier would see empty fields. The language test saves a choice and then builds a fresh
 * NavigationActivity to see it in the drawer labels.
 */
package com.solralor.nconnect.account;

import static com.solralor.nconnect.AppTestSupport.dialogMessage;
import static com.solralor.nconnect.AppTestSupport.latestDialog;
import static com.solralor.nconnect.AppTestSupport.nextStarted;
import static com.solralor.nconnect.AppTestSupport.prefs;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ChangeLanguageActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.ProfileTabsActivity;
import com.solralor.nconnect.activity.ReviewAndRatingActivity;
import com.solralor.nconnect.activity.SettingsActivity;
import com.solralor.nconnect.activity.StudentQRAndBarCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.shadows.ShadowDialog;

/** The student's profile, its QR and ids, the settings, review and the app language. */
@RunWith(AppRunner.class)
public class ProfileSettingsTest {

    @Before
    public void logIn() {
        // Runs before each test so every screen opens with a session already in place.
        AppTestSupport.login();
    }

    /**
     * Reads the text of the TextView with this id below root; an absent id leads to a
     * NullPointerException and a non-TextView to a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheStudentAndParentDetails() {
        // Blanks the stored name first, so a title of Aarav Kumar can only come from the loaded
        // profile.
        prefs().edit().putString("Name", "").commit();
        ProfileTabsActivity profile = Robolectric.buildActivity(ProfileTabsActivity.class).setup().get();
        waitFor(() -> text(profile.getWindow().getDecorView(), R.id.title).equals("Aarav Kumar"));
        ViewPager pager = profile.findViewById(R.id.pager);
        // The edit link turning visible is taken as the sign the first page is bound; before that,
        // its fields may still be empty.
        waitFor(() -> pager.getAdapter() != null && pager.findViewById(R.id.txv_edit) != null
                && pager.findViewById(R.id.txv_edit).getVisibility() == View.VISIBLE);
        // Values are shown with a ":  " prefix (colon and two spaces), so the whole string is
        // compared.
        assertEquals(":  ADM-1001", text(pager, R.id.profile_admission_text));
        assertEquals(":  4321 8765 1001", text(pager, R.id.profile_aadhar_text));
        // The parents' page is created by the pager only after it is selected, hence the wait for
        // its phone field.
        pager.setCurrentItem(1);
        waitFor(() -> pager.findViewById(R.id.profile_father_phone_text) != null);
        assertEquals("9876500011", text(pager, R.id.profile_father_phone_text));
        assertEquals("sita.kumar@mail.example", text(pager, R.id.profile_mother_email_id_text));
    }

    @Test
    public void qrScreenShowsTheStudentsIdentifications() {
        StudentQRAndBarCodeActivity qr = Robolectric.buildActivity(StudentQRAndBarCodeActivity.class).setup().get();
        // The roll-number row turning visible marks that the identifications have loaded; roll
        // number 12 and unique id GR-1001 are then read.
        waitFor(() -> qr.findViewById(R.id.ll_roll_no).getVisibility() == View.VISIBLE);
        assertEquals("GR-1001", text(qr.getWindow().getDecorView(), R.id.txv_student_unique_id));
        assertEquals("12", text(qr.getWindow().getDecorView(), R.id.txv_roll_no));
    }

    @Test
    public void settingsOfferTheReviewWhichIsSaved() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LinearLayout review = settings.findViewById(R.id.ll_review_rating);
        // Waits for the latest dialog to close before checking the review row's visibility and the
        // version label.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, review.getVisibility());
        assertEquals("V 1.0", text(settings.getWindow().getDecorView(), R.id.txv_app_version));
        settings.findViewById(R.id.txv_review_and_rating).performClick();
        assertEquals(ReviewAndRatingActivity.class.getName(), nextStarted().getComponent().getClassName());

        ReviewAndRatingActivity rate = Robolectric.buildActivity(ReviewAndRatingActivity.class).setup().get();
        ((EditText) rate.findViewById(R.id.edt_review)).setText("Helpful teachers");
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        // Submitting a review text with a 4-star rating is expected to answer with the thank-you
        // dialog; its positive button must then close the screen.
        rate.findViewById(R.id.btn_submit).performClick();
        assertEquals("Thank you for your review and rating.", dialogMessage());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen may finish only after further processing following the click, so its
        // finishing is awaited rather than asserted at once.
        waitFor(rate::isFinishing);
    }

    @Test
    public void aChosenLanguageIsKeptAndNamesTheMenus() {
        ChangeLanguageActivity languages = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        RadioGroup group = languages.findViewById(R.id.rgp_change_language);
        // Two languages are expected; the first starts checked, and choosing the second must store
        // language id 4.
        waitFor(() -> group.getChildCount() == 2);
        assertEquals(true, ((RadioButton) group.getChildAt(0)).isChecked());
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        languages.findViewById(R.id.txv_change).performClick();
        assertEquals(4, prefs().getInt("ChangedLanguageId", 0));

        // A fresh NavigationActivity shows whether the saved language names the menus: the label
        // at drawer position 1 comes back in Devanagari, while position 3 stays "Conversation".
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        LinearLayout drawer = nav.findViewById(R.id.lst_menu_items);
        waitFor(() -> drawer.getChildCount() > 1);
        assertEquals("घोषणाएँ", text(drawer.getChildAt(1), R.id.nav_item_label));
        assertEquals("Conversation", text(drawer.getChildAt(3), R.id.nav_item_label));
    }
}
