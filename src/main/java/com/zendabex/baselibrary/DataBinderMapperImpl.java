/*
 * Answers the data-binding runtime's questions for the baselibrary module: which binding fits a
 * layout id, which layout id a root tag means, and which variable name a BR id stands for. The two
 * getDataBinder overloads check the layout table, then return null. getLayoutId reads a tag map
 * and convertBrIdToString reads a BR map. Each map sits in a static field of a nested holder
 * class, so it is built the first time a lookup touches it. collectDependencies gives the merging
 * mapper a fresh base-adapters mapper on each call.
 */
package com.zendabex.baselibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding mapper of the baselibrary module. The module has no data-binding layouts of its
 * own, so the layout tables are empty and every layout lookup returns null or 0, which lets the
 * merged mapper go on to the app's mapper. It still names the BR ids the module knows (the same
 * ids as the app's BR) and hands on to the base adapters' mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty: the module has no layout whose root carries a "layout/<name>_0" tag.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and this table is never filled, so
    // localizedLayoutId is always 0 and the tag check is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Not a layout of this module: another mapper may know it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array has no root to read, so the answer is null rather than an index error
    // on views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, the empty table yields 0, so only the null or empty check
    // above can change the outcome.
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
    // A null tag gets 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for an unknown tag, and unboxing that directly would throw, so null
    // becomes 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name for a BR id, or null when the id is not one of 0..40.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This is the first access to InnerBrLookup, so the first call here fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps BR ids 0..40 to binding variable names, value for value with com.zendabex.baselibrary.BR.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 41 covers ids 0..40, so the static block fills the array without growing it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      // Id 0, "_all", is the id data binding uses for a change to every property at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "btnText");
      sKeys.put(3, "coinTotal");
      sKeys.put(4, "copyRight");
      sKeys.put(5, "courseLevel");
      sKeys.put(6, "courseName");
      sKeys.put(7, "cover");
      sKeys.put(8, "current");
      sKeys.put(9, "data");
      sKeys.put(10, "formatDate");
      sKeys.put(11, "fragmentStateAdapter");
      sKeys.put(12, "imageBackUrl");
      sKeys.put(13, "imageDefaultUrl");
      sKeys.put(14, "imageFrontUrl");
      sKeys.put(15, "imageUrl");
      sKeys.put(16, "isNew");
      sKeys.put(17, "isOwn");
      sKeys.put(18, "isUnlocked");
      sKeys.put(19, "item");
      sKeys.put(20, "lessonName");
      sKeys.put(21, "mAdapter");
      sKeys.put(22, "max");
      sKeys.put(23, "medal");
      sKeys.put(24, "medalGroup");
      sKeys.put(25, "pageText");
      sKeys.put(26, "price");
      sKeys.put(27, "progressBarValue");
      sKeys.put(28, "progressCurrent");
      sKeys.put(29, "progressMax");
      sKeys.put(30, "roadIcon");
      sKeys.put(31, "roadName");
      sKeys.put(32, "roadNameEn");
      sKeys.put(33, "roleGroup");
      sKeys.put(34, "sentenceNumber");
      sKeys.put(35, "showProgress");
      sKeys.put(36, "unlockTime");
      sKeys.put(37, "userAvatar");
      sKeys.put(38, "versionNameString");
      sKeys.put(39, "viewModel");
      sKeys.put(40, "wordNumber");
    }
  }

  /**
   * Maps "layout/<name>_0" tags to R.layout ids; empty, as the module has no binding layouts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 0, and nothing ever puts into this map, so every getLayoutId lookup misses.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
