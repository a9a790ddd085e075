/*
 * Shows each menu entry as a row. The description is rendered from HTML with clickable links, and
 * the day number at the start of the duration text gets an English ordinal suffix. getView stores
 * the bound position in a field and reads the entry through that field within the same call.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.MessagesModelClass;
import com.solralor.nconnect.utils.Constants;

import java.util.ArrayList;

public class LunchMenuAdapter extends BaseAdapter {

    ArrayList<MessagesModelClass> mMenuList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    /**
     * Holds the position of the row being bound; it is set at the start of getView and read only
     * within that call.
     */
    private int pos;

    public LunchMenuAdapter(Context context, ArrayList<MessagesModelClass> mMenuList) {
        this.mContext = context;
        this.mMenuList = mMenuList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");
        }
    }

    @Override
    public int getCount() {
        return mMenuList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        this.pos = pos;

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The rows reuse the list_item_classdairy_old layout for the description and duration
            // texts.
            view = inflater.inflate(R.layout.list_item_classdairy_old, null);

            holder.description = (TextView) view.findViewById(R.id.description_messages);
            holder.duration = (TextView) view.findViewById(R.id.time_duration);
            holder.description.setTypeface(fontMuseo);
            holder.duration.setTypeface(fontMuseo);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Sets linkified text, which is then replaced by the HTML-rendered description on the next
        // line; links are then added to the rendered text.
        Constants.addLinkify(holder.description, mMenuList.get(this.pos).getDescription());
        holder.description.setText(Html.fromHtml(mMenuList.get(this.pos).getDescription()));
        // Links are detected on the text produced by fromHtml, and web addresses, email addresses
        // and phone numbers become tappable.
        Linkify.addLinks(holder.description, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

        // The duration must contain a space: sub is the text before the first one, so "22 rest"
        // gives "22". With no space, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String complete_time = mMenuList.get(this.pos).getDuration();
        String sub = complete_time.substring(0, complete_time.indexOf(" "));

        // Suffixes are chosen by exact string match: 1, 21 and 31 get "st", 2 and 22 get "nd", 3
        // and 23 get "rd", and everything else gets "th". So 11, 12 and 13 read "11th", "12th" and
        // "13th", while a padded "02" gets "th".
        if (sub.equalsIgnoreCase("2")) {
            holder.duration.setText(Html.fromHtml(sub + "nd"));
        } else if (sub.equalsIgnoreCase("3")) {
            holder.duration.setText(Html.fromHtml(sub + "rd"));
        } else if (sub.equalsIgnoreCase("1")) {
            holder.duration.setText(Html.fromHtml(sub + "st"));
        } else if (sub.equalsIgnoreCase("21")) {
            holder.duration.setText(Html.fromHtml(sub + "st"));
        } else if (sub.equalsIgnoreCase("22")) {
            holder.duration.setText(Html.fromHtml(sub + "nd"));
        } else if (sub.equalsIgnoreCase("23")) {
            holder.duration.setText(Html.fromHtml(sub + "rd"));
        } else if (sub.equalsIgnoreCase("31")) {
            holder.duration.setText(Html.fromHtml(sub + "st"));
        } else {
            holder.duration.setText(Html.fromHtml(sub + "th"));
        }
        return view;
    }

    public static class ViewHolder {
        TextView description;
        TextView duration;
    }
}
