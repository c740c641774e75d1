/*
 * Wraps the section's loading placeholder without looking up any children. bind stores the given
 * view as it is and cannot throw, and getRoot hands it back. The section binding builds it from
 * the view it found under its include id.
 */
package ru.belnolor.constructor.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds view_constructor_section_shimmer.xml (the loading placeholder of a section's rows): its root only.
 */
public final class ViewConstructorSectionShimmerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewConstructorSectionShimmerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConstructorSectionShimmerBinding bind(@NonNull View rootView) {
    return new ViewConstructorSectionShimmerBinding(rootView);
  }
}
