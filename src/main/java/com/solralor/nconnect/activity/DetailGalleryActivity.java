/*
 * Builds a gallery detail screen from intent extras. A JSON list of attachments is parsed with
 * Gson into AttachmentModel objects and converted into entries of the static mFilepthList.
 * addImagesQuilts then creates one clickable ImageView per entry and hands them to the QuiltView
 * for layout. A tap routes by attachment type and URL extension: type 2 opens one of two video
 * screens, other non-image URLs go to an external viewer, and image URLs open a pager with the
 * whole list. The heading, date and description fill the text views, the back key finishes with a
 * result code, and onStop dismisses the loading spinner.
 */
package com.solralor.nconnect.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.AttachmentModel;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.quiltview.QuiltView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DetailGalleryActivity extends BaseActivity {

    /**
     * Dialog id for onCreateDialog, which builds a dialog only for this value.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static final String TAG = DetailGalleryActivity.class.getName();
    /**
     * Static list shared by all instances, cleared and refilled in onCreate. The click handlers
     * read from this same list object, so its contents at tap time decide what opens.
     */
    public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<FilePathModelClass>();
    boolean isMinimized;
    PopupWindow popupWindow;
    TextView mEventDateText, mHeadingText, mDescriptionText;
    TableLayout mGallery;
    RecyclerView galImgsRv;
    QuiltView quiltView;
    String description = "";
    private AppCompatActivity myActivity;
    private ProgressDialog mProgressDialog;
    private TransparentProgressDialog mProgressbar;

    private Context mContext;

    private String name;
    private String heading;
    private String mAssinId;
    private Typeface fontMuseo;
    private ConnectivityManager conMgr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        mContext = getApplicationContext();
        // The typeface is created before setUpIds, which applies it to the three text views.
        fontMuseo = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");

        setUpIds();
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        mAssinId = bundle.getString("id");
        heading = bundle.getString("heading");
        String event_date = bundle.getString("date");
        description = bundle.getString("description");

        ArrayList<AttachmentModel> attachmentModels;
        // Getting the attachments values
        String AttachmentsStr = bundle.getString("AttachmentsStr");

        Gson gson = new Gson();
        // A TypeToken is needed because the generic ArrayList<AttachmentModel> type is erased at
        // runtime, and Gson needs it to build the element objects.
        Type listType = new TypeToken<ArrayList<AttachmentModel>>() {
        }.getType();
        attachmentModels = gson.fromJson(AttachmentsStr, listType);

        mFilepthList.clear();
        FilePathModelClass fpmc;

        // fileNamet is declared outside the loop, but every switch branch assigns it, so no name
        // carries over between attachments.
        String fileNamet = "";
        for (AttachmentModel attModel : attachmentModels) {
            int attachmentType = attModel.getAttachmentType();
            String filePatht = attModel.getFilePath();
            // Type 1 entries get a normalised URL and a name from its last segment: Gallery\Sports
            // Day\a 1.jpg becomes Gallery/Sports%20Day/a%201.jpg, named a%201.jpg. Type 2 and any
            // other type keep the raw path and an empty name.
            switch (attachmentType) {
                case 1:
                    String img_URL = attModel.getFilePath();
                    img_URL = img_URL.replace("\\", "/");
                    img_URL = img_URL.replace(" ", "%20");
                    // The name and the stored file path are both taken from the normalised URL.
                    fileNamet = img_URL.substring(img_URL.lastIndexOf("/") + 1);
                    filePatht = img_URL;
                    break;
                case 2:
                    fileNamet = "";
                    break;
                default:
                    fileNamet = "";
                    break;
            }
            fpmc = new FilePathModelClass();
            fpmc.setFileName(fileNamet);
            // The display name comes straight from the attachment, separate from the name derived
            // above; the vimeo branch prefers it as a title.
            fpmc.setDisplayFileName(attModel.getFileName());
            fpmc.setFilePath(filePatht);
            fpmc.setAttachmentType(attachmentType);
            mFilepthList.add(fpmc);
        }

        // Thumbnails are built from the finished list, whose indexes the click handlers later use
        // as positions.
        addImagesQuilts(mFilepthList);

        // name keeps the heading for the share text.
        name = heading;
        getSupportActionBar().setTitle(heading);
        mEventDateText.setText(Html.fromHtml(event_date));
        // The description is hidden when it is null, the literal text null in any case, or empty.
        if (description != null && !description.equalsIgnoreCase("null") && !description.equals("")) {
            mDescriptionText.setText(Html.fromHtml(description));
        } else {
            mDescriptionText.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
    }

    private void setUpIds() {
        galImgsRv = (RecyclerView) findViewById(R.id.gal_imgs_rv);
        // A vertical linear layout with nested scrolling disabled lets the list scroll with its
        // parent instead of on its own.
        LinearLayoutManager lim = new LinearLayoutManager(this);
        galImgsRv.setLayoutManager(lim);
        galImgsRv.setNestedScrollingEnabled(false);
        mEventDateText = (TextView) findViewById(R.id.event_date_detail);
        mHeadingText = (TextView) findViewById(R.id.event_heading_detail);
        mDescriptionText = (TextView) findViewById(R.id.event_description_detail);
        mEventDateText.setTypeface(fontMuseo);
        mHeadingText.setTypeface(fontMuseo);
        mDescriptionText.setTypeface(fontMuseo);
        // The spinner is created here so that onStop can dismiss it if it is still showing.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mGallery = (TableLayout) findViewById(R.id.tl_gallery);
        quiltView = (QuiltView) findViewById(R.id.quilt_view);
        // Sets 5 as the spacing the QuiltView puts around each thumbnail.
        quiltView.setChildPadding(5);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(DetailGalleryActivity.this);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of back is handled: the activity finishes with result 565 and a reverse
        // slide, and returning true consumes the key.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            setResult(565, new Intent());
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);

            return true;

        }
        return false;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource or calling the superclass, so this screen
        // adds no menu items of its own.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            case R.id.action_share:
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // Html.fromHtml strips markup from the heading and description; the resulting
                    // text is concatenated with the store link, built from playstore_url plus the
                    // package name.
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            "\n Using Campusly :" + " " +
                                    " Lakeside Academy Parent Mobile App" + "\n" + Html.fromHtml(name) + "\n"
                                    + Html.fromHtml(description)+ "\n App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Using Campusly : " +
                            " Lakeside Academy Parent Mobile App");
                    startActivity(Intent.createChooser(shareIntent, "Share via..."));


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Creates one ImageView per list entry. Each view is tagged with its index and given a click
     * handler and a thumbnail. The wrapper objects passed to the QuiltView carry only the view and
     * the attachment type; the path is looked up again from data when the view is tapped.
     */
    public void addImagesQuilts(final ArrayList<FilePathModelClass> data) {

        ArrayList<FilePathModelClass> patchImages = new ArrayList<>();
        int len = data.size();
        for (int i = 0; i < len; i++) {

            FilePathModelClass fmc = new FilePathModelClass();
            final ImageView imgView = new ImageView(getApplicationContext());
            imgView.setTag(R.id.glide_tag, i);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag holds the index set when the view was created, so position points
                    // back into data.
                    final int position = (int) v.getTag(R.id.glide_tag);
                    FilePathModelClass fmc = data.get(position);
                    String URL = fmc.getFilePath();
                    int attachmentType = fmc.getAttachmentType();

                    // Null, empty or literal null URLs only show a toast.
                    if (URL == null || URL.length() <= 0 || URL.equalsIgnoreCase("null")) {
                        Toast.makeText(mContext, "Image not available", Toast.LENGTH_SHORT).show();
                    } else if (attachmentType == 2) {

                        // URLs containing vimeo open in a web view activity. NEW_TASK is required
                        // because mContext is the application context, not an activity.
                        if(URL.contains("vimeo")){
                            Intent intent = new Intent(mContext, LearningVideoWebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("URL", URL);
                            intent.putExtra("Title", fmc.getDisplayFileName() == null ? fmc.getFileName() : fmc.getDisplayFileName());
                            mContext.startActivity(intent);
                        }else {

                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            Fragment prev = getFragmentManager().findFragmentByTag("dialog");

                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);

                            //Launch our activity instead of dialog
                            Intent intent = new Intent(DetailGalleryActivity.this, LearningVideoActivity.class);
                            intent.putExtra("VIDEO_URL", URL);
                            DetailGalleryActivity.this.startActivity(intent);
                        }
                    }
                        else if (!URL.toLowerCase().endsWith(".gif") && !URL.toLowerCase().endsWith(".jpg") && !URL.toLowerCase().endsWith(".jpeg") && !URL.toLowerCase().endsWith(".png")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    mContext.startActivity(intent);
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Images open in the pager with the whole list and the tapped index. For a
                        // list of [video, image], tapping the image passes position 1.
                        Intent i = new Intent(getApplicationContext(), GalleryImageViewPagerActivity.class);
                        i.putParcelableArrayListExtra("array", data);
                        i.putExtra("position", position);
                        i.putExtra("title", heading);
                        startActivity(i);
                    }

                }
            });

            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String URL = data.get(i).getFilePath();
            int attachmentType = data.get(i).getAttachmentType();

            // Thumbnails follow the same order of checks as the click handler, so each icon
            // matches what a tap will open.
            if (URL == null || URL.length() <= 0 || URL.equalsIgnoreCase("null")) {
                imgView.setImageResource(R.drawable.noimage);
            } else {
                if (attachmentType == 2){
                    // The play icon is drawn as an overlay, so it stays on top of whatever Glide
                    // later loads into the view.
                    imgView.getOverlay().add(getResources().getDrawable(R.drawable.play));
                    // Type 2 entries show a thumbnail URL derived from the video URL, with the
                    // link icon as placeholder until it loads.
                    String thumbnailImgURL = Utility.getThumbnailFromYoutubeURL(URL);
                    Glide.with(mContext).load(thumbnailImgURL).apply(new RequestOptions().placeholder(R.drawable.image_link_icon)).into(imgView);
                } else if (!URL.toLowerCase().endsWith(".gif") && !URL.toLowerCase().endsWith(".jpg") && !URL.toLowerCase().endsWith(".jpeg") && !URL.toLowerCase().endsWith(".png")){
                    imgView.setImageResource(R.drawable.image_link_icon);
                } else {
                    Glide.with(mContext).load(URL).apply(new RequestOptions().placeholder(R.drawable.loadingbar2)).into(imgView);
                }
            }

            fmc.setImage(imgView);
            fmc.setAttachmentType(attachmentType);
            patchImages.add(fmc);
        }
        // The QuiltView receives every wrapper at once, in list order.
        quiltView.addPatchImages(patchImages);
    }


    @Override
    protected void onStop() {

        // The spinner is dismissed before the superclass stop, so it does not stay attached to a
        // window that is no longer visible.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onStop();
    }
}
