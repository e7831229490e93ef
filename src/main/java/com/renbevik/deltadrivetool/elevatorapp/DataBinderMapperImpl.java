/*
 * Maps six card layouts to their generated binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a local code from 1 to 6 through
 * INTERNAL_LAYOUT_ID_LOOKUP and checks that the root view's tag reads "layout/<name>_0". It then
 * builds the matching binding class, or throws when the tag does not match. getLayoutId runs the
 * reverse direction from tag to resource id through InnerLayoutIdLookup, and convertBrIdToString
 * names binding variable ids. Both directions must list the same six layouts with the same tag
 * strings.
 */
package com.renbevik.deltadrivetool.elevatorapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes 1 to 6 are the switch labels below and must equal the values stored in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_CARDCOMMAND = 1;

  private static final int LAYOUT_CARDERROR = 2;

  private static final int LAYOUT_CARDLED = 3;

  private static final int LAYOUT_CARDMI = 4;

  private static final int LAYOUT_CARDNORMAL = 5;

  private static final int LAYOUT_CARDTUNING = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renbevik.deltadrivetool.elevator.R.layout.card_command, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renbevik.deltadrivetool.elevator.R.layout.card_error, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renbevik.deltadrivetool.elevator.R.layout.card_led, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renbevik.deltadrivetool.elevator.R.layout.card_mi, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renbevik.deltadrivetool.elevator.R.layout.card_normal, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renbevik.deltadrivetool.elevator.R.layout.card_tuning, 6);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so the test below only passes for one of the
    // six layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout prepared for data binding carries its tag on the root view, so a missing tag is
      // rejected before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARDCOMMAND: {
          // For example, a card_command root tagged "layout/card_command_0" yields a
          // DriveButtonsBinding; any other tag throws an IllegalArgumentException naming
          // card_command.
          if("layout/card_command_0".equals(tag)) {
            return new app.ui.binding2.DriveButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_command is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDERROR: {
          if("layout/card_error_0".equals(tag)) {
            return new app.ui.binding2.ErrorTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_error is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLED: {
          if("layout/card_led_0".equals(tag)) {
            return new app.ui.binding2.LedButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_led is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMI: {
          if("layout/card_mi_0".equals(tag)) {
            return new app.ui.binding2.LedGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_mi is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDNORMAL: {
          if("layout/card_normal_0".equals(tag)) {
            return new app.ui.binding2.ValueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDTUNING: {
          if("layout/card_tuning_0".equals(tag)) {
            return new app.ui.binding2.MotorButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_tuning is invalid. Received: " + tag);
        }
      }
    }
    // Returned for any layout id outside the six.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before the lookup runs.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // For a known layout, only the first view's tag is checked; even when it is present the
      // method falls through and returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the value meaning no layout.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/card_led_0" returns R.layout.card_led.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not listed; 0 gives "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are listed, so the result is empty.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(8257536, "parameter");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder so that both lookups agree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/card_command_0", com.renbevik.deltadrivetool.elevator.R.layout.card_command);
      sKeys.put("layout/card_error_0", com.renbevik.deltadrivetool.elevator.R.layout.card_error);
      sKeys.put("layout/card_led_0", com.renbevik.deltadrivetool.elevator.R.layout.card_led);
      sKeys.put("layout/card_mi_0", com.renbevik.deltadrivetool.elevator.R.layout.card_mi);
      sKeys.put("layout/card_normal_0", com.renbevik.deltadrivetool.elevator.R.layout.card_normal);
      sKeys.put("layout/card_tuning_0", com.renbevik.deltadrivetool.elevator.R.layout.card_tuning);
    }
  }
}
