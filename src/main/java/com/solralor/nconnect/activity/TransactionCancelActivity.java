/*
 * Shows a payment-cancelled screen whose only exit is the Cancel button. That button closes the
 * gateway-selection and online-payment screens, then this one.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Utility;

public class TransactionCancelActivity extends AppCompatActivity {

    TextView txt,txt2;
    Button cancel;
    Typeface fontType;
    /**
     * Static so the button's listener and other classes can finish this screen through it.
     */
    public static Activity activity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_cancel);
        activity=TransactionCancelActivity.this;
        fontType=Utility.getFontStyle(this);

        getSupportActionBar().setTitle("Payment Result");
        // There is no up arrow, so the button is the only way to leave.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        txt=(TextView)findViewById(R.id.txt_cancel);
        txt2=(TextView)findViewById(R.id.txt_cancel2);
        cancel=(Button)findViewById(R.id.cancel);
        txt.setText(getString(R.string.transaction));
        txt.setTypeface(fontType);
        txt2.setTypeface(fontType);
        cancel.setTypeface(fontType);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the static activity references held by those classes being set before
                // this screen opens.
                SelectPaymentGateWayActivity.mActivityObj.finish();
                OnlinePaymentActivity.myActivity.finish();
                activity.finish();
            }
        });
    }

    /**
     * Empty on purpose, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }
}
