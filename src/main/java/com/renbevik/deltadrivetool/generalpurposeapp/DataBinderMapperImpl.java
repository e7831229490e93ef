/*
 * Resolves data-binding classes for this module. A layout resource id is translated through a
 * private lookup to a local constant, and the inflated root view's tag is checked before a
 * ParamItemBinding is created for card_gp. getLayoutId works the other way, turning a tag string
 * into the resource id. convertBrIdToString turns a binding variable id into its name. Only the
 * card_gp layout is handled, and collectDependencies chains in no other mapper.
 */
package com.renbevik.deltadrivetool.generalpurposeapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding3.ParamItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_CARDGP = 1;

  /**
   * Maps layout resource ids to the local constants. SparseIntArray.get yields 0 for an unknown
   * id, and the binders below treat 0 as not handled, so local constants must stay above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renbevik.deltadrivetool.generalpurpose.R.layout.card_gp, LAYOUT_CARDGP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARDGP: {
          // The tag must equal this exact string. Any other tag on the card_gp layout throws
          // instead of returning null.
          if ("layout/card_gp_0".equals(tag)) {
            return new ParamItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_gp is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null. For a known layout the first view's tag is still
    // required, but this method returns no binding in any case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(8126464, "parameter");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/card_gp_0", com.renbevik.deltadrivetool.generalpurpose.R.layout.card_gp);
    }
  }
}
