/*
 * Lists term names, one text row per TermsModelClass, rendering each name through Html.fromHtml in
 * the Calibri asset font. Rows reuse recycled views through a ViewHolder kept in the view's tag.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.TermsModelClass;

import java.util.ArrayList;

public class TermsAdapter extends BaseAdapter {

    public Context mContext;
    ArrayList<TermsModelClass> mTermsList = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Set at the start of each getView and read back when binding the text, so it only holds the
     * most recent position drawn.
     */
    int pos;
    Typeface mLatoFont;


    public TermsAdapter(final Context context,
                        final ArrayList<TermsModelClass> termsList) {

        this.mContext = context;
        this.mTermsList = termsList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once and set on the text view only when a row is first inflated.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");

    }

    @Override
    public int getCount() {
        return mTermsList.size();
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

        pos = position;

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_term, null);

            holder.termName = (TextView) convertView.findViewById(R.id.txv_term_name);
            holder.termName.setTypeface(mLatoFont);

            // The stored holder lets recycled rows skip the view lookup.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Markup in the term name is rendered, so a bold tag, for example, shows as bold text
        // rather than as raw characters.
        holder.termName.setText(Html.fromHtml(mTermsList.get(pos).getTermName()));

        return convertView;

    }

    public static class ViewHolder {

        TextView termName;

    }
}
