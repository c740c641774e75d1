/*
 * Binds a FrameLayout screen holding a RecyclerView and a ProgressBar as typed fields. bind finds
 * the list and then the progress view. It returns the binding only when both are present;
 * otherwise it throws naming the first absent id.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.registration.R;

/**
 * Binds fragment_registration_documents.xml: a FrameLayout root holding documentsList, progressView.
 */
public final class FragmentRegistrationDocumentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView documentsList;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Private so that bind's null checks run before any instance exists.
   */
  private FragmentRegistrationDocumentsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView documentsList, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.documentsList = documentsList;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationDocumentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.documents_list;
      RecyclerView documentsList = ViewBindings.findChildViewById(rootView, id);
      if (documentsList == null) {
        break missingId;
      }

      // Checked only after documents_list was found, so when both are absent the message names
      // documents_list.
      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout; a layout with a different root type fails here with
      // ClassCastException.
      return new FragmentRegistrationDocumentsBinding((FrameLayout) rootView, documentsList, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
