package com.solralor.nconnect.fees;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import android.view.View;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FeeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeeDebugTmpTest {
    @Test
    public void debug() throws Exception {
        AppTestSupport.login();
        System.out.println("DBG prefs " + AppTestSupport.prefs().getAll());
        FeeActivity fees = Robolectric.buildActivity(FeeActivity.class).setup().get();
        waitFor(() -> fees.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        java.lang.reflect.Field f = FeeActivity.class.getDeclaredField("academicYearList");
        f.setAccessible(true);
        System.out.println("DBG list " + f.get(fees) + " count " + fees.getSupportActionBar().getNavigationItemCount());
    }
}
