/*
 * Finds the ProgressBar with id loader under the stub row root and keeps both; bind is the only
 * way to get an instance.
 */
package ru.belnolor.wallet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.wallet.R;

/**
 * Binds the promised payment stub row: a FrameLayout root holding the loader.
 */
public final class ViewPromisedPaymentStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loader;

  private ViewPromisedPaymentStubBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromisedPaymentStubBinding bind(@NonNull View rootView) {
    // A view with this id but another class fails on the ProgressBar assignment with
    // ClassCastException, before the null check runs.
    int id = R.id.loader;
    ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
    if (loader == null) {
      // getResourceName turns the int id into its resource name, so the NullPointerException names
      // the absent view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewPromisedPaymentStubBinding((FrameLayout) rootView, loader);
  }
}
