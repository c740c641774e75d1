/*
 * Holds the invoice stub's root and its loader, and builds them through bind, which finds the
 * loader by ID under the given root. The root is cast to FrameLayout, so the layout's root must be
 * one.
 */
package ru.belnolor.rent.invoice.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.rent.invoice.R;

/**
 * Binds view_rent_invoice_stub.xml: a FrameLayout root holding loaderView.
 */
public final class ViewRentInvoiceStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loaderView;

  private ViewRentInvoiceStubBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loaderView) {
    this.rootView = rootView;
    this.loaderView = loaderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRentInvoiceStubBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still naming the view that was not
    // found.
    missingId: {
      id = R.id.loader_view;
      ProgressBar loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      return new ViewRentInvoiceStubBinding((FrameLayout) rootView, loaderView);
    }
    // Reached only after the lookup failed; the ID is turned back into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
