/*
 * Shows one school store item: its picture, category, name, unit price, struck-through MRP and a
 * GST amount. The data comes from intent extras, and three shared-preference flags decide which
 * price lines appear. The GST is worked out on unit price times quantity, either taken out of a
 * tax-inclusive total or added on as a percentage, depending on the tax type. Tapping the picture
 * opens a zoom screen with the same image path.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;

public class SchoolStoreCatItemDetailActivity extends AppCompatActivity {
    private Context context;
    private Typeface fontFace;

    private String imagePath, catName, itemName;
    private int quantity, taxType;
    private double price, mrp, taxValue;

    private TextView mCatName, mItemName, mPrice, mMRP, mGST;
    private ImageView mImage;

    private SharedPreferences sharedPreferences;
    private boolean showMRP, showItemPrice, showGST;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_cat_item_details);
        context = getApplicationContext();
        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        fontFace = Utility.getFontStyle(this);
        sharedPreferences = Utility.getSharedPrefs(context);
        // All three flags default to false, so with nothing stored the MRP, price and GST lines
        // are all hidden.
        showMRP = sharedPreferences.getBoolean("ShowMRP",false);
        showItemPrice = sharedPreferences.getBoolean("ShowItemPrice",false);
        showGST = sharedPreferences.getBoolean("ShowGST",false);
        initializations();
    }

    private void initializations() {
        mCatName = (TextView) findViewById(R.id.txv_sub_cat_name);
        mItemName = (TextView) findViewById(R.id.txv_item_name);
        mPrice = (TextView) findViewById(R.id.txv_item_price);
        mMRP = (TextView) findViewById(R.id.txv_mrp);
        mGST = (TextView) findViewById(R.id.txv_gst);
        mImage = (ImageView) findViewById(R.id.img_item);

        mCatName.setTypeface(fontFace);
        mItemName.setTypeface(fontFace, Typeface.BOLD);
        mPrice.setTypeface(fontFace, Typeface.BOLD);
        mMRP.setTypeface(fontFace, Typeface.BOLD);
        mGST.setTypeface(fontFace);
        mMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Bundle bundle=getIntent().getExtras();
        // Each default is the field's own unset value (null or 0), so a missing extra leaves the
        // field empty or zero.
        imagePath = bundle.getString("ImagePath", imagePath);
        itemName = bundle.getString("ItemName", itemName);
        catName = bundle.getString("SchoolStoreItemCategoryName", catName);
        price = bundle.getDouble("AssignedItemPrice", price);
        mrp = bundle.getDouble("Mrp", mrp);
        taxValue = bundle.getDouble("TaxValue", taxValue);
        taxType = bundle.getInt("TaxType", taxType);
        quantity = bundle.getInt("AssignedItemQuantity", quantity);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is passed even when it is null or "null", in which case this screen
                // shows the placeholder image.
                Intent intent = new Intent(context, ImageZoomInAndOutActivity.class);
                intent.putExtra("ImagePath", imagePath);
                startActivity(intent);
            }
        });
        // The literal text "null" is treated like a missing path and falls back to the placeholder
        // drawable.
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
            Glide.with(this).load(imagePath).into(mImage);
        } else {
            mImage.setImageResource(R.drawable.noimage);
        }

        if (catName != null && catName.length() > 0 && !catName.equalsIgnoreCase("null")) {
            mCatName.setText(catName);
            mCatName.setVisibility(View.VISIBLE);
        } else {
            mCatName.setVisibility(View.GONE);
        }

        if (itemName != null && itemName.length() > 0 && !itemName.equalsIgnoreCase("null")) {
            mItemName.setText(itemName);
            mItemName.setVisibility(View.VISIBLE);
        } else {
            mItemName.setVisibility(View.GONE);
        }

        // The tax uses the line total (price × quantity), while the price line below shows only
        // the unit price.
        double itemTotal = price * quantity;
        double tax = 0.00;
            if (taxType != 0) {
                // Type 1 treats the total as tax-inclusive and extracts the tax: total 118 at 18
                // gives 118 − 118/118×100 = 18. Any other non-zero type adds the tax on top: total
                // 100 at 18 gives 18. Type 0, or a tax value of zero or less, leaves the tax at 0.
                if (taxType == 1) {
                    if (taxValue > 0)
                        tax = itemTotal - ((itemTotal / (100.0 + taxValue)) * 100.0);
                } else {
                    if (taxValue > 0)
                        tax = itemTotal * taxValue / 100.00;
                }
            }
        // "##.##" keeps at most two decimals and drops trailing zeros, so 59.50 prints as
        // "Rs.59.5" and 18.0 as "Rs.18".
        mPrice.setText("Rs." + new DecimalFormat("##.##").format(price));

        mMRP.setText("Rs." + new DecimalFormat("##.##").format(mrp));

        mGST.setText("GST: Rs." + new DecimalFormat("##.##").format(tax));

        if(showMRP){
            // The struck-through MRP appears only when it is higher than the selling price, so an
            // equal or lower MRP is hidden even when the flag is on.
            if (mrp > price)
                mMRP.setVisibility(View.VISIBLE);
            else
                mMRP.setVisibility(View.GONE);
        }else{
            mMRP.setVisibility(View.GONE);
        }

        if(showItemPrice){
            mPrice.setVisibility(View.VISIBLE);
            // GST is shown only when both the price flag and the GST flag are on. Hiding the price
            // always hides the GST line too.
            if(showGST)
                mGST.setVisibility(View.VISIBLE);
            else
                mGST.setVisibility(View.GONE);
        }else{
            mPrice.setVisibility(View.GONE);
            mGST.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
