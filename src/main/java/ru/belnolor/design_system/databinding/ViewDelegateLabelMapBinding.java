/*
 * Gives typed access to one LabelMap component inside a FrameLayout root. bind makes a single
 * lookup by the label_map id. On success it yields a binding whose fields never change; on failure
 * it throws with the id's resource name.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.label_map.LabelMap;

/**
 * Binding of R.layout.view_delegate_label_map: labelMap. Binds a FrameLayout root.
 */
public final class ViewDelegateLabelMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LabelMap labelMap;

  private ViewDelegateLabelMapBinding(@NonNull FrameLayout rootView, @NonNull LabelMap labelMap) {
    this.rootView = rootView;
    this.labelMap = labelMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateLabelMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_map;
      // The assignment casts the found view to LabelMap, so a view with this id but of another
      // class throws ClassCastException here.
      LabelMap labelMap = ViewBindings.findChildViewById(rootView, id);
      if (labelMap == null) {
        break missingId;
      }

      return new ViewDelegateLabelMapBinding((FrameLayout) rootView, labelMap);
    }
    // id is label_map here, since that is the only id this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
