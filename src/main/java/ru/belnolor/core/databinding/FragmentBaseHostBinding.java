/*
 * Wraps a layout whose root view is itself a FragmentContainerView, so that one view serves both
 * as the binding root and as the public fragmentContainer field.
 */
package ru.belnolor.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBaseHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentBaseHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.root = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBaseHostBinding bind(@NonNull View rootView) {
    // Java callers can still pass null despite the annotation, so this fails fast with a named
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FragmentContainerView throws ClassCastException here.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    // Passing the same instance twice makes getRoot() and fragmentContainer identical.
    return new FragmentBaseHostBinding(fragmentContainer, fragmentContainer);
  }
}
