package com.solralor.nconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solralor.nconnect.R;

/**
 * Binding for activity_school_store_notifications: a notification list and the text shown when the
 * list is empty.
 */
public abstract class ActivitySchoolStoreNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final ListView lstNotifications;

  @NonNull
  public final TextView txvNoData;

  protected ActivitySchoolStoreNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView lstNotifications, TextView txvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lstNotifications = lstNotifications;
    this.txvNoData = txvNoData;
  }

  @NonNull
  public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the variant that takes a component, passing the global default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is useful if you need to pass
   * a custom DataBindingComponent instance to the binding implementation.  In most cases,
   * it's recommended to use the <code>inflate</code> function without the <code>component</code>
   * parameter.
   */
  @Deprecated
  @NonNull
  public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot set to false, root is used only to build the layout params of the returned
    // view.
    return ViewDataBinding.<ActivitySchoolStoreNotificationsBinding>inflateInternal(inflater, R.layout.activity_school_store_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is useful if you need to pass
   * a custom DataBindingComponent instance to the binding implementation.  In most cases,
   * it's recommended to use the <code>inflate</code> function without the <code>component</code>
   * parameter.
   */
  @Deprecated
  @NonNull
  public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller has to attach the returned root itself.
    return ViewDataBinding.<ActivitySchoolStoreNotificationsBinding>inflateInternal(inflater, R.layout.activity_school_store_notifications, null, false, component);
  }

  public static ActivitySchoolStoreNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is useful if you need to pass
   * a custom DataBindingComponent instance to the binding implementation.  In most cases,
   * it's recommended to use the <code>bind</code> function without the <code>component</code>
   * parameter.
   */
  @Deprecated
  public static ActivitySchoolStoreNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to come from activity_school_store_notifications, or the binding cannot be
    // resolved for it.
    return (ActivitySchoolStoreNotificationsBinding)bind(component, view, R.layout.activity_school_store_notifications);
  }
}
