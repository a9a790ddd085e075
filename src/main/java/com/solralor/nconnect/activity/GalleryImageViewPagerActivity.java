/*
 * Full-screen pictures of a gallery album, started from DetailGalleryActivity with the album's
 * attachments ("array"), the tapped one ("position") and the album heading ("title"). Pictures
 * swipe left and right and zoom with a pinch or a double tap; "n / total" tells where one is.
 */
package com.solralor.nconnect.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.utils.TouchImageView;

import java.util.ArrayList;

/**
 * A ViewPager over the images list gives one TouchImageView per page, and the count label follows
 * the page being shown.
 */
public class GalleryImageViewPagerActivity extends AppCompatActivity {

    /**
     * Starts empty, so a missing or null "array" gives a pager with no pages and a blank count.
     */
    private ArrayList<FilePathModelClass> images = new ArrayList<>();
    private TextView mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_view_pager);
        Bundle bundle = getIntent().getExtras();
        int position = 0;
        String title = "";
        if (bundle != null) {
            ArrayList<FilePathModelClass> list = bundle.getParcelableArrayList("array");
            if (list != null) {
                images = list;
            }
            position = bundle.getInt("position", 0);
            title = bundle.getString("title", "");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title goes through Html.fromHtml, and a null title shows as empty.
        getSupportActionBar().setTitle(title == null ? "" : Html.fromHtml(title));

        mCount = (TextView) findViewById(R.id.txv_image_count);
        ViewPager pager = (ViewPager) findViewById(R.id.pager_gallery_images);
        pager.setAdapter(new ImagesPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Keeps the label in step with swipes.
                showCount(page);
            }
        });
        // The listener only fires on a change of page, so opening on the first picture selects
        // nothing new; the count is set directly below for every case.
        pager.setCurrentItem(position);
        showCount(position);
    }

    private void showCount(int page) {
        // Page index 2 of 10 pictures reads "3 / 10", and an empty album clears the label.
        mCount.setText(images.size() > 0 ? (page + 1) + " / " + images.size() : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the screen directly.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class ImagesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new zoomable view, which destroyItem removes when the pager lets
            // the page go.
            TouchImageView imageView = new TouchImageView(GalleryImageViewPagerActivity.this);
            String url = images.get(position).getFilePath();
            if (url != null) {
                // Backslashes become forward slashes and spaces become %20, so "a\b c.jpg" turns
                // into "a/b%20c.jpg".
                url = url.replace("\\", "/").replace(" ", "%20");
            }
            // The loading picture shows while the image loads and the noimage picture on failure.
            Glide.with(GalleryImageViewPagerActivity.this).load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.loadingbar2).error(R.drawable.noimage))
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Because instantiateItem returns the view itself as the page object, removing that
            // object removes the page, and isViewFromObject only needs to compare identity.
            container.removeView((View) object);
        }
    }
}
