/*
 * Binds each library entry to a row that shows its book title and author. Rows are reused through
 * a ViewHolder kept in the view's tag, so the fields are looked up once per inflated row. getItem
 * and getItemId both return the position itself rather than the entry.
 */
package com.solralor.nconnect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.LibraryModelClass;

import java.util.ArrayList;

public class LibraryAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, which getCount and getView
     * read directly.
     */
    ArrayList<LibraryModelClass> mLibraryDetailsList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public LibraryAdapter(Context context, ArrayList<LibraryModelClass> mLibraryDetailsList) {
        this.mContext = context;
        this.mLibraryDetailsList = mLibraryDetailsList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded once per adapter and applied to both texts of each newly inflated
        // row.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Calibri.ttf");
    }


    @Override
    public int getCount() {
        return mLibraryDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }
    
    /**
     * Inflating with a null parent means the layout-parameter attributes on the row layout's root
     * are ignored; the annotation silences the lint warning about this.
     */
    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_library, null);

            holder.bookTitle = (TextView) view.findViewById(R.id.title_name);
            holder.author = (TextView) view.findViewById(R.id.author_name);


            holder.bookTitle.setTypeface(fontMuseo);
            holder.author.setTypeface(fontMuseo);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // title or author.
        holder.bookTitle.setText(mLibraryDetailsList.get(position).getBookTitle());
        holder.author.setText(mLibraryDetailsList.get(position).getAuthor());
        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Caches a row's child views.
     */
    public static class ViewHolder {
        TextView bookTitle;
        TextView author;
        TextView dueDate;
        TextView bookCondition;
        TextView issueDate;
        TextView returnDate;

    }
}
