/*
 * Binds a list of NotificationsModel entries to rows through data binding. Each row keeps its
 * generated binding in the view tag, so recycled rows reuse it. The date and message views get the
 * app font on every bind.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.solralor.nconnect.R;
import com.solralor.nconnect.databinding.ListItemNotificationsBinding;
import com.solralor.nconnect.model.NotificationsModel;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

public class NotificationsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NotificationsModel> notifications;
    private Typeface typeface;

    public NotificationsAdapter(Context context, ArrayList<NotificationsModel> notifications) {
        this.context = context;
        this.notifications = notifications;
        typeface=Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return notifications == null ? 0 : notifications.size();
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

        ListItemNotificationsBinding binding;

        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.list_item_notifications,null);
            // The binding is stored as the tag, and the else branch relies on that to get it back
            // for reused rows.
            binding= DataBindingUtil.bind(convertView);
            convertView.setTag(binding);
        } else {
            binding= (ListItemNotificationsBinding) convertView.getTag();
        }
        // Gives the entry to the layout's binding expressions, which fill the row's views from it.
        binding.setNotification(notifications.get(position));
        binding.txvDate.setTypeface(typeface);
        binding.txvMessage.setTypeface(typeface);
        return binding.getRoot();
    }
}
