/*
 * Wraps a layout that holds one RecyclerView in a FrameLayout; bind finds the list once and stores
 * it with the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_insurance_expanded_delegate.xml: a FrameLayout root holding recyclerView.
 */
public final class ViewInsuranceExpandedDelegateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.recycler_view; non-null once bind returns.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ViewInsuranceExpandedDelegateBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsuranceExpandedDelegateBinding bind(@NonNull View rootView) {
    // With a single child the id never changes, so a break always reports recycler_view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewInsuranceExpandedDelegateBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException naming the id when the layout lacks the list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
