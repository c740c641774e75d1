/*
 * Binds a FrameLayout root with a single ProgressBar child, giving callers a typed reference to
 * it. bind throws a NullPointerException with the id's resource name when that child is missing.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.registration.R;

/**
 * Binds fragment_registration_documents_host.xml: a FrameLayout root holding progressView.
 */
public final class FragmentRegistrationDocumentsHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressView;

  private FragmentRegistrationDocumentsHostBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationDocumentsHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The documents-screen binding uses the same id. Each bind searches only beneath the root it
      // is given, so here the id finds this layout's bar.
      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new FragmentRegistrationDocumentsHostBinding((FrameLayout) rootView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
