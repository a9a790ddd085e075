/*
 * Shows modules as a list in which each row holds an optional module heading and a grid of that
 * module's menus. getView reuses rows through a ViewHolder tag. For the module at that position it
 * builds a fresh NewMenuGridAdapter over its menus, passing along the activity and the MoveToMenu
 * callback. Whether headings appear depends on the module count taken once in the constructor.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.MoveToMenu;
import com.solralor.nconnect.model.ModuleModelClass;
import com.solralor.nconnect.utils.MyGridView;

import java.util.ArrayList;

/**
 * Adapter that takes the module list and displays each module's menus
 */
public class ModuleAdapter extends BaseAdapter {

    ArrayList<ModuleModelClass> modules;
    public LayoutInflater inflater;
    Context context;
    private Activity activity;
    private Typeface fontMuseo;
    int titleCount = 0, nonStudentMenus;
    MoveToMenu moveToMenu;

    public ModuleAdapter(Context context, Activity activity, ArrayList<ModuleModelClass> modules, MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.modules = modules;
        this.nonStudentMenus = nonStudentMenus;
        this.moveToMenu = moveToMenu;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        // Taken once from the list given here, so later changes to that list's size do not change
        // whether headings show; a null list throws here.
        titleCount = modules.size();
    }

    @Override
    public int getCount() {
        if (modules == null) return 0;
        return modules.size();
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
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_menu, null); // inflate the layout
            holder.title = view.findViewById(R.id.txv_heading);
            holder.mMenus = view.findViewById(R.id.grd_menus);
            holder.mMainLL = view.findViewById(R.id.ll_main);
            holder.title.setTypeface(fontMuseo, Typeface.BOLD);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        ModuleModelClass mmc = modules.get(position);

        // Module headings are shown only when there is more than one module
        if (titleCount > 1) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(mmc.getModule());
        } else {
            holder.title.setText("");
            holder.title.setVisibility(View.GONE);
        }

        // A new grid adapter is built on every call, so a recycled row drops the previous module's
        // menus. A row that moves from module "A" to module "B" shows only B's menus.
        NewMenuGridAdapter adapter = new NewMenuGridAdapter(context, activity, mmc.getMenus(), moveToMenu);
        holder.mMenus.setAdapter(adapter); // set adapter
        return view;
    }

    /**
     * Caches the heading and the menu grid so recycled rows skip the view lookups.
     */
    private class ViewHolder {
        TextView title;
        MyGridView mMenus;
        LinearLayout mMainLL;
    }
}
