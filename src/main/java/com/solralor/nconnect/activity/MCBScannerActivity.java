/*
 * QR code scanner of the login screen (started for result 100). A camera can't be had here, so the
 * scanned text comes from a text field, a plain stand-in for the camera preview: "Scan" hands it
 * back as a vision Barcode (QR code, raw and display value the text) in the "ScanValue" extra with
 * result CommonStatusCodes.SUCCESS, which LoginActivity waits for.
 */
package com.solralor.nconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.solralor.nconnect.R;

public class MCBScannerActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mScanValue;
    private Button mScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcb_scanner);
        getSupportActionBar().setTitle("Scan QR Code");
        mScanValue = (EditText) findViewById(R.id.edt_scan_value);
        mScan = (Button) findViewById(R.id.btn_scan_done);
        mScan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mScan) {
            String value = mScanValue.getText().toString().trim();
            if (value.length() == 0) {
                Toast.makeText(getApplicationContext(), "No code found", Toast.LENGTH_SHORT).show();
                return;
            }
            Barcode barcode = new Barcode();
            barcode.format = Barcode.QR_CODE;
            barcode.valueFormat = value.startsWith("http://") || value.startsWith("https://") ? Barcode.URL : Barcode.TEXT;
            barcode.rawValue = value;
            barcode.displayValue = value;
            Intent data = new Intent();
            data.putExtra("ScanValue", barcode);
            setResult(CommonStatusCodes.SUCCESS, data);
            finish();
        }
    }
}
