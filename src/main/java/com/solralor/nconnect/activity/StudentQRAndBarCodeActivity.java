/*
 * Shows a user's identity codes: a QR code built from the stored student GUID, a Code 39 barcode
 * built from a secret number the server returns, and whichever identification fields come back
 * from a SOAP lookup. onCreate binds the layout and hides every section, then
 * getStudentIdentifications checks connectivity and starts the GetStudentIdentifications task. The
 * task's background step encodes the QR bitmap and calls the service. onPostExecute parses the
 * JSON reply, fills and reveals the rows, and encodes the barcode on the main thread. The bitmap
 * fields carry the generated images from the background step to the result step.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class StudentQRAndBarCodeActivity extends AppCompatActivity {

    private SharedPreferences mSharedPref;

    private TransparentProgressDialog mProgressbar;
    /**
     * bitmap holds the QR image made in doInBackground and read in onPostExecute; bitmap1 holds
     * the barcode image made in onPostExecute.
     */
    private Bitmap bitmap,bitmap1;

    private ImageView mQRCode,mBarCode;
    /**
     * Sizes requested from the encoder in pixels: the QR code is square at 500 by 500, the barcode
     * 500 wide by 200 high.
     */
    public static final int QRcodeWidth = 500 ;
    public static final int BarcodeWidth = 500 ;
    public static final int BarcodeHeight = 200 ;
    private Activity activity;
    private Context context;

    /**
     * Row containers switched between GONE and VISIBLE, each paired with the TextView of the same
     * stem on the next line; mMainLL wraps the whole result and stays hidden until the service
     * returns something other than 0.
     */
    private LinearLayout mMainLL,mUniqueIdLL,mGovernmentIdLL,mSmartCardNoLL,mRollNoLL,mAdmissionNoLL,mEnrollmentCodeLL,mSecretNoLL;
    private TextView mOtherDetails,mUniqueId,mGovernmentId,mSmartCardNo,mRollNo,mAdmissionNo,mEnrollmentCode,mSecretNo;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_qr_and_bar_code);

        activity = this;
        context = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Details");


        // These preferences supply usernamekey, StudentGUID and the enrollment and academic year
        // ids that the task reads.
        mSharedPref = Utility.getSharedPrefs(context);

        // Shown in onPreExecute while the lookup runs.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // Must come after setContentView, because findViewById searches the layout inflated there.
        initializations();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    // Create method to attach the views from XML layouts into Java code
    private void initializations() {

        mQRCode = (ImageView) findViewById(R.id.img_qr_code);
        mBarCode = (ImageView) findViewById(R.id.img_bar_code);

        mMainLL = (LinearLayout)findViewById(R.id.ll_main);
        mUniqueIdLL = (LinearLayout)findViewById(R.id.ll_student_unique_id);
        mGovernmentIdLL = (LinearLayout)findViewById(R.id.ll_government_id);
        mSmartCardNoLL = (LinearLayout)findViewById(R.id.ll_smart_card_no);
        mRollNoLL = (LinearLayout)findViewById(R.id.ll_roll_no);
        mAdmissionNoLL = (LinearLayout)findViewById(R.id.ll_admission_no);
        mEnrollmentCodeLL = (LinearLayout)findViewById(R.id.ll_enrollment_code);
        mSecretNoLL = (LinearLayout)findViewById(R.id.ll_secret_no);

        mOtherDetails = (TextView)findViewById(R.id.txv_other_details);
        mUniqueId = (TextView)findViewById(R.id.txv_student_unique_id);
        mGovernmentId = (TextView)findViewById(R.id.txv_government_id);
        mSmartCardNo = (TextView)findViewById(R.id.txv_smart_card_no);
        mRollNo = (TextView)findViewById(R.id.txv_roll_no);
        mAdmissionNo = (TextView)findViewById(R.id.txv_admission_no);
        mEnrollmentCode = (TextView)findViewById(R.id.txv_enrollment_code);
        mSecretNo = (TextView)findViewById(R.id.txv_secret_no);


        // Everything starts hidden, so nothing shows when offline or when the request fails;
        // onPostExecute reveals only what the reply fills.
        mMainLL.setVisibility(View.GONE);
        mOtherDetails.setVisibility(View.GONE);
        mUniqueIdLL.setVisibility(View.GONE);
        mGovernmentIdLL.setVisibility(View.GONE);
        mSmartCardNoLL.setVisibility(View.GONE);
        mRollNoLL.setVisibility(View.GONE);
        mAdmissionNoLL.setVisibility(View.GONE);
        mEnrollmentCodeLL.setVisibility(View.GONE);
        mSecretNoLL.setVisibility(View.GONE);


        // Replaces the Details title set in onCreate, since this method runs after it.
        getSupportActionBar().setTitle("QR-Bar Code");


        // Starts the network lookup as the last step of setup, once every view reference is bound.
        getStudentIdentifications();
    }

    // Method for generating QR code
    Bitmap TextToImageEncode(String Value) throws WriterException {

        BitMatrix bitMatrix;

        try {
            // Encodes into a 500 by 500 QR matrix, with a null hints map leaving the encoder on
            // its defaults. Text the encoder rejects raises IllegalArgumentException, caught here
            // to show its message and return null, so callers must check for null.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            Illegalargumentexception.printStackTrace();
            Toast.makeText(getApplicationContext(),Illegalargumentexception.getMessage(),Toast.LENGTH_SHORT).show();
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        // Flattens the matrix row by row: pixel (x, y) lands at y * width + x, so with width 500
        // the module at x 3, y 2 goes to index 1003. Set modules take the black color resource,
        // clear ones white.
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black):getResources().getColor(R.color.white);
            }
        }
        // ARGB_4444 stores two bytes per pixel, enough for the two colors used; the barcode method
        // uses ARGB_8888 instead.
        Bitmap bitmap =  Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        // Copies the pixel array from the top-left corner with a row stride of QRcodeWidth.
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    // Method for generating BarCode
    Bitmap TextToBarCodeImageEncode(String Value) throws WriterException {

        BitMatrix bitMatrix;

        try {
            // Code 39 at 500 by 200. Text the encoder cannot carry raises
            // IllegalArgumentException, reported by toast and a null result, which makes
            // onPostExecute hide the barcode.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.CODE_39,
                    BarcodeWidth, BarcodeHeight, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            Illegalargumentexception.printStackTrace();

            Toast.makeText(getApplicationContext(),Illegalargumentexception.getMessage(),Toast.LENGTH_SHORT).show();
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        // Same row-major layout as the QR method, here with the platform Color constants instead
        // of color resources.
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        Color.BLACK:Color.WHITE;
            }
        }

        Bitmap bitmap =  Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        // The stride here is the matrix width itself, so each row starts right after the one
        // before it.
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    private void getStudentIdentifications() {
        /*Calling the WebAPI method*/
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; getActiveNetworkInfo returns null when no network is active,
        // which the first test catches before the other calls. Offline, no task runs and the
        // layout stays hidden.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            new GetStudentIdentifications().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the lookup once per execute call. soapObject carries the service reply from
     * doInBackground to onPostExecute, and null there means the call failed or threw.
     */
    public class GetStudentIdentifications extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... Strings) {
            try {
                /*WebAPI Start*/
                String ActualUserName = mSharedPref.getString("usernamekey", "").toLowerCase();
                String encodeText;
                String StudentIdendification = mSharedPref.getString("StudentGUID", "");

                encodeText = StudentIdendification + "/S";
                // The suffix marks the account type: a user name starting with p_ gives /P, any
                // other gives /S. For GUID abc, user name P_01 becomes p_01 and yields abc/P,
                // while user name 01 yields abc/S.
                if (ActualUserName.startsWith("p_")) {
                    encodeText = StudentIdendification + "/P";
                } else {
                    encodeText = StudentIdendification + "/S";
                }
                try {
                    // The QR image is built before the network call; a WriterException is only
                    // logged and leaves bitmap as it was.
                    bitmap = TextToImageEncode(encodeText);

                } catch (WriterException e) {
                    e.printStackTrace();
                }

            /*Get enrollment and academic year ids from shared preferences*/
                String StudentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                String AcademicYearId = mSharedPref.getString("AcademicyearIdKey", "0");


            /*Web API Method*/
                soapObject = SoapObjectProvider.GetStudentIdentifications(context, Integer.parseInt(StudentEnrollmentId), Integer.parseInt(AcademicYearId));
            /*WebAPI End*/
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null because onPostExecute reads the soapObject field, not its string
            // argument.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                try {
                    // A result of exactly 0 leaves the main layout hidden with no message. Any
                    // other text is parsed as a JSON array, and only its first object is read.
                    if (soapObject.getProperty("GetStudentIdentificationsResult") != null) {

                        String mResponse = soapObject.getProperty("GetStudentIdentificationsResult").toString();

                        if (!mResponse.equals("0")) {

                            mMainLL.setVisibility(View.VISIBLE);
                            if (bitmap != null) {
                                mQRCode.setImageBitmap(bitmap);
                            }

                            // Text that is not a JSON array, or an object missing one of the keys
                            // read below, throws JSONException from here or from getString, and
                            // the catch at the end shows the alert dialog.
                            JSONArray j = new JSONArray(mResponse);
                            if (j.length() > 0) {

                                mOtherDetails.setVisibility(View.VISIBLE);
                                JSONObject obj = j.getJSONObject(0);

                                String Gr_no = obj.getString("GRNO");
                                String GovernmentId = obj.getString("GovernmentID");
                                String SmartCardNo = obj.getString("SmartCardNo");
                                String RollNo = obj.getString("RollNo");
                                String AdmissionNo = obj.getString("AdmissionNo");
                                String EnrollmentCode = obj.getString("EnrollmentCode");
                                String SecretNo = obj.getString("ScreteNumber");

                                // Each row is shown only when its value is non-empty and not the
                                // text null, which is how a JSON null reads through getString;
                                // otherwise the row is hidden. GRNO fills the unique id row.
                                if(Gr_no!=null&&Gr_no.length()>0&&!Gr_no.equalsIgnoreCase("null")){
                                    mUniqueIdLL.setVisibility(View.VISIBLE);
                                    mUniqueId.setText(Gr_no);
                                }else{
                                    mUniqueIdLL.setVisibility(View.GONE);
                                }

                                if(GovernmentId!=null&&GovernmentId.length()>0&&!GovernmentId.equalsIgnoreCase("null")){
                                    mGovernmentIdLL.setVisibility(View.VISIBLE);
                                    mGovernmentId.setText(GovernmentId);
                                }else{
                                    mGovernmentIdLL.setVisibility(View.GONE);
                                }

                                if(SmartCardNo!=null&&SmartCardNo.length()>0&&!SmartCardNo.equalsIgnoreCase("null")){
                                    mSmartCardNoLL.setVisibility(View.VISIBLE);
                                    mSmartCardNo.setText(SmartCardNo);
                                }else{
                                    mSmartCardNoLL.setVisibility(View.GONE);
                                }

                                if(RollNo!=null&&RollNo.length()>0&&!RollNo.equalsIgnoreCase("null")){
                                    mRollNoLL.setVisibility(View.VISIBLE);
                                    mRollNo.setText(RollNo);
                                }else{
                                    mRollNoLL.setVisibility(View.GONE);
                                }

                                if(AdmissionNo!=null&&AdmissionNo.length()>0&&!AdmissionNo.equalsIgnoreCase("null")){
                                    mAdmissionNoLL.setVisibility(View.VISIBLE);
                                    mAdmissionNo.setText(AdmissionNo);
                                }else{
                                    mAdmissionNoLL.setVisibility(View.GONE);
                                }

                                if(EnrollmentCode!=null&&EnrollmentCode.length()>0&&!EnrollmentCode.equalsIgnoreCase("null")){
                                    mEnrollmentCodeLL.setVisibility(View.VISIBLE);
                                    mEnrollmentCode.setText(EnrollmentCode);
                                }else{
                                    mEnrollmentCodeLL.setVisibility(View.GONE);
                                }

                                // The secret number is never shown as text. It feeds the barcode
                                // with the same /P or /S suffix rule as the QR code, and
                                // mSecretNoLL is hidden on every path.
                                if(SecretNo!=null&&SecretNo.length()>0&&!SecretNo.equalsIgnoreCase("null")){
                                    String ActualUserName = mSharedPref.getString("usernamekey", "").toLowerCase();
                                    String encodeText1;

                                    encodeText1 = SecretNo + "/S";
                                    if (ActualUserName.startsWith("p_")) {
                                        encodeText1 = SecretNo + "/P";
                                    } else {
                                        encodeText1 = SecretNo + "/S";
                                    }
                                    // Encoded here on the main thread; a null bitmap1 from a
                                    // rejected value hides the barcode view instead of leaving it
                                    // empty.
                                    bitmap1 = TextToBarCodeImageEncode(encodeText1);
                                    if (bitmap1 != null) {
                                        mBarCode.setImageBitmap(bitmap1);
                                    } else {
                                        mBarCode.setVisibility(View.GONE);
                                    }
                                }else{
                                    mBarCode.setVisibility(View.GONE);
                                }
                                mSecretNoLL.setVisibility(View.GONE);

                            }else {
                                // An empty array hides every detail row, while the main layout and
                                // any QR image set above stay visible.
                                mOtherDetails.setVisibility(View.GONE);
                                mUniqueIdLL.setVisibility(View.GONE);
                                mGovernmentIdLL.setVisibility(View.GONE);
                                mSmartCardNoLL.setVisibility(View.GONE);
                                mRollNoLL.setVisibility(View.GONE);
                                mAdmissionNoLL.setVisibility(View.GONE);
                                mEnrollmentCodeLL.setVisibility(View.GONE);
                                mSecretNoLL.setVisibility(View.GONE);

                            }
                        }

                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing the reply ends in the same alert
                    // dialog used when no reply arrived at all.
                    Utility.showAlertDialog(activity);
                    e.printStackTrace();
                }

            } else {
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }

        }
    }
    /**
     * On every resume the stored user name is read and placed under user_name in a Bundle local to
     * this method.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sp = getSharedPreferences("" ,	Context.MODE_PRIVATE) ;
        String username = sp.getString("usernamekey","");
        Bundle extras1 = new Bundle();
        extras1.putString("user_name",username);
    }

}
