/*
 * Runs the first login step against the local service and checks where it goes next. The submit
 * helper opens ValidateUserNameActivity without extras, types a user name, taps next, and waits
 * for the next started intent. A user name that matches one account stores that account under
 * UserDetails in preferences and opens the password screen. A mobile number shared by several
 * accounts opens the account list and passes the accounts as a JSON array extra.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.shadows.ShadowActivity;

/** First login step: the typed user name decides between the password screen and the account list. */
@RunWith(AppRunner.class)
public class ValidateUserNameActivityTest {

    /**
     * The service is started before the screen exists, because tapping next calls it.
     */
    private Intent submit(String userName) {
        AppTestSupport.startService();
        // ValidatePasswordActivity ("other account") and Utility start it without extras.
        ValidateUserNameActivity screen = Robolectric.buildActivity(ValidateUserNameActivity.class,
                new Intent(AppTestSupport.context(), ValidateUserNameActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.edt_user_name)).setText(userName);
        // The lookup finishes after the click returns, so the next intent is polled for instead of
        // read at once.
        screen.findViewById(R.id.btn_next).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the polled value is kept in the
        // one-element array for the lambda to return.
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void oneAccountIsStoredAndThePasswordScreenOpens() throws Exception {
        // The service URL is taken here because the stored account must hold it as AppUrl.
        String url = AppTestSupport.startService();
        Intent next = submit("p_ravi");

        assertEquals(ValidatePasswordActivity.class.getName(), next.getComponent().getClassName());
        // The value read is a JSON string; "{}" is used when nothing was stored, so the getString
        // calls below then fail.
        JSONObject account = new JSONObject(AppTestSupport.prefs().getString("UserDetails", "{}"));
        assertEquals("p_ravi", account.getString("UserName"));
        assertEquals(url, account.getString("AppUrl"));
        assertEquals("Aarav Kumar", account.getString("FullName"));
        assertEquals("Grade 5", account.getString("ClassName"));
    }

    @Test
    public void aMobileNumberOfSeveralAccountsOpensTheAccountList() throws Exception {
        // This mobile number belongs to two accounts, so no single account is stored and the list
        // screen opens.
        Intent next = submit("9876500011");

        assertEquals(AliasUsersActivity.class.getName(), next.getComponent().getClassName());
        // AliasUsers is the accounts array as a JSON string; p_ishaan is its second entry.
        JSONArray accounts = new JSONArray(next.getStringExtra("AliasUsers"));
        assertEquals(2, accounts.length());
        assertEquals("p_ishaan", accounts.getJSONObject(1).getString("UserName"));
        assertEquals("Ishaan Kumar", accounts.getJSONObject(1).getString("FullName"));
    }
}
