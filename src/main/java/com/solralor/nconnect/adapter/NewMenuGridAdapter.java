/*
 * Shows menu tiles in a grid, each with a title, an icon and an optional count badge, and passes a
 * tapped tile's MenuModelClass to the MoveToMenu callback. getView builds a tile once and keeps
 * its views in a ViewHolder tag. On every bind it tags the clickable layout with the current menu
 * entry. showCount reads badge counts as integers from private SharedPreferences, picked by
 * matching the menu name.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.MoveToMenu;
import com.solralor.nconnect.model.MenuModelClass;

import java.util.ArrayList;

public class NewMenuGridAdapter extends BaseAdapter {
    private ArrayList<MenuModelClass> menus;
    public LayoutInflater inflater;
    private Context context;
    private Activity activity;
    private Typeface fontMuseo;
    MoveToMenu moveToMenu;
    /**
     * Source of the badge counts read in showCount; it is opened once in the constructor.
     */
    SharedPreferences mSharedPref;
    int primaryColor;

    public NewMenuGridAdapter(Context context, Activity activity, ArrayList<MenuModelClass> menus, MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.menus = menus;
        this.moveToMenu = moveToMenu;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from app assets once per adapter and applied to each new tile's
        // title.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        primaryColor = context.getResources().getColor(R.color.ColorPrimary);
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

    public static class ViewHolder {
        TextView title, notificationBadgeCountTv;
        ImageView imageView;
        RelativeLayout mMainLL;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        View rowView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.new_custom_grid, null);
            viewHolder.title = (TextView) rowView.findViewById(R.id.grid_item_label);
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.grid_item_image);
            viewHolder.mMainLL = (RelativeLayout) rowView.findViewById(R.id.main_rl);
            viewHolder.notificationBadgeCountTv=(TextView) rowView.findViewById(R.id.notification_badge_count_tv);
            viewHolder.title.setTypeface(fontMuseo);


            // Attached once per inflated tile, the listener reads the menu entry from the view tag
            // at click time, so it follows whichever entry the recycled tile now shows.
            viewHolder.mMainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuModelClass menuModelClass = (MenuModelClass) v.getTag();
                    moveToMenu.moveToMenu(menuModelClass);
                }
            });
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        // Tagging again on every bind keeps clicks on recycled tiles pointed at the current entry.
        viewHolder.mMainLL.setTag(menus.get(position));
        viewHolder.title.setText(menus.get(position).getMenuTitle());
        showCount(viewHolder.notificationBadgeCountTv, menus.get(position).getMenuName());
        String iconUrl = menus.get(position).getIconURL();
        // An icon URL that is null, empty or the literal text null gets the noimage drawable
        // instead of a Glide load.
        if (iconUrl != null && iconUrl.length() > 0 && !iconUrl.equalsIgnoreCase("null")) {
            Glide.with(context).load(iconUrl).into(viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.noimage);
        }

        return rowView;
    }

    /**
     * Names are tested in a fixed order and the first match wins, so a name containing classdiary
     * uses the Diary count even if it also contains messages. Only gallery needs an exact match
     * ignoring case; the others match as lowercase substrings. A count of zero or less, or a name
     * matching nothing, leaves the badge hidden.
     */
    private void showCount(TextView countTv,String moduleName) {
        // Hiding the badge first means a recycled tile loses any badge from its previous entry
        // when no branch matches.
        countTv.setVisibility(View.GONE);
        if(moduleName.toLowerCase().contains("announcements")){
            int count=mSharedPref.getInt("Announcement",0);
            if(count>0){
                countTv.setVisibility(View.VISIBLE);
                // count+"" turns the int into text; setText(int) would treat the number as a
                // string resource id.
                countTv.setText(count+"");
            }else{
                countTv.setVisibility(View.GONE);
            }
        }else if(moduleName.toLowerCase().contains("classdiary")){
            int count=mSharedPref.getInt("Diary",0);
            if(count>0){
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(count+"");
            }else{
                countTv.setVisibility(View.GONE);
            }
        } else if(moduleName.equalsIgnoreCase("gallery")){
            int count=mSharedPref.getInt("Event",0);
            if(count>0){
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(count+"");
            }else{
                countTv.setVisibility(View.GONE);
            }
        } else if(moduleName.toLowerCase().contains("messages")){
            int count=mSharedPref.getInt("Message",0);
            if(count>0){
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(count+"");
            }else{
                countTv.setVisibility(View.GONE);
            }
        } else if(moduleName.toLowerCase().contains("assignment")){
            int count=mSharedPref.getInt("Assignments",0);
            if(count>0){
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(count+"");
            }else{
                countTv.setVisibility(View.GONE);
            }
        } else if(moduleName.toLowerCase().contains("transport")){
            int count=mSharedPref.getInt("Transport",0);
            if(count>0){
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(count+"");
            }else{
                countTv.setVisibility(View.GONE);
            }
        }
    }
}
