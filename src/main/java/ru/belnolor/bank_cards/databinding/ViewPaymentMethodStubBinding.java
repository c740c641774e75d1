/*
 * Binds a layout whose FrameLayout root must contain the stub_loader progress bar; bind throws
 * NullPointerException naming stub_loader when it is absent.
 */
package ru.belnolor.bank_cards.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.bank_cards.R;

/**
 * Binds view_payment_method_stub.xml: a FrameLayout root holding stubLoader.
 */
public final class ViewPaymentMethodStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar stubLoader;

  private ViewPaymentMethodStubBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar stubLoader) {
    this.rootView = rootView;
    this.stubLoader = stubLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentMethodStubBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here can only mean stub_loader is missing.
    missingId: {
      id = R.id.stub_loader;
      ProgressBar stubLoader = ViewBindings.findChildViewById(rootView, id);
      if (stubLoader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewPaymentMethodStubBinding((FrameLayout) rootView, stubLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
