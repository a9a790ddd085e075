/*
 * Acts as the typed view holder for the notification list-item layout. It exposes the card and
 * four text views of that layout, keeps the NotificationsModel bound to them, and offers static
 * inflate and bind entry points. Each entry point without a component passes DataBindingUtil's
 * default component to its component-taking overload. All paths end in ViewDataBinding inflating
 * or binding R.layout.list_item_notifications. A subclass must implement setNotification, which is
 * where the model is pushed into the views.
 */
package com.solralor.nconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.NotificationsModel;

public abstract class ListItemNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView txvDate;

  @NonNull
  public final TextView txvMessage;

  @NonNull
  public final TextView txvMobileNo;

  @NonNull
  public final TextView txvType;

  /**
   * Holds the last model passed to setNotification. It is null until one is set, and
   * getNotification returns it as stored.
   */
  @Bindable
  protected NotificationsModel mNotification;

  /**
   * The views are located by the subclass and passed in here. Because the fields are final, the
   * same view instances are reused for every later rebind.
   */
  protected ListItemNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cv, TextView txvDate, TextView txvMessage, TextView txvMobileNo, TextView txvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cv = cv;
    this.txvDate = txvDate;
    this.txvMessage = txvMessage;
    this.txvMobileNo = txvMobileNo;
    this.txvType = txvType;
  }

  /**
   * Implementations store the model and schedule a rebind. A null model clears the bound texts.
   */
  public abstract void setNotification(@Nullable NotificationsModel notification);

  @Nullable
  public NotificationsModel getNotification() {
    return mNotification;
  }

  @NonNull
  public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemNotificationsBinding>inflateInternal(inflater, R.layout.list_item_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false. The caller must add the returned root view
   * to a hierarchy itself.
   */
  @Deprecated
  @NonNull
  public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemNotificationsBinding>inflateInternal(inflater, R.layout.list_item_notifications, null, false, component);
  }

  public static ListItemNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of the notification list-item layout.
    return (ListItemNotificationsBinding)bind(component, view, R.layout.list_item_notifications);
  }
}
