/*
 * Maps the app's four data-binding layouts to their generated binding classes, and maps variable
 * ids in BR to their names. getDataBinder first turns a layout resource id into a local id from 1
 * to 4 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag before it builds the
 * matching binding. getLayoutId does the reverse, from a root tag to a resource id. Each lookup
 * table is filled in a static initializer that runs the first time the table is used. Layouts this
 * class does not know get null or 0, so other mappers can answer for them; collectDependencies
 * supplies the library's base-adapter mapper for that.
 */
package com.solralor.nconnect;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solralor.nconnect.databinding.ActivityBaseLineMeasurementsBindingImpl;
import com.solralor.nconnect.databinding.ActivitySchoolStoreNotificationsBindingImpl;
import com.solralor.nconnect.databinding.ListItemNotificationsBindingImpl;
import com.solralor.nconnect.databinding.ListItemSchoolStoreNotificationsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes. A layout's root carries the tag
 * "layout/<name>_0"; a view of another layout fails with the tag it has.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * reads 0 as "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYBASELINEMEASUREMENTS = 1;

  private static final int LAYOUT_ACTIVITYSCHOOLSTORENOTIFICATIONS = 2;

  private static final int LAYOUT_LISTITEMNOTIFICATIONS = 3;

  private static final int LAYOUT_LISTITEMSCHOOLSTORENOTIFICATIONS = 4;

  /**
   * The key is the R.layout resource id and the value is one of the local ids above. The capacity
   * of 4 matches the four puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_line_measurements, LAYOUT_ACTIVITYBASELINEMEASUREMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_store_notifications, LAYOUT_ACTIVITYSCHOOLSTORENOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_notifications, LAYOUT_LISTITEMNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_school_store_notifications, LAYOUT_LISTITEMSCHOOLSTORENOTIFICATIONS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.list_item_notifications gives 3, which selects
    // LAYOUT_LISTITEMNOTIFICATIONS. Any other layout id gives 0 and falls through to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The layout is known to belong to the app here, so a root view without a tag is an error
      // rather than a null result.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYBASELINEMEASUREMENTS:
          // The string literal's equals is called on the tag, so a tag that is not this exact
          // String, including a tag of another type, reaches the throw below.
          if ("layout/activity_base_line_measurements_0".equals(tag)) {
            return new ActivityBaseLineMeasurementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_line_measurements is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSCHOOLSTORENOTIFICATIONS:
          if ("layout/activity_school_store_notifications_0".equals(tag)) {
            return new ActivitySchoolStoreNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_school_store_notifications is invalid. Received: " + tag);
        case LAYOUT_LISTITEMNOTIFICATIONS:
          if ("layout/list_item_notifications_0".equals(tag)) {
            return new ListItemNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_notifications is invalid. Received: " + tag);
        case LAYOUT_LISTITEMSCHOOLSTORENOTIFICATIONS:
          if ("layout/list_item_school_store_notifications_0".equals(tag)) {
            return new ListItemSchoolStoreNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_school_store_notifications is invalid. Received: " + tag);
      }
    }
    // Only layouts missing from INTERNAL_LAYOUT_ID_LOOKUP get here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a <merge> root, so none binds several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/list_item_notifications_0" gives R.layout.list_item_notifications. An
    // unknown tag gives null from the map, and that is returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in BR, for example 4.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapter mapper of the data-binding library is returned as this module's one
    // dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is filled only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.notification, "notification");
      sKeys.put(BR.shoeMeasurements, "shoeMeasurements");
      sKeys.put(BR.uniformMeasurements, "uniformMeasurements");
    }
  }

  /**
   * Its keys must be the same tag strings that getDataBinder compares against. If the two sets
   * drift apart, getLayoutId and getDataBinder would disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_base_line_measurements_0", R.layout.activity_base_line_measurements);
      sKeys.put("layout/activity_school_store_notifications_0", R.layout.activity_school_store_notifications);
      sKeys.put("layout/list_item_notifications_0", R.layout.list_item_notifications);
      sKeys.put("layout/list_item_school_store_notifications_0", R.layout.list_item_school_store_notifications);
    }
  }
}
