/*
 * Maps layout ids to data binding classes using tables that are empty or hold one entry. While
 * layoutIds stays empty, both getDataBinder overloads return null without creating a binding.
 * collectDependencies adds the base adapters mapper, so lookups can be resolved by that mapper
 * instead. getLayoutId and convertBrIdToString read only the static lookup tables.
 */
package com.telsaro.fenshendashi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so the > 0 checks below treat every
   * unregistered layout as unknown.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A registered layout whose root view has no tag throws. Even with a tag, this method still
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(StringDecoder.decrypt("", ""));
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Returns null for a null or empty array before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException(StringDecoder.decrypt("", ""));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing tag maps to 0 instead of unboxing null.
    Integer tmpVal = IdLookup.idByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for any id other than the single entry at 0.
    return NameLookup.nameById.get(localizedId);
  }

  public static class IdLookup {

    public static final HashMap<String, Integer> idByName = new HashMap<String, Integer>(0);
  }

  public static class NameLookup {

    public static final SparseArray<String> nameById = new SparseArray<String>(1);

    static {
      nameById.put(0, StringDecoder.decrypt("", ""));
    }
  }
}
