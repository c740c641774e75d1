/*
 * Binds the loading stub row by finding loading_indicator beneath its root. Success returns a
 * holder of the root and the indicator; failure throws a NullPointerException naming the id.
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
 * Binds the wallet loading row: a FrameLayout root holding the loading indicator.
 */
public final class ViewWalletLoadStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  private ViewWalletLoadStubBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalletLoadStubBinding bind(@NonNull View rootView) {
    // The root itself is never matched, even if it carries this id; only its descendants are
    // searched.
    int id = R.id.loading_indicator;
    ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
    if (loadingIndicator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // getRoot later returns this same FrameLayout, so this cast is what makes that return type
    // hold; a different root class throws ClassCastException.
    return new ViewWalletLoadStubBinding((FrameLayout) rootView, loadingIndicator);
  }
}
