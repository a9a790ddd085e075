/*
 * Shows a list of messages in which each row renders the message body as HTML in a WebView,
 * alongside a read/unread icon and a time text styled by that status. Rows are inflated once and
 * cached through a ViewHolder tag. Each getView call then reloads the body, sets a fresh link
 * handler and restyles the row for the message at that position. Links tapped inside a body are
 * handed to another app through an intent instead of loading inside the row.
 */
package com.solralor.nconnect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.MessagesModelClass;
import com.solralor.nconnect.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Adapter for the messages listing
 */

@SuppressLint("ResourceAsColor")
public class MessagesAdapter extends BaseAdapter {
    public Context mContext;
    ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public MessagesAdapter(Context context, ArrayList<MessagesModelClass> messagesList) {
        this.mContext = context;
        mMessagesList = messagesList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return mMessagesList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // WebView settings are applied only when the row is created, because a recycled WebView
        // keeps them: JavaScript off, default font size 18, and no scrollbars.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item, null);
            holder.description = view.findViewById(R.id.description_messages);
            holder.duration = view.findViewById(R.id.time_duration);
            holder.messageIcon = view.findViewById(R.id.message_icon);
            WebSettings webSettings = holder.description.getSettings();
            webSettings.setJavaScriptEnabled(false);
            webSettings.setDefaultFontSize(18);
            holder.description.setHorizontalScrollBarEnabled(false); //Remove horizontal scrollbar
            holder.description.setVerticalScrollBarEnabled(false); //Remove vertical scrollbar

            holder.duration.setTypeface(fontMuseo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // A status of 0 marks an unread message: unread icon and black time text. Any other value
        // gets the read icon and gray text.
        if (mMessagesList.get(position).getStatus() == 0) {
            holder.messageIcon.setImageResource(R.drawable.unread);
            holder.duration.setTextColor(Color.BLACK);
        } else {
            holder.messageIcon.setImageResource(R.drawable.read_message);
            holder.duration.setTextColor(Utility.getColor(mContext, R.color.textcolor_gray));
        }

        final String description = mMessagesList.get(position).getDescription();
        try {
            // The UTF-8 bytes are base64-encoded and loadData is told the data is "base64", so the
            // HTML is not taken as percent-escaped text; the charset in the MIME type keeps
            // non-ASCII characters intact.
            String encodedHtml = Base64.encodeToString(description.getBytes("UTF-8"), Base64.DEFAULT);
            holder.description.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // shouldOverrideUrlLoading returns true for every URL, so the row's WebView never
        // navigates away from the message. The link opens only if some activity resolves the
        // ACTION_VIEW intent; otherwise the tap does nothing.
        holder.description.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (browserIntent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(browserIntent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });


        holder.duration.setText(Utility.fromHtml(mMessagesList.get(position).getDuration()));

        return view;
    }

    /**
     * Holds the row's body WebView, time text and status icon for reuse by recycled rows.
     */
    public static class ViewHolder {
        WebView description;
        TextView duration;
        ImageView messageIcon;
    }
}
