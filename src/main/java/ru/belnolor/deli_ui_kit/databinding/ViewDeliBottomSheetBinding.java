/*
 * Wraps a view whose merged layout has no child to look up, so bind never fails and getRoot
 * returns the same view it was given; the private constructor makes bind the only way in.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.view_deli_bottom_sheet: the root only. Binds the root of the merged layout.
 */
public final class ViewDeliBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewDeliBottomSheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliBottomSheetBinding bind(@NonNull View rootView) {
    return new ViewDeliBottomSheetBinding(rootView);
  }
}
