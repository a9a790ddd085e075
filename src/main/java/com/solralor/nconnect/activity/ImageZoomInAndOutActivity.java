/*
 * Shows one image, downloaded from the URL passed as the "ImagePath" extra, in a zoomable
 * TouchImageView. onCreate starts a background download for a usable path, or shows the noimage
 * drawable when the path is empty or the literal "null". The AsyncTask shows the progress dialog,
 * fetches and decodes the stream off the UI thread, then dismisses the dialog and sets the bitmap
 * back on the UI thread.
 */
package com.solralor.nconnect.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TouchImageView;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageZoomInAndOutActivity extends AppCompatActivity {

    private TouchImageView imageView;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_in_and_out);
        getSupportActionBar().setTitle("Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressbar = new TransparentProgressDialog(ImageZoomInAndOutActivity.this, R.drawable.spinner_loading_imag);

        imageView = (TouchImageView) findViewById(R.id.imageView);
        // Defaults to "" when the key is absent, but getExtras() itself must be non-null.
        String imagePath = getIntent().getExtras().getString("ImagePath", "");
        // The text "null", in any case, counts as no image, as does an empty string.
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null"))
            getBitmapFromURL(imagePath);
        else
            imageView.setImageResource(R.drawable.noimage);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void getBitmapFromURL(final String src) {
        AsyncTask<Void, Void, Void> mAsyncTaskFetchBitmapFromUrl = new AsyncTask<Void, Void, Void>() {

            Bitmap myBitmap;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown only if not already visible, to avoid showing the dialog twice.
                if (mProgressbar != null && !mProgressbar.isShowing())
                    mProgressbar.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpURLConnection connection = null;
                InputStream input = null;
                try {
                    URL url = new URL(src);
                    connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    input = connection.getInputStream();
                    // decodeStream yields null when the data is not a decodable image.
                    myBitmap = BitmapFactory.decodeStream(input);

                } catch (IOException e) {
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection != null)
                        connection.disconnect();
                }
                // On IOException myBitmap stays null, and onPostExecute then shows noimage.
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // Runs after the dialog is dismissed, with whatever bitmap the background step
                // produced, or noimage when there is none.
                if (myBitmap != null)
                    imageView.setImageBitmap(myBitmap);
                else
                    imageView.setImageResource(R.drawable.noimage);

            }
        };
        mAsyncTaskFetchBitmapFromUrl.execute();
    }
}
