/*
 * Shows a gate pass as a QR code for the gate to scan. The gate pass screens start it with
 * "gate_pass_id": either "GatePassID@MM/dd/yyyy" (pre-approved passes, the date the pass was
 * created) or a bare id (today's pickup token, history rows), and optionally the "name" of the
 * person on the pass. The whole extra is encoded, so the gate reads both the id and the date; the
 * id and the date are also written under the code.
 */
package com.solralor.nconnect.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solralor.nconnect.R;

public class GatePassQrcodeActivity extends AppCompatActivity {

    public static final int QRcodeWidth = 500;

    private ImageView mQRCode;
    private TextView mName, mGatePassId, mDate;
    String gatePassId = "", name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass_qr_code);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gate Pass");

        mQRCode = findViewById(R.id.img_gate_pass_qr);
        mName = findViewById(R.id.txv_gate_pass_name);
        mGatePassId = findViewById(R.id.txv_gate_pass_id);
        mDate = findViewById(R.id.txv_gate_pass_date);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gatePassId = bundle.getString("gate_pass_id", "");
            name = bundle.getString("name", "");
        }
        if (gatePassId == null) gatePassId = "";
        if (name == null) name = "";

        // "17@03/05/2024" shows id 17 and date 03/05/2024; a bare "17" shows no date.
        String id = gatePassId;
        String date = "";
        int at = gatePassId.indexOf('@');
        if (at >= 0) {
            id = gatePassId.substring(0, at);
            date = gatePassId.substring(at + 1);
        }
        mGatePassId.setText("Gate Pass ID : " + id);
        if (date.length() > 0) {
            mDate.setText("Date : " + date);
            mDate.setVisibility(View.VISIBLE);
        } else {
            mDate.setVisibility(View.GONE);
        }
        if (name.length() > 0) {
            mName.setText(name);
            mName.setVisibility(View.VISIBLE);
        } else {
            mName.setVisibility(View.GONE);
        }

        // An empty id (today's card tapped before anything loaded) has nothing to encode.
        if (gatePassId.length() > 0) {
            try {
                mQRCode.setImageBitmap(TextToImageEncode(gatePassId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mGatePassId.setText("Gate pass not available");
        }
    }

    Bitmap TextToImageEncode(String value) throws WriterException {
        BitMatrix bitMatrix = new MultiFormatWriter().encode(value, BarcodeFormat.QR_CODE,
                QRcodeWidth, QRcodeWidth, null);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_GATE_PASS_QR_CODE", params);
    }
}
