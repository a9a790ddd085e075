/*
 * Binds a list of menu entries to grid cells, each showing the entry's title in a font loaded from
 * assets and an icon. getView inflates a cell only when the grid offers no recycled view, caching
 * its title and image views in a ViewHolder stored as the view's tag. It then fills the cell from
 * the entry at that position. Icons come from the entry's URL through Glide, or from a drawable
 * resource when no usable URL is given.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.MenuModelClass;

import java.util.ArrayList;

/**
 * Adapter that takes the menu list and displays the same
 */
public class MenuGridAdapter extends BaseAdapter {

    /**
     * Backing list, read by position in getCount and getView; the constructor keeps the caller's
     * list by reference rather than copying it.
     */
    ArrayList<MenuModelClass> menus;
    public LayoutInflater inflater;
    Context context;
    private Typeface fontMuseo;
    SharedPreferences mSharedPref;

    public MenuGridAdapter(Context context, ArrayList<MenuModelClass> menus) {
        this.context = context;
        this.menus = menus;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is created once here and applied only to newly inflated cells, since a
        // recycled cell already carries it on its title view.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return menus.size();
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

        // A null convertView means the grid has no cell to recycle, so a new one is inflated and
        // its child views are looked up once; recycled cells get them back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_horizontal, null); // inflate the layout
            holder.title = view.findViewById(R.id.grid_item_label);
            holder.imageView =  view.findViewById(R.id.grid_item_image);
            holder.title.setTypeface(fontMuseo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Title and icon are set on every call, recycled or not, so a reused cell never keeps the
        // previous entry's text or image.
        holder.title.setText(menus.get(position).getMenuTitle());
        String icon = menus.get(position).getIconURL();
        // An icon URL counts as missing when it is null, empty, or the literal text "null" in any
        // letter case, as in "NULL".
        if (icon != null && icon.length() > 0 && !icon.equalsIgnoreCase("null")) {
            Glide.with(context).load(icon).into(holder.imageView);

        } else {
            // Without a usable URL, only an entry titled "logout" (any case) gets an icon built
            // from its menu name; every other entry shows the placeholder.
            if (menus.get(position).getMenuTitle() != null && menus.get(position).getMenuTitle().equalsIgnoreCase("logout")) {
                // The drawable is found by name at runtime; for a menu name of "logout" the lookup
                // is "nav_logout_icon". Resources.getIdentifier returns 0 when no drawable has
                // that name.
                int resId = context.getResources().getIdentifier("nav_" + menus.get(position).getMenuName() + "_icon", "drawable", context.getPackageName());
                holder.imageView.setImageResource(resId);
            } else {
                holder.imageView.setImageResource(R.drawable.noimage);
            }
        }
        return view;
    }

    private void showCount(TextView textview, String menuname) {
        String menuName = menuname.toLowerCase();
        int Count = 0;
        if (menuName.contains("announcements")) {
            Count = mSharedPref.getInt("Announcement", 0);
            if (Count > 0) {
                textview.setVisibility(View.VISIBLE);
                textview.setText("" + Count);
            } else {
                textview.setVisibility(View.GONE);
            }
        } else if (menuName.contains("classdiary")) {
            Count = mSharedPref.getInt("Diary", 0);
            if (Count > 0) {
                textview.setVisibility(View.VISIBLE);
                textview.setText("" + Count);
            } else {
                textview.setVisibility(View.GONE);
            }
        } else if (menuName.equalsIgnoreCase("gallery")) {
            Count = mSharedPref.getInt("Event", 0);
            if (Count > 0) {
                textview.setVisibility(View.VISIBLE);
                textview.setText("" + Count);
            } else {
                textview.setVisibility(View.GONE);
            }
        } else if (menuName.contains("messages")) {
            Count = mSharedPref.getInt("Message", 0);
            if (Count > 0) {
                textview.setVisibility(View.VISIBLE);
                textview.setText("" + Count);
            } else {
                textview.setVisibility(View.GONE);
            }
        } else if (menuName.contains("assignment")) {
            Count = mSharedPref.getInt("Assignments", 0);
            if (Count > 0) {
                textview.setVisibility(View.VISIBLE);
                textview.setText("" + Count);
            } else {
                textview.setVisibility(View.GONE);
            }
        } else if (menuName.contains("transport")) {
            Count = mSharedPref.getInt("Transport", 0);
            if (Count > 0) {
                textview.setVisibility(View.VISIBLE);
                textview.setText("" + Count);
            } else {
                textview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the cell's title and image views so getView need not search the layout again for a
     * recycled cell.
     */
    public static class ViewHolder {
        TextView title;
        ImageView imageView;
    }
}
