/*
 * Maps Android data binding layout ids and view tags to the binding classes that serve them.
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a small local constant. getDataBinder
 * switches on that constant and checks the root view's tag before it constructs a binding.
 * LayoutTagLookup goes the other way, from tag string to layout id, and BrIdLookup turns binding
 * variable ids into names. collectDependencies adds the androidx base adapters mapper so that
 * layouts from that library are resolved as well.
 */
package com.renbevik.deltadrivetool;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.CheckableFileItemBindingImpl;
import app.ui.binding.ContactFormBindingImpl;
import app.ui.binding.DocCardBindingImpl;
import app.ui.binding.DocItemBindingImpl;
import app.ui.binding.FileItemBindingImpl;
import app.ui.binding.ItemInfoBindingImpl;
import app.ui.binding.ParamGroupBindingImpl;
import app.ui.binding.ParamRangeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key;
   * getDataBinder treats 0 as "not one of these layouts" through its > 0 test.
   */
  private static final int LAYOUT_DOCLISTITEM = 1;

  private static final int LAYOUT_FILELISTITEM = 2;

  private static final int LAYOUT_FRAGMENTUSERINFO = 3;

  private static final int LAYOUT_ITEMDEVICEINFO = 4;

  private static final int LAYOUT_ITEMLAYOUT = 5;

  private static final int LAYOUT_LAYOUTPARAMSUBITEM = 6;

  private static final int LAYOUT_LISTITEMDEVICE = 7;

  private static final int LAYOUT_TRENDLISTITEM = 8;

  /**
   * Sized for the eight layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  @Override
public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  static {
    // Adding a layout means adding a constant, an entry here, a case in getDataBinder and a tag in
    // LayoutTagLookup; the pairing of layout to binding class is defined only in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doc_list_item, LAYOUT_DOCLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_list_item, LAYOUT_FILELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_info, LAYOUT_ITEMDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout, LAYOUT_ITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_param_subitem, LAYOUT_LAYOUTPARAMSUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_device, LAYOUT_LISTITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trend_list_item, LAYOUT_TRENDLISTITEM);
  }
/**
 * Variable id to name, with id 0 mapped to "_all"; ids outside 0 to 6 yield null.
 */
public static class BrIdLookup {
    public static final SparseArray<String> brIdToName = new SparseArray<String>(7);
    static {
      brIdToName.put(0, "_all");
      brIdToName.put(1, "device_list");
      brIdToName.put(2, "group");
      brIdToName.put(3, "paramFile");
      brIdToName.put(4, "paramItem");
      brIdToName.put(5, "parameter");
      brIdToName.put(6, "user");
    }
  }
@Override
public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_layout maps to 5, so the LAYOUT_ITEMLAYOUT case builds a
    // ParamRangeBindingImpl; a layout id not in the table maps to 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DOCLISTITEM: {
          // Only the exact "_0" tag is accepted; any other tag on this layout throws
          // IllegalArgumentException naming the received tag.
          if ("layout/doc_list_item_0".equals(tag)) {
            return new DocItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doc_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FILELISTITEM: {
          if ("layout/file_list_item_0".equals(tag)) {
            return new CheckableFileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for file_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new ContactFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEINFO: {
          if ("layout/item_device_info_0".equals(tag)) {
            return new ItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUT: {
          if ("layout/item_layout_0".equals(tag)) {
            return new ParamRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPARAMSUBITEM: {
          if ("layout/layout_param_subitem_0".equals(tag)) {
            return new ParamGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_param_subitem is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVICE: {
          if ("layout/listitem_device_0".equals(tag)) {
            return new DocCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_device is invalid. Received: " + tag);
        }
        case  LAYOUT_TRENDLISTITEM: {
          if ("layout/trend_list_item_0".equals(tag)) {
            return new FileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trend_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
@Override
public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only views[0] is checked for a tag. None of these layouts is built from several root views,
    // so after the check every path returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
@Override
public String convertBrIdToString(int localId) {
    // Unknown ids return null, because SparseArray.get has no default here.
    String id = BrIdLookup.brIdToName.get(localId);
    return id;
  }
@Override
public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "no layout" value that the id lookup
    // uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
public static class LayoutTagLookup {
    /**
     * Keys must match the tag strings compared in getDataBinder exactly, or a layout resolves by
     * tag but fails the binder check.
     */
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(8);
    static {
      layoutIdByTag.put("layout/doc_list_item_0", R.layout.doc_list_item);
      layoutIdByTag.put("layout/file_list_item_0", R.layout.file_list_item);
      layoutIdByTag.put("layout/fragment_user_info_0", R.layout.fragment_user_info);
      layoutIdByTag.put("layout/item_device_info_0", R.layout.item_device_info);
      layoutIdByTag.put("layout/item_layout_0", R.layout.item_layout);
      layoutIdByTag.put("layout/layout_param_subitem_0", R.layout.layout_param_subitem);
      layoutIdByTag.put("layout/listitem_device_0", R.layout.listitem_device);
      layoutIdByTag.put("layout/trend_list_item_0", R.layout.trend_list_item);
    }
  }
}
