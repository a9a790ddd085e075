/*
 * Shows a list of files held on the device, each row with its name, a date-and-size line, a check
 * mark and an icon chosen by file type. Selection state lives behind
 * SetSelectedFileCountInterface, not here. Tapping a row passes that row's file path to the
 * interface and then redraws every row. During binding, each row asks isFileSelected to decide its
 * check image. Row positions travel to the shared click listener through the RelativeLayout's tag,
 * so binding must refresh that tag before any click can be handled.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solralor.nconnect.R;
import com.solralor.nconnect.interfaces.SetSelectedFileCountInterface;
import com.solralor.nconnect.model.FileInStorageModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FilesInStorageAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;

    private SimpleDateFormat sdf;

    /**
     * This empty list is replaced by the constructor argument, which may be null; getCount treats
     * null as an empty list.
     */
    private ArrayList<FileInStorageModel> files = new ArrayList<FileInStorageModel>();
    SetSelectedFileCountInterface setSelectedFileCountInterface;

    public FilesInStorageAdapter(Context context, ArrayList<FileInStorageModel> files, SetSelectedFileCountInterface setSelectedFileCountInterface) {
        this.context = context;
        this.files = files;
        this.setSelectedFileCountInterface = setSelectedFileCountInterface;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The pattern uses a 12-hour clock with an AM/PM marker. Locale.US keeps month
        // abbreviations and the marker in English whatever the device language.
        sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

    }

    @Override
    public int getCount() {
        // With a null list the view shows no rows instead of throwing.
        if (files == null)
            return 0;
        else
            return files.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are never looked up through getItem or getItemId; the click listener and getView
        // read the list directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation, the font load and the click listener happen only when no view is recycled, so
        // each reused view keeps its holder, typeface and listener.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_files_in_storage, null);
            holder = new ViewHolder();
            holder.mCheck = (ImageView) view.findViewById(R.id.img_check);
            holder.mIcon = (ImageView) view.findViewById(R.id.img_icon);
            holder.mName = (TextView) view.findViewById(R.id.txv_file_name);
            holder.mDateTime = (TextView) view.findViewById(R.id.txv_date_time);
            holder.mMainRL = (RelativeLayout) view.findViewById(R.id.rl_main);

            Typeface mFont = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
            holder.mName.setTypeface(mFont);
            holder.mDateTime.setTypeface(mFont);

            // One listener serves whatever row the view currently shows, because it reads the
            // position from the tag at click time rather than capturing it.
            holder.mMainRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    FileInStorageModel fileInStorageModel = files.get(position);
                    FilesInStorageAdapter.this.setSelectedFileCountInterface.setSelectedFileCountInterface(fileInStorageModel.getFilePath());
                    // The redraw makes every visible row ask isFileSelected again, so check marks
                    // follow whatever the callback changed.
                    notifyDataSetChanged();
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The tag must be reset on every bind; a recycled view would otherwise report its previous
        // row's position when tapped.
        holder.mMainRL.setTag(position);

        final FileInStorageModel item = files.get(position);
        holder.mName.setText(item.getFileName());
        // getDateTime is in seconds and Date wants milliseconds, so 1,500 seconds becomes
        // 1,500,000 ms. The size is rendered in short form, for example "1.2 MB".
        holder.mDateTime.setText(sdf.format(new Date(item.getDateTime() * 1000L)) + "       " + Formatter.formatShortFileSize(context, item.getSize()));


        // Both branches set an image so a recycled view never keeps the previous row's check
        // state.
        if (setSelectedFileCountInterface.isFileSelected(item.getFilePath()))
            holder.mCheck.setImageResource(R.drawable.checked);
        else
            holder.mCheck.setImageResource(R.drawable.unchecked);

        // getExtension must not be null, because each comparison below calls equalsIgnoreCase on
        // it.
        String extension = item.getExtension();
        // A recycled view may still have a thumbnail load pending from its previous row.
        Glide.with(context).clear(holder.mIcon);

        if (extension.equalsIgnoreCase("pdf")) {
            holder.mIcon.setImageResource(R.drawable.pdf_icon);
        } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
            holder.mIcon.setImageResource(R.drawable.doc_icon);
        } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
            holder.mIcon.setImageResource(R.drawable.excel_icon);
        } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") ||
                extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV")
                || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG")
                || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") ||
                extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG")
                || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("MKV")
                || extension.equalsIgnoreCase("3G2")) {
            holder.mIcon.setImageResource(R.drawable.video_icon);
        } else if (extension.equalsIgnoreCase("epub")) {
            holder.mIcon.setImageResource(R.drawable.epub);
        } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
            holder.mIcon.setImageResource(R.drawable.ppt_icon);
        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
            // Only image types get a real thumbnail, loaded by Glide from the local path; every
            // other branch uses a fixed drawable.
            Glide.with(context).load(new File(item.getFilePath())).into(holder.mIcon);

        } else {
            holder.mIcon.setImageResource(R.drawable.icon_file_unknown);
        }
        return view;
    }

    /**
     * Caches the child views found at inflation so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView mCheck, mIcon;
        TextView mName, mDateTime;
        RelativeLayout mMainRL;
    }
}
