/*
 * Binds the documents screen layout: bind looks up the page header, the list and the progress bar
 * under a FrameLayout root and exposes them as fields, and getRoot returns that root for the
 * fragment to attach.
 */
package ru.belnolor.documents.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.design_system.components.page_header.PageHeader;

import ru.belnolor.documents.R;

/**
 * Binds fragment_documents.xml: a FrameLayout root holding pageHeader, recyclerView, progress.
 */
public final class FragmentDocumentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageHeader pageHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progress;

  private FragmentDocumentsBinding(@NonNull FrameLayout rootView, @NonNull PageHeader pageHeader, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.pageHeader = pageHeader;
    this.recyclerView = recyclerView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when a later check breaks out, the throw
    // names that view and not an earlier one that was found.
    int id;
    missingId: {
      id = R.id.page_header;
      PageHeader pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only once all three lookups succeeded; for example with page_header and
      // recycler_view present but progress absent, control breaks out at the third check and the
      // message names progress.
      return new FragmentDocumentsBinding((FrameLayout) rootView, pageHeader, recyclerView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
