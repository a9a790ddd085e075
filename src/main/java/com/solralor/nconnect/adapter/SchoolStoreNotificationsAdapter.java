/*
 * Binds each NotificationsModel to a row through data binding. The row's binding is created once
 * per inflated view and kept as its tag. Each bind then sets the notification as the binding's
 * variable, runs the bindings at once and reapplies the typefaces to the four text views.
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
import com.solralor.nconnect.databinding.ListItemSchoolStoreNotificationsBinding;
import com.solralor.nconnect.model.NotificationsModel;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

/**
 * School store messages sent to the student: type, message, mobile number and date per card.
 */
public class SchoolStoreNotificationsAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports no rows, so getView is never asked for one.
     */
    private ArrayList<NotificationsModel> notifications;
    private Typeface typeface;

    public SchoolStoreNotificationsAdapter(Context context, ArrayList<NotificationsModel> notifications) {
        this.context = context;
        this.notifications = notifications;
        typeface = Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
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

        ListItemSchoolStoreNotificationsBinding binding;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_school_store_notifications, null);
            // The binding is kept as the view's tag so a recycled row reuses it instead of binding
            // again.
            binding = DataBindingUtil.bind(convertView);
            convertView.setTag(binding);
        } else {
            binding = (ListItemSchoolStoreNotificationsBinding) convertView.getTag();
        }
        binding.setNotification(notifications.get(position));
        // Bound values are written when pending bindings run; run them now so the row shows its
        // texts as soon as the list lays it out.
        binding.executePendingBindings();
        // Typefaces are set on the bound text views after the texts are written; the type line is
        // bold, the rest regular.
        binding.txvType.setTypeface(typeface, Typeface.BOLD);
        binding.txvDate.setTypeface(typeface);
        binding.txvMessage.setTypeface(typeface);
        binding.txvMobileNo.setTypeface(typeface);
        // The same view as convertView, since the binding was made from it.
        return binding.getRoot();
    }
}
