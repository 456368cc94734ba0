package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Mapper generated for the BaseRecyclerViewAdapterHelper library beside its BR. The library has no
 * data-binding layouts, so no layout id or tag maps to a binding here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Every lookup finds nothing: null bindings, layout id 0 for any tag, no BR name.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
