/*
 * Holds typed references to the terms screen's FrameLayout root, its recycler and its loader,
 * found together by bind. Callers get either every view or a NullPointerException naming the first
 * one that is absent.
 */
package ru.belnolor.info.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.info.R;

/**
 * Binds fragment_terms_of_service.xml: a FrameLayout root holding recyclerView, loader.
 */
public final class FragmentTermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loader;

  private FragmentTermsOfServiceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsOfServiceBinding bind(@NonNull View rootView) {
    int id;
    // recycler_view is checked before loader. When both are absent the error names recycler_view,
    // because the block exits at the first null.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Because the root is cast, a root of any other type fails with ClassCastException rather
      // than the missing-view error.
      return new FragmentTermsOfServiceBinding((FrameLayout) rootView, recyclerView, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
